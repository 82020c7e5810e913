/*
 * Gson target holding one URL field, null until JSON supplies it.
 */
package tw.com.quarotor.android.uniview.data.response

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("URL")
    var url: String? = null
)
