/*
 * Runnable that shows the g_ok toast through the fragment's activity, then dismisses the progress
 * dialog that ConfigFragment$54 holds in val$mProgressDialog.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.widget.Toast;

import tw.com.quarotor.gveye.R;

class ConfigFragment$54$1 implements Runnable {
    final ConfigFragment$54 this$1;

    ConfigFragment$54$1(ConfigFragment$54 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        Toast.makeText(this.this$1.this$0.getActivity(), R.string.g_ok, 0).show();
        this.this$1.val$mProgressDialog.dismiss();
    }
}
