/*
 * Dialog click listener that keeps a reference to its outer ConfigFragment$7 but does nothing when
 * its button is pressed.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.content.DialogInterface;

class ConfigFragment$7$1 implements DialogInterface.OnClickListener {
    final ConfigFragment$7 this$1;

    ConfigFragment$7$1(ConfigFragment$7 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
