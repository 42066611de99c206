/*
 * Screen that lists the phone's call history so the user can turn a call into a new inquiry. On
 * creation it binds views and sets up the list. If call log access is already granted, it reads
 * every call into callLogs; otherwise it asks for the permission. Tapping an entry opens a
 * confirmation dialog, and confirming starts the inquiry form with the caller's name, number and
 * the year id passed to this screen.
 */
package com.meltavia.inquiryModule.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.activity.BaseActivity;
import com.meltavia.inquiryModule.adapter.CallLogAdapter;
import com.meltavia.model.CallLogs;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class CallLogsActivity extends BaseActivity implements CallLogAdapter.OnCallLogClickListener {

    private static final String TAG = CallLogsActivity.class.getSimpleName();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CallLogAdapter adapter;
    /**
     * The adapter is built on this same list, so rows appear once loadCallLogs adds to it and
     * notifies.
     */
    private ArrayList<CallLogs> callLogs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_logs);

        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(getString(R.string.call_log));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CallLogAdapter(callLogs, this);
        recyclerView.setAdapter(adapter);
        // loadCallLogs is called only here, so the list fills only when access was granted before
        // this screen was created.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            loadCallLogs();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALL_LOG}, 1);
        }
    }

    /** Fills the list from the phone's call log, newest call first. */
    private void loadCallLogs() {
        // A null projection reads all columns; a null cursor skips both the loop and the close.
        Cursor c = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " DESC");
        while (c != null && c.moveToNext()) {
            // The type maps to INCOMING, OUTGOING or MISSED; any other type gives a null label.
            int type = c.getInt(c.getColumnIndex(CallLog.Calls.TYPE));
            // An unknown caller has no name; the new inquiry form needs a text, not null.
            String name = c.getString(c.getColumnIndex(CallLog.Calls.CACHED_NAME));
            // The call time is formatted with a 12-hour clock and AM/PM; number and duration are
            // passed on as the provider's raw strings.
            callLogs.add(new CallLogs(name == null ? "" : name,
                    DateFormat.format("dd MMM yyyy hh:mm a", c.getLong(c.getColumnIndex(CallLog.Calls.DATE))).toString(),
                    c.getString(c.getColumnIndex(CallLog.Calls.NUMBER)), c.getString(c.getColumnIndex(CallLog.Calls.DURATION)),
                    type == CallLog.Calls.INCOMING_TYPE ? "INCOMING" : type == CallLog.Calls.OUTGOING_TYPE ? "OUTGOING"
                            : type == CallLog.Calls.MISSED_TYPE ? "MISSED" : null));
        }
        // The cursor is closed once all rows are read; notify then redraws the list with every
        // added entry.
        if (c != null) c.close();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }



    private void showCreateInquiryDialog(String number, String callerName) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.createInquiry));
        builder.setMessage(getString(R.string.inquiryCreateMessage)+" "+number);


        builder.setPositiveButton(getString(R.string.create), new DialogInterface.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The extras tell the inquiry form that it came from the call log, and carry the
                // caller and the year id this screen received, 0 if none.
                Intent intent = new Intent(activity,CreateNewInquiryActivity.class);
                intent.putExtra("fromCallLogsActivity","1");
                intent.putExtra("callerName",callerName);
                intent.putExtra("callerNumber",number);
                intent.putExtra("yearId", getIntent().getIntExtra("yearId", 0));
                startActivity(intent);

            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are ignored on this screen.
    }

    @Override
    public void onCallLogClick(CallLogs callLogs) {
        // Called by the adapter with the tapped entry; only its number and caller name are used.
        showCreateInquiryDialog(callLogs.getPhoneNumber(),callLogs.getCallerName());
    }
}
