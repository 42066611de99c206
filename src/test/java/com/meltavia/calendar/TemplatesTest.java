package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.meltavia.calenderModule.templetModule.AddEditTemplateActivity;
import com.meltavia.calenderModule.templetModule.TemplateListingActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Event templates: the list with the server's rights, and a new template with its required fields. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest extends CalendarTestBase {

  @Test
  public void adminListsTemplatesAndAddsOne() throws Exception {
    signIn("1", "101", "1");
    final TemplateListingActivity list = Robolectric.buildActivity(TemplateListingActivity.class).setup().get();
    final RecyclerView rows = list.findViewById(R.id.recylerView);
    waitFor("templates", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
    assertEquals(View.VISIBLE, list.findViewById(R.id.floatingCreateTemplate).getVisibility());
    // the server gives the admin the right to edit every template, also the faculty's own
    rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    rows.layout(0, 0, 1080, 2000);
    for (int i = 0; i < 2; i++) {
      assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imgMore).getVisibility());
    }

    final AddEditTemplateActivity add = Robolectric.buildActivity(AddEditTemplateActivity.class).setup().get();
    click(add, R.id.btnAddTemplate);
    assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());
    ((EditText) add.findViewById(R.id.etAddEventTitle)).setText("Annual day");
    click(add, R.id.btnAddTemplate);
    assertEquals("Please enter description", ShadowToast.getTextOfLatestToast());
    ((EditText) add.findViewById(R.id.etAddEventDescription)).setText("Annual day rehearsal after school.");
    click(add, R.id.btnAddTemplate);
    waitFor("created", add::isFinishing);
    assertNotNull(row("event_templates", "title", "Annual day"));
  }

  @Test
  public void aStudentMayNotCreateTemplates() throws Exception {
    signIn("3", "103", "3");
    final TemplateListingActivity list = Robolectric.buildActivity(TemplateListingActivity.class).setup().get();
    final RecyclerView rows = list.findViewById(R.id.recylerView);
    waitFor("templates", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
    assertEquals(View.GONE, list.findViewById(R.id.floatingCreateTemplate).getVisibility());
  }
}
