/*
 * Adds a camera from a scanned QR code: it launches a barcode scanner, turns the scanned text into
 * a device id and connection protocol, optionally queries the device for its camera list, and
 * saves the chosen cameras as one host. onStart or the scan button opens the scanner, and
 * onActivityResult writes the payload into tv_qrcode and sets connectionProtocolType. The update
 * button sends a query through MyGeoUtilityLib and remembers lastQueryId. MyWeakReferenceHandler
 * receives the matching result and rebuilds the camera rows through setCameraListView. The save
 * menu item runs checkField, then saveData, which builds a HostBean, may place each camera into a
 * live view grid slot, appends it through GeoHostManagement and hands off to the screen-size
 * delegate.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.flurry.android.FlurryAgent;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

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
import tw.com.quarotor.gveye.legacymode.delegate.Fragment_QRCodeViewDelegateBase;
import tw.com.quarotor.gveye.legacymode.delegate.pad.Fragment_QRCodeViewDelegatePad;
import tw.com.quarotor.gveye.legacymode.delegate.phone.Fragment_QRCodeViewDelegatePhone;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;
import tw.com.quarotor.gveye.legacymode.utils.UsefuilUtilKt;
import tw.com.quarotor.module.utility.common.Constants;

/**
 * Holds the form state that is shared between the lifecycle callbacks, the click listeners and the
 * handler, which runs on the thread of the Looper it was created on.
 */
public class AddCameraQRCodeFragment extends Fragment{

    /**
     * Uses the runtime class's simple name, so a subclass would log under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Scanned text containing this prefix has every occurrence of it removed and is treated as
     * GV_IPCAM_PROTOCOL.
     */
    private final String GVRELAY_URL_PREFIX = "gvrelay://";
    /**
     * Scanned text containing this prefix is also mapped to GV_IPCAM_PROTOCOL after the prefix is
     * stripped.
     */
    private final String GVRELAY_URL_PREFIX2 = "gv-relay2://";
    /**
     * Scanned text containing this prefix is mapped to GV_UNIVIEW_LAPI after the prefix is
     * stripped.
     */
    private final String GVRELAY_URL_PREFIX3 = "gvrelayonvif://";

    private MyGeoUtilityLib lib;
    /**
     * saveData writes this value as the command port of the host and of every device, whatever the
     * user typed in et_ipPort.
     */
    private final int DEFAULT_COMMAND_PORT = 10000;
    /**
     * Starts true so that the first onStart opens the scanner on its own; any activity result
     * clears it, after which the scanner opens only from the button.
     */
    private boolean isNeedRunQRCodeLib = true;

    /**
     * Registered with the library in onActivityCreated and removed in onDestroy, so query
     * callbacks reach this fragment only while it is registered.
     */
    private MyWeakReferenceHandler myWeakReferenceHandler;
    /**
     * A non-null value also marks a query as in flight; the update button does nothing until the
     * handler or onDestroy cancels it and sets it back to null.
     */
    private ProgressDialog progressDialog = null;

    //region variable

    //region view

    private ScrollView scrv_manualAddDevice;
    private EditText et_deviceName, et_ipPort, et_webPort, et_username, et_password;//連線資訊
    private TextView tv_qrcode;//qrcode內容
    private CheckBox cb_selectAll;
    private Button btn_updateDeviceInfo, btn_scanQRCode, btn_manualSelectInterval;

    private LinearLayout vg_cameraListContainer;
    /**
     * Rebuilt by setCameraListView with one entry per row; index i in every row array refers to
     * the same camera.
     */
    private RelativeLayout[] vg_cameraListContainers;
    private TextView[] tv_manualCustomShowHostName, tv_manualCustomShowCameraName;
    /**
     * Each checkbox carries its camera index as its tag, which saveData copies into the saved
     * device.
     */
    private CheckBox[] cb_selectCamera;

    private MainActivityFunctionListener mainActivityFunctionListener;

    /**
     * Read once from shared preferences in findViews; when false, saveData stores devices without
     * any grid layout entry.
     */
    private boolean isAutoAddLiveViewGrid;

    /**
     * Pairs of camera index and camera name; it starts with one default entry and is cleared and
     * refilled by the query result handler.
     */
    private final List<Pair<Integer, String>> cameraList = new ArrayList<>();
    private int selectIntervalFrom = -1, selectIntervalTo = -1;//點選setting > Select button > From , to 傳過來的首尾
    private long lastQueryId = -1;// 接收clientlibcallback 會跳出多個,用queryId 識別
    /**
     * Set to the row count by setCameraListView and by the handler, changed by one on each row
     * click, and recounted by the interval dialog.
     */
    private int totalCount;

    //end region

    private Fragment_QRCodeViewDelegateBase v_delegateBase;

