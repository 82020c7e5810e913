/*
 * Reads the JSON's top-level Response object into a mutable property.
 */
package tw.com.quarotor.android.uniview.data.response

import com.google.gson.annotations.SerializedName

data class LiveStreamURL(
    @SerializedName("Response")
    var response : Response
)
