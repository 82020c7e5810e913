/*
 * Tests the edit screen of a saved host. edit() opens the Ez home with one given host, waits for
 * its row, reveals the row's swipe menu and taps Modify. save() overwrites the given fields and
 * taps the screen's save item. Edits to a by-address host and to a QR host are queried and saved
 * under the same host ID. Empty input, a wrong password or an over-long port leaves the saved host
 * as it was.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.modify

import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tw.com.quarotor.gveye.AppRun
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.ezmode.EzRun
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_TYPE

@RunWith(RobolectricTestRunner::class)
class EzModeModifyActivityTest {
    private val door = AppRun.device("Cam-Door")
    private val lobby = AppRun.device("NVR-Lobby")

    /** The edit screen of the one saved host, opened from its row's swipe menu on the Ez home. */
    private fun edit(saved: EzModeHostBeen): EzModeModifyActivity {
        val home = EzRun.home(saved)
        val list = home.findViewById<RecyclerView>(R.id.recycle_view)
        EzRun.await("host listed") { list.childCount == 1 }
        // The swipe menu opens without animation, so the Modify button is in place at once to be
        // clicked.
        list.getChildAt(0).findViewById<SwipeRevealLayout>(R.id.swipe_layout).open(false)
        list.getChildAt(0).findViewById<View>(R.id.btn_modify).performClick()
        // The Modify tap starts EzModeModifyActivity; the cast fails if a different screen came
        // next.
        return AppRun.next(5000) as EzModeModifyActivity
    }

    private fun save(screen: EzModeModifyActivity, fields: Map<Int, String>) {
        fields.forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
        shadowOf(screen).clickMenuItem(R.id.ez_mode_modify_add)
    }

    @Test
    fun aNewAddressAndCredentialsAreQueriedAndSaved() {
        // The host starts as the door camera, saved under the ID h with the name Door.
        val screen = edit(EzRun.host("h", "Door", door))
        // Only the ports and the password change, to NVR-Lobby's values; every other field keeps
        // the door camera's.
        save(screen, mapOf(
            R.id.et_ez_mode_modify_ip_port to "${lobby.getInt("command_port")}", R.id.et_ez_mode_modify_web_port to "${lobby.getInt("web_port")}",
            R.id.et_ez_mode_modify_device_info_user_passward to lobby.getString("password")
        ))
        EzRun.press(R.string.dialog_message_success_change_info, BUTTON_POSITIVE)
        assertTrue(screen.isFinishing)
        val host = EzRun.hosts().single()
        // The ID stays h, while the name becomes that of the queried device, NVR-Lobby, and the
        // new web port and password are kept.
        assertEquals(listOf("h", "NVR-Lobby", lobby.getInt("web_port"), "admin"), listOf(host.hostId, host.deviceName, host.webPort, host.password))
        // The four cameras of NVR-Lobby, 0 to 3, replace the door camera's list.
        assertEquals(listOf(0, 1, 2, 3), host.cameraIndexList)
    }

    @Test
    fun aQrHostKeepsItsUidAndIsQueriedThroughTheRelay() {
        // Built from the Relay-Cam data with the password old, then switched to the relay connect
        // type.
        val relayed = EzRun.host("q", "Shop", AppRun.device("Relay-Cam"), password = "old").apply {
            connectType = DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT
        }
        // A positional copy with an empty IP and GV12345678ABCDEF as qrCode, which makes the
        // screen treat it as a QR host.
        val qr = EzModeHostBeen(relayed.hostId, relayed.deviceName, "", relayed.type, relayed.webPort, relayed.commandPort, relayed.account,
            relayed.password, relayed.connectType, "GV12345678ABCDEF", "", "", "", 0, 1, listOf(0))
        val screen = edit(qr)
        // The UID shows in the second address field, while the IP field is hidden.
        assertEquals("GV12345678ABCDEF", screen.findViewById<TextView>(R.id.et_ez_mode_modify_ip_address2).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.et_ez_mode_modify_ip_address).visibility)
        save(screen, mapOf(R.id.et_ez_mode_modify_device_info_user_passward to "relay"))
        EzRun.press(R.string.dialog_message_success_change_info, BUTTON_POSITIVE)
        val host = EzRun.hosts().single()
        // The UID and the empty IP stay, the new password is kept, and the relay query gives back
        // the name Relay-Cam.
        assertEquals(listOf("GV12345678ABCDEF", "", "relay", "Relay-Cam"), listOf(host.qrCode, host.ip, host.password, host.deviceName))
    }

    @Test
    fun anEmptyFieldOrAWrongPasswordIsToldAndTheHostStaysAsItWas() {
        val screen = edit(EzRun.host("h", "Door", door))
        // An empty username is refused with the input-error dialog.
        save(screen, mapOf(R.id.et_ez_mode_modify_device_info_username to ""))
        EzRun.press(R.string.dialog_error_input, BUTTON_POSITIVE)
        // With the username restored, the password is now wrong, and the device refuses it.
        save(screen, mapOf(R.id.et_ez_mode_modify_device_info_username to "admin", R.id.et_ez_mode_modify_device_info_user_passward to "wrong"))
        EzRun.toast(R.string.dialog_error_password_msg)
        // The name and password are still the door camera's.
        assertEquals(listOf("Door", door.getString("password")), EzRun.hosts().single().let { listOf(it.deviceName, it.password) })
    }

    @Test
    fun aPortTooLongForANumberIsToldAsOutOfRange() {
        val screen = edit(EzRun.host("h", "Door", door))
        // 99999999999 is beyond Int's range.
        save(screen, mapOf(R.id.et_ez_mode_modify_web_port to "99999999999"))
        EzRun.press(R.string.dialog_error_port_input, BUTTON_POSITIVE)
        // The door camera's web port is unchanged.
        assertEquals(door.getInt("web_port"), EzRun.hosts().single().webPort)
    }
}
