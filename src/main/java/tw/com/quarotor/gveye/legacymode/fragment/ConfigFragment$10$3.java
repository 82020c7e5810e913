/*
 * Dialog click listener that asks the enclosing ConfigFragment to open the QR-code scanner or file
 * chooser, then records REPLACE as groupListStatus.
 */
package tw.com.quarotor.gveye.legacymode.fragment;

import android.content.DialogInterface;

class ConfigFragment$10$3 implements DialogInterface.OnClickListener {
    final ConfigFragment$10 this$1;

    ConfigFragment$10$3(ConfigFragment$10 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.this$1.this$0.chooseQRcodeScannerOrOpenFile();
        // The status is set only after the chooser call returns, so anything
        // chooseQRcodeScannerOrOpenFile reads right away still sees the old value.
        this.this$1.this$0.groupListStatus = ConfigFragment.ImportGroupStatus.REPLACE;
    }
}
