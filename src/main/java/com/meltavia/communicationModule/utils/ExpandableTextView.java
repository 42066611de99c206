/*
 * Text view that starts collapsed at two lines and switches between that and its full text with
 * `toggle`. Each switch changes the line limit at once and fades the view in from 60% opacity,
 * using the interpolator for the new state. The duration and interpolators can be set before
 * toggling, and `isExpanded` reports the current state.
 */
package com.meltavia.communicationModule.utils;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

/**
 * TextView that shows a few lines collapsed and toggles to its full text, animating its height.
 */
public class ExpandableTextView extends TextView {

    private static final int COLLAPSED_LINES = 2;

    private long animationDuration = 300;
    private TimeInterpolator expandInterpolator = new AccelerateDecelerateInterpolator();
    private TimeInterpolator collapseInterpolator = new AccelerateDecelerateInterpolator();
    private boolean expanded;

    public ExpandableTextView(Context context) {
        // The single-argument constructor goes through the two-argument one, so every instance
        // starts collapsed.
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        // Sets one interpolator for both directions; the separate setters can override one
        // direction afterwards.
        expandInterpolator = interpolator;
        collapseInterpolator = interpolator;
    }

    public void setExpandInterpolator(TimeInterpolator interpolator) {
        expandInterpolator = interpolator;
    }

    public void setCollapseInterpolator(TimeInterpolator interpolator) {
        collapseInterpolator = interpolator;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
        // The full text is shown with no line limit; collapsing goes back to two lines.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        // Only opacity is animated, from 0.6 to 1; the new line count takes effect immediately.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0.6f, 1f);
        animator.setDuration(animationDuration);
        animator.setInterpolator(expanded ? expandInterpolator : collapseInterpolator);
        animator.start();
    }
}
