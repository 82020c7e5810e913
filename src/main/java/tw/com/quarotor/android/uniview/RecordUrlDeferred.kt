/*
 * Suspends on the client's getRecordURL for one channel and time range and returns its result
 * directly.
 */
package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.RecordURL

suspend fun recordUrlDeferred(
    client: UniviewApiClient,
    channelId: Int,
    startTimeUTC: Long,
    endTimeUTC: Long,
): RecordURL = client.getRecordURL(channelId, startTimeUTC, endTimeUTC)
