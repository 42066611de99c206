package com.meltavia.testsupport;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the backend replacement (stubs/backend, backend.BackendServer) in its own JVM when
 * nothing answers on the app's hosts (port 80), waits until it answers and stops it when this JVM
 * exits. The HTTPS server must not run inside the Robolectric JVM. Needs the JVM settings of the
 * build: -Djdk.net.hosts.file, -Dstub.dir (hosts, server.p12) and -Dstub.root (stubs/).
 */
public final class Backend {
  private static final String BASE = "http://portal.example/__backend/";
  private static Process process;

  private Backend() {}

  /** Makes sure the backend answers; starts it when nothing does. */
  public static synchronized void ensureRunning() {
    try {
      String classes = classesDir();
      String running = health();
      if (running != null && !running.endsWith(classes)) {
        // another tree's server (its JVM stops it when it ends): wait for the port, else use it
        long until = System.currentTimeMillis() + 90_000;
        while (running != null && System.currentTimeMillis() < until) {
          Thread.sleep(500);
          running = health();
        }
      }
      if (running != null) return;
      if (process != null && process.isAlive()) process.destroy();
      String stubDir = System.getProperty("stub.dir", "target/stub-net");
      String root = System.getProperty("stub.root", "stubs");
      List<String> cmd = new ArrayList<>();
      cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
      cmd.add("-cp");
      cmd.add(classes);
      cmd.add("-Dstub.dir=" + stubDir);
      cmd.add("-Dstub.root=" + root);
      cmd.add("-Dsun.net.httpserver.nodelay=true"); // answers go out at once, not held by TCP's delayed ACK
      cmd.add("-Dstub.ip=" + java.net.InetAddress.getByName("portal.example").getHostAddress());
      cmd.add("-Dbackend.seed=" + System.getProperty("backend.seed", root + "/backend/seed.json"));
      cmd.add("backend.BackendServer");
      File log = new File(new File(stubDir).getParentFile(), "backend.log");
      Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
          .redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
      process = p;
      Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
      long deadline = System.currentTimeMillis() + 30_000;
      while (System.currentTimeMillis() < deadline) {
        if (!p.isAlive()) {
          // another JVM may have started one at the same moment (the port was taken): use that
          if (health() != null) return;
          throw new IllegalStateException("backend exited with " + p.exitValue() + "; see " + log);
        }
        if (health() != null) return;
        Thread.sleep(100);
      }
      p.destroy();
      throw new IllegalStateException("backend did not come up; see " + log);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new IllegalStateException(e);
    } catch (java.io.IOException e) {
      throw new IllegalStateException("cannot start the backend", e);
    }
  }

  /** Reloads the seed data; overridesJson (or null) is merged in, e.g. a compulsory update. */
  public static void reset(String overridesJson) {
    ensureRunning();
    enableClicks();
    forgetFileRoots();
    dropLateAnswers();
    call("reset", overridesJson == null ? "{}" : overridesJson);
  }

  /**
   * ButterKnife turns clicks off after one and posts their re-enabling to the main looper; a test
   * that ends before its looper runs leaves them off for the next test in the sandbox.
   */
  private static void enableClicks() {
    try {
      java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener")
          .getDeclaredField("enabled");
      f.setAccessible(true);
      f.setBoolean(null, true);
    } catch (ReflectiveOperationException ignored) {
      // ButterKnife not on this class path
    }
  }

  /**
   * FileProvider keeps the roots it read once for the whole sandbox, but each test has its own
   * files and external-storage directories.
   */
  private static void forgetFileRoots() {
    try {
      java.lang.reflect.Field f = Class.forName("android.support.v4.content.FileProvider")
          .getDeclaredField("sCache");
      f.setAccessible(true);
      synchronized (f.get(null)) {
        ((java.util.Map<?, ?>) f.get(null)).clear();
      }
    } catch (ReflectiveOperationException ignored) {
      // no FileProvider on this class path
    }
  }

  /**
   * Answers to the requests of a test that has ended would run the old test's screens in this one:
   * waits until the backend has answered every request that reached it, lets them reach the main
   * looper and drops them.
   */
  static void dropLateAnswers() {
    if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) return;
    if (health() != null) call("quiet", null);
    try {
      Thread.sleep(150);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    ((org.robolectric.shadows.ShadowPausedMessageQueue) org.robolectric.shadow.api.Shadow.extract(
        android.os.Looper.getMainLooper().getQueue())).reset();
  }

  /** A table of the backend's state as JSON text (for a test's checks). */
  public static String table(String name) {
    ensureRunning();
    return call("state?table=" + name, null);
  }

  private static String call(String what, String body) {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(BASE + what).openConnection();
      c.setConnectTimeout(2000);
      c.setReadTimeout(10_000);
      if (body != null) {
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
          os.write(body.getBytes(StandardCharsets.UTF_8));
        }
      }
      try (InputStream in = c.getInputStream()) {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
    } catch (java.io.IOException e) {
      throw new IllegalStateException("backend call " + what + " failed", e);
    }
  }

  /** The health line ("backend-ok <classes dir>") or null when nothing answers. */
  private static String health() {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(BASE + "health").openConnection();
      c.setConnectTimeout(500);
      c.setReadTimeout(2000);
      try (InputStream in = c.getInputStream()) {
        String s = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return s.startsWith("backend-ok") ? s : null;
      }
    } catch (Exception e) {
      return null;
    }
  }

  private static String classesDir() {
    URL u = ClassLoader.getSystemClassLoader().getResource("backend/BackendServer.class");
    if (u == null) u = Backend.class.getClassLoader().getResource("backend/BackendServer.class");
    if (u != null && "file".equals(u.getProtocol())) {
      try {
        return new File(u.toURI()).getParentFile().getParentFile().getPath();
      } catch (java.net.URISyntaxException ignored) {
        // fall through
      }
    }
    return new File(new File(System.getProperty("stub.dir", "target/stub-net")).getParentFile(),
        "test-classes").getPath();
  }
}
