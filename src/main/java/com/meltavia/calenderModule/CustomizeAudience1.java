/*
 * Lets the user choose event recipients from the list held in AddEvent.audienceList. That list is
 * handed to CustomizeAudienceAdapter and replaced by the adapter's items when the user confirms.
 * Search text filters the adapter, and a popup re-sorts it by role name or by name. Header
 * checkboxes pass their checked state to the adapter's bulk child and parent setters. On done,
 * each item's isSent, isRead and isActive flags are counted as three selection columns; in target
 * mode only isSent counts and the parent controls are hidden. Done returns RESULT_OK with a
 * summary, the joined selection and a total, back and home return RESULT_CANCELED, and every exit
 * returns the current sort choice.
 */
package com.meltavia.calenderModule;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.calenderModule.Event.AddEvent;
import com.meltavia.common.utils.UiUtils;
import com.myclasscampus.meltavia.R;

import java.util.List;

import org.json.JSONObject;

public class CustomizeAudience1 extends BaseActivity implements TextWatcher, Response.ErrorListener,Response.Listener {

    private EditText searchField;
    /**
     * In target mode the parent rows, their dividers and both parent checkboxes stay hidden, and
     * only isSent is counted when the user confirms.
     */
    private boolean isTarget;
    /**
     * When set outside target mode, the first parent checkbox is disabled so that column can't be
     * bulk-toggled from the header.
     */
    private boolean checkFlag;
    private ListView audienceList;
    private CheckBox childCheckBox, parentCheckBox,parentCheckBox2;
    private LinearLayout selectParentLayout1, selectParentLayout2;
    private View viewParent2,viewParent1;
    private TextView nameSortView;
    private TextView roleNameSortView;
    private Dialog sortDialog;
    /**
     * Current sort order: true after the name entry is chosen and false after the role-name entry.
     * It is read from the caller's intent and written back with every result, so the caller can
     * reopen this screen in the same order.
     */
    private boolean sortNameWise;
    /**
     * Stays null until the end of onCreate; every listener and the text watcher check it for null
     * before use.
     */
    private CustomizeAudienceAdapter adapter;

