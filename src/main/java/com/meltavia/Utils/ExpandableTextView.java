/*
 * A TextView that shows its text cut after trimLength + 1 characters with "....." appended, and
 * swaps between the cut and full text on each tap. setText stores the full text and recomputes the
 * cut version. Both setText and setTrimLength redraw through updateDisplayedText. While expanded
 * is true the cut text is shown, so the first tap shows the whole text.
 */
package com.meltavia.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    private CharSequence originalText;
    private CharSequence trimmedText;
    private BufferType bufferType;
    private boolean expanded = true;
    private int trimLength;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                com.myclasscampus.meltavia.R.styleable.ExpandableTextView);
        // Reads the styleable's first attribute, with 200 characters as the default.
        trimLength = a.getInt(0, 200);
        a.recycle();
        trimmedText = trimText(originalText);
        updateDisplayedText();

        this.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                expanded = !expanded;
                updateDisplayedText();
                requestFocusFromTouch();
            }
        });
    }

    private void updateDisplayedText() {
        super.setText(getDisplayableText(), bufferType);
    }

    private CharSequence getDisplayableText() {
        // True selects the trimmed text and false the full text.
        if(expanded){
            return trimmedText;
        }
        return originalText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        trimmedText = trimText(text);
        bufferType = type;
        updateDisplayedText();
    }

    /**
     * Reads the originalText field rather than the argument, so the field must be assigned first,
     * as setText does. For example, with trimLength 200 a 250-character text becomes its first 201
     * characters plus "....."; text of 200 characters or fewer is returned unchanged.
     */
    private CharSequence trimText(CharSequence text) {
        if (originalText != null && originalText.length() > trimLength) {
            return new SpannableStringBuilder(originalText, 0, trimLength+1).append(".....");
        } else {
            return originalText;
        }
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        trimmedText = trimText(originalText);
        updateDisplayedText();
    }

    public int getTrimLength() {
        return trimLength;
    }
}
