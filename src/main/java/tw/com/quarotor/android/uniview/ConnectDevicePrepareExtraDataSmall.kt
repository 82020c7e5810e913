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
    val find = channelDetailInfos.response.data.detailInfos?.find {
        it != null && it.ID == channelId && it.status == 1
    }
    if (find == null) {
        Log.d("TAG", "camera chId=$channelId 連線狀態不是online, 所以失敗")
        return UniViewApiHelper.InnerConnectResult(
            connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL
        )
    }
    // These three requests run concurrently; the channel list is fetched first because the online
    // check needs it.
    val async2 = async { univiewApiClient.getSystemDeviceInfo() }
    val async3 = async { univiewApiClient.getVideoStreamsDetailInfo(channelId) }
    val async4 = async { univiewApiClient.getMediaAudioInput(channelId) }
    val systemDeviceInfo = async2.await()
    val videoStreamsDetailInfo = async3.await()
    val audioInput = async4.await()
    // A non-zero response code from any of the four requests fails the whole connection.
    if (!(systemDeviceInfo.response.responseCode == 0 && channelDetailInfos.response.responseCode == 0 && videoStreamsDetailInfo.response.responseCode == 0 && audioInput.response.responseCode == 0)) {
        return UniViewApiHelper.InnerConnectResult(
            connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL
        )
    }
    val responseData = channelDetailInfos.response.data
    // Device channel IDs are stored one lower, so ID 1 becomes 0. This covers every listed
    // channel, not just the requested one.
    val videoInputChannels = responseData.detailInfos!!.map {
        it!!.ID!! - 1
    }
    val videoInputChannelNames = channelDetailInfos.response.data.detailInfos!!.map {
        it!!.name!!
    }
    if (audioInput.response.data.audioInputNum!! > 0) {
        val isMute = audioInput.response.data.isMute
        isMute?.toInt()
    }
    val k_geo_device_connection_result_ok = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK
    val serialNumber = systemDeviceInfo.response.data.serialNumber!!
    val deviceName = systemDeviceInfo.response.data.deviceName!!
    val audioInputNum2 = channelDetailInfos.response.data.nums!!
    val z = videoStreamsDetailInfo.response.data.num!! > 1
    val deviceModel = systemDeviceInfo.response.data.deviceModel!!
    val videoStreamInfos = videoStreamsDetailInfo.response.data.videoStreamInfos
    // Only enabled profiles count, each ID once; a missing list yields no RTSP profiles.
    val videoProfiles: List<Int> = videoStreamInfos
        ?.filter { it?.enabled == 1 }
        ?.map { it?.ID!! }
        ?.distinct()
        ?: emptyList()
    val list = videoProfiles
    val arrayList = ArrayList<String>()
    for (i: Int in list) {
        val url = univiewApiClient.getLiveStreamURL(channelId, i).response.data.url
        if (url != null) {
            arrayList.add(url)
        }
    }
    val withIndex = arrayList.withIndex()
    val arrayList2 = ArrayList<UniViewApiHelper.InnerConnectResult.RtspProfile>(arrayList.size)
    for (indexedValue in withIndex) {
        val i2 = indexedValue.index
        var parse = Uri.parse(indexedValue.value)
        if (useRelay) {
            // Over a relay the stream is reached through the device address and web port
            parse = Uri.parse("${parse.scheme}://$ip:$webPort${parse.path}")
        }
        // The index is the position among returned URLs, not the profile ID, so a skipped null URL
        // shifts later indices.
        arrayList2.add(UniViewApiHelper.InnerConnectResult.RtspProfile(parse.toString(), parse.port, parse.toString(), i2))
    }
    return UniViewApiHelper.InnerConnectResult(
        audioCallback = 0,
        audioOneWay = 1,
        camerasIndex = videoInputChannels,
        camerasName = videoInputChannelNames,
        connectionResult = k_geo_device_connection_result_ok,
        mac = serialNumber,
        name = deviceName,
        numberCamera = audioInputNum2,
        supportDualStream = if (z) 1 else 0,
        supportFisheye = 1,
        supportPlayback = 1,
        modelName = deviceModel,
        rtspProfiles = arrayList2
    )
}
