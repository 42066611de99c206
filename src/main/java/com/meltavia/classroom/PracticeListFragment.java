/*
 * Shows a class's practice tests in a searchable list and lets each test be downloaded as a zip
 * and opened in the practice activity. onCreateView reads the class id from the arguments and
 * posts a request; a response with status 0 stores the test array in preferences under "all_test"
 * plus the class id. The list is rebuilt from that cached copy after a success, after an error and
 * on resume. Static fields for the list, adapter, scroll position and class id are shared by the
 * static helpers and the adapter's click handlers. Each row's button shows download, update, start
 * or review depending on which folders exist under ZipDownloadTask.rootDir, and openPractice loads
 * details.json into preferences before launching the practice screen.
 */
package com.meltavia.classroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.classroom.adapters.ClassroomPagerAdapter;
import com.meltavia.classroom.utill.AppConfig;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.classroom.utill.ZipDownloadTask;
import com.meltavia.common.UserSession;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Volley success and error listener and as the pager's query listener, so one
 * fragment both loads and filters the list.
 */
public class PracticeListFragment extends Fragment implements Response.Listener, Response.ErrorListener, ClassroomPagerAdapter.QueryListener {
    /**
     * Static so that the static loadCachedList and the adapter's click handler can reach it; it
     * holds the list of the most recently created view.
     */
    private static ListView listView;
    /**
     * Scroll position captured just before a download starts and restored each time loadCachedList
     * rebuilds the adapter, so the list does not jump back to the top.
     */
    private static int savedFirstPosition = 0;
    private static int savedTop = 0;
    public static String userId;
    private static PracticeListAdapter adapter;
    public static String classId;
    public static Boolean isLoaded = false;
    private Bundle arguments;
    EditText searchEdit;
    private TextView titleLabel;
    Boolean firstLoad = true;

    @Override
    public void onResponse(Object response) {

        // The cast assumes the request built in fetchPracticeList delivers a JSONObject.
        handleList((JSONObject) response);

    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.test_desh_board_fragment2, container, false);
        CommonUtil.logAnalyticsEvent("Practice page tab");

        titleLabel = (TextView) v.findViewById(R.id.lblTemp);
        arguments = getArguments();
        if (arguments != null) {
            titleLabel.setText(getString(R.string.click_on) + " " + arguments.getString("class_name") + " " + getString(R.string.to_view_members));
        }

