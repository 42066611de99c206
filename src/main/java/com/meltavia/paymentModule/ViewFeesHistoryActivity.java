/*
 * Shows a parent's fee history in a WebView for the student stored in preferences. The address
 * combines stored institute, user, year, department and student ids with a session token from
 * AppUtils. The page loads only when a network is available; otherwise no-internet views are
 * shown. The WebViewClient toggles the progress bar, injects jQuery ajax hooks that call the
 * "ajaxHandler" bridge, and swaps in error views when the main page fails. Downloads go to the
 * system DownloadManager with the WebView's cookies. initViews assigns the view fields the
 * callbacks read, then configures the WebView before loading it.
 */
package com.meltavia.paymentModule;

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

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.NetworkUtils;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

public class ViewFeesHistoryActivity extends BaseActivity {
    /**
     * Assigned in initViews and passed to the network check in loadWebUrl, so it stays null until
     * initViews has run.
     */
    private Context activityContext;
    private String logTag = ViewFeesHistoryActivity.class.getSimpleName();
    private ProgressBar progressBar;
    private ImageView noInternetImage;
    private TextView noInternetMessage;
    private WebView webView;
    /**
     * Holds the full history address, token included; built once in initViews.
     */
    private String webUrl;
    /**
     * Holds "0" until initViews overwrites it.
     */
    private String studentId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.view_feehistory);
        setContentView(R.layout.activity_view_fees_history);
        // Needs a theme with an action bar, since getSupportActionBar() returns null without one;
        // the up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after setContentView because every findViewById in initViews needs the inflated
        // layout.
        initViews();
    }

    private void initViews() {
        activityContext = this;
        noInternetImage = (ImageView) findViewById(R.id.imgNoInternet);
        noInternetMessage = (TextView) findViewById(R.id.txtNoInternetMassage);
        // The error views and progress bar begin hidden and are revealed only by the page
        // callbacks or by the offline branch of loadWebUrl.
        noInternetMessage.setVisibility(View.GONE);
        noInternetImage.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.webViewFeesHistory);
        progressBar = (ProgressBar) findViewById(R.id.progressBarLibrary);
        progressBar.setVisibility(View.GONE);
        // Falls back to "0" when no student id is stored, so the page then receives student_id=0.
        studentId = PrefsHelper.get("student_i_id", "0");
        // The user id is read from the "user_id" key, and the other missing values default as in
        // the payment screen: "0", "", 0 and 0. student_id is appended after the token, so the
        // substring taken up to "&token=" in the log line below drops the student id as well. For
        // example, "...department_id=3&token=T&student_id=7" is logged as "...department_id=3".
        webUrl = "https://school.example/wv/feemanager/parentfeehistory?institute_id=" + PrefsHelper.get("institute_id", "0") +
                "&user_id=" + PrefsHelper.get("user_id", "") + "&year_id=" + PrefsHelper.get("selected_year_id", 0) +
                "&department_id=" + PrefsHelper.get("selected_dept_id", 0) + "&token=" + AppUtils.generateSessionToken() +
                "&student_id=" + studentId;
        // The session token is left out of the log
        Log.e(logTag, "initializationOfObjects: webUrl: " + webUrl.substring(0, webUrl.indexOf("&token=")));
        // Attaching the client, bridge and download listener before loadWebUrl ensures the first
        // page load already reports to them.
        configureWebView();
        loadWebUrl(webUrl);

    }

    // Configure Webview
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void configureWebView() {
        //Enable web chrome client and this used when webpage show dialogbox(popup) like error,warning.
        webView.setWebChromeClient(new ViewFeesChromeClient(context));
        //Bridge exposed to the page as "ajaxHandler"
        webView.addJavascriptInterface(new ViewFeesJsBridge(context), "ajaxHandler");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);

                // Runs after each finished page and registers jQuery ajaxStart/ajaxComplete
                // handlers that call the bridge added as "ajaxHandler"; it works only if the
                // loaded page defines jQuery as $.
                view.loadUrl("javascript:$(document).ajaxStart(function (event, request, settings) { ajaxHandler.ajaxBegin(); });");
                view.loadUrl("javascript:$(document).ajaxComplete(function (event, request, settings) { ajaxHandler.ajaxDone(); });");

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Becomes visible on every navigation and is hidden by onPageFinished or by a
                // main-frame error.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload is reported for subresources as well as the main page, so only a
                // failed main page request hides the whole page. Nothing in this class makes the
                // WebView visible again.
                if (!request.isForMainFrame()) {
                    return;
                }
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                noInternetImage.setVisibility(View.VISIBLE);
                // This path sets the generic error string, whereas the offline branch of
                // loadWebUrl leaves the layout's own text.
                noInternetMessage.setText(getResources().getString(R.string.errorMessage));
                noInternetMessage.setVisibility(View.VISIBLE);
                Log.e(logTag, "onReceivedError of Add_User request: " + request);
                Log.e(logTag, "onReceivedError of Add_User error: " + error);
            }

        });

        //download report related code
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

                DownloadManager.Request dmr = new DownloadManager.Request(Uri.parse(url));
                dmr.setMimeType(mimeType);
                // Forwards the WebView's cookies for this URL so the download request carries the
                // same session as the page.
                dmr.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
                dmr.addRequestHeader("User-Agent", userAgent);
                dmr.setDescription("Downloading file...");
                // The name is derived from Content-Disposition, the URL and the MIME type; the
                // same call below gives the saved file the identical name in the public Downloads
                // folder.
                dmr.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
                dmr.allowScanningByMediaScanner();
                dmr.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Notify client once download is completed!
                dmr.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // The download id returned here is discarded; the system's completion notification
                // is the only feedback.
                dm.enqueue(dmr);
                Toast.makeText(context, "Downloading File", Toast.LENGTH_SHORT).show();
            }

        });
        //download report code end

        //configure all settings in webview
        WebSettings webSetting = webView.getSettings();
        webSetting.setSupportZoom(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(true);
        // File and content access are on, while the two file-URL cross-origin flags below are off,
        // so file pages cannot read other origins.
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSaveFormData(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setBlockNetworkImage(false);
        // Needed so the injected jQuery hooks run and the page can call ajaxHandler.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setNeedInitialFocus(true);

    }


    //Javascript interface object for the web page.
    public class ViewFeesJsBridge {
        private final Context context;

        public ViewFeesJsBridge(Context context) {
            this.context = context;
        }


    }

    //Dialog box show webpage .
    private class ViewFeesChromeClient extends WebChromeClient {
        Context context;

        public ViewFeesChromeClient(Context context) {
            this.context = context;
        }
    }


    /*
     * Load passed url in webView, If internet is available
     * otherwise display 'no internet connection' message.
     */
    private void loadWebUrl(String webUrl) {
        // Connectivity is tested only at this moment; when offline, the layout's message text is
        // shown and no retry is scheduled.
        if (NetworkUtils.isInternetAvailable(activityContext)) {

            // Load url in webView
            webView.loadUrl(webUrl);

        } else {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            noInternetImage.setVisibility(View.VISIBLE);
            noInternetMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every path returns true, so super.onOptionsItemSelected is never reached; only the home
        // arrow triggers an action.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
