/*
 * Fills the view fields of a BulkSmsListAdapter row holder from the inflated row layout and clears
 * them again on unbind. Each of the ten fields is found by id and checked against its declared
 * view type. A missing or mismatched view stops binding with an exception that names the field,
 * and unbinding twice throws.
 */
package com.meltavia.inquiryModule.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class BulkSmsListAdapter$SmsListViewHolder_ViewBinding implements Unbinder {
    private BulkSmsListAdapter.SmsListViewHolder target;

    /**
     * Runs once per holder from SmsListViewHolder's constructor through ButterKnife.bind, so later
     * onBindViewHolder calls use these fields without looking views up again.
     */
    public BulkSmsListAdapter$SmsListViewHolder_ViewBinding(BulkSmsListAdapter.SmsListViewHolder target, View source) {
        this.target = target;

        target.txtPublishedTypes = Utils.findRequiredViewAsType(source, R.id.txtPublishedTypes, "field 'txtPublishedTypes'", TextView.class);
        target.txtPublishedLaterTypes = Utils.findRequiredViewAsType(source, R.id.txtPublishedLaterTypes, "field 'txtPublishedLaterTypes'", TextView.class);
        target.txtBulkSms = Utils.findRequiredViewAsType(source, R.id.txtBulkSms, "field 'txtBulkSms'", TextView.class);
        target.txtInquiryType = Utils.findRequiredViewAsType(source, R.id.txtInquiryType, "field 'txtInquiryType'", TextView.class);
        // Every id listed here is required, including hsv, txtInquiryType and imgMessage, which
        // the adapter does not set; removing any of them from the row layout makes holder creation
        // fail.
        target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
        target.txtCreatedAtDate = Utils.findRequiredViewAsType(source, R.id.txtCreatedAtDate, "field 'txtCreatedAtDate'", TextView.class);
        target.txtPublishedDate = Utils.findRequiredViewAsType(source, R.id.txtPublishedDate, "field 'txtPublishedDate'", TextView.class);
        target.llPublishedDate = Utils.findRequiredViewAsType(source, R.id.llPublishedDate, "field 'llPublishedDate'", LinearLayout.class);
        target.typeContainer = Utils.findRequiredViewAsType(source, R.id.typeContainer, "field 'typeContainer'", LinearLayout.class);
        target.imgMessage = Utils.findRequiredViewAsType(source, R.id.imgMessage, "field 'imgMessage'", ImageView.class);
    }

    @Override
    public void unbind() {
        BulkSmsListAdapter.SmsListViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind hit the check above; the holder's fields
        // are then nulled so they no longer reference the row's views.
        this.target = null;

        target.txtPublishedTypes = null;
        target.txtPublishedLaterTypes = null;
        target.txtBulkSms = null;
        target.txtInquiryType = null;
        target.hsv = null;
        target.txtCreatedAtDate = null;
        target.txtPublishedDate = null;
        target.llPublishedDate = null;
        target.typeContainer = null;
        target.imgMessage = null;
    }
}
