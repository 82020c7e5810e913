/*
 * Makes the same audio input request as its sibling wrapper, passing channelId straight through
 * and letting any exception propagate.
 */
package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.MediaAudioInput

suspend fun getMediaAudioInputDeferredSmall(
    httpClient: UniviewApiClient,
    channelId: Int
): MediaAudioInput {
    return httpClient.getMediaAudioInput(channelId)
}
