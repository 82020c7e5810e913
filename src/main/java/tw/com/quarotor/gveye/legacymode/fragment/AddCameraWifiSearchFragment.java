/*
 * Finds devices on the local Wi-Fi network, checks whether each one accepts a login, and saves the
 * rows the user ticks as host and camera records, optionally placing them on free live-view grid
 * slots. onStart clears selections and starts a search through the shared MyGeoUtilityLib
 * instance. The library reports found devices, login-query results and the end of a search as
 * Handler messages, which are matched against lastSearchId and queryIdForListItemMapping. Each
 * list row starts one background pre-login query when it is first drawn, and the query's result
 * later updates that row's bean. Rows live in upnpSearchResultList, which the filterable adapter
 * shows through a keyword filter; onStop stops the search and cancels pending queries.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flurry.android.FlurryAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.android.bean.QueryDeviceInfoBean;
import tw.com.quarotor.android.bean.UpnpSearchResultBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.adapter.UpnpSearchResultListViewBaseAdapter;
import tw.com.quarotor.gveye.legacymode.bean.HostBean;
import tw.com.quarotor.gveye.legacymode.bean.MyUpnpSearchResultBean;
import tw.com.quarotor.gveye.legacymode.dao.GroupTable;
import tw.com.quarotor.gveye.legacymode.delegate.Fragment_UpnpSearchViewDelegateBase;
import tw.com.quarotor.gveye.legacymode.delegate.pad.Fragment_UpnpSearchViewDelegatePad;
import tw.com.quarotor.gveye.legacymode.delegate.phone.Fragment_UpnpSearchViewDelegatePhone;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.gveye.legacymode.utils.FatherToChildUtils;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;
import tw.com.quarotor.gveye.legacymode.utils.UsefuilUtilKt;
import tw.com.quarotor.gveye.legacymode.utils.WifModeliUtil;
import tw.com.quarotor.module.utility.common.Constants;

public class AddCameraWifiSearchFragment extends Fragment {
    private final String TAG = getClass().getSimpleName();
    /**
     * Chosen in onAttach by screen size class. It supplies the action bar items and the follow-up
     * actions run when the user confirms the save dialogs.
     */
    private Fragment_UpnpSearchViewDelegateBase delegateBase;
    private LinearLayout fragmentContainer;
    private MainActivityFunctionListener mainActivityFunctionListener;
    private SwipeRefreshLayout srl_upnpSerachContainer;
    private EditText et_keyWordSearch;
    private ListView lv_upnpSearchResult;
    private CheckBox cb_selectAllCamera;
    /**
     * Read from preferences in initUI. When true, saveData gives each new camera a page and grid
     * slot before the hosts are stored.
     */
    private boolean isAutoAddLiveViewGrid;
    /**
     * Status icons decoded once in initUI. The handler's query-result case attaches one of them to
     * a row bean depending on the login outcome.
     */
    private Bitmap bitmapSuccess, bitmapErrorPassword, bitmapConnectLost;
    /**
     * Default credentials from preferences. They are copied into every found device, and saveData
     * also uses them for any device whose username and password are both empty.
     */
    private String preferenceDefaultPassword;
    private String preferenceDefaultUsername;
    /**
     * Debug preference. When set, getView appends a vendor tag to the hostname shown in each row.
     */
    private boolean isShowDebugInfo;
    //Lib
    private MyGeoUtilityLib lib;
    /**
     * Registered with lib in onActivityCreated and removed in onDestroy. It is created on the main
     * thread there, so the library's messages are handled on the main thread.
     */
    private MyWeakReferenceHandler myWeakReferenceHandler;
    /**
     * Maps a pending query id returned by lib.queryDeviceInfoV3 to the row bean it was started
     * for. Entries are written from worker threads and are read and removed on the handler's
     * thread, hence the concurrent map. Result messages whose id is not in this map are ignored.
     */
    private final Map<Long, MyUpnpSearchResultBean> queryIdForListItemMapping = new ConcurrentHashMap<>();

    /**
     * Master list of accepted search results. The adapter's visible list may be a filtered copy,
     * but the bean objects are shared, so an edit to a bean shows in both lists.
     */
    private final ArrayList<MyUpnpSearchResultBean> upnpSearchResultList = new ArrayList<>();
    private UpnpSearchResultListViewAdapter upnpSearchResultListViewAdapter;

    /**
     * Dialog for choosing individual cameras of a multi-camera device; a new one is created each
     * time a row's count button is clicked on a ticked row.
     */
    private AddCameraToUpnpSearchFragment detailCameraDialogFragment;
    /**
     * Id of the search in progress, or -1 when none is running. Messages carrying any other search
     * id are dropped, and stopSearchWithThread skips negative ids.
     */
    private long lastSearchId = -1;
    /**
     * Position, in the adapter's visible list, of the row whose camera dialog was last opened.
     * onActivityResult writes the returned selection back to that row.
     */
    private int curItem;

    /**
     * Twenty worker threads for PreLoginAsyncTask, so up to twenty device queries can run at the
     * same time. Shut down in onDestroy.
     */
    private final ExecutorService taskExecutors = Executors.newFixedThreadPool(20);
    /**
     * Every task started by getView, kept so that onStop can cancel the ones still running.
     */
    private ArrayList<PreLoginAsyncTask> preLoginAsyncTaskList = new ArrayList<>();
    /**
     * Holds the Rx search subscriptions; disposed in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which lets the delegate add the save item.
        setHasOptionsMenu(true);
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        try {
            // The host activity must implement MainActivityFunctionListener. Any other host fails
            // here with a new ClassCastException whose message names the host.
            mainActivityFunctionListener = (MainActivityFunctionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineRefreshListViewListener");
        }
        // The masked value is Android's screen size class: 1 small, 2 normal, 3 large, 4 xlarge.
        // Large and xlarge screens get the pad delegate; every other size gets the phone delegate.
        int screenType = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenType >= 3) {
            delegateBase = new Fragment_UpnpSearchViewDelegatePad(this);
        } else {
            delegateBase = new Fragment_UpnpSearchViewDelegatePhone(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_camera_wifi_search_fragment, container, false);
        Log.d(TAG, "onCreateView");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");
        // initUI must run before setListeners, which attaches listeners to the views initUI looks
        // up. Both need the inflated fragment view, which exists by this callback.
        initUI();
        setListeners();
        // The handler is registered after the views exist, because its message cases touch the
        // list, the keyword box, the select-all box and the refresh spinner.
        myWeakReferenceHandler = new MyWeakReferenceHandler(this);
        lib = MyGeoUtilityLib.getInstance();
        lib.addToHandlerList(myWeakReferenceHandler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult,requestCode:" + requestCode);
        // Request code 0 carries the camera choice for row curItem as an "account" string array,
        // whose length becomes the row's selected-camera count. For example, three names tick the
        // row and set its count to 3, while an empty array unticks it. The count's alpha goes back
        // to 1.0 in either case.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                String[] account = data.getStringArrayExtra("account");
                if (account != null && curItem != -1) {
                    ArrayList<MyUpnpSearchResultBean> visibleData = upnpSearchResultListViewAdapter.getVisibleListData();
                    if (upnpSearchResultListViewAdapter != null && visibleData != null && !visibleData.isEmpty()) {
                        visibleData.get(curItem).setCameraCountAlpha((float) 1.0);
                        if (account.length > 0) {
                            visibleData.get(curItem).setCheck(true);
                        } else {
                            visibleData.get(curItem).setCheck(false);
                        }
                        visibleData.get(curItem).setSelectCameraCount(account.length);
                        if (upnpSearchResultListViewAdapter != null) {
                            upnpSearchResultListViewAdapter.notifyDataSetChanged();
                            // Resets the filter source to the master list, so the next keyword
                            // filter starts from all results again.
                            upnpSearchResultListViewAdapter.setOriginalDataList(upnpSearchResultList);
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the library's messages. It holds the fragment only weakly, so the fragment can be
     * collected while lib still holds this handler; a message arriving after that does nothing.
     */
    private static class MyWeakReferenceHandler extends Handler {
        WeakReference<AddCameraWifiSearchFragment> weakReferenceFragment;

        MyWeakReferenceHandler(AddCameraWifiSearchFragment fragment) {
            this.weakReferenceFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            AddCameraWifiSearchFragment fragment = weakReferenceFragment.get();
            if (fragment != null) {
                if (!Thread.currentThread().isInterrupted()) {
                    switch (msg.what) {
                        // a device was found by the search
                        case 1: {
                            // Case 1: the result arrives as a serialized UpnpSearchResultBean and
                            // is copied into a MyUpnpSearchResultBean, which also carries row
                            // state such as the tick, selection and status icons.
                            Bundle bundle = msg.getData();
                            UpnpSearchResultBean upnpSearchResultBean = (UpnpSearchResultBean) bundle.getSerializable("upnpSearchResultBean");
                            if (upnpSearchResultBean.getIp().equals("10.0.0.103")) {
                                Log.d("TAG", "11");
                            }
                            MyUpnpSearchResultBean myUpnpSearchResultBean = new MyUpnpSearchResultBean();
                            FatherToChildUtils.fatherToChild(upnpSearchResultBean, myUpnpSearchResultBean);
                            // Every found device starts with the default credentials from
                            // preferences. The pre-login query and saveData use them unless the
                            // user enters others in the credentials dialog.
                            myUpnpSearchResultBean.setUsername(fragment.preferenceDefaultUsername);
                            myUpnpSearchResultBean.setPassword(fragment.preferenceDefaultPassword);
                            long searchId = bundle.getLong("searchId");
                            // Results from an earlier search that is still reporting are dropped,
                            // so a swipe refresh never mixes old and new results in the list.
                            if (searchId == fragment.lastSearchId) {
                                // Model IDs 613 and 615 are logged and skipped. Inside this
                                // branch, IDs 300 through 306 and devices with an empty IP are
                                // also skipped; each break leaves the switch before the bean is
                                // added.
                                if (!myUpnpSearchResultBean.getModelID().equals("613") && !myUpnpSearchResultBean.getModelID().equals("615")) {
                                    if (myUpnpSearchResultBean.getModelID().equals("300") || myUpnpSearchResultBean.getModelID().equals("301") || myUpnpSearchResultBean.getModelID().equals("302") || myUpnpSearchResultBean.getModelID().equals("303") || myUpnpSearchResultBean.getModelID().equals("304") || myUpnpSearchResultBean.getModelID().equals("305") || myUpnpSearchResultBean.getModelID().equals("306")) {
                                        Log.d(fragment.TAG, "不支援門禁設備,所以忽略");
                                        break;
                                    }
                                    if (myUpnpSearchResultBean.getIp().equals("")) {
                                        Log.d(fragment.TAG, "ip 不允許空字串, 所以忽略～");
                                        break;
                                    }
                                    // Overrides the camera count for a few model IDs before the
                                    // row is shown, since getView, the select-camera button and
                                    // saveData all branch on that count.
                                    hardcode_cameracount(myUpnpSearchResultBean);
                                    fragment.upnpSearchResultList.add(myUpnpSearchResultBean);

                                    if (fragment.upnpSearchResultList.size() > 0 && fragment.upnpSearchResultListViewAdapter != null) {
                                        fragment.upnpSearchResultListViewAdapter.setOriginalDataList(fragment.upnpSearchResultList);
                                        String filtering_keyword = fragment.et_keyWordSearch.getText().toString();
                                        fragment.upnpSearchResultListViewAdapter.getFilter().filter(filtering_keyword);
                                    }
                                } else {
                                    Log.d(fragment.TAG, "暫時不支援FR Server，等下一版本才會支援!!!");
                                }

                            } else {
                                Log.e(fragment.TAG, "aaa_不處理!! thisId:" + searchId + ",lastSearchId:" + fragment.lastSearchId);
                            }
                            break;
                        }
                        // MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_INFO_RESULT
                        case 21: {
                            // Case 21: a pre-login query finished. Only ids this fragment
                            // registered are handled, and the entry is removed afterwards, so a
                            // repeated result for the same id does nothing.
                            Bundle bundle = msg.getData();
                            long queryId = bundle.getLong("queryId");
                            Log.d(fragment.TAG, "MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_INFO_RESULT(auto search)");
                            if (fragment.queryIdForListItemMapping.containsKey(queryId)) {
                                QueryDeviceInfoBean queryDeviceInfoBean = (QueryDeviceInfoBean) bundle.getSerializable("QueryDeviceInfoBean");
                                //GEO_DEVICE_CONNECTION_RESULT
                                int tmp = bundle.getInt("queryLoginResult");
                                GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT geoDeviceConnectionResult = GeolibObjectKey.conversion_device_connect_result(tmp);
                                // The result is written into the bean itself; because the same
                                // object sits in the master list and in any filtered list, one
                                // notifyDataSetChanged below shows it.
                                MyUpnpSearchResultBean upnpSearchResultBean = fragment.queryIdForListItemMapping.get(queryId);
                                if (upnpSearchResultBean != null) {
                                    // Login succeeded: hide the spinner, show the status icon, and
                                    // keep the query info. A non-null query info later sends
                                    // saveData into its per-camera branch and makes a tap on the
                                    // status icon do nothing.
                                    if (geoDeviceConnectionResult.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK)) {
                                        upnpSearchResultBean.setPreLoginProgressbarVisibility(View.GONE);
                                        upnpSearchResultBean.setPreLoginStatusVisibility(View.VISIBLE);


                                        // Only devices with more than one camera show the count
                                        // button; their camera names and any existing selection
                                        // are rebuilt to match the count.
                                        if (upnpSearchResultBean.getCameraCount() > 1) {
                                            //多顆鏡頭,有個鏡頭count 的drop down view.
                                            upnpSearchResultBean.setCountVisibility(View.VISIBLE);

                                            // Rebuilds the name list for indexes 0 to
                                            // cameraCount-1. Each slot takes the reported name
                                            // whose camera index matches, or "Camera n" otherwise.
                                            // For example, a count of 4 with pairs (0, Front) and
                                            // (2, Back) gives Front, Camera 2, Back, Camera 4.
                                            List<Pair<Integer, String>> pairList = UsefuilUtilKt.zipArray(queryDeviceInfoBean.getCamerasIndex(), queryDeviceInfoBean.getCameras_name());
                                            List<String> cameras_name = new ArrayList<>();
                                            List<Integer> cameras_index = new ArrayList<>();
                                            //使用 camera index 重新取得鏡頭名字
                                            for (int i = 0; i < upnpSearchResultBean.getCameraCount(); i++) {
                                                String camera_name = "Camera " + (i + 1);
                                                for (Pair<Integer, String> pair : pairList) {
                                                    if (pair.getFirst() == i) {
                                                        camera_name = pair.getSecond();
                                                        break;
                                                    }
                                                }
                                                cameras_name.add(camera_name);
                                                cameras_index.add(i);
                                            }
                                            queryDeviceInfoBean.setCameras_name(cameras_name);
                                            queryDeviceInfoBean.setCamerasIndex(cameras_index);

                                            // When the row already has a selection, its status
                                            // array is resized to the new camera count, every slot
                                            // copying the old first entry, and the name list and
                                            // count follow. For example, an old array [true] with
                                            // 4 cameras becomes four true entries and a count of
                                            // 4.
                                            if (upnpSearchResultBean.getSelectCameraCount() != 0) {
                                                int camera_count = queryDeviceInfoBean.getCameras_name().size();
                                                if (camera_count > 1) {
                                                    boolean[] askForSelectCam_States = new boolean[camera_count];
                                                    List<String> camera_nameList = new ArrayList<>();
                                                    for (int i = 0; i < camera_count; i++) {
                                                        askForSelectCam_States[i] = upnpSearchResultBean.getSelectCameraStatus()[0];
                                                        camera_nameList.add(queryDeviceInfoBean.getCameras_name().get(i));
                                                    }
                                                    upnpSearchResultBean.setSelectCameraStatus(askForSelectCam_States);
                                                    upnpSearchResultBean.setCameraNameList(camera_nameList);
                                                    upnpSearchResultBean.setSelectCameraCount(camera_count);
                                                }
                                            }
                                        } else {
                                            upnpSearchResultBean.setCountVisibility(View.GONE);
                                        }

                                        upnpSearchResultBean.setPreLoginStatusIcon(fragment.bitmapSuccess);
                                        upnpSearchResultBean.setQueryDeviceInfoBean(queryDeviceInfoBean);
                                    } else if (geoDeviceConnectionResult.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD)) {
                                        // Wrong credentials: the password icon is shown and the
                                        // query info cleared. A null query info is what lets a tap
                                        // on the icon open the credentials dialog in getView.
                                        upnpSearchResultBean.setPreLoginProgressbarVisibility(View.GONE);
                                        upnpSearchResultBean.setPreLoginStatusVisibility(View.VISIBLE);
                                        upnpSearchResultBean.setCountVisibility(View.GONE);
                                        upnpSearchResultBean.setPreLoginStatusIcon(fragment.bitmapErrorPassword);
                                        upnpSearchResultBean.setQueryDeviceInfoBean(null);
                                    } else {
                                        // Any other connection result is shown as a lost
                                        // connection, again with the query info cleared so the
                                        // user can retry with other credentials.
                                        upnpSearchResultBean.setPreLoginProgressbarVisibility(View.GONE);
                                        upnpSearchResultBean.setPreLoginStatusVisibility(View.VISIBLE);
                                        upnpSearchResultBean.setCountVisibility(View.GONE);
                                        upnpSearchResultBean.setPreLoginStatusIcon(fragment.bitmapConnectLost);
                                        upnpSearchResultBean.setQueryDeviceInfoBean(null);
                                    }
                                }
                                if (fragment.upnpSearchResultListViewAdapter != null) {
                                    fragment.upnpSearchResultListViewAdapter.notifyDataSetChanged();
                                }
                                // Removed whether or not the bean was still found, so the map does
                                // not keep finished queries.
                                fragment.queryIdForListItemMapping.remove(queryId);
                            }
                        }
                        break;

                        // the search has stopped
                        case 2: {
                            // Case 2: the library finished a search. Only the id of the current
                            // search is acted on; a stop message for an older search is ignored.
                            Bundle bundle = msg.getData();
                            long searchId = bundle.getLong("searchId");
                            Log.d(fragment.TAG, "aaa_stopSearch_ok,lastSearchId:" + searchId);
                            if (fragment.lastSearchId == searchId) {
                                // The spinner is stopped on the UI thread only while the fragment
                                // is attached, since getActivity returns null once it is detached.
                                if (fragment.isAdded()) {
                                    fragment.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            fragment.srl_upnpSerachContainer.setRefreshing(false);
                                        }
                                    });
                                }

                                // With results, select-all becomes usable; with none, the master
                                // list and adapter are reset and the no-device dialog is shown.
                                if (fragment.upnpSearchResultList.size() > 0) {
                                    fragment.cb_selectAllCamera.setEnabled(true);

                                    if (fragment.upnpSearchResultListViewAdapter != null) {
                                        fragment.upnpSearchResultListViewAdapter.notifyDataSetChanged();
                                        fragment.upnpSearchResultListViewAdapter.setOriginalDataList(fragment.upnpSearchResultList);
                                    }
                                } else {
                                    fragment.upnpSearchResultList.clear();


                                    if (fragment.upnpSearchResultListViewAdapter != null) {
                                        fragment.upnpSearchResultListViewAdapter.notifyDataSetChanged();
                                        fragment.upnpSearchResultListViewAdapter.setOriginalDataList(fragment.upnpSearchResultList);
                                    }

                                    fragment.searchError();
                                }
                                // Marks that no search is running, so late messages for this id
                                // are dropped and onStop does not try to stop it again.
                                fragment.lastSearchId = -1;
                            }
                            break;
                        }
                    }
                }
            }
            super.handleMessage(msg);
        }

        /**
         * Overrides the reported camera count for model IDs 402 to 406: 402 and 405 get 36, 403
         * and 404 get 20, and 406 gets 40. Any other model ID keeps the count it arrived with.
         */
        private void hardcode_cameracount(MyUpnpSearchResultBean myUpnpSearchResultBean) {
            if (myUpnpSearchResultBean.getModelID().equals("402")) {
                myUpnpSearchResultBean.setCameraCount(36);
            }
            if (myUpnpSearchResultBean.getModelID().equals("403")) {
                myUpnpSearchResultBean.setCameraCount(20);
            }
            if (myUpnpSearchResultBean.getModelID().equals("404")) {
                myUpnpSearchResultBean.setCameraCount(20);
            }
            if (myUpnpSearchResultBean.getModelID().equals("405")) {
                myUpnpSearchResultBean.setCameraCount(36);
            }
            if (myUpnpSearchResultBean.getModelID().equals("406")) {
                myUpnpSearchResultBean.setCameraCount(40);
            }
        }
    }

    /**
     * Adapter over the search results with a keyword filter. dataList starts as the master list
     * itself and is replaced by each filter result, while originalDatatList is the list each
     * filter run reads from.
     */
    public class UpnpSearchResultListViewAdapter extends UpnpSearchResultListViewBaseAdapter implements Filterable {
        private ArrayList<MyUpnpSearchResultBean> dataList;
        private ArrayList<MyUpnpSearchResultBean> originalDatatList;
        private Filter filter;
        private Context context;
        private LayoutInflater inflater;

        /**
         * The keys and the list are also handed to the base adapter, but this class draws every
         * row itself in getView.
         */
        UpnpSearchResultListViewAdapter(Context context, String[] keys, ArrayList<MyUpnpSearchResultBean> upnpSearchResultBeans) {
            super(context, keys, upnpSearchResultBeans);
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.dataList = upnpSearchResultBeans;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Ids are positions in the visible list, so they shift whenever the filter changes.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Picks the row icon from the model ID; a non-numeric ID leaves modelID at 0 and gets
            // the camera icon. IDs 600, 601, 605, 610, 1607 and 1608 get the server icon, and IDs
            // 401 to 499 and 202 to 249 get it only with more than one camera. For example, "405"
            // with the count 36 set by hardcode_cameracount shows the server icon.
            String modelId = dataList.get(i).getModelID();
            int resId = R.drawable.ic_camera_72x72;
            int modelID = 0;
            try {
                modelID = Integer.valueOf(modelId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (modelID == 600) {
                resId = R.drawable.ic_server_72x72;
            } else if (modelID == 601) {
                resId = R.drawable.ic_server_72x72;
            } else if (modelID == 605) {
                resId = R.drawable.ic_server_72x72;
            } else if (modelID == 610) {
                resId = R.drawable.ic_server_72x72;
            } else if (modelID == 1607) {
                resId = R.drawable.ic_server_72x72;
            } else if (modelID == 1608) {
                resId = R.drawable.ic_server_72x72;
            } else if (modelID >= 401 && modelID <= 499) {
                if (dataList.get(i).getCameraCount() > 1)
                    resId = R.drawable.ic_server_72x72;
                else
                    resId = R.drawable.ic_camera_72x72;
            } else if (modelID >= 202 && modelID <= 249) {
                if (dataList.get(i).getCameraCount() > 1)
                    resId = R.drawable.ic_server_72x72;
                else
                    resId = R.drawable.ic_camera_72x72;
            } else {
                resId = R.drawable.ic_camera_72x72;
            }

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            final ViewHolder holder;
            // Reuses a recycled row view together with its ViewHolder, so findViewById runs only
            // when a new row view is inflated.
            if (view == null) {
                view = inflater.inflate(R.layout.addcamera_upnpsearch_result_list_item_fragment, null);
                holder = new ViewHolder();

                holder.tv_ip = view.findViewById(R.id.tv_simple_list_item_icon);
                holder.tv_port = view.findViewById(R.id.tv_simple_list_item_icon_info);
                holder.iv_deviceType = view.findViewById(R.id.iv_simple_list_item_icon);

                holder.cb_selectStatus = view.findViewById(R.id.checkbox_select_camera);
                holder.btn_selectCamera = view.findViewById(R.id.btn_select_camera);
                holder.im_queryResult = view.findViewById(R.id.iv_status_checked);
                holder.progressBar = view.findViewById(R.id.progressBar_searching);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The check box carries the bean and the count button carries the position. The list's
            // item click listener and the count button's listener read these tags back, so they
            // must be reset on every draw of a recycled view.
            holder.cb_selectStatus.setTag(dataList.get(i));
            holder.btn_selectCamera.setTag(i);
            holder.tv_ip.setText(dataList.get(i).getHostname());
            // With the debug preference on, the hostname gets a suffix for whichever vendor flag
            // the search set; the ONVIF flag wins when both are set.
            if (isShowDebugInfo) {
                if (dataList.get(i).isSupport_onvif_search()) {
                    holder.tv_ip.setText(dataList.get(i).getHostname() + "_(OEM)");
                } else if (dataList.get(i).isSupportRaySharp()) {
                    holder.tv_ip.setText(dataList.get(i).getHostname() + "_(Raysharp)");
                }
            }
            holder.tv_port.setText(dataList.get(i).getIp() + ":" + dataList.get(i).getCommandPort());
            holder.iv_deviceType.setImageBitmap(bitmap);
            holder.cb_selectStatus.setChecked(dataList.get(i).isCheck());
            // The bean stores plain View visibility constants, which are copied to the widgets
            // every time the row is drawn; handler updates appear after notifyDataSetChanged.
            if (dataList.get(i).getPreLoginProgressbarVisibility() == View.VISIBLE) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else if (View.INVISIBLE == dataList.get(i).getPreLoginProgressbarVisibility()) {
                holder.progressBar.setVisibility(View.INVISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
            if (dataList.get(i).getPreLoginStatusVisibility() == View.VISIBLE) {
                holder.im_queryResult.setVisibility(View.VISIBLE);
            } else if (View.INVISIBLE == dataList.get(i).getPreLoginStatusVisibility()) {
                holder.im_queryResult.setVisibility(View.INVISIBLE);
            } else {
                holder.im_queryResult.setVisibility(View.GONE);
            }
            holder.im_queryResult.setImageBitmap(dataList.get(i).getPreLoginStatusIcon());
            // The status icon opens a credentials dialog only when the row has no query info, that
            // is after a failed login, a lost connection, or before any result has arrived. A row
            // with a successful query ignores the tap.
            holder.im_queryResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUpnpSearchResultBean upnpSearchResultBean = dataList.get(i);
                    final QueryDeviceInfoBean queryDeviceInfoBean = upnpSearchResultBean.getQueryDeviceInfoBean();
                    if (queryDeviceInfoBean == null) {//auth failed
                        // ask for a username and password
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getActivity().getString(R.string.dialog_enter_account_info));

                        View viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_enter_username_and_password_layout, null);
                        final EditText username = viewInflated.findViewById(R.id.et_username);
                        final EditText password = viewInflated.findViewById(R.id.et_password);

                        //set old
                        username.setText(upnpSearchResultBean.getUsername());
                        // The dialog starts with the credentials the row last used, which are the
                        // preference defaults until the user changes them.
                        password.setText(upnpSearchResultBean.getPassword());

                        builder.setView(viewInflated);
                        builder.setPositiveButton(getActivity().getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The lookup and the query run on a new worker thread; the result
                                // reaches the row later through the handler's case 21, keyed by
                                // the returned query id.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String usernameStr = username.getText().toString();
                                        String passwordStr = password.getText().toString();
                                        String tv_ip = upnpSearchResultBean.getIp();
                                        String tv_port = upnpSearchResultBean.getCommandPort();
                                        String webPort = upnpSearchResultBean.getWebPort();
                                        String cameraIndex_str = upnpSearchResultBean.getCameraIndex();
                                        // Unparsable numbers fall back to camera index 0, command
                                        // port 0 and web port 80; the exception is only printed.
                                        int cameraIndex = 0;
                                        try {
                                            cameraIndex = Integer.valueOf(cameraIndex_str);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        //update usernameStr, passwordStr
                                        upnpSearchResultBean.setUsername(usernameStr);
                                        // Storing the entered credentials on the bean makes
                                        // saveData and any later retry use them.
                                        upnpSearchResultBean.setPassword(passwordStr);

                                        int port = 0;
                                        int webPortNum = 80;
                                        try {
                                            port = Integer.valueOf(tv_port);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            webPortNum = Integer.valueOf(webPort);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The connection protocol is detected from the device's
                                        // web port first and then passed to the query.
                                        GeolibObjectKey.ConnectionProtocolType connectType = UsefuilUtilKt.detectConnectTypeFromHtml(tv_ip, webPortNum);

                                        long queryId = lib.queryDeviceInfoV3(tv_ip, port, webPortNum, usernameStr, passwordStr, cameraIndex, connectType);
                                        // The spinner stays until the handler's case 21 replaces
                                        // it with a result icon.
                                        upnpSearchResultBean.setPreLoginProgressbarVisibility(View.VISIBLE);
                                        upnpSearchResultBean.setPreLoginStatusVisibility(View.GONE);
                                        // The user may have left the screen while the device was queried.
                                        Activity activity = getActivity();
                                        // If the screen was left while the query was being sent,
                                        // the row is not registered and no UI refresh is posted.
                                        if (activity == null) {
                                            return;
                                        }
                                        // A positive id means the query was accepted and its
                                        // result will come through the handler; any other value
                                        // shows the login-error icon at once.
                                        if (queryId > 0) {
                                            queryIdForListItemMapping.put(queryId, upnpSearchResultBean);
                                        } else {
                                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_login_error);
                                            upnpSearchResultBean.setPreLoginStatusIcon(bitmap);
                                        }
                                        // Adapter notifications must run on the UI thread, so the
                                        // refresh is posted there from the worker.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (upnpSearchResultListViewAdapter != null) {
                                                    upnpSearchResultListViewAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    }
                                }).start();
                            }
                        });

                        builder.setNegativeButton(getActivity().getString(R.string.g_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            });
            // Starts from the visibility the handler stored in the bean, which the check below may
            // override.
            if (dataList.get(i).getCountVisibility() == View.VISIBLE) {
                holder.btn_selectCamera.setVisibility(View.VISIBLE);
            } else if (View.INVISIBLE == dataList.get(i).getCountVisibility()) {
                holder.btn_selectCamera.setVisibility(View.INVISIBLE);
            } else {
                holder.btn_selectCamera.setVisibility(View.GONE);
            }

            // The count button is hidden when there is no query info or at most one camera name,
            // whatever the bean's stored visibility says. Its text is selected over total, for
            // example "2/4".
            QueryDeviceInfoBean q = dataList.get(i).getQueryDeviceInfoBean();
            int camera_count = 0;
            List<String> nameList;
            if (q != null && (nameList = q.getCameras_name()) != null && !nameList.isEmpty()) {
                camera_count = nameList.size();
            }
            if (q == null || camera_count <= 1) {
                holder.btn_selectCamera.setVisibility(View.GONE);
            }
            holder.btn_selectCamera.setText(String.valueOf(dataList.get(i).getSelectCameraCount()) + "/" + camera_count);
            holder.btn_selectCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the button's tag, which getView sets on every draw,
                    // so a recycled view points at its current row.
                    int tag = (int) (Integer) v.getTag();
                    QueryDeviceInfoBean q = dataList.get(tag).getQueryDeviceInfoBean();
                    int camera_count = q.getCameras_name().size();
                    // For a ticked row the dialog opens with every camera selected when the
                    // selected count equals the total, otherwise with the stored status array. An
                    // unticked row only dims its count to alpha 0.45 and opens no dialog.
                    if (dataList.get(tag).isCheck()) {
                        boolean[] select_status = new boolean[camera_count];
                        String[] camera_name = new String[camera_count];
                        if (camera_count == dataList.get(tag).getSelectCameraCount()) {
                            for (int i = 0; i < camera_count; i++) {
                                //default check
                                select_status[i] = true;
                            }
                        } else {
                            select_status = dataList.get(tag).getSelectCameraStatus();
                        }
                        for (int i = 0; i < camera_count; i++) {
                            if (q != null) {
                                camera_name[i] = q.getCameras_name().get(i);
                            }
                        }
                        // Remembered so onActivityResult can find the row this dialog was opened
                        // for.
                        curItem = (int) (Integer) v.getTag();

                        // The dialog receives this fragment, the visible list, the position, the
                        // hostname, and the names and states built above.
                        detailCameraDialogFragment = AddCameraToUpnpSearchFragment.newInstance(AddCameraWifiSearchFragment.this, dataList, curItem, dataList.get(tag).getHostname(), camera_name, select_status);
                        detailCameraDialogFragment.show(getActivity().getFragmentManager(), "dialog");
                    } else {
                        dataList.get(tag).setCameraCountAlpha((float) 0.45);
                        upnpSearchResultListViewAdapter.notifyDataSetChanged();
                        upnpSearchResultListViewAdapter.setOriginalDataList(upnpSearchResultList);
                    }
                }
            });

            // start the pre-login query only once per item
            if (dataList.get(i).getIsExecuteQuery().compareAndSet(false, true)) {
                // Only the getView call that flips the bean's flag from false to true starts a
                // task, so redraws and scrolling never query the same device twice. The task runs
                // on taskExecutors rather than AsyncTask's default serial executor, so queries
                // overlap.
                PreLoginAsyncTask preLoginAsyncTask = new PreLoginAsyncTask();
                preLoginAsyncTaskList.add(preLoginAsyncTask);
                preLoginAsyncTask.executeOnExecutor(taskExecutors, dataList.get(i));
            }
            return view;
        }

        /**
         * Sets the source list for the next filter run; callers pass the master list after they
         * change it.
         */
        public void setOriginalDataList(ArrayList<MyUpnpSearchResultBean> list) {
            this.originalDatatList = list;
        }

        /**
         * Returns the list currently shown, which after filtering is not the master list;
         * positions such as curItem index into it.
         */
        ArrayList<MyUpnpSearchResultBean> getVisibleListData() {
            return dataList;
        }

        @Override
        public Filter getFilter() {
            // One Filter instance is created and then reused for every keyword change.
            if (filter != null) {
                return filter;
            }
            filter = new Filter() {
                // publishResults runs on the UI thread and swaps in the result list as the visible
                // data before redrawing.
                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    //noinspection unchecked
                    dataList = (ArrayList<MyUpnpSearchResultBean>) filterResults.values;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    FilterResults results = new FilterResults();
                    // Without a source list set, a copy of the current visible list becomes the
                    // source.
                    if (originalDatatList == null) {
                        originalDatatList = new ArrayList<>(dataList);
                    }
                    if (charSequence == null || charSequence.length() == 0) {
                        // set original data list.
                        ArrayList<MyUpnpSearchResultBean> tempList = new ArrayList<>(originalDatatList);
                        results.values = tempList;
                        results.count = tempList.size();
                    } else {
                        String prefixString = charSequence.toString().toLowerCase(Locale.getDefault());

                        final ArrayList<MyUpnpSearchResultBean> values = originalDatatList;
                        final int count = values.size();
                        final ArrayList<MyUpnpSearchResultBean> newDataList = new ArrayList<>(count);
                        for (int i = 0; i < count; i++) {
                            final MyUpnpSearchResultBean item = values.get(i);
                            if (item.getHostname().toLowerCase(Locale.getDefault()).contains(prefixString) || item.getIp().toLowerCase(Locale.getDefault()).contains(prefixString)) {
                                newDataList.add(item);
                            }
                        }
                        results.values = newDataList;
                        results.count = newDataList.size();
                    }
                    return results;

                }
            };
            return filter;
        }

        private class ViewHolder {
            TextView tv_ip;
            TextView tv_port;
            ImageView iv_deviceType;
            CheckBox cb_selectStatus;
            Button btn_selectCamera;
            ImageView im_queryResult;
            ProgressBar progressBar;

        }
    }

    /**
     * Called once from onActivityCreated. It looks up the views, decodes the status icons and
     * reads preferences.
     */
    private void initUI() {
        fragmentContainer = getView().findViewById(R.id.add_camera_wifi_search_fragment_container);
        bitmapSuccess = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_list_connectionok);
        bitmapErrorPassword = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_list_password);
        bitmapConnectLost = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_list_connectionlost);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        preferenceDefaultUsername = ConfigSharedPreferencesUtil.getDefaultUserName(getActivity(), sharedPreferences);
        preferenceDefaultPassword = ConfigSharedPreferencesUtil.getDefaultPassword(getActivity(), sharedPreferences);
        isAutoAddLiveViewGrid = ConfigSharedPreferencesUtil.isAutoAddIntoLiveviewGrid(getActivity(), sharedPreferences);
        isShowDebugInfo = ConfigSharedPreferencesUtil.isShowDebugInfo(getActivity(), sharedPreferences);

        srl_upnpSerachContainer = getView().findViewById(R.id.srl_upnp_search_container);
        srl_upnpSerachContainer.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        srl_upnpSerachContainer.setEnabled(true);

        cb_selectAllCamera = getView().findViewById(R.id.checkBox_select_all_camera);
        // Select-all stays disabled until a search stops with at least one result.
        cb_selectAllCamera.setEnabled(false);
        lv_upnpSearchResult = getView().findViewById(R.id.lv_upnpSearch);

        et_keyWordSearch = getView().findViewById(R.id.et_keyword_search);
        et_keyWordSearch.setText("");

    }

    /**
     * Does nothing before startSearch has created an adapter, so typing before the first search
     * has no effect.
     */
    private void setListViewFilter(String filter) {
        if (upnpSearchResultListViewAdapter != null) {
            upnpSearchResultListViewAdapter.getFilter().filter(filter);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

    }

    /**
     * The delegate chosen in onAttach decides which items appear; only the wifi_save id is handled
     * below.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        delegateBase.setActionBarItem(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.wifi_save:
                Log.d(TAG, "search_save");
                performSave();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Saving needs at least one ticked row in the master list; with none, a dialog reports the
     * selection error and nothing is stored.
     */
    private void performSave() {
        int check_num = 0;
        for (int i = 0; i < upnpSearchResultList.size(); i++) {
            if (upnpSearchResultList.get(i).isCheck()) {
                check_num++;
            }
        }
        if (check_num == 0) {
            selectError();
        } else {
            saveData();
        }
    }

    /**
     * Each call clears the master list and puts a new adapter over it on the list view, so rows
     * from an earlier search and the old filter state are dropped. The spinner is switched on
     * through a post to the view's queue.
     */
    private void startSearch() {
        //此處進行search device
        srl_upnpSerachContainer.post(new Runnable() {
            @Override
            public void run() {
                srl_upnpSerachContainer.setRefreshing(true);
            }
        });
        upnpSearchResultList.clear();
        upnpSearchResultListViewAdapter = new UpnpSearchResultListViewAdapter(getActivity(), new String[]{"icon", "ip", "port"}, upnpSearchResultList);
        lv_upnpSearchResult.setAdapter(upnpSearchResultListViewAdapter);
        if (upnpSearchResultListViewAdapter != null) {
            upnpSearchResultListViewAdapter.notifyDataSetChanged();
            upnpSearchResultListViewAdapter.setOriginalDataList(upnpSearchResultList);
        }

        String defaultUsername = preferenceDefaultUsername;
        String defaultPassword = preferenceDefaultPassword;

        String tv_ip;
        // Below API level 11 the address comes from the interface scan in getLocalIpAddress,
        // otherwise from WifModeliUtil.
        if (Build.VERSION.SDK_INT < 11) {
            tv_ip = getLocalIpAddress();
        } else {
            tv_ip = WifModeliUtil.getLocalIpAddress_new(getActivity());
        }
        if (tv_ip == null || tv_ip.equals("") || tv_ip.equals("0.0.0.0")) {
            Log.e(TAG, String.format("startSearch : tv_ip value is invalid! , tv_ip=%s", tv_ip));
            Toast.makeText(getActivity(), R.string.add_device_warning_no_wifi, Toast.LENGTH_SHORT).show();
        } else {
            int tv_port;
            // The listen port is random in 65001 to 65100: Math.random() times 100 truncates to 0
            // to 99, plus 1. For example, 0.427 gives 42 + 1 = 43 and port 65043.
            int random_value = (int) (Math.random() * 100) + 1;
            tv_port = 65000 + random_value;
            startSearchWithRx(tv_ip, tv_port);
        }
    }

    /**
     * Starts the library search on an io thread with empty credentials and version 2. A positive
     * id is stored in lastSearchId; any other id fails the emitter, and retryWhen resubscribes two
     * seconds later, calling startSearch again with the same IP and port. Results arrive through
     * the handler, so the success consumer is empty.
     */
    private void startSearchWithRx(String tv_ip, int tv_port) {
        final String tv_ip_f = tv_ip, username = "", password = "";
        final int version = 2;
        final int tv_port_f = tv_port;
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                long searchId = lib.startSearch(tv_ip_f, tv_port_f, username, password, version);
                Log.d(TAG, "aaa_2_startSearch,lastSearchId:" + searchId + ",random tv_port:" + tv_port_f);
                if (searchId > 0) {
                    lastSearchId = searchId;
                    emitter.onNext(searchId);
                } else {
                    emitter.onError(new RuntimeException("Need retry!!"));
                }
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
                return observable.delay(2, TimeUnit.SECONDS);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long searchId) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Shows the no-device dialog and stops the spinner on the main thread.
                        searchError();
                        srl_upnpSerachContainer.setRefreshing(false);
                    }
                });
        compositeDisposable.add(subscribe);
    }

    /**
     * Stops a search on a worker thread so the main thread does not wait on the library. A
     * negative id, such as -1 after the stop message, is skipped.
     */
    private void stopSearchWithThread(final long searchId) {
        if (searchId >= 0) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    Log.d(TAG, "aaa_stop search >>>" + lastSearchId);
                    lib.stopSearch(searchId);
                    Log.d(TAG, "aaa_stop search <<<" + lastSearchId);
                }
            }.start();
        }
    }

    /**
     * Shown by performSave when no row is ticked; OK just closes it.
     */
    private void selectError() {
        new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.dialog_upnp_select_error)).setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Reached from handler and Rx callbacks, which may run after the fragment is detached; the
     * dialog is shown only while attached and merely logged otherwise.
     */
    private void searchError() {
        if (isAdded()) {
            new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.dialog_upnpsearch_no_device)).setNegativeButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } else {
            Log.d(TAG, "upnpSearchStopSearch_這裡不應該跳dialog. 哈哈 被我抓到了!!!");
        }
    }

    /**
     * Starts a search on the calling thread with the default credentials and stores its id
     * directly in lastSearchId. Returns false, without searching, when no usable local address
     * exists.
     */
    private boolean initSearch() {
        Log.d(TAG, "initSearch");

        // setup search tv_port
        String tv_ip;
        int tv_port;

        String defaultUsername = preferenceDefaultUsername;
        String defaultPassword = preferenceDefaultPassword;

        if (Build.VERSION.SDK_INT < 11) {
            tv_ip = getLocalIpAddress();
        } else {
            tv_ip = WifModeliUtil.getLocalIpAddress_new(getActivity());
        }
        if (tv_ip == null || tv_ip.equals("") || tv_ip.equals("0.0.0.0")) {
            Log.d(TAG, String.format("startSearch : tv_ip value is invalid! , tv_ip=%s", tv_ip));
            return false;
        } else {
            int random_value = (int) (Math.random() * 100) + 1;
            tv_port = 65000 + random_value;
            Log.w(TAG, "aaa_1_startSearch,lastSearchId:" + lastSearchId);
            lastSearchId = lib.startSearch(tv_ip, tv_port, defaultUsername, defaultPassword, 2);
            Log.w(TAG, "aaa_2_startSearch,lastSearchId:" + lastSearchId + ",random tv_port:" + tv_port);
            Log.d(TAG, "startSearch :random tv_port is " + tv_port + "(random value = " + random_value + ") searchId:" + lastSearchId);
            return true;
        }
    }

    /**
     * Every start hides the add-camera guide, clears pending query mappings and selections, and
     * begins a new search, so returning to the screen always searches again.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        if (mainActivityFunctionListener != null) {
            mainActivityFunctionListener.showGuideAddCamera(false);
        }
        // Results for queries sent before the stop are now ignored by case 21.
        queryIdForListItemMapping.clear();

        cb_selectAllCamera.setVisibility(View.VISIBLE);
        cb_selectAllCamera.setEnabled(false);
        cb_selectAllCamera.setChecked(false);
        for (int i = 0; i < upnpSearchResultList.size(); i++) {
            upnpSearchResultList.get(i).setCheck(false);
            upnpSearchResultList.get(i).setSelectCameraCount(0);
            upnpSearchResultList.get(i).setLoadingVisibility(View.GONE);
            upnpSearchResultList.get(i).setErrorVisibility(View.GONE);
        }
        et_keyWordSearch.setVisibility(View.VISIBLE);
        lv_upnpSearchResult.setVisibility(View.VISIBLE);
        startSearch();

    }

    /**
     * Stops the search, cancels running pre-login tasks with interruption and forgets all tasks,
     * then decides whether the main activity shows the add-camera guide.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        delegateBase.setActionBarTitle(getActivity(), null);
        stopSearchWithThread(lastSearchId);
        srl_upnpSerachContainer.setRefreshing(false);

        if (preLoginAsyncTaskList.size() > 0) {
            for (int i = 0; i < preLoginAsyncTaskList.size(); i++) {
                if (!preLoginAsyncTaskList.get(i).isCancelled() && preLoginAsyncTaskList.get(i).getStatus().equals(AsyncTask.Status.RUNNING)) {
                    preLoginAsyncTaskList.get(i).cancel(true);
                }
            }
            preLoginAsyncTaskList.clear();
        }

        // The guide is shown when there is at most one group and no owned device belongs to the
        // visible group; otherwise it is hidden. A null group list leaves the guide as it is.
        if (mainActivityFunctionListener != null) {
            boolean has_the_same_group_data = false;
            List<MyDeviceInfoBean> ownedDeviceInfoBean = GeoHostManagement.getDeviceInfoBeanList();
            if (ownedDeviceInfoBean != null && ownedDeviceInfoBean.size() != 0) {
                for (int i = 0; i < ownedDeviceInfoBean.size(); i++) {
                    MyDeviceInfoBean myDeviceInfoBean = ownedDeviceInfoBean.get(i);
                    if (Long.valueOf(DbUtil.getGroupIdInVisableGroupTable()).equals(myDeviceInfoBean.getGroupId())) {
                        has_the_same_group_data = true;
                        break;
                    }
                }
            }

            List<GroupTable> groupList = DbUtil.getGroupTableList(false, false);
            if (groupList != null) {
                if (groupList.size() <= 1 && !has_the_same_group_data) {
                    mainActivityFunctionListener.showGuideAddCamera(true);
                } else {
                    mainActivityFunctionListener.showGuideAddCamera(false);
                }
            }
        }
    }

    /**
     * Unregisters the handler so lib stops posting to it, disposes the search subscription, and
     * interrupts any pre-login task still on the executor.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (lib != null) {
            lib.removeFromHandlerList(myWeakReferenceHandler);
            lib = null;
        }
        compositeDisposable.dispose();
        taskExecutors.shutdownNow();
    }

    private void setListeners() {
        // Filters on every edit of the keyword box.
        et_keyWordSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setListViewFilter(et_keyWordSearch.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cb_selectAllCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "cb_selectAllCamera");
                //if the checkbox is checked, meas the user want to select all online cameras; Otherwise, set all checked status as false
                if (((CheckBox) v).isChecked()) {
                    // Ticking select-all ticks every master-list row. A row with no selection gets
                    // all cameras selected: its count is the number of queried names, or 1 without
                    // query info, and its names are the hostname for one camera or
                    // hostname_cameraName per camera, such as Lobby_Gate. Rows that already had a
                    // selection keep it.
                    for (int i = 0; i < upnpSearchResultList.size(); i++) {
                        upnpSearchResultList.get(i).setCheck(true);
                        QueryDeviceInfoBean query_data = upnpSearchResultList.get(i).getQueryDeviceInfoBean();
                        int camera_count = 1;
                        if (query_data != null) {//query device info should be done first
                            camera_count = query_data.getCameras_name().size();//this device have camera_count camera names
                        }
                        if (upnpSearchResultList.get(i).getSelectCameraCount() == 0) {
                            upnpSearchResultList.get(i).setSelectCameraCount(camera_count);
                            boolean[] select_status = new boolean[camera_count];
                            List<String> camera_name_list = new ArrayList<>();
                            // The count was set to camera_count just above, so this branch fills
                            // every slot with true.
                            if (camera_count == upnpSearchResultList.get(i).getSelectCameraCount()) {
                                for (int j = 0; j < camera_count; j++) {
                                    select_status[j] = true;
                                }
                            } else {
                                select_status = upnpSearchResultList.get(i).getSelectCameraStatus();
                            }

                            String hostname = upnpSearchResultList.get(i).getHostname();
                            if (camera_count == 1) {
                                camera_name_list.add(hostname);
                            } else {
                                for (int j = 0; j < camera_count; j++) {
                                    camera_name_list.add(hostname + "_" + query_data.getCameras_name().get(j));
                                }
                            }

                            upnpSearchResultList.get(i).setSelectCameraStatus(select_status);
                            upnpSearchResultList.get(i).setCameraNameList(camera_name_list);

                        }
                    }
                } else {
                    // Unticking select-all clears every row's tick and selected count.
                    for (int i = 0; i < upnpSearchResultList.size(); i++) {
                        upnpSearchResultList.get(i).setCheck(false);
                        upnpSearchResultList.get(i).setSelectCameraCount(0);
                        upnpSearchResultList.get(i).setLoadingVisibility(View.GONE);
                        upnpSearchResultList.get(i).setErrorVisibility(View.GONE);
                    }
                }
                // The adapter is redrawn and its filter source reset to the master list after the
                // bulk change.
                upnpSearchResultListViewAdapter.notifyDataSetChanged();
                upnpSearchResultListViewAdapter.setOriginalDataList(upnpSearchResultList);
            }
        });
        lv_upnpSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d(TAG, "lv_upnpSearchResult");
                // The tick is toggled here because the click lands on the row; the bean comes from
                // the check box tag set in getView.
                CheckBox checkbox_select_camera = view.findViewById(R.id.checkbox_select_camera);
                MyUpnpSearchResultBean upnpSearchResultBean = (MyUpnpSearchResultBean) checkbox_select_camera.getTag();
                checkbox_select_camera.setChecked(!checkbox_select_camera.isChecked());
                // A newly ticked row with no selection gets all its cameras selected, using the
                // queried names when the query returned at least one, or just the hostname
                // otherwise. Unticking clears the selection and dims the count to 0.45.
                if (checkbox_select_camera.isChecked()) {
                    upnpSearchResultBean.setCheck(true);
                    QueryDeviceInfoBean query_data = upnpSearchResultBean.getQueryDeviceInfoBean();
                    int camera_count = 1;
                    if (query_data != null && !query_data.getCameras_name().isEmpty()) {//query device info should be done first
                        camera_count = query_data.getCameras_name().size();//this device have camera_count camera names
                    }
                    if (upnpSearchResultBean.getSelectCameraCount() == 0) {
                        upnpSearchResultBean.setSelectCameraCount(camera_count);
                        boolean[] select_status = new boolean[camera_count];
                        List<String> camera_name_list = new ArrayList<>();
                        if (camera_count == upnpSearchResultBean.getSelectCameraCount()) {
                            for (int j = 0; j < camera_count; j++) {
                                select_status[j] = true;
                            }
                        } else {
                            select_status = upnpSearchResultBean.getSelectCameraStatus();
                        }
                        if (camera_count == 1) {
                            camera_name_list.add(upnpSearchResultBean.getHostname());
                        } else {
                            for (int j = 0; j < camera_count; j++) {
                                camera_name_list.add(query_data.getCameras_name().get(j));
                            }
                        }
                        upnpSearchResultBean.setSelectCameraStatus(select_status);
                        upnpSearchResultBean.setCameraNameList(camera_name_list);
                    }
                    upnpSearchResultListViewAdapter.notifyDataSetChanged();
                    upnpSearchResultListViewAdapter.setOriginalDataList(upnpSearchResultList);
                } else {
                    upnpSearchResultBean.setCheck(false);
                    upnpSearchResultBean.setSelectCameraCount(0);
                    upnpSearchResultBean.setCameraCountAlpha((float) 0.45);
                    upnpSearchResultBean.setLoadingVisibility(View.GONE);
                    upnpSearchResultBean.setErrorVisibility(View.GONE);
                    upnpSearchResultListViewAdapter.notifyDataSetChanged();
                    upnpSearchResultListViewAdapter.setOriginalDataList(upnpSearchResultList);
                }
            }
        });
        // A swipe restarts the whole search, clearing current results and selections.
        srl_upnpSerachContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startSearch();
            }
        });
    }

    /**
     * Runs one device query per row off the main thread. doInBackground registers the returned id
     * so case 21 can find the row, and onPostExecute shows the spinner until that result arrives.
     */
    private class PreLoginAsyncTask extends AsyncTask<MyUpnpSearchResultBean, Void, Long> {
        private MyUpnpSearchResultBean mMyUpnpSearchResultBean;

        @Override
        protected Long doInBackground(MyUpnpSearchResultBean... upnpSearchResultBeans) {
            mMyUpnpSearchResultBean = upnpSearchResultBeans[0];

            String tv_ip = mMyUpnpSearchResultBean.getIp();
            String tv_port_str = mMyUpnpSearchResultBean.getCommandPort();
            String usernameStr = mMyUpnpSearchResultBean.getUsername();
            String passwordStr = mMyUpnpSearchResultBean.getPassword();
            String webPort_str = mMyUpnpSearchResultBean.getWebPort();
            String cameraIndex_str = mMyUpnpSearchResultBean.getCameraIndex();
            long queryId = -1;
            int port = 0;
            int webPort = 80;//預設網頁port 為80
            int cameraIndex = 0;
            // Bad numbers fall back to camera index 0, command port 0 and the default web port.
            try {
                cameraIndex = Integer.valueOf(cameraIndex_str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                port = Integer.valueOf(tv_port_str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                webPort = Integer.valueOf(webPort_str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The protocol is detected from the device's web page first and then passed to the
            // query.
            GeolibObjectKey.ConnectionProtocolType connectType = UsefuilUtilKt.detectConnectTypeFromHtml(tv_ip, webPort);
            queryId = lib.queryDeviceInfoV3(tv_ip, port, webPort, usernameStr, passwordStr, cameraIndex, connectType);
            // Only accepted queries (id above 0) are registered; any other id is flagged in
            // onPostExecute.
            if (queryId > 0) {
                queryIdForListItemMapping.put(queryId, mMyUpnpSearchResultBean);
            }
            Log.i(TAG, "[queryDevice]queryId:" + queryId + ",tv_ip=" + tv_ip + ", connectType:" + connectType + ",modelID:" + mMyUpnpSearchResultBean.getModelID());
            return queryId;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            // Runs on the UI thread after the query call has returned. A non-positive id shows the
            // connection-lost icon.
            mMyUpnpSearchResultBean.setPreLoginProgressbarVisibility(View.VISIBLE);
            mMyUpnpSearchResultBean.setPreLoginStatusVisibility(View.GONE);
            mMyUpnpSearchResultBean.setCountVisibility(View.GONE);
            if (aLong <= 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_list_connectionlost);
                mMyUpnpSearchResultBean.setPreLoginStatusIcon(bitmap);
            }
            if (upnpSearchResultListViewAdapter != null) {
                upnpSearchResultListViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the host address of the first non-loopback address on any interface, in enumeration
     * order, which can be IPv6. Returns null when none is found or the scan throws.
     */
    private String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Turns each ticked master-list row into a HostBean with its MyDeviceInfoBean list. A row
     * without query info becomes one camera with index 0 and a connect type taken from the search
     * flags. A row with query info gives one device bean per selected camera, with index j, the
     * j-th name, and the connect type of the queried protocol.
     */
    private void saveData() {
        if (upnpSearchResultList.size() == 0) {
            return;
        }
        // Every record saved here goes into the currently visible group.
        final long groupId = DbUtil.getGroupIdInVisableGroupTable();

        List<HostBean> hostBeanList = new ArrayList<>();
        List<MyDeviceInfoBean> myDeviceInfoBeanList = new ArrayList<>();

        for (int i = 0; i < upnpSearchResultList.size(); i++) {
            if (upnpSearchResultList.get(i).isCheck()) {
                QueryDeviceInfoBean queryDeviceInfoBean = upnpSearchResultList.get(i).getQueryDeviceInfoBean();
                if (queryDeviceInfoBean == null) {
                    MyDeviceInfoBean myDeviceInfoBean = new MyDeviceInfoBean();
                    // Null fields are stored as empty strings so later code can compare them
                    // without null checks.
                    myDeviceInfoBean.setIp(upnpSearchResultList.get(i).getIp() == null ? "" : upnpSearchResultList.get(i).getIp());
                    myDeviceInfoBean.setCommandPort(upnpSearchResultList.get(i).getCommandPort() == null ? "" : upnpSearchResultList.get(i).getCommandPort());
                    myDeviceInfoBean.setUsername(upnpSearchResultList.get(i).getUsername() == null ? "" : upnpSearchResultList.get(i).getUsername());
                    myDeviceInfoBean.setPassword(upnpSearchResultList.get(i).getPassword() == null ? "" : upnpSearchResultList.get(i).getPassword());
                    myDeviceInfoBean.setWebPort(upnpSearchResultList.get(i).getWebPort() == null ? "" : upnpSearchResultList.get(i).getWebPort());
                    // A multi-camera device without query info is saved as one camera named
                    // Camera1, while its host record takes the hostname and the HOST type.
                    if (upnpSearchResultList.get(i).getCameraCount() > 1) {
                        myDeviceInfoBean.setHostname("Camera1");
                    } else {
                        myDeviceInfoBean.setHostname(upnpSearchResultList.get(i).getHostname() == null ? "" : upnpSearchResultList.get(i).getHostname());
                    }
                    myDeviceInfoBean.setRelayStatusType(Constants.RELAY_STATUS_TYPE.NONE_RELAY);
                    myDeviceInfoBean.setGroupId(groupId);
                    myDeviceInfoBean.setCameraIndex("0");
                    //checking if connect type is onvif
                    if (upnpSearchResultList.get(i).isSupport_onvif_search()) {
                        myDeviceInfoBean.setConnectType(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_ONVIF);
                        myDeviceInfoBean.setOnvifDeviceUri(upnpSearchResultList.get(i).getOnvif_device_uri() == null ? "" : upnpSearchResultList.get(i).getOnvif_device_uri());
                    } else if (upnpSearchResultList.get(i).isSupportRaySharp()) {
                        myDeviceInfoBean.setConnectType(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_RAYSHARP);
                        myDeviceInfoBean.setOnvifDeviceUri("");
                    } else {
                        myDeviceInfoBean.setConnectType(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM);
                        myDeviceInfoBean.setOnvifDeviceUri("");
                    }
                    myDeviceInfoBeanList.add(myDeviceInfoBean);

                    HostBean hostBean = new HostBean();
                    hostBean.setIp(upnpSearchResultList.get(i).getIp() == null ? "" : upnpSearchResultList.get(i).getIp());
                    // A missing command port becomes 10000. A non-numeric command or web port
                    // string throws NumberFormatException here, ending saveData before anything is
                    // stored.
                    int commandPort = 10000; //original default value
                    if (upnpSearchResultList.get(i).getCommandPort() != null) {
                        commandPort = Integer.valueOf(upnpSearchResultList.get(i).getCommandPort());
                    }
                    hostBean.setCommandPort(commandPort);
                    hostBean.setUsername(upnpSearchResultList.get(i).getUsername() == null ? "" : upnpSearchResultList.get(i).getUsername());
                    hostBean.setPassword(upnpSearchResultList.get(i).getPassword() == null ? "" : upnpSearchResultList.get(i).getPassword());
                    hostBean.setWebPort(upnpSearchResultList.get(i).getWebPort() == null ? 80 : Integer.valueOf(upnpSearchResultList.get(i).getWebPort()));
                    hostBean.setGroupId(groupId);

                    if (upnpSearchResultList.get(i).getCameraCount() > 1) {
                        hostBean.setHostType(DbUtil.HostType.HOST);
                        hostBean.setStrHostName(upnpSearchResultList.get(i).getHostname());
                    } else {
                        hostBean.setHostType(DbUtil.HostType.CAMERA);
                        hostBean.setStrHostName("");
                    }
                    // for check connect type is onvif
                    if (upnpSearchResultList.get(i).isSupport_onvif_search()) {
                        hostBean.setConnectType(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_ONVIF);
                    } else if (upnpSearchResultList.get(i).isSupportRaySharp()) {
                        hostBean.setConnectType(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_RAYSHARP);
                    } else {
                        hostBean.setConnectType(Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_IPCAM);
                    }
                    //set empty uid
                    hostBean.setUid("");
                    //set device info bean
                    List<MyDeviceInfoBean> deviceInfoBeanList = new ArrayList<>();
                    deviceInfoBeanList.add(myDeviceInfoBean);
                    // The host record holds the same bean object that was added to
                    // myDeviceInfoBeanList, so layout slots set later reach the stored host.
                    hostBean.setDeviceInfoBeanList(deviceInfoBeanList);

                    hostBeanList.add(hostBean);
                } else {
                    List<MyDeviceInfoBean> macs = new ArrayList<>();
                    // The status array and camera name list are indexed alike; each true slot j
                    // becomes a device bean with camera index j and the j-th name.
                    boolean[] select_status = upnpSearchResultList.get(i).getSelectCameraStatus();
                    for (int j = 0; j < select_status.length; j++) {
                        if (select_status[j]) {
                            String camera_name = upnpSearchResultList.get(i).getCameraNameList().get(j);
                            MyDeviceInfoBean myDeviceInfoBean = new MyDeviceInfoBean();
                            myDeviceInfoBean.setHostname(camera_name);
                            myDeviceInfoBean.setCameraIndex(String.valueOf(j));
                            myDeviceInfoBean.setIp(upnpSearchResultList.get(i).getIp() == null ? "" : upnpSearchResultList.get(i).getIp());
                            myDeviceInfoBean.setCommandPort(upnpSearchResultList.get(i).getCommandPort() == null ? "" : upnpSearchResultList.get(i).getCommandPort());
                            myDeviceInfoBean.setUsername(upnpSearchResultList.get(i).getUsername() == null ? "" : upnpSearchResultList.get(i).getUsername());
                            myDeviceInfoBean.setPassword(upnpSearchResultList.get(i).getPassword() == null ? "" : upnpSearchResultList.get(i).getPassword());
                            myDeviceInfoBean.setWebPort(upnpSearchResultList.get(i).getWebPort() == null ? "" : upnpSearchResultList.get(i).getWebPort());
                            myDeviceInfoBean.setGroupId(groupId);
                            //checking if connect type is onvif
                            GeolibObjectKey.ConnectionProtocolType connectionTypeEnum = upnpSearchResultList.get(i).getQueryDeviceInfoBean().getConnectionTypeEnum();
                            myDeviceInfoBean.setConnectType(Constants.DEVICE_CONNECT_TYPE.convertFromGeoObjectKeyConnectionProtocolType(connectionTypeEnum));
                            // ONVIF devices get a fixed device service path as their URI.
                            if (GeolibObjectKey.ConnectionProtocolType.GV_ONVIF.equals(connectionTypeEnum)) {
                                myDeviceInfoBean.setOnvifDeviceUri("/onvif/device_service");
                            }
                            myDeviceInfoBean.setRelayStatusType(Constants.RELAY_STATUS_TYPE.NONE_RELAY);
                            myDeviceInfoBeanList.add(myDeviceInfoBean);
                            macs.add(myDeviceInfoBean);

                        }
                    }

                    HostBean hostBean = new HostBean();
                    hostBean.setIp(upnpSearchResultList.get(i).getIp() == null ? "" : upnpSearchResultList.get(i).getIp());

                    int commandPort = 10000; //original default value
                    if (upnpSearchResultList.get(i).getCommandPort() != null) {
                        commandPort = Integer.valueOf(upnpSearchResultList.get(i).getCommandPort());
                    }
                    hostBean.setCommandPort(commandPort);

                    hostBean.setUsername(upnpSearchResultList.get(i).getUsername() == null ? "" : upnpSearchResultList.get(i).getUsername());
                    hostBean.setPassword(upnpSearchResultList.get(i).getPassword() == null ? "" : upnpSearchResultList.get(i).getPassword());
                    hostBean.setWebPort(upnpSearchResultList.get(i).getWebPort() == null ? 80 : Integer.valueOf(upnpSearchResultList.get(i).getWebPort()));
                    hostBean.setStrHostName(upnpSearchResultList.get(i).getHostname() == null ? "" : upnpSearchResultList.get(i).getHostname());
                    hostBean.setGroupId(groupId);
                    if (upnpSearchResultList.get(i).getCameraCount() > 1) {
                        hostBean.setHostType(DbUtil.HostType.HOST);
                    } else {
                        hostBean.setHostType(DbUtil.HostType.CAMERA);
                    }
                    // for check connect type
                    GeolibObjectKey.ConnectionProtocolType connectionTypeEnum = upnpSearchResultList.get(i).getQueryDeviceInfoBean().getConnectionTypeEnum();
                    hostBean.setConnectType(Constants.DEVICE_CONNECT_TYPE.convertFromGeoObjectKeyConnectionProtocolType(connectionTypeEnum));
                    //set empty uid
                    hostBean.setUid("");
                    //set device info bean
                    hostBean.setDeviceInfoBeanList(macs);

                    hostBeanList.add(hostBean);
                }
            }

        }

        // Finds where existing cameras end: the highest page index in use and the highest grid
        // index on it; layouts with no page index are skipped. For example, layouts (page 0, grid
        // 3), (page 1, grid 0) and (page 1, grid 2) give page 1 and grid 2, so new cameras start
        // at grid 3 of page 1. With no layouts, page 0 and grid -1 start at grid 0.
        int page_index = 0;
        int grid_index = -1;

        // find the last used page and its highest grid index
        List<MyDeviceInfoBean> deviceInfoBeanList = GeoHostManagement.getDeviceInfoBeanList();
        for (MyDeviceInfoBean infoBean : deviceInfoBeanList) {
            List<MyDeviceInfoBean.CameraLayoutBean> cameraLayoutBeanList = infoBean.getCameraLayout();
            for (MyDeviceInfoBean.CameraLayoutBean cameraLayoutBean : cameraLayoutBeanList) {
                if (cameraLayoutBean.getPageLayoutObject().getPage_index() != null) {
                    PageLayoutBean pageLayoutBean = cameraLayoutBean.getPageLayoutObject();
                    int pageIndex = pageLayoutBean.getPage_index();
                    if (pageIndex == page_index) {
                        int gridIndex = cameraLayoutBean.getGrid_index();
                        if (gridIndex >= grid_index) {
                            //get max grid index for this page
                            grid_index = gridIndex;
                        }
                    } else if (pageIndex > page_index) {
                        page_index = pageIndex;
                        grid_index = cameraLayoutBean.getGrid_index();
                    }
                }
            }
        }

        // for auto add into liveview grid

        int upnpSearchResultCameraCount = myDeviceInfoBeanList.size();
        //目前頁的index
        int pageIndex = page_index;
        //目前頁最後一個顯示的index
        int gridIndex = grid_index + 1;
        //超過最大page的camera count
        int crossPageCount = 0;
        //是否超過最大page數
        boolean isCrossPage = false;
        // These are the same bean objects held by the host records built above, so defaults and
        // layout slots set here are saved by appendDeviceListFromMyDeviceInfoBean, which must come
        // after this loop.
        for (int i = 0; i < myDeviceInfoBeanList.size(); i++) {
            MyDeviceInfoBean myDeviceInfoBean = myDeviceInfoBeanList.get(i);
            String username = myDeviceInfoBean.getUsername();
            String password = myDeviceInfoBean.getPassword();
            //if username and password are all empty string, save default username and default password which were assigned in preference.
            if (username.equals("") && password.equals("")) {
                myDeviceInfoBean.setUsername(preferenceDefaultUsername);
                myDeviceInfoBean.setPassword(preferenceDefaultPassword);
            }
            //set default camera index as 0
            if (myDeviceInfoBean.getCameraIndex().equals("")) {
                myDeviceInfoBean.setCameraIndex("0");
            }

            // With auto-add, each camera takes the next grid slot. A page without a stored layout
            // counts as 6 slots, otherwise rows times columns; when the slot index reaches the
            // page size, the next page is used from slot 0. Pages 0 to 5 are used, and a camera
            // needing page 6 is counted in crossPageCount. For example, with page 5 laid out 2 by
            // 2 and slot 4 reached, the camera moves to page 6 and is not placed.
            if (isAutoAddLiveViewGrid) {
                //current page
                PageLayoutBean pageLayoutObject = getLayoutSettingByPageIndex(pageIndex);
                int pageMaxGrid = 6;//default grid size
                if (pageLayoutObject != null) {
                    pageMaxGrid = pageLayoutObject.getRow_num() * pageLayoutObject.getColum_num();
                }
                if (pageMaxGrid <= gridIndex) {
                    //current page have not enough grid for the new camera
                    pageIndex++;//search next page
                    pageLayoutObject = getLayoutSettingByPageIndex(pageIndex);//page reset
                    gridIndex = 0;//grid reset
                }
                if (pageIndex <= 5) {//search number= 0~5, total 6 page

                    MyDeviceInfoBean.CameraLayoutBean cameraLayoutBean = new MyDeviceInfoBean.CameraLayoutBean();
                    cameraLayoutBean.setGrid_index(gridIndex);
                    cameraLayoutBean.setPageLayoutObject(pageLayoutObject);
                    cameraLayoutBean.setVisable(true);
                    myDeviceInfoBean.getCameraLayout().add(cameraLayoutBean);

                    gridIndex++;//the grid for this device is set , so grid index plus 1 for next loop
                } else {
                    isCrossPage = true;
                    crossPageCount++;
                }
            }
        }
        // Hosts are stored whether or not every camera found a grid slot; the dialog then reports
        // full success or how many fit.
        GeoHostManagement.appendDeviceListFromMyDeviceInfoBean(hostBeanList);
        if (!isCrossPage) {
            //數量都有設置成功(number <= max row* max column)
            exportOpenSuccess();
        } else {
            //數量至少有部分無法設置成功(number > max row * max column)
            autoAddOverMaxPageError(upnpSearchResultCameraCount, crossPageCount);
        }

        // Ticks are counted before they are cleared below, for the analytics event.
        int totalCount = upnpSearchResultList.size();
        int selectCount = 0;
        for (int i = 0; i < totalCount; i++) {
            if (upnpSearchResultList.get(i).isCheck()) {
                selectCount++;
            }
        }

        // Clears all selections so a second save does not add the same devices again.
        for (int i = 0; i < upnpSearchResultList.size(); i++) {
            upnpSearchResultList.get(i).setCheck(false);
            upnpSearchResultList.get(i).setSelectCameraCount(0);
            upnpSearchResultList.get(i).setLoadingVisibility(View.GONE);
            upnpSearchResultList.get(i).setErrorVisibility(View.GONE);
        }
        upnpSearchResultListViewAdapter.notifyDataSetChanged();
        cb_selectAllCamera.setChecked(false);

        // Logs the total result count and the ticked row count to Flurry as string values under
        // search_result_value.
        Map<String, String> map = new HashMap<>();
        map.put("total_count", "" + totalCount);
        map.put("select_count", "" + selectCount);
        FlurryAgent.logEvent("search_result_value", map);
    }

    /**
     * May return null when the page has no stored layout; saveData then uses 6 slots.
     */
    private PageLayoutBean getLayoutSettingByPageIndex(int pageIndex) {
        return DbUtil.getPageLayoutBeanByPageIndex(pageIndex);
    }


    /**
     * Not cancelable, so the user must press OK, which hands the list view, the activity listener
     * and the adapter to the delegate.
     */
    private void exportOpenSuccess() {
        new AlertDialog.Builder(getActivity()).setCancelable(false).setMessage(getString(R.string.dialog_import_camera_info_from_upnpsearch_success)).setPositiveButton(getString(R.string.g_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delegateBase.exportOpenSuccessOnClick(lv_upnpSearchResult, mainActivityFunctionListener, upnpSearchResultListViewAdapter);
                    }
                }).show();
    }

    /**
     * successCount is totalCount minus errorCount; for example, 10 cameras with 3 beyond page 5
     * put 10 and 7 into the message.
     */
    private void autoAddOverMaxPageError(int totalCount, int errorCount) {
        int successCount = totalCount - errorCount;
        List<PageLayoutBean> layoutDataList = getPageLayout();
        for (PageLayoutBean bean : layoutDataList) {
            int column = bean.getColum_num();
            int row = bean.getRow_num();
        }
        String tempString = getString(R.string.dialog_insert_camera_count_over_max_page, totalCount, successCount);
        new AlertDialog.Builder(getActivity()).setMessage(tempString).setPositiveButton(getString(R.string.g_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delegateBase.setSaveCompleteAerltOverPageOnClick(lv_upnpSearchResult, mainActivityFunctionListener, upnpSearchResultListViewAdapter);
                    }
                }).show();
    }

    /**
     * Visible page layout records read from the database.
     */
    private List<PageLayoutBean> getPageLayout() {
        return DbUtil.getVisableLayoutData();
    }

}
