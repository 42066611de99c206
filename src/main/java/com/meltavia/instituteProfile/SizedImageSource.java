package com.meltavia.instituteProfile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.meltavia.instituteProfile.scrollGalleryView.loader.ImageSource;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.File;

public class SizedImageSource implements ImageSource {

    private String source;
    /**
     * Nothing in this class assigns width or height, so both stay null and the file resize below
     * falls back to 100 by 100.
     */
    private Integer width, height;

    public SizedImageSource(String source) {
        this.source = source;
    }

    // Web addresses go through the web image loader, anything else is read as a local file
    @Override
    public void load(Context context, final ImageView view, final ProgressBar progressBar, ImageSourceCallback callback) {
        // Only a source that starts with "http://" or "https://" takes the web route; any other
        // path, even one with "http" in a folder name, is read as a local file.
        if (source.startsWith("https://") || source.startsWith("http://")) {
            com.bumptech.glide.Glide.with(context).load(source).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Returning false lets Glide carry on with its normal failure handling for the
                    // view; the callback is not told of the failure.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    callback.onLoaded();
                    return false;
                }
            }).into(view);
        } else {
            // The progress bar is hidden before the file load starts; the placeholder shows until
            // Picasso finishes.
            progressBar.setVisibility(View.GONE);
            Picasso.with(context).load(new File(source)).placeholder(R.drawable.placeholder_image).into(view, new ImageLoadCallback(callback));
        }
    }

    @Override
    public void load(Context context, final ImageView view, ImageSourceCallback callback) {
        if (source.startsWith("https://") || source.startsWith("http://")) {
            // thumbnail(0.5f) also requests the same image at half size, which shows first if it
            // arrives before the full one. The listener only returns false, so the callback is
            // never called on this route.
            com.bumptech.glide.Glide.with(context).load(source).thumbnail(0.5f).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(view);
        } else {
            // centerInside keeps the aspect ratio within the box, so a 400 by 200 file becomes 100
            // by 50.
            Picasso.with(context).load(new File(source))
                    .resize(width == null ? 100 : width, height == null ? 100 : height)
                    .placeholder(R.drawable.placeholder_image).centerInside().into(view, new ImageLoadCallback(callback));
        }
    }

    private static class ImageLoadCallback implements Callback {

        private final ImageSourceCallback callback;

        public ImageLoadCallback(ImageSourceCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            callback.onLoaded();
        }

        /**
         * Errors are dropped: the placeholder stays and the ImageSourceCallback is not called.
         */
        @Override
        public void onError() {

        }
    }
}
