package com.meltavia.testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * A test may end as soon as the backend stored what it sent, while the answer is still on its way
 * to the app. Robolectric runs the main looper while it sets up the next test, before that test's
 * Backend.reset, so the old screen's answer would run in a half-made environment. This drops it
 * first (found by Robolectric through META-INF/services).
 */
public final class LateAnswers implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    if (android.os.Looper.getMainLooper() != null) Backend.dropLateAnswers();
  }
}
