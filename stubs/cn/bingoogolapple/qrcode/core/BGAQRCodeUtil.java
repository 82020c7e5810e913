// Stand-in for BGAQRCode-Android (cn.bingoogolapple:bga-qrcode-zxing), not served here: the helper the app calls.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.TypedValue;

public class BGAQRCodeUtil {
    /** Converts density-independent pixels to whole device pixels for the context's display. */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
