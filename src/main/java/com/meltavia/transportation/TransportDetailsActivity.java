/*
 * Shows the activity_transport_details layout with no further setup in code. The static start
 * helper opens the screen from any given Context with a plain Intent that carries no extras, so
 * the screen needs no input.
 */
package com.meltavia.transportation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavia.activity.BaseActivity;
import com.myclasscampus.meltavia.R;

public class TransportDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_details);

        initViews();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TransportDetailsActivity.class);
        context.startActivity(intent);
    }

    private void initViews() {

    }
}
