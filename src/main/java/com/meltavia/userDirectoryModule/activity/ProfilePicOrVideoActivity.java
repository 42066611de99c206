package com.meltavia.userDirectoryModule.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.activity.BaseActivity;
import com.meltavia.galleryModule.slider.TouchImageView;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

public class ProfilePicOrVideoActivity extends BaseActivity {
    @BindView(R.id.imgProPic)
    TouchImageView imgProPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_pic_or_video);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Profile Image");

        // Both extras are required: if Type is missing, getString returns null and the
        // equalsIgnoreCase call throws.
        String url = getIntent().getExtras().getString("URL");
        if (getIntent().getExtras().getString("Type").equalsIgnoreCase("image")) {
            Picasso.with(getApplicationContext()).load(url).error(R.drawable.ic_user_class).placeholder(R.drawable.ic_user_class).into(imgProPic);
        } else {
            Picasso.with(getApplicationContext()).load(url).error(R.drawable.ic_user_class).placeholder(R.drawable.ic_user_class).into(imgProPic);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
            startActivity(intent);
        }

        imgProPic.setMaxZoom(4f);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up arrow behaves like Back; the call then still falls through to the superclass.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
