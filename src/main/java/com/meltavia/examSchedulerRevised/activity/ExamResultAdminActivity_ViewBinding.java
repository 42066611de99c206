/*
 * Links the view fields of ExamResultAdminActivity to widgets found by id inside a given root
 * view, and later cuts those links again. The constructor does every lookup at once, so each id
 * must exist in that view with the expected widget type or binding fails with an exception; unbind
 * nulls every field the constructor set and may be called only once.
 */
package com.meltavia.examSchedulerRevised.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class ExamResultAdminActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, and that is how a second unbind is detected.
   */
  private ExamResultAdminActivity activity;

  public ExamResultAdminActivity_ViewBinding(ExamResultAdminActivity activity, View view) {
    this.activity = activity;

    activity.txtSubjectData = Utils.findRequiredViewAsType(view, R.id.txtSubjectData, "field 'txtSubjectData'", TextView.class);
    activity.txtPresentData = Utils.findRequiredViewAsType(view, R.id.txtPresentData, "field 'txtPresentData'", TextView.class);
    activity.txtResultData = Utils.findRequiredViewAsType(view, R.id.txtResultData, "field 'txtResultData'", TextView.class);
    activity.linearTopperContainer = Utils.findRequiredViewAsType(view, R.id.linearTopperContainer, "field 'linearTopperContainer'", LinearLayout.class);
    activity.container_admin_result = Utils.findRequiredViewAsType(view, R.id.container_admin_result, "field 'container_admin_result'", LinearLayout.class);
    // The id collapsing_toolbar and the field name differ; the quoted text is used only to name
    // the field in the failure message.
    activity.collapsingToolbar =
        Utils.findRequiredViewAsType(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    activity.appBarLayout = Utils.findRequiredViewAsType(view, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    activity.tabs = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabs'", TabLayout.class);
    activity.viewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", ViewPager.class);

    activity.recycleViewClassFilter = Utils.findRequiredViewAsType(view, R.id.recycleViewClassFilter, "field 'recycleViewClassFilter'", RecyclerView.class);
    activity.txtClearFilter = Utils.findRequiredViewAsType(view, R.id.txtClearFilter, "field 'txtClearFilter'", TextView.class);
    activity.txtApplyFilter = Utils.findRequiredViewAsType(view, R.id.txtApplyFilter, "field 'txtApplyFilter'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be cleared first while the widget fields are still
    // reached through the local copy.
    ExamResultAdminActivity activity = this.activity;
    // A repeated unbind throws instead of silently doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Each field nulled here matches one set in the constructor, so the activity keeps no
    // references to the views after unbinding.
    activity.txtSubjectData = null;
    activity.txtPresentData = null;
    activity.txtResultData = null;
    activity.linearTopperContainer = null;
    activity.container_admin_result = null;
    activity.collapsingToolbar = null;
    activity.appBarLayout = null;
    activity.tabs = null;
    activity.viewpager = null;

    activity.recycleViewClassFilter = null;
    activity.txtClearFilter = null;
    activity.txtApplyFilter = null;
  }
}
