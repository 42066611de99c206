/*
 * Binds the user profile screen's views from an inflated layout onto the fields of a
 * UserProfileActivity, and releases them again. The constructor finds each view by id under the
 * root, casts it to the field's type and assigns it to the activity. For thirteen of those views
 * it also installs a ButterKnife debouncing click listener that forwards to the activity's one
 * onViewClicked(View) handler, and it keeps its own reference to each of them. unbind() nulls all
 * sixty-four bound fields on the activity, then uses those kept references to remove the
 * listeners. It may succeed only once per instance.
 */
package com.meltavia.userDirectoryModule.activity;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One instance ties one activity to one layout root for the time between construction and a
 * successful unbind().
 */
public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind(); a null value marks the binding as already
   * cleared.
   */
  private UserProfileActivity target;

  /**
   * Each of the thirteen View fields that follow mirrors one clickable view, so that unbind() can
   * still detach its listener after the matching activity field has been nulled.
   */
  private View txtStudentPhoneNumberView;

  private View constraintCard2View;

  private View parent1ContectCardView;

  private View parent2ContectCardView;

  private View cardViewUserDetailsView;

  private View cardViewExamDetailsView;

  private View txtAttendanceAnalysisDetailsView;

  private View txtChangeProfilePictureView;

  private View cardViewWalletTransactionView;

  private View cardViewResultAnalysisView;

  private View cardViewGPSInfoView;

  private View cardViewAttendanceAnalysisPunchInPunchOutWebViewView;

  private View txtFeeManagerDetailsView;

  /**
   * Lookups run in field order. Any missing id or wrong view class throws at once with the quoted
   * field text in the message. Fields assigned before the failing lookup stay set on the activity,
   * and no binder exists to unbind them.
   */
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, so the layout's view for this id must be a
    // ProgressBar or a subclass of it.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    // Clickable views are found as a plain View first and cast separately, so that the uncast
    // reference can be stored in this binder and given a listener.
    view = Utils.findRequiredView(source, R.id.txtStudentPhoneNumber, "field 'txtStudentPhoneNumber' and method 'onViewClicked'");
    target.txtStudentPhoneNumber = Utils.castView(view, R.id.txtStudentPhoneNumber, "field 'txtStudentPhoneNumber'", TextView.class);
    txtStudentPhoneNumberView = view;
    // The debouncing listener suppresses rapid repeat clicks. The final target parameter is
    // captured here, so the listener keeps forwarding to this activity until unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtParentDetails = Utils.findRequiredViewAsType(source, R.id.txtParentDetails, "field 'txtParentDetails'", TextView.class);
    // The layout must declare this id with the CircleImageView widget class, or the cast fails
    // when the binding is built.
    target.civProfilePic = Utils.findRequiredViewAsType(source, R.id.civProfilePic, "field 'civProfilePic'", CircleImageView.class);
    // The field name and the layout id differ, so renaming the app_bar id in the layout requires
    // changing this lookup as well.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.profileContainer = Utils.findRequiredViewAsType(source, R.id.profileContainer, "field 'profileContainer'", CoordinatorLayout.class);
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", NestedScrollView.class);
    target.constraintCard1 = Utils.findRequiredViewAsType(source, R.id.constraintCard1, "field 'constraintCard1'", CardView.class);
    // Of the six constraintCard views, only this one gets a click listener; the other five are
    // bound as fields only.
    view = Utils.findRequiredView(source, R.id.constraintCard2, "field 'constraintCard2' and method 'onViewClicked'");
    target.constraintCard2 = Utils.castView(view, R.id.constraintCard2, "field 'constraintCard2'", CardView.class);
    constraintCard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.constraintCard3 = Utils.findRequiredViewAsType(source, R.id.constraintCard3, "field 'constraintCard3'", CardView.class);
    target.constraintCard4 = Utils.findRequiredViewAsType(source, R.id.constraintCard4, "field 'constraintCard4'", CardView.class);
    target.constraintCard5 = Utils.findRequiredViewAsType(source, R.id.constraintCard5, "field 'constraintCard5'", CardView.class);
    target.constraintCard6 = Utils.findRequiredViewAsType(source, R.id.constraintCard6, "field 'constraintCard6'", CardView.class);
    target.txtParent1Name = Utils.findRequiredViewAsType(source, R.id.txtParent1Name, "field 'txtParent1Name'", TextView.class);
    target.txtParent1Contact = Utils.findRequiredViewAsType(source, R.id.txtParent1Contact, "field 'txtParent1Contact'", TextView.class);
    target.txtParent2Name = Utils.findRequiredViewAsType(source, R.id.txtParent2Name, "field 'txtParent2Name'", TextView.class);
    target.txtParent2Contact = Utils.findRequiredViewAsType(source, R.id.txtParent2Contact, "field 'txtParent2Contact'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
    target.txtGrNumber = Utils.findRequiredViewAsType(source, R.id.txtGrNumber, "field 'txtGrNumber'", TextView.class);
    // Both parent contact cards forward to the same handler as every other clickable view here, so
    // the activity must branch on the clicked View's id to tell parent 1 from parent 2.
    view = Utils.findRequiredView(source, R.id.parent1ContectCard, "field 'parent1ContectCard' and method 'onViewClicked'");
    target.parent1ContectCard = Utils.castView(view, R.id.parent1ContectCard, "field 'parent1ContectCard'", CardView.class);
    parent1ContectCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent2ContectCard, "field 'parent2ContectCard' and method 'onViewClicked'");
    target.parent2ContectCard = Utils.castView(view, R.id.parent2ContectCard, "field 'parent2ContectCard'", CardView.class);
    parent2ContectCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three RecyclerViews are bound only; their adapters and layout managers are not set by
    // this binder.
    target.rvAttendanceAnalysis = Utils.findRequiredViewAsType(source, R.id.rvAttendanceAnalysis, "field 'rvAttendanceAnalysis'", RecyclerView.class);
    target.rvExamAnalysis = Utils.findRequiredViewAsType(source, R.id.rvExamAnalysis, "field 'rvExamAnalysis'", RecyclerView.class);
    target.rvClassDetails = Utils.findRequiredViewAsType(source, R.id.rvClassDetails, "field 'rvClassDetails'", RecyclerView.class);
    target.txtUserDetails = Utils.findRequiredViewAsType(source, R.id.txtUserDetails, "field 'txtUserDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardViewUserDetails, "field 'cardViewUserDetails' and method 'onViewClicked'");
    target.cardViewUserDetails = Utils.castView(view, R.id.cardViewUserDetails, "field 'cardViewUserDetails'", CardView.class);
    cardViewUserDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardViewExamDetails, "field 'cardViewExamDetails' and method 'onViewClicked'");
    target.cardViewExamDetails = Utils.castView(view, R.id.cardViewExamDetails, "field 'cardViewExamDetails'", CardView.class);
    cardViewExamDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two are cast to AppCompatImageView, so the layout's view for each id must be that
    // class or a subclass; a view of plain ImageView type would fail the cast.
    target.imgCallDoubleContact = Utils.findRequiredViewAsType(source, R.id.imgCallDoubleContact, "field 'imgCallDoubleContact'", AppCompatImageView.class);
    target.imgCallSingleContact = Utils.findRequiredViewAsType(source, R.id.imgCallSingleContact, "field 'imgCallSingleContact'", AppCompatImageView.class);
    target.contactLinerCard = Utils.findRequiredViewAsType(source, R.id.contactLinerCard, "field 'contactLinerCard'", LinearLayout.class);
    target.rvFeeManager = Utils.findRequiredViewAsType(source, R.id.rvFeeManager, "field 'rvFeeManager'", RecyclerView.class);
    // contactCard is a ConstraintLayout, while contactLinerCard above is a LinearLayout, so the
    // two ids must keep these layout types.
    target.contactCard = Utils.findRequiredViewAsType(source, R.id.contactCard, "field 'contactCard'", ConstraintLayout.class);
    // This details text view is clickable, while the attendance RecyclerView above is bound
    // without a listener.
    view = Utils.findRequiredView(source, R.id.txtAttendanceAnalysisDetails, "field 'txtAttendanceAnalysisDetails' and method 'onViewClicked'");
    target.txtAttendanceAnalysisDetails = Utils.castView(view, R.id.txtAttendanceAnalysisDetails, "field 'txtAttendanceAnalysisDetails'", TextView.class);
    txtAttendanceAnalysisDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtRoleName = Utils.findRequiredViewAsType(source, R.id.txtRoleName, "field 'txtRoleName'", TextView.class);
    target.txtExamAnalysis = Utils.findRequiredViewAsType(source, R.id.txtExamAnalysis, "field 'txtExamAnalysis'", TextView.class);
    target.txtFeeManager = Utils.findRequiredViewAsType(source, R.id.txtFeeManager, "field 'txtFeeManager'", TextView.class);
    target.txtOtherDetails = Utils.findRequiredViewAsType(source, R.id.txtOtherDetails, "field 'txtOtherDetails'", TextView.class);
    // The QR code image is bound as a field only and gets no click listener here, and neither does
    // the QR card on the next line.
    target.imgQRCode = Utils.findRequiredViewAsType(source, R.id.imgQRCode, "field 'imgQRCode'", ImageView.class);
    target.cardViewQRCode = Utils.findRequiredViewAsType(source, R.id.cardViewQRCode, "field 'cardViewQRCode'", CardView.class);
    target.imgBarCode = Utils.findRequiredViewAsType(source, R.id.imgBarCode, "field 'imgBarCode'", ImageView.class);
    target.recyclerViewClassTeacherDetails = Utils.findRequiredViewAsType(source, R.id.recyclerViewClassTeacherDetails, "field 'recyclerViewClassTeacherDetails'", RecyclerView.class);
    target.linearFacultyClassTeacherContainer = Utils.findRequiredViewAsType(source, R.id.linearFacultyClassTeacherContainer, "field 'linearFacultyClassTeacherContainer'", LinearLayout.class);
    target.recyclerViewSubjectTeacherDetails = Utils.findRequiredViewAsType(source, R.id.recyclerViewSubjectTeacherDetails, "field 'recyclerViewSubjectTeacherDetails'", RecyclerView.class);
    target.linearFacultySubjectTeacherContainer = Utils.findRequiredViewAsType(source, R.id.linearFacultySubjectTeacherContainer, "field 'linearFacultySubjectTeacherContainer'", LinearLayout.class);
    target.cardViewFacultyDetails = Utils.findRequiredViewAsType(source, R.id.cardViewFacultyDetails, "field 'cardViewFacultyDetails'", CardView.class);
    // This is the only clickable view on the profile image side; the CircleImageView itself has no
    // listener.
    view = Utils.findRequiredView(source, R.id.txtChangeProfilePicture, "field 'txtChangeProfilePicture' and method 'onViewClicked'");
    target.txtChangeProfilePicture = Utils.castView(view, R.id.txtChangeProfilePicture, "field 'txtChangeProfilePicture'", TextView.class);
    txtChangeProfilePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // remarkCount and the cardRemark view below are bound only, with no listener.
    target.remarkCount = Utils.findRequiredViewAsType(source, R.id.remarkCount, "field 'remarkCount'", TextView.class);
    target.txtStudentUniqueNumber = Utils.findRequiredViewAsType(source, R.id.txtStudentUniqueNumber, "field 'txtStudentUniqueNumber'", TextView.class);
    target.linearGRNumberContainer = Utils.findRequiredViewAsType(source, R.id.linearGRNumberContainer, "field 'linearGRNumberContainer'", LinearLayout.class);
    target.cardRemark = Utils.findRequiredViewAsType(source, R.id.cardRemark, "field 'cardRemark'", CardView.class);
    target.txtWalletTransaction = Utils.findRequiredViewAsType(source, R.id.txtWalletTransaction, "field 'txtWalletTransaction'", TextView.class);
    // The wallet, result-analysis and GPS cards each pair a plain title TextView with a clickable
    // CardView, and only the card forwards clicks.
    view = Utils.findRequiredView(source, R.id.cardViewWalletTransaction, "field 'cardViewWalletTransaction' and method 'onViewClicked'");
    target.cardViewWalletTransaction = Utils.castView(view, R.id.cardViewWalletTransaction, "field 'cardViewWalletTransaction'", CardView.class);
    cardViewWalletTransactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtResultAnalysis = Utils.findRequiredViewAsType(source, R.id.txtResultAnalysis, "field 'txtResultAnalysis'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardViewResultAnalysis, "field 'cardViewResultAnalysis' and method 'onViewClicked'");
    target.cardViewResultAnalysis = Utils.castView(view, R.id.cardViewResultAnalysis, "field 'cardViewResultAnalysis'", CardView.class);
    cardViewResultAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtGPSInfo = Utils.findRequiredViewAsType(source, R.id.txtGPSInfo, "field 'txtGPSInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardViewGPSInfo, "field 'cardViewGPSInfo' and method 'onViewClicked'");
    target.cardViewGPSInfo = Utils.castView(view, R.id.cardViewGPSInfo, "field 'cardViewGPSInfo'", CardView.class);
    cardViewGPSInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtLeaveAnalysis = Utils.findRequiredViewAsType(source, R.id.txtLeaveAnalysis, "field 'txtLeaveAnalysis'", TextView.class);
    // The leave-analysis card breaks the pattern of its neighbours: it is bound without a click
    // listener.
    target.cardViewLeaveAnalysis = Utils.findRequiredViewAsType(source, R.id.cardViewLeaveAnalysis, "field 'cardViewLeaveAnalysis'", CardView.class);
    target.txtAttendanceAnalysisPunchInPunchOutWebView = Utils.findRequiredViewAsType(source, R.id.txtAttendanceAnalysisPunchInPunchOutWebView, "field 'txtAttendanceAnalysisPunchInPunchOutWebView'", TextView.class);
    // This card's lookup, cast and listener follow the same three steps as the other clickable
    // views; renaming the field also means changing the quoted text and the retained field.
    view = Utils.findRequiredView(source, R.id.cardViewAttendanceAnalysisPunchInPunchOutWebView, "field 'cardViewAttendanceAnalysisPunchInPunchOutWebView' and method 'onViewClicked'");
    target.cardViewAttendanceAnalysisPunchInPunchOutWebView = Utils.castView(view, R.id.cardViewAttendanceAnalysisPunchInPunchOutWebView, "field 'cardViewAttendanceAnalysisPunchInPunchOutWebView'", CardView.class);
    cardViewAttendanceAnalysisPunchInPunchOutWebViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtFeesWebView = Utils.findRequiredViewAsType(source, R.id.txtFeesWebView, "field 'txtFeesWebView'", TextView.class);
    // The fees card is bound only, while the fee manager details text below is the clickable view
    // for fees.
    target.cardViewFeesWebView = Utils.findRequiredViewAsType(source, R.id.cardViewFeesWebView, "field 'cardViewFeesWebView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.txtFeeManagerDetails, "field 'txtFeeManagerDetails' and method 'onViewClicked'");
    target.txtFeeManagerDetails = Utils.castView(view, R.id.txtFeeManagerDetails, "field 'txtFeeManagerDetails'", TextView.class);
    txtFeeManagerDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This is the last of the thirteen listeners, each of which calls the same
        // onViewClicked(View).
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Callers must stop using the bound activity fields once this returns, because every one of them
   * is null afterwards.
   */
  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    // Guards against a second call; target is only null here after an earlier unbind() succeeded.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its reference first, so the exception above fires on any later call even if
    // the clearing below were to stop part way.
    this.target = null;

    // These sixty-four assignments mirror the constructor's fields one for one. Adding a binding
    // means adding its clearing line here, or the activity keeps a reference to a view from the
    // released layout.
    target.progressbar = null;
    target.txtName = null;
    target.txtStudentPhoneNumber = null;
    target.txtParentDetails = null;
    target.civProfilePic = null;
    target.mAppBarLayout = null;
    target.profileContainer = null;
    target.include = null;
    target.constraintCard1 = null;
    target.constraintCard2 = null;
    target.constraintCard3 = null;
    target.constraintCard4 = null;
    target.constraintCard5 = null;
    target.constraintCard6 = null;
    target.txtParent1Name = null;
    target.txtParent1Contact = null;
    target.txtParent2Name = null;
    target.txtParent2Contact = null;
    target.txtEmail = null;
    target.txtGrNumber = null;
    target.parent1ContectCard = null;
    target.parent2ContectCard = null;
    target.rvAttendanceAnalysis = null;
    target.rvExamAnalysis = null;
    target.rvClassDetails = null;
    target.txtUserDetails = null;
    target.cardViewUserDetails = null;
    target.cardViewExamDetails = null;
    target.imgCallDoubleContact = null;
    target.imgCallSingleContact = null;
    target.contactLinerCard = null;
    target.rvFeeManager = null;
    target.contactCard = null;
    target.txtAttendanceAnalysisDetails = null;
    target.txtRoleName = null;
    target.txtExamAnalysis = null;
    target.txtFeeManager = null;
    target.txtOtherDetails = null;
    target.imgQRCode = null;
    target.cardViewQRCode = null;
    target.imgBarCode = null;
    target.recyclerViewClassTeacherDetails = null;
    target.linearFacultyClassTeacherContainer = null;
    target.recyclerViewSubjectTeacherDetails = null;
    target.linearFacultySubjectTeacherContainer = null;
    target.cardViewFacultyDetails = null;
    target.txtChangeProfilePicture = null;
    target.remarkCount = null;
    target.txtStudentUniqueNumber = null;
    target.linearGRNumberContainer = null;
    target.cardRemark = null;
    target.txtWalletTransaction = null;
    target.cardViewWalletTransaction = null;
    target.txtResultAnalysis = null;
    target.cardViewResultAnalysis = null;
    target.txtGPSInfo = null;
    target.cardViewGPSInfo = null;
    target.txtLeaveAnalysis = null;
    target.cardViewLeaveAnalysis = null;
    target.txtAttendanceAnalysisPunchInPunchOutWebView = null;
    target.cardViewAttendanceAnalysisPunchInPunchOutWebView = null;
    target.txtFeesWebView = null;
    target.cardViewFeesWebView = null;
    target.txtFeeManagerDetails = null;

    // These listeners are reached through the binder's own references because the activity's
    // matching fields were nulled above; each listener is removed before its reference is dropped.
    txtStudentPhoneNumberView.setOnClickListener(null);
    txtStudentPhoneNumberView = null;
    constraintCard2View.setOnClickListener(null);
    constraintCard2View = null;
    parent1ContectCardView.setOnClickListener(null);
    parent1ContectCardView = null;
    parent2ContectCardView.setOnClickListener(null);
    parent2ContectCardView = null;
    cardViewUserDetailsView.setOnClickListener(null);
    cardViewUserDetailsView = null;
    cardViewExamDetailsView.setOnClickListener(null);
    cardViewExamDetailsView = null;
    txtAttendanceAnalysisDetailsView.setOnClickListener(null);
    txtAttendanceAnalysisDetailsView = null;
    txtChangeProfilePictureView.setOnClickListener(null);
    txtChangeProfilePictureView = null;
    cardViewWalletTransactionView.setOnClickListener(null);
    cardViewWalletTransactionView = null;
    cardViewResultAnalysisView.setOnClickListener(null);
    cardViewResultAnalysisView = null;
    cardViewGPSInfoView.setOnClickListener(null);
    cardViewGPSInfoView = null;
    // Removing the listener keeps later clicks on this view from reaching onViewClicked on an
    // activity whose fields are now all null.
    cardViewAttendanceAnalysisPunchInPunchOutWebViewView.setOnClickListener(null);
    cardViewAttendanceAnalysisPunchInPunchOutWebViewView = null;
    txtFeeManagerDetailsView.setOnClickListener(null);
    txtFeeManagerDetailsView = null;
  }
}
