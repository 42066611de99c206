/*
 * Plays one video passed in by intent extras "filePath" and "fileName" with a JCVideoPlayer,
 * starting playback as soon as the screen opens and releasing every player when the activity
 * pauses.
 */
package com.meltavia.activityViews;

import android.os.Bundle;
import android.view.MenuItem;

import com.meltavia.activity.BaseActivity;
import com.myclasscampus.meltavia.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class MediaPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
        JCVideoPlayer videoPlayer = (JCVideoPlayer) findViewById(R.id.videoController);
        String filePath = getIntent().getStringExtra("filePath");
        String fileName = getIntent().getStringExtra("fileName");
        // A null, empty or blank path skips setUp, yet the start button is still clicked below.
        if (filePath != null && !filePath.trim().equalsIgnoreCase("")) {
            videoPlayer.setUp(filePath, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, fileName);
        }
        videoPlayer.startButton.performClick();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Releasing before super.onPause stops playback whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
        super.onPause();
    }
}
