/*
 * Gson model of a PTZ control reply: a "Response" envelope carrying status and response codes, a
 * message string, a URL and a Data body.
 */
package tw.com.quarotor.android.uniview.data.response

import com.google.gson.annotations.SerializedName

data class PTZCtrl(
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
         * Data declares no fields, so Gson skips whatever the JSON "Data" object contains.
         */
        class Data
    }
}
