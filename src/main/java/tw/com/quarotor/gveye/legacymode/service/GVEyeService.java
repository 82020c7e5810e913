/*
 * Runs as a bound Android service that carries out the app's requests to the relay account server:
 * binding and unbinding this phone, share codes, emailed auth codes, the mobile device list,
 * remaining traffic, and reporting Google Play purchases. Each public request method starts a
 * one-shot AsyncTask whose background work calls MyHttpApiClient and posts the outcome as an
 * EventBus event, so callers subscribe to events instead of reading return values. onCreate
 * registers the BillingManager listener, starts a thread that polls remaining traffic every 10
 * seconds, and requests a Firebase token. State is shared through the default SharedPreferences
 * (binding account, auth token, auth code, FCM token, QR bind flag), the global
 * Constants.relayStatusType and the per-device relay statuses reached through hostList, which the
 * polling thread, bind tasks, purchase task and reset logic all rewrite.
 */
package tw.com.quarotor.gveye.legacymode.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.gveye.MainApplication;
import tw.com.quarotor.gveye.ezmode.event.EzModeRefreshRelayStatusEvent;
import tw.com.quarotor.gveye.legacymode.MyHttpApiClient;
import tw.com.quarotor.gveye.legacymode.bean.GooglePlayBillingRawData;
import tw.com.quarotor.gveye.legacymode.bean.HostBean;
import tw.com.quarotor.gveye.legacymode.common.Constants;
import tw.com.quarotor.gveye.legacymode.eventbus.AccountTokenIsInvalidEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.BindingAccountResultStatusEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.GetShareCodeEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.GooglePlayBillingRowDataEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.GooglePlayBillingRowDataEvent2;
import tw.com.quarotor.gveye.legacymode.eventbus.GooglePlayPurchaseConsumeStartEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.GooglePlayPurchaseConsumeStatusEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.QueryMobileDeviceListEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.RefreshRelayStatusEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.RemainingAndPaymentInfoEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.SendAuthToEmailEvent;
import tw.com.quarotor.gveye.legacymode.eventbus.UnbindingAccountResultStatusEvent;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;
import tw.com.quarotor.gveye.legacymode.utils.billing.BillingConstants;
import tw.com.quarotor.gveye.legacymode.utils.billing.BillingManager;
import tw.com.quarotor.gvrelayapi.Enums;
import tw.com.quarotor.gvrelayapi.request.BindBase;
import tw.com.quarotor.gvrelayapi.request.BindWithAuthCode;
import tw.com.quarotor.gvrelayapi.request.BindWithGoogleToken;
import tw.com.quarotor.gvrelayapi.request.BindWithShareCode;
import tw.com.quarotor.gvrelayapi.request.SendPaymentInfo;
import tw.com.quarotor.gvrelayapi.request.Unbind;
import tw.com.quarotor.gvrelayapi.request.UpdateNotificationToken;
import tw.com.quarotor.gvrelayapi.response.BindResult;
import tw.com.quarotor.gvrelayapi.response.BindWithShareCodeResult;
import tw.com.quarotor.gvrelayapi.response.GetMobileDeviceListResult;
import tw.com.quarotor.gvrelayapi.response.GetRemainingTrafficAndPaymentInfoResult;
import tw.com.quarotor.gvrelayapi.response.GetRemainingTrafficResult;
import tw.com.quarotor.gvrelayapi.response.GetShareCodeResult;
import tw.com.quarotor.gvrelayapi.response.Result;
import tw.com.quarotor.gvrelayapi.response.SendAuthCodeToEmailResult;
import tw.com.quarotor.module.utility.common.Constants.RELAY_STATUS_TYPE;

/**
 * 實作所有跟服務client端與server端互動，
 * 例如參考 gv-relay-api 來回 relay client 及 my gv cloud server 的資料與命令
 */
public class GVEyeService extends Service {
    private static final String TAG = "GVEyeService";

    /**
     * Host and device snapshot that the status helpers walk. legacyMode replaces it with a
     * CopyOnWriteArrayList copy of GeoHostManagement.getHostList() on each OK poll. Until the
     * first such poll it is the empty list created here, so the refresh helpers and
     * resetAccountBindInfo change no devices before then.
     */
    private List<HostBean> hostList = new ArrayList<HostBean>();
    private List<MyDeviceInfoBean> myDeviceInfoBeanLists = new ArrayList<MyDeviceInfoBean>();
    /**
     * Default SharedPreferences, assigned in onCreate. Every ConfigSharedPreferencesUtil read and
     * write in this class receives it, and it is null until onCreate runs.
     */
    private SharedPreferences configSharedPreferences;
    /**
     * The same binder object is returned to every client by onBind. Its getService gives direct
     * access to this instance.
     */
    private GVEyeServiceBinder binder = new GVEyeServiceBinder();
    /**
     * Client shared by the polling thread and the purchase task. The other AsyncTasks each build
     * their own MyHttpApiClient inside doInBackground.
     */
    private MyHttpApiClient client = new MyHttpApiClient();
    /**
     * Current polling thread. startToRemainingTrafficThread stops any earlier instance before it
     * replaces this reference.
     */
    private RemainingTrafficThread checkRemainingTrafficThread;
    private BillingManager billingManager;

    /**
     * Non-null while a purchase upload task exists. onPurchasesUpdated starts a new upload only
     * when this is null, and onPostExecute sets it back to null, so purchases reported while it is
     * set start no second upload.
     */
    private UpdatePurchaseToServerAndConsumeAsyncTask updatePurchaseAsyncTask;

    /**
     * Polling interval in seconds. run() multiplies it by 1000 for Thread.sleep, so 10 becomes 10
     * 000 ms.
     */
    private final int GET_DEVICE_INFO_THREAD_SLEEP_TIME_SECOND = 10;
    /**
     * MyGeoUtilityLib singleton, fetched at the end of onCreate. legacyMode and
     * resetAccountBindInfo use it to write or blank each relay device's payment attributes.
     */
    private MyGeoUtilityLib lib;

    /**
     * The order here matters. The BillingManager must exist before its listener is registered, and
     * the SharedPreferences must be assigned before the polling thread starts reading them.
     * Firebase is initialized before the token request that depends on it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "[GVEyeService]_onCreate() executed");
        billingManager = new BillingManager();
        configSharedPreferences = PreferenceManager.getDefaultSharedPreferences(GVEyeService.this);
        //  設定Callback Func
        setBillingManagerCallbackFunc();

        // The thread checks traffic at once on start, because its sleep comes after each check.
        startToRemainingTrafficThread();
        //取得Firebase token
        FirebaseApp.initializeApp(GVEyeService.this);
        GetFirebaseToken();
        lib = MyGeoUtilityLib.getInstance();
    }

    /**
     * Intent contents are ignored. The return value is whatever Service's default implementation
     * gives.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "[GVEyeService]_onStartCommand() executed");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Only the polling thread is stopped. Its flag is cleared but the thread is not interrupted,
     * so it leaves its loop after the current check and sleep finish.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "[GVEyeService]_onDestroy() executed");
        stopToRemainingTrafficThread();
    }

    /**
     * All clients share one binder, so they all reach this same service instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "[GVEyeService]_onBind() executed");
        return binder;
    }

    /**
     * Delegates to BillingManager without touching this class's fields. Purchase results reach
     * this class only through the listener registered in setBillingManagerCallbackFunc.
     */
    public void queryBillingManager() {
        billingManager.queryPurchasesRunnable();
    }

