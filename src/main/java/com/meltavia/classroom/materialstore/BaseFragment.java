package com.meltavia.classroom.materialstore;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.volley.RequestQueue;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.LoadingDialog;
import com.meltavia.network.VolleySingleton;

/**
 * Base of the material store screens: the host activity, the signed-in user, the request queue
 * and the loading dialog that the screens share.
 */
public class BaseFragment extends Fragment {

    public static UserSession userSession;
    public static UserSession session;
    public Activity activity;
    public Context context;
    public RequestQueue requestQueue;
    public LoadingDialog helper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
        userSession = new UserSession(context);
        session = userSession;
        requestQueue = VolleySingleton.getRequestQueue();
    }
}
