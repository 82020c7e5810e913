/*
 * Static getters and setters for app settings kept in a SharedPreferences that the caller passes
 * in; the class itself holds no state. Most getters take the key from a string resource and the
 * fallback from a bool, string or integer resource, so a missing entry returns that resource
 * default. Some use literal fallbacks ("2", "3.0.0", "", true, false) or literal keys instead.
 * Setters write through edit() and commit(), which saves on the calling thread before returning.
 * Callers must pass the same preferences instance wherever a setting is written and read.
 */
package tw.com.quarotor.gveye.legacymode.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.module.liveview.common.Constants;

public class ConfigSharedPreferencesUtil {

    private static final String TAG = ConfigSharedPreferencesUtil.class.getSimpleName();

    /**
     * Stored under config_mode_key as the strings "0", "1" and "2"; setMode writes the raw string
     * and getModeStatus maps it back.
     */
    public enum ModeStatus {DEMO_MODE, AUTH_SERVICE_MODE, MANUAL_MODE}

    /**
     * 是否顯示影片連線狀態資訊
     */
    public static boolean isShowConnectionStatusInfo(Context context, SharedPreferences preferences) {
        // When the key has never been written, the result is the bool resource default, not false.
        return preferences.getBoolean(context.getString(R.string.config_liveview_show_connection_statusinfo_key), context.getResources().getBoolean(R.bool.config_liveview_show_connection_statusinfo_default_value));
    }

    /**
     * 是否顯示設備名稱
     */
    public static boolean isShowDeviceName(Context context, SharedPreferences preferences){
        return preferences.getBoolean(context.getString(R.string.config_liveview_show_device_name_key), context.getResources().getBoolean(R.bool.config_liveview_show_device_name_default_value));
    }

    /**
     * 是否顯示設備時間
     */
    public static boolean isShowDeviceTime(Context context, SharedPreferences preferences){
        return preferences.getBoolean(context.getString(R.string.config_liveview_show_device_datetime_key), context.getResources().getBoolean(R.bool.config_liveview_show_device_datetime_default_value));
    }

    /**
     * 是否顯示除錯資訊
     */
    public static boolean isShowDebugInfo(Context context, SharedPreferences preferences){
        return preferences.getBoolean(context.getString(R.string.config_liveview_show_device_debug_key), context.getResources().getBoolean(R.bool.config_liveview_show_device_debug_default_value));
    }

    /**
     * Render type，是否使用 TextureView
     */
    public static boolean isUseTextureViewRender(Context context, SharedPreferences preferences) {
        return preferences.getBoolean(context.getString(R.string.config_liveview_render_type_key), context.getResources().getBoolean(R.bool.config_liveview_render_type_default_value));
    }

    /**
     * 設定畫面是否維持原比例
     */
    public static boolean isKeepRatio(Context context, SharedPreferences preferences) {
        return preferences.getBoolean(context.getString(R.string.config_liveview_keep_ratio_key), context.getResources().getBoolean(R.bool.config_liveview_keep_ratio_default_value));
    }

    /**
     * 是否開啟 Av Buffering Mode
     */
    public static boolean isEnableAvBuffering(Context context, SharedPreferences preferences) {
        return preferences.getBoolean(context.getString(R.string.config_liveview_av_buffering_key), context.getResources().getBoolean(R.bool.config_liveview_av_buffering_default_value));
    }

    /**
     * RpbView 是否開啟聲音
     */
    public static boolean isEnableRpbAudio(Context context, SharedPreferences preferences) {
        return preferences.getBoolean(context.getString(R.string.config_rpbview_audio_key), context.getResources().getBoolean(R.bool.config_rpbview_audio_default_value));
    }

    /**
     * RpbView 是否開啟硬體加速解碼
     */
    public static boolean isEnableRpbHardwareAcceleration(Context context, SharedPreferences preferences) {
        return preferences.getBoolean(context.getString(R.string.config_rpbview_hardware_acceleration_key), context.getResources().getBoolean(R.bool.config_rpbview_hardware_acceleration_default_value));
    }

