/*
 * Comma-separated text field that keeps a list of token objects alongside its text. A token enters
 * in three ways: by choosing a suggestion, by ending typed text with a comma, or by pressing done.
 * In each case the typed text is replaced with "text, ", where "text," carries a span that draws
 * the object's view. A text watcher keeps the object list matched to the spans: a partly deleted
 * token is removed entirely, and objects whose span is gone are dropped and reported to the
 * listener. `internalEdit` keeps the watcher from reacting to the field's own edits.
 */
package com.meltavia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text field that turns each chosen suggestion (or typed text ended by a comma or "done") into a
 * token object, drawn with the view getViewForObject gives. Tokens stay in the text as
 * "text, " so the text after the last comma is what is being typed.
 */
public abstract class TokenCompletion extends MultiAutoCompleteTextView {

    public enum TokenClickStyle {
        None, Delete, Select, SelectDeselect
    }

    public interface TokenListener {
        void onTokenAdded(Object token);

        void onTokenRemoved(Object token);
    }

    /**
     * Token objects in the order they were added; the list may hold the same object more than
     * once, one entry per span.
     */
    private final List<Object> objects = new ArrayList<>();
    private TokenListener listener;
    private TokenClickStyle tokenClickStyle = TokenClickStyle.None;
    private Object selectedObject;
    /**
     * Set around the field's own text edits so `afterTextChanged` skips them instead of
     * re-entering.
     */
    private boolean internalEdit;

    public TokenCompletion(Context context) {
        super(context);
        init();
    }

    public TokenCompletion(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompletion(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected abstract View getViewForObject(Object object);

    protected abstract Object convertTextToObject(String text);

    private void init() {
        setTokenizer(new CommaTokenizer());
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                commitTypedText();
                return true;
            }
            return false;
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (internalEdit)
                    return;
                // Removed tokens are reconciled before checking for a comma, so the typed text is
                // measured against the spans that remain.
                dropRemovedTokens(s);
                String typed = currentTypedText();
                // The typed text includes the space left after the previous token. Typing "ab,"
                // after a token gives " ab,", which commits "ab". A lone "," right after a token
                // gives " ,", which passes this check but is dropped as empty by
                // `commitTypedText`.
                if (s.length() > 0 && s.charAt(s.length() - 1) == ',' && typed.length() > 1)
                    commitTypedText();
            }
        });
    }

    public void setTokenListener(TokenListener listener) {
        this.listener = listener;
    }

    public void setTokenClickStyle(TokenClickStyle style) {
        this.tokenClickStyle = style;
    }

    public List<Object> getObjects() {
        return new ArrayList<>(objects);
    }

    public void addObject(Object object) {
        if (object == null)
            return;
        internalEdit = true;
        Editable text = getText();
        // Only the typed word is replaced; leading whitespace is kept. For example, with text
        // "Ann, bo" the span ends at 4, the typed text is " bo", the end is 7 − 2 = 5, and the
        // field becomes "Ann, Bob, ".
        int end = text.length() - currentTypedText().replaceFirst("^\\s+", "").length();
        text.replace(end, text.length(), tokenText(object));
        internalEdit = false;
        // The object is recorded after the edit, while the watcher is active again, so the list
        // and the new span match when the next change arrives.
        objects.add(object);
        if (listener != null)
            listener.onTokenAdded(object);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // Remembers the suggestion item being converted so `replaceText` adds that exact object
        // instead of one parsed back from its text.
        selectedObject = selectedItem;
        return super.convertSelectionToString(selectedItem);
    }

    @Override
    protected void replaceText(CharSequence text) {
        Object chosen = selectedObject != null ? selectedObject : convertTextToObject(text.toString());
        // Cleared so a later typed commit is not mistaken for this suggestion; if
        // `convertTextToObject` returns null, `addObject` adds nothing.
        selectedObject = null;
        addObject(chosen);
    }

    private void commitTypedText() {
        // Commas and surrounding spaces are removed, so only non-empty words become tokens.
        String typed = currentTypedText().replace(",", "").trim();
        if (!typed.isEmpty())
            addObject(convertTextToObject(typed));
    }

    /** Text after the last token. */
    private String currentTypedText() {
        Editable text = getText();
        int lastTokenEnd = 0;
        // The last token is the span ending furthest right; with no spans, the whole text counts
        // as typed.
        for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class))
            lastTokenEnd = Math.max(lastTokenEnd, text.getSpanEnd(span));
        return text.subSequence(lastTokenEnd, text.length()).toString();
    }

    private CharSequence tokenText(Object object) {
        SpannableStringBuilder sb = new SpannableStringBuilder(String.valueOf(object)).append(", ");
        // The span covers the text and the comma but not the trailing space; for "Bob", the text
        // "Bob, " gets a span over 0–4. Exclusive ends keep newly typed characters out of the
        // span.
        sb.setSpan(new TokenSpan(object, getViewForObject(object)), 0, sb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    private void dropRemovedTokens(Editable text) {
        List<Object> present = new ArrayList<>();
        for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // A span shorter than its text plus the comma means part of it was deleted, so the
            // rest of its text is deleted too and the token disappears whole.
            if (end - start < String.valueOf(span.object).length() + 1) {
                // partly deleted: remove what is left of it
                internalEdit = true;
                text.removeSpan(span);
                text.delete(start, end);
                internalEdit = false;
            } else {
                present.add(span.object);
            }
        }
        for (Object object : new ArrayList<>(objects)) {
            // Each span accounts for one list entry, so duplicates are matched one by one: objects
            // [A, A] with one A span drop a single A and report one removal.
            if (!present.remove(object)) {
                objects.remove(object);
                if (listener != null)
                    listener.onTokenRemoved(object);
            }
        }
    }

    /** Draws a token's view in place of its text. */
    private class TokenSpan extends ReplacementSpan {
        final Object object;
        final View view;

        TokenSpan(Object object, View view) {
            this.object = object;
            this.view = view;
        }

        private void prepare() {
            if (view.getLayoutParams() == null)
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Views are measured no wider than the field's inner width; the floor of 1 keeps the
            // width positive before the field has a size.
            int maxWidth = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
            view.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (view == null)
                return (int) paint.measureText(text, start, end);
            prepare();
            if (fm != null) {
                int height = view.getMeasuredHeight();
                // The line is made tall enough for the view, with the extra height split between
                // ascent and descent: a 60 px view on ascent −20 and descent 10 gives ascent −35
                // and descent 25.
                int need = height - (fm.descent - fm.ascent);
                if (need > 0) {
                    fm.ascent -= need / 2;
                    fm.descent += need - need / 2;
                    fm.top = fm.ascent;
                    fm.bottom = fm.descent;
                }
            }
            // The span takes the view's measured width in the line, not the width of its text.
            return view.getMeasuredWidth();
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            if (view == null) {
                canvas.drawText(text, start, end, x, y, paint);
                return;
            }
            prepare();
            canvas.save();
            // The view is centred vertically within the line's top and bottom.
            canvas.translate(x, top + (bottom - top - view.getMeasuredHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
    }
}
