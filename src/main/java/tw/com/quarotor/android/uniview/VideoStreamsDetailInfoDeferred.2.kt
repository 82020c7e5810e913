/*
 * Suspends on the client's per-channel video stream detail request and returns its result as is.
 */
package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.VideoStreamsDetailInfos

internal suspend fun videoStreamsDetailInfoDeferred(client: UniviewApiClient, channelId: Int): VideoStreamsDetailInfos =
    client.getVideoStreamsDetailInfo(channelId)
