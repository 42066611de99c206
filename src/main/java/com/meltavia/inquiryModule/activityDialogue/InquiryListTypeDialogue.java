/*
 * Shows a dialog listing five fixed inquiry types as checkable rows with a select-all box, and
 * hands the chosen types to an InquiryTypesListener when Done is pressed. The constructor copies
 * the caller's selection into selectedTypes. onCreate builds the window, binds the views and fills
 * allTypes, and a CheckableListAdapter then draws each row through an ItemBinder that reads and
 * edits selectedTypes. Row clicks and the select-all box both change that shared list and keep
 * each other in step. Cancel closes the dialog without calling the listener.
 */
package com.meltavia.inquiryModule.activityDialogue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavia.inquiryModule.callbacks.InquiryTypesListener;
import com.meltavia.inquiryModule.adapter.CheckableListAdapter;
import com.meltavia.model.InquiryTypeListModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

public class InquiryListTypeDialogue extends AppCompatDialog {
    @BindView(R.id.btn_done)
    AppCompatButton btnDone;
    @BindView(R.id.btn_cancel)
    AppCompatButton btnCancel;

    @BindView(R.id.lvInquiry)
    RecyclerView lvInquiry;
    @BindView(R.id.cbSelectAll)
    CheckBox cbSelectAll;
    @BindView(R.id.txtSelectAllInquiry)
    TextView txtSelectAllInquiry;
    private CheckableListAdapter adapter;
    private Activity activity;
    private InquiryTypesListener listener;
    /**
     * Every type offered in the dialog, filled by loadInquiryTypes; the adapter reads this same
     * list object rather than a copy.
     */
    private List<InquiryTypeListModel> allTypes = new ArrayList<>();
    /**
     * The dialog's working selection: row toggles edit this list, and Done hands this very list to
     * the listener.
     */
    private List<InquiryTypeListModel> selectedTypes = new ArrayList<>();
    public InquiryListTypeDialogue(Activity activity, List<InquiryTypeListModel> selectedTypes, InquiryTypesListener listener){
        super(activity);
        this.activity = activity;
        this.listener = listener;
        // The entries are copied into the dialog's own list, so checking or unchecking rows adds
        // to or removes from this list and not the list the caller passed in.
        this.selectedTypes.clear();
        this.selectedTypes.addAll(selectedTypes);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android rejects the request.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.inquiry_sms_recyclerview_dialoague);
        // Runs after setContentView; the dialog spans the full screen width while its height
        // follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews();
    }

    private void bindViews() {
        // Fills the annotated fields from this dialog's content; setupList uses lvInquiry and
        // cbSelectAll, so it must come after this call.
        ButterKnife.bind(this);
        setupList();
    }

    private void setupList(){
        loadInquiryTypes();
        adapter = new CheckableListAdapter<>(activity, allTypes, new CheckableListAdapter.ItemBinder<InquiryTypeListModel>() {
            @Override
            public void onBindItem(CheckableListAdapter.CheckableViewHolder<InquiryTypeListModel> holder, final InquiryTypeListModel type, int pos) {
                holder.checkedText.setText(type.getInquiryTypeName());
                // Checked state comes from selectedTypes.contains, which compares with
                // InquiryTypeListModel.equals because allTypes holds new instances each time the
                // dialog is built.
                holder.checkedText.setChecked(selectedTypes.contains(type));
                holder.checkedText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckedTextView cbType = (CheckedTextView) view;
                        // The row's check mark is flipped first, and its new state decides whether
                        // the type joins or leaves selectedTypes; the contains guard keeps a type
                        // from being added twice.
                        cbType.toggle();
                        if (cbType.isChecked()) {
                            if (!selectedTypes.contains(type)) selectedTypes.add(type);
                        } else {
                            selectedTypes.remove(type);
                        }

                        // Keeps the select-all box in step with the rows: with five types,
                        // checking the fifth row gives 5 == 5 and ticks it, while unchecking any
                        // row clears it.
                        cbSelectAll.setChecked(selectedTypes.size() == allTypes.size());
                    }
                });
            }
        });
        lvInquiry.setAdapter(adapter);
        lvInquiry.setItemAnimator(new DefaultItemAnimator());
        // Initial state comes from the incoming selection, e.g. passing in all five types leaves
        // the box ticked.
        cbSelectAll.setChecked(selectedTypes.size() == allTypes.size());
        cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox has already changed state when onClick runs, so isChecked gives the
                // new value: ticked selects every type, unticked leaves the selection empty, and
                // notifyDataSetChanged redraws each row's check mark.
                selectedTypes.clear();
                if(cbSelectAll.isChecked()) {
                    selectedTypes.addAll(allTypes);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds the fixed list of five types, each with an id and a display name; clearing first
     * keeps a second call from doubling the list.
     */
    private void loadInquiryTypes(){
        allTypes.clear();
        allTypes.add(new InquiryTypeListModel(1,  "Inquiry"));
        allTypes.add(new InquiryTypeListModel(2,  "Interested"));
        allTypes.add(new InquiryTypeListModel(3,  "Confirmation"));
        allTypes.add(new InquiryTypeListModel(4,  "Rejected"));
        allTypes.add(new InquiryTypeListModel(5,  "Admission"));
    }

    @OnClick({R.id.btn_done, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_done:
                // Done passes the working selection to the listener before dismissing; Cancel only
                // dismisses, so changes made in the dialog are not reported.
                listener.onInquiryTypesLoaded(selectedTypes);
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
}