    /**
     * Straight pass-through to BillingManager. No state of this service is read or changed.
     */
    public void querySkuOneTimeProduct() {
        billingManager.querySkuOneTimeProduct();
    }

    /**
     * Hands the chosen product, the previous SKU and the Activity that hosts the purchase UI
     * directly to BillingManager.
     */
    public void initiatePurchaseFlow(SkuDetails skuDetails,
                                     String oldSku,
                                     Activity activity) {
        billingManager.initiatePurchaseFlow(skuDetails, oldSku, activity);
    }

    /**
     * Like the other request methods below, this creates a new AsyncTask on each call and executes
     * it on AsyncTask's default serial executor. Repeated calls therefore queue one behind
     * another, each posts its own event, and none returns a result to the caller.
     */
    public void queryRemainingAndPaymentInfo() {
        QueryRemainingAndPaymentInfoAsyncTask task = new QueryRemainingAndPaymentInfoAsyncTask();
        task.execute();
    }

    /**
     * Asks the server to email a code to the binding account stored in preferences. The resulting
     * event carries only success and the code's expiry time.
     */
    public void sendAuthCodeToEmail() {
        SendAuthCodeToEmailAsyncTask task = new SendAuthCodeToEmailAsyncTask();
        task.execute();
    }

    /**
     * Also called from the Firebase completion callback, once a new token has been saved and an
     * auth token already exists.
     */
    public void updateNotificationToken() {
        UpdateNotificationTokenAsyncTask task = new UpdateNotificationTokenAsyncTask();
        task.execute();
    }

    /**
     * On success the event carries the share code, its expiry and a QR bitmap rendered by
     * generateQRCodeBitmap.
     */
    public void getShareCode() {
        GetShareCodeAsyncTask task = new GetShareCodeAsyncTask();
        task.execute();
    }

    /**
     * The share code travels as the task's single parameter, which doInBackground reads as
     * strings[0].
     */
    public void bindingWithShareCode(String shareCode) {
        BindingWithShareCodeAsyncTask task = new BindingWithShareCodeAsyncTask();
        task.execute(shareCode);
    }

    /**
     * Takes no argument: the task reads the auth code from preferences. A code must therefore be
     * stored there before this call, or the request carries whatever value is stored.
     */
    public void bindingWithAuthCode() {
        BindingWithAuthCodeAsyncTask task = new BindingWithAuthCodeAsyncTask();
        task.execute();
    }

    /**
     * The Google ID token is the task's parameter. The account email sent alongside it comes from
     * the binding account already stored in preferences.
     */
    public void bindingWithGoogleToken(String googleIdToken) {
        BindingWithGoogleTokenAsyncTask task = new BindingWithGoogleTokenAsyncTask();
        task.execute(googleIdToken);
    }

    public void queryMobileDeviceList() {
        QueryMobileDeviceListAsyncTask task = new QueryMobileDeviceListAsyncTask();
        task.execute();
    }

    /**
     * Unbinds this phone, identified by its Android ID. On success it wipes the local binding
     * state through resetAccountBindInfo.
     */
    public void unbinding() {
        UnbindingAsyncTask task = new UnbindingAsyncTask();
        task.execute();
    }

    /**
     * 僅解除分享的account跟server的綁定
     */
    public void removeShareBindDevice(String shareCode) {
        // Unlike unbinding, the Unbind request here carries the share code instead of this phone's
        // Android ID. This phone's own stored binding is left untouched even on success.
        ShareAccountUnbindingAsyncTask task = new ShareAccountUnbindingAsyncTask();
        task.execute(shareCode);
    }

