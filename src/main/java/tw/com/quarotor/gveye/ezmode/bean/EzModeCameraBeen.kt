/*
 * Serializable holder of one camera's easy-mode settings: pan, tilt and zoom strings for the quad,
 * 360 and 180 panorama and PTZ views, fisheye source circle geometry, mount type, view mode and
 * display index.
 */
package tw.com.quarotor.gveye.ezmode.bean

import java.io.Serializable

/**
 * Every field is mutable. is_enable_fisheye_dewrap defaults to null, but it comes before a
 * required parameter, so callers must name arguments to leave it out.
 */
class EzModeCameraBeen(
    var cameraIndex: Int,
    var quad_pan: String,
    var quad_tilt: String,
    var quad_zoom: String,
    //360d
    var panorama_360_pan: String,
    var panorama_360_tilt: String,
    var panorama_360_zoom: String,
    //180d
    var panorama_180_pan: String,
    //ptz
    var ptz_pan: String,
    var ptz_tilt: String,
    var ptz_zoom: String,
    //filter
    var source_filter_cirlceCenter_x: Float,
    var source_filter_cirlceCenter_y: Float,
    var source_filter_cirlceRadius: Float,
    //design mode
    var mount_type: Int,
    var view_mode: Int,

    var is_enable_fisheye_dewrap: Boolean? = null,
    //for display index
    var displayIndex: Int
) : Serializable {

}
