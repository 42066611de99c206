/*
 * Shows an alert telling the user which institute they are logged into, but only when the activity
 * is started with the action "action.institute.popup". The institute name comes from the
 * "instName" extra. The dialog cannot be cancelled, and its OK button dismisses it and finishes
 * the activity. With any other action, or none, no dialog is shown.
 */
package com.meltavia.activityViews;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.meltavia.activity.BaseActivity;
import com.myclasscampus.meltavia.R;

public class TransparentActivity extends BaseActivity {
   private String tag = "TransparentActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.e(tag, "onCreate: " + tag);

        // getAction() returns null when the intent has no action, so this check must come before
        // equalsIgnoreCase is called on it.
        if (getIntent().getAction() != null) {
            Log.e(tag, "onCreate:" + getIntent().getStringExtra("instName"));
            if (getIntent().getAction().equalsIgnoreCase("action.institute.popup")) {

                String instName = getIntent().getStringExtra("instName");
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(TransparentActivity.this);
                // The name is placed between two string resources, with a space added only before
                // it.
                alertDialog.setMessage(getString(R.string.you_are_currently_logged_into) +
                        " " + instName + getString(R.string.please_change_menu_bar_view));
                alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

                alertDialog.create();
                // Back presses and outside taps cannot close the dialog, so OK, whose handler
                // calls finish(), is the way to leave.
                alertDialog.setCancelable(false);
                alertDialog.show();

            }
        }
    }
}
