/*
 * Lets a user fill in and submit an expense voucher, either as a new record or as an edit of an
 * existing one named by an "id" intent extra. The screen is a stack of collapsible pickers:
 * vendor, company, category, subcategory, institute, payment mode, account and collection center.
 * Each picker is a RecyclerView over a list field that network callbacks fill and then notify in
 * place. Choices cascade: a company pick reloads categories, a category pick refills
 * subcategories, accounts and institutes from that category, and an institute pick reloads
 * collection centers. Every pick writes into one of two parallel sets of id fields, chosen by
 * whether voucherId is empty, and the submit button checks the displayed texts before posting the
 * new-voucher or update request built from the matching set.
 */
package com.meltavia.expenseModule.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.AppUtils.SessionPrefs;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.examSchedulerRevised.Utils.AnimationUtils2;
import com.meltavia.expenseModule.adapter.BankAccountAdapter;
import com.meltavia.expenseModule.adapter.BankAccountItemAdapter;
import com.meltavia.model.AddExpenseListModel;
import com.meltavia.model.ExpenseCategoryListModel;
import com.meltavia.model.ExpenseCollectionCenterModel;
import com.meltavia.model.ExpenseInstituteCompanyDataModel;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.myclasscampus.meltavia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The context and activity fields, showProgress and hideProgress are not declared here, so they
 * are inherited through BaseActivity. Every network call and adapter in this screen uses them.
 */
public class AddExpenseVoucherActivity extends BaseActivity {

    //Find Vendor list
    @BindView(R.id.ll_expand_institute_vendor)
    LinearLayout llExpandInstituteVendor;
    /**
     * Each picker section binds five views: the collapsible container, the NestedScrollView that
     * is scrolled once the container has expanded, the label that shows the current choice and
     * also accepts taps, the arrow whose rotation records whether the section is open, and the
     * RecyclerView holding the choices.
     */
    @BindView(R.id.nested_sv_institute_vendor)
    NestedScrollView nestedSvInstituteVendor;
    @BindView(R.id.txt_select_institute_vendor)
    TextView txtSelectInstituteVendor;
    @BindView(R.id.btn_toggle_institute_vendor)
    ImageView btnToggleInstituteVendor;
    @BindView(R.id.rv_select_institute_vendor)
    RecyclerView rvSelectInstituteVendor;

    //Find Company list
    @BindView(R.id.ll_expand_institute_company)
    LinearLayout llExpandInstituteCompany;
    @BindView(R.id.nested_sv_institute_company)
    NestedScrollView nestedSvInstituteCompany;
    @BindView(R.id.txt_select_institute_company)
    TextView txtSelectInstituteCompany;
    @BindView(R.id.btn_toggle_institute_company)
    ImageView btnToggleInstituteCompany;
    @BindView(R.id.rv_select_institute_company)
    RecyclerView rvSelectInstituteCompany;

    //ExpenseCategory list
    @BindView(R.id.ll_expand_expense_category)
    LinearLayout llExpandExpenseCategory;
    @BindView(R.id.nested_sv_expense_category)
    NestedScrollView nestedSvExpenseCategory;
    @BindView(R.id.txt_select_expense_category)
    TextView txtSelectExpenseCategory;
    @BindView(R.id.btn_toggle_category)
    ImageView btnToggleCategory;
    @BindView(R.id.rv_select_expense_category)
    RecyclerView rvSelectExpenseCategory;

    //ExpenseSubCategory list
    @BindView(R.id.ll_expand_expense_sub_category)
    LinearLayout llExpandExpenseSubCategory;
    @BindView(R.id.nested_sv_expense_sub_category)
    NestedScrollView nestedSvExpenseSubCategory;
    @BindView(R.id.txt_select_expense_sub_category)
    TextView txtSelectExpenseSubCategory;
    @BindView(R.id.btn_toggle_sub_category)
    ImageView btnToggleSubCategory;
    @BindView(R.id.rv_select_expense_sub_category)
    RecyclerView rvSelectExpenseSubCategory;
    @BindView(R.id.ll_expand_expense_institute)
    LinearLayout llExpandExpenseInstitute;
    @BindView(R.id.nested_sv_expense_institute)
    NestedScrollView nestedSvExpenseInstitute;
    @BindView(R.id.txt_select_expense_institute)
    TextView txtSelectExpenseInstitute;
    @BindView(R.id.btn_toggle_institute)
    ImageView btnToggleInstitute;
    @BindView(R.id.rv_select_expense_institute)
    RecyclerView rvSelectExpenseInstitute;

    //Payment Mode
    @BindView(R.id.ll_expand_payment_mode)
    LinearLayout llExpandPaymentMode;
    @BindView(R.id.nested_sv_payment_mode)
    NestedScrollView nestedSvPaymentMode;
    @BindView(R.id.txt_select_payment_mode)
    TextView txtSelectPaymentMode;
    @BindView(R.id.btn_toggle_payment_mode)
    ImageView btnTogglePaymentMode;
    @BindView(R.id.rv_select_payment_mode)
    RecyclerView rvSelectPaymentMode;

    //Account List
    @BindView(R.id.ll_expand_account_details)
    LinearLayout llExpandAccountDetails;
    @BindView(R.id.nested_sv_account)
    NestedScrollView nestedSvAccount;
    @BindView(R.id.txt_select_account_details)
    TextView txtSelectAccountDetails;
    @BindView(R.id.btn_toggle_account_details)
    ImageView btnToggleAccountDetails;
    @BindView(R.id.rv_select_account_details)
    RecyclerView rvSelectAccountDetails;

    //Collection Center
    @BindView(R.id.ll_expand_collection_center)
    LinearLayout llExpandCollectionCenter;
    @BindView(R.id.nested_sv_collection_center)
    NestedScrollView nestedSvCollectionCenter;
    @BindView(R.id.txt_select_collection_center)
    TextView txtSelectCollectionCenter;
    @BindView(R.id.btn_toggle_collection_center)
    ImageView btnToggleCollectionCenter;
    @BindView(R.id.rv_select_collection_center)
    RecyclerView rvSelectCollectionCenter;
    /**
     * The account picker row. It is hidden and shown together with llChequeDetails whenever a
     * payment mode is picked: hidden for mode id 0 and shown for any positive id.
     */
    @BindView(R.id.ll_select_account_details)
    LinearLayout llSelectAccountDetails;


    @BindView(R.id.txt_expense)
    TextView txtExpense;
    @BindView(R.id.txt_expense_title)
    TextView txtExpenseTitle;
    @BindView(R.id.edt_expense_title)
    AppCompatEditText edtExpenseTitle;
    @BindView(R.id.card_expense_title)
    CardView cardExpenseTitle;
    @BindView(R.id.card_expense_amount)
    CardView cardExpenseAmount;
    @BindView(R.id.txt_expense_description)
    TextView txtExpenseDescription;
    @BindView(R.id.edt_expense_description)
    AppCompatEditText edtExpenseDescription;
    @BindView(R.id.card_expense_description)
    CardView cardExpenseDescription;
    @BindView(R.id.txt_expense_amount)
    TextView txtExpenseAmount;
    @BindView(R.id.edt_expense_amount)
    AppCompatEditText edtExpenseAmount;
    @BindView(R.id.txt_expense_date)
    TextView txtExpenseDate;
    @BindView(R.id.edt_expense_date)
    AppCompatEditText edtExpenseDate;
    @BindView(R.id.card_expense_date)
    CardView cardExpenseDate;
    @BindView(R.id.ll_expense_date)
    LinearLayout llExpenseDate;

    @BindView(R.id.txt_payment_mode)
    TextView txtPaymentMode;
    @BindView(R.id.txt_expense_category)
    TextView txtExpenseCategory;
    @BindView(R.id.txt_cheque_dd_num)
    TextView txtChequeDDNum;
    @BindView(R.id.edt_cheque_num)
    AppCompatEditText edtChequeNum;
    @BindView(R.id.card_expense_cheque_num)
    CardView cardExpenseChequeNum;
    /**
     * The cheque number and date block. onCreate sets its visibility from the paymentMode extra,
     * and payment mode picks set it afterwards.
     */
    @BindView(R.id.ll_cheque_details)
    LinearLayout llChequeDetails;
    @BindView(R.id.card_expense_cheque_date)
    CardView cardExpenseChequeDate;
    @BindView(R.id.txt_cheque_date)
    TextView txtChequeDate;
    @BindView(R.id.edt_cheque_date)
    AppCompatEditText edtChequeDate;

