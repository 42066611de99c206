/*
 * Binds the search screen's views from an inflated layout onto the fields of a
 * SearchUserProfileActivity, and detaches them again. The constructor looks up every view by id
 * under the given root, casts it to the field's type and stores it on the activity. For five of
 * the views it also installs a ButterKnife debouncing click listener that forwards to the
 * activity's single onViewClicked(View) handler. It keeps its own references to those five views
 * so that unbind() can remove their listeners after the activity's fields have been nulled.
 * unbind() must be called at most once per binding.
 */
package com.meltavia.userDirectoryModule.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

/**
 * One instance serves one activity and one layout root, from construction until unbind() succeeds.
 */
public class SearchUserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null and uses that null to
   * detect a second call.
   */
  private SearchUserProfileActivity target;

  /**
   * This and the other four View fields hold only the clickable views; they stay set after the
   * activity's own fields are cleared, so unbind() can still reach the views to drop their
   * listeners.
   */
  private View imgCancleView;

  private View imgQRCodeView;

  private View cardCategoryView;

  private View qrCardView;

  private View cardViewUserSummeryView;

  /**
   * Each lookup searches source's hierarchy and throws if the id is missing or the view is not of
   * the requested class; the quoted text names the field in that error. A failure part way leaves
   * the fields bound before it already assigned on the target.
   */
  public SearchUserProfileActivity_ViewBinding(final SearchUserProfileActivity target,
      View source) {
    this.target = target;

    View view;
    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rvSearchResult, "field 'rvSearchResult'", RecyclerView.class);
    // Clickable views take two steps, a find and then a cast, so the uncast View can also be kept
    // in a binder field and given a listener.
    view = Utils.findRequiredView(source, R.id.imgCancle, "field 'imgCancle' and method 'onViewClicked'");
    target.imgCancle = Utils.castView(view, R.id.imgCancle, "field 'imgCancle'", ImageView.class);
    imgCancleView = view;
    // The debouncing listener suppresses rapid repeat clicks. All five clickable views call the
    // same onViewClicked, so the activity has to tell them apart by the id of the View it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgQRCode, "field 'imgQRCode' and method 'onViewClicked'");
    target.imgQRCode = Utils.castView(view, R.id.imgQRCode, "field 'imgQRCode'", ImageView.class);
    imgQRCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cardCategory, "field 'cardCategory' and method 'onViewClicked'");
    target.cardCategory = Utils.castView(view, R.id.cardCategory, "field 'cardCategory'", CardView.class);
    cardCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrCard, "field 'qrCard' and method 'onViewClicked'");
    target.qrCard = Utils.castView(view, R.id.qrCard, "field 'qrCard'", CardView.class);
    qrCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtNoDataAvailable = Utils.findRequiredViewAsType(source, R.id.txtNoDataAvailable, "field 'txtNoDataAvailable'", TextView.class);
    target.txtOr = Utils.findRequiredViewAsType(source, R.id.txtOr, "field 'txtOr'", TextView.class);
    target.cardViewBottomSheet = Utils.findRequiredViewAsType(source, R.id.cardViewBottomSheet, "field 'cardViewBottomSheet'", CardView.class);
    target.linearRecyclerView = Utils.findRequiredViewAsType(source, R.id.linearRecyclerView, "field 'linearRecyclerView'", LinearLayout.class);
    // Bound with no type check, so the layout may use any View subclass for this id.
    target.viewBlur = Utils.findRequiredView(source, R.id.viewBlur, "field 'viewBlur'");
    target.txtUserSummery = Utils.findRequiredViewAsType(source, R.id.txtUserSummery, "field 'txtUserSummery'", TextView.class);
    target.ll_viewUsersSummery = Utils.findRequiredViewAsType(source, R.id.ll_viewUsersSummery, "field 'll_viewUsersSummery'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cardViewUserSummery, "field 'cardViewUserSummery' and method 'onViewClicked'");
    target.cardViewUserSummery = Utils.castView(view, R.id.cardViewUserSummery, "field 'cardViewUserSummery'", CardView.class);
    cardViewUserSummeryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchUserProfileActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the nulling below after the binder drops its
    // own reference.
    this.target = null;

    // After these assignments, any activity code that still touches these fields gets a
    // NullPointerException, so such code must not run after unbind().
    target.txtCategory = null;
    target.edtSearch = null;
    target.progressBar = null;
    target.rvSearchResult = null;
    target.imgCancle = null;
    target.imgQRCode = null;
    target.mainContainer = null;
    target.cardCategory = null;
    target.qrCard = null;
    target.txtNoDataAvailable = null;
    target.txtOr = null;
    target.cardViewBottomSheet = null;
    target.linearRecyclerView = null;
    target.viewBlur = null;
    target.txtUserSummery = null;
    target.ll_viewUsersSummery = null;
    target.cardViewUserSummery = null;

    // The views are reached through the binder's own references because the matching activity
    // fields were set to null above; each listener is cleared before its reference is dropped.
    imgCancleView.setOnClickListener(null);
    imgCancleView = null;
    imgQRCodeView.setOnClickListener(null);
    imgQRCodeView = null;
    cardCategoryView.setOnClickListener(null);
    cardCategoryView = null;
    qrCardView.setOnClickListener(null);
    qrCardView = null;
    cardViewUserSummeryView.setOnClickListener(null);
    cardViewUserSummeryView = null;
  }
}
