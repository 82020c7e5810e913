/*
 * Runs a local network device search through MyGeoUtilityLib and shows the devices it finds in a
 * RecyclerView that filters by a keyword. onCreate registers MyHandler with the lib and builds the
 * views and adapter around one shared result list. Each onStart empties that list and calls
 * startSearch, which picks a local IP and a random source port. startSearchWithRx then retries the
 * lib call every two seconds until it returns a positive search id, stored in lastSearchId.
 * MyHandler accepts found-device and stop messages only when their searchId equals lastSearchId,
 * and accepts query results only for ids the adapter registered; onDestroy unregisters the handler
 * and disposes the retry loop.
 */
package tw.com.quarotor.gveye.legacymode.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.net.NetworkInterface
import java.net.SocketException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.android.bean.QueryDeviceInfoBean
import tw.com.quarotor.android.bean.UpnpSearchResultBean
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.legacymode.adapter.SimpleModeAutoWifiSearchRecycleViewAdapter
import tw.com.quarotor.gveye.legacymode.bean.MyUpnpSearchResultBean
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil
import tw.com.quarotor.gveye.legacymode.utils.FatherToChildUtils
import tw.com.quarotor.gveye.legacymode.utils.WifModeliUtil

class SimpleModeAutoWifiSearchActivity : AppCompatActivity() {