    /**
     * Requests the Firebase instance ID asynchronously; the result arrives in the completion
     * listener.
     */
    private void GetFirebaseToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // A failure re-enters this method from the callback, registering a fresh
                        // listener each time, so requests repeat until one succeeds.
                        if (!task.isSuccessful()) {
                            Log.e(TAG, "getInstanceId failed", task.getException());
                            //  有可能當下無法取得Firebase Token，再呼叫自己一次
                            GetFirebaseToken();
                            return;
                        }
                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        Log.d(TAG, "FCM token received");
                        // An empty token is neither stored nor sent. A non-empty token is saved
                        // first, and the server is updated only when an auth token exists, because
                        // UpdateNotificationToken is authorized with it. Until then the saved
                        // token is included in MobileDetail by the next bind request.
                        if (!token.isEmpty()) {
                            ConfigSharedPreferencesUtil.setFCMToken(GVEyeService.this, configSharedPreferences, token);
                            if (!ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences).equals("")) {
                                updateNotificationToken();
                            }
                        }


                    }
                });
    }

    /***
     * BillingManager
     */
    private void setBillingManagerCallbackFunc() {
        // Registers a single listener that covers three callbacks: purchase updates, SKU detail
        // data and consume results.
        billingManager.setBillingManagerCallBackFunction(new BillingManager.BillingUpdatesListener() {
            @Override
            public void onPurchasesUpdated(List<Purchase> purchaseList) {
                Log.d(TAG, "onPurchasesUpdated size: " + purchaseList.size());
                // Keeps purchases that have at least one SKU in the in-app SKU list. A purchase is
                // added once per matching pair of listed SKU and purchase SKU, so a purchase whose
                // two SKUs are both listed appears twice. The upload task only processes the first
                // element anyway.
                List purchaseListToConsume = new ArrayList<Purchase>();
                List<String> skuList = BillingConstants.getSkuList(BillingClient.SkuType.INAPP);
                //  consume Air Chargeable Google Play API Products
                for (Purchase purchase : purchaseList) {
                    for (String skuRecord : skuList) {
                        for (String purchaseSku : purchase.getSkus()) {
                            if (skuRecord.equals(purchaseSku)) {
                                purchaseListToConsume.add(purchase);
                            }
                        }
                    }

                }
                // The upload starts only when something matched and no upload is running.
                // Otherwise this batch is dropped here, and nothing in this class re-queues it.
                if (purchaseListToConsume.size() > 0 && updatePurchaseAsyncTask == null) {
                    updatePurchaseAsyncTask = new UpdatePurchaseToServerAndConsumeAsyncTask();
                    updatePurchaseAsyncTask.execute(purchaseListToConsume);
                }

            }

            @Override
            public void onSkuRowDataCallback(List<GooglePlayBillingRawData> googlePlayBillingRawDataList) {
                // The same list is posted under two event types, so subscribers of either type
                // receive it. Both events hold the same list instance.
                Log.d(TAG, "onSkuRowDataCallback size: " + googlePlayBillingRawDataList.size());
                GooglePlayBillingRowDataEvent2 event2 = new GooglePlayBillingRowDataEvent2();
                event2.setRowDataList(googlePlayBillingRawDataList);
                EventBus.getDefault().post(event2);
                GooglePlayBillingRowDataEvent event = new GooglePlayBillingRowDataEvent();
                event.setRowDataList(googlePlayBillingRawDataList);
                EventBus.getDefault().post(event);
            }

            // Only logs. The purchase task posts its own consume status events from the listener
            // it passes to consumeAsync.
            @Override
            public void onConsumeFinished(String token, int result) {
                Log.d(TAG, "onConsumeFinished result: " + result + " token: " + token);
            }
        });

    }

    //  非NONE_RELAY的狀態全部設置RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING
    private void refreshMyDeviceInfoBeanStatusNoneRelayToGetRemainingData() {
        //綁定帳號但正在撈Remaining traffic狀態an payment info
        Constants.relayStatusType = RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING;
        // Called after each successful bind. Every relay device, meaning any status other than
        // NONE_RELAY, is marked as fetching and persisted. The next legacyMode poll turns fetching
        // devices into have-data or no-data, so all of them get resolved.
        for (HostBean clientGroup : hostList) {
            for (MyDeviceInfoBean deviceInfoBean : clientGroup.getDeviceInfoBeanList()) {
                if (!deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.NONE_RELAY)) {
                    deviceInfoBean.setRelayStatusType(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING);
                    GeoHostManagement.updateRelayCameraBean(deviceInfoBean);
                }

            }
        }
    }

    //  非RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA及NONE_RELAY的狀態全部設置RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING
    private void refreshMyDeviceInfoBeanStatusNeverRemainingDataToGetRemainingData() {
        //綁定帳號但正在撈Remaining traffic狀態an payment info
        Constants.relayStatusType = RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING;
        // Every device whose status is neither RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA nor
        // NONE_RELAY is marked as fetching. The global status is set to fetching in
        // any case.
        for (HostBean clientGroup : hostList) {
            for (MyDeviceInfoBean deviceInfoBean : clientGroup.getDeviceInfoBeanList()) {
                if (!deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA) &&
                        !deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.NONE_RELAY)) {
                    // Leaving NEVER_REMAINING_DATA devices as they are is harmless. legacyMode's
                    // have-traffic branches promote them directly and set needStartOrPause, the
                    // same as for fetching devices.
                    deviceInfoBean.setRelayStatusType(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING);
                    GeoHostManagement.updateRelayCameraBean(deviceInfoBean);
                }

            }
        }
    }

    /***
     * Livestream是否要開始or暫停
     */
    private void startToRemainingTrafficThread() {
        // Stopping the old thread only clears its flag. It can therefore still be finishing its
        // current check and sleep while the new thread starts its own.
        Log.d(TAG, "[GVEyeService] start To RemainingTrafficThread");
        if (checkRemainingTrafficThread != null)
            checkRemainingTrafficThread.stopThisThread();
        checkRemainingTrafficThread = new RemainingTrafficThread();
        checkRemainingTrafficThread.start();
    }

    /**
     * Does nothing when no thread was ever started. Otherwise the field keeps pointing at the
     * stopped thread.
     */
    private void stopToRemainingTrafficThread() {
        Log.d(TAG, "[[GVEyeService] stop To RemainingTrafficThread");
        if (checkRemainingTrafficThread != null)
            checkRemainingTrafficThread.stopThisThread();
    }


    /**
     * Encodes the JSON from genShareStringFormat as a black QR code, 150 dp wide converted to
     * pixels for this screen with dp2px. It is called from GetShareCodeAsyncTask's background
     * thread, not the main thread.
     */
    private Bitmap generateQRCodeBitmap(String shareCode, long expirePosixTime) {
        Bitmap mBitmap = QRCodeEncoder.syncEncodeQRCode(genShareStringFormat(shareCode, expirePosixTime), BGAQRCodeUtil.dp2px(this, 150), Color.parseColor("#000000"));
        return mBitmap;
    }

    /**
     * Builds the QR payload as a JSON string holding the bind function name, the share code, its
     * expiry and fixed app and platform fields.
     */
    private String genShareStringFormat(String shareCode, long expirePosixTime) {
        JSONObject qrCodeJsonObj = new JSONObject();
        try {
            qrCodeJsonObj.put("function", "bind_relay_account");
            qrCodeJsonObj.put("expirePosixTime", expirePosixTime);
            qrCodeJsonObj.put("shareCode", shareCode);
            qrCodeJsonObj.put("app_version", "3.0.0");
            qrCodeJsonObj.put("app_name", "GV-Eye");
            qrCodeJsonObj.put("platform", "android");
            // gen_date is filled with the same expiry value as expirePosixTime. If any put throws
            // JSONException, it is printed and the keys added before the failure are still
            // returned.
            qrCodeJsonObj.put("gen_date", expirePosixTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qrCodeJsonObj.toString();
    }

    /**
     * EZ Mode：取得server remaining traffic，
     * 並透過EventBus拋出EzModeRefreshRelayStatusEvent
     */
    private void ezMode() {
        //1. 已綁定 & 有取得 auth token
        if (!ConfigSharedPreferencesUtil.getBindingAccount(GVEyeService.this, configSharedPreferences).equals("") &&
                !ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences).equals("")) {
            //從gv relay server取得自己已綁定account到gvrelay後台所剩下的traffic
            GetRemainingTrafficResult postRes = (GetRemainingTrafficResult) client.getRemainingTraffic(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences));
            // NONE is overwritten in the OK and error branches before their event is posted. The
            // invalid-token branch posts no EzModeRefreshRelayStatusEvent at all.
            EzModeRefreshRelayStatusEvent.EzModeRefreshRelayStatus relayStatus = EzModeRefreshRelayStatusEvent.EzModeRefreshRelayStatus.NONE;

            //如果經過authToken跟gv relay server取得是流量中
            if (postRes.getResultCodeEnum().equals(Enums.RESPONSE_RESULT_CODE.OK)) {
                Log.d(TAG, "[GVEyeService] EzMode Rowan RemainingTrafficThread FreeTrafficKb: " + postRes.getRemainingFreeTrafficKB() + " ,PayTrafficKb: " + postRes.getRemainingPayTrafficKB());

                // Free and paid balances are summed. For example, free 0 and paid 512 gives 512,
                // which is above 0, so HAVETRAFFIC; free 0 and paid 0 gives NOTRAFFIC. Only the
                // global status changes in this mode; per-device statuses are not touched.
                if (postRes.getRemainingFreeTrafficKB() + postRes.getRemainingPayTrafficKB() <= 0) {
                    Constants.relayStatusType = RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA;
                    relayStatus = EzModeRefreshRelayStatusEvent.EzModeRefreshRelayStatus.NOTRAFFIC;
                } else {
                    Constants.relayStatusType = RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA;
                    relayStatus = EzModeRefreshRelayStatusEvent.EzModeRefreshRelayStatus.HAVETRAFFIC;
                }
                Log.d(TAG, "EzMode Rowan 流量狀態：" + Constants.relayStatusType.name());
                EzModeRefreshRelayStatusEvent event = new EzModeRefreshRelayStatusEvent();
                event.setRelayStatus(relayStatus);
                EventBus.getDefault().post(event);
            } else if (postRes.getResultCodeEnum().equals(Enums.RESPONSE_RESULT_CODE.INVALID_AUTH_TOKEN)) { // token失效
                // resetAccountBindInfo walks hostList, which only legacyMode reloads. In this mode
                // it therefore acts on the list from the last OK legacy poll, or on no devices if
                // there was none.
                Log.e(TAG, "EzMode Token 失效了!!!");
                //拋Event通知重新取得token
                AccountTokenIsInvalidEvent accountTokenIsInvalidEvent = new AccountTokenIsInvalidEvent();
                accountTokenIsInvalidEvent.setSuccess(true);
                EventBus.getDefault().post(accountTokenIsInvalidEvent);
                // token 無效將狀態設置RELAY_NOT_BINDING_ACCOUNT
                resetAccountBindInfo();
            } else {//目前無法跟my gv cloud relay server取得任何狀態命令
                Log.i(TAG, "EzMode my gv cloud server 目前無法讓client取得此帳號剩餘流量!!");
                // For any other result code, subscribers get ERROR while Constants.relayStatusType
                // keeps its previous value.
                relayStatus = EzModeRefreshRelayStatusEvent.EzModeRefreshRelayStatus.ERROR;
                EzModeRefreshRelayStatusEvent event = new EzModeRefreshRelayStatusEvent();
                event.setRelayStatus(relayStatus);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * 取得server remaining traffic，若裝置狀態有變更，
     * 則更新DB並透過EventBus拋出RefreshRelayStatusEvent
     */
    private void legacyMode() {
        //若已綁定
        if (!ConfigSharedPreferencesUtil.getBindingAccount(GVEyeService.this, configSharedPreferences).equals("") &&
                !ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences).equals("")) {
            //從gv relay server取得自己已綁定account到gvrelay後台所剩下的traffic
            tw.com.quarotor.gvrelayapi.response.Result result = client.getRemainingTraffic(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences));
            //如果經過authToken跟gv relay server取得是流量中
            if (result.getResultCodeEnum().equals(Enums.RESPONSE_RESULT_CODE.OK)) {
                // The cast happens only for OK results, where the response carries the traffic
                // figures.
                GetRemainingTrafficResult postRes = (GetRemainingTrafficResult) result;
                Log.d(TAG, "[GVEyeService]RemainingTrafficThread FreeTrafficKb: " + postRes.getRemainingFreeTrafficKB() + " ,PayTrafficKb: " + postRes.getRemainingPayTrafficKB());

                hostList.clear();
                // Hosts are reloaded from GeoHostManagement on every OK poll. Iterators of a
                // CopyOnWriteArrayList work on a snapshot, so other threads looping over hostList
                // do not get ConcurrentModificationException when this list is later cleared or
                // replaced.
                hostList = new CopyOnWriteArrayList<HostBean>(GeoHostManagement.getHostList());

                // needStartOrPauseFlag becomes true only when some device moves into have-data,
                // and bUpdated whenever any device status changes. For example, free 0 and paid
                // 100 with a device in NEVER_REMAINING_DATA sets both. Free 0 and paid 0 with a
                // device in have-data sets only bUpdated.
                boolean needStartOrPauseFlag = false;
                boolean bUpdated = false;
                // Free traffic above zero wins outright. Otherwise paid traffic above zero
                // decides, and with neither the account has no data. Both traffic branches give
                // the same device result.
                if (postRes.getRemainingFreeTrafficKB() <= 0) {

                    //免費的用完了，還有付費流量
                    if (postRes.getRemainingPayTrafficKB() > 0) {

                        Constants.relayStatusType = RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA;
                        for (HostBean clientGroup : hostList) {
                            for (MyDeviceInfoBean deviceInfoBean : clientGroup.getDeviceInfoBeanList()) {
                                // Devices already in have-data, or marked NONE_RELAY, are skipped.
                                // A steady balance therefore causes no DB writes and no event.
                                if (deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING) ||
                                        deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA) ||
                                        deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT)) {
                                    deviceInfoBean.setRelayStatusType(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA);
                                    needStartOrPauseFlag = true; // 之前沒流量 才要再start
                                    bUpdated = true;
                                }
                            }
                        }

                    } else {
                        //所有的流量都用完了
                        Constants.relayStatusType = RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA;
                        for (HostBean clientGroup : hostList) {
                            for (MyDeviceInfoBean deviceInfoBean : clientGroup.getDeviceInfoBeanList()) {
                                // Moving devices to no-data never sets needStartOrPauseFlag, so
                                // the event posted for this branch carries false.
                                if (deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING) ||
                                        deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA) ||
                                        deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT)) {
                                    deviceInfoBean.setRelayStatusType(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA);
                                    bUpdated = true;
                                }
                            }
                        }
                    }

                } else {

                    //免費流量還有，更新成有流量的狀態
                    Constants.relayStatusType = RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA;
                    for (HostBean clientGroup : hostList) {
                        for (MyDeviceInfoBean deviceInfoBean : clientGroup.getDeviceInfoBeanList()) {
                            if (deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING) ||
                                    deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA) ||
                                    deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT)) {
                                deviceInfoBean.setRelayStatusType(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA);
                                needStartOrPauseFlag = true; // 之前沒流量 才要再start
                                bUpdated = true;
                            }
                        }
                    }

                }
                //如果有更新，全部更新DB後，在轟炸Activity去更新UI
                if (bUpdated) {

                    // Once anything changed, every relay device is persisted and pushed, not only
                    // those whose status changed this poll.
                    for (HostBean clientGroup : hostList) {
                        for (MyDeviceInfoBean deviceInfoBean : clientGroup.getDeviceInfoBeanList()) {
                            if (!deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.NONE_RELAY)) {
                                GeoHostManagement.updateRelayCameraBean(deviceInfoBean);
                                // Both the live device and the playback device attributes receive
                                // the phone's Build.PRODUCT, the device hostname and the current
                                // auth token. resetAccountBindInfo later blanks them.
                                lib.modifyDeviceAttributesForRelayPayment(deviceInfoBean.getDeviceId(), Build.PRODUCT, deviceInfoBean.getHostname(), ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences));
                                lib.modifyPlaybackDeviceForRelayPayment(deviceInfoBean.getRpbDeviceId(), Build.PRODUCT, deviceInfoBean.getHostname(), ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences));
                            }
                        }
                    }
                    //拋Event去更新狀態
                    RefreshRelayStatusEvent event = new RefreshRelayStatusEvent();
                    // Subscribers see needStartOrPause true only if at least one device regained
                    // traffic in this poll.
                    event.setNeedStartOrPause(needStartOrPauseFlag);
                    EventBus.getDefault().post(event);
                }

            } else if (result.getResultCodeEnum().equals(Enums.RESPONSE_RESULT_CODE.INVALID_AUTH_TOKEN)) { // token失效
                // Same handling as ezMode: notify subscribers, then clear the binding. The next
                // poll's account and token checks then fail, so polling stops calling the server
                // until a new bind stores credentials.
                Log.e(TAG, "Token 失效了!!!");
                //拋Event通知重新取得token
                AccountTokenIsInvalidEvent accountTokenIsInvalidEvent = new AccountTokenIsInvalidEvent();
                accountTokenIsInvalidEvent.setSuccess(true);
                EventBus.getDefault().post(accountTokenIsInvalidEvent);
                // token 無效將狀態設置RELAY_NOT_BINDING_ACCOUNT
                resetAccountBindInfo();
            } else {//目前無法跟my gv cloud relay server取得任何狀態命令
                // Other result codes leave every status as it is and post nothing. The next poll,
                // 10 seconds later, tries again.
                Log.i(TAG, "my gv cloud server 目前無法讓client取得此帳號剩餘流量!!");
            }
        }
    }

    /***
     * 將所有非NONE_RELAY裝置的狀態設為RELAY_NOT_BINDING_ACCOUNT並更新DB，
     * 並清除帳號綁定資訊
     */
    private void resetAccountBindInfo() {
        Constants.relayStatusType = RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT;
        // Devices marked NONE_RELAY are left out, so only relay devices fall back to not-bound.
        for (HostBean clientGroup : hostList) {
            for (MyDeviceInfoBean deviceInfoBean : clientGroup.getDeviceInfoBeanList()) {
                if (!deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.NONE_RELAY)) {
                    deviceInfoBean.setRelayStatusType(RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT);
                    GeoHostManagement.updateRelayCameraBean(deviceInfoBean);
                    // Empty strings overwrite the product, hostname and auth token that legacyMode
                    // wrote into the live and playback device attributes.
                    lib.modifyDeviceAttributesForRelayPayment(deviceInfoBean.getDeviceId(), "", "", "");
                    lib.modifyPlaybackDeviceForRelayPayment(deviceInfoBean.getRpbDeviceId(), "", "", "");
                }
            }
        }
        // With the binding account and auth token empty, both ezMode and legacyMode skip their
        // server call until a bind stores new values. The auth code and the QR bind flag are reset
        // too, so no earlier bind path's data carries over.
        ConfigSharedPreferencesUtil.setBindingAccount(GVEyeService.this, configSharedPreferences, "");
        ConfigSharedPreferencesUtil.setAuthToken(GVEyeService.this, configSharedPreferences, "");
        ConfigSharedPreferencesUtil.setAuthCode(GVEyeService.this, configSharedPreferences, "");
        ConfigSharedPreferencesUtil.setQRCodeBindStatus(GVEyeService.this, configSharedPreferences, false);
    }

    /***
     * 每隔10秒依EZ Mode設定執行ezMode()或legacyMode()
     */
    private class RemainingTrafficThread extends Thread {

        /**
         * Loop condition. It is cleared only by stopThisThread and checked once per iteration,
         * after the sleep.
         */
        private boolean startFlag = true;
        /**
         * EZ mode setting from the most recent iteration, re-read from preferences at the top of
         * each loop.
         */
        private boolean isEzModeFlag = false;

        public boolean isStartFlag() {
            return startFlag;
        }

        /**
         * Reports the mode chosen in the latest iteration. It is false until run() first reads
         * preferences.
         */
        public boolean isEzModeFlag() {
            return isEzModeFlag;
        }

        /**
         * Only clears the flag. The thread finishes any server call and its sleep before seeing
         * it, so stopping can take up to about 10 seconds plus one request.
         */
        public void stopThisThread() {
            startFlag = false;
        }

        @Override
        public void run() {
            Log.d(TAG, "RemainingTrafficThread start run!!!");
            while (startFlag) {
                // Because the mode is read on every pass, switching EZ mode in preferences takes
                // effect on the next poll without restarting the thread.
                isEzModeFlag = ConfigSharedPreferencesUtil.getEzMode(GVEyeService.this, configSharedPreferences);
                if (isEzModeFlag) {
                    Log.d(TAG, "Rowan true");
                    ezMode();
                } else {
                    Log.d(TAG, "Rowan false");
                    legacyMode();
                }

                //間格10秒再重新執行
                try {
                    // Sleeping after the check is what makes the first check run immediately on
                    // start.
                    sleep(GET_DEVICE_INFO_THREAD_SLEEP_TIME_SECOND * 1000);
                } catch (InterruptedException e) {
                    // An interrupt is only printed. The loop continues unless startFlag has been
                    // cleared.
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "RemainingTrafficThread stop run!!!");
        }
    }

    /***
     * 解除手機本身androidID與帳號綁定關係
     */
    private class UnbindingAsyncTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Runs on AsyncTask's background thread. It returns true whatever the server replies: the
         * real outcome travels in the posted event, and onPostExecute only logs.
         */
        @Override
        protected Boolean doInBackground(Void... booleans) {
            Log.d(TAG, "UnbindingAsyncTask doInBackground");
            MyHttpApiClient client = new MyHttpApiClient();
            // This phone is identified by its Android ID, and the request is authorized with the
            // stored auth token.
            Unbind unbind = new Unbind(MainApplication.getAndroidId());
            Result unbindingResult = client.unbinding(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences), unbind);
            UnbindingAccountResultStatusEvent unbindingAccountResultStatusEvent = new UnbindingAccountResultStatusEvent();
            if (Enums.RESPONSE_RESULT_CODE.OK.equals(unbindingResult.getResultCodeEnum())) {
                unbindingAccountResultStatusEvent.setSuccess(true);
                // Local binding state is cleared only on OK. A failed unbind keeps the token and
                // account, so the user stays bound and can retry.
                resetAccountBindInfo();
            } else {
                Log.e(TAG, "Unbinding account 失敗!!!");
                unbindingAccountResultStatusEvent.setSuccess(false);
            }
            EventBus.getDefault().post(unbindingAccountResultStatusEvent);

            // The Boolean is constant. Subscribers must read success from the event instead.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d(TAG, "UnbindingAsyncTask onPostExecute");
        }
    }

    private class ShareAccountUnbindingAsyncTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            Log.d(TAG, "ShareAccountUnbindingAsyncTask doInBackground");
            // Expects exactly one argument. removeShareBindDevice always passes one.
            String shareCode = strings[0];
            MyHttpApiClient client = new MyHttpApiClient();
            // The share code names the binding to remove, while the stored auth token authorizes
            // the request.
            Unbind unbind = new Unbind(shareCode);
            Result unbindingResult = client.unbinding(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences), unbind);
            UnbindingAccountResultStatusEvent unbindingAccountResultStatusEvent = new UnbindingAccountResultStatusEvent();
            if (Enums.RESPONSE_RESULT_CODE.OK.equals(unbindingResult.getResultCodeEnum())) {
                // Subscribers get the same event type as a full unbind, but here success changes
                // nothing stored on this phone.
                unbindingAccountResultStatusEvent.setSuccess(true);
            } else {
                Log.e(TAG, "Unbinding account 失敗!!!");
                unbindingAccountResultStatusEvent.setSuccess(false);
            }
            EventBus.getDefault().post(unbindingAccountResultStatusEvent);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d(TAG, "ShareAccountUnbindingAsyncTask onPostExecute");
        }
    }

    private class UpdatePurchaseToServerAndConsumeAsyncTask extends AsyncTask<List<Purchase>, Void, Boolean> {

        /**
         * Subscribers receive the start event before any network call. Afterwards, one status
         * event is posted per SKU of the first purchase.
         */
        @Override
        protected Boolean doInBackground(List<Purchase>... lists) {
            Log.d(TAG, "UpdatePurchaseToServerAndConsumeAsyncTask doInBackground");
            GooglePlayPurchaseConsumeStartEvent startEvent = new GooglePlayPurchaseConsumeStartEvent();
            startEvent.setStart(true);
            EventBus.getDefault().post(startEvent);
            // 只處理第一筆購買
            Iterator<Purchase> purchaseIterator = lists[0].iterator();
            if (purchaseIterator.hasNext()) {
                Purchase purchase = purchaseIterator.next();
                // Each SKU of the purchase is sent separately with the same purchase token.
                // purchaseTime is in milliseconds and integer division turns it into whole
                // seconds, so 12 345 becomes 12.
                for (String sku : purchase.getSkus()) {
                    SendPaymentInfo paymentInfo = new SendPaymentInfo(purchase.getPurchaseToken(), sku, (purchase.getPurchaseTime() / 1000), Enums.MOBILE_DEVICE_INFO_PLATFORM.ANDROID);
                    tw.com.quarotor.gvrelayapi.response.Result resultObject = client.sendPaymentInfo(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences), paymentInfo);
                    GooglePlayPurchaseConsumeStatusEvent consumeStatusEvent = new GooglePlayPurchaseConsumeStatusEvent();
                    // RECEIPT_ID_HAS_BEEN_USED is treated like OK: the server already holds this
                    // receipt, so the purchase is still consumed on Google Play, which frees the
                    // item to be bought again.
                    if (Enums.RESPONSE_RESULT_CODE.OK.equals(resultObject.getResultCodeEnum()) || Enums.RESPONSE_RESULT_CODE.RECEIPT_ID_HAS_BEEN_USED.equals(resultObject.getResultCodeEnum())) {
                        // Devices with a traffic status are set to fetching, so the next poll
                        // reads the new balance and updates them.
                        refreshMyDeviceInfoBeanStatusNeverRemainingDataToGetRemainingData();
                        // The listener fires asynchronously. doInBackground can return, and
                        // onPostExecute can clear updatePurchaseAsyncTask, before consumption is
                        // reported.
                        billingManager.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                                int responseCode = billingResult.getResponseCode();
                                GooglePlayPurchaseConsumeStatusEvent consumeStatusEvent = new GooglePlayPurchaseConsumeStatusEvent();
                                // The event carries both the server result code and the Play
                                // Billing response code, so subscribers can tell which step
                                // failed.
                                consumeStatusEvent.setCode(resultObject.getResultCodeEnum());
                                consumeStatusEvent.setPurchaseToken(purchaseToken);
                                consumeStatusEvent.setResponseCode(responseCode);
                                if (responseCode == BillingClient.BillingResponseCode.OK) {
                                    Log.d(TAG, "onConsumeResponse success msg: " + responseCode);
                                    consumeStatusEvent.setSuccess(true);
                                } else {
                                    Log.d(TAG, "onConsumeResponse fail msg: " + responseCode);
                                    consumeStatusEvent.setSuccess(false);
                                }
                                EventBus.getDefault().post(consumeStatusEvent);
                            }
                        });
                    } else {
                        // When the server rejects the payment, nothing is consumed, and only
                        // success=false with the server code is set. Purchase token and response
                        // code are not set in this branch.
                        consumeStatusEvent.setSuccess(false);
                        consumeStatusEvent.setCode(resultObject.getResultCodeEnum());
                        EventBus.getDefault().post(consumeStatusEvent);
                    }

                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the main thread after doInBackground returns. Clearing the
            // field lets onPurchasesUpdated start another upload.
            updatePurchaseAsyncTask = null;
            Log.d(TAG, "UpdatePurchaseToServerAndConsumeAsyncTask onPostExecute");
        }
    }

    private class QueryRemainingAndPaymentInfoAsyncTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... booleans) {
            Log.d(TAG, "QueryRemainingAndPaymentInfoAsyncTask doInBackground");
            MyHttpApiClient client = new MyHttpApiClient();
            RemainingAndPaymentInfoEvent remainingAndPaymentInfoEvent = new RemainingAndPaymentInfoEvent();
            Result remainingAndPaymentInfoResult = client.getRemainingAndPaymentInfo(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences));
            // On OK the result is cast to the traffic-and-payment subtype, and the free and paid
            // balances plus the payment records are copied into the event.
            if (Enums.RESPONSE_RESULT_CODE.OK.equals(remainingAndPaymentInfoResult.getResultCodeEnum())) {
                remainingAndPaymentInfoEvent.setSuccess(true);
                tw.com.quarotor.gvrelayapi.response.GetRemainingTrafficAndPaymentInfoResult remainingTrafficAndPaymentInfoResult = (GetRemainingTrafficAndPaymentInfoResult) remainingAndPaymentInfoResult;
                remainingAndPaymentInfoEvent.setRemainingPayTrafficKB(remainingTrafficAndPaymentInfoResult.getRemainingPayTrafficKB());
                remainingAndPaymentInfoEvent.setRemainingFreeTrafficKB(remainingTrafficAndPaymentInfoResult.getRemainingFreeTrafficKB());
                remainingAndPaymentInfoEvent.setPaymentRecordLists(remainingTrafficAndPaymentInfoResult.getPaymentRecords());
            } else {
                // On failure the event carries only success=false, with no balances or records.
                remainingAndPaymentInfoEvent.setSuccess(false);
                Log.e(TAG, "取得帳號底下所有資料失敗(購買紀錄，剩餘流量)!!!");
            }
            EventBus.getDefault().post(remainingAndPaymentInfoEvent);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d(TAG, "QueryRemainingAndPaymentInfoAsyncTask onPostExecute");
        }
    }

    private class QueryMobileDeviceListAsyncTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            Log.d(TAG, "QueryMobileDeviceListAsyncTask doInBackground");
            MyHttpApiClient client = new MyHttpApiClient();
            // Authorized with the stored auth token. On OK the server's device list is passed
            // through unchanged.
            Result mobileDeviceListResult = client.getMobileDeviceList(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences));
            QueryMobileDeviceListEvent queryMobileDeviceListEvent = new QueryMobileDeviceListEvent();
            if (Enums.RESPONSE_RESULT_CODE.OK.equals(mobileDeviceListResult.getResultCodeEnum())) {
                queryMobileDeviceListEvent.setSuccess(true);
                tw.com.quarotor.gvrelayapi.response.GetMobileDeviceListResult mobileDeviceListR = (GetMobileDeviceListResult) mobileDeviceListResult;
                queryMobileDeviceListEvent.setDeviceList(mobileDeviceListR.getDeviceList());
            } else {
                Log.e(TAG, "取得Auth Code 失敗!!!");
                queryMobileDeviceListEvent.setSuccess(false);
            }
            EventBus.getDefault().post(queryMobileDeviceListEvent);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d(TAG, "QueryMobileDeviceListAsyncTask onPostExecute");
        }
    }

    private class BindingWithGoogleTokenAsyncTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            Log.d(TAG, "bindingWithGoogleTokenAsyncTask doInBackground");
            String googleIdToken = strings[0];
            String versionName = "";
            // If the package name is not found, versionName stays empty and the bind still
            // proceeds.
            try {
                versionName = MainApplication.getAppContext().getPackageManager().getPackageInfo(MainApplication.getAppContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // MobileDetail describes this phone to the server: platform, app version,
            // Build.PRODUCT, Build.MODEL and the FCM token stored by GetFirebaseToken.
            BindBase.MobileDetail mobileDetail = new BindBase.MobileDetail(Enums.MOBILE_DEVICE_INFO_PLATFORM.ANDROID, versionName, Build.PRODUCT, Build.MODEL, ConfigSharedPreferencesUtil.getFCMToken(GVEyeService.this, configSharedPreferences));
            MyHttpApiClient client = new MyHttpApiClient();
            // Sends the Android ID, the Google ID token and the account email already stored in
            // preferences.
            BindWithGoogleToken bindWithGoogleToken = new BindWithGoogleToken(mobileDetail, MainApplication.getAndroidId(), googleIdToken, ConfigSharedPreferencesUtil.getBindingAccount(GVEyeService.this, configSharedPreferences));
            Result bindWithGoogleTokenResult = client.bindWithGoogleToken(bindWithGoogleToken);
            BindingAccountResultStatusEvent bindingAccountResultStatusEvent = new BindingAccountResultStatusEvent();
            if (Enums.RESPONSE_RESULT_CODE.OK.equals(bindWithGoogleTokenResult.getResultCodeEnum())) {
                bindingAccountResultStatusEvent.setSuccess(true);
                BindResult authTokenResponse = (BindResult) bindWithGoogleTokenResult;
                Log.d(TAG, "AuthToken received");
                // The auth token is saved before device statuses switch to fetching. The polling
                // thread needs both the stored account and the token before it queries traffic for
                // them.
                ConfigSharedPreferencesUtil.setAuthToken(GVEyeService.this, configSharedPreferences, authTokenResponse.getAuthToken());
                refreshMyDeviceInfoBeanStatusNoneRelayToGetRemainingData();
            } else {
                Log.e(TAG, "綁定帳號失敗!!!");
                bindingAccountResultStatusEvent.setSuccess(false);
                // On failure only the stored auth code is cleared. Any earlier auth token and
                // account stay as they were.
                ConfigSharedPreferencesUtil.setAuthCode(GVEyeService.this, configSharedPreferences, "");
            }
            EventBus.getDefault().post(bindingAccountResultStatusEvent);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d(TAG, "bindingWithGoogleTokenAsyncTask onPostExecute");
        }
    }

    private class BindingWithAuthCodeAsyncTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... booleans) {
            Log.d(TAG, "BindingWithAuthCodeAsyncTask doInBackground");
            String versionName = "";
            try {
                versionName = MainApplication.getAppContext().getPackageManager().getPackageInfo(MainApplication.getAppContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            BindBase.MobileDetail mobileDetail = new BindBase.MobileDetail(Enums.MOBILE_DEVICE_INFO_PLATFORM.ANDROID, versionName, Build.PRODUCT, Build.MODEL, ConfigSharedPreferencesUtil.getFCMToken(GVEyeService.this, configSharedPreferences));
            MyHttpApiClient client = new MyHttpApiClient();
            // Differs from the Google token bind only in sending the auth code stored in
            // preferences instead of an ID token.
            BindWithAuthCode bindWithAuthCode = new BindWithAuthCode(mobileDetail, MainApplication.getAndroidId(), ConfigSharedPreferencesUtil.getAuthCode(GVEyeService.this, configSharedPreferences), ConfigSharedPreferencesUtil.getBindingAccount(GVEyeService.this, configSharedPreferences));
            Result bindWithGoogleTokenResult = client.bindWithAuthCode(bindWithAuthCode);
            BindingAccountResultStatusEvent bindingAccountResultStatusEvent = new BindingAccountResultStatusEvent();
            if (Enums.RESPONSE_RESULT_CODE.OK.equals(bindWithGoogleTokenResult.getResultCodeEnum())) {
                bindingAccountResultStatusEvent.setSuccess(true);
                BindResult authTokenResponse = (BindResult) bindWithGoogleTokenResult;
                Log.d(TAG, "AuthToken received");
                ConfigSharedPreferencesUtil.setAuthToken(GVEyeService.this, configSharedPreferences, authTokenResponse.getAuthToken());
                refreshMyDeviceInfoBeanStatusNoneRelayToGetRemainingData();
            } else {
                Log.e(TAG, "綁定帳號失敗!!!");
                bindingAccountResultStatusEvent.setSuccess(false);
                // After a failure the stored code is empty, so a retry sends an empty code unless
                // a new one is stored first.
                ConfigSharedPreferencesUtil.setAuthCode(GVEyeService.this, configSharedPreferences, "");
            }
            EventBus.getDefault().post(bindingAccountResultStatusEvent);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d(TAG, "BindingWithAuthCodeAsyncTask onPostExecute");
        }
    }

    private class BindingWithShareCodeAsyncTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            Log.d(TAG, "BindingWithShareCodeAsyncTask doInBackground");
            String shareCode = strings[0];
            String versionName = "";
            try {
                versionName = MainApplication.getAppContext().getPackageManager().getPackageInfo(MainApplication.getAppContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            BindBase.MobileDetail mobileDetail = new BindBase.MobileDetail(Enums.MOBILE_DEVICE_INFO_PLATFORM.ANDROID, versionName, Build.PRODUCT, Build.MODEL, ConfigSharedPreferencesUtil.getFCMToken(GVEyeService.this, configSharedPreferences));
            MyHttpApiClient client = new MyHttpApiClient();
            // No account email is sent with a share-code bind. The server's reply supplies it.
            BindWithShareCode bindWithShareCode = new BindWithShareCode(mobileDetail, MainApplication.getAndroidId(), shareCode);
            Result bindWithGoogleTokenResult = client.bindWithShareCode(bindWithShareCode);
            BindingAccountResultStatusEvent bindingAccountResultStatusEvent = new BindingAccountResultStatusEvent();
            if (Enums.RESPONSE_RESULT_CODE.OK.equals(bindWithGoogleTokenResult.getResultCodeEnum())) {
                bindingAccountResultStatusEvent.setSuccess(true);
                BindResult authTokenResponse = (BindResult) bindWithGoogleTokenResult;
                Log.d(TAG, "AuthToken received");
                ConfigSharedPreferencesUtil.setAuthToken(GVEyeService.this, configSharedPreferences, authTokenResponse.getAuthToken());
                // Besides the auth token, a share-code bind stores the QR bind flag and the
                // account email from the response. The polling checks need that email to be
                // non-empty.
                ConfigSharedPreferencesUtil.setQRCodeBindStatus(GVEyeService.this, configSharedPreferences, true);
                // The same OK response is used both as BindResult for the token and as
                // BindWithShareCodeResult for the email.
                BindWithShareCodeResult bindWithShareCodeResult = (BindWithShareCodeResult) bindWithGoogleTokenResult;
                ConfigSharedPreferencesUtil.setBindingAccount(GVEyeService.this, configSharedPreferences, bindWithShareCodeResult.getEmail());
                refreshMyDeviceInfoBeanStatusNoneRelayToGetRemainingData();
            } else {
                Log.e(TAG, "綁定帳號失敗!!!");
                bindingAccountResultStatusEvent.setSuccess(false);
                ConfigSharedPreferencesUtil.setAuthCode(GVEyeService.this, configSharedPreferences, "");
            }
            EventBus.getDefault().post(bindingAccountResultStatusEvent);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d(TAG, "BindingWithAuthCodeAsyncTask onPostExecute");
        }
    }

    private class GetShareCodeAsyncTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            Log.d(TAG, "GetShareCodeAsyncTask doInBackground");
            MyHttpApiClient client = new MyHttpApiClient();
            Result shareCodeResult = client.getShareCode(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences));
            GetShareCodeEvent getShareCodeEvent = new GetShareCodeEvent();
            if (Enums.RESPONSE_RESULT_CODE.OK.equals(shareCodeResult.getResultCodeEnum())) {
                getShareCodeEvent.setSuccess(true);
                tw.com.quarotor.gvrelayapi.response.GetShareCodeResult getShareCodeResult = (GetShareCodeResult) shareCodeResult;
                getShareCodeEvent.setShareCode(getShareCodeResult.getShareCode());
                getShareCodeEvent.setExpirePosixTime(getShareCodeResult.getExpirePosixTime());
                // The QR bitmap is rendered on this background thread from the returned code and
                // expiry.
                Bitmap qrcodeBitmap = generateQRCodeBitmap(getShareCodeResult.getShareCode(), getShareCodeResult.getExpirePosixTime());
                getShareCodeEvent.setQrcodeBitmap(qrcodeBitmap);
            } else {
                // A failed request posts the event without code, expiry or bitmap.
                getShareCodeEvent.setSuccess(false);
                Log.e(TAG, "無法取得Share Code!!!");
            }
            EventBus.getDefault().post(getShareCodeEvent);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d(TAG, "GetShareCodeAsyncTask onPostExecute");
        }
    }

    private class UpdateNotificationTokenAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            Log.d(TAG, "UpdateNotificationTokenAsyncTask doInBackground");
            MyHttpApiClient client = new MyHttpApiClient();
            // The FCM token is read from preferences when the task runs, so it is the latest one
            // saved by GetFirebaseToken.
            UpdateNotificationToken updateNotificationToken = new UpdateNotificationToken(ConfigSharedPreferencesUtil.getFCMToken(GVEyeService.this, configSharedPreferences));
            Result shareCodeResult = client.updateNotificationToken(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences), updateNotificationToken);
            if (Enums.RESPONSE_RESULT_CODE.OK.equals(shareCodeResult.getResultCodeEnum())) {
                Log.e(TAG, "UpdateNotificationTokenAsyncTask Success.");
            } else {
                Log.e(TAG, "UpdateNotificationTokenAsyncTask Fail.");
            }
            // The result is only logged. No event is posted, so callers get no feedback.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d(TAG, "UpdateNotificationTokenAsyncTask onPostExecute");
        }
    }

    private class SendAuthCodeToEmailAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            Log.d(TAG, "sendAuthCodeToEmailAsyncTask doInBackground");
            MyHttpApiClient client = new MyHttpApiClient();
            // Needs no auth token. The code is requested for the binding account email in
            // preferences, and on OK only the code's expiry time is forwarded.
            Result authCodeToEmailResult = client.sendAuthCodeTo(ConfigSharedPreferencesUtil.getBindingAccount(GVEyeService.this, configSharedPreferences));
            SendAuthToEmailEvent sendAuthToEmailEvent = new SendAuthToEmailEvent();
            if (Enums.RESPONSE_RESULT_CODE.OK.equals(authCodeToEmailResult.getResultCodeEnum())) {
                sendAuthToEmailEvent.setSuccess(true);
                SendAuthCodeToEmailResult sendAuthCodeToEmailResult = (SendAuthCodeToEmailResult) authCodeToEmailResult;
                sendAuthToEmailEvent.setExpirePosixTime(sendAuthCodeToEmailResult.getExpirePosixTime());
            } else {
                Log.e(TAG, "取得Auth Code 失敗!!!");
                sendAuthToEmailEvent.setSuccess(false);
            }
            EventBus.getDefault().post(sendAuthToEmailEvent);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d(TAG, "sendAuthCodeToEmailAsyncTask onPostExecute");
        }
    }

    /**
     * Local binder: clients in the same process use getService to call this service's public
     * methods directly.
     */
    public class GVEyeServiceBinder extends Binder {
        /**
         * 取得 GVEyeService instance
         */
        public GVEyeService getService() {
            return GVEyeService.this;
        }
    }
}
