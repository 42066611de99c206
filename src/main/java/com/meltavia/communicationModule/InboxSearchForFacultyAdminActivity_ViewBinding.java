/*
 * Binds the tabs and viewpager fields of InboxSearchForFacultyAdminActivity to views found by id
 * in a source view, and nulls them on unbind. unbind throws if called a second time.
 */
package com.meltavia.communicationModule;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class InboxSearchForFacultyAdminActivity_ViewBinding implements Unbinder {

    private InboxSearchForFacultyAdminActivity target;

    public InboxSearchForFacultyAdminActivity_ViewBinding(InboxSearchForFacultyAdminActivity target, View source) {

        this.target = target;

        // Each lookup fails when the view with that id is absent or of another type.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {

        InboxSearchForFacultyAdminActivity target = this.target;
        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind throws.
        this.target = null;

        target.tabs = null;
        target.viewpager = null;
    }
}
