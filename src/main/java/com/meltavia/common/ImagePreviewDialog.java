/*
 * Dialog holding a single ImageView that fills the width and wraps the image height. Picasso loads
 * a value starting with "http" from the network and treats any other non-empty value as a local
 * file path. A null or empty value leaves the view blank, and tapping the image dismisses the
 * dialog.
 */
package com.meltavia.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows one image (a URL or a local path) full size in a dialog; a tap closes it.
 */
public class ImagePreviewDialog extends Dialog {

    public ImagePreviewDialog(Activity activity, String url) {
        super(activity);
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(activity);
        // Lets the view's height follow the image's aspect ratio within the full width.
        imageView.setAdjustViewBounds(true);
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (url != null && url.length() > 0) {
            if (url.startsWith("http"))
                Picasso.with(activity).load(url).into(imageView);
            else
                Picasso.with(activity).load(new File(url)).into(imageView);
        }
        imageView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
            }
        });
    }
}
