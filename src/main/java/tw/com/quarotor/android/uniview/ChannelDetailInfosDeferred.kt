/*
 * Wraps a client so invoking the object suspends and returns channel detail infos.
 */
package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.ChannelDetailInfos

internal class ChannelDetailInfosDeferred(private val httpClient: UniviewApiClient) {
    suspend operator fun invoke(): ChannelDetailInfos = httpClient.getChannelDetailInfos()
}
