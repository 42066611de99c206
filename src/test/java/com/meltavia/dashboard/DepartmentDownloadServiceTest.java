package com.meltavia.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.services.DepartmentDownloadService;
import com.meltavia.services.ResultForwarder;
import com.meltavia.testsupport.Backend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One department's offline data downloaded in the background, reported through ResultForwarder. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentDownloadServiceTest {

  @Test
  public void storesTheDepartmentAndReportsStartAndFinish() {
    Backend.reset(null);
    SignedIn.as("2", "102", "2");
    List<Integer> codes = new ArrayList<>();
    List<Bundle> results = new ArrayList<>();
    ResultForwarder receiver = new ResultForwarder(new Handler(Looper.getMainLooper()));
    receiver.setListener((code, data) -> {
      codes.add(code);
      results.add(data);
    });
    Intent intent = new Intent().putExtra("i_id", "1").putExtra("user_id", "2").putExtra("department_id", 2)
        .putExtra("departmentName", "Secondary").putExtra("position", 1).putExtra("receiver", receiver);
    Robolectric.buildIntentService(DepartmentDownloadService.class, intent).create().handleIntent();

    assertTrue(Wait.until(() -> codes.contains(1) || codes.contains(2), 20));
    assertEquals(Integer.valueOf(0), codes.get(0));
    assertEquals(Integer.valueOf(1), codes.get(codes.size() - 1));
    assertEquals("Success", results.get(results.size() - 1).getString("status"));
    assertEquals(2, results.get(results.size() - 1).getInt("department_id"));
    assertTrue(new DatabaseUtils().getYearsByInstitute(1).size() > 0);
  }
}
