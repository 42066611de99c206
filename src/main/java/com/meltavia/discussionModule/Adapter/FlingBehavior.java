/*
 * App-bar behaviour that makes a nested fling follow the direction of the latest pre-scroll. It
 * also stops a fling towards the top from being handed on as unconsumed while the list is more
 * than a few items down. onNestedPreScroll records the direction, and onNestedFling reads it when
 * the fling arrives.
 */
package com.meltavia.discussionModule.Adapter;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * Set on every nested pre-scroll from the sign of dy; a dy of 0 counts as not scrolling down.
     */
    private boolean scrollingDown;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // Make the fling direction follow the last scroll direction
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            // For example, a last pre-scroll with dy = 12 sets scrollingDown, so an incoming
            // velocityY of -800 becomes +800.
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // With the first visible child at adapter position 5 the fling is passed on as
            // consumed; at position 2 it is not. A position of 3 counts as not consumed.
            consumed = childAdapterPosition > 3;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // The direction is stored after the base behaviour has handled the pre-scroll, ready for
        // the next fling.
        scrollingDown = dy > 0;
    }


}
