/*
 * Dialog click listener that keeps a reference to its outer ConfigFragment$10 but does nothing
 * when its button is pressed.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.content.DialogInterface;

class ConfigFragment$10$1 implements DialogInterface.OnClickListener {
    final ConfigFragment$10 this$1;

    ConfigFragment$10$1(ConfigFragment$10 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
