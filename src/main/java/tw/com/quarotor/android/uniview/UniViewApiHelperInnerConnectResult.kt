/*
 * Builds one channel's connection result from a device's web API. One client runs seven queries at
 * once, and all of them must finish before anything is read. If any response code is nonzero, the
 * result is an early FAIL. Otherwise the payloads are mapped into an InnerConnectResult. A live
 * stream URL is then fetched one at a time for each distinct enabled stream. In relay mode, the
 * stream and talk URIs are pointed at the connect ip and webPort.
 */
package tw.com.quarotor.android.uniview

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import tw.com.quarotor.android.GeolibObjectKey

/**
 * Suspends until every request has returned; an exception thrown inside any query is rethrown at
 * its await.
 */
internal suspend fun innerConnectResultBig(
    lifecycleScope: CoroutineScope,
    ip: String,
    webPort: Int,
    account: String,
    password: String,
    uniViewApiHelper: UniViewApiHelper,
    channelId: Int,
    useRelay: Boolean
): UniViewApiHelper.InnerConnectResult {
    // This one client carries the credentials and log flag for every request here, including the
    // later per-stream URL calls.
    val client = UniviewApiClient(
        ip,
        webPort,
        account,
        password,
        uniViewApiHelper.isEnableLog
    )

    // All seven deferreds are started before the first await, so they run concurrently; if several
    // fail, the exception from the earliest await below is the one thrown.
    val getChannelDetailInfosDeferred = lifecycleScope.async {
        client.getChannelDetailInfos()
    }
    val getSystemDeviceInfoDeferred = lifecycleScope.async {
        client.getSystemDeviceInfo()
    }
    val getVideoStreamsDetailInfoDeferred = lifecycleScope.async {
        client.getVideoStreamsDetailInfo(channelId)
    }
    val getMediaAudioInputDeferred = lifecycleScope.async {
        client.getMediaAudioInput(channelId)
    }
    val getPTZPresetsInfoDeferred = lifecycleScope.async {
        client.getPTZPresetsInfo(channelId)
    }
    val getPTZCapabilitiesDeferred = lifecycleScope.async {
        client.getPTZCapabilities(channelId)
    }
    val getMediaTalkURLDeferred = lifecycleScope.async {
        client.getMediaTalkURL(channelId)
    }

    val channelDetailInfos = getChannelDetailInfosDeferred.await()
    val systemDeviceInfo = getSystemDeviceInfoDeferred.await()
    val streamsDetailInfo = getVideoStreamsDetailInfoDeferred.await()
    val audioInput = getMediaAudioInputDeferred.await()
    val ptzPreset = getPTZPresetsInfoDeferred.await()
    val ptzCapabilities = getPTZCapabilitiesDeferred.await()
    val mediaTalk = getMediaTalkURLDeferred.await()

    // The !! reads below run only after this check passes, and they throw NullPointerException if
    // a successful payload lacks a field.
    val allSuccess = systemDeviceInfo.response.responseCode == 0 &&
            channelDetailInfos.response.responseCode == 0 &&
            streamsDetailInfo.response.responseCode == 0 &&
            ptzPreset.response.responseCode == 0 &&
            ptzCapabilities.response.responseCode == 0 &&
            audioInput.response.responseCode == 0 &&
            mediaTalk.response.responseCode == 0

    // The FAIL result sets only connectionResult and leaves every other field at its default.
    if (!allSuccess) {
        return UniViewApiHelper.InnerConnectResult(connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL)
    }

    // 設備回傳的 id 從 1 起算, 轉成從 0 起算的 sid
    val supportChannelSids: List<Int> = channelDetailInfos.response.data.detailInfos!!.map { it!!.ID!! - 1 }
    val supportChannelNames: List<String> =
        channelDetailInfos.response.data.detailInfos.map { it!!.name!! }

    // A device with no audio inputs counts as unmuted; for example, audioInputNum 2 with isMute 0
    // gives 0, isMute 1 gives 1, and audioInputNum 0 gives 0 whatever isMute is.
    val isMute: Int =
        if (audioInput.response.data.audioInputNum!! > 0) if (audioInput.response.data.isMute == 0) 0 else 1 else 0

    // The count is taken as the device reports it, not from the list size; missing preset data
    // gives 0 and empty lists.
    val ptzPresetCount: Int = ptzPreset.response.data.nums ?: 0
    val ptzPresetIds: List<Int> = ptzPreset.response.data.presetInfos?.map { it!!.ID!! } ?: emptyList()
    val ptzPresetNames: List<String> = ptzPreset.response.data.presetInfos?.map { it!!.name!! } ?: emptyList()

    val connectResult: GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT =
        GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK
    val macAddress: String = systemDeviceInfo.response.data.serialNumber!!
    val deviceName: String = systemDeviceInfo.response.data.deviceName!!
    val channelCount: Int = channelDetailInfos.response.data.nums!!
    val supportPtz: Int = ptzCapabilities.response.data.isSupportPTZ!!

    val ptzPresetV2Result: UniViewApiHelper.InnerConnectResult.PtzPresetV2Result =
        UniViewApiHelper.InnerConnectResult.PtzPresetV2Result(
            counts = ptzPresetCount,
            nameList = ptzPresetNames,
        )

    // For example, a reported num of 2 gives 1, and num 1 gives 0.
    val supportMultiVideoStream: Int = if (streamsDetailInfo.response.data.num!! > 1) 1 else 0
    val deviceModel: String = systemDeviceInfo.response.data.deviceModel!!

    // 每個啟用中的串流各取一個 rtsp url
    val rtspProfiles: List<UniViewApiHelper.InnerConnectResult.RtspProfile> =
        (streamsDetailInfo.response.data.videoStreamInfos
            ?.filter { it?.enabled == 1 }
            ?.map { it?.ID!! }
            ?.distinct() ?: emptyList())
            .mapNotNull { streamId: Int ->
                client.getLiveStreamURL(channelId, streamId).response.data.url
            }
            .mapIndexed { index, urlStr ->
                var myUri = Uri.parse(urlStr)
                if (useRelay)
                // 中繼模式支援出來, 連線時的 ip 位置要改一下
                    myUri = Uri.parse("${myUri.scheme}://${ip}:${webPort}${myUri.path}")
                // rtspStmIdx is the position among URLs that came back non-null, not the stream
                // ID; rtspPort is -1 when the URI has no port.
                UniViewApiHelper.InnerConnectResult.RtspProfile(
                    rtspPath = myUri.toString(),
                    rtspPort = myUri.port,
                    rtspProfileName = myUri.toString(),
                    rtspStmIdx = index,
                )
            }

    val broadcastUrl = mediaTalk.response.data.URL
    val talkUri = Uri.parse(broadcastUrl ?: "")
    // Uses the same relay rewrite as the stream URIs, keeping only scheme and path.
    val broadcastUri =
        if (useRelay.not()) talkUri else
        // 中繼模式支援出來, 連線時的 ip 位置要改一下
            Uri.parse("${talkUri.scheme}://${ip}:${webPort}${talkUri.path}")

    // audioCallback, supportFisheye and supportPlayback are fixed at 1, and the single supportPtz
    // flag is copied into the pan-tilt and zoom flags.
    val result: UniViewApiHelper.InnerConnectResult =
        UniViewApiHelper.InnerConnectResult(
            audioCallback = 1,
            audioOneWay = isMute,
            camerasIndex = supportChannelSids,
            camerasName = supportChannelNames,
            connectionResult = connectResult,
            mac = macAddress,
            name = deviceName,
            numberCamera = channelCount,
            ptzPresetV2Result = ptzPresetV2Result,
            supportDualStream = supportMultiVideoStream,
            supportFisheye = 1,
            supportPlayback = 1,
            supportPtz = supportPtz,
            supportPtzPt = supportPtz,
            supportPtzZoom = supportPtz,
            rtspProfiles = rtspProfiles,
            modelName = deviceModel,
        )

    return result
}
