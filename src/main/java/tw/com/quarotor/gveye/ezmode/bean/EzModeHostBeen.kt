/*
 * Serializable record of one host device, with field names mapped for Gson: its address, ports,
 * credentials, connection type, model, camera and output lists, and a last-update timestamp.
 */
package tw.com.quarotor.gveye.ezmode.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.gveye.legacymode.utils.Time
import tw.com.quarotor.module.utility.common.Constants

open class EzModeHostBeen(
    @SerializedName("hostId")
    var hostId: String,
    @SerializedName("deviceName")
    var deviceName: String = "",
    @SerializedName("ip")
    var ip: String,
    @SerializedName("type")
    var type: DbUtil.HostType,
    @SerializedName("webPort")
    var webPort: Int,
    @SerializedName("commandPort")
    var commandPort: Int,
    @SerializedName("account")
    var account: String,
    @SerializedName("password")
    var password: String,
    @SerializedName("connectType")
    var connectType: Constants.DEVICE_CONNECT_TYPE,
    qrCode: String?,
    @SerializedName("onvifDeviceUri")
    var onvifDeviceUri: String,
    @SerializedName("mac")
    var mac: String,
    @SerializedName("modelID")
    var modelID: String,
    @SerializedName("viewLogPort")
    var viewLogPort: Int,

    @SerializedName("cameraCount")
    var cameraCount: Int,
    @SerializedName("cameraIndexList")
    var cameraIndexList: List<Int>,

    @Transient
    var isRefresh: Boolean = false,

    @SerializedName("cameraList")
    var cameraList: List<EzModeCameraBeen> = listOf(),
    @SerializedName("outputList")
    var outputList: List<EzModeOutputBeen> = listOf()

) : Serializable {
    /**
     * qrCode is a plain constructor parameter, so its value lives in this backing field, which
     * carries the JSON name.
     */
    @SerializedName("qrCode")
    private var _qrCode: String? = qrCode
    /**
     * Never returns null: a null stored value reads as an empty string.
     */
    val qrCode: String
        get() = _qrCode ?: ""

    //for Time
    @SerializedName("lastUpdateTime")
    var lastUpdateTime = Time().getSystemTime()
}
