/*
 * Fills and later clears the view fields of the adapter's row holder. The constructor looks up
 * sixteen child views of the row by resource id, checks each one's type and stores it in the
 * matching package-visible field of the holder. `unbind` then sets every one of those fields to
 * null. A second call to `unbind` fails, because the stored holder reference is what marks the
 * binding as live.
 */
package com.meltavia.expenseModule.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class CustomDueVoucherListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; it becomes null once `unbind` runs, and that null is
     * how a repeated unbind is detected.
     */
    private CustomDueVoucherListAdapter.ViewHolder target;

    public CustomDueVoucherListAdapter$ViewHolder_ViewBinding(CustomDueVoucherListAdapter.ViewHolder target, View source) {
        this.target = target;

        // `findRequiredViewAsType` fails with an exception if the id is absent from the row or the
        // view has a different class; the quoted field name is used in that error text.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtVendorName = Utils.findRequiredViewAsType(source, R.id.txtVendorName, "field 'txtVendorName'", TextView.class);
        target.llVendorDetails = Utils.findRequiredViewAsType(source, R.id.llVendorDetails, "field 'llVendorDetails'", LinearLayout.class);
        target.txtCompany = Utils.findRequiredViewAsType(source, R.id.txtCompany, "field 'txtCompany'", TextView.class);
        target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
        target.llExpenseCategory = Utils.findRequiredViewAsType(source, R.id.llExpenseCategory, "field 'llExpenseCategory'", LinearLayout.class);
        target.txtSubCategory = Utils.findRequiredViewAsType(source, R.id.txtSubCategory, "field 'txtSubCategory'", TextView.class);
        target.llExpenseSubCategory = Utils.findRequiredViewAsType(source, R.id.llExpenseSubCategory, "field 'llExpenseSubCategory'", LinearLayout.class);
        target.imgExtraMenu = Utils.findRequiredViewAsType(source, R.id.imgExtraMenu, "field 'imgExtraMenu'", ImageView.class);
        target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
        target.txtPaymentType = Utils.findRequiredViewAsType(source, R.id.txtPaymentType, "field 'txtPaymentType'", TextView.class);
        target.llPaymentType = Utils.findRequiredViewAsType(source, R.id.llPaymentType, "field 'llPaymentType'", LinearLayout.class);
        target.txtPaymentDate = Utils.findRequiredViewAsType(source, R.id.txtPaymentDate, "field 'txtPaymentDate'", TextView.class);
        target.llAccountDetails = Utils.findRequiredViewAsType(source, R.id.llAccountDetails, "field 'llAccountDetails'", LinearLayout.class);
        target.llExpenseAccountDetails = Utils.findRequiredViewAsType(source, R.id.llExpenseAccountDetails, "field 'llExpenseAccountDetails'", LinearLayout.class);
        // The card is the row's clickable root, and the adapter attaches its detail-screen
        // listener to it.
        target.cardViewExpenseVoucherList = Utils.findRequiredViewAsType(source, R.id.cardViewExpenseVoucherList, "field 'cardViewExpenseVoucherList'", CardView.class);
    }

    @Override
    public void unbind() {
        CustomDueVoucherListAdapter.ViewHolder target = this.target;
        // Unbinding twice throws here instead of silently nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding is marked finished even
        // though the holder's fields are reset afterwards.
        this.target = null;

        // Dropping each view reference leaves the holder with no links to the row's views after
        // unbind.
        target.txtTitle = null;
        target.txtVendorName = null;
        target.llVendorDetails = null;
        target.txtCompany = null;
        target.txtCategory = null;
        target.llExpenseCategory = null;
        target.txtSubCategory = null;
        target.llExpenseSubCategory = null;
        target.imgExtraMenu = null;
        target.txtAmount = null;
        target.txtPaymentType = null;
        target.llPaymentType = null;
        target.txtPaymentDate = null;
        target.llAccountDetails = null;
        target.llExpenseAccountDetails = null;
        target.cardViewExpenseVoucherList = null;
    }
}
