/*
 * Suspends on the client's channel detail request and returns its result unchanged to the caller.
 */
package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.ChannelDetailInfos

suspend fun getChannelDetailInfosDeferred(httpClient: UniviewApiClient): ChannelDetailInfos {
    return httpClient.getChannelDetailInfos()
}
