/*
 * Lists inquiry message templates and lets the user pick one, handing the choice back to the
 * activity that started this one for a result. onCreate sets up the action bar, and initViews
 * binds views, attaches an adapter over the shared templates list, then calls loadTemplates. The
 * Retrofit call asks for the session's institute and selected year and refills that same list in
 * place when the call succeeds. Tapping a template puts its message in the result under "message"
 * with RESULT_OK and closes the screen.
 */
package com.meltavia.inquiryModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.inquiryModule.adapter.InquiryTemplateListAdapter;
import com.meltavia.model.InquiryTemplateListModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InquiryTemplateListActivity extends BaseActivity {

    @BindView(R.id.txtNoDataFound)
    TextView txtNoDataFound;
    @BindView(R.id.rvTemplateList)
    RecyclerView rvTemplateList;
    /**
     * The adapter is given this very list and is never rebuilt, so every update clears and refills
     * it in place and then notifies the adapter.
     */
    private ArrayList<InquiryTemplateListModel.InquiryTemplateBean> templates = new ArrayList<>();
    private InquiryTemplateListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_template_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.inquiry_template);
        initViews();
    }

    private void initViews() {
        // Binding must come before anything touches rvTemplateList or txtNoDataFound, because
        // those fields are null until the generated binding fills them.
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvTemplateList.setLayoutManager(layoutManager);
        adapter = new InquiryTemplateListAdapter(activity, templates, new InquiryTemplateListAdapter.TemplateClickListener() {
            @Override
            public void onTemplateClick(InquiryTemplateListModel.InquiryTemplateBean data) {
                // The caller reads the chosen text from the "message" extra. The back or up path
                // never sets a result, so the caller then sees RESULT_CANCELED.
                Intent intent = new Intent();
                intent.putExtra("message", data.getMessage());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        rvTemplateList.setAdapter(adapter);
        loadTemplates();
    }

    private void loadTemplates() {
        // Without a network the method returns quietly: no progress is shown and the list and the
        // no-data text stay as they were.
        if (!UiUtils.isNetworkAvailable(context)) return;
        showProgress();

        ApiHelper.getApiInterface().getInquiryTemplateList(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getSelectedYearId()).enqueue(new Callback<InquiryTemplateListModel>() {
            @Override
            public void onResponse(Call<InquiryTemplateListModel> call, Response<InquiryTemplateListModel> resp) {
                // The progress indicator is hidden before the null-body check, so it does not stay
                // on screen when the body is empty.
                hideProgress();
                if (resp.body() == null) return;

                InquiryTemplateListModel response = resp.body();
                // This endpoint signals success with status 0; any other status leaves the current
                // list and visibility untouched.
                if (response.getStatus() == 0) {
                    if (response.getInquiry_template().size() > 0) {

                        templates.clear();
                        templates.addAll(response.getInquiry_template());
                        adapter.notifyDataSetChanged();

                        txtNoDataFound.setVisibility(View.GONE);
                        rvTemplateList.setVisibility(View.VISIBLE);

                    } else {
                        // When a successful response carries no templates, the list is emptied and
                        // the no-data text replaces the RecyclerView. The notify call below then
                        // redraws the now-empty adapter.
                        templates.clear();
                        txtNoDataFound.setVisibility(View.VISIBLE);
                        rvTemplateList.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<InquiryTemplateListModel> call, Throwable t) {
                // Transport failures go to AppUtils.handleError, and the list keeps whatever it
                // held before.
                AppUtils.handleError(t);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Returns true so the up press is consumed here and not handled again by the
            // superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
