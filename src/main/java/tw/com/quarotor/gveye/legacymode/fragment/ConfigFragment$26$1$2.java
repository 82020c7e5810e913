/*
 * Runnable, run through the fragment's activity, that reports the outcome of two captured Boolean
 * results as a toast.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.widget.Toast;

import tw.com.quarotor.gveye.R;

class ConfigFragment$26$1$2 implements Runnable {
    final ConfigFragment$26$1 this$2;
    final Boolean val$finalHostResult;
    final Boolean val$finalResult;

    ConfigFragment$26$1$2(ConfigFragment$26$1 outer, Boolean finalResult, Boolean finalHostResult) {
        this.this$2 = outer;
        this.val$finalResult = finalResult;
        this.val$finalHostResult = finalHostResult;
    }

    @Override
    public void run() {
        // val$finalHostResult is only read when val$finalResult is true: true shows a fixed
        // literal message and false shows the search_menu_title string. A false val$finalResult
        // shows a different literal whatever the host result is.
        if (this.val$finalResult.booleanValue()) {
            if (this.val$finalHostResult.booleanValue()) {
                Toast.makeText(this.this$2.this$1.this$0.getActivity(), "成功", 1).show();
            } else {
                Toast.makeText(this.this$2.this$1.this$0.getActivity(), this.this$2.this$1.this$0.getString(R.string.search_menu_title), 1).show();
            }
        } else {
            Toast.makeText(this.this$2.this$1.this$0.getActivity(), "失敗", 1).show();
        }
    }
}
