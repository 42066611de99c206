/*
 * Shows an expense voucher as label and value pairs read from intent extras. onCreate passes the
 * expense extra keys and the expense_detail_labels array to showDetails, which
 * DueListDetailsActivity also calls with its own keys and labels.
 */
package com.meltavia.expenseModule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.activity.BaseActivity;
import com.myclasscampus.meltavia.R;

/**
 * One expense voucher, read-only: each field its list row handed over, under its label. Empty
 * fields are left out.
 */
public class ExpenseListDetailsActivity extends BaseActivity {

    /** Extras in the order shown; their labels are R.array.expense_detail_labels. */
    static final String[] EXTRAS = {"title", "receipt_no", "amount", "date", "company", "vendor", "category",
            "subcategory", "institute", "description", "payment_type", "payment_mode", "cheque_no", "cheque_date",
            "center", "account"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_details);
        setupToolbar();
        showDetails(this, EXTRAS, getResources().getStringArray(R.array.expense_detail_labels));
    }

    /**
     * labels must line up with extras by index and be at least as long; a shorter array throws
     * ArrayIndexOutOfBoundsException at the first missing label whose extra is set.
     */
    static void showDetails(BaseActivity screen, String[] extras, String[] labels) {
        LinearLayout container = screen.findViewById(R.id.llVoucherDetails);
        for (int i = 0; i < extras.length; i++) {
            String value = screen.getIntent().getStringExtra(extras[i]);
            // TextUtils.isEmpty covers both a missing extra and "", and the label is skipped with
            // it, e.g. no receipt_no means neither of its rows appears.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            TextView label = new TextView(screen);
            label.setText(labels[i]);
            label.setTextColor(screen.getResources().getColor(R.color.expense_label));
            TextView text = new TextView(screen);
            text.setText(value);
            text.setTextSize(16);
            text.setPadding(0, 0, 0, 16);
            // Views are appended, so calling this twice on one screen would show every field
            // twice.
            container.addView(label);
            container.addView(text);
        }
    }
}