    @BindView(R.id.card_select_account_details)
    CardView cardSelectAccountDetails;
    @BindView(R.id.txt_account)
    TextView txtAccount;
    @BindView(R.id.card_select_collection_center)
    CardView cardSelectCollectionCenter;
    @BindView(R.id.txt_collection_center)
    TextView txtCollectionCenter;

    @BindView(R.id.card_select_institute_vendor)
    CardView cardSelectInstituteVendor;
    @BindView(R.id.txt_institute_vendor)
    TextView txtInstituteVendor;

    @BindView(R.id.card_select_institute_company)
    CardView cardSelectInstituteCompany;
    @BindView(R.id.txt_institute_company)
    TextView txtInstituteCompany;

    @BindView(R.id.card_select_expense_category)
    CardView cardSelectExpenseCategory;

    @BindView(R.id.card_select_expense_sub_category)
    CardView cardSelectExpenseSubCategory;

    @BindView(R.id.txt_expense_optional)
    TextView txtExpenseOptional;
    @BindView(R.id.btn_submit_expense)
    Button btnSubmitExpense;

    @BindView(R.id.card_select_expense_institute)
    CardView cardSelectExpenseInstitute;
    @BindView(R.id.txt_institute)
    TextView txtInstitute;

    @BindView(R.id.card_select_payment_mode)
    CardView cardSelectPaymentMode;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * The setup*List methods rebuild these adapters, and each adapter wraps one of the list fields
     * below by reference. Fetch callbacks therefore change the list itself and then notify
     * whichever adapter is current, so a rebuilt adapter still sees data that was fetched earlier.
     */
    private BankAccountAdapter vendorAdapter;
    private BankAccountAdapter companyAdapter;
    private BankAccountAdapter collectionCenterAdapter;
    private BankAccountAdapter categoryAdapter;
    private BankAccountAdapter subCategoryAdapter;
    private BankAccountAdapter instituteAdapter;
    private BankAccountAdapter accountAdapter;
    /**
     * Payment modes use the item variant of the adapter, and its row callback is used the same way
     * as the others.
     */
    private BankAccountItemAdapter paymentModeAdapter;
    private DatePickerDialog expenseDatePicker;
    private DatePickerDialog chequeDatePicker;
    private Calendar expenseCalendar;
    private Calendar chequeCalendar;
    /**
     * expenseDate and chequeDate hold the dd-MM-yyyy strings that both submit requests send. While
     * either is unset, validation rejects expenseDate in every case and chequeDate only when the
     * payment mode id is positive.
     */
    private String expenseDate = "";
    private String chequeDate = "";
    /**
     * Locale.US keeps the formatted digits ASCII whatever the device locale, so the dates sent
     * stay plain dd-MM-yyyy.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    /**
     * These ids belong to a new voucher. Picks fill them only while voucherId is empty, and
     * storeExpenseVoucher sends them.
     */
    private String companyId = "";
    private String categoryId = "";
    private String subCategoryId = "";
    private String instituteId = "";
    private String accountId = "";
    private String collectionCenterId = "";
    /**
     * paymentModeId decides whether new-voucher validation requires cheque details. The store
     * request sends its string form, paymentModeIdText, rather than the int.
     */
    private int paymentModeId = 0;
    /**
     * Payment mode of the voucher being edited, then of the mode picked from the list.
     */
    private int editPaymentModeId = 0;
    private boolean isEditing = false;
    private String extraText = "";
    /**
     * The vendor pick writes this only when voucherId is empty, and storeExpenseVoucher sends it
     * as the vendor id.
     */
    private String editVendorId = "";


    private String extraTextTwo = "";


    ArrayList<AddExpenseListModel> expenseList = new ArrayList<>();


    private ArrayList<ExpenseInstituteCompanyDataModel.CompaniesBean> companies = new ArrayList<>();
    private ArrayList<ExpenseInstituteCompanyDataModel.PaymentModeBean> paymentModes = new ArrayList<>();
    private ArrayList<ExpenseInstituteCompanyDataModel.VendorsBean> vendors = new ArrayList<>();
    private ArrayList<ExpenseCategoryListModel.CategoriesBean> categories = new ArrayList<>();
    private List<ExpenseCategoryListModel.CategoriesBean.SubcategoryBean> subCategories = new ArrayList<>();
    private List<ExpenseCategoryListModel.CategoriesBean.InstitutesBean> institutes = new ArrayList<>();
    private List<ExpenseCategoryListModel.CategoriesBean.AccountsBean> accounts = new ArrayList<>();

