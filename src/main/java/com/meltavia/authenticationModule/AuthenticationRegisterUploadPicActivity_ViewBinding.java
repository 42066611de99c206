/*
 * Attaches an AuthenticationRegisterUploadPicActivity to the views under source, and detaches it
 * again. The constructor looks up each required view by id, casts it, stores it in the activity's
 * field, and gives the three clickable views a click listener. All three listeners call the same
 * onViewClicked method, so that method must tell the views apart by the one it receives. unbind
 * clears what the constructor set, and it may run only once per binding.
 */
package com.meltavia.authenticationModule;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuthenticationRegisterUploadPicActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private AuthenticationRegisterUploadPicActivity target;

  /**
   * Kept apart from target.txtSkip so that unbind can still remove the listener after the
   * activity's fields have been nulled.
   */
  private View viewTxtSkip;

  private View viewImgProfile;

  private View viewBtnUploadPic;

  public AuthenticationRegisterUploadPicActivity_ViewBinding(
      final AuthenticationRegisterUploadPicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string only
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.txtSkip, "field 'txtSkip' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, so a layout and field type mismatch
    // fails here rather than at first use.
    target.txtSkip = Utils.castView(view, R.id.txtSkip, "field 'txtSkip'", TextView.class);
    viewTxtSkip = view;
    // The anonymous listener captures target, so this view keeps the activity reachable until
    // unbind replaces the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a handler use findRequiredViewAsType, which does the lookup and the cast in
    // one call.
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgProfile, "field 'imgProfile' and method 'onViewClicked'");
    target.imgProfile = Utils.castView(view, R.id.imgProfile, "field 'imgProfile'", CircleImageView.class);
    viewImgProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUploadPic, "field 'btnUploadPic' and method 'onViewClicked'");
    target.btnUploadPic = Utils.castView(view, R.id.btnUploadPic, "field 'btnUploadPic'", Button.class);
    viewBtnUploadPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // If any lookup throws, the fields and listeners set above it stay set, because nothing here
    // rolls them back.
    target.progressbarUploadPic = Utils.findRequiredViewAsType(source, R.id.progressbarUploadPic, "field 'progressbarUploadPic'", ProgressBar.class);
    target.llProfileContainer = Utils.findRequiredViewAsType(source, R.id.llProfileContainer, "field 'llProfileContainer'", LinearLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    AuthenticationRegisterUploadPicActivity target = this.target;
    // A repeated unbind fails at once instead of reaching the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSkip = null;
    target.txtUserName = null;
    target.imgProfile = null;
    target.btnUploadPic = null;
    target.progressbarUploadPic = null;
    target.llProfileContainer = null;
    target.coordinatorLayout = null;

    // Listeners are removed last, through the saved view references, because the activity's own
    // fields are already null by this point.
    viewTxtSkip.setOnClickListener(null);
    viewTxtSkip = null;
    viewImgProfile.setOnClickListener(null);
    viewImgProfile = null;
    viewBtnUploadPic.setOnClickListener(null);
    viewBtnUploadPic = null;
  }
}
