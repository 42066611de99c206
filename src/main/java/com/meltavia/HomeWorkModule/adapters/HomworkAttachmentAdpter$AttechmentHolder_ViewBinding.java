/*
 * Binds the icon and file-name views of one attachment row into AttechmentHolder, and clears them
 * again on unbind.
 */
package com.meltavia.HomeWorkModule.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class HomworkAttachmentAdpter$AttechmentHolder_ViewBinding implements Unbinder {
  private HomworkAttachmentAdpter.AttechmentHolder target;

  public HomworkAttachmentAdpter$AttechmentHolder_ViewBinding(
      HomworkAttachmentAdpter.AttechmentHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if either id is missing from the row layout or has another view
    // type.
    target.imgAttchmentIcon = Utils.findRequiredViewAsType(source, R.id.imgAttchmentIcon, "field 'imgAttchmentIcon'", ImageView.class);
    target.txtAttechmentName = Utils.findRequiredViewAsType(source, R.id.txtAttechmentName, "field 'txtAttechmentName'", TextView.class);
  }

  @Override
  public void unbind() {
    HomworkAttachmentAdpter.AttechmentHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAttchmentIcon = null;
    target.txtAttechmentName = null;
  }
}
