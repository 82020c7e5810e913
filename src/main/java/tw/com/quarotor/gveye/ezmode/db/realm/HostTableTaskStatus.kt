/*
 * Host task states, where displayName holds a readable label such as "In Progress".
 */
package tw.com.quarotor.gveye.ezmode.db.realm

enum class HostTableTaskStatus(val displayName: String) {
    Open("Open"),
    InProgress("In Progress"),
    Complete("Complete");


}
