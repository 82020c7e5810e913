/*
 * Suspends on the client's channel detail request and returns its result as is.
 */
package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.ChannelDetailInfos

internal suspend fun channelDetailInfosDeferred(client: UniviewApiClient): ChannelDetailInfos =
    client.getChannelDetailInfos()
