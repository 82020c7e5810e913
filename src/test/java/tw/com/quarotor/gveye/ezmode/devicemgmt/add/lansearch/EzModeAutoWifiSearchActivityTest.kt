/*
 * Drives the LAN search screen end to end: it opens from the Ez home's menu, waits for the
 * discovered devices, filters them by keyword and logs in through the card's dialog. It then
 * checks the saved host and the live grid that opens. rows() reads only the RecyclerView's
 * attached children, so the name checks see what is laid out. logIn() is shared by both tests and
 * returns the search activity once the dialog's positive button has been handled.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch

import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import tw.com.quarotor.gveye.AppRun
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.ezmode.EzRun
import tw.com.quarotor.gveye.ezmode.liveview.MultiView2Activity
import tw.com.quarotor.module.liveview2.MultiCameraRecyclerViewAdapter
import tw.com.quarotor.module.utility.common.GeoDeviceManagement

@RunWith(RobolectricTestRunner::class)
class EzModeAutoWifiSearchActivityTest {
    /**
     * Devices found in one test stay in GeoDeviceManagement's list, so each test clears it
     * afterwards and the next one starts with none.
     */
    @After
    fun clear() = GeoDeviceManagement.clearDeviceList()

    private fun rows(search: EzModeAutoWifiSearchActivity): List<View> {
        val list = search.findViewById<RecyclerView>(R.id.auto_search_recycle_view)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun name(row: View) = row.findViewById<TextView>(R.id.tv_auto_search_device_name).text.toString()

    /**
     * The comparison ignores order, since shown and expected names are both sorted. If the wait
     * fails, the message lists what was expected and what was shown.
     */
    private fun awaitList(search: EzModeAutoWifiSearchActivity, vararg names: String) =
        EzRun.await("found ${names.toList()}, shown ${rows(search).map(::name)}") { rows(search).map(::name).sorted() == names.sorted() }

    /** The LAN search from the home's menu, narrowed to the door camera, which the user logs in to. */
    private fun logIn(password: String): EzModeAutoWifiSearchActivity {
        val search = EzRun.open<EzModeAutoWifiSearchActivity>(EzRun.home(), R.id.simple_mode_add_camera_device_key)
        // every LAN device of the data file but the access controller, a model the app leaves out
        val found = listOf("NVR-Lobby", "Cam-Door", "Onvif-Cam", "RS-DVR", "UNV-Cam")
        // Both the adapter's count and the view model's hostnames are checked, so the list is
        // complete before the filter is typed.
        EzRun.await("found $found") { search.autoWifiSearchAdapter.itemCount == 5 && search.viewModel.upnpSearchResultList.map { it.hostname }.sorted() == found.sorted() }
        // An upper-case keyword against the name Cam-Door, so the filter has to match regardless
        // of case.
        search.findViewById<EditText>(R.id.et_simple_mode_keyword_search).setText("DOOR")
        awaitList(search, "Cam-Door")
        // single() fails if the filter left anything but the one row.
        rows(search).single().findViewById<View>(R.id.cv_auto_search_card_view).performClick()
        // The card click opens the login dialog, taken here as the latest alert dialog.
        val login = ShadowAlertDialog.getLatestAlertDialog()
        login.findViewById<EditText>(R.id.et_username).setText("admin")
        login.findViewById<EditText>(R.id.et_password).setText(password)
        login.getButton(BUTTON_POSITIVE).performClick()
        // Lets the login query and its results run before the caller inspects them.
        AppRun.idle(0)
        return search
    }

    @Test
    fun aDeviceFoundOnTheLanIsLoggedInToAndSavedAndItsLiveViewStarts() {
        // The device's own password from the data file, so the login is accepted.
        val password = AppRun.device("Cam-Door").getString("password")
        val search = logIn(password)
        val live = EzRun.started()
        assertEquals(MultiView2Activity::class.java.name, live.component!!.className)
        val host = EzRun.hosts().single()
        // The live view learns which host to show through the ezModeHostBeenHostID extra, which
        // must be the saved host's ID.
        assertEquals(host.hostId, live.getStringExtra("ezModeHostBeenHostID"))
        assertEquals(listOf("Cam-Door", "127.0.0.1", "admin", password), listOf(host.deviceName, host.ip, host.account, host.password))
        assertEquals(listOf(0), host.cameraIndexList)
        assertTrue(search.isFinishing)
        // the saved host logs in: its grid's camera goes live
        val grid = (AppRun.open(live) as MultiView2Activity).supportFragmentManager.findFragmentById(R.id.vg_main_fragment_container)!!
            .requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // The camera counts as live once the first cell's OneLiveViewV2 reports that it is drawing
        // live video.
        EzRun.await("camera live") {
            (grid.findViewHolderForAdapterPosition(0) as MultiCameraRecyclerViewAdapter.CustomViewHolder?)?.oneLiveView?.isDrawingLiveView == true
        }
    }

    @Test
    fun aWrongPasswordIsToldAndNothingIsSaved() {
        // The device rejects the password; the toast and the empty host list below show that
        // nothing was saved.
        logIn("wrong")
        EzRun.toast(R.string.dialog_error_password_msg)
        assertTrue(EzRun.hosts().isEmpty())
    }
}
