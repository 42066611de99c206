package com.meltavia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavia.calenderModule.Event.AddEvent;
import com.myclasscampus.meltavia.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add an event: the title is required, the classes come from the server, the entry is stored. */
@RunWith(RobolectricTestRunner.class)
public class AddEventTest extends CalendarTestBase {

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

    click(a, R.id.etEventClass);
    waitFor("class list", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ListView classes = dialog.getListView();
    assertEquals(3, classes.getAdapter().getCount());
    classes.performItemClick(classes.getAdapter().getView(0, null, classes), 0, 0);
    click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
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
