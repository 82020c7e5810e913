/*
 * Tests adding a device by address. Each test opens the manual form from the Ez home's menu, fills
 * its five fields through send() and taps the Add menu item. A valid address and credentials lead
 * to a success dialog, a saved host and the live view. Bad input is answered by a dialog or toast
 * and leaves the host list empty. The NVR-Lobby entry of the device data supplies the ports.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.manual

import android.content.DialogInterface
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tw.com.quarotor.gveye.AppRun
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.ezmode.EzRun
import tw.com.quarotor.gveye.ezmode.liveview.MultiView2Activity
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_TYPE

@RunWith(RobolectricTestRunner::class)
class EzModeManualAddDeviceActivity2Test {
    private val lobby = AppRun.device("NVR-Lobby")

    private fun form() = EzRun.open<EzModeManualAddDeviceActivity2>(EzRun.home(), R.id.simple_mode_manual_add_device_key)

    /** Fills in the by-IP form and sends it with its Add item. */
    private fun send(form: EzModeManualAddDeviceActivity2, ip: String, port: String, webPort: String, user: String, password: String) {
        mapOf(
            R.id.et_ez_mode_manual_ip_address to ip, R.id.et_ez_mode_manual_ip_port to port,
            R.id.et_ez_mode_manual_web_port to webPort, R.id.et_ez_mode_manual_device_info_username to user,
            R.id.et_ez_mode_manual_device_info_user_passward to password
        ).forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        // The Add item is clicked through the activity's shadow, as a menu tap would.
        shadowOf(form).clickMenuItem(R.id.ez_mode_manual_add)
    }

    @Test
    fun theDeviceFoundByIpIsSavedWithItsCamerasAndItsLiveViewOpens() {
        val form = form()
        send(form, "127.0.0.1", "${lobby.getInt("command_port")}", "${lobby.getInt("web_port")}", "admin", "admin")
        // The success dialog must be confirmed before the live view starts.
        EzRun.press(R.string.dialog_import_camera_info_from_upnpsearch_success, DialogInterface.BUTTON_POSITIVE)

        val live = EzRun.started()
        assertEquals(MultiView2Activity::class.java.name, live.component!!.className)
        val host = EzRun.hosts().single()
        assertEquals(host.hostId, live.getStringExtra("ezModeHostBeenHostID"))
        assertEquals(listOf("NVR-Lobby", "127.0.0.1"), listOf(host.deviceName, host.ip))
        // The four cameras queried from the device are saved as indices 0 to 3.
        assertEquals(listOf(0, 1, 2, 3), host.cameraIndexList)
        assertEquals(DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM, host.connectType)
        assertTrue(form.isFinishing)
    }

    @Test
    fun aWrongPasswordIsToldAndNothingIsSaved() {
        send(form(), "127.0.0.1", "${lobby.getInt("command_port")}", "${lobby.getInt("web_port")}", "admin", "wrong")
        EzRun.toast(R.string.dialog_error_password_msg)
        assertTrue(EzRun.hosts().isEmpty())
    }

    @Test
    fun anEmptyFieldOrAPortOutOfRangeIsToldBeforeAnyQuery() {
        val form = form()
        // The web port is left empty, which is refused as missing input.
        send(form, "127.0.0.1", "10001", "", "admin", "admin")
        EzRun.press(R.string.dialog_error_input, DialogInterface.BUTTON_POSITIVE)
        // 65536 is one past the highest TCP port, 65535.
        send(form, "127.0.0.1", "65536", "80", "admin", "admin")
        // Both dialogs are confirmed on the same form, and the host list is checked afterwards, so
        // neither input led to a saved host.
        EzRun.press(R.string.dialog_error_port_input, DialogInterface.BUTTON_POSITIVE)
        assertTrue(EzRun.hosts().isEmpty())
    }

    @Test
    fun aPortTooLongForANumberIsToldAsOutOfRange() {
        // 99999999999 is larger than Int's maximum, 2147483647, so the form must report it as out
        // of range rather than fail to parse it.
        send(form(), "127.0.0.1", "99999999999", "80", "admin", "admin")
        EzRun.press(R.string.dialog_error_port_input, DialogInterface.BUTTON_POSITIVE)
        assertTrue(EzRun.hosts().isEmpty())
    }
}
