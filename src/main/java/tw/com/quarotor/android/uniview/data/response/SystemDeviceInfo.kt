/*
 * Gson model classes for a device-info JSON reply, nested to match its keys: an outer object wraps
 * a Response carrying status codes, a message, a URL and a Data payload of device identity fields,
 * which itself nests a build date. Each JSON key is bound to its property by @SerializedName, so
 * renaming a property does not change the key it reads.
 */
package tw.com.quarotor.android.uniview.data.response

import com.google.gson.annotations.SerializedName

data class SystemDeviceInfo(
    @SerializedName("Response")
    val response: Response
) {
    /**
     * All properties lack defaults, so each one is a required constructor argument when built in
     * code.
     */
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
         * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson
         * can use; absent keys then keep these defaults, while an explicit JSON null sets null.
         */
        data class Data(
            @SerializedName("BuildDate")
            val buildDate: BuildDate? = BuildDate(),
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
        ) {
            /**
             * Hour and Minute are typed as strings while Day, Month and Year are integers.
             */
            data class BuildDate(
                @SerializedName("Day")
                val day: Int? = 0,
                @SerializedName("Hour")
                val hour: String? = "",
                @SerializedName("Minute")
                val minute: String? = "",
                @SerializedName("Month")
                val month: Int? = 0,
                @SerializedName("Year")
                val year: Int? = 0
            )
        }
    }
}
