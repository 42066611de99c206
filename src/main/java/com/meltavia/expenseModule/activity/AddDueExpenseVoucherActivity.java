/*
 * Builds a form for recording a due expense voucher: the user picks a vendor, a company, an
 * expense category with its sub category and institute from five collapsible lists, types a title,
 * description and amount, picks a date, and submits. Vendors and companies come from the same list
 * request, made twice at start. Choosing a company requests that company's categories, and
 * choosing a category fills the sub category and institute lists from that category's own data.
 * Each choice writes an id field and a label, then clicks the section's arrow to close its list.
 * Validation reads the labels and fields before the submit request, which closes the screen on
 * success.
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
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.examSchedulerRevised.Utils.AnimationUtils2;
import com.meltavia.expenseModule.adapter.BankAccountAdapter;
import com.meltavia.model.ExpenseCategoryListModel;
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
 * Selection state lives in the id fields and the five backing lists below. Every bound view is
 * injected by ButterKnife.bind in onCreate, so none of them may be touched before that call.
 */
public class AddDueExpenseVoucherActivity extends BaseActivity {

    /**
     * Each of the five selector sections (vendor, company, category, sub category, institute) uses
     * a card, an arrow ImageView, a RecyclerView inside a NestedScrollView, an expandable
     * LinearLayout and a label. Whether a section is open is recorded only by its arrow's
     * rotation, which rotateArrow reads.
     */
    @BindView(R.id.cardSelectInstituteVendor)
    CardView cardSelectInstituteVendor;
    @BindView(R.id.cardSelectInstituteCompany)
    CardView cardSelectInstituteCompany;
    @BindView(R.id.cardSelectExpenseCategory)
    CardView cardSelectExpenseCategory;
    @BindView(R.id.cardSelectExpenseSubCategory)
    CardView cardSelectExpenseSubCategory;
    @BindView(R.id.cardSelectExpenseInstitute)
    CardView cardSelectExpenseInstitute;

    @BindView(R.id.cardExpenseDate)
    CardView cardExpenseDate;

    @BindView(R.id.btnSubmitExpense)
    Button btnSubmitExpense;
    @BindView(R.id.btnToggleInstituteVendor)
    ImageView btnToggleInstituteVendor;
    @BindView(R.id.btnToggleInstituteCompany)
    ImageView btnToggleInstituteCompany;
    @BindView(R.id.btnToggleCategory)
    ImageView btnToggleCategory;
    @BindView(R.id.btnToggleSubCategory)
    ImageView btnToggleSubCategory;
    @BindView(R.id.btnToggleInstitute)
    ImageView btnToggleInstitute;

    @BindView(R.id.rvSelectInstituteVendor)
    RecyclerView rvSelectInstituteVendor;
    @BindView(R.id.rvSelectInstituteCompany)
    RecyclerView rvSelectInstituteCompany;
    @BindView(R.id.rvSelectExpenseCategory)
    RecyclerView rvSelectExpenseCategory;
    @BindView(R.id.rvSelectExpenseSubCategory)
    RecyclerView rvSelectExpenseSubCategory;
    @BindView(R.id.rvSelectExpenseInstitute)
    RecyclerView rvSelectExpenseInstitute;

