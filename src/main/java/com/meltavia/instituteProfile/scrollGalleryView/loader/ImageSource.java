package com.meltavia.instituteProfile.scrollGalleryView.loader;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Where one gallery page gets its picture from: the full page (with its progress bar) and the
 * thumbnail strip each call one of the two loads.
 */
public interface ImageSource {

    void load(Context context, ImageView imageView, ProgressBar progressBar, ImageSourceCallback callback);

    void load(Context context, ImageView imageView, ImageSourceCallback callback);

    interface ImageSourceCallback {
        void onLoaded();
    }
}
