/*
 * Drives a LAN camera search and login flow for the UI. startSearch picks the device's Wi-Fi
 * address (or an interface address on SDK levels below 11) and a random port. It then keeps asking
 * the repository to start a search until it returns a positive id. The repository reports back
 * through the callback registered in init, which appends results to a shared list and turns
 * search, login and progress events into LiveData values. Each event posts the negation of its
 * public flag, so observers see true while that flag is false. stopSearchWithThread and onCleared
 * stop the search and release the repository handler and Rx subscriptions.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch

import android.os.Build
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.ezmode.bean.EzModeHostBeen
import tw.com.quarotor.gveye.legacymode.bean.MyUpnpSearchResultBean

class EzModeAutoWifiSearchViewModel (val repository: CameraSearchInfoRepository) : ViewModel() {
    val TAG = EzModeAutoWifiSearchViewModel::class.java.simpleName

    private val _setOriginalDataList = MutableLiveData<Boolean>()
    private val _getFilter = MutableLiveData<Boolean>()
    /**
     * Accumulates results in arrival order. It is exposed directly through upnpSearchResultList
     * and posted as-is to _myNotifyUpdateSearchLiveDataList, so observers receive this same list
     * instance.
     */
    private var _upnpSearchResultList: ArrayList<MyUpnpSearchResultBean> = ArrayList()
    var isSearchError = false
    private var _originalSearchResultList: ArrayList<MyUpnpSearchResultBean> = ArrayList()
    private val _myNotifyUpdateSearchLiveDataList = MutableLiveData<List<MyUpnpSearchResultBean>>()
    private val compositeDisposable = CompositeDisposable()

    var isReTryError = false
    var isWifiError = false
    var isStatusSuccess= false
    var isStatusFail= false
    var isStatusError = false
    var closeProcess = false
    val getFilter: LiveData<Boolean>
        get() = _getFilter


    val setOriginalDataList: LiveData<Boolean>
        get() = _setOriginalDataList

    val upnpSearchResultList: ArrayList<MyUpnpSearchResultBean>
        get() = _upnpSearchResultList

    fun getMyNotifyUpdateSearchLiveDataList(): LiveData<List<MyUpnpSearchResultBean>> = _myNotifyUpdateSearchLiveDataList

    private val _reTryError  = MutableLiveData<Boolean>()
    val reTryError: LiveData<Boolean>
        get() = _reTryError

    private val _wifiError  = MutableLiveData<Boolean>()
    val wifiError: LiveData<Boolean>
        get() = _wifiError

    private val _showLoginSuccess  = MutableLiveData<Pair<Boolean,String>>()
    val showLoginSuccess: LiveData<Pair<Boolean,String>>
        get() = _showLoginSuccess

    private val _showLoginFail  = MutableLiveData<Boolean>()
    val showLoginFail: LiveData<Boolean>
        get() = _showLoginFail

    private val _showLoginError  = MutableLiveData<Boolean>()
    val showLoginError: LiveData<Boolean>
        get() = _showLoginError


    private val _showSearchError  = MutableLiveData<Boolean>()
    val showSearchError: LiveData<Boolean>
        get() = _showSearchError

    private val _progressbarShow  = MutableLiveData<Boolean>()
    val progressbarShow: LiveData<Boolean>
        get() = _progressbarShow

    private val _autoSearchSwiperefreshShow  = MutableLiveData<Boolean>()
    val autoSearchSwiperefreshShow: LiveData<Boolean>
        get() = _autoSearchSwiperefreshShow


    init {

        // Registered once per ViewModel. The callback methods assign LiveData.value, which
        // LiveData allows only on the main thread, so the repository must invoke them there.
        repository.setCameraSearchCallBackFunction(object : CameraSearchInfoRepository.RepositoryCallBack{
            override fun searchError() {
                _showSearchError.value = !isSearchError
            }

            override fun logoInWorkStatus(status: CameraSearchInfoRepository.WorkingState, uuid: String) {
                when(status){
                    CameraSearchInfoRepository.WorkingState.LOGIN_SUCCESS -> {
                        _showLoginSuccess.value =  Pair(!isStatusSuccess,uuid)
                    }
                    CameraSearchInfoRepository.WorkingState.LOGIN_FAIL -> {
                        _showLoginFail.value = !isStatusFail
                    }
                    CameraSearchInfoRepository.WorkingState.LOGIN_ERROR -> {
                        _showLoginError.value = !isStatusError
                    }
                    else -> {}
                }
            }

            override  fun deleteQueryId(queryId: Long) {
                repository.removeQueryIdForListItemCameraSearchInfoRepository(queryId)
             }

            override fun stopLoginProgress() {
                _progressbarShow.value = !closeProcess
             }

            override fun stopSwiperefreshProgress() {
                _autoSearchSwiperefreshShow.value = !closeProcess
                // An empty result list at the end of a refresh is reported as a search error as
                // well as ending the refresh spinner.
                if (_upnpSearchResultList.isEmpty()){
                    _showSearchError.value = !isSearchError
                }
             }

            override  fun setUpnpSearchResultList(upnpSearchResultItem: MyUpnpSearchResultBean) {
                _upnpSearchResultList.add(upnpSearchResultItem)
                _myNotifyUpdateSearchLiveDataList.value = _upnpSearchResultList
             }

            override  fun saveData(hostData: EzModeHostBeen) {
                // Runs in viewModelScope, so a pending insert is cancelled if the ViewModel is
                // cleared first.
                viewModelScope.launch {
                    MainApplication.getHostTableManage().insertOrUpdateHost(hostData)
                }
             }

        })

    }

    /**
     * Clears local results and repository data without posting a new LiveData value; observers
     * holding the shared list instance see it empty.
     */
    fun cleanList(){
        _upnpSearchResultList.clear()
        repository.cleanData()
    }



    /**
     * Returns the id the repository assigns to this query; callers can pair it with a list item
     * through setQueryIdForListItem.
     */
    fun querySimpleModeAutoWifiDeviceId(ip: String, port: Int, webPort: Int, userName: String, password: String, cameraIndex: Int = 0, connectType: GeolibObjectKey.ConnectionProtocolType): Long{
        return repository.queryDeviceInfo(ip, port, webPort, userName, password, cameraIndex, connectType)
    }


    fun setQueryIdForListItem(key: Long, value: MyUpnpSearchResultBean){
        repository.setQueryIdForListItemCameraSearchInfoRepository(key,value)
    }

    fun cleanQueryIdForListItem(){
        repository.cleanQueryIdForListItemCameraSearchInfoRepository()
    }

    fun startSearch(){
        var tv_ip : String? = if (Build.VERSION.SDK_INT < 11) getLocalIpAddress() else repository.getWifiIp()

        if (tv_ip == null || tv_ip == "" || tv_ip == "0.0.0.0") {
            Log.e(TAG, String.format("startSearch : tv_ip value is invalid! , tv_ip=%s", tv_ip))
            _wifiError.value = !isWifiError
            return
        }

        // The port is 65000 plus a value from 1 to 100. Math.random() lies in [0,1), times 100
        // truncates to 0..99, then 1 is added; for example 0.427 gives 42 and port 65043.
        startSearchWithRx(tv_ip, (65000 + (Math.random() * 100).toInt() + 1))
    }

    /**
     * Returns the host address of the first non-loopback address across all interfaces in
     * enumeration order, which may be IPv6. It returns null when no such address exists or the
     * enumeration throws SocketException.
     */
    private fun getLocalIpAddress(): String? {
        var localIpAddress: String? = null

        var en: Enumeration<NetworkInterface>

        try {
            en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val networkInterface = en.nextElement()
                val locIpAddresssEnum = networkInterface.inetAddresses
                while (locIpAddresssEnum.hasMoreElements()) {
                    val locIpAddress = locIpAddresssEnum.nextElement()
                    if (!locIpAddress.isLoopbackAddress) {
                        return locIpAddress.hostAddress
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }

        return localIpAddress
    }

    private fun startSearchWithRx(tv_ip: String, tv_port: Int){

        // Retries every 2 seconds until the search returns a valid id
        val retryWithDelay = Observable.create<Long> { emitter ->
            val lastSearchId =  repository.startSearch(tv_ip, tv_port)
            Log.d(TAG, "aaa_2_startSearch,lastSearchId:$lastSearchId,random tv_port:$tv_port")
            // Only a positive id counts as success. onError feeds retryWhen, which delays the
            // error by 2 seconds and resubscribes, so repository.startSearch runs again with the
            // same address and port.
            if (lastSearchId > 0) {
                emitter.onNext(lastSearchId)
            }else{
                emitter.onError(RuntimeException("Need retry!!"))
            }
        }.retryWhen{ it.delay(2 , TimeUnit.SECONDS)}

        // The search and its retries run on the io scheduler, and results are delivered on the
        // main thread, where the error handler may set LiveData.value.
        val disposable = retryWithDelay
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ lastSearchId ->
            },{
                _reTryError.value = !isReTryError
            })

        // Kept so onCleared can dispose it, which also cancels any pending delayed retry.
        compositeDisposable.add(disposable)
    }

    fun stopSearchWithThread(){
        val lastSearchId = repository.lastId
        // A negative lastId means there is no search to stop. The stop call runs on a new thread,
        // so this method returns without waiting for it.
        if (lastSearchId >= 0) {
            object : Thread() {
                override fun run() {
                    super.run()
                    Log.d(TAG, "aaa_stop search >>>$lastSearchId")
                    repository.lib.stopSearch(lastSearchId)
                    Log.d(TAG, "aaa_stop search <<<$lastSearchId")
                }
            }.start()

        }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the repository from the library's handler list so it receives no more events
        // once the ViewModel is gone.
        repository.lib.removeFromHandlerList(repository)
        compositeDisposable.dispose()
    }
}
