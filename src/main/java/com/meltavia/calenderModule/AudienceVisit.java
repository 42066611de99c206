/*
 * Android screen that fetches a list of users from one of three server endpoints and shows it in a
 * single ListView. onCreate uses intent extras to pick the mode: discussion viewers, users who
 * liked a discussion or comment, or users going to an event. Each load shows a progress dialog,
 * posts form parameters through the app-wide Volley queue, and dismisses the dialog in both the
 * success and the error callback. The going and viewer requests use inline listeners. The likes
 * request uses the activity itself as listener, so its replies go through onResponse to
 * handleLikedUsers.
 */
package com.meltavia.calenderModule;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.activityViews.DiscussionAdapter;
import com.meltavia.calenderModule.adapter.AudienceVisitAdapter;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This activity shows the users going to an event, the viewers of a
 * discussion or the users who liked a discussion or comment.
 */

public class AudienceVisit extends BaseActivity implements Response.Listener,
		Response.ErrorListener {

	private ListView listView;
	/**
	 * userList and adapter are replaced on each successful going or likes response; the viewers
	 * list uses a separate DiscussionAdapter that is not kept in a field.
	 */
	JSONArray userList;
	AudienceVisitAdapter adapter;

	@Override
	public void onResponse(Object object) {
		// Only loadLikedUsers registers the activity as listener, so every object arriving here is
		// that endpoint's JSONObject reply.
		handleLikedUsers((JSONObject) object);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audience_visit);

		// Showing the back button in action bar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		listView = (ListView) findViewById(R.id.lvAudienceVisit);

		// The checks run in order, so when both "OpenForComment" and "check" are true the viewers
		// list wins; the going list branch sets no title and keeps the default one.
		if (getIntent().getBooleanExtra("OpenForComment", false)) {
			loadViewers(getIntent().getStringExtra("eventId"));
			getSupportActionBar().setTitle(R.string.viewers);
		} else if (getIntent().getBooleanExtra("check", false)) {
			getSupportActionBar().setTitle(R.string.likes);
			// A true "comment" extra becomes isDis, so the id is sent as a discussion id; false
			// sends it as a comment id.
			loadLikedUsers(getIntent().getStringExtra("eventId"), getIntent()
					.getBooleanExtra("comment", false));
		} else {
			loadGoingList(getIntent().getStringExtra("eventId"));
		}
	}

	/**
	 * This method requesting to server for getting the going list
	 * 
	 * @param ID
	 *            the id of event
	 * 
	 * 
	 *            <p>
	 *            <code>IN Parameter</code>
	 *            <p>
	 *            <code>event_id</code>-The id of event
	 */
	public void loadGoingList(String ID) {
		final Map<String, String> map = new HashMap<String, String>();
		map.put("event_id", ID);

		UiUtils.showProgressDialog(this, getString(R.string.get_data));

		JsonObjectRequest jsObjRequest = new JsonObjectRequest(
				Method.POST,
				"https://school.example/api/calendar/event_going_list",
				map,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						UiUtils.dismissProgressDialog();
						// A null response only closes the dialog, with no message shown.
						if (response != null) {

							// optInt returns 0 when "status" is absent, so a reply without a
							// status is treated as success.
							if (response.optInt("status") == 0) {

								userList = response.optJSONArray("user_list");

								adapter = new AudienceVisitAdapter(
										AudienceVisit.this, userList, false);
								listView.setAdapter(adapter);
							}

							else {
								UiUtils.showFailureMessage(AudienceVisit.this);
							}
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						UiUtils.dismissProgressDialog();
						UiUtils.showNetworkErrorMessage(AudienceVisit.this);
					}

				});

		// 20000 ms timeout with 0 retries; the 1.0 backoff multiplier has no effect without
		// retries.
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				0,
				1.0F));

		// The tag "getEventList" is shared with loadViewers, so cancelling by that tag would stop
		// both requests.
		MyApplication.getInstance().addToRequestQueue(jsObjRequest, "getEventList");
	}

	/**
	 * Requests the list of users who viewed the given discussion.
	 * 
	 * @param dId
	 *            the id of discussion
	 */
	public void loadViewers(String dId) {
		final Map<String, String> map = new HashMap<String, String>();
		map.put("d_id", dId);

		UiUtils.showProgressDialog(this, getString(R.string.get_data));

		JsonObjectRequest jsObjRequest = new JsonObjectRequest(
				Method.POST,
				"https://school.example/api/get_discussion_view",
				map,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						UiUtils.dismissProgressDialog();
						// A non-zero status, or a missing or empty "viewers" array, leaves the
						// list as it was and shows no message.
						if (response.optInt("status") == 0) {
							if (response.optJSONArray("viewers") != null
									&& response.optJSONArray("viewers")
											.length() > 0) {
								DiscussionAdapter discussionAdapter = new DiscussionAdapter(
										AudienceVisit.this,
										response.optJSONArray("viewers"));

								listView.setAdapter(discussionAdapter);
							}
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						UiUtils.dismissProgressDialog();
						UiUtils.showNetworkErrorMessage(AudienceVisit.this);
					}

				});

		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				0,
				1.0F));

		MyApplication.getInstance().addToRequestQueue(jsObjRequest, "getEventList");
	}

	/**
	 * This method requesting to server for getting the liked users list
	 * 
	 * @param Id
	 *            the id of discussion or comment
	 * @param isDis
	 *            boolean type to distinguish between list is of discussion or
	 *            comment
	 */
	public void loadLikedUsers(final String Id, Boolean isDis) {
		final Map<String, String> map = new HashMap<String, String>();
		// The same key is expected back as "API_key" and is matched in handleLikedUsers to choose
		// how the reply is shown.
		map.put("api_key", "128");
		if (isDis) {
			map.put("did", Id);
			map.put("type", "0");
		} else {
			map.put("comment_id", Id);
			map.put("type", "1");
		}

		UiUtils.showProgressDialog(this, getString(R.string.get_data));

		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Method.POST,
				"https://school.example/api/view_liked_user", map, this, this);

		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				0,
				1.0F));

		MyApplication.getInstance().addToRequestQueue(jsObjRequest, "thanksby_list");
	}

	/**
	 * Handles network errors only for the likes request; the other requests have their own error
	 * listeners.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		UiUtils.dismissProgressDialog();
		UiUtils.showNetworkErrorMessage(this);
	}

	public void handleLikedUsers(JSONObject response) {

		UiUtils.dismissProgressDialog();

		// A status of 0 with API_key 128 fills the list from "info", with the adapter flag set to
		// true. API_key 123 or any other value changes nothing. Any non-zero status shows the
		// failure message.
		switch (response.optInt("status")) {
		case 0:
			switch (response.optInt("API_key")) {
			case 123:

				break;

			case 128:
				userList = response.optJSONArray("info");

				adapter = new AudienceVisitAdapter(this, userList,
						true);
				listView.setAdapter(adapter);

				break;

			default:
				break;
			}
			break;

		default:
			UiUtils.showFailureMessage(this);
			break;
		}

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up button closes this activity instead of starting the parent screen.
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Returns true without inflating a menu, so only the up button appears in the action bar.
		return true;
	}

}
