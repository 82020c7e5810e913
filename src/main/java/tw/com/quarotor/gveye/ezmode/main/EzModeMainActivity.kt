/*
 * Shows the saved easy-mode hosts in a searchable list and starts a device-info query when a host
 * is opened or refreshed. onCreate opens the database, binds GVEyeService, builds the view model
 * over its repository and wires the adapter callbacks. A tapped host with no camera indexes, or a
 * refreshed host, is queried on an IO coroutine, over the relay or directly depending on
 * EzModeTool, and a positive query id is handed to the view model. The view model reports back
 * through LiveData, and the observers close the progress dialog, then show a toast or open
 * MultiView2Activity. onStart subscribes to EventBus and reloads the list; onDestroy unbinds the
 * service, stops the library and ends the process.
 */
package tw.com.quarotor.gveye.ezmode.main

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.os.Bundle
import android.os.IBinder
import android.os.Process
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.File
import java.io.Serializable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tw.com.quarotor.android.GeolibObjectKey.ConnectionProtocolType
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.ezmode.db.utils.EzModeTool
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch.EzModeAutoWifiSearchActivity
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.manual.EzModeManualAddDeviceActivity2
import tw.com.quarotor.gveye.ezmode.devicemgmt.add.qrcode.EzModeQrCodeAddDeviceActivity2
import tw.com.quarotor.gveye.ezmode.devicemgmt.modify.EzModeModifyActivity
import tw.com.quarotor.gveye.ezmode.liveview.MultiView2Activity
import tw.com.quarotor.gveye.legacymode.activity.ConfigActivity
import tw.com.quarotor.gveye.legacymode.eventbus.RemainingAndPaymentInfoEvent
import tw.com.quarotor.gveye.legacymode.service.GVEyeService
import tw.com.quarotor.gveye.legacymode.utils.DbUtil
import tw.com.quarotor.gveye.legacymode.utils.FutureUtil
import tw.com.quarotor.gveye.legacymode.utils.detectConnectTypeFromHtml
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_TYPE
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_TYPE.*

class EzModeMainActivity : AppCompatActivity() {

    // Log tag taken from the class's simple name, used by the EventBus handler.
    val TAG: String = EzModeMainActivity::class.java.simpleName

    lateinit var ezModeSharedPreferences: SharedPreferences

    lateinit var viewModel: EzModeMainViewModel
    // Created on first use, when onCreate hands it to the view model factory.
    private val dataRepository: EzModeMainDataRepository by lazy {
        EzModeMainDataRepository()
    }

    // Shares deviceItemList with this activity, so rows follow the list's contents after
    // notifyDataSetChanged.
    lateinit var recycleViewAdapter: EzModeHostRecycleViewAdapter

    // Null until onServiceConnected runs, so it may still be null just after onCreate returns.
    var myBinder: GVEyeService.GVEyeServiceBinder? = null

