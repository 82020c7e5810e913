/*
 * Dialog click listener that keeps a reference to its outer ConfigFragment$16 but does nothing
 * when its button is pressed.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.content.DialogInterface;

class ConfigFragment$16$1 implements DialogInterface.OnClickListener {
    final ConfigFragment$16 this$1;

    ConfigFragment$16$1(ConfigFragment$16 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
