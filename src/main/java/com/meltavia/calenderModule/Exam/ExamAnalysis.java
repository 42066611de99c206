/*
 * Screen for analysing exam results: the user narrows a department, its classes, their sections
 * (offered as subjects) and a date range, and loadExamList posts these filters to a server and
 * lists the exams it returns. Choices cascade: selectDepartment calls loadClasses, which selects
 * every matching class and calls loadSubjects, which selects every section of those classes, so
 * changing an upper level resets the levels below it. The chosen ids live in selectedClasses and
 * selectedSubjects, while the department id and the API dates live in the input views' tags. One
 * shared dialog field and one selectionAdapter field serve the department, class and subject
 * pickers. onCreate ends with validateForm, so the list loads on open when a stored department
 * fills every field.
 */
package com.meltavia.calenderModule.Exam;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.ClassRecord;
import com.meltavia.model.Department2;
import com.meltavia.model.InstituteRecord;
import com.meltavia.model.SectionRecord;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is the activity for exam wise and student wise analysis
 */
public class ExamAnalysis extends BaseActivity implements OnClickListener {

	/**
	 * The date inputs are tapped rather than typed; onClick routes each tap to showDatePicker
	 * after setting dateTarget.
	 */
	EditText fromDateInput, toDateInput;
	RadioButton examWiseRadio, studentWiseRadio;
	ListView resultList;
	Button viewButton,submitButton;
	/**
	 * dateTarget holds "FromDate" or "ToDate", set in onClick before showDatePicker; the picker
	 * and its callback compare it ignoring case to choose which input to fill and which bounds to
	 * apply.
	 */
	String logTag = "ExamAnalysis",dateTarget;
	Boolean isLoading;

	/**
	 * Year records of the institute read from the local database; onCreate gathers the departments
	 * of all of them into departments.
	 */
	private RealmResults<InstituteRecord> courses = null;

	/**
	 * The English locale keeps the digits and separators of the tag values fixed; the same pattern
	 * parses exam_date in the server rows.
	 */
	public SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	/**
	 * No locale is given, so month abbreviations in the visible dates follow the device's default
	 * locale.
	 */
	public SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
	private RealmList<Department2> departmentResults = new RealmList<>();

