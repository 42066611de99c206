package com.meltavia.expenseModule.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meltavia.activity.BaseActivity;
import com.meltavia.expenseModule.fragment.DueVoucherSearchListFragment;
import com.meltavia.expenseModule.fragment.ExpenseVoucherSearchListFragment;
import com.meltavia.leaveManagmentModule.listener.SearchableFragment;
import com.meltavia.model.ExpenseAllVoucherListModel;
import com.myclasscampus.meltavia.R;

/**
 * Expense vouchers and due vouchers as two tabs under one search box. The text typed in the box
 * goes to the list on the shown tab.
 */
public class ExpenseVoucherListActivity extends BaseActivity {

    /** Told to reload its list; the list fragments register one each (the last one set wins). */
    public interface VoucherListener {
        void onVouchersLoaded(ExpenseAllVoucherListModel response);
    }

    private static VoucherListener voucherListener;

    private final Fragment[] pages = {new ExpenseVoucherSearchListFragment(), new DueVoucherSearchListFragment()};
    private ViewPager viewPager;

    public static void setVoucherListener(VoucherListener listener) {
        voucherListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_voucher_list);
        setupToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.expense_vouchers_title);
        }
        final String[] titles = {getString(R.string.expense_vouchers_tab), getString(R.string.due_vouchers_tab)};
        viewPager = findViewById(R.id.viewPagerVoucherList);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                pages[position] = (Fragment) super.instantiateItem(container, position);
                return pages[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabVoucherList);
        tabLayout.setupWithViewPager(viewPager);
        EditText edtSearch = findViewById(R.id.edtSearchVoucher);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((SearchableFragment) pages[viewPager.getCurrentItem()]).filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
