/*
 * Collects an expense voucher on one screen, either as a new expense or, when the launching intent
 * carries a due_amount extra, as a payment against a due entry whose details arrive as extras.
 * Eight collapsible pick lists (vendor, company, category, sub-category, institute, payment mode,
 * account, collection center) each pair a toggle arrow and a label with a RecyclerView adapter
 * over a field list that is filled in place. Picking a company fetches its categories, and picking
 * a category copies that category's sub-categories, accounts and institutes into their lists with
 * defaults. Whether voucherId is empty decides, in the branching pick handlers and at submit,
 * whether the plain ids or the due-prefixed ids are written and sent. Submit checks each label
 * against its placeholder text, caps a due payment at the due amount, and posts the voucher before
 * closing the screen.
 */
package com.meltavia.expenseModule.activity;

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

import com.meltavia.activity.BaseActivity;
import com.meltavia.Utils.AppUtils;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddExpenseVoucherFromDueListActivity extends BaseActivity {
    @BindView(R.id.card_select_expense_institute)
    CardView cardSelectExpenseInstitute;
    @BindView(R.id.btn_toggle_institute)
    ImageView btnToggleInstitute;
    @BindView(R.id.txt_select_expense_institute)
    TextView txtSelectExpenseInstitute;
    @BindView(R.id.btn_toggle_category)
    ImageView btnToggleCategory;
    @BindView(R.id.ll_expand_expense_category)
    LinearLayout llExpandExpenseCategory;
    @BindView(R.id.nested_sv_expense_category)
    NestedScrollView nestedSvExpenseCategory;
    @BindView(R.id.rv_select_expense_category)
    RecyclerView rvSelectExpenseCategory;
    @BindView(R.id.card_select_expense_category)
    CardView cardSelectExpenseCategory;
    @BindView(R.id.txt_select_expense_category)
    TextView txtSelectExpenseCategory;
    @BindView(R.id.txt_expense_category)
    TextView txtExpenseCategory;
    @BindView(R.id.txt_chequeDD_num)
    TextView txtChequeDDNum;

    @BindView(R.id.llExpandPaymentMode)
    LinearLayout llExpandPaymentMode;
    @BindView(R.id.nestedSvPaymentMode)
    NestedScrollView nestedSvPaymentMode;
    @BindView(R.id.btn_toggle_payment_mode)
    ImageView btnTogglePaymentMode;
    @BindView(R.id.txt_payment_mode)
    TextView txtPaymentMode;
    @BindView(R.id.txt_select_payment_mode)
    TextView txtSelectPaymentMode;
    @BindView(R.id.rv_select_payment_mode)
    RecyclerView rvSelectPaymentMode;
    @BindView(R.id.card_expense_title)
    CardView cardExpenseTitle;
    @BindView(R.id.card_expense_description)
    CardView cardExpenseDescription;
    @BindView(R.id.card_expense_amount)
    CardView cardExpenseAmount;
    @BindView(R.id.card_expense_date)
    CardView cardExpenseDate;
    @BindView(R.id.txt_expense)
    TextView txtExpense;
    @BindView(R.id.txt_expense_optional)
    TextView txtExpenseOptional;
    @BindView(R.id.txt_expense_title)
    TextView txtExpenseTitle;
    @BindView(R.id.edt_expense_title)
    AppCompatEditText edtExpenseTitle;
    @BindView(R.id.txt_expense_description)
    TextView txtExpenseDescription;
    @BindView(R.id.edt_expense_description)
    AppCompatEditText edtExpenseDescription;
    @BindView(R.id.txt_expense_amount)
    TextView txtExpenseAmount;
    @BindView(R.id.edt_expense_amount)
    AppCompatEditText edtExpenseAmount;
    @BindView(R.id.txt_expense_date)
    TextView txtExpenseDate;
    @BindView(R.id.edt_expense_date)
    AppCompatEditText edtExpenseDate;
    @BindView(R.id.ll_expense_date)
    LinearLayout llExpenseDate;
    @BindView(R.id.btn_submit_expense)
    Button btnSubmitExpense;
    @BindView(R.id.txt_cheque_date)
    TextView txtChequeDate;
    @BindView(R.id.edt_cheque_date)
    AppCompatEditText edtChequeDate;
    @BindView(R.id.card_expense_cheque_date)
    CardView cardExpenseChequeDate;
    @BindView(R.id.edt_cheque_num)
    AppCompatEditText edtChequeNum;
    @BindView(R.id.card_expense_cheque_num)
    CardView cardExpenseChequeNum;
    @BindView(R.id.nested_sv_account)
    NestedScrollView nestedSvAccount;
    @BindView(R.id.ll_expand_account_details)
    LinearLayout llExpandAccountDetails;
    @BindView(R.id.card_select_account_details)
    CardView cardSelectAccountDetails;
    @BindView(R.id.btn_toggle_account_details)
    ImageView btnToggleAccountDetails;
    @BindView(R.id.txt_account)
    TextView txtAccount;
    @BindView(R.id.txt_select_account_details)
    TextView txtSelectAccountDetails;
    @BindView(R.id.rv_select_account_details)
    RecyclerView rvSelectAccountDetails;

    @BindView(R.id.nested_sv_collection_center)
    NestedScrollView nestedSvCollectionCenter;
    @BindView(R.id.ll_expand_collection_center)
    LinearLayout llExpandCollectionCenter;
    @BindView(R.id.card_select_collection_center)
    CardView cardSelectCollectionCenter;
    @BindView(R.id.btn_toggle_collection_center)
    ImageView btnToggleCollectionCenter;
    @BindView(R.id.txt_collection_center)
    TextView txtCollectionCenter;
    @BindView(R.id.txt_select_collection_center)
    TextView txtSelectCollectionCenter;
    @BindView(R.id.rv_select_collection_center)
    RecyclerView rvSelectCollectionCenter;
    @BindView(R.id.card_select_expense_sub_category)
    CardView cardSelectExpenseSubCategory;
    @BindView(R.id.btn_toggle_sub_category)
    ImageView btnToggleSubCategory;
    @BindView(R.id.txt_select_expense_sub_category)
    TextView txtSelectExpenseSubCategory;
    @BindView(R.id.ll_expand_expense_sub_category)
    LinearLayout llExpandExpenseSubCategory;
    @BindView(R.id.nested_sv_expense_sub_category)
    NestedScrollView nestedSvExpenseSubCategory;
    @BindView(R.id.rv_select_expense_sub_category)
    RecyclerView rvSelectExpenseSubCategory;
    @BindView(R.id.ll_expand_expense_institute)
    LinearLayout llExpandExpenseInstitute;
    @BindView(R.id.nested_sv_expense_institute)
    NestedScrollView nestedSvExpenseInstitute;
    @BindView(R.id.rv_select_expense_institute)
    RecyclerView rvSelectExpenseInstitute;
    @BindView(R.id.txt_institute)
    TextView txtInstitute;
    @BindView(R.id.card_select_payment_mode)
    CardView cardSelectPaymentMode;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_select_account_details)
    LinearLayout llSelectAccountDetails;
    @BindView(R.id.ll_cheque_details)
    LinearLayout llChequeDetails;
    @BindView(R.id.btn_toggle_institute_company)
    ImageView btnToggleInstituteCompany;
    @BindView(R.id.txt_select_institute_company)
    TextView txtSelectInstituteCompany;
    @BindView(R.id.rv_select_institute_company)
    RecyclerView rvSelectInstituteCompany;
    @BindView(R.id.card_select_institute_company)
    CardView cardSelectInstituteCompany;
    @BindView(R.id.txt_institute_company)
    TextView txtInstituteCompany;
    @BindView(R.id.nested_sv_institute_company)
    NestedScrollView nestedSvInstituteCompany;
    @BindView(R.id.ll_expand_institute_company)
    LinearLayout llExpandInstituteCompany;
    @BindView(R.id.card_select_institute_vendor)
    CardView cardSelectInstituteVendor;
    @BindView(R.id.btn_toggle_institute_vendor)
    ImageView btnToggleInstituteVendor;
    @BindView(R.id.txt_institute_vendor)
    TextView txtInstituteVendor;
    @BindView(R.id.txt_select_institute_vendor)
    TextView txtSelectInstituteVendor;
    @BindView(R.id.nested_sv_institute_vendor)
    NestedScrollView nestedSvInstituteVendor;
    @BindView(R.id.ll_expand_institute_vendor)
    LinearLayout llExpandInstituteVendor;
    @BindView(R.id.rv_select_institute_vendor)
    RecyclerView rvSelectInstituteVendor;
    /**
     * The chosen expense day as dd-MM-yyyy text. Validation treats an empty value as no date, and
     * submit sends it as it stands; a click on the box or its card, or the box gaining focus,
     * clears it before the picker opens.
     */
    private String expenseDate = "";
    /**
     * Cheque/DD date in the same dd-MM-yyyy form; it is only required at submit when the active
     * payment mode id is above 0.
     */
    private String chequeDate = "";
    /**
     * Shared by both picker callbacks to turn the chosen day into dd-MM-yyyy text; Locale.US keeps
     * the digits ASCII whatever the device locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /**
     * Ids for the new-expense path, written by the pick handlers only while voucherId is empty.
     * companyId drives loadCategories, and categoryId and subCategoryId go into the submit
     * request, with subCategoryId set to "0" when the picked category has no sub-categories.
     */
    private String companyId = "";
    private String categoryId = "";
    private String subCategoryId = "";
    private String instituteId = "";
    private String defaultAccountId = "";
    private String collectionCenterId = "";
    /**
     * Payment mode id picked on the new-expense path. 0 hides the cheque and account blocks and
     * skips their checks; any value above 0 shows them and makes the cheque date and account
     * required.
     */
    private int paymentModeId = 0;
    /**
     * Same role as paymentModeId for the due path, read by validateDueExpense; it stays 0 until a
     * payment mode is picked, since onCreate resets the payment label to its placeholder.
     */
    private int duePaymentModeId = 0;
    private boolean isUpdate = false;
    private String dueDate = "";
    private String chequeNumber = "";
    private String chequeReference = "";
    ArrayList<AddExpenseListModel> expenseList = new ArrayList<>();
    /**
     * Backing lists for the pick adapters. Each is filled in place with clear or addAll and
     * followed by notifyDataSetChanged on its adapter, and the tap handlers read items back from
     * these lists by row position.
     */
    private ArrayList<ExpenseInstituteCompanyDataModel.CompaniesBean> companyList = new ArrayList<>();
    private ArrayList<ExpenseInstituteCompanyDataModel.PaymentModeBean> paymentModeList = new ArrayList<>();
    private ArrayList<ExpenseInstituteCompanyDataModel.VendorsBean> vendorList = new ArrayList<>();
    private ArrayList<ExpenseCategoryListModel.CategoriesBean> categoryList = new ArrayList<>();
    private List<ExpenseCategoryListModel.CategoriesBean.SubcategoryBean> subCategoryList = new ArrayList();
    private List<ExpenseCategoryListModel.CategoriesBean.InstitutesBean> instituteList = new ArrayList();
    private List<ExpenseCategoryListModel.CategoriesBean.AccountsBean> accountList = new ArrayList();
    private List<ExpenseCollectionCenterModel.DataBean> collectionCenterList = new ArrayList();
    /**
     * Adapters built by the setup list methods. The vendor and company ones are built twice on the
     * due path, and the load callbacks notify whichever instance the field holds when the response
     * arrives.
     */
    private BankAccountItemAdapter paymentModeAdapter;
    private BankAccountAdapter vendorAdapter;
    private BankAccountAdapter companyAdapter;
    private BankAccountAdapter collectionCenterAdapter;
    private BankAccountAdapter categoryAdapter;
    private BankAccountAdapter subCategoryAdapter;
    private BankAccountAdapter instituteAdapter;
    private BankAccountAdapter accountAdapter;
    /**
     * The last picker shown and the calendar of the last picked day; a new dialog is built each
     * time a picker opens.
     */
    private DatePickerDialog expenseDatePickerDialog;
    private DatePickerDialog chequeDatePickerDialog;
    private Calendar expenseCalendar;
    private Calendar chequeCalendar;

    String dueAmountText = "";
    /**
     * Empty for a new expense. onCreate fills it from the "id" extra on the due path, and any
     * non-empty value switches submit and the branching pick handlers to the due-prefixed ids; it
     * is also the last value of the submit request.
     */
    String voucherId = "";

    /**
     * Text form of paymentModeId, sent as the payment mode on the new-expense path.
     */
    String paymentMode = "";
    /**
     * vendorId, accountId and centerId are written the same way on both paths and sent as they
     * stand; on the due path they start from the vendor_id, account_id and center_id extras.
     */
    String vendorId = "";
    /**
     * Due-path ids seeded from the company_id, category_id and subcategory_id extras and
     * overwritten by picks made while voucherId is set.
     */
    String dueCompanyId = "";
    String dueCategoryId = "";
    String dueSubCategoryId = "";
    /**
     * Text form of duePaymentModeId; empty until a payment mode is picked on the due path.
     */
    String duePaymentMode = "";
    String centerId = "";
    String totalAmount = "";
    String initialAmount = "";
    String accountId = "";
    String dueInstituteId = "";

    /**
     * Upper bound for the amount on the due path, parsed once from the due_amount extra; it stays
     * 0 on the new-expense path, where it is not checked.
     */
    double dueAmount;
    /**
     * Amount parsed from the amount box on each due-path submit; an empty box counts as 0.0.
     */
    double enteredAmount = 0.0;

    /**
     * Builds the form, then on the due path fills the labels and boxes from the extras, locks the
     * fields that identify the due entry and reloads its company's categories. Without a
     * due_amount extra the form stays blank for a new expense.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense_voucher);
        // Views must be bound before setupViews, which attaches listeners and adapters to them.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.expense_voucher));
        setupViews();

        // The due_amount extra alone selects the due path; the other extras are read without
        // checks, and any one that is missing comes back as null.
        if (getIntent().hasExtra("due_amount")) {
            dueAmountText = getIntent().getStringExtra("due_amount");
            voucherId = getIntent().getStringExtra("id");
            txtSelectInstituteVendor.setText(getIntent().getStringExtra("vendor"));
            txtSelectInstituteCompany.setText(getIntent().getStringExtra("companyName"));
            txtSelectExpenseCategory.setText(getIntent().getStringExtra("category"));
            txtSelectExpenseSubCategory.setText(getIntent().getStringExtra("subCategory"));
            txtSelectExpenseInstitute.setText(getIntent().getStringExtra("institute"));
            edtExpenseTitle.setText(getIntent().getStringExtra("title"));
            edtExpenseDescription.setText(getIntent().getStringExtra("description"));
            edtExpenseAmount.setText(getIntent().getStringExtra("due_amount"));
            // dueAmount is parsed from the extra directly, while initialAmount takes the box text
            // just set from the same extra; a due_amount of "250.50" gives dueAmount 250.5.
            dueAmount = Double.parseDouble(getIntent().getStringExtra("due_amount"));
            initialAmount = edtExpenseAmount.getText().toString();
            // expenseDate is copied from the box so that a date carried in the extras passes the
            // empty-date check without reopening the picker.
            edtExpenseDate.setText(getIntent().getStringExtra("date"));
            expenseDate = edtExpenseDate.getText().toString();
            txtSelectCollectionCenter.setText(getIntent().getStringExtra("collectionCenter"));
            txtSelectAccountDetails.setText(getIntent().getStringExtra("account"));
            txtSelectPaymentMode.setText(getIntent().getStringExtra("paymentType"));
            // A paymentMode extra of "0" means no cheque; otherwise the cheque date and number
            // from the extras go into their boxes. chequeDate itself is not set here, so with a
            // mode above 0 a cheque date must still be picked before submit.
            if (getIntent().getStringExtra("paymentMode").equalsIgnoreCase(String.valueOf(0))) {
                llChequeDetails.setVisibility(View.GONE);
            } else {
                llChequeDetails.setVisibility(View.VISIBLE);
                edtChequeDate.setText(getIntent().getStringExtra("cheque_date"));
                edtChequeNum.setText(getIntent().getStringExtra("cheque_no"));
            }
            accountId = getIntent().getStringExtra("account_id");
            centerId = getIntent().getStringExtra("center_id");
            vendorId = getIntent().getStringExtra("vendor_id");
            dueCompanyId = getIntent().getStringExtra("company_id");
            dueCategoryId = getIntent().getStringExtra("category_id");
            dueSubCategoryId = getIntent().getStringExtra("subcategory_id");
            totalAmount = getIntent().getStringExtra("amount");
            dueInstituteId = getIntent().getStringExtra("institute_id");
            // This must stay after setupViews. setOnClickListener makes a view clickable again,
            // so disabling these before the listeners were attached would have no effect. Company,
            // category, sub-category and institute stay locked for the due entry.
            txtSelectInstituteCompany.setClickable(false);
            txtSelectExpenseCategory.setClickable(false);
            txtSelectExpenseSubCategory.setClickable(false);
            txtSelectExpenseInstitute.setClickable(false);
            btnToggleInstituteCompany.setClickable(false);
            btnToggleCategory.setClickable(false);
            btnToggleSubCategory.setClickable(false);
            btnToggleInstitute.setClickable(false);
            edtExpenseTitle.setEnabled(false);
            edtExpenseDescription.setEnabled(false);

            // The cheque block ends hidden whichever branch ran above; picking a payment mode with
            // an id above 0 shows it again.
            llChequeDetails.setVisibility(View.GONE);
            // Rebuilds the vendor and company adapters over the same lists. The vendor and company
            // responses started in setupViews are delivered on the main thread after onCreate
            // returns, so they notify these new adapters.
            setupVendorList();
            setupCompanyList();
            // true makes the response preselect the matching category, or the first when none
            // matches, and take its id as dueCategoryId.
            loadCategoriesForCompany(true);
            // These three labels are reset to the exact placeholders the validators compare
            // against, so payment method, collection center and account have to be picked again;
            // the category response may still change the account label to "N/A".
            txtSelectPaymentMode.setText("Select Payment Method");
            txtSelectAccountDetails.setText("Select Account");
            txtSelectCollectionCenter.setText("Select Collection Center");


            // The button reads as an update on this path, and onViewClicked routes it to
            // validateDueExpense because voucherId is set.
            btnSubmitExpense.setText(getResources().getString(R.string.update));


        }

    }

    /**
     * Sets up the toggles, lists and date fields and loads the option lists
     */
    private void setupViews() {

        // Setup initial view and layout
        setupVendorToggle();
        setupCompanyToggle();
        setupCategoryToggle();
        setupSubCategoryToggle();
        setupInstituteToggle();
        setupPaymentModeToggle();
        setupAccountToggle();
        setupCollectionCenterToggle();

        // Setup view and layout
        setupVendorList();
        setupCompanyList();
        setupCategoryList();
        setupSubCategoryList();
        setupInstituteList();
        setupPaymentModeList();
        setupAccountList();
        setupCollectionCenterList();
        setupExpenseDate();
        setupChequeDate();

        // Load Data
        loadVendors();
        loadCompanies();
        loadPaymentModes();
        loadCollectionCenters();
    }

    /**
     * Setup Cheque Date field
     */
    private void setupChequeDate() {
        // TYPE_NULL keeps the soft keyboard from typing into the box, so the date can only come
        // from the picker.
        edtChequeDate.setInputType(InputType.TYPE_NULL);
        edtChequeDate.clearFocus();

        // chequeDate is still empty when setupViews runs this, so the parse throws and only a
        // stack trace is logged; the box keeps whatever text it already had.
        DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        String inputText = chequeDate;
        String date = inputText;
        try {
            date = outputFormat.format(inputFormat.parse(inputText));
            edtChequeDate.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Three openers lead to the cheque picker: a tap on the box, the box gaining focus, and a
        // tap on its card, and each one resets the date first.
        edtChequeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInput(activity);
                // The box is cleared before the picker opens, so a dismissed picker leaves no
                // date behind.
                edtChequeDate.setText("");
                chequeDate = "";
                showChequeDatePicker();
            }
        });
        // Losing focus only hides the keyboard; only a gain of focus resets the date and opens the
        // picker.
        edtChequeDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AppUtils.hideSoftInput(activity);
                if (hasFocus) {
                    AppUtils.hideSoftInput(activity);
                    edtChequeDate.setText("");
                    chequeDate = "";
                    showChequeDatePicker();
                }
            }
        });
        cardExpenseChequeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInput(activity);
                edtChequeDate.setText("");
                chequeDate = "";
                showChequeDatePicker();
            }
        });
    }

    /**
     * Setup Vendor Toggle Button to Show/Hide list
     */
    private void setupVendorToggle() {
        // The list starts collapsed. rotateToggle both animates the arrow and reports the new
        // state, so the arrow's angle decides whether this tap expands or collapses the list.
        llExpandInstituteVendor.setVisibility(View.GONE);
        btnToggleInstituteVendor.setOnClickListener(v -> {
            boolean isExpanded = rotateToggle(btnToggleInstituteVendor);
            if (isExpanded) {
                // Once expanded, the vendor list's inner scroll view is moved down to the list's
                // bottom edge through scrollToBottom.
                AnimationUtils2.expand(llExpandInstituteVendor, new AnimationUtils2.AnimationEndListener() {
                    @Override
                    public void onFinish() {
                        scrollToBottom(nestedSvInstituteVendor, llExpandInstituteVendor);
                    }
                });
            } else {
                AnimationUtils2.collapse(llExpandInstituteVendor);
            }
        });
        // The label runs the same toggle as the arrow, so either view opens or closes the vendor
        // list and the arrow stays in step with it.
        txtSelectInstituteVendor.setOnClickListener(v -> {
            boolean isExpanded = rotateToggle(btnToggleInstituteVendor);

            if (isExpanded) {
                AnimationUtils2.expand(llExpandInstituteVendor, new AnimationUtils2.AnimationEndListener() {
                    @Override
                    public void onFinish() {
                        scrollToBottom(nestedSvInstituteVendor, llExpandInstituteVendor);
                    }
                });
            } else {
                AnimationUtils2.collapse(llExpandInstituteVendor);
            }
        });
    }

    /**
     * Company list toggle built like the vendor one: the arrow's rotation decides expand or
     * collapse, and both the arrow and the label drive it.
     */
    private void setupCompanyToggle() {
        llExpandInstituteCompany.setVisibility(View.GONE);
        btnToggleInstituteCompany.setOnClickListener(v -> {
            boolean isExpanded = rotateToggle(btnToggleInstituteCompany);
            if (isExpanded) {
                AnimationUtils2.expand(llExpandInstituteCompany, new AnimationUtils2.AnimationEndListener() {
                    @Override
                    public void onFinish() {
                        scrollToBottom(nestedSvInstituteCompany, llExpandInstituteCompany);
                    }
                });
            } else {
                AnimationUtils2.collapse(llExpandInstituteCompany);
            }
        });
        txtSelectInstituteCompany.setOnClickListener(v -> {
            boolean isExpanded = rotateToggle(btnToggleInstituteCompany);

            if (isExpanded) {
                AnimationUtils2.expand(llExpandInstituteCompany, new AnimationUtils2.AnimationEndListener() {
                    @Override
                    public void onFinish() {
                        scrollToBottom(nestedSvInstituteCompany, llExpandInstituteCompany);
                    }
                });
            } else {
                AnimationUtils2.collapse(llExpandInstituteCompany);
            }
        });
    }

    /**
     * Category toggle; it differs from the others only in routing the scroll after expanding
     * through scrollToCategoryList.
     */
    private void setupCategoryToggle() {
        llExpandExpenseCategory.setVisibility(View.GONE);
        btnToggleCategory.setOnClickListener(v -> {
            boolean isExpanded = rotateToggle(btnToggleCategory);
            if (isExpanded) {
                AnimationUtils2.expand(llExpandExpenseCategory, () -> scrollToCategoryList());
            } else {
                AnimationUtils2.collapse(llExpandExpenseCategory);
            }
        });
        txtSelectExpenseCategory.setOnClickListener(v -> {
            boolean isExpanded = rotateToggle(btnToggleCategory);

            if (isExpanded) {
                AnimationUtils2.expand(llExpandExpenseCategory, () -> scrollToCategoryList());
            } else {
                AnimationUtils2.collapse(llExpandExpenseCategory);
            }
        });
    }

    /**
     * Scrolls the category list into view
     */
    private void scrollToCategoryList() {
        scrollToBottom(nestedSvExpenseCategory, llExpandExpenseCategory);
    }

    /**
     * Sub-category toggle with the same arrow and label pairing.
     */
    private void setupSubCategoryToggle() {
        llExpandExpenseSubCategory.setVisibility(View.GONE);
        btnToggleSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExpanded = rotateToggle(btnToggleSubCategory);
                if (isExpanded) {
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
        });
        txtSelectExpenseSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isExpanded = rotateToggle(btnToggleSubCategory);
                if (isExpanded) {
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
        });

    }

    /**
     * Institute toggle with the same arrow and label pairing.
     */
    private void setupInstituteToggle() {
        llExpandExpenseInstitute.setVisibility(View.GONE);
        btnToggleInstitute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExpanded = rotateToggle(btnToggleInstitute);
                if (isExpanded) {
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
        });
        txtSelectExpenseInstitute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExpanded = rotateToggle(btnToggleInstitute);
                if (isExpanded) {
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
        });
    }

    /**
     * Payment mode toggle; onCreate does not lock it, so this list opens on both paths.
     */
    private void setupPaymentModeToggle() {
        llExpandPaymentMode.setVisibility(View.GONE);
        btnTogglePaymentMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExpanded = rotateToggle(btnTogglePaymentMode);
                if (isExpanded) {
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
        });
        txtSelectPaymentMode.setOnClickListener(v -> {
            boolean isExpanded = rotateToggle(btnTogglePaymentMode);

            if (isExpanded) {
                AnimationUtils2.expand(llExpandPaymentMode, new AnimationUtils2.AnimationEndListener() {
                    @Override
                    public void onFinish() {
                        scrollToBottom(nestedSvPaymentMode, llExpandPaymentMode);
                    }
                });
            } else {
                AnimationUtils2.collapse(llExpandPaymentMode);
            }
        });
    }

    /**
     * Account toggle; the account list opens on both paths and its rows come from the picked
     * category.
     */
    private void setupAccountToggle() {
        llExpandAccountDetails.setVisibility(View.GONE);
        btnToggleAccountDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExpanded = rotateToggle(btnToggleAccountDetails);
                if (isExpanded) {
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
        });
        txtSelectAccountDetails.setOnClickListener(v -> {
            boolean isExpanded = rotateToggle(btnToggleAccountDetails);

            if (isExpanded) {
                AnimationUtils2.expand(llExpandAccountDetails, new AnimationUtils2.AnimationEndListener() {
                    @Override
                    public void onFinish() {
                        scrollToBottom(nestedSvAccount, llExpandAccountDetails);
                    }
                });
            } else {
                AnimationUtils2.collapse(llExpandAccountDetails);
            }
        });
    }

    /**
     * Collection center toggle; its list is filled by loadCollectionCenters and does not depend on
     * the picked category.
     */
    private void setupCollectionCenterToggle() {
        llExpandCollectionCenter.setVisibility(View.GONE);
        btnToggleCollectionCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExpanded = rotateToggle(btnToggleCollectionCenter);
                if (isExpanded) {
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
        });
        txtSelectCollectionCenter.setOnClickListener(v -> {
            boolean isExpanded = rotateToggle(btnToggleCollectionCenter);

            if (isExpanded) {
                AnimationUtils2.expand(llExpandCollectionCenter, new AnimationUtils2.AnimationEndListener() {
                    @Override
                    public void onFinish() {
                        scrollToBottom(nestedSvCollectionCenter, llExpandCollectionCenter);
                    }
                });
            } else {
                AnimationUtils2.collapse(llExpandCollectionCenter);
            }
        });

    }

    /**
     * The adapter calls back for each bound row. The callback sets the row's name and attaches a
     * tap handler that captures that row's item and position.
     */
    private void setupVendorList() {
        LinearLayoutManager lm = new LinearLayoutManager(context);
        rvSelectInstituteVendor.setLayoutManager(lm);
        vendorAdapter = new BankAccountAdapter<>(context, vendorList, new BankAccountAdapter.BankAccountClickListener<ExpenseInstituteCompanyDataModel.VendorsBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseInstituteCompanyDataModel.VendorsBean> holder,
                                    ExpenseInstituteCompanyDataModel.VendorsBean vendor, int position) {
                holder.bankNameView.setText(vendor.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both branches do the same, so vendorId, the one vendor value sent at
                        // submit, is set on either path.
                        if (voucherId.isEmpty()) {
                            vendorAdapter.notifyDataSetChanged();
                            txtSelectInstituteVendor.setText(vendor.getName());
                            vendorId = vendorList.get(position).getId();
                        } else {
                            vendorAdapter.notifyDataSetChanged();
                            txtSelectInstituteVendor.setText(vendor.getName());
                            vendorId = vendorList.get(position).getId();
                        }
                        // Collapse the list after a selection
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clicking the arrow in code after 300 ms runs the same toggle as
                                // a user tap, so the list collapses and the arrow turns back.
                                btnToggleInstituteVendor.performClick();
                            }
                        }, 300); // Delay in milliseconds (here, it's set to 300ms)
                    }
                });
            }
        });
        rvSelectInstituteVendor.setAdapter(vendorAdapter);
    }

    private void setupCompanyList() {
        LinearLayoutManager lm = new LinearLayoutManager(context);
        rvSelectInstituteCompany.setLayoutManager(lm);
        companyAdapter = new BankAccountAdapter<>(context, companyList, new BankAccountAdapter.BankAccountClickListener<ExpenseInstituteCompanyDataModel.CompaniesBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseInstituteCompanyDataModel.CompaniesBean> holder,
                                    ExpenseInstituteCompanyDataModel.CompaniesBean company, int position) {
                holder.bankNameView.setText(company.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On the new-expense path the pick sets companyId and reloads categories
                        // with loadCategories; on the due path it sets dueCompanyId and calls
                        // loadCategoriesForCompany(true), which also preselects a category.
                        if (voucherId.isEmpty()) {
                            companyAdapter.notifyDataSetChanged();
                            txtSelectInstituteCompany.setText(company.getName());
                            companyId = companyList.get(position).getId();
                            loadCategories();
                            Log.d("AddExpenseVoucherFromDue", "onClick Getting Company Id: " + companyId);
                        } else {
                            companyAdapter.notifyDataSetChanged();
                            txtSelectInstituteCompany.setText(company.getName());
                            dueCompanyId = companyList.get(position).getId();
                            loadCategoriesForCompany(true);
                            Log.d("AddExpenseVoucherFromDue", "onClick Getting Company Id: " + dueCompanyId);

                        }

                        // Collapse the list after a selection
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnToggleInstituteCompany.performClick();
                            }
                        }, 300); // Delay in milliseconds (here, it's set to 300ms)
                    }
                });
            }
        });
        rvSelectInstituteCompany.setAdapter(companyAdapter);
    }

    private void setupCategoryList() {
        LinearLayoutManager lm = new LinearLayoutManager(context);
        rvSelectExpenseCategory.setLayoutManager(lm);
        categoryAdapter = new BankAccountAdapter<>(context, categoryList, new BankAccountAdapter.BankAccountClickListener<ExpenseCategoryListModel.CategoriesBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseCategoryListModel.CategoriesBean> holder, ExpenseCategoryListModel.CategoriesBean category, int position) {
                holder.bankNameView.setText(category.getName());

                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both paths replace the three dependent lists with the tapped category's
                        // sub-categories, accounts and institutes; they differ only in which
                        // category id receives the pick.
                        if (voucherId.isEmpty()) {
                            txtSelectExpenseCategory.setText(category.getName());
                            categoryId = categoryList.get(position).getId();
                            subCategoryList.clear();
                            subCategoryList.addAll(categoryList.get(position).getSubcategory());
                            subCategoryAdapter.notifyDataSetChanged();
                            accountList.clear();
                            accountList.addAll(categoryList.get(position).getAccounts());
                            accountAdapter.notifyDataSetChanged();
                            instituteList.clear();
                            instituteList.addAll(categoryList.get(position).getInstitutes());
                            instituteAdapter.notifyDataSetChanged();

                        } else {
                            txtSelectExpenseCategory.setText(category.getName());
                            dueCategoryId = categoryList.get(position).getId();
                            subCategoryList.clear();
                            subCategoryList.addAll(categoryList.get(position).getSubcategory());
                            subCategoryAdapter.notifyDataSetChanged();
                            accountList.clear();
                            accountList.addAll(categoryList.get(position).getAccounts());
                            accountAdapter.notifyDataSetChanged();
                            instituteList.clear();
                            instituteList.addAll(categoryList.get(position).getInstitutes());
                            instituteAdapter.notifyDataSetChanged();
                        }


                        // An empty sub-category list shows "N/A", which is not the "Select
                        // Expense" placeholder, so the sub-category check passes.
                        if (subCategoryList.size() == 0) {
                            txtSelectExpenseSubCategory.setText("N/A");
                        }


                        // New-expense defaults: the first sub-category and first account are
                        // chosen, so a category pick alone fills both ids. Sub-categories [Rent,
                        // Repairs] put "Rent" in the label and its id in subCategoryId; no
                        // sub-categories give subCategoryId "0".
                        if (voucherId.isEmpty()) {
                            if (subCategoryList.size() > 0) {
                                txtSelectExpenseSubCategory.setText(subCategoryList.get(0).getName());
                                txtSelectExpenseSubCategory.setTag(subCategoryList.get(0).getId());
                                subCategoryId = subCategoryList.get(0).getId();

                            } else {
                                txtSelectExpenseSubCategory.setText("N/A");
                                subCategoryId = "0";
                            }

                            // defaultAccountId keeps the category's first account; accountId
                            // starts equal to it, and a later account pick overrides accountId
                            // only.
                            if (accountList.size() > 0) {
                                txtSelectAccountDetails.setText(accountList.get(0).getName());
                                txtSelectAccountDetails.setTag(accountList.get(0).getId());
                                defaultAccountId = accountList.get(0).getId();
                                accountId = defaultAccountId;

                            } else {
                                // With no accounts the label returns to its placeholder, which
                                // blocks submit whenever the payment mode id is above 0.
                                txtSelectAccountDetails.setText("Select Account");
                            }
                            Log.d("AddExpenseVoucherFromDue", "onClick Getting CategoryId: " + categoryId);
                        } else {

                            // Due-path defaults: the first sub-category, first account and first
                            // institute are taken when present. An empty list leaves the matching
                            // due id and label as they were, apart from the sub-category label
                            // already set to "N/A" above.
                            if (subCategoryList.size() > 0) {
                                txtSelectExpenseSubCategory.setText(subCategoryList.get(0).getName());
                                txtSelectExpenseSubCategory.setTag(subCategoryList.get(0).getId());
                                dueSubCategoryId = subCategoryList.get(0).getId();
                            }
                            if (accountList.size() > 0) {
                                txtSelectAccountDetails.setText(accountList.get(0).getName());
                                txtSelectAccountDetails.setTag(accountList.get(0).getId());
                                accountId = accountList.get(0).getId();
                            }

                            Log.d("AddExpenseVoucherFromDue", "onClick Getting CategoryId When Editable:" + dueCategoryId);

                            // Only the due path preselects an institute here; on the new-expense
                            // path the institute label and id stay as last picked.
                            if (instituteList.size() > 0) {
                                txtSelectExpenseInstitute.setText(instituteList.get(0).getName());
                                txtSelectExpenseInstitute.setTag(instituteList.get(0).getId());
                                dueInstituteId = String.valueOf(instituteList.get(0).getId());
                            }

                        }

                        // Collapse the list after a selection
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnToggleCategory.performClick();
                            }
                        }, 300); // Delay in milliseconds (here, it's set to 300ms)
                    }
                });

            }
        });
        rvSelectExpenseCategory.setAdapter(categoryAdapter);
    }

    private void setupSubCategoryList() {
        LinearLayoutManager lm = new LinearLayoutManager(context);
        rvSelectExpenseSubCategory.setLayoutManager(lm);
        // Rows come from subCategoryList, which is filled only by category picks and by the
        // due-path category load.
        subCategoryAdapter = new BankAccountAdapter<>(context, subCategoryList, new BankAccountAdapter.BankAccountClickListener<ExpenseCategoryListModel.CategoriesBean.SubcategoryBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseCategoryListModel.CategoriesBean.SubcategoryBean> holder, ExpenseCategoryListModel.CategoriesBean.SubcategoryBean subCategory, int position) {
                holder.bankNameView.setText(subCategory.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label and the sub-category id of the current mode are updated.
                        subCategoryAdapter.notifyDataSetChanged();
                        txtSelectExpenseSubCategory.setText(subCategory.getName());
                        if (voucherId.isEmpty()) {
                            subCategoryId = subCategory.getId();
                        } else {
                            dueSubCategoryId = subCategory.getId();
                        }

                        // Collapse the list after a selection
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnToggleSubCategory.performClick();
                            }
                        }, 300); // Delay in milliseconds (here, it's set to 300ms)
                    }
                });

            }
        });
        rvSelectExpenseSubCategory.setAdapter(subCategoryAdapter);
    }

    private void setupInstituteList() {
        LinearLayoutManager lm = new LinearLayoutManager(context);
        rvSelectExpenseInstitute.setLayoutManager(lm);
        instituteAdapter = new BankAccountAdapter<>(context, instituteList, new BankAccountAdapter.BankAccountClickListener<ExpenseCategoryListModel.CategoriesBean.InstitutesBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseCategoryListModel.CategoriesBean.InstitutesBean> holder, ExpenseCategoryListModel.CategoriesBean.InstitutesBean category, int position) {
                holder.bankNameView.setText(category.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (voucherId.isEmpty()) {
                            instituteAdapter.notifyDataSetChanged();
                            txtSelectExpenseInstitute.setText(category.getName());
                            // Institute ids are stored as text through String.valueOf, so
                            // instituteId and dueInstituteId are strings whatever type getId
                            // returns.
                            instituteId = String.valueOf(instituteList.get(position).getId());
                        } else {
                            instituteAdapter.notifyDataSetChanged();
                            txtSelectExpenseInstitute.setText(category.getName());
                            dueInstituteId = String.valueOf(instituteList.get(position).getId());
                        }


                        // Collapse the list after a selection
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnToggleInstitute.performClick();
                            }
                        }, 300); // Delay in milliseconds (here, it's set to 300ms)
                    }
                });

            }
        });
        rvSelectExpenseInstitute.setAdapter(instituteAdapter);
    }

    private void setupPaymentModeList() {
        LinearLayoutManager lm = new LinearLayoutManager(context);
        rvSelectPaymentMode.setLayoutManager(lm);

        // Uses BankAccountItemAdapter rather than BankAccountAdapter; its bind callback follows
        // the same name-and-tap pattern.
        paymentModeAdapter = new BankAccountItemAdapter<>(context, paymentModeList, new BankAccountItemAdapter.BankAccountItemClickListener<ExpenseInstituteCompanyDataModel.PaymentModeBean>() {
            @Override
            public void onItemClick(BankAccountItemAdapter.BankAccountItemViewHolder<ExpenseInstituteCompanyDataModel.PaymentModeBean> holder,
                                    ExpenseInstituteCompanyDataModel.PaymentModeBean paymentModeBean, int position) {
                holder.bankNameView.setText(paymentModeBean.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Id 0 hides the cheque and account blocks and an id above 0 shows them,
                        // matching the validators' rule. Picking id 2 shows both and makes cheque
                        // date and account required; picking 0 afterwards hides them again. A
                        // negative id leaves visibility as it was.
                        if (voucherId.isEmpty()) {
                            paymentModeAdapter.notifyDataSetChanged();
                            txtSelectPaymentMode.setText(paymentModeBean.getName());
                            paymentModeId = paymentModeList.get(position).getId();
                            paymentMode = String.valueOf(paymentModeId);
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
                            txtSelectPaymentMode.setText(paymentModeBean.getName());
                            duePaymentModeId = paymentModeList.get(position).getId();
                            duePaymentMode = String.valueOf(duePaymentModeId);
                            if (duePaymentModeId == 0) {
                                llChequeDetails.setVisibility(View.GONE);
                                llSelectAccountDetails.setVisibility(View.GONE);
                            }
                            if (duePaymentModeId > 0) {
                                llChequeDetails.setVisibility(View.VISIBLE);
                                llSelectAccountDetails.setVisibility(View.VISIBLE);

                            }
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnTogglePaymentMode.performClick();
                            }
                        }, 300); // Delay in milliseconds (here, it's set to 300ms)
                    }
                });

            }
        });
        rvSelectPaymentMode.setAdapter(paymentModeAdapter);
    }

    private void setupAccountList() {
        LinearLayoutManager lm = new LinearLayoutManager(context);
        rvSelectAccountDetails.setLayoutManager(lm);
        accountAdapter = new BankAccountAdapter<>(context, accountList, new BankAccountAdapter.BankAccountClickListener<ExpenseCategoryListModel.CategoriesBean.AccountsBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseCategoryListModel.CategoriesBean.AccountsBean> holder, ExpenseCategoryListModel.CategoriesBean.AccountsBean account, int position) {
                holder.bankNameView.setText(account.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        accountAdapter.notifyDataSetChanged();
                        txtSelectAccountDetails.setText(account.getName());
                        // accountId is shared by both paths, so this replaces the default taken
                        // from the category on either path.
                        accountId = accountList.get(position).getId();

                        // Collapse the list after a selection
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnToggleAccountDetails.performClick();
                            }
                        }, 300); // Delay in milliseconds (here, it's set to 300ms)
                    }
                });
            }
        });
        rvSelectAccountDetails.setAdapter(accountAdapter);
    }

    private void setupCollectionCenterList() {
        LinearLayoutManager lm = new LinearLayoutManager(context);
        rvSelectCollectionCenter.setLayoutManager(lm);
        collectionCenterAdapter = new BankAccountAdapter<>(context, collectionCenterList, new BankAccountAdapter.BankAccountClickListener<ExpenseCollectionCenterModel.DataBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseCollectionCenterModel.DataBean> holder, ExpenseCollectionCenterModel.DataBean dataBean, int position) {
                holder.bankNameView.setText(dataBean.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        collectionCenterAdapter.notifyDataSetChanged();
                        txtSelectCollectionCenter.setText(dataBean.getName());
                        // centerId is kept as text. On the due path it starts from the center_id
                        // extra, but onCreate resets the label, so a center must be picked again
                        // to pass validation.
                        centerId = String.valueOf(collectionCenterList.get(position).getId());


                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnToggleCollectionCenter.performClick();
                            }
                        }, 300); // Delay in milliseconds (here, it's set to 300ms)
                    }
                });

            }
        });
        rvSelectCollectionCenter.setAdapter(collectionCenterAdapter);
    }

    /**
     * Setup Expense Date Fields Input and Picker output
     */
    private void setupExpenseDate() {
        // The expense date box takes no typed input; the picker is its only source.
        edtExpenseDate.setInputType(InputType.TYPE_NULL);
        edtExpenseDate.clearFocus();

        // setupViews runs before onCreate reads the date extra, so expenseDate is always empty
        // here. parse then throws ParseException and the box keeps its layout text. With a value,
        // the identical patterns only normalise it, e.g. a single-digit day or month gains a
        // leading zero.
        DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        String inputText = expenseDate;
        String date = inputText;
        try {
            date = outputFormat.format(inputFormat.parse(inputText));
            edtExpenseDate.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // As with the cheque box, a tap on the box, the box gaining focus and a tap on its card
        // all reset expenseDate before the picker opens, so dismissing it leaves the validator
        // asking for a date.
        edtExpenseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInput(activity);
                edtExpenseDate.setText("");
                expenseDate = "";
                showExpenseDatePicker();
            }
        });
        edtExpenseDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AppUtils.hideSoftInput(activity);
                if (hasFocus) {
                    AppUtils.hideSoftInput(activity);
                    edtExpenseDate.setText("");
                    expenseDate = "";
                    showExpenseDatePicker();
                }
            }
        });
        cardExpenseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInput(activity);
                edtExpenseDate.setText("");
                expenseDate = "";
                showExpenseDatePicker();
            }
        });
    }

    /**
     * Opens a picker set to today; onDateSet stores the chosen day in expenseCalendar and
     * expenseDate. month is 0-based, so picking day 7 of month index 5 gives text starting
     * "07-06-".
     */
    private void showExpenseDatePicker() {
        Calendar now = Calendar.getInstance();
        expenseDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // set keeps the current time of day; only the date fields reach the dd-MM-yyyy
                // output.
                calendar.set(year, month, dayOfMonth);
                expenseCalendar = calendar;
                expenseDate = dateFormat.format(calendar.getTime());

                // setText shows expenseDate itself and sits inside the try, so the box updates
                // only when this second parse does not throw.
                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
                String inputText = expenseDate;
                String date = inputText;
                try {
                    date = outputFormat.format(inputFormat.parse(inputText));
                    edtExpenseDate.setText(expenseDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, now.get(Calendar.YEAR), // Initial year
                now.get(Calendar.MONTH), // Initial month
                now.get(Calendar.DAY_OF_MONTH) // Initial day
        );

        expenseDatePickerDialog.show();
    }

    /**
     * Cheque counterpart of showExpenseDatePicker: the picker starts at today, and the chosen day
     * lands in chequeCalendar and in chequeDate as dd-MM-yyyy.
     */
    private void showChequeDatePicker() {
        Calendar now = Calendar.getInstance();
        chequeDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                chequeCalendar = calendar;
                chequeDate = dateFormat.format(calendar.getTime());

                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
                String inputText = chequeDate;
                String date = inputText;
                try {
                    date = outputFormat.format(inputFormat.parse(inputText));
                    edtChequeDate.setText(chequeDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, now.get(Calendar.YEAR), // Initial year
                now.get(Calendar.MONTH), // Initial month
                now.get(Calendar.DAY_OF_MONTH) // Initial day
        );

        chequeDatePickerDialog.show();
    }

    /**
     * Load Vendor List from Server
     */
    private void loadVendors() {
        // Without a network this returns before showProgress, with no message, and the vendor list
        // stays empty.
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        showProgress();
        Call<ExpenseInstituteCompanyDataModel> call = ApiHelper.getApiInterface()
                .getExpenseInstituteCompanyList(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getUserId());

        call.enqueue(new Callback<ExpenseInstituteCompanyDataModel>() {
            @Override
            public void onResponse(Call<ExpenseInstituteCompanyDataModel> call, Response<ExpenseInstituteCompanyDataModel> response) {
                hideProgress();
                // A null body, which Retrofit gives for a non-2xx reply, hides the progress and
                // ends with no message.
                if (response.body() == null) {
                    return;
                }

                ExpenseInstituteCompanyDataModel apiResponse = response.body();
                // Status 0 marks success in these replies; any other status shows the server's
                // msg.
                if (apiResponse.getStatus() == 0) {
                    // Appends without clearing. It runs once, from setupViews, onto an empty
                    // list.
                    vendorList.addAll(apiResponse.getVendors());
                    vendorAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(apiResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ExpenseInstituteCompanyDataModel> call, Throwable t) {
                // Transport or parsing failures go to AppUtils.handleError after the progress is
                // hidden.
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * Load institute company list from server
     */
    private void loadCompanies() {
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        showProgress();
        // Same request as loadVendors and loadPaymentModes, keyed by the session's institute and
        // user ids; this one keeps only the companies part.
        Call<ExpenseInstituteCompanyDataModel> call = ApiHelper.getApiInterface()
                .getExpenseInstituteCompanyList(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getUserId());

        call.enqueue(new Callback<ExpenseInstituteCompanyDataModel>() {
            @Override
            public void onResponse(Call<ExpenseInstituteCompanyDataModel> call, Response<ExpenseInstituteCompanyDataModel> response) {
                hideProgress();
                if (response.body() == null) {
                    return;
                }

                ExpenseInstituteCompanyDataModel apiResponse = response.body();
                if (apiResponse.getStatus() == 0) {
                    // Appends to companyList; it runs from setupViews while the list is still
                    // empty.
                    companyList.addAll(apiResponse.getCompanies());
                    companyAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(apiResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ExpenseInstituteCompanyDataModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * Load payment modes from server
     */
    private void loadPaymentModes() {
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        showProgress();
        // Keeps only payment_mode from the shared response; those entries' ids drive the cheque
        // and account visibility.
        Call<ExpenseInstituteCompanyDataModel> call = ApiHelper.getApiInterface()
                .getExpenseInstituteCompanyList(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getUserId());

        call.enqueue(new Callback<ExpenseInstituteCompanyDataModel>() {
            @Override
            public void onResponse(Call<ExpenseInstituteCompanyDataModel> call, Response<ExpenseInstituteCompanyDataModel> response) {
                hideProgress();
                if (response.body() == null) {
                    return;
                }

                ExpenseInstituteCompanyDataModel apiResponse = response.body();
                if (apiResponse.getStatus() == 0) {
                    paymentModeList.addAll(apiResponse.getPayment_mode());
                    paymentModeAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(apiResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ExpenseInstituteCompanyDataModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * Load collection centers from server
     */
    private void loadCollectionCenters() {
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        showProgress();
        // Collection centers come from their own request, keyed only by the institute id.
        Call<ExpenseCollectionCenterModel> call = ApiHelper.getApiInterface()
                .getExpenseCollectionCenter(AppUtils.SessionPrefs.getInstituteId());

        call.enqueue(new Callback<ExpenseCollectionCenterModel>() {
            @Override
            public void onResponse(Call<ExpenseCollectionCenterModel> call, Response<ExpenseCollectionCenterModel> response) {
                hideProgress();
                if (response.body() == null) {
                    return;
                }

                ExpenseCollectionCenterModel apiResponse = response.body();
                if (apiResponse.getStatus() == 0) {
                    // Appended as received; a center's id becomes text only when it is picked.
                    collectionCenterList.addAll(apiResponse.getData());
                    collectionCenterAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(apiResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ExpenseCollectionCenterModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * Load List of Categories from Server
     */
    private void loadCategories() {
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        showProgress();
        // Fetches categories for companyId, the company picked on the new-expense path.
        Call<ExpenseCategoryListModel> call = ApiHelper.getApiInterface()
                .getExpenseCategoryList(companyId);

        call.enqueue(new Callback<ExpenseCategoryListModel>() {
            @Override
            public void onResponse(Call<ExpenseCategoryListModel> call, Response<ExpenseCategoryListModel> response) {
                hideProgress();
                if (response.body() == null) {
                    return;
                }

                ExpenseCategoryListModel apiResponse = response.body();
                if (apiResponse.getStatus() == 0) {
                    // An empty result empties categoryList and resets the label; a non-empty one
                    // replaces the list. The sub-category, account and institute lists keep their
                    // rows until a category is tapped.
                    if (apiResponse.getCategories().isEmpty()) {
                        categoryList.clear();
                        txtSelectExpenseCategory.setText(getResources().getString(R.string.select_expense_category));
                    } else {
                        categoryList.clear();
                        categoryList.addAll(apiResponse.getCategories());
                    }
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(apiResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ExpenseCategoryListModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }



    /*for Edit Function Category Load */
    private void loadCategoriesForCompany(boolean IsFromOnCreate) {
        // Due-path category load for dueCompanyId. Unlike loadCategories, it finds the entry's own
        // category and fills the sub-category and account lists from it.
        Log.d("AddExpenseVoucherFromDue", "callWebServiceEditCompanyCategoryList:=== " + IsFromOnCreate);
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        showProgress();
        Call<ExpenseCategoryListModel> call = ApiHelper.getApiInterface()
                .getExpenseCategoryList(dueCompanyId);

        call.enqueue(new Callback<ExpenseCategoryListModel>() {
            @Override
            public void onResponse(Call<ExpenseCategoryListModel> call, Response<ExpenseCategoryListModel> response) {
                hideProgress();
                if (response.body() == null) {
                    return;
                }

                ExpenseCategoryListModel apiResponse = response.body();
                if (apiResponse.getStatus() == 0) {
                    if (!apiResponse.getCategories().isEmpty()) {
                        categoryList.clear();
                        categoryList.addAll(apiResponse.getCategories());

                        // selected starts at index 0. The loop stops at the first category whose
                        // id equals dueCategoryId ignoring case: ids "4", "9", "12" with
                        // dueCategoryId "9" give selected 1. A null dueCategoryId matches nothing,
                        // since equalsIgnoreCase returns false for null.
                        int selected = 0;
                        for (int x = 0; x < categoryList.size(); x++) {
                            if (categoryList.get(x).getId().equalsIgnoreCase(dueCategoryId)) {
                                selected = x;
                                // Only a matched category adds sub-categories and accounts, and it
                                // appends to the lists rather than clearing them. With no match
                                // nothing is added; on the call from onCreate both lists start
                                // empty, so both labels then fall back to "N/A".
                                subCategoryList.addAll(categoryList.get(x).getSubcategory());
                                accountList.addAll(categoryList.get(x).getAccounts());
                                break;
                            }
                        }

                        // Shows the category matched above, or the first when none matched, and
                        // takes its id as dueCategoryId. "N/A" marks an empty sub-category or
                        // account list.
                        if (IsFromOnCreate) {
                            if (categoryList.size() > 0) {
                                txtSelectExpenseCategory.setText(categoryList.get(selected).getName());
                                dueCategoryId = categoryList.get(selected).getId();
                            } else
                                txtSelectExpenseCategory.setText("N/A");

                            if (subCategoryList.size() == 0) {
                                txtSelectExpenseSubCategory.setText("N/A");
                            }
                            if (accountList.size() == 0) {
                                txtSelectAccountDetails.setText("N/A");
                            }
                        }
                    } else {
                        categoryList.clear();
                        txtSelectExpenseCategory.setText(getResources().getString(R.string.select_expense_category));
                    }

                    // All three adapters are refreshed on either branch; the institute list is not
                    // filled here, so its adapter is left alone.
                    accountAdapter.notifyDataSetChanged();
                    categoryAdapter.notifyDataSetChanged();
                    subCategoryAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(apiResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ExpenseCategoryListModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }


    /**
     * Reads the view's current rotation: exactly 0 starts a 200 ms turn to 180 and returns true
     * (expand); any other angle starts a turn back to 0 and returns false (collapse). A second tap
     * during the opening turn sees an angle between 0 and 180 and so collapses.
     */
    public boolean rotateToggle(View view) {
        if (view.getRotation() == 0) {
            view.animate().setDuration(200).rotation(180);
            return true;
        } else {
            view.animate().setDuration(200).rotation(0);
            return false;
        }
    }
    /**
     * ButterKnife binds this to the submit button. An empty voucherId means a new expense and goes
     * to validateNewExpense; anything else goes to validateDueExpense.
     */
    @OnClick(R.id.btn_submit_expense)
    public void onViewClicked() {
        if (voucherId.isEmpty()) {
            validateNewExpense();
        } else {
            validateDueExpense();
        }

    }


    /**
     * Checks run in order, and the first failure shows its toast and stops; submitExpense is
     * called only when every check passes. Pick fields are judged by comparing the label text with
     * fixed placeholder wording, so a label still showing its placeholder counts as unpicked.
     */
    private void validateNewExpense() {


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
            // This branch tests expenseDate, not the box text, so the date must come from the
            // picker or from the due extras.
            Toast.makeText(context, "Please select date", Toast.LENGTH_SHORT).show();
        } else if (edtExpenseAmount.getText().toString().isEmpty()) {
            Toast.makeText(context, "Please Fill Amount", Toast.LENGTH_SHORT).show();
        } else if (txtSelectCollectionCenter.getText().equals("Select Collection Center")) {
            Toast.makeText(context, "Please Select Collection Center", Toast.LENGTH_SHORT).show();
        } else if (txtSelectPaymentMode.getText().toString().equals("Select Payment Method")) {
            Toast.makeText(context, "Please Select Payment Method", Toast.LENGTH_SHORT).show();

        } else if (paymentModeId > 0) {
            // With a mode above 0, the cheque date and account are required but the cheque number
            // is not checked. Mode 0 submits with whatever the cheque fields hold.
            if (chequeDate.isEmpty()) {
                Toast.makeText(context, "Please Select Cheque/DD/Ref. Date", Toast.LENGTH_SHORT).show();
            } else if (txtSelectAccountDetails.getText().equals("Select Account")) {
                Toast.makeText(context, "Please Select Account", Toast.LENGTH_SHORT).show();
            } else {
                submitExpense();
            }
        } else {
            submitExpense();
        }

    }

    /**
     * Due-path checks: those of validateNewExpense without the institute check, plus a cap on the
     * amount. The amount is parsed before any check, so a box holding non-numeric text such as
     * "12a" throws NumberFormatException.
     */
    private void validateDueExpense() {
        String amountText = edtExpenseAmount.getEditableText().toString();
        enteredAmount = amountText.isEmpty() ? 0.0 : Double.parseDouble(amountText);
        if (txtSelectInstituteVendor.getText().equals("Select Vendor")) {
            Toast.makeText(context, "Please Select Vendor", Toast.LENGTH_SHORT).show();
        } else if (txtSelectInstituteCompany.getText().equals("Select Institute Company")) {
            Toast.makeText(context, "Please Select Institute Company", Toast.LENGTH_SHORT).show();
        } else if (txtSelectExpenseCategory.getText().equals("Select Expense Category")) {
            Toast.makeText(context, "Please Select Expense Category", Toast.LENGTH_SHORT).show();
        } else if (txtSelectExpenseSubCategory.getText().equals("Select Expense")) {
            Toast.makeText(context, "Please Select Expense", Toast.LENGTH_SHORT).show();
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

        } else if (enteredAmount > dueAmount) {
            // The entered amount may not exceed dueAmount: with a due of 500, an amount of 500 or
            // 320 passes and 650 shows this toast.
            Toast.makeText(context, "Due amount should not be higher than expense amount", Toast.LENGTH_SHORT).show();

        } else if (duePaymentModeId > 0) {
            // Cheque date and account are required only when duePaymentModeId is above 0; it stays
            // 0 until a payment mode is picked, and the payment label check above already forces
            // that pick.
            if (chequeDate.isEmpty()) {
                Toast.makeText(context, "Please Select Cheque/DD/Ref. Date", Toast.LENGTH_SHORT).show();
            } else if (txtSelectAccountDetails.getText().equals("Select Account")) {
                Toast.makeText(context, "Please Select Account", Toast.LENGTH_SHORT).show();
            } else {
                submitExpense();
            }
        } else {
            submitExpense();
        }

    }

    /**
     * Submit the expense voucher for the due entry to the server
     */
    private void submitExpense() {

        // Without a network nothing is sent and no message is shown; the form stays as it is.
        if (UiUtils.isNetworkAvailable(context)) {
            showProgress();

            // The request carries vendorId, the category, sub-category and payment mode of the
            // current mode (the due-entry ids when voucherId is set), accountId, centerId and
            // voucherId. Amount, title, description and cheque number are taken as text straight
            // from the boxes.
            Call<GenericAPIResponse> call = ApiHelper.getApiInterface()
                    .getStoreExpenseFromDueVouchersList(AppUtils.SessionPrefs.getInstituteUserId(), AppUtils.SessionPrefs.getInstituteId(),
                            vendorId, String.valueOf(edtExpenseTitle.getText()),
                            String.valueOf(edtExpenseAmount.getText()),
                            String.valueOf(edtExpenseDescription.getText()), expenseDate,
                            voucherId.isEmpty() ? categoryId : dueCategoryId,
                            voucherId.isEmpty() ? subCategoryId : dueSubCategoryId, accountId,
                            voucherId.isEmpty() ? paymentMode : duePaymentMode, centerId, String.valueOf(edtChequeNum.getText()), chequeDate, voucherId
            );
            {
                call.enqueue(new Callback<GenericAPIResponse>() {
                    @Override
                    public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                        hideProgress();
                        // A null body hides the progress and returns with no message, leaving the
                        // form open for another try.
                        if (response.body() == null) {
                            return;
                        }

                        GenericAPIResponse apiResponse = response.body();
                        // On status 0 the server's msg and a fixed success text are toasted and
                        // the screen closes without setting a result. Any other status toasts msg
                        // and keeps the form.
                        if (apiResponse.getStatus() == 0) {
                            Toast.makeText(context, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                            Toast.makeText(context, "Expense is SuccessFully Added", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(context, apiResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                        hideProgress();
                        AppUtils.handleError(t);
                    }
                });
            }
        }

    }
    /**
     * Posts the scroll to the scroll view's message queue so it runs after the pending layout,
     * then scrolls to x 500 and to the target's bottom edge on y.
     */
    public static void scrollToBottom(final NestedScrollView scrollView, final View targetView) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Scroll down to the bottom of the target view
                scrollView.scrollTo(500, targetView.getBottom());
            }
        });
    }
    /**
     * The action-bar up arrow closes the screen at once, skipping the confirmation that the back
     * key shows.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Back never closes the screen directly: it asks for confirmation, and only the positive
     * button sets RESULT_CANCELED and finishes. The negative button just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.quit_title));
        builder.setMessage(getString(R.string.quit_msg));
        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AddExpenseVoucherFromDueListActivity.this.setResult(
                                RESULT_CANCELED);
                        finish();
                        dialog.cancel();
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        dialog.dismiss();
                    }
                });

        builder.create();
        builder.show();
    }
}
