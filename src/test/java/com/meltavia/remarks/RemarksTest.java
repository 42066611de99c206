package com.meltavia.remarks;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltavia.testsupport.Backend;
import com.meltavia.userRemarksModule.RemarkDetailsActivity;
import com.meltavia.userRemarksModule.RemarksListFacultyAdminActivity;
import com.myclasscampus.meltavia.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Remarks against the backend replacement: the faculty/admin list and a remark's details. */
@RunWith(RobolectricTestRunner.class)
public class RemarksTest extends RemarksTestBase {

  @Test
  public void facultySeesOnlyTheRemarksTheyGave() throws Exception {
    signIn("2", "102", "2");
    RemarksListFacultyAdminActivity a = Robolectric.buildActivity(RemarksListFacultyAdminActivity.class).setup().get();
    RecyclerView rv = a.findViewById(R.id.rvRemarkList);
    waitFor("the remarks", () -> rv.getAdapter().getItemCount() > 0);
    assertEquals(1, rv.getAdapter().getItemCount());
    rv.measure(0, 0);
    rv.layout(0, 0, 1080, 3000);
    assertEquals("Maths olympiad winner", ((TextView) rv.getChildAt(0).findViewById(R.id.txtMessageNew)).getText().toString());
  }

  @Test
  public void remarkDetailsShowTheRemark() throws Exception {
    signIn("1", "101", "1");
    RemarkDetailsActivity a = Robolectric.buildActivity(RemarkDetailsActivity.class,
        new Intent().putExtra("userRemarkID", 1)).setup().get();
    TextView title = a.findViewById(R.id.txTitleNew);
    waitFor("the remark", () -> title.getText().length() > 0);
    assertEquals("Maths olympiad winner", title.getText().toString());
    assertEquals("Public", ((TextView) a.findViewById(R.id.txtPrivacy)).getText().toString());
  }
}
