/*
 * Models a JSON reply that lists recordings, mapped by Gson through the SerializedName keys: the
 * outer object wraps a Response with status fields and a Data block, whose RecordInfos array
 * becomes a list of RecordInfo entries, each giving begin, end, file name and record type.
 */
package tw.com.quarotor.android.uniview.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter in these classes has a default, so absent JSON keys leave zero, an empty string
 * or an empty list rather than null.
 */
data class RecordInfoList(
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
        data class Data(
            @SerializedName("Nums")
            val nums: Int = 0,
            @SerializedName("RecordInfos")
            val recordInfos: List<RecordInfo> = listOf()
        ) {
            data class RecordInfo(
                @SerializedName("Begin")
                val begin: Long = 0,
                @SerializedName("End")
                val end: Long = 0,
                @SerializedName("FileName")
                val fileName: String = "",
                @SerializedName("RecordType")
                val recordType: Int = 0
            )
        }
    }
}
