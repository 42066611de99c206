package com.meltavia.leave;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.meltavia.userSummery.activity.UserSummeryDetailsActivity;
import com.meltavia.userSummery.activity.UserSummeryFilterActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSummeryTest extends LeaveTestBase {

  @Test
  public void filterListsTheDepartmentsClasses() throws Exception {
    signIn("1", "101", "1");
    UserSummeryFilterActivity a = Robolectric.buildActivity(UserSummeryFilterActivity.class).setup().get();
    RecyclerView classes = a.findViewById(R.id.recyclerViewClassList);
    waitFor("classes of the department", () -> count(classes) == 3);
  }

  @Test
  public void classDetailsListTheStudents() throws Exception {
    signIn("1", "101", "1");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSummeryDetailsActivity.class)
        .putExtra("id", "1").putExtra("listType", "1").putExtra("departmentName", "Primary");
    UserSummeryDetailsActivity a = Robolectric.buildActivity(UserSummeryDetailsActivity.class, intent).setup().get();
    waitFor("students of the class", () -> {
      RecyclerView students = a.findViewById(R.id.recycleViewContentListing);
      return students != null && count(students) == 3;
    });
  }
}
