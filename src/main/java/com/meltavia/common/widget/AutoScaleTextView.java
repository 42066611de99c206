package com.meltavia.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.meltavia.AppResourceIds;
import com.myclasscampus.meltavia.R;

/**
 * TextView that scales its text to fit its width and can load a custom font from assets.
 */
public class AutoScaleTextView extends TextView {

    // Lower bound of the text size used while scaling.
    private float minTextSize;
    // maximum scaling textSize for given bound for this textView so, this will be taken automatically.
    private float maxTextSize;
    // This will be used for text scaling and calculations.
    private Paint textPaint;

    public AutoScaleTextView(Context context) {

        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attributeSet) {

        this(context, attributeSet, R.attr.autoScaleTextViewStyle);
    }

    @SuppressLint("Recycle")
    public AutoScaleTextView(Context context, AttributeSet attributeSet, int defStyle) {

        super(context, attributeSet, defStyle);
        textPaint = new Paint();

        // initialize the typedArray for getting the starting values for minTextSize and maxTextSize
        // for auto scaling...
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AppResourceIds.Styleable.AutoScaleTextView, defStyle, 0);
        // Index 1 of the styleable is the lower bound; without it the floor is 10 px, since
        // getDimension returns pixels.
        minTextSize = typedArray.getDimension(1, 10);
        // The size from XML or style is the upper bound, so scaling only ever shrinks text below
        // it.
        maxTextSize = getTextSize();

        // Custom Fonts Extracting from XML...
        int n = typedArray.getIndexCount();

        String fontString = null;
        for (int i = 0; i < n; i++) {
            int attribute = typedArray.getIndex(i);
            switch (attribute) {
                // Index 0 holds the font file name, looked up under the assets "fonts/" folder.
                case 0: // font file name
                    fontString = typedArray.getString(attribute);
                    break;
            }
        }
        typedArray.recycle();

        // Custom Fonts Implementing On to TextView...
        if (!isInEditMode()) {
            // The font is only loaded at run time, not in the layout editor. Any exception while
            // loading is ignored and the current typeface stays.
            Typeface typeface;
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontString);
                setTypeface(typeface);

            } catch (Exception e) {
                // This exception is deliberately ignored
            }
        }
    }

    /**
     * Use this method to set a custom 'minTextSize' for this textView on runtime...
     *
     * @param size style text size
     */
    public void setMinTextSize(float size) {

        minTextSize = size;
    }

    /**
     * Re size the font so the specified text fits in the text box
     * assuming the text box is the specified width.
     */
    private void refitText(String text, int textWidth) {

        if (textWidth <= 0 || text == null || text.length() == 0) {

            return;
        }  // Do not resize if the view does not have dimensions or there is no text...

        int targetWidth = textWidth - getPaddingLeft() - getPaddingRight();

        // Copy the view's paint so measuring uses the same typeface and flags as drawing.
        textPaint.set(this.getPaint());

        // Binary search until the bounds are within 0.5 px. From 10 and 40 the first probe is 25,
        // and six probes shrink the gap of 30 to about 0.47. Local copies of the bounds are
        // narrowed, so every call starts from the full range.
        float lo = minTextSize;
        float hi = maxTextSize;
        while ((hi - lo) > 0.5f) {

            float size = (hi + lo) / 2;

            textPaint.setTextSize(size);
            // A width equal to the target counts as too big.
            if (textPaint.measureText(text) >= targetWidth) {

                hi = size; // too big
            } else {

                lo = size;  // too small
            }
        }
        // Pixels, to match the units of the measured sizes.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }

    /**
     * This method will trigger on every single text format changes and provides the change information.
     * So we are using this method to automatically trigger auto scaling...
     */
    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {

        // This can run before the view has a width; refitText then returns without resizing.
        refitText(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Only a width change affects the fit, so height-only changes are ignored.
        if (w != oldw) {
            refitText(this.getText().toString(), w);
        }
    }
}
