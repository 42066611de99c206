package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltavia.calenderModule.target.TargetAudienceActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Mark a target's status per student: a tap makes a pending student complete, submit stores it. */
@RunWith(RobolectricTestRunner.class)
public class TargetAudienceTest extends CalendarTestBase {

  @Test
  public void facultyMarksAStudentComplete() throws Exception {
    signIn("2", "102", "2");
    Bundle bundle = new Bundle();
    bundle.putString("targetTitle", "Read one story book");
    bundle.putString("targetDetail", "{\"target_id\": 3, \"completed\": 1, \"not_completed\": 0}");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TargetAudienceActivity.class).putExtra("bundle", bundle);
    final TargetAudienceActivity a = Robolectric.buildActivity(TargetAudienceActivity.class, intent).setup().get();
    final RecyclerView list = a.findViewById(R.id.rvTargetAudience);
    waitFor("audience", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 3000);

    // Sam Patil (pending) is tapped once: complete
    View sam = null;
    for (int i = 0; i < 2; i++) {
      View row = list.findViewHolderForAdapterPosition(i).itemView;
      if ("Sam Patil".contentEquals(((android.widget.TextView) row.findViewById(R.id.tvTargetAudienceName)).getText())) sam = row;
    }
    click(sam);
    click(a, R.id.btnSubmitAndContinueTarget);
    Dialog confirm = ShadowDialog.getLatestDialog();
    click(confirm.findViewById(R.id.btElementSubmit));
    waitFor("saved", a::isFinishing);
    assertEquals("1", row("target_status", "audience_id", "103").getString("status"));
    assertEquals("1", row("target_status", "audience_id", "105").getString("status"));
  }
}
