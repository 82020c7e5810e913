/*
 * Starts the app and hands out app-wide helpers. onCreate stores the application context and
 * clears the cached helpers, then initialises Realm and starts the Flurry analytics session. The
 * static getters build the helpers lazily in a chain: each manager is built on the one Realm
 * configuration, and that configuration is built on the single KeyStoreUtil. All the getters are
 * synchronized on the class, so two threads asking at once get the same instance.
 */
package tw.com.quarotor.gveye;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.flurry.android.FlurryAgent;

import io.realm.Realm;
import tw.com.quarotor.gveye.ezmode.db.EzModeCameraDbManage;
import tw.com.quarotor.gveye.ezmode.db.EzModeHostDbManage;
import tw.com.quarotor.gveye.ezmode.db.MyRealmConfiguration;
import tw.com.quarotor.gveye.ezmode.db.utils.KeyStoreUtil;

/**
 * The application: starts Realm and the analytics session; holds the app-wide context, the
 * device's ANDROID_ID, and the Ez-mode database managers, which share one Realm configuration
 * keyed by KeyStoreUtil. These are made on first use.
 */
public class MainApplication extends Application {

    /**
     * Null until onCreate runs. getAndroidId and every lazy getter below build from it, so none of
     * them should be called before then.
     */
    public static Context context;
    private static KeyStoreUtil keyStoreUtil;
    private static MyRealmConfiguration realmConfiguration;
    private static EzModeHostDbManage hostTableManage;
    private static EzModeCameraDbManage cameraTableManage;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is the same class monitor the static synchronized getters hold. A getter therefore
        // cannot be partway through building from an older context while these fields are reset.
        synchronized (MainApplication.class) {
            context = getApplicationContext();
            keyStoreUtil = null;
            realmConfiguration = null;
            hostTableManage = null;
            cameraTableManage = null;
        }
        // Realm is initialised after the helpers are cleared. The configuration built later by
        // getRealmConfiguration is only created on first use.
        Realm.init(this);
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Reads ANDROID_ID from secure settings through the stored context on every call, with no
     * caching. If onCreate has not run yet, context is null and this call throws.
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static synchronized KeyStoreUtil getKeyStoreUtil() {
        if (keyStoreUtil == null) {
            keyStoreUtil = new KeyStoreUtil(context);
        }
        return keyStoreUtil;
    }

    /**
     * Private: outside code reaches the configuration only through the two managers, and both of
     * them receive this same instance.
     */
    private static synchronized MyRealmConfiguration getRealmConfiguration() {
        if (realmConfiguration == null) {
            realmConfiguration = new MyRealmConfiguration(context, getKeyStoreUtil());
        }
        return realmConfiguration;
    }

    public static synchronized EzModeHostDbManage getHostTableManage() {
        if (hostTableManage == null) {
            hostTableManage = new EzModeHostDbManage(getRealmConfiguration());
        }
        return hostTableManage;
    }

    public static synchronized EzModeCameraDbManage getCameraTableManage() {
        if (cameraTableManage == null) {
            cameraTableManage = new EzModeCameraDbManage(getRealmConfiguration());
        }
        return cameraTableManage;
    }
}
