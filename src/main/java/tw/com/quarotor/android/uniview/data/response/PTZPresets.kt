/*
 * Gson model of a PTZ preset-list reply; the envelope matches PTZCtrl, but Data carries a preset
 * count and the preset ID/name pairs.
 */
package tw.com.quarotor.android.uniview.data.response

import com.google.gson.annotations.SerializedName

data class PTZPresets(
    @SerializedName("Response")
    val response: Response
) {
    data class Response(
        @SerializedName("Data")
        val `data`: Data,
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
         * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can use:
         * absent keys keep 0 or an empty list. An explicit JSON null still yields null, so callers
         * must check.
         */
        data class Data(
            @SerializedName("Nums")
            val nums: Int? = 0,
            @SerializedName("PresetInfos")
            val presetInfos: List<PresetInfo>? = listOf()
        ) {
            /**
             * Same defaults as Data: a missing "ID" reads as 0 and a missing "Name" as "".
             */
            data class PresetInfo(
                @SerializedName("ID")
                val ID: Int? = 0,
                @SerializedName("Name")
                val name: String? = ""
            )
        }
    }
}
