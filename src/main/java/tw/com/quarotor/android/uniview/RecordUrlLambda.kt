/*
 * Builds a playback URL for one channel's recording between two UTC times. Invoking creates a
 * client, awaits the record URL fetched in the caller's scope, then rebuilds that URL with the
 * account credentials, using the connection's ip and web port instead of the device's own when
 * relayed.
 */
package tw.com.quarotor.android.uniview

import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import tw.com.quarotor.android.uniview.data.response.RecordURL

internal class RecordUrlLambda(
    private val ip: String,
    private val webPort: Int,
    private val account: String,
    private val password: String,
    private val helper: UniViewApiHelper,
    private val useRelay: Boolean,
    private val channelId: Int,
    private val startTimeUTC: Long,
    private val endTimeUTC: Long
) {
    suspend operator fun invoke(scope: CoroutineScope): String {
        // Stays empty unless the response code is zero, so callers get an empty string on failure.
        var recordUrl = ""
        val client = UniviewApiClient(ip, webPort,account,password,helper.isEnableLog)
        val deferred = scope.async {
            client.getRecordURL(
                channelId,
                startTimeUTC,
                endTimeUTC
            )
        }
        val url: RecordURL = deferred.await()
        if (url.response.responseCode == 0) {
            val s = url.response.data.url
            // Only scheme, host, port and path are reused; any query or fragment of the returned
            // URL is dropped.
            val uri: URI = URI(s)
            // Over a relay the device's own host and port are replaced by the connection's ip and web port
            recordUrl = if(useRelay) {
                "${uri.scheme}://${account}:${password}@${ip}:${webPort}${uri.path}"
            } else {
                "${uri.scheme}://${account}:${password}@${uri.host}:${uri.port}${uri.path}"
            }
        }
        return recordUrl
    }
}
