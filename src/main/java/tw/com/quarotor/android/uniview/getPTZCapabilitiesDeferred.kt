/*
 * Suspends while the client fetches PTZ capabilities for channelId, then returns them unchanged.
 */
package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.PTZCapabilities

suspend fun getPTZCapabilitiesDeferred(httpClient: UniviewApiClient, channelId: Int): PTZCapabilities {
    return httpClient.getPTZCapabilities(channelId)
}
