/*
 * Opens an "add users" web page inside a WebView. onCreate sets up the WebView with JavaScript on
 * and links kept in the view, then calls loadAddUserPage. That method sends a GET request through
 * the application's Volley queue. On success it builds an address from the returned base url, the
 * institute id, the user id and a per-day key, and loads it. On failure it shows a toast. The Up
 * button finishes the activity.
 */
package com.meltavia.activityViews;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.webserviceConstant.ApiConstants;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class WebScreen extends BaseActivity {
    /**
     * The pattern gives a four-digit year, month and day joined by hyphens. It feeds the key, so
     * the key changes with each calendar day in the device's default time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_screen);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = (WebView) findViewById(R.id.webView);
        // WebScreenClient keeps tapped links inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebScreenClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        loadAddUserPage();
        getSupportActionBar().setTitle(R.string.add_users);
    }

    private void loadAddUserPage()
    {
        HashMap<String, String> param = new HashMap<>();
        // The request is sent with no parameters. A failed request shows a short message and
        // leaves the WebView blank.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, ApiConstants.ADD_USER_URL, param, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    // The response is expected to hold an "add_user" object with a "url" field.
                    // Without that object the request ends with no page and no message.
                    JSONObject userData = response.optJSONObject("add_user");

                    if(userData !=null)
                    {
                        String url = userData.optString("url");

                        // optString returns an empty string, not null, for a missing key. In that
                        // case the loaded address starts directly with the institute id.
                        if(url!=null)
                        {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            String actualDate = format.format(calendar.getTime());
                            UserSession userSession = new UserSession(WebScreen.this);
                            // Key built from user id, mobile number and today's date, appended to the url
                            String key = NetworkUtils.generateKey(PrefsHelper.get("user_id", userSession.getUserId()) + PrefsHelper.get("mobile", "") + actualDate);
                            // The address is base url + institute id + "/" + user id + "/" +
                            // lowercase key. E.g. base ".../add/", institute "12" and user "34"
                            // give ".../add/12/34/<key>". The base url is joined unchanged, so it
                            // must already end with any separator needed before the institute id.
                            String newUrl=url+PrefsHelper.get("institute_id","")+"/"+PrefsHelper.get("user_id", userSession.getUserId())+"/"+key.toLowerCase();

                            webView.loadUrl(newUrl);
                        }
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(WebScreen.this, "Unable to load the page. Please try again.", Toast.LENGTH_LONG).show();
            }
        });

        // 20000 ms timeout with zero retries, so a slow server produces a single error toast after
        // about twenty seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "vasti_patrak_url");
    }

    /**
     * Loading every requested url in the same view and returning true keeps all navigation inside
     * the activity.
     */
    private class WebScreenClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the activity. The call still falls through to the base class,
        // whose result is returned.
        if(item.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
