/*
 * Shows a form that adds money to or deducts money from a user's wallet, and sends it as one API
 * call. Intent extras set the wallet type, user id and student name. The type picks the title, the
 * button label and whether the payment-mode block is shown. Three collapsible pickers (payment
 * mode, collection center, cheque status) get their rows from adapters. Each adapter callback
 * stores the chosen position, shows its label and collapses the list by clicking its arrow.
 * Checkbox listeners and date pickers fill in the other inputs. The submit button and the Done
 * menu item both run validateInputs before submitTransaction.
 */
package com.meltavia.walletModule.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.meltavia.Utils.AppConstants;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.examSchedulerRevised.Utils.AnimationUtils2;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.model.WalletCollectionCenter;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.walletModule.adapter.CustomChequeStatusAdapter;
import com.meltavia.walletModule.adapter.CustomCollectionCenterAdapter;
import com.meltavia.walletModule.adapter.CustomPaymentModeAdapter;
import com.myclasscampus.meltavia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The BindView fields below are filled by ButterKnife.bind in onCreate, so no method may use them
 * before that call.
 */
public class AddWalletMoneyActivity extends BaseActivity {

    @BindView(R.id.recyclerViewCollectionCenter)
    RecyclerView recyclerViewCollectionCenter;
    @BindView(R.id.imgCollectionCenter)
    ImageView imgCollectionCenter;
    @BindView(R.id.txtCollectionCenter)
    TextView txtCollectionCenter;
    @BindView(R.id.linearCollectionCenterContainer)
    LinearLayout linearCollectionCenterContainer;
    @BindView(R.id.cardTypeCollectionCenter)
    CardView cardTypeCollectionCenter;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.linearPaymentTypeParent)
    LinearLayout linearPaymentTypeParent;
    @BindView(R.id.etAmount)
    AppCompatEditText etAmount;
    @BindView(R.id.cardViewAmount)
    CardView cardViewAmount;
    @BindView(R.id.btnSubmitPayment)
    Button btnSubmitPayment;
    @BindView(R.id.txtPaymentDate)
    TextView txtPaymentDate;
    @BindView(R.id.cardViewWalletDate)
    CardView cardViewWalletDate;
    @BindView(R.id.etDescription)
    AppCompatEditText etDescription;
    @BindView(R.id.cardViewDescription)
    CardView cardViewDescription;
    @BindView(R.id.recyclerViewPaymentType)
    RecyclerView recyclerViewPaymentType;
    @BindView(R.id.imgPaymentModeExpand)
    ImageView imgPaymentModeExpand;
    @BindView(R.id.linearPaymentTypeContainer)
    LinearLayout linearPaymentTypeContainer;
    @BindView(R.id.cardType)
    CardView cardType;
    @BindView(R.id.nsvPaymentType)
    NestedScrollView nsvPaymentType;
    @BindView(R.id.serviceSettingParent)
    ScrollView scrollViewParent;
    @BindView(R.id.nsvCollectionCenter)
    NestedScrollView nsvCollectionCenter;
    @BindView(R.id.txtType)
    TextView txtType;
    @BindView(R.id.linearChequeDetailsContainer)
    LinearLayout linearChequeDetailsContainer;
    @BindView(R.id.checkBoxStudent)
    CheckBox checkBoxStudent;
    @BindView(R.id.checkBoxParent1)
    CheckBox checkBoxParent1;
    @BindView(R.id.nsvChequeStatus)
    NestedScrollView nsvChequeStatus;
    @BindView(R.id.etChequeNumber)
    AppCompatEditText etChequeNumber;
    @BindView(R.id.txtChequeDate)
    TextView txtChequeDate;
    @BindView(R.id.etChequeBankName)
    AppCompatEditText etChequeBankName;
    @BindView(R.id.etChequeBankBranchName)
    AppCompatEditText etChequeBankBranchName;
    @BindView(R.id.txtChequeStatus)
    TextView txtChequeStatus;
    @BindView(R.id.imgChequeStatusExpand)
    ImageView imgChequeStatusExpand;
    @BindView(R.id.linearChequeStatusContainer)
    LinearLayout linearChequeStatusContainer;
    @BindView(R.id.recyclerViewChequeStatus)
    RecyclerView recyclerViewChequeStatus;
    @BindView(R.id.txtStudentName)
    TextView txtStudentName;
    @BindView(R.id.checkBoxParent2)
    CheckBox checkBoxParent2;

    /**
     * Both stay 0 when the matching intent extra is missing, since hasExtra guards each read.
     */
    private int walletType, userId;
    private String studentName;
    private CustomCollectionCenterAdapter collectionCenterAdapter;
    private ArrayList<WalletCollectionCenter.DataBean> collectionCenters = new ArrayList<>();
    /**
     * A value of -1 means nothing has been picked yet. validateInputs treats values below 0 as
     * missing, and submitTransaction sends an unpicked value as the text "-1".
     */
    private int paymentMode = -1;
    private int collectionCenterId = -1;
    private int chequeStatus = -1;
    /**
     * These mirror the three recipient checkboxes. The listeners from setupCheckBoxes update them,
     * and only submitTransaction reads them, to build the notification list.
     */
    private boolean studentChecked = false;
    private boolean parent1Checked=false, parent2Checked=false;
    private CustomPaymentModeAdapter paymentModeAdapter;
    private CustomChequeStatusAdapter chequeStatusAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wallet_money);
        // Binding must follow setContentView so the views exist, and initViews must follow binding
        // because it uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Wires up the screen in order: it hides the expandable sections, reads the extras, chooses
     * add or deduct labels, attaches the three adapters and the checkbox listeners, and last
     * starts loading collection centers.
     */
    private void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        //---- initialize expandable sections
        setupPaymentTypeViews();
        setupCollectionCenterViews();
        setupChequeStatusViews();

        // Each extra is read only when present, so a missing one keeps the field's default (0 for
        // the ints, null for the name).
        if (getIntent().hasExtra("type"))
            walletType = getIntent().getIntExtra("type", 0);

        if (getIntent().hasExtra("studentName")) {
            studentName = getIntent().getStringExtra("studentName");
            txtStudentName.setText(studentName);
        }

        if (getIntent().hasExtra("userId"))
            userId = getIntent().getIntExtra("userId", 0);

        // Only the ADD type shows the payment-type block and makes a payment mode required in
        // validateInputs. Any other value, including the default 0 when it differs from ADD, is
        // shown as a deduction.
        if (walletType == AppConstants.PaymentOptions.PaymentType.ADD) {
            linearPaymentTypeParent.setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle(getString(R.string.addMoney));
            btnSubmitPayment.setText(getString(R.string.add));
        } else {
            linearPaymentTypeParent.setVisibility(View.GONE);
            getSupportActionBar().setTitle(getString(R.string.deductMoney));
            btnSubmitPayment.setText(getString(R.string.deduct));
        }

        recyclerViewCollectionCenter.setLayoutManager(new LinearLayoutManager(context));
        // Each adapter reports the tapped row's position and label through a lambda to the
        // matching on...Selected method.
        collectionCenterAdapter = new CustomCollectionCenterAdapter(context, collectionCenters,
                (position, msg) -> onCollectionCenterSelected(position, msg));

        paymentModeAdapter = new CustomPaymentModeAdapter(context, AppConstants.PaymentOptions.getPaymentModes(),
                (position, msg) -> onPaymentModeSelected(position, msg));

        chequeStatusAdapter = new CustomChequeStatusAdapter(context, AppConstants.PaymentOptions.getChequeStatuses(),
                (position, msg) -> onChequeStatusSelected(position, msg));
        recyclerViewChequeStatus.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewChequeStatus.setAdapter(chequeStatusAdapter);

        recyclerViewCollectionCenter.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewCollectionCenter.setAdapter(collectionCenterAdapter);


        recyclerViewPaymentType.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewPaymentType.setAdapter(paymentModeAdapter);

        setupCheckBoxes();

        // Runs after collectionCenterAdapter is created, because the response callback calls
        // notifyDataSetChanged on it.
        fetchCollectionCenters();
    }

    /**
     * Stores the row position from the adapter as collectionCenterId, which is the value
     * validateInputs checks and submitTransaction sends. Clicking the arrow reuses its own
     * listener, so the rotation, the collapse and the list focus stay in step.
     */
    private void onCollectionCenterSelected(int position, String msg) {
        collectionCenterId = position;
        txtCollectionCenter.setText(msg);
        //--- collapse
        imgCollectionCenter.performClick();
    }

    /**
     * Records the chosen mode, collapses the list through the arrow's click handler, and shows the
     * cheque fields only for position 1. For example, choosing the row at position 1 reveals the
     * cheque block and makes validateInputs require the cheque number, date, bank, branch and
     * status; choosing position 0 hides it again.
     */
    private void onPaymentModeSelected(int position, String msg) {
        paymentMode = position;
        txtType.setText(msg);
        //--- collapse
        imgPaymentModeExpand.performClick();

        if (paymentMode == 1) {
            linearChequeDetailsContainer.setVisibility(View.VISIBLE);
        } else {
            linearChequeDetailsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the cheque status position, which is sent as text, and collapses the status list the
     * same way the other pickers do.
     */
    private void onChequeStatusSelected(int position, String msg) {
        chequeStatus = position;
        txtChequeStatus.setText(msg);
        //--- collapse
        imgChequeStatusExpand.performClick();
    }

    /**
     * Each checkbox only copies its checked state into a field; nothing is sent until submit.
     */
    private void setupCheckBoxes() {
        checkBoxStudent.setOnCheckedChangeListener((buttonView, isChecked) -> onStudentCheckedChanged(buttonView, isChecked));

        checkBoxParent1.setOnCheckedChangeListener((buttonView, isChecked) -> onParent1CheckedChanged(buttonView, isChecked));

        checkBoxParent2.setOnCheckedChangeListener((buttonView, isChecked) -> onParent2CheckedChanged(buttonView, isChecked));
    }

    private void onParent1CheckedChanged(CompoundButton buttonView, boolean isChecked) {
        parent1Checked=isChecked;
    }

    private void onParent2CheckedChanged(CompoundButton buttonView, boolean isChecked) {
        parent2Checked=isChecked;
    }

    private void onStudentCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        studentChecked = isChecked;
    }

    /**
     * Sends the whole form in one doWalletTransaction call, then closes the screen when the server
     * reports status 0.
     */
    private void submitTransaction() {
        // With no network it returns without showing progress or sending anything; any message is
        // left to UiUtils.
        if (!UiUtils.isNetworkAvailable(context))
            return;
        showProgress();
        // comma separated recipient flags: student = 1, parent 1 = 2, parent 2 = 4
        StringBuilder notificationMode = new StringBuilder();
        // Flags are added in a fixed order, each followed by a comma. With student and parent 2
        // checked the string is "1,4,"; with none checked it is empty.
        if (studentChecked)
            notificationMode.append("1,");
        if (parent1Checked)
            notificationMode.append("2,");
        if (parent2Checked)
            notificationMode.append("4,");

        // Every value is sent as a string. The amount is the text as typed, not the value from
        // parseAmount, and the dates are the yyyy-MM-dd text set by showDatePicker, or empty for
        // an unpicked cheque date.
        ApiHelper.getApiInterface().doWalletTransaction(
                AppUtils.SessionPrefs.getInstituteId(),
                AppUtils.SessionPrefs.getSelectedYearId(),
                String.valueOf(userId),
                String.valueOf(etAmount.getText()),
                String.valueOf(paymentMode),
                String.valueOf(walletType),
                AppUtils.SessionPrefs.getUserId(),
                txtPaymentDate.getText().toString(),
                etDescription.getText().toString(),
                String.valueOf(chequeStatus),
                etChequeNumber.getText().toString(),
                txtChequeDate.getText().toString(),
                etChequeBankName.getText().toString(),
                etChequeBankBranchName.getText().toString(),
                String.valueOf(collectionCenterId),
                notificationMode.toString()
        ).enqueue(new retrofit2.Callback<GenericAPIResponse>() {
            @Override
            public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                hideProgress();
                // With no parsed body the progress is hidden and nothing else happens, so the user
                // stays on the form with no message.
                if (response.body() == null) {
                    return;
                }

                GenericAPIResponse genericAPIResponse = response.body();
                // Both branches show the server's message; only status 0 also finishes the
                // activity, so on any other status the form stays open for another try.
                if (genericAPIResponse.getStatus() == 0) {
                    Toast.makeText(context, genericAPIResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, genericAPIResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                // Network or conversion failures hide the progress and are passed to
                // AppUtils.handleError.
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            finish();
        else if (id == R.id.actionDone) {
            if (validateInputs())
                submitTransaction();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the institute's collection centers into the shared collectionCenters list that the
     * adapter displays.
     */
    private void fetchCollectionCenters() {
        if (!UiUtils.isNetworkAvailable(context))
            return;
        showProgress();
        ApiHelper.getApiInterface().getCollectionCenter(AppUtils.SessionPrefs.getInstituteId()).enqueue(new retrofit2.Callback<WalletCollectionCenter>() {
            @Override
            public void onResponse(Call<WalletCollectionCenter> call, Response<WalletCollectionCenter> response) {
                hideProgress();
                if (response.body() == null) {
                    return;
                }
                WalletCollectionCenter collectionCenter = response.body();
                if (collectionCenter.getStatus() == 0) {
                    // The list is replaced only when the server returns at least one center, so an
                    // empty result keeps whatever was shown before. A non-zero status changes
                    // nothing and shows no message.
                    if (collectionCenter.getData().size() > 0) {
                        collectionCenters.clear();
                        collectionCenters.addAll(collectionCenter.getData());
                        collectionCenterAdapter.notifyDataSetChanged();
                    }
                    collectionCenterAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<WalletCollectionCenter> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });

    }

    /**
     * The submit button follows the same validate-then-submit path as the Done menu item, and each
     * date field opens a picker that writes into that same field.
     */
    @OnClick({R.id.btnSubmitPayment, R.id.txtPaymentDate, R.id.txtChequeDate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSubmitPayment:
                if (validateInputs())
                    submitTransaction();
                break;
            case R.id.txtPaymentDate:
                showDatePicker(txtPaymentDate);
                break;
            case R.id.txtChequeDate:
                showDatePicker(txtChequeDate);
                break;
        }
    }

    /**
     * The payment-mode list starts hidden, and both the arrow and the surrounding card toggle it.
     */
    private void setupPaymentTypeViews() {
        linearPaymentTypeContainer.setVisibility(View.GONE);
        imgPaymentModeExpand.setOnClickListener(view -> onPaymentModeExpandClicked(view));
        cardType.setOnClickListener(view -> onPaymentTypeCardClicked(view));
    }

    private void onPaymentModeExpandClicked(View view) {
        togglePaymentModeContainer(imgPaymentModeExpand);
    }

    private void onPaymentTypeCardClicked(View view) {
        togglePaymentModeContainer(imgPaymentModeExpand);
    }

    /**
     * Whether to expand or collapse comes from AppUtils.toggleRotation's result for the arrow.
     * After expanding, the scroll view is moved so the opened list is visible.
     */
    private void togglePaymentModeContainer(View view) {
        if (AppUtils.toggleRotation(view)) {
            AnimationUtils2.expand(linearPaymentTypeContainer, () -> scrollToPaymentType());
        } else {
            AnimationUtils2.collapse(linearPaymentTypeContainer);
        }
    }

    private void scrollToPaymentType() {
        AppUtils.scrollToView(nsvPaymentType, linearPaymentTypeContainer);
    }

    /**
     * Same pattern as payment mode. The arrow's listener also moves focus to the list, which
     * matters because onCollectionCenterSelected collapses by clicking this arrow.
     */
    private void setupCollectionCenterViews() {
        linearCollectionCenterContainer.setVisibility(View.GONE);
        imgCollectionCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCollectionCenterContainer(imgCollectionCenter);
                recyclerViewCollectionCenter.requestFocus();
            }
        });
        cardTypeCollectionCenter.setOnClickListener(view -> onCollectionCenterCardClicked(view));
    }

    private void onCollectionCenterCardClicked(View view) {
        toggleCollectionCenterContainer(imgCollectionCenter);
    }

    private void toggleCollectionCenterContainer(View view) {
        if (AppUtils.toggleRotation(view)) {
            AnimationUtils2.expand(linearCollectionCenterContainer, () -> scrollToCollectionCenter());
        } else {
            AnimationUtils2.collapse(linearCollectionCenterContainer);
        }
    }

    private void scrollToCollectionCenter() {
        AppUtils.scrollToView(nsvCollectionCenter, linearCollectionCenterContainer);
    }

    /**
     * Same pattern again, except that the status label text, not a card, is the second toggle
     * target besides the arrow.
     */
    private void setupChequeStatusViews() {
        linearChequeStatusContainer.setVisibility(View.GONE);
        imgChequeStatusExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleChequeStatusContainer(imgChequeStatusExpand);
                recyclerViewChequeStatus.requestFocus();
            }
        });
        txtChequeStatus.setOnClickListener(view -> onChequeStatusTextClicked(view));
    }

    private void onChequeStatusTextClicked(View view) {
        toggleChequeStatusContainer(imgChequeStatusExpand);
    }

    private void toggleChequeStatusContainer(View view) {
        if (AppUtils.toggleRotation(view)) {
            AnimationUtils2.expand(linearChequeStatusContainer, () -> scrollToChequeStatus());
        } else {
            AnimationUtils2.collapse(linearChequeStatusContainer);
        }
    }

    private void scrollToChequeStatus() {
        AppUtils.scrollToView(nsvChequeStatus, linearChequeStatusContainer);
    }

    /**
     * Turns the amount text into a number and returns -1 when it cannot be parsed. For example,
     * "12.5" gives 12.5, while "abc" or "." gives -1, so validateInputs rejects it as not greater
     * than 0.
     */
    private double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }


    /**
     * Opens a year-month-day wheel picker. The chosen time is formatted as yyyy-MM-dd in the
     * device's default time zone and written into the given TextView, which is later sent as the
     * date text.
     */
    private void showDatePicker(final TextView view) {
        new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        try {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(millseconds);
                            // If formatting throws, the failure is only printed and the field
                            // keeps its old text.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String dateString = dateFormat.format(calendar.getTime());
                            view.setText(dateString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setCancelStringId(getString(R.string.cancel_upper))
                .setSureStringId(getString(R.string.ok_upper))

                .setYearText("")
                .setMonthText("")
                .setDayText("").setCyclic(true)
                .setThemeColor(android.support.v4.app.ActivityCompat.getColor(context, R.color.primary))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(android.support.v4.app.ActivityCompat.getColor(context, R.color.primary))
                .setWheelItemTextSize(16)
                .build()
                .show(getSupportFragmentManager(), getString(R.string.all));
    }

    /**
     * Checks the inputs in a fixed order and stops at the first problem with a toast, so the user
     * sees one message at a time. Only an ADD transaction needs a payment mode, and only payment
     * mode 1 needs the five cheque fields.
     */
    private boolean validateInputs() {

        if (walletType == AppConstants.PaymentOptions.PaymentType.ADD && paymentMode < 0) {
            Toast.makeText(context, "Please select payment mode", Toast.LENGTH_SHORT).show();
            return false;
        } else if (txtPaymentDate.getText().length() == 0) {
            Toast.makeText(context, "Please select date", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etDescription.getText().length() == 0) {
            Toast.makeText(context, "Please add payment description", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etAmount.getText().length() == 0) {
            Toast.makeText(context, "Please add payment amount", Toast.LENGTH_SHORT).show();
            return false;
        } else if (parseAmount(etAmount.getText().toString()) <= 0) {
            Toast.makeText(context, "Payment amount should be greater than 0", Toast.LENGTH_SHORT).show();
            return false;
        } else if (collectionCenterId < 0) {
            Toast.makeText(context, "Please select collection center", Toast.LENGTH_SHORT).show();
            return false;
        } else if (paymentMode == 1) {
            if (etChequeNumber.getText().length() == 0) {
                Toast.makeText(context, "Please add cheque number", Toast.LENGTH_SHORT).show();
                return false;
            } else if (txtChequeDate.getText().length() == 0) {
                Toast.makeText(context, "Please add cheque date", Toast.LENGTH_SHORT).show();
                return false;
            } else if (etChequeBankName.getText().length() == 0) {
                Toast.makeText(context, "Please add bank name", Toast.LENGTH_SHORT).show();
                return false;
            } else if (etChequeBankBranchName.getText().length() == 0) {
                Toast.makeText(context, "Please add branch name", Toast.LENGTH_SHORT).show();
                return false;
            } else if (chequeStatus < 0) {
                Toast.makeText(context, "Please select cheque status", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }
}
