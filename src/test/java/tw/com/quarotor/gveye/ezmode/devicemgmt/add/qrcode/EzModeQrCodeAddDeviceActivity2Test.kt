/*
 * Tests adding a device from a scanned QR code. scanned() opens the QR screen from the home's
 * menu, checks which scanner activity it starts, and hands back a result with the code in
 * Intents.Scan.RESULT. add() then fills in the web port and credentials and taps Add. The first
 * test runs four codes of different relay kinds through the same home, picks out each new host by
 * an ID not seen before, and finally opens the live grid of the last one. The second test checks
 * that an empty password and a wrong one are both refused without saving.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.qrcode

import android.app.Activity
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.CaptureActivity
import org.junit.After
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
import tw.com.quarotor.gveye.ezmode.main.EzModeMainActivity
import tw.com.quarotor.module.liveview2.MultiCameraRecyclerViewAdapter
import tw.com.quarotor.module.liveview2.MultiView2Fragment
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_TYPE
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

@RunWith(RobolectricTestRunner::class)
class EzModeQrCodeAddDeviceActivity2Test {
    @After
    fun clear() = GeoDeviceManagement.clearDeviceList()

    /** The QR screen opened from the home's menu; its scanner starts and returns this code. */
    private fun scanned(home: EzModeMainActivity, code: String): EzModeQrCodeAddDeviceActivity2 {
        val screen = EzRun.open<EzModeQrCodeAddDeviceActivity2>(home, R.id.simple_mode_qrcode_add_device_key)
        val scanner = EzRun.started()
        assertEquals(CaptureActivity::class.java.name, scanner.component!!.className)
        // The code comes back as the scanner's RESULT_OK result, as the capture screen returns it.
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
        return screen
    }

    /**
     * The web port defaults to 80 when a caller gives none.
     */
    private fun add(screen: EzModeQrCodeAddDeviceActivity2, user: String, password: String, webPort: String = "80") {
        screen.findViewById<EditText>(R.id.et_ez_mode_qrcode_web_port).setText(webPort)
        screen.findViewById<EditText>(R.id.et_ez_mode_qrcode_device_info_username).setText(user)
        screen.findViewById<EditText>(R.id.et_ez_mode_qrcode_device_info_user_passward).setText(password)
        shadowOf(screen).clickMenuItem(R.id.ez_mode_qrcode_add)
    }

    @Test
    fun eachKindOfRelayCodeIsQueriedThroughTheRelayAndSavedAndItsLiveViewStarts() {
        val home = EzRun.home()
        var live = Intent()
        // Each row destructures into code, UID, password, connect type and web port. The rows mix
        // strings with an enum, so the string values are cast below.
        for ((code, uid, password, type, webPort) in listOf(
            listOf("gvrelay://GV12345678ABCDEF", "GV12345678ABCDEF", "relay", DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT, "80"),
            listOf("gv-relay2://GV12345678ABCDEF", "GV12345678ABCDEF", "relay", DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT, "80"),
            listOf("RSP2P0000008", "RSP2P0000008", "p2p", DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_RAYSHARP_P2P_TUTK, "80"),
            // a Uniview device: its LAPI answers come through the relay's web forwarding
            listOf("gvrelayonvif://UNV0000000000007", "UNV0000000000007", "unvrelay", DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_UNIVIEW_USE_GVRELAY, AppRun.device("UNV-Relay").getString("web_port"))
        )) {
            // Hosts from earlier rows stay saved, so the new host is told apart by an ID missing
            // from this snapshot.
            val before = EzRun.hosts().map { it.hostId }
            // The same home is used each time, so saved hosts accumulate.
            val screen = scanned(home, code as String)
            assertEquals(uid, screen.findViewById<TextView>(R.id.tv_ez_mode_qrcode).text.toString())
            add(screen, "admin", password as String, webPort as String)
            // Confirming the success dialog starts the live view.
            EzRun.press(R.string.dialog_import_camera_info_from_upnpsearch_success, BUTTON_POSITIVE)

            // Declared outside the loop, so when the loop ends it holds the live-view intent of
            // the Uniview row.
            live = EzRun.started()
            assertEquals(MultiView2Activity::class.java.name, live.component!!.className)
            val host = EzRun.hosts().single { it.hostId !in before }
            assertEquals(host.hostId, live.getStringExtra("ezModeHostBeenHostID"))
            // A relay host is saved with its UID as qrCode and an empty IP, and with the connect
            // type that fits the kind of code.
            assertEquals(listOf(uid, "", type), listOf(host.qrCode, host.ip, host.connectType))
            assertTrue(host.cameraIndexList.isNotEmpty())
        }
        // the Uniview one's grid: its cell connects through the relay's forwarding and goes live
        val grid = (AppRun.open(live) as MultiView2Activity).supportFragmentManager.findFragmentById(R.id.vg_main_fragment_container) as MultiView2Fragment
        // The cell at position 0 going live shows that the camera was reached through the relay's
        // forwarding.
        EzRun.await("relay Uniview cell live") {
            (grid.requireView().findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(0)
                as MultiCameraRecyclerViewAdapter.CustomViewHolder?)?.oneLiveView?.isDrawingLiveView == true
        }
    }

    @Test
    fun anEmptyFieldOrAWrongPasswordIsToldAndNothingIsSaved() {
        val screen = scanned(EzRun.home(), "gvrelay://GV12345678ABCDEF")
        // An empty password is refused with the input-error dialog.
        add(screen, "admin", "")
        EzRun.press(R.string.dialog_error_input, BUTTON_POSITIVE)
        // The same screen is reused with a wrong password, which the device rejects.
        add(screen, "admin", "wrong")
        EzRun.toast(R.string.dialog_error_password_msg)
        assertTrue(EzRun.hosts().isEmpty())
    }
}
