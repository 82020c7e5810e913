/*
 * Runnable passed to runOnUiThread once the ez-mode camera data has been cleared; it shows a toast
 * with the dialog_confirm_title string, read through the fragment.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.widget.Toast;

import tw.com.quarotor.gveye.R;

class ConfigFragment$7$2$1$1 implements Runnable {
    final ConfigFragment$7$2$1 this$3;

    ConfigFragment$7$2$1$1(ConfigFragment$7$2$1 outer) {
        this.this$3 = outer;
    }

    @Override
    public void run() {
        Toast.makeText(this.this$3.this$2.this$1.this$0.getActivity(), this.this$3.this$2.this$1.this$0.getString(R.string.dialog_confirm_title), 0).show();
    }
}
