package tw.com.quarotor.gveye.legacymode.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A busy overlay laid over a screen: a spinning progress bar on a dimmed background that takes
 * the touches while it shows. Hidden until onEnable; onDisable hides it again.
 */
public class ProgressBarView extends FrameLayout {

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        setClickable(true);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(View.GONE);
    }

    public void onEnable() {
        setVisibility(View.VISIBLE);
    }

    public void onDisable() {
        setVisibility(View.GONE);
    }
}
