/*
 * Creates its only view in code rather than from a layout, then hands the path to Picasso,
 * choosing between a network load and a file load by the path's prefix.
 */
package com.meltavia.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows one picture (extra "imagePath": a url or a file path) over the whole screen.
 */
public class FullScreenImageViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(imageView);
        String imagePath = getIntent().getStringExtra("imagePath");
        // A missing or empty extra leaves the screen showing an empty ImageView.
        if (imagePath == null || imagePath.isEmpty())
            return;
        // Any path starting with "http", https included, loads as a url; anything else is read as
        // a local file path.
        if (imagePath.startsWith("http"))
            Picasso.with(this).load(imagePath).into(imageView);
        else
            Picasso.with(this).load(new File(imagePath)).into(imageView);
    }
}
