/*
 * Both methods drive the view's layout height from an Animation whose applyTransformation runs
 * once per frame and calls requestLayout. On the last frame, both set the height back to
 * WRAP_CONTENT so the view can size itself again afterwards. Only expand measures the view first
 * and reports the end through AnimationEndListener; expandView and collapseView pass straight
 * through.
 */
package com.meltavia.examSchedulerRevised.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens and closes a section by animating its height (from 0 to its measured height and back),
 * telling the caller when an opening has finished.
 */
public class AnimationUtils2 {

    private static final int DURATION = 300;

    public interface AnimationEndListener {
        void onFinish();
    }

    public static void expand(final View view, final AnimationEndListener listener) {
        // Measuring at the parent's exact width with an unspecified height gives the full content
        // height, even while the view is GONE. The parent must already be laid out, since its
        // width is used.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        // The height is cut to 1 before the view is made visible, so the first frame does not show
        // it at full size.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // With a target of 200 px, a frame at 0.5 sets 100 px.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }

    public static void collapse(final View view) {
        // Starts from the last measured height: with 200 px, a frame at 0.25 sets 150 px, and the
        // final frame hides the view with GONE.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    public static void expandView(View view, AnimationEndListener listener) {
        expand(view, listener);
    }

    public static void collapseView(View view) {
        collapse(view);
    }
}
