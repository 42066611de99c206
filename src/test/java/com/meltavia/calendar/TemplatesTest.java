/*
 * Robolectric tests for event templates: the list, the add/edit screen, and handing a template to
 * the event form. The list gives the create button only to roles that may create, and shows a
 * row's more menu only where the server grants editing, so an admin sees it on every row while a
 * faculty member sees it only on his own. New templates must have a title and a description. Edits
 * and deletions are checked in the backend's event_templates table and on the reloaded list,
 * including the empty state after the last delete.
 */
package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavia.calenderModule.Event.AddEvent;

import com.meltavia.calenderModule.templetModule.AddEditTemplateActivity;
import com.meltavia.calenderModule.templetModule.TemplateListingActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Event templates: the list with the server's rights, and a new template with its required fields. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest extends CalendarTestBase {

  @Test
  public void adminListsTemplatesAndAddsOne() throws Exception {
    signIn("1", "101", "1");
    final TemplateListingActivity list = Robolectric.buildActivity(TemplateListingActivity.class).setup().get();
    final RecyclerView rows = list.findViewById(R.id.recylerView);
    // Two templates are listed before any right is checked.
    waitFor("templates", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
    // The admin sees the create button.
    assertEquals(View.VISIBLE, list.findViewById(R.id.floatingCreateTemplate).getVisibility());
    // the server gives the admin the right to edit every template, also the faculty's own
    rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    rows.layout(0, 0, 1080, 2000);
    for (int i = 0; i < 2; i++) {
      // Each of the two rows shows its more menu.
      assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imgMore).getVisibility());
    }

    final AddEditTemplateActivity add = Robolectric.buildActivity(AddEditTemplateActivity.class).setup().get();
    // Saving without a title is refused with a toast.
    click(add, R.id.btnAddTemplate);
    assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());
    ((EditText) add.findViewById(R.id.etAddEventTitle)).setText("Annual day");
    click(add, R.id.btnAddTemplate);
    // The description is checked second.
    assertEquals("Please enter description", ShadowToast.getTextOfLatestToast());
    ((EditText) add.findViewById(R.id.etAddEventDescription)).setText("Annual day rehearsal after school.");
    click(add, R.id.btnAddTemplate);
    // With both fields filled the screen finishes after the create request.
    waitFor("created", add::isFinishing);
    assertNotNull(row("event_templates", "title", "Annual day"));
  }

  @Test
  public void deletingTheLastTemplateLeavesAnEmptyList() throws Exception {
    signIn("1", "101", "1");
    final TemplateListingActivity list = Robolectric.buildActivity(TemplateListingActivity.class).setup().get();
    final RecyclerView rows = list.findViewById(R.id.recylerView);
    waitFor("templates", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
    // The backend row count before deletion, since the table may hold more rows than the list
    // shows.
    final int stored = rows("event_templates").length();
    // Two passes, each deleting the row at position 0, emptying the list.
    for (int left = 2; left > 0; left--) {
      rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
      rows.layout(0, 0, 1080, 2000);
      // The list is laid out again first, since the previous delete changed its rows.
      click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgMore));
      // Delete is picked from the popup the more icon opens.
      click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvElementDiscussionListDelete));
      ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // Rows expected on the list after this pass.
      final int remaining = left - 1;
      // For example, with 3 stored rows the first pass expects 2 in the table and 1 on the list,
      // the second pass 1 and 0.
      waitFor("deleted", () -> rows("event_templates").length() == stored - 2 + remaining && rows.getAdapter().getItemCount() == remaining);
    }
    // the server answers the empty list with status 1: the stale row is gone and the empty text shows
    waitFor("empty state", () -> list.findViewById(R.id.txtNoDataFound).getVisibility() == View.VISIBLE);
    // The list itself is hidden.
    assertEquals(View.GONE, rows.getVisibility());
  }

  @Test
  public void aStudentMayNotCreateTemplates() throws Exception {
    signIn("3", "103", "3");
    final TemplateListingActivity list = Robolectric.buildActivity(TemplateListingActivity.class).setup().get();
    final RecyclerView rows = list.findViewById(R.id.recylerView);
    waitFor("templates", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
    // A student has no create button.
    assertEquals(View.GONE, list.findViewById(R.id.floatingCreateTemplate).getVisibility());
  }

  @Test
  public void facultyEditsHisOwnTemplateAndUsesItForAnEvent() throws Exception {
    signIn("2", "102", "2");
    final AddEvent form = Robolectric.buildActivity(AddEvent.class).setup().get();
    // The template button on the event form opens the template list.
    click(form, R.id.btnEventTemplate);
    Intent open = shadowOf(form).getNextStartedActivity();
    // The list is started with the form's intent.
    final TemplateListingActivity list = Robolectric.buildActivity(TemplateListingActivity.class, open).setup().get();
    final RecyclerView rows = list.findViewById(R.id.recylerView);
    waitFor("templates", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
    rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    rows.layout(0, 0, 1080, 2000);
    // no right to edit every template: only his own one has the menu
    View own = null;
    for (int i = 0; i < 2; i++) {
      View row = rows.findViewHolderForAdapterPosition(i).itemView;
      // A row is his own when its title is "Holiday homework".
      boolean mine = "Holiday homework".contentEquals(((TextView) row.findViewById(R.id.txtExampleTitle)).getText());
      // Only that row shows the more menu.
      assertEquals(mine ? View.VISIBLE : View.GONE, row.findViewById(R.id.imgMore).getVisibility());
      if (mine) own = row;
    }

    click(own.findViewById(R.id.imgMore));
    // Edit in the popup starts the editor for that template.
    click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvElementDiscussionListEdit));
    Intent edit = shadowOf(list).getNextStartedActivity();
    final AddEditTemplateActivity editor = Robolectric.buildActivity(AddEditTemplateActivity.class, edit).setup().get();
    ((EditText) editor.findViewById(R.id.etAddEventTitle)).setText("Winter homework");
    click(editor, R.id.btnAddTemplate);
    waitFor("updated", editor::isFinishing);
    // Template 2 is stored with the new title.
    assertEquals("Winter homework", row("event_templates", "id", "2").getString("title"));

    // back on the list (reloaded), a tap on the template hands it to the form
    shadowOf(list).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    // Layout runs inside the wait because the reload replaces the adapter's rows.
    waitFor("reloaded", () -> {
      rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
      rows.layout(0, 0, 1080, 2000);
      return rows.getAdapter().getItemCount() == 2
          && "Winter homework".contentEquals(((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtExampleTitle)).getText());
    });
    // Tapping a template's container finishes the list with RESULT_OK.
    click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearTemplateContainer));
    assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    // The list's result is passed to the form by hand.
    shadowOf(form).receiveResult(open, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    // The form takes the template's title.
    assertEquals("Winter homework", ((EditText) form.findViewById(R.id.etEventTitle)).getText().toString());
  }
}
