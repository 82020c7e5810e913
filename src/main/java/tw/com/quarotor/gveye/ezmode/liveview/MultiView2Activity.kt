package tw.com.quarotor.gveye.ezmode.liveview

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil
import tw.com.quarotor.module.liveview2.MultiView2Fragment

/**
 * Ez mode live view of one host: the paged camera grid of MultiView2Fragment over the cameras of
 * the host whose id comes in the extra "ezModeHostBeenHostID".
 */
class MultiView2Activity : AppCompatActivity() {

    private lateinit var viewModel: MultiView2ViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(MultiView2ViewModel::class.java)

        val fragment = supportFragmentManager.findFragmentById(android.R.id.content) as MultiView2Fragment?
            ?: MultiView2Fragment().also {
                supportFragmentManager.beginTransaction().replace(android.R.id.content, it).commit()
            }

        val hostID = intent.getStringExtra(EXTRA_HOST_ID) ?: ""
        // The grid's views exist once the fragment has started.
        lifecycleScope.launchWhenStarted {
            val host = viewModel.getHostInfo(hostID) ?: return@launchWhenStarted
            title = host.deviceName
            val sp = PreferenceManager.getDefaultSharedPreferences(this@MultiView2Activity)
            val context = this@MultiView2Activity
            fragment.setDeviceList(
                viewModel.setDeviceList(hostID),
                isShowConnectionStatusInfo = ConfigSharedPreferencesUtil.isShowConnectionStatusInfo(context, sp),
                isShowDeviceName = ConfigSharedPreferencesUtil.isShowDeviceName(context, sp),
                isShowDeviceTime = ConfigSharedPreferencesUtil.isShowDeviceTime(context, sp),
                isShowDebugInfo = ConfigSharedPreferencesUtil.isShowDebugInfo(context, sp),
                isKeepRatio = ConfigSharedPreferencesUtil.isKeepRatio(context, sp),
                hostName = host.deviceName,
                relayAuthToken = ConfigSharedPreferencesUtil.getAuthToken(context, sp)
            )
        }
    }

    companion object {
        const val EXTRA_HOST_ID = "ezModeHostBeenHostID"
    }
}
