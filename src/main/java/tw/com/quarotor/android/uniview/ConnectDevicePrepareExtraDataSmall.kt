/*
 * Queries a UniView device's web API and builds a connection result for one channel. The channel
 * list is fetched first, and if the requested channel is not online a failure result is returned
 * before any other request is made. System info, video stream details and audio input are then
 * fetched concurrently, and a nonzero response code from any call yields failure. Otherwise the
 * enabled stream profiles are resolved to RTSP URLs, which are rewritten when a relay is used, and
 * packed into an OK result.
 */
package tw.com.quarotor.android.uniview

import android.net.Uri
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import tw.com.quarotor.android.GeolibObjectKey

internal suspend fun CoroutineScope.innerConnectResult(ip: String, webPort: Int, account: String, password: String, helper: UniViewApiHelper, channelId: Int, useRelay: Boolean): UniViewApiHelper.InnerConnectResult {
    val univiewApiClient = UniviewApiClient(ip, webPort, account, password, helper.isEnableLog)
    val channelDetailInfos = univiewApiClient.getChannelDetailInfos()
    // The requested channel has to be present and online (status 1)
    val onlineChannel = channelDetailInfos.response.data.detailInfos?.find {
        it != null && it.ID == channelId && it.status == 1
    }
    if (onlineChannel == null) {
        Log.d("TAG", "camera chId=$channelId 連線狀態不是online, 所以失敗")
        return UniViewApiHelper.InnerConnectResult(
            connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL
        )
    }
    // These three requests depend only on channelId, so they run concurrently and the total wait
    // is roughly that of the slowest one.
    val systemDeviceInfoDeferred = async { univiewApiClient.getSystemDeviceInfo() }
    val videoStreamsDeferred = async { univiewApiClient.getVideoStreamsDetailInfo(channelId) }
    val audioInputDeferred = async { univiewApiClient.getMediaAudioInput(channelId) }
    val systemDeviceInfo = systemDeviceInfoDeferred.await()
    val videoStreamsDetailInfo = videoStreamsDeferred.await()
    val audioInput = audioInputDeferred.await()
    if (!(systemDeviceInfo.response.responseCode == 0 && channelDetailInfos.response.responseCode == 0 && videoStreamsDetailInfo.response.responseCode == 0 && audioInput.response.responseCode == 0)) {
        return UniViewApiHelper.InnerConnectResult(
            connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL
        )
    }
    val responseData = channelDetailInfos.response.data
    // IDs become zero-based indices, so channel IDs 1 and 2 give 0 and 1. A null entry or ID
    // throws here.
    val videoInputChannels = responseData.detailInfos!!.map {
        it!!.ID!! - 1
    }
    // This list is in the same order as the indices, so position n in both lists describes the
    // same channel.
    val videoInputChannelNames = channelDetailInfos.response.data.detailInfos!!.map {
        it!!.name!!
    }
    if (audioInput.response.data.audioInputNum!! > 0) {
        val isMute = audioInput.response.data.isMute
        isMute?.toInt()
    }
    val serialNumber = systemDeviceInfo.response.data.serialNumber!!
    val deviceName = systemDeviceInfo.response.data.deviceName!!
    val channelCount = channelDetailInfos.response.data.nums!!
    // A stream count of 2 or more means dual stream support, while a count of 1 does not.
    val supportMultiVideoStream = videoStreamsDetailInfo.response.data.num!! > 1
    val deviceModel = systemDeviceInfo.response.data.deviceModel!!
    val videoStreamInfos = videoStreamsDetailInfo.response.data.videoStreamInfos
    // A missing stream list gives no profiles and therefore no RTSP profiles.
    val videoProfiles: List<Int> = videoStreamInfos
        ?.filter { it?.enabled == 1 }
        ?.map { it?.ID!! }
        ?.distinct()
        ?: emptyList()
    val rtspUrls = ArrayList<String>()
    // URLs are fetched one at a time, and a null URL is skipped, so rtspUrls can be shorter than
    // videoProfiles.
    for (i: Int in videoProfiles) {
        val url = univiewApiClient.getLiveStreamURL(channelId, i).response.data.url
        if (url != null) {
            rtspUrls.add(url)
        }
    }
    val rtspProfiles = ArrayList<UniViewApiHelper.InnerConnectResult.RtspProfile>(rtspUrls.size)
    // The stored index is the position in rtspUrls, not the profile ID. For example, profiles 1, 2
    // and 3 with 2 missing get indices 0 and 1.
    for (indexedValue in rtspUrls.withIndex()) {
        var uri = Uri.parse(indexedValue.value)
        if (useRelay) {
            // Over a relay the stream is reached through the device address and web port
            uri = Uri.parse("${uri.scheme}://$ip:$webPort${uri.path}")
        }
        rtspProfiles.add(UniViewApiHelper.InnerConnectResult.RtspProfile(uri.toString(), uri.port, uri.toString(), indexedValue.index))
    }
    return UniViewApiHelper.InnerConnectResult(
        audioCallback = 0,
        audioOneWay = 1,
        camerasIndex = videoInputChannels,
        camerasName = videoInputChannelNames,
        connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK,
        mac = serialNumber,
        name = deviceName,
        numberCamera = channelCount,
        supportDualStream = if (supportMultiVideoStream) 1 else 0,
        supportFisheye = 1,
        supportPlayback = 1,
        modelName = deviceModel,
        rtspProfiles = rtspProfiles
    )
}
