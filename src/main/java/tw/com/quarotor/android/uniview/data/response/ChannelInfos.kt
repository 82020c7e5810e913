/*
 * Gson target for a channel-list reply: Response carries the status and response codes and
 * strings, and its Data holds the device entries plus a separate Nums count.
 */
package tw.com.quarotor.android.uniview.data.response

import com.google.gson.annotations.SerializedName

data class ChannelInfos(
    @SerializedName("Response")
    val response: Response
) {
    /**
     * ResponseURL is the only nullable field here; the others have no defaults.
     */
    data class Response(
        @SerializedName("Data")
        val `data`: Data,
        @SerializedName("ResponseCode")
        val responseCode: Int,
        @SerializedName("ResponseString")
        val responseString: String,
        @SerializedName("ResponseURL")
        val responseURL: String?,
        @SerializedName("StatusCode")
        val statusCode: Int
    ) {
        /**
         * Every parameter here and in DeviceInfo has a default, so Kotlin adds a no-argument
         * constructor and Gson keeps those defaults for absent keys, while a JSON null still
         * overwrites them.
         */
        data class Data(
            @SerializedName("DeviceInfos")
            val deviceInfos: List<DeviceInfo>? = emptyList(),
            @SerializedName("Nums")
            val nums: Int? = 0
        ) {
            data class DeviceInfo(
                @SerializedName("DeviceCode")
                val deviceCode: Int? = 0,
                @SerializedName("DeviceModel")
                val deviceModel: String? = "",
                @SerializedName("DeviceName")
                val deviceName: String? = "",
                @SerializedName("DeviceType")
                val deviceType: Int? = 0,
                @SerializedName("FirmwareVersion")
                val firmwareVersion: String? = "",
                @SerializedName("HardwareID")
                val hardwareID: String? = "",
                @SerializedName("ID")
                val iD: Int? = 0,
                @SerializedName("SerialNumber")
                val serialNumber: String? = "",
                @SerializedName("UbootVersion")
                val ubootVersion: String? = ""
            )
        }
    }
}
