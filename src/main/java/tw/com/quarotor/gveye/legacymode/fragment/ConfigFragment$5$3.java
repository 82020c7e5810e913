/*
 * Dialog click listener that calls ezModeInsertData on the enclosing ConfigFragment with
 * ImportGroupStatus.REPLACE, passing the mode straight into the insert.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.content.DialogInterface;

class ConfigFragment$5$3 implements DialogInterface.OnClickListener {
    final ConfigFragment$5 this$1;

    ConfigFragment$5$3(ConfigFragment$5 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.this$1.this$0.ezModeInsertData(ConfigFragment.ImportGroupStatus.REPLACE);
    }
}