    private List<ExpenseCollectionCenterModel.DataBean> collectionCenters = new ArrayList<>();
    /**
     * The fields from voucherId down form the edit id set. onCreate seeds them from intent extras,
     * picks overwrite them while voucherId is non-empty, and updateExpenseVoucher sends them.
     */
    String dueAmount = "";
    /**
     * Every pick handler and onViewClicked tests voucherId.isEmpty() to choose between the two id
     * sets. A voucherId set from the "id" extra therefore routes all later picks into the edit
     * fields.
     */
    String voucherId = "";
    String paymentModeIdText = "";
    String vendorIdExtra = "";
    String companyIdText = "";
    String categoryIdText = "";
    String subCategoryIdText = "";
    String paymentModeText = "";
    String collectionCenterIdText = "";
    String accountIdText = "";
    String instituteIdText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense_voucher);
        // Views must be bound before setupViews attaches listeners and adapters to them.
        ButterKnife.bind(this);
        // Assumes the theme supplies an action bar; if getSupportActionBar returned null, this
        // call would throw before any view is set up.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.expense_voucher));
        // setupViews runs before any extra is read. The three list requests therefore start, and
        // the date fields are configured, while expenseDate and chequeDate are still empty.
        setupViews();


        // An "id" extra switches the screen to editing. The extras prefill every label and input,
        // and the ids are copied into the edit set, so submitting an unchanged form resends the
        // original choices.
        if (getIntent().getStringExtra("id") != null) {
            isEditing = true;
            voucherId = getIntent().getStringExtra("id");
            txtSelectInstituteVendor.setText(getIntent().getStringExtra("vendor"));
            txtSelectInstituteCompany.setText(getIntent().getStringExtra("companyName"));
            txtSelectExpenseCategory.setText(getIntent().getStringExtra("category"));
            txtSelectExpenseSubCategory.setText(getIntent().getStringExtra("subCategory"));
            edtExpenseTitle.setText(getIntent().getStringExtra("title"));
            edtExpenseDescription.setText(getIntent().getStringExtra("description"));
            edtExpenseAmount.setText(getIntent().getStringExtra("amount"));
            edtExpenseDate.setText(getIntent().getStringExtra("date"));
            // Copied because validation tests expenseDate rather than the field's text, so the
            // prefilled date must count as chosen.
            expenseDate = edtExpenseDate.getText().toString();
            txtSelectCollectionCenter.setText(getIntent().getStringExtra("collectionCenter"));
            txtSelectAccountDetails.setText(getIntent().getStringExtra("account"));
            txtSelectExpenseInstitute.setText(getIntent().getStringExtra("institute"));
            paymentModeText = getIntent().getStringExtra("paymentMode");
            // The paymentMode extra must be present, because equalsIgnoreCase is called on it. "0"
            // hides the cheque block; any other value reaches parseInt below, which throws
            // NumberFormatException unless the text is a decimal integer.
            if (getIntent().getStringExtra("paymentMode").equalsIgnoreCase(String.valueOf(0))) {
                llChequeDetails.setVisibility(View.GONE);
            } else {
                llChequeDetails.setVisibility(View.VISIBLE);
                edtChequeDate.setText(getIntent().getStringExtra("cheque_date"));
                edtChequeNum.setText(getIntent().getStringExtra("cheque_no"));
                chequeDate = edtChequeDate.getText().toString();
                // For mode "0" editPaymentModeId keeps its initial 0, so submitEditExpense then
                // skips the cheque date and account checks.
                editPaymentModeId = Integer.parseInt(paymentModeText);
            }
            txtSelectPaymentMode.setText(getIntent().getStringExtra("paymentType"));

            vendorIdExtra = getIntent().getStringExtra("vendor_id");
            categoryIdText = getIntent().getStringExtra("category_id");
            subCategoryIdText = getIntent().getStringExtra("subcategory_id");
            collectionCenterIdText = getIntent().getStringExtra("center_id");
            accountIdText = getIntent().getStringExtra("account_id");

            // Both sections stay collapsed while their arrows are still at rotation 0, so the
            // first tap on either one expands it.
            llExpandInstituteVendor.setVisibility(View.GONE);
            llExpandInstituteCompany.setVisibility(View.GONE);

            companyIdText = getIntent().getStringExtra("company_id");
            // Unlike the other ids, institute_id is read as an int extra and defaults to 0 when
            // absent. It is kept as decimal text to match the string fields.
            instituteIdText = String.valueOf(getIntent().getIntExtra("institute_id", 0));

            // callFromApi is false here, so the categories for the original company load without
            // overwriting the labels that were prefilled from the extras.
            fetchCategoriesAndReset(false);
            // The recreated adapters wrap the same backing lists, so anything fetched from
            // setupViews is kept.
            setupVendorList();
            setupCompanyList();
            setupCategoryList();
            setupSubCategoryList();
            setupInstituteList();
            btnSubmitExpense.setText(getResources().getString(R.string.update));
        } else {
            btnSubmitExpense.setText(getResources().getString(R.string.submit));
        }
        // This branch only fills labels and inputs from the extras. It leaves voucherId,
        // expenseDate, chequeDate and the id fields as they were, so which submit path runs still
        // depends on whether "id" was present.
        if (getIntent().hasExtra("due_amount")) {
            dueAmount = getIntent().getStringExtra("due_amount");
            txtSelectInstituteVendor.setText(getIntent().getStringExtra("vendor"));
            txtSelectInstituteCompany.setText(getIntent().getStringExtra("companyName"));
            txtSelectExpenseCategory.setText(getIntent().getStringExtra("category"));
            txtSelectExpenseSubCategory.setText(getIntent().getStringExtra("subCategory"));
            edtExpenseTitle.setText(getIntent().getStringExtra("title"));
            edtExpenseDescription.setText(getIntent().getStringExtra("description"));
            edtExpenseAmount.setText(getIntent().getStringExtra("amount"));
            edtExpenseDate.setText(getIntent().getStringExtra("date"));

            txtSelectCollectionCenter.setText(getIntent().getStringExtra("collectionCenter"));
            txtSelectAccountDetails.setText(getIntent().getStringExtra("account"));

            txtSelectPaymentMode.setText(getIntent().getStringExtra("paymentType"));

            // The same precondition as in the edit branch applies: the paymentMode extra must
            // exist, or this call throws.
            if (getIntent().getStringExtra("paymentMode").equalsIgnoreCase(String.valueOf(0))) {
                llChequeDetails.setVisibility(View.GONE);
            } else {
                llChequeDetails.setVisibility(View.VISIBLE);
                edtChequeDate.setText(getIntent().getStringExtra("cheque_date"));
                edtChequeNum.setText(getIntent().getStringExtra("cheque_no"));
            }

            llExpandInstituteVendor.setVisibility(View.GONE);
            llExpandInstituteCompany.setVisibility(View.GONE);
            btnSubmitExpense.setText(getResources().getString(R.string.update));
        } else if (voucherId.isEmpty()) {
            btnSubmitExpense.setText(getResources().getString(R.string.submit));
        }

    }

    private void setupViews() {
        // Toggles come first. Each one hides its section and routes both its arrow and its label
        // to one toggle method.
        setupVendorToggle();
        setupCompanyToggle();
        setupCategoryToggle();
        setupSubCategoryToggle();
        setupInstituteToggle();
        setupPaymentModeToggle();
        setupAccountToggle();
        setupCollectionCenterToggle();

        // The adapters must exist before the fetches below run, because their callbacks call
        // notifyDataSetChanged on them.
        setupVendorList();
        setupCompanyList();
        setupCategoryList();
        setupSubCategoryList();
        setupInstituteList();
        setupPaymentModeList();
        setupAccountList();
        setupCollectionCenterList();

        setupExpenseDateField();
        setupChequeDateField();
        // These three calls send the same request with the same session ids. Each callback keeps
        // only its own part of the response: vendors, companies or payment modes.
        fetchVendors();
        fetchCompanies();
        fetchPaymentModes();

    }

    private void setupChequeDateField() {
        // TYPE_NULL stops the soft keyboard from editing the text, so the only way to set the date
        // is the picker.
        edtChequeDate.setInputType(InputType.TYPE_NULL);
        edtChequeDate.clearFocus();

        // Reformats chequeDate into the field only when it already holds a dd-MM-yyyy value. When
        // setupViews calls this, chequeDate is still empty, so parse throws ParseException, which
        // is caught, and the field is left as it was.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        String inputDate = chequeDate;
        try {
            Date date = inputFormat.parse(inputDate);
            String formattedDate = outputFormat.format(date);
            edtChequeDate.setText(formattedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        edtChequeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideSoftInput(activity);
                // Cleared before the picker opens, so a cancelled picker leaves no date behind.
                edtChequeDate.setText("");
                chequeDate = "";
                showChequeDatePicker();

            }
        });

        // Focus is a second way into the field. Gaining focus clears the date and opens the picker
        // just as a click does, while losing focus only hides the keyboard.
        edtChequeDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                AppUtils.hideSoftInput(activity);

                if (focus) {
                    AppUtils.hideSoftInput(activity);
                    edtChequeDate.setText("");
                    chequeDate = "";
                    showChequeDatePicker();

                }
            }
        });

        // The surrounding card opens the picker as well, so taps beside the text area also reach
        // it.
        cardExpenseChequeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideSoftInput(activity);
                edtChequeDate.setText("");
                chequeDate = "";
                showChequeDatePicker();

            }
        });

    }

    //To find Vendor list
    private void setupVendorToggle() {
        // Starts collapsed, which matches rotateToggleIcon reading rotation 0 as closed.
        llExpandInstituteVendor.setVisibility(View.GONE);

        // Arrow taps and label taps both pass the arrow to toggleVendorSection, so the arrow's
        // rotation stays the single record of whether the section is open.
        btnToggleInstituteVendor.setOnClickListener(view -> onVendorToggle(view));
        txtSelectInstituteVendor.setOnClickListener(view -> onVendorTextClick(view));
    }

    private void onVendorToggle(View view) {
        toggleVendorSection(btnToggleInstituteVendor);
    }

    private void onVendorTextClick(View view) {
        toggleVendorSection(btnToggleInstituteVendor);
    }

    private void toggleVendorSection(View view) {
        // The arrow's angle before this tap decides the direction: 0 means closed, so this tap
        // expands the section and turns the arrow to 180.
        boolean vendorAdded = rotateToggleIcon(view);
        if (vendorAdded) {
            // Scrolls only once the expand animation has finished, when the container has its full
            // height and its bottom edge is final.
            AnimationUtils2.expand(llExpandInstituteVendor, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToBottom(nestedSvInstituteVendor, llExpandInstituteVendor);
                }
            });
        } else {
            AnimationUtils2.collapse(llExpandInstituteVendor);
        }
    }

    //Setup Company List
    private void setupCompanyToggle() {
        llExpandInstituteCompany.setVisibility(View.GONE);

        btnToggleInstituteCompany.setOnClickListener(view -> onCompanyToggle(view));
        txtSelectInstituteCompany.setOnClickListener(view -> onCompanyTextClick(view));
    }

    private void onCompanyToggle(View view) {
        toggleCompanySection(btnToggleInstituteCompany);

    }

    private void onCompanyTextClick(View view) {
        toggleCompanySection(btnToggleInstituteCompany);

    }

    private void toggleCompanySection(View view) {
        // Follows the same open and close rule as the vendor section, keyed on the company arrow.
        boolean companyAdded = rotateToggleIcon(view);
        if (companyAdded) {
            AnimationUtils2.expand(llExpandInstituteCompany, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToBottom(nestedSvInstituteCompany, llExpandInstituteCompany);
                }
            });
        } else {
            AnimationUtils2.collapse(llExpandInstituteCompany);
        }
    }

    //Setup Category List
    private void setupCategoryToggle() {
        llExpandExpenseCategory.setVisibility(View.GONE);
        btnToggleCategory.setOnClickListener(view -> onCategoryToggle(view));
        txtSelectExpenseCategory.setOnClickListener(view -> onCategoryTextClick(view));
    }

    private void onCategoryToggle(View view) {
        toggleCategorySection(btnToggleCategory);

    }

    private void onCategoryTextClick(View view) {
        toggleCategorySection(btnToggleCategory);
    }

    private void toggleCategorySection(View view) {
        boolean categoryAdded = rotateToggleIcon(view);
        if (categoryAdded) {
            // The lambda stands in for the anonymous AnimationEndListener used by the other
            // sections, which the compiler allows only because that listener has a single abstract
            // method.
            AnimationUtils2.expand(llExpandExpenseCategory, () -> scrollToCategory());
        } else {
            AnimationUtils2.collapse(llExpandExpenseCategory);
        }
    }


    private void scrollToCategory() {
        scrollToBottom(nestedSvExpenseCategory, llExpandExpenseCategory);
    }

    //Setup SubCategory List
    private void setupSubCategoryToggle() {
        llExpandExpenseSubCategory.setVisibility(View.GONE);
        btnToggleSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSubCategorySection(btnToggleSubCategory);
            }
        });

        txtSelectExpenseSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSubCategorySection(btnToggleSubCategory);
            }
        });
    }


    private void toggleSubCategorySection(View view) {
        // Opens or closes according to the subcategory arrow's angle, in the same way as the other
        // sections.
        boolean subCategoryAdded = rotateToggleIcon(view);
        if (subCategoryAdded) {
            AnimationUtils2.expand(llExpandExpenseSubCategory, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToBottom(nestedSvExpenseSubCategory, llExpandExpenseSubCategory);
                }
            });
        } else {
            AnimationUtils2.collapse(llExpandExpenseSubCategory);
        }
    }

    //Setup Institute List
    private void setupInstituteToggle() {
        llExpandExpenseInstitute.setVisibility(View.GONE);
        btnToggleInstitute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleInstituteSection(btnToggleInstitute);

            }
        });

        txtSelectExpenseInstitute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleInstituteSection(btnToggleInstitute);

            }
        });
    }

    private void toggleInstituteSection(View view) {
        // The institute list only has rows after a category pick has filled institutes, so
        // expanding before that shows an empty section.
        boolean instituteAdded = rotateToggleIcon(view);
        if (instituteAdded) {
            AnimationUtils2.expand(llExpandExpenseInstitute, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToBottom(nestedSvExpenseInstitute, llExpandExpenseInstitute);
                }
            });
        } else {
            AnimationUtils2.collapse(llExpandExpenseInstitute);
        }
    }

    //Setup Payment Mode List
    private void setupPaymentModeToggle() {
        llExpandPaymentMode.setVisibility(View.GONE);

        btnTogglePaymentMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePaymentModeSection(btnTogglePaymentMode);

            }
        });

        // Label taps go through onPaymentModeTextClick, which passes the arrow rather than the
        // tapped label, so the rotation is always read from the arrow.
        txtSelectPaymentMode.setOnClickListener(view -> onPaymentModeTextClick(view));
    }

    private void onPaymentModeTextClick(View view) {
        togglePaymentModeSection(btnTogglePaymentMode);
    }

    private void togglePaymentModeSection(View view) {
        // Payment modes are filled by fetchPaymentModes at start, so this section can have rows
        // before any other pick is made.
        boolean paymentModeAdded = rotateToggleIcon(view);
        if (paymentModeAdded) {
            AnimationUtils2.expand(llExpandPaymentMode, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToBottom(nestedSvPaymentMode, llExpandPaymentMode);
                }
            });
        } else {
            AnimationUtils2.collapse(llExpandPaymentMode);
        }

    }

    //Setup Account List

    private void setupAccountToggle() {
        llExpandAccountDetails.setVisibility(View.GONE);

        btnToggleAccountDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleAccountSection(btnToggleAccountDetails);

            }
        });

        txtSelectAccountDetails.setOnClickListener(view -> onAccountTextClick(view));
    }

    private void onAccountTextClick(View view) {
        toggleAccountSection(btnToggleAccountDetails);
    }

    private void toggleAccountSection(View view) {
        // Accounts are filled only from a category pick, so this section is empty until a category
        // has been chosen.
        boolean accountAdded = rotateToggleIcon(view);
        if (accountAdded) {
            AnimationUtils2.expand(llExpandAccountDetails, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToBottom(nestedSvAccount, llExpandAccountDetails);

                }
            });
        } else {
            AnimationUtils2.collapse(llExpandAccountDetails);
        }
    }


    //Setup Collection Center List
    private void setupCollectionCenterToggle() {
        llExpandCollectionCenter.setVisibility(View.GONE);

        btnToggleCollectionCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCollectionCenterSection(btnToggleCollectionCenter);

            }
        });


        txtSelectCollectionCenter.setOnClickListener(view -> onCollectionCenterTextClick(view));
    }

    private void onCollectionCenterTextClick(View view) {
        toggleCollectionCenterSection(btnToggleCollectionCenter);
    }

    private void toggleCollectionCenterSection(View view) {
        // Collection centers arrive only after an institute pick, so until then this section
        // expands to an empty list.
        boolean collectionCenterAdded = rotateToggleIcon(view);
        if (collectionCenterAdded) {
            AnimationUtils2.expand(llExpandCollectionCenter, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToBottom(nestedSvCollectionCenter, llExpandCollectionCenter);

                }
            });
        } else {
            AnimationUtils2.collapse(llExpandCollectionCenter);
        }
    }


    private void setupVendorList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvSelectInstituteVendor.setLayoutManager(layoutManager);
        // BankAccountAdapter hands this callback the holder, the item and its position. The
        // callback sets the row's text and attaches a fresh click listener, so it acts as the
        // per-row bind step rather than as a click handler.
        vendorAdapter = new BankAccountAdapter<>(context, vendors, new BankAccountAdapter.BankAccountClickListener<ExpenseInstituteCompanyDataModel.VendorsBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseInstituteCompanyDataModel.VendorsBean> holder, ExpenseInstituteCompanyDataModel.VendorsBean item, int position) {
                holder.bankNameView.setText(item.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Rebinds every row, which also recreates their click listeners, before
                        // the label shows the chosen name.
                        vendorAdapter.notifyDataSetChanged();
                        txtSelectInstituteVendor.setText(item.getName());
                        // The vendor id goes to editVendorId for a new voucher and to
                        // vendorIdExtra when editing. These are the fields that
                        // storeExpenseVoucher and updateExpenseVoucher send.
                        if (voucherId.isEmpty()) {
                            // position is the index captured when the row was bound, so this
                            // lookup assumes vendors has not been reordered since then.
                            editVendorId = vendors.get(position).getId();
                        } else {
                            vendorIdExtra = vendors.get(position).getId();
                        }

                        // Closes through performClick on the arrow so the rotation and the
                        // collapse stay in step. After 300 ms the arrow is at 180, reads as open,
                        // and the section collapses.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnToggleInstituteVendor.performClick();
                            }
                        }, 300);
                    }
                });
            }
        });

        rvSelectInstituteVendor.setAdapter(vendorAdapter);
    }

    private void setupCompanyList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvSelectInstituteCompany.setLayoutManager(layoutManager);
        companyAdapter = new BankAccountAdapter<>(context, companies, new BankAccountAdapter.BankAccountClickListener<ExpenseInstituteCompanyDataModel.CompaniesBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseInstituteCompanyDataModel.CompaniesBean> holder, ExpenseInstituteCompanyDataModel.CompaniesBean item, int position) {
                holder.bankNameView.setText(item.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new voucher stores companyId and reloads categories through
                        // fetchCategories, which also clears categoryId. An edit stores
                        // companyIdText and calls fetchCategoriesAndReset(true), which preselects
                        // the first category of the new company.
                        if (voucherId.isEmpty()) {
                            companyAdapter.notifyDataSetChanged();
                            txtSelectInstituteCompany.setText(item.getName());
                            companyId = companies.get(position).getId();
                            fetchCategories();
                            Log.d("AddExpenseVoucherActivity", "onClick Getting Company Id: " + companyId);
                        } else {
                            companyAdapter.notifyDataSetChanged();
                            txtSelectInstituteCompany.setText(item.getName());
                            companyIdText = companies.get(position).getId();
                            fetchCategoriesAndReset(true);
                            Log.d("AddExpenseVoucherActivity", "onClick Getting Company Id: " + companyIdText);
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnToggleInstituteCompany.performClick();
                            }
                        }, 300);
                    }
                });
            }
        });

        rvSelectInstituteCompany.setAdapter(companyAdapter);
    }

    private void setupCategoryList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvSelectExpenseCategory.setLayoutManager(layoutManager);
        categoryAdapter = new BankAccountAdapter<>(context, categories, new BankAccountAdapter.BankAccountClickListener<ExpenseCategoryListModel.CategoriesBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseCategoryListModel.CategoriesBean> holder, ExpenseCategoryListModel.CategoriesBean item, int position) {
                holder.bankNameView.setText(item.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                          // Both branches replace subCategories, accounts and institutes in place
                          // with the picked category's lists and notify their adapters. Only the
                          // id field written differs: categoryId for a new voucher, categoryIdText
                          // for an edit.
                          if (voucherId.isEmpty()) {
                              txtSelectExpenseCategory.setText(item.getName());
                              categoryId = categories.get(position).getId();
                              subCategories.clear();
                              subCategories.addAll(categories.get(position).getSubcategory());
                              subCategoryAdapter.notifyDataSetChanged();
                              accounts.clear();
                              accounts.addAll(categories.get(position).getAccounts());
                              accountAdapter.notifyDataSetChanged();
                              institutes.clear();
                              institutes.addAll(categories.get(position).getInstitutes());
                              instituteAdapter.notifyDataSetChanged();
                          }else {
                              txtSelectExpenseCategory.setText(item.getName());
                              categoryIdText = categories.get(position).getId();
                              subCategories.clear();
                              subCategories.addAll(categories.get(position).getSubcategory());
                              subCategoryAdapter.notifyDataSetChanged();

                              accounts.clear();
                              accounts.addAll(categories.get(position).getAccounts());
                              accountAdapter.notifyDataSetChanged();

                              institutes.clear();
                              institutes.addAll(categories.get(position).getInstitutes());
                              instituteAdapter.notifyDataSetChanged();

                          }
                        // With no subcategories the label reads "N/A", which passes the "Select
                        // Expense" check at submit. For a new voucher subCategoryId becomes "0" so
                        // a value is still sent; for an edit, subCategoryIdText keeps its earlier
                        // value.
                        if (subCategories.size() == 0) {

                            if (voucherId.isEmpty()) {
                                txtSelectExpenseSubCategory.setText("N/A");
                                subCategoryId = "0";
                            } else {
                                txtSelectExpenseSubCategory.setText("N/A");
                            }

                        }
                            // The first subcategory and the first account become the defaults. For
                            // example, a category with subcategories [A, B] shows A until B is
                            // picked, and each label's tag mirrors the chosen id.
                            if (voucherId.isEmpty()) {
                                if (subCategories.size() > 0) {
                                    txtSelectExpenseSubCategory.setText(subCategories.get(0).getName());
                                    txtSelectExpenseSubCategory.setTag(subCategories.get(0).getId());
                                    subCategoryId = subCategories.get(0).getId();
                                }


                                if (accounts.size() > 0) {
                                    txtSelectAccountDetails.setText(accounts.get(0).getName());
                                    txtSelectAccountDetails.setTag(accounts.get(0).getId());
                                    accountId = accounts.get(0).getId();
                                }

                                Log.d("AddExpenseVoucherActivity", "onClick Getting CategoryId: " + categoryId);
                            } else {
                                if (subCategories.size() > 0) {
                                    txtSelectExpenseSubCategory.setText(subCategories.get(0).getName());
                                    txtSelectExpenseSubCategory.setTag(subCategories.get(0).getId());
                                    subCategoryIdText = subCategories.get(0).getId();
                                }

                                if (accounts.size() > 0) {
                                    txtSelectAccountDetails.setText(accounts.get(0).getName());
                                    txtSelectAccountDetails.setTag(accounts.get(0).getId());
                                    accountIdText = accounts.get(0).getId();
                                }
                                Log.d("AddExpenseVoucherActivity", "onClick Getting CategoryId When Editable:" + categoryIdText);

                                // Only the edit branch preselects the first institute. It writes
                                // instituteIdText but does not reload collection centers; that
                                // reload happens only on an institute pick.
                                if (institutes.size() > 0) {

                                    txtSelectExpenseInstitute.setText(institutes.get(0).getName());
                                    txtSelectExpenseInstitute.setTag(institutes.get(0).getId());
                                    instituteIdText = String.valueOf(institutes.get(0).getId());
                                }
                            }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnToggleCategory.performClick();
                            }
                        }, 300);
                    }
                });
            }
        });

        rvSelectExpenseCategory.setAdapter(categoryAdapter);
    }

    private void setupSubCategoryList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvSelectExpenseSubCategory.setLayoutManager(layoutManager);
        subCategoryAdapter = new BankAccountAdapter<>(context, subCategories, new BankAccountAdapter.BankAccountClickListener<ExpenseCategoryListModel.CategoriesBean.SubcategoryBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseCategoryListModel.CategoriesBean.SubcategoryBean> holder, ExpenseCategoryListModel.CategoriesBean.SubcategoryBean item, int position) {
                holder.bankNameView.setText(item.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // subCategories is shared with the category pick and
                        // fetchCategoriesAndReset, so position indexes the list as it stood at the
                        // last refill.
                        if (voucherId.isEmpty()) {
                            subCategoryAdapter.notifyDataSetChanged();
                            txtSelectExpenseSubCategory.setText(item.getName());
                            subCategoryId = subCategories.get(position).getId();
                        } else {
                            subCategoryAdapter.notifyDataSetChanged();
                            txtSelectExpenseSubCategory.setText(item.getName());
                            subCategoryIdText = subCategories.get(position).getId();
                        }


                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnToggleSubCategory.performClick();
                            }
                        }, 300);
                    }
                });
            }
        });

        rvSelectExpenseSubCategory.setAdapter(subCategoryAdapter);
    }

    private void setupInstituteList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvSelectExpenseInstitute.setLayoutManager(layoutManager);
        instituteAdapter = new BankAccountAdapter<>(context, institutes, new BankAccountAdapter.BankAccountClickListener<ExpenseCategoryListModel.CategoriesBean.InstitutesBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseCategoryListModel.CategoriesBean.InstitutesBean> holder, ExpenseCategoryListModel.CategoriesBean.InstitutesBean item, int position) {
                holder.bankNameView.setText(item.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The institute pick is what loads collection centers.
                        // fetchCollectionCenters uses instituteId and refetchCollectionCenters
                        // uses instituteIdText, and both replace the whole list. The collection
                        // center label is not reset, so an earlier choice keeps showing until a
                        // new center is picked.
                        if (voucherId.isEmpty()) {
                            instituteAdapter.notifyDataSetChanged();
                            txtSelectExpenseInstitute.setText(item.getName());
                            instituteId = String.valueOf(institutes.get(position).getId());
                            fetchCollectionCenters();
                        } else {

                            instituteAdapter.notifyDataSetChanged();
                            txtSelectExpenseInstitute.setText(item.getName());
                            instituteIdText = String.valueOf(institutes.get(position).getId());
                            refetchCollectionCenters();
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnToggleInstitute.performClick();
                            }
                        }, 300);
                    }
                });
            }
        });
        rvSelectExpenseInstitute.setAdapter(instituteAdapter);
    }

    private void setupPaymentModeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvSelectPaymentMode.setLayoutManager(layoutManager);
        paymentModeAdapter = new BankAccountItemAdapter<>(context, paymentModes, new BankAccountItemAdapter.BankAccountItemClickListener<ExpenseInstituteCompanyDataModel.PaymentModeBean>() {
            @Override
            public void onItemClick(BankAccountItemAdapter.BankAccountItemViewHolder<ExpenseInstituteCompanyDataModel.PaymentModeBean> holder, ExpenseInstituteCompanyDataModel.PaymentModeBean item, int position) {
                holder.bankNameView.setText(item.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The new branch writes paymentModeId and its string; the edit branch
                        // writes editPaymentModeId and paymentModeText. Each submit method tests
                        // its own int to decide whether a cheque date and an account are required.
                        if (voucherId.isEmpty()) {
                            paymentModeAdapter.notifyDataSetChanged();
                            txtSelectPaymentMode.setText(item.getName());
                            paymentModeId = paymentModes.get(position).getId();
                            paymentModeIdText = String.valueOf(paymentModeId);

                            // Mode 0 hides both the cheque block and the account picker, and any
                            // positive id shows them. A negative id changes neither, leaving the
                            // previous visibility in place.
                            if (paymentModeId == 0) {
                                llChequeDetails.setVisibility(View.GONE);
                                llSelectAccountDetails.setVisibility(View.GONE);
                            }
                            if (paymentModeId > 0) {
                                llChequeDetails.setVisibility(View.VISIBLE);
                                llSelectAccountDetails.setVisibility(View.VISIBLE);

                            }
                        } else {
                            paymentModeAdapter.notifyDataSetChanged();
                            txtSelectPaymentMode.setText(item.getName());
                            editPaymentModeId = paymentModes.get(position).getId();
                            paymentModeText = String.valueOf(editPaymentModeId);

                            if (editPaymentModeId == 0) {
                                llChequeDetails.setVisibility(View.GONE);
                                llSelectAccountDetails.setVisibility(View.GONE);
                            }
                            if (editPaymentModeId > 0) {
                                llChequeDetails.setVisibility(View.VISIBLE);
                                llSelectAccountDetails.setVisibility(View.VISIBLE);
                            }
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnTogglePaymentMode.performClick();
                            }
                        }, 300);
                    }
                });
            }
        });
        rvSelectPaymentMode.setAdapter(paymentModeAdapter);
    }


    private void setupAccountList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvSelectAccountDetails.setLayoutManager(layoutManager);
        accountAdapter = new BankAccountAdapter<>(context, accounts, new BankAccountAdapter.BankAccountClickListener<ExpenseCategoryListModel.CategoriesBean.AccountsBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseCategoryListModel.CategoriesBean.AccountsBean> holder, ExpenseCategoryListModel.CategoriesBean.AccountsBean item, int position) {
                holder.bankNameView.setText(item.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        accountAdapter.notifyDataSetChanged();
                        txtSelectAccountDetails.setText(item.getName());
                        // Only the label and the id field for the current mode change, and no
                        // other list depends on the account.
                        if (voucherId.isEmpty()) {
                            accountId = accounts.get(position).getId();
                        } else {
                            accountIdText = accounts.get(position).getId();
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnToggleAccountDetails.performClick();
                            }
                        }, 300);
                    }
                });
            }
        });
        rvSelectAccountDetails.setAdapter(accountAdapter);
    }

    private void setupCollectionCenterList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvSelectCollectionCenter.setLayoutManager(layoutManager);
        collectionCenterAdapter = new BankAccountAdapter<>(context, collectionCenters, new BankAccountAdapter.BankAccountClickListener<ExpenseCollectionCenterModel.DataBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseCollectionCenterModel.DataBean> holder, ExpenseCollectionCenterModel.DataBean item, int position) {
                holder.bankNameView.setText(item.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A center pick ends the cascade: it writes collectionCenterId or
                        // collectionCenterIdText and reloads nothing else.
                        if (voucherId.isEmpty()) {
                            collectionCenterAdapter.notifyDataSetChanged();
                            txtSelectCollectionCenter.setText(item.getName());

                            collectionCenterId = String.valueOf(collectionCenters.get(position).getId());
                        } else {
                            collectionCenterAdapter.notifyDataSetChanged();
                            txtSelectCollectionCenter.setText(item.getName());
                            collectionCenterIdText = String.valueOf(collectionCenters.get(position).getId());

                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnToggleCollectionCenter.performClick();
                            }
                        }, 300);
                    }
                });
            }
        });
        rvSelectCollectionCenter.setAdapter(collectionCenterAdapter);
    }


    private void setupExpenseDateField() {
        edtExpenseDate.setInputType(InputType.TYPE_NULL);
        edtExpenseDate.clearFocus();

        // As with the cheque date, this reformat takes effect only when expenseDate already holds
        // a dd-MM-yyyy string. During setupViews it is empty, and the ParseException is caught.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        String inputDate = expenseDate;
        try {
            Date date = inputFormat.parse(inputDate);
            String formattedDate = outputFormat.format(date);
            edtExpenseDate.setText(formattedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        edtExpenseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideSoftInput(activity);
                // Cleared before the picker opens, so a cancelled picker leaves no date behind.
                edtExpenseDate.setText("");
                expenseDate = "";
                showExpenseDatePicker();

            }
        });

        // Gaining focus clears the expense date and opens the picker. Any focus change hides the
        // keyboard first.
        edtExpenseDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                AppUtils.hideSoftInput(activity);

                if (focus) {
                    AppUtils.hideSoftInput(activity);
                    edtExpenseDate.setText("");
                    expenseDate = "";
                    showExpenseDatePicker();

                }
            }
        });

        // The card around the field is a third way to open the same picker.
        cardExpenseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideSoftInput(activity);
                edtExpenseDate.setText("");
                expenseDate = "";
                showExpenseDatePicker();

            }
        });


    }

    private void showExpenseDatePicker() {
        // The picker always opens on today's date, not on a date chosen earlier.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar selectedCalendar = Calendar.getInstance();
                // DatePicker and Calendar both number months from 0, so set takes them unchanged.
                // The current time of day is kept, and dd-MM-yyyy drops it.
                selectedCalendar.set(year, month, dayOfMonth);
                expenseCalendar = selectedCalendar;
                // This is the value that is stored and sent. For example, day 5 with month index 2
                // formats as "05-03-" followed by the four-digit year.
                expenseDate = dateFormat.format(selectedCalendar.getTime());
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
                String inputDate = expenseDate;
                try {
                    Date date = inputFormat.parse(inputDate);
                    String formattedDate = outputFormat.format(date);
                    // The field shows expenseDate itself, so the visible text and the stored value
                    // are the same string.
                    edtExpenseDate.setText(expenseDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        };
        // A new dialog is built each time the picker opens, and the field keeps the last one.
        expenseDatePicker = new DatePickerDialog(this, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        expenseDatePicker.show();
    }

    private void showChequeDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar selectedCalendar = Calendar.getInstance();
                selectedCalendar.set(year, month, dayOfMonth);
                chequeCalendar = selectedCalendar;
                // chequeDate uses the same dd-MM-yyyy format and is sent as it is, next to the
                // cheque number from edtChequeNum.
                chequeDate = dateFormat.format(selectedCalendar.getTime());

                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
                String inputDate = chequeDate;
                try {
                    Date date = inputFormat.parse(inputDate);
                    String formattedDate = outputFormat.format(date);
                    edtChequeDate.setText(chequeDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
        };
        chequeDatePicker = new DatePickerDialog(this, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        chequeDatePicker.show();


    }

    private void fetchVendors() {

        // With no network the method returns without showing progress or a message, and the vendor
        // list stays as it was.
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        // hideProgress is the first step of both callbacks, so the progress shown here is
        // dismissed whether the request succeeds, fails or returns no body.
        showProgress();
        ApiHelper.getApiInterface().getExpenseInstituteCompanyList(SessionPrefs.getInstituteId(), SessionPrefs.getUserId()).enqueue(new Callback<ExpenseInstituteCompanyDataModel>() {
            @Override
            public void onResponse(Call<ExpenseInstituteCompanyDataModel> call, Response<ExpenseInstituteCompanyDataModel> response) {
                hideProgress();
                // Retrofit leaves body null for non-2xx responses. Such a response ends here
                // silently, with only the progress hidden.
                if (response.body() == null) {
                    return;
                }
                ExpenseInstituteCompanyDataModel compModel = response.body();
                // Status 0 is treated as success throughout this screen. Any other status shows
                // the server's msg and leaves the list unchanged.
                if (compModel.getStatus() == 0) {

                    // Appends without clearing. The list holds a single copy only because
                    // setupViews runs this once per activity.
                    vendors.addAll(compModel.getVendors());
                    vendorAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(compModel.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ExpenseInstituteCompanyDataModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    private void fetchCompanies() {

        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        showProgress();
        ApiHelper.getApiInterface().getExpenseInstituteCompanyList(SessionPrefs.getInstituteId(), SessionPrefs.getUserId()).enqueue(new Callback<ExpenseInstituteCompanyDataModel>() {
            @Override
            public void onResponse(Call<ExpenseInstituteCompanyDataModel> call, Response<ExpenseInstituteCompanyDataModel> response) {
                hideProgress();
                if (response.body() == null) {
                    return;
                }
                ExpenseInstituteCompanyDataModel compModel = response.body();
                if (compModel.getStatus() == 0) {
                    // Appends without clearing, like the vendor list, so each company appears once
                    // only because this runs once per activity.
                    companies.addAll(compModel.getCompanies());
                    companyAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(compModel.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ExpenseInstituteCompanyDataModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });

    }

    private void fetchPaymentModes() {

        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        showProgress();
        ApiHelper.getApiInterface().getExpenseInstituteCompanyList(SessionPrefs.getInstituteId(), SessionPrefs.getUserId()).enqueue(new Callback<ExpenseInstituteCompanyDataModel>() {
            @Override
            public void onResponse(Call<ExpenseInstituteCompanyDataModel> call, Response<ExpenseInstituteCompanyDataModel> response) {
                hideProgress();
                if (response.body() == null) {
                    return;
                }
                ExpenseInstituteCompanyDataModel compModel = response.body();
                if (compModel.getStatus() == 0) {

                    // Payment modes come from getPayment_mode of the same response that supplies
                    // vendors and companies. They are appended without clearing, and the list is
                    // then notified.
                    paymentModes.addAll(compModel.getPayment_mode());
                    paymentModeAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(compModel.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ExpenseInstituteCompanyDataModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    private void fetchCollectionCenters() {

        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        showProgress();
        // Queries with instituteId, which only the new-voucher institute pick sets.
        ApiHelper.getApiInterface().getExpenseCollectionCenter(instituteId).enqueue(new Callback<ExpenseCollectionCenterModel>() {
            @Override
            public void onResponse(Call<ExpenseCollectionCenterModel> call, Response<ExpenseCollectionCenterModel> response) {
                hideProgress();
                if (response.body() == null) {
                    return;
                }
                ExpenseCollectionCenterModel compModel = response.body();
                if (compModel.getStatus() == 0) {
                    // Cleared first, so switching institutes replaces the centers rather than
                    // mixing two institutes' lists.
                    collectionCenters.clear();
                    collectionCenters.addAll(compModel.getData());
                    collectionCenterAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(compModel.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ExpenseCollectionCenterModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    private void refetchCollectionCenters() {

        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        showProgress();
        // Matches fetchCollectionCenters except for the id it sends, instituteIdText from the edit
        // set.
        ApiHelper.getApiInterface().getExpenseCollectionCenter(instituteIdText).enqueue(new Callback<ExpenseCollectionCenterModel>() {
            @Override
            public void onResponse(Call<ExpenseCollectionCenterModel> call, Response<ExpenseCollectionCenterModel> response) {
                hideProgress();
                if (response.body() == null) {
                    return;
                }
                ExpenseCollectionCenterModel compModel = response.body();
                if (compModel.getStatus() == 0) {
                    collectionCenters.clear();
                    collectionCenters.addAll(compModel.getData());
                    collectionCenterAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(compModel.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ExpenseCollectionCenterModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    private void fetchCategories() {

        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        showProgress();
        // Uses companyId, which the new-voucher company pick assigns just before calling this.
        ApiHelper.getApiInterface().getExpenseCategoryList(companyId).enqueue(new Callback<ExpenseCategoryListModel>() {
            @Override
            public void onResponse(Call<ExpenseCategoryListModel> call, Response<ExpenseCategoryListModel> response) {
                hideProgress();
                if (response.body() == null) {
                    return;
                }
                ExpenseCategoryListModel compModel = response.body();
                if (compModel.getStatus() == 0) {
                    // An empty result clears the list and restores the prompt text, but leaves
                    // categoryId unchanged.
                    if (compModel.getCategories().isEmpty()) {

                        categories.clear();
                        txtSelectExpenseCategory.setText(getResources().getString(R.string.select_expense_category));

                    } else {
                        // Replaced rather than appended, since this runs on every company pick for
                        // a new voucher; the category must then be picked again.
                        categories.clear();
                        categories.addAll(compModel.getCategories());
                        txtSelectExpenseCategory.setText(getResources().getString(R.string.select_expense_category));
                        categoryId = "";
                    }
                    // Notified on both branches, because both of them change categories.
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(compModel.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ExpenseCategoryListModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    private void fetchCategoriesAndReset(boolean callFromApi) {

        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        showProgress();
        // companyIdText comes from the company_id extra at start, or from a later company pick
        // while editing.
        ApiHelper.getApiInterface().getExpenseCategoryList(companyIdText).enqueue(new Callback<ExpenseCategoryListModel>() {
            @Override
            public void onResponse(Call<ExpenseCategoryListModel> call, Response<ExpenseCategoryListModel> response) {
                hideProgress();
                if (response.body() == null) {
                    return;
                }
                ExpenseCategoryListModel compModel = response.body();
                if (compModel.getStatus() == 0) {

                    if (compModel.getCategories().isEmpty()) {

                        categories.clear();
                        txtSelectExpenseCategory.setText(getResources().getString(R.string.select_expense_category));

                    } else {
                        categories.clear();
                        categories.addAll(compModel.getCategories());

                        // Finds the category whose id equals categoryIdText, ignoring case, and
                        // adds its subcategories; only the first match is used. This lookup runs
                        // before categoryIdText is reassigned below, so it matches the category
                        // chosen before, not the new default. subCategories is cleared first, so
                        // only the matched category's subcategories remain.
                        subCategories.clear();
                        for (int i = 0; i < categories.size(); i++) {

                            if (categories.get(i).getId().equalsIgnoreCase(categoryIdText)) {

                                subCategories.addAll(categories.get(i).getSubcategory());

                                break;
                            }
                        }
                        // Only a company pick passes true. At start the labels prefilled from the
                        // extras are kept, and only the lists are loaded.
                        if (callFromApi) {
                            if (categories.size() > 0) {
                                txtSelectExpenseCategory.setText(categories.get(0).getName());
                                // The first category becomes the default. For example, categories
                                // [X, Y] set the label to X and categoryIdText to X's id.
                                categoryIdText = categories.get(0).getId();
                            } else {
                                txtSelectExpenseCategory.setText("N/A");

                            }

                            if (subCategories.size() == 0) {
                                txtSelectExpenseSubCategory.setText("N/A");
                            }

                            // accounts is not refilled in this method, so this checks whatever the
                            // last category pick left in it.
                            if (accounts.size() == 0) {
                                txtSelectAccountDetails.setText("N/A");
                            }

                        }

                    }


                    // The subcategory adapter is notified as well, since subCategories was cleared
                    // and refilled above whenever the result was non-empty.
                    categoryAdapter.notifyDataSetChanged();
                    subCategoryAdapter.notifyDataSetChanged();


                } else {
                    AppUtils.showMessage(compModel.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ExpenseCategoryListModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    // Rotates the toggle arrow; returns true when the section is being opened.
    public boolean rotateToggleIcon(View view) {
        boolean isItemAdded;
        // Only an exact angle of 0f counts as closed. The angle animates over 200 ms, so a second
        // tap during the opening turn reads a non-zero value and is handled as closing.
        if (view.getRotation() == 0f) {
            view.animate().setDuration(200).rotation(180f);
            isItemAdded = true;
        } else {
            view.animate().setDuration(200).rotation(0f);
            isItemAdded = false;

        }
        return isItemAdded;
    }

    public static void scrollToBottom(final NestedScrollView nestedScrollView, final View target) {
        // Posted so the scroll runs after the pending layout pass, when target's bottom edge
        // reflects its expanded size.
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                // Static and stateless: it moves only the scroll view it is given, using
                // target.getBottom() as the vertical offset.
                nestedScrollView.scrollTo(500, target.getBottom());
            }
        });
    }


    @OnClick(R.id.btn_submit_expense)
    public void onViewClicked() {
        // The button's text does not decide which path runs.
        if (voucherId.isEmpty()) {
            submitNewExpense();
        } else {
            submitEditExpense();
        }
    }

    private void submitNewExpense() {
        // Checks run in order and stop at the first failure, which shows one toast. A picker
        // counts as unset only while its label shows its placeholder text exactly, so any other
        // label text, including "N/A", passes.
        if (txtSelectInstituteVendor.getText().equals("Select Vendor")) {
            Toast.makeText(context, "Please Select Vendor", Toast.LENGTH_SHORT).show();
        } else if (txtSelectInstituteCompany.getText().equals("Select Institute Company")) {
            Toast.makeText(context, "Please Select Institute Company", Toast.LENGTH_SHORT).show();

        } else if (txtSelectExpenseCategory.getText().equals("Select Expense Category")) {
            Toast.makeText(context, "Please Select Expense Category", Toast.LENGTH_SHORT).show();
        } else if (txtSelectExpenseSubCategory.getText().equals("Select Expense")) {
            Toast.makeText(context, "Please Select Expense", Toast.LENGTH_SHORT).show();
        } else if (txtSelectExpenseInstitute.getText().equals("Select Institute")) {
            Toast.makeText(context, "Please Select Institute", Toast.LENGTH_SHORT).show();
        } else if (edtExpenseTitle.getText().toString().isEmpty()) {
            Toast.makeText(context, "Please Fill Title", Toast.LENGTH_SHORT).show();

        } else if (expenseDate.isEmpty()) {
            Toast.makeText(context, "Please select date", Toast.LENGTH_SHORT).show();
        } else if (edtExpenseAmount.getText().toString().isEmpty()) {
            Toast.makeText(context, "Please Fill Amount", Toast.LENGTH_SHORT).show();
        } else if (txtSelectCollectionCenter.getText().equals("Select Collection Center")) {
            Toast.makeText(context, "Please Select Collection Center", Toast.LENGTH_SHORT).show();
        } else if (txtSelectPaymentMode.getText().toString().equals("Select Payment Method")) {
            Toast.makeText(context, "Please Select Payment Method", Toast.LENGTH_SHORT).show();
        } else if (paymentModeId > 0) {
            // Only a positive payment mode id requires a cheque date and an account. With mode 0
            // the voucher is stored without them, and the cheque number is never checked in either
            // case.
            if (chequeDate.isEmpty()) {
                Toast.makeText(context, "Please Select Cheque/DD/Ref. Date", Toast.LENGTH_SHORT).show();

            } else if (txtSelectAccountDetails.getText().equals("Select Account")) {
                Toast.makeText(context, "Please Select Account", Toast.LENGTH_SHORT).show();
            } else {
                storeExpenseVoucher();
            }
        } else {
            storeExpenseVoucher();
        }

    }


    private void submitEditExpense() {

        // Runs the same checks as submitNewExpense, but the cheque requirement follows
        // editPaymentModeId, which onCreate seeds from the paymentMode extra.
        if (txtSelectInstituteVendor.getText().equals("Select Vendor")) {
            Toast.makeText(context, "Please Select Vendor", Toast.LENGTH_SHORT).show();
        } else if (txtSelectInstituteCompany.getText().equals("Select Institute Company")) {
            Toast.makeText(context, "Please Select Institute Company", Toast.LENGTH_SHORT).show();

        } else if (txtSelectExpenseCategory.getText().equals("Select Expense Category")) {
            Toast.makeText(context, "Please Select Expense Category", Toast.LENGTH_SHORT).show();
        } else if (txtSelectExpenseSubCategory.getText().equals("Select Expense")) {
            Toast.makeText(context, "Please Select Expense", Toast.LENGTH_SHORT).show();
        } else if (txtSelectExpenseInstitute.getText().equals("Select Institute")) {
            Toast.makeText(context, "Please Select Institute", Toast.LENGTH_SHORT).show();
        } else if (edtExpenseTitle.getText().toString().isEmpty()) {
            Toast.makeText(context, "Please Fill Title", Toast.LENGTH_SHORT).show();

        } else if (expenseDate.isEmpty()) {
            Toast.makeText(context, "Please select date", Toast.LENGTH_SHORT).show();
        } else if (edtExpenseAmount.getText().toString().isEmpty()) {
            Toast.makeText(context, "Please Fill Amount", Toast.LENGTH_SHORT).show();
        } else if (txtSelectCollectionCenter.getText().equals("Select Collection Center")) {
            Toast.makeText(context, "Please Select Collection Center", Toast.LENGTH_SHORT).show();
        } else if (txtSelectPaymentMode.getText().toString().equals("Select Payment Method")) {
            Toast.makeText(context, "Please Select Payment Method", Toast.LENGTH_SHORT).show();
        } else if (editPaymentModeId > 0) {
            if (chequeDate.isEmpty()) {
                Toast.makeText(context, "Please Select Cheque/DD/Ref. Date", Toast.LENGTH_SHORT).show();

            } else if (txtSelectAccountDetails.getText().equals("Select Account")) {
                Toast.makeText(context, "Please Select Account", Toast.LENGTH_SHORT).show();
            } else {
                updateExpenseVoucher();
            }
        } else {
            updateExpenseVoucher();
        }

    }


    private void storeExpenseVoucher() {


        // Without network, submitting does nothing visible: no progress, no toast, and the form
        // stays as it is.
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        showProgress();
        // Sends the new-voucher id set. Any id never assigned by a pick goes out with its initial
        // value; for example, accountId is assigned only by an account pick or by a category pick
        // that had accounts.
        ApiHelper.getApiInterface().getStoreExpenseVouchersList(SessionPrefs.getInstituteUserId(), instituteId, editVendorId, String.valueOf(edtExpenseTitle.getText()), String.valueOf(edtExpenseAmount.getText()),
                String.valueOf(edtExpenseDescription.getText()), expenseDate, categoryId, subCategoryId, accountId, paymentModeIdText, collectionCenterId, String.valueOf(edtChequeNum.getText()), chequeDate).enqueue(new Callback<GenericAPIResponse>() {
            @Override
            public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                hideProgress();
                if (response.body() == null) {
                    return;
                }
                GenericAPIResponse compModel = response.body();
                // On success the activity finishes without setting a result, unlike an update,
                // which sets RESULT_OK.
                if (compModel.getStatus() == 0) {
                    Toast.makeText(context, getString(R.string.expense_added_successfully), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // A non-zero status shows the server's message and then the generic error
                    // toast, and the form stays open for another try.
                    Toast.makeText(context, compModel.getMsg(), Toast.LENGTH_SHORT).show();

                    AppUtils.showSomethingWentWrongToast();
                }
            }

            @Override
            public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }


    private void updateExpenseVoucher() {


        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        showProgress();
        // Sends the edit id set, with voucherId as the last argument. The payment mode goes out as
        // the string paymentModeText.
        ApiHelper.getApiInterface().getUpdateEditExpenseVouchersList(SessionPrefs.getInstituteUserId(), instituteIdText, vendorIdExtra, String.valueOf(edtExpenseTitle.getText()), String.valueOf(edtExpenseAmount.getText()),
                String.valueOf(edtExpenseDescription.getText()), expenseDate, categoryIdText, subCategoryIdText, accountIdText, paymentModeText, collectionCenterIdText, String.valueOf(edtChequeNum.getText()), chequeDate, voucherId).enqueue(new Callback<GenericAPIResponse>() {
            @Override
            public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                hideProgress();
                if (response.body() == null) {
                    return;
                }
                GenericAPIResponse compModel = response.body();
                if (compModel.getStatus() == 0) {
                    Toast.makeText(context, getString(R.string.expense_updated_successfully), Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells a caller that started this screen for a result that the
                    // voucher changed. The back dialog sets RESULT_CANCELED instead.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(context, compModel.getMsg(), Toast.LENGTH_SHORT).show();

                    AppUtils.showSomethingWentWrongToast();
                }
            }

            @Override
            public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow in the toolbar finishes at once, without the confirmation that
            // onBackPressed shows and without setting a result.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called, so the back key leaves the screen only through the
        // dialog's yes button.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.quit_title));
        alertDialogBuilder.setMessage(getString(R.string.quit_msg));
        alertDialogBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                // Sets RESULT_CANCELED before finishing, so a caller waiting for a result can tell
                // this exit apart from a successful update.
                setResult(Activity.RESULT_CANCELED);
                finish();
                arg0.cancel();
                arg0.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Cancel only closes the dialog, and everything entered stays in place.
                arg0.cancel();
                arg0.dismiss();
            }
        });
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }
}
