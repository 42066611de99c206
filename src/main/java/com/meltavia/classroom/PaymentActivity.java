/*
 * Shows a paid class's name and amount from the caller's order and returns a payment result
 * without contacting any gateway. Pay calls answer with the static testPaymentApproved flag, which
 * starts false and changes only through setTestPaymentApproved, so by default every payment comes
 * back unpaid with response_code "1". answer builds a JSON PaymentResponse echoing the order's id,
 * amount and mode, copies the class and date extras back, and finishes with RESULT_OK; Cancel
 * finishes with RESULT_CANCELED and no data.
 */
package com.meltavia.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavia.activity.BaseActivity;
import com.myclasscampus.meltavia.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Billing stand-in for the payment gateway of paid classes. It takes the order the caller sends
 * and answers with a PaymentResponse. It answers unpaid (response_code "1"); only a test's own
 * call to {@link #setTestPaymentApproved(boolean)} makes it answer paid.
 */
public class PaymentActivity extends BaseActivity {
    /**
     * Static, so a value once set holds for every later payment in the process until it is set
     * again.
     */
    private static boolean testPaymentApproved = false;

    /** For tests only: whether the next payments are answered as paid. */
    public static void setTestPaymentApproved(boolean approved) {
        testPaymentApproved = approved;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        final Intent order = getIntent();
        ((TextView) findViewById(R.id.tvPaymentClassName)).setText(order.getStringExtra("className"));
        ((TextView) findViewById(R.id.tvPaymentAmount)).setText(order.getStringExtra("amount") + " Rs.");
        Button pay = (Button) findViewById(R.id.btnPaymentPay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, not when the screen opened.
                answer(order, testPaymentApproved);
            }
        });
        findViewById(R.id.btnPaymentCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void answer(Intent order, boolean paid) {
        JSONObject response = new JSONObject();
        try {
            // "0" means paid and "1" unpaid; response_message follows the same choice.
            response.put("response_code", paid ? "0" : "1");
            response.put("response_message", paid ? "Transaction successful" : "Transaction not completed");
            // A null extra makes put drop the key rather than fail, so an order without mode
            // leaves "mode" out of the response.
            response.put("order_id", order.getStringExtra("order_id"));
            response.put("amount", order.getStringExtra("amount"));
            response.put("mode", order.getStringExtra("mode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent result = new Intent();
        result.putExtra("PaymentResponse", response.toString());
        result.putExtra("classId", order.getStringExtra("classId"));
        result.putExtra("className", order.getStringExtra("className"));
        result.putExtra("amount", order.getStringExtra("amount"));
        result.putExtra("year", order.getStringExtra("year"));
        result.putExtra("month", order.getStringExtra("month"));
        result.putExtra("day", order.getStringExtra("day"));
        // members is an int extra that defaults to 0 when the order has none; the other copied
        // extras are strings and may be null.
        result.putExtra("members", order.getIntExtra("members", 0));
        // RESULT_OK is sent whether paid or not; the caller must read response_code to tell them
        // apart.
        setResult(RESULT_OK, result);
        finish();
    }
}
