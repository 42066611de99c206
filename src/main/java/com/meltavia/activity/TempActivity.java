/*
 * Hosts a bottom sheet card that starts hidden and holds a FilterDataFragment added when the
 * activity is created; the floating action button expands it. The toolbar is set as the action
 * bar, and views are bound by ButterKnife through TempActivity_ViewBinding.
 */
package com.meltavia.activity;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.fragment.FilterDataFragment;
import com.myclasscampus.meltavia.R;

public class TempActivity extends AppCompatActivity {

    @BindView(R.id.cardViewBottomSheet)
    CardView cardViewBottomSheet;

    private BottomSheetBehavior bottomSheetBehavior;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.frameContainer)
    FrameLayout frameContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);
        // setupBottomSheet needs the bound cardViewBottomSheet, so binding must run first.
        ButterKnife.bind(this);

        setupBottomSheet();


        // This local shadows the bound field but finds the same view by the same id.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((FloatingActionButton) findViewById(R.id.fab)).setOnClickListener(this::onFabClicked);
    }

    private void onFabClicked(View view) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void setupBottomSheet() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless the card is a
        // CoordinatorLayout child using that behaviour.
        bottomSheetBehavior = BottomSheetBehavior.from(cardViewBottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        showFragment(new FilterDataFragment());
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frameContainer, fragment);
        // Commits even after the state is saved, at the cost that the transaction may be lost if
        // the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
