package com.meltavia.galleryModule.slider;

import android.content.Context;

/** A pinch-zoomable image page built in code: ZoomableImageView without layout attributes. */
public class TouchImageView extends ZoomableImageView {

    public TouchImageView(Context context) {
        super(context, null);
    }
}
