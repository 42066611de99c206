/*
 * Connects the attachment holder's image and progress bar fields to views in its item layout, and
 * clears them again in unbind, which throws if called a second time.
 */
package com.meltavia.userRemarksModule.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AdapterRemarkDetailsAttachmentList$SelectedUserViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; once it is null, the guard in unbind rejects further calls.
   */
  private AdapterRemarkDetailsAttachmentList.SelectedUserViewHolder target;

  public AdapterRemarkDetailsAttachmentList$SelectedUserViewHolder_ViewBinding(AdapterRemarkDetailsAttachmentList.SelectedUserViewHolder target, View source) {
    this.target = target;

    // Throws an error naming the field if either id is missing from the layout or the view has the
    // wrong type.
    target.ivElementAttachment = Utils.findRequiredViewAsType(source, R.id.ivElementAttachment, "field 'ivElementAttachment'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AdapterRemarkDetailsAttachmentList.SelectedUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivElementAttachment = null;
    target.progressBar = null;
  }
}
