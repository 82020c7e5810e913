/*
 * Forwards channelId to the client's audio input request and returns that response as is.
 */
package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.MediaAudioInput

suspend fun getMediaAudioInputDeferred(httpClient: UniviewApiClient, channelId: Int): MediaAudioInput {
    return httpClient.getMediaAudioInput(channelId)
}