        searchEdit = (EditText) v.findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query is ignored here, so clearing the box keeps the last filtered rows
                // until onSearchQuery or a reload rebuilds the adapter.
                if (s.toString().length() > 0 && adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {
            }
        });
        listView = (ListView) v.findViewById(R.id.lvtestdeshboard);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject jsonObject = (JSONObject) parent.getItemAtPosition(position);
                // A row opens only when its details.json has already been unzipped; otherwise the
                // tap does nothing, and the test is downloaded from the row's icon instead.
                File file = new File(ZipDownloadTask.rootDir + jsonObject.optString("practice_test_id") + "/details.json");
                if (file.exists()) {
                    openPractice(getActivity(), jsonObject);
                }
            }
        });

        userId = new UserSession(getActivity()).getUserId();


        Bundle arguments = getArguments();
        if (arguments != null) {
            // classId is static, so it keeps the last class id set if these arguments lack
            // class_id.
            classId = arguments.getString("class_id");
        }
        fetchPracticeList();
        return v;
    }

    public static void openPractice(Activity act, JSONObject jsonObject) {
        // details.json is stored whole in preferences for the practice screen; readFileText gives
        // an empty string if the file cannot be read.
        PrefsHelper.put("test_questions", readFileText(act, ZipDownloadTask.rootDir + jsonObject.optString("practice_test_id") + "/details.json"));
        PrefsHelper.put("test_id", jsonObject.optString("practice_test_id"));
        PrefsHelper.put("test_name", jsonObject.optString("practice_test_name"));
        // Clears earlier right, wrong and SEC entries so the new session starts with no stored
        // results, and commits them before the activity starts.
        PrefsHelper.remove("right");
        PrefsHelper.remove("wrong");
        PrefsHelper.remove("SEC");
        PrefsHelper.commit();

        Intent intent = new Intent(act, PracticeDrawerActivity.class);
        act.startActivity(intent);
    }

    public void fetchPracticeList() {
        firstLoad = false;
        String url = AppConfig.baseUrl + "get_practice_test_list.php";
        Map<String, String> params = new HashMap<>();

        // The ids are saved first and then read back as request parameters, with the fields as the
        // defaults.
        PrefsHelper.put("user_id", userId);
        PrefsHelper.put("class_id", classId);
        PrefsHelper.commit();

        params.put("user_id", PrefsHelper.get("user_id", userId));
        params.put("class_id", PrefsHelper.get("class_id", classId));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, this, this);
        // Twenty-second timeout with zero retries, so a single failure goes straight to
        // onErrorResponse and the cached list.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(request, "practiceList");

    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // The cached copy is shown only while the fragment is attached, since loadCachedList needs
        // an activity to build the adapter.
        Activity activity = getActivity();
        if (activity != null) {
            loadCachedList(getActivity());
        }
    }

    public static void loadCachedList(Activity activity) {
        // Nothing happens when no list has been cached for the current classId, and any existing
        // adapter stays in place; otherwise a fresh adapter is built, which also drops any search
        // filter.
        boolean val = PrefsHelper.contains("all_test" + classId);
        if (val) {
            try {
                adapter = new PracticeListAdapter(activity, new JSONArray(PrefsHelper.get("all_test" + classId, "[]")));
                listView.setAdapter(adapter);
                // Restores the position saved when a download started; before any download both
                // values are 0, so the list shows from the top.
                listView.setSelectionFromTop(savedFirstPosition, savedTop);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void handleList(JSONObject response) {
        // The dialog is dismissed for every response, but the list is cached and redrawn only when
        // status is 0; any other status keeps the old cache.
        CommonUtil.dismissProgressDialog();
        int statusCode = response.optInt("status");
        if (statusCode == 0) {
            JSONArray apiData = response.optJSONArray("data");
            // Saved under a per-class key, so class id "7" gives all_test7, before loading, so the
            // cache and the screen agree.
            PrefsHelper.put("all_test" + classId, apiData.toString());
            PrefsHelper.commit();
            Activity activity = getActivity();
            if (activity != null) {
                loadCachedList(getActivity());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume redraws the row icons, since each row checks the file system for its
        // test folders when it is drawn.
        loadCachedList(getActivity());
    }

    /**
     * Reads the whole file as UTF-8 and adds a newline after every line, so a file with lines a
     * and b becomes "a\nb\n"; any failure to open or read returns an empty string, and the stream
     * is closed in every case.
     */
    public static String readFileText(Activity act, String fileName) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(fileName));
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            return sb.toString();
        } catch (FileNotFoundException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        } catch (IOException e) {
            return "";
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }

    }


    /**
     * Shows the JSON objects in items, while allItems keeps the full array, so the filter always
     * searches every test rather than the previous result.
     */
    public static class PracticeListAdapter extends BaseAdapter implements Filterable {
        private LayoutInflater inflater;
        JSONArray items;
        JSONArray allItems;
        Activity activity;
        private PracticeFilter filter = new PracticeFilter();
        private AlphaAnimation fadeAnimation = new AlphaAnimation(1, 0.8f);

        public PracticeListAdapter(Activity act, JSONArray items) {
            // Setting the static root directory here means rows, clicks and openPractice resolve
            // test folders against it once any adapter has been built.
            ZipDownloadTask.rootDir = CommonUtil.getUnzipDirectory(act);
            this.items = items;
            // Both fields start as the same array; filtering with text replaces items with a new
            // array and leaves allItems untouched.
            this.allItems = items;
            this.activity = act;
            inflater = LayoutInflater.from(act);
        }

        class ViewHolder {
            TextView numberView;
            TextView nameView;
            TextView dateView;
            TextView solvedView;
            TextView iconView;
            TextView premiumView;
            RoundCornerProgressBar progressBar;
            TextView questionsView;
        }

        @Override
        public int getCount() {
            return items.length();
        }

        @Override
        public Object getItem(int position) {
            return items.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;


            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.element_practice_list, parent, false);
                holder.numberView = (TextView) view.findViewById(R.id.tvPracticeTestNo);
                holder.nameView = (TextView) view.findViewById(R.id.tvPracticeTestName);
                holder.dateView = (TextView) view.findViewById(R.id.tvPracticeLastModifiedDate);

                holder.iconView = (TextView) view.findViewById(R.id.tvPracticeICON);
                holder.solvedView = (TextView) view.findViewById(R.id.tvPracticeSolved);
                holder.premiumView = (TextView) view.findViewById(R.id.tvPracticePremium);

                holder.progressBar = (RoundCornerProgressBar) view.findViewById(R.id.pbPracticeOver);

                holder.questionsView = (TextView) view.findViewById(R.id.tvPracticeTotalQuestion);

                // The holder is stored as the tag so that reused rows skip the view lookups.
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            final JSONObject item = items.optJSONObject(position);

            // Numbers start at 1 and follow the current, possibly filtered, order.
            holder.numberView.setText((position + 1) + "");

            final ViewHolder cholder = holder;
            //To set practice test name
            holder.nameView.setText(item.optString("practice_test_name"));

            // An all-zero timestamp hides the date line instead of showing it.
            if (item.optString("last_update").equalsIgnoreCase("0000-00-00 00:00:00")) {
                holder.dateView.setVisibility(View.GONE);
            } else {
                holder.dateView.setVisibility(View.VISIBLE);
                holder.dateView.setText(activity.getString(R.string.last_modified_) + " " + item.optString("last_update"));
            }
            float solvedPercentage = 0;//Percentage of solved question
            if (PrefsHelper.contains(item.optString("practice_test_id"))) {
                // Preferences keyed by the test id hold a solved-question count; for example, 15
                // of 60 questions gives 15 * 100 / 60 = 25.0. With total_questions missing or 0,
                // the float division gives Infinity, which the branch below shows as hundred
                // solved.
                solvedPercentage = PrefsHelper.get(item.optString("practice_test_id"), 0) * 100.0f / item.optInt("total_questions");
            }

            holder.questionsView.setText(item.optString("total_questions") + " " + activity.getString(R.string.questions));

            try {
                // Values above 100 show a fixed label; otherwise the ##.## pattern keeps at most
                // two decimals, so 33.3333 prints as 33.33 and 25.0 as 25.
                if (solvedPercentage > 100) {
                    holder.solvedView.setText(activity.getString(R.string.hundred_solved));
                } else {
                    holder.solvedView.setText(new DecimalFormat("##.##").format(solvedPercentage) + " " + activity.getString(R.string._solved));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.progressBar.setProgress(solvedPercentage);

            // Only "0" hides the premium badge; any other value, including a missing field, shows
            // it.
            if (item.optString("is_premium").equalsIgnoreCase("0")) {
                holder.premiumView.setVisibility(View.GONE);
            } else {
                holder.premiumView.setVisibility(View.VISIBLE);
            }

            cholder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An is_accesible value of 0, or a missing field, since optInt defaults to 0,
                    // shows the premium notice and does nothing else.
                    if (item.optInt("is_accesible") == 0) {
                        CommonUtil.showAlertDialog(activity, "", activity.getString(R.string.join_as_premium_member));
                    } else if (cholder.iconView.getCompoundDrawables()[1].getConstantState().equals(ContextCompat.getDrawable(activity, R.drawable.right2).getConstantState())) {
                        File file = new File(ZipDownloadTask.rootDir + item.optString("practice_test_id") + "/details.json");
                        if (file.exists()) {
                            CommonUtil.logAnalyticsEvent("Practice Open");
                            openPractice(activity, item);
                        }
                    } else {
                        // Download or update the test
                        File file = new File(ZipDownloadTask.rootDir + item.optString("practice_test_id") + "/details.json");
                        if (file.exists()) {
                            // Before re-downloading, the current questions are kept in
                            // test_questions_temp.
                            PrefsHelper.put("test_questions_temp", readFileText(activity, ZipDownloadTask.rootDir + item.optString("practice_test_id") + "/details.json"));
                            PrefsHelper.commit();
                        }
                        CommonUtil.logAnalyticsEvent("Practice test download");
                        new ZipDownloadTask(activity).execute(activity, item.optString("file_name"), item.optString("practice_test_id"), item.optString("test_version"));
                        // Saves the scroll offset of the first visible row so the next
                        // loadCachedList can return to it; with no rows drawn, the top offset is
                        // 0.
                        PracticeListFragment.savedFirstPosition = listView.getFirstVisiblePosition();
                        View firstChild = listView.getChildAt(0);
                        PracticeListFragment.savedTop = (firstChild == null) ? 0 : firstChild.getTop();

                    }
                }
            });


            // A folder named by the test id means the test was downloaded, and a subfolder named
            // by test_version means that download is current; for example, folder 12 with
            // subfolder 3 when test_version is 3 shows start or review, while with only subfolder
            // 2 it shows update.
            if (new File(ZipDownloadTask.rootDir + item.optString("practice_test_id")).isDirectory()) {
                holder.iconView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.right2, 0, 0);
                // Exactly 100 selects review; any other value, including Infinity, shows start.
                if (solvedPercentage == 100) {
                    holder.iconView.setText(activity.getString(R.string.review_upper));
                } else {
                    holder.iconView.setText(activity.getString(R.string.start_upper));
                }

                holder.iconView.setTextColor(ContextCompat.getColor(activity, R.color.blue1));

                if (!new File(ZipDownloadTask.rootDir + item.optString("practice_test_id") + "/" + item.optString("test_version")).isDirectory()) {
                    holder.iconView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.refresh, 0, 0);
                    holder.iconView.setText(activity.getString(R.string.update_upper));
                    holder.iconView.setTextColor(ContextCompat.getColor(activity, R.color.red1));
                }
            } else {
                holder.iconView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dowload, 0, 0);
                holder.iconView.setText(activity.getString(R.string.download_upper));
                holder.iconView.setTextColor(ContextCompat.getColor(activity, R.color.green1));
                holder.solvedView.setText("0 " + activity.getString(R.string._solved));
                holder.progressBar.setProgress(0);
                // Without a download folder, the stored solved count for the test is removed, so
                // its progress starts again from zero.
                PrefsHelper.remove(item.optString("practice_test_id"));
            }
            return view;
        }


        @Override
        public Filter getFilter() {
            return filter;
        }

        private class PracticeFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both sides are lowercased so matching ignores case; for example, "alg" matches
                // "Algebra Test 1".
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                JSONArray currentList = allItems;
                int count = currentList.length();
                JSONArray nlist = new JSONArray();
                // An empty query returns allItems itself, restoring the full list.
                if (constraint.toString().length() > 0) {

                for (int i = 0; i < count; i++) {
                    JSONObject item = currentList.optJSONObject(i);
                    if (item.optString("practice_test_name").toLowerCase().contains(constraint)) {
                        nlist.put(item);
                    }
                }
                currentList = nlist;
                }

                result.values = currentList;
                result.count = currentList.length();

                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                items = (JSONArray) results.values;
                notifyDataSetChanged();

            }

        }

    }

    @Override
    public void onSearchQuery(String text) {
        if (adapter != null) {
            adapter.getFilter().filter(text.toString());
        }
    }
}
