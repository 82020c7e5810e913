package tw.com.quarotor.gveye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.security.crypto.AndroidKeyStoreStandIn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import tw.com.quarotor.gveye.legacymode.service.GVEyeService;
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil;
import tw.com.quarotor.stubs.StubServer;

/**
 * The host's part of a run, for the start command and the tests: the stubs/ server with the app's
 * server settings pointed at it, the launcher activity of the manifest, and the screens it opens.
 */
public final class AppRun {
    private static StubServer server;

    private AppRun() {
    }

    /** The stubs/ server, started once per run (its device web servers hold fixed ports). */
    public static synchronized StubServer server() throws IOException {
        if (server == null) server = StubServer.start(0);
        return server;
    }

    /** Stops the server, so that a later test can bind the devices' ports. */
    public static synchronized void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    /**
     * What the host sets up before the program starts: the key store, the server, the settings, and
     * the bound service (Robolectric creates no service for bindService on its own).
     */
    public static Context prepare() throws IOException {
        AndroidKeyStoreStandIn.install();
        // a new process of the program has no handler that an earlier start registered
        try {
            java.lang.reflect.Field handlers = tw.com.quarotor.android.GeoUtilityLib.class.getDeclaredField("handlerList");
            handlers.setAccessible(true);
            ((List<?>) handlers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.config_relay_api_url_key), server().relayApiBaseUrl())
                .putString(app.getString(R.string.config_backup_server_url_key), server().backupServerBaseUrl())
                .commit();
        Intent bind = new Intent(app, GVEyeService.class);
        GVEyeService service = Robolectric.buildService(GVEyeService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, GVEyeService.class), service.onBind(bind));
        return app;
    }

    /** The settings a former run of this version left with Ez mode off: manual mode, no products dialog. */
    public static void legacyUser() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        ConfigSharedPreferencesUtil.setMode(app, prefs, "2");
        ConfigSharedPreferencesUtil.setAppVersionName(app, prefs);
        ConfigSharedPreferencesUtil.setShowSupportedProducts(app, prefs, false);
        ConfigSharedPreferencesUtil.setEzMode(app, prefs, false);
    }

    /** Starts the program as a user does: the manifest's launcher activity. */
    public static Activity start() throws IOException {
        Context app = prepare();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(launch);
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for about ms milliseconds of real time, so background threads can post to it. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to ms for the next activity the program starts, and opens it; null if none. */
    public static Activity next(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null) return open(i);
            if (System.currentTimeMillis() > end) return null;
            idle(50);
        }
    }

    /**
     * Waits up to ms for a dialog on screen that shows this button (DialogInterface.BUTTON_*), not a
     * progress dialog, and presses it.
     */
    public static void pressDialogButton(int which, long ms) {
        long end = System.currentTimeMillis() + ms;
        View button;
        while ((button = shownButton(ShadowDialog.getLatestDialog(), which)) == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no dialog on screen");
            idle(50);
        }
        button.performClick();
        idle(0);
    }

    private static View shownButton(Dialog d, int which) {
        if (d == null || !d.isShowing()) return null;
        View button = d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which);
        return button != null && button.getVisibility() == View.VISIBLE ? button : null;
    }

    /** The texts shown under a view, in tree order. */
    public static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A simulated device of the data file the GeoLib stand-in reads (-Dgeolib.devices, else stubs/devices.json). */
    public static JSONObject device(String name) throws IOException, JSONException {
        String file = System.getProperty("geolib.devices", "stubs/devices.json");
        JSONArray devices = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            if (devices.getJSONObject(i).getString("name").equals(name)) return devices.getJSONObject(i);
        }
        throw new IllegalArgumentException("no device " + name + " in " + file);
    }
}
