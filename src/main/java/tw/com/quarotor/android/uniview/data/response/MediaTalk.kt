/*
 * Gson data classes for a JSON reply whose "Response" envelope carries status codes, a message and
 * a URL, plus a "Data" object holding a single "URL" string.
 */
package tw.com.quarotor.android.uniview.data.response

import com.google.gson.annotations.SerializedName

data class MediaTalk(
    @SerializedName("Response")
    val response: Response
) {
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
         * The default gives a no-arg constructor, so a missing "URL" key reads as an empty string.
         */
        data class Data(
            @SerializedName("URL")
            val URL: String? = ""
        )
    }
}
