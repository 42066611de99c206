/*
 * Runs DepartmentDownloadService and DownloadAudienceService on the test thread through
 * Robolectric's handleIntent and checks what they store and report. Progress comes back through a
 * ResultForwarder whose listener collects each result code and Bundle, so the tests wait for those
 * lists to fill instead of reading them at once. Stored departments are read back from
 * DatabaseUtils under institute 1, and secondary() picks out the one with id 2. Each audience test
 * first calls downloadSecondary(), which reseeds the backend with a Secondary department holding
 * one student, signs in user 1 and downloads that department. Only then can the audience service
 * attach the student to it.
 */
package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.calenderModule.ParentDashboardNew.DepartmentAdapter;
import com.meltavia.model.Department2;
import com.meltavia.model.DepartmentInfo;
import com.meltavia.model.InstituteRecord;
import com.meltavia.model.OfflineAudienceResponse;
import com.meltavia.services.DepartmentDownloadService;
import com.meltavia.services.DownloadAudienceService;
import com.meltavia.services.ResultForwarder;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A department's offline data downloaded in the background (reported through ResultForwarder), then its audience. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentDownloadServiceTest {

  @Test
  public void storesTheDepartmentAndReportsStartAndFinish() {
    Backend.reset(null);
    SignedIn.as("2", "102", "2");
    List<Integer> codes = new ArrayList<>();
    List<Bundle> results = new ArrayList<>();
    // The handler is bound to the main looper, the thread the Robolectric test itself runs on.
    ResultForwarder receiver = new ResultForwarder(new Handler(Looper.getMainLooper()));
    receiver.setListener((code, data) -> {
      codes.add(code);
      results.add(data);
    });
    // The extras name institute 1, user 2, department 2 called Secondary at list position 1, and
    // the receiver that gets the reports.
    Intent intent = new Intent().putExtra("i_id", "1").putExtra("user_id", "2").putExtra("department_id", 2)
        .putExtra("departmentName", "Secondary").putExtra("position", 1).putExtra("receiver", receiver);
    // handleIntent runs the service's work directly on the test thread.
    Robolectric.buildIntentService(DepartmentDownloadService.class, intent).create().handleIntent();

    // Either code 1 or code 2 ends the wait, so a run that ends on 2 fails the assertions below
    // instead of timing out.
    assertTrue(Wait.until(() -> codes.contains(1) || codes.contains(2), 20));
    // The first report must be code 0 and the last code 1, which means a start report comes before
    // the finish report.
    assertEquals(Integer.valueOf(0), codes.get(0));
    assertEquals(Integer.valueOf(1), codes.get(codes.size() - 1));
    assertEquals("Success", results.get(results.size() - 1).getString("status"));
    assertEquals(2, results.get(results.size() - 1).getInt("department_id"));
    // Besides reporting, the service must have written at least one year of institute 1 to the
    // local database.
    assertTrue(new DatabaseUtils().getYearsByInstitute(1).size() > 0);
  }

  @Test
  public void aDepartmentRowsDownloadReportsBackToItsReceiver() {
    Backend.reset(null);
    SignedIn.as("2", "102", "2");
    List<Bundle> results = new ArrayList<>();
    ResultForwarder receiver = new ResultForwarder(new Handler(Looper.getMainLooper()));
    receiver.setListener((code, data) -> results.add(data));
    DepartmentInfo department = new DepartmentInfo();
    department.setId(2);
    department.setName("Secondary");
    // The adapter holds the receiver so that the download started from its row can report back to
    // it.
    DepartmentAdapter adapter = new DepartmentAdapter(receiver);
    adapter.setDepartments(new ArrayList<>(Collections.singletonList(department)));
    Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    // The row is created under a parent built on screen, so the service its download button starts
    // is recorded on screen's shadow, where it is read back below.
    RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
    adapter.onBindViewHolder(row, 0);
    row.itemView.findViewById(R.id.imgDownloadButton).performClick();

    Intent started = Shadows.shadowOf(screen).getNextStartedService();
    // The recorded intent is run exactly as the adapter built it, so its extras and receiver are
    // the ones under test.
    Robolectric.buildIntentService(DepartmentDownloadService.class, started).create().handleIntent();
    // Two results are expected, one at start and one at finish; the second must carry Success and
    // department 2.
    assertTrue(Wait.until(() -> results.size() == 2, 20));
    assertEquals("Success", results.get(1).getString("status"));
    assertEquals(2, results.get(1).getInt("department_id"));
  }

  @Test
  public void downloadsTheAudienceOfTheDepartmentsStandard() {
    downloadSecondary();
    // The audience service takes the department as the string extra "id", "2", whereas the
    // download takes an int department_id.
    Intent audience = new Intent().putExtra("id", "2");
    Robolectric.buildIntentService(DownloadAudienceService.class, audience).create().handleIntent();

    assertTrue(Wait.until(() -> secondary().getMembers() != null && secondary().getMembers().size() == 1, 20));
    OfflineAudienceResponse student = secondary().getMembers().get(0);
    assertEquals("Sara Joshi", student.getName());
    // 109 is the institute_users id that downloadSecondary seeds for the Secondary student.
    assertEquals(109, student.getInstituteUserId());
    assertEquals("Std 9 A", student.getClassrooms().get(0).getClassName());
  }

  @Test
  public void theAudienceServiceEndsOnlyWhenItsDownloadsAreDone() {
    downloadSecondary();
    // No wait follows, because the member count is checked right after handleIntent returns, so
    // the audience must already be stored by then.
    Robolectric.buildIntentService(DownloadAudienceService.class, new Intent().putExtra("id", "2")).create().handleIntent();
    // the service stops as soon as onHandleIntent returns
    assertEquals(1, secondary().getMembers().size());
  }

  /** The Secondary department (one standard, Std 9, with one student in it) downloaded by its admin. */
  private static void downloadSecondary() {
    // Replaces the seeded institute users with two rows: user 1 as institute user 101 in
    // department 1, and user 5 as institute user 109 in department 2, standard 3, class 4.
    Backend.reset("{\"institute_users\": ["
        + "{\"id\": \"101\", \"user_id\": \"1\", \"institute_id\": \"1\", \"role\": \"1\", \"department_id\": \"1\", \"year_id\": \"1\", \"status\": \"1\"},"
        + "{\"id\": \"109\", \"user_id\": \"5\", \"institute_id\": \"1\", \"role\": \"3\", \"department_id\": \"2\", \"year_id\": \"1\","
        + " \"standard_id\": \"3\", \"class_id\": \"4\", \"status\": \"1\"}]}");
    // The download runs as user 1, institute user 101, the first seeded row.
    SignedIn.as("1", "101", "1");
    // No listener is set on this receiver, because the helper checks the stored department and not
    // the reports.
    Intent department = new Intent().putExtra("i_id", "1").putExtra("user_id", "1").putExtra("department_id", 2)
        .putExtra("departmentName", "Secondary").putExtra("position", 1)
        .putExtra("receiver", new ResultForwarder(new Handler(Looper.getMainLooper())));
    Robolectric.buildIntentService(DepartmentDownloadService.class, department).create().handleIntent();
    assertTrue(Wait.until(() -> secondary() != null, 20));
  }

  /** The stored Secondary department of the institute, or null. */
  private static Department2 secondary() {
    // Scans every stored year of institute 1 and returns the first department with id 2, or null
    // if none is stored yet, which is the condition downloadSecondary waits on.
    for (InstituteRecord year : new DatabaseUtils().getYearsByInstitute(1)) {
      for (Department2 d : year.getDepartments()) {
        if (d.getId() == 2) return d;
      }
    }
    return null;
  }
}
