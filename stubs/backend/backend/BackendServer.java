package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend: one JDK-only server on 127.0.0.1:80 (http) and :443 (https,
 * key from -Dstub.dir/server.p12), for every host that stubs/hosts.txt points here. It dispatches
 * on Host, path and the "rquest" parameter to the routes the part handlers register, over the
 * in-memory {@link State} seeded from stubs/backend/seed.json (-Dbackend.seed).
 * Also the mail server of SendMailTask on :465 (smtp.gmail.com, {@link MailServer}).
 * Run: java -cp target/test-classes -Dstub.dir=target/stub-net backend.BackendServer [--http N] [--https N] [--smtp N]
 */
public final class BackendServer {
  /** The parts' endpoint classes: one line each. */
  static final Handler[] HANDLERS = {
      new StartupHandler(),
      new DirectionsHandler(),
      new AuthHandler(),
      new DashboardHandler(),
      new CalendarHandler(),
      new AttendanceHandler(),
      new ClassroomHandler(),
      new TestsHandler(),
      new PushHandler(),
      new AnnouncementHandler(),
      new RemarksHandler(),
      new TransportHandler(),
      new ExpenseHandler(),
      new InquiryHandler(),
      new ExamHandler(),
      new LeaveHandler(),
      new HolidayHandler(),
  };

  private final State state;
  private final Routes routes = new Routes();
  private final String classes;
  /** Exchanges not yet answered in full; the tests' "quiet" call waits until only it is left. */
  private final AtomicInteger open = new AtomicInteger();

  BackendServer(State state) {
    this.state = state;
    for (Handler h : HANDLERS) {
      routes.owner(h.getClass().getSimpleName());
      h.register(routes);
    }
    String where;
    try {
      where = Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI())
          .toString();
    } catch (Exception e) {
      where = "?";
    }
    classes = where;
  }

  /** The loopback address the hosts file points the app's hosts at (stub.ip, default 127.0.0.1). */
  static final String ADDRESS = System.getProperty("stub.ip", "127.0.0.1");

  public static void main(String[] args) throws Exception {
    int httpPort = 80, httpsPort = 443, smtpPort = 465;
    for (int i = 0; i + 1 < args.length; i += 2) {
      if (args[i].equals("--http")) httpPort = Integer.parseInt(args[i + 1]);
      else if (args[i].equals("--https")) httpsPort = Integer.parseInt(args[i + 1]);
      else if (args[i].equals("--smtp")) smtpPort = Integer.parseInt(args[i + 1]);
      else throw new IllegalArgumentException(args[i]);
    }
    String stubDir = System.getProperty("stub.dir", "target/stub-net");
    String root = System.getProperty("stub.root", "stubs");
    Path seed = Paths.get(System.getProperty("backend.seed", root + "/backend/seed.json"));
    BackendServer server = new BackendServer(new State(seed));

    HttpServer http = HttpServer.create(new InetSocketAddress(ADDRESS, httpPort), 100);
    HttpsServer https = HttpsServer.create(new InetSocketAddress(ADDRESS, httpsPort), 100);
    SSLContext tls = sslContext(stubDir + "/server.p12");
    https.setHttpsConfigurator(new HttpsConfigurator(tls));
    for (HttpServer s : new HttpServer[] {http, https}) {
      s.createContext("/", server::serve);
      s.setExecutor(Executors.newCachedThreadPool());
      s.start();
    }
    MailServer.start(server.state, tls, smtpPort);
    log("listening http=" + httpPort + " https=" + httpsPort + " smtp=" + smtpPort + " routes=" + server.routes.size()
        + " seed=" + seed.toAbsolutePath() + " classes=" + server.classes);
  }

  static SSLContext sslContext(String keystore) throws Exception {
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(keystore)) {
      ks.load(in, "changeit".toCharArray());
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
    kmf.init(ks, "changeit".toCharArray());
    SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
    ctx.init(kmf.getKeyManagers(), null, null);
    return ctx;
  }

  static void log(String line) {
    System.err.println("backend: " + line);
  }

  private void serve(HttpExchange ex) {
    open.incrementAndGet();
    Resp resp;
    String what = ex.getRequestMethod() + " " + ex.getRequestURI();
    try {
      if (ex.getRequestURI().getPath().equals("/__backend/quiet")) quiet();
      Req req = new Req(ex);
      what = req.toString();
      synchronized (state) {
        resp = dispatch(req);
      }
    } catch (Throwable t) {
      StringWriter sw = new StringWriter();
      t.printStackTrace(new PrintWriter(sw));
      log("ERROR " + what + "\n" + sw);
      resp = Resp.json(500, Resp.status("500", "server error: " + t));
    }
    log(resp.code + " " + what + " -> " + preview(resp));
    try {
      ex.getResponseHeaders().set("Content-Type", resp.contentType);
      ex.sendResponseHeaders(resp.code, resp.body.length == 0 ? -1 : resp.body.length);
      try (OutputStream os = ex.getResponseBody()) {
        os.write(resp.body);
      }
    } catch (Exception e) {
      log("write failed: " + e);
    } finally {
      ex.close();
      open.decrementAndGet();
    }
  }

  private void quiet() throws InterruptedException {
    for (int i = 0; i < 100 && open.get() > 1; i++) Thread.sleep(50);
  }

  private static String preview(Resp r) {
    if (!r.contentType.startsWith("application/json") && !r.contentType.startsWith("text/")) {
      return r.body.length + " bytes";
    }
    String s = new String(r.body, StandardCharsets.UTF_8);
    return s.length() > 300 ? s.substring(0, 300) + "..." : s;
  }

  @SuppressWarnings("unchecked")
  private Resp dispatch(Req req) throws Exception {
    if (req.path.startsWith("/__backend/")) {
      String cmd = req.path.substring("/__backend/".length());
      switch (cmd) {
        case "health":
          return Resp.text(200, "backend-ok " + classes);
        case "quiet":
          return Resp.json(200, Resp.status("0", "every earlier request answered"));
        case "reset":
          state.reset(req.json instanceof Map ? (Map<String, Object>) req.json : null);
          return Resp.json(200, Resp.status("0", "state reseeded"));
        case "state":
          return Resp.json(200, state.dump(req.param("table")));
        default:
          return Resp.json(404, Resp.status("404", "unknown " + cmd));
      }
    }
    if (req.path.startsWith("/files/")) {
      byte[] data = state.file(req.path.substring("/files/".length()));
      return data == null ? Resp.text(404, "no such file")
          : new Resp(200, java.net.URLConnection.guessContentTypeFromName(req.path) == null
              ? "application/octet-stream" : java.net.URLConnection.guessContentTypeFromName(req.path), data);
    }
    Routes.Route route = routes.find(req);
    if (route == null) {
      log("NO ROUTE for " + req);
      return Resp.json(404, Resp.status("404", "no route for " + req.host + req.path
          + (req.rquest().isEmpty() ? "" : "?rquest=" + req.rquest())));
    }
    return Resp.of(route.handle(req, state));
  }
}
