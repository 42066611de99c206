/*
 * Shows one person's picture full size, titled with the create_user_name extra. A non-empty
 * profile_pic_path extra is loaded through Picasso, with the default user icon as the placeholder;
 * a null or empty path shows that icon directly.
 */
package com.meltavia.classroom;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.meltavia.activity.BaseActivity;
import com.myclasscampus.meltavia.R;
import com.squareup.picasso.Picasso;

/** A class creator's picture in full (extras profile_pic_path, create_user_name). */
public class FullProfilePic extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_profile_pic);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("create_user_name"));
        }
        ImageView picture = (ImageView) findViewById(R.id.ivFullProfilePic);
        String path = getIntent().getStringExtra("profile_pic_path");
        // Null and empty both fall to the default icon without any load being started.
        if (path != null && !path.isEmpty()) {
            Picasso.with(this).load(path).placeholder(R.drawable.ic_user_class).into(picture);
        } else {
            picture.setImageResource(R.drawable.ic_user_class);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only closes this screen, returning to whichever screen opened it.
        finish();
        return true;
    }
}
