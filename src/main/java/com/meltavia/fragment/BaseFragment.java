/*
 * Base fragment that caches the host activity as both a Context and an Activity during onCreate,
 * and owns one non-cancelable "Loading..." progress dialog that subclasses show and hide around
 * their work.
 */
package com.meltavia.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    public Context context;
    public Activity activity;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContext();
    }

    /**
     * getActivity is read in onCreate, after attachment, so both fields point at the host for the
     * rest of the lifecycle; they are null before onCreate runs.
     */
    private void initContext() {
            context = getActivity();
            activity = getActivity();
    }

    public void showProgress() {
        // The dialog is built on first use and then reused, so repeated show and hide pairs act on
        // the same instance.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();

    }

    public void hideProgress() {
        // Does nothing if showProgress was never called.
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
