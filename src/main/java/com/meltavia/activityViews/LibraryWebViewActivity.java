/*
 * Shows the library's book-request web page inside a WebView, with an address built from the
 * stored institute, department, year and user values plus a daily MD5 token. onCreate sets the
 * title and layout, then initViews builds the URL, configureWebView installs the clients, download
 * listener and settings, and loadPageOrShowOffline either loads the page or shows the offline
 * image and text. The page callbacks and the offline path share the progress bar, the WebView and
 * the two no-internet views, and both hide the WebView and show those views in the same way on
 * failure.
 */
package com.meltavia.activityViews;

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
import com.meltavia.language.LocaleManager;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LibraryWebViewActivity extends BaseActivity {
    private WebView webView;
    private ImageView noInternetImage;
    private TextView noInternetText;
    private Context activityContext;
    private ProgressBar progressBar;
    private LocaleManager helper;
    private String webUrl;
    private String logTag = LibraryWebViewActivity.class.getSimpleName();
    /**
     * Raw input to md5Hex; it is only read while initViews builds webUrl.
     */
    private String tokenParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(getString(R.string.library));
        setContentView(R.layout.activity_library_web_view);
        helper = new LocaleManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    private void initViews() {
        activityContext = this;
        noInternetImage = (ImageView) findViewById(R.id.imgNoInternet);
        noInternetText = (TextView) findViewById(R.id.txtNoInternetMassage);
        // The error views start hidden and are shown only by the offline path or by a main-frame
        // load error.
        noInternetImage.setVisibility(View.GONE);
        noInternetText.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.webViewLibrary);
        progressBar = (ProgressBar) findViewById(R.id.progressBarLibrary);

        // Stays hidden until onPageStarted shows it for the first load.
        progressBar.setVisibility(View.GONE);
        // Values are joined with no separator and in a different order from the query string, so
        // institute "7", department 3, year 2, institute user "15" and user112 "40" give "7321540"
        // followed by the date. A missing user112 adds "" here but "0" in the URL.
        tokenParams = PrefsHelper.getString("institute_id", "0") + PrefsHelper.getInt("selected_dept_id", 0) + PrefsHelper.getInt("selected_year_id", 0) +
                PrefsHelper.getString("institute_user_id", "0") + PrefsHelper.getString("user112", "") + todayDate();

        // The token is the 32-character hex MD5 of tokenParams, and it changes each day because
        // todayDate is part of its input.
        webUrl = "https://school.example/librarymnt/book_request/app-request-book?department_id=" + PrefsHelper.getInt("selected_dept_id", 0) + "&i_id=" + PrefsHelper.getString("institute_id", "0") + "&i_user_id=" + PrefsHelper.getString("institute_user_id", "0") +
                "&token=" + md5Hex(tokenParams) + "&user_id=" + PrefsHelper.getString("user112", "0") + "&year_id=" + PrefsHelper.getInt("selected_year_id", 0);

        // Clients and settings are installed before the first loadUrl, so the first page already
        // gets JavaScript, progress, error and download handling.
        configureWebView();
        loadPageOrShowOffline(webUrl);

    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void configureWebView() {
        // ChromeClient adds no overrides, so it behaves as a plain WebChromeClient.
        webView.setWebChromeClient(new ChromeClient(context));
        // Page scripts reach this object under the name ajaxHandler, the name used by the scripts
        // injected in onPageFinished.
        webView.addJavascriptInterface(new AjaxInterface(context), "ajaxHandler");
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // Re-run after every page load because each new document starts without the hooks;
                // they call $ and so only take effect on pages that define jQuery.
                view.loadUrl("javascript:$(document).ajaxStart(function (event, request, settings) { ajaxHandler.ajaxBegin(); });");
                view.loadUrl("javascript:$(document).ajaxComplete(function (event, request, settings) { ajaxHandler.ajaxDone(); });");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown for each navigation and hidden again by onPageFinished or by a main-frame
                // error.
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed images, scripts or frames are ignored; only a failed top-level page
                // replaces the WebView with the error views.
                if (!request.isForMainFrame()) {
                    return;
                }
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                noInternetImage.setVisibility(View.VISIBLE);
                noInternetText.setText(R.string.errorMessage);
                noInternetText.setVisibility(View.VISIBLE);
                Log.e(logTag, "onReceivedError of Add_User request: " + request);
                Log.e(logTag, "onReceivedError of Add_User error: " + error);
            }
        });


        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimeType,
                                        long contentLength) {
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(url));

                request.setMimeType(mimeType);
                // Copying the WebView's cookies and user agent lets DownloadManager fetch the file
                // with the same session the page used.
                String cookies = CookieManager.getInstance().getCookie(url);
                request.addRequestHeader("cookie", cookies);
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Downloading file...");
                // The same guessed name serves as the notification title and as the file name in
                // the public Downloads folder.
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        URLUtil.guessFileName(url, contentDisposition, mimeType));
                // The download runs in the system service, so it continues after this activity
                // closes.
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
        // With multiple windows off, links that target a new window load in this same WebView.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);

        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // JavaScript must be on for the injected javascript: hooks and the page's own scripts to
        // run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setNeedInitialFocus(true);

    }

    private void loadPageOrShowOffline(String url) {
        // Without a connection the page is never requested and the no-internet message is shown
        // instead.
        if (NetworkUtils.isNetworkAvailable(activityContext)) {
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            noInternetImage.setVisibility(View.VISIBLE);
            noInternetText.setText(R.string.msg_no_internet);
            noInternetText.setVisibility(View.VISIBLE);
        }
    }

    private class ChromeClient extends WebChromeClient {
        Context context;

        public ChromeClient(Context context) {
            this.context = context;
        }
    }

    public class AjaxInterface {
        private final Context context;

        public AjaxInterface(Context context) {
            this.context = context;
        }
    }

    /**
     * Hashes the platform-default bytes of the message and returns 32 lowercase hex characters, or
     * "" if MD5 is unavailable.
     */
    private String md5Hex(String message) {
        try {
            MessageDigest md;
            md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] hash = md.digest();
            StringBuilder hex = new StringBuilder();
            for (byte aHash : hash) {
                // Masking with 0xFF makes a negative byte such as -1 print as "ff" rather than
                // "ffffffff", and the padding loop turns 10 into "0a" so every byte gives two
                // characters.
                String h = Integer.toHexString(0xFF & aHash);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hex.append(h);
            }
            return hex.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Uses the device's current date and time zone; Locale.ENGLISH keeps the ten-character
     * yyyy-MM-dd text in ASCII digits.
     */
    private String todayDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(calendar.getTime());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so no menu selection reaches the superclass.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
