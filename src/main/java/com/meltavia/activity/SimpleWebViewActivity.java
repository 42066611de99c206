/*
 * Loads the page named by the "webUrl" extra in a WebView, with the "toolBarTitle" extra as the
 * screen title. Connectivity is checked once before loading: with a connection the page loads and
 * a progress bar shows from page start to page finish; without one the WebView is hidden and a
 * no-internet image and text are shown. The action bar's up arrow acts as back.
 */
package com.meltavia.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavia.common.NetworkUtils;
import com.myclasscampus.meltavia.R;

public class SimpleWebViewActivity extends AppCompatActivity {

    private WebView webView;
    private String webUrl;
    private ProgressBar progressBar;
    private ImageView imgNoInternet;
    private TextView txtNoInternet;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for hardware acceleration for the whole window, which the hardware layer set below
        // relies on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_simple_webview);
        // Shows the up arrow; its tap arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Kept for loadPage, which passes it to NetworkUtils.
        context = this;
        webView = (WebView) findViewById(R.id.wv_simple);
        imgNoInternet = (ImageView) findViewById(R.id.imgNoInternet);
        txtNoInternet = (TextView) findViewById(R.id.txtNoInternetMassage);
        // The no-internet views and the progress bar start hidden; only loadPage and the
        // WebViewClient callbacks show them again.
        txtNoInternet.setVisibility(View.GONE);
        imgNoInternet.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progressBarLibrary);
        progressBar.setVisibility(View.GONE);


        // webUrl stays null when the extra is absent.
        if (getIntent() != null && getIntent().hasExtra("webUrl")) {
            webUrl = getIntent().getStringExtra("webUrl");
        }
        if (getIntent() != null && getIntent().hasExtra("toolBarTitle")) {
            setTitle(getIntent().getStringExtra("toolBarTitle"));
        }

        final android.webkit.WebSettings mWebSettings = webView.getSettings();
        // JavaScript and DOM storage are on and zoom is off. Overview mode with a wide viewport
        // fits the page to the screen width, and LOAD_NO_CACHE fetches every resource from the
        // network.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDomStorageEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        // KitKat (API 19) and later draw the WebView in a hardware layer; older versions use a
        // software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Installing a WebViewClient whose URL overrides return the default false keeps links
        // opening inside this WebView rather than an outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);

            }

            // Android N and later call the request overload and older versions call the String
            // one; both defer to the default.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // ChromeClient overrides nothing, so default WebChromeClient behaviour applies.
        webView.setWebChromeClient(new ChromeClient(this));
        loadPage(webUrl);
    }

    private void loadPage(final String url) {

        // Connectivity is checked only here, when the screen is built; nothing retries the load
        // later.
        if (NetworkUtils.isNetworkAvailable(context)) {
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            imgNoInternet.setVisibility(View.VISIBLE);
            txtNoInternet.setVisibility(View.VISIBLE);
        }
    }

    private class ChromeClient extends WebChromeClient {
        Context context;

        ChromeClient(Context context) {
            this.context = context;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back. Every item returns true, so all menu selections are reported as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
