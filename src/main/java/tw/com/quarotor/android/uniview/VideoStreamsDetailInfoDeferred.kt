/*
 * Binds client and channel id; invoking suspends and fetches detail infos for that channel's video
 * streams.
 */
package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.VideoStreamsDetailInfos

internal class VideoStreamsDetailInfoDeferred(private val httpClient: UniviewApiClient, private val channelId: Int) {
    suspend operator fun invoke(): VideoStreamsDetailInfos = httpClient.getVideoStreamsDetailInfo(channelId)
}
