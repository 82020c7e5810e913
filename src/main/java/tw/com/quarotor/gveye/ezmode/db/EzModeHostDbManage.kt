/*
 * Reads and writes EzModeHostRealm rows in Realm, converting between them and EzModeHostBeen
 * objects. Each method opens its own Realm instance from configuration and does all its work
 * inside one executeTransaction. It closes the instance before returning, so callers only ever
 * receive plain beans built by ConverterRealmToDataUtils. Suspend methods run this on
 * Dispatchers.IO, while the non-suspend methods block whatever thread calls them. Writes are keyed
 * by hostId: insert-or-update reuses an existing row or creates one with that primary key, and
 * import always creates a new key. createEzModeHostData only builds a bean from a HostBean without
 * storing it.
 */
package tw.com.quarotor.gveye.ezmode.db

import io.realm.RealmList
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.ezmode.db.realm.EzModeHostRealm
import tw.com.quarotor.gveye.ezmode.db.utils.ConverterRealmToDataUtils
import tw.com.quarotor.gveye.legacymode.bean.HostBean
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

class EzModeHostDbManage(val configuration: MyRealmConfiguration) {

    private val TAG = javaClass.simpleName

    /**
     * Returns every stored host as a detached bean; an empty table yields an empty list, not null.
     */
    suspend fun getAllHost(): ArrayList<EzModeHostBeen> {

        val hostList = ArrayList<EzModeHostBeen>()

        withContext(Dispatchers.IO) {

            // The instance is opened inside the IO block and used only there, because a Realm
            // instance is confined to the thread that opened it.
            val realm = configuration.realmInstance
            realm.executeTransaction {

                val hostRealmList = it.where(EzModeHostRealm::class.java).findAll()
                for (hostRealm in hostRealmList) {
                    // Conversion happens inside the transaction because managed objects can no
                    // longer be read once the realm is closed.
                    val hostBeen = ConverterRealmToDataUtils.hostRealmToBean(hostRealm)
                    hostList.add(hostBeen)
                }
            }
            realm.close()

        }

        return hostList
    }

    /**
     * Same query as getAllHost, but it blocks on the caller's thread, for callers that cannot
     * invoke a suspend function.
     */
    fun getAllHostForJava(): ArrayList<EzModeHostBeen> {
        val hostList = ArrayList<EzModeHostBeen>()
        val realm = configuration.realmInstance
        realm.executeTransaction {
            val hostRealmList = it.where(EzModeHostRealm::class.java).findAll()
            for (hostRealm in hostRealmList) {
                val hostBeen = ConverterRealmToDataUtils.hostRealmToBean(hostRealm)
                hostList.add(hostBeen)
            }
        }
        realm.close()
        return hostList
    }

    /**
     * Returns null when no host matches; the finally block closes the realm even if the query or
     * the conversion throws.
     */
    suspend fun getHostById(hostId: String): EzModeHostBeen? {

        var data: EzModeHostBeen? = null
        withContext(Dispatchers.IO) {
            val realm = configuration.realmInstance
            try {
                realm.executeTransaction {
                    // If no row has this id, findFirst returns null and data stays null.
                    val realmData = it.where(EzModeHostRealm::class.java).equalTo("hostId", hostId).findFirst()
                    data = realmData?.let { found -> ConverterRealmToDataUtils.hostRealmToBean(found) }
                }
            } finally {
                realm.close()
            }
        }

        return data
    }

    /**
     * Upsert keyed by hostId: every field of the stored row is overwritten from data, so only the
     * key survives from an old row.
     */
    suspend fun insertOrUpdateHost(data: EzModeHostBeen) {

        withContext(Dispatchers.IO) {

            val realm = configuration.realmInstance
            realm.executeTransaction {

                val isExist =
                    it.where(EzModeHostRealm::class.java).equalTo("hostId", data.hostId).findFirst()

                // createObject is reached only when no row exists, because Realm throws when
                // creating an object with a primary key that is already in use.
                val hostRealm = isExist ?: it.createObject(EzModeHostRealm::class.java, data.hostId)

                hostRealm.apply {
                    this.deviceName = data.deviceName
                    this.ip = data.ip
                    this.type = data.type.value
                    this.webPort = data.webPort
                    this.commandPort = data.commandPort
                    this.account = data.account
                    this.password = data.password
                    this.connectType = data.connectType.value()
                    this.qrCode = data.qrCode
                    this.onvifDeviceUri = data.onvifDeviceUri
                    this.mac = data.mac
                    this.modelID = data.modelID
                    this.viewLogPort = data.viewLogPort
                    this.cameraCont = data.cameraCount
                    this.lastUpdateTime = data.lastUpdateTime
                    // A new RealmList replaces the stored one, so camera indices are not merged:
                    // stored [0, 1] and data [2] leaves [2].
                    this.cameraIndexList = RealmList<Int>().apply { this.addAll(data.cameraIndexList) }
                }

                it.copyToRealmOrUpdate(hostRealm)
            }
            realm.close()
        }

    }

