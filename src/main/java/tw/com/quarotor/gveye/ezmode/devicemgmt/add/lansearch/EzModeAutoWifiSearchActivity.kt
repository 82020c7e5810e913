/*
 * Lists devices found by a LAN search, lets the user filter them by keyword, and logs into a
 * tapped device with credentials typed into a dialog. The activity holds only views and dialogs:
 * the view model runs the search and the login, and reports back through LiveData. The activity
 * observes that LiveData to refresh the list, hide the refresh spinner or the connecting dialog,
 * and show errors. Every onStart clears stored query ids and repository data and starts a new
 * search, and onStop stops it. A successful login opens the live-view screen with the returned
 * host id and finishes this activity.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.ezmode.liveview.MultiView2Activity
import tw.com.quarotor.gveye.legacymode.bean.MyUpnpSearchResultBean

class EzModeAutoWifiSearchActivity : AppCompatActivity() {
    lateinit var autoWifiSearchAdapter: EzModeAutoWifiSearchRecycleViewAdapter
    lateinit var viewModel: EzModeAutoWifiSearchViewModel
    lateinit var ed_search: EditText
    lateinit var sw_swiperefresh: SwipeRefreshLayout
    lateinit var re_recycleview: RecyclerView
    val TAG: String = EzModeAutoWifiSearchActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ezmode_auto_wifi_search)
        setSupportActionBar(findViewById(R.id.ezmode_auto_search_toolbar) as Toolbar)

        // The factory hands the lazily built repository to the view model, and ViewModelProvider
        // keeps the same instance for this activity across configuration changes.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(cameraSearchInfoRepository)
        ).get(EzModeAutoWifiSearchViewModel::class.java)
        initView()
        
    }

    private fun initView() {
        ed_search = findViewById(R.id.et_simple_mode_keyword_search)
        sw_swiperefresh = findViewById(R.id.auto_search_swiperefresh)
        re_recycleview = findViewById(R.id.auto_search_recycle_view)
        autoWifiSearchAdapter =
            EzModeAutoWifiSearchRecycleViewAdapter(object : EzModeAutoWifiSearchRecycleViewAdapter.OnItemClickListener {
                override fun onClick(upnpSearchResultBean: MyUpnpSearchResultBean) {
                    Log.d("ddd", "ddd123")
                    // Each tap builds a new dialog prefilled with the item's stored username and
                    // password, which the login overwrites only when a query id is issued.
                    val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(this@EzModeAutoWifiSearchActivity)
                    builder.setTitle(getString(R.string.dialog_enter_account_info))
                    val view: View = LayoutInflater.from(this@EzModeAutoWifiSearchActivity).inflate(
                        R.layout.dialog_ezmode_enter_username_and_password_layout,
                        null
                    )
                    val etName = view.findViewById<View>(R.id.et_username) as EditText
                    val etPassword = view.findViewById<View>(R.id.et_password) as EditText

                    etName.setText(upnpSearchResultBean.username)
                    etPassword.setText(upnpSearchResultBean.password)
                    builder.setView(view)
                    // A coroutine is launched because ezModeAutoWifiLogin is a suspend function;
                    // the entered text is read when OK is pressed, not when the dialog opens.
                    builder.setPositiveButton(MainApplication.context.getString(R.string.g_ok)) { dialog, which ->
                        GlobalScope.launch(Dispatchers.IO) {
                            val ip = upnpSearchResultBean.ip
                            val port = upnpSearchResultBean.commandPort
                            val webPort = upnpSearchResultBean.webPort
                            val newUsername = etName.text.toString()
                            val newPassword = etPassword.text.toString()
                            // The login step touches the UI, so it runs on the main thread
                            withContext(Dispatchers.Main) {
                                ezModeAutoWifiLogin(this@EzModeAutoWifiSearchActivity, ip, webPort, port, newUsername, newPassword, upnpSearchResultBean)
                            }
                        }

                    }.show()
                }

            })
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        re_recycleview.adapter = autoWifiSearchAdapter
        re_recycleview.layoutManager = linearLayoutManager
        // Pull to refresh clears stored query ids, the view model list and the adapter before
        // searching again, so results from the earlier scan are not mixed with the new one.
        sw_swiperefresh!!.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            viewModel.cleanQueryIdForListItem()
            viewModel.cleanList()
            autoWifiSearchAdapter!!.reFreshDataList(ArrayList())
            autoWifiSearchAdapter!!.notifyDataSetChanged()
            viewModel.startSearch()
        })
        // Both error paths stop the refresh spinner, and a retry error also shows the no-device
        // dialog.
        viewModel.reTryError.observe(this) {
            sw_swiperefresh!!.isRefreshing = false
            searchError()
        }
        viewModel.wifiError.observe(this) {
            sw_swiperefresh!!.isRefreshing = false
            Toast.makeText(
                this,
                R.string.add_device_warning_no_wifi,
                Toast.LENGTH_SHORT
            ).show()
        }
        viewModel.autoSearchSwiperefreshShow.observe(this) { sw_swiperefresh!!.isRefreshing = false }
        // Any value emitted on progressbarShow closes the connecting dialog that
        // ezModeAutoWifiLogin opened.
        viewModel.progressbarShow.observe(this){closeProgressBar()}
        viewModel.showSearchError.observe(this){searchError()}
        viewModel.showLoginSuccess.observe(this){
            Toast.makeText(
                this,
                getString(R.string.dialog_title_log_in),
                Toast.LENGTH_LONG
            ).show()
            val intent = Intent(this, MultiView2Activity::class.java)
            // The second element of the emitted value is cast to String as the host id, and a
            // non-String value throws ClassCastException here.
            intent.putExtra("ezModeHostBeenHostID", it.second as String)
            startActivity(intent)
            // Finishing takes the search screen off the back stack, so going back from live view
            // does not return here.
            this!!.finish()
        }
        viewModel.showLoginFail.observe(this){
            Toast.makeText(
                this,
                getString(R.string.dialog_error_password_msg),
                Toast.LENGTH_LONG
            ).show()
        }
        viewModel.showLoginError.observe(this){
            Toast.makeText(
                this,
                getString(R.string.dialog_iap_get_item_error),
                Toast.LENGTH_LONG
            ).show()
        }
        // After new results replace the adapter data, the current keyword is applied again so the
        // visible list stays filtered.
        viewModel.getMyNotifyUpdateSearchLiveDataList().observe(this) {
            autoWifiSearchAdapter!!.reFreshDataList(it)
            setListViewFilter(ed_search.text.toString())
        }
        ed_search.setText("")
        ed_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Filtering runs on every keystroke and uses the field's full text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setListViewFilter(ed_search.getText().toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onStart() {
        super.onStart()
        ed_search.visibility = View.VISIBLE
        // Clearing query ids and repository data first means each return to the screen starts from
        // an empty result set, and onStop stops the search while the screen is hidden.
        viewModel!!.cleanQueryIdForListItem()
        viewModel!!.repository.cleanData()
        startSearch()
    }

    override fun onStop() {
        super.onStop()
        viewModel!!.stopSearchWithThread()
    }

    private fun startSearch() {
        // The spinner update is posted to the view's message queue, so it runs after the current
        // pass rather than inside onStart.
        sw_swiperefresh!!.post { sw_swiperefresh!!.isRefreshing = true }
        viewModel!!.startSearch()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy")
    }

    fun searchError() {
        // The no-device dialog appears only if the intent that started this activity still
        // resolves to an activity; otherwise the case is only logged.
        if (packageManager.resolveActivity(intent, 0) != null) {
            android.app.AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialog_upnpsearch_no_device))
                .setNegativeButton(
                    getString(R.string.g_ok)
                ) { dialogInterface, i -> }
                .show()
        } else {
            Log.d(TAG, "upnpSearchStopSearch_這裡不應該跳dialog. 哈哈 被我抓到了!!!")
        }
    }

    internal fun setListViewFilter(searchText: String) {
        // The adapter's Filter works asynchronously, so the list updates after this call returns.
        autoWifiSearchAdapter!!.filter.filter(searchText)
    }

    /**
     * The repository is lazy so that the application is read only when the view model factory
     * first needs it in onCreate.
     */
    private val cameraSearchInfoRepository: CameraSearchInfoRepository by lazy {
        CameraSearchInfoRepository(application)
    }

    /**
     * Evaluating this lazy value creates and shows the non-cancelable connecting dialog at once,
     * because builder.show() returns the dialog it displays.
     */
    private val myDialog: AlertDialog by lazy {
        val view = LayoutInflater
            .from(this@EzModeAutoWifiSearchActivity)
            .inflate(
                R.layout.dialog_item,
                null
            )
        val builder =
            AlertDialog.Builder(this@EzModeAutoWifiSearchActivity)
        builder.setTitle("")
            .setMessage(getString(R.string.dialog_connecting_msg))
            .setCancelable(false)
            .setView(view)
        builder.show()
    }

    fun showProgressBar() {
        // The isShowing check keeps repeated calls from showing the dialog twice, and the first
        // call's lazy initialization already shows it.
        if (!myDialog.isShowing) {
            myDialog.show()
        }
    }

    fun closeProgressBar() {
        if (myDialog.isShowing) {
            // cancel() dismisses the dialog but keeps the instance, so later showProgressBar calls
            // reuse it.
            myDialog.cancel()
        }
    }

}
