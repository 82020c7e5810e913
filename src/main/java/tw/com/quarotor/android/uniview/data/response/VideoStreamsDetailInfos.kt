/*
 * Holds the JSON reply to a video stream details request, mapped by Gson through the
 * SerializedName keys into nested classes: an envelope with status codes, a Data block with a
 * count and stream list, and each stream's encoder settings down to resolution.
 */
package tw.com.quarotor.android.uniview.data.response

import com.google.gson.annotations.SerializedName

/**
 * 獲取影像串流詳細資訊
 */
data class VideoStreamsDetailInfos(
    @SerializedName("Response")
    val response: Response
) {
    /**
     * Its parameters have no defaults, so Kotlin gives it no no-argument constructor for Gson to
     * call.
     */
    data class Response(
        @SerializedName("Data")
        val data: Data,
        @SerializedName("ResponseCode")
        val responseCode: Int,
        @SerializedName("ResponseString")
        val responseString: String,
        @SerializedName("ResponseURL")
        val responseURL: String,
        @SerializedName("StatusCode")
        val statusCode: Int
    ) {
        /**
         * Every parameter has a default, so Kotlin generates a no-argument constructor and absent
         * keys keep 0 or an empty list, while an explicit JSON null still gives null.
         */
        data class Data(
            @SerializedName("Num")
            val num: Int? = 0,
            @SerializedName("VideoStreamInfos")
            val videoStreamInfos: List<VideoStreamInfo>? = listOf()
        ) {
            /**
             * An absent VideoEncodeInfo key leaves a default object with zero fields, not null.
             */
            data class VideoStreamInfo(
                @SerializedName("Enabled")
                val enabled: Int? = 0,
                @SerializedName("ID")
                val ID: Int? = 0,
                @SerializedName("MainStreamType")
                val mainStreamType: Int? = 0,
                @SerializedName("VideoEncodeInfo")
                val videoEncodeInfo: VideoEncodeInfo? = VideoEncodeInfo()
            ) {
                /**
                 * Encoder settings stay as the raw JSON integers.
                 */
                data class VideoEncodeInfo(
                    @SerializedName("BitRate")
                    val bitRate: Int? = 0,
                    @SerializedName("BitRateType")
                    val bitRateType: Int? = 0,
                    @SerializedName("EncodeFormat")
                    val encodeFormat: Int? = 0,
                    @SerializedName("FrameRate")
                    val frameRate: Int? = 0,
                    @SerializedName("IFrameInterval")
                    val iFrameInterval: Int? = 0,
                    @SerializedName("ImageQuality")
                    val imageQuality: Int? = 0,
                    @SerializedName("Resolution")
                    val resolution: Resolution? = Resolution(),
                    @SerializedName("SmartEncodeMode")
                    val smartEncodeMode: Int? = 0,
                    @SerializedName("SmoothLevel")
                    val smoothLevel: Int? = 0
                ) {
                    /**
                     * A missing Height or Width reads as 0.
                     */
                    data class Resolution(
                        @SerializedName("Height")
                        val height: Int? = 0,
                        @SerializedName("Width")
                        val width: Int? = 0
                    )
                }
            }
        }
    }
}
