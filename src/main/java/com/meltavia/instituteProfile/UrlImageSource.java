package com.meltavia.instituteProfile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.a.a.c.b.o;
import com.a.a.g.a.h;
import com.a.a.g.c_2;
import com.meltavia.instituteProfile.scrollGalleryView.loader.ImageSource;

/**
 * Page source for video attachments, loaded straight from the stored url. Both load variants use
 * the same url.
 */
public class UrlImageSource implements ImageSource {

    private String url;

    public UrlImageSource(String url) {
        this.url = url;
    }

    @Override
    public void load(
            Context context, final ImageView view,
            final ProgressBar progressBar, ImageSourceCallback imageSourceCallback) {
        com.a.a.c_2.b(context).a(url).a(new c_2<Drawable>() {
            @Override
            public boolean a(o exception, Object model, h<Drawable> target, boolean isFirstResource) {
                // This callback receives the exception and the other one receives the Drawable.
                // Both hide the progress bar.
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean a(Drawable drawable, Object model, h<Drawable> target, com.a.a.c.a_2 dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).a(view);
    }

    /**
     * Variant without a progress bar, so there is nothing to hide here.
     */
    @Override
    public void load(Context context, ImageView view, ImageSourceCallback imageSourceCallback) {
        com.a.a.c_2.b(context).a(url).a(view);
    }
}
