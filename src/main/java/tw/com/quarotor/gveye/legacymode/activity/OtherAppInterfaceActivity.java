/*
 * Launched by other apps with an IP, command port and camera index in its extras, this screen
 * signs in to that camera and hands it to the live view. onStart looks the camera up in the local
 * database and shows a login dialog prefilled with any stored username and password. Pressing OK
 * creates the device in the shared geo library, registers a handler and starts a connection. The
 * handler then either opens OneLiveViewActivity or shows an error icon and disconnects. onStart
 * and onStop register and unregister the handler, and the device bean being non-null means the
 * lookup and dialog have already run.
 */
package tw.com.quarotor.gveye.legacymode.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.List;

import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.bean.DeviceConnectResultBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.module.utility.common.Constants;

public class OtherAppInterfaceActivity extends AppCompatActivity{
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Null until the first onStart, which creates it before the dialog so the OK click can fill it
     * in and the handler can read it.
     */
    private MyDeviceInfoBean mDeviceInfoBean;
    /**
     * Stays null until the user presses OK, so until then onStart and onStop have no library to
     * register the handler with.
     */
    private MyGeoUtilityLib lib;

    private ImageView img_connection_status;
    private ProgressBar progressBar_connection_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_app_interface_activity);
        findViews();
        // Passes only when the extras are present, non-empty and contain all three keys; the value
        // types are not checked.
        if(!checkParameter()){
            Toast.makeText(this,"ERROR!!! Bundle 少參數!!!",Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On a later start the lookup and dialog have already happened, so only the handler
        // removed in onStop is registered again.
        if(mDeviceInfoBean != null){
            if(lib != null){
                lib.addToHandlerList(geoLibCallBackHandler);
            }
            return;
        }
        mDeviceInfoBean = new MyDeviceInfoBean();
        Bundle data = getIntent().getExtras();
        // Bundle.getInt returns 0 when a key is missing or holds another type, so command_port and
        // cameraIndex fall back to 0 in that case.
        String ip = data.getString("ip");
        int command_port = data.getInt("command_port");
        int cameraIndex = data.getInt("cameraIndex");
        qurry_camera_username_password_from_DB(ip,command_port,cameraIndex);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While stopped, this handler does not see login results delivered by the library.
        if(lib != null){
            lib.removeFromHandlerList(geoLibCallBackHandler);
        }
    }
    private void findViews(){
        img_connection_status = (ImageView)findViewById(R.id.img_connection_status);
        progressBar_connection_loading = (ProgressBar)findViewById(R.id.progressBar_connection_loading);
    }
    private void qurry_camera_username_password_from_DB(String ip,int command_port,int cameraIndex){
        String username = "";
        String password = "";
        boolean found = false;

        // The database is the gv_eye.db file in the app's external files directory.
        DbUtil.init(this,new File(getExternalFilesDir(null),"gv_eye.db"));
        List<MyDeviceInfoBean> favorites = DbUtil.getCamerasData();
        for (MyDeviceInfoBean item:favorites) {
            String _command_port = item.getCommandPort();
            String _cameraIndex = item.getCameraIndex();
            String _ip = item.getIp();
            // These are overwritten on every row, so after a loop with no match they would hold
            // the last row's credentials; the found flag exists to clear them.
            username = item.getUsername();
            password = item.getPassword();

            // Stored port and index are strings, so the ints are compared through string
            // concatenation; for example port 5550 matches "5550" but not "05550".
            if(_ip.equals(ip) && _command_port.equals(""+command_port) && _cameraIndex.equals(""+cameraIndex)){
                found = true;
                break;
            }
        }
        // no stored camera matches: start with empty credentials
        if(!found){
            username = "";
            password = "";
        }
        // The dialog appears whether or not a match was found; only its prefilled text differs.
        creatLoginDialog(ip,command_port,cameraIndex,username,password);
    }
    private void creatLoginDialog(final String ip, final int command_port, final int cameraIndex,String username_text,String password_text){
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_enter_username_and_password_layout,null);
        final EditText editText_username =(EditText)view.findViewById(R.id.et_username);
        final EditText editText_password = (EditText)view.findViewById(R.id.et_password);
        editText_username.setText(username_text);
        editText_password.setText(password_text);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title is the login string followed by the host and port, for example "<title>
        // host:5550".
        builder.setTitle(getString(R.string.dialog_title_log_in)+" "+ip+":"+command_port);
        builder.setView(view);
        // Not cancelable, so the user must choose OK, which connects, or Cancel, which leaves the
        // screen.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.g_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String username = editText_username.getText().toString();
                String password = editText_password.getText().toString();

                // The handler is registered before connecting so the login result message cannot
                // arrive before anyone is listening.
                lib = MyGeoUtilityLib.getInstance();
                lib.addToHandlerList(geoLibCallBackHandler);
                // The returned id is stored in the bean and later used to recognise this device's
                // login result.
                long deviceId = lib.createFavorDevice(GeolibObjectKey.ConnectionProtocolType.GV_IPCAM_PROTOCOL, ip, command_port, 0, username, password, cameraIndex, false);
                mDeviceInfoBean.setDeviceId(deviceId);
                mDeviceInfoBean.setHostname(ip+":"+command_port);
                mDeviceInfoBean.setIp(ip);
                mDeviceInfoBean.setPassword(password);
                mDeviceInfoBean.setUsername(username);
                mDeviceInfoBean.setCommandPort(""+command_port);
                mDeviceInfoBean.setCameraIndex(""+cameraIndex);

                // Status is reset before connecting so the handler's later status check reflects
                // only this attempt.
                mDeviceInfoBean.setConnectStatus(Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_NONE);
                lib.connectDevice(mDeviceInfoBean.getDeviceId(), 0, 2);
            }
        });
        builder.setNegativeButton(R.string.g_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the activity, and its callbacks run on that thread, where views can be touched.
     */
    private Handler geoLibCallBackHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(!Thread.currentThread().isInterrupted()){
                switch(msg.what){
                    // Message 4 carries a login result; other message types fall through to the
                    // superclass call.
                    case 4:
                        //登入結果
                        Bundle data = msg.getData();
                        long deviceID = data.getLong("deviceId");
                        //a.判斷deviceID是不是自己這台
                        if(deviceID == mDeviceInfoBean.getDeviceId()){
                            DeviceConnectResultBean resultBean = (DeviceConnectResultBean)data.getSerializable("deviceConnectResultBean");
                            // The result is stored even when null, replacing any earlier one.
                            mDeviceInfoBean.setDeviceConnectResultBean(resultBean);
                            // Only a successful login carries the result bean; a failed one has its result alone.
                            GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT device_login_result = resultBean != null ? resultBean.getDevice_login_result()
                                    : GeolibObjectKey.conversion_device_connect_result(data.getInt("deviceConnectResult"));
                            if(device_login_result.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_OK)){
                                //登入成功
                                mDeviceInfoBean.setConnectStatus(Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTED);
                            }else if(device_login_result.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_FAIL)){
                                mDeviceInfoBean.setConnectStatus(Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECT_FAILS);
                            }else if(device_login_result.equals(GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD)){
                                //帳號密碼錯誤
                                mDeviceInfoBean.setConnectStatus(Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_USER_PSW_ERROR);
                                Log.i(TAG, "device_login_result==3,帳號密碼錯誤!!");
                            }else{
                                //未知結果
                                Log.e(TAG, "device_login_result 值 未知, value:"+device_login_result);
                            }
                            if(mDeviceInfoBean != null){
                                if(mDeviceInfoBean.getConnectStatus().equals(Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTED)){
                                    // The bean travels to the live view by serialization, and the
                                    // isFromOtherApp flag tells that screen how it was opened.
                                    Intent it_one_view = new Intent();
                                    it_one_view.setClass(OtherAppInterfaceActivity.this, OneLiveViewActivity.class);
                                    Bundle data_oneviewActivity = new Bundle();
                                    data_oneviewActivity.putSerializable("bean", mDeviceInfoBean);
                                    data_oneviewActivity.putBoolean("isFromOtherApp",true);
                                    it_one_view.putExtras(data_oneviewActivity);
                                    startActivity(it_one_view);
                                    OtherAppInterfaceActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                }else{
                                    Log.i(TAG, "此device尚未連線成功,故暫時無法提供one-view");
                                    // A bad username or password shows the password-error icon;
                                    // every other non-connected status, FAIL or unknown, shows the
                                    // connection-lost icon.
                                    if(mDeviceInfoBean.getConnectStatus().equals(Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_USER_PSW_ERROR)){
                                        img_connection_status.setVisibility(View.VISIBLE);
                                        img_connection_status.setImageResource(R.drawable.ic_passworderror);
                                        progressBar_connection_loading.setVisibility(View.GONE);
                                    }else{
                                        img_connection_status.setVisibility(View.VISIBLE);
                                        img_connection_status.setImageResource(R.drawable.ic_connectionlost_light_150x150);
                                        progressBar_connection_loading.setVisibility(View.GONE);
                                    }
                                    // A failed attempt is disconnected so the library does not
                                    // keep the device; lib is set here because the OK click
                                    // assigned it before connecting.
                                    if(lib != null){
                                        lib.disconnectDevice(mDeviceInfoBean);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
            // The superclass is called for every message, including ignored ones and those for
            // other devices.
            super.handleMessage(msg);
        }
    };

    /**
     * The caller shows a toast and leaves the screen when this returns false.
     */
    private boolean checkParameter(){
        boolean result = false;
        Bundle data = getIntent().getExtras();
        if(data != null){
            if(!data.isEmpty()){
                if(data.containsKey("ip") && data.containsKey("command_port") && data.containsKey("cameraIndex")){
                    result = true;
                }
            }
        }
        return result;
    }
}