	private ArrayList<Department2> departmentCache;
	/**
	 * Flat list of the departments of every course, shown by the department dialog and searched by
	 * the id in departmentInput's tag in showClassDialog and loadSubjects.
	 */
	private List<Department2> departments;
	/**
	 * Built by loadSubjects from the sections of the selected classes; each item's id is a section
	 * id, and this list backs the subject dialog.
	 */
	List<SubjectItem> subjectItems;
	/**
	 * Both lists hold ids as decimal strings; loadExamList joins them with List.toString minus the
	 * brackets, so ["12", "15"] becomes "[12, 15]" and then "12, 15".
	 */
	private List<String> selectedClasses, selectedSubjects;
	/**
	 * Null until the first successful response and replaced on each later one; the search listener
	 * checks it before filtering.
	 */
	private ExamResultAdapter examAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_analysis);
		// The up arrow arrives in onOptionsItemSelected as android.R.id.home and goes back.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		CommonUtil.logAnalyticsEvent("Send report");

		departmentCache = new ArrayList<>();
		departments = new ArrayList<>();

		fromDateInput = (EditText) findViewById(R.id.etExamAnalysisFromDate);
		toDateInput = (EditText) findViewById(R.id.etExamAnalysisToDate);
		examWiseRadio = (RadioButton) findViewById(R.id.rbExamAnalysisExamWise);
		studentWiseRadio = (RadioButton) findViewById(R.id.rbExamAnalysisStudentWise);
		resultList = (ListView) findViewById(R.id.lvExamAnalysisStudentWise);
		viewButton = (Button) findViewById(R.id.btExamAnalysisView);
		isLoading = false;

		fromDateInput.setOnClickListener(this);
		toDateInput.setOnClickListener(this);
		examWiseRadio.setOnClickListener(this);
		studentWiseRadio.setOnClickListener(this);
		viewButton.setOnClickListener(this);

		// Exam-wise is the default choice; clicks on either radio button do nothing in onClick.
		examWiseRadio.setChecked(true);
		calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH);

		// The from date defaults to the first day of the current month and the to date to now. The
		// text holds the display form and the tag holds the API form, which loadExamList and
		// showDatePicker read.
		calendar.set(Calendar.DAY_OF_MONTH, 1);

		fromDateInput.setText(displayDateFormat.format(calendar.getTime()));
		fromDateInput.setTag(apiDateFormat.format(calendar.getTime()));
		// DateFormat.format accepts a Long of epoch milliseconds, so the to date is the current
		// moment.
		toDateInput.setText(displayDateFormat.format(System.currentTimeMillis()));
		toDateInput.setTag(apiDateFormat.format(System.currentTimeMillis()));

		// Resetting to now undoes the move to day one above; showDatePicker opens at this calendar
		// and its callback writes the picked date back, so later pickers open at the last picked
		// date.
		calendar = Calendar.getInstance();

		submitButton = (Button) findViewById(R.id.btExamAnalysisSubmit);
		submitButton.setOnClickListener(this);

		// departmentInput's tag holds the department id as an Integer, which other methods cast
		// back with (int).
		departmentInput = (EditText) findViewById(R.id.etResultAnalysisDepartment);
		departmentInput.setOnClickListener(this);

		classInput = (EditText) findViewById(R.id.etResultAnalysisClass);
		classInput.setOnClickListener(this);

		subjectInput = (EditText) findViewById(R.id.etResultAnalysisSubject);
		subjectInput.setOnClickListener(this);

		// Tapping the faculty field only shows validation toasts; its tag is set only by the
		// faculty mode of SelectionAdapter.
		facultyInput = (EditText) findViewById(R.id.etResultAnalysisFaculty);
		facultyInput.setOnClickListener(this);

		selectedSubjects = new ArrayList<>();
		subjectItems = new ArrayList<>();
		selectedClasses = new ArrayList<>();

		// The institute_id preference must hold an integer string; the empty default would make
		// Integer.valueOf throw NumberFormatException.
		int instituteId = Integer.valueOf(PrefsHelper.getString("institute_id", ""));
		int yearId = PrefsHelper.getInt("selected_year_id", 0);
		// Stored department to preselect; the default 0 selects nothing unless a department has id
		// 0.
		int departmentId = PrefsHelper.getInt("selected_dept_id", 0);

		setTitle(R.string.result_analysis);
		courses = new DatabaseUtils().getYearsByInstitute(instituteId);

		// Each course contributes its departments in order, so departments follows the order of
		// courses and then of each course's departments.
		for (int i = 0; i < courses.size(); i++) {
			departments.addAll(courses.get(i).getDepartments());
		}

		if (departments != null && departments.size() > 0) {
			// Every department whose id matches is selected in turn, so with duplicate ids the
			// last match is what stays in the inputs.
			for (int i = 0; i < departments.size(); i++) {
				if (departments.get(i).getId() == departmentId) {
					selectDepartment(departments.get(i));
				}
			}
		}

		// With a preselected department that has matching classes every required field is filled,
		// so this starts a load; otherwise it toasts the first missing field.
		validateForm();
	}

	// function to validate whole form
	private void validateForm() {
		// Checks run in order and only the first empty field is reported; the subject field is
		// required only while visible, and loadSubjects hides it when the chosen classes have no
		// sections.
		if (TextUtils.isEmpty(departmentInput.getText()))
			Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_department), Toast.LENGTH_SHORT).show();

		else if (TextUtils.isEmpty(classInput.getText()))
			Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();

		else if (subjectInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(subjectInput.getText()))
			Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_subject), Toast.LENGTH_SHORT).show();

		else if (TextUtils.isEmpty(fromDateInput.getText()))
			Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_from_date), Toast.LENGTH_SHORT).show();

		else if (TextUtils.isEmpty(toDateInput.getText()))
			Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_to_date), Toast.LENGTH_SHORT).show();

		else {
			// Without a network loadExamList is skipped, but the keyboard is still hidden.
			if (NetworkUtils.isNetworkAvailable(ExamAnalysis.this))
				loadExamList();

			UiUtils.hideKeyboard((Context) ExamAnalysis.this);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The to-date picker needs the from date, because showDatePicker uses it as the
			// minimum.
			case R.id.etExamAnalysisToDate:
				dateTarget = "ToDate";
				if (TextUtils.isEmpty(fromDateInput.getText().toString())){
					Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_from_date), Toast.LENGTH_SHORT).show();
				}else{
					showDatePicker();
				}
				break;
			case R.id.etExamAnalysisFromDate:
				// Choosing a new from date clears the to date text, so the required-field checks
				// demand a fresh to date, which the picker then bounds by the new from date.
				toDateInput.setText("");
				dateTarget = "FromDate";
				showDatePicker();
				break;
			case R.id.rbExamAnalysisExamWise:
				break;
			case R.id.rbExamAnalysisStudentWise:
				break;
			case R.id.btExamAnalysisView:
				break;
			case R.id.etResultAnalysisDepartment:
				// departments is assigned in onCreate, so this check passes once the screen is
				// created; an empty list opens an empty dialog.
				if (departments != null) {
					showDepartmentDialog();
				}
				break;

			case R.id.etResultAnalysisClass:
				if (TextUtils.isEmpty(departmentInput.getText())) {
					Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_department), Toast.LENGTH_SHORT).show();
				} else
					showClassDialog();
				break;

			case R.id.btExamAnalysisSubmit:
				// Same checks and order as validateForm, run again when the submit button is
				// pressed.
				if (TextUtils.isEmpty(departmentInput.getText()))
					Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_department), Toast.LENGTH_SHORT).show();

				else if (TextUtils.isEmpty(classInput.getText()))
					Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();

				else if (subjectInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(subjectInput.getText()))
					Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_subject), Toast.LENGTH_SHORT).show();

				else if (TextUtils.isEmpty(fromDateInput.getText()))
					Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_from_date), Toast.LENGTH_SHORT).show();

				else if (TextUtils.isEmpty(toDateInput.getText()))
					Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_to_date), Toast.LENGTH_SHORT).show();

				else {
					if (NetworkUtils.isNetworkAvailable(ExamAnalysis.this))
						loadExamList();

					UiUtils.hideKeyboard((Context) ExamAnalysis.this);
				}
				break;
			case R.id.etResultAnalysisFaculty:
				// Only the prerequisites are checked here; no faculty picker is opened.
				if (TextUtils.isEmpty(departmentInput.getText())) {
					Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_department), Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(classInput.getText())) {
					Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
				} else if (subjectInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(subjectInput.getText())) {
					Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_subject), Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.etResultAnalysisSubject:
				// showSubjectDialog opens nothing when the chosen classes produced no subject
				// items.
				if (TextUtils.isEmpty(departmentInput.getText())) {
					Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_department), Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(classInput.getText())) {
					Toast.makeText(ExamAnalysis.this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
				} else {
					showSubjectDialog();
				}
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.exam_analysis_menu, menu);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the filter params and loads the exam list from the server.
	 */
	public void loadExamList() {

		Map<String, String> params = new HashMap<>();
		// The user id is read from the stored preference under that key, empty when absent.
		params.put("user_id", PrefsHelper.getString("user112", ""));
		// The literal comparison ignores case and matches only when the class field shows exactly
		// that label; then "0" is sent instead of the id list.
		if(classInput.getText().toString().equalsIgnoreCase("All Classes")){
			params.put("classroom_id", "0");
		}else{
			params.put("classroom_id", selectedClasses.toString().replace("[", "").replace("]", ""));
		}
		// The Integer tag is sent as its decimal text.
		params.put("department_id", String.valueOf(departmentInput.getTag()));
		params.put("faculty_id", String.valueOf(facultyInput.getTag()));
		// subject_ids is sent only while the subject field is visible; when it is hidden the
		// request carries no subject filter at all.
		if(subjectInput.getVisibility() == View.VISIBLE ) {
            if (subjectInput.getText().toString().trim().equalsIgnoreCase("All Subjects")) {
                params.put("subject_ids", "0");
            } else {
                params.put("subject_ids", selectedSubjects.toString().replace("[", "").replace("]", ""));
            }
        }
		params.put("i_id", PrefsHelper.getString("institute_id", ""));
		params.put("year_id", String.valueOf(PrefsHelper.getInt("selected_year_id", 0)));
		// The tags carry the yyyy-MM-dd form set in onCreate or the picker callback, not the
		// displayed text.
		params.put("from",(String)this.fromDateInput.getTag());
		params.put("to", (String) toDateInput.getTag());
		Log.e(this.logTag, "viewExamList: URL:https://school-portal.example/api/examscheduler/exam_list| params:" + params);

		// The progress indicator is dismissed by both the success and the error listener.
		UiUtils.showProgress(this,getString(R.string.get_result_data));
		JsonObjectRequest obj = new JsonObjectRequest(Request.Method.POST,"https://school-portal.example/api/examscheduler/exam_list",params,new Response.Listener() {
                    @Override
                    public void onResponse(Object result) {
                        JSONObject response = (JSONObject) result;
                        UiUtils.dismissProgress();
                        Log.e(ExamAnalysis.this.logTag, "onResponse: " + response);
                        // Only status 0 counts as success; a null response or any other status
                        // shows the no-data toast and hides the list, leaving examAdapter as it
                        // was.
                        if (response == null || response.optInt("status") != 0) {
                            UiUtils.showNoDataToast(ExamAnalysis.this);
                            resultList.setVisibility(View.GONE);
                            return;
                        }
                        // A new adapter takes the info array, so any search text typed earlier is
                        // not applied to the fresh rows until the query changes.
                        ExamAnalysis.this.examAdapter = new ExamResultAdapter(ExamAnalysis.this,response.optJSONArray("info"));
                        resultList.setAdapter(ExamAnalysis.this.examAdapter);
                        resultList.setVisibility(View.VISIBLE);
                    }
                },new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UiUtils.dismissProgress();
                        UiUtils.showErrorToast(ExamAnalysis.this);
                    }
                });
		// 20000 ms timeout with zero retries, so the request is attempted once; the multiplier has
		// no effect without retries.
		obj.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 0, 1.0f));
		// The request is queued under this tag, which lets the queue cancel it by that tag.
		MyApplication.getInstance().addToRequestQueue(obj,"Exam Analysis");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {

			case android.R.id.home:
				onBackPressed();
				break;

			case R.id.action_exam_analysis:
				// The query listener is attached when this item is selected, so typing filters
				// only after the search action has been tapped.
				SearchView searchView = (SearchView) menuItem.getActionView();
				if (searchView != null) {
					searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
						@Override
						public boolean onQueryTextSubmit(String query) {
							return false;
						}

						@Override
						public boolean onQueryTextChange(String newText) {
							// Each change re-filters the full result set, so deleting text widens
							// the list again; the filter lowercases both sides itself.
							if (examAdapter != null)
								examAdapter.getFilter().filter(newText.toLowerCase());

							return true;
						}
					});
				}
				break;
		}

		// The superclass result is returned even for the items handled above.
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish after super.onBackPressed closes the activity when the superclass does not.
		finish();
	}

	// custom adapter class for exam analysis list
	public class ExamResultAdapter extends BaseAdapter implements Filterable {

		/**
		 * Both start as the same array; the filter assigns new arrays to examList only, so
		 * allExams keeps every row the server returned.
		 */
		private JSONArray examList, allExams;
		private LayoutInflater inflater = null;
		private ExamFilter examFilter;
		Activity activity;
		public ExamResultAdapter(Activity context, JSONArray examList) {
			super();
			this.examList = examList;
			activity = context;
			this.allExams = examList;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			// The count follows examList, so it shrinks to the filtered rows after a search.
			return examList.length();
		}

		public Object getItem(int position) {
			return examList.optJSONObject(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled rows are reused, so every field below is set again for each position.
				convertView = inflater.inflate(R.layout.element_exam_analysis, null);
			}
			LinearLayout mainLayout = (LinearLayout) convertView.findViewById(R.id.llElementExamAnalysisMain);
			TextView examNameTextView = (TextView) convertView.findViewById(R.id.tvElementExamAnalysisExamName);
			TextView classTextView = (TextView) convertView.findViewById(R.id.tvElementExamAnalysisClassName);
			TextView studentTextView = (TextView) convertView.findViewById(R.id.tvElementExamAnalysisTotalStudent);
			TextView examDataTextView = (TextView) convertView.findViewById(R.id.tvElementExamAnalysisExamDate);

			JSONObject object = examList.optJSONObject(position);
			examNameTextView.setText(object.optString("exam_name"));
			examNameTextView.setTag(object.optString("exam_id"));

			// exam_date is parsed with the API pattern and shown in the display pattern; an
			// unparseable date leaves the field blank.
			try {
				String dateObject =ExamAnalysis.this.displayDateFormat.format(ExamAnalysis.this.apiDateFormat.parse(object.optString("exam_date")));
				examDataTextView.setText(dateObject);
			} catch (ParseException e) {
				examDataTextView.setText("");
				e.printStackTrace();
			}

			// optInt returns 0 for a missing or non-numeric value, so those cases show the
			// no-students label; "1" gives the singular label and "3" gives "3" plus the plural
			// label.
			if(object.optInt("total_gives_exam") != 0 && !object.optString("total_gives_exam").equalsIgnoreCase("")) {
				if (object.optInt("total_gives_exam") == 1) {
					studentTextView.setText(object.optString("total_gives_exam") + " " + getString(R.string.exam_student));
				}else{
					studentTextView.setText(object.optString("total_gives_exam") + " " + getString(R.string.exam_students));
				}
			}else {
				studentTextView.setText(R.string.no_students);
			}

			// optJSONObject returns null when class is missing, and the catch keeps that from
			// stopping the row from being built.
			try {
				classTextView.setText(object.optJSONObject("class").optString("class_name"));
				classTextView.setTag(object.optJSONObject("class").optString("class_id"));
			}catch (Exception e){
				e.printStackTrace();
			}

			// The tapped row's exam_id is passed to ExamWise under the examId extra.
			final JSONObject finalObject = object;
			mainLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(ExamAnalysis.this,ExamWise.class).putExtra("examId", finalObject.optString("exam_id")));
				}
			});

			return convertView;
		}

		public Filter getFilter() {
			// One filter per adapter is created on first use and reused.
			if (this.examFilter == null)
				this.examFilter = new ExamFilter(this);

			return this.examFilter;
		}

		public class ExamFilter extends Filter {

			private ExamResultAdapter adapter;

			public ExamFilter(ExamResultAdapter adapter) {
				super();
				this.adapter = adapter;
			}

			/**
			 * Runs off the main thread as Filter requires; a row matches when the lowercase
			 * constraint is a substring of its lowercase exam_name or subject_name, so an empty
			 * query matches every row.
			 */
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				JSONArray filteredExams = new JSONArray();

				// With constraint "mat", a row whose exam_name is "Maths Test" matches through
				// "maths test" even if subject_name is empty.
				for (int i = 0; i < allExams.length(); i++) {
					if (allExams.optJSONObject(i).optString("exam_name").toLowerCase().contains(constraint.toString().toLowerCase())
							|| allExams.optJSONObject(i).optString("subject_name").toLowerCase().contains(constraint.toString().toLowerCase())) {
						filteredExams.put(allExams.optJSONObject(i));
					}
				}

				filterResults.values = filteredExams;
				filterResults.count = filteredExams.length();
				return filterResults;
			}

			protected void publishResults(CharSequence contraint, FilterResults results) {
				// Runs on the main thread; the filtered array becomes what getCount, getItem and
				// getView read.
				if (results != null) {
					this.adapter.examList = (JSONArray) results.values;
					// This call resolves to the enclosing ExamResultAdapter, which redraws the
					// list.
					notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * These inputs are declared here but are used from onCreate onward; only their text,
	 * visibility and tags carry the form state.
	 */
	private EditText departmentInput, classInput, subjectInput, facultyInput;

	private void selectDepartment(Department2 selectedDepartment) {
		// The tag must be set before loadClasses, because loadSubjects finds the department
		// through it.
		if (selectedDepartment != null) {
			departmentInput.setText(selectedDepartment.getName());
			departmentInput.setTag(selectedDepartment.getId());

			loadClasses(selectedDepartment);
		} else {
			// A null department hides the department field.
			departmentInput.setVisibility(View.GONE);
		}
	}

	/**
	 * Shared by the department, class and subject dialogs; OK, Cancel and row taps dismiss through
	 * it, so they act on whichever dialog was stored here last.
	 */
	public android.support.v7.app.AlertDialog dialog;

	private void showDepartmentDialog() {
		android.support.v7.app.AlertDialog.Builder customBuilder = new android.support.v7.app.AlertDialog.Builder(ExamAnalysis.this);
		View dialogView = LayoutInflater.from(ExamAnalysis.this).inflate(R.layout.dialog_select_class, null, false);
		customBuilder.setView(dialogView);

		// A tap on a department row both chooses it and dismisses the dialog, so OK and Cancel are
		// hidden.
		dialogView.findViewById(R.id.tvDialogClassCancel).setVisibility(View.GONE);
		dialogView.findViewById(R.id.tvDialogClassOK).setVisibility(View.GONE);
		((TextView) dialogView.findViewById(R.id.tvDialogClass)).setText(getString(R.string.select_department));

		ListView optionList = (ListView) dialogView.findViewById(R.id.lvDialogClass);
		optionList.setAdapter(new SelectionAdapter(ExamAnalysis.this, SelectionAdapter.MODE_DEPARTMENT, departments));

		// The list is sized to its content inside the dialog.
		UiUtils.setListViewHeightToContent(optionList);

		customBuilder.setCancelable(true);
		dialog = customBuilder.create();
		dialog.show();
	}

	private void loadClasses(Department2 department) {
		if (department != null) {

			// Only classes whose rights value contains "6" are offered; showClassDialog and
			// loadSubjects apply the same condition, so positions and ids line up.
			RealmResults<ClassRecord> classes = department.getClasses().where().contains("rights", "6").findAll();

			if (classes != null) {
				if (classes != null && classes.size() > 0) {
					// Every matching class starts selected, which is why the field reads All
					// Classes.
					selectedClasses.clear();
					for (int i = 0; i < classes.size(); i++) {
						selectedClasses.add(classes.get(i).getClassId() + "");
					}

					classInput.setText(R.string.all_classes);

					// Subjects are rebuilt from the newly selected classes, resetting any earlier
					// subject choice.
					loadSubjects();
				} else {
					// With no matching classes the class and subject state is cleared, leaving
					// validation to ask for a class.
					classInput.setText("");
					subjectInput.setVisibility(View.GONE);
					selectedSubjects.clear();
					subjectInput.setText("");
					selectedClasses.clear();
				}
			} else {
				NetworkUtils.showNoDataMessage(ExamAnalysis.this);
			}
		}
	}

	/**
	 * Shared picker calendar: the initial date for each picker and the place where the callback
	 * stores the picked date.
	 */
	private Calendar calendar;

	// Shows a date picker for the from or to date, limited to a valid range
	public void showDatePicker(){
		// The callback writes the picked day into the shared calendar and formats it twice,
		// display text into the field and API text into the tag.
		DatePickerDialog dialog = new DatePickerDialog(ExamAnalysis.this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				calendar.set(Calendar.YEAR,year);
				calendar.set(Calendar.MONTH,monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
				if(dateTarget.equalsIgnoreCase("FromDate")) {
					fromDateInput.setText(ExamAnalysis.this.displayDateFormat.format(calendar.getTime()));
					fromDateInput.setTag(ExamAnalysis.this.apiDateFormat.format(calendar.getTime()));
				}else{
					toDateInput.setText(ExamAnalysis.this.displayDateFormat.format(calendar.getTime()));
					toDateInput.setTag(ExamAnalysis.this.apiDateFormat.format(calendar.getTime()));
				}
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
		// This local hides the field from here on; the callback above was written before it and
		// still writes the field.
		Calendar calendar = Calendar.getInstance();
		if(dateTarget.equalsIgnoreCase("FromDate")){
			// The from date may be at most one day ahead of now.
			calendar.add(Calendar.DATE,1);
			calendar.add(Calendar.YEAR, 0);
			calendar.add(Calendar.MONTH, 0);
			dialog.getDatePicker().setMaxDate(calendar.getTime().getTime());
		}else{
			Calendar calendar1 = Calendar.getInstance();
			Date date = calendar1.getTime();
			try {
				// If the from tag cannot be parsed, the minimum stays at the current moment.
				date = apiDateFormat.parse((String) fromDateInput.getTag());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			calendar1.add(Calendar.DATE,0);
			calendar1.setTime(date);
			// The to date cannot fall before the from date.
			dialog.getDatePicker().setMinDate(date.getTime());


			// calendar2 is exactly one month before now.
			Calendar calendar2 = Calendar.getInstance();
			calendar2.add(Calendar.DATE,0);
			calendar2.add(Calendar.YEAR, 0);
			calendar2.add(Calendar.MONTH, -1);
			// A from date two months back caps the to date at now; a from date one week back lets
			// it reach one day ahead of now.
			if(calendar1.getTime().getTime() <= calendar2.getTime().getTime()){
				calendar1.add(Calendar.MONTH, 1);
				Date newDate = calendar1.getTime();
				dialog.getDatePicker().setMaxDate(new Date().getTime());
			}else{
				calendar.add(Calendar.DATE,1);
				calendar.add(Calendar.YEAR, 0);
				calendar.add(Calendar.MONTH, 0);
				dialog.getDatePicker().setMaxDate(calendar.getTime().getTime());
			}
		}
		dialog.show();
	}

	/**
	 * One adapter with four modes: department rows pick and dismiss, faculty rows pick a faculty,
	 * and class and subject rows are checkboxes under an extra All row at position 0 that edit a
	 * private copy of the selection until OK copies it out.
	 */
	public class SelectionAdapter extends BaseAdapter {
		/**
		 * Mode values are compared by value only; class mode is 0, so an adapter built without a
		 * mode matches class mode.
		 */
		public static final int MODE_FACULTY = 1;
		public static final int MODE_DEPARTMENT = 3;
		public static final int MODE_CLASS = 0;
		public static final int MODE_SUBJECT = 2;

		/**
		 * Returns this adapter's working list, since the field below hides the activity's field of
		 * the same name.
		 */
		public List<String> getSelectedSubjects() {
			return selectedSubjects;
		}


		public List<String> getSelectedClasses() {
			return selectedClasses;
		}

		private int mode;

		private List<Department2> departments;

		private RealmResults<ClassRecord> classes;

		private List<SubjectItem> subjects;
		private List<FacultyItem> faculties;

		/**
		 * Working copies: class mode fills selectedClasses and subject mode fills
		 * selectedSubjects; Cancel just drops them, leaving the activity's lists untouched.
		 */
		private List<String> selectedClasses, selectedSubjects;

		Activity activity;

		public SelectionAdapter(Activity activity, int mode, List<?> list) {
			// Only department and subject modes are handled by this constructor; any other mode
			// leaves mode at 0 and the lists unset.
			if (mode == SelectionAdapter.MODE_DEPARTMENT) {
				this.departments = (List<Department2>) list;
				this.activity = activity;
				this.mode = mode;
			} else if (mode == SelectionAdapter.MODE_SUBJECT) {
				this.subjects = (List<SubjectItem>) list;
				selectedSubjects = new ArrayList<>();
				// Starting from the activity's selection makes the dialog open with the current
				// choice ticked.
				selectedSubjects.addAll(ExamAnalysis.this.selectedSubjects);
				this.activity = activity;
				this.mode = mode;
			}
		}

		/**
		 * Class-mode constructor; the classes must follow the same order and filter used for the
		 * activity's selection.
		 */
		public SelectionAdapter(int mode, RealmResults<ClassRecord> classes, Activity activity) {
			this.activity = activity;
			this.mode = mode;
			this.classes = classes;
			selectedClasses = new ArrayList<>();
			selectedClasses.addAll(ExamAnalysis.this.selectedClasses);
		}

		/**
		 * Class and subject modes add one row for All, so three classes give four rows.
		 */
		public int getCount() {
			if (mode == SelectionAdapter.MODE_DEPARTMENT) {
				return this.departments.size();
			}
			if (mode == SelectionAdapter.MODE_CLASS) {
				return (this.classes.size() + 1);
			}

			if (mode == SelectionAdapter.MODE_SUBJECT) {
				return (this.subjects.size() + 1);
			}

			return faculties.size();

		}

		public Object getItem(int arg0) {
			if (mode == SelectionAdapter.MODE_DEPARTMENT) {
				return this.departments.get(arg0);
			}
			if (mode == SelectionAdapter.MODE_CLASS) {
				// Position 0 is the All row and has no item; position 3 maps to classes.get(2).
				return arg0 == 0 ? null : this.classes.get(arg0 - 1);
			}

			if (mode == SelectionAdapter.MODE_SUBJECT) {
				return arg0 == 0 ? null : this.subjects.get(arg0 - 1);
			}
			return this.faculties.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		private class ViewHolder {
			private CheckBox checkBox;
			private TextView label;
		}

		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder;

			// The holder caches the checkbox and label so recycled rows skip findViewById.
			if (view == null) {
				view = LayoutInflater.from(this.activity).inflate(R.layout.element_select_class, parent, false);

				holder = new ViewHolder();
				holder.checkBox = (CheckBox) view.findViewById(R.id.cbElementClassName);
				holder.label = (TextView) view.findViewById(R.id.tvElementFacultyName);
				view.setTag(holder);
			} else
				holder = (ViewHolder) view.getTag();

			// Each mode shows its own views again on recycled rows, because the same layout serves
			// all modes.
			if (this.mode == MODE_CLASS) {
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.label.setVisibility(View.VISIBLE);

				if (position == 0) {
					holder.label.setText(R.string.all_classes);
				} else
					holder.label.setText(this.classes.get(position - 1).getClassName());

				final ViewHolder boxHolder = holder;

				// The listener is replaced on each bind because a recycled view may now stand for
				// another position.
				holder.checkBox.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// The All box clears the selection and, when ticked, refills it with every
						// class id; unticking it leaves nothing selected.
						if (position == 0) {
							selectedClasses.clear();
							if (boxHolder.checkBox.isChecked()) {
								for (int i = 0; i < classes.size(); i++) {
									selectedClasses.add(classes.get(i).getClassId() + "");
								}
							}

							notifyDataSetChanged();
						} else {
							// Other rows toggle one id, so an id is never added twice; redrawing
							// updates the All box to match.
							if (selectedClasses.contains(classes.get(position - 1).getClassId() + ""))
								selectedClasses.remove(classes.get(position - 1).getClassId() + "");
							else
								selectedClasses.add(classes.get(position - 1).getClassId() + "");
							notifyDataSetChanged();
						}
					}
				});

				// All is ticked exactly when the count of selected ids equals the number of
				// classes, which holds because no id is stored twice.
				if (position == 0) {
					if (selectedClasses.size() == classes.size())
						holder.checkBox.setChecked(true);
					else
						holder.checkBox.setChecked(false);
				} else if (selectedClasses.contains(classes.get(position - 1).getClassId() + ""))
					holder.checkBox.setChecked(true);
				else
					holder.checkBox.setChecked(false);

			} else if (this.mode == MODE_FACULTY) {
				holder.checkBox.setVisibility(View.GONE);
				holder.label.setVisibility(View.VISIBLE);

				// Tapping a faculty row sets the faculty text and id tag and closes the dialog.
				holder.label.setText(faculties.get(position).getName());
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						facultyInput.setText(faculties.get(position).getName());
						facultyInput.setTag(faculties.get(position).getId());

						dialog.dismiss();
					}
				});
			} else if (mode == MODE_DEPARTMENT) {
				holder.checkBox.setVisibility(View.GONE);
				holder.label.setVisibility(View.VISIBLE);

				// The current department is coloured; getTag must be an Integer for this cast.
				if (departmentInput.getTag() != null && departments.get(position).getId() == (int) departmentInput.getTag()) {
					holder.label.setTextColor(activity.getResources().getColor(R.color.primary));
				}

				holder.label.setText(this.departments.get(position).getName());

				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Picking a department stores it, reselects all its classes and subjects
						// through loadClasses, then closes the dialog.
						departmentInput.setText(departments.get(position).getName());
						departmentInput.setTag(departments.get(position).getId());

						loadClasses(departments.get(position));
						dialog.dismiss();
					}
				});
			} else {
				// Subject mode: same All row layout as class mode, over subjectItems instead of
				// classes.
				holder.label.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.VISIBLE);

				final ViewHolder boxHolder = holder;

				holder.checkBox.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						if (position == 0) {
							// Ticking All adds only the ids not already present, keeping each id
							// once; unticking clears the selection.
							if (boxHolder.checkBox.isChecked()) {
								for (int i = 0; i < subjects.size(); i++) {
									if (!selectedSubjects.contains(subjects.get(i).getId() + "")) {
										selectedSubjects.add(subjects.get(i).getId() + "");
									}
								}
							} else {
								selectedSubjects.clear();
							}

							notifyDataSetChanged();
						} else {
							if (selectedSubjects.contains(subjects.get(position - 1).getId() + ""))
								selectedSubjects.remove(subjects.get(position - 1).getId() + "");
							else
								selectedSubjects.add(subjects.get(position - 1).getId() + "");
							notifyDataSetChanged();
						}
					}
				});

				if (position == 0) {
					// All is shown ticked only when every subject is selected.
					if (selectedSubjects.size() < subjects.size())
						holder.checkBox.setChecked(false);
					else if (selectedSubjects.size() == subjects.size())
						holder.checkBox.setChecked(true);

				} else if (position > 0) {
					if (selectedSubjects.contains(subjects.get(position - 1).getId() + ""))
						holder.checkBox.setChecked(true);
					else
						holder.checkBox.setChecked(false);

				}

				if (position == 0)
					holder.label.setText(R.string.all_subjects);
				else
					holder.label.setText(subjects.get(position - 1).getName());
			}

			return view;
		}
	}

	private void showClassDialog() {

		// A blank department is the fallback when no id matches, and it is replaced by each
		// matching department in turn.
		Department2 selectedDepartment = new Department2();

		if (departments != null && departments.size() > 0) {
			for (int i = 0; i < departments.size(); i++) {
				if (departments.get(i).getId() == (int) departmentInput.getTag()) {
					selectedDepartment = departments.get(i);
				}
			}
		}

		// Same filter as loadClasses, so these rows are the classes whose ids loadClasses
		// selected.
		final RealmResults<ClassRecord> classes = selectedDepartment.getClasses().where().contains("rights", "6").findAll();

		if (classes != null && classes.size() > 0) {
			android.support.v7.app.AlertDialog.Builder customBuilder = new android.support.v7.app.AlertDialog.Builder(ExamAnalysis.this);
			View dialogView = LayoutInflater.from(ExamAnalysis.this).inflate(R.layout.dialog_select_class, null, false);
			customBuilder.setView(dialogView);

			dialogView.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
			dialogView.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
			dialogView.findViewById(R.id.tvDialogClassOK).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// OK accepts only a non-empty selection; an empty one keeps the dialog open
					// with a toast.
					if (selectionAdapter != null) {

						List<String> selectedClasses = selectionAdapter.getSelectedClasses();

						if (selectedClasses != null && selectedClasses.size() > 0) {

							// Clear and addAll keep the activity's list object and copy the
							// adapter's ids into it.
							ExamAnalysis.this.selectedClasses.clear();
							ExamAnalysis.this.selectedClasses.addAll(selectedClasses);

							// All chosen shows the All Classes label; otherwise the names follow
							// class order, each followed by a space.
							if (ExamAnalysis.this.selectedClasses.size() == classes.size()) {
								classInput.setText(R.string.all_classes);
							} else {
								StringBuilder builder = new StringBuilder();
								for (int i = 0; i < classes.size(); i++) {
									if (ExamAnalysis.this.selectedClasses.contains(classes.get(i).getClassId() + "")) {
										builder.append(classes.get(i).getClassName() + " ");
									}
								}

								classInput.setText(builder.toString());
							}

							// Subjects are rebuilt for the new classes, so any earlier subject
							// choice resets to all.
							loadSubjects();

							dialog.dismiss();
						} else {
							Toast.makeText(ExamAnalysis.this, R.string.please_select_class, Toast.LENGTH_SHORT).show();
						}
					}
				}
			});

			dialogView.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Cancel closes without copying, so the activity's class selection is
					// unchanged.
					dialog.dismiss();
				}
			});
			((TextView) dialogView.findViewById(R.id.tvDialogClass)).setText(R.string.select_class);

			ListView optionList = (ListView) dialogView.findViewById(R.id.lvDialogClass);
			// Kept in the field so the OK handler can read this dialog's working selection.
			selectionAdapter = new SelectionAdapter(SelectionAdapter.MODE_CLASS, classes, ExamAnalysis.this);
			optionList.setAdapter(selectionAdapter);

			UiUtils.setListViewHeightToContent(optionList);

			customBuilder.setCancelable(true);
			dialog = customBuilder.create();
			dialog.show();
		} else {
			// No class passes the filter, so a message is shown instead of a dialog.
			NetworkUtils.showNoClassesMessage(ExamAnalysis.this);
		}
	}

	/**
	 * Adapter of the class or subject dialog currently open; the subject dialog nulls it when it
	 * closes.
	 */
	private SelectionAdapter selectionAdapter;

	private class FacultyItem {
		private String id, name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Holds a section's id and name; the ids here are what subject_ids carries.
	 */
	private class SubjectItem {
		private String id, name;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Rebuilds subjectItems from the sections of the selected classes and selects all of them; it
	 * finds the department through departmentInput's tag, so that tag must be set first.
	 */
	private void loadSubjects() {
		int instituteId = Integer.valueOf(PrefsHelper.getString("institute_id", ""));
		int yearId = PrefsHelper.getInt("selected_year_id", 0);

		if (departments != null && departments.size() > 0) {

			Department2 selectedDepartment = new Department2();

			// With duplicate department ids the last match wins.
			for (int i = 0; i < departments.size(); i++) {
				if (departments.get(i).getId() == (int) departmentInput.getTag()) {
					selectedDepartment = departments.get(i);
				}
			}

			if (selectedDepartment != null) {

				RealmQuery<ClassRecord> builder = selectedDepartment.getClasses().where();

				// match any of the selected class ids
				for (int i = 0; i < selectedClasses.size()-1; i++) {
					// For ids ["4", "7", "9"] the loop adds 4 OR and 7 OR, and the line below
					// closes with 9, matching any of the three.
					builder = builder.equalTo("class_id", Integer.valueOf(selectedClasses.get(i))).or();

				}

				// selectedClasses must be non-empty here, or reading its last element throws; both
				// callers call this only after putting at least one id in it.
				RealmResults<ClassRecord> classes = builder.equalTo("class_id", Integer.valueOf(selectedClasses.get(selectedClasses.size()-1))).findAll().where().contains("rights", "6").findAll();

				if (classes != null) {


					// A new list replaces subjectItems, and selectedSubjects is refilled so every
					// section starts selected.
					subjectItems = new ArrayList<>();
					selectedSubjects.clear();

					for (int i = 0; i < classes.size(); i++) {
						RealmList<SectionRecord> sectionRecord = classes.get(i).getSections();

						if (sectionRecord != null && sectionRecord.size() > 0) {
							for (int j = 0; j < sectionRecord.size(); j++) {
								SubjectItem subjectItem = new SubjectItem();
								subjectItem.setName(sectionRecord.get(j).getSectionName());
								subjectItem.setId(sectionRecord.get(j).getSectionId() + "");
								subjectItems.add(subjectItem);
								// The section id goes into both the item and the selection, so the
								// subject dialog's All row starts ticked.
								selectedSubjects.add(sectionRecord.get(j).getSectionId() + "");
							}

						}
					}

					// The field shows only when sections exist; while hidden, validation skips it
					// and the request omits subject_ids.
					if (subjectItems != null && subjectItems.size() > 0) {
						subjectInput.setText(R.string.all_subjects);
						subjectInput.setVisibility(View.VISIBLE);
					} else {
						selectedSubjects.clear();
						subjectInput.setText("");
						subjectInput.setVisibility(View.GONE);
					}
				} else {
					selectedSubjects.clear();
					subjectInput.setText("");
					subjectInput.setVisibility(View.GONE);
				}
			}
		}
	}

	private void showSubjectDialog() {
		// Nothing opens when the chosen classes produced no subject items.
		if (subjectItems != null && subjectItems.size() > 0) {
			android.support.v7.app.AlertDialog.Builder customBuilder = new android.support.v7.app.AlertDialog.Builder(ExamAnalysis.this);
			View dialogView = LayoutInflater.from(ExamAnalysis.this).inflate(R.layout.dialog_select_class, null, false);
			customBuilder.setView(dialogView);

			dialogView.findViewById(R.id.tvDialogClassCancel).setVisibility(View.VISIBLE);
			dialogView.findViewById(R.id.tvDialogClassCancel).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					// Nulling both after dismissal lets the OK handler skip work if it fires
					// without an open dialog.
					dialog = null;
					selectionAdapter = null;
				}
			});

			dialogView.findViewById(R.id.tvDialogClassOK).setVisibility(View.VISIBLE);
			dialogView.findViewById(R.id.tvDialogClassOK).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (selectionAdapter != null) {
						// This is the adapter's working list, not the activity's.
						List<String> selectedSubjects = selectionAdapter.getSelectedSubjects();

						if (selectedSubjects != null && selectedSubjects.size() > 0) {

							StringBuilder builder = new StringBuilder();

							if (selectedSubjects != null) {
								// All chosen shows All Subjects; otherwise each chosen name gets a
								// leading space, so two picks read " Maths Physics" with a leading
								// space.
								if (selectedSubjects.size() == subjectItems.size()) {
									builder.append(getString(R.string.all_subjects));
								} else {
									for (int i = 0; i < subjectItems.size(); i++) {
										if (selectedSubjects.contains(subjectItems.get(i).getId() + ""))
											builder.append(" " + subjectItems.get(i).getName());

									}

								}
							}

							subjectInput.setText(builder);

							// The activity now holds the adapter's list object itself, and later
							// calls to loadSubjects clear and refill that object.
							ExamAnalysis.this.selectedSubjects = selectedSubjects;

							dialog.dismiss();
							dialog = null;
							selectionAdapter = null;
						} else {
							Toast.makeText(ExamAnalysis.this, R.string.please_select_subject, Toast.LENGTH_SHORT).show();
						}
					}
				}
			});

			((TextView) dialogView.findViewById(R.id.tvDialogClass)).setText(R.string.select_subject);

			ListView optionList = (ListView) dialogView.findViewById(R.id.lvDialogClass);
			// The adapter copies the current subject selection, so the dialog opens with the
			// existing choice ticked.
			selectionAdapter = new SelectionAdapter(ExamAnalysis.this, SelectionAdapter.MODE_SUBJECT, subjectItems);
			optionList.setAdapter(selectionAdapter);

			UiUtils.setListViewHeightToContent(optionList);

			customBuilder.setCancelable(true);
			dialog = customBuilder.create();
			dialog.show();
		}
	}

}
