/*
 * Nested Gson data classes that read a JSON reply: an outer object holds a "Response" envelope of
 * status codes, a message string and a URL, whose "Data" payload carries audio input settings and
 * a noise reduction block.
 */
package tw.com.quarotor.android.uniview.data.response

import com.google.gson.annotations.SerializedName

data class MediaAudioInput(
    @SerializedName("Response")
    val response: Response
) {
    /**
     * These parameters have no defaults, so there is no no-arg constructor and Gson fills the
     * object without one; a missing key can leave null in a non-null property.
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
         * Every parameter has a default, so Kotlin emits a no-arg constructor and absent keys keep
         * these values; an explicit JSON null still yields null, and List<Any> elements arrive as
         * untyped Gson maps, strings or doubles.
         */
        data class Data(
            @SerializedName("AudioInputList")
            val audioInputList: List<Any>? = emptyList(),
            @SerializedName("AudioInputNum")
            val audioInputNum: Int? = 0,
            @SerializedName("EncodeFormat")
            val encodeFormat: Int? = 0,
            @SerializedName("InputGain")
            val inputGain: Int? = 0,
            @SerializedName("IsMute")
            val isMute: Int? = 0,
            @SerializedName("NoiseReduction")
            val noiseReduction: NoiseReduction? = NoiseReduction(),
            @SerializedName("SampleRate")
            val sampleRate: Int? = 0,
            @SerializedName("SerialIInputList")
            val serialIInputList: List<Any>? = emptyList(),
            @SerializedName("SerialInputNum")
            val serialInputNum: Int? = 0,
            @SerializedName("Type")
            val type: Int? = 0
        ) {
            /**
             * Fully defaulted like Data, so a missing key here reads as 0.
             */
            data class NoiseReduction(
                @SerializedName("Enabled")
                val enabled: Int? = 0,
                @SerializedName("Mode")
                val mode: Int? = 0,
                @SerializedName("Strength")
                val strength: Int? = 0
            )
        }
    }
}
