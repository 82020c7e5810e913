/*
 * Binds client and channel id; invoking suspends and fetches that channel's PTZ capabilities.
 */
package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.PTZCapabilities

internal class PTZCapabilitiesDeferred(private val httpClient: UniviewApiClient, private val channelId: Int) {
    suspend operator fun invoke(): PTZCapabilities = httpClient.getPTZCapabilities(channelId)
}
