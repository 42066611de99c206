/*
 * Captures every touch on a record button, once the layout is enabled, and turns it into hold
 * events for the registered HoldToRecordListeners. A press fires the expand callbacks. Each move
 * reports how far left the finger has moved as a fraction of the width, and a release or system
 * cancel fires the collapse callbacks. The holding flag ensures collapse runs at most once per
 * press: after a cancel by sliding, the remaining moves and the release are ignored.
 */
package com.meltavia.announcement.UtilsHoldAndRecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout around a record button that reports a hold: pressing expands (recording starts),
 * sliding left reports the slid fraction of the layout's width, and releasing collapses. Sliding
 * past {@link #CANCEL_OFFSET} of the width collapses at once as cancelled.
 */
public class HoldingButtonLayout extends FrameLayout {

    static final float CANCEL_OFFSET = 0.5f;

    private final List<HoldToRecordListener> listeners = new ArrayList<>();
    private float downX;
    private boolean holding;

    public HoldingButtonLayout(Context context) {
        super(context);
    }

    public HoldingButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addListener(HoldToRecordListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When enabled, the layout claims every gesture from its children, so the button inside
        // never gets the touches and all handling happens in onTouchEvent.
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The press position is the reference that later moves are measured against.
                downX = event.getX();
                holding = true;
                // Every listener gets onBeforeExpand before any listener gets onExpand. Collapse
                // uses the same two-pass order.
                for (HoldToRecordListener listener : listeners) {
                    listener.onBeforeExpand();
                }
                for (HoldToRecordListener listener : listeners) {
                    listener.onExpand();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (holding) {
                    // A width of 0, before layout, is replaced by 1 so the division cannot divide
                    // by zero.
                    float width = getWidth() > 0 ? getWidth() : 1;
                    // Only leftward travel counts, clamped to 0 through 1. With width 400 and a
                    // press at x 300, a move to x 150 gives 0.375, and a move to x 350 gives 0.
                    float percentage = Math.max(0f, Math.min(1f, (downX - event.getX()) / width));
                    for (HoldToRecordListener listener : listeners) {
                        listener.onOffsetChanged(percentage, false);
                    }
                    // Listeners first receive the offset that crossed the line (0.5 or more), and
                    // only then the cancelled collapse.
                    if (percentage >= CANCEL_OFFSET) {
                        collapse(true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A normal release counts as a completed hold, not a cancel. A release after a
                // slide-cancel finds holding false and does nothing.
                if (holding) {
                    collapse(false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (holding) {
                    collapse(true);
                }
                return true;
            default:
                return true;
        }
    }

    private void collapse(boolean cancelled) {
        // Cleared before the callbacks run, so later events in the same gesture cannot collapse a
        // second time.
        holding = false;
        for (HoldToRecordListener listener : listeners) {
            listener.onBeforeCollapse();
        }
        for (HoldToRecordListener listener : listeners) {
            listener.onCollapse(cancelled);
        }
    }
}
