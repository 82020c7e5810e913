/*
 * Collects a device's address, command port, web port, account and password from a form and, when
 * the add menu item is pressed, validates them and asks the view model to log into the device.
 * That work runs in a coroutine on the IO dispatcher, so every UI effect is sent back to the main
 * thread with runOnUiThread or withContext(Dispatchers.Main). The login outcome comes back through
 * three LiveData observers registered in initView. Success opens MultiView2Activity with the
 * returned host ID, while failure and error only show a toast. The view model must exist before
 * initView runs, and onDestroy calls stopLib on it.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.manual

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.ezmode.liveview.MultiView2Activity
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.gveye.legacymode.utils.detectConnectTypeFromHtml
import tw.com.quarotor.module.utility.common.Constants

class EzModeManualAddDeviceActivity2: AppCompatActivity() {
    private val TAG = javaClass.simpleName
    /**
     * Built on first access, which happens in onCreate when the view model factory is created.
     */
    private val repository by lazy { EzModeManualRepository(application) }
    private lateinit var viewModel: EzModeManualViewModel
    private lateinit var et_ip: EditText
    private lateinit var et_port: EditText
    private lateinit var et_webport: EditText
    private lateinit var et_account: EditText
    private lateinit var et_password: EditText
    /**
     * The builder chain ends in show(), so the first access both builds and displays the
     * connecting dialog; later calls only re-show or cancel the same instance.
     */
    private val myDialog: AlertDialog by lazy {
        val view =
            LayoutInflater.from(this).inflate(R.layout.dialog_item, null)
        AlertDialog.Builder(this)
            .setTitle("")
            .setMessage(getString(R.string.dialog_connecting_msg))
            .setCancelable(false)
            .setView(view)
            .show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ezmode_manual_add_device2)
        val toolbar = findViewById<View>(R.id.ez_mode_manual_toolbar) as Toolbar
        setSupportActionBar(toolbar)
        // The factory hands the repository to the view model, so a recreated activity gets back
        // the view model that already exists for it.
        viewModel = ViewModelProvider(this, EzModeManualViewModelFactory(repository)).get(EzModeManualViewModel::class.java)
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.ez_mode_manual_add, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returns true at once; the login result arrives later through the observers in initView.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.ez_mode_manual_add){
            lifecycleScope.launch (Dispatchers.IO){
                val ipString = et_ip.text.toString()
                val webportString = et_webport.text.toString()
                val portString = et_port.text.toString()
                val userString = et_account.text.toString()
                val passwordString = et_password.text.toString()

                // checkField runs on the IO thread here, and its focus changes and dialogs are
                // posted to the UI thread.
                if(!checkField()) return@launch

                showProgressBar()
                // toInt cannot throw here because checkField has already confirmed that both port
                // strings parse to values in 1..65535.
                val type = detectConnectTypeFromHtml(ipString,webportString.toInt())
                val hostIDLong = viewModel.queryEzModeDeviceInfo(ipString, portString.toInt(),webportString.toInt(),
                    userString, passwordString, 0, type)
                // Any ID of zero or below counts as a failed query, so the connecting dialog is
                // closed and an error dialog is shown.
                if(hostIDLong <= 0L)
                {
                    connectError()
                    closeProgressBar()
                }
                else {
                    // Only the address, ports and credentials come from the form; the other fields
                    // are fixed values, and the result goes to the view model together with the
                    // queried ID.
                    val host = EzModeHostBeen(hostId = "", deviceName = "", ip = ipString,
                        type = DbUtil.HostType.HOST, webPort = webportString.toInt(),
                        commandPort = portString.toInt(),
                        account = userString, password = passwordString, connectType = Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM, qrCode = "",
                        onvifDeviceUri = "uri",
                        mac = "", modelID = "",
                        viewLogPort = 0, cameraCount = 0,
                        cameraIndexList = emptyList()
                    )
                    viewModel.setQueryIdForListItem(hostIDLong,host)
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initView() {
        et_ip = findViewById(R.id.et_ez_mode_manual_ip_address)
        et_port = findViewById(R.id.et_ez_mode_manual_ip_port)
        et_webport = findViewById(R.id.et_ez_mode_manual_web_port)
        et_account = findViewById(R.id.et_ez_mode_manual_device_info_username)
        et_password = findViewById(R.id.et_ez_mode_manual_device_info_user_passward)

        // Closing the dialog is launched separately, so the toast and the success dialog do not
        // wait for it.
        viewModel.showLoginSuccess.observe(this) {
            lifecycleScope.launch (Dispatchers.IO){
                closeProgressBar()
            }
            Toast.makeText(
                this,
                getString(R.string.dialog_title_log_in),
                Toast.LENGTH_LONG
            ).show()
            // The second element of the pair is cast to String and passed on as the host ID; a
            // value of any other type would throw ClassCastException.
            exportOpenSuccess(it.second as String)
        }

        viewModel.showLoginFail.observe(this) {
            lifecycleScope.launch (Dispatchers.IO){
                closeProgressBar()
            }
            Toast.makeText(
                this,
                getString(R.string.dialog_error_password_msg),
                Toast.LENGTH_LONG
            ).show()
        }

        viewModel.showLoginError.observe(this) {
            lifecycleScope.launch (Dispatchers.IO){
                closeProgressBar()
            }
            Toast.makeText(
                this,
                getString(R.string.dialog_iap_get_item_error),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // Validates that all fields are filled and both ports are within 1..65535
    private fun checkField(): Boolean {
        // The range checks run only when every field is filled. Otherwise the else-if chain
        // reports the first empty field in the order IP, port, web port, account, password.
        if (et_ip.text.toString() != ""
            && et_port.text.toString() != ""
            && et_account.text.toString() != ""
            && et_password.text.toString() != ""
            && et_webport.text.toString() != ""
        ) {
            // A blank or non-numeric value such as "abc" becomes 0 and fails, and so does "70000"
            // because it is above 65535.
            if ((et_port.text.toString().toIntOrNull() ?: 0) <= 0 || (et_port.text.toString().toIntOrNull() ?: 0) > 65535) {
                focusOnViewOnUiThread(et_port)
                enterCmdPortError()
                return false
            }
            // A web port outside the range shows the same port-input message as a bad command
            // port.
            if ((et_webport.text.toString().toIntOrNull() ?: 0) <= 0 || (et_webport.text.toString().toIntOrNull() ?: 0) > 65535) {
                focusOnViewOnUiThread(et_webport)
                enterCmdPortError()
                return false
            }
            return true;
        } else if (et_ip.text.toString() == "") {
            focusOnViewOnUiThread(et_ip)
            enterError()
            return false;
        } else if (et_port.text.toString() == "") {
            focusOnViewOnUiThread(et_port)
            enterError()
            return false;
        } else if (et_webport.text.toString() == "") {
            focusOnViewOnUiThread(et_webport)
            enterError()
            return false;
        } else if (et_account.text.toString() == "") {
            focusOnViewOnUiThread(et_account)
            enterError()
            return false
        } else if (et_password.text.toString() == "") {
            focusOnViewOnUiThread(et_password)
            enterError()
            return false
        } else {
            return true;
        }
    }

    /**
     * myDialog touches views, so it has to run on the main thread even when this is called from
     * the IO coroutine.
     */
    private suspend fun showProgressBar() {
        withContext(Dispatchers.Main) {
            myDialog.show()
        }
    }

    private suspend fun closeProgressBar() {
        withContext(Dispatchers.Main) {
            myDialog.cancel()
        }
    }

    /**
     * Shows a dialog with a single OK button that only dismisses it.
     */
    private fun connectError() {
        runOnUiThread {
            android.app.AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialog_connection_msg))
                .setPositiveButton(getString(R.string.g_ok)) { _, _ -> }.show()
        }
    }

    private fun focusOnViewOnUiThread(view: View) {
        runOnUiThread {
            view.requestFocus()
        }
    }

    private fun enterCmdPortError() {
        runOnUiThread {
            android.app.AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialog_error_port_input))
                .setPositiveButton(getString(R.string.g_ok)) { _, _ -> }.show()
        }
    }

    private fun enterError() {
        runOnUiThread {
            Log.d(TAG, "Please make sure the information is correct.")
            android.app.AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialog_error_input))
                .setPositiveButton(getString(R.string.g_ok)) { _, _ -> }.show()
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way to leave it. OK starts
     * MultiView2Activity with the host ID under the "ezModeHostBeenHostID" extra and then finishes
     * this activity, so Back does not return to the form.
     */
    private fun exportOpenSuccess(data: String) {
        runOnUiThread {
            android.app.AlertDialog.Builder(this).setCancelable(false)
                .setMessage(getString(R.string.dialog_import_camera_info_from_upnpsearch_success))
                .setPositiveButton(getString(R.string.g_ok)) { _, _ ->
                    val intent = Intent(this, MultiView2Activity::class.java)
                    intent.putExtra("ezModeHostBeenHostID",data)
                    startActivity(intent)
                    finish()
                }.show()
        }
    }

    /**
     * stopLib is called after the superclass teardown, on every destruction of this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.stopLib()
    }
}
