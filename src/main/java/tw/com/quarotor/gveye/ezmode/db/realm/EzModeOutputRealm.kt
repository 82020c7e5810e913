/*
 * Defines an output record stored in Realm and keyed by outputId. It has a back-link to the hosts
 * whose outputList holds it, and a string status that converts to OutputTableTaskStatus in the
 * same way as the host record.
 */
package tw.com.quarotor.gveye.ezmode.db.realm

import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class EzModeOutputRealm(
        @PrimaryKey var outputId: String? = null
        , var displayname: String? = null
        , var outputIndex: Int? = null
        , var moduleIndex: Int? = null) : RealmObject() {
    // Hosts whose outputList contains this output
    @LinkingObjects("outputList")
    val hostResult: RealmResults<EzModeHostRealm>? = null

    // Stored as the name of an OutputTableTaskStatus constant
    @Required
    var status: String = OutputTableTaskStatus.Open.name

    fun getStatusEnum(): OutputTableTaskStatus {
        return try {
            OutputTableTaskStatus.valueOf(status)
        } catch (e: IllegalArgumentException) {
            // A stored name that matches no constant reads as Open rather than throwing.
            OutputTableTaskStatus.Open
        }
    }

    /**
     * Stores the name, for example InProgress rather than "In Progress".
     */
    fun setStatusEnum(value: OutputTableTaskStatus) {
        this.status = value.name
    }
}
