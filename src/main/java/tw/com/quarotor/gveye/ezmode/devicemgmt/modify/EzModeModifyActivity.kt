/*
 * Lets the user edit a saved EzMode host's connection details and checks them by querying the
 * device before the change is accepted. onCreate reads the host bean from the intent, builds the
 * view model and fills the form. The menu's add item validates the fields, copies them into the
 * bean and starts a query on an IO coroutine, through the relay by QR code or directly by IP. A
 * positive query id goes to the view model, and the result returns through three LiveData
 * observers that close the progress dialog and show a toast or a success dialog.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.modify

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.legacymode.utils.detectConnectTypeFromHtml
import tw.com.quarotor.module.utility.common.Constants

/**
 * Implements CoroutineScope so every coroutine started here is tied to one job that onDestroy
 * cancels.
 */
class EzModeModifyActivity : AppCompatActivity(), CoroutineScope {

    private val TAG = javaClass.simpleName
    private val repository: EzModeModifyRepository by lazy { EzModeModifyRepository(application) }
    /**
     * Parent of every coroutine launched through coroutineScope; cancelling it in onDestroy stops
     * a save that is still querying after the screen closes.
     */
    val job: CompletableJob = Job()
    /**
     * Holds only the job and no dispatcher, so each launch below names Dispatchers.IO itself.
     */
    override val coroutineContext: CoroutineContext
        get() = job
    /**
     * Built from the same context, so coroutines launched on it are children of job and are
     * cancelled with it.
     */
    val coroutineScope = CoroutineScope(coroutineContext)
    /**
     * The host being edited; the save flow writes the edited IP, ports, account and password back
     * into this object before it is passed to the view model.
     */
    private lateinit var dataBeen: EzModeHostBeen
    private lateinit var et_deviceName: EditText
    private lateinit var et_ip_title: TextView
    private lateinit var et_ip_title2: TextView
    private lateinit var et_ip2: TextView
    private lateinit var et_ip: EditText
    private lateinit var et_port: EditText
    private lateinit var et_account: EditText
    private lateinit var et_password: EditText
    private lateinit var et_webport: EditText
    private var toolbar: Toolbar? = null
    private lateinit var viewModel: EzModeModifyViewModel
    /**
     * Built on first access, and building it also shows the dialog; later calls to showProgressBar
     * and closeProgressBar reuse the same non-cancelable dialog.
     */
    private val myDialog by lazy {
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.dialog_item, null)
        val builder = AlertDialog.Builder(this).setTitle("")
            .setMessage(getString(R.string.dialog_connecting_msg))
            .setCancelable(false).setView(dialogView)
        builder.show()
    }
    private lateinit var bt_upDatabase: Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ezmode_modify)
        toolbar = findViewById<View>(R.id.ez_mode_modify_toolbar) as Toolbar
        setSupportActionBar(toolbar)
        // The launching intent must carry an EzModeHostBeen under this key; without it the cast
        // throws and the activity never gets past onCreate.
        dataBeen = intent.getSerializableExtra("EzModeHostBeen") as EzModeHostBeen
        viewModel = ViewModelProvider(
            this,
            EzModeModifyFactory(repository)
        ).get(EzModeModifyViewModel::class.java)

        setSupportActionBar(toolbar)
        initView()
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    private fun initView() {
        et_deviceName = findViewById(R.id.et_ez_mode_modify_device_name)
        et_ip_title = findViewById(R.id.tv_ez_mode_modify_ip_address)
        et_ip_title2 = findViewById(R.id.tv_ez_mode_modify_ip_address2)
        et_ip = findViewById(R.id.et_ez_mode_modify_ip_address)
        et_ip2 = findViewById(R.id.et_ez_mode_modify_ip_address2)
        // An empty IP marks a host reached by QR code, so only the read-only QR row is shown;
        // otherwise only the editable IP field is shown.
        if (dataBeen.ip == "") {
            et_ip_title.visibility = View.GONE
            et_ip.visibility = View.GONE
            et_ip2.text = dataBeen.qrCode
        }else {
            et_ip_title2.visibility = View.GONE
            et_ip2.visibility = View.GONE
            et_ip.setText(dataBeen.ip)
        }
        et_port = findViewById(R.id.et_ez_mode_modify_ip_port)
        et_webport = findViewById(R.id.et_ez_mode_modify_web_port)
        et_account = findViewById(R.id.et_ez_mode_modify_device_info_username)
        et_password = findViewById(R.id.et_ez_mode_modify_device_info_user_passward)
        bt_upDatabase = findViewById(R.id.btn_update_ez_mode_modify_device_info)
        et_deviceName.setText(dataBeen.deviceName)
        et_port.setText(dataBeen.commandPort.toString())
        et_account.setText(dataBeen.account)
        et_password.setText(dataBeen.password)
        et_webport.setText(dataBeen.webPort.toString())
        et_deviceName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
        // Each observer hides the progress dialog; closeProgressBar switches back to the main
        // thread itself, so launching it on IO is enough.
        viewModel.showLoginSuccess.observe(this) {
            coroutineScope.launch(Dispatchers.IO) {
                closeProgressBar()
            }
            // Runs on the main thread straight away, so the success dialog can appear before the
            // progress dialog is cancelled.
            exportOpenSuccess()
        }
        viewModel.showLoginFail.observe(this) {
            coroutineScope.launch(Dispatchers.IO) {
                closeProgressBar()
            }
            Toast.makeText(
                this,
                getString(R.string.dialog_error_password_msg),
                Toast.LENGTH_LONG
            ).show()
        }
        viewModel.showLoginError.observe(this) {
            coroutineScope.launch(Dispatchers.IO) {
                closeProgressBar()
            }
            Toast.makeText(
                this,
                getString(R.string.dialog_iap_get_item_error),
                Toast.LENGTH_LONG
            ).show()
        }
        bt_upDatabase.setOnClickListener {}
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(
            R.menu.ez_mode_modify,
            menu
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.d(
            TAG,
            "onOptionsItemSelected item: " + item.itemId
        )
        // Returns true as soon as the save coroutine is launched, so the menu event is consumed
        // before validation or the query finishes.
        if (item.itemId == R.id.ez_mode_modify_add) {
            coroutineScope.launch(Dispatchers.IO) {
                Log.d(
                    TAG,
                    "device_save"
                )
                // checkField reports its own error dialog and focus change, so an invalid form
                // just ends the coroutine without showing the progress dialog.
                if (!checkField()) {
                    return@launch
                }
                showProgressBar()
                // Devices added by QR code are reached through the relay instead of an IP address
                var ipAddressConfirmed = true
                // A host with a QR code keeps its stored IP untouched; only hosts without one take
                // the IP from the edit field.
                if (dataBeen.qrCode.isNotEmpty()) {
                    ipAddressConfirmed = false
                } else {
                    dataBeen.ip = et_ip.text.toString()
                }
                val webPort: String = et_webport.text.toString()
                val commandPort: String = et_port.text.toString()
                val deviceName: String = et_deviceName.text.toString()
                val userName: String = et_account.text.toString()
                val password: String = et_password.text.toString()
                // checkField has already confirmed both ports parse and lie in 1 to 65535, so
                // these conversions do not throw for a form that reached this point.
                dataBeen.webPort = webPort.toInt()
                dataBeen.commandPort = commandPort.toInt()
                dataBeen.account = userName
                dataBeen.password = password
                // Both queries return an id, and only a value above zero counts as started.
                val queryId = if (!ipAddressConfirmed) {
                    val connectionProtocolType =
                        Constants.DEVICE_CONNECT_TYPE.convertToGeoObjectKeyConnectionProtocolType(dataBeen.connectType)
                    viewModel.queryDeviceInfoV2WithRelay(
                        connectionProtocolType,
                        dataBeen.qrCode,
                        userName,
                        password,
                        webPort.toInt()
                    )
                } else {
                    // Probes the device's web port to learn which connect type to pass to the
                    // direct query.
                    val type = detectConnectTypeFromHtml(dataBeen.ip, webPort.toInt())
                    viewModel.queryEzModeModifyData(
                        dataBeen.ip,
                        commandPort.toInt(),
                        webPort.toInt(),
                        userName,
                        password,
                        0,
                        type
                    )
                }
                // A positive id is linked to the edited bean, and the result arrives later through
                // the observers; zero or less means the query could not start, so the dialog is
                // closed and a connection error is shown here.
                if (queryId > 0) {
                    viewModel.setQueryIdForList(queryId, dataBeen)
                } else {
                    closeProgressBar()
                    connectError()
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns false at the first problem it finds, after focusing that field and showing an error
     * dialog on the UI thread. It uses the same rules for QR and IP hosts, differing only in which
     * address view is checked. Empty fields are reported in the order address, command port, web
     * port, account, password. Only when none is empty are the port ranges checked.
     */
    private fun checkField(): Boolean {
        if (dataBeen.ip == "") {
            if ((et_ip2.text.toString() == "") || (et_port.text.toString() == "") ||
                (et_account.text.toString() == "") || (et_password.text.toString() == "") ||
                (et_webport.text.toString() == "")) {
                    if (et_ip2.text.toString() == "") {
                        focusOnViewOnUiThread(et_ip2)
                        enterError()
                        return false
                    } else if (et_port.text.toString() == "") {
                        focusOnViewOnUiThread(et_port)
                        enterError()
                        return false
                    } else if (et_webport.text.toString() == "") {
                        focusOnViewOnUiThread(et_webport)
                        enterError()
                        return false
                    } else if (et_account.text.toString() == "") {
                        focusOnViewOnUiThread(et_account)
                        enterError()
                        return false
                    } else if (et_password.text.toString() == "") {
                        focusOnViewOnUiThread(et_password)
                        enterError()
                        return false
                    }
            } else if ((et_port.text.toString().toIntOrNull() ?: 0) <= 0 || et_port.text.toString().toInt() > 65535) {
                focusOnViewOnUiThread(et_port)
                enterCmdPortError()
                return false
            } else if ((et_webport.text.toString().toIntOrNull() ?: 0) <= 0 || et_webport.text.toString().toInt() > 65535) {
                focusOnViewOnUiThread(et_webport)
                enterCmdPortError()
                return false
            }
        }
        else {
            if ((et_ip.text.toString() == "") || (et_port.text.toString() == "") ||
                (et_account.text.toString() == "") || (et_password.text.toString() == "") ||
                (et_webport.text.toString() == "")) {
                if (et_ip.text.toString() == "") {
                    focusOnViewOnUiThread(et_ip)
                    enterError()
                    return false
                } else if (et_port.text.toString() == "") {
                    focusOnViewOnUiThread(et_port)
                    enterError()
                    return false
                } else if (et_webport.text.toString() == "") {
                    focusOnViewOnUiThread(et_webport)
                    enterError()
                    return false
                } else if (et_account.text.toString() == "") {
                    focusOnViewOnUiThread(et_account)
                    enterError()
                    return false
                } else if (et_password.text.toString() == "") {
                    focusOnViewOnUiThread(et_password)
                    enterError()
                    return false
                }
            } else if ((et_port.text.toString().toIntOrNull() ?: 0) <= 0 || et_port.text.toString().toInt() > 65535) {
                focusOnViewOnUiThread(et_port)
                enterCmdPortError()
                return false
            } else if ((et_webport.text.toString().toIntOrNull() ?: 0) <= 0 || et_webport.text.toString().toInt() > 65535) {
                focusOnViewOnUiThread(et_webport)
                enterCmdPortError()
                return false
            }
        }
        return true
    }

    /**
     * Callable from the IO save coroutine because it switches to the main thread before touching
     * the dialog.
     */
    suspend fun showProgressBar() = withContext(Dispatchers.Main) {
        myDialog.show()
    }

    /**
     * Cancels rather than recreates the lazy dialog, so a later save shows the same instance
     * again.
     */
    suspend fun closeProgressBar() = withContext(Dispatchers.Main) {
        myDialog.cancel()
    }

    /**
     * Posted with runOnUiThread because it is reached from the IO coroutine when the query id is
     * not positive.
     */
    private fun connectError() {
        runOnUiThread {
            android.app.AlertDialog.Builder(this).setMessage(getString(R.string.dialog_connection_msg))
                .setPositiveButton(
                    getString(R.string.g_ok)
                ) { _, _ -> }.show()
        }
    }

    /**
     * Focus changes must happen on the UI thread, while checkField runs inside the IO coroutine.
     */
    private fun focusOnViewOnUiThread(view: View) {
        runOnUiThread {
            view.requestFocus()
        }
    }

    private fun enterCmdPortError() {
        runOnUiThread {
            android.app.AlertDialog.Builder(this).setMessage(getString(R.string.dialog_error_port_input))
                .setPositiveButton(
                    getString(R.string.g_ok)
                ) { _, _ -> }.show()
        }
    }

    private fun enterError() {
        runOnUiThread {
            Log.d(
                TAG,
                "Please make sure the information is correct."
            )
            android.app.AlertDialog.Builder(this).setMessage(getString(R.string.dialog_error_input))
                .setPositiveButton(
                    getString(R.string.g_ok)
                ) { _, _ -> }.show()
        }
    }

    /**
     * Called from a LiveData observer, so it is already on the main thread. The dialog cannot be
     * dismissed except by OK, which closes the activity.
     */
    private fun exportOpenSuccess() {
        android.app.AlertDialog.Builder(this).setCancelable(false)
            .setMessage(getString(R.string.dialog_message_success_change_info))
            .setPositiveButton(
                getString(R.string.g_ok)
            ) { _, _ ->
                finish()
            }.show()
    }
}
