/*
 * Binds the timeline row holder's twelve view fields to views in the inflated row and clears them
 * in unbind. The constructor runs when the holder's constructor calls ButterKnife.bind and looks
 * each id up under the source view. unbind undoes that and can succeed once per binding.
 */
package com.meltavia.userRemarksModule.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AdapterRemarkTimeLineList$RemarksViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. It is set to null by unbind, which is how a second call is caught.
     */
    private AdapterRemarkTimeLineList.RemarksViewHolder target;

    public AdapterRemarkTimeLineList$RemarksViewHolder_ViewBinding(AdapterRemarkTimeLineList.RemarksViewHolder target, View source) {
        this.target = target;

        // Each id must be present in the timeline layout with a matching view type, or the lookup
        // throws an exception naming the field. Every field listed here, including ones the
        // adapter never reads, must therefore exist in the layout.
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        target.txtMonth = Utils.findRequiredViewAsType(source, R.id.txtMonth, "field 'txtMonth'", TextView.class);
        target.llDateContainer = Utils.findRequiredViewAsType(source, R.id.llDateContainer, "field 'llDateContainer'", LinearLayout.class);
        target.imgTypeRing = Utils.findRequiredViewAsType(source, R.id.imgTypeRing, "field 'imgTypeRing'", ImageView.class);
        target.imgTypeStrip = Utils.findRequiredViewAsType(source, R.id.imgTypeStrip, "field 'imgTypeStrip'", ImageView.class);
        target.txtTitleNew = Utils.findRequiredViewAsType(source, R.id.txtTitleNew, "field 'txtTitleNew'", TextView.class);
        target.txtRemarkType = Utils.findRequiredViewAsType(source, R.id.txtRemarkType, "field 'txtRemarkType'", TextView.class);
        target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
        target.txtSenderName = Utils.findRequiredViewAsType(source, R.id.txtSenderName, "field 'txtSenderName'", TextView.class);
        target.cardBg = Utils.findRequiredViewAsType(source, R.id.card_bg, "field 'cardBg'", LinearLayout.class);
        target.cardContainer = Utils.findRequiredViewAsType(source, R.id.cardContainer, "field 'cardContainer'", CardView.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AdapterRemarkTimeLineList.RemarksViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind throws at the check above instead of
        // running again.
        this.target = null;

        // Releasing these references lets the row's views be freed even while the holder is still
        // referenced.
        target.txtDate = null;
        target.txtMonth = null;
        target.llDateContainer = null;
        target.imgTypeRing = null;
        target.imgTypeStrip = null;
        target.txtTitleNew = null;
        target.txtRemarkType = null;
        target.txtCategory = null;
        target.txtSenderName = null;
        target.cardBg = null;
        target.cardContainer = null;
        target.mainContent = null;
    }
}
