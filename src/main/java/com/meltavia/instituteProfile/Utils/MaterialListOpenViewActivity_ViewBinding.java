/*
 * ButterKnife binder for MaterialListOpenViewActivity: the constructor finds the three views by id
 * in source and stores them in the activity's fields, and unbind clears those fields again. A
 * missing view or one of the wrong type makes findRequiredViewAsType throw.
 */
package com.meltavia.instituteProfile.Utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavia.instituteProfile.scrollGalleryView.ScrollGalleryView;
import com.myclasscampus.meltavia.R;

public class MaterialListOpenViewActivity_ViewBinding implements Unbinder {
  private MaterialListOpenViewActivity target;

  public MaterialListOpenViewActivity_ViewBinding(MaterialListOpenViewActivity target, View source) {
    this.target = target;

    target.scrollGalleryView = Utils.findRequiredViewAsType(source, R.id.scroll_gallery_view, "field 'scrollGalleryView'", ScrollGalleryView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageView.class);
    target.imgActionPlayDownload = Utils.findRequiredViewAsType(source, R.id.imgActionPlayDownload, "field 'imgActionPlayDownload'", ImageView.class);
  }

  @Override
  public void unbind() {
    MaterialListOpenViewActivity target = this.target;
    // Unbinding works once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollGalleryView = null;
    target.btnClose = null;
    target.imgActionPlayDownload = null;
  }
}
