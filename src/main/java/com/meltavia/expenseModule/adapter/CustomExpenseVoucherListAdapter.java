/*
 * Shows expense vouchers as cards in a RecyclerView and turns taps into navigation or edit and
 * delete requests. onBindViewHolder fills each card from a RowsBean in expenseVouchers; a card tap
 * starts ExpenseListDetailsActivity with that row's fields as extras. A tap on the overflow icon
 * calls showExtraMenu, which offers edit and delete according to the permission flags and reports
 * the choice through ExpenseVoucherActionListener, with delete first confirmed in an AlertDialog.
 * All rows share one popupWindow field, so tapping an icon while a menu is open closes it instead
 * of opening a second one.
 */
package com.meltavia.expenseModule.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.expenseModule.activity.ExpenseListDetailsActivity;
import com.meltavia.model.ExpenseAllVoucherListModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

public class CustomExpenseVoucherListAdapter extends RecyclerView.Adapter<CustomExpenseVoucherListAdapter.ViewHolder> {

    private Context context;
    private List<ExpenseAllVoucherListModel.RowsBean> allExpenseVouchers = new ArrayList<>();
    /**
     * The list rows are drawn from; both row count and binding read it directly, and the
     * constructor replaces this empty default with the caller's list.
     */
    private List<ExpenseAllVoucherListModel.RowsBean> expenseVouchers = new ArrayList<>();
    /**
     * Shared by every row and reassigned on each new menu, so the edit and delete handlers dismiss
     * whichever popup is current.
     */
    private PopupWindow popupWindow;
    private ExpenseVoucherActionListener voucherListener;
    /**
     * Edit and delete are offered only when their flag equals exactly 1.
     */
    private ExpenseAllVoucherListModel.FlagsBean flags;

