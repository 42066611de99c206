/*
 * Given a "url" extra, opens that address in a Custom Tab instead of in the activity's own
 * WebView, whose views are only looked up and hidden. openInCustomTab binds the Custom Tabs
 * service of the browser package in chromePackage, then builds and launches the intent at once.
 * Without the extra, only the action bar is set up.
 */
package com.meltavia.webview;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavia.activity.BaseActivity;
import com.myclasscampus.meltavia.R;

public class GenericWebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    private ImageView noInternetImage;
    private TextView noInternetText;
    private String TAG = "TakeFeesActivity";

    CustomTabsClient customTabsClient;
    CustomTabsSession customTabsSession;
    CustomTabsServiceConnection connection;
    CustomTabsIntent customTabsIntent;
    /**
     * Package whose Custom Tabs service is bound in openInCustomTab.
     */
    final String chromePackage = "com.android.chrome";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result_report_card);

        initViews();
    }

    private void initViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.createInquiry);

        // View lookup and the launch happen only when the extra is present.
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");

            webView = (WebView) findViewById(R.id.webViewExamResultReport);
            progressBar = (ProgressBar) findViewById(R.id.progressBarLibrary);
            progressBar.setVisibility(View.GONE);

            noInternetImage = (ImageView) findViewById(R.id.imgNoInternet);
            noInternetText = (TextView) findViewById(R.id.txtNoInternetMassage);
            noInternetText.setVisibility(View.GONE);
            noInternetImage.setVisibility(View.GONE);

            Log.i(TAG, "initialization: url >> " + url);

            openInCustomTab(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts as back, and every item is reported as handled.
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void openInCustomTab(String url) {
        try {
            // When connected, the callback stores the client and opens a new session on it; when
            // disconnected, it clears only the client.
            connection = new CustomTabsServiceConnection() {
                @Override
                public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                    GenericWebViewActivity.this.customTabsClient = customTabsClient;
                    customTabsSession = GenericWebViewActivity.this.customTabsClient.newSession(new CustomTabsCallback());
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    GenericWebViewActivity.this.customTabsClient = null;
                }
            };

            // Binding returns before the connection callback runs, so the intent below is built
            // with whatever customTabsSession already holds, which is null on a first call.
            CustomTabsClient.bindCustomTabsService(this, chromePackage, connection);

            // The tab shows the page title and uses R.color.primary for its toolbar.
            customTabsIntent = new CustomTabsIntent.Builder(customTabsSession).setShowTitle(true).setToolbarColor(getResources().getColor(R.color.primary)).build();
            customTabsIntent.launchUrl(activity, Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
