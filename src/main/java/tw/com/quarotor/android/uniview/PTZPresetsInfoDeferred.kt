package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.PTZPresets

/**
 * Fetches PTZ presets for channelId through the client's getPTZPresetsInfo.
 */
internal class PTZPresetsInfoDeferred(private val httpClient: UniviewApiClient, private val channelId: Int) {
    suspend operator fun invoke(): PTZPresets = httpClient.getPTZPresetsInfo(channelId)
}
