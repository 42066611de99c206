/*
 * Lets a signed-in user create a classroom from a name, a description, a public or private choice
 * and a set of keyword tokens. As the user types into the keyword field, each edit sends a GET
 * search for the text after the last comma. Returned keywords are merged into the list that backs
 * the token field's suggestion adapter. The create button joins the chosen tokens with commas and,
 * if the name is filled in, sends a signed form POST through the shared Volley queue. A success
 * status closes the screen, and every outcome shows the server's message or an error toast.
 */
package com.meltavia.classroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.model.ContactItem;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.SessionManager;
import com.meltavia.common.UserSession;
import com.meltavia.common.token.KeywordAdapter;
import com.meltavia.common.view.TokenCompletion;
import com.meltavia.common.widget.ContactsCompletionView;
import com.meltavia.webserviceConstant.ApiUrls;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for creating a new classroom.
 */
public class CreateClassRoomActivity extends BaseActivity {
	private EditText descriptionEdit;
	private String userId;
	private List<String> cityList = new ArrayList<String>();
	private ArrayAdapter cityAdapter = null;
	/**
	 * Passed to createClassRoom, but the institute id actually sent is read from preferences
	 * inside getParams.
	 */
	private int schoolId;
	private ProgressBar loadingBar;
	private ContactsCompletionView keywordsInput;
	private ImageView publicInfoIcon;
	private ArrayAdapter<ContactItem> keywordAdapter;
	private RadioButton privateRadio;
	private RadioButton publicRadio;
	/**
	 * Backs keywordAdapter's suggestions, not only chosen tokens: search results are appended here
	 * and it is never cleared, so suggestions build up across queries.
	 */
	ArrayList<ContactItem> selectedKeywords = new ArrayList<ContactItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_class_room);

		CommonUtil.logAnalyticsEvent("Create Class");
		Toolbar mToolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(mToolbar);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setTitle(R.string.create_class_room_title);
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setHomeButtonEnabled(true);
		}

		// The user id is read once here and reused later both as a form field and inside the
		// request signature.
		UserSession session = new UserSession(this);
		userId = session.getUserId();

		cityAdapter = new ArrayAdapter<String>(this, R.layout.row_list_city,
				cityList);

		loadingBar = (ProgressBar) findViewById(R.id.pbLoading);
		final EditText classNameEdit = (EditText) findViewById(R.id.popup_job_appaly_edt_classroom);
		this.descriptionEdit = (EditText) findViewById(R.id.etAboutClassroom);

		publicInfoIcon = (ImageView) findViewById(R.id.imageView1);
		publicInfoIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog alertDialog = new AlertDialog.Builder(
						CreateClassRoomActivity.this).create();

				alertDialog
						.setMessage(getString(R.string.public_means_visible_to_all));

				alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
						getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				alertDialog.show();
			}
		});

		Button button = (Button) findViewById(R.id.popup_post_job_btn_create);
		publicRadio = (RadioButton) findViewById(R.id.rbPublic);
		privateRadio = (RadioButton) findViewById(R.id.rbPrivate);

		// Suggestion adapter for the keyword field; it shows each item's name in person_layout and
		// filters by name.
		keywordAdapter = new KeywordAdapter<ContactItem>(this,
				R.layout.person_layout, selectedKeywords) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					LayoutInflater l = (LayoutInflater) getContext()
							.getSystemService(
									Context.LAYOUT_INFLATER_SERVICE);
					convertView = l.inflate(R.layout.person_layout, parent,
							false);
				}

				ContactItem p = getItem(position);
				((TextView) convertView.findViewById(R.id.email)).setText(p
						.getName());
				return convertView;
			}

			// Case-insensitive prefix match, so the filter "Ja" keeps "Java" but not "Ajax".
			@Override
			protected boolean keepObject(ContactItem item,
					String filter) {
				String filterLowerCase = filter.toLowerCase();
				return item.getName().toLowerCase()
						.startsWith(filterLowerCase);
			}
		};

		keywordsInput = (ContactsCompletionView) findViewById(R.id.popup_post_class_create_keyword);
		keywordsInput
				.setTokenListener(new TokenCompletion.TokenListener() {

					@Override
					public void onTokenAdded(Object token) {

						listCurrentTokens();

					}

					@Override
					public void onTokenRemoved(Object token) {
						listCurrentTokens();
					}

				});

		keywordsInput
				.setTokenClickStyle(TokenCompletion.TokenClickStyle.Select);
		// A threshold of 0 lets suggestions appear without a minimum number of typed characters.
		keywordsInput.setThreshold(0);

		keywordsInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only the text after the last comma is searched
				String query = keywordsInput.getText().toString().trim();
				// Example: "java, ma th" keeps " ma th" after the last comma, and the next line
				// trims it and strips its spaces to give "math".
				if (query.contains(",")) {
					query = query.substring(query.lastIndexOf(",") + 1);
				}
				query = query.trim().replaceAll(" ", "");

				// Input that is empty after trimming sends no request, and nothing is sent while
				// offline.
				if (query.length() > 0) {
					if (NetworkUtils.isNetworkAvailable(CreateClassRoomActivity.this)) {
						loadKeywordSuggestions(query);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Joins the tokens' toString values with commas, so the tokens "java" and "math"
				// give "java,math" and no tokens give "".
				String finalKeywordText = "";
				List<?> listItems = keywordsInput.getObjects();
				for (Object type : listItems) {

					if (finalKeywordText.equalsIgnoreCase("")) {
						finalKeywordText = type.toString();
					} else {
						finalKeywordText = finalKeywordText + ","
								+ type.toString();
					}
				}

				// Only the class name is required, so the description and keywords may be empty.
				if (TextUtils.isEmpty(classNameEdit.getText().toString())) {
					Toast.makeText(CreateClassRoomActivity.this,
							R.string.enter_remaining_field, Toast.LENGTH_SHORT)
							.show();
				} else {

					String url = ApiUrls.getAwUri().toString();

					int countryId = SessionManager.getInt(
							CreateClassRoomActivity.this, "countryid", 0);
					// A checked public button gives 0, and anything else, including neither button
					// checked, gives 1.
					int classType = 0;
					if (!publicRadio.isChecked()) {
						classType = 1;
					}
					// The request runs asynchronously, so the preference writes below happen
					// before any response arrives.
					createClassRoom(url, classNameEdit.getText().toString(),
							finalKeywordText, schoolId, countryId,
							descriptionEdit.getText().toString(), classType);

					PrefsHelper.putString("class_type", classType + "");
					PrefsHelper.putString("class_room_name", classNameEdit.getText().toString());
					// Stores the field's raw text, which may differ from finalKeywordText, the
					// comma-joined token values sent to the server.
					PrefsHelper.putString("class_keywords111",
							keywordsInput.getText().toString());
					PrefsHelper.putString("class_desc", descriptionEdit.getText()
							.toString());

					PrefsHelper.save();
				}
			}

		});

	}

	/**
	 * Builds a text listing of the current tokens; both token listener callbacks run this after
	 * every add or removal.
	 */
	private void listCurrentTokens() {
		StringBuilder people = new StringBuilder();
		people.append("Current tokens:\n");
		for (Object token : keywordsInput.getObjects()) {
			people.append(token.toString());
			people.append("\n");
		}

	}

	/**
	 * Sends a GET search for the query. On a status of 0 it merges the returned "keyword" values
	 * into selectedKeywords and rebinds the adapter. Failures are ignored.
	 */
	private void loadKeywordSuggestions(String query) {
		String url = ApiUrls.getSearchUri(query).toString();

		StringRequest strReq = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						parseResponse(response);

					}

					public void parseResponse(String response) {

						if (NetworkUtils.isValidResponse(response)) {

							try {
								JSONObject responseObj = new JSONObject(response);
								int statusCode = responseObj
										.optInt("status");

								// The server reports success with status 0, and a missing status
								// also reads as 0 through optInt.
								if (statusCode == 0) {

									JSONArray keywordArr = responseObj
											.optJSONArray("info");

									if (keywordArr != null
											&& keywordArr.length() > 0) {
										for (int index = 0; index < keywordArr
												.length(); index++) {
											JSONObject obj = keywordArr
													.optJSONObject(index);
											String keyword = obj
													.optString("keyword");

											// Duplicates are checked case-insensitively, so "Java"
											// is skipped when "java" is already listed.
											boolean isExistingKeyword = false;
											for (int j = 0; j < selectedKeywords
													.size(); j++) {
												if (selectedKeywords.get(j)
														.getName()
														.equalsIgnoreCase(
																keyword)) {
													isExistingKeyword = true;
													break;
												}
											}

											if (!isExistingKeyword) {
												selectedKeywords
														.add(new ContactItem(
																keyword));
											}

										}

									}

									// The adapter is notified and then set on the field again so
									// that the new suggestions take effect.
									if (keywordAdapter != null) {
										keywordAdapter.notifyDataSetChanged();
										keywordsInput
												.setAdapter(keywordAdapter);
									}

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}) {

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> params = new HashMap<String, String>();

				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Content-Type", "application/x-www-form-urlencoded");

				return params;
			}

		};

		// 20-second timeout with zero retries (backoff multiplier 1), so a slow or failed call is
		// never resent.
		strReq.setRetryPolicy(new DefaultRetryPolicy(
				20000, 0, 1f));
		MyApplication.getInstance().addToRequestQueue(strReq,
				"json_news_req");

	}

	/**
	 * Posts the class details as form fields to the given URL. A status of 0 closes the activity
	 * and toasts the server's "msg". Any other status only toasts "msg", and a transport error
	 * shows a fixed retry message.
	 */
	private void createClassRoom(String url, final String className,
			final String classKeywords, final int institute_id,
			final int countryId, final String classDescription,
			final int classType) {

		StringRequest strReq = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						parseResponse(response);

					}

					public void parseResponse(String response) {

						// Invalid responses and JSON parse errors are dropped without any message
						// to the user.
						if (NetworkUtils.isValidResponse(response)) {

							try {
								JSONObject responseObj = new JSONObject(response);
								int statusCode = responseObj
										.optInt("status");
								String statusMessage = responseObj
										.optString("msg");

								// The activity is finished before the toast is shown, so the
								// message still appears once the screen has closed.
								if (statusCode == 0) {
									finish();
									Toast.makeText(CreateClassRoomActivity.this,
											statusMessage + "",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(CreateClassRoomActivity.this,
											statusMessage + "",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(CreateClassRoomActivity.this,
								"Could not create class. Please try again.",
								Toast.LENGTH_SHORT).show();
					}
				}) {

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {

				Map<String, String> params = new HashMap<String, String>();
				// Request signature: user id, class name, call name and salt, encoded twice
				String secure = userId + "*" + className + "*"
						+ "cls_crtn" + "*"
						+ "SECRET_SALT_PLACEHOLDER";
				// The signature string is "userId*className*cls_crtn*" plus the salt; for user
				// "42" and class "Math" it begins "42*Math*cls_crtn*". It is encoded once here and
				// a second time below.
				secure = NetworkUtils.encode(secure);
				// Also records the name and keywords in preferences each time Volley builds the
				// request body.
				PrefsHelper.putString("className", className);
				PrefsHelper.putString("classKeywords", classKeywords);

				String secureString = NetworkUtils.encode(secure);

				params.put("className", className);
				params.put("classKeywords", classKeywords);
				params.put("classDescription", classDescription);
				params.put("classType", String.valueOf(classType));
				// Sends the stored institute id, or an empty string if none is stored.
				params.put("institute_id", PrefsHelper.getString(
						"institute_id", ""));

				params.put("userId", userId);
				// The twice-encoded signature is sent under the "pauvo" key.
				params.put("pauvo", secureString);

				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Content-Type", "application/x-www-form-urlencoded");

				return params;
			}

		};

		strReq.setRetryPolicy(new DefaultRetryPolicy(
				20000, 0, 1f));
		MyApplication.getInstance().addToRequestQueue(strReq,
				"create class room");

	}

	/**
	 * The toolbar's home/up button acts like the back button; other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 with RESULT_OK replaces the keyword field with the returned
		// "keywords" extra; data must be non-null then.
		if (requestCode == 2) {

			if (resultCode == Activity.RESULT_OK) {
				keywordsInput.setText(data.getStringExtra("keywords"));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
