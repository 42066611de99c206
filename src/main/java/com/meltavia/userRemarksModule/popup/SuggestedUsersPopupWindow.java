package com.meltavia.userRemarksModule.popup;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import com.meltavia.userRemarksModule.adapters.AdapterSearchAddRemarksUserslist;
import com.myclasscampus.meltavia.R;

/**
 * An AnchoredPopupWindow which lists suggested users, revealed with a circular animation on API 21+.
 */
public class SuggestedUsersPopupWindow extends AnchoredPopupWindow {


    /**
     * The adapter is set on the list as given, and the caller keeps ownership of its data.
     */
    public SuggestedUsersPopupWindow(final Context context, AdapterSearchAddRemarksUserslist mContactAdapter) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // The layout is inflated without a parent, so its root's size attributes are ignored. The
        // popup's width and height below take their place.
        View contentView = inflater.inflate(R.layout.popup_card_remark_suggested_user, null);
        setContentView(contentView);

        // Full width, height wraps the content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21+ the window animation is switched off, so the circular reveal is the only
            // entrance effect.
            setAnimationStyle(0);
        }


        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rvSearchResult);
        rv.setAdapter(mContactAdapter);
    }

    @Override
    public void showWithOffset(View anchor, int verticalGravity, int horizontalGravity, int horizontalOffset, int verticalOffset, boolean clippingEnable) {
        // The popup must be shown first, because the reveal needs the content view attached to a
        // window.
        super.showWithOffset(anchor, verticalGravity, horizontalGravity, horizontalOffset, verticalOffset, clippingEnable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Perform the circular expand animation on API 21 and above.
            startRevealAnimation(anchor);
        }
    }

    /**
     * Reveal the content in a circle growing from the centre of the anchor.
     *
     * @param anchor the view the popup is shown for
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startRevealAnimation(final View anchor) {
        final View contentView = getContentView();
        // Posted so the positions are read after the popup's first layout pass.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                int[] contentViewLocation = new int[2];
                int[] anchorLocation = new int[2];
                contentView.getLocationOnScreen(contentViewLocation);
                anchor.getLocationOnScreen(anchorLocation);

                // Centre of the anchor, relative to the content view.
                int cx = anchorLocation[0] - contentViewLocation[0] + (anchor.getWidth() / 2);
                int cy = anchorLocation[1] - contentViewLocation[1] + (anchor.getHeight() / 2);

                // Compute the width and height of the reveal from the laid-out content.
                float width = Math.max(cx, contentView.getWidth() - cx);
                float height = Math.max(cy, contentView.getHeight() - cy);

                // This is the distance from the centre to the farthest corner, so the circle
                // covers the whole view. Example: 280 and 320 give about 425.2.
                float radius = (float) Math.hypot(width, height);
                Animator reveal = ViewAnimationUtils.createCircularReveal(contentView, cx, cy, 0, radius);
                reveal.setDuration(500);
                reveal.start();
            }
        });
    }
}
