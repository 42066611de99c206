/*
 * Connects InstituteProfileActivity to the views of its layout, and detaches them again when the
 * screen is done. The constructor looks up each view by its id under the given root, casts it to
 * the field's type and stores it in the activity. Six of those views also get a click listener
 * that forwards the click to the activity's single onViewClicked(View) method. The binding keeps
 * its own references to those six views, so unbind() can remove their listeners and then clear
 * every field it set.
 */
package com.meltavia.instituteProfile.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.myclasscampus.meltavia.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The constructor must run after the activity's layout is in place under source, because every
 * lookup is required and fails at once if an id is absent.
 */
public class InstituteProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind(); a null here means unbind() has
   * already run.
   */
  private InstituteProfileActivity target;

  /**
   * These six fields hold only the views that got a click listener, so unbind() can detach them
   * after the activity's own fields are nulled.
   */
  private View view_btnVisitweb;
  private View view_imgCallBtn;
  private View view_img_InstituteDirection;
  private View view_txtInstAddress2;
  private View view_img_InstituteIcon;
  private View view_imgCntctBtn;

  public InstituteProfileActivity_ViewBinding(InstituteProfileActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so the same found view can be cast into the activity field,
    // stored for unbind() and given its listener.
    View view;
    // Utils.findRequiredView throws IllegalStateException when the id is missing from source, and
    // the quoted text names the field and method in that error. For example, a layout without
    // img_InstituteIcon stops the constructor here, before any later field is set.
    view = Utils.findRequiredView(source, R.id.img_InstituteIcon, "field 'img_InstituteIcon' and method 'onViewClicked'");
    // castView checks the found view against CircleImageView and throws if the layout puts another
    // widget type under this id.
    target.img_InstituteIcon = Utils.castView(view, R.id.img_InstituteIcon, "field 'img_InstituteIcon'", CircleImageView.class);
    view_img_InstituteIcon = view;
    // DebouncingOnClickListener drops further clicks until the current one's frame has passed, so
    // a quick double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same method, so onViewClicked has to tell the six
        // sources apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views are looked up and cast in one step. The layout id and the field name do
    // not always match; txt_InstAboutus, for example, fills txtInstAboutus, so renaming either one
    // means editing both places.
    target.txtInstName = Utils.findRequiredViewAsType(source, R.id.txtInstName, "field 'txtInstName'", TextView.class);
    target.txtInstAboutus = Utils.findRequiredViewAsType(source, R.id.txt_InstAboutus, "field 'txtInstAboutus'", TextView.class);
    target.txtInstAddress = Utils.findRequiredViewAsType(source, R.id.txt_InstAddress, "field 'txtInstAddress'", TextView.class);
    target.txtInstPhoneNum = Utils.findRequiredViewAsType(source, R.id.txt_InstPhoneNum, "field 'txtInstPhoneNum'", TextView.class);
    target.txtInstEmail = Utils.findRequiredViewAsType(source, R.id.txt_InstEmail, "field 'txtInstEmail'", TextView.class);
    target.rvAchievement = Utils.findRequiredViewAsType(source, R.id.rv_Achievement, "field 'rvAchievement'", RecyclerView.class);
    target.rvInfrastructure = Utils.findRequiredViewAsType(source, R.id.rv_Infrastructure, "field 'rvInfrastructure'", RecyclerView.class);
    target.llAlldownloads = Utils.findRequiredViewAsType(source, R.id.ll_Alldownloads, "field 'llAlldownloads'", LinearLayout.class);
    target.llInstituteProfile = Utils.findRequiredViewAsType(source, R.id.ll_InstituteProfile, "field 'llInstituteProfile'", LinearLayout.class);
    target.llInstitutePhone = Utils.findRequiredViewAsType(source, R.id.ll_InstitutePhone, "field 'llInstitutePhone'", LinearLayout.class);
    target.llInstituteAddress = Utils.findRequiredViewAsType(source, R.id.ll_InstituteAddress, "field 'llInstituteAddress'", LinearLayout.class);
    target.llInstituteEmail = Utils.findRequiredViewAsType(source, R.id.ll_InstituteEmail, "field 'llInstituteEmail'", LinearLayout.class);
    target.llInfrastructure = Utils.findRequiredViewAsType(source, R.id.ll_Infrastructure, "field 'llInfrastructure'", LinearLayout.class);
    target.llAchievement = Utils.findRequiredViewAsType(source, R.id.ll_Achievement, "field 'llAchievement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgCallBtn, "field 'imgCallBtn' and method 'onViewClicked'");
    target.imgCallBtn = Utils.castView(view, R.id.imgCallBtn, "field 'imgCallBtn'", Button.class);
    view_imgCallBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVisitweb, "field 'btnVisitweb' and method 'onViewClicked'");
    target.btnVisitweb = Utils.castView(view, R.id.btnVisitweb, "field 'btnVisitweb'", Button.class);
    view_btnVisitweb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_InstituteDirection, "field 'imgInstituteDirection' and method 'onViewClicked'");
    target.imgInstituteDirection = Utils.castView(view, R.id.img_InstituteDirection, "field 'imgInstituteDirection'", ImageView.class);
    view_img_InstituteDirection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtInstAddress2, "field 'txtInstAddress2' and method 'onViewClicked'");
    target.txtInstAddress2 = Utils.castView(view, R.id.txtInstAddress2, "field 'txtInstAddress2'", TextView.class);
    view_txtInstAddress2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInstituteDirection = Utils.findRequiredViewAsType(source, R.id.ll_InstituteDirection, "field 'llInstituteDirection'", LinearLayout.class);
    target.rvDownloads = Utils.findRequiredViewAsType(source, R.id.rv_Downloads, "field 'rvDownloads'", RecyclerView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBar'", AppBarLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The layout's coordinator_layout id is stored under the activity's instituteContainer field.
    target.instituteContainer = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'instituteContainer'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.imgCntctBtn, "field 'imgCntctBtn' and method 'onViewClicked'");
    target.imgCntctBtn = Utils.castView(view, R.id.imgCntctBtn, "field 'imgCntctBtn'", Button.class);
    view_imgCntctBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dummyLineInfra = Utils.findRequiredViewAsType(source, R.id.dummyLineInfra, "field 'dummyLineInfra'", LinearLayout.class);
    target.dummyLineAchivemnts = Utils.findRequiredViewAsType(source, R.id.dummyLineAchivemnts, "field 'dummyLineAchivemnts'", LinearLayout.class);
    target.dummyLineDownload = Utils.findRequiredViewAsType(source, R.id.dummyLineDownload, "field 'dummyLineDownload'", LinearLayout.class);
    target.cardInstituteRemark = Utils.findRequiredViewAsType(source, R.id.cardInstituteRemark, "field 'cardInstituteRemark'", CardView.class);
    target.remarkCount = Utils.findRequiredViewAsType(source, R.id.remarkCount, "field 'remarkCount'", TextView.class);
  }

  /**
   * After this runs, the activity's bound fields are null, so calls that touch views after
   * unbind() will fail with null references.
   */
  @Override
  public void unbind() {
    // Copies target to a local so the field can be cleared before the views are released. The
    // anonymous listeners still hold the constructor's target parameter.
    InstituteProfileActivity target = this.target;
    // A second call to unbind() sees the null set below and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this field first is what makes any later call fail the check above.
    this.target = null;

    // Nulls every field the constructor assigned, in the same order, so the activity keeps no
    // references to views of a layout that is no longer used.
    target.img_InstituteIcon = null;
    target.txtInstName = null;
    target.txtInstAboutus = null;
    target.txtInstAddress = null;
    target.txtInstPhoneNum = null;
    target.txtInstEmail = null;
    target.rvAchievement = null;
    target.rvInfrastructure = null;
    target.llAlldownloads = null;
    target.llInstituteProfile = null;
    target.llInstitutePhone = null;
    target.llInstituteAddress = null;
    target.llInstituteEmail = null;
    target.llInfrastructure = null;
    target.llAchievement = null;
    target.imgCallBtn = null;
    target.btnVisitweb = null;
    target.imgInstituteDirection = null;
    target.txtInstAddress2 = null;
    target.llInstituteDirection = null;
    target.rvDownloads = null;
    target.appBar = null;
    target.toolbarLayout = null;
    target.toolbar = null;
    target.instituteContainer = null;
    target.imgCntctBtn = null;
    target.dummyLineInfra = null;
    target.dummyLineAchivemnts = null;
    target.dummyLineDownload = null;
    target.cardInstituteRemark = null;
    target.remarkCount = null;

    // Removing each listener drops the views' references to the anonymous listeners and, through
    // them, to the activity. The stored view is then released too.
    view_btnVisitweb.setOnClickListener(null);
    view_btnVisitweb = null;
    view_imgCallBtn.setOnClickListener(null);
    view_imgCallBtn = null;
    view_img_InstituteDirection.setOnClickListener(null);
    view_img_InstituteDirection = null;
    view_txtInstAddress2.setOnClickListener(null);
    view_txtInstAddress2 = null;
    view_img_InstituteIcon.setOnClickListener(null);
    view_img_InstituteIcon = null;
    view_imgCntctBtn.setOnClickListener(null);
    view_imgCntctBtn = null;
  }
}
