/*
 * Shortens a long announcement text to a fixed number of characters and appends a tappable label
 * that switches between the short and the full text. Callers configure a builder, build a helper,
 * and then call one of its apply methods with a TextView and a string. Each tap makes the label's
 * ClickableSpan call show again with the opposite state, so the span text is rebuilt every time
 * from the full string. The label's colour is checked against the first solid colour found in the
 * view tree above the TextView, and falls back to the text colour when the contrast is too low.
 */
package com.meltavia.announcement.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shortens a long text to its first {@link #TRIM_LENGTH} characters with a "read more" label
 * after it; tapping the label shows the whole text with a "read less" label, and back. Texts that
 * fit are shown as they are. A label colour that does not read on the colour behind the text gives way to the
 * text's own colour. The builder is spelt three ways by its callers; all set the same
 * labels, colours, underline and label sizes (in pixels).
 */
public class ExpandableTextHelper {

    /**
     * A text counts as long only above this many characters. A text of exactly 150 characters is
     * shown unshortened, with no label.
     */
    static final int TRIM_LENGTH = 150;

    private final String moreLabel;
    private final String lessLabel;
    private final int moreColor;
    private final int lessColor;
    private final boolean underline;
    private final float moreSize;
    private final float lessSize;

    /**
     * Copies the builder's values into final fields, so later setter calls on the builder do not
     * change a helper that is already built.
     */
    private ExpandableTextHelper(ExpandableTextHelperBuilder builder) {
        moreLabel = builder.moreLabel;
        lessLabel = builder.lessLabel;
        moreColor = builder.moreColor;
        lessColor = builder.lessColor;
        underline = builder.underline;
        moreSize = builder.moreSize;
        lessSize = builder.lessSize;
    }

    public void applyTo(TextView textView, String text) {
        // A null text becomes empty, which always fits under the limit, so the view is simply
        // cleared.
        show(textView, text == null ? "" : text, false);
    }

    /**
     * attachTo and addReadMoreTo forward to applyTo unchanged, so every entry point starts in the
     * collapsed state.
     */
    public void attachTo(TextView textView, String text) {
        applyTo(textView, text);
    }

    public void addReadMoreTo(TextView textView, String text) {
        applyTo(textView, text);
    }

    private void show(final TextView textView, final String text, final boolean expanded) {
        // Every toggle comes back through here. Short texts never get a span, so they can never
        // toggle.
        if (text.length() <= TRIM_LENGTH) {
            textView.setText(text);
            return;
        }
        // For a 200-character text, collapsed gives the first 150 characters plus "..." (153
        // characters), then a space. The label's span therefore starts at index 154.
        SpannableStringBuilder builder = new SpannableStringBuilder(expanded ? text : text.substring(0, TRIM_LENGTH) + "...");
        builder.append(' ');
        String label = expanded ? lessLabel : moreLabel;
        int start = builder.length();
        builder.append(label);
        final int color = expanded ? lessColor : moreColor;
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The closure keeps the full text and the state it was built in. A tap rebuilds
                // from the full text with the state flipped, rather than editing the current
                // spans.
                show(textView, text, !expanded);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(underline);
                // The label keeps its colour where it reads at 4.5:1 on the colour behind the text, else the text's own
                int behind = Color.WHITE;
                // Climbs the parents while they are Views. The first ColorDrawable background that
                // is not fully transparent wins, and any other kind of background is passed over.
                // White is assumed if nothing matches.
                for (Object p = textView; p instanceof View; p = ((View) p).getParent()) {
                    if (((View) p).getBackground() instanceof ColorDrawable && ((ColorDrawable) ((View) p).getBackground()).getAlpha() != 0) { behind = ((ColorDrawable) ((View) p).getBackground()).getColor(); break; }
                }
                // The alpha of the colour behind is forced to full because
                // ColorUtils.calculateContrast rejects a translucent background. The label colour,
                // as the foreground, may itself be translucent.
                ds.setColor(ColorUtils.calculateContrast(color, behind | 0xFF000000) >= 4.5 ? color : ds.getColor());
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        float size = expanded ? lessSize : moreSize;
        // A size of 0 (the builder default) or less adds no size span, so the label keeps the
        // view's text size. Fractions are truncated, so 14.7 becomes 14 pixels.
        if (size > 0) {
            builder.setSpan(new AbsoluteSizeSpan((int) size), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        // Without LinkMovementMethod, taps on the TextView are not routed to the ClickableSpan and
        // the label would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only the two labels have defaults. Colours and sizes start at 0 unless a setter is called.
     */
    public static class ExpandableTextHelperBuilder {
        private String moreLabel = "Read more";
        private String lessLabel = "Read less";
        private int moreColor;
        private int lessColor;
        private boolean underline;
        private float moreSize;
        private float lessSize;

        public ExpandableTextHelperBuilder(Context context) {
        }

        public ExpandableTextHelperBuilder readMoreLabel(String label) { moreLabel = label; return this; }
        public ExpandableTextHelperBuilder readLessLabel(String label) { lessLabel = label; return this; }
        public ExpandableTextHelperBuilder readMoreColor(int color) { moreColor = color; return this; }
        public ExpandableTextHelperBuilder readLessColor(int color) { lessColor = color; return this; }
        public ExpandableTextHelperBuilder labelUnderline(boolean value) { underline = value; return this; }
        public ExpandableTextHelperBuilder readMoreTextSize(float size) { moreSize = size; return this; }
        public ExpandableTextHelperBuilder readLessTextSize(float size) { lessSize = size; return this; }

        /**
         * This group and the two below it forward to the first group of setters, so whichever
         * spelling is called, the same field is set and the same builder is returned for chaining.
         */
        public ExpandableTextHelperBuilder setMoreLabel(String label) { return readMoreLabel(label); }
        public ExpandableTextHelperBuilder setLessLabel(String label) { return readLessLabel(label); }
        public ExpandableTextHelperBuilder setMoreLabelColor(int color) { return readMoreColor(color); }
        public ExpandableTextHelperBuilder setLessLabelColor(int color) { return readLessColor(color); }
        public ExpandableTextHelperBuilder setLabelUnderline(boolean value) { return labelUnderline(value); }
        public ExpandableTextHelperBuilder setMoreLabelSize(float size) { return readMoreTextSize(size); }
        public ExpandableTextHelperBuilder setLessLabelSize(float size) { return readLessTextSize(size); }

        public ExpandableTextHelperBuilder setReadMoreText(String label) { return readMoreLabel(label); }
        public ExpandableTextHelperBuilder setReadLessText(String label) { return readLessLabel(label); }
        public ExpandableTextHelperBuilder setReadMoreColor(int color) { return readMoreColor(color); }
        public ExpandableTextHelperBuilder setReadLessColor(int color) { return readLessColor(color); }
        public ExpandableTextHelperBuilder setReadMoreTextSize(float size) { return readMoreTextSize(size); }
        public ExpandableTextHelperBuilder setReadLessTextSize(float size) { return readLessTextSize(size); }

        public ExpandableTextHelperBuilder moreLabel(String label) { return readMoreLabel(label); }
        public ExpandableTextHelperBuilder lessLabel(String label) { return readLessLabel(label); }
        public ExpandableTextHelperBuilder moreLabelColor(int color) { return readMoreColor(color); }
        public ExpandableTextHelperBuilder lessLabelColor(int color) { return readLessColor(color); }
        public ExpandableTextHelperBuilder moreLabelSize(float size) { return readMoreTextSize(size); }
        public ExpandableTextHelperBuilder lessLabelSize(float size) { return readLessTextSize(size); }

        public ExpandableTextHelper build() {
            return new ExpandableTextHelper(this);
        }
    }

    /** The institute profile's spelling of the builder. */
    public static class ExpandableTextBuilder extends ExpandableTextHelperBuilder {
        public ExpandableTextBuilder(Context context) {
            super(context);
        }
    }
}