    /**
     * setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu and
     * onOptionsItemSelected, which is where the save action comes from.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Log.d(TAG, "onCreate");

    }

    /**
     * Receives the scanner's result, turns it into a payload and a protocol type, and shows the
     * payload in tv_qrcode for checkField and saveData to read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Cleared before any check, so even an ignored result stops onStart from launching the
        // scanner again.
        isNeedRunQRCodeLib = false;

        // A request code of 0 is returned from without parsing and without calling super.
        if (requestCode == 0) {
            return;
        }
        Log.d(TAG, "onActivityResult,requestCode: " + requestCode);
        // parseActivityResult returns null when the request code is not the scanner's, and that
        // case is passed on to super below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents mean the scanner returned without a reading, for example when the user
            // backs out.
            if (result.getContents() == null) {
                Toast.makeText(getActivity(), R.string.g_failed, Toast.LENGTH_SHORT).show();
            } else {
                String decodeStr;
                if (result.getContents().contains(GVRELAY_URL_PREFIX)) {
                    //Handle successful scan by replace prefix
                    decodeStr = result.getContents().replace(GVRELAY_URL_PREFIX, "");
                    connectionProtocolType = GeolibObjectKey.ConnectionProtocolType.GV_IPCAM_PROTOCOL;
                } else if (result.getContents().contains(GVRELAY_URL_PREFIX2)) {
                    decodeStr = result.getContents().replace(GVRELAY_URL_PREFIX2, "");
                    connectionProtocolType = GeolibObjectKey.ConnectionProtocolType.GV_IPCAM_PROTOCOL;
                } else if (result.getContents().contains(GVRELAY_URL_PREFIX3)) {
                    decodeStr = result.getContents().replace(GVRELAY_URL_PREFIX3, "");
                    connectionProtocolType = GeolibObjectKey.ConnectionProtocolType.GV_UNIVIEW_LAPI;
                } else if (UsefuilUtilKt.isLetterAndNumberFormat(result.getContents())) {
                    decodeStr = result.getContents();
                    connectionProtocolType = GeolibObjectKey.ConnectionProtocolType.GV_RAYSHARP;
                } else {
                    // In this branch connectionProtocolType keeps whatever the previous scan set.
                    decodeStr = "";
                }
                // The field is overwritten even with an empty string, so a failed scan clears the
                // earlier code and checkField then rejects the form.
                tv_qrcode.setText(decodeStr);
                if (TextUtils.isEmpty(decodeStr)) {
                    Toast.makeText(getActivity(), R.string.g_failed, Toast.LENGTH_SHORT).show();
                } else {
                    FlurryAgent.logEvent("manual_qrcode_scan_success");
                    Toast.makeText(getActivity(), R.string.g_done, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The host activity must implement MainActivityFunctionListener; a failed cast is rethrown
     * with a message naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");

        try {
            mainActivityFunctionListener = (MainActivityFunctionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineRefreshListViewListener");
        }
        // Masking screenLayout gives the size class, and the >= test picks the pad delegate for
        // both large and extra-large screens and the phone delegate for smaller ones.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            v_delegateBase = new Fragment_QRCodeViewDelegatePad(this);
        } else {
            v_delegateBase = new Fragment_QRCodeViewDelegatePhone(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // Inflated without attaching to the container; the views are looked up later through
        // getView() in onActivityCreated.
        View view = inflater.inflate(R.layout.add_camera_qrcode_fragment, container, false);

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");

        // findViews must run before setListeners, because the listeners are attached to the fields
        // that findViews assigns.
        findViews();

        setListeners();

        // The handler is created and registered only after the views exist, since its callback
        // writes to them.
        myWeakReferenceHandler = new MyWeakReferenceHandler(this);

        lib = MyGeoUtilityLib.getInstance();
        lib.addToHandlerList(myWeakReferenceHandler);

        btn_scanQRCode.setVisibility(View.VISIBLE);

        // The action bar title goes through the delegate because phone and pad set it differently.
        v_delegateBase.setActionBarTitle(getActivity(), getString(R.string.actionbar_title_new_host));

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");

        if (mainActivityFunctionListener != null) {
            // The add-camera guide is hidden while this screen is visible; onStop decides whether
            // to show it again.
            mainActivityFunctionListener.showGuideAddCamera(false);
        }

        // Launches the scanner automatically until the first activity result clears the flag.
        if (isNeedRunQRCodeLib) {

            IntentIntegrator.forSupportFragment(AddCameraQRCodeFragment.this).initiateScan();

            FlurryAgent.logEvent("manual_click_qrcode_scan_count");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");

        // Shows the guide again only when there are at most one group and no existing device has
        // the group id that DbUtil.getGroupIdInVisableGroupTable returns; otherwise the guide
        // stays hidden.
        if (mainActivityFunctionListener != null) {

            List<MyDeviceInfoBean> deviceList = GeoHostManagement.getDeviceInfoBeanList();
            boolean isHasGroupNoVisableDevice = false;
            if (deviceList != null && deviceList.size() != 0) {
                for (int i = 0; i < deviceList.size(); i++) {
                    MyDeviceInfoBean myDeviceInfoBean = deviceList.get(i);
                    // Long.valueOf boxes the id so that it can be compared with equals against the
                    // device's group id.
                    if (Long.valueOf(DbUtil.getGroupIdInVisableGroupTable()).equals(myDeviceInfoBean.getGroupId())) {
                        isHasGroupNoVisableDevice = true;
                        break;
                    }
                }
            }

            List<GroupTable> groupList = DbUtil.getGroupTableList(false, false);
            if (groupList != null) {
                // For example, with one group in the list and no device found in that group, the
                // guide is shown; two or more groups hide it.
                if (groupList.size() <= 1 && !isHasGroupNoVisableDevice) {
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

        // Removing the handler stops the library from posting further query results to it after
        // the fragment is gone.
        if (lib != null) {
            lib.removeFromHandlerList(myWeakReferenceHandler);
            lib = null;
        }

        // Cancelling here prevents a leaked dialog if the fragment is destroyed while a query is
        // still running.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.d(TAG, "onCreateOptionsMenu");
        // The delegate fills the action bar menu; the item whose id is qrcode_save leads to
        // performSave below.
        v_delegateBase.setActionBarItem(menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.d(TAG, "onPrepareOptionsMenu");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected");

        switch (item.getItemId()) {

            case R.id.qrcode_save:
                Log.d(TAG, "qrcode_save");
                // Consumes the event so that no other handler acts on the save item.
                performSave();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void findViews() {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Stored in a field and used later by saveData when it decides whether to assign grid
        // slots.
        isAutoAddLiveViewGrid = ConfigSharedPreferencesUtil.isAutoAddIntoLiveviewGrid(getActivity(), sharedPref);

        scrv_manualAddDevice = (ScrollView) getView().findViewById(R.id.scrollview_manual_add_device);

        vg_cameraListContainer = (LinearLayout) getView().findViewById(R.id.vg_cameraList_container);
        // Kept hidden until a successful query result makes it visible.
        vg_cameraListContainer.setVisibility(View.GONE);

        btn_updateDeviceInfo = (Button) getView().findViewById(R.id.btn_update_device_info);
        btn_scanQRCode = (Button) getView().findViewById(R.id.btn_scan_qrcode);

        cb_selectAll = (CheckBox) getView().findViewById(R.id.cb_select_all);
        // Checked before setCameraListView runs, so the rows it builds start out checked.
        cb_selectAll.setChecked(true);
        btn_manualSelectInterval = (Button) getView().findViewById(R.id.btn_camera_select_interval);
        String[] cnt = new String[128];
        for (int i = 0; i < cnt.length; i++) {
            cnt[i] = String.valueOf(i + 1);
        }
        et_deviceName = (EditText) getView().findViewById(R.id.et_device_name);
        et_ipPort = (EditText) getView().findViewById(R.id.et_ip_port);
        et_webPort = (EditText) getView().findViewById(R.id.et_web_port);
        et_username = (EditText) getView().findViewById(R.id.et_device_info_username);
        et_password = (EditText) getView().findViewById(R.id.et_device_info_user_passward);

        tv_qrcode = (TextView) getView().findViewById(R.id.tv_qrcode);

        //預設先有一個選項
        cameraList.add(new Pair<>(0, "Camera 1"));
        // Builds the single default row, so that cb_selectCamera and the other row arrays exist
        // before any listener or save reads them.
        setCameraListView(cameraList);
    }

    private void setListeners() {

        //region update_device_info(auto update)

        btn_updateDeviceInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // checkField shows its own error dialog, so a failed check just returns.
                if (!checkField()) {

                    return;
                }

                if (progressDialog != null) {//避免連續快速按更新info

                    return;
                }

                String ip = "";
                int commandPort = 0, webPort = 80;
                String commandPortStr = "";

                Log.d(TAG, "ip: " + ip + " commandPortStr: " + commandPortStr);

                // A value that cannot be parsed leaves the default in place: 0 for the command
                // port and 80 for the web port, so "abc" in the web port field sends 80.
                try {
                    commandPort = Integer.valueOf(et_ipPort.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    webPort = Integer.valueOf(et_webPort.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String username = et_username.getText().toString();
                String password = et_password.getText().toString();
                String qrCode = tv_qrcode.getText().toString();
                // With a QR payload present, the relay query uses the protocol type from the last
                // scan together with the payload, the credentials and the web port.
                if (TextUtils.isEmpty(qrCode)) {
                    lastQueryId = lib.queryDeviceInfo(ip, commandPort, username, password);
                } else {
                    lastQueryId = lib.queryDeviceInfoV2WithRelay(connectionProtocolType, qrCode, username, password, webPort);
                }
                // The library returns the id of the query; a value of zero or less means no query
                // was started, so the error dialog is shown instead of the progress dialog.
                if (lastQueryId <= 0) {
                    connectError();
                } else {
                    // The dialog stays up until the handler receives a result whose queryId equals
                    // lastQueryId.
                    progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_connecting_msg), true);
                }
            }
        });
        //endregion


        //region scan_qrcode

        btn_scanQRCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the scanner on demand, in the same way onStart does on first entry.
                IntentIntegrator.forSupportFragment(AddCameraQRCodeFragment.this).initiateScan();
                FlurryAgent.logEvent("manual_click_qrcode_scan_count");
            }
        });
        //endregion

        //region txt_camera_select_interval_from dialog

        btn_manualSelectInterval.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int from, to;

                from = 1;
                // The first dialog offers row numbers from 1 to the current row count; choosing
                // one opens a second dialog for the end of the range.
                to = vg_cameraListContainers.length;

                String dialogTitle = getString(R.string.dialog_select_device_interval_from_title);

                openSelectDeviceIntervalDialog(dialogTitle, false, from, to);
            }
        });
        //endregion

        cb_selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Log.d(TAG, "onCheckedChanged:" + isChecked);

                // Sets every row checkbox to the new state; setChecked alone does not run the row
                // click listener, so totalCount is not changed here.
                if (isChecked) {

                    for (CheckBox checkBox_selectCamera : cb_selectCamera) {

                        checkBox_selectCamera.setChecked(true);
                    }
                } else {

                    for (CheckBox checkBox_selectCamera : cb_selectCamera) {

                        checkBox_selectCamera.setChecked(false);
                    }
                }
            }
        });

        et_deviceName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Rewrites the host prefix of every row on each keystroke, for example "Lobby"
                // shows as "Lobby_".
                for (TextView tv_manualCustomShowHostName : tv_manualCustomShowHostName) {

                    tv_manualCustomShowHostName.setText(et_deviceName.getText().toString() + "_");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Checks device name, username, password, QR code and web port in that order; the first
     * missing field gets focus (except the QR code) and an error dialog.
     */
    private boolean checkField() {

        Log.d(TAG, "qrcode: " + tv_qrcode.getText().toString());
        if (et_deviceName.getText().toString().equals("")) {
            et_deviceName.requestFocus();
            enterError();
            return false;
        } else if (et_username.getText().toString().equals("")) {
            et_username.requestFocus();
            enterError();
            return false;
        } else if (et_password.getText().toString().equals("")) {
            et_password.requestFocus();
            enterError();
            return false;
        }else if (tv_qrcode.getText().toString().equals("")||tv_qrcode.getText().toString().equals(getString(R.string.device_info_qrcode_content))) {
            enterError();
            return false;
        }else{
            if (et_webPort.getText().toString().equals("")) {
                et_webPort.requestFocus();
                enterError();
                return false;
            }
        }


        return true;
    }

