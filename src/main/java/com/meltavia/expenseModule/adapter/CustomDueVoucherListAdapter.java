/*
 * Shows due expense vouchers as `RecyclerView` rows: each row lists the voucher's fields and shows
 * either the due amount or the payment type, depending on whether anything is still due. Tapping
 * the card opens `DueListDetailsActivity` with the voucher's fields as extras. Tapping the menu
 * icon toggles a popup offering delete and, while an amount is still due, add payment. The adapter
 * never changes its list itself: payment and confirmed delete requests are handed to the
 * `DueVoucherActionListener` supplied at construction. One popup field is shared by all rows, so a
 * menu tap while a popup is showing closes it.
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

import com.meltavia.expenseModule.activity.DueListDetailsActivity;
import com.meltavia.model.ExpenseAllDueVoucherListModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class CustomDueVoucherListAdapter extends RecyclerView.Adapter<CustomDueVoucherListAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is stored as given, not copied, so the row count and every lookup follow
     * whatever the caller later does to that list.
     */
    private List<ExpenseAllDueVoucherListModel.RowsBean> dueVouchers;
    /**
     * A single popup shared by all rows; its showing state decides whether the next menu tap opens
     * a new popup or closes the current one.
     */
    private PopupWindow popupWindow;
    private DueVoucherActionListener listener; // Callback interface

    public CustomDueVoucherListAdapter(Context context, List<ExpenseAllDueVoucherListModel.RowsBean> dueVouchers, DueVoucherActionListener listener) {
        this.context = context;
        this.dueVouchers = dueVouchers;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_due_expense_voucher_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Captured for the card listener, so the details screen gets the voucher bound at this
        // moment. The menu listener instead looks the voucher up again by current position.
        final ExpenseAllDueVoucherListModel.RowsBean item = dueVouchers.get(position);

        holder.txtTitle.setText(item.getTitle());
        holder.txtCompany.setText(item.getCompany());
        holder.txtCategory.setText(item.getCategory());
        holder.txtSubCategory.setText(item.getSubcategory());
        holder.txtPaymentDate.setText(item.getDate());

        // Display the vendor name or "N/A" if it's empty
        if (item.getVendor().isEmpty()) {
            holder.txtVendorName.setText("N/A");
        } else {
            holder.txtVendorName.setText(item.getVendor());
        }

        // Handle showing the amount or payment type based on due_amount
        if (item.getDue_amount() == 0) {
            holder.txtAmount.setVisibility(View.GONE); // Hide the amount
            holder.txtPaymentType.setVisibility(View.VISIBLE); // Show the payment type
        } else {
            holder.txtAmount.setVisibility(View.VISIBLE); // Show the amount
            holder.txtAmount.setText("₹" + item.getDue_amount());
            holder.txtPaymentType.setVisibility(View.GONE); // Hide the payment type
        }

        // Show item menu for delete or payment action
        holder.imgExtraMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position given here is the row's current adapter position, and it is later
                // passed to the delete callback.
                int currentPosition = holder.getAdapterPosition();
                // `NO_POSITION` means the row is no longer tied to a list entry (for example,
                // removed but not yet laid out), so the tap is ignored rather than indexing the
                // list with -1.
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                showItemMenu(dueVouchers.get(currentPosition), holder.imgExtraMenu, currentPosition);
            }
        });

        // Handle card click to show details
        holder.cardViewExpenseVoucherList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DueListDetailsActivity.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("company", item.getCompany());
                intent.putExtra("vendor", item.getVendor());
                intent.putExtra("category", item.getCategory());
                intent.putExtra("subcategory", item.getSubcategory());
                intent.putExtra("date", item.getDate());
                intent.putExtra("institute", item.getInstitute());
                intent.putExtra("description", item.getDescription());
                intent.putExtra("amount", item.getAmount());
                // Unlike the amount, the due amount is sent as a String, so the details screen
                // must read this extra as text.
                intent.putExtra("due_amount", String.valueOf(item.getDue_amount()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so the caller's changes are counted once the
        // adapter is notified.
        return dueVouchers.size();
    }

    // Show delete/add-payment menu
    public void showItemMenu(final ExpenseAllDueVoucherListModel.RowsBean item, ImageView imgExtraMenu, final int position) {
        // Inflates with the application context, while the confirmation dialog below uses the
        // adapter's own context.
        LayoutInflater inflater = (LayoutInflater) MyApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh menu view is inflated on every call, even when this call only closes an open
        // popup.
        View customView = inflater.inflate(R.layout.element_edit_dlt_expense, null, false);

        // Toggle: a tap while a popup is open only dismisses it, and the view just inflated is
        // never shown; a tap with none open creates and anchors a new one under the icon.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(MyApplication.getAppContext().getResources(), ""));
            // Focusable and outside-touchable together let a touch outside the popup or the back
            // key close it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(imgExtraMenu);
        }

        TextView txtEditExpense = customView.findViewById(R.id.txtExpenseEditList);
        TextView txtDeleteExpense = customView.findViewById(R.id.txtExpenseDeleteList);
        TextView txtAddExpensePayment = customView.findViewById(R.id.txtAddExpensePayment);

        // Hide edit option
        txtEditExpense.setVisibility(View.GONE);

        // Handle visibility based on due_amount
        if (dueVouchers.get(position).getDue_amount() == 0) {
            txtAddExpensePayment.setVisibility(View.GONE); // Hide "Add Payment" option
            txtDeleteExpense.setVisibility(View.VISIBLE); // Show delete option
        } else {
            txtAddExpensePayment.setVisibility(View.VISIBLE); // Show "Add Payment" option
            txtDeleteExpense.setVisibility(View.VISIBLE); // Show delete option
        }

        // Handle Add Payment action
        txtAddExpensePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared popup is closed before handing off, so the listener's work starts
                // with no menu on screen.
                popupWindow.dismiss();
                listener.onPaymentRequested(item); // Hand the payment request to the listener
            }
        });

        // Handle delete action
        txtDeleteExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // The popup is closed first and deletion waits for confirmation; only the positive
                // button reaches the listener.
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.dlt_due_voucher_title))
                        .setMessage(context.getString(R.string.dlt_due_voucher_msg))
                        .setPositiveButton(context.getString(R.string.historyAttendanceDelete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // `position` is the adapter position when the menu was opened, not
                                // when the dialog is confirmed; the listener must remove the entry
                                // and notify the adapter itself.
                                listener.onDeleteRequested(item, position); // Hand the delete request to the listener
                            }
                        })
                        .setNegativeButton(context.getString(R.string.historyAttendanceCancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    // Callback interface for actions
    public interface DueVoucherActionListener {
        /**
         * Called with the voucher whose "Add Payment" option was chosen; that option is only
         * offered while its due amount is non-zero.
         */
        void onPaymentRequested(ExpenseAllDueVoucherListModel.RowsBean item);
        /**
         * Called only after the user confirms the dialog; `position` is the row's adapter position
         * from when the menu was opened.
         */
        void onDeleteRequested(ExpenseAllDueVoucherListModel.RowsBean item, int position);
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter; its fields are
     * package-visible so the binding class can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtVendorName)
        TextView txtVendorName;
        @BindView(R.id.llVendorDetails)
        LinearLayout llVendorDetails;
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
        @BindView(R.id.imgExtraMenu)
        ImageView imgExtraMenu;
        @BindView(R.id.txtAmount)
        TextView txtAmount;
        @BindView(R.id.txtPaymentType)
        TextView txtPaymentType;
        @BindView(R.id.llPaymentType)
        LinearLayout llPaymentType;
        @BindView(R.id.txtPaymentDate)
        TextView txtPaymentDate;
        @BindView(R.id.llAccountDetails)
        LinearLayout llAccountDetails;
        @BindView(R.id.llExpenseAccountDetails)
        LinearLayout llExpenseAccountDetails;
        @BindView(R.id.cardViewExpenseVoucherList)
        CardView cardViewExpenseVoucherList;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looks up the matching binding class and assigns all the annotated fields before
            // `onBindViewHolder` touches them.
            ButterKnife.bind(this, itemView);
        }
    }
}
