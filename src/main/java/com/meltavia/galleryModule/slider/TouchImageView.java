package com.meltavia.galleryModule.slider;

import android.content.Context;
import android.util.AttributeSet;

/** A pinch-zoomable image page built in code or inflated from a layout. */
public class TouchImageView extends ZoomableImageView {

    public TouchImageView(Context context) {
        super(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
