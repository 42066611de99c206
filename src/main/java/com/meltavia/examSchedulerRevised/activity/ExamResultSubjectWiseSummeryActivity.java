/*
 * Shows one user's exam results as a summary list fetched from the server, plus a bottom sheet
 * with the detail of a single subject. onCreate binds the views, sets up the action bar and takes
 * the BottomSheetBehavior from the sheet view. initViews then shows progress, attaches the summary
 * adapter to the shared summaries list, starts the request and configures the sheet. The Retrofit
 * callback refills summaries in place and notifies the adapter, so the adapter and the list must
 * stay the same objects. Subject clicks reach onSubjectClicked through OnSubjectClickListener; it
 * fills the sheet's fields and detail list and toggles the sheet open or closed.
 */
package com.meltavia.examSchedulerRevised.activity;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils.SessionPrefs;
import com.meltavia.activity.BaseActivity;
import com.meltavia.examSchedulerRevised.adapter.ExamDetailAdapter;
import com.meltavia.examSchedulerRevised.adapter.ExamResultClassAdapter;
import com.meltavia.examSchedulerRevised.adapter.SubjectwiseSummaryAdapter;
import com.meltavia.model.ExamResultSubjectwiseSummeryModel;
import com.meltavia.model.UserProfile;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamResultSubjectWiseSummeryActivity extends BaseActivity implements SubjectwiseSummaryAdapter.OnSubjectClickListener {
    private static final String TAG = ExamResultSubjectWiseSummeryActivity.class.getSimpleName();

    @BindView(R.id.recyclerviewExamSummery)
    RecyclerView recyclerviewExamSummery;
    @BindView(R.id.recyclerviewExamSummeryDetail)
    RecyclerView recyclerviewExamSummeryDetail;
    @BindView(R.id.bottomSheet)
    View viewBottomSheet;
    @BindView(R.id.txtSubjectName)
    TextView mSubjectName;
    @BindView(R.id.txtTotalMarks)
    TextView mTotalMarks;
    @BindView(R.id.txtObtainedMarks)
    TextView mObtainedMarks;
    @BindView(R.id.txtPercentage)
    TextView mPercentage;
    @BindView(R.id.imageButtonCancel)
    ImageView mImageButtonCancel;
    @BindView(R.id.txtNoDataFound)
    TextView txtNoDataFound;



    /**
     * Taken from viewBottomSheet in onCreate and shared by the click handler, the cancel button
     * and setupBottomSheet, so it must be set before initViews runs.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private ExamResultClassAdapter summaryAdapter;
    private ExamDetailAdapter detailAdapter;
    /**
     * Owned by the activity and handed to summaryAdapter by reference; the fetch callback clears
     * and refills this same list rather than replacing it, so the adapter shows the new rows after
     * notifyDataSetChanged.
     */
    private ArrayList<ExamResultSubjectwiseSummeryModel.DataBean> summaries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind must come before BottomSheetBehavior.from, since
        // viewBottomSheet is null until binding; the getSupportActionBar calls throw if the theme
        // provides no action bar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_subjectwise_result_summery);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.examDetails));
        bottomSheetBehavior = BottomSheetBehavior.from(viewBottomSheet);

        initViews();
    }


    private void initViews() {
        // Order matters: summaryAdapter must exist before fetchSubjectwiseSummary starts the request, because
        // the callback calls summaryAdapter.notifyDataSetChanged.
        showProgress();
        setupSummaryList();
        fetchSubjectwiseSummary();
        setupBottomSheet();

    }

    /**
     * The toggle means a click while the sheet is expanded closes it instead of showing the new
     * subject. runOnUiThread runs the Runnable at once when called on the main thread, so the
     * state change happens before the fields below are filled.
     */
    @Override
    public void onSubjectClicked(ExamResultSubjectwiseSummeryModel.DataBean.SubjectWiseDataBean subjectWiseDataBean) {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    viewBottomSheet.requestLayout();
                    viewBottomSheet.invalidate();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        setupDetailList(subjectWiseDataBean);
        mSubjectName.setText(subjectWiseDataBean.getSubject_name());
        mTotalMarks.setText(String.valueOf(subjectWiseDataBean.getTotal_marks()));
        mObtainedMarks.setText(String.valueOf(subjectWiseDataBean.getObtained_marks()));
        // The concatenation happens before valueOf, so a percentage of 72.5 is shown as "72.5 %".
        mPercentage.setText(String.valueOf(subjectWiseDataBean.getPercentage() + " %"));

        // A new listener replaces the previous one on every click; it only collapses the sheet.
        mImageButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });


    }

    /**
     * A peek height of 0 makes the collapsed state fully hidden, so the sheet is seen only when
     * expanded. Any slide shows the viewBlur overlay with alpha equal to the offset (0 collapsed,
     * 1 expanded, 0.5 halfway), and reaching collapsed hides it again.
     */
    private void setupBottomSheet() {
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                bottomSheet.requestLayout();
                bottomSheet.invalidate();
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    findViewById(R.id.viewBlur).setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                findViewById(R.id.viewBlur).setVisibility(View.VISIBLE);
                findViewById(R.id.viewBlur).setAlpha(slideOffset);
            }

        });
    }



    /**
     * Runs before the fetch, while summaries is still empty; the adapter wraps the list that the
     * callback later fills.
     */
    private void setupSummaryList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        summaryAdapter = new ExamResultClassAdapter(context, summaries);
        recyclerviewExamSummery.setLayoutManager(layoutManager);
        recyclerviewExamSummery.setAdapter(summaryAdapter);
        summaryAdapter.notifyDataSetChanged();


    }

    /**
     * Builds a new adapter and layout manager for each clicked subject instead of updating one,
     * which replaces whatever the detail list showed before.
     */
    private void setupDetailList(ExamResultSubjectwiseSummeryModel.DataBean.SubjectWiseDataBean dataBean) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        detailAdapter = new ExamDetailAdapter(context, dataBean);
        recyclerviewExamSummeryDetail.setLayoutManager(layoutManager);
        recyclerviewExamSummeryDetail.setAdapter(detailAdapter);
        detailAdapter.notifyDataSetChanged();


    }



    /**
     * The id to query depends on role. Role 3 uses the stored institute user id, role 4 the stored
     * student id, and any other role the institute_user_id of the UserProfile passed as the
     * "userDetails" extra. Integer.parseInt throws NumberFormatException on a non-numeric stored
     * value, and the last branch needs that extra to be present.
     */
    void fetchSubjectwiseSummary(){
        int instituteUserId;
        if (SessionPrefs.isRole3()) {
            instituteUserId = Integer.parseInt(SessionPrefs.getInstituteUserId());
        }else if(SessionPrefs.isRole4()){
            instituteUserId = Integer.parseInt(SessionPrefs.getStudentId());
        }else{
            UserProfile userProfile = getIntent().getParcelableExtra("userDetails");
            instituteUserId= userProfile.getUser().getInstitute_user_id();

        }

        // The call is asynchronous; Retrofit on Android delivers callbacks on the main thread, so
        // the handlers can touch views directly.
        ApiHelper.getApiInterface().getExamResultSubjectwiseSummery(String.valueOf(instituteUserId), SessionPrefs.getInstituteId(), SessionPrefs.getSelectedYearId()).enqueue(new Callback<ExamResultSubjectwiseSummeryModel>() {
            @Override
            public void onResponse(Call<ExamResultSubjectwiseSummeryModel> call, Response<ExamResultSubjectwiseSummeryModel> response) {
                hideProgress();
                // A null body covers non-2xx responses as well as empty ones; in both cases the
                // user only sees a generic message.
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                ExamResultSubjectwiseSummeryModel responce = response.body();
                // Status 0 is treated as success; any other status shows the server's msg text.
                if (responce.getStatus() == 0) {

                    // A non-empty result replaces every row. An empty one clears the old rows and
                    // swaps the list for the no-data text.
                    if (responce.getData().size() > 0) {
                        summaries.clear();
                        summaries.addAll(responce.getData());
                        summaryAdapter.notifyDataSetChanged();
                        txtNoDataFound.setVisibility(View.GONE);
                        recyclerviewExamSummery.setVisibility(View.VISIBLE);
                    } else {
                        summaries.clear();
                        txtNoDataFound.setVisibility(View.VISIBLE);
                        recyclerviewExamSummery.setVisibility(View.GONE);


                    }
                    summaryAdapter.notifyDataSetChanged();
                    hideProgress();

                } else {
                    Toast.makeText(activity, responce.getMsg(), Toast.LENGTH_SHORT).show();
                    hideProgress();
                }


            }

            @Override
            public void onFailure(Call<ExamResultSubjectwiseSummeryModel> call, Throwable t) {

                Toast.makeText(getApplicationContext(), call.toString(), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
                hideProgress();
            }


        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow (android.R.id.home) finishes the activity; every other item
        // goes to the base class.
        int id = item.getItemId();
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);

        } else {
            finish();
            return true;
        }
    }
}