    /**
     * Deletes every row whose hostId matches; with no match the table is unchanged.
     */
    suspend fun deleteHostBeenData(data: EzModeHostBeen) {

        withContext(Dispatchers.IO) {

            val realm = configuration.realmInstance
            realm.executeTransaction {

                it.where(EzModeHostRealm::class.java).equalTo("hostId", data.hostId).findAll().deleteAllFromRealm()
            }
            realm.close()
        }

    }

    /**
     * Blocking counterpart of insertOrUpdateHost with the same field mapping, run on the calling
     * thread.
     */
    fun insertOrUpdateHostToSync(data: EzModeHostBeen) {

        val realm = configuration.realmInstance
        realm.executeTransaction {

            val isExist =
                it.where(EzModeHostRealm::class.java).equalTo("hostId", data.hostId).findFirst()

            val hostRealm = isExist ?: it.createObject(EzModeHostRealm::class.java, data.hostId)

            hostRealm.apply {
                this.deviceName = data.deviceName
                this.ip = data.ip
                this.type = data.type.value
                this.webPort = data.webPort
                this.commandPort = data.commandPort
                this.account = data.account
                this.password = data.password
                this.connectType = data.connectType.value()
                this.qrCode = data.qrCode
                this.onvifDeviceUri = data.onvifDeviceUri
                this.mac = data.mac
                this.modelID = data.modelID
                this.viewLogPort = data.viewLogPort
                this.cameraCont = data.cameraCount
                this.lastUpdateTime = data.lastUpdateTime
                this.cameraIndexList = RealmList<Int>().apply { this.addAll(data.cameraIndexList) }
            }

            it.copyToRealmOrUpdate(hostRealm)
        }
        realm.close()
    }

    /**
     * Stores data as a new row whatever its hostId is, so importing the same bean twice yields two
     * hosts.
     */
    fun importHostData(data: EzModeHostBeen) {

        val realm = configuration.realmInstance
        realm.executeTransaction {

            // Imported hosts always get a fresh id
            val hostRealm =
                it.createObject(EzModeHostRealm::class.java, UUID.randomUUID().toString())

            hostRealm.apply {
                this.deviceName = data.deviceName
                this.ip = data.ip
                this.type = data.type.value
                this.webPort = data.webPort
                this.commandPort = data.commandPort
                this.account = data.account
                this.password = data.password
                this.connectType = data.connectType.value()
                this.qrCode = data.qrCode
                this.onvifDeviceUri = data.onvifDeviceUri
                this.mac = data.mac
                this.modelID = data.modelID
                this.viewLogPort = data.viewLogPort
                this.cameraCont = data.cameraCount
                this.lastUpdateTime = data.lastUpdateTime
                this.cameraIndexList = RealmList<Int>().apply { this.addAll(data.cameraIndexList) }
            }

            it.copyToRealmOrUpdate(hostRealm)
        }
        realm.close()
    }

    /**
     * Deletes every EzModeHostRealm row in one transaction, leaving the table empty.
     */
    fun clearCameraAllData() {
        val realm = configuration.realmInstance
        realm.executeTransaction {
            it.where(EzModeHostRealm::class.java).findAll().deleteAllFromRealm()
        }
        realm.close()
    }


    /**
     * Builds an unsaved bean whose type is state; each call draws a new UUID, so two calls with
     * the same HostBean give two distinct hostIds. viewLogPort and cameraCount start at zero, and
     * the camera list starts empty.
     */
    fun createEzModeHostData(
        state: DbUtil.HostType,
        data: HostBean
    ): EzModeHostBeen {
        return EzModeHostBeen(
            hostId = UUID.randomUUID().toString(),
            deviceName = data.strHostName,
            ip = data.ip,
            type = state,
            webPort = data.webPort,
            commandPort = data.commandPort,
            account = data.username,
            password = data.password,
            connectType = data.connectType,
            qrCode = data.uid,
            onvifDeviceUri = (data.deviceInfoBeanList[0] as MyDeviceInfoBean).onvifDeviceUri,
            mac = data.mac,
            modelID = data.modelID,
            viewLogPort = 0,
            cameraCount = 0,
            cameraIndexList = ArrayList()
        )
    }


}
