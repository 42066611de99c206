package com.meltavia.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts an activity under Robolectric from a plain main(): Robolectric needs its JUnit runner to
 * build the sandbox, so main() runs one JUnit "test" (LaunchActivity.launch) programmatically.
 * Usage: java -cp <test class path> com.example.spike.Launcher [activity class] [seconds]
 */
public final class Launcher {
  public static void main(String[] args) {
    if (args.length > 0) System.setProperty("launch.activity", args[0]);
    if (args.length > 1) System.setProperty("launch.seconds", args[1]);
    Result result = new JUnitCore().run(Request.method(LaunchActivity.class, "launch"));
    for (Failure f : result.getFailures()) {
      System.err.println(f.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
