/*
 * Binds each view field of a RemarkDetailsActivity to the view with the matching id under a source
 * view, and clears those fields on unbind. The one-argument constructor uses the window's decor
 * view as the source, so it has to run after setContentView has inflated the layout.
 * findRequiredViewAsType throws if an id is absent or the view has another class, and the error
 * names the field. unbind may run once; after it, every bound field of the activity is null.
 */
package com.meltavia.userRemarksModule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

/** Wires RemarkDetailsActivity's @BindView fields to the views of activity_remark_details. */
public class RemarkDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private RemarkDetailsActivity target;

    public RemarkDetailsActivity_ViewBinding(RemarkDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RemarkDetailsActivity_ViewBinding(RemarkDetailsActivity target, View source) {
        this.target = target;
        // The description string is used only in the error raised when the view is missing or of
        // the wrong class.
        target.txTitleNew = Utils.findRequiredViewAsType(source, R.id.txTitleNew, "field 'txTitleNew'", TextView.class);
        target.txtRemarkType = Utils.findRequiredViewAsType(source, R.id.txtRemarkType, "field 'txtRemarkType'", TextView.class);
        target.imgPrivacyFlag = Utils.findRequiredViewAsType(source, R.id.imgPrivacyFlag, "field 'imgPrivacyFlag'", ImageView.class);
        target.txtPrivacy = Utils.findRequiredViewAsType(source, R.id.txtPrivacy, "field 'txtPrivacy'", TextView.class);
        target.txtRemarkCategory = Utils.findRequiredViewAsType(source, R.id.txtRemarkCategory, "field 'txtRemarkCategory'", TextView.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
        target.txtGivenBy = Utils.findRequiredViewAsType(source, R.id.txtGivenBy, "field 'txtGivenBy'", TextView.class);
        target.txtRemarkTime = Utils.findRequiredViewAsType(source, R.id.txtRemarkTime, "field 'txtRemarkTime'", TextView.class);
        target.llDummyLineAttachment = Utils.findRequiredViewAsType(source, R.id.llDummyLineAttachment, "field 'llDummyLineAttachment'", LinearLayout.class);
        target.rvSelectedUsers = Utils.findRequiredViewAsType(source, R.id.rvSelectedUsers, "field 'rvSelectedUsers'", RecyclerView.class);
        target.rvAttechament = Utils.findRequiredViewAsType(source, R.id.rvAttechament, "field 'rvAttechament'", RecyclerView.class);
        target.cardBg = Utils.findRequiredViewAsType(source, R.id.cardBg, "field 'cardBg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RemarkDetailsActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped before its fields are cleared, so this binding no
        // longer holds the activity.
        this.target = null;
        target.txTitleNew = null;
        target.txtRemarkType = null;
        target.imgPrivacyFlag = null;
        target.txtPrivacy = null;
        target.txtRemarkCategory = null;
        target.txtDescription = null;
        target.txtGivenBy = null;
        target.txtRemarkTime = null;
        target.llDummyLineAttachment = null;
        target.rvSelectedUsers = null;
        target.rvAttechament = null;
        target.cardBg = null;
    }
}
