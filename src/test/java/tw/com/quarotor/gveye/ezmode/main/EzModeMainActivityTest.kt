package tw.com.quarotor.gveye.ezmode.main

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.security.crypto.AndroidKeyStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch.EzModeAutoWifiSearchActivity
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.manual.EzModeManualAddDeviceActivity2
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.qrcode.EzModeQrCodeAddDeviceActivity2
import tw.com.quarotor.gveye.legacymode.activity.ConfigActivity
import tw.com.quarotor.gveye.legacymode.activity.startFromSplash

@RunWith(RobolectricTestRunner::class)
class EzModeMainActivityTest {

    @Test
    fun everyMenuEntryOpensItsScreen() {
        AndroidKeyStoreStandIn.install()
        val home = Robolectric.buildActivity(EzModeMainActivity::class.java, startFromSplash()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = home.findViewById<Toolbar>(R.id.toolbar).menu

        for ((itemId, screen) in listOf(
            R.id.simple_mode_add_camera_device_key to EzModeAutoWifiSearchActivity::class.java,
            R.id.simple_mode_manual_add_device_key to EzModeManualAddDeviceActivity2::class.java,
            R.id.simple_mode_qrcode_add_device_key to EzModeQrCodeAddDeviceActivity2::class.java,
            R.id.simple_mode_setting_key to ConfigActivity::class.java
        )) {
            menu.performIdentifierAction(itemId, 0)
            val next = shadowOf(home).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            Robolectric.buildActivity(screen as Class<out AppCompatActivity>, next).setup()
        }
    }
}