    public static boolean isCardBoard360View(Context context, SharedPreferences preferences){
        // The fallback comes from R.bool.config_liveview_card_board_view rather than a
        // *_default_value resource.
        return preferences.getBoolean(context.getString(R.string.config_liveview_cardboard_key),context.getResources().getBoolean(R.bool.config_liveview_card_board_view));
    }

    /**
     * The speed is stored as a string and parsed: "5" gives 5. A non-numeric string such as "fast"
     * makes Integer.valueOf throw; the stack trace is printed and -1 is returned, so callers must
     * handle -1. A non-string value under the key makes getString throw before the try block, so
     * that exception reaches the caller.
     */
    public static int getPreference_ptz_speed(Context context, SharedPreferences preferences) {
        String value = preferences.getString(context.getString(R.string.config_liveview_setting_ptz_speed_key), context.getString(R.string.config_liveview_setting_ptz_speed_default_value));
        int ptz_speed = -1;

        try {
            ptz_speed = Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ptz_speed;
    }

    /**
     * OpenGlView 儲存的 max texture size Key（GL_MAX_TEXTURE_SIZE）
     * 尚未存放時使用預設值 4096
     */
    public static int getPreference_openGMaxTextureSize(Context context, SharedPreferences preferences) {
        // A literal key, not a resource. The contains check only logs; the returned value comes
        // from the same getInt call either way.
        if (!preferences.contains("GL_MAX_TEXTURE_SIZE")) {
            Log.d(TAG, "SharedPreferences 中 尚未存放max texture size!,故用預設值:4096");
        }
        // The fallback is Constants.DEFAULT_GL_MAX_TEXTURE_SIZE.
        return preferences.getInt("GL_MAX_TEXTURE_SIZE", Constants.DEFAULT_GL_MAX_TEXTURE_SIZE);
    }

    public static boolean isAutoAddIntoLiveviewGrid(Context context, SharedPreferences preferences){
        return preferences.getBoolean(context.getString(R.string.config_auto_add_into_liveview_grid_key), context.getResources().getBoolean(R.bool.config_auto_add_into_liveview_grid_default_value));
    }

    /**
     * 取得搜尋設備時預設輸入的 UserName
     */
    public static String getDefaultUserName(Context context, SharedPreferences preferences) {
        return preferences.getString(context.getString(R.string.config_search_default_username_key), context.getString(R.string.config_search_default_username_default_value));
    }

    public static String getDefaultPassword(Context context, SharedPreferences preferences) {
        return preferences.getString(context.getString(R.string.config_search_default_password_key), context.getString(R.string.config_search_default_password_default_value));
    }

    public static boolean isWakelock(Context context, SharedPreferences preferences) {
        return preferences.getBoolean(context.getString(R.string.config_system_setting_title_wakelock_key), context.getResources().getBoolean(R.bool.config_system_setting_wakelock_default_value));
    }

    public static boolean isDemoMode(Context context, SharedPreferences preferences) {
        return preferences.getBoolean(context.getString(R.string.config_demo_mode_key), context.getResources().getBoolean(R.bool.config_demo_mode_default_value));
    }

    public static boolean isEzMode(Context context, SharedPreferences preferences) {
        // The fallback is R.bool.config_ez_mode_show_view, while getEzMode reads the same key with
        // a fallback of false. The two agree only once the key has been written.
        return preferences.getBoolean(context.getString(R.string.config_ez_mode_show_setting_key), context.getResources().getBoolean(R.bool.config_ez_mode_show_view));
    }

    public static ModeStatus getModeStatus(Context context, SharedPreferences preferences) {
        int result = -1;
        // A missing key gives "2". Any other unlisted string, e.g. "3", leaves result at -1.
        String modeOption = preferences.getString(context.getString(R.string.config_mode_key), "2");
        switch (modeOption) {
            case "0":
                result = 0;//MODE_DEMO
                break;
            case "1":
                result = 1;//MODE_AUTH_SERVICE
                break;
            case "2":
                result = 2;//MODE_MANUAL
                break;
        }
        // -1 goes to the default branch, so both an unknown string and a missing key end as
        // MANUAL_MODE; the method never returns null.
        switch (result) {
            case 0:
                return ModeStatus.DEMO_MODE;
            case 1:
                return ModeStatus.AUTH_SERVICE_MODE;
            case 2:
                return ModeStatus.MANUAL_MODE;
            default:
                return ModeStatus.MANUAL_MODE;
        }
    }

    public static boolean isShowSupportedProducts(Context context, SharedPreferences preferences){
        // The literal true is the fallback, so products are shown until setShowSupportedProducts
        // writes false.
        return preferences.getBoolean(context.getString(R.string.config_support_products_key), true);
    }

    public static String getAppVersionName(Context context, SharedPreferences preferences) {
        // The fallback equals the literal that setAppVersionName writes, so this returns "3.0.0"
        // whether or not the key exists; isContainAppVersionNameValue tells the two cases apart.
        return preferences.getString(context.getString(R.string.config_app_version_name_key), "3.0.0");
    }

    public static boolean isShowArmAndEmail(Context context, SharedPreferences preferences) {
        return preferences.getBoolean(context.getString(R.string.config_liveview_arm_email_setting_key), context.getResources().getBoolean(R.bool.config_liveview_arm_email_setting_default_value));
    }

    public static boolean isDefaultHd(Context context, SharedPreferences preferences) {
        return preferences.getBoolean(context.getString(R.string.config_liveview_streaming_setting_key), context.getResources().getBoolean(R.bool.config_liveview_streaming_setting_default_value));
    }

    /**
     * Tests config_mode_key, the key setMode writes and getModeStatus reads, not
     * config_demo_mode_key used by isDemoMode.
     */
    public static boolean isContainDemoModeValue(Context context, SharedPreferences preferences) {
        return preferences.contains(context.getString(R.string.config_mode_key));
    }

    public static boolean isContainAppVersionNameValue(Context context, SharedPreferences preferences) {
        return preferences.contains(context.getString(R.string.config_app_version_name_key));
    }

    public static void setMode(Context context, SharedPreferences preferences, String mode) {
        // commit() returns a success flag, which is discarded here.
        preferences.edit().putString(context.getString(R.string.config_mode_key), mode).commit();
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static void setEzMode(Context context, SharedPreferences preferences, Boolean isOpenEzMode) {
        preferences.edit().putBoolean(context.getString(R.string.config_ez_mode_show_setting_key), isOpenEzMode).commit();
    }

    public static boolean getEzMode(Context context, SharedPreferences preferences) {
        return preferences.getBoolean(context.getString(R.string.config_ez_mode_show_setting_key),false);
    }

    public static void setIsHideAddressbook(Context context, SharedPreferences preferences, boolean isHide) {
        preferences.edit().putBoolean(context.getString(R.string.config_is_hide_left_addressbook_key), isHide).commit();
    }

    public static boolean isHideAddressbook(Context context, SharedPreferences preferences) {
        return preferences.getBoolean(context.getString(R.string.config_is_hide_left_addressbook_key),context.getResources().getBoolean(R.bool.config_is_hide_left_addressbook_default_value));
    }

    public static void setLastWatchPageIndex(Context context, SharedPreferences preferences, int newValue){
        Log.d(TAG, "setLastWatchPageIndex_newValue:" + newValue);
        preferences.edit().putInt(context.getString(R.string.config_page_index_key), newValue).commit();
    }

    public static Integer getLastWatchPageIndex(Context context, SharedPreferences preferences){
        // Returns a boxed Integer that always holds the stored int or the integer resource
        // default, never null.
        return preferences.getInt(context.getString(R.string.config_page_index_key), context.getResources().getInteger(R.integer.config_page_index_default_value));
    }

    public static void setLastUploadCameraListsCheckNumber(Context context, SharedPreferences preferences, String newValue) {
        Log.d(TAG, "setLastUploadCameraListsCheckNumber:" + newValue);
        preferences.edit().putString(context.getString(R.string.config_upload_check_number_key),newValue).commit();
    }

    public static String getLastUploadCameraListsCheckNumber(Context context, SharedPreferences preferences){
        // An empty string means nothing has been stored yet.
        return preferences.getString(context.getString(R.string.config_upload_check_number_key),"");
    }

    /**
     * 備份伺服器位址 (setfile/, getfile/ 接在後面)
     */
    public static String getBackupServerUrl(Context context, SharedPreferences preferences) {
        return preferences.getString(context.getString(R.string.config_backup_server_url_key), context.getString(R.string.config_backup_server_url_default_value));
    }

    /**
     * Relay API (GvRelayApi) 的 base URL
     */
    public static String getRelayApiUrl(Context context, SharedPreferences preferences) {
        return preferences.getString(context.getString(R.string.config_relay_api_url_key), context.getString(R.string.config_relay_api_url_default_value));
    }

    public static void setBindingAccount(Context context, SharedPreferences preferences, String newValue) {
        Log.d(TAG, "setBindingAccount:" + newValue);
        preferences.edit().putString(context.getString(R.string.config_binding_account_key),newValue).commit();
    }

    public static String getBindingAccount(Context context, SharedPreferences preferences){
        // Returns "" when no account has been bound.
        return preferences.getString(context.getString(R.string.config_binding_account_key),"");
    }

    public static void setAuthCode(Context context, SharedPreferences preferences, String newValue) {
        // Only the method name is logged, not the value, unlike setBindingAccount.
        Log.d(TAG, "setAuthCode");
        preferences.edit().putString(context.getString(R.string.config_binding_auth_code_key),newValue).commit();
    }

    public static String getAuthCode(Context context, SharedPreferences preferences){
        return preferences.getString(context.getString(R.string.config_binding_auth_code_key),"");
    }

    public static void setAuthToken(Context context, SharedPreferences preferences, String newValue){
        Log.d(TAG, "setAuthToken");
        preferences.edit().putString(context.getString(R.string.config_auth_token_key),newValue).commit();
    }
    public static String getAuthToken(Context context, SharedPreferences preferences){
        // Returns "" when no token is stored.
        return preferences.getString(context.getString(R.string.config_auth_token_key),"");
    }

    public static void setFCMToken(Context context, SharedPreferences preferences, String newValue){
        Log.d(TAG, "setFCMToken");
        preferences.edit().putString(context.getString(R.string.config_fcm_token_key),newValue).commit();
    }
    public static String getFCMToken(Context context, SharedPreferences preferences){
        return preferences.getString(context.getString(R.string.config_fcm_token_key),"");
    }

    public static void setQRCodeBindStatus(Context context, SharedPreferences preferences, boolean newValue){
        Log.d(TAG, "setQRCodeBindStatus:" + newValue);
        preferences.edit().putBoolean(context.getString(R.string.config_qrcode_bind_key),newValue).commit();
    }

    public static boolean getQRCodeBindStatus(Context context, SharedPreferences preferences){
        // false until setQRCodeBindStatus writes true.
        return preferences.getBoolean(context.getString(R.string.config_qrcode_bind_key),false);
    }

    public static void setFirstBindAccountAlertDialogStatus(Context context, SharedPreferences preferences, boolean newValue){
        Log.d(TAG, "setFirstBindAccountAlertDialogStatus:" + newValue);
        preferences.edit().putBoolean(context.getString(R.string.first_bind_account_alert_dialog_key),newValue).commit();
    }

    public static boolean getFirstBindAccountAlertDialogStatus(Context context, SharedPreferences preferences){
        // Returns true before any value is written, so the first check sees true until
        // setFirstBindAccountAlertDialogStatus stores false.
        return preferences.getBoolean(context.getString(R.string.first_bind_account_alert_dialog_key),true);
    }

    public static void setAppVersionName(Context context, SharedPreferences preferences) {
        // Always writes the literal "3.0.0"; nothing here reads the installed package version.
        preferences.edit().putString(context.getString(R.string.config_app_version_name_key), "3.0.0").commit();
    }

    public static void setShowSupportedProducts(Context context, SharedPreferences preferences, boolean isShow) {
        preferences.edit().putBoolean(context.getString(R.string.config_support_products_key), isShow).commit();
    }
}
