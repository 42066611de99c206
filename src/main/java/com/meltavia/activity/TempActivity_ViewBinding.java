/*
 * Connects the four TempActivity fields to their views by id. Each view is required and checked
 * against its type when binding. unbind clears all four fields and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.meltavia.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class TempActivity_ViewBinding implements Unbinder {
    private TempActivity target;

    public TempActivity_ViewBinding(TempActivity target, View source) {
        this.target = target;

        // Each call fails at bind time when its id is missing from the layout or the view has a
        // different class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.frameContainer = Utils.findRequiredViewAsType(source, R.id.frameContainer, "field 'frameContainer'", FrameLayout.class);
        target.cardViewBottomSheet = Utils.findRequiredViewAsType(source, R.id.cardViewBottomSheet, "field 'cardViewBottomSheet'", CardView.class);
    }

    @Override
    public void unbind() {
        TempActivity target = this.target;
        // A cleared target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.fab = null;
        target.frameContainer = null;
        target.cardViewBottomSheet = null;
    }
}
