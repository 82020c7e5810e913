/*
 * Mutable status envelope with the same JSON keys as the nested Response classes; having no
 * defaults, each field must be supplied when built in code.
 */
package tw.com.quarotor.android.uniview.data.response

import com.google.gson.annotations.SerializedName

data class Response(
    @SerializedName("ResponseURL")
    var responseURL: String,
    @SerializedName("ResponseCode")
    var responseCode: Int,
    @SerializedName("ResponseString")
    var responseString: String,
    @SerializedName("StatusCode")
    var statusCode: Int,
    @SerializedName("Data")
    var data: Data
) {
}
