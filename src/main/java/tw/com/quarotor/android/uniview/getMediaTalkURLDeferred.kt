/*
 * Passes channelId to the client's talk URL call and returns the MediaTalk response untouched.
 */
package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.MediaTalk

suspend fun getMediaTalkURLDeferred(httpClient: UniviewApiClient,channelId: Int): MediaTalk {
    return httpClient.getMediaTalkURL(channelId)
}
