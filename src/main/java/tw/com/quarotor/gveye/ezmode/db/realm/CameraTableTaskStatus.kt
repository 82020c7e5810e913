/*
 * Camera task states, each with a display label. EzModeCameraRealm stores the constant name, not
 * the label.
 */
package tw.com.quarotor.gveye.ezmode.db.realm

enum class CameraTableTaskStatus(val displayName: String) {

    Open("Open"),
    InProgress("In Progress"),
    Complete("Complete")

}
