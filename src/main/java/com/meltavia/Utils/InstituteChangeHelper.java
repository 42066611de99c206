/*
 * Asks the user to confirm a switch to another institute and reports the outcome through
 * onInstituteSelected. Without a network connection no dialog appears and the callback gets false
 * at once. Confirming closes the drawer, saves the new id and name to preferences and reports
 * true. Cancelling reports false.
 */
package com.meltavia.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.widget.DrawerLayout;
import android.widget.Spinner;

import com.meltavia.common.utils.UiUtils;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

public abstract class InstituteChangeHelper {

    public void showInstituteChangeDialog(Activity activity, String instituteName, String instituteId, Spinner mySpinner, DrawerLayout drawer) {

        if (UiUtils.isNetworkAvailable(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Not cancelable, so back presses and outside taps cannot close the dialog without a
            // button and its callback.
            builder.setCancelable(false);
            builder.setMessage(activity.getString(R.string.instituteChangeDialogMessage));
            builder.setPositiveButton(activity.getString(R.string.ok_upper), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (drawer != null) {
                        drawer.closeDrawers();
                    }

                    // Preferences are committed before the callback, so the subclass already sees
                    // the new institute_id, for example through DatabaseUtils.getCurrentInstitute.
                    PrefsHelper.put("institute_id", instituteId);
                    PrefsHelper.put("institute_name", instituteName);
                    PrefsHelper.commit();
                    onInstituteSelected(true);
                }
            });

            builder.setNeutralButton(activity.getString(R.string.historyAttendanceCancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onInstituteSelected(false);
                    dialog.dismiss(); // Dismiss the dialog
                }
            });
            builder.create();
            builder.show();

        } else {
            onInstituteSelected(false);
        }
    }

    protected abstract void onInstituteSelected(boolean changed);
}
