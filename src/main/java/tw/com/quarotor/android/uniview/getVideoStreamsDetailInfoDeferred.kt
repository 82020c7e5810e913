/*
 * Forwards channelId to the client's video streams request, returns its response without changes
 * and lets exceptions propagate.
 */
package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.VideoStreamsDetailInfos

suspend fun getVideoStreamsDetailInfoDeferred(httpClient: UniviewApiClient, channelId: Int):VideoStreamsDetailInfos {
    return httpClient.getVideoStreamsDetailInfo(channelId)
}
