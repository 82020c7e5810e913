/*
 * Shows a fixed prefix string to the left of the editable text by installing it as the left
 * compound drawable of an EditText. The constructor reads the prefix and its colour from layout
 * attributes, with gray as the fallback colour. TextDrawable draws with the widget's own TextPaint
 * and reads the shared mPrefixTextColor on every draw, matched against the view's current drawable
 * state, so a colour change shows on the next redraw.
 */
package tw.com.quarotor.gveye.legacymode.myview.prefixededittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import tw.com.quarotor.gveye.R;

public class PrefixedEditText extends AppCompatEditText {

    /**
     * Read by TextDrawable.draw on every draw; the constructor replaces the initial text colours
     * with the attribute colour.
     */
    private ColorStateList mPrefixTextColor;

    public PrefixedEditText(Context context) {
        this(context, null);
    }

    public PrefixedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PrefixedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPrefixTextColor = this.getTextColors();

        // No default style attribute or resource is passed, so only values from the layout XML and
        // its style are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PrefixedEditText, 0, 0);

        int prefixTextColor = a.getColor(R.styleable.PrefixedEditText_prefixTextColor, Color.GRAY);
        // When the attribute is absent the string is null and no drawable is installed.
        setPrefix(a.getString(R.styleable.PrefixedEditText_prefix));
        setPrefixTextColor(prefixTextColor);

        a.recycle();
    }

    /**
     * Two trailing spaces separate the prefix from the typed text; the call replaces all four
     * compound drawables, removing any top, right or bottom ones.
     */
    public void setPrefix(String prefix) {
        if (prefix != null) {
            setCompoundDrawables(new TextDrawable(prefix + "  "), null, null, null);
        }
    }

    public void setPrefixTextColor(int prefixTextColor) {
        mPrefixTextColor = ColorStateList.valueOf(prefixTextColor);
    }

    public void setPrefixTextColor(ColorStateList prefixTextColor) {
        mPrefixTextColor = prefixTextColor;
    }

    private class TextDrawable extends Drawable {

        private String mText = "";

        public TextDrawable(String text) {
            mText = text;
            // Bounds are fixed here: width is the measured prefix width plus 2 px, e.g. 20.4 px
            // becomes (int) 20.4 + 2 = 22, and height is the text size at construction, so a later
            // text size change does not resize the prefix.
            setBounds(0, 0, (int) getPaint().measureText(mText) + 2, (int) getTextSize());
        }

        @Override
        public void draw(Canvas canvas) {
            TextPaint paint = getPaint();
            // If no state in the list matches, the fallback 0 (fully transparent) is used.
            paint.setColor(mPrefixTextColor.getColorForState(getDrawableState(), 0));
            int lineBaseline = getLineBounds(0, null);
            // getLineBounds returns the first line's baseline in view coordinates; adding the clip
            // top lines the prefix up with that baseline inside the drawable's translated canvas.
            canvas.drawText(mText, 0, canvas.getClipBounds().top + lineBaseline, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
        }

        @Override
        public int getOpacity() {
            // setAlpha and setColorFilter ignore their arguments, so the prefix is unaffected by
            // alpha or colour filters.
            return PixelFormat.OPAQUE;
        }
    }
}
