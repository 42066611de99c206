package com.meltavia.announcement.UtilsLikeAnimation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.myclasscampus.meltavia.R;

/**
 * Thumb button that toggles between liked and not liked on a tap, shows the matching icon with a
 * short pop, and tells its listener. setLiked only changes the state shown.
 */
public class LikeButton extends ImageView implements View.OnClickListener {

    private boolean liked;
    private LikeAnimationListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        showState();
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        showState();
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(LikeAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        liked = !liked;
        showState();
        setScaleX(0.7f);
        setScaleY(0.7f);
        animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        if (listener != null) {
            if (liked) {
                listener.onLiked(this);
            } else {
                listener.onUnliked(this);
            }
        }
    }

    private void showState() {
        setImageResource(liked ? R.drawable.ic_thumb_liked : R.drawable.ic_thumb_unliked);
    }
}
