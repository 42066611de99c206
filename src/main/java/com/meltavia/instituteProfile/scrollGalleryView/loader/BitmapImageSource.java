package com.meltavia.instituteProfile.scrollGalleryView.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * A gallery page showing a bitmap that is already in memory (the fixed icons of documents,
 * PDFs and audio files).
 */
public class BitmapImageSource implements ImageSource {

    private final Bitmap bitmap;

    public BitmapImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void load(Context context, ImageView imageView, ProgressBar progressBar, ImageSourceCallback callback) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        load(context, imageView, callback);
    }

    @Override
    public void load(Context context, ImageView imageView, ImageSourceCallback callback) {
        imageView.setImageBitmap(bitmap);
        if (callback != null) {
            callback.onLoaded();
        }
    }
}
