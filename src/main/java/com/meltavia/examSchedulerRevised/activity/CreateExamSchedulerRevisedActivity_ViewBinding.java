/*
 * Fills eight view fields of the exam form from the source view when constructed, and unbind sets
 * the same eight back to null; no click handling is bound here.
 */
package com.meltavia.examSchedulerRevised.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

/**
 * Binds the create/edit exam screen's views by the ids of its @BindView fields.
 */
public class CreateExamSchedulerRevisedActivity_ViewBinding implements Unbinder {
  private CreateExamSchedulerRevisedActivity target;

  public CreateExamSchedulerRevisedActivity_ViewBinding(CreateExamSchedulerRevisedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // message names the field, so the layout and the field types must match.
    target.etExamName = Utils.findRequiredViewAsType(source, R.id.etExamName, "field 'etExamName'", EditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", EditText.class);
    target.etSelectDepartment = Utils.findRequiredViewAsType(source, R.id.etSelectDepartment, "field 'etSelectDepartment'", EditText.class);
    target.etStandards = Utils.findRequiredViewAsType(source, R.id.etStandards, "field 'etStandards'", EditText.class);
    target.etClass = Utils.findRequiredViewAsType(source, R.id.etClass, "field 'etClass'", EditText.class);
    target.etSubject = Utils.findRequiredViewAsType(source, R.id.etSubject, "field 'etSubject'", EditText.class);
    target.linearEntryList = Utils.findRequiredViewAsType(source, R.id.linearEntryList, "field 'linearEntryList'", LinearLayout.class);
    target.btnCreateExam = Utils.findRequiredViewAsType(source, R.id.btnCreateExam, "field 'btnCreateExam'", Button.class);
  }

  @Override
  public void unbind() {
    CreateExamSchedulerRevisedActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so its code that runs after unbind must not
    // use them.
    target.etExamName = null;
    target.etDescription = null;
    target.etSelectDepartment = null;
    target.etStandards = null;
    target.etClass = null;
    target.etSubject = null;
    target.linearEntryList = null;
    target.btnCreateExam = null;
  }
}
