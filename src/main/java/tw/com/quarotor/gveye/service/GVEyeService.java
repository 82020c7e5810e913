/*
 * Keeps the phone's relay cloud account in step with the server: it binds by auth code, share code
 * or Google ID token, unbinds, issues share codes as QR bitmaps, queries traffic, payments and
 * linked phones, and uploads in-app purchases before consuming them. Clients reach it through
 * GVEyeServiceBinder and call a public method, which starts an AsyncTask that calls
 * MyHttpApiClient off the main thread and posts the outcome as an EventBus event instead of
 * returning it. Binding state (auth token, binding account, auth code, FCM token, QR bind flag) is
 * kept in the default SharedPreferences through ConfigSharedPreferencesUtil, and later requests
 * read it back from there. A background thread polls the remaining traffic every 10 seconds while
 * an account and token are stored. From each reply it sets the relay status of every host device,
 * which it also writes to the static Constants.relayStatusType and to GeoHostManagement.
 */
package tw.com.quarotor.gveye.service;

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
import tw.com.quarotor.gveye.MyHttpApiClient;
import tw.com.quarotor.gveye.application.MainApplication;
import tw.com.quarotor.gveye.bean.GooglePlayBillingRawData;
import tw.com.quarotor.gveye.bean.HostBean;
import tw.com.quarotor.gveye.common.Constants;
import tw.com.quarotor.gveye.eventbus.AccountTokenIsInvalidEvent;
import tw.com.quarotor.gveye.eventbus.BindingAccountResultStatusEvent;
import tw.com.quarotor.gveye.eventbus.GetShareCodeEvent;
import tw.com.quarotor.gveye.eventbus.GooglePlayBillingRowDataEvent;
import tw.com.quarotor.gveye.eventbus.GooglePlayBillingRowDataEvent2;
import tw.com.quarotor.gveye.eventbus.GooglePlayPurchaseConsumeStartEvent;
import tw.com.quarotor.gveye.eventbus.GooglePlayPurchaseConsumeStatusEvent;
import tw.com.quarotor.gveye.eventbus.QueryMobileDeviceListEvent;
import tw.com.quarotor.gveye.eventbus.RefreshRelayStatusEvent;
import tw.com.quarotor.gveye.eventbus.RemainingAndPaymentInfoEvent;
import tw.com.quarotor.gveye.eventbus.SendAuthToEmailEvent;
import tw.com.quarotor.gveye.eventbus.UnbindingAccountResultStatusEvent;
import tw.com.quarotor.gveye.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.gveye.utils.GeoHostManagement;
import tw.com.quarotor.gveye.utils.billing.BillingConstants;
import tw.com.quarotor.gveye.utils.billing.BillingManager;
import tw.com.quarotor.gvrelayapi.Enums;
import tw.com.quarotor.gvrelayapi.Enums.RESPONSE_RESULT_CODE;
import tw.com.quarotor.gvrelayapi.request.BindBase.MobileDetail;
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

public class GVEyeService extends Service {
    private final static String TAG = "GVEyeService";

    private final int GET_DEVICE_INFO_THREAD_SLEEP_TIME_SECOND = 10;

    /**
     * Host snapshot whose devices' relay status this service rewrites. It is an empty list until
     * the traffic thread's first OK reply replaces it with a copy of
     * GeoHostManagement.getHostList(), so any bind or unbind status reset made before then touches
     * no device.
     */
    private List<HostBean> hostList = new ArrayList<>();

    private List<MyDeviceInfoBean> myDeviceInfoBeanLists = new ArrayList<>();

    /**
     * Returned unchanged from every onBind call, so each bound client reaches this same service
     * instance.
     */
    private GVEyeServiceBinder binder = new GVEyeServiceBinder();

    /**
     * Created in onCreate before its listener is installed. Every purchase query, purchase flow
     * and consume call goes through it.
     */
    private BillingManager billingManager;

    /**
     * Shared by the purchase upload task and the traffic thread; the other tasks create their own
     * client.
     */
    private MyHttpApiClient client = new MyHttpApiClient();

    /**
     * Assigned at the end of onCreate. It is used to write or clear the relay payment attributes
     * on live and playback device ids.
     */
    private MyGeoUtilityLib lib;

    private SharedPreferences configSharedPreferences;

    /**
     * Non-null while a purchase upload runs, which lets onPurchasesUpdated start at most one
     * upload at a time. onPostExecute sets it back to null on the main thread.
     */
    private UpdatePurchaseToServerAndConsumeAsyncTask updatePurchaseAsyncTask;

