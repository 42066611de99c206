package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavia.calenderModule.CalendarActivity;
import com.meltavia.calenderModule.Event.AddEvent;
import com.myclasscampus.meltavia.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add an event or a target: the title is required, the classes come from the server, the entry is stored (queued when offline). */
@RunWith(RobolectricTestRunner.class)
public class AddEventTest extends CalendarTestBase {

  /** Picks the first class the server offers in the class dialog. */
  private static void pickFirstClass(AddEvent a) throws Exception {
    click(a, R.id.etEventClass);
    waitFor("class list", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ListView classes = dialog.getListView();
    classes.performItemClick(classes.getAdapter().getView(0, null, classes), 0, 0);
    click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
  }

  @Test
  public void facultyAddsATargetForTheStudentsOfAClass() throws Exception {
    signIn("2", "102", "2");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEvent.class).putExtra("note", 21);
    final AddEvent a = Robolectric.buildActivity(AddEvent.class, intent).setup().get();
    ((EditText) a.findViewById(R.id.etEventTitle)).setText("Learn the tables");
    ((EditText) a.findViewById(R.id.etEventDate)).setText("2026-12-28");
    pickFirstClass(a);
    click(a, R.id.btnEventSave);
    waitFor("saved", a::isFinishing);
    JSONObject target = row("calendar_events", "title", "Learn the tables");
    assertEquals("21", target.getString("schedule_type"));
    JSONArray statuses = rows("target_status");
    int pending = 0;
    for (int i = 0; i < statuses.length(); i++) {
      if (target.getString("id").equals(statuses.getJSONObject(i).getString("target_id"))) pending++;
    }
    assertEquals(students("1"), pending);
  }

  @Test
  public void offlineAnEntryIsQueuedShownOnTheCalendarAndCanBeDeleted() throws Exception {
    signIn("2", "102", "2");
    final AddEvent a = Robolectric.buildActivity(AddEvent.class).setup().get();
    ((EditText) a.findViewById(R.id.etEventTitle)).setText("Bring a lunch box");
    ((EditText) a.findViewById(R.id.etEventDate)).setText("2026-12-23");
    ((EditText) a.findViewById(R.id.etEventStartTime)).setText("08:30:00");
    pickFirstClass(a);
    ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(null);
    click(a, R.id.btnEventSave);
    assertEquals(a.getString(R.string.saved_offline), ShadowToast.getTextOfLatestToast());
    assertTrue(a.isFinishing());
    assertNull(row("calendar_events", "title", "Bring a lunch box"));

    final CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
    final RecyclerView list = calendar.findViewById(R.id.rvCalendarEvents);
    assertEquals(1, list.getAdapter().getItemCount());
    assertEquals("Bring a lunch box", CalendarActivity.D.getJSONObject(0).getString("title"));
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 2000);
    LinearLayout cards = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llElementCalenderList);
    cards.getChildAt(1).performLongClick();
    click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    assertEquals(0, list.getAdapter().getItemCount());
  }

  @Test
  public void facultyAddsAnEventForAClass() throws Exception {
    signIn("2", "102", "2");
    final AddEvent a = Robolectric.buildActivity(AddEvent.class).setup().get();

    click(a, R.id.btnEventSave);
    assertEquals(a.getString(R.string.please_enter_title), ShadowToast.getTextOfLatestToast());

    ((EditText) a.findViewById(R.id.etEventTitle)).setText("Science fair");
    ((EditText) a.findViewById(R.id.etEventDate)).setText("2026-12-24");
    ((EditText) a.findViewById(R.id.etEventStartTime)).setText("10:00:00");
    click(a, R.id.btnEventSave);
    assertEquals(a.getString(R.string.please_select_class), ShadowToast.getTextOfLatestToast());

    pickFirstClass(a);
    assertEquals("Std 4 A", ((EditText) a.findViewById(R.id.etEventClass)).getText().toString());

    click(a, R.id.btnEventSave);
    waitFor("saved", a::isFinishing);
    JSONObject saved = row("calendar_events", "title", "Science fair");
    assertNotNull(saved);
    assertEquals("1", saved.getString("class_ids"));
    assertEquals("102", saved.getString("created_by"));
    assertEquals("1", saved.getString("schedule_type"));
  }
}
