/*
 * Scans a device QR code with ZXing, turns the scanned text into a device identifier and a
 * connection protocol, and then, from the toolbar add action, checks the entered credentials and
 * port before asking the view model to query the device. The scan result is stored in tv_qrcode
 * and connectionProtocolType, so a scan has to finish before the add action can use it. The add
 * action runs on Dispatchers.IO, and every UI helper it calls switches back to the main thread.
 * Login outcomes come back through three LiveData observers, which close the connecting dialog and
 * show a toast. On success, the observer opens MultiView2Activity with the returned host id.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.qrcode

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.flurry.android.FlurryAgent
import com.google.zxing.integration.android.IntentIntegrator
import kotlin.collections.emptyList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tw.com.quarotor.android.GeolibObjectKey.ConnectionProtocolType
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.ezmode.liveview.MultiView2Activity
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.gveye.legacymode.utils.isLetterAndNumberFormat
import tw.com.quarotor.module.utility.common.Constants

/**
 * The scanner opens by itself from onStart until the first activity result comes in; after that,
 * scanning happens only when the scan button is pressed.
 */
class EzModeQrCodeAddDeviceActivity2 : AppCompatActivity() {
    private val TAG = javaClass.simpleName
    private val GVRELAY_URL_PREFIX = "gvrelay://"
    private val GVRELAY_URL_PREFIX2 = "gv-relay2://"
    private val GVRELAY_URL_PREFIX3 = "gvrelayonvif://"
    /**
     * Set from the prefix of the last scan and read by the add action. If the scanned text matches
     * no pattern, the previous value is kept.
     */
    private var connectionProtocolType = ConnectionProtocolType.GV_IPCAM_PROTOCOL
    private val DEFAULT_COMMAND_PORT = 10000
    /**
     * Cleared on the first onActivityResult, whatever its outcome, so later onStart calls stop
     * opening the scanner automatically.
     */
    private var isNeedRunQRCodeLib = true

    private lateinit var viewModel: EzModeQrCodeViewModel
    /**
     * Created lazily so that application is not read until onCreate, when it is already available
     * to the activity.
     */
    private val repository by lazy { EzModeQrCodeRepository(application) }

