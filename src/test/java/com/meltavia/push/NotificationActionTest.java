package com.meltavia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meltavia.calenderModule.Event.AddEvent;
import com.meltavia.classroom.utill.CommonUtil;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The retry action of a failed event post opens AddEvent with the event's JSON, as a note for schedule type 2. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionTest {

  @Test
  public void retryingAFailedNoteOpensAddEventWithItsJson() throws Exception {
    String json = "{\"schedule_type\":\"2\",\"title\":\"Parents meeting\"}";
    Intent action = new Intent(RuntimeEnvironment.getApplication(), CommonUtil.NotificationActionService.class).setAction("1").setType(json);
    CommonUtil.NotificationActionService service = Robolectric.buildIntentService(CommonUtil.NotificationActionService.class, action).create().get();
    Method handle = CommonUtil.NotificationActionService.class.getDeclaredMethod("onHandleIntent", Intent.class);
    handle.setAccessible(true);
    handle.invoke(service, action);
    shadowOf(Looper.getMainLooper()).idle();

    Intent open = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(AddEvent.class.getName(), open.getComponent().getClassName());
    assertEquals(json, open.getStringExtra("json"));
    assertEquals(1, open.getIntExtra("note", 0));
    assertTrue(open.getBooleanExtra("edit", false));
  }
}
