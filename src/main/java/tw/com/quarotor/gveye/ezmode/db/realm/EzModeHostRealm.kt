/*
 * Defines a host record stored in Realm and keyed by hostId, holding connection settings, its
 * camera and output lists, and a task status. The status is kept as a plain string holding an enum
 * constant name, and getStatusEnum and setStatusEnum convert between that string and
 * HostTableTaskStatus.
 */
package tw.com.quarotor.gveye.ezmode.db.realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class EzModeHostRealm(
        @PrimaryKey var hostId: String = "",
        var deviceName: String = "",
        var ip: String = "",
        var type: Int? = null,
        var webPort: Int? = null,
        var commandPort: Int? = null,
        var account: String? = null,
        var password: String? = null,
        var connectType: Int? = null,
        var qrCode: String? = null,
        var onvifDeviceUri: String? = null,
        var mac: String? = null,
        var modelID: String? = null,
        var viewLogPort: Int? = null,
        var cameraCont: Int? = null,
        var cameraList: RealmList<EzModeCameraRealm> = RealmList(),
        var outputList: RealmList<EzModeOutputRealm> = RealmList(),
        var lastUpdateTime: Long = 0,
        var cameraIndexList: RealmList<Int> = RealmList()
) : RealmObject() {
    // Stored as the name of a HostTableTaskStatus constant
    @Required
    var status: String = HostTableTaskStatus.Open.name

    fun getStatusEnum(): HostTableTaskStatus {
        return try {
            HostTableTaskStatus.valueOf(status)
        } catch (e: IllegalArgumentException) {
            // Any stored name that matches no constant, such as "Done" or "open", reads as Open
            // instead of throwing.
            HostTableTaskStatus.Open
        }
    }

    /**
     * Writes the constant's name, not its displayName, so that valueOf can read it back.
     */
    fun setStatusEnum(value: HostTableTaskStatus) {
        this.status = value.name
    }


}
