/*
 * Downloads the offline audience of each standard in one department and saves it to Realm.
 * onHandleIntent takes the department id from the intent. selectDepartment finds that department
 * among the departments of the institute's years in the local database, and collectStandardIds
 * gathers its standard ids. A SyncTask then runs downloadAudienceData, which fetches one standard
 * per synchronous Retrofit call and drops it from standardIds before moving on, while
 * onHandleIntent blocks on the task. The department id, the selected department and the shrinking
 * list of standard ids are instance state shared by this chain.
 */
package com.meltavia.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.Department2;
import com.meltavia.model.InstituteRecord;
import com.meltavia.model.OfflineAudienceResponse;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadAudienceService extends IntentService
    {
        private static final String TAG = DownloadAudienceService.class.getSimpleName();
        /**
         * Set in onCreate and used for the network check before each download.
         */
        private Context context;
        private List<Department2> departments = new ArrayList<>();
        private Department2 selectedDepartment;
        /**
         * An empty value means no department was requested, and selectDepartment then stops
         * without downloading.
         */
        String departmentId = "";
        ArrayList<String> standardIds;
        public DownloadAudienceService()
            {
                super(TAG);
            }

        @Override
        protected void onHandleIntent(Intent intent)
            {
                // Intents without an id extra do nothing, not even the download notification.
                if(intent.hasExtra("id"))
                    {
                        departmentId = intent.getStringExtra("id");
                        Log.i(TAG, "onStart: departmentId >> " + departmentId);
                        selectDepartment();

                    }
            }

        @Override
        public void onCreate()
            {
                super.onCreate();

                context = this;
            }

        private void selectDepartment()
            {
                CommonUtil.showDownloadNotification();
                DatabaseUtils databaseUtils = new DatabaseUtils();
                // A non-numeric institute id makes parseInt throw NumberFormatException.
                RealmResults<InstituteRecord> instituteRecords = databaseUtils.getYearsByInstitute(Integer.parseInt(AppUtils.SessionPrefs.getInstituteId()));
                for(int i = 0; i < instituteRecords.size(); i++)
                    {
                        InstituteRecord ir = instituteRecords.get(i);
                        // The departments of all the institute's years are merged into one list,
                        // which is then searched by id.
                        departments.addAll(ir.getDepartments());
                    }

                if(departments != null && departments.size() > 0)
                    {
                        for(int j = 0; j < departments.size(); j++)
                            {
                                // With an empty id the loop returns on its first pass; otherwise
                                // it stops at the first department whose id matches, so at most
                                // one department is downloaded per intent.
                                if(!departmentId.isEmpty())
                                    {
                                        if(departments.get(j).getId() == Integer.parseInt(departmentId))
                                            {
                                                selectedDepartment = departments.get(j);
                                                collectStandardIds();
                                                break;
                                            }
                                    }
                                else
                                    {
                                        return;
                                    }
                            }
                    }
            }

        private void collectStandardIds()
            {
                standardIds = new ArrayList<>();
                // Ids are kept as strings for the API call, so standards 7 and 8 give ["7", "8"].
                for(int k = 0; k < selectedDepartment.getStandards().size(); k++)
                    {
                        Log.i(TAG, "getStandardFromSelectedDepartment: standardId >> " + selectedDepartment.getStandards().get(k).getId());
                        standardIds.add(String.valueOf(selectedDepartment.getStandards().get(k).getId()));
                    }
                SyncTask task = new SyncTask();
                // waits for the downloads, so the service lives until they end
                try
                    {
                        task.execute().get();
                    }
                catch(InterruptedException | ExecutionException e)
                    {
                        // An interruption or a failure inside the task is only printed, and the
                        // service then finishes as usual.
                        e.printStackTrace();
                    }
            }

        @Override
        public void onTaskRemoved(Intent rootIntent)
            {
                // When the app's task is removed, a one-shot alarm restarts this service about
                // 1000 ms later with the same department id, so selectDepartment runs again from
                // the start.
                Intent restartService = new Intent(getApplicationContext(),
                        this.getClass());
                restartService.putExtra("id", departmentId);
                restartService.setPackage(getPackageName());
                PendingIntent restartServicePI = PendingIntent.getService(
                        getApplicationContext(), 1, restartService,
                        PendingIntent.FLAG_ONE_SHOT);
                AlarmManager alarmService = (AlarmManager) getApplicationContext()
                        .getSystemService(Context.ALARM_SERVICE);
                // ELAPSED_REALTIME counts from boot and does not wake a sleeping device, so the
                // restart may wait until the device is awake.
                alarmService.set(AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + 1000, restartServicePI);

                super.onTaskRemoved(rootIntent);
            }

        /**
         * Runs the download chain on the AsyncTask background thread; onPostExecute only logs,
         * once every standard has been tried.
         */
        public class SyncTask extends AsyncTask<Void, Void, Void>
            {
                @Override
                protected Void doInBackground(Void... params)
                    {
                        Log.i("CallWebService", "doInBackground: ");
                        downloadAudienceData();
                        return null;
                    }

                @Override
                protected void onPostExecute(Void result)
                    {
                        super.onPostExecute(result);
                        Log.i("CallWebService", "onPostExecute: ");
                        Log.e("All Data Saved", "All Data Saved");
                    }
            }

        // downloads one standard at a time and continues with the next one when the call ends
        private void downloadAudienceData()
            {
                // Without a network the chain stops here, and the standards left in standardIds
                // are not downloaded.
                if(!UiUtils.isNetworkAvailable(context))
                    {
                        return;
                    }

                // Each pass asks for standardIds.get(0), and the callback removes that entry and
                // recurses; ["7","8"] fetches 7, then 8, then stops on the empty list.
                if(standardIds.size() > 0)
                    {
                        Call<OfflineAudienceResponse> call = ApiHelper.getApiInterface().getAudienceOfflineData(AppUtils.SessionPrefs.getInstituteId(), AppUtils.SessionPrefs.getSelectedYearId(),
                                AppUtils.SessionPrefs.getUserId(), departmentId, standardIds.get(0));
                        Callback<OfflineAudienceResponse> callback = new Callback<OfflineAudienceResponse>()
                        {
                            @Override
                            public void onResponse(Call<OfflineAudienceResponse> call, Response<OfflineAudienceResponse> response)
                                {
                                    Log.i(TAG, "onResponse: response : " + String.valueOf(response.body()));
                                    if(response == null)
                                        {
                                            return;
                                        }

                                    OfflineAudienceResponse res = response.body();
                                    // A reply without a body is not saved, but the standard is
                                    // still dropped and the next one is fetched.
                                    if(res != null)
                                        {
                                            saveAudience(res);
                                        }
                                    if(standardIds.size() > 0)
                                        {
                                            standardIds.remove(0);
                                            downloadAudienceData();
                                        }
                                }

                            @Override
                            public void onFailure(Call<OfflineAudienceResponse> call, Throwable t)
                                {
                                    t.printStackTrace();
                                    // A failed standard is skipped rather than retried, so one
                                    // failure does not stop the rest.
                                    if(standardIds.size() > 0)
                                        {
                                            standardIds.remove(0);
                                            downloadAudienceData();
                                        }
                                }
                        };
                        // the call runs on this thread, and so does the next standard's
                        try
                            {
                                callback.onResponse(call, call.execute());
                            }
                        catch(IOException e)
                            {
                                // An IOException from execute is routed to onFailure, so network
                                // failures move the chain forward the same way as replies do.
                                callback.onFailure(call, e);
                            }
                    }
            }

        private void saveAudienceAsync(OfflineAudienceResponse response)
            {
                // Runs saveAudience on the shared AsyncTask executor instead of on the calling
                // thread.
                AsyncTask.execute(new Runnable()
                {
                    @Override
                    public void run()
                        {
                            saveAudience(response);
                        }
                });
            }

        private static void saveAudience(OfflineAudienceResponse response)
            {
                // A Realm is opened for the current thread and closed after the transaction,
                // because Realm instances belong to the thread that opened them.
                Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction()
                {
                    @Override
                    public void execute(Realm realm)
                        {
                            insertAudience(response, realm);
                        }
                });
                realm.close();
            }

        private static void insertAudience(OfflineAudienceResponse response, Realm realm)
            {
                // Inserts the response, or overwrites the stored object with the same primary key,
                // so downloading a standard twice replaces it instead of duplicating it.
                realm.copyToRealmOrUpdate(response);
            }

        @Override
        public void onDestroy()
            {
                super.onDestroy();
                // This runs after onHandleIntent returns, which, because of the blocking get(), is
                // after the whole download chain.
                CommonUtil.cancelNotification(101);
            }
    }
