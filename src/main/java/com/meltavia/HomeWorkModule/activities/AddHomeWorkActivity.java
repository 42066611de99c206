/*
 * Loads the class list, then loads one day's homework cards for the chosen class, and in edit mode
 * posts each card's description and attachment paths back to the server. onCreate wires the
 * calendar, class picker and save button, then calls loadClasses. Its response picks the first
 * class when none is chosen yet, and that triggers loadHomework. A new date, a picked class and
 * each successful save also call loadHomework, which replaces the contents of cards and refreshes
 * the adapter. For attachments, onAttachmentAction stores the card's position and opens
 * HomeWorkAttachmentActivity, and onActivityResult writes the returned media into that card. Every
 * request reads the shared fields classId and selectedDate.
 */
package com.meltavia.HomeWorkModule.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.meltavia.HomeWorkModule.adapters.HomeWorkSubjectAdapter;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.HomeWorkSubjectCardModel;
import com.meltavia.network.VolleySingleton;
import com.myclasscampus.meltavia.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.storage.prefs.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * Homework of a class for a day, one card per subject. Extra "AddHomework": 1 lets faculty and
 * admins write and save it (with attachments), 2 shows it read-only (students and parents).
 */
public class AddHomeWorkActivity extends BaseActivity implements HomeWorkSubjectAdapter.OnAttachmentActionListener, HomeWorkSubjectAdapter.OnHomeworkSaveListener {

    static final String LIST_URL = "https://school.example/api/homework/get_homework";
    static final String SAVE_URL = "https://school.example/api/homework/save_homework";
    static final String CLASS_LIST_URL = "https://school.example/api/get_class_list.php";
    /**
     * Request code that onActivityResult matches to pick out the attachment screen's result.
     */
    static final int REQUEST_ATTACHMENT = 501;

    MaterialCalendarView widget;
    Toolbar toolbar;
    RecyclerView rvSubjectList;
    NestedScrollView nestedInclude;
    CoordinatorLayout coordinatorLayout;
    EditText etSelectDepartment;
    EditText etClass;
    Button btnSave;
    LinearLayout linearSubjectMessageContainer;

