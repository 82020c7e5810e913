/*
 * Lets the user edit a saved camera's display name and camera number, delete the camera, or
 * re-query the device over the network. onAttach picks a pad or phone view delegate from the
 * screen size, and onActivityCreated registers a Handler with the MyGeoUtilityLib singleton, binds
 * the views and fills them from the camera found by the UUID argument. Save and delete write
 * through GeoHostManagement, then hand off to the delegate's completion step. The update button
 * runs the query on a worker thread and stores its id in mQueryId; the Handler matches the
 * returned id and closes the progress dialog, whose non-null field marks a query in flight.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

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
import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.android.bean.QueryDeviceInfoBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.bean.HostBean;
import tw.com.quarotor.gveye.legacymode.delegate.Fragment_ModifyViewDelegateBase;
import tw.com.quarotor.gveye.legacymode.delegate.pad.Fragment_ModifyViewDelegatePad;
import tw.com.quarotor.gveye.legacymode.delegate.phone.Fragment_ModifyViewDelegatePhone;
import tw.com.quarotor.gveye.legacymode.fragment.callback.MainActivityFunctionListener;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;
import tw.com.quarotor.gveye.legacymode.utils.UsefuilUtilKt;
import tw.com.quarotor.module.utility.common.Constants;

// 此 Fragment 要執行 "修改Camera資訊"、"刪除該Camera"，請留意有部分變數或邏輯是"pad"、"phone"不一樣，詳細請查看ViewDelegatePhone與ViewDelegatePad
public class ModifyCameraFragment extends Fragment {
    private final String TAG = getClass().getSimpleName();
    // for Key and Value in Fragment Arguments
    public static final String BUNDLE_ARG_KEY_DEVICEID = "key_deviceId";
    /**
     * Holds a serialized UUID, read in onActivityCreated into cameraUuid.
     */
    public static final String BUNDLE_ARG_KEY_UUID = "key_uuid"; // 要編輯的 Camera 的 UUID

    public int currentPosition = -1;

    private TextView tv_whatsPages;
    private LinearLayout vg_showCameraInPages;
    private SharedPreferences configSharedPreferences;
    private EditText et_deviceName;
    private EditText et_cameraInfoNumber;
    private Button btn_manualDelete;
    private Button btn_updateDeviceInfo;
    /**
     * Doubles as a busy flag: set on the UI thread by showProgressBar, and cleared by
     * closeProgressBar once a query fails to start or its matching result arrives.
     */
    private ProgressDialog progressDialog_UpdateServerInfo = null;
    private MyGeoUtilityLib lib;
    /**
     * Starts at -1, so no callback result can match before a query is started; the worker thread
     * overwrites it with the id the lib returns.
     */
    private long mQueryId = -1; // 用來比對 query device info 回傳的結果是否為這次的查詢
    /**
     * Key for every GeoHostManagement lookup, update and delete here; stays null when the fragment
     * has no arguments.
     */
    private UUID cameraUuid;

    private MainActivityFunctionListener mainActivityFunctionListener; // to communicate with Activity,add,delete,update,refresh...
    /**
     * Set in onAttach before any lifecycle method that uses it; supplies the action bar title and
     * items and the step run after a save or delete.
     */
    private Fragment_ModifyViewDelegateBase v_delegateBase; // for phone or tablet
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true); // 由 Fragment 處理 ActionBar
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Rethrowing here makes a host without the listener fail at attach time rather than
            // later at the first callback.
            mainActivityFunctionListener = (MainActivityFunctionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineRefreshListViewListener");
        }
        // 設置 ActionBar 與相關會用到的元件，因為 Tablet 多了一些功能列，決定由此方法判斷你是 pad or phone
        int xlargeBit = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The masked value is one of the standard sizes (small, normal, large, xlarge), so large
        // and xlarge screens get the pad delegate; small, normal and undefined get the phone one.
        if (xlargeBit >= Configuration.SCREENLAYOUT_SIZE_LARGE) { //取得螢幕大小屬性xlargeBit，跟Configuration.LARGE屬性比較
            //pad
            v_delegateBase = new Fragment_ModifyViewDelegatePad(this);
        } else {
            //phone
            v_delegateBase = new Fragment_ModifyViewDelegatePhone(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Not attached to the container here, because the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.modify_camera_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");

        // register handler to receive lib callbacks
        lib = MyGeoUtilityLib.getInstance();
        // From here until onDestroy removes it, the lib posts its callbacks to this fragment's
        // Handler.
        lib.addToHandlerList(upnpSearchHandler);

        // Must run before setListeners and updateArticleView, which both use the view fields;
        // getView() is non-null here because onCreateView has already returned the layout.
        findViews();
        setListeners();

        // get Arguments, and update views
        Bundle bundle = getArguments();
        // Without arguments cameraUuid stays null and the fields keep their layout defaults.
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
            // Keeps the add-camera guide hidden while this editor is showing.
            mainActivityFunctionListener.showGuideAddCamera(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.d(TAG, "onStop");
        // reset ActionBar
        v_delegateBase.setActionBarTitle(getActivity(), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy");

        if (lib != null) {
            // Stops the lib from delivering query results to a destroyed fragment.
            lib.removeFromHandlerList(upnpSearchHandler);
        }
    }

    private void findViews() {
        configSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        btn_manualDelete = (Button) getView().findViewById(R.id.btn_delete);
        btn_updateDeviceInfo = (Button) getView().findViewById(R.id.btn_update_device_info);
        et_deviceName = (EditText) getView().findViewById(R.id.et_device_name);
        et_cameraInfoNumber = (EditText) getView().findViewById(R.id.et_camera_info_number);
        vg_showCameraInPages = (LinearLayout) getView().findViewById(R.id.vg_show_camera_in_pages);
        tv_whatsPages = (TextView) getView().findViewById(R.id.tv_whats_pages);
    }

    private void setListeners() {
        btn_manualDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(R.string.dialog_confirm_title);
                alertDialog.setMessage(R.string.dialog_confirm_are_you_sure_delete);
                // The user must answer yes or no; tapping outside does not dismiss.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(R.string.g_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // If no host owns this camera, nothing is deleted and the dialog just
                        // closes without running the completion step.
                        HostBean hostBean = GeoHostManagement.findHostInfoByCameraUUID(cameraUuid);
                        if (hostBean == null) {
                            return;
                        }
                        // 如果有多台Camera，只刪除該 Camera，若刪除掉之後不包含任何Camera，則將此 Host 一同刪除
                        if (hostBean.getDeviceInfoBeanList().size() > 1) {
                            GeoHostManagement.deleteCameraByUUID(cameraUuid);
                        } else {
                            // Deleting the whole host needs both the camera UUID and the owning
                            // host's UUID.
                            GeoHostManagement.deleteHostByUUID(cameraUuid, hostBean.getUUID());
                        }

                        // Delete and save finish the same way, through the delegate and the
                        // activity listener.
                        v_delegateBase.setSaveCompleteOnClick(mainActivityFunctionListener);
                    }

                });

                alertDialog.setNegativeButton(R.string.g_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                });

                alertDialog.show();
            }
        });

        btn_updateDeviceInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null dialog means a query is already pending, so repeat taps are ignored.
                if(progressDialog_UpdateServerInfo == null) {
                    // 執行 update device info 時就會開始連線，所以秀出正在連線對話窗
                    showProgressBar();

                    // Network work stays off the main thread; UI changes go through the
                    // runOnUiThread helpers below.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MyDeviceInfoBean myDeviceInfoBean = GeoHostManagement.findCameraInfoByUUID(cameraUuid);
                            // The camera may have been deleted; close the dialog and stop without
                            // querying.
                            if (myDeviceInfoBean == null) {
                                closeProgressBar();
                                return;
                            }
                            String hostNameIp = myDeviceInfoBean.getIp();
                            String commandPortValue = myDeviceInfoBean.getCommandPort();
                            String webPortValue = myDeviceInfoBean.getWebPort();
                            String nameStr = myDeviceInfoBean.getUsername();
                            String passwordStr = myDeviceInfoBean.getPassword();
                            String uid = myDeviceInfoBean.getUid();
                            Constants.DEVICE_CONNECT_TYPE connectType = myDeviceInfoBean.getConnectType();

                            // Unparsable ports fall back to 0 for the command port and 80 for the
                            // web port, e.g. empty strings give 0 and 80.
                            int commandPort = 0;
                            try{
                                commandPort = Integer.valueOf(commandPortValue);
                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                            int webPort = 80;
                            try{
                                webPort = Integer.valueOf(webPortValue);
                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                            // The field shows the number 1-based, so it is converted to the 0-based
                            // index; non-numeric text gives 0.
                            int cameraIndex = 0;
                            try {
                                // Example: "3" gives index 2, "0" gives max(-1, 0) = 0, and "abc"
                                // throws, leaving 0.
                                cameraIndex = Math.max(Integer.valueOf(et_cameraInfoNumber.getText().toString()) - 1, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A non-empty IP queries the host directly with the camera index and a
                            // protocol derived from host and web port; an empty IP goes through
                            // the relay by UID with the stored connect type and no camera index.
                            if(!hostNameIp.isEmpty()) {
                                // mode: IP mode
                                GeolibObjectKey.ConnectionProtocolType accessType = UsefuilUtilKt.detectConnectTypeFromHtml(hostNameIp, webPort);
                                mQueryId = lib.queryDeviceInfoV3(hostNameIp, commandPort, webPort, nameStr, passwordStr, cameraIndex, accessType);
                            }else {
                                // mode: Cloud Mode
                                GeolibObjectKey.ConnectionProtocolType connectionProtocolType = Constants.DEVICE_CONNECT_TYPE.convertToGeoObjectKeyConnectionProtocolType(connectType);
                                mQueryId = lib.queryDeviceInfoV2WithRelay(connectionProtocolType, uid, nameStr, passwordStr, webPort);
                            }

                            // A non-positive id means no query started, so no callback will match;
                            // the dialog is closed here. Otherwise it stays open until the Handler
                            // sees the matching result.
                            if(mQueryId <= 0) {
                                connectError();
                                closeProgressBar();
                            }
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Fills the name, the 1-based camera number and the list of page titles that contain this
     * camera; a missing camera leaves only the action bar title set.
     */
    private void updateArticleView() {
        // get Host from UUID, and update view
        MyDeviceInfoBean myDeviceInfoBean = GeoHostManagement.findCameraInfoByUUID(cameraUuid);
        v_delegateBase.setActionBarTitle(getActivity(), getString(R.string.actionbar_title_modify_host));
        if (myDeviceInfoBean != null) {
            String hostName = myDeviceInfoBean.getHostname();
            et_deviceName.setText(hostName == null ? "" : hostName);
            int cameraIndex = 0;
            try {
                // Example: a stored index "0" shows as "1", and a non-numeric value shows as "0".
                cameraIndex = Integer.valueOf(myDeviceInfoBean.getCameraIndex()) + 1; // UI 是用 +1 決定是第幾台，真的Index 會從 0合開始，所以原始值都要-1
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Log.e(TAG, "cameraIndex NumberFormatException!! use default value = 0");
            }
            et_cameraInfoNumber.setText(String.valueOf(cameraIndex));
            // 更新 show camera in pages
            String whatPagesNameStr = "";
            // Titles of all non-null page layouts are joined with " , ", e.g. two pages "A" and
            // "B" give "A , B".
            if(myDeviceInfoBean.getCameraLayout() != null) {
                for (MyDeviceInfoBean.CameraLayoutBean cameraLayoutBean : (List<MyDeviceInfoBean.CameraLayoutBean>) myDeviceInfoBean.getCameraLayout()) {
                    PageLayoutBean pageLayoutBean = cameraLayoutBean.getPageLayoutObject();
                    if(pageLayoutBean != null) {
                        if (whatPagesNameStr.equals("")) {
                            whatPagesNameStr = pageLayoutBean.getTitle();
                        } else {
                            whatPagesNameStr += " , " + pageLayoutBean.getTitle();
                        }
                    }
                }
            }
            // With no titles the whole pages group is hidden rather than showing an empty label.
            if ("".equals(whatPagesNameStr)) {
                vg_showCameraInPages.setVisibility(View.GONE);
            } else {
                tv_whatsPages.setText(whatPagesNameStr);
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {
        //在Fragment裡顯示選單項目必須先呼叫setHasOptionsMenu(true)
        Log.d(TAG, "onCreateOptionsMenu");
        // Item creation is left to the pad or phone delegate.
        v_delegateBase.setActionBarItem(menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.d(TAG, "onPrepareOptionsMenu");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected item: " + item);
        // Handle action bar item
        if (item.getItemId() == R.id.modify_save) {
            Log.d(TAG, "modify_save");
            performSave();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 儲存修改後的 Camera 名稱與 camera 編號
     */
    private void performSave() {
        Log.d(TAG, "performSave");
        String deviceName = et_deviceName.getText().toString();
        int cameraInfoNumber = 0;
        try {
            cameraInfoNumber = Integer.valueOf(et_cameraInfoNumber.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The field is 1-based: "3" saves index 2, while "0", negative numbers and non-numeric
        // text all save 0.
        if (cameraInfoNumber > 0) {
            cameraInfoNumber = cameraInfoNumber - 1; //實際的camera數字會從0開始，然而User介面會選單裝置就從1開始，所以把顯示的數字減1
        } else {
            cameraInfoNumber = 0;
        }
        // The change is written before the dialog appears; the dialog only confirms it.
        GeoHostManagement.updateCameraBean(cameraUuid, deviceName, cameraInfoNumber);

        // UI success dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.dialog_message_success_change_info));
        builder.setPositiveButton(
                getString(R.string.g_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Leaving the editor waits for the user to acknowledge the success dialog.
                        v_delegateBase.setSaveCompleteOnClick(mainActivityFunctionListener);
                    }
                }
        );

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showProgressBar() {
        // requireActivity throws if the fragment is detached; the null check inside repeats the
        // guard on the UI thread.
        requireActivity().runOnUiThread(new Runnable() {
            public void run() {
                if(progressDialog_UpdateServerInfo == null) {
                    progressDialog_UpdateServerInfo = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_connecting_msg), true);
                }
            }
        });
    }

    private void closeProgressBar() {
        // Called from the worker thread and the Handler; does nothing when the fragment has no
        // activity.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if(progressDialog_UpdateServerInfo != null) {
                    progressDialog_UpdateServerInfo.cancel();
                    // Clearing the field re-enables the update button.
                    progressDialog_UpdateServerInfo = null;
                }
            }
        });
    }

    /**
     * Posts to the UI thread so the worker thread can call it when a query fails to start.
     */
    private void connectError() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString( R.string.dialog_connection_msg))
                        .setPositiveButton(getString( R.string.g_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                return;
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Builds the dialog directly, without posting, so it must be called on the main thread, as the
     * Handler does.
     */
    private void userPSWError() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.dialog_error_password_msg))
                .setPositiveButton(getString(R.string.g_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        return;
                    }
                })
                .show();
    }

    /**
     * Created without an explicit Looper, so it handles messages on the thread that constructs the
     * fragment; the lib posts query results to it.
     */
    private Handler upnpSearchHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                // query device info result
                switch(msg.what){
                    case 21:
                        {
                            Bundle bd = msg.getData();
                            long queryId = bd.getLong("queryId");

                            Log.d(TAG, "MESSAGE_WHAT_CALL_BACK_QUERY_DEVICE_INFO_RESULT(手動update)");

                            // Results from other queries, or any result before a query is started,
                            // carry a different id and are ignored, leaving the dialog untouched.
                            if(queryId == mQueryId) {
                                QueryDeviceInfoBean queryDeviceInfoBean = (QueryDeviceInfoBean) bd.getSerializable("QueryDeviceInfoBean");
                                // The lib's integer result code is converted to an enum: OK shows
                                // a toast, a bad user or password opens the password dialog, and
                                // any other result opens the connection-error dialog.
                                GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT queryLoginResult = GeolibObjectKey.conversion_device_connect_result(bd.getInt("queryLoginResult"));

                                if(queryLoginResult.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK)) {
                                    Toast.makeText(getActivity(), getString(R.string.g_success), Toast.LENGTH_SHORT).show();
                                }else if(queryLoginResult.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD)) {
                                    userPSWError();
                                }else{
                                    connectError();
                                }
                                // Runs for every matching result, so a finished query always
                                // unblocks the update button.
                                closeProgressBar();
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
            // The message is passed on to the base Handler whether or not it was handled above.
            super.handleMessage(msg);
        }
    };
}
