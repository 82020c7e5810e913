// Stand-in for Flurry analytics (com.flurry.android:analytics), not served here and its server can't be reached:
// events are written to the log only; timed events log their duration when they end.
package com.flurry.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static final Map<String, Long> timedEventStarts = new HashMap<>();

    private FlurryAgent() {
    }

    /**
     * The apiKey is ignored in this stub, whereas the Flurry SDK uses it to tie the session to the
     * app's project; here only the context's class name is logged.
     */
    public static synchronized void onStartSession(Context context, String apiKey) {
        Log.d(TAG, "session start: " + context.getClass().getSimpleName());
    }

    public static synchronized void onEndSession(Context context) {
        Log.d(TAG, "session end: " + context.getClass().getSimpleName());
    }

    public static void logEvent(String eventId) {
        logEvent(eventId, null, false);
    }

    public static void logEvent(String eventId, boolean timed) {
        logEvent(eventId, null, timed);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        logEvent(eventId, parameters, false);
    }

    private static synchronized void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
        if (timed) {
            timedEventStarts.put(eventId, SystemClock.elapsedRealtime());
        }
        Log.d(TAG, "event " + eventId + (parameters != null ? " " + parameters : "") + (timed ? " (timed)" : ""));
    }

    public static synchronized void endTimedEvent(String eventId) {
        Long start = timedEventStarts.remove(eventId);
        if (start != null) {
            Log.d(TAG, "event " + eventId + " ended after " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
