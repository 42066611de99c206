/*
 * Shows a result and report card page in a WebView, taking the page address either from the "url"
 * intent extra or from the session. initViews builds the address, configures the WebView through
 * setupWebView and loads it with loadPage. Without the extra, onCreate then calls loadReportCard,
 * which asks the server through Retrofit for another address and loads that too. loadPage and the
 * main-frame error callback share the same swap: they hide the WebView and progress bar and show
 * the no-internet image and text. Downloads started by the page are passed to the system
 * DownloadManager.
 */
package com.meltavia.examSchedulerRevised.activity;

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
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.ClassRecord;
import com.meltavia.model.ExamResultReportCardModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamResultReportCardActivity extends BaseActivity {

    /**
     * Page address: set by initViews, then replaced by the server's answer in loadReportCard when
     * no "url" extra was given.
     */
    private String webUrl;
    private String logTag = "TakeFeesActivity";
    private WebView webView;
    private ProgressBar progressBar;
    private ImageView noInternetImage;

    private TextView noInternetText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.result_and_report_card);
        setContentView(R.layout.activity_exam_result_report_card);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initViews also configures the WebView and starts the first load, so it has to run after
        // setContentView has made the views available.
        initViews();
        // A page given in the "url" extra is shown as it is; only without one is the server asked.
        if (!getIntent().hasExtra("url"))
            loadReportCard();
    }

    /**
     * Finds the views, hides the progress and error views, works out webUrl and starts loading it.
     */
    private void initViews() {
        webView = findViewById(R.id.webViewExamResultReport);
        progressBar = findViewById(R.id.progressBarLibrary);
        // Progress and error views start hidden; the WebView callbacks and loadPage reveal them as
        // the load goes on.
        progressBar.setVisibility(View.GONE);

        noInternetImage = findViewById(R.id.imgNoInternet);
        noInternetText = findViewById(R.id.txtNoInternetMassage);
        noInternetText.setVisibility(View.GONE);

        noInternetImage.setVisibility(View.GONE);


        if (getIntent().hasExtra("url")) {
            webUrl = getIntent().getStringExtra("url");

        } else {
            // Two parallel lists, one entry per class in the session's class list, holding its
            // classroom id and standard id.
            List<Integer> department_ids = new ArrayList<>();
            List<Integer> std_ids = new ArrayList<>();

            for (ClassRecord aClass : AppUtils.SessionPrefs.getClassList()) {
                department_ids.add(aClass.getClassroomId());
                std_ids.add(aClass.getStandardId());

            }
            // List.toString gives for example "[3, 7]"; dropping the brackets leaves "3, 7", which
            // then goes through AppUtils.removeWhitespace. An empty class list gives an empty
            // string, so the query parameter is sent empty.
            String department_id = department_ids.toString().trim()
                    .replace("[", "").replace("]", "");

            department_id = AppUtils.removeWhitespace(department_id);


            String std_id = std_ids.toString().trim()
                    .replace("[", "").replace("]", "");

            std_id = AppUtils.removeWhitespace(std_id);
            // Values are appended as they are, without URL encoding, so the comma-separated id
            // lists go into the query string unchanged.
            webUrl = "https://school-portal.example/result/getTemplates" +
                    "?institute_id=" + AppUtils.SessionPrefs.getInstituteId() + "&institute_user_id=" +
                    AppUtils.SessionPrefs.getInstituteUserId() + "&standard_ids=" + std_id + "&classroom_ids=" +
                    department_id + "&year_id=" + AppUtils.SessionPrefs.getYearId() +
                    "&department_id=" + AppUtils.SessionPrefs.getDepartmentId() + "&token=" + AppUtils.generateSessionToken();

        }


        // keep the session token out of the log
        Log.e(logTag, "initializationOfObjects: webUrl: "
                + (webUrl == null ? null : webUrl.replaceAll("token=[^&]*", "token=***")));
        // setupWebView must come before loadPage so the client, download listener and settings
        // already apply to the first load.
        setupWebView();
        loadPage(webUrl);

    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView() {
        webView.setWebChromeClient(new ChromeClient(context));
        // The page reaches this object under the name ajaxHandler, the same name the scripts
        // injected in onPageFinished call.
        webView.addJavascriptInterface(new JsBridge(context), "ajaxHandler");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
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
                // Failures of images, scripts and other subresources are ignored; only a
                // main-frame failure replaces the page with the error image and message.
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
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // The request carries the WebView's cookies for that URL and its user agent, so
                // the download is sent with the same session as the page. The file name is guessed
                // from the URL, content disposition and MIME type, and the file is saved in the
                // public Downloads folder.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

                request.setMimeType(mimeType);
                String cookies = CookieManager.getInstance().getCookie(url);
                request.addRequestHeader("cookie", cookies);
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Downloading file...");
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(context, "Downloading File", Toast.LENGTH_SHORT).show();
            }
        });
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setSupportZoom(true);
        webViewSettings.setMediaPlaybackRequiresUserGesture(false);
        webViewSettings.setBuiltInZoomControls(true);
        webViewSettings.setDisplayZoomControls(true);
        // File and content URLs may be loaded, but pages from file URLs get no access to other
        // files or origins, as set just below.
        webViewSettings.setAllowFileAccess(true);
        webViewSettings.setAllowContentAccess(true);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setSaveFormData(true);
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setSupportMultipleWindows(false);

        webViewSettings.setLoadsImagesAutomatically(true);
        webViewSettings.setBlockNetworkImage(false);

        webViewSettings.setJavaScriptEnabled(true);

        webViewSettings.setAllowUniversalAccessFromFileURLs(false);
        webViewSettings.setAllowFileAccessFromFileURLs(false);

        // Cache, database and DOM storage are enabled so the page's scripts can keep data locally.
        webViewSettings.setAppCacheEnabled(true);
        webViewSettings.setDatabaseEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setGeolocationEnabled(true);
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        webViewSettings.setNeedInitialFocus(true);
    }

    /**
     * Loads only when a connection is reported; otherwise shows the no-internet views. Their text
     * is set to the error message only in onReceivedError, so here it keeps whatever the layout or
     * an earlier error left.
     */
    private void loadPage(String url) {
        if (NetworkUtils.isConnected(context)) {
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            noInternetImage.setVisibility(View.VISIBLE);
            noInternetText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Keeps the context but overrides nothing, so the WebChromeClient defaults apply.
     */
    private class ChromeClient extends WebChromeClient {

        Context context;

        public ChromeClient(Context context) {
            this.context = context;
        }
    }

    /**
     * Registered with the WebView as ajaxHandler; it holds the context passed in setupWebView.
     */
    public class JsBridge {

        private final Context context;

        public JsBridge(Context context) {
            this.context = context;
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all menu selections count as handled; only home has an
        // effect, going back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    /**
     * Fetches the report card address for the session's institute, user, user type and year, and
     * loads it in place of the one initViews built.
     */
    private void loadReportCard() {
        // Without network the activity closes at once, even though initViews has already tried to
        // load a page.
        if (!UiUtils.isNetworkAvailable(context)) {
            finish();
            return;
        }
        // Every path through both callbacks calls hideProgress before anything else, so the
        // indicator never stays up.
        showProgress();
        ApiHelper.getApiInterface()
                .getExamResultReportCardResponse(AppUtils.SessionPrefs.getInstituteId(),
                        AppUtils.SessionPrefs.getUserId(),
                        AppUtils.SessionPrefs.getUserType(),
                        AppUtils.SessionPrefs.getYearId()).
                enqueue(new Callback<ExamResultReportCardModel>() {
                    @Override
                    public void onResponse(Call<ExamResultReportCardModel> call, Response<ExamResultReportCardModel> response) {
                        hideProgress();
                        // Retrofit gives a null body for non-success HTTP codes as well, so those
                        // end here too: a message is shown and the activity closes.
                        if (response == null || response.body() == null) {
                            AppUtils.showMessage(getResources().getString(R.string.no_data_available));
                            finish();
                            return;

                        }
                        ExamResultReportCardModel examResultReportCardModel = response.body();
                        // The model's data is used directly as the page address and loaded through
                        // the same connectivity check.
                        webUrl = examResultReportCardModel.getData();
                        loadPage(webUrl);
                    }

                    @Override
                    public void onFailure(Call<ExamResultReportCardModel> call, Throwable t) {
                        hideProgress();
                        AppUtils.showMessage(getResources().
                                getString(R.string.something_went_wrong_));
                        AppUtils.handleError(t);
                    }
                });
    }
}
