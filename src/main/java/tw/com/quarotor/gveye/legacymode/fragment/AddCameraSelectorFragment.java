/*
 * Runs the screen for adding a camera host by hand. The user types an address, ports and login
 * into the form, then taps update; a worker thread checks the form and asks the shared
 * MyGeoUtilityLib instance for the device's camera list. The answer comes back as a message to
 * MyWeakReferenceHandler, which rebuilds the checkbox rows for the cameras and sets
 * isUpDateDeviceInfo on a good login. Saving from the options menu works only after such a query
 * succeeds. It turns each checked row into a MyDeviceInfoBean, gives it a live-view grid slot when
 * auto-add is on, and appends them to GeoHostManagement as one HostBean.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.flurry.android.FlurryAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.android.bean.QueryDeviceInfoBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.bean.HostBean;
import tw.com.quarotor.gveye.legacymode.dao.GroupTable;
import tw.com.quarotor.gveye.legacymode.delegate.Fragment_AddCameraSelectDelegateBase;
import tw.com.quarotor.gveye.legacymode.delegate.pad.Fragment_AddCameraSelectDelegatePad;
import tw.com.quarotor.gveye.legacymode.delegate.phone.Fragment_AddCameraSelectDelegatePhone;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;
import tw.com.quarotor.gveye.legacymode.utils.UsefuilUtilKt;
import tw.com.quarotor.module.utility.common.Constants;

/**
 * Phone or pad behaviour (action bar items, title, what happens after a save dialog) is handed to
 * v_delegateBase, chosen in onAttach; everything else lives here.
 */
public class AddCameraSelectorFragment extends Fragment {
    private final String TAG = getClass().getSimpleName();

    /**
     * Shared query library, taken in onActivityCreated and released in onDestroy; it delivers
     * query results to the handlers registered with it.
     */
    private MyGeoUtilityLib lib;

    /**
     * The hosting activity, cast in onAttach; used to toggle the add-camera guide and passed to
     * the delegate after a save.
     */
    private MainActivityFunctionListener mainActivityFunctionListener;

    private MyWeakReferenceHandler myWeakReferenceHandler;
    /**
     * Holds the fragment only weakly so a registered handler does not keep a destroyed fragment
     * alive; messages that arrive after the fragment is collected are dropped.
     */
    private static class MyWeakReferenceHandler extends Handler {
        private final WeakReference<AddCameraSelectorFragment> weakReferenceFragment;

