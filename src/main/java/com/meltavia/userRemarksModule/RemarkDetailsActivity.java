/*
 * Shows one user remark, fetched from the server using the id passed in the intent. onCreate reads
 * the id, then initViews binds the views, sets up the toolbar and two lists, builds the read-more
 * helper, and starts the request. The response callback refills the lists backing both adapters
 * and notifies them. It also fills the text fields, colours the type and privacy badges, and
 * builds download entries that the attachment click listener passes to the gallery by position.
 * Progress is shown just before the request, and each callback path hides it again.
 */
package com.meltavia.userRemarksModule;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.activity.BaseActivity;
import com.meltavia.announcement.Utils.ExpandableTextHelper;
import com.meltavia.Utils.AppUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.DownloadFileModel;
import com.meltavia.model.UserRemarkDetailsModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.userRemarksModule.adapters.AdapterRemarkDetailsAttachmentList;
import com.meltavia.userRemarksModule.adapters.AdapterRemarkDetailsSelectedUserFacultyAdminList;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RemarkDetailsActivity extends BaseActivity {

    /**
     * Set only when the intent carries userRemarkID; it stays 0 if the extra is absent.
     */
    private int remarkId;
    private UserRemarkDetailsModel remarkDetails = null;
    /**
     * The adapter is built over this same list object. The response handler clears and refills it
     * in place and then notifies, rather than assigning a new list.
     */
    private List<UserRemarkDetailsModel.RemarksBean.UsersBean> selectedUsers = new ArrayList<>();
    private AdapterRemarkDetailsSelectedUserFacultyAdminList selectedUsersAdapter;
    private List<UserRemarkDetailsModel.RemarksBean.AttachmentBean> attachments = new ArrayList<>();
    private AdapterRemarkDetailsAttachmentList attachmentAdapter;
    /**
     * Filled from attachments in the same order, so a row position in the attachment list selects
     * the matching entry here when the gallery opens.
     */
    private ArrayList<DownloadFileModel> downloadFiles = new ArrayList<>();


    @BindView(R.id.txTitleNew)
    TextView txTitleNew;
    @BindView(R.id.txtRemarkType)
    TextView txtRemarkType;
    @BindView(R.id.imgPrivacyFlag)
    ImageView imgPrivacyFlag;
    @BindView(R.id.txtPrivacy)
    TextView txtPrivacy;
    @BindView(R.id.txtRemarkCategory)
    TextView txtRemarkCategory;
    @BindView(R.id.txtDescription)
    TextView txtDescription;
    @BindView(R.id.txtGivenBy)
    TextView txtGivenBy;
    @BindView(R.id.txtRemarkTime)
    TextView txtRemarkTime;
    @BindView(R.id.llDummyLineAttachment)
    LinearLayout llDummyLineAttachment;
    @BindView(R.id.rvSelectedUsers)
    RecyclerView rvSelectedUsers;
    @BindView(R.id.rvAttechament)
    RecyclerView rvAttechament;
    @BindView(R.id.cardBg)
    LinearLayout cardBg;

    /**
     * Created in initViews before the request starts, so it exists when the response applies it to
     * the description.
     */
    private ExpandableTextHelper expandableText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_details);

        // finish() does not return from onCreate, so initViews below still runs even when the
        // extra is missing.
        if (getIntent().hasExtra("userRemarkID")) {
            remarkId = getIntent().getIntExtra("userRemarkID", 999999999);

        } else {
            finish();
        }

        initViews();
    }

    private void initViews() {
        // Binding must come first, because the setup calls that follow use the bound
        // RecyclerViews.
        ButterKnife.bind(this);
        setupToolbar();
        setupSelectedUsersList();
        setupAttachmentList();


        expandableText  = new ExpandableTextHelper.ExpandableTextHelperBuilder(context)
                .setReadMoreText(context.getResources().getString(R.string.read_more))
                .setReadLessText(context.getResources().getString(R.string.read_less))
                .setReadMoreColor(context.getResources().getColor(R.color.deep_blue_new))
                .setReadLessColor(context.getResources().getColor(R.color.deep_blue_new))
                .setLabelUnderline(false).setReadMoreTextSize(40f)
                .setReadLessTextSize(40f).build();



        fetchRemarkDetails();
    }

    protected void setupToolbar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.UserRemarksDetails));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves exactly like the back button.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupSelectedUsersList() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        rvSelectedUsers.setLayoutManager(layoutManager);

        // The list is empty at this point; rows appear only after a successful response refills it
        // and notifies the adapter.
        selectedUsersAdapter = new AdapterRemarkDetailsSelectedUserFacultyAdminList(context, selectedUsers);
        rvSelectedUsers.setAdapter(selectedUsersAdapter);
    }

    private void setupAttachmentList() {
        attachmentAdapter = new AdapterRemarkDetailsAttachmentList(context, attachments);
        rvAttechament.setAdapter(attachmentAdapter);
        // The position reported by the adapter indexes downloadFiles, which works because the
        // response loop adds entries in attachment order.
        attachmentAdapter.setListener(new AdapterRemarkDetailsAttachmentList.OnAttachmentClickListener() {
            @Override
            public void onAttachmentClick(int position) {
                AppUtils.openGallery(context, downloadFiles, position);
            }
        });
    }

    private void fetchRemarkDetails() {
        // When offline, this returns before showProgress, so no spinner or message appears and the
        // screen stays empty.
        if (!UiUtils.isNetworkAvailable(context)) return;
        showProgress();
        // Session values for role, institute, institute user and selected year are sent together
        // with the remark id.
        Call<UserRemarkDetailsModel> call = ApiHelper.getApiService().getRemarkDetailsFacultyAdminModelList(AppUtils.SessionPrefs.getRole(), AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getInstituteUserId(), AppUtils.SessionPrefs.getSelectedYearId(), remarkId);
        call.enqueue(new retrofit2.Callback<UserRemarkDetailsModel>() {
            @Override
            public void onResponse(Call<UserRemarkDetailsModel> call, Response<UserRemarkDetailsModel> response) {
                // Retrofit gives a null body for non-success HTTP statuses, so such a response
                // only hides the progress and leaves the views unfilled.
                if (response == null || response.body() == null) {
                    hideProgress();
                    return;
                } else {
                    remarkDetails = response.body();
                    // Both lists are emptied before the status check, so only a status-0 response
                    // refills them.
                    attachments.clear();
                    selectedUsers.clear();
                    // Status 0 is treated as success. Any other value shows the response's msg
                    // instead of filling the screen.
                    if (remarkDetails.getStatus() == 0) {
                        attachments.addAll(remarkDetails.getRemarks().getAttachment());
                        attachmentAdapter.notifyDataSetChanged();
                        selectedUsers.addAll(remarkDetails.getRemarks().getUsers());
                        selectedUsersAdapter.notifyDataSetChanged();


                        txTitleNew.setText(remarkDetails.getRemarks().getTitle());
                        expandableText.applyTo(txtDescription, remarkDetails.getRemarks().getDescription());



                        //remark type ui set
                        txtRemarkType.setText(remarkDetails.getRemarks().getType().getName());
                        // The type name is matched ignoring case: "Positive" gives teal,
                        // "Negative" gives red, the literal "Nuteral" gives orange, and any other
                        // name gives blue.
                        if (remarkDetails.getRemarks().getType().getName().equalsIgnoreCase("Positive")) {
                            txtRemarkType.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.teal_new)));
                        } else if (remarkDetails.getRemarks().getType().getName().equalsIgnoreCase("Negative")) {
                            txtRemarkType.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red_new)));
                        } else if (remarkDetails.getRemarks().getType().getName().equalsIgnoreCase("Nuteral")) {
                            txtRemarkType.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.orange_new)));
                        } else {
                            txtRemarkType.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.blue_new)));
                        }


                        //private- public- ui set
                        txtPrivacy.setText(remarkDetails.getRemarks().getIs_public() == 1 ? getResources().getString(R.string.Public) : getResources().getString(R.string.Private));
                        // Only is_public == 1 counts as public (blue flag); 0 or any other value
                        // is shown as private with a red flag.
                        if (remarkDetails.getRemarks().getIs_public() == 1) {
                            imgPrivacyFlag.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.blue1)));
                        } else {
                            imgPrivacyFlag.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red_new)));
                        }


                        txtRemarkCategory.setText(remarkDetails.getRemarks().getCategory().getName());
                        txtGivenBy.setText(remarkDetails.getRemarks().getCreator());
                        txtRemarkTime.setText(remarkDetails.getRemarks().getDate());


                        //set attachments
                        for (UserRemarkDetailsModel.RemarksBean.AttachmentBean attachment : attachments) {
                            String link = attachment.getPath();
                            String fileName = URLUtil.guessFileName(link, null, null);
                            String textAfterLastDot = AppUtils.getTextAfterLastDot(fileName);
                            downloadFiles.add(new DownloadFileModel(fileName, "", textAfterLastDot, link));
                        }

                        // The attachment divider is shown only when at least one attachment
                        // arrived.
                        if (attachments.isEmpty()) {
                            llDummyLineAttachment.setVisibility(View.GONE);
                        } else {
                            llDummyLineAttachment.setVisibility(View.VISIBLE);
                        }

                    } else {
                        AppUtils.showMessage(remarkDetails.getMsg());
                    }
                    // Reached after both the success and the error-status branches, so the spinner
                    // stops either way.
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<UserRemarkDetailsModel> call, Throwable t) {
                // Covers network errors and response conversion failures; progress is hidden
                // before the error is reported.
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

}
