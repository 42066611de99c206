package com.meltavia.inquiryModule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.inquiryModule.adapter.InquiryDetailsAllFieldsAdapter;
import com.meltavia.model.InquiryDetails;
import com.meltavia.userDirectoryModule.adapters.OtherFieldListAdapter;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every field of one inquiry (extra "inquiryDetails"); files open or download on click.
 */
public class InquiryAllFieldsDetailsActivity extends BaseActivity implements OtherFieldListAdapter.FileClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_all_fields_details);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.inquiryDetails);
        }
        context = this;
        activity = this;
        InquiryDetails inquiryDetails = getIntent().getParcelableExtra("inquiryDetails");
        List<InquiryDetails.DataBean.AllFieldsBean> fields = new ArrayList<>();
        if (inquiryDetails != null && inquiryDetails.getData() != null && inquiryDetails.getData().getAll_fields() != null) {
            fields.addAll(inquiryDetails.getData().getAll_fields());
        }
        RecyclerView recyclerView = findViewById(R.id.rvAllFields);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new InquiryDetailsAllFieldsAdapter(this, fields, this));
        ((TextView) findViewById(R.id.txtNoDataFound)).setVisibility(fields.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFileClicked(String url, String type) {
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        if ("5".equals(type)) {
            Intent intent = new Intent(this, com.meltavia.classroom.materialstore.MaterialImageActivity.class);
            intent.putExtra("filePath", url);
            intent.putExtra("fileName", fileName);
            startActivity(intent);
        } else {
            AppUtils.openOrDownloadFile(url, fileName, CommonUtil.getDownloadPath(this) + fileName);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
