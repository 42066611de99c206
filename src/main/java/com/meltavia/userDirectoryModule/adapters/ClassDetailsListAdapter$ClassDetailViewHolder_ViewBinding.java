/*
 * Binds the class row holder's class-name and roll-number TextViews, its CardView container and
 * its arrow ImageView by id, and releases them in unbind. The holder's constructor reaches this
 * through ButterKnife.bind and makes the arrow visible only after this lookup has filled imgArrow.
 */
package com.meltavia.userDirectoryModule.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class ClassDetailsListAdapter$ClassDetailViewHolder_ViewBinding implements Unbinder {
  private ClassDetailsListAdapter.ClassDetailViewHolder target;

  public ClassDetailsListAdapter$ClassDetailViewHolder_ViewBinding(
      ClassDetailsListAdapter.ClassDetailViewHolder target, View source) {
    this.target = target;

    target.txtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'txtClassName'", TextView.class);
    target.txtRollNo = Utils.findRequiredViewAsType(source, R.id.txtRollNo, "field 'txtRollNo'", TextView.class);
    target.cardViewContainer = Utils.findRequiredViewAsType(source, R.id.cardViewContainer, "field 'cardViewContainer'", CardView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrow, "field 'imgArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClassDetailsListAdapter.ClassDetailViewHolder target = this.target;
    // Guards against a second unbind; target is cleared before the fields, so repeated calls
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtClassName = null;
    target.txtRollNo = null;
    target.cardViewContainer = null;
    target.imgArrow = null;
  }
}
