/*
 * Lets the user edit one saved host entry, test its connection, refresh its camera names, save the
 * edited fields or delete it. onAttach picks a pad or phone view delegate by screen size.
 * onActivityCreated registers MyHandler with the shared MyGeoUtilityLib, finds the views and fills
 * them from the AddressBookListItem passed in the arguments. The test and update buttons call
 * executeQueryDevice, which validates on a worker thread with checkField and stores the returned
 * query id in lastQueryId. Results come back as messages to MyHandler, which matches that id,
 * reports success or an error and, for update queries, writes camera names through
 * GeoHostManagement. Whether the QR code field is empty decides between the QR and IP paths in
 * every method that reads the form.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Pair;
import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.bean.QueryDeviceInfoBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.adapter.AddressBookListItem;
import tw.com.quarotor.gveye.legacymode.delegate.Fragment_ModifyViewDelegateBase;
import tw.com.quarotor.gveye.legacymode.delegate.pad.Fragment_ModifyViewDelegatePad;
import tw.com.quarotor.gveye.legacymode.delegate.phone.Fragment_ModifyViewDelegatePhone;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;
import tw.com.quarotor.gveye.legacymode.utils.UsefuilUtilKt;
import tw.com.quarotor.module.utility.common.Constants;

public class ModifyHostFragment extends Fragment {
    /**
     * Argument key under which newIntent stores the address-book item and onActivityCreated reads
     * it back.
     */
    public final static String BUNDLE_ARG_KEY_OBJECT = "key_object";
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Doubles as a busy flag: executeQueryDevice starts nothing while it is non-null. It is only
     * assigned and cleared inside runnables run on the UI thread.
     */
    private ProgressDialog progressDialog = null;
    private MyGeoUtilityLib lib;
    private MyHandler myHandler;
    /**
     * Id returned by the latest query call; -1 before any query. Result messages carrying another
     * id are ignored, and a value of 0 or less after a call is treated as a failed start.
     */
    private long lastQueryId = -1;
    // Query id whose result should also sync the camera names into the database
    private long lastQueryIdForSyncCameraName = -1;
    /**
     * Item being edited, taken from the arguments. Its hostBean supplies the UUID, host type,
     * connect type and the initial field values.
     */
    private AddressBookListItem hostItemData;

    private Button btn_updateDeviceInfo, btn_testConnect, btn_manualDelete;
    private EditText et_deviceName, et_ipAddress, et_commandPort, et_username, et_password, et_webPort, et_camera_info_number;
    private TextView et_qrcode, tv_qrcodeTitle;
    private TextView tv_ipAddress, tv_commandPort, tv_webPort;
    private LinearLayout vg_showCameraInPages;
    private TextView tv_whatsPages;
    /**
     * Set from the stored connect type in updateArticleView and replaced by the type in a
     * successful query result. performSave converts it back in IP mode, so a successful test or
     * update changes the protocol that gets saved.
     */
    private GeolibObjectKey.ConnectionProtocolType connectionProtocolType;
    private MainActivityFunctionListener mainActivityFunctionListener;
    /**
     * Chosen by screen size in onAttach. It sets the action bar title and menu items, and decides
     * what happens after a save or delete completes.
     */
    private Fragment_ModifyViewDelegateBase v_delegateBase;

    /**
     * Returns null for a null item, so callers must check the result. The item travels as a
     * Serializable argument, so it must survive the Bundle round trip.
     */
    public static ModifyHostFragment newIntent(AddressBookListItem addressBookItem) {
        if (addressBookItem != null) {
            ModifyHostFragment modifyHostFragment = new ModifyHostFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(BUNDLE_ARG_KEY_OBJECT, addressBookItem);
            modifyHostFragment.setArguments(bundle);
            return modifyHostFragment;
        } else {
            return null;
        }
    }

    /**
     * Holds the fragment only weakly, so being in the library's handler list does not keep a dead
     * fragment reachable. Messages that arrive after the fragment is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ModifyHostFragment> weakReference;

        MyHandler(ModifyHostFragment modifyHostFragment) {
            weakReference = new WeakReference<>(modifyHostFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ModifyHostFragment modifyHostFragment = weakReference.get();
            if (modifyHostFragment != null) {
                modifyHostFragment.myHandleMessage(msg);
            }
        }
    }

    /**
     * Runs on the main thread, because MyHandler is built in onCreate with the default
     * constructor, which binds it to that thread's looper. Only message code 21 is handled; all
     * other codes fall through and are ignored.
     */
    public void myHandleMessage(Message msg) {
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        switch (msg.what) {
            case 21: {
                long queryId = msg.getData().getLong("queryId");
                GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT connectionResult;

                Log.d(TAG, "MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_INFO_RESULT(手動update)");
                // Results for ids other than the current query are ignored completely, including
                // the progress dialog. So a result meant for another listener of the shared
                // library cannot close this screen's dialog or change its state.
                if (queryId == lastQueryId) {
                    QueryDeviceInfoBean queryDeviceInfoBean = (QueryDeviceInfoBean) msg.getData().getSerializable("QueryDeviceInfoBean");
                    connectionResult = GeolibObjectKey.conversion_device_connect_result(msg.getData().getInt("queryLoginResult"));
                    if (connectionResult.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK)) {
                        Toast.makeText(this.getActivity(), getString(R.string.g_success), Toast.LENGTH_SHORT).show();
                        // Remember the protocol the device reported, so that a later IP-mode save
                        // stores it.
                        connectionProtocolType = queryDeviceInfoBean.getConnectionTypeEnum();
                        // Only update-button queries record their id here, so a successful test
                        // connection never rewrites the stored camera names.
                        if (lastQueryIdForSyncCameraName == queryId) {
                            List<String> cameraNameList = queryDeviceInfoBean.getCameras_name();
                            List<Integer> channels = queryDeviceInfoBean.getCamerasIndex();
                            // The channel indexes and camera names are combined into Pair<Integer,
                            // String> entries, then written for every camera under this host's
                            // UUID.
                            List<Pair<Integer, String>> channelsWithCameraNames = UsefuilUtilKt.zipArray(channels, cameraNameList);
                            GeoHostManagement.updateAllCameraName(hostItemData.hostBean.getUUID(), channelsWithCameraNames);
                        }
                    } else if (connectionResult.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD)) {
                        userPSWError();
                    } else {
                        connectError();
                    }
                    // Closed for every outcome of a matching result: success, wrong password, or
                    // any other connection failure.
                    this.closeProgressBar();
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, where the delegate adds the save item.
        setHasOptionsMenu(true);
        Log.d(TAG, "onCreate");
        // Created here so it exists before onActivityCreated registers it with the library.
        myHandler = new MyHandler(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MainActivityFunctionListener. If it does not, attaching
        // fails with a ClassCastException.
        try {
            mainActivityFunctionListener = (MainActivityFunctionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineRefreshListViewListener");
        }
        // Masks out the size bits of screenLayout. Large and xlarge screens get the pad delegate;
        // small and normal ones get the phone delegate.
        final int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            v_delegateBase = new Fragment_ModifyViewDelegatePad(this);
        } else {
            v_delegateBase = new Fragment_ModifyViewDelegatePhone(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. The view lookups wait until onActivityCreated, because
        // findViews reads getView().
        View modify_host_fragment = inflater.inflate(R.layout.modify_host_fragment, container, false);
        return modify_host_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");
        // The same handler is removed in onDestroy. findViews must run before setListeners and
        // updateArticleView, since both touch the view fields.
        lib = MyGeoUtilityLib.getInstance();
        lib.addToHandlerList(myHandler);
        findViews();
        setListeners();

        Bundle bundle = getArguments();
        if (bundle != null) {
            hostItemData = (AddressBookListItem) bundle.getSerializable(BUNDLE_ARG_KEY_OBJECT);
            updateArticleView();
        }

        // Requires the fragment to have been built by newIntent, because hostItemData is read
        // here. Camera-type hosts hide the update button, so only other host types can sync camera
        // names.
        if (DbUtil.HostType.CAMERA == hostItemData.hostBean.getHostType()) {
            btn_updateDeviceInfo.setVisibility(View.GONE);
        } else {
            btn_updateDeviceInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        if (this.mainActivityFunctionListener != null) {
            // Hides the add-camera guide in the host activity while this screen is visible.
            this.mainActivityFunctionListener.showGuideAddCamera(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        // Clears the action bar title set in updateArticleView when the screen stops.
        v_delegateBase.setActionBarTitle(getActivity(), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // lib stays null if onActivityCreated never ran, in which case there is nothing to
        // unregister.
        if (lib != null) {
            lib.removeFromHandlerList(myHandler);
        }
    }

    /**
     * Needs the inflated view, so it must run after onCreateView.
     */
    private void findViews() {
        btn_manualDelete = (Button) getView().findViewById(R.id.btn_delete);
        btn_updateDeviceInfo = (Button) getView().findViewById(R.id.btn_update_device_info);
        btn_testConnect = (Button) getView().findViewById(R.id.btn_test_connect);

        tv_ipAddress = (TextView) getView().findViewById(R.id.tv_ip_address);
        tv_commandPort = (TextView) getView().findViewById(R.id.tv_ip_port);
        tv_webPort = (TextView) getView().findViewById(R.id.tv_web_port);

        et_deviceName = (EditText) getView().findViewById(R.id.et_device_name);
        et_ipAddress = (EditText) getView().findViewById(R.id.et_ip_address);
        et_commandPort = (EditText) getView().findViewById(R.id.et_ip_port);
        et_username = (EditText) getView().findViewById(R.id.et_device_info_username);
        et_password = (EditText) getView().findViewById(R.id.et_device_info_user_passward);
        et_webPort = (EditText) getView().findViewById(R.id.et_web_port);
        et_camera_info_number = (EditText) getView().findViewById(R.id.et_camera_info_number);

        tv_qrcodeTitle = (TextView) getView().findViewById(R.id.tv_qrcode_title);
        et_qrcode = (TextView) getView().findViewById(R.id.et_qrcode);

        vg_showCameraInPages = (LinearLayout) getView().findViewById(R.id.vg_show_camera_in_pages);
        tv_whatsPages = (TextView) getView().findViewById(R.id.tv_whats_pages);
    }

    private void setListeners() {
        // The confirmation dialog cannot be cancelled by tapping outside it. "Yes" deletes the
        // host by UUID and then hands completion to the delegate, as a save does; "No" only
        // dismisses the dialog.
        btn_manualDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ModifyHostFragment.this.getActivity());
                builder.setTitle(R.string.dialog_confirm_title);
                builder.setMessage(R.string.dialog_confirm_are_you_sure_delete);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.g_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GeoHostManagement.deleteHostByUUID(null, hostItemData.hostBean.getUUID());
                        v_delegateBase.setSaveCompleteOnClick(mainActivityFunctionListener);
                    }
                });
                builder.setNegativeButton(R.string.g_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });

        // Test and update both run the same query. The flag only decides whether the resulting id
        // is marked for camera-name sync.
        btn_testConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeQueryDevice(false);
            }
        });

        btn_updateDeviceInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                executeQueryDevice(true);
            }
        });
    }

    /**
     * Resets the form for editing: the page selector and camera number field are hidden and delete
     * is shown. HOST-type entries show their own host name; any other type shows the hostname of
     * the first entry in its device info list, so that list must not be empty.
     */
    private void updateArticleView() {
        vg_showCameraInPages.setVisibility(View.GONE);
        btn_manualDelete.setVisibility(View.VISIBLE);
        et_camera_info_number.setVisibility(View.GONE);
        v_delegateBase.setActionBarTitle(getActivity(), getString(R.string.actionbar_title_modify_host));
        if (DbUtil.HostType.HOST.equals(hostItemData.hostBean.getHostType())) {
            et_deviceName.setText(hostItemData.hostBean.getStrHostName());
        } else {
            et_deviceName.setText(hostItemData.hostBean.getDeviceInfoBeanList().get(0).getHostname());
        }
        et_ipAddress.setText(hostItemData.hostBean.getIp());
        et_commandPort.setText(String.valueOf(hostItemData.hostBean.getCommandPort()));
        et_webPort.setText(String.valueOf(hostItemData.hostBean.getWebPort()));
        et_username.setText(hostItemData.hostBean.getUsername());
        et_password.setText(hostItemData.hostBean.getPassword());
        et_qrcode.setText(hostItemData.hostBean.getUid());

        // A non-empty UID switches the form to QR layout. Because the QR field keeps that text,
        // checkField, performSave and executeQueryDevice all follow the QR path for this entry.
        if (!TextUtils.isEmpty(hostItemData.hostBean.getUid())) {
            changeManualAddViewType(true);
        } else {
            changeManualAddViewType(false);
        }

        connectionProtocolType = Constants.DEVICE_CONNECT_TYPE.convertToGeoObjectKeyConnectionProtocolType(hostItemData.hostBean.getConnectType());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.d(TAG, "onCreateOptionsMenu");
        // The delegate fills the menu; onOptionsItemSelected handles only its save item.
        v_delegateBase.setActionBarItem(menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.d(TAG, "onPrepareOptionsMenu");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected item: " + item);
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.modify_save:
                Log.d(TAG, "modify_save");
                // The save menu item saves the form; any other item goes to the default handling.
                performSave();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Writes nothing unless checkField passes. QR mode saves the UID with the stored connect type.
     * IP mode saves the type held in connectionProtocolType, which a successful query may have
     * replaced. After saving, an OK dialog hands completion to the delegate.
     */
    private void performSave() {
        Log.d(TAG, "performSave");
        if (checkField()) {
            if (!TextUtils.isEmpty(et_qrcode.getText().toString())) { //QRCode
                GeoHostManagement.updateHostBeanByQRCodeV2(hostItemData.hostBean.getUUID(), et_deviceName.getText().toString(), et_qrcode.getText().toString(), et_username.getText().toString(), et_password.getText().toString(), Integer.valueOf(et_webPort.getText().toString()), hostItemData.hostBean.getConnectType());
            } else { //IP
                Constants.DEVICE_CONNECT_TYPE deviceConnectType = Constants.DEVICE_CONNECT_TYPE.convertFromGeoObjectKeyConnectionProtocolType(connectionProtocolType);
                // Only ONVIF hosts get a device service path; every other type saves an empty
                // path.
                String onvifDeviceServicePath = (Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_ONVIF.equals(deviceConnectType)) ? "/onvif/device_service" : "";
                GeoHostManagement.updateHostBeanV2(hostItemData.hostBean.getUUID(), et_deviceName.getText().toString(), et_ipAddress.getText().toString(), Integer.valueOf(et_commandPort.getText().toString()), Integer.valueOf(et_webPort.getText().toString()), et_username.getText().toString(), et_password.getText().toString(), deviceConnectType, onvifDeviceServicePath);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.dialog_message_success_change_info));
            builder.setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    v_delegateBase.setSaveCompleteOnClick(mainActivityFunctionListener);
                }
            });
            builder.create().show();
        }
    }

    /**
     * The progress dialog is set synchronously when this runs from a click, because
     * Activity.runOnUiThread runs at once on the UI thread. A second tap therefore sees it and
     * returns. The worker thread then reads the form fields and starts the query.
     */
    private void executeQueryDevice(final boolean isNeedSyncCameraNames) {
        if (progressDialog == null) {
            showProgressBar();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (checkField()) { //檢查欄位
                        String ipAddress = ModifyHostFragment.this.et_ipAddress.getText().toString();
                        // Unparsable text falls back to these defaults. For example, an empty
                        // camera number field makes Integer.valueOf throw, so cameraIndex stays 0.
                        int commandPort = 0;
                        try {
                            commandPort = Integer.valueOf(et_commandPort.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int webPort = 80;
                        try {
                            webPort = Integer.valueOf(et_webPort.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String username = et_username.getText().toString();
                        String password = et_password.getText().toString();

                        String cameraNumberTEXT = et_camera_info_number.getText().toString();

                        Constants.DEVICE_CONNECT_TYPE deviceConnectType = hostItemData.hostBean.getConnectType();

                        int cameraIndex = 0;
                        try {
                            cameraIndex = Integer.valueOf(cameraNumberTEXT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // An empty QR code field selects the IP path, so this follows the same
                        // mode split as checkField.
                        if (TextUtils.isEmpty(et_qrcode.getText().toString())) { //IP
                            // In IP mode the protocol comes from detectConnectTypeFromHtml, called
                            // with the typed address and web port, not from the stored connect
                            // type.
                            final GeolibObjectKey.ConnectionProtocolType connectionProtocolType = UsefuilUtilKt.detectConnectTypeFromHtml(ipAddress, webPort);
                            // Both branches make the same call. The sync flag only matters below,
                            // where the returned id is recorded.
                            if (isNeedSyncCameraNames) {
                                lastQueryId = lib.queryDeviceInfoV3(ipAddress, commandPort, webPort, username, password, cameraIndex, connectionProtocolType);
                            }
                            else {
                                lastQueryId = lib.queryDeviceInfoV3(ipAddress, commandPort, webPort, username, password, cameraIndex, connectionProtocolType);
                            }
                        } else { //QRCode
                            String qrcode = et_qrcode.getText().toString();

                            // In QR mode the query uses the protocol converted from the stored
                            // connect type.
                            GeolibObjectKey.ConnectionProtocolType connectionProtocolType = Constants.DEVICE_CONNECT_TYPE.convertToGeoObjectKeyConnectionProtocolType(deviceConnectType);
                            if (isNeedSyncCameraNames) {

                                lastQueryId = lib.queryDeviceInfoV2WithRelay(connectionProtocolType, qrcode, username, password, webPort);
                            } else {
                                lastQueryId = lib.queryDeviceInfoV2WithRelay(connectionProtocolType, qrcode, username, password, webPort);
                            }
                        }
                        // A query that returned 0 or less does not get its error or dialog handled
                        // in myHandleMessage, so both are handled here.
                        if (lastQueryId <= 0) {
                            connectError();
                            closeProgressBar();
                        } else {
                            // Written on the worker thread and compared against result ids in
                            // myHandleMessage on the main thread.
                            if(isNeedSyncCameraNames) lastQueryIdForSyncCameraName = lastQueryId;
                        }
                    } else {
                        // checkField has already focused the field and shown its dialog, so only
                        // the progress dialog is left to close.
                        closeProgressBar();
                    }
                }
            }).start();
        }
    }

    /**
     * Returns false after focusing the first offending field and showing an error dialog. QR mode
     * requires device name, username, password and web port. IP mode requires IP, both ports, username and
     * password, and both ports must be numeric and in 1..65534. Device name is not checked in IP
     * mode.
     */
    private boolean checkField() {
        // Checks the QR path first whenever the QR field has text. Each branch stops at the first
        // empty field and returns false after showing one dialog.
        boolean bInspectedOK = true;
        if (!TextUtils.isEmpty(et_qrcode.getText().toString())) { //QRCode
            if (et_deviceName.getText().toString().equals("")) {
                focusOnViewOnUiThread(et_deviceName);
                enterError();
                return false;
            } else if (et_username.getText().toString().equals("")) {
                focusOnViewOnUiThread(et_username);
                enterError();
                return false;
            } else if (et_password.getText().toString().equals("")) {
                focusOnViewOnUiThread(et_password);
                enterError();
                return false;
            } else if (et_webPort.getText().toString().equals("")) {
                focusOnViewOnUiThread(et_webPort);
                enterError();
                return false;
            } else if (et_qrcode.getText().toString().equals("")) {
                focusOnViewOnUiThread(et_qrcode);
                enterError();
                return false;
            }
        } else{ //IP
            // In IP mode empty fields are reported in this order: IP, command port, web port,
            // username, password. Device name is not checked.
            if (et_ipAddress.getText().toString().equals("")
                    || et_commandPort.getText().toString().equals("")
                    || et_username.getText().toString().equals("")
                    || et_password.getText().toString().equals("")
                    || et_webPort.getText().toString().equals("")) {
                bInspectedOK = false;
                if (et_ipAddress.getText().toString().equals("")) {
                    focusOnViewOnUiThread(et_ipAddress);
                    enterError();
                    return bInspectedOK;
                } else if (et_commandPort.getText().toString().equals("")) {
                    focusOnViewOnUiThread(et_commandPort);
                    enterError();
                    return bInspectedOK;
                } else if (et_webPort.getText().toString().equals("")) {
                    focusOnViewOnUiThread(et_webPort);
                    enterError();
                    return bInspectedOK;
                } else if (et_username.getText().toString().equals("")) {
                    focusOnViewOnUiThread(et_username);
                    enterError();
                    return bInspectedOK;
                } else if (et_password.getText().toString().equals("")) {
                    focusOnViewOnUiThread(et_password);
                    enterError();
                    return bInspectedOK;
                }
            } else {
                // Both ports must be 1 to 65534. For example, 8080 passes, while 0 and 65535 are
                // rejected with the port error dialog.
                int command_port = Integer.valueOf(et_commandPort.getText().toString());
                if (command_port <= 0 || command_port >= 65535) {
                    bInspectedOK = false;
                    focusOnViewOnUiThread(et_commandPort);
                    enterCmdPortError();
                    return bInspectedOK;
                }
                int web_port = Integer.valueOf(et_webPort.getText().toString());
                if (web_port <= 0 || web_port >= 65535) {
                    bInspectedOK = false;
                    focusOnViewOnUiThread(et_webPort);
                    enterCmdPortError();
                    return bInspectedOK;
                }
            }
        }
        return bInspectedOK;
    }

    /**
     * Web port stays visible in both layouts. The QR field is disabled in both, so the UID cannot
     * be edited on this screen.
     */
    private void changeManualAddViewType(boolean openMAC) {
        if (openMAC) {//openMAC
            et_ipAddress.setVisibility(View.GONE);
            et_commandPort.setVisibility(View.GONE);
            et_webPort.setVisibility(View.VISIBLE);
            tv_ipAddress.setVisibility(View.GONE);
            tv_commandPort.setVisibility(View.GONE);
            tv_webPort.setVisibility(View.VISIBLE);
            tv_qrcodeTitle.setVisibility(View.VISIBLE);
            et_qrcode.setVisibility(View.VISIBLE);
            et_qrcode.setEnabled(false);
        } else {//close openMAC
            et_ipAddress.setVisibility(View.VISIBLE);
            et_commandPort.setVisibility(View.VISIBLE);
            et_webPort.setVisibility(View.VISIBLE);
            tv_ipAddress.setVisibility(View.VISIBLE);
            tv_commandPort.setVisibility(View.VISIBLE);
            tv_webPort.setVisibility(View.VISIBLE);
            tv_qrcodeTitle.setVisibility(View.GONE);
            et_qrcode.setVisibility(View.GONE);
            et_qrcode.setEnabled(false);
        }
    }

    /**
     * These helpers post to the UI thread because checkField and executeQueryDevice call them from
     * a worker thread. Once the user has left the screen, nothing is posted.
     */
    private void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    private void focusOnViewOnUiThread(final View view) {
        runOnUiThread(new Runnable() {
            public void run() {
                view.requestFocus();
            }
        });
    }

    private void enterError() {
        runOnUiThread(new Runnable() {
            public void run() {
                Log.d(TAG, "Please make sure the information is correct.");
                AlertDialog alertDialog = new AlertDialog.Builder(ModifyHostFragment.this.getActivity())
                        .setMessage(getString(R.string.dialog_error_input))
                        .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {}
                        })
                        .show();
            }
        });
    }

    private void enterCmdPortError() {
        runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(ModifyHostFragment.this.getActivity())
                        .setMessage(getString(R.string.dialog_error_port_input))
                        .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {}
                        })
                        .show();
            }
        });
    }

    private void showProgressBar() {
        // Unlike the other UI helpers, this uses requireActivity, so calling it while detached
        // throws instead of doing nothing.
        ModifyHostFragment.this.requireActivity().runOnUiThread(new Runnable() {
            public void run() {
                // The null check keeps a second posted call from stacking another dialog over an
                // existing one.
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(ModifyHostFragment.this.getActivity(), "", ModifyHostFragment.this.getString(R.string.dialog_connecting_msg), true);
                }
            }
        });
    }

    private void closeProgressBar() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (progressDialog != null) {
                    // Setting the field to null is what allows executeQueryDevice to start the
                    // next query.
                    progressDialog.cancel();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * Shared by the worker thread, when a query fails to start, and by myHandleMessage, for failed
     * results; hence the post to the UI thread.
     */
    private void connectError() {
        runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(ModifyHostFragment.this.getActivity())
                        .setMessage(getString(R.string.dialog_connection_msg))
                        .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Builds the dialog directly without posting, because its only caller, myHandleMessage,
     * already runs on the main thread.
     */
    private void userPSWError() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.dialog_error_password_msg))
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
        return;
    }
}
