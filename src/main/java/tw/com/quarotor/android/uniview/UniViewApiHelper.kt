/*
 * Turns a JSON connection description (ip, http_port, username, password, camera_index, optional
 * use_replay) into calls against a Uniview camera, blocks the calling thread with runBlocking
 * until they finish, and returns the outcome as a JSON string, a URL or a Boolean. Each public
 * method parses the JSON first, so a missing required key throws before any device call starts.
 * Failures inside the device calls become fixed failure results and are not thrown. Connect calls
 * are de-duplicated per device id through requestQueue, and query calls bump a counter shared by
 * all instances.
 */
package tw.com.quarotor.android.uniview

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.uniview.data.request.PTZCommandInfo
import tw.com.quarotor.android.uniview.utils.EnumTypeAdapterFactory

/**************************************************
 * UniViewApiHelper class
 * API: UniviewApiClient
 **************************************************/
class UniViewApiHelper() {
    /**
     * Holds the ids of devices whose connect call is in progress. It is only touched inside
     * synchronized(requestQueue), so checking for a duplicate and adding the id happen as one
     * step.
     */
    val requestQueue : MutableSet<Long> by lazy { mutableSetOf<Long>() }
    /**
     * A single lazily built serializer used by every method that returns JSON. The enum adapter
     * factory is registered so enum fields such as connectionResult are written through it.
     */
    val gson: Gson by lazy {
        GsonBuilder().apply {
            registerTypeAdapterFactory(EnumTypeAdapterFactory())
        }.create()
    }

    /**
     * Passed to each UniviewApiClient this class builds directly, in the query and PTZ paths.
     */
    var isEnableLog: Boolean = true

    /**
     * The JSON shape returned by connect and query calls, with snake_case keys taken from the
     * SerializedName annotations. Every field has a default, so a failure result needs only
     * connectionResult, and an omitted connectionResult also means FAIL. The shown code sets the
     * Int support flags only to 0 or 1.
     */
    data class InnerConnectResult(
        @SerializedName("audio_callback")
        val audioCallback: Int = 0,
        @SerializedName("audio_one_way")
        val audioOneWay: Int = 0,
        @SerializedName("camera_mask")
        val cameraMask: Int = 0,
        @SerializedName("cameras_index")
        val camerasIndex: List<Int> = emptyList(),
        @SerializedName("cameras_name")
        val camerasName: List<String> = emptyList(),
        @SerializedName("connection_odm")
        val connectionOdm: Int = 0,
        @SerializedName("connection_result")
        val connectionResult: GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL,
        @SerializedName("device_type")
        val deviceType: Int = 0,
        @SerializedName("gpio_modules")
        val gpioModules: List<GpioModule> = emptyList(),
        @SerializedName("io_output_mask")
        val ioOutputMask: Int = 0,
        @SerializedName("mac")
        val mac: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("number_camera")
        val numberCamera: Int = 0,
        @SerializedName("number_current_user")
        val numberCurrentUser: Int = 0,
        @SerializedName("ptz_preset_v2_result")
        val ptzPresetV2Result: PtzPresetV2Result = PtzPresetV2Result(),
        @SerializedName("support_alarm_speaker")
        val supportAlarmSpeaker: Int = 0,
        @SerializedName("support_dual_stream")
        val supportDualStream: Int = 0,
        @SerializedName("support_fisheye")
        val supportFisheye: Int = 0,
        @SerializedName("support_http_playback")
        val supportHttpPlayback: Int = 0,
        @SerializedName("support_ir_led")
        val supportIrLed: Int = 0,
        @SerializedName("support_monitor")
        val supportMonitor: Int = 0,
        @SerializedName("support_nas_record")
        val supportNasRecord: Int = 0,
        @SerializedName("support_playback")
        val supportPlayback: Int = 0,
        @SerializedName("support_ptz")
        val supportPtz: Int = 0,
        @SerializedName("support_ptz_pt")
        val supportPtzPt: Int = 0,
        @SerializedName("support_ptz_zoom")
        val supportPtzZoom: Int = 0,
        @SerializedName("support_video_portal")
        val supportVideoPortal: Int = 0,
        @SerializedName("viewlog_port")
        val viewlogPort: Int = 0,
        @SerializedName("rtsp_profiles")
        val rtspProfiles: List<RtspProfile> = emptyList(),
        @SerializedName("model_name")
        val modelName: String = ""
    ) {
        data class GpioModule(
            @SerializedName("gpio_input_name")
            val gpioInputName: List<String> = emptyList(),
            @SerializedName("gpio_output_name")
            val gpioOutputName: List<String> = emptyList()
        )
        // Filled only by the full query path: counts comes from the preset count, which falls back
        // to 0, and nameList holds the preset names.
        data class PtzPresetV2Result(
            @SerializedName("counts")
            val counts: Int = 0,
            @SerializedName("name_list")
            val nameList: List<String> = emptyList()
        )
        data class RtspProfile(
            @SerializedName("rtsp_path")
            val rtspPath: String = "",
            @SerializedName("rtsp_port")
            val rtspPort: Int = 0,
            @SerializedName("rtsp_profile_name")
            val rtspProfileName: String = "",
            @SerializedName("rtsp_stm_idx")
            val rtspStmIdx: Int = 0
        )
    }