    /**
     * Comes from the "AddHomework" extra and defaults to 1 (edit) when the extra is absent.
     */
    private int editMode;
    /**
     * Held in yyyy-MM-dd form and sent as the "date" param of both the load and save requests.
     */
    private String selectedDate;
    /**
     * Empty means no class is chosen yet, and loadHomework then returns without sending a request.
     */
    private String classId = "";
    /**
     * Each entry is a pair {class_id, class_name}, kept in server order so a dialog index maps
     * straight back to it.
     */
    private final List<String[]> classes = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter, so the code changes it in place and then
     * calls notifyDataSetChanged instead of assigning a new list.
     */
    private final List<HomeWorkSubjectCardModel.DataBean> cards = new ArrayList<>();
    private final List<String> fileNames = new ArrayList<>();
    private HomeWorkSubjectAdapter adapter;
    /**
     * Stays -1 until an attachment action happens. onActivityResult treats -1 as "no card".
     */
    private int attachmentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_home_work);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        editMode = getIntent().getIntExtra("AddHomework", 1);
        // Starts on today, which matches the calendar selection set just below.
        selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date());
        etSelectDepartment.setText(PrefsHelper.getString("selected_dept_name", ""));
        // The save button appears only in edit mode.
        btnSave.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
        adapter = new HomeWorkSubjectAdapter(this, editMode, cards, fileNames, editMode, this, this);
        rvSubjectList.setLayoutManager(new LinearLayoutManager(this));
        rvSubjectList.setAdapter(adapter);
        widget.setSelectedDate(CalendarDay.today());
        widget.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView view, @NonNull CalendarDay date, boolean selected) {
                // Locale.US keeps the digits and separators in the same form whatever the device
                // locale is.
                selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getDate());
                loadHomework();
            }
        });
        // Not focusable, so a tap opens the class dialog instead of the keyboard.
        etClass.setFocusable(false);
        etClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseClass();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each card that has a description is saved with its own request. A card with only
                // media is counted but not saved. The toast appears only when no card has a
                // description: if two cards hold media and none has a description, it asks for a
                // description, and if nothing is filled in at all, it asks for a description or
                // media.
                boolean any = false, media = false;
                for (HomeWorkSubjectCardModel.DataBean card : cards) {
                    if (card.getDescription().length() > 0) {
                        any = true;
                        onHomeworkSave(card);
                    } else if (!card.getMedia().isEmpty()) {
                        media = true;
                    }
                }
                if (!any) {
                    Toast.makeText(AddHomeWorkActivity.this, media ? "Please add homework description." : "Please add homework description or media files", Toast.LENGTH_SHORT).show();
                }
            }
        });
        loadClasses();
    }

    private void chooseClass() {
        // No classes yet, because the class list failed to load or came back empty, so there is
        // nothing to choose from.
        if (classes.isEmpty()) {
            UiUtils.showNoDataToast(this);
            return;
        }
        String[] names = new String[classes.size()];
        for (int i = 0; i < names.length; i++) names[i] = classes.get(i)[1];
        new AlertDialog.Builder(this).setTitle(R.string.please_select_class).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes the names array, which was built in the same order as classes.
                classId = classes.get(which)[0];
                etClass.setText(classes.get(which)[1]);
                loadHomework();
            }
        }).show();
    }

    private void loadClasses() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefsHelper.getString("user_id", ""));
        params.put("api_key", "125");
        params.put("created", "1");
        VolleySingleton.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, CLASS_LIST_URL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before the refill so that a repeated response does not add duplicate
                // entries.
                classes.clear();
                JSONArray info = response.optJSONArray("info");
                // A missing "info" array skips the loop and leaves classes empty.
                for (int i = 0; info != null && i < info.length(); i++) {
                    classes.add(new String[]{info.optJSONObject(i).optString("class_id"), info.optJSONObject(i).optString("class_name")});
                }
                // The first class is chosen automatically only when none is chosen yet, so a class
                // the user already picked is kept.
                if (!classes.isEmpty() && classId.isEmpty()) {
                    classId = classes.get(0)[0];
                    etClass.setText(classes.get(0)[1]);
                    loadHomework();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.showNoInternetToast(AddHomeWorkActivity.this);
            }
        }));
    }

    void loadHomework() {
        // Precondition: a class must be chosen. Until then no homework request is sent.
        if (classId.isEmpty()) return;
        Map<String, String> params = new HashMap<>();
        params.put("i_id", PrefsHelper.getString("institute_id", ""));
        params.put("user_id", PrefsHelper.getString("user_id", ""));
        params.put("class_id", classId);
        params.put("date", selectedDate);
        VolleySingleton.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, LIST_URL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                HomeWorkSubjectCardModel model = new Gson().fromJson(response.toString(), HomeWorkSubjectCardModel.class);
                cards.clear();
                // The cards are filled only when status is "0" and data is present. Any other
                // status leaves the list empty, and the no-subject message then shows.
                if ("0".equals(model.getStatus()) && model.getData() != null) cards.addAll(model.getData());
                adapter.notifyDataSetChanged();
                linearSubjectMessageContainer.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.showNoInternetToast(AddHomeWorkActivity.this);
            }
        }));
    }

    @Override
    public void onHomeworkSave(HomeWorkSubjectCardModel.DataBean model) {
        Map<String, String> params = new HashMap<>();
        params.put("i_id", PrefsHelper.getString("institute_id", ""));
        params.put("user_id", PrefsHelper.getString("user_id", ""));
        params.put("institute_user_id", PrefsHelper.getString("institute_user_id", ""));
        params.put("class_id", classId);
        params.put("subject_id", model.getSubject_id());
        params.put("date", selectedDate);
        params.put("description", model.getDescription());
        JSONArray media = new JSONArray();
        // A file picked on the device has uploadFilePath set and sends that path. A server file
        // sends its stored path. The result goes out as a JSON array string, for example
        // ["notes.pdf","page.jpg"].
        for (HomeWorkSubjectCardModel.DataBean.MediaBean m : model.getMedia()) {
            media.put(m.getUploadFilePath() != null ? m.getUploadFilePath() : m.getPath());
        }
        params.put("media", media.toString());
        VolleySingleton.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, SAVE_URL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Toast.makeText(AddHomeWorkActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                // Reloads after a successful save so the cards show what the server stored. When
                // several cards are saved, each success reloads once.
                if ("0".equals(response.optString("status"))) loadHomework();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.showNoInternetToast(AddHomeWorkActivity.this);
            }
        }));
    }

    @Override
    public void onAttachmentAction(HomeWorkSubjectCardModel.DataBean model, int attachmentType, int position) {
        // Stored in a field because the picked files come back later, in onActivityResult.
        attachmentPosition = position;
        Intent intent = new Intent(this, HomeWorkAttachmentActivity.class);
        intent.putExtra("media", new Gson().toJson(model.getMedia()));
        // The attachment screen reads this extra to decide whether files can be added and removed.
        intent.putExtra("AddHomework", attachmentType);
        startActivityForResult(intent, REQUEST_ATTACHMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The position is checked against the current size because a reload may have replaced the
        // cards while the attachment screen was open, and -1 means no card was recorded.
        if (requestCode == REQUEST_ATTACHMENT && resultCode == RESULT_OK && data != null && attachmentPosition >= 0 && attachmentPosition < cards.size()) {
            HomeWorkSubjectCardModel.DataBean.MediaBean[] media = new Gson().fromJson(data.getStringExtra("media"), HomeWorkSubjectCardModel.DataBean.MediaBean[].class);
            // The card's own media list is emptied and refilled in place with the returned
            // entries, including removals, so the card keeps the same list object.
            cards.get(attachmentPosition).getMedia().clear();
            for (HomeWorkSubjectCardModel.DataBean.MediaBean m : media) cards.get(attachmentPosition).getMedia().add(m);
            adapter.notifyDataSetChanged();
        }
    }
}
