/*
 * Fills the eleven view fields of one homework subject card holder from that card's root view, and
 * clears them on unbind. SubjectCardHolder calls ButterKnife.bind in its constructor, which runs
 * this constructor. As a result, every field is set before the holder's role check or
 * bindCardHolder reads it. After unbind the holder's fields are null, and a second unbind throws.
 */
package com.meltavia.HomeWorkModule.adapters;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class HomeWorkSubjectAdapter$SubjectCardHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses it as its already-cleared flag.
   */
  private HomeWorkSubjectAdapter.SubjectCardHolder target;

  public HomeWorkSubjectAdapter$SubjectCardHolder_ViewBinding(
      HomeWorkSubjectAdapter.SubjectCardHolder target, View source) {
    this.target = target;

    // Any missing id or wrong view type in the card layout throws, and the message names the
    // quoted field.
    target.txtSubjectName = Utils.findRequiredViewAsType(source, R.id.txtSubjectName, "field 'txtSubjectName'", TextView.class);
    target.rvAttechmentName = Utils.findRequiredViewAsType(source, R.id.rvAttechmentName, "field 'rvAttechmentName'", RecyclerView.class);
    // The field name differs from the id here: cardHomeWork is read from R.id.card_HomeWork.
    target.cardHomeWork = Utils.findRequiredViewAsType(source, R.id.card_HomeWork, "field 'cardHomeWork'", CardView.class);
    target.edtHWDescription = Utils.findRequiredViewAsType(source, R.id.edtHWDescription, "field 'edtHWDescription'", AppCompatEditText.class);
    target.imgAttechment = Utils.findRequiredViewAsType(source, R.id.imgAttechment, "field 'imgAttechment'", ImageView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
    target.imgDone = Utils.findRequiredViewAsType(source, R.id.imgDone, "field 'imgDone'", ImageView.class);
    target.txtHomeworkSave = Utils.findRequiredViewAsType(source, R.id.txtHomeworkSave, "field 'txtHomeworkSave'", TextView.class);
    target.txtGivenByData = Utils.findRequiredViewAsType(source, R.id.txtGivenByData, "field 'txtGivenByData'", TextView.class);
    target.linearGivenByContainer = Utils.findRequiredViewAsType(source, R.id.linearGivenByContainer, "field 'linearGivenByContainer'", LinearLayout.class);
    target.linearMediaContainer = Utils.findRequiredViewAsType(source, R.id.linearMediaContainer, "field 'linearMediaContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeWorkSubjectAdapter.SubjectCardHolder target = this.target;
    // Only this null check guards against repeat calls; the order in which fields are cleared does
    // not matter.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSubjectName = null;
    target.rvAttechmentName = null;
    target.cardHomeWork = null;
    target.edtHWDescription = null;
    target.imgAttechment = null;
    target.imgEdit = null;
    target.imgDone = null;
    target.txtHomeworkSave = null;
    target.txtGivenByData = null;
    target.linearGivenByContainer = null;
    target.linearMediaContainer = null;
  }
}
