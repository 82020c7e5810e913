/*
 * Edits one saved camera, found by the UUID passed in the fragment arguments. It shows the
 * camera's host name, its 1-based camera number and the titles of the pages that contain it. From
 * there the user can save a new name and number, delete the camera, or re-query the device through
 * the shared MyGeoUtilityLib singleton. Query results come back as messages to upnpSearchHandler,
 * which is registered in onActivityCreated and removed in onDestroy. A phone or pad delegate,
 * chosen in onAttach, sets the action bar title and menu and handles what happens after a save or
 * delete.
 */
package tw.com.quarotor.gveye.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import java.util.List;
import java.util.UUID;

import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.android.GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT;
import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.android.bean.QueryDeviceInfoBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.bean.HostBean;
import tw.com.quarotor.gveye.delegate.Fragment_ModifyViewDelegateBase;
import tw.com.quarotor.gveye.delegate.pad.Fragment_ModifyViewDelegatePad;
import tw.com.quarotor.gveye.delegate.phone.Fragment_ModifyViewDelegatePhone;
import tw.com.quarotor.gveye.fragment.callback.MainActivityFunctionListener;
import tw.com.quarotor.gveye.utils.GeoHostManagement;

public class ModifyCameraFragment extends Fragment {

    private final String TAG = this.getClass().getSimpleName();
    /** key string for getArgument from MainActivity*/
    public static final String BUNDLE_ARG_KEY_DEVICEID = "key_deviceId";
    public static final String BUNDLE_ARG_KEY_UUID = "key_uuid";
    /** init = -1 mean illegal*/
    public int currentPosition = -1;

    private SharedPreferences configSharedPreferences;

    // View
    private LinearLayout vg_showCameraInPages;
    private Button btn_manualDelete;
    private Button btn_updateDeviceInfo;
    private EditText et_deviceName;
    private EditText et_cameraInfoNumber;
    private TextView tv_whatsPages;

    /**
     * Non-null exactly while an update query started by this fragment is pending; the update
     * button checks it to ignore repeat taps, and the handler cancels it and sets it back to null
     * once the matching result arrives.
     */
    private ProgressDialog progressDialog_UpdateServerInfo = null; // for Thread show msg use

    // the bridge to the MainActivity
    private MainActivityFunctionListener mainActivityFunctionListener;

    private MyGeoUtilityLib lib;
    /**
     * Id returned by the last queryDeviceInfoV2 call; a value of 0 or less means the query could
     * not be started, and the handler drops any result whose queryId differs from it.
     */
    private long mQueryId = -1;
    private UUID cameraUuid; //from getArguments
    private Fragment_ModifyViewDelegateBase v_delegateBase;

