package tw.com.quarotor.gveye.ezmode

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import tw.com.quarotor.gveye.AppRun
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.ezmode.main.EzModeMainActivity
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.module.utility.common.Constants

/** The Ez-mode screens as a user reaches them from the program's start, and what they show. */
object EzRun {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A first start: the splash, the supported-products dialog closed with OK, the Ez home listing these saved hosts. */
    fun home(vararg saved: EzModeHostBeen): EzModeMainActivity {
        AppRun.start()
        runBlocking { saved.forEach { MainApplication.getHostTableManage().insertOrUpdateHost(it) } }
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE, 5000)
        return AppRun.next(10000) as EzModeMainActivity
    }

    /** A host as the Ez list keeps it, for a simulated device of the data file. */
    fun host(id: String, name: String, device: JSONObject, password: String = device.getString("password")) = EzModeHostBeen(
        hostId = id, deviceName = name, ip = device.getString("ip"), type = DbUtil.HostType.CAMERA,
        webPort = device.getInt("web_port"), commandPort = device.getInt("command_port"), account = device.getString("username"),
        password = password, connectType = Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM, qrCode = "", onvifDeviceUri = "",
        mac = "", modelID = "", viewLogPort = 0, cameraCount = 1, cameraIndexList = listOf(0)
    )

    /** Waits until the condition holds. */
    fun await(what: String, ms: Long = 8000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError(what)
            AppRun.idle(50)
        }
    }

    /** Picks a menu item and opens the screen it starts. */
    fun <T : Activity> open(activity: Activity, menuItem: Int): T {
        shadowOf(activity).clickMenuItem(menuItem)
        @Suppress("UNCHECKED_CAST")
        return AppRun.next(5000) as T
    }

    /** Waits for the alert dialog with this message on screen. */
    fun dialog(message: Int, ms: Long = 8000): AlertDialog {
        val end = System.currentTimeMillis() + ms
        while (true) {
            val d = ShadowAlertDialog.getLatestAlertDialog()
            if (d != null && d.isShowing && shadowOf(d).message == app.getString(message)) return d
            if (System.currentTimeMillis() > end) throw AssertionError("no dialog \"${app.getString(message)}\"")
            AppRun.idle(50)
        }
    }

    /** Waits for the alert dialog with this message and presses one of its buttons. */
    fun press(message: Int, which: Int) {
        dialog(message).getButton(which).performClick()
        AppRun.idle(0)
    }

    /** Waits for a toast with this text. */
    fun toast(text: Int) = await("no toast \"${app.getString(text)}\"") { ShadowToast.showedToast(app.getString(text)) }

    /** Waits for the next screen the program starts and gives its intent, without opening it. */
    fun started(ms: Long = 8000): Intent {
        val end = System.currentTimeMillis() + ms
        while (true) {
            shadowOf(app).nextStartedActivity?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("no screen started")
            AppRun.idle(50)
        }
    }

    fun hosts(): List<EzModeHostBeen> = runBlocking { MainApplication.getHostTableManage().getAllHost() }
}
