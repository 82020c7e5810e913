/*
 * Builds a list of playback events for one channel and time range from a Uniview device. It
 * fetches the record list and the record URL. If the record URL call fails, it builds an RTSP URL
 * from the port of a live stream instead. It then cuts each record into segments and rewrites the
 * URL's begin and end markers for each segment. The result carries requestQueryId and either an OK
 * or a not-available response code.
 */
package tw.com.quarotor.android.uniview

import android.net.Uri
import android.util.Log
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.uniview.UniViewApiHelper.InnerEventResult
import tw.com.quarotor.android.uniview.UniViewApiHelper.InnerEventResult.DateInfo.Event

suspend fun CoroutineScope.recordDataInnerEventResult(
        ip: String,
        webPort: Int,
        account: String,
        password: String,
        self: UniViewApiHelper,
        channelId: Int,
        startTimeUTC: Long,
        endTimeUTC: Long,
        requestQueryId: Long,
        useRelay: Boolean, //是否由Relay中繼的方式連線回放
): InnerEventResult {
    val logEnabled = self.isEnableLog
    val cli = UniviewApiClient(ip, webPort, account, password, logEnabled)
    val deferredDeviceInfo = this.async { cli.getSystemDeviceInfo() }
    val deferredRecord = this.async { cli.getRecordList(channelId, 0, startTimeUTC, endTimeUTC) }
    val recordList = deferredRecord.await()
    val recordUrl = cli.getRecordURL(channelId, startTimeUTC, endTimeUTC)
    // This is checked only after both calls finish, and any nonzero record-list code returns a
    // result with no date info.
    if (recordList.response.responseCode != 0) {
        val socketResponseCode = GeolibObjectKey.GEO_PLAYBACK_RESPONSE_CODE.K_GEO_PLAYBACK_RESPONSE_CODE_NOT_AVAILABLE.value()
        return InnerEventResult(requestQueryId, socketResponseCode)
    }
    var strReplayOptionalURL: String
    if (recordUrl.response.responseCode == 0) {
        Log.d("TAG","透過RecordURL成功取得: ${recordUrl.response.data.url}")
        strReplayOptionalURL = recordUrl.response.data.url
    }else { //error
        val detailInfo = cli.getVideoStreamsDetailInfo(channelId)
        // use the port of the first enabled stream's live URL
        val i = detailInfo.response.data.videoStreamInfos?.firstOrNull { it?.enabled == 1 }
        // The port stays 0 when no stream is enabled or the enabled stream has no ID, which gives
        // an rtsp URL with port 0.
        var port = 0
        i?.ID?.let {
            val live = cli.getLiveStreamURL(channelId, it)
            val liveUrl = Uri.parse(live.response.data.url)
            port = liveUrl.port
        }
        strReplayOptionalURL = "rtsp://$ip:${port}/c$channelId/b$startTimeUTC/e$endTimeUTC/replay/s0/"
        Log.d("TAG","透過RecordURL失敗, 所以自己固定組一個: $strReplayOptionalURL")
    }
    val replayURL = URI(strReplayOptionalURL)
    val events = mutableListOf<Event>()
    recordList.response.data.recordInfos.forEach {
        var begin = it.begin
        // split each record into segments of at most 60 seconds
        while (true) {
            var end = begin + 60
            if (end >= it.end) {
                end = it.end
            }
            // Only the b and e markers that match the requested range are rewritten, so a record
            // URL path without them is used unchanged for every segment.
            val path = replayURL.path.replace("b$startTimeUTC", "b$begin").replace("e$endTimeUTC", "e$end")
            // The host is always the given ip, and relay mode uses webPort in place of the URL's
            // own port.
            val url = if (useRelay) {
                "${replayURL.scheme}://$account:$password@$ip:$webPort$path"
            } else {
                "${replayURL.scheme}://$account:$password@$ip:${replayURL.port}$path"
            }
            val event = Event(false, begin, end, url)
            events.add(event)
            // For example, a record from 100 to 230 gives 100-160, 160-220 and 220-230, and a
            // record whose end is not past its begin gives one event.
            if (end >= it.end) {
                break
            }
            begin = end
        }
    }
    val socketResponseCode = GeolibObjectKey.GEO_PLAYBACK_RESPONSE_CODE.K_GEO_PLAYBACK_RESPONSE_CODE_OK.value()
    val dateInfo = InnerEventResult.DateInfo(events)
    return InnerEventResult(requestQueryId, socketResponseCode, dateInfo)
}