    /**
     * Receives messages from the library's handler list; only what == 21 is handled and every
     * other code just falls through to the superclass.
     */
    private Handler upnpSearchHandler = new Handler() {

        public void handleMessage(final Message msg) {
            if (!Thread.currentThread().isInterrupted()) {

                switch (msg.what) {
                    // query device info result
                    case 21:

                        Bundle in = msg.getData();

                        long recevideId = in.getLong("queryId");

                        Log.d(TAG, "MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_INFO_RESULT(手動update)");

                        // Results carrying another query's id are ignored, so a late or foreign
                        // reply neither shows a toast nor closes the progress dialog of the
                        // current query.
                        if (recevideId == mQueryId) {

                            QueryDeviceInfoBean dInfo_Android = (QueryDeviceInfoBean) in
                                    .getSerializable("QueryDeviceInfoBean");

                            int queryLoginResult = in.getInt("queryLoginResult");
                            // The integer result is converted to the library enum: OK shows a
                            // success toast, INVALID_USER_PASSWD shows the password dialog, and
                            // every other value shows the connection error dialog.
                            GEO_DEVICE_CONNECTION_RESULT enum_queryLoginResult = GeolibObjectKey
                                    .conversion_device_connect_result(queryLoginResult);

                            if (enum_queryLoginResult
                                    .equals(GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK)) {

                                Toast.makeText(getActivity(), getString(R.string.g_success), Toast.LENGTH_SHORT).show();
                            } else if (enum_queryLoginResult.equals(GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD)) {
                                userPSWError();
                            } else {
                                // EVERY other result show connect error message
                                connectError();
                            }

                            // Runs for every outcome of a matching reply, so clearing the field
                            // here is what re-enables the update button.
                            if (progressDialog_UpdateServerInfo != null) {
                                progressDialog_UpdateServerInfo.cancel();
                                progressDialog_UpdateServerInfo = null;
                            }
                        }

                        break;
                }
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //this for view pagers or fragment which has option menus
        setHasOptionsMenu(true);
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        /** get bridge */
        try {
            // The host activity must implement MainActivityFunctionListener; if it does not,
            // attaching fails with a ClassCastException.
            mainActivityFunctionListener = (MainActivityFunctionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineRefreshListViewListener");
        }

        // The size bits of screenLayout are masked out and compared, so LARGE (3) and XLARGE (4)
        // screens get the pad delegate, while NORMAL (2) or SMALL (1) get the phone delegate.
        int screenLayout = getResources().getConfiguration().screenLayout;
        boolean isPad = false;
        if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            isPad = true;
        }

        if (isPad == true) {
            v_delegateBase = new Fragment_ModifyViewDelegatePad(this);
        } else {
            v_delegateBase = new Fragment_ModifyViewDelegatePhone(this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        return inflater.inflate(R.layout.modify_camera_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");
        // The handler has to be in the library's list before any query is sent, or the result
        // message would never reach this fragment.
        lib = MyGeoUtilityLib.getInstance();
        this.lib.addToHandlerList(upnpSearchHandler);
        findViews();
        setListeners();

        // cameraUuid is the key for every GeoHostManagement lookup below; without arguments it
        // stays null and the fields keep their layout defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getLong(BUNDLE_ARG_KEY_DEVICEID);
            cameraUuid = (UUID) bundle.getSerializable(BUNDLE_ARG_KEY_UUID);
            updateArticleView();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        if (mainActivityFunctionListener != null) {
            mainActivityFunctionListener.showGuideAddCamera(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        // Clears the title this fragment set in updateArticleView, so the title is shown only
        // while the fragment is started.
        v_delegateBase.setActionBarTitle(getActivity(), null);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (lib != null) {
            lib.removeFromHandlerList(upnpSearchHandler);
        }

    }

    private void findViews() {
        // Uses getView(), so it must run after onCreateView has inflated the layout, which is why
        // it is called from onActivityCreated.
        configSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        btn_manualDelete = (Button) getView().findViewById(R.id.btn_delete);
        btn_updateDeviceInfo = (Button) getView().findViewById(R.id.btn_update_device_info);
        et_deviceName = (EditText) getView().findViewById(R.id.et_device_name);
        et_cameraInfoNumber = (EditText) getView().findViewById(R.id.et_camera_info_number);
        vg_showCameraInPages = (LinearLayout) getView().findViewById(R.id.vg_show_camera_in_pages);
        tv_whatsPages = (TextView) getView().findViewById(R.id.tv_whats_pages);

    }

    private void setListeners() {
        btn_manualDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
                dlg.setTitle(R.string.dialog_confirm_title);
                dlg.setMessage(R.string.dialog_confirm_are_you_sure_delete);
                dlg.setCancelable(false);

                // 設定肯定按鈕的文字，與按下按鈕要執行的內容
                dlg.setPositiveButton(R.string.g_yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // If the host holds more than one camera, only this camera is
                                // removed; if it is the last one, the whole host is deleted by its
                                // UUID. An unknown UUID just closes the dialog without any change.
                                HostBean hostBean = GeoHostManagement
                                        .findHostInfoByCameraUUID(cameraUuid);
                                if (hostBean == null) {
                                    return;
                                }
                                if (hostBean.getDeviceInfoBeanList().size() > 1) {
                                    GeoHostManagement.deleteCameraByUUID(cameraUuid);
                                } else {
                                    GeoHostManagement.deleteHostByUUID(cameraUuid, hostBean.getUUID());
                                }
                                v_delegateBase.setSaveCompleteOnClick(mainActivityFunctionListener);
                            }
                        });

                // 設定否定按鈕的文字（不需要動作）
                dlg.setNegativeButton(R.string.g_no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });

                // 顯示出對話框
                dlg.show();
            }
        });

        btn_updateDeviceInfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 防連點
                if (progressDialog_UpdateServerInfo == null) {
                    MyDeviceInfoBean currentCamera = GeoHostManagement.findCameraInfoByUUID(cameraUuid);
                    if (currentCamera == null) {
                        return;
                    }

                    String ip = currentCamera.getIp();
                    String commandPort = currentCamera.getCommandPort();
                    String webPort = currentCamera.getWebPort();
                    String username = currentCamera.getUsername();
                    String password = currentCamera.getPassword();

                    String uid = currentCamera.getUid();

                    // A null or non-numeric port string leaves the port at 0 rather than aborting
                    // the query.
                    int port = 0;
                    try {
                        port = Integer.valueOf(commandPort);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int port2 = 0;
                    try {
                        port2 = Integer.valueOf(webPort);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String index = et_cameraInfoNumber.getText().toString();
                    int cameraIndex = 0;
                    try {
                        // The field is 1-based and the library takes a 0-based index clamped at 0:
                        // "3" becomes 2, while "0", "-5" or "abc" all become 0.
                        cameraIndex = Math.max(Integer.valueOf(index) - 1, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A camera with a stored IP is queried directly using both ports and the
                    // index; an empty IP falls back to the relay query by uid, which takes no
                    // ports or index.
                    if (!ip.isEmpty()) {
                        mQueryId = lib.queryDeviceInfoV2(ip, port, port2, username,
                                password, cameraIndex);
                    } else {
                        mQueryId = lib.queryDeviceInfoV2WithRelay(uid, username, password);
                    }

                    // The progress dialog is only shown when the query started, because only then
                    // will a matching result arrive to close it.
                    if (mQueryId <= 0) {
                        // 連線不成功
                        connectError();
                    } else {
                        progressDialog_UpdateServerInfo = ProgressDialog.show(getActivity(), "",
                                getString(R.string.dialog_connecting_msg), true);
                    }

                }
            }
        });
    }

    private void updateArticleView() {

        // May be null for an unknown UUID; then only the action bar title is set.
        MyDeviceInfoBean currentCamera = GeoHostManagement.findCameraInfoByUUID(cameraUuid);

        v_delegateBase.setActionBarTitle(getActivity(),
                getString(R.string.actionbar_title_modify_host));

        if (currentCamera != null) {

            String hostName = currentCamera.getHostname() == null? "" : currentCamera.getHostname();
            et_deviceName.setText(hostName);

            // The stored 0-based index is shown 1-based, so "2" is displayed as 3; if it cannot be
            // parsed the field shows 0, which performSave also stores as 0.
            int index = 0;
            try {
                index = Integer.valueOf(currentCamera.getCameraIndex());
                index += 1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Log.e(TAG, "cameraIndex NumberFormatException!! use default value = 0");
            }
            et_cameraInfoNumber.setText(String.valueOf(index));


            // get name from all pages where this camera in it
            List<MyDeviceInfoBean.CameraLayoutBean> clBeans = currentCamera.getCameraLayout();
            // Joins the titles of the pages holding this camera with " , ", skipping entries that
            // have no page object: pages "A" and "B" give "A , B".
            String allPageTitle = "";
            if (clBeans != null) {
                for (MyDeviceInfoBean.CameraLayoutBean bean : clBeans) {
                    PageLayoutBean pBean = bean.getPageLayoutObject();
                    if (pBean != null) {
                        if (allPageTitle.equals("")) {
                            allPageTitle = pBean.getTitle();
                        } else {
                            allPageTitle = allPageTitle + " , " + pBean.getTitle();
                        }
                    }
                }
            }

            // With no titles, the whole "shown in pages" group is hidden instead of showing an
            // empty label.
            if (allPageTitle.equals("")) {
                vg_showCameraInPages.setVisibility(View.GONE);
            } else {
                tv_whatsPages.setText(allPageTitle);
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.d(TAG, "onCreateOptionsMenu");
        // The delegate adds the menu items, including modify_save, which onOptionsItemSelected
        // handles.
        v_delegateBase.setActionBarItem(menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.d(TAG, "onPrepareOptionsMenu");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected item: " + item);
        boolean result = false;
        // Only the save item is handled here; any other item goes to the default fragment
        // handling.
        switch (item.getItemId()) {
            case R.id.modify_save:
                Log.d(TAG, "modify_save");
                performSave();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void performSave() {
        Log.d(TAG, "performSave");

        String deviceName = "";
        deviceName = et_deviceName.getText().toString();
        int cameraIndex = 0;
        try {
            // This reverses the +1 from updateArticleView: an entry of 3 is stored as 2, and 0,
            // negative or unparsable input is stored as 0.
            cameraIndex = Integer.valueOf(et_cameraInfoNumber.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        //cameraIndex should be > 0 because it will begin from 0 store at database
        if (cameraIndex > 0) {
            cameraIndex -= 1;
        }else {
            cameraIndex = 0;
        }

        // Stores the name and index locally without contacting the device; the delegate's
        // completion step runs only after the user presses OK on the confirmation dialog.
        GeoHostManagement.updateCameraBean(cameraUuid, deviceName, cameraIndex);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.dialog_message_success_change_info));
        builder.setPositiveButton(getString(R.string.g_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        v_delegateBase.setSaveCompleteOnClick(mainActivityFunctionListener);
                    }
                });
        AlertDialog alertDialog_GetPort = builder.create();
        alertDialog_GetPort.show();
    }

    /**
     * Shown when a query cannot be started or returns any result other than OK or invalid
     * password; its OK button only dismisses the dialog.
     */
    private void connectError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.dialog_connection_msg));

        builder.setPositiveButton(getString(R.string.g_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shown only for the INVALID_USER_PASSWD result; it changes no state, so the user has to edit
     * the credentials elsewhere and try again.
     */
    private void userPSWError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.dialog_error_password_msg));

        builder.setPositiveButton(getString(R.string.g_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
