/*
 * Realm model holding one camera's saved view settings plus a task status. The settings are pan,
 * tilt and zoom strings for each view layout, fisheye circle geometry, and mount and view mode.
 * init copies the constructor arguments into the mutable properties. Every argument defaults to
 * null, so the object can be built with no arguments. Status is persisted as a String and read and
 * written as an enum through statusEnum.
 */
package tw.com.quarotor.gveye.ezmode.db.realm

import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.Required

open class EzModeCameraRealm(
    cameraIndex: Int? = null,
    quad_pan: String? = null,
    quad_tilt: String? = null,
    quad_zoom: String? = null,

    panorama_360_pan: String? = null,
    panorama_360_tilt: String? = null,
    panorama_360_zoom: String? = null,

    panorama_180_pan: String? = null,

    ptz_pan: String? = null,
    ptz_tilt: String? = null,
    ptz_zoom: String? = null,

    source_filter_cirlceCenter_x: Float? = null,
    source_filter_cirlceCenter_y: Float? = null,
    source_filter_cirlceRadius: Float? = null,

    //View mode
    mount_type: Int? = null,
    view_mode: Int? = null,
    is_enable_fisheye_dewrap: Boolean? = null,

    displayIndex: Int? = null,

): RealmObject(){
    @Required var status: String
    /* Parent hosts that reference this camera in their cameraList */
    @LinkingObjects("cameraList") val hostResult: RealmResults<EzModeHostRealm>? = null

    /**
     * These properties mirror the constructor parameters of the same name. Realm persists the
     * properties, while the parameters only seed them in init.
     */
    var cameraIndex: Int? = null
    var quad_pan: String? = null
    var quad_tilt: String? = null
    var quad_zoom: String? = null
    var panorama_360_pan: String? = null
    var panorama_360_tilt: String? = null
    var panorama_360_zoom: String? = null
    var panorama_180_pan: String? = null
    var ptz_pan: String? = null
    var ptz_tilt: String? = null
    var ptz_zoom: String? = null

    var source_filter_cirlceCenter_x: Float? = null
    var source_filter_cirlceCenter_y: Float? = null
    var source_filter_cirlceRadius: Float? = null

    var mount_type: Int? = null
    var view_mode: Int? = null
    var is_enable_fisheye_dewrap: Boolean? = null

    var displayIndex: Int? = null

    init {
        this.cameraIndex = cameraIndex
        this.quad_pan = quad_pan
        this.quad_tilt = quad_tilt
        this.quad_zoom = quad_zoom
        this.panorama_360_pan = panorama_360_pan
        this.panorama_360_tilt = panorama_360_tilt
        this.panorama_360_zoom = panorama_360_zoom
        this.panorama_180_pan = panorama_180_pan
        this.ptz_pan = ptz_pan
        this.ptz_tilt = ptz_tilt
        this.ptz_zoom = ptz_zoom

        this.source_filter_cirlceCenter_x = source_filter_cirlceCenter_x
        this.source_filter_cirlceCenter_y = source_filter_cirlceCenter_y
        this.source_filter_cirlceRadius = source_filter_cirlceRadius

        this.mount_type = mount_type
        this.view_mode = view_mode
        this.is_enable_fisheye_dewrap = is_enable_fisheye_dewrap

        this.displayIndex = displayIndex

        this.status = CameraTableTaskStatus.Open.name
    }

    var statusEnum: CameraTableTaskStatus
        get(){
            return try{
                // valueOf matches the constant name, for example "InProgress", and not the label
                // "In Progress". Any other stored string falls back to Open.
                CameraTableTaskStatus.valueOf(status)
            }catch (e: java.lang.IllegalArgumentException){
                CameraTableTaskStatus.Open
            }
        }
        set(value) {
            // Stores the constant name rather than displayName, so the getter's valueOf can parse
            // it back.
            status = value.name
        }


}