    @Override
    public void onResponse(Object response) {
        // Volley's untyped Listener delivers an Object; a response of any other type than
        // JSONObject throws ClassCastException here.
        JSONObject res = (JSONObject) response;
        handleResponse(res);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_audience);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sortNameWise = getIntent().getBooleanExtra("IsSortNameWise", false);
        checkFlag = getIntent().getBooleanExtra("checkFlag", false);
        searchField = (EditText) findViewById(R.id.etCustomizeAudienceSearch);
        audienceList = (ListView) findViewById(R.id.lvCustomizeAudience);
        childCheckBox = (CheckBox) findViewById(R.id.cbCustomizeAudienceChild);
        parentCheckBox = (CheckBox) findViewById(R.id.cbCustomizeAudienceParent);
        selectParentLayout1 = (LinearLayout) findViewById(R.id.llSelectParent1);
        selectParentLayout2 = (LinearLayout) findViewById(R.id.llSelectParent2);
        viewParent2 = findViewById(R.id.viewParent2);
        viewParent1 = findViewById(R.id.viewParent1);
        parentCheckBox2 = (CheckBox) findViewById(R.id.cbCustomizeAudienceParent2);
        // Registered before the adapter exists; onTextChanged skips filtering while adapter is
        // still null.
        searchField.addTextChangedListener(this);
        checkFlag=getIntent().getBooleanExtra("checkFlag", false);
        isTarget = getIntent().getBooleanExtra("target", false);
        childCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.checkAllChildren(childCheckBox.isChecked());
                }
            }
        });
        // Target mode hides both parent rows and their dividers; otherwise they are shown and
        // wired to the adapter's parent setters below.
        if (isTarget) {
            selectParentLayout1.setVisibility(View.GONE);
            selectParentLayout2.setVisibility(View.GONE);
            viewParent2.setVisibility(View.GONE);
            viewParent1.setVisibility(View.GONE);
        } else{
            selectParentLayout1.setVisibility(View.VISIBLE);
            selectParentLayout2.setVisibility(View.VISIBLE);
            viewParent2.setVisibility(View.VISIBLE);
            viewParent1.setVisibility(View.VISIBLE);
            if (checkFlag){
                parentCheckBox.setEnabled(false);
            }
            parentCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter!=null){
                        adapter.checkAllParents(parentCheckBox.isChecked());
                    }
                }
            });
            parentCheckBox2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter!=null){
                        adapter.checkAllParent2s(parentCheckBox2.isChecked());
                    }
                }
            });
        }


        // The adapter is built on the list stored in AddEvent; the done action stores the
        // adapter's current items back into that same field.
        adapter = new CustomizeAudienceAdapter(CustomizeAudience1.this, AddEvent.audienceList, isTarget);
        audienceList.setAdapter(adapter);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (adapter != null) {
            // Each keystroke starts the adapter's Filter again; android.widget.Filter does the
            // filtering off the main thread and publishes results later, so the list updates after
            // this call returns.
            adapter.getFilter().filter(text);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UiUtils.dismissProgress();
        UiUtils.showNoInternetToast(this);
    }

    /**
     * Status 0 is treated as success, and a missing status also reads as 0 through optInt; any
     * other status shows the no-data toast. The progress indicator is dismissed on both paths.
     */
    public void handleResponse(JSONObject response) {
        UiUtils.dismissProgress();
        final int statusCode = response.optInt("status");
        if (statusCode == 0) {
            response.optJSONArray("info");
        }else{
           UiUtils.showNoDataToast(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Cancelling still returns the sort flag, so the caller keeps the order chosen on this
        // screen.
        Intent intent = new Intent();
        intent.putExtra("IsSortNameWise",sortNameWise);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.customize_audience1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                AppUtils.showKeyboard();
                Intent intent = new Intent();
                intent.putExtra("IsSortNameWise",sortNameWise);
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.action_sort:
                showSortDialog();
                break;

            case R.id.action_done:
                AppUtils.showKeyboard();
                // For each item the label, pic and email of the ticked columns are appended in
                // that order, each followed by ", ", so the result keeps a trailing separator. For
                // example, an item A that is sent and read gives "A-label, A-pic, ".
                StringBuilder stringBuilder = new StringBuilder();
                List<DeliveryItem> list = null;
                if (adapter != null) {
                    list =  adapter.getAllItems();
                    AddEvent.audienceList = list;
                }

                 int count = 0;
                int count1 = 0;
                int count2 = 0;

                    for (int x = 0; x < list.size(); x++){
                        if (list.get(x).isSent()) {
                            count++;
                            stringBuilder.append(list.get(x).getLabel() + ", ");
                        }
                        if (!isTarget){
                            if (list.get(x).isRead()) {
                                count1++;
                                stringBuilder.append(list.get(x).getPic() + ", ");
                            }
                            if (list.get(x).isActive()) {
                                count2++;
                                stringBuilder.append(list.get(x).getEmail() + ", ");
                            }
                        }
                    }
                    // With nothing ticked in any counted column, the toast is shown, no result is
                    // set and the screen stays open.
                    if (count + count1 + count2 == 0 ) {
                        Toast.makeText(this, R.string.please_select_member, Toast.LENGTH_SHORT).show();
                    }else {
                        // Example outside target mode: count 3, count1 2 and count2 1 give
                        // memberCount 3 and selectedMemberCount 6, and Selection reads "3
                        // <member_selected> 3, Parent Selected". In target mode the parent part of
                        // Selection is empty.
                        int memberCount = count1 + count2;
                        int selectedMemberCount = count + memberCount;
                        Intent intent1 = new Intent();
                        intent1.putExtra("Selection", "" + count + " " + getString(R.string.member_selected) + " " + (isTarget ? "" : memberCount + ", Parent Selected"));
                        intent1.putExtra("selectedUserIds", stringBuilder.toString());
                        intent1.putExtra("selectedMemberCount",selectedMemberCount);
                        intent1.putExtra("IsSortNameWise",sortNameWise);
                        setResult(RESULT_OK, intent1);
                        finish();
                    }
        }
        // Every handled case still ends in the superclass call.
        return super.onOptionsItemSelected(item);
    }

    private void  showSortDialog() {

        // A fresh dialog is built on each open and kept in sortDialog, so the row listeners can
        // dismiss it.
        sortDialog = new Dialog(CustomizeAudience1.this);
        sortDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sortDialog.setContentView(R.layout.dialog_sorting);
        sortDialog.setCancelable(true);

        Window window = sortDialog.getWindow();
        final WindowManager.LayoutParams wlp = sortDialog.getWindow().getAttributes();
        // Anchors the popup to the top-right corner with window offsets of 1 px horizontally and
        // 20 px vertically.
        wlp.gravity = Gravity.RIGHT | Gravity.TOP;
        wlp.x = 1;
        wlp.y = 20;

        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        sortDialog.show();
        roleNameSortView = (TextView) sortDialog.findViewById(R.id.txtRoleName);
        nameSortView = (TextView) sortDialog.findViewById(R.id.txtName);

        // Highlights the entry that matches the current sort order.
        if (!sortNameWise) {
            roleNameSortView.setTextColor(getResources().getColor(R.color.popup_yellowGreen));
        }else if(sortNameWise){
            nameSortView.setTextColor(getResources().getColor(R.color.popup_yellowGreen));
        }else {
            nameSortView.setTextColor(getResources().getColor(R.color.textColor));
            roleNameSortView.setTextColor(getResources().getColor(R.color.textColor));
        }

        roleNameSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role-name row passes 0 and the name row passes 1 to sortItems; sortNameWise
                // is updated to match so that later results report the new order.
                adapter.sortItems(0);
                sortNameWise = false;
                sortDialog.dismiss();
            }
        });
        nameSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.sortItems(1);
                sortNameWise = true;
                sortDialog.dismiss();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