    /**
     * The only reference to the polling thread, which lets start and stop signal the thread that
     * is running now.
     */
    private RemainingTrafficThread checkRemainingTrafficThread;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG,"[GVEyeService]_onCreate() executed");

        billingManager = new BillingManager();
        // The preferences have to be loaded before the traffic thread starts below, because every
        // pass of its loop reads the binding account and auth token from them.
        configSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The listener has to be installed on the billing manager created above before any
        // purchase query can report back.
        setBillingManagerCallbackFunc();
        startToRemainingTrafficThread();
        //get Firebase token
        FirebaseApp.initializeApp(this);
        // FirebaseApp has to be initialised first, because GetFirebaseToken asks the default
        // Firebase instance for its instance ID.
        GetFirebaseToken();

        lib = MyGeoUtilityLib.getInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.d(TAG,"[GVEyeService]_onStartCommand() executed");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.d(TAG,"[GVEyeService]_onDestroy() executed");
        // Only clears the thread's flag, so the loop ends after its current sleep, up to 10
        // seconds after the service is destroyed.
        stopToRemainingTrafficThread();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG,"[GVEyeService]_onBind() executed");
        return binder;
    }

    /**
     * The three billing methods hand straight to BillingManager and return nothing. This service
     * handles billing output only in the BillingUpdatesListener installed by
     * setBillingManagerCallbackFunc.
     */
    public void queryBillingManager(){
        billingManager.queryPurchasesRunnable();
    }

    public void querySkuOneTimeProduct(){
        billingManager.querySkuOneTimeProduct();
    }

    public void initiatePurchaseFlow(SkuDetails skuOneTimeProduct, String oldSku, Activity activity){
        billingManager.initiatePurchaseFlow(skuOneTimeProduct, oldSku, activity);
    }

    /**
     * Each method from here to removeShareBindDevice starts a new AsyncTask and returns at once.
     * The result is posted on EventBus from the background thread, so callers must subscribe to
     * the matching event type.
     */
    public void queryRemainingAndPaymentInfo(){
        new QueryRemainingAndPaymentInfoAsyncTask().execute();
    }

    public void sendAuthCodeToEmail(){
        new SendAuthCodeToEmailAsyncTask().execute();
    }

    public void updateNotificationToken(){
        new UpdateNotificationTokenAsyncTask().execute();
    }

    public void getShareCode(){
        new GetShareCodeAsyncTask().execute();
    }

    /**
     * The share code becomes the task's first varargs element.
     */
    public void bindingWithShareCode(String inputShareCode){
        new BindingWithShareCodeAsyncTask().execute(inputShareCode);
    }

    public void bindingWithAuthCode(){
        new BindingWithAuthCodeAsyncTask().execute();
    }

    /**
     * The Google ID token is sent to the server as-is, together with the stored binding account.
     */
    public void bindingWithGoogleToken(String idToken){
        new BindingWithGoogleTokenAsyncTask().execute(idToken);
    }

    public void queryMobileDeviceList(){
        new QueryMobileDeviceListAsyncTask().execute();
    }

    /**
     * Unbinds this phone by its Android ID and, on success, wipes the local binding state.
     */
    public void unbinding(){
        new UnbindingAsyncTask().execute();
    }

    /**
     * Unbinds another phone by its share code. Local binding state stays as it is, and the same
     * unbinding event type is posted as for a self-unbind.
     */
    public void removeShareBindDevice(String shareCode){
        new ShareAccountUnbindingAsyncTask().execute(shareCode);
    }

    /**
     * Handed out by onBind; getService returns the enclosing service for direct method calls
     * within the same process.
     */
    public class GVEyeServiceBinder extends Binder {

        public GVEyeService getService() {
            return GVEyeService.this;
        }

    }

    /**
     * Asks Firebase for the instance ID asynchronously. On failure the request is reissued from
     * the listener with no delay or limit. On success a non-empty token is saved, and if the phone
     * is already bound it is also pushed to the server.
     */
    private void GetFirebaseToken(){
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.e(TAG, "getInstanceId failed", task.getException());
                            GetFirebaseToken(); //再試一次, 直到拿到token為止
                            return;
                        }

                        // Get token
                        String token = task.getResult().getToken();

                        Log.d(TAG, "FCM token: " + token);
                        // An empty token is neither saved nor sent.
                        if(!token.isEmpty()){
                            ConfigSharedPreferencesUtil.setFCMToken(GVEyeService.this, configSharedPreferences, token);
                            // A non-empty auth token means the phone is bound, so the new token
                            // has to reach the server now. Before binding it is only stored, and
                            // the bind tasks later send it inside MobileDetail.
                            if(!ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences).equals("")){
                                updateNotificationToken();
                            }
                        }
                    }
                });
    }

    /**
     * Routes billing callbacks: purchases of known in-app SKUs go to the upload task, and SKU
     * detail data goes out on EventBus.
     */
    private void setBillingManagerCallbackFunc(){
        billingManager.setBillingManagerCallBackFunction(new BillingManager.BillingUpdatesListener(){
            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                Log.d(TAG,"onPurchasesUpdated size: "+purchases.size());

                // A purchase is kept once for each pair of its SKU and a matching in-app SKU. For
                // example, a purchase with SKUs [a] against the list [a, b] is added once, while
                // one whose two SKUs are both listed is added twice.
                List<Purchase> updatePurchaseList = new ArrayList<>();
                List<String> currentPaymentList = BillingConstants.getSkuList(BillingClient.SkuType.INAPP);
                for (Purchase currentPurchase : purchases){
                    for (String paymentSku : currentPaymentList){
                        for (String purchaseSku : currentPurchase.getSkus()){
                            if(paymentSku.equals(purchaseSku)){
                                updatePurchaseList.add(currentPurchase);
                            }
                        }
                    }
                }

                // If an upload is already running, this batch is dropped rather than queued; an
                // empty batch starts nothing.
                if(updatePurchaseList.size() > 0 && updatePurchaseAsyncTask == null){
                    updatePurchaseAsyncTask = new UpdatePurchaseToServerAndConsumeAsyncTask();
                    updatePurchaseAsyncTask.execute(updatePurchaseList);
                }
            }

            @Override
            public void onConsumeFinished(String token, int result) {
                Log.d(TAG,"onConsumeFinished result: "+result+" token: "+token);
            }

            @Override
            public void onSkuRowDataCallback(List<GooglePlayBillingRawData> rawDataList) {
                Log.d(TAG,"onSkuRowDataCallback size: "+rawDataList.size());

                // Both event types carry the same list object, so subscribers of either type get
                // identical data.
                GooglePlayBillingRowDataEvent2 rowDataEvent2 = new GooglePlayBillingRowDataEvent2();
                rowDataEvent2.setRowDataList(rawDataList);
                EventBus.getDefault().post(rowDataEvent2);

                GooglePlayBillingRowDataEvent rowDataEvent = new GooglePlayBillingRowDataEvent();
                rowDataEvent.setRowDataList(rawDataList);
                EventBus.getDefault().post(rowDataEvent);

            }
        });
    }

    /**
     * Uploads a purchase to the server and then consumes it. The purchase is consumed for a SKU
     * only after the server accepts that SKU or reports the receipt as already used, so a rejected
     * receipt stays unconsumed.
     */
    private class UpdatePurchaseToServerAndConsumeAsyncTask extends AsyncTask<List<Purchase>, Void, Boolean>{
        @Override
        protected Boolean doInBackground(List<Purchase>... voids) {
            Log.d(TAG,"UpdatePurchaseToServerAndConsumeAsyncTask doInBackground");

            // Posted before any server call, even when the list turns out to be empty.
            GooglePlayPurchaseConsumeStartEvent googlePlayPurchaseConsumeStartEvent = new GooglePlayPurchaseConsumeStartEvent();
            googlePlayPurchaseConsumeStartEvent.setStart(true);
            EventBus.getDefault().post(googlePlayPurchaseConsumeStartEvent);

            //Only the first purchase of the list is handled in each run
            Iterator<Purchase> iterator = voids[0].iterator();
            if(iterator.hasNext()){
                Purchase purchase = iterator.next();
                for(String sku : purchase.getSkus()){
                    // Purchase time comes in milliseconds and the server gets seconds. For
                    // example, 1234567890123 divided by 1000 gives 1234567890.
                    SendPaymentInfo paymentInfo = new SendPaymentInfo(purchase.getPurchaseToken(),
                            sku, purchase.getPurchaseTime() / 1000, Enums.MOBILE_DEVICE_INFO_PLATFORM.ANDROID);
                    Result resultObject = client.sendPaymentInfo(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences), paymentInfo);

                    GooglePlayPurchaseConsumeStatusEvent consumeStatusEvent = new GooglePlayPurchaseConsumeStatusEvent();
                    // RECEIPT_ID_HAS_BEEN_USED counts as accepted, so a receipt that the server
                    // already recorded is still consumed here.
                    if(!Enums.RESPONSE_RESULT_CODE.OK.equals(resultObject.getResultCodeEnum())
                            && !Enums.RESPONSE_RESULT_CODE.RECEIPT_ID_HAS_BEEN_USED.equals(resultObject.getResultCodeEnum())){
                        consumeStatusEvent.setSuccess(false);
                        consumeStatusEvent.setCode(resultObject.getResultCodeEnum());
                        EventBus.getDefault().post(consumeStatusEvent);
                        // Skips the consume for this SKU after the failure event has been posted.
                        continue;
                    }

                    // Moves device statuses to fetching before the consume, except those already
                    // marked as never having traffic; the traffic thread settles them on its next
                    // poll.
                    refreshMyDeviceInfoBeanStatusNeverRemainingDataToGetRemainingData();

                    // With several SKUs in one purchase, consumeAsync is called once per accepted
                    // SKU, each time with the same purchase token.
                    billingManager.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(@NonNull BillingResult responseCode, @NonNull String purchaseToken) {
                            int msg = responseCode.getResponseCode();
                            GooglePlayPurchaseConsumeStatusEvent consumeStatusEvent = new GooglePlayPurchaseConsumeStatusEvent();
                            // Carries the server's code (OK or RECEIPT_ID_HAS_BEEN_USED) along
                            // with the billing response code.
                            consumeStatusEvent.setCode(resultObject.getResultCodeEnum());
                            consumeStatusEvent.setPurchaseToken(purchaseToken);
                            consumeStatusEvent.setResponseCode(msg);

                            // 0 is the Play Billing OK response code.
                            if(msg == 0){
                                Log.d(TAG,"onConsumeResponse success msg: "+msg);
                                consumeStatusEvent.setSuccess(true);
                            }else{
                                Log.d(TAG,"onConsumeResponse fail msg: "+msg);
                                consumeStatusEvent.setSuccess(false);
                            }
                            EventBus.getDefault().post(consumeStatusEvent);
                        }
                    });
                }
            }
            // The return value is ignored by onPostExecute.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            // Runs once doInBackground returns, which may be before the consume callbacks arrive.
            // A later purchase update can start a new upload from that point on.
            updatePurchaseAsyncTask = null;
            Log.d(TAG,"UpdatePurchaseToServerAndConsumeAsyncTask onPostExecute");
        }
    }

    /**
     * Fetches paid and free traffic in KB plus the payment records for the stored auth token, and
     * posts them in one event.
     */
    private class QueryRemainingAndPaymentInfoAsyncTask extends AsyncTask<Void, Void, Boolean>{
        @Override
        protected Boolean doInBackground(Void... voids) {
            Log.d(TAG,"QueryRemainingAndPaymentInfoAsyncTask doInBackground");

            MyHttpApiClient client = new MyHttpApiClient();
            Result resultObject = client.getRemainingAndPaymentInfo(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences));

            RemainingAndPaymentInfoEvent remainingAndPaymentInfoEvent = new RemainingAndPaymentInfoEvent();
            if(Enums.RESPONSE_RESULT_CODE.OK.equals(resultObject.getResultCodeEnum())){
                remainingAndPaymentInfoEvent.setSuccess(true);

                // The cast relies on an OK result for this request being a
                // GetRemainingTrafficAndPaymentInfoResult.
                GetRemainingTrafficAndPaymentInfoResult infoResult = (GetRemainingTrafficAndPaymentInfoResult) resultObject;
                remainingAndPaymentInfoEvent.setRemainingPayTrafficKB(infoResult.getRemainingPayTrafficKB());
                remainingAndPaymentInfoEvent.setRemainingFreeTrafficKB(infoResult.getRemainingFreeTrafficKB());
                remainingAndPaymentInfoEvent.setPaymentRecordLists(infoResult.getPaymentRecords());
            }else{
                remainingAndPaymentInfoEvent.setSuccess(false);
                Log.e(TAG, "取得帳號底下所有資料失敗(購買紀錄，剩餘流量)!!!");
            }

            EventBus.getDefault().post(remainingAndPaymentInfoEvent);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            Log.d(TAG,"QueryRemainingAndPaymentInfoAsyncTask onPostExecute");
        }
    }

    /**
     * Unbinds this phone from the account by its Android ID.
     */
    private class UnbindingAsyncTask extends AsyncTask<Void, Void, Boolean>{
        @Override
        protected Boolean doInBackground(Void... voids) {
            Log.d(TAG,"UnbindingAsyncTask doInBackground");

            MyHttpApiClient client = new MyHttpApiClient();
            Unbind unbind = new Unbind(MainApplication.getAndroidId());
            Result resultObject = client.unbinding(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences), unbind);

            UnbindingAccountResultStatusEvent unbindingAccountResultStatusEvent = new UnbindingAccountResultStatusEvent();
            if(Enums.RESPONSE_RESULT_CODE.OK.equals(resultObject.getResultCodeEnum())){
                unbindingAccountResultStatusEvent.setSuccess(true);

                // Runs before the event is posted, so subscribers already see cleared preferences
                // and reset device statuses.
                resetAccountBindInfo();
            }else{
                Log.e(TAG, "Unbinding account 失敗!!!");
                unbindingAccountResultStatusEvent.setSuccess(false);
            }
            EventBus.getDefault().post(unbindingAccountResultStatusEvent);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            Log.d(TAG,"UnbindingAsyncTask onPostExecute");
        }
    }

    /**
     * Removes another phone that was bound through a share code. The same
     * UnbindingAccountResultStatusEvent is posted, so subscribers cannot tell it from a
     * self-unbind.
     */
    private class ShareAccountUnbindingAsyncTask extends AsyncTask<String, Void, Boolean>{
        @Override
        protected Boolean doInBackground(String... inputShareCodes) {
            Log.d(TAG,"ShareAccountUnbindingAsyncTask doInBackground");

            String shareCode = inputShareCodes[0];
            MyHttpApiClient client = new MyHttpApiClient();
            Unbind unbind = new Unbind(shareCode);
            Result resultObject = client.unbinding(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences), unbind);

            UnbindingAccountResultStatusEvent unbindingAccountResultStatusEvent = new UnbindingAccountResultStatusEvent();
            if(Enums.RESPONSE_RESULT_CODE.OK.equals(resultObject.getResultCodeEnum())){
                unbindingAccountResultStatusEvent.setSuccess(true);
            }else{
                Log.e(TAG, "Unbinding account 失敗!!!");
                unbindingAccountResultStatusEvent.setSuccess(false);
            }
            EventBus.getDefault().post(unbindingAccountResultStatusEvent);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            Log.d(TAG,"ShareAccountUnbindingAsyncTask onPostExecute");
        }
    }

    /**
     * Undoes a binding locally. The global status and every relay device in hostList are set to
     * not bound, each such device is saved to GeoHostManagement, and empty strings are written to
     * its live and playback relay payment attributes. Clearing the account and token also makes
     * the traffic thread skip polling until the phone binds again.
     */
    private void resetAccountBindInfo(){
        //清除之前綁定過的雲端資料
        Constants.relayStatusType = RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT;
        for(HostBean hostBean : hostList){
            for(MyDeviceInfoBean deviceInfoBean : hostBean.getDeviceInfoBeanList()){
                // NONE_RELAY devices are left exactly as they are.
                if(!deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.NONE_RELAY)) {
                    deviceInfoBean.setRelayStatusType(RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT);
                    GeoHostManagement.updateRelayCameraBean(deviceInfoBean);
                    lib.modifyDeviceAttributesForRelayPayment(deviceInfoBean.getDeviceId(), "", "", "");
                    lib.modifyPlaybackDeviceForRelayPayment(deviceInfoBean.getRpbDeviceId(), "", "", "");
                }
            }
        }
        ConfigSharedPreferencesUtil.setBindingAccount(GVEyeService.this, configSharedPreferences, "");
        ConfigSharedPreferencesUtil.setAuthToken(GVEyeService.this, configSharedPreferences, "");
        ConfigSharedPreferencesUtil.setAuthCode(GVEyeService.this, configSharedPreferences, "");
        ConfigSharedPreferencesUtil.setQRCodeBindStatus(GVEyeService.this, configSharedPreferences, false);
    }

    /**
     * Binds this phone with a share code. On success it stores the auth token, sets the QR bind
     * flag and saves the email returned by the server as the binding account.
     */
    private class BindingWithShareCodeAsyncTask extends AsyncTask<String, Void, Boolean>{
        @Override
        protected Boolean doInBackground(String... shareCode) {
            Log.d(TAG,"BindingWithShareCodeAsyncTask doInBackground");

            // Stays empty if the package lookup fails, and the request is then sent with an empty
            // version.
            String versionName = "";
            try {
                versionName = MainApplication.getAppContext().getPackageManager().getPackageInfo(MainApplication.getAppContext().getPackageName(),0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            MobileDetail mobileDetail = new MobileDetail(Enums.MOBILE_DEVICE_INFO_PLATFORM.ANDROID, versionName, Build.PRODUCT, Build.MODEL, ConfigSharedPreferencesUtil.getFCMToken(GVEyeService.this, configSharedPreferences));

            MyHttpApiClient client = new MyHttpApiClient();
            BindWithShareCode bindWithShareCode = new BindWithShareCode(mobileDetail, MainApplication.getAndroidId(), shareCode[0]);
            Result resultObject = client.bindWithShareCode(bindWithShareCode);

            BindingAccountResultStatusEvent bindingAccountResultStatusEvent = new BindingAccountResultStatusEvent();
            if(Enums.RESPONSE_RESULT_CODE.OK.equals(resultObject.getResultCodeEnum())){
                bindingAccountResultStatusEvent.setSuccess(true);
                BindResult bindResult = (BindResult) resultObject;
                Log.d(TAG, "AuthToken received");
                ConfigSharedPreferencesUtil.setAuthToken(GVEyeService.this, configSharedPreferences, bindResult.getAuthToken());

                ConfigSharedPreferencesUtil.setQRCodeBindStatus(GVEyeService.this, configSharedPreferences, true);
                // The same OK result is cast to both BindResult and BindWithShareCodeResult, so it
                // has to be both, or a ClassCastException ends the task.
                ConfigSharedPreferencesUtil.setBindingAccount(GVEyeService.this, configSharedPreferences, ((BindWithShareCodeResult) resultObject).getEmail());

                // Marks relay devices as fetching; the traffic thread resolves them once the
                // stored account and token let it poll.
                refreshMyDeviceInfoBeanStatusNoneRelayToGetRemainingData();

            }else{
                Log.e(TAG, "綁定帳號失敗!!!");
                bindingAccountResultStatusEvent.setSuccess(false);
                // A failed bind clears any stored auth code.
                ConfigSharedPreferencesUtil.setAuthCode(GVEyeService.this, configSharedPreferences, "");
            }
            EventBus.getDefault().post(bindingAccountResultStatusEvent);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            Log.d(TAG,"BindingWithAuthCodeAsyncTask onPostExecute");
        }
    }


    /**
     * Binds with the auth code and binding account already stored in preferences, so both must be
     * saved before this runs. Unlike the share-code path, it leaves the binding account and QR
     * bind flag as they are.
     */
    private class BindingWithAuthCodeAsyncTask extends AsyncTask<Void, Void, Boolean>{
        @Override
        protected Boolean doInBackground(Void... voids) {
            Log.d(TAG,"BindingWithAuthCodeAsyncTask doInBackground");

            String versionName = "";
            try {
                versionName = MainApplication.getAppContext().getPackageManager().getPackageInfo(MainApplication.getAppContext().getPackageName(),0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            MobileDetail mobileDetail = new MobileDetail(Enums.MOBILE_DEVICE_INFO_PLATFORM.ANDROID, versionName, Build.PRODUCT, Build.MODEL, ConfigSharedPreferencesUtil.getFCMToken(GVEyeService.this, configSharedPreferences));
            String authCode = ConfigSharedPreferencesUtil.getAuthCode(GVEyeService.this, configSharedPreferences);

            MyHttpApiClient client = new MyHttpApiClient();
            BindWithAuthCode bindWithAuthCode = new BindWithAuthCode(mobileDetail, MainApplication.getAndroidId(), authCode, ConfigSharedPreferencesUtil.getBindingAccount(GVEyeService.this, configSharedPreferences));
            Result resultObject = client.bindWithAuthCode(bindWithAuthCode);

            BindingAccountResultStatusEvent bindingAccountResultStatusEvent = new BindingAccountResultStatusEvent();
            if(Enums.RESPONSE_RESULT_CODE.OK.equals(resultObject.getResultCodeEnum())){
                bindingAccountResultStatusEvent.setSuccess(true);
                BindResult bindResult = (BindResult) resultObject;
                Log.d(TAG, "AuthToken received");
                ConfigSharedPreferencesUtil.setAuthToken(GVEyeService.this, configSharedPreferences, bindResult.getAuthToken());
                refreshMyDeviceInfoBeanStatusNoneRelayToGetRemainingData();

            }else{
                Log.e(TAG, "綁定帳號失敗!!!");
                bindingAccountResultStatusEvent.setSuccess(false);
                ConfigSharedPreferencesUtil.setAuthCode(GVEyeService.this, configSharedPreferences, "");
            }
            EventBus.getDefault().post(bindingAccountResultStatusEvent);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            Log.d(TAG,"BindingWithAuthCodeAsyncTask onPostExecute");
        }
    }



    /**
     * Binds with a Google ID token plus the stored binding account. On success it stores the auth
     * token, and on failure it clears the stored auth code, as the auth-code path does.
     */
    private class BindingWithGoogleTokenAsyncTask extends AsyncTask<String, Void, Boolean>{
        @Override
        protected Boolean doInBackground(String... googleToken) {
            Log.d(TAG,"bindingWithGoogleTokenAsyncTask doInBackground");

            String versionName = "";
            try {
                versionName = MainApplication.getAppContext().getPackageManager().getPackageInfo(MainApplication.getAppContext().getPackageName(),0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            MobileDetail mobileDetail = new MobileDetail(Enums.MOBILE_DEVICE_INFO_PLATFORM.ANDROID, versionName, Build.PRODUCT, Build.MODEL, ConfigSharedPreferencesUtil.getFCMToken(GVEyeService.this, configSharedPreferences));

            MyHttpApiClient client = new MyHttpApiClient();
            BindWithGoogleToken bindWithGoogleToken = new BindWithGoogleToken(mobileDetail, MainApplication.getAndroidId(), googleToken[0], ConfigSharedPreferencesUtil.getBindingAccount(GVEyeService.this, configSharedPreferences));
            Result resultObject = client.bindWithGoogleToken(bindWithGoogleToken);

            BindingAccountResultStatusEvent bindingAccountResultStatusEvent = new BindingAccountResultStatusEvent();
            if(Enums.RESPONSE_RESULT_CODE.OK.equals(resultObject.getResultCodeEnum())){
                bindingAccountResultStatusEvent.setSuccess(true);
                BindResult bindResult = (BindResult) resultObject;
                Log.d(TAG, "AuthToken received");
                ConfigSharedPreferencesUtil.setAuthToken(GVEyeService.this, configSharedPreferences, bindResult.getAuthToken());
                refreshMyDeviceInfoBeanStatusNoneRelayToGetRemainingData();

            }else{
                Log.e(TAG, "綁定帳號失敗!!!");
                bindingAccountResultStatusEvent.setSuccess(false);
                ConfigSharedPreferencesUtil.setAuthCode(GVEyeService.this, configSharedPreferences, "");
            }
            EventBus.getDefault().post(bindingAccountResultStatusEvent);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            Log.d(TAG,"bindingWithGoogleTokenAsyncTask onPostExecute");
        }
    }

    /**
     * Requests a share code for the stored auth token. On success the event carries the code, its
     * expiry and a QR bitmap of both, built on this background thread.
     */
    private class GetShareCodeAsyncTask extends AsyncTask<Void, Void, Boolean>{
        @Override
        protected Boolean doInBackground(Void... voids) {
            Log.d(TAG,"GetShareCodeAsyncTask doInBackground");

            MyHttpApiClient client = new MyHttpApiClient();
            Result resultObject = client.getShareCode(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences));

            GetShareCodeEvent getShareCodeEvent = new GetShareCodeEvent();
            if(Enums.RESPONSE_RESULT_CODE.OK.equals(resultObject.getResultCodeEnum())){
                getShareCodeEvent.setSuccess(true);
                GetShareCodeResult getShareCodeResult = (GetShareCodeResult) resultObject;
                getShareCodeEvent.setShareCode(getShareCodeResult.getShareCode());
                getShareCodeEvent.setExpirePosixTime(getShareCodeResult.getExpirePosixTime());
                Bitmap bitmap = generateQRCodeBitmap(getShareCodeResult.getShareCode(), getShareCodeResult.getExpirePosixTime());
                getShareCodeEvent.setQrcodeBitmap(bitmap);
            }else{
                getShareCodeEvent.setSuccess(false);
                Log.e(TAG, "無法取得Share Code!!!");
            }
            EventBus.getDefault().post(getShareCodeEvent);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            Log.d(TAG,"GetShareCodeAsyncTask onPostExecute");
        }
    }

    /**
     * Encodes the share JSON as a black QR bitmap 150 dp square, converted to pixels for this
     * device's density.
     */
    private Bitmap generateQRCodeBitmap(String shareCode, long expirePosixTime){
        String qrCodeString = genShareStringFormat(shareCode, expirePosixTime);
        return QRCodeEncoder.syncEncodeQRCode(qrCodeString, BGAQRCodeUtil.dp2px(this, 150), Color.parseColor("#000000"));
    }

    /**
     * Builds the JSON payload that the QR code carries. Both expirePosixTime and gen_date are set
     * from the same argument. If put throws, the partly filled object is still returned.
     */
    private String genShareStringFormat(String shareCode, long expirePosixTime){
        JSONObject object = new JSONObject();
        try {
            object.put("function", "bind_relay_account");
            object.put("expirePosixTime", expirePosixTime);
            object.put("shareCode", shareCode);
            object.put("app_version", "2.8.0");
            object.put("app_name", "GV-Eye");
            object.put("platform", "android");
            object.put("gen_date", expirePosixTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }


    /**
     * Sends the stored FCM token with the auth token. The outcome is only logged, and no event is
     * posted.
     */
    private class UpdateNotificationTokenAsyncTask extends AsyncTask<Void, Void, Boolean>{
        @Override
        protected Boolean doInBackground(Void... voids) {
            Log.d(TAG,"UpdateNotificationTokenAsyncTask doInBackground");

            MyHttpApiClient client = new MyHttpApiClient();
            UpdateNotificationToken updateNotificationToken = new UpdateNotificationToken(ConfigSharedPreferencesUtil.getFCMToken(GVEyeService.this, configSharedPreferences));
            Result resultObject = client.updateNotificationToken(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences), updateNotificationToken);

            if(Enums.RESPONSE_RESULT_CODE.OK.equals(resultObject.getResultCodeEnum())){
                Log.e(TAG, "UpdateNotificationTokenAsyncTask Success.");
            }else{
                Log.e(TAG, "UpdateNotificationTokenAsyncTask Fail.");
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            Log.d(TAG,"UpdateNotificationTokenAsyncTask onPostExecute");
        }
    }

    /**
     * Asks the server to email an auth code to the stored binding account, so the account must be
     * saved first. On success the event carries the code's expiry time.
     */
    private class SendAuthCodeToEmailAsyncTask extends AsyncTask<Void, Void, Boolean>{
        @Override
        protected Boolean doInBackground(Void... voids) {
            Log.d(TAG,"sendAuthCodeToEmailAsyncTask doInBackground");

            MyHttpApiClient client = new MyHttpApiClient();
            Result resultObject = client.sendAuthCodeTo(ConfigSharedPreferencesUtil.getBindingAccount(GVEyeService.this, configSharedPreferences));

            SendAuthToEmailEvent sendAuthToEmailEvent = new SendAuthToEmailEvent();
            if(Enums.RESPONSE_RESULT_CODE.OK.equals(resultObject.getResultCodeEnum())){
                sendAuthToEmailEvent.setSuccess(true);
                SendAuthCodeToEmailResult authCodeToEmailResult = (SendAuthCodeToEmailResult) resultObject;
                sendAuthToEmailEvent.setExpirePosixTime(authCodeToEmailResult.getExpirePosixTime());
            }else{
                Log.e(TAG, "取得Auth Code 失敗!!!");
                sendAuthToEmailEvent.setSuccess(false);
            }

            EventBus.getDefault().post(sendAuthToEmailEvent);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            Log.d(TAG,"sendAuthCodeToEmailAsyncTask onPostExecute");
        }
    }

    /**
     * Lists the phones linked to the account of the stored auth token, and posts the list on
     * success.
     */
    private class QueryMobileDeviceListAsyncTask extends AsyncTask<Void, Void, Boolean>{
        @Override
        protected Boolean doInBackground(Void... voids) {
            Log.d(TAG,"QueryMobileDeviceListAsyncTask doInBackground");

            MyHttpApiClient client = new MyHttpApiClient();
            Result resultObject = client.getMobileDeviceList(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences));

            QueryMobileDeviceListEvent queryMobileDeviceListEvent = new QueryMobileDeviceListEvent();
            if(Enums.RESPONSE_RESULT_CODE.OK.equals(resultObject.getResultCodeEnum())){
                queryMobileDeviceListEvent.setSuccess(true);
                GetMobileDeviceListResult mobileDeviceListResult = (GetMobileDeviceListResult) resultObject;
                queryMobileDeviceListEvent.setDeviceList(mobileDeviceListResult.getDeviceList());
            }else{
                Log.e(TAG, "取得Auth Code 失敗!!!");
                queryMobileDeviceListEvent.setSuccess(false);
            }

            EventBus.getDefault().post(queryMobileDeviceListEvent);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            Log.d(TAG,"QueryMobileDeviceListAsyncTask onPostExecute");
        }
    }

    /**
     * Used after a bind: every device that is not NONE_RELAY, and the global status, are set to
     * fetching until the traffic thread decides the real state.
     */
    private void refreshMyDeviceInfoBeanStatusNoneRelayToGetRemainingData(){
        Constants.relayStatusType = RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING;
        for(HostBean hostBean : hostList){
            for(MyDeviceInfoBean deviceInfoBean : hostBean.getDeviceInfoBeanList()){
                if(!deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.NONE_RELAY)) {
                    deviceInfoBean.setRelayStatusType(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING);
                    GeoHostManagement.updateRelayCameraBean(deviceInfoBean);
                }
            }
        }
    }

    /**
     * Used after a purchase. It skips NONE_RELAY devices and also those marked as never having
     * traffic; those move only when the traffic thread sees traffic above zero.
     */
    private void refreshMyDeviceInfoBeanStatusNeverRemainingDataToGetRemainingData(){
        Constants.relayStatusType = RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING;
        for(HostBean hostBean : hostList){
            for(MyDeviceInfoBean deviceInfoBean : hostBean.getDeviceInfoBeanList()){
                if(!deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA)
                        && !deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.NONE_RELAY)) {
                    deviceInfoBean.setRelayStatusType(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING);
                    GeoHostManagement.updateRelayCameraBean(deviceInfoBean);
                }
            }
        }
    }

    /**
     * Signals any earlier thread to stop before starting a new one. The old thread finishes its
     * current sleep first, so both can exist for up to 10 seconds.
     */
    private void startToRemainingTrafficThread(){
        Log.d(TAG,"[GVEyeService] start To RemainingTrafficThread");
        if(checkRemainingTrafficThread != null){
            checkRemainingTrafficThread.stopThisThread();
        }
        checkRemainingTrafficThread = new RemainingTrafficThread();
        checkRemainingTrafficThread.start();
    }

    private void stopToRemainingTrafficThread(){
        Log.d(TAG,"[[GVEyeService] stop To RemainingTrafficThread");
        if(checkRemainingTrafficThread != null){
            checkRemainingTrafficThread.stopThisThread();
        }
    }


    /**
     * Polling loop that keeps the device relay statuses in line with the account's remaining
     * traffic.
     */
    private class RemainingTrafficThread extends Thread{
        /**
         * Checked once per pass; stopThisThread sets it to false and the loop exits at the next
         * check.
         */
        private boolean startFlag = true;

        public boolean isStartFlag() {
            return startFlag;
        }

        public void stopThisThread(){
            this.startFlag = false;
        }

        @Override
        public void run() {
            Log.d(TAG, "RemainingTrafficThread start run!!!");
            while(startFlag){
                Log.d(TAG, "[GVEyeService]RemainingTrafficThread thread, threadId:" + Thread.currentThread().getId());
                // Polls only when both the binding account and the auth token are non-empty;
                // otherwise the pass just sleeps.
                if(!ConfigSharedPreferencesUtil.getBindingAccount(GVEyeService.this, configSharedPreferences).equals("") && !ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences).equals("")){
                    Result resultObject = client.getRemainingTraffic(ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences));
                    if(resultObject.getResultCodeEnum().equals(RESPONSE_RESULT_CODE.OK)){
                        GetRemainingTrafficResult getRemainingTrafficResult = (GetRemainingTrafficResult) resultObject;
                        Log.d(TAG, "[GVEyeService]RemainingTrafficThread FreeTrafficKb: " + getRemainingTrafficResult.getRemainingFreeTrafficKB()
                                + " ,PayTrafficKb: " + getRemainingTrafficResult.getRemainingPayTrafficKB());
                        // The field is replaced with a fresh copy-on-write snapshot on every OK
                        // reply, and the other methods iterate whatever snapshot they find.
                        hostList.clear();
                        hostList = new CopyOnWriteArrayList<HostBean>(GeoHostManagement.getHostList());
                        boolean bNeedUpdate = false;
                        boolean bNeedStartOrPause = false;

                        // Free ≤ 0 and paid ≤ 0 leads to NEVER_REMAINING_DATA; any other case
                        // leads to HAVE_REMAINING_DATA. For example, free 0 and paid 2048 gives
                        // HAVE, and free 0 and paid 0 gives NEVER.
                        if(getRemainingTrafficResult.getRemainingFreeTrafficKB() <= 0){
                            if(getRemainingTrafficResult.getRemainingPayTrafficKB() <= 0) {
                                Constants.relayStatusType = RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA;//從未購買流量
                                for(HostBean hostBean : hostList){
                                    for(MyDeviceInfoBean deviceInfoBean : hostBean.getDeviceInfoBeanList()){
                                        // Only devices in the listed states change. Devices
                                        // already in the target state are not counted, so a poll
                                        // that changes nothing posts no event.
                                        if(deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT)
                                                ||  deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA)
                                                ||  deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING)
                                        ){
                                            deviceInfoBean.setRelayStatusType(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA);
                                            bNeedUpdate = true;
                                        }
                                    }
                                }
                            }else{
                                Constants.relayStatusType = RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA;
                                for(HostBean hostBean : hostList){
                                    for(MyDeviceInfoBean deviceInfoBean : hostBean.getDeviceInfoBeanList()){
                                        if(deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT)
                                                ||  deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING)
                                                ||  deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA)
                                        ){
                                            deviceInfoBean.setRelayStatusType(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA);
                                            bNeedUpdate = true;
                                            // The start-or-pause flag is set only when a device
                                            // moves into having traffic, never when one drops to
                                            // no traffic.
                                            bNeedStartOrPause = true;
                                        }
                                    }
                                }
                            }
                        }else{
                            Constants.relayStatusType = RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA;
                            for(HostBean hostBean : hostList){
                                for(MyDeviceInfoBean deviceInfoBean : hostBean.getDeviceInfoBeanList()){
                                    if(deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT)
                                            ||  deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING)
                                            ||  deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA)
                                    ){
                                        deviceInfoBean.setRelayStatusType(RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA);
                                        bNeedUpdate = true;
                                        bNeedStartOrPause = true;
                                    }
                                }
                            }
                        }

                        // Once any device changes, every device that is not NONE_RELAY is saved
                        // again and its relay payment attributes are rewritten with Build.PRODUCT,
                        // its hostname and the current auth token.
                        if(bNeedUpdate){
                            for(HostBean hostBean : hostList){
                                for(MyDeviceInfoBean deviceInfoBean : hostBean.getDeviceInfoBeanList()){
                                    if(!deviceInfoBean.getRelayStatusType().equals(RELAY_STATUS_TYPE.NONE_RELAY)) {
                                        GeoHostManagement.updateRelayCameraBean(deviceInfoBean);
                                        lib.modifyDeviceAttributesForRelayPayment(deviceInfoBean.getDeviceId(), Build.PRODUCT, deviceInfoBean.getHostname(), ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences));
                                        lib.modifyPlaybackDeviceForRelayPayment(deviceInfoBean.getRpbDeviceId(), Build.PRODUCT, deviceInfoBean.getHostname(), ConfigSharedPreferencesUtil.getAuthToken(GVEyeService.this, configSharedPreferences));
                                    }
                                }
                            }
                            RefreshRelayStatusEvent refreshRelayStatusEvent = new RefreshRelayStatusEvent();
                            refreshRelayStatusEvent.setNeedStartOrPause(bNeedStartOrPause);
                            EventBus.getDefault().post(refreshRelayStatusEvent);
                        }

                    }else if(resultObject.getResultCodeEnum().equals(RESPONSE_RESULT_CODE.INVALID_AUTH_TOKEN)) {
                        Log.e(TAG, "Token 失效了!!!");
                        AccountTokenIsInvalidEvent tokenIsInvalidEvent = new AccountTokenIsInvalidEvent();
                        tokenIsInvalidEvent.setSuccess(true);
                        EventBus.getDefault().post(tokenIsInvalidEvent);
                        resetAccountBindInfo();
                    }else{
                        // Any other result changes nothing, and the next pass tries again.
                        Log.i(TAG, "my gv cloud server 目前無法讓client取得此帳號剩餘流量!!");
                    }
                }
                try {
                    // Pauses 10000 ms after every pass, including passes where nothing is bound.
                    sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "RemainingTrafficThread stop run!!!");
        }
    }


}
