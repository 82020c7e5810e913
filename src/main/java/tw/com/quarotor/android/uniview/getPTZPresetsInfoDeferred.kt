/*
 * Delegates to the client's getgetPTZPresets with channelId and returns the PTZPresets it yields.
 */
package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.PTZPresets

suspend fun getPTZPresetsInfoDeferred(httpClient: UniviewApiClient, channelId: Int): PTZPresets {
    return httpClient.getgetPTZPresets(channelId)
}
