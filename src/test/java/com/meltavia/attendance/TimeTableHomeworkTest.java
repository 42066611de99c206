/*
 * Checks the timetable's first lecture, then the homework screen opened with AddHomework=1. An
 * empty save is refused with a toast, and a card's own save stores a homework row dated today. The
 * toolbar save stores each card's text under its subject id, even after a trip to the attachment
 * screen. A card with a file but no description is refused. Homework a faculty member saved shows
 * disabled on a student's card, with readable contrast.
 */
package com.meltavia.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavia.HomeWorkModule.activities.AddHomeWorkActivity;
import com.meltavia.timetable.activity.TimeTableActivity;
import com.myclasscampus.meltavia.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The time table and homework tiles of the dashboard. A student's read-only homework reads on its card. */
@RunWith(RobolectricTestRunner.class)
public class TimeTableHomeworkTest extends AttendanceTestBase {

  @Test
  public void theTimeTableListsTheClassesLectures() throws Exception {
    signIn("2", "102", "2");
    TimeTableActivity a = Robolectric.buildActivity(TimeTableActivity.class).setup().get();
    final RecyclerView list = a.findViewById(R.id.rvSubjectList);
    waitFor("time table", () -> list.getAdapter().getItemCount() > 0);
    layout(list);
    assertEquals("Mathematics", ((TextView) list.getChildAt(0).findViewById(R.id.txtTimeTableSubjectName)).getText().toString());
  }

  @Test
  public void homeworkOfASubjectIsSavedAndAnEmptyOneRefused() throws Exception {
    signIn("2", "102", "2");
    // The intent carries AddHomework=1, as the add-homework form is opened here.
    Intent tile = new Intent(RuntimeEnvironment.getApplication(), AddHomeWorkActivity.class).putExtra("AddHomework", 1);
    AddHomeWorkActivity a = Robolectric.buildActivity(AddHomeWorkActivity.class, tile).setup().get();
    final RecyclerView cards = a.findViewById(R.id.rvSubjectList);
    waitFor("subject cards", () -> cards.getAdapter().getItemCount() > 0);
    // Saving before anything is typed only toasts the refusal.
    click(a, R.id.btnSave);
    assertEquals("Please add homework description or media files", ShadowToast.getTextOfLatestToast());
    layout(cards);
    ((EditText) cards.getChildAt(0).findViewById(R.id.edtHWDescription)).setText("Learn the 7 times table");
    click(cards.getChildAt(0).findViewById(R.id.txtHomeworkSave));
    // row() may throw before the homework table exists or has the row, so any exception counts as
    // not stored yet.
    waitFor("stored", () -> {
      try {
        return row("homework", "description", "Learn the 7 times table") != null;
      } catch (Exception e) {
        return false;
      }
    });
    JSONObject hw = row("homework", "description", "Learn the 7 times table");
    // The stored date must equal today's date.
    assertEquals(today(), hw.getString("date"));
  }

  @Test
  public void theToolbarSaveStoresWhatIsTypedOnEachCard() throws Exception {
    signIn("2", "102", "2");
    Intent tile = new Intent(RuntimeEnvironment.getApplication(), AddHomeWorkActivity.class).putExtra("AddHomework", 1);
    AddHomeWorkActivity a = Robolectric.buildActivity(AddHomeWorkActivity.class, tile).setup().get();
    final RecyclerView cards = a.findViewById(R.id.rvSubjectList);
    // Exactly two cards are expected, since the test types on both.
    waitFor("subject cards", () -> cards.getAdapter().getItemCount() == 2);
    layout(cards);
    ((EditText) cards.getChildAt(0).findViewById(R.id.edtHWDescription)).setText("Learn the 7 times table");
    // the other card's attachments, left with Done: every card is bound again
    click(cards.getChildAt(1).findViewById(R.id.imgAttechment));
    // This is the intent the attachment screen was started with; its result is later delivered
    // back under that request.
    org.robolectric.shadows.ShadowActivity.IntentForResult open = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult();
    com.meltavia.HomeWorkModule.activities.HomeWorkAttachmentActivity att =
        Robolectric.buildActivity(com.meltavia.HomeWorkModule.activities.HomeWorkAttachmentActivity.class, open.intent).setup().get();
    ((android.support.design.widget.BottomNavigationView) att.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_homework_done);
    org.robolectric.Shadows.shadowOf(a).receiveResult(open.intent, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(att).getResultIntent());
    // Card 0's text was typed before the rebind and must still be saved with card 1's.
    layout(cards);
    ((EditText) cards.getChildAt(1).findViewById(R.id.edtHWDescription)).setText("Read chapter 3");
    click(a, R.id.btnSave);
    waitFor("both stored", () -> rows("homework").length() == 2);
    // Card order gives subject ids 1 and 2.
    assertEquals("1", row("homework", "description", "Learn the 7 times table").getString("subject_id"));
    assertEquals("2", row("homework", "description", "Read chapter 3").getString("subject_id"));
  }

