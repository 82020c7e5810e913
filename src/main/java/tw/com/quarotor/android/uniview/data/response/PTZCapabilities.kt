package tw.com.quarotor.android.uniview.data.response

import com.google.gson.annotations.SerializedName

data class PTZCapabilities(
    @SerializedName("Response")
    val response: Response
){
    /**
     * Envelope carrying the capability payload together with the numeric and text status fields
     * returned alongside it.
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
    ){
        /**
         * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can call;
         * keys absent from the JSON keep 0, empty lists or a fresh Guard, while an explicit JSON
         * null still yields null, hence the nullable types.
         */
        data class Data(
            @SerializedName("CustomProtocolNum")
            val customProtocolNum: Int? = 0,
            @SerializedName("Guard")
            val guard: Guard? = Guard(),
            @SerializedName("IsSupportPTZ")
            val isSupportPTZ: Int? = 0,
            @SerializedName("IsSupportRecordPatrol")
            val isSupportRecordPatrol: Int? = 0,
            @SerializedName("PTZControlProtocolList")
            val pTZControlProtocolList: List<Int>? = listOf(),
            @SerializedName("PTZCustomProtocolList")
            val pTZCustomProtocolList: List<PTZCustomProtocol>? = listOf(),
            @SerializedName("ptzCruiseNum")
            val ptzCruiseNum: Int? = 0,
            @SerializedName("SupportPatrolSpeed")
            val supportPatrolSpeed: Int? = 0
        ){
            /**
             * Uses the same default scheme as Data; MinTime and MaxTime are stored as received,
             * with no check that one bounds the other.
             */
            data class Guard(
                @SerializedName("IsSupportGuard")
                val isSupportGuard: Int? = 0,
                @SerializedName("MaxTime")
                val maxTime: Int? = 0,
                @SerializedName("MinTime")
                val minTime: Int? = 0,
                @SerializedName("ModeList")
                val modeList: List<Int>? = listOf(),
                @SerializedName("Num")
                val num: Int? = 0
            )

            /**
             * One entry of PTZCustomProtocolList; a missing name falls back to an empty string and
             * a missing ID to 0.
             */
            data class PTZCustomProtocol(
                @SerializedName("ProtocolID")
                val protocolID: Int? = 0,
                @SerializedName("ProtocolName")
                val protocolName: String? = ""
            )
        }
    }
}
