/*
 * Declares the device's LAPI HTTP endpoints for Retrofit, which builds the implementation from
 * these annotations. Each method suspends and returns a Retrofit Response wrapper, so non-2xx
 * replies come back as values whose status code and body the caller must check, while network
 * failures still throw. Channel and stream ids fill the path placeholders, and time ranges are
 * sent as query parameters.
 */
package tw.com.quarotor.android.uniview.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import tw.com.quarotor.android.uniview.data.request.PTZCommandInfo
import tw.com.quarotor.android.uniview.data.response.ChannelDetailInfos
import tw.com.quarotor.android.uniview.data.response.ChannelInfos
import tw.com.quarotor.android.uniview.data.response.LiveStreamURL
import tw.com.quarotor.android.uniview.data.response.MediaAudioInput
import tw.com.quarotor.android.uniview.data.response.MediaTalk
import tw.com.quarotor.android.uniview.data.response.PTZCapabilities
import tw.com.quarotor.android.uniview.data.response.PTZCtrl
import tw.com.quarotor.android.uniview.data.response.PTZPresets
import tw.com.quarotor.android.uniview.data.response.RecordInfoList
import tw.com.quarotor.android.uniview.data.response.RecordURL
import tw.com.quarotor.android.uniview.data.response.SystemDeviceInfo
import tw.com.quarotor.android.uniview.data.response.VideoStreamsDetailInfos

interface UniviewApiInterface {

    /**
     * Device-wide data, so no channel id reaches the path.
     */
    @GET("/LAPI/V1.0/System/DeviceInfo")
    suspend fun getSystemDeviceInfoSuspend(): Response<SystemDeviceInfo>;

    /**
     * Takes no channel id, unlike the per-channel endpoints below.
     */
    @GET("/LAPI/V1.0/Channels/System/DeviceInfos")
    suspend fun getChannelInfosSuspend(): Response<ChannelInfos>;

    @GET("/LAPI/V1.0/Channels/{channelId}/Media/Video/Streams/DetailInfos")
    suspend fun getVideoStreamsDetailInfosSuspend(@Path("channelId") channelId: Int):Response<VideoStreamsDetailInfos>;

    @GET("/LAPI/V1.0/Channels/System/ChannelDetailInfos")
    suspend fun getChannelDetailInfosSuspend(): Response<ChannelDetailInfos>;

    /**
     * Both ids go into the path, so channel 1 and stream 0 request
     * /Channels/1/Media/Video/Streams/0/LiveStreamURL.
     */
    @GET("/LAPI/V1.0/Channels/{channelId}/Media/Video/Streams/{streamId}/LiveStreamURL")
    suspend fun getLiveStreamURLSuspend(@Path("channelId") channelId: Int,
                                @Path("streamId") streamId: Int
    ):Response<LiveStreamURL>

    /**
     * Begin and End are appended as a query string, so beginTime 100 and endTime 200 add
     * ?Begin=100&End=200.
     */
    @GET("/LAPI/V1.0/Channels/{channelId}/Media/Video/Streams/{streamId}/Records")
    suspend fun getRecordListSuspend(@Path("channelId") channelId: Int,
                                     @Path("streamId") streamId: Int,
                                    @Query("Begin") beginTime: Long,
                                    @Query("End") endTime: Long):Response<RecordInfoList>;

    /**
     * Unlike the record list, no stream id is sent; only the channel and the time range reach the
     * request.
     */
    @GET("/LAPI/V1.0/Channels/{channelId}/Media/Video/Streams/RecordURL")
    suspend fun getRecordURLSuspend(@Path("channelId") channelId: Int,
                                    @Query("Begin") beginTime: Long,
                                    @Query("End") endTime: Long):Response<RecordURL>;

    /**
     * This is the only PUT here; the Retrofit converter serializes the PTZCommandInfo as the
     * request body.
     */
    @PUT("/LAPI/V1.0/Channels/{channelId}/PTZ/PTZCtrl")
    suspend fun sendPTZCtrlSuspend(@Path("channelId") channelId: Int,
                                   @Body ptzCtrl: PTZCommandInfo):Response<PTZCtrl>;

    /**
     * Read-only query for the channel's PTZ capabilities.
     */
    @GET("/LAPI/V1.0/Channels/{channelId}/PTZ/Capabilities")
    suspend fun getPTZCapabilitiesSuspend(@Path("channelId") channelId: Int):Response<PTZCapabilities>;

    /**
     * Read-only query for the channel's stored PTZ presets.
     */
    @GET("/LAPI/V1.0/Channels/{channelId}/PTZ/Presets")
    suspend fun getPTZPresetsSuspend(@Path("channelId") channelId: Int):Response<PTZPresets>;

    @GET("/LAPI/V1.0/Channels/{channelId}/Media/Talk")
    suspend fun getMediaTalkURLSuspend(@Path("channelId") channelId: Int):Response<MediaTalk>;


    /**
     * Read-only query for the channel's audio input settings.
     */
    @GET("/LAPI/V1.0/Channels/{channelId}/Media/Audio/Input")
    suspend fun getMediaAudioInputSuspend(@Path("channelId") channelId: Int):Response<MediaAudioInput>;

}
