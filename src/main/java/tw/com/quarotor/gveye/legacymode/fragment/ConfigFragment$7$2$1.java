/*
 * Runnable started on its own thread by ConfigFragment$7$2. It calls clearCameraAllData on the
 * captured EzModeHostDbManage, then posts the confirmation toast to the UI thread.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.app.Activity;

import tw.com.quarotor.gveye.ezmode.db.EzModeHostDbManage;

class ConfigFragment$7$2$1 implements Runnable {
    final ConfigFragment$7$2 this$2;
    final EzModeHostDbManage val$myHostDb;

    ConfigFragment$7$2$1(ConfigFragment$7$2 outer, EzModeHostDbManage ezModeHostDbManage) {
        this.this$2 = outer;
        this.val$myHostDb = ezModeHostDbManage;
    }

    @Override
    public void run() {
        this.val$myHostDb.clearCameraAllData();
        Activity activity = this.this$2.this$1.this$0.getActivity();
        // getActivity() returns null once the fragment has detached, which can happen while the
        // clear is running; in that case no toast is shown.
        if (activity != null) {
            activity.runOnUiThread(new ConfigFragment$7$2$1$1(this));
        }
    }
}
