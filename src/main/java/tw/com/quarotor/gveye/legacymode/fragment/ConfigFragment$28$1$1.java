/*
 * Runnable that restarts the app by starting SplashActivity from the application context with the
 * given intent flags.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.content.Intent;
import android.os.Process;

import tw.com.quarotor.gveye.MainApplication;
import tw.com.quarotor.gveye.legacymode.activity.SplashActivity;

class ConfigFragment$28$1$1 implements Runnable {
    final ConfigFragment$28$1 this$2;

    ConfigFragment$28$1$1(ConfigFragment$28$1 outer) {
        this.this$2 = outer;
    }

    @Override
    public void run() {
        Intent intent = new Intent(MainApplication.getAppContext(), SplashActivity.class);
        intent.addFlags(268468224);
        MainApplication.getAppContext().startActivity(intent);
        // The process is killed straight after the start request, so no further code in this
        // process runs after this line.
        Process.killProcess(Process.myPid());
    }
}
