/*
 * Builds a full-screen picture viewer in code. onCreate makes an ImageView, sets it as the whole
 * content, titles the screen with the file name and has Picasso load the local file into the view.
 */
package com.meltavia.classroom.materialstore;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavia.activity.BaseActivity;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows a downloaded picture (extra "filePath") under its name (extra "fileName").
 */
public class MaterialImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(imageView);
        String fileName = getIntent().getStringExtra("fileName");
        if (fileName != null)
            setTitle(fileName);
        String filePath = getIntent().getStringExtra("filePath");
        // Each extra is checked on its own. Without a path the view stays blank but the title may
        // still be set, and without a name the default title stays while the picture still loads.
        if (filePath != null)
            Picasso.with(this).load(new File(filePath)).into(imageView);
    }
}
