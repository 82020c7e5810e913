/*
 * Kotlin data classes mirror a nested JSON reply about channel details, and Gson fills them by
 * matching each SerializedName key. The outer wrapper holds a Response with status codes, strings
 * and a Data block, and Data holds a count plus DetailInfo records that may each carry one
 * AddressInfo.
 */
package tw.com.quarotor.android.uniview.data.response

import com.google.gson.annotations.SerializedName

/**
 * No property has a default, so Kotlin makes no no-arg constructor and Gson builds the object
 * without one; if the Response key is absent, this field is null at runtime.
 */
data class ChannelDetailInfos(
    @SerializedName("Response")
    val response: Response
) {
    /**
     * Gson fills this class the same way, so any absent key here, such as Data or ResponseString,
     * is read back as null despite the non-null types.
     */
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
         * Every property has a default, so Kotlin adds a no-arg constructor that Gson calls first;
         * a key absent from the JSON keeps its default, for example a missing DetailInfos gives an
         * empty list, while an explicit JSON null still sets null.
         */
        data class Data(
            @SerializedName("DetailInfos")
            val detailInfos: List<DetailInfo>? = emptyList(),
            @SerializedName("Nums")
            val nums: Int? = 0
        ) {
            /**
             * If AddressInfo is omitted, this field holds an AddressInfo with empty strings and
             * zero numbers.
             */
            data class DetailInfo(
                @SerializedName("AccessProtocol")
                val accessProtocol: Int? = 0,
                @SerializedName("AddType")
                val addType: Int? = 0,
                @SerializedName("AddressInfo")
                val addressInfo: AddressInfo? = AddressInfo(),
                @SerializedName("AllowDistribution")
                val allowDistribution: Int? = 0,
                @SerializedName("ChannelType")
                val channelType: Int? = 0,
                @SerializedName("DeviceModel")
                val deviceModel: String? = "",
                @SerializedName("DeviceType")
                val deviceType: Int? = 0,
                @SerializedName("GBID")
                val gBID: String? = "",
                @SerializedName("ID")
                val ID: Int? = 0,
                @SerializedName("IsPoEPort")
                val isPoEPort: Int? = 0,
                @SerializedName("Manufacturer")
                val manufacturer: String? = "",
                @SerializedName("Name")
                val name: String? = "",
                @SerializedName("OffReason")
                val offReason: Int? = 0,
                @SerializedName("RemoteIndex")
                val remoteIndex: Int? = 0,
                @SerializedName("Status")
                val status: Int? = 0,
                @SerializedName("StreamNums")
                val streamNums: Int? = 0
            ) {
                data class AddressInfo(
                    @SerializedName("AccessAddress")
                    val accessAddress: String? = "",
                    @SerializedName("Address")
                    val address: String? = "",
                    @SerializedName("AddressType")
                    val addressType: Int? = 0,
                    @SerializedName("MAC")
                    val mAC: String? = "",
                    @SerializedName("Port")
                    val port: Int? = 0
                )
            }
        }
    }
}