        MyWeakReferenceHandler(AddCameraSelectorFragment fragment) {
            weakReferenceFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AddCameraSelectorFragment fragment = weakReferenceFragment.get();
            if (null == fragment) {
                return;
            }
            if (!Thread.currentThread().isInterrupted()) {
                // Only message code 21, a device-info query result, is handled; any other code
                // falls through to the base handler.
                switch (msg.what) {
                    case 21: {
                        Bundle bundle = msg.getData();
                        long queryId = bundle.getLong("queryId");
                        Log.d(fragment.TAG, "MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_INFO_RESULT(手動update)");
                        //只處理最後一次查詢的結果
                        if (queryId == fragment.lastQueryId) {
                            List<Pair<Integer, String>> cameraList = fragment.cameraList;
                            // The shared list is emptied first so that both the success and the
                            // failure paths fill it from scratch.
                            cameraList.clear();
                            QueryDeviceInfoBean queryDeviceInfoBean = (QueryDeviceInfoBean) bundle.getSerializable("QueryDeviceInfoBean");
                            //queryLoginResult
                            int resultValue = bundle.getInt("queryLoginResult");
                            // The library reports the login outcome as an int; it is mapped to the
                            // enum so that OK and wrong-password can be told apart.
                            GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT queryResult = GeolibObjectKey.conversion_device_connect_result(resultValue);
                            boolean isSuccess = false;
                            if (queryResult.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK)) {
                                isSuccess = true;
                                List<String> cameraName = queryDeviceInfoBean.getCameras_name();
                                List<Integer> cameraIndex = queryDeviceInfoBean.getCamerasIndex();
                                if (cameraName.size() != cameraIndex.size()) {
                                    throw new RuntimeException("cameraName 和 cameraIndex size不對!~~");
                                }
                                if (queryDeviceInfoBean != null) {
                                    // Pairs are built position by position, so entry i holds the
                                    // device's camera index and name at the same position, for
                                    // example (3, "Lobby").
                                    for (int i = 0; i < cameraName.size(); i++) {
                                        String cameraNameData = cameraName.get(i);
                                        Integer cameraIndexData = cameraIndex.get(i);
                                        cameraList.add(new Pair<>(cameraIndexData, cameraNameData));
                                    }
                                }
                                if (cameraList.size() > 0) {
                                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.dialog_test_login_success), Toast.LENGTH_SHORT).show();
                                    fragment.totalCount = cameraList.size();
                                    // Select-all is checked before the rows are rebuilt because
                                    // setCameraListView copies its state into every new row, so
                                    // all found cameras start selected.
                                    fragment.cb_selectAll.setChecked(true);
                                    fragment.setCameraListView(cameraList);
                                }

                                if (queryDeviceInfoBean != null) {
                                    // Kept for saveData, which stamps this connection type on
                                    // every bean and host it creates.
                                    fragment.connectionProtocolType = queryDeviceInfoBean.getConnectionTypeEnum();
                                }


                            } else {
                                if (queryResult.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD)) {
                                    fragment.userPSWError();
                                } else {
                                    fragment.connectError();
                                }
                            }

                            // On failure the list falls back to one placeholder row, index 0, with
                            // the selector and list hidden but still checked, so the form looks as
                            // it did before any query.
                            if (isSuccess) {
                                fragment.cb_selectAll.setVisibility(View.VISIBLE);
                                fragment.vg_cameraListContainer.setVisibility(View.VISIBLE);
                            } else {
                                cameraList.add(new Pair<>(0, "Camera 1"));
                                fragment.cb_selectAll.setVisibility(View.GONE);
                                fragment.cb_selectAll.setChecked(true);
                                fragment.vg_cameraListContainer.setVisibility(View.GONE);
                                fragment.setCameraListView(cameraList);
                            }
                            // The progress dialog is closed only after the rows are rebuilt, on
                            // both the success and the failure paths.
                            fragment.closeProgressBar();

                            if (queryResult == GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK) {
                                // This flag is what performSave checks; it becomes true only on an
                                // OK login.
                                fragment.isUpDateDeviceInfo = true;
                            }

                            Map<String, String> eventParam = new HashMap<>();
                            // Reports to Flurry whether the login succeeded, as the string "true"
                            // or "false".
                            eventParam.put("login_result", "" + (queryResult == GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK));
                            FlurryAgent.logEvent("manual_add_device_get_list", eventParam);

                            break;
                        }
                    }
                }
            }
            super.handleMessage(msg);
        }
    }

    public AddCameraSelectorFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the save item can appear.
        setHasOptionsMenu(true);
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement MainActivityFunctionListener; any other host fails
            // here with a ClassCastException.
            mainActivityFunctionListener = (MainActivityFunctionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineRefreshListViewListener");

        }

        // Masks out the screen size class; large and extra-large screens get the pad delegate and
        // smaller ones get the phone delegate.
        int tabSize = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (tabSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            this.v_delegateBase = new Fragment_AddCameraSelectDelegatePad(this);
        } else {
            this.v_delegateBase = new Fragment_AddCameraSelectDelegatePhone(this);
        }
        Log.d(TAG, "onAttach");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.add_camera_selector_fragment, container, false);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");
        // Views must be found before listeners are set and before the handler can deliver results
        // that touch them.
        findViews();
        setListeners();
        myWeakReferenceHandler = new MyWeakReferenceHandler(this);
        lib = MyGeoUtilityLib.getInstance();
        // Registering makes this handler one of the library's result targets; onDestroy removes it
        // again.
        lib.addToHandlerList(myWeakReferenceHandler);
        reFreshDataAndView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        if (mainActivityFunctionListener != null) {
            // Hides the add-camera guide while this form is visible; onStop decides whether to
            // show it again.
            mainActivityFunctionListener.showGuideAddCamera(false);
        }

        willBeDisplayed();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        // Clears the title that reFreshDataAndView set when the screen was shown.
        v_delegateBase.setActionBarTitle(getActivity(), null);

        if (mainActivityFunctionListener != null) {
            boolean isHasVisibleGroup = false;
            // Looks for any stored device that belongs to the visible group.
            List<MyDeviceInfoBean> deviceInfoBeanList = GeoHostManagement.getDeviceInfoBeanList();
            if (deviceInfoBeanList != null && deviceInfoBeanList.size() != 0) {
                long visableGroupUid = DbUtil.getGroupIdInVisableGroupTable();
                for (int i = 0; i < deviceInfoBeanList.size(); i++) {
                    MyDeviceInfoBean bean = deviceInfoBeanList.get(i);
                    Long deviceGroupId = bean.getGroupId();
                    if (Long.valueOf(visableGroupUid).equals(deviceGroupId)) {
                        isHasVisibleGroup = true;
                        break;
                    }

                }
            }

            List<GroupTable> groupTableList = DbUtil.getGroupTableList(false, false);
            if (groupTableList != null) {
                // The guide is shown only when there is at most one group and no device in the
                // visible group, as on a first run; a null group list leaves the guide unchanged.
                if (groupTableList.size() <= 1 && !isHasVisibleGroup) {
                    mainActivityFunctionListener.showGuideAddCamera(true);
                } else {
                    mainActivityFunctionListener.showGuideAddCamera(false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");

        if (lib != null) {
            // Unregisters first so the library stops sending results to a fragment whose views are
            // being torn down.
            lib.removeFromHandlerList(myWeakReferenceHandler);
        }
        if (lib != null) {
            lib = null;
        }

        // Cancels a dialog still showing from an unfinished query.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The delegate adds the items, including the save item handled in onOptionsItemSelected.
        v_delegateBase.setActionBarItem(menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected item: " + item.getItemId());
        switch (item.getItemId()) {
            // Returns true after saving so the tap is consumed; other items go to the base class.
            case R.id.device_save: {
                Log.d(TAG, "device_save");
                performSave();
            }
            break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Fades the form in when the fragment starts; nothing happens if the container is not yet
     * bound.
     */
    public void willBeDisplayed() {
        if (fragmentContainer != null) {
            Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            fragmentContainer.startAnimation(a);
        }
    }

    /**
     * Read once from preferences in findViews; when true, saveData also gives each new camera a
     * live-view grid slot.
     */
    private boolean isAutoAddLiveViewGrid;

    /**
     * Set by the device-name text watcher and cleared when the rows are rebuilt; it tells focus
     * loss and save that the rows need refreshing.
     */
    private boolean isManualChangeCameraInput;

    private LinearLayout fragmentContainer;
    private ScrollView scrv_manualAddDevice;
    private LinearLayout vg_cameraListContainer;
    private Button btn_updateDeviceInfo;
    private CheckBox cb_selectAll;
    /**
     * This array and the checkbox and text arrays below run in parallel, one slot per camera row,
     * and are replaced together in setCameraListView.
     */
    private RelativeLayout[] vg_cameraListContainers;

    private EditText et_deviceName;
    private EditText et_ipAddress;
    private EditText et_commandPort;
    private EditText et_username;
    private EditText et_password;
    private EditText et_cameraInfoNumber;
    private EditText et_webPort;
    /**
     * Each checkbox's tag holds the device's camera index, which saveData writes into the bean.
     */
    private CheckBox[] cb_selectCamera;
    private TextView[] tv_manualCustomShowHostName;
    private TextView[] tv_manualCustomShowCameraName;
    /**
     * Set to the number of rows by setCameraListView, then raised or lowered by row taps.
     */
    private int totalCount;

    private Fragment_AddCameraSelectDelegateBase v_delegateBase;

    private void findViews() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The preference is sampled once here; a change made while this screen is open is not seen
        // until the views are found again.
        isAutoAddLiveViewGrid = ConfigSharedPreferencesUtil.isAutoAddIntoLiveviewGrid(getActivity(), sharedPreferences);

        fragmentContainer = (LinearLayout) getView().findViewById(R.id.add_camera_fragment_container);
        scrv_manualAddDevice = (ScrollView) getView().findViewById(R.id.scrollview_manual_add_device);

        vg_cameraListContainer = (LinearLayout) getView().findViewById(R.id.vg_cameraList_container);
        // The camera list stays hidden until a query succeeds.
        vg_cameraListContainer.setVisibility(View.GONE);
        btn_updateDeviceInfo = (Button) getView().findViewById(R.id.btn_update_device_info);
        cb_selectAll = (CheckBox) getView().findViewById(R.id.cb_select_all);
        cb_selectAll.setChecked(true);
        final String[] cameraId = new String[128];
        for (int i = 0; i < cameraId.length; i++) {
            cameraId[i] = String.valueOf(i+1);
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, cameraId);

        et_deviceName = (EditText) getView().findViewById(R.id.et_device_name);
        et_ipAddress = (EditText) getView().findViewById(R.id.et_ip_address);
        et_commandPort = (EditText) getView().findViewById(R.id.et_ip_port);
        et_username = (EditText) getView().findViewById(R.id.et_device_info_username);
        et_password = (EditText) getView().findViewById(R.id.et_device_info_user_passward);
        et_webPort = (EditText) getView().findViewById(R.id.et_web_port);
        et_cameraInfoNumber = (EditText) getView().findViewById(R.id.et_camera_info_number);

        // Keeps the "name_" prefix on every row in step with the device name as the user types.
        et_deviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (TextView tv : tv_manualCustomShowHostName) {
                    tv.setText(et_deviceName.getText().toString() + "_");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts the form with one placeholder row, index 0, named "Camera 1", the same fallback
        // the handler uses after a failed query.
        cameraList.add(new Pair<>(0, "Camera 1"));
        setCameraListView(cameraList);

    }

    private void setListeners() {
        btn_updateDeviceInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null dialog means a query is already running, so a second tap starts no
                // new thread.
                if (progressDialog == null) {
                    showProgressBar();
                    // The query runs off the main thread because it blocks; every view change it
                    // causes is posted back through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // checkField shows its own error dialog and focus change, so a failed
                            // check only has to close the progress dialog.
                            if (checkField()) {

                                String ip = et_ipAddress.getText().toString();
                                String commandPortStr = et_commandPort.getText().toString();
                                Log.d(TAG, "ip: " + ip + " commandPortStr: " + commandPortStr);

                                // Each number that fails to parse keeps the default 0 and the
                                // query still goes ahead with it.
                                int commandPort = 0;
                                int webPort = 0;
                                String userName = "";
                                String password = "";
                                String cameraNumberStr = "";
                                int cameraNumberInt = 0;

                                try {
                                    String commandPortString = et_commandPort.getText().toString();
                                    commandPort = Integer.valueOf(commandPortString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    String webPortString = et_webPort.getText().toString();
                                    webPort = Integer.valueOf(webPortString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                userName = et_username.getText().toString();
                                password = et_password.getText().toString();
                                cameraNumberStr = et_cameraInfoNumber.getText().toString();
                                try {
                                    cameraNumberInt = Integer.valueOf(cameraNumberStr);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Works out the protocol from the web port before the query, and
                                // the query is then made with that type.
                                GeolibObjectKey.ConnectionProtocolType connectionProtocolType = UsefuilUtilKt.detectConnectTypeFromHtml(ip, webPort);

                                // The id is stored before the result can arrive so that the
                                // handler can match it; a value of zero or less means the query
                                // was not started and no result will come.
                                lastQueryId = lib.queryDeviceInfoV3(ip, commandPort, webPort, userName, password, cameraNumberInt, connectionProtocolType);
                                if (lastQueryId <= 0) {
                                    connectError();
                                    closeProgressBar();
                                }
                            } else {
                                closeProgressBar();
                            }

                        }
                    }).start();
                }

            }
        });

        // When the name field loses focus after an edit, the rows are rebuilt once so that they
        // pick up the new name.
        et_deviceName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "et_manual_info");
                if (!hasFocus) {
                    if (isManualChangeCameraInput) {
                        setCameraListView(cameraList);
                        isManualChangeCameraInput = false;
                    }
                }
            }
        });
        // beforeTextChanged clears the flag and onTextChanged sets it, so each edit leaves it
        // true.
        et_deviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                isManualChangeCameraInput = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isManualChangeCameraInput = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Select-all sets every current row to its own state; rows built later copy it in
        // setCameraListView.
        cb_selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "onCheckedChanged:" + isChecked);
                if (isChecked) {
                    for (CheckBox c : cb_selectCamera) {
                        c.setChecked(true);
                    }
                } else {
                    for (CheckBox c : cb_selectCamera) {
                        c.setChecked(false);
                    }
                }
            }
        });

    }

    public final String subnetNetworkIPDisPlayName = "subnet0";
    /**
     * Ordered (camera index, camera name) pairs behind the rows; the handler clears and fills it,
     * and setCameraListView reads it.
     */
    private final List<Pair<Integer, String>> cameraList = new ArrayList<>();


    /**
     * Starts at -1, which matches no query id, so no result is used before a query has been sent.
     */
    private long lastQueryId = -1L;

    /**
     * Makes the form visible and sets the "new host" title through the delegate.
     */
    private void reFreshDataAndView() {
        Log.d(TAG, "reFreshDataAndView");
        scrv_manualAddDevice.setVisibility(View.VISIBLE);
        v_delegateBase.setActionBarTitle(getActivity(), getString(R.string.actionbar_title_new_host));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult,requestCode:" + requestCode);
    }

    /**
     * Becomes true only after an OK query and gates saving; selectIntervalFrom and
     * selectIntervalTo are not read anywhere here.
     */
    private boolean isUpDateDeviceInfo = false;
    private int selectIntervalFrom = -1;
    private int selectIntervalTo = -1;
    /**
     * Called from the query worker thread as well as from the UI thread, so focus changes and
     * error dialogs go through runOnUiThread helpers.
     */
    private boolean checkField() {
        // When all six fields are filled, only the two ports are checked further; both must lie in
        // 1..65535, so for example 0 or 70000 fails.
        if (!et_deviceName.getText().toString().equals("") && !et_ipAddress.getText().toString().equals("") && !et_commandPort.getText().toString().equals("")
                && !et_username.getText().toString().equals("") && !et_password.getText().toString().equals("")
                && !et_webPort.getText().toString().equals("")) {
            int commandPortValue = Integer.valueOf(et_commandPort.getText().toString());
            if (commandPortValue <= 0 || commandPortValue > 65535) {
                focusOnViewOnUiThread(et_commandPort);
                enterCmdPortError();
                return false;
            }
            int webPortValue = Integer.valueOf(et_webPort.getText().toString());
            if (webPortValue <= 0 || webPortValue > 65535) {
                focusOnViewOnUiThread(et_webPort);
                // The web port uses the same port-error dialog as the command port.
                enterCmdPortError();
                return false;
            }
        } else {
            // With a field empty, the first empty one in the order name, IP, command port, web
            // port, username, password gets focus, and the same input-error dialog is shown.
            if (et_deviceName.getText().toString().equals("")) {
                focusOnViewOnUiThread(et_deviceName);
                enterError();
                return false;
            }
            if (et_ipAddress.getText().toString().equals("")) {
                focusOnViewOnUiThread(et_ipAddress);
                enterError();
                return false;
            }
            if (et_commandPort.getText().toString().equals("")) {
                focusOnViewOnUiThread(et_commandPort);
                enterError();
                return false;
            }
            if (et_webPort.getText().toString().equals("")) {
                focusOnViewOnUiThread(et_webPort);
                enterError();
                return false;
            }
            if (et_username.getText().toString().equals("")) {
                focusOnViewOnUiThread(et_username);
                enterError();
                return false;
            }
            if (et_password.getText().toString().equals("")) {
                focusOnViewOnUiThread(et_password);
                enterError();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the stored layout for a live-view page, which may be null when no layout is stored
     * for that page.
     */
    private PageLayoutBean getLayoutSettingByPageIndex(int pageIndex) {
        return DbUtil.getPageLayoutBeanByPageIndex(pageIndex);
    }

    /**
     * Runs on the save menu item: it refreshes the rows after a name edit, checks the form,
     * requires a successful query and at least one checked row, and only then saves.
     */
    private void performSave() {
        Log.d(TAG, "isManualChangeCameraInput: " + isManualChangeCameraInput);
        if (isManualChangeCameraInput) {
            // A rebuild replaces all rows from cameraList, so renames and per-row checks made on
            // the old rows are not kept.
            setCameraListView(cameraList);
        }

        boolean haveselect = false;
        if (checkField()) {
            if (isUpDateDeviceInfo) {
                // Stops at the first checked row; with none checked the user gets the selection
                // error instead of a save.
                for (CheckBox cb : cb_selectCamera) {
                    if (cb.isChecked()) {
                        haveselect = true;
                        break;
                    }
                }
                if (haveselect) {
                    saveData();
                } else {
                    selectError();
                }
            } else {
                notUpdateDeviceError();
            }
        }

    }

    /**
     * Rebuilds the camera rows from the given pairs, replacing all views and all the parallel
     * arrays; the rows are numbered in list order, so row i shows list entry i.
     */
    public void setCameraListView(@NonNull List<Pair<Integer, String>> cameraList) {
        final List<Pair<Integer, String>> list = cameraList;
        totalCount = list.size();
        final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        // Old rows are removed first so that rows from an earlier query never stay next to the new
        // ones.
        vg_cameraListContainer.removeAllViews();
        vg_cameraListContainers = new RelativeLayout[totalCount];
        cb_selectCamera = new CheckBox[totalCount];
        tv_manualCustomShowHostName = new TextView[totalCount];
        tv_manualCustomShowCameraName = new TextView[totalCount];
        ImageButton[] btn_renameCameraName = new ImageButton[totalCount];

        for (int i = 0; i < totalCount; i++) {
            final Integer cameraIndex = list.get(i).first;
            final String cameraName = list.get(i).second;
            final View root = layoutInflater.inflate(R.layout.addcamera_manauladd_selectcamera_container_fragment, vg_cameraListContainer, false);
            vg_cameraListContainers[i] = (RelativeLayout) root.findViewById(R.id.vg_cameralist_container);
            cb_selectCamera[i] = (CheckBox) root.findViewById(R.id.checkbox_select_camera);
            tv_manualCustomShowHostName[i] = (TextView) root.findViewById(R.id.tv_manual_custom_show_host_name);
            tv_manualCustomShowCameraName[i] = (TextView) root.findViewById(R.id.tv_manual_custom_show_camera_name);
            btn_renameCameraName[i] = (ImageButton) root.findViewById(R.id.btn_rename_camera_name);

            // The rename button carries the camera index, and its dialog writes only to this row's
            // name label, which saveData later reads.
            btn_renameCameraName[i].setTag(cameraIndex);
            final int index = i;
            btn_renameCameraName[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View editCameraFragment = LayoutInflater.from(getActivity()).inflate(R.layout.addcamera_manauladd_selectcamera_edit_camera_fragment, null);
                    final EditText et_cameraName = (EditText) editCameraFragment.findViewById(R.id.et_name);
                    // The dialog always opens with the name from the list, not with a name typed
                    // in an earlier rename.
                    et_cameraName.setText(cameraName);
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.dialog_input_outputname))
                            .setView(editCameraFragment)
                            .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    tv_manualCustomShowCameraName[index].setText(et_cameraName.getText().toString());

                                }
                            }).show();


                }
            });

            // Tapping anywhere on the row flips its checkbox; focus moves to the scroll view so
            // the name field can lose focus and its rebuild can run.
            vg_cameraListContainers[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrv_manualAddDevice.requestFocus();
                    boolean isChecked = cb_selectCamera[index].isChecked();
                    isChecked = !isChecked;
                    cb_selectCamera[index].setChecked(isChecked);
                    if (!isChecked) {
                        totalCount--;
                    } else {
                        totalCount++;
                    }
                }
            });

            // New rows copy the select-all state; with it unchecked they start unchecked.
            if (cb_selectAll.isChecked()) {
                cb_selectCamera[i].setChecked(true);
            }
            // The host-name prefix appears only once a device name has been typed; for a name
            // "Office" the label reads "Office_".
            if (!et_deviceName.getText().toString().equals("")) {
                tv_manualCustomShowHostName[i].setText(et_deviceName.getText().toString() + "_");
            }

            tv_manualCustomShowCameraName[i].setText(list.get(i).second);
            cb_selectCamera[i].setTag(cameraIndex);
            vg_cameraListContainer.addView(root);
        }

    }

    /**
     * Set from the last successful query and used for every bean and host in saveData.
     */
    private GeolibObjectKey.ConnectionProtocolType connectionProtocolType;

    /**
     * Builds one device bean per checked row, gives each a grid slot when auto-add is on, shows
     * the outcome dialog and then appends all of them to GeoHostManagement as one host.
     */
    private void saveData() {
        if (cb_selectCamera.length == 0) {
            return;
        }
        // Every new camera and its host are put in the group that is visible at save time.
        final long visableGroupUid = DbUtil.getGroupIdInVisableGroupTable();

        List<MyDeviceInfoBean> deviceInfoBeans = new ArrayList<>();
        for (int j = 0; j < cb_selectCamera.length; j++) {
            if (cb_selectCamera[j].isChecked()) {
                MyDeviceInfoBean bean = new MyDeviceInfoBean();
                String hostname = "";
                // The device-name prefix is added only when the form has a single row; with
                // several rows each camera is named by its row label alone and the device name
                // goes on the host.
                if (!et_deviceName.getText().toString().equals("") && cb_selectCamera.length <= 1) {
                    hostname = et_deviceName.getText().toString() + "_";
                }
                hostname = hostname + tv_manualCustomShowCameraName[j].getText().toString();
                bean.setHostname(hostname);
                bean.setIp(et_ipAddress.getText().toString());
                bean.setCommandPort(et_commandPort.getText().toString());
                bean.setUsername(et_username.getText().toString());
                bean.setPassword(et_password.getText().toString());
                bean.setWebPort(et_webPort.getText().toString());
                // The tag is an Integer, so index 3 is stored as the string "3".
                bean.setCameraIndex(cb_selectCamera[j].getTag() + "");
                bean.setGroupId(visableGroupUid);
                bean.setUid("");
                bean.setRelayStatusType(Constants.RELAY_STATUS_TYPE.NONE_RELAY);
                // Connection type and ONVIF path are also set again in the placement loop below,
                // with the same values.
                bean.setConnectType(Constants.DEVICE_CONNECT_TYPE.convertFromGeoObjectKeyConnectionProtocolType(connectionProtocolType));
                if (GeolibObjectKey.ConnectionProtocolType.GV_ONVIF.equals(connectionProtocolType)) {
                    bean.setOnvifDeviceUri("/onvif/device_service");
                }

                deviceInfoBeans.add(bean);
            }
        }
        /**
         * 計算目前Occupy最後一個佔有的grid_index
         */
        int pageIndexTemp = 0;
        // Finds the last used slot: the highest page index in any stored layout and the highest
        // grid index on that page. For layouts (page 0, grid 3), (page 1, grid 2), (page 1, grid
        // 0) in that order it ends with page 1, grid 2.
        int lastGridIndex = -1;
        List<MyDeviceInfoBean> deviceInfoBeanList = GeoHostManagement.getDeviceInfoBeanList();
        for (MyDeviceInfoBean bean : deviceInfoBeanList) {
            List<MyDeviceInfoBean.CameraLayoutBean> cameraLayout = bean.getCameraLayout();
            for (MyDeviceInfoBean.CameraLayoutBean cameraLayoutBean : cameraLayout) {
                if (cameraLayoutBean.getPageLayoutObject().getPage_index() == null) {
                    continue;
                }
                int nowPageIndex = cameraLayoutBean.getPageLayoutObject().getPage_index().intValue();
                // An entry on a lower page than the one found so far is skipped; a higher page
                // resets the grid to that entry's index.
                if (nowPageIndex == pageIndexTemp) {
                    int grid_index = cameraLayoutBean.getGrid_index();
                    if (grid_index >= lastGridIndex) {
                        lastGridIndex = grid_index;
                    }
                } else if (nowPageIndex > pageIndexTemp) {
                    pageIndexTemp = nowPageIndex;
                    lastGridIndex = cameraLayoutBean.getGrid_index();
                }
            }
        }


        // New cameras start in the slot after the last used one, on the same page; with no stored
        // layouts this is page 0, grid 0.
        int grid_index = lastGridIndex + 1;
        int pageIndex = pageIndexTemp;
        final int totalCameraNum = deviceInfoBeans.size();
        boolean isOverPage = false;
        int notOverPageCount = 0;
        int loopNum = deviceInfoBeans.size();
        for (int j = 0; j < loopNum; j++) {
            MyDeviceInfoBean bean = deviceInfoBeans.get(j);
            bean.getUsername();
            bean.getPassword();
            // An empty camera index is stored as "0".
            if (bean.getCameraIndex().equals("")) {
                bean.setCameraIndex("0");
            }
            bean.setConnectType(Constants.DEVICE_CONNECT_TYPE.convertFromGeoObjectKeyConnectionProtocolType(connectionProtocolType));
            if (GeolibObjectKey.ConnectionProtocolType.GV_ONVIF.equals(connectionProtocolType)) {
                bean.setOnvifDeviceUri("/onvif/device_service");
            }

            if (isAutoAddLiveViewGrid) {
                PageLayoutBean mPageLayoutBean = getLayoutSettingByPageIndex(pageIndex);
                // A page with no stored layout is taken to hold 6 slots; otherwise rows times
                // columns, for example 2×2 gives 4.
                int maxGrid = 6;
                if (mPageLayoutBean != null) {
                    maxGrid = mPageLayoutBean.getRow_num().intValue() * mPageLayoutBean.getColum_num().intValue();
                }
                // A full page moves placement to grid 0 of the next page. With page 1 at 2×2 and
                // last grid 2, the first camera gets grid 3 and the second moves to page 2, grid
                // 0.
                if (maxGrid <= grid_index) {
                    pageIndex = pageIndex + 1;
                    mPageLayoutBean = getLayoutSettingByPageIndex(pageIndex);
                    grid_index = 0;
                }

                int pageNumMax = 6;
                // Only pages 0 to 5 take cameras; a camera that would go on a later page gets no
                // layout and is counted in notOverPageCount.
                if (pageIndex <= (pageNumMax -1)) {
                    MyDeviceInfoBean.CameraLayoutBean myDeviceInfoBeanCameraLayoutClass = new MyDeviceInfoBean.CameraLayoutBean();
                    myDeviceInfoBeanCameraLayoutClass.setGrid_index(grid_index);
                    myDeviceInfoBeanCameraLayoutClass.setPageLayoutObject(mPageLayoutBean);
                    myDeviceInfoBeanCameraLayoutClass.setVisable(true);
                    bean.getCameraLayout().add(myDeviceInfoBeanCameraLayoutClass);
                    grid_index++;
                } else {
                    notOverPageCount++;
                    isOverPage = true;
                }
            }

        }

        // The success dialog appears when every camera got a slot (or auto-add is off); otherwise
        // the over-page dialog reports how many did not fit.
        if (!isOverPage) {
            exportOpenSuccess();
        } else {
            autoAddOverMaxPageError(totalCameraNum, notOverPageCount);
        }

        // The host gets the form's address, ports and login, and the device beans built above.
        HostBean hostBean = new HostBean();
        hostBean.setIp(et_ipAddress.getText().toString());
        hostBean.setCommandPort(Integer.valueOf(et_commandPort.getText().toString()));
        hostBean.setUsername(et_username.getText().toString());
        hostBean.setPassword(et_password.getText().toString());
        hostBean.setWebPort(Integer.valueOf(et_webPort.getText().toString()));
        // Several rows make a HOST named after the device; a single row makes a CAMERA with an
        // empty host name.
        if (cb_selectCamera.length > 1) {
            hostBean.setHostType(DbUtil.HostType.HOST);
            hostBean.setStrHostName(et_deviceName.getText().toString());
        } else {
            hostBean.setHostType(DbUtil.HostType.CAMERA);
            hostBean.setStrHostName("");
        }
        hostBean.setConnectType(Constants.DEVICE_CONNECT_TYPE.convertFromGeoObjectKeyConnectionProtocolType(connectionProtocolType));
        hostBean.setUid("");
        hostBean.setGroupId(visableGroupUid);
        hostBean.setDeviceInfoBeanList(deviceInfoBeans);
        List<HostBean> hostList = new ArrayList<>();
        hostList.add(hostBean);

        // The host is appended after the dialog is shown; the dialog does not block, so the data
        // is saved whatever the user taps.
        GeoHostManagement.appendDeviceListFromMyDeviceInfoBean(hostList);
        FlurryAgent.logEvent("manual_add_device");
    }


    /**
     * Posts to the UI thread from the query worker thread; once the user has left the screen,
     * nothing is posted.
     */
    private void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Posts the focus change to the UI thread because checkField can run on the query worker
     * thread.
     */
    private void focusOnViewOnUiThread(final View view) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
            }
        });
    }

    /**
     * Cannot be cancelled; only OK closes it, and then the delegate decides what comes next on
     * this device type.
     */
    private void exportOpenSuccess() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage(getString(R.string.dialog_import_camera_info_from_upnpsearch_success))
                .setPositiveButton(getString(R.string.g_ok), new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        v_delegateBase.exportOpenSuccessOnClick(mainActivityFunctionListener);
                    }
                }).show();
    }

    /**
     * Posted to the UI thread because checkField can call it from the query worker thread.
     */
    private void enterError() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Log.d(TAG, "Please make sure the information is correct.");
                new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.dialog_error_input)).setPositiveButton(getString(R.string.g_ok), new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });

    }

    /**
     * Shown for either port out of range; posted to the UI thread for the same reason as
     * enterError.
     */
    private void enterCmdPortError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.dialog_error_port_input)).setPositiveButton(getString(R.string.g_ok), new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });

    }

    /**
     * Non-null while a query runs; the update button uses it to refuse a second query.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Creation is posted to the UI thread, and the null check there keeps a second post from
     * opening a second dialog.
     */
    private void showProgressBar() {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_connecting_msg), true);
                }

            }
        });
    }

    /**
     * Called from the worker thread and from the handler; clearing the field is what re-enables
     * the update button.
     */
    private void closeProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }

            }
        });
    }

    /**
     * Shown when the query cannot be started or the device gives an error other than wrong login;
     * posted because it can run on the worker thread.
     */
    private void connectError() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.dialog_connection_msg)).setPositiveButton(getString(R.string.g_ok), new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });

    }

    /**
     * Called only from the handler, which already runs on the main thread, so it shows the dialog
     * directly.
     */
    private void userPSWError() {
        new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.dialog_error_password_msg)).setPositiveButton(getString(R.string.g_ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Shown by performSave when no camera row is checked.
     */
    private void selectError() {
        new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.dialog_upnp_select_error)).setPositiveButton(getString(R.string.g_ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Shown by performSave when no query has yet succeeded.
     */
    private void notUpdateDeviceError() {
        new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.device_info_update_server_info_error)).setPositiveButton(getString(R.string.g_ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    private List<PageLayoutBean> getPageLayout() {
        return DbUtil.getVisableLayoutData();
    }

    /**
     * Warns that some cameras got no grid slot; on OK the delegate decides where to go next.
     */
    private void autoAddOverMaxPageError(int totalNum, int notOverCount) {
        // The number of cameras that did get a slot: 5 selected with 2 left over gives 3.
        int cannotOver = totalNum - notOverCount;
        int totalCanShow = 0;
        List<PageLayoutBean> pageLayoutList = getPageLayout();
        // Adds up the slots of all visible pages, rows times columns each, into totalCanShow.
        for (PageLayoutBean bean : pageLayoutList) {
            int column = bean.getColum_num().intValue();
            int row = bean.getRow_num().intValue();
            totalCanShow = totalCanShow + (column * row);
        }

        // The message is filled with the number selected and the number placed, for example 5 and
        // 3.
        String alertMsg = getString(R.string.dialog_insert_camera_count_over_max_page, totalNum, cannotOver);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(alertMsg)
                .setPositiveButton(getString(R.string.g_ok), new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        v_delegateBase.setSaveCompleteAerltOverPageOnClick(mainActivityFunctionListener);
                    }
                }).show();
    }
}