    @BindView(R.id.nestedSvInstituteVendor)
    NestedScrollView nestedSvInstituteVendor;
    @BindView(R.id.nestedSvInstituteCompany)
    NestedScrollView nestedSvInstituteCompany;
    @BindView(R.id.nestedSvExpenseCategory)
    NestedScrollView nestedSvExpenseCategory;
    @BindView(R.id.nestedSvExpenseSubCategory)
    NestedScrollView nestedSvExpenseSubCategory;
    @BindView(R.id.nestedSvExpenseInstitute)
    NestedScrollView nestedSvExpenseInstitute;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.llExpandInstituteVendor)
    LinearLayout llExpandInstituteVendor;
    @BindView(R.id.llExpandInstituteCompany)
    LinearLayout llExpandInstituteCompany;
    @BindView(R.id.llExpandExpenseCategory)
    LinearLayout llExpandExpenseCategory;
    @BindView(R.id.llExpandExpenseSubCategory)
    LinearLayout llExpandExpenseSubCategory;
    @BindView(R.id.llExpandExpenseInstitute)
    LinearLayout llExpandExpenseInstitute;

    @BindView(R.id.txtInstituteVendor)
    TextView txtInstituteVendor;
    @BindView(R.id.txtInstituteCompany)
    TextView txtInstituteCompany;
    @BindView(R.id.txtExpenseCategory)
    TextView txtExpenseCategory;
    @BindView(R.id.txtInstitute)
    TextView txtInstitute;
    /**
     * These txtSelect labels show the current choice and also serve as validation state:
     * validateAndSubmit treats a section as unchosen while its label text still equals the fixed
     * prompt string.
     */
    @BindView(R.id.txtSelectInstituteVendor)
    TextView txtSelectInstituteVendor;
    @BindView(R.id.txtSelectInstituteCompany)
    TextView txtSelectInstituteCompany;
    @BindView(R.id.txtSelectExpenseCategory)
    TextView txtSelectExpenseCategory;
    @BindView(R.id.txtSelectExpenseSubCategory)
    TextView txtSelectExpenseSubCategory;
    @BindView(R.id.txtSelectExpenseInstitute)
    TextView txtSelectExpenseInstitute;

    @BindView(R.id.txtExpenseDate)
    TextView txtExpenseDate;

    @BindView(R.id.cardExpenseTitle)
    CardView cardExpenseTitle;
    @BindView(R.id.cardExpenseDescription)
    CardView cardExpenseDescription;
    @BindView(R.id.cardExpenseAmount)
    CardView cardExpenseAmount;

    @BindView(R.id.txtExpenseTitle)
    TextView txtExpenseTitle;
    @BindView(R.id.txtExpenseDescription)
    TextView txtExpenseDescription;
    @BindView(R.id.txtExpense)
    TextView txtExpense;
    @BindView(R.id.txtExpenseAmount)
    TextView txtExpenseAmount;


    @BindView(R.id.txtExpenseOptional)
    TextView txtExpenseOptional;

    @BindView(R.id.edtExpenseTitle)
    AppCompatEditText edtExpenseTitle;
    @BindView(R.id.edtExpenseDescription)
    AppCompatEditText edtExpenseDescription;
    /**
     * setupDateField gives this field InputType.TYPE_NULL, so its text is only ever set by code:
     * cleared on each tap and filled from onDateSet.
     */
    @BindView(R.id.edtExpenseDate)
    AppCompatEditText edtExpenseDate;
    @BindView(R.id.edtExpenseAmount)
    AppCompatEditText edtExpenseAmount;

    @BindView(R.id.llExpenseDate)
    LinearLayout llExpenseDate;


    private DatePickerDialog datePickerDialog;

    /**
     * Calendar of the last date picked; onDateSet writes it.
     */
    private Calendar selectedCalendar;
    /**
     * Picked date as dd-MM-yyyy text from dateFormat. It is sent as the voucher date. Empty means
     * no date chosen, and every tap on the date field or card resets it to empty before the picker
     * opens.
     */
    private String expenseDate = "";
    private String unUsedDate = "";
    /**
     * Locale.US fixes the digit and separator style of the voucher date regardless of the device
     * locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);


    /**
     * Ids of the current choices, starting empty. All except companyId go into the submit request;
     * companyId only scopes the category request. subCategoryId becomes "0" when the chosen
     * category has no sub categories.
     */
    private String companyId = "";
    private String categoryId = "";
    private String subCategoryId = "";
    private String vendorId = "";
    private String instituteId = "";

    /**
     * Each adapter is constructed over the matching list declared below. The code keeps updating
     * those same list objects in place with clear and addAll, then calls notifyDataSetChanged on
     * the adapter.
     */
    private BankAccountAdapter<ExpenseInstituteCompanyDataModel.CompaniesBean> companyAdapter;
    private BankAccountAdapter<ExpenseInstituteCompanyDataModel.VendorsBean> vendorAdapter;
    private BankAccountAdapter<ExpenseCategoryListModel.CategoriesBean> categoryAdapter;
    private BankAccountAdapter<ExpenseCategoryListModel.CategoriesBean.SubcategoryBean> subCategoryAdapter;
    private BankAccountAdapter<ExpenseCategoryListModel.CategoriesBean.InstitutesBean> instituteAdapter;


    private List<ExpenseInstituteCompanyDataModel.CompaniesBean> companies = new ArrayList<>();
    private List<ExpenseInstituteCompanyDataModel.VendorsBean> vendors = new ArrayList<>();
    private List<ExpenseCategoryListModel.CategoriesBean> categories = new ArrayList<>();
    private List<ExpenseCategoryListModel.CategoriesBean.SubcategoryBean> subCategories = new ArrayList<>();
    private List<ExpenseCategoryListModel.CategoriesBean.InstitutesBean> institutes = new ArrayList<>();

    /**
     * ButterKnife.bind has to run after setContentView and before setupViews, because every setup
     * step uses bound views. The up arrow enabled here is handled in onOptionsItemSelected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_due_expense_voucher);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.expense_due_voucher));

        setupViews();

    }

    /**
     * Sections and adapters are set up before the loads start, so the response callbacks always
     * find an adapter to notify. Only vendors and companies load here; categories wait until a
     * company is tapped.
     */
    private void setupViews() {


        setupVendorSection();
        setupCompanySection();
        setupCategorySection();
        setupSubCategorySection();
        setupInstituteSection();
        setupVendorAdapter();
        setupCompanyAdapter();
        setupCategoryAdapter();
        setupSubCategoryAdapter();
        setupInstituteAdapter();
        setupDateField();

        loadVendors();
        loadCompanies();
    }

    /**
     * Hides the vendor list and routes both the arrow and the label to the same toggle, so tapping
     * either one opens or closes the list.
     */
    private void setupVendorSection() {
        llExpandInstituteVendor.setVisibility(View.GONE);

        btnToggleInstituteVendor.setOnClickListener(this::onToggleVendorClicked);
        txtSelectInstituteVendor.setOnClickListener(this::onSelectVendorClicked);
    }

    private void onToggleVendorClicked(View view) {
        toggleVendorList(btnToggleInstituteVendor);
    }

    private void onSelectVendorClicked(View view) {
        toggleVendorList(btnToggleInstituteVendor);
    }

    /**
     * rotateArrow both turns the arrow and reports which way it went. When opening, the scroll
     * runs from the expand animation's end listener, so getBottom already reflects the expanded
     * layout.
     */
    private void toggleVendorList(View view) {
        if (rotateArrow(view)) {
            AnimationUtils2.expand(llExpandInstituteVendor, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToView(nestedSvInstituteVendor, llExpandInstituteVendor);
                }
            });
        } else {
            AnimationUtils2.collapse(llExpandInstituteVendor);
        }

    }


    /**
     * Same arrangement as the vendor section: the list starts hidden, and the arrow and label
     * share one toggle.
     */
    private void setupCompanySection() {
        llExpandInstituteCompany.setVisibility(View.GONE);
        btnToggleInstituteCompany.setOnClickListener(this::onToggleCompanyClicked);
        txtSelectInstituteCompany.setOnClickListener(this::onSelectCompanyClicked);
    }

    private void onToggleCompanyClicked(View view) {
        toggleCompanyList(btnToggleInstituteCompany);
    }

    private void onSelectCompanyClicked(View view) {
        toggleCompanyList(btnToggleInstituteCompany);

    }

    private void toggleCompanyList(View view) {
        if (rotateArrow(view)) {
            AnimationUtils2.expand(llExpandInstituteCompany, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToView(nestedSvInstituteCompany, llExpandInstituteCompany);
                }
            });
        } else {
            AnimationUtils2.collapse(llExpandInstituteCompany);
        }

    }


    /**
     * Same arrangement as the vendor section, for the category list.
     */
    private void setupCategorySection() {
        llExpandExpenseCategory.setVisibility(View.GONE);
        btnToggleCategory.setOnClickListener(this::onToggleCategoryClicked);
        txtSelectExpenseCategory.setOnClickListener(this::onSelectCategoryClicked);
    }

    private void onToggleCategoryClicked(View view) {
        toggleCategoryList(btnToggleCategory);
    }

    private void onSelectCategoryClicked(View v) {
        toggleCategoryList(btnToggleCategory);

    }

    /**
     * Uses expandCategoryList as the animation end listener instead of an anonymous class; the
     * effect matches the other toggles.
     */
    private void toggleCategoryList(View view) {

        if (rotateArrow(view)) {
            AnimationUtils2.expand(llExpandExpenseCategory, this::expandCategoryList);
        } else {
            AnimationUtils2.collapse(llExpandExpenseCategory);
        }
    }

    private void expandCategoryList() {
        scrollToView(nestedSvExpenseCategory, llExpandExpenseCategory);
    }

    /**
     * Hidden at start; the arrow and the label both toggle the sub category list.
     */
    private void setupSubCategorySection() {
        llExpandExpenseSubCategory.setVisibility(View.GONE);
        btnToggleSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSubCategoryList(btnToggleSubCategory);
            }
        });

        txtSelectExpenseSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSubCategoryList(btnToggleSubCategory);
            }
        });


    }

    /**
     * Opens with a scroll after the expand animation, or collapses, depending on what rotateArrow
     * reports.
     */
    private void toggleSubCategoryList(View view) {

        if (rotateArrow(view)) {
            AnimationUtils2.expand(llExpandExpenseSubCategory, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToView(nestedSvExpenseSubCategory, llExpandExpenseSubCategory);
                }
            });
        } else {
            AnimationUtils2.collapse(llExpandExpenseSubCategory);
        }
    }


    /**
     * Hidden at start; the arrow and the label both toggle the institute list.
     */
    private void setupInstituteSection() {
        llExpandExpenseInstitute.setVisibility(View.GONE);
        btnToggleInstitute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleInstituteList(btnToggleInstitute);
            }
        });
        txtSelectExpenseInstitute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleInstituteList(btnToggleInstitute);
            }
        });
    }

    /**
     * Same open and close logic as the other sections, applied to the institute list.
     */
    private void toggleInstituteList(View view) {
        if (rotateArrow(view)) {
            AnimationUtils2.expand(llExpandExpenseInstitute, new AnimationUtils2.AnimationEndListener() {
                @Override
                public void onFinish() {
                    scrollToView(nestedSvExpenseInstitute, llExpandExpenseInstitute);
                }
            });
        } else {
            AnimationUtils2.collapse(llExpandExpenseInstitute);
        }

    }

    /**
     * The adapter's callback receives a row holder, its item and its position. It writes the
     * vendor name into the row and installs that row's tap handler. A tap shows the name on the
     * label and stores the vendor id. Then, 300 ms later, it clicks the arrow. Because the list is
     * open (arrow at 180), the toggle collapses it.
     */
    private void setupVendorAdapter() {

        final LinearLayoutManager llm = new LinearLayoutManager(context);
        rvSelectInstituteVendor.setLayoutManager(llm);
        vendorAdapter = new BankAccountAdapter<>(context, vendors, new BankAccountAdapter.BankAccountClickListener<ExpenseInstituteCompanyDataModel.VendorsBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseInstituteCompanyDataModel.VendorsBean> holder, final ExpenseInstituteCompanyDataModel.VendorsBean item, final int position) {
                holder.bankNameView.setText(item.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vendorAdapter.notifyDataSetChanged();
                        txtSelectInstituteVendor.setText(item.getName());
                        // The list is read at tap time with the position captured when the row was
                        // filled, so this id matches the name shown only while the list is
                        // unchanged.
                        vendorId = vendors.get(position).getId();
                        // performClick runs the arrow's own listener, so the list closes through
                        // the same rotateArrow path as a manual tap.
                        new Handler().postDelayed(new Runnable() {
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

    /**
     * Rows are filled and tapped like the vendor rows. In addition, a tap starts loadCategories
     * with the new companyId. That request replaces the category list and resets the category and
     * sub category labels. The institute list, label and instituteId stay as they were.
     */
    private void setupCompanyAdapter() {

        final LinearLayoutManager llm = new LinearLayoutManager(context);
        rvSelectInstituteCompany.setLayoutManager(llm);
        companyAdapter = new BankAccountAdapter<>(context, companies, new BankAccountAdapter.BankAccountClickListener<ExpenseInstituteCompanyDataModel.CompaniesBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseInstituteCompanyDataModel.CompaniesBean> holder, final ExpenseInstituteCompanyDataModel.CompaniesBean item, final int position) {
                holder.bankNameView.setText(item.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        companyAdapter.notifyDataSetChanged();
                        txtSelectInstituteCompany.setText(item.getName());
                        companyId = companies.get(position).getId();
                        loadCategories();
                        Log.d("AddDueExpenseVoucherAct", "onClick Getting Company Id: " + companyId);
                        new Handler().postDelayed(new Runnable() {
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

    /**
     * Tapping a category copies its sub categories and institutes into the lists shared with their
     * adapters. It then preselects the first of each, so the user can submit without opening those
     * two sections.
     */
    private void setupCategoryAdapter() {

        final LinearLayoutManager llm = new LinearLayoutManager(context);
        rvSelectExpenseCategory.setLayoutManager(llm);
        categoryAdapter = new BankAccountAdapter<>(context, categories, new BankAccountAdapter.BankAccountClickListener<ExpenseCategoryListModel.CategoriesBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseCategoryListModel.CategoriesBean> holder, final ExpenseCategoryListModel.CategoriesBean item, final int position) {
                holder.bankNameView.setText(item.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txtSelectExpenseCategory.setText(item.getName());
                        categoryId = categories.get(position).getId();
                        subCategories.clear();
                        subCategories.addAll(categories.get(position).getSubcategory());
                        subCategoryAdapter.notifyDataSetChanged();

                        institutes.clear();
                        institutes.addAll(categories.get(position).getInstitutes());
                        instituteAdapter.notifyDataSetChanged();

                        // Preselect the first sub category and institute of the chosen category
                        if (subCategories.size() > 0) {
                            txtSelectExpenseSubCategory.setText(subCategories.get(0).getName());
                            txtSelectExpenseSubCategory.setTag(subCategories.get(0).getId());
                            subCategoryId = subCategories.get(0).getId();
                        } else {
                            txtSelectExpenseSubCategory.setText("N/A");
                            subCategoryId = "0";
                        }

                        // When the category has no institutes, the institute label and instituteId
                        // keep their earlier values.
                        if (institutes.size() > 0) {
                            txtSelectExpenseInstitute.setText(institutes.get(0).getName());
                            txtSelectExpenseInstitute.setTag(institutes.get(0).getId());
                            instituteId = String.valueOf(institutes.get(0).getId());
                        }

                        Log.d("AddDueExpenseVoucherAct", "onClick Getting CategoryId: " + categoryId);
                        new Handler().postDelayed(new Runnable() {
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

    /**
     * A tap stores the sub category id and name, then collapses the list 300 ms later through the
     * arrow. A later category tap replaces this list and its preselection.
     */
    private void setupSubCategoryAdapter() {

        final LinearLayoutManager llm = new LinearLayoutManager(context);
        rvSelectExpenseSubCategory.setLayoutManager(llm);
        subCategoryAdapter = new BankAccountAdapter<>(context, subCategories, new BankAccountAdapter.BankAccountClickListener<ExpenseCategoryListModel.CategoriesBean.SubcategoryBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseCategoryListModel.CategoriesBean.SubcategoryBean> holder, final ExpenseCategoryListModel.CategoriesBean.SubcategoryBean item, final int position) {
                holder.bankNameView.setText(item.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subCategoryAdapter.notifyDataSetChanged();
                        txtSelectExpenseSubCategory.setText(item.getName());
                        subCategoryId = subCategories.get(position).getId();
                        new Handler().postDelayed(new Runnable() {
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

    /**
     * A tap stores the institute id as text, shows the name, then collapses the list 300 ms later
     * through the arrow.
     */
    private void setupInstituteAdapter() {

        final LinearLayoutManager llm = new LinearLayoutManager(context);
        rvSelectExpenseInstitute.setLayoutManager(llm);
        instituteAdapter = new BankAccountAdapter<>(context, institutes, new BankAccountAdapter.BankAccountClickListener<ExpenseCategoryListModel.CategoriesBean.InstitutesBean>() {
            @Override
            public void onItemClick(BankAccountAdapter.BankAccountViewHolder<ExpenseCategoryListModel.CategoriesBean.InstitutesBean> holder, final ExpenseCategoryListModel.CategoriesBean.InstitutesBean item, final int position) {
                holder.bankNameView.setText(item.getName());
                holder.bankNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        instituteAdapter.notifyDataSetChanged();
                        txtSelectExpenseInstitute.setText(item.getName());
                        instituteId = String.valueOf(institutes.get(position).getId());
                        new Handler().postDelayed(new Runnable() {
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

    /**
     * TYPE_NULL keeps the keyboard from editing the field. When this runs, expenseDate is still
     * empty, so inputFormat.parse throws ParseException. The exception is printed, and the field
     * keeps whatever text the layout gave it.
     */
    private void setupDateField() {
        edtExpenseDate.setInputType(InputType.TYPE_NULL);
        edtExpenseDate.clearFocus();
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        String inputDateStr = expenseDate;
        Date date = null;
        try {
            date = inputFormat.parse(inputDateStr);
            String outputDateStr = outputFormat.format(date);
            edtExpenseDate.setText(outputDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The click, focus and card listeners below all do the same thing: clear the field and
        // expenseDate, then open the picker. If the picker is dismissed without a choice, the date
        // stays empty and validation blocks submission.
        edtExpenseDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                AppUtils.hideSoftInput(activity);
                edtExpenseDate.setText("");
                expenseDate = "";
                showDatePicker();
            }
        });

        // The keyboard is hidden on every focus change. Only gaining focus opens the picker, which
        // covers a first tap that merely focuses the field without producing a click.
        edtExpenseDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                AppUtils.hideSoftInput(activity);
                if (hasFocus) {
                    AppUtils.hideSoftInput(activity);
                    edtExpenseDate.setText("");
                    expenseDate = "";
                    showDatePicker();
                }
            }
        });

        cardExpenseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideSoftInput(activity);
                edtExpenseDate.setText("");
                expenseDate = "";
                showDatePicker();
            }
        });


    }

    /**
     * Each call builds a new dialog that opens on today's date. The chosen date arrives in
     * onDateSet.
     */
    private void showDatePicker() {
        Calendar cldr = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this.context, this::onDateSet,
                cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH), cldr.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * DatePicker months are zero based, as Calendar.set expects. For example, picking 5 March 2024
     * gives selectedMonth 2, and expenseDate becomes "05-03-2024".
     */
    private void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.set(selectedYear, selectedMonth, selectedDay);
        this.selectedCalendar = selectedCalendar;
        this.expenseDate = dateFormat.format(selectedCalendar.getTime());

        // The field only shows the date when the stored text parses without error
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        String inputDateStr = expenseDate;
        Date date = null;
        try {
            date = inputFormat.parse(inputDateStr);
            String outputDateStr = outputFormat.format(date);
            // The field is given expenseDate itself, so it shows the same dd-MM-yyyy text that
            // submitDueVoucher sends.
            edtExpenseDate.setText(expenseDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns silently without network, leaving the vendor list empty. Status 0 is success. Any
     * other status shows the server's message, and a null body only hides the progress indicator.
     */
    private void loadVendors() {

        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        showProgress();
        // This is the same request loadCompanies sends. Each callback keeps only its own part of
        // the response: vendors here, companies there.
        ApiHelper.getApiInterface().getExpenseInstituteCompanyList(
                AppUtils.SessionPrefs.getInstituteId(),
                AppUtils.SessionPrefs.getUserId()
        ).enqueue(new Callback<ExpenseInstituteCompanyDataModel>() {
            @Override
            public void onResponse(Call<ExpenseInstituteCompanyDataModel> call, Response<ExpenseInstituteCompanyDataModel> response) {

                hideProgress();
                if (response.body() == null) {
                    return;
                }
                ExpenseInstituteCompanyDataModel result = response.body();
                if (result.getStatus() == 0) {
                    // This appends to the list without clearing it first; it runs once, from
                    // setupViews.
                    vendors.addAll(result.getVendors());
                    vendorAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(result.getMsg());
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
     * Mirrors loadVendors but keeps the companies from the response, appending them. It is called
     * only from setupViews.
     */
    private void loadCompanies() {

        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        showProgress();
        ApiHelper.getApiInterface().getExpenseInstituteCompanyList(
                AppUtils.SessionPrefs.getInstituteId(),
                AppUtils.SessionPrefs.getUserId()
        ).enqueue(new Callback<ExpenseInstituteCompanyDataModel>() {
            @Override
            public void onResponse(Call<ExpenseInstituteCompanyDataModel> call, Response<ExpenseInstituteCompanyDataModel> response) {

                hideProgress();
                if (response.body() == null) {
                    return;
                }
                ExpenseInstituteCompanyDataModel result = response.body();
                if (result.getStatus() == 0) {
                    companies.addAll(result.getCompanies());
                    companyAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(result.getMsg());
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
     * Runs on every company tap, so the lists are cleared before refilling. On status 0 the
     * category label always goes back to its select_expense_category prompt. categoryId is reset
     * to empty only when categories were returned; with an empty result it keeps its previous
     * value.
     */
    private void loadCategories() {

        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        showProgress();
        ApiHelper.getApiInterface().getExpenseCategoryList(companyId).enqueue(new Callback<ExpenseCategoryListModel>() {
            @Override
            public void onResponse(Call<ExpenseCategoryListModel> call, Response<ExpenseCategoryListModel> response) {
                hideProgress();

                if (response.body() == null) {
                    return;
                }

                ExpenseCategoryListModel result = response.body();
                if (result.getStatus() == 0) {
                    if (result.getCategories().isEmpty()) {
                        categories.clear();
                        categoryAdapter.notifyDataSetChanged();
                        txtSelectExpenseCategory.setText(getResources().getString(R.string.select_expense_category));
                    } else {
                        categories.clear();
                        categories.addAll(result.getCategories());
                        categoryAdapter.notifyDataSetChanged();
                        txtSelectExpenseCategory.setText(getResources().getString(R.string.select_expense_category));
                        categoryId = "";

                    }
                    // The isEmpty test comes first, so get(0) is reached only on a non-empty list.
                    // Sub categories are prefilled from the first category, but the label goes
                    // back to select_expense and subCategoryId to empty until a category tap
                    // supplies a real choice.
                    if (result.getCategories().isEmpty() || result.getCategories().get(0).getSubcategory().size() == 0) {
                        subCategories.clear();
                        subCategoryAdapter.notifyDataSetChanged();
                        txtSelectExpenseSubCategory.setText(getResources().getString(R.string.select_expense));
                        subCategoryId = "";

                    } else {
                        subCategories.clear();
                        subCategories.addAll(result.getCategories().get(0).getSubcategory());
                        subCategoryAdapter.notifyDataSetChanged();
                        txtSelectExpenseSubCategory.setText(getResources().getString(R.string.select_expense));
                        subCategoryId = "";

                    }

                } else {
                    AppUtils.showMessage(result.getMsg());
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
     * Sends the session's institute user id together with the chosen ids and the raw text of
     * title, amount and description. The amount goes as typed text and the date as dd-MM-yyyy.
     * Status 0 shows the server message and a success toast, then finishes the screen. Any other
     * status only shows the message and keeps the form open for another try.
     */
    private void submitDueVoucher() {

        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }

        showProgress();
        ApiHelper.getApiInterface().getStoreDueVouchersList(

                AppUtils.SessionPrefs.getInstituteUserId(),
                instituteId,
                vendorId,
                String.valueOf(edtExpenseTitle.getText()),
                String.valueOf(edtExpenseAmount.getText()),
                String.valueOf(edtExpenseDescription.getText()),
                expenseDate,
                categoryId,
                subCategoryId
        ).enqueue(new Callback<GenericAPIResponse>() {
            @Override
            public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                hideProgress();

                // Retrofit delivers non-2xx responses to onResponse with a null body. That case
                // ends here silently, after the progress indicator is hidden.
                if (response.body() == null) {
                    return;
                }
                GenericAPIResponse result = response.body();
                if (result == null) {
                    AppUtils.showSomethingWentWrongToast();
                    return;
                }
                if (result.getStatus() == 0) {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                    Toast.makeText(context, "Due Expense is SuccessFully Added", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }


    /* Rotates the toggle arrow; returns true when the list is being opened */
    public boolean rotateArrow(View view) {
        // Only a rotation of exactly 0 counts as closed. 180, or any angle reached mid-animation,
        // counts as open, so a second tap during the 200 ms turn reports false and collapses the
        // list.
        if (view.getRotation() == 0f) {
            view.animate().setDuration(200).rotation(180f);
            return true;
        } else {
            view.animate().setDuration(200).rotation(0f);
            return false;
        }

    }

    /**
     * Posting delays the scroll until the view's pending layout has run. The vertical position is
     * the target's getBottom, which is measured relative to the target's parent.
     */
    public static void scrollToView(final NestedScrollView nestedScrollView, final View targetView) {
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.scrollTo(500, targetView.getBottom());
            }
        });
    }


    /**
     * ButterKnife attaches this handler to btnSubmitExpense during bind in onCreate.
     */
    @OnClick(R.id.btnSubmitExpense)
    public void onViewClicked() {

        validateAndSubmit();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own toast.
     * Selectors are judged by label text against fixed English prompts, not by the id fields. Text
     * inputs only need to be non-empty, so an amount of "0" or a single space passes here.
     */
    private void validateAndSubmit() {

        if (txtSelectInstituteVendor.getText().equals("Select Vendor")) {
            Toast.makeText(context, "please Select Vendor", Toast.LENGTH_SHORT).show();

        } else if (txtSelectInstituteCompany.getText().equals("Select Institute Company")) {

            Toast.makeText(context, "please Select Institute Company", Toast.LENGTH_SHORT).show();

        } else if (txtSelectExpenseCategory.getText().equals("Select Expense Category")) {

            Toast.makeText(context, "please Select Expense Category", Toast.LENGTH_SHORT).show();
        } else if (txtSelectExpenseSubCategory.getText().equals("Select Expense")) {

            Toast.makeText(context, "please Select Expense", Toast.LENGTH_SHORT).show();
        } else if (txtSelectExpenseInstitute.getText().equals("Select Institute")) {

            Toast.makeText(context, "Please Select Institute", Toast.LENGTH_SHORT).show();
        } else if (edtExpenseTitle.getText().toString().isEmpty()) {

            Toast.makeText(context, "please Fill Title", Toast.LENGTH_SHORT).show();
        } else if (edtExpenseDescription.getText().toString().isEmpty()) {

            Toast.makeText(context, "please Fill Description", Toast.LENGTH_SHORT).show();
        } else if (expenseDate.isEmpty()) {

            Toast.makeText(context, "plz select date", Toast.LENGTH_SHORT).show();
        } else if (edtExpenseAmount.getText().toString().isEmpty()) {

            Toast.makeText(context, "please Fill Amount", Toast.LENGTH_SHORT).show();
        } else {
            submitDueVoucher();
        }
    }


    /**
     * Up navigation finishes immediately, without the confirmation that onBackPressed shows.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Back asks for confirmation first. Yes sets RESULT_CANCELED and finishes the screen, dropping
     * everything entered. Cancel only closes the dialog and leaves the form as it was.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.quit_title));
        builder.setMessage(getString(R.string.quit_msg));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(Activity.RESULT_CANCELED);
                finish();
                dialog.cancel();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }



}
