/*
 * Shows the page named by the "url" intent extra in a WebView, titled by "headerName" when that
 * extra is present. initViews binds the views and hides the progress and offline views, then
 * setupWebView installs the clients and settings before loadUrl runs, so they are in place for the
 * first load. Page start and finish toggle the progress bar. Main-frame errors and the offline
 * check swap the WebView for the no-internet image and message. Downloads go to the system
 * DownloadManager with the page's cookies.
 */
package com.meltavia.webview;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavia.activity.BaseActivity;
import com.meltavia.common.NetworkUtils;
import com.myclasscampus.meltavia.R;

public class FeesWebViewActivity extends BaseActivity {


    private WebView webView;
    private ProgressBar progressBar;
    private String webUrl;
    private ImageView noInternetImage;
    private TextView noInternetText;
    private String TAG = "TakeFeesActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result_report_card);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.webViewExamResultReport);
        progressBar = (ProgressBar) findViewById(R.id.progressBarLibrary);
        // The progress bar starts hidden and is shown only between onPageStarted and
        // onPageFinished or a main-frame error.
        progressBar.setVisibility(View.GONE);

        noInternetImage = (ImageView) findViewById(R.id.imgNoInternet);
        noInternetText = (TextView) findViewById(R.id.txtNoInternetMassage);
        noInternetText.setVisibility(View.GONE);
        noInternetImage.setVisibility(View.GONE);


        // webUrl is assigned only when the extra is present.
        if (getIntent().hasExtra("url")) {
            webUrl = getIntent().getStringExtra("url");
        }

        if (getIntent().hasExtra("headerName")) {
            String headerName = getIntent().getStringExtra("headerName");
            setTitle(headerName);
        }

        Log.e(TAG, "initializationOfObjects: webUrl: " + webUrl);

        // Setup must come before loadUrl so the first page already gets the clients, JavaScript
        // setting and download listener.
        setupWebView();
        loadUrl(webUrl);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView() {
        webView.setWebChromeClient(new FeesChromeClient(context));

        // The bridge is registered under the name "ajaxHandler", which the scripts injected in
        // onPageFinished call; the two names must match.
        webView.addJavascriptInterface(new AjaxHandler(context), "ajaxHandler");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progressBar.setVisibility(View.GONE);
                // Runs each time a page finishes; the javascript: URLs execute in the loaded page
                // and take effect only if that page defines jQuery's $.
                view.loadUrl("javascript:$(document).ajaxStart(function (event, request, settings) { ajaxHandler.ajaxBegin(); });");
                view.loadUrl("javascript:$(document).ajaxComplete(function (event, request, settings) { ajaxHandler.ajaxDone(); });");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the main document replaces the page; failed subresources such
                // as images or scripts are ignored.
                if (!request.isForMainFrame()) {
                    return;
                }
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                noInternetImage.setVisibility(View.VISIBLE);
                // Unlike the offline path in loadUrl, this path also sets the error message text.
                noInternetText.setText(R.string.errorMessage);
                noInternetText.setVisibility(View.VISIBLE);
                Log.e(TAG, "onReceivedError of Add_User request: " + request);
                Log.e(TAG, "onReceivedError of Add_User error: " + error);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // The page's cookies and User-Agent are copied onto the download request, so the
                // download runs with the same session as the page.
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(url));
                request.setMimeType(mimetype);
                String cookies = CookieManager.getInstance().getCookie(url);
                request.addRequestHeader("cookie", cookies);
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Downloading file...");
                // guessFileName uses the URL, the Content-Disposition header and the MIME type;
                // e.g. ".../receipt.pdf" with no disposition and application/pdf gives
                // "receipt.pdf", used here for both the title and the saved file name.
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.allowScanningByMediaScanner();
                // The system notification stays visible after the download completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(context, "Downloading File", //To notify the Client that the file is being downloaded
                        Toast.LENGTH_SHORT).show();
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        // JavaScript is needed for the injected ajax hooks and the ajaxHandler bridge.
        webSettings.setJavaScriptEnabled(true);
        // JavaScript from file: URLs may not read other origins or other files.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setNeedInitialFocus(true);
    }


    private class FeesChromeClient extends WebChromeClient {

        Context context;

        public FeesChromeClient(Context context) {
            this.context = context;
        }
    }

    public class AjaxHandler {

        private final Context context;

        public AjaxHandler(Context context) {
            this.context = context;
        }


    }


    private void loadUrl(String webUrl) {
        // When offline, no load is attempted and the layout's default no-internet text is shown.
        if (NetworkUtils.isConnected(context)) {
            webView.loadUrl(webUrl);
        } else {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            noInternetImage.setVisibility(View.VISIBLE);
            noInternetText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow acts as back; returning true for every item means no selection
        // is passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


}
