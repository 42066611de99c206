package com.meltavia.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** Test helpers of the dashboard part: wait on the main looper, find views and dialogs. */
final class Wait {
  private Wait() {}

  /** Idles the main looper in short steps until the condition holds or the seconds pass. */
  static boolean until(BooleanSupplier condition, int seconds) {
    long deadline = System.currentTimeMillis() + seconds * 1000L;
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      if (condition.getAsBoolean()) return true;
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return false;
      }
    }
    return condition.getAsBoolean();
  }

  /** The latest dialog when it is showing, else null. */
  static Dialog dialog() {
    Dialog d = ShadowDialog.getLatestDialog();
    return d != null && d.isShowing() ? d : null;
  }

  /** The message of the latest showing dialog, or null. */
  static String dialogMessage() {
    Dialog d = dialog();
    if (d == null) return null;
    TextView m = d.findViewById(android.R.id.message);
    return m == null ? null : String.valueOf(m.getText());
  }

  /** Every visible TextView text under the view. */
  static List<String> texts(View v) {
    List<String> out = new ArrayList<>();
    collect(v, out);
    return out;
  }

  private static void collect(View v, List<String> out) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
    }
  }

  /** The first visible TextView under the view with exactly this text, or null. */
  static TextView textView(View v, String text) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return (TextView) v;
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        TextView t = textView(g.getChildAt(i), text);
        if (t != null) return t;
      }
    }
    return null;
  }
}
