package com.meltavia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.myclasscampus.meltavia.R;

/**
 * Base for the app's screens: a host reference for subclasses and one shared loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected Activity activity;
    private ProgressDialog progressDialog;
    private boolean backOnHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so subclass code after its super call can use them.
        context = this;
        activity = this;
        super.onCreate(savedInstanceState);
    }

    /** Makes the layout's Toolbar (id toolbar) the action bar, with a back arrow that closes the screen. */
    protected void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null)
            setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            backOnHome = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (backOnHome && item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        if (!isFinishing() && !progressDialog.isShowing())
            progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
