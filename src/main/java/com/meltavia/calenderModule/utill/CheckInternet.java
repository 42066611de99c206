/*
 * Broadcast receiver that starts an offline sync when it fires while a network is available and
 * the stored session has a logged-in user id.
 */
package com.meltavia.calenderModule.utill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavia.common.CommonUtils;
import com.meltavia.common.SessionManager;
import com.meltavia.common.utils.UiUtils;

import java.util.HashMap;

public class CheckInternet extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SessionManager sessionManager = new SessionManager(context);
        // The session is read afresh on every broadcast, so a logout takes effect on the next one.
        HashMap<String, String> user = sessionManager.getUserDetails();
        if(UiUtils.isNetworkAvailable(context) && CommonUtils.isLoggedIn(user.get("id"))){
            new OfflineSyncTask(context, false).execute(context);
        }
    }
}
