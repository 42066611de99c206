/*
 * Connects InquiryListTypeDialogue's annotated fields to the views in its layout and routes Done
 * and Cancel clicks to its onViewClicked method. The constructor looks up each view by id in
 * source, checks its type and stores it in the dialog. unbind reverses this by clearing those
 * fields and detaching the button listeners, and it may run only once.
 */
package com.meltavia.inquiryModule.activityDialogue;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class InquiryListTypeDialogue_ViewBinding implements Unbinder {
    private InquiryListTypeDialogue target;

    private View viewBtnDone;
    private View viewBtnCancel;

    public InquiryListTypeDialogue_ViewBinding(final InquiryListTypeDialogue target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent from source or the view has another type;
        // the quoted text names the field in that error message.
        target.lvInquiry = Utils.findRequiredViewAsType(source, R.id.lvInquiry, "field 'lvInquiry'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onViewClicked'");
        target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", AppCompatButton.class);
        // The button view is kept so that unbind can remove its click listener later.
        viewBtnDone = view;
        // The debouncing listener drops clicks that arrive before the previous one has been
        // handled, then forwards to onViewClicked, which tells Done and Cancel apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", AppCompatButton.class);
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", CheckBox.class);
        target.txtSelectAllInquiry = Utils.findRequiredViewAsType(source, R.id.txtSelectAllInquiry, "field 'txtSelectAllInquiry'", TextView.class);
    }

    @Override
    public void unbind() {
        InquiryListTypeDialogue target = this.target;
        // A second unbind finds target already null and throws, so each binding is cleared once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lvInquiry = null;
        target.btnDone = null;
        target.btnCancel = null;
        target.cbSelectAll = null;
        target.txtSelectAllInquiry = null;

        // Removing the listeners stops the buttons from holding a reference back to the dialog.
        viewBtnDone.setOnClickListener(null);
        viewBtnDone = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
    }
}
