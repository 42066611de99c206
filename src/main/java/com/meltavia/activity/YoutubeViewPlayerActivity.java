/*
 * Loads the embed page for the "videoId" extra into a WebView and destroys that WebView when the
 * screen goes away.
 */
package com.meltavia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.myclasscampus.meltavia.R;

/**
 * Plays the YouTube video whose id comes in the "videoId" extra, in its embedded web player.
 */
public class YoutubeViewPlayerActivity extends BaseActivity {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_view_player);
        webView = (WebView) findViewById(R.id.webViewYoutubePlayer);
        // The embedded player needs JavaScript; the plain WebViewClient keeps page navigation
        // inside this WebView instead of handing it to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        String videoId = getIntent().getStringExtra("videoId");
        // autoplay=1 asks the player to start without a tap, e.g. id abc gives the path
        // /embed/abc?autoplay=1.
        webView.loadUrl("https://www.youtube.com/embed/" + videoId + "?autoplay=1");
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView before super.onDestroy stops playback and frees its resources
        // along with the screen.
        webView.destroy();
        super.onDestroy();
    }
}
