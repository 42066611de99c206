/*
 * Binds ProfilePicOrVideoActivity's imgProPic field to the TouchImageView with id imgProPic in the
 * given view, failing if that view is absent or of another type. unbind nulls the field and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.meltavia.userDirectoryModule.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavia.galleryModule.slider.TouchImageView;
import com.myclasscampus.meltavia.R;

public class ProfilePicOrVideoActivity_ViewBinding implements Unbinder {
  private ProfilePicOrVideoActivity target;

  public ProfilePicOrVideoActivity_ViewBinding(ProfilePicOrVideoActivity target, View view) {
    this.target = target;

    target.imgProPic = Utils.findRequiredViewAsType(view, R.id.imgProPic, "field 'imgProPic'", TouchImageView.class);
  }

  @Override
  public void unbind() {
    ProfilePicOrVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProPic = null;
  }
}