    public CustomExpenseVoucherListAdapter(Context context, List<ExpenseAllVoucherListModel.RowsBean> allExpenseVouchers, List<ExpenseAllVoucherListModel.RowsBean> expenseVouchers, ExpenseAllVoucherListModel.FlagsBean flags, ExpenseVoucherActionListener listener) {
        this.context = context;
        this.allExpenseVouchers = allExpenseVouchers;
        this.expenseVouchers = expenseVouchers;
        this.voucherListener = listener;
        this.flags = flags;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_expense_voucher_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Captured as final so the card tap below opens the row that was bound here, unlike the
        // menu tap, which reads the position again.
        final ExpenseAllVoucherListModel.RowsBean bean = expenseVouchers.get(position);
        holder.txtTitle.setText(bean.getTitle());
        holder.txtCompany.setText(bean.getCompany());
        holder.txtCategory.setText(bean.getCategory());
        holder.txtSubCategory.setText(bean.getSubcategory());
        holder.txtPaymentType.setText(bean.getPayment_type());
        // The amount is shown with a rupee sign before it, so an amount of 500 shows as ₹500.
        holder.txtAmount.setText("₹" + bean.getAmount());
        holder.txtReceiptNo.setText(bean.getReceipt_no());
        holder.txtPaymentDate.setText(bean.getDate());
        // An empty vendor shows as N/A, so the row never shows a blank vendor line.
        if (bean.getVendor().isEmpty()) {
            holder.txtVendorName.setText("N/A");
        } else {
            holder.txtVendorName.setText(bean.getVendor());
        }

        holder.imgExtraMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is looked up again when tapped, using the holder's current adapter
                // position.
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION (-1) means the holder no longer maps to a row, for example while a
                // removal is still being laid out, so the tap is ignored.
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                showExtraMenu(expenseVouchers.get(currentPosition), holder.imgExtraMenu, currentPosition);
            }
        });

        holder.cardViewExpenseVoucherList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each extra is keyed by the row's field name, so renaming a key here changes what
                // the opened activity finds under it.
                Intent intent = new Intent(context, ExpenseListDetailsActivity.class);
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("receipt_no", bean.getReceipt_no());
                intent.putExtra("company", bean.getCompany());
                intent.putExtra("vendor", bean.getVendor());
                intent.putExtra("category", bean.getCategory());
                intent.putExtra("subcategory", bean.getSubcategory());
                intent.putExtra("date", bean.getDate());
                intent.putExtra("institute", bean.getInstitute());
                intent.putExtra("description", bean.getDescription());
                intent.putExtra("amount", bean.getAmount());
                intent.putExtra("payment_type", bean.getPayment_type());
                intent.putExtra("cheque_date", bean.getCheque_date());
                intent.putExtra("cheque_no", bean.getCheque_no());
                intent.putExtra("center", bean.getCenter());
                intent.putExtra("payment_mode", bean.getPayment_mode());
                intent.putExtra("account", bean.getAccount());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return expenseVouchers.size();
    }


    /**
     * An inner class, so every holder keeps a reference to this adapter; its annotated fields are
     * filled when ButterKnife.bind runs in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtCompany)
        TextView txtCompany;
        @BindView(R.id.txtCategory)
        TextView txtCategory;
        @BindView(R.id.llExpenseCategory)
        LinearLayout llExpenseCategory;
        @BindView(R.id.txtSubCategory)
        TextView txtSubCategory;
        @BindView(R.id.llExpenseSubCategory)
        LinearLayout llExpenseSubCategory;
        @BindView(R.id.txtVendorName)
        TextView txtVendorName;
        @BindView(R.id.llVendorDetails)
        LinearLayout llVendorDetails;
        @BindView(R.id.txtPaymentDate)
        TextView txtPaymentDate;
        @BindView(R.id.llAccountDetails)
        LinearLayout llAccountDetails;
        @BindView(R.id.llView)
        LinearLayout llView;
        @BindView(R.id.txtReceiptNo)
        TextView txtReceiptNo;
        @BindView(R.id.llReceiptDetails)
        LinearLayout llReceiptDetails;
        @BindView(R.id.llExpenseAccountDetails)
        LinearLayout llExpenseAccountDetails;
        @BindView(R.id.imgExtraMenu)
        ImageView imgExtraMenu;
        @BindView(R.id.txtPaymentType)
        TextView txtPaymentType;
        @BindView(R.id.txtAmount)
        TextView txtAmount;
        @BindView(R.id.llPaymentType)
        LinearLayout llPaymentType;
        @BindView(R.id.cardViewExpenseVoucherList)
        CardView cardViewExpenseVoucherList;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    public void showExtraMenu(final ExpenseAllVoucherListModel.RowsBean bean, ImageView imageView, final int position) {
        // The inflater comes from the application context rather than from the row's own context.
        LayoutInflater inflater = (LayoutInflater) MyApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.element_edit_dlt_expense, null, false);
        // Acts as a toggle: if a menu is already showing, this tap only closes it; otherwise a new
        // popup is built around the layout inflated above.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);

            // Setting a background drawable lets setOutsideTouchable dismiss the popup on older
            // Android versions, where a popup without one ignores outside touches.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(MyApplication.getAppContext().getResources(), ""));

            // A focusable popup takes input focus, so the back key closes it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            // The popup is anchored just below the overflow icon that was tapped.
            popupWindow.showAsDropDown(imageView);
        }

        TextView txtExpenseEditList = (TextView) layout.findViewById(R.id.txtExpenseEditList);
        TextView txtExpenseDeleteList = (TextView) layout.findViewById(R.id.txtExpenseDeleteList);
        TextView txtAddExpensePayment = (TextView) layout.findViewById(R.id.txtAddExpensePayment);
        LinearLayout layoutExtras = (LinearLayout) layout.findViewById(R.id.layoutExtras);
        // The add-payment entry is hidden in every case in this list.
        txtAddExpensePayment.setVisibility(View.GONE);
        // With both flags 0 the whole extras container is hidden, so the popup opens with no
        // usable entries.
        if (flags.getCan_edit_expense() == 0 && flags.getCan_delete_expense() == 0) {
            layoutExtras.setVisibility(View.GONE);
        }

        // Any value other than 1, not only 0, hides the edit entry.
        if (flags.getCan_edit_expense() == 1) {
            txtExpenseEditList.setVisibility(View.VISIBLE);
            txtExpenseEditList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup closes before the listener gets the row and the position it had
                    // when the menu was opened.
                    popupWindow.dismiss();
                    voucherListener.onEditVoucher(bean, position);
                }
            });
        } else {
            txtExpenseEditList.setVisibility(View.GONE);
        }

        if (flags.getCan_delete_expense() == 1) {
            txtExpenseDeleteList.setVisibility(View.VISIBLE);
            txtExpenseDeleteList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup closes first, so only the confirmation dialog stays on screen.
                    popupWindow.dismiss();
                    AlertDialog.Builder adb = new AlertDialog.Builder(context);
                    adb.setTitle(context.getString(R.string.dlt_expense_voucher_title));
                    adb.setMessage(context.getString(R.string.dlt_expense_voucher_msg));
                    adb.setPositiveButton(context.getString(R.string.historyAttendanceDelete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only the positive button reports the delete; cancel closes the
                            // dialog and tells the listener nothing.
                            voucherListener.onDeleteVoucher(bean, position);
                        }
                    });
                    adb.setNegativeButton(context.getString(R.string.historyAttendanceCancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    adb.show();
                }
            });
        } else {
            txtExpenseDeleteList.setVisibility(View.GONE);
        }
    }

    /**
     * Both callbacks receive the row and the position it had when the menu was opened. This
     * adapter never changes its own list, so removing or updating rows, and telling RecyclerView
     * about it, is left to the implementer.
     */
    public interface ExpenseVoucherActionListener {
        void onEditVoucher(ExpenseAllVoucherListModel.RowsBean vouchers, int position);

        void onDeleteVoucher(ExpenseAllVoucherListModel.RowsBean vouchers, int position);
    }
}
