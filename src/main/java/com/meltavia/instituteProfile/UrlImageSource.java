/*
 * Loads an image from a string with Glide into an ImageView, for the gallery's video pages. The
 * four-argument load hides the progress bar when Glide succeeds or fails; neither load ever calls
 * the ImageSourceCallback.
 */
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

public class UrlImageSource implements ImageSource {

    private String url;

    public UrlImageSource(String url) {
        this.url = url;
    }

    @Override
    public void load(
            Context context, final ImageView view,
            final ProgressBar progressBar, ImageSourceCallback imageSourceCallback) {
        // Both listener methods return false, so Glide still puts the result or error on the view
        // itself.
        com.bumptech.glide.Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(view);
    }

    @Override
    public void load(Context context, ImageView view, ImageSourceCallback imageSourceCallback) {
        // No listener and no size option: Glide loads the same string as the page load does, and
        // the callback stays unused.
        com.bumptech.glide.Glide.with(context).load(url).into(view);
    }
}
