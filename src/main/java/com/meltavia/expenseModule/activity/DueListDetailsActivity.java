package com.meltavia.expenseModule.activity;

import android.os.Bundle;

import com.meltavia.activity.BaseActivity;
import com.myclasscampus.meltavia.R;

/**
 * One due voucher, read-only: each field its list row handed over, under its label.
 */
public class DueListDetailsActivity extends BaseActivity {

    /** Extras in the order shown; their labels are R.array.due_detail_labels. */
    private static final String[] EXTRAS = {"title", "amount", "due_amount", "date", "company", "vendor", "category",
            "subcategory", "institute", "description"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_details);
        setupToolbar();
        ExpenseListDetailsActivity.showDetails(this, EXTRAS, getResources().getStringArray(R.array.due_detail_labels));
    }
}
