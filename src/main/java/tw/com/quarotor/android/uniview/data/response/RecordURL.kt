/*
 * Models a JSON reply carrying one recording URL, using the same status fields as the record list
 * reply.
 */
package tw.com.quarotor.android.uniview.data.response

import com.google.gson.annotations.SerializedName

data class RecordURL(
    @SerializedName("Response")
    val response: Response = Response()
) {
    data class Response(
        @SerializedName("Data")
        val `data`: Data = Data(),
        @SerializedName("ResponseCode")
        val responseCode: Int = 0,
        @SerializedName("ResponseString")
        val responseString: String = "",
        @SerializedName("ResponseURL")
        val responseURL: String = "",
        @SerializedName("StatusCode")
        val statusCode: Int = 0
    ) {
        /**
         * With its default, a reply lacking URL still yields a Data whose url is an empty string.
         */
        data class Data(
            @SerializedName("URL")
            val url: String = ""
        )
    }
}
