/*
 * Declares a Realm module covering the host, camera and output model classes. MyRealmConfiguration
 * passes it to modules(), which limits that Realm's schema to these three classes.
 */
package tw.com.quarotor.gveye.ezmode.db

import io.realm.annotations.RealmModule
import tw.com.quarotor.gveye.ezmode.db.realm.EzModeCameraRealm
import tw.com.quarotor.gveye.ezmode.db.realm.EzModeHostRealm
import tw.com.quarotor.gveye.ezmode.db.realm.EzModeOutputRealm

@RealmModule(classes = [

    EzModeHostRealm::class,
    EzModeCameraRealm::class,
    EzModeOutputRealm::class

])
class SimpleAutoSearchModules {

}
