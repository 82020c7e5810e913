/*
 * Runnable handed to runOnUiThread by ConfigFragment$25$1 once its work is done: it shows the g_ok
 * toast and dismisses that runnable's progress dialog.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.widget.Toast;

import tw.com.quarotor.gveye.R;

class ConfigFragment$25$1$1 implements Runnable {
    final ConfigFragment$25$1 this$2;

    ConfigFragment$25$1$1(ConfigFragment$25$1 outer) {
        this.this$2 = outer;
    }

    @Override
    public void run() {
        Toast.makeText(this.this$2.this$1.this$0.getActivity(), R.string.g_ok, 0).show();
        this.this$2.val$mProgressDialog.dismiss();
    }
}