    /**
     * The JSON shape returned by getRecordData. requestQueryId echoes the caller's
     * request_query_id so the reply can be matched to its request. requestQueryId and code have no
     * defaults and must always be given, while failure results leave dateInfo empty.
     */
    data class InnerEventResult(
        @SerializedName("request_query_id")
        val requestQueryId: Long,
        @SerializedName("code")
        val code: Int,
        @SerializedName("date_info")
        val dateInfo: DateInfo = DateInfo(),
        @SerializedName("type")
        val type: String = "date_info",
    ) {
        /**
         * The JSON key for isRtsp is camelCase, unlike its neighbours, so any reader of this JSON
         * expects exactly "isRtsp".
         */
        data class DateInfo(
            @SerializedName("list")
            val list: List<Event> = emptyList(),
            @SerializedName("file_based")
            val fileBased: Int = 0,
            @SerializedName("isRtsp")
            val isRtsp: Boolean = true
        ) {
            data class Event(
                @SerializedName("is_dst_rollback_time")
                val isDstRollbackTime: Boolean = false,
                @SerializedName("start_time")
                val startTime: Long = 0,
                @SerializedName("end_time")
                val endTime: Long = 0,
                @SerializedName("rtsp_path")
                val rtspPath: String = "",
                @SerializedName("file_path")
                val filePath: String = "",
            )
        }
    }
    /**
     * queryDeviceRequestId is shared by every instance and starts at 30000. It grows by one after
     * each query call, whatever that call's outcome.
     */
    companion object {
        var queryDeviceRequestId : Long = 30000
    }

