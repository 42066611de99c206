/*
 * Wires the row views of CustomExpenseVoucherListAdapter.ViewHolder to their layout ids and clears
 * them again. ButterKnife.bind, called in the ViewHolder constructor, finds this class by the
 * holder's class name and runs the two-argument constructor, which looks up each id in the
 * inflated row and stores the typed view in the matching package-visible field of the holder.
 * unbind reverses this once by nulling the same fields, so the ids and field names here must stay
 * in step with the @BindView annotations in the holder.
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

/**
 * Keeps the bound holder only until unbind runs; a null target marks the bindings as cleared.
 */
public class CustomExpenseVoucherListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CustomExpenseVoucherListAdapter.ViewHolder target;

    /**
     * Each lookup searches source for the id and casts the result to the given class, throwing if
     * the id is missing or the view has another type. The quoted string names the field in that
     * error. So a row layout that lacks any one of these ids fails when the holder is built, not
     * later when the view is first used.
     */
    public CustomExpenseVoucherListAdapter$ViewHolder_ViewBinding(CustomExpenseVoucherListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtCompany = Utils.findRequiredViewAsType(source, R.id.txtCompany, "field 'txtCompany'", TextView.class);
        target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
        target.llExpenseCategory = Utils.findRequiredViewAsType(source, R.id.llExpenseCategory, "field 'llExpenseCategory'", LinearLayout.class);
        target.txtSubCategory = Utils.findRequiredViewAsType(source, R.id.txtSubCategory, "field 'txtSubCategory'", TextView.class);
        target.llExpenseSubCategory = Utils.findRequiredViewAsType(source, R.id.llExpenseSubCategory, "field 'llExpenseSubCategory'", LinearLayout.class);
        target.txtVendorName = Utils.findRequiredViewAsType(source, R.id.txtVendorName, "field 'txtVendorName'", TextView.class);
        target.llVendorDetails = Utils.findRequiredViewAsType(source, R.id.llVendorDetails, "field 'llVendorDetails'", LinearLayout.class);
        target.txtPaymentDate = Utils.findRequiredViewAsType(source, R.id.txtPaymentDate, "field 'txtPaymentDate'", TextView.class);
        target.llAccountDetails = Utils.findRequiredViewAsType(source, R.id.llAccountDetails, "field 'llAccountDetails'", LinearLayout.class);
        target.llView = Utils.findRequiredViewAsType(source, R.id.llView, "field 'llView'", LinearLayout.class);
        target.txtReceiptNo = Utils.findRequiredViewAsType(source, R.id.txtReceiptNo, "field 'txtReceiptNo'", TextView.class);
        target.llReceiptDetails = Utils.findRequiredViewAsType(source, R.id.llReceiptDetails, "field 'llReceiptDetails'", LinearLayout.class);
        target.llExpenseAccountDetails = Utils.findRequiredViewAsType(source, R.id.llExpenseAccountDetails, "field 'llExpenseAccountDetails'", LinearLayout.class);
        target.imgExtraMenu = Utils.findRequiredViewAsType(source, R.id.imgExtraMenu, "field 'imgExtraMenu'", ImageView.class);
        target.txtPaymentType = Utils.findRequiredViewAsType(source, R.id.txtPaymentType, "field 'txtPaymentType'", TextView.class);
        target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
        target.llPaymentType = Utils.findRequiredViewAsType(source, R.id.llPaymentType, "field 'llPaymentType'", LinearLayout.class);
        // The card is the root tap target that the adapter uses to open the details screen.
        target.cardViewExpenseVoucherList = Utils.findRequiredViewAsType(source, R.id.cardViewExpenseVoucherList, "field 'cardViewExpenseVoucherList'", CardView.class);
    }

    @Override
    public void unbind() {
        CustomExpenseVoucherListAdapter.ViewHolder target = this.target;
        // A second unbind call throws instead of silently doing nothing, which makes an unbalanced
        // bind and unbind pair visible.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the guard above holds even if the nulling
        // below is interrupted.
        this.target = null;

        // Nulling every field drops the holder's references to the row views; after this the
        // holder must not be bound again through this object.
        target.txtTitle = null;
        target.txtCompany = null;
        target.txtCategory = null;
        target.llExpenseCategory = null;
        target.txtSubCategory = null;
        target.llExpenseSubCategory = null;
        target.txtVendorName = null;
        target.llVendorDetails = null;
        target.txtPaymentDate = null;
        target.llAccountDetails = null;
        target.llView = null;
        target.txtReceiptNo = null;
        target.llReceiptDetails = null;
        target.llExpenseAccountDetails = null;
        target.imgExtraMenu = null;
        target.txtPaymentType = null;
        target.txtAmount = null;
        target.llPaymentType = null;
        target.cardViewExpenseVoucherList = null;
    }
}
