package tw.com.quarotor.module.liveview.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Holds the screen in its present orientation while a control is in use, and frees it after.
 */
public class DisplayUtil {

    public static void lockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