    private var toolbar: Toolbar? = null
    private lateinit var tv_qrcode: TextView
    private lateinit var bt_scanQrCode: Button
    private lateinit var et_account: EditText
    private lateinit var et_password: EditText
    private lateinit var bt_upDatabase: Button
    private lateinit var et_port: EditText
    private lateinit var et_webport: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ezmode_qr_code_add_device2)
        toolbar = findViewById<View>(R.id.ez_mode_qrcode_add_device_toolbar) as Toolbar
        // The factory hands the repository to the view model when the view model is first built.
        viewModel = ViewModelProvider(this, EzModeQrCodeViewModelFactory(repository)).get(EzModeQrCodeViewModel::class.java)
        setSupportActionBar(toolbar)
        initView()
    }

    private fun initView() {
        tv_qrcode = findViewById(R.id.tv_ez_mode_qrcode)
        et_webport = findViewById(R.id.et_ez_mode_qrcode_web_port)
        et_account = findViewById(R.id.et_ez_mode_qrcode_device_info_username)
        et_password = findViewById(R.id.et_ez_mode_qrcode_device_info_user_passward)
        bt_upDatabase = findViewById(R.id.btn_ez_mode_qrcode_update_device_info)
        bt_scanQrCode = findViewById(R.id.btn_ez_mode_qrcode_scan_qrcode)
        // The success payload's second element is cast to String and passed on as the host id for
        // the live view.
        viewModel.showLoginSuccess.observe(this) {
          // closeProgressBar switches to Main itself, so launching it on IO only adds a thread
          // hop.
          lifecycleScope.launch(Dispatchers.IO){
              closeProgressBar()
          }
            Toast.makeText(
                this,
                getString(R.string.dialog_title_log_in),Toast.LENGTH_LONG
            ).show()
            exportOpenSuccess(it.second as String)
        }

        viewModel.showLoginFail.observe(this) {
            lifecycleScope.launch(Dispatchers.IO) {
                closeProgressBar()
            }
            Toast.makeText(
                this,
                getString(R.string.dialog_error_password_msg),Toast.LENGTH_LONG
            ).show()
        }

        viewModel.showLoginError.observe(this) {
            lifecycleScope.launch(Dispatchers.IO) {
                closeProgressBar()
            }
            Toast.makeText(
                this,
                getString(R.string.dialog_iap_get_item_error),Toast.LENGTH_LONG
            ).show()
        }

        bt_scanQrCode.setOnClickListener {
            // ZXing returns the scan through onActivityResult, where
            // IntentIntegrator.parseActivityResult picks it up.
            IntentIntegrator(this).initiateScan() // `this` is the current Activity
        }

        bt_upDatabase.setOnClickListener {
        }

    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
// Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.ez_mode_orcode_add, menu)
        return super.onCreateOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.d(TAG, "onOptionsItemSelected")
        when (item.itemId) {
            R.id.ez_mode_qrcode_add -> {

                // The item returns true right away; the query runs later in this coroutine.
                lifecycleScope.launch(Dispatchers.IO) {
                    Log.d(TAG, "qrcode_save")
                    // checkField shows its own error dialog and sets focus on the UI thread before
                    // returning false.
                    if (!checkField()) return@launch
                    showProgressBar()
                    val ip = ""
                    val commandPortStr = ""

                    Log.d(
                        TAG,
                        "ip: $ip commandPortStr: $commandPortStr"
                    )
                    // If the web port is not a number, 80 is used instead; for example "abc"
                    // becomes 80. The value then serves as the command port for both the query and
                    // the stored item.
                    val commandPort: Int = try {
                        et_webport.text.toString().toInt()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        80
                    }
                    val name = ""
                    val user = et_account.text.toString()
                    val passwd = et_password.text.toString()
                    val qrcode = tv_qrcode.text.toString()
                    var getQueryId = -1L
                    // When there is no QR text, a plain query with a blank name and port 0 is
                    // sent. Otherwise the relay query uses the protocol chosen by the last scan.
                    if (TextUtils.isEmpty(qrcode)) {
                        getQueryId = viewModel.queryDeviceInfo(
                            name,
                            0,
                            user,
                            passwd
                        )
                    } else {
                        getQueryId = viewModel.queryDeviceInfoV2WithRelay(
                            connectionProtocolType,
                            qrcode,
                            user,
                            passwd,
                            commandPort
                        )
                    }

                    // An id of zero or less counts as a connection failure, so the error dialog is
                    // shown and the connecting dialog is closed here.
                    if (getQueryId <= 0) {
                        connectError()
                        closeProgressBar()
                    } else {
                        val item = EzModeHostBeen(
                            "",
                            "",
                            "",
                            DbUtil.HostType.HOST,
                            commandPort,
                            0,
                            user,
                            passwd,
                            Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM,
                            qrcode,
                            "uri",
                            "",
                            "",
                            0,
                            0,
                            emptyList()
                        )
                        // The host item is handed to the view model under the query id. On this
                        // path the connecting dialog stays open until one of the login observers
                        // closes it.
                        viewModel.setQueryIdForListItem(getQueryId, item)
                    }
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart")
        if (isNeedRunQRCodeLib) {
            IntentIntegrator(this).initiateScan() // `this` is the current Activity
            // This event is logged each time the scanner opens automatically, not when the button
            // is pressed.
            FlurryAgent.logEvent("manual_click_qrcode_scan_count")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cleared before the request code is checked, so even an ignored result stops the
        // automatic scan.
        isNeedRunQRCodeLib = false
        // Results with request code 0 are dropped completely and never reach super.
        if (requestCode != 0) {
            Log.d(TAG, "onActivityResult,requestCode: $requestCode")
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (result != null) {
                if (result.contents == null) {
                    Toast.makeText(this, R.string.g_failed, Toast.LENGTH_SHORT).show()
                } else {
                    var contentStr = ""
                    if (result.contents.contains(GVRELAY_URL_PREFIX)) {
                        contentStr = result.contents.replace(GVRELAY_URL_PREFIX, "")
                        connectionProtocolType =
                            ConnectionProtocolType.GV_IPCAM_PROTOCOL
                    } else if(result.contents.contains(GVRELAY_URL_PREFIX2)) {
                        contentStr = result.contents.replace(GVRELAY_URL_PREFIX2, "")
                        connectionProtocolType =
                            ConnectionProtocolType.GV_IPCAM_PROTOCOL
                    } else if(result.contents.contains(GVRELAY_URL_PREFIX3)){
                        contentStr = result.contents.replace(GVRELAY_URL_PREFIX3, "")
                        connectionProtocolType =
                            ConnectionProtocolType.GV_UNIVIEW_LAPI
                    } else if (isLetterAndNumberFormat(result.contents)) {
                        contentStr = result.contents
                        connectionProtocolType =
                            ConnectionProtocolType.GV_RAYSHARP
                    }
                    // If nothing matched, contentStr is still empty, so the label is cleared and
                    // the failure toast is shown.
                    tv_qrcode.text = contentStr
                    if (TextUtils.isEmpty(contentStr)) {
                        Toast.makeText(this, R.string.g_failed, Toast.LENGTH_SHORT).show()
                    } else {
                        FlurryAgent.logEvent("manual_qrcode_scan_success")
                        Toast.makeText(this, R.string.g_done, Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                // Results that ZXing does not recognise are passed to the base class.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure. Account and password must not be blank,
     * the QR label must be neither empty nor the placeholder text, and the web port must not be
     * blank. The port is checked only after the QR label passes.
     */
    private fun checkField(): Boolean {
        Log.d(TAG, "qrcode: ${tv_qrcode.text}")
        if (et_account.text.toString() == "") {
            focusOnViewOnUiThread(et_account)
            enterError()
            return false
        }

        if (et_password.text.toString() == "") {
            focusOnViewOnUiThread(et_password)
            enterError()
            return false
        }

        // A label equal to device_info_qrcode_content means no scan has filled it in yet.
        if (tv_qrcode.text.toString() == "" || tv_qrcode.text.toString() == getString(R.string.device_info_qrcode_content)) {
            enterError()
            return false
        } else {
            if (et_webport.text.toString() == "") {
                focusOnViewOnUiThread(et_webport)
                enterError()
                return false
            }
        }
        return true
    }

    /**
     * Builder.show() creates the dialog and shows it on first access, so even the first call from
     * closeProgressBar displays it briefly before cancelling. The dialog is built only once and
     * then reused by show and cancel.
     */
    private val myDialog by lazy {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_item, null)
        AlertDialog.Builder(this).apply {
            setTitle("")
            setMessage(getString(R.string.dialog_connecting_msg))
            setCancelable(false)
            setView(view)
        }.show()
    }

    /**
     * Switches to Main because myDialog must be created and shown on the UI thread, while the
     * caller runs on IO.
     */
    private suspend fun showProgressBar() {
        withContext(Dispatchers.Main){
            myDialog.show()
        }
    }

    /**
     * Called from the login observers and from the failure branch of the add action, each time
     * from an IO coroutine.
     */
    suspend fun closeProgressBar() {
        withContext(Dispatchers.Main){
            myDialog.cancel()
        }
    }

    /**
     * Uses runOnUiThread because it is called from the IO coroutine.
     */
    private fun connectError() {
        runOnUiThread {
            android.app.AlertDialog.Builder(this).setMessage(getString(R.string.dialog_connection_msg))
                .setPositiveButton(getString(R.string.g_ok)) { _, _ -> }
                .show()
        }
    }

    private fun focusOnViewOnUiThread(view: View) {
        runOnUiThread {
            view.requestFocus()
        }
    }

    private fun enterCmdPortError() {
        runOnUiThread {
            android.app.AlertDialog.Builder(this).setMessage(getString(R.string.dialog_error_port_input))
                .setPositiveButton(getString(R.string.g_ok)) { _, _ -> }
                .show()
        }
    }

    /**
     * Shared by every checkField failure, so the message does not say which field was wrong.
     */
    private fun enterError() {
        runOnUiThread {
            Log.d(TAG, "Please make sure the information is correct.")
            android.app.AlertDialog.Builder(this).setMessage(getString(R.string.dialog_error_input))
                .setPositiveButton(getString(R.string.g_ok)) { _, _ -> }
                .show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls stopLib on the view model when the activity is destroyed.
        viewModel.stopLib()
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; only OK moves on. OK opens the live
     * view with the host id under ezModeHostBeenHostID and finishes this screen, so going back
     * does not return here.
     */
    private fun exportOpenSuccess(data: String) {
        android.app.AlertDialog.Builder(this).setCancelable(false)
            .setMessage(getString(R.string.dialog_import_camera_info_from_upnpsearch_success))
            .setPositiveButton(getString(R.string.g_ok)) { _, _ ->
                val intent = Intent(this, MultiView2Activity::class.java)
                intent.putExtra("ezModeHostBeenHostID", data)
                startActivity(intent)
                finish()
            }
            .show()
    }
}