    /**
     * Builds the connect result through innerConnectResultBig and serializes it. Any exception,
     * including an auth error, is reported as FAIL, whereas the query paths report auth errors as
     * INVALID_USER_PASSWD.
     */
    private fun connectDevicePrepareExtraDataBig(connectionJsonStr: String): String {
        JSONObject(connectionJsonStr).run {
            // optInt returns -1 when use_replay is absent, so the flag is true only when the key
            // is present and equals 3.
            val isTempRTSP: Boolean = optInt("use_replay", -1) == 3
            val ip = getString("ip")
            val port = getInt("http_port")
            val username = getString("username")
            val password = getString("password")
            // For example, camera_index 0 becomes channelId 1 and camera_index 2 becomes 3.
            val channelId = getInt("camera_index") + 1  // Uniview camera index from 1, not 0
            val resultData =
                try {
                    runBlocking {
                        // Inside runBlocking, plain this is the coroutine scope rather than the
                        // JSONObject receiver, so the scope is passed here and the helper is named
                        // with this@UniViewApiHelper.
                        innerConnectResultBig(this, ip, port, username, password, this@UniViewApiHelper, channelId, isTempRTSP)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    InnerConnectResult(connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL)
                }
            val resultJson = gson.toJson(resultData)
            Log.d("TAG", "result: $resultJson")
            return resultJson
        }
    }

    /**
     * Same parsing, error handling and logging as the Big variant. The only difference is that the
     * result comes from innerConnectResult, which receives no coroutine scope.
     */
    private fun connectDevicePrepareExtraDataSmall(connectionJsonStr: String): String {
        JSONObject(connectionJsonStr).run {
            val isTempRTSP: Boolean = optInt("use_replay", -1) == 3
            val ip = getString("ip")
            val port = getInt("http_port")
            val username = getString("username")
            val password = getString("password")
            val channelId = getInt("camera_index") + 1  // Uniview camera index from 1, not 0
            val resultData =
                try {
                    runBlocking {
                        innerConnectResult(ip, port, username, password, this@UniViewApiHelper, channelId, isTempRTSP)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    InnerConnectResult(connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL)
                }
            val resultJson = gson.toJson(resultData)
            Log.d("TAG", "result: $resultJson")
            return resultJson
        }
    }

    /**
     * Starts six device requests at once, waits for all of them, and reports OK only if every one
     * of them returns responseCode 0. When a request fails, runBlocking cancels the other requests
     * and rethrows, and the catch blocks below turn that into a failure result.
     */
    private fun queryDevicePrepareExtraDataBig(connectionJsonStr: String): String {
        JSONObject(connectionJsonStr).run {
            val isTempRTSP: Boolean = optInt("use_replay", -1) == 3
            val ip = getString("ip")
            val port = getInt("http_port")
            val username = getString("username")
            val password = getString("password")
            val channelId = getInt("camera_index") + 1  // Uniview camera index from 1, not 0
            val resultData = try {
                runBlocking {
                    Log.d("TAG", "UniviewApiClient isEnableLog:$isEnableLog")
                    val client = UniviewApiClient(ip, port, username, password, isEnableLog = isEnableLog)
                    // async inherits runBlocking's single thread, so these requests interleave at
                    // their suspension points rather than running on separate threads.
                    val channelsDeferred = async { client.getChannelDetailInfos() }
                    val sysInfoDeferred = async { client.getSystemDeviceInfo() }
                    val videoStreamDeferred = async { client.getVideoStreamsDetailInfo(channelId) }
                    val audioDeferred = async { client.getMediaAudioInput(channelId) }
                    val presetsDeferred = async { client.getPTZPresetsInfo(channelId) }
                    val capDeferred = async { client.getPTZCapabilities(channelId) }
                    // The await order does not affect the result, because every request has
                    // already started.
                    val channels = channelsDeferred.await()
                    val sysInfo = sysInfoDeferred.await()
                    val videoStreams = videoStreamDeferred.await()
                    val presets = presetsDeferred.await()
                    val cap = capDeferred.await()
                    val audio = audioDeferred.await()

                    // One non-zero responseCode is enough to give a plain FAIL with every other
                    // field left at its default.
                    if (sysInfo.response.responseCode == 0 && channels.response.responseCode == 0
                        && videoStreams.response.responseCode == 0 && presets.response.responseCode == 0
                        && cap.response.responseCode == 0 && audio.response.responseCode == 0) {
                        // Converts Uniview's 1-based channel IDs back to 0-based camera indexes:
                        // IDs [1, 2] become [0, 1]. A null list, element or ID throws at !!, which
                        // the general catch turns into FAIL.
                        val camerasIndex = channels.response.data.detailInfos!!.map { it!!.ID!! - 1 }
                        val camerasName = channels.response.data.detailInfos!!.map { it!!.name!! }
                        val hasAudio = audio.response.data.audioInputNum!! > 0
                        // Beyond the mute mapping noted inside: when audio inputs exist but isMute
                        // is null the value is 1, and a device with no audio input gets 0.
                        val audioOneWayInt =
                            if (hasAudio) {
                                // 0: enable (mute:0); 1: disable (mute:1)
                                audio.response.data.isMute?.let { if (it == 0) 0 else 1 } ?: 1
                            } else {
                                0
                            }
                        // A missing preset count becomes 0 rather than failing the query.
                        val ptzPresetCnt = presets.response.data.nums ?: 0
                        val ptzPresetList = presets.response.data.presetInfos?.map { it!!.ID!! } ?: emptyList()
                        // A null presetInfos list gives an empty name list, but a null entry or
                        // name throws at !!, which ends as FAIL.
                        val ptzPresetNameList = presets.response.data.presetInfos?.map { it!!.name!! } ?: emptyList()

                        // The serial number is used as mac. supportDualStream is 1 only with more
                        // than one video stream, so 2 streams give 1 and 1 stream gives 0. All
                        // three PTZ flags copy the same isSupportPTZ value.
                        InnerConnectResult(
                            audioCallback = 1,  // always support for uniview camera
                            audioOneWay = audioOneWayInt,
                            camerasIndex = camerasIndex,
                            camerasName = camerasName,
                            connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK,
                            mac = sysInfo.response.data.serialNumber!!,
                            name = sysInfo.response.data.deviceName!!,
                            numberCamera = channels.response.data.nums!!,
                            ptzPresetV2Result = InnerConnectResult.PtzPresetV2Result(counts = ptzPresetCnt, nameList = ptzPresetNameList),
                            supportDualStream = if (videoStreams.response.data.num!! > 1) 1 else 0,
                            // always support fisheye for uniview camera
                            supportFisheye = 1,
                            supportPlayback = 1,
                            supportPtz = cap.response.data.isSupportPTZ!!,
                            supportPtzPt = cap.response.data.isSupportPTZ!!,
                            supportPtzZoom = cap.response.data.isSupportPTZ!!,
                            modelName = sysInfo.response.data.deviceModel!!,
                        )
                    } else {
                        InnerConnectResult(connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL)
                    }
                }
            } catch(ex: UniviewAuthErrorException) {
                // This handler comes before the general Exception handler, so an auth error from
                // any of the six requests reports INVALID_USER_PASSWD instead of FAIL.
                ex.printStackTrace()
                InnerConnectResult(connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD)
            } catch (ex: Exception) {
                ex.printStackTrace()
                InnerConnectResult(connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL)
            }
            val resultJson = gson.toJson(resultData)
            Log.d("TAG", "result: $resultJson")
            // The counter is incremented under a lock on this helper instance, on success and on
            // failure alike.
            synchronized(this@UniViewApiHelper) {
                queryDeviceRequestId += 1
            }
            return resultJson
        }
    }

    //region Uniview API
    private fun queryDevicePrepareExtraDataSmall(connectionJsonStr: String): String {
        // Used by the public queryDevicePrepareExtraData. It asks for system info first and stops
        // early on failure. Only after that does it start the channel and video-stream requests,
        // and only the channel response decides the outcome.
        JSONObject(connectionJsonStr).run {
            val isTempRTSP: Boolean = optInt("use_replay", -1) == 3
            val ip = getString("ip")
            val port = getInt("http_port")
            val username = getString("username")
            val password = getString("password")
            val channelId = getInt("camera_index") + 1  // Uniview camera index from 1, not 0
            val resultData = try {
                runBlocking {
                    Log.d("TAG", "UniviewApiClient isEnableLog:$isEnableLog")
                    UniviewApiClient(ip, port, username, password, isEnableLog = isEnableLog).run {
                        val sysInfo = getSystemDeviceInfo()
                        if (sysInfo.response.responseCode != 0) {
                            // return@runBlocking leaves only the runBlocking lambda with this FAIL
                            // value, so it becomes resultData and the counter below is still
                            // incremented.
                            return@runBlocking InnerConnectResult(connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL)
                        }
                        val channelsDeferred = async { getChannelDetailInfos() }
                        // started but never awaited; runBlocking still waits for it
                        val videoStreamDeferred = async { getVideoStreamsDetailInfo(channelId) }
                        // An OK result here carries only the camera indexes, camera names, mac,
                        // name and camera count. Every other field stays at its default.
                        val channels = channelsDeferred.await()
                        if (channels.response.responseCode == 0) {
                            // Uses the same 1-based to 0-based conversion as the full query: IDs
                            // [1, 2] become [0, 1].
                            val camerasIndex = channels.response.data.detailInfos!!.map { it!!.ID!! - 1 }
                            val camerasName = channels.response.data.detailInfos!!.map { it!!.name!! }

                            InnerConnectResult(
                                camerasIndex = camerasIndex,
                                camerasName = camerasName,
                                connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK,
                                mac = sysInfo.response.data.serialNumber!!,
                                name = sysInfo.response.data.deviceName!!,
                                numberCamera = channels.response.data.nums!!,
                            )
                        } else {
                            InnerConnectResult(connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL)
                        }
                    }
                }
            } catch(ex: UniviewAuthErrorException) {
                ex.printStackTrace()
                InnerConnectResult(connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD)
            } catch (ex: Exception) {
                ex.printStackTrace()
                InnerConnectResult(connectionResult = GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL)
            }
            val resultJson = gson.toJson(resultData)
            Log.d("TAG", "result: $resultJson")
            synchronized(this@UniViewApiHelper) {
                queryDeviceRequestId += 1
            }
            return resultJson
        }
    }
    //endregion

    fun connectDevicePrepareExtraData(deviceId: Long, connectionJsonStr: String): String? {
        // add returns false when the id is already present, meaning a connect for that device is
        // still running. That duplicate call returns null without contacting the device. The lock
        // covers only the add, so the slow connect itself runs unlocked.
        if (!synchronized(requestQueue) { requestQueue.add(deviceId) }) {
            Log.d("TAG", "connectDevicePrepareExtraData pass $deviceId")
            return null   // pass
        } else {
            val resultData = connectDevicePrepareExtraDataBig(connectionJsonStr)
            // Removing the id once the connect returns lets the next request for the same device
            // proceed.
            synchronized(requestQueue) { requestQueue.remove(deviceId) }
            Log.d("TAG", "connectDevicePrepareExtraData go $deviceId,  $resultData")
            return resultData
        }
    }

    /**
     * Builds the playback event list for one time window. Any failure inside the device call
     * becomes a NOT_AVAILABLE code that still carries the caller's request_query_id.
     */
    fun getRecordData(connectionJsonStr: String, queryJsonStr: String): String {
        val queryObj = JSONObject(queryJsonStr)
        val requestQueryId = queryObj.getLong("request_query_id")
        val posixTime = queryObj.getLong("posix_time")

        val targetCalendar = Calendar.getInstance()
        // posix_time is in seconds, so it is scaled to milliseconds for Calendar. Calendar uses
        // the default time zone, so the window starts at local midnight: a posix_time at 15:30:20
        // local becomes 00:00:00 of that day.
        targetCalendar.timeInMillis = posixTime * 1000L
        targetCalendar.set(Calendar.HOUR_OF_DAY, 0)
        targetCalendar.set(Calendar.MINUTE, 0)
        targetCalendar.set(Calendar.SECOND, 0)
        val startTime = targetCalendar.timeInMillis / 1000
        // optLong yields 0 when end_posix_time is absent, and 0 falls back to one day after the
        // start. For example, a start of S gives an end of S + 86400. A non-zero end is used as
        // given and is not aligned to midnight.
        val endTime = queryObj.optLong("end_posix_time").takeIf { it != 0L } ?: (startTime + 86400)

        JSONObject(connectionJsonStr).run {
            val isTempRTSP: Boolean = optInt("use_replay", -1) == 3
            val ip = getString("ip")
            val port = getInt("http_port")
            val username = getString("username")
            val password = getString("password")
            val channelId = getInt("camera_index") + 1  // Uniview camera index from 1, not 0

            val resultData =
                try {
                    runBlocking {
                        recordDataInnerEventResult(ip, port, username, password, this@UniViewApiHelper, channelId, startTime, endTime, requestQueryId, isTempRTSP)
                    }
                } catch (ex: UniviewAuthErrorException) {
                    // Both handlers produce the same NOT_AVAILABLE result with an empty dateInfo,
                    // so callers cannot tell an auth error from other failures.
                    ex.printStackTrace()
                    InnerEventResult(
                        requestQueryId = requestQueryId,
                        code = GeolibObjectKey.GEO_PLAYBACK_RESPONSE_CODE.K_GEO_PLAYBACK_RESPONSE_CODE_NOT_AVAILABLE.value(),
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    InnerEventResult(
                        requestQueryId = requestQueryId,
                        code = GeolibObjectKey.GEO_PLAYBACK_RESPONSE_CODE.K_GEO_PLAYBACK_RESPONSE_CODE_NOT_AVAILABLE.value(),
                    )
                }
            // Unlike the connect and query paths, the result is returned without being logged.
            val resultJson = gson.toJson(resultData)
            return resultJson
        }
    }

    /**
     * Gets a playback URL for the given UTC range. A RecordUrlLambda is constructed and then
     * called as a function with the runBlocking scope.
     */
    fun getRecordUrl(connectionJsonStr: String, startTimeUTC: Long, endTimeUTC: Long): String {
        JSONObject(connectionJsonStr).run {
            val isTempRTSP: Boolean = optInt("use_replay", -1) == 3
            val ip = getString("ip")
            val port = getInt("http_port")
            val username = getString("username")
            val password = getString("password")
            val channelId = getInt("camera_index") + 1  // Uniview camera index from 1, not 0

            val resultUrl =
                try {
                    runBlocking {
                        RecordUrlLambda(ip, port, username, password, this@UniViewApiHelper, isTempRTSP, channelId, startTimeUTC, endTimeUTC)(this)
                    }
                } catch (ex: UniviewAuthErrorException) {
                    // An empty string is the only failure signal, for auth errors and for any
                    // other exception alike.
                    ex.printStackTrace()
                    ""
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ""
                }
            return resultUrl
        }
    }

    /**
     * The public query uses the lighter variant, which needs only system info and channel details
     * to succeed.
     */
    fun queryDevicePrepareExtraData(connectionJsonStr: String): String {
        return queryDevicePrepareExtraDataSmall(connectionJsonStr)
    }

    /**
     * Maps the textual ptz_command to a PTZCmdEnum and sends it. An unmapped command returns false
     * without opening any connection.
     */
    fun sendPTZCommand(connectionJsonStr: String, commandJsonStr: String): Boolean {
        JSONObject(connectionJsonStr).run {
            val ip = getString("ip")
            val port = getInt("http_port")
            val username = getString("username")
            val password = getString("password")
            val channelId = getInt("camera_index") + 1  // Uniview camera index from 1, not 0
            // getString throws when ptz_command is missing, and this happens outside the try
            // below, so the exception reaches the caller.
            val ptzCmd: String? = JSONObject(commandJsonStr).getString("ptz_command")
            // The match is exact and case-sensitive: "up" maps to MoveUp but "Up" gives Unknown.
            // "stop_slope", "stop_pan" and "stop_tilt" all map to MoveStop, "stop_zoom" maps to
            // ZoomInStop and "stop_focus" maps to FocusInStop.
            val ptzCmdEnum = when(ptzCmd){
                "up" -> PTZCommandInfo.PTZCmdEnum.MoveUp
                "down" -> PTZCommandInfo.PTZCmdEnum.MoveDown
                "left" -> PTZCommandInfo.PTZCmdEnum.MoveLeft
                "right" -> PTZCommandInfo.PTZCmdEnum.MoveRight
                "up_left" -> PTZCommandInfo.PTZCmdEnum.MoveLeftUp
                "up_right" -> PTZCommandInfo.PTZCmdEnum.MoveRightUp
                "down_left" -> PTZCommandInfo.PTZCmdEnum.MoveLeftDown
                "down_right" -> PTZCommandInfo.PTZCmdEnum.MoveRightDown
                "stop_slope", "stop_pan", "stop_tilt" -> PTZCommandInfo.PTZCmdEnum.MoveStop
                "zoom_in" -> PTZCommandInfo.PTZCmdEnum.ZoomIn
                "zoom_out" -> PTZCommandInfo.PTZCmdEnum.ZoomOut
                "stop_zoom" -> PTZCommandInfo.PTZCmdEnum.ZoomInStop
                "focus_in" -> PTZCommandInfo.PTZCmdEnum.FocusIn
                "focus_out" -> PTZCommandInfo.PTZCmdEnum.FocusOut
                "stop_focus" -> PTZCommandInfo.PTZCmdEnum.FocusInStop
                else -> PTZCommandInfo.PTZCmdEnum.Unknown
            }

            if (ptzCmdEnum == PTZCommandInfo.PTZCmdEnum.Unknown) {
                return false
            }
            // The client is created only once the command is known to map to a real command.
            val client = UniviewApiClient(ip, port, username, password, isEnableLog = isEnableLog)

            return try {
                runBlocking {
                    // The Boolean from ptzCommandSucceeded is the result, and any exception while
                    // sending yields false.
                    ptzCommandSucceeded(client, channelId, ptzCmdEnum)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                false
            }
        }
    }

    /**
     * Returns true, meaning not supported, only when command equals "streaming_two_way_audio".
     * Every other command returns false. UniViewApiHelper used as an expression refers to the
     * companion object, so the log tag is the companion's Java class name.
     */
    fun filterNotSupportCommand(commandJsonStr: String): Boolean {
        var isNotSupport = false
        JSONObject(commandJsonStr).run {
            // getString throws when the command key is missing, and nothing here catches it, so
            // the exception reaches the caller.
            val command = getString("command")
            if (command == "streaming_two_way_audio") {
                isNotSupport = true
                Log.w(UniViewApiHelper.javaClass.name, "sendDeviceCommmand_ ($command) LAPI current not support this command. ")
            }
        }
        return isNotSupport
    }
}
