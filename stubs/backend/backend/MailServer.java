/*
 * Accepts SMTP connections on a TLS server socket and gives each connection its own daemon thread,
 * which reads commands line by line and answers each one. A login through AUTH PLAIN or AUTH LOGIN
 * is checked against the mail_accounts table. After a login, MAIL FROM, RCPT TO and DATA must come
 * in that order. Each finished DATA block is split into a subject and a body and stored as one row
 * of the mails table. Every read or write of the shared State happens while synchronized on it.
 */
package backend;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend: the mail server SendMailTask talks to (smtp.gmail.com:465,
 * SMTP over TLS). It checks the login against the seed's mail_accounts and stores each message in
 * the "mails" table (from, to, subject, body).
 */
final class MailServer {
  private final State state;

  private MailServer(State state) {
    this.state = state;
  }

  static void start(State state, SSLContext tls, int port) throws Exception {
    ServerSocket server = tls.getServerSocketFactory()
        .createServerSocket(port, 50, InetAddress.getByName(BackendServer.ADDRESS));
    MailServer mail = new MailServer(state);
    Thread t = new Thread(() -> {
      while (true) {
        try {
          Socket s = server.accept();
          Thread c = new Thread(() -> mail.session(s), "smtp-session");
          c.setDaemon(true);
          c.start();
        } catch (Exception e) {
          BackendServer.log("smtp accept failed: " + e);
          return;
        }
      }
    }, "smtp");
    t.setDaemon(true);
    t.start();
  }

  private void session(Socket s) {
    try (Socket socket = s) {
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
      OutputStream out = socket.getOutputStream();
      reply(out, "220 smtp.gmail.com ESMTP stand-in");
      String user = null, from = null;
      List<String> to = new ArrayList<>();
      String line;
      while ((line = in.readLine()) != null) {
        String cmd = line.toUpperCase();
        if (cmd.startsWith("EHLO") || cmd.startsWith("HELO")) {
          reply(out, "250-smtp.gmail.com\r\n250-AUTH LOGIN PLAIN\r\n250 8BITMIME");
        } else if (cmd.startsWith("AUTH PLAIN")) {
          String b64 = line.length() > 11 ? line.substring(11).trim() : "";
          if (b64.isEmpty()) {
            reply(out, "334 ");
            b64 = in.readLine();
          }
          String[] p = decode(b64).split("\0", -1);
          user = login(out, p.length > 1 ? p[p.length - 2] : "", p.length > 0 ? p[p.length - 1] : "");
        } else if (cmd.startsWith("AUTH LOGIN")) {
          reply(out, "334 VXNlcm5hbWU6");
          String name = decode(in.readLine());
          reply(out, "334 UGFzc3dvcmQ6");
          user = login(out, name, decode(in.readLine()));
        } else if (cmd.startsWith("MAIL FROM:")) {
          if (user == null) {
            reply(out, "530 5.7.0 Authentication required");
            continue;
          }
          from = address(line.substring(10));
          to.clear();
          reply(out, "250 2.1.0 OK");
        } else if (cmd.startsWith("RCPT TO:")) {
          if (from == null) {
            reply(out, "503 5.5.1 MAIL first");
            continue;
          }
          to.add(address(line.substring(8)));
          reply(out, "250 2.1.5 OK");
        } else if (cmd.equals("DATA")) {
          if (from == null || to.isEmpty()) {
            reply(out, "503 5.5.1 RCPT first");
            continue;
          }
          reply(out, "354 Go ahead");
          StringBuilder data = new StringBuilder();
          while ((line = in.readLine()) != null && !line.equals(".")) {
            data.append(line.startsWith("..") ? line.substring(1) : line).append("\n");
          }
          String id;
          synchronized (state) {
            id = store(from, to, data.toString());
          }
          reply(out, "250 2.0.0 OK queued as " + id);
          from = null;
          to.clear();
        } else if (cmd.equals("RSET")) {
          from = null;
          to.clear();
          reply(out, "250 2.0.0 OK");
        } else if (cmd.equals("NOOP")) {
          reply(out, "250 2.0.0 OK");
        } else if (cmd.equals("QUIT")) {
          reply(out, "221 2.0.0 Bye");
          return;
        } else {
          reply(out, "502 5.5.1 Unrecognized command");
        }
      }
    } catch (Exception e) {
      BackendServer.log("smtp session ended: " + e);
    }
  }

  private String login(OutputStream out, String name, String password) throws Exception {
    Map<String, Object> account;
    synchronized (state) {
      account = state.table("mail_accounts").first("address", name);
    }
    if (account != null && Table.eq(account.get("password"), password)) {
      reply(out, "235 2.7.0 Accepted");
      return name;
    }
    reply(out, "535 5.7.8 Username and Password not accepted");
    return null;
  }

  private String store(String from, List<String> to, String data) {
    int split = data.indexOf("\n\n");
    String head = split < 0 ? data : data.substring(0, split);
    String body = split < 0 ? "" : data.substring(split + 2);
    String subject = "";
    for (String h : head.split("\n")) {
      if (h.toLowerCase().startsWith("subject:")) subject = h.substring(8).trim();
    }
    Map<String, Object> row = state.table("mails").insert(Resp.obj(
        "from", from, "to", String.join(",", to), "subject", subject, "body", body.trim(),
        "received_at", state.now()));
    BackendServer.log("smtp: stored mail " + row.get("id") + " '" + subject + "' for " + to);
    return String.valueOf(row.get("id"));
  }

  private static String address(String s) {
    s = s.trim();
    int a = s.indexOf('<'), b = s.indexOf('>');
    return (a >= 0 && b > a ? s.substring(a + 1, b) : s).trim();
  }

  private static String decode(String b64) {
    try {
      return new String(Base64.getDecoder().decode(b64 == null ? "" : b64.trim()), StandardCharsets.UTF_8);
    } catch (IllegalArgumentException e) {
      return "";
    }
  }

  private static void reply(OutputStream out, String line) throws Exception {
    out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
    out.flush();
  }
}
