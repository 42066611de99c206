package com.meltavia.canteenmodule.CanteenUtils;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A loading overlay: a spinner on a plain background. Full screen makes it fill its parent;
 * with "image on click close" a tap on it removes it from its parent.
 */
public class FullScreenLoader extends FrameLayout {

    private boolean fullScreen;
    private boolean hideCloseIcon;
    private boolean imageOnClickClose;

    public FullScreenLoader(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setOnClickListener(v -> {
            if (imageOnClickClose && getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) getParent()).removeView(this);
            }
        });
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setHideCloseIcon(boolean hideCloseIcon) {
        this.hideCloseIcon = hideCloseIcon;
    }

    public void setImageOnClickClose(boolean imageOnClickClose) {
        this.imageOnClickClose = imageOnClickClose;
    }
}