    //region dialog

    private void openSelectDeviceIntervalDialog(String dialogTitle, final boolean isEndDialog, int from, int to) {
        // Builds a single-choice list dialog; isEndDialog tells whether the choice is the start or
        // the end of the row range.
        Log.d(TAG, "openSelectDeviceIntervalDialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(dialogTitle);

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice);

        // Lists every value from from to to, inclusive, as a string.
        for (int i = from; i <= to; i++) {
            arrayAdapter.add(i + "");
        }

        builder.setNegativeButton(getString(R.string.g_cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Cancelling either dialog clears both ends of the range.
                selectIntervalFrom = -1;
                selectIntervalTo = -1;
                dialog.dismiss();
            }
        });
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String strName = arrayAdapter.getItem(which);
                // The chosen list item is parsed back from its text to get the row number.
                int selectedInterval = Integer.valueOf(strName);

                if (isEndDialog) {
                    // The end choice takes effect only when a start value has already been set.
                    if (selectIntervalFrom != -1) {

                        selectIntervalTo = selectedInterval;

                        Log.d(TAG, "bb_使用者選擇:" + selectIntervalFrom + "~" + selectIntervalTo);


                        boolean[] isSelectCameraArray = new boolean[cb_selectCamera.length];

                        totalCount = 0;

                        for (int i = 0; i < cb_selectCamera.length; i++) {

                            // Row numbers are 1-based: with 5 rows and a range of 2 to 4, indices
                            // 1 to 3 are checked, the others unchecked, and totalCount ends at 3.
                            if (i + 1 >= selectIntervalFrom && i + 1 <= selectIntervalTo) {
                                cb_selectCamera[i].setChecked(true);
                                isSelectCameraArray[i] = cb_selectCamera[i].isChecked();
                                totalCount++;
                            } else {
                                cb_selectCamera[i].setChecked(false);
                                isSelectCameraArray[i] = cb_selectCamera[i].isChecked();
                            }

                        }
                    }
                } else {
                    // The end dialog lists values from the chosen start up to the row count, so
                    // the end can never be smaller than the start.
                    selectIntervalFrom = selectedInterval;
                    selectIntervalTo = -1;

                    String dialogTitle = getString(R.string.dialog_select_device_interval_end_title);

                    openSelectDeviceIntervalDialog(dialogTitle, true, selectIntervalFrom, vg_cameraListContainers.length);
                }
            }
        });
        builder.show();

    }
    //endregion

    private void performSave() {

        // Saving requires valid fields and at least one checked row; otherwise an error dialog is
        // shown and nothing is stored.
        if (!checkField()) {

            return;
        }

        boolean isSelectCamera = false;
        for (CheckBox checkBox_selectCamera : cb_selectCamera) {

            if (checkBox_selectCamera.isChecked()) {

                isSelectCamera = true;
                break;
            }
        }

        if (isSelectCamera) {

            saveData();
        } else {

            selectError();
        }

    }

    //region save
    private void saveData() {
        // Builds one MyDeviceInfoBean per checked row plus one HostBean that holds them, places
        // them in the live view grid if enabled, appends the host and then informs the library of
        // each device.
        Log.d(TAG, "saveData");
        // With no rows there is nothing to build, so the method returns before anything is stored.
        if (cb_selectCamera.length == 0)
            return;

        //region phone

        String strCommandPort = String.valueOf(DEFAULT_COMMAND_PORT);
        // The command port is always the default value; the web port falls back to 80 when its
        // field cannot be parsed.
        int commandPort = DEFAULT_COMMAND_PORT, webPort;

        try {
            webPort = Integer.valueOf(et_webPort.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            webPort = 80;
        }
        //endregion

        long showGroupId = DbUtil.getGroupIdInVisableGroupTable();


        HostBean hostBean = new HostBean();
        List<MyDeviceInfoBean> deviceInfoBeanList = new ArrayList<>();
        Constants.DEVICE_CONNECT_TYPE deviceConnectType=null;
        // Unchecked rows are skipped, so the device list holds only the chosen cameras, in row
        // order.
        for (int i = 0; i < cb_selectCamera.length; i++) {

            if (cb_selectCamera[i].isChecked()) {

                MyDeviceInfoBean myDeviceInfoBean = new MyDeviceInfoBean();

                String hostnumber;

                // The device name is prefixed only when there is a single row; for example "Lobby"
                // with one row "Camera 1" gives "Lobby_Camera 1", while with three rows each
                // device is named by its label alone.
                if (!et_deviceName.getText().toString().equals("") && !(cb_selectCamera.length > 1)) {

                    hostnumber = et_deviceName.getText().toString() + "_";
                } else {

                    hostnumber = "";
                }
                // The label text is used, so a rename made in the row dialog ends up in the saved
                // hostname.
                myDeviceInfoBean.setHostname(hostnumber + tv_manualCustomShowCameraName[i].getText().toString());
                myDeviceInfoBean.setIp("");
                myDeviceInfoBean.setCommandPort(strCommandPort);

                myDeviceInfoBean.setUsername(et_username.getText().toString());
                myDeviceInfoBean.setPassword(et_password.getText().toString());

                myDeviceInfoBean.setWebPort(webPort + "");

                // The camera index comes from the checkbox tag that setCameraListView set from the
                // camera list.
                myDeviceInfoBean.setCameraIndex(cb_selectCamera[i].getTag() + "");

                myDeviceInfoBean.setGroupId(showGroupId);


                // The QR payload becomes the device uid, and the credentials are stored a second
                // time through setEm and setEu.
                myDeviceInfoBean.setUid(tv_qrcode.getText().toString());
                String devUName=et_username.getText().toString();
                myDeviceInfoBean.setEm(devUName);
                String devPassw=et_password.getText().toString();
                myDeviceInfoBean.setEu(devPassw);
                // The connect type is derived from the protocol type of the last scan; the final
                // value is also given to the host below.
                deviceConnectType=Constants.DEVICE_CONNECT_TYPE.convertFromGeoObjectKeyConnectionProtocolTypeToRelay(connectionProtocolType);
                // Only GV_RAYSHARP is saved as NONE_RELAY; every other protocol type, including
                // null, gets the legacy relayStatusType constant.
                if (GeolibObjectKey.ConnectionProtocolType.GV_IPCAM_PROTOCOL == connectionProtocolType) {
                    myDeviceInfoBean.setRelayStatusType(tw.com.quarotor.gveye.legacymode.common.Constants.relayStatusType);
                }  else if (GeolibObjectKey.ConnectionProtocolType.GV_UNIVIEW_LAPI == connectionProtocolType) {
                    myDeviceInfoBean.setRelayStatusType(tw.com.quarotor.gveye.legacymode.common.Constants.relayStatusType);
                }   else if (GeolibObjectKey.ConnectionProtocolType.GV_RAYSHARP == connectionProtocolType) {
                    myDeviceInfoBean.setRelayStatusType(Constants.RELAY_STATUS_TYPE.NONE_RELAY);
                } else {
                    myDeviceInfoBean.setRelayStatusType(tw.com.quarotor.gveye.legacymode.common.Constants.relayStatusType);
                }
                myDeviceInfoBean.setConnectType(deviceConnectType);

                deviceInfoBeanList.add(myDeviceInfoBean);
            }

        }

        hostBean.setIp("");
        hostBean.setCommandPort(commandPort);
        hostBean.setUsername(et_username.getText().toString());
        hostBean.setPassword(et_password.getText().toString());
        hostBean.setWebPort(webPort);


        hostBean.setGroupId(showGroupId);

        // The host type depends on the total number of rows, not on how many are checked: more
        // than one row makes a HOST named after the device field, one row makes a CAMERA with an
        // empty host name.
        if (cb_selectCamera.length > 1) {

            hostBean.setHostType(DbUtil.HostType.HOST);
            hostBean.setStrHostName(et_deviceName.getText().toString());


        } else {

            hostBean.setHostType(DbUtil.HostType.CAMERA);
            hostBean.setStrHostName("");

        }

        hostBean.setUid(tv_qrcode.getText().toString());
        hostBean.setConnectType(deviceConnectType);


        hostBean.setDeviceInfoBeanList(deviceInfoBeanList);

        //region auto add in livew grid

        int lastPageIndex = 0, lastGridIndex = -1;

        // Finds the last used grid slot among existing devices: the highest page index and the
        // highest grid index on that page, with layouts that have no page index skipped.
        List<MyDeviceInfoBean> deviceList = GeoHostManagement.getDeviceInfoBeanList();

        for (MyDeviceInfoBean myDeviceInfoBean : deviceList) {
            List<MyDeviceInfoBean.CameraLayoutBean> cameraLayout_List = myDeviceInfoBean.getCameraLayout();
            for (MyDeviceInfoBean.CameraLayoutBean cameraLayoutBean : cameraLayout_List) {
                if (cameraLayoutBean.getPageLayoutObject().getPage_index() != null) {

                    int pageIndex = cameraLayoutBean.getPageLayoutObject().getPage_index();

                    // For example, entries (page 0, grid 3), (page 1, grid 0) and (page 1, grid 2)
                    // leave page 1 and grid 2; with no entries the start values give page 0 and
                    // grid -1.
                    if (pageIndex == lastPageIndex) {

                        int gridIndex = cameraLayoutBean.getGrid_index();
                        if (gridIndex >= lastGridIndex) {

                            lastGridIndex = gridIndex;
                        }
                    } else {

                        if (pageIndex > lastPageIndex) {

                            lastPageIndex = pageIndex;
                            lastGridIndex = cameraLayoutBean.getGrid_index();
                        }
                    }
                }
            }
        }

        int addCount = deviceInfoBeanList.size();

        int overMaxPageCount = 0;

        boolean isOverPage = false;

        int pageIndex = lastPageIndex;

        // The first new camera goes into the slot right after the last used one, so an empty grid
        // starts at page 0, slot 0.
        int grid_index = lastGridIndex+1;


        for (int i = 0; i < deviceInfoBeanList.size(); i++) {

            MyDeviceInfoBean myDeviceInfoBean = deviceInfoBeanList.get(i);
            String username = myDeviceInfoBean.getUsername();
            String password = myDeviceInfoBean.getPassword();
            // An empty camera index is stored as "0".
            if (myDeviceInfoBean.getCameraIndex().equals("")) {
                myDeviceInfoBean.setCameraIndex("0");
            }
            if (isAutoAddLiveViewGrid) {

                // A page without a stored layout counts as 2 rows by 3 columns, which gives 6
                // slots.
                PageLayoutBean tmpPageLayoutBean = getLayoutSettingByPageIndex(pageIndex);

                int grid_max_count;

                if (tmpPageLayoutBean == null) {

                    // no layout for this page, default 2*3
                    grid_max_count = 2 * 3;
                } else {

                    grid_max_count = tmpPageLayoutBean.getRow_num() * tmpPageLayoutBean.getColum_num();
                }

                // When the page is full, placement moves to slot 0 of the next page, and that
                // page's layout, which may be null, is used for the new entry.
                if (grid_max_count <= grid_index) {

                    pageIndex++;

                    tmpPageLayoutBean = getLayoutSettingByPageIndex(pageIndex);
                    grid_index = 0;

                }

                // Pages 0 to 5 are accepted; for example, with the last slot on page 5, grid 5 of
                // a 2 by 3 layout, the next camera moves to page 6 and is saved with no grid entry
                // and counted as over the limit.
                if (pageIndex > 5) {

                    isOverPage = true;
                    overMaxPageCount++;

                    continue;
                }


                MyDeviceInfoBean.CameraLayoutBean cBean = new MyDeviceInfoBean.CameraLayoutBean();
                cBean.setGrid_index(grid_index);
                cBean.setPageLayoutObject(tmpPageLayoutBean);
                cBean.setVisable(true);
                // The layout entry is added to the device's own list, and the next camera gets the
                // following slot.
                myDeviceInfoBean.getCameraLayout().add(cBean);

                grid_index++;
            }

        }

        List<HostBean> newDeviceList = new ArrayList<HostBean>();

        newDeviceList.add(hostBean);

        // The host and its devices are appended in one call; the relay loop below runs afterwards
        // and reads ids from the same beans.
        GeoHostManagement.appendDeviceListFromMyDeviceInfoBean(newDeviceList);

        //region relay
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        for (HostBean host : newDeviceList) {
            for (MyDeviceInfoBean myDeviceInfoBean : host.getDeviceInfoBeanList()) {
                // For each saved device, both library calls are made with Build.PRODUCT, the
                // device hostname and the stored auth token.
                lib.modifyDeviceAttributesForRelayPayment(myDeviceInfoBean.getDeviceId(), Build.PRODUCT, myDeviceInfoBean.getHostname(), ConfigSharedPreferencesUtil.getAuthToken(getActivity(), sharedPref));
                lib.modifyPlaybackDeviceForRelayPayment(myDeviceInfoBean.getRpbDeviceId(), Build.PRODUCT, myDeviceInfoBean.getHostname(), ConfigSharedPreferencesUtil.getAuthToken(getActivity(), sharedPref));
            }
        }
        //endregion relay

        if (!isOverPage) {
            // When every camera found a slot, or auto-add is off, the success dialog is shown;
            // otherwise the dialog reports how many cameras were placed in the grid.
            exportOpenSuccess();
        } else {
            autoAddOverMaxPageError(addCount, overMaxPageCount);
        }

        FlurryAgent.logEvent("manual_add_device");
        FlurryAgent.logEvent("manual_add_device_by_qrcode");

    }
    //endregion

    private PageLayoutBean getLayoutSettingByPageIndex(int pageIndex) {

        // Returns whatever DbUtil gives for the page, which may be null; saveData treats null as
        // the default 2 by 3 layout.
        PageLayoutBean temp_PageLayoutBean = DbUtil.getPageLayoutBeanByPageIndex(pageIndex);

        return temp_PageLayoutBean;
    }

    private List<PageLayoutBean> getPageLayout() {

        List<PageLayoutBean> pageLayoutList = DbUtil.getVisableLayoutData();

        return pageLayoutList;
    }

    private void autoAddOverMaxPageError(int addCount, int overMaxPageCount) {

        // For example, adding 5 cameras of which 2 fell beyond page 5 reports 3 placed in the
        // grid.
        int addInCount = addCount - overMaxPageCount;

        List<PageLayoutBean> plbDataList = getPageLayout();

        for (PageLayoutBean plbData : plbDataList) {
            int xi = plbData.getColum_num();
            int yi = plbData.getRow_num();
        }

        //region dialog

        String subMsg = getString(R.string.dialog_insert_camera_count_over_max_page, addCount, addInCount);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(subMsg)
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        // After the user confirms, the delegate decides where to go next.
                        v_delegateBase.setSaveCompleteAerltOverPageOnClick();
                    }
                }).show();

        //endregion
    }

    private void exportOpenSuccess() {
        //region dialog

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so the dialog closes only through OK, which hands the listener to the
        // delegate for navigation.
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.dialog_import_camera_info_from_upnpsearch_success))
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        v_delegateBase.exportOpenSuccessOnClick(mainActivityFunctionListener);
                    }
                }).show();
        //endregion
    }

    /**
     * Replaces all rows: removes the old views, reallocates every row array to the list size and
     * inflates one row per entry; it is called from findViews and from the query handler.
     */
    public void setCameraListView(@NonNull List<Pair<Integer, String>> deviceCameraList) {

        totalCount = deviceCameraList.size();
        Log.d(TAG,"setCameraListView");
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        vg_cameraListContainer.removeAllViews();
        vg_cameraListContainers = new RelativeLayout[totalCount];
        cb_selectCamera = new CheckBox[totalCount];
        tv_manualCustomShowHostName = new TextView[totalCount];
        tv_manualCustomShowCameraName = new TextView[totalCount];
        final ImageButton[] btn_renameCameraName = new ImageButton[totalCount];

        for (int i = 0; i < totalCount; i++) {

            Integer cameraIndex = deviceCameraList.get(i).first;
            final String cameraName = deviceCameraList.get(i).second;

            //依據CameraItem數量,inflate相對應的row
            View convertView = inflater.inflate(R.layout.addcamera_manauladd_selectcamera_container_fragment, vg_cameraListContainer, false);

            vg_cameraListContainers[i] = (RelativeLayout) convertView.findViewById(R.id.vg_cameralist_container);

            cb_selectCamera[i] = (CheckBox) convertView.findViewById(R.id.checkbox_select_camera);

            tv_manualCustomShowHostName[i] = (TextView) convertView.findViewById(R.id.tv_manual_custom_show_host_name);
            tv_manualCustomShowCameraName[i] = (TextView) convertView.findViewById(R.id.tv_manual_custom_show_camera_name);

            btn_renameCameraName[i] = (ImageButton) convertView.findViewById(R.id.btn_rename_camera_name);
            // The rename button is tagged with the camera index, in the same way the checkbox is
            // below.
            btn_renameCameraName[i].setTag(cameraIndex);

            // A final copy of i lets the listeners reach this row's entries in the arrays.
            final int index = i;
            btn_renameCameraName[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    //region dialog

                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View view = inflater.inflate(R.layout.addcamera_manauladd_selectcamera_edit_camera_fragment, null);
                    final EditText et_cameraName = (EditText) view.findViewById(R.id.et_name);
                    // The rename dialog starts from the name in the camera list, not from the
                    // current label, so a second rename starts again from the original name.
                    et_cameraName.setText(cameraName);
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.dialog_input_outputname))
                            .setView(view)
                            .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Only the label changes; saveData reads the label, so the new
                                    // name is what gets saved.
                                    tv_manualCustomShowCameraName[index].setText(et_cameraName.getText().toString());
                                }
                            }).show();
                    //endregion
                }
            });
            vg_cameraListContainers[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    scrv_manualAddDevice.requestFocus();

                    // Clicking anywhere on the row toggles its checkbox and moves totalCount by
                    // one in the same direction.
                    cb_selectCamera[index].setChecked(!cb_selectCamera[index].isChecked());

                    if (!cb_selectCamera[index].isChecked()) {

                        totalCount--;
                    } else {

                        totalCount++;
                    }
                }
            });

            // New rows are checked only when select all is checked.
            if (cb_selectAll.isChecked()) {

                cb_selectCamera[i].setChecked(true);
            }

            // The host prefix is shown only when a device name has already been entered.
            if (!et_deviceName.getText().toString().equals("")) {

                tv_manualCustomShowHostName[i].setText(et_deviceName.getText().toString() + "_");
            }

            tv_manualCustomShowCameraName[i].setText(deviceCameraList.get(i).second);

            // saveData reads this tag back as the device's camera index.
            cb_selectCamera[i].setTag(cameraIndex);

            //region parent view add child

            vg_cameraListContainer.addView(convertView);
            //endregion
        }
    }

    /**
     * Shared by every checkField failure; the OK button only closes the dialog.
     */
    private void enterError() {
        Log.d(TAG, "Please make sure the information is correct.");

        //region dialog

        new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.dialog_error_input))
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).show();

        //endregion
    }

    /**
     * Shown when no query could be started or when the result is neither success nor a credential
     * error.
     */
    private void connectError() {

        //region dialog

        new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.dialog_connection_msg))
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).show();

        //endregion
    }

    /**
     * Shown by the handler when the device reports an invalid username or password.
     */
    private void userPSWError() {

        //region dialog

        new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.dialog_error_password_msg))
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).show();

        //endregion
    }

    /**
     * Shown by performSave when no camera row is checked.
     */
    private void selectError() {

        //region dialog

        new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.dialog_upnp_select_error))
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).show();

        //endregion
    }
    /**
     * Set only in onActivityResult and read by the relay query and by saveData; it stays null
     * until a scan is recognized.
     */
    private GeolibObjectKey.ConnectionProtocolType connectionProtocolType;

    //region handler

    private static class MyWeakReferenceHandler extends Handler {

        /**
         * The weak reference keeps the handler from holding the fragment; once the fragment is
         * collected, messages are dropped.
         */
        private final WeakReference<AddCameraQRCodeFragment> weakReferenceFragment;

        MyWeakReferenceHandler(AddCameraQRCodeFragment fragment) {

            weakReferenceFragment = new WeakReference<>(fragment);
        }

        /**
         * Handles the device info query result, applies it only if it answers the latest query,
         * then rebuilds the camera rows and closes the progress dialog.
         */
        @Override
        public void handleMessage(Message msg) {

            AddCameraQRCodeFragment addCameraQRCodeFragment = weakReferenceFragment.get();

            if (addCameraQRCodeFragment != null) {

                // Only a what value of 21 is handled; every other message goes straight to super.
                switch (msg.what) {

                    // query device info result callback
                    case 21:

                        if (!Thread.currentThread().isInterrupted()) {

                            Bundle bundle = msg.getData();

                            long queryId = bundle.getLong("queryId");

                            Log.d(addCameraQRCodeFragment.TAG, "MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_INFO_RESULT(手動update)");

                            // Results from older queries are ignored, so only the reply to the
                            // most recent update click changes the form.
                            if (queryId == addCameraQRCodeFragment.lastQueryId) {

                                // Cleared first; after this, success refills the list from the
                                // reply and failure puts back one default row.
                                addCameraQRCodeFragment.cameraList.clear();

                                QueryDeviceInfoBean queryDeviceInfoBean = (QueryDeviceInfoBean) bundle.getSerializable("QueryDeviceInfoBean");

                                int queryLoginResult = bundle.getInt("queryLoginResult");

                                // The integer result from the bundle is turned into the library's
                                // result enum before it is compared.
                                GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT connResult = GeolibObjectKey.conversion_device_connect_result(queryLoginResult);

                                boolean isLoginSuccess = false;

                                if (connResult.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK)) {

                                    isLoginSuccess = true;

                                    List<String> cameraName = queryDeviceInfoBean.getCameras_name();

                                    List<Integer> cameraIndex = queryDeviceInfoBean.getCamerasIndex();

                                    // Names and indices are paired by position, so their lists
                                    // must have the same length; a mismatch throws on the
                                    // handler's thread.
                                    if (cameraName.size() != cameraIndex.size()) {

                                        throw new RuntimeException("cameraName 和 cameraIndex size不對!~~");
                                    }

                                    if (queryDeviceInfoBean != null) {

                                        for (int i = 0; i < cameraName.size(); i++) {

                                            String cameraNameStr = cameraName.get(i);
                                            Integer cameraIndexInteger = cameraIndex.get(i);
                                            // For example, names ["Door", "Yard"] with indices [3,
                                            // 7] give the pairs (3, "Door") and (7, "Yard").
                                            addCameraQRCodeFragment.cameraList.add(i, new Pair<>(cameraIndexInteger, cameraNameStr));
                                        }
                                    }

                                    if (addCameraQRCodeFragment.cameraList.size() > 0) {

                                        Toast.makeText(addCameraQRCodeFragment.getActivity(), addCameraQRCodeFragment.getString(R.string.dialog_test_login_success), Toast.LENGTH_SHORT).show();

                                        addCameraQRCodeFragment.totalCount = addCameraQRCodeFragment.cameraList.size();

                                        // Select all is checked before the rebuild, so every new
                                        // row starts checked.
                                        addCameraQRCodeFragment.cb_selectAll.setChecked(true);
                                        addCameraQRCodeFragment.setCameraListView(addCameraQRCodeFragment.cameraList);

                                    }


                                } else if (connResult.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD)) {

                                    isLoginSuccess = false;

                                    addCameraQRCodeFragment.userPSWError();

                                } else {

                                    isLoginSuccess = false;

                                    addCameraQRCodeFragment.connectError();

                                }


                                // Success shows select all and the camera list; any failure hides
                                // both and rebuilds the single default row.
                                if (isLoginSuccess) {

                                    addCameraQRCodeFragment.cb_selectAll.setVisibility(View.VISIBLE);

                                    addCameraQRCodeFragment.vg_cameraListContainer.setVisibility(View.VISIBLE);
                                } else {

                                    addCameraQRCodeFragment.cameraList.add(new Pair<>(0, "Camera " + 1));
                                    addCameraQRCodeFragment.cb_selectAll.setVisibility(View.GONE);
                                    addCameraQRCodeFragment.cb_selectAll.setChecked(true);
                                    addCameraQRCodeFragment.vg_cameraListContainer.setVisibility(View.GONE);
                                    addCameraQRCodeFragment.setCameraListView(addCameraQRCodeFragment.cameraList);
                                }


                                // Clearing the dialog reference lets the update button send a new
                                // query.
                                if (addCameraQRCodeFragment.progressDialog != null) {

                                    addCameraQRCodeFragment.progressDialog.cancel();
                                    addCameraQRCodeFragment.progressDialog = null;
                                }

                                // Logs the analytics event with the login result as "true" or
                                // "false".
                                Map<String, String> articleParams = new HashMap<>();
                                articleParams.put("login_result", isLoginSuccess + "");
                                FlurryAgent.logEvent("manual_add_device_get_list", articleParams);
                            }
                        }

                        break;
                }

                // Passed to super for every message once the fragment is still reachable.
                super.handleMessage(msg);
            }
        }
    }
    //endregion

}
