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
import com.h.b.e_2;
import com.h.b.t;
import com.myclasscampus.meltavia.R;

import java.io.File;

/**
 * Page source for images and YouTube thumbnails. source is either a web address or a local file
 * path.
 */
public class SizedImageSource implements ImageSource {

    private String source;
    private Integer width, height;

    public SizedImageSource(String source) {
        this.source = source;
    }

    // Web addresses go through the web image loader, anything else is read as a local file
    @Override
    public void load(Context context, final ImageView view, final ProgressBar progressBar, ImageSourceCallback callback) {
        // Any source containing "http" anywhere takes the web route, and "https" is covered by
        // that too. A local path with "http" in a folder name is also treated as a web address.
        if (source.contains("https") || source.contains("http")) {
            com.a.a.c_2.b(context).a(source).a(new c_2<Drawable>() {
                @Override
                public boolean a(o exception, Object model, h<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean a(Drawable drawable, Object model, h<Drawable> target, com.a.a.c.a_2 dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).a(view);
        } else {
            // For local files the progress bar is hidden before loading starts, not when it ends.
            progressBar.setVisibility(View.GONE);
            // The local path is wrapped in a File. The placeholder_image resource is passed along
            // with it.
            t.a(context).a(new File(source)).a(R.drawable.placeholder_image).a(view, new ImageLoadCallback(callback));
        }
    }

    @Override
    public void load(Context context, final ImageView view, ImageSourceCallback callback) {
        if (source.contains("https") || source.contains("http")) {
            com.a.a.c_2.b(context).a(source).a(0.5f).a(new c_2<Drawable>() {
                @Override
                public boolean a(o exception, Object model, h<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean a(Drawable drawable, Object model, h<Drawable> target, com.a.a.c.a_2 dataSource, boolean isFirstResource) {
                    return false;
                }
            }).a(view);
        } else {
            // width and height stay null in this class, so local files are requested at 100 by
            // 100.
            t.a(context).a(new File(source))
                    .a(width == null ? 100 : width, height == null ? 100 : height)
                    .a(R.drawable.placeholder_image).d().a(view, new ImageLoadCallback(callback));
        }
    }

    /**
     * Passes image-loading results on to ImageSourceCallback. Only a() forwards, as onLoaded().
     * b() does nothing, so the callback hears of one outcome only.
     */
    private static class ImageLoadCallback implements e_2 {

        /**
         * Must be non-null by the time a() runs, or onLoaded() throws NullPointerException.
         */
        private final ImageSourceCallback callback;

        public ImageLoadCallback(ImageSourceCallback callback) {
            this.callback = callback;
        }

        @Override
        public void a() {
            callback.onLoaded();
        }

        @Override
        public void b() {

        }
    }
}
