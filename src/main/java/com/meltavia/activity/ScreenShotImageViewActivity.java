/*
 * Shows an image file named by the "filePath" extra, with the "data" extra as editable caption
 * text, and shares both through the system chooser. Fields are filled by ButterKnife through
 * ScreenShotImageViewActivity_ViewBinding.
 */
package com.meltavia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ScreenShotImageViewActivity extends BaseActivity {
    private static final String logTag = ScreenShotImageViewActivity.class.getSimpleName();
    @BindView(R.id.imgScreenShotContentView)
    ImageView imgScreenShotContentView;

    @BindView(R.id.etScreenShotContent)
    EditText etScreenShotContent;

    @BindView(R.id.btnShareNow)
    Button btnShareNow;

    private String filePath, shareText;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot_view);
        // Binding has to come before initViews, since initViews uses the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Without the "filePath" extra, no image or caption is loaded and filePath stays null.
        if (getIntent().hasExtra("filePath")) {
            filePath = getIntent().getStringExtra("filePath");
            shareText = getIntent().getStringExtra("data");
            // Picasso decodes the file off the main thread and sets the image into the view when
            // it is ready.
            Picasso.with(context).load(new File(filePath)).into(imgScreenShotContentView);
            etScreenShotContent.setText(shareText);
            etScreenShotContent.requestFocus();
        }
        btnShareNow.setOnClickListener(this::onShareClicked);
    }

    private void onShareClicked(View view) {
        shareImage();
    }

    private void shareImage() {
        // A file-scheme Uri built straight from the path given in the intent.
        Uri uri = Uri.fromFile(new File(filePath));

        try (InputStream stream = getContentResolver().openInputStream(uri)) {
            // opened only to check that the file can be read
        } catch (IOException e) {
            e.printStackTrace();
        }
        // ACTION_SEND with the type "image/jpg", the caption as EXTRA_TEXT and the file Uri as
        // EXTRA_STREAM.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("image/jpg");
        // The text currently shown in etScreenShotContent, including any edits, is shared.
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, etScreenShotContent.getText().toString());
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        // The chooser makes the user pick a target app each time, with the given title.
        startActivity(Intent.createChooser(shareIntent, "Share image using"));
    }

}