    /**
     * Used for logging here and also read by MyHandler through its weak reference.
     */
    private val TAG = SimpleModeAutoWifiSearchActivity::class.java.simpleName
    lateinit var autoWifiSearchRecyclerView: RecyclerView
    lateinit var autoWifiSearchAdapter: SimpleModeAutoWifiSearchRecycleViewAdapter
    lateinit var et_keyWordSearch: EditText
    /**
     * Filled by the adapter callback setQueryId; MyHandler handles a query result (what 21) only
     * if its queryId is in this list, then removes it; onStart clears it.
     */
    private var queryIdForListItem = ArrayList<Long>()
    lateinit var simpleModeProgressBar: ProgressBar
    /**
     * This one instance is passed to the adapter and handed back through setOriginalDataList after
     * each change; it is cleared rather than replaced, so the adapter's reference stays the same
     * list MyHandler appends to.
     */
    private var upnpSearchResultList: ArrayList<MyUpnpSearchResultBean> = ArrayList()
    /**
     * Read from the default preferences in initView and copied into every found item by MyHandler.
     */
    private var preferenceDefaultUsername = ""
    private var preferenceDefaultPassword = ""
    /**
     * -1 means no search is active; startSearchWithRx sets it from the io thread, and MyHandler
     * compares it with each message's searchId and resets it on the matching stop message.
     */
    private var lastSearchId: Long = -1
    lateinit var myHandler: MyHandler
    lateinit var lib: MyGeoUtilityLib
    /**
     * Holds the search subscription so onDestroy can end the retry loop.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ezmode_auto_wifi_search)
        // The handler must exist before addToHandlerList, and the same instance is removed in
        // onDestroy.
        myHandler = MyHandler(this)
        lib = MyGeoUtilityLib.getInstance()
        lib.addToHandlerList(myHandler)
        // Must run before onStart, which uses the lateinit keyword field and adapter.
        initView()
    }

    private fun initView() {
        simpleModeProgressBar = findViewById(R.id.simple_mode_progress_bar)
        // Visible from the start; only MyHandler hides it, on stop message 2 or query result 21.
        simpleModeProgressBar.visibility = View.VISIBLE
        et_keyWordSearch = findViewById(R.id.et_simple_mode_keyword_search)

        val myPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        preferenceDefaultUsername =
                ConfigSharedPreferencesUtil.getDefaultUserName(this, myPreferences)
        preferenceDefaultPassword =
                ConfigSharedPreferencesUtil.getDefaultPassword(this, myPreferences)

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        autoWifiSearchRecyclerView = findViewById(R.id.auto_search_recycle_view)
        autoWifiSearchRecyclerView.layoutManager = linearLayoutManager

        // The text is cleared before the watcher is attached, so this does not trigger a filter.
        et_keyWordSearch.setText("")
        et_keyWordSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Each edit refilters the adapter with the whole current text, not just the
                // changed part.
                setListViewFilter(et_keyWordSearch.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        upnpSearchResultList.clear()
        autoWifiSearchAdapter = SimpleModeAutoWifiSearchRecycleViewAdapter(
                this, arrayOf("icon", "ip", "port"), upnpSearchResultList, lib
        )

        autoWifiSearchRecyclerView.adapter = autoWifiSearchAdapter
        autoWifiSearchAdapter.notifyDataSetChanged()
        autoWifiSearchAdapter.setOriginalDataList(upnpSearchResultList)

        // The adapter shows the progress bar when a row starts a query and reports that query's
        // id, which is what lets MyHandler accept the matching what-21 result.
        autoWifiSearchAdapter.setSimpleModeAutoWifiCallBackFunction(object :
                SimpleModeAutoWifiSearchRecycleViewAdapter.SimpleModeAutoWifiCallBackFunction {
            override fun startProgress() {
                simpleModeProgressBar.visibility = View.VISIBLE
            }

            override fun setQueryId(id: Long) {
                queryIdForListItem.add(id)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        et_keyWordSearch.visibility = View.VISIBLE

        // onStart runs each time the activity becomes visible, so every return resets the items'
        // check, count, loading and error state, empties the list, refreshes and refilters the
        // adapter, and only then starts a new search into the empty list.
        queryIdForListItem.clear()
        for (k in upnpSearchResultList.indices) {
            upnpSearchResultList[k].setCheck(false)
            upnpSearchResultList[k].setSelectCameraCount(0)
            upnpSearchResultList[k].setLoadingVisibility(View.GONE)
            upnpSearchResultList[k].setErrorVisibility(View.GONE)
        }
        upnpSearchResultList.clear()
        autoWifiSearchAdapter.notifyDataSetChanged()
        autoWifiSearchAdapter.setOriginalDataList(upnpSearchResultList)
        autoWifiSearchAdapter.filter.filter(et_keyWordSearch.text.toString())
        startSearch()
    }

    private fun startSearch() {
        val username = preferenceDefaultUsername
        val password = preferenceDefaultPassword
        // Below API 11 the address comes from enumerating network interfaces; otherwise
        // WifModeliUtil supplies it.
        val tv_ip: String? = if (Build.VERSION.SDK_INT < 11) {
            getLocalIpAddress()
        } else {
            WifModeliUtil.getLocalIpAddress_new(this)
        }

        if (tv_ip == null || tv_ip == "" || tv_ip == "0.0.0.0") {
            Log.e(TAG, String.format(
                    "startSearch : tv_ip value is invalid! , tv_ip=%s",
                    tv_ip
            ))
            Toast.makeText(this, R.string.add_device_warning_no_wifi, Toast.LENGTH_SHORT)
                    .show()
            return
        }
        // 隨機來源埠 65001~65100
        val random: Int = (Math.random() * 100).toInt() + 1 + 65000
        startSearchWithRx(tv_ip, random)
    }

    /**
     * Returns the host address of the first non-loopback address across all interfaces, which may
     * be IPv6, or null when there is none or a SocketException occurs.
     */
    private fun getLocalIpAddress(): String? {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf = en.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress) {
                        return inetAddress.hostAddress
                    }
                }
            }
        } catch (ex: SocketException) {
            ex.printStackTrace()
        }
        return null
    }

    @SuppressLint("CheckResult")
    private fun startSearchWithRx(sourceIp: String, sourcePort: Int) {
        val disposable =
                Observable.create(ObservableOnSubscribe<Long> { emitter ->
                    val startSearch = lib.startSearch(
                            sourceIp, sourcePort, "", "", 2
                    )
                    Log.d(
                            TAG, "aaa_2_startSearch,lastSearchId:" + startSearch
                                    .toString() + ",random tv_port:" + sourcePort
                    )
                    // A positive return is the new search id; anything else is signalled as an
                    // error, which retryWhen delays by two seconds and turns into a
                    // resubscription, so the call repeats every two seconds until it succeeds or
                    // the subscription is disposed.
                    if (startSearch > 0) {
                        // Set before onNext so found-device and stop messages carrying this id
                        // pass MyHandler's check.
                        lastSearchId = startSearch
                        emitter.onNext(startSearch)
                    } else {
                        emitter.onError(RuntimeException("Need retry!!"))
                    }
                }).retryWhen { objectObservable ->
                    objectObservable.delay(2L, TimeUnit.SECONDS)
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            //do nothing
                        }, {
                            //error
                            searchError()
                        })
        compositeDisposable.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy")
        // Unregistering stops the lib from holding this handler after destruction; disposing ends
        // any pending retry.
        lib.removeFromHandlerList(myHandler)
        compositeDisposable.dispose()
    }

    private fun searchError() {
        // 僅在目前 intent 可解析時才顯示對話框
        if (this.packageManager.resolveActivity(intent, 0) != null) {
            // Reached from the Rx error handler and from MyHandler when a stop message arrives
            // with an empty list; the OK button only dismisses.
            val dialog = AlertDialog.Builder(this)
            dialog.setMessage(getString(R.string.dialog_upnpsearch_no_device))
                    .setNegativeButton(getString(R.string.g_ok)) { dialog1, which -> }
                    .show()
        } else {
            Log.d(TAG, "upnpSearchStopSearch_這裡不應該跳dialog. 哈哈 被我抓到了!!!")
        }
    }

    private fun setListViewFilter(searchText: String) {
        autoWifiSearchAdapter.filter.filter(searchText)
    } //重新指定篩選結果

    /**
     * 顯示搜尋結果的訊息處理
     * MESSAGE_WHAT_CALL_BACK_UPNPSEARCH_FOUND_DEVICE
     */
    class MyHandler(activitySimpleMode: SimpleModeAutoWifiSearchActivity?) : Handler() {
        /**
         * The weak reference keeps queued messages from holding a destroyed activity; the
         * Handler() constructor binds to the looper of the creating thread, here the one running
         * onCreate.
         */
        var myActivitySimpleMode: WeakReference<SimpleModeAutoWifiSearchActivity> =
                WeakReference<SimpleModeAutoWifiSearchActivity>(activitySimpleMode)

        override fun handleMessage(msg: Message) {
            // Messages arriving after the activity is collected are dropped.
            if (myActivitySimpleMode.get() == null)
                return

            // Per the log tags, 1 is a found device, 2 is search stopped and 21 is a device-info
            // query result.
            when (msg.what) {
                1 -> {
                    Log.d("ddd_MESSAGE_WHAT_CALL_BACK_UPNPSEARCH_FOUND_DEVICE", "2")
                    val bundle = msg.data
                    val result = bundle.getSerializable("upnpSearchResultBean") as UpnpSearchResultBean
                    if (result.getIp() == "10.0.0.103") {
                        Log.d("TAG", "11")
                    }
                    val newItem = MyUpnpSearchResultBean()
                    // Copies the base bean's fields into the subclass item, which then receives
                    // the default credentials.
                    FatherToChildUtils.fatherToChild(result, newItem)
                    newItem.setUsername(myActivitySimpleMode.get()?.preferenceDefaultUsername)
                    newItem.setPassword(myActivitySimpleMode.get()?.preferenceDefaultPassword)
                    val thisId = bundle.getLong("searchId")
                    // Results from an earlier search are dropped: with lastSearchId 7, a message
                    // with searchId 5 is only logged, and after a stop message resets it to -1
                    // every late result is dropped too.
                    if (myActivitySimpleMode.get() != null && thisId == myActivitySimpleMode.get()?.lastSearchId) {
                        // Models 613 and 615, models 300 through 306 and items with an empty IP
                        // are discarded before being added.
                        if (newItem.getModelID() == "613" || newItem.getModelID() == "615") {
                            Log.d(
                                    myActivitySimpleMode.get()?.TAG,
                                    "暫時不支援FR Server，等下一版本才會支援!!!"
                            )
                            return
                        } else if (newItem.getModelID() == "300" || newItem.getModelID() == "301" || newItem.getModelID() == "302" ||
                                newItem.getModelID() == "303" || newItem.getModelID() == "304" || newItem.getModelID() == "305" ||
                                newItem.getModelID() == "306"
                        ) {
                            Log.d(myActivitySimpleMode.get()?.TAG, "不支援門禁設備,所以忽略")
                            return
                        } else if (newItem.getIp() == "") {
                            Log.d(
                                    myActivitySimpleMode.get()?.TAG,
                                    "ip 不允許空字串, 所以忽略～"
                            )
                            return
                        }
                        // Model 402 gets a camera count of 36 and 403 gets 20; other models keep
                        // the copied value.
                        if (newItem.getModelID() == "402") {
                            newItem.setCameraCount(36)
                        }
                        if (newItem.getModelID() == "403") {
                            newItem.setCameraCount(20)
                        }
                        // Appended with no duplicate check, so a device reported twice appears
                        // twice.
                        myActivitySimpleMode.get()?.upnpSearchResultList?.add(newItem)

                        // The adapter is given the list again and refiltered with the current
                        // keyword, so a new item shows only if it matches.
                        if (myActivitySimpleMode.get()?.upnpSearchResultList!!.size > 0 && myActivitySimpleMode.get()?.autoWifiSearchAdapter != null) {
                            myActivitySimpleMode.get()?.autoWifiSearchAdapter!!
                                    .setOriginalDataList(myActivitySimpleMode.get()?.upnpSearchResultList!!)
                            myActivitySimpleMode.get()?.autoWifiSearchAdapter!!
                                    .filter.filter(myActivitySimpleMode.get()?.et_keyWordSearch?.text.toString())
                        }

                    }else{
                        Log.e(myActivitySimpleMode.get()?.TAG, "aaa_不處理!! thisId:" + thisId + ",lastSearchId:" + myActivitySimpleMode.get()?.lastSearchId.toString())
                    }

                }
                2 -> {
                    // 關閉幫你找的loading
                    Log.d("ddd_MESSAGE_WHAT_CALL_BACK_UPNPSEARCH_STOP_SEARCH", "1")
                    val bundle = msg.data
                    val thisId = bundle.getLong("searchId")
                    Log.d(
                            myActivitySimpleMode.get()?.TAG,
                            "aaa_stopSearch_ok,lastSearchId:" + thisId.toString()
                    )
                    // compareTo returns 0 only for equal ids; if the activity is gone the
                    // comparison is null and the branch is skipped.
                    if (myActivitySimpleMode.get() != null && myActivitySimpleMode.get()?.lastSearchId
                                    ?.compareTo(thisId) == 0

                    ) {

                        GlobalScope.launch(Dispatchers.Main) {
                            myActivitySimpleMode.get()?.simpleModeProgressBar?.visibility =
                                    View.GONE
                        }
                        // An empty result refreshes the adapter and shows the no-device dialog;
                        // otherwise the adapter is just refreshed.
                        if (myActivitySimpleMode.get()?.upnpSearchResultList!!.isEmpty()) {
                            myActivitySimpleMode.get()?.upnpSearchResultList?.clear()

                            if (myActivitySimpleMode.get()?.autoWifiSearchAdapter != null) {
                                myActivitySimpleMode.get()?.autoWifiSearchAdapter!!
                                        .notifyDataSetChanged()
                                myActivitySimpleMode.get()?.autoWifiSearchAdapter!!
                                        .setOriginalDataList(myActivitySimpleMode.get()!!.upnpSearchResultList)
                            }
                            myActivitySimpleMode.get()?.searchError()
                        } else {
                            if (myActivitySimpleMode.get()?.autoWifiSearchAdapter != null) {
                                myActivitySimpleMode.get()?.autoWifiSearchAdapter!!
                                        .notifyDataSetChanged()
                                myActivitySimpleMode.get()?.autoWifiSearchAdapter!!
                                        .setOriginalDataList(myActivitySimpleMode.get()!!.upnpSearchResultList)
                            }
                        }
                        // Resetting to -1 makes any later message for this search id fail the
                        // checks above.
                        myActivitySimpleMode.get()?.lastSearchId = -1
                    }
                }
                21 -> {
                    Log.d("ddd_MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_INFO_RESULT", "3")
                    val bundle = msg.data
                    val queryId = bundle.getLong("queryId")
                    // The progress bar is hidden for every query result, including ones whose
                    // queryId was not registered.
                    GlobalScope.launch(Dispatchers.Main) {
                        myActivitySimpleMode.get()?.simpleModeProgressBar?.visibility =
                                View.GONE
                    }
                    Log.d(
                            myActivitySimpleMode.get()?.TAG,
                            "MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_INFO_RESULT(auto search)"
                    )
                    var dealWith = false
                    if (myActivitySimpleMode.get() != null &&
                            myActivitySimpleMode.get()?.queryIdForListItem!!.contains(queryId)
                    ) {
                        dealWith = true
                    }
                    if (dealWith) {
                        val bean =
                                bundle.getSerializable("QueryDeviceInfoBean") as QueryDeviceInfoBean?
                        val result = GeolibObjectKey.conversion_device_connect_result(bundle.getInt(
                                "queryLoginResult")
                        )
                        // The int under "queryLoginResult" is converted to a connection result: OK
                        // shows the log-in text, invalid user or password shows the password
                        // error, any other value shows a generic error; the application context
                        // lets the toast work without the activity.
                        when (result) {

                            GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK -> {
                                Toast.makeText(MainApplication.context, MainApplication.context.getString(
                                        R.string.dialog_title_log_in), Toast.LENGTH_LONG).show()
                            }
                            GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD -> {
                                Toast.makeText(MainApplication.context, MainApplication.context.getString(
                                        R.string.dialog_error_password_msg), Toast.LENGTH_LONG).show()
                            }
                            else -> {
                                Toast.makeText(MainApplication.context, MainApplication.context.getString(
                                        R.string.dialog_iap_get_item_error), Toast.LENGTH_LONG).show()
                            }
                        }


                        if (myActivitySimpleMode.get() != null) {
                            // Removing the id means a repeated result with the same queryId is not
                            // handled again.
                            myActivitySimpleMode.get()?.queryIdForListItem!!.remove(queryId)
                        }
                    }
                }

            }
            // Called for every code, including ones not listed above.
            super.handleMessage(msg)
        }
    }
}
