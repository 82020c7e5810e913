/*
 * Binds client and channel id; invoking suspends and fetches that channel's media audio input.
 */
package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.MediaAudioInput

internal class MediaAudioInputDeferred(private val httpClient: UniviewApiClient, private val channelId: Int) {
    suspend operator fun invoke(): MediaAudioInput = httpClient.getMediaAudioInput(channelId)
}
