/*
 * Inflates fragment_expense_voucher, binds its RecyclerView through ButterKnife and gives it a
 * vertical LinearLayoutManager; onDestroyView releases the binding. Binding happens before setup,
 * and unbinding happens after the superclass call.
 */
package com.meltavia.expenseModule.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltavia.fragment.BaseFragment;
import com.myclasscampus.meltavia.R;

public class ExpenseVoucherFragment extends BaseFragment {
    @BindView(R.id.recyclerVoucherList)
    RecyclerView recyclerVoucherList;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = LayoutInflater.from(context).inflate(R.layout.fragment_expense_voucher, container, false);
        // Binding must run before setupRecyclerView, because setupRecyclerView dereferences
        // recyclerVoucherList.
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    private void setupRecyclerView() {
        recyclerVoucherList.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyclerVoucherList, so the field must not be used afterwards; unbinding the same
        // binding again throws IllegalStateException.
        unbinder.unbind();
    }
}