  @Test
  public void anAttachedFileNeedsADescriptionToo() throws Exception {
    signIn("2", "102", "2");
    Intent tile = new Intent(RuntimeEnvironment.getApplication(), AddHomeWorkActivity.class).putExtra("AddHomework", 1);
    AddHomeWorkActivity a = Robolectric.buildActivity(AddHomeWorkActivity.class, tile).setup().get();
    final RecyclerView cards = a.findViewById(R.id.rvSubjectList);
    waitFor("subject cards", () -> cards.getAdapter().getItemCount() > 0);
    layout(cards);
    click(cards.getChildAt(0).findViewById(R.id.imgAttechment));
    org.robolectric.shadows.ShadowActivity.IntentForResult open = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult();
    com.meltavia.HomeWorkModule.activities.HomeWorkAttachmentActivity att =
        Robolectric.buildActivity(com.meltavia.HomeWorkModule.activities.HomeWorkAttachmentActivity.class, open.intent).setup().get();
    android.support.design.widget.BottomNavigationView nav = att.findViewById(R.id.navigation);
    nav.setSelectedItemId(R.id.action_homework_add_file);
    org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(att).getNextStartedActivityForResult();
    // A small file in the cache directory is returned to the picker request as the chosen
    // document's Uri.
    java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "worksheet.pdf");
    java.nio.file.Files.write(f.toPath(), new byte[] {1, 2, 3});
    org.robolectric.Shadows.shadowOf(att).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(f)));
    // Done hands the attachment list back to the homework screen, whose card 0 then holds a file.
    nav.setSelectedItemId(R.id.action_homework_done);
    org.robolectric.Shadows.shadowOf(a).receiveResult(open.intent, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(att).getResultIntent());
    layout(cards);
    click(cards.getChildAt(0).findViewById(R.id.txtHomeworkSave));
    // A file alone is not enough: the card's save still asks for a description.
    assertEquals("Please add homework description.", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aStudentsReadOnlyHomeworkReadsOnItsCard() throws Exception {
    // The faculty member logs in and saves homework on the first card.
    AddHomeWorkActivity f = Robolectric.buildActivity(AddHomeWorkActivity.class, openTile(logIn("9000000002", "faculty123"), "Homework")).setup().get();
    RecyclerView given = f.findViewById(R.id.rvSubjectList);
    waitFor("the faculty's cards", () -> given.getAdapter().getItemCount() > 0);
    layout(given);
    ((EditText) given.getChildAt(0).findViewById(R.id.edtHWDescription)).setText("Learn the 7 times table");
    click(given.getChildAt(0).findViewById(R.id.txtHomeworkSave));
    waitFor("stored", () -> rows("homework").length() == 1);

    // The student then logs in and opens the same tile, which shows the homework saved above.
    AddHomeWorkActivity s = Robolectric.buildActivity(AddHomeWorkActivity.class, openTile(logIn("9000000003", "student123"), "Homework")).setup().get();
    RecyclerView cards = s.findViewById(R.id.rvSubjectList);
    waitFor("the student's cards", () -> cards.getAdapter().getItemCount() > 0);
    layout(cards);
    EditText text = cards.getChildAt(0).findViewById(R.id.edtHWDescription);
    assertEquals("Learn the 7 times table", text.getText().toString());
    // The student cannot edit it.
    assertFalse(text.isEnabled());
    int card = ((CardView) cards.getChildAt(0).findViewById(R.id.card_HomeWork)).getCardBackgroundColor().getDefaultColor();
    // calculateContrast gives the ratio of text colour to card colour, and 4.5:1 is the level
    // normal-size text needs.
    double ratio = ColorUtils.calculateContrast(text.getCurrentTextColor(), card);
    assertTrue("the homework reads at " + ratio + ":1 on its card", ratio >= 4.5);
  }
}