    var gvEyeServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            Log.d("MainActivity", "onServiceDisconnected" + name)
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Log.d("MainActivity", "onServiceConnected")
            // The binder is cast straight to GVEyeServiceBinder, so any other binder type would
            // throw here.
            myBinder = service as GVEyeService.GVEyeServiceBinder
        }
    }

    // Assigned in initView, so observers reading it must be registered only after initView has
    // run.
    lateinit var ed_search: EditText

    // Filled again on each deviceDataResultList update: cleared first, then every item copied in
    // order.
    private val deviceItemList: MutableList<EzModeHostBeen> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ezmode_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val rv = findViewById<RecyclerView>(R.id.recycle_view)
        setSupportActionBar(toolbar)

        // The database file sits in the app's external files directory and must be initialised
        // before the view model loads data.
        val db = File(this.getExternalFilesDir(null), "gv_eye.db")
        DbUtil.init(this, db)
        // BIND_AUTO_CREATE starts the service if it is not running; the binding lasts until
        // onDestroy.
        bindService(
            Intent(this, GVEyeService::class.java), gvEyeServiceConnection,
            BIND_AUTO_CREATE
        )

        ezModeSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        // The factory passes the shared repository, so a view model kept across a configuration
        // change keeps the same one.
        viewModel = ViewModelProvider(
            this, ViewModelMainFactory(
                dataRepository
            )
        ).get(EzModeMainViewModel::class.java)

        // The listener decides per host whether to query the device or open live view straight
        // away.
        recycleViewAdapter = EzModeHostRecycleViewAdapter(deviceItemList, object :
            EzModeHostRecycleViewAdapter.OnItemClickListener {
            override fun onCardViewClick(ezModeHostBeen: EzModeHostBeen) {
                // An empty camera index list means the host has not been queried yet, so the
                // device is contacted before any live view opens.
                if (ezModeHostBeen.cameraIndexList.isEmpty()) {
                    // Network and database work run on IO; the dialog helpers switch to the main
                    // thread themselves.
                    lifecycleScope.launch(Dispatchers.IO) {
                        showProgressBar()

                        if (EzModeTool(ezModeHostBeen).isUserRelay()) {
                            // Only three connect types have a relay protocol here; for example
                            // DEVICE_CONNECT_TYPE_RAYSHARP_P2P_TUTK becomes GV_RAYSHARP.
                            val connectType = when (ezModeHostBeen.connectType) {
                                DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT -> {
                                    ConnectionProtocolType.GV_IPCAM_PROTOCOL
                                }
                                DEVICE_CONNECT_TYPE_RAYSHARP_P2P_TUTK -> {
                                    ConnectionProtocolType.GV_RAYSHARP
                                }
                                DEVICE_CONNECT_TYPE_UNIVIEW_USE_GVRELAY -> {
                                    ConnectionProtocolType.GV_UNIVIEW_LAPI
                                }
                                else -> {
                                    throw RuntimeException("未知的 ConnectType For Relay")
                                }
                            }

                            // A thrown query is handled like a failed one: the dialog is closed
                            // and the connection error dialog is shown.
                            try {
                                val queryId: Long = viewModel.queryDeviceInfoV2WithRelay(
                                    connectType, ezModeHostBeen.qrCode, ezModeHostBeen.account,
                                    ezModeHostBeen.password, ezModeHostBeen.webPort
                                )
                                // A query id of zero or less counts as failure; a positive id is
                                // tied to this host so the result can update it.
                                if (queryId > 0) {
                                    viewModel.setQueryIdForListItem(queryId, ezModeHostBeen)
                                } else {
                                    closeProgressBar()
                                    connectError()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                closeProgressBar()
                                connectError()
                            }

                        } else {
                            // With no relay, the protocol is worked out from the device's web page
                            // at its IP and web port.
                            val connectType = detectConnectTypeFromHtml(
                                ezModeHostBeen.ip,
                                ezModeHostBeen.webPort
                            )
                            val queryId: Long = viewModel.queryEzModeDeviceInfo(
                                ezModeHostBeen.ip, ezModeHostBeen.commandPort,
                                ezModeHostBeen.webPort, ezModeHostBeen.account,
                                ezModeHostBeen.password, 0, connectType
                            )
                            if (queryId > 0) {
                                viewModel.setQueryIdForListItem(queryId, ezModeHostBeen)
                            } else {
                                connectError()
                                closeProgressBar()
                            }
                        }

                    }
                } else {
                    // Hosts that already have cameras open live view directly, passing only the
                    // host id.
                    val intent = Intent(this@EzModeMainActivity, MultiView2Activity::class.java)
                    intent.putExtra("ezModeHostBeenHostID", ezModeHostBeen.hostId)
                    startActivity(intent)
                }
            }

            override fun onDelClick(ezModeHostBeen: EzModeHostBeen) {
                // Opens a confirmation dialog that cannot be dismissed by tapping outside it.
                android.app.AlertDialog.Builder(this@EzModeMainActivity)
                    .setCancelable(false)
                    .setMessage(getString(R.string.ez_mode_delete_data))
                    .setPositiveButton(getString(R.string.g_ok)) { dialog, which ->
                        // Reloads the list once the host is deleted, so it disappears from it.
                        viewModel.delHostDataBeen(ezModeHostBeen).invokeOnCompletion { viewModel.getData() }
                    }.setNegativeButton(getString(R.string.g_cancel)) { dialog, which ->
                    }.show()
            }

            override fun onEditClick(ezModeHostBeen: EzModeHostBeen) {
                val intent = Intent(this@EzModeMainActivity, EzModeModifyActivity::class.java)
                // The whole host object goes to the edit screen as a Serializable extra.
                intent.putExtra("EzModeHostBeen", ezModeHostBeen as Serializable)
                startActivity(intent)
            }

            override fun onRefreshClick(ezModeHostBeen: EzModeHostBeen) {
                // Sets the refresh flag before querying, so the success result is handled as a
                // refresh.
                ezModeHostBeen.isRefresh = true
                queryDeviceProcess(ezModeHostBeen)
            }
        })

        val layoutManager = LinearLayoutManager(this@EzModeMainActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL // 預設VERTICAL
        rv.adapter = recycleViewAdapter
        rv.layoutManager = layoutManager
        initView()

        observeData()
    }


    // Same query as a card click, except relay protocols come from
    // convertToGeoObjectKeyConnectionProtocolType and exceptions are not caught here.
    private fun queryDeviceProcess(ezModeHostBeen: EzModeHostBeen) {
        lifecycleScope.launch(Dispatchers.IO) {
            showProgressBar()

            // The if expression yields the query id from whichever branch runs, so one check
            // handles both paths.
            val queryId = if (EzModeTool(ezModeHostBeen).isUserRelay()) {
                val connectType =
                    DEVICE_CONNECT_TYPE.convertToGeoObjectKeyConnectionProtocolType(ezModeHostBeen.connectType)
                viewModel.queryDeviceInfoV2WithRelay(
                    connectType,
                    ezModeHostBeen.qrCode,
                    ezModeHostBeen.account,
                    ezModeHostBeen.password,
                    ezModeHostBeen.webPort
                )
            } else {
                val connectType = detectConnectTypeFromHtml(
                    ezModeHostBeen.ip,
                    ezModeHostBeen.webPort
                )
                viewModel.queryEzModeDeviceInfo(
                    ezModeHostBeen.ip,
                    ezModeHostBeen.commandPort,
                    ezModeHostBeen.webPort,
                    ezModeHostBeen.account,
                    ezModeHostBeen.password,
                    0,
                    connectType
                )
            }

            // Zero or negative means the query could not be started; the error dialog opens before
            // the progress dialog closes.
            if (queryId <= 0) {
                connectError()
                closeProgressBar()
            } else {
                viewModel.setQueryIdForListItem(queryId, ezModeHostBeen)
            }
        }
    }


    // Sets up keyword search and the three login-result observers.
    private fun initView() {
        ed_search = findViewById(R.id.et_keyword_search)
        // Clearing the text runs before the watcher is attached, so it does not trigger filtering.
        ed_search.setText("")
        ed_search.addTextChangedListener(object : TextWatcher {
            // Filters on each text change by reading the whole field, not the changed span.
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                val keyword = ed_search.text.toString()
                setListViewFilter(keyword)
            }

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {}
        })

        // The Pair's first value picks the case: true is a completed refresh, false opens live
        // view for the host id in the second value.
        viewModel.showLoginSuccess.observe(this@EzModeMainActivity) {
            lifecycleScope.launch(Dispatchers.Main) {
                // On a refresh the list is redrawn in place and a success toast is shown instead
                // of opening live view.
                if (it.first) {
                    recycleViewAdapter.notifyDataSetChanged()
                    closeProgressBar()
                    Toast.makeText(
                        this@EzModeMainActivity,
                        getString(R.string.ezmode_refresh_success),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    closeProgressBar()
                    val intent = Intent(this@EzModeMainActivity, MultiView2Activity::class.java)
                    intent.putExtra("ezModeHostBeenHostID", it.second)
                    startActivity(intent)
                }
            }
        }

        // false shows the password error message, and true shows the refresh login failure
        // message; both close the dialog first.
        viewModel.showLoginFail.observe(this@EzModeMainActivity) {
            lifecycleScope.launch(Dispatchers.Main) {
                if (!it) {
                    closeProgressBar()
                    Toast.makeText(
                        this@EzModeMainActivity,
                        getString(R.string.dialog_error_password_msg),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    closeProgressBar()
                    Toast.makeText(
                        this@EzModeMainActivity,
                        getString(R.string.ezmode_refresh_login_fail),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // false shows the get-item error message, and true shows the refresh login error message.
        viewModel.showLoginError.observe(this@EzModeMainActivity) {
            lifecycleScope.launch(Dispatchers.Main) {
                if (!it) {
                    closeProgressBar()
                    Toast.makeText(
                        this@EzModeMainActivity,
                        getString(R.string.dialog_iap_get_item_error),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    closeProgressBar()
                    Toast.makeText(
                        this@EzModeMainActivity,
                        getString(R.string.ezmode_refresh_loagin_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
    }


    // Registers with EventBus while visible and reloads hosts each time the screen returns, so
    // edits made elsewhere show up.
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        viewModel.getData()
    }

    // Unregisters in the stop callback that matches the register in onStart, and closes any open
    // swipe menus.
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        recycleViewAdapter.closeAllSwipeMenuItem()
    }

    // Registers the list and filter observers; onCreate calls it after initView, which has set
    // ed_search.
    @SuppressLint("NotifyDataSetChanged")
    private fun observeData() {
        // Copies the new list into the adapter's backing list and gives the adapter the full list
        // for filtering.
        viewModel.deviceDataResultList.observe(this@EzModeMainActivity) { list ->
            deviceItemList.clear()
            for (item in list) {
                deviceItemList.add(item)
            }
            recycleViewAdapter.setOriginalDataList(list)
            recycleViewAdapter.notifyDataSetChanged()
        }

        // When the view model signals, the current keyword is applied again so a reloaded list
        // stays filtered.
        viewModel.getFilter.observe(this@EzModeMainActivity) {
            val keyword = ed_search.text.toString()
            setListViewFilter(keyword)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.simple_mode_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    // Each menu entry opens its screen; the call still falls through to the superclass, which
    // returns its own result.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.simple_mode_add_camera_device_key -> {
                val intent = Intent(this@EzModeMainActivity, EzModeAutoWifiSearchActivity::class.java)
                startActivity(intent)
            }

            R.id.simple_mode_manual_add_device_key -> {
                val intent =
                    Intent(this@EzModeMainActivity, EzModeManualAddDeviceActivity2::class.java)
                startActivity(intent)
            }
            R.id.simple_mode_qrcode_add_device_key -> {
                val intent =
                    Intent(this@EzModeMainActivity, EzModeQrCodeAddDeviceActivity2::class.java)
                startActivity(intent)
            }
            R.id.simple_mode_setting_key -> {
                startActivity(Intent(this, ConfigActivity::class.java))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // The service is unbound and the library stopped before the process is killed, since nothing
    // runs after killProcess.
    override fun onDestroy() {
        super.onDestroy()
        unbindService(gvEyeServiceConnection)
        viewModel.stopLib()
        Process.killProcess(Process.myPid())
    }


    // Filtering runs through the adapter's Filter, and swipe menus are closed so no row stays open
    // after rows change.
    private fun setListViewFilter(searchText: String) {
        recycleViewAdapter.filter.filter(searchText)
        recycleViewAdapter.closeAllSwipeMenuItem()
    }


    // Shows a single-button success dialog on the UI thread; it can be called from any thread.
    private fun exportOpenSuccess(data: String) {

        runOnUiThread {
            android.app.AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getString(R.string.dialog_import_camera_info_from_upnpsearch_success))
                .setPositiveButton(getString(R.string.g_ok)) { dialog, which ->

                }.show()
        }

    }


    // Built on first access, and its builder's show() displays it at once; later calls reuse the
    // same dialog.
    private val myDialog: AlertDialog by lazy {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_item, null)
        AlertDialog.Builder(this)
            .setTitle("")
            .setMessage(getString(R.string.dialog_connecting_msg))
            .setCancelable(false)
            .setView(view)
            .show()
    }


    // Switches to the main thread because dialogs must be touched on the UI thread and callers run
    // on IO.
    suspend fun showProgressBar() {
        withContext(Dispatchers.Main) {
            myDialog.show()
        }
    }

    // cancel() hides the dialog but keeps the lazy instance, so showProgressBar can show it again.
    suspend fun closeProgressBar() {
        withContext(Dispatchers.Main) {
            myDialog.cancel()
        }
    }

    // Not suspending; runOnUiThread lets it be called straight from IO coroutines.
    fun connectError() {
        runOnUiThread {
            android.app.AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialog_connection_msg))
                .setPositiveButton(getString(R.string.g_ok)) { dialog, which ->

                }.show()
        }
    }


    // Key under which the pending Boolean future is kept in blockingFutureIsFlow.
    private val GET_FLOW_RESULT = 1000

    // Holds pending futures by long key; the EventBus handler completes the one stored under
    // GET_FLOW_RESULT.
    private val blockingFutureIsFlow = LongSparseArray<FutureUtil<Boolean>>()


    // 離開頁面 回上頁或點手機回上頁箭頭
    override fun onBackPressed() {
        // A fragment on the back stack is popped first; the exit confirmation appears only when
        // there was none to pop.
        if (!supportFragmentManager.popBackStackImmediate()) {
            android.app.AlertDialog.Builder(this).apply {
                setTitle(getString(R.string.dialog_title_exit))
                setMessage(getString(R.string.dialog_info_confirm_exit))
                setCancelable(false)
                setPositiveButton(getString(R.string.g_yes)) { dialog: DialogInterface, which: Int ->
                    finish()
                }
                setNegativeButton(getString(R.string.g_no)) { dialog: DialogInterface, which: Int ->

                }
                show()
            }
        }
    }

    // 訂閱(RemainingAndPaymentInfoEvent)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemainingAndPaymentInfoEvent(event: RemainingAndPaymentInfoEvent) {
        // The subscriber is delivered on the main thread and moves its work to IO.
        lifecycleScope.launch(Dispatchers.IO) {
            Log.d(TAG, " (RemainingAndPaymentInfoEvent): " + Thread.currentThread().id)

            // Null when no future is waiting, in which case the event only logs.
            val futureIsFlow: FutureUtil<Boolean>? = blockingFutureIsFlow.get(GET_FLOW_RESULT.toLong())
            val success = event.success
            // The event's success flag completes the waiting future with the same value, and the
            // entry is removed so it is completed once.
            if (success) {
                futureIsFlow?.let {
                    it.done(true)
                    blockingFutureIsFlow.remove(GET_FLOW_RESULT.toLong())
                }
                val remainingPayTrafficKB = event.remainingPayTrafficKB
                val remainingFreeTrafficKB = event.remainingFreeTrafficKB
            } else {
                futureIsFlow?.let {
                    it.done(false)
                    blockingFutureIsFlow.remove(GET_FLOW_RESULT.toLong())
                }
                Log.e(TAG, "取得帳號底下所有資料失敗(購買紀錄，剩餘流量)!!!")
            }
        }
    }

}
