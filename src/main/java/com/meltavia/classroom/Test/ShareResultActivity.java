/*
 * The bitmap is decoded once in onCreate and kept in a field. The share button inserts that same
 * bitmap into the shared MediaStore image collection to get a content URI, and sends it with the
 * text through ACTION_SEND.
 */
package com.meltavia.classroom.Test;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.meltavia.activity.BaseActivity;
import com.myclasscampus.meltavia.R;

import java.io.ByteArrayOutputStream;

/**
 * Shows the screenshot stored in the file the "picture" extra names and shares it, together with
 * the "text" extra, through a system chooser.
 */
public class ShareResultActivity extends BaseActivity {
    private Bitmap screenshot;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_result);
        String text=getIntent().getStringExtra("text");
        // BitmapFactory.decodeFile returns null when the path is missing or cannot be decoded, and
        // the ImageView then shows nothing.
        screenshot= BitmapFactory.decodeFile(getIntent().getStringExtra("picture"));
        ImageView imageView=(ImageView)findViewById(R.id.ivScreenShot);
        imageView.setImageBitmap(screenshot);
        Button btnShare=(Button)findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                    // insertImage stores the bitmap titled "Title" with no description and returns
                    // its content URI as a string. If the insert fails it returns null, Uri.parse
                    // then throws, and the catch below runs.
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                            screenshot, "Title", null);
                    Uri screenshotUri = Uri.parse(path);

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                    // Lets the chosen app read the content URI it is given.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The chooser is titled with the share_with string.
                    startActivity(Intent.createChooser(intent, getString(R.string.share_with)));

                } catch (Exception e) {
                    // Any failure while sharing ends here; it is logged and the user is told
                    // that sharing did not work.
                    Log.e("Error on sharing", e + " ");
                    Toast.makeText(ShareResultActivity.this, "Unable to share the screenshot",
                            Toast.LENGTH_SHORT).show();
                }


            }
        });
    }
}
