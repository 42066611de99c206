package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend: the calendar part. Calendar entries (events 1, notes 2,
 * homework 4, advertisements 5, targets 21) live in the table "calendar_events": the classes they
 * are for ("class_ids"), an optional chosen audience ("audience": student member ids, a picked row
 * as "id:SPQ" (S student, P Parent 1, Q Parent 2, '1' ticked; a bare id ticks all); empty means
 * every student of the classes), the SMS choices and the attachments. Who answered an event is in
 * "event_going", who opened it in "event_views", the texts sent for it in "event_sms", the
 * per-student state of a target in "target_status", event templates in "event_templates" and the
 * template rights per role in the settings object "calendar_template_rights". SMS are paid from
 * the institute's "sms_balance" (none means 0): a send that needs more is refused. Own seed data:
 * seed_calendar.json.
 */
final class CalendarHandler implements Handler {

  @Override
  public void register(Routes r) {
    r.on("/api/all_schedules.php", this::schedules);
    r.on("/api/calendar/event_detail", this::eventDetail);
    r.on("/api/calendar/event_going", this::eventGoing);
    r.on("/api/calendar/event_going_list", this::goingList);
    r.on("/api/calendar/remove_event", this::removeEvent);
    r.on("/api/calendar/create_event_notes", this::createEvent);
    r.on("/api/calendar/update_event", this::updateEvent);
    r.on(new String[] {"/api/create_event_notes.php", "/api/create_event_notes_with_publish.php"}, this::createEvent);
    r.on("/api/edit_schedule.php", this::updateEvent);
    r.on("/api/target/add_target", this::addTarget);
    r.on("/api/target/update_target", this::updateTarget);
    r.on("/api/target/get_target_audience", this::targetAudience);
    r.on("/api/target/save_student_status", this::saveTargetStatus);
    r.on("/api/delivery_report2", this::deliveryReport);
    r.on("/api/delivery_report_audience2", this::deliveryAudience);
    r.on("/api/delivery_report_app_views", this::deliveryViews);
    r.on("/api/delivery_smsdata", this::deliverySms);
    r.on("/api/get_class_list.php", this::classList);
    r.on("/api/class_member_info.php", this::classMembers);
    r.on("/api/view_attandance_admin.php", this::classStudents);
    r.on("/api/send_report_link.php", this::sendReportLink);
    r.on("/report/generate", this::reportPage);
    r.on("/api/calendar/list_event_template", this::listTemplates);
    r.on("/api/calendar/create_event_template", this::createTemplate);
    r.on("/api/calendar/update_event_template", this::updateTemplate);
    r.on("/api/calendar/remove_event_template", this::removeTemplate);
  }

  // ---- members ----------------------------------------------------------------------------

  static String s(Object o) {
    return o == null ? "" : String.valueOf(o);
  }

  static int intOf(Object o) {
    try {
      return Integer.parseInt(s(o).trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  static List<String> ids(String list) {
    List<String> out = new ArrayList<>();
    if (list == null) return out;
    for (String p : list.replace("[", "").replace("]", "").split(",")) {
      if (!p.trim().isEmpty() && !out.contains(p.trim())) out.add(p.trim());
    }
    return out;
  }

  /**
   * The membership the app means by a "user_id": an institute_user id, or a login user id (its
   * membership in the given institute, else its first).
   */
  static Map<String, Object> member(State st, String id, String instituteId) {
    if (id == null || id.isEmpty()) return null;
    Map<String, Object> m = st.table("institute_users").get(id);
    return m != null ? m : memberOfUser(st, id, instituteId);
  }

  /** A login user's membership in the given institute, else its first (a parent's userId1 is the child's user id). */
  static Map<String, Object> memberOfUser(State st, String userId, String instituteId) {
    for (Map<String, Object> x : st.table("institute_users").where("user_id", userId)) {
      if (instituteId == null || instituteId.isEmpty() || Table.eq(x.get("institute_id"), instituteId)) return x;
    }
    return null;
  }

  static Map<String, Object> user(State st, Map<String, Object> m) {
    Map<String, Object> u = m == null ? null : st.table("users").get(m.get("user_id"));
    return u == null ? new LinkedHashMap<>() : u;
  }

  static String name(State st, Map<String, Object> m) {
    return s(user(st, m).get("name"));
  }

  static int role(Map<String, Object> m) {
    return m == null ? 0 : intOf(m.get("role"));
  }

  /** The parents (role 4) of a student membership. */
  static List<Map<String, Object>> parents(State st, Map<String, Object> student) {
    String id = s(student.get("id"));
    return st.table("institute_users").filter(p -> intOf(p.get("role")) == 4
        && ids(s(p.get("child_id"))).contains(id));
  }

  /** The classes a member may post to or read: all of the institute for an admin, the own
   * department's for faculty, the own (child's) class for a student (parent). */
  static List<Map<String, Object>> classesOf(State st, Map<String, Object> m) {
    if (m == null) return new ArrayList<>();
    String inst = s(m.get("institute_id"));
    int role = role(m);
    if (role == 1) return st.table("classes").where("institute_id", inst);
    if (role == 2) return st.table("classes").filter(c -> Table.eq(c.get("institute_id"), inst)
        && (Table.eq(c.get("class_teacher_id"), m.get("id")) || Table.eq(c.get("department_id"), m.get("department_id"))));
    Map<String, Object> student = role == 4 ? st.table("institute_users").get(firstChild(m)) : m;
    String classId = student == null ? "" : s(student.get("class_id"));
    return st.table("classes").filter(c -> Table.eq(c.get("id"), classId));
  }

  static String firstChild(Map<String, Object> parent) {
    List<String> c = ids(s(parent.get("child_id")));
    return c.isEmpty() ? "" : c.get(0);
  }

  static List<Map<String, Object>> studentsOf(State st, List<String> classIds) {
    return st.table("institute_users").filter(m -> intOf(m.get("role")) == 3 && !Table.eq(m.get("status"), "0")
        && classIds.contains(s(m.get("class_id"))));
  }

  /** Student memberships an entry reaches: its chosen audience, else every student of its classes. */
  static List<Map<String, Object>> audience(State st, Map<String, Object> e) {
    List<String> chosen = ids(s(e.get("audience")));
    if (!chosen.isEmpty()) {
      List<Map<String, Object>> out = new ArrayList<>();
      for (String id : chosen) {
        Map<String, Object> m = st.table("institute_users").get(id.split(":")[0]);
        if (m != null) out.add(m);
      }
      return out;
    }
    return studentsOf(st, ids(s(e.get("class_ids"))));
  }

  /** Whether box k (0 the student, 1 Parent 1, 2 Parent 2) of a student's row of an entry's audience is ticked. */
  static boolean ticked(Map<String, Object> e, Map<String, Object> a, int k) {
    for (String row : ids(s(e.get("audience")))) {
      String[] r = row.split(":");
      if (r[0].equals(s(a.get("id")))) return r.length < 2 || (k < r[1].length() && r[1].charAt(k) == '1');
    }
    return true;
  }

  /** Whether a member sees an entry: its creator, an admin of the institute, faculty of one of its
   * classes, a student of its audience whose box is ticked, a parent ticked on a child's row. */
  static boolean sees(State st, Map<String, Object> m, Map<String, Object> e) {
    if (m == null || !Table.eq(m.get("institute_id"), e.get("institute_id"))) return false;
    if (Table.eq(e.get("created_by"), m.get("id")) || role(m) == 1) return true;
    if (role(m) == 2) {
      for (Map<String, Object> c : classesOf(st, m)) if (ids(s(e.get("class_ids"))).contains(s(c.get("id")))) return true;
      return false;
    }
    for (Map<String, Object> a : audience(st, e)) {
      if (Table.eq(a.get("id"), m.get("id")) && ticked(e, a, 0)) return true;
      if (role(m) == 4 && ids(s(m.get("child_id"))).contains(s(a.get("id"))) && ticked(e, a, 1 + parents(st, a).indexOf(m))) return true;
    }
    return false;
  }

  static boolean canManage(Map<String, Object> m, Map<String, Object> e) {
    return m != null && (Table.eq(e.get("created_by"), m.get("id")) || role(m) == 1);
  }

  // ---- calendar ---------------------------------------------------------------------------

  private Map<String, Object> entry(State st, Map<String, Object> e) {
    List<Object> classes = new ArrayList<>();
    for (String id : ids(s(e.get("class_ids")))) {
      Map<String, Object> c = st.table("classes").get(id);
      classes.add(Resp.obj("class_id", intOf(id), "class_name", c == null ? "" : c.get("name")));
    }
    Map<String, Object> out = Resp.obj("schedule_id", s(e.get("id")), "schedule_type", s(e.get("schedule_type")),
        "title", e.get("title"), "description", s(e.get("description")), "event_date", e.get("schedule_date"),
        "schedule_date", e.get("schedule_date"), "start_time", s(e.get("start_time")), "end_time", s(e.get("end_time")),
        "address", s(e.get("address")), "e_lat", s(e.get("e_lat")), "e_long", s(e.get("e_long")),
        "web_url", s(e.get("web_url")), "class_list", classes,
        "create_by", name(st, st.table("institute_users").get(e.get("created_by"))),
        "isPublished", 1, "day_event", 1, "exam_id", "",
        "app_views", st.table("event_views").where("event_id", e.get("id")).size(),
        "sms_delivered", st.table("event_sms").filter(x -> Table.eq(x.get("event_id"), e.get("id"))
            && Table.eq(x.get("status"), "Delivered")).size());
    return out;
  }

  /** The member's entries by date and time, a page at a time (limit, offset). */
  private Object schedules(Req req, State st) {
    Map<String, Object> m = member(st, req.param("user_id"), req.param("i_id"));
    if (m == null) return Resp.status("1", "User not found");
    List<Map<String, Object>> list = st.table("calendar_events").filter(e -> sees(st, m, e));
    String month = req.param("month"), year = req.param("year");
    if (month != null && year != null) {
      String prefix = String.format("%04d-%02d", intOf(year), intOf(month));
      list.removeIf(e -> !s(e.get("schedule_date")).startsWith(prefix));
    }
    list.sort(Comparator.comparing((Map<String, Object> e) -> s(e.get("schedule_date"))).thenComparing(e -> s(e.get("start_time"))));
    List<Object> events = new ArrayList<>();
    for (Map<String, Object> e : Table.page(list, req.intParam("limit", 0), req.intParam("offset", 0))) events.add(entry(st, e));
    Map<String, Object> out = Resp.obj("status", "0", "total_data", list.size());
    out.put("events", events);
    out.put("attandance", AttendanceHandler.calendarMarks(st, s(m.get("id")), month, year));
    return out;
  }

  private Object eventDetail(Req req, State st) {
    Map<String, Object> e = st.table("calendar_events").get(req.param("event_id", ""));
    Map<String, Object> m = member(st, req.param("user_id"), e == null ? null : s(e.get("institute_id")));
    if (e == null || m == null || !sees(st, m, e)) return Resp.status("1", "No data found");
    String memberId = s(m.get("id"));
    if (!canManage(m, e) && st.table("event_views").filter(v -> Table.eq(v.get("event_id"), e.get("id"))
        && Table.eq(v.get("member_id"), memberId)).isEmpty()) {
      st.table("event_views").insert(Resp.obj("event_id", s(e.get("id")), "member_id", memberId, "time", st.now()));
    }
    Map<String, Object> out = entry(st, e);
    out.put("status", "0");
    boolean manage = canManage(m, e) && role(m) != 3 && role(m) != 4;
    out.put("can_edit", manage ? 1 : 0);
    out.put("can_delete", manage ? 1 : 0);
    out.put("can_sms", manage ? 1 : 0);
    out.put("is_exam_event", 0);
    out.put("send_sms", s(e.get("send_sms")));
    out.put("send_sms_parent", s(e.get("send_sms_parent")));
    out.put("send_sms_none", s(e.get("send_sms_none")));
    out.put("sms_deducted", s(e.getOrDefault("sms_deducted", "0")));
    out.put("future_publish_time", "");
    List<Map<String, Object>> going = st.table("event_going").where("event_id", e.get("id"));
    out.put("going_count", String.valueOf(going.stream().filter(g -> Table.eq(g.get("status"), "1")).count()));
    int mine = 0;
    for (Map<String, Object> g : going) if (Table.eq(g.get("member_id"), memberId)) mine = intOf(g.get("status"));
    out.put("event_going_status", mine);
    List<Object> files = new ArrayList<>();
    Object att = e.get("attachments");
    if (att instanceof List) for (Object a : (List<?>) att) files.add(a);
    out.put("attachment", files);
    if (Table.eq(e.get("schedule_type"), "21")) out.put("target_details", targetDetails(st, req, m, e));
    return out;
  }

  private Map<String, Object> targetDetails(State st, Req req, Map<String, Object> m, Map<String, Object> e) {
    List<Map<String, Object>> rows = st.table("target_status").where("target_id", e.get("id"));
    int[] counts = new int[4];
    for (Map<String, Object> r : rows) counts[Math.min(3, Math.max(0, intOf(r.get("status"))))]++;
    String studentId = role(m) == 4 ? req.param("student_id", firstChild(m)) : s(m.get("id"));
    Map<String, Object> own = null;
    for (Map<String, Object> r : rows) if (Table.eq(r.get("audience_id"), studentId)) own = r;
    return Resp.obj("target_id", intOf(e.get("id")),
        "assigned_faculty", name(st, st.table("institute_users").get(e.get("created_by"))),
        "completed", counts[1], "partial_completed", counts[2], "not_completed", counts[3], "pending_count", counts[0],
        "show_mark_status", canManage(m, e) && role(m) != 3 && role(m) != 4 ? 1 : 0,
        "is_audience", own != null ? 1 : 0, "status", own == null ? "0" : s(own.get("status")),
        "ratings", own == null ? "" : s(own.get("ratings")),
        "student_name", name(st, st.table("institute_users").get(studentId)));
  }

  /** RSVP: 1 going, 2 maybe, 3 not going; one answer per member. */
  private Object eventGoing(Req req, State st) {
    Map<String, Object> e = st.table("calendar_events").get(req.param("event_id", ""));
    Map<String, Object> m = member(st, req.param("user_id"), e == null ? null : s(e.get("institute_id")));
    int status = req.intParam("status", 0);
    if (e == null || m == null || !sees(st, m, e) || status < 1 || status > 3) return Resp.status("1", "Not saved");
    st.table("event_going").deleteWhere(g -> Table.eq(g.get("event_id"), e.get("id")) && Table.eq(g.get("member_id"), m.get("id")));
    st.table("event_going").insert(Resp.obj("event_id", s(e.get("id")), "member_id", s(m.get("id")), "status", String.valueOf(status)));
    return Resp.status("0", "Saved");
  }

  private Object goingList(Req req, State st) {
    Map<String, Object> e = st.table("calendar_events").get(req.param("event_id", ""));
    if (e == null) return Resp.status("1", "No data found");
    List<Object> users = new ArrayList<>();
    for (Map<String, Object> g : st.table("event_going").where("event_id", e.get("id"))) {
      Map<String, Object> m = st.table("institute_users").get(g.get("member_id"));
      Map<String, Object> u = user(st, m);
      users.add(Resp.obj("name", u.get("name"), "city", s(u.get("city")), "going_status", intOf(g.get("status")),
          "profile_pic", s(u.get("profile_pic"))));
    }
    Map<String, Object> out = Resp.obj("status", users.isEmpty() ? "1" : "0");
    out.put("user_list", users);
    return out;
  }

  private Object removeEvent(Req req, State st) {
    String id = req.param("event_id", "");
    Map<String, Object> e = st.table("calendar_events").get(id);
    if (e == null) return Resp.status("1", "Entry not found");
    Map<String, Object> m = member(st, req.param("user_id"), s(e.get("institute_id")));
    if (m != null && !canManage(m, e)) return Resp.status("1", "You can not delete this entry");
    st.table("calendar_events").delete(id);
    for (String t : new String[] {"event_going", "event_views", "event_sms"}) st.table(t).deleteWhere(x -> Table.eq(x.get("event_id"), id));
    st.table("target_status").deleteWhere(x -> Table.eq(x.get("target_id"), id));
    return Resp.status("0", "Deleted successfully");
  }

  private List<Object> saveAttachments(Req req, State st) {
    List<Object> out = new ArrayList<>();
    for (Req.Part p : req.files("attachment")) {
      String ct = p.contentType == null ? "" : p.contentType;
      String type = ct.startsWith("image") ? "image" : ct.startsWith("video") ? "video" : ct.startsWith("audio") ? "audio" : "file";
      String url = st.saveFile(p.filename, p.data);
      out.add(Resp.obj("attachment_id", String.valueOf(st.table("calendar_files").insert(Resp.obj("url", url)).get("id")),
          "file_name", p.filename, "attachment_file", p.filename, "type", type, "attachment_type", ct, "attachment_url", url));
    }
    return out;
  }

  /**
   * Texts for an entry: ticked students (send_sms), ticked parents (send_sms_parent). One credit each,
   * taken from the institute's balance; null when the balance does not cover them.
   */
  private List<Map<String, Object>> smsFor(State st, Map<String, Object> e, boolean students, boolean parents) {
    List<Map<String, Object>> texts = new ArrayList<>();
    for (Map<String, Object> a : audience(st, e)) {
      if (students && ticked(e, a, 0)) texts.add(Resp.obj("member_id", s(a.get("id")), "mobile", s(user(st, a).get("mobile"))));
      List<Map<String, Object>> ps = parents(st, a);
      if (parents) for (Map<String, Object> p : ps) if (ticked(e, a, 1 + ps.indexOf(p))) texts.add(Resp.obj("member_id", s(p.get("id")), "mobile", s(user(st, p).get("mobile"))));
    }
    return texts;
  }

  private Object sendTexts(State st, Map<String, Object> e, List<Map<String, Object>> texts) {
    Map<String, Object> inst = st.table("institutes").get(e.get("institute_id"));
    int balance = inst == null ? 0 : intOf(inst.get("sms_balance"));
    if (texts.size() > balance) return null;
    if (inst != null && !texts.isEmpty()) st.table("institutes").update(inst.get("id"), Resp.obj("sms_balance", String.valueOf(balance - texts.size())));
    for (Map<String, Object> t : texts) {
      String mobile = s(t.get("mobile"));
      t.put("event_id", s(e.get("id")));
      t.put("status", mobile.matches("\\d{10}") ? "Delivered" : "Not Delivered");
      t.put("time", st.now());
      st.table("event_sms").insert(t);
    }
    return balance - texts.size();
  }

  private Object createEvent(Req req, State st) {
    Map<String, Object> m = member(st, req.param("user_id"), req.param("i_id"));
    if (m == null) return Resp.status("1", "User not found");
    if (role(m) == 3 || role(m) == 4) return Resp.status("1", "You can not add entries");
    String title = req.param("title", "").trim();
    if (title.isEmpty()) return Resp.status("1", "Please enter title");
    if (req.param("schedule_date", "").isEmpty()) return Resp.status("1", "Please select date");
    List<String> classIds = ids(req.param("class_id", ""));
    if (classIds.isEmpty()) return Resp.status("1", "Please select class");
    String key = req.param("timestamp_key", "");
    if (!key.isEmpty() && st.table("calendar_events").first("timestamp_key", key) != null) return Resp.status("0", "Already saved");
    Map<String, Object> e = Resp.obj("institute_id", s(m.get("institute_id")), "created_by", s(m.get("id")),
        "schedule_type", req.param("schedule_type", "1"), "title", title, "description", req.param("description", ""),
        "schedule_date", req.param("schedule_date"), "start_time", req.param("start_time", ""),
        "end_time", req.param("end_time", ""), "address", req.param("address", ""), "e_lat", req.param("e_lat", ""),
        "e_long", req.param("e_long", ""), "web_url", req.param("web_url", ""), "class_ids", String.join(",", classIds),
        "audience", audienceIds(req.param("data", "")), "send_sms", req.param("send_sms", "0"),
        "send_sms_parent", req.param("send_sms_parent", "0"), "send_sms_none", req.param("send_sms_none", "0"),
        "timestamp_key", key, "created_at", st.now());
    List<Map<String, Object>> texts = smsFor(st, e, "1".equals(req.param("send_sms")), "1".equals(req.param("send_sms_parent")));
    Map<String, Object> inst = st.table("institutes").get(m.get("institute_id"));
    if (texts.size() > (inst == null ? 0 : intOf(inst.get("sms_balance")))) return Resp.status("1", "Insufficient SMS balance");
    e.put("sms_deducted", String.valueOf(texts.size()));
    e.put("attachments", saveAttachments(req, st));
    e = st.table("calendar_events").insert(e);
    Object remaining = sendTexts(st, e, texts);
    Map<String, Object> out = Resp.status("0", "Saved successfully");
    out.put("schedule_id", s(e.get("id")));
    out.put("remaining_sms", remaining);
    return out;
  }

  /** The rows of the "data" audience JSON with a box ticked, as "student id:SPQ" (student, Parent 1, Parent 2; '1' ticked). */
  static String audienceIds(String data) {
    Object parsed;
    try {
      parsed = data == null || data.trim().isEmpty() ? null : Json.parse(data);
    } catch (RuntimeException ex) {
      parsed = null;
    }
    Set<String> out = new LinkedHashSet<>();
    if (parsed instanceof List) {
      for (Object o : (List<?>) parsed) {
        if (!(o instanceof Map)) continue;
        Map<?, ?> a = (Map<?, ?>) o;
        String ticks = "";
        for (String k : new String[] {"student_send_status", "parent_send_status", "parent2_send_status"}) ticks += "1".equals(s(a.get(k))) ? "1" : "0";
        if (ticks.contains("1")) out.add(s(a.get("user_id")) + ":" + ticks);
      }
    }
    return String.join(",", out);
  }

  private Object updateEvent(Req req, State st) {
    Map<String, Object> e = st.table("calendar_events").get(req.param("schedule_id", ""));
    if (e == null) return Resp.status("1", "Entry not found");
    Map<String, Object> m = member(st, req.param("user_id"), s(e.get("institute_id")));
    if (m == null || !canManage(m, e)) return Resp.status("1", "You can not edit this entry");
    if (req.param("title", "").trim().isEmpty()) return Resp.status("1", "Please enter title");
    Map<String, Object> f = new LinkedHashMap<>();
    for (String k : new String[] {"title", "description", "schedule_date", "start_time", "end_time", "address", "e_lat", "e_long", "web_url"}) {
      if (req.has(k)) f.put(k, req.param(k));
    }
    if (!ids(req.param("class_id", "")).isEmpty()) f.put("class_ids", String.join(",", ids(req.param("class_id"))));
    if (req.has("data") && !req.param("data").isEmpty()) f.put("audience", audienceIds(req.param("data")));
    List<Object> files = new ArrayList<>();
    List<String> removed = ids(req.param("del_attachments", ""));
    Object old = e.get("attachments");
    if (old instanceof List) for (Object a : (List<?>) old) {
      if (!(a instanceof Map) || !removed.contains(s(((Map<?, ?>) a).get("attachment_id")))) files.add(a);
    }
    files.addAll(saveAttachments(req, st));
    f.put("attachments", files);
    st.table("calendar_events").update(e.get("id"), f);
    return Resp.status("0", "Updated successfully");
  }

  // ---- targets ----------------------------------------------------------------------------

  private Object addTarget(Req req, State st) {
    Map<String, Object> m = member(st, req.param("institute_user_id", req.param("user_id")), req.param("institute_id"));
    if (m == null) return Resp.status("1", "User not found");
    if (role(m) == 3 || role(m) == 4) return Resp.status("1", "You can not add targets");
    if (req.param("target_name", "").trim().isEmpty()) return Resp.status("1", "Please enter title");
    List<String> classIds = ids(req.param("classroom_id", ""));
    if (classIds.isEmpty()) return Resp.status("1", "Please select class");
    Map<String, Object> e = Resp.obj("institute_id", s(m.get("institute_id")), "created_by", s(m.get("id")),
        "schedule_type", "21", "title", req.param("target_name").trim(), "description", req.param("target_desc", ""),
        "schedule_date", req.param("due_date", ""), "start_time", req.param("due_time", ""), "end_time", "",
        "class_ids", String.join(",", classIds), "audience", String.join(",", ids(req.param("audience_id", ""))),
        "send_sms", req.param("send_sms_student", "0"), "created_at", st.now());
    e.put("attachments", saveAttachments(req, st));
    List<Map<String, Object>> texts = smsFor(st, e, "1".equals(req.param("send_sms_student")), false);
    Map<String, Object> inst = st.table("institutes").get(m.get("institute_id"));
    if (texts.size() > (inst == null ? 0 : intOf(inst.get("sms_balance")))) return Resp.status("1", "Insufficient SMS balance");
    e.put("sms_deducted", String.valueOf(texts.size()));
    e = st.table("calendar_events").insert(e);
    for (Map<String, Object> a : audience(st, e)) {
      st.table("target_status").insert(Resp.obj("target_id", s(e.get("id")), "audience_id", s(a.get("id")), "status", "0",
          "ratings", "", "due_date", e.get("schedule_date"), "due_time", e.get("start_time")));
    }
    Object remaining = sendTexts(st, e, texts);
    Map<String, Object> out = Resp.status("0", "Target added successfully");
    out.put("target_id", s(e.get("id")));
    out.put("remaining_sms", remaining);
    return out;
  }

  private Object updateTarget(Req req, State st) {
    Map<String, Object> e = st.table("calendar_events").get(req.param("target_id", ""));
    if (e == null || !Table.eq(e.get("schedule_type"), "21")) return Resp.status("1", "Target not found");
    Map<String, Object> m = member(st, req.param("institute_user_id", req.param("user_id")), s(e.get("institute_id")));
    if (m == null || !canManage(m, e)) return Resp.status("1", "You can not edit this target");
    if (req.param("target_name", "").trim().isEmpty()) return Resp.status("1", "Please enter title");
    st.table("calendar_events").update(e.get("id"), Resp.obj("title", req.param("target_name").trim(),
        "description", req.param("target_desc", ""), "schedule_date", req.param("due_date", s(e.get("schedule_date"))),
        "start_time", req.param("due_time", s(e.get("start_time")))));
    return Resp.status("0", "Target updated successfully");
  }

  private Object targetAudience(Req req, State st) {
    Map<String, Object> e = st.table("calendar_events").get(req.param("target_id", ""));
    if (e == null) return Resp.status("1", "Target not found");
    List<Object> audience = new ArrayList<>();
    for (Map<String, Object> r : st.table("target_status").where("target_id", e.get("id"))) {
      Map<String, Object> a = st.table("institute_users").get(r.get("audience_id"));
      Map<String, Object> u = user(st, a);
      audience.add(Resp.obj("audience_id", intOf(r.get("audience_id")), "audience_name", u.get("name"),
          "due_date", s(r.get("due_date")), "due_time", s(r.get("due_time")), "ratings", s(r.get("ratings")),
          "status", intOf(r.get("status")), "image_url", s(u.get("profile_pic")), "roll_no", a == null ? "" : s(a.get("roll_no"))));
    }
    Map<String, Object> out = Resp.obj("status", "0");
    out.put("data", Resp.obj("target_id", s(e.get("id")), "audience", audience));
    return out;
  }

  /** audience_data[j][audience_id|due_date (dd-MM-yyyy)|due_time|rating|status] for the changed rows. */
  private Object saveTargetStatus(Req req, State st) {
    Map<String, Object> e = st.table("calendar_events").get(req.param("target_id", ""));
    if (e == null) return Resp.status("1", "Target not found");
    Map<String, Object> m = member(st, req.param("institute_user_id"), s(e.get("institute_id")));
    if (m == null || !canManage(m, e)) return Resp.status("1", "You can not mark this target");
    int saved = 0;
    List<Map<String, Object>> marked = new ArrayList<>();
    for (int j = 0; req.has("audience_data[" + j + "][audience_id]"); j++) {
      String p = "audience_data[" + j + "]";
      String aid = req.param(p + "[audience_id]");
      for (Map<String, Object> r : st.table("target_status").where("target_id", e.get("id"))) {
        if (!Table.eq(r.get("audience_id"), aid)) continue;
        String due = req.param(p + "[due_date]", "");
        if (due.matches("\\d{2}-\\d{2}-\\d{4}")) due = due.substring(6) + "-" + due.substring(3, 5) + "-" + due.substring(0, 2);
        st.table("target_status").update(r.get("id"), Resp.obj("status", req.param(p + "[status]", s(r.get("status"))),
            "ratings", req.param(p + "[rating]", s(r.get("ratings"))), "due_date", due.isEmpty() ? r.get("due_date") : due,
            "due_time", req.param(p + "[due_time]", s(r.get("due_time")))));
        marked.add(st.table("institute_users").get(aid));
        saved++;
      }
    }
    List<Map<String, Object>> texts = new ArrayList<>();
    for (Map<String, Object> a : marked) {
      if (a == null) continue;
      if ("1".equals(req.param("send_sms_student"))) texts.add(Resp.obj("member_id", s(a.get("id")), "mobile", s(user(st, a).get("mobile"))));
      if ("1".equals(req.param("send_sms_parent"))) for (Map<String, Object> p : parents(st, a)) texts.add(Resp.obj("member_id", s(p.get("id")), "mobile", s(user(st, p).get("mobile"))));
    }
    Object remaining = sendTexts(st, e, texts);
    if (remaining == null) return Resp.status("1", "Insufficient SMS balance");
    Map<String, Object> out = Resp.status("0", saved + " status saved");
    out.put("remaining_sms", remaining);
    return out;
  }

  // ---- delivery reports -------------------------------------------------------------------

  private Object deliveryReport(Req req, State st) {
    Map<String, Object> e = st.table("calendar_events").get(req.param("event_id", ""));
    if (e == null) return Resp.status("1", "No data found");
    List<Map<String, Object>> sms = st.table("event_sms").where("event_id", e.get("id"));
    List<Map<String, Object>> views = st.table("event_views").where("event_id", e.get("id"));
    Map<String, Object> entry = entry(st, e);
    List<String> classNames = new ArrayList<>();
    for (Object c : (List<?>) entry.get("class_list")) classNames.add(s(((Map<?, ?>) c).get("class_name")));
    Map<String, Object> out = Resp.obj("status", "0", "event_name", e.get("title"), "class_name", String.join(", ", classNames),
        "creater_name", entry.get("create_by"), "audience_selected", String.valueOf(audience(st, e).size()),
        "app_views", String.valueOf(views.size()),
        "sms_delivered", String.valueOf(sms.stream().filter(x -> Table.eq(x.get("status"), "Delivered")).count()),
        "sms_deducted", s(e.getOrDefault("sms_deducted", "0")), "send_sms", s(e.get("send_sms")),
        "send_sms_parent", s(e.get("send_sms_parent")), "send_sms_none", s(e.get("send_sms_none")));
    out.put("report", smsRows(st, sms));
    out.put("app_data", viewRows(st, views));
    return out;
  }

  private List<Object> smsRows(State st, List<Map<String, Object>> sms) {
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> x : sms) {
      Map<String, Object> m = st.table("institute_users").get(x.get("member_id"));
      Map<String, Object> u = user(st, m);
      rows.add(Resp.obj("name", u.get("name"), "role_name", DashboardHandler.ROLE_NAMES[Math.min(4, role(m))],
          "mobile", x.get("mobile"), "d_desc", x.get("status"), "d_time", s(x.get("time")), "pic", s(u.get("profile_pic"))));
    }
    return rows;
  }

  private List<Object> viewRows(State st, List<Map<String, Object>> views) {
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> v : views) {
      Map<String, Object> m = st.table("institute_users").get(v.get("member_id"));
      Map<String, Object> u = user(st, m);
      rows.add(Resp.obj("name", u.get("name"), "role_name", DashboardHandler.ROLE_NAMES[Math.min(4, role(m))],
          "d_desc", "Viewed", "d_time", s(v.get("time")), "app_view_date", s(v.get("time")), "pic", s(u.get("profile_pic"))));
    }
    return rows;
  }

  private Object paged(Req req, String key, List<Object> rows) {
    Map<String, Object> out = Resp.obj("status", rows.isEmpty() ? "1" : "0", "total_data", rows.size());
    out.put(key, Table.page(rows, req.intParam("limit", 40), req.intParam("offset", 0)));
    return out;
  }

  private Object deliveryAudience(Req req, State st) {
    Map<String, Object> e = st.table("calendar_events").get(req.param("event_id", ""));
    if (e == null) return Resp.status("1", "No data found");
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> a : audience(st, e)) {
      Map<String, Object> u = user(st, a);
      List<Map<String, Object>> ps = parents(st, a);
      rows.add(Resp.obj("user_name", u.get("name"), "city", s(u.get("city")), "profile_pic", s(u.get("profile_pic")),
          "is_select", ticked(e, a, 0) ? 1 : 0, "is_parent", !ps.isEmpty() && ticked(e, a, 1) ? 1 : 0,
          "is_parent2", ps.size() > 1 && ticked(e, a, 2) ? 1 : 0));
    }
    return paged(req, "info", rows);
  }

  private Object deliveryViews(Req req, State st) {
    Map<String, Object> e = st.table("calendar_events").get(req.param("event_id", ""));
    if (e == null) return Resp.status("1", "No data found");
    return paged(req, "app_data", viewRows(st, st.table("event_views").where("event_id", e.get("id"))));
  }

  private Object deliverySms(Req req, State st) {
    Map<String, Object> e = st.table("calendar_events").get(req.param("event_id", ""));
    if (e == null) return Resp.status("1", "No data found");
    return paged(req, "report", smsRows(st, st.table("event_sms").where("event_id", e.get("id"))));
  }

  // ---- classes, members, progress report ---------------------------------------------------

  private Object classList(Req req, State st) {
    Map<String, Object> m = member(st, req.param("user_id"), null);
    if (m == null) return Resp.status("1", "User not found");
    List<Object> info = new ArrayList<>();
    for (Map<String, Object> c : classesOf(st, m)) info.add(Resp.obj("class_id", s(c.get("id")), "class_name", c.get("name")));
    Map<String, Object> out = Resp.obj("status", info.isEmpty() ? "1" : "0", "API_key", intOf(req.param("api_key", "125")));
    out.put("info", info);
    return out;
  }

  /** A stored mark's status as the app's letter: p, a or l. */
  private static String letter(Map<String, Object> mk) {
    return "2".equals(s(mk.get("status"))) ? "a" : "3".equals(s(mk.get("status"))) ? "l" : "p";
  }

  private Object classMembers(Req req, State st) {
    List<String> classIds = ids(req.param("class_ids", ""));
    String day = AttendanceHandler.iso(req.param("attendance_date")), key = req.param("timestamp_key", "");
    // an attendance picked for editing (timestamp_key and attendance_date): each student's stored status as p, a or l
    Map<String, String> taken = new LinkedHashMap<>();
    for (Map<String, Object> a : st.table("attendance").where("timestamp_key", key)) {
      if (!Table.eq(a.get("date"), day)) continue;
      for (Map<String, Object> mk : AttendanceHandler.marks(a)) taken.put(s(mk.get("user_id")), letter(mk));
    }
    // the class's attendance taken before the chosen one: on earlier dates, or earlier on the chosen date (all of it for a new one)
    List<Map<String, Object>> before = st.table("attendance").filter(a -> !day.isEmpty() && classIds.contains(s(a.get("class_id"))) && s(a.get("date")).compareTo(day) <= 0);
    before.sort(Comparator.comparing(a -> s(a.get("date"))));
    for (int i = 0; i < before.size(); i++) if (!key.isEmpty() && Table.eq(before.get(i).get("timestamp_key"), key)) before = before.subList(0, i);
    List<Object> info = new ArrayList<>();
    for (Map<String, Object> a : studentsOf(st, classIds)) {
      Map<String, Object> u = user(st, a);
      List<Map<String, Object>> ps = parents(st, a);
      Map<String, Object> p1 = ps.isEmpty() ? null : ps.get(0), p2 = ps.size() > 1 ? ps.get(1) : null;
      // the student's last five of these, oldest first, as p, a or l
      List<Object> recent = new ArrayList<>();
      for (Map<String, Object> at : before) for (Map<String, Object> mk : AttendanceHandler.marks(at)) {
        if (Table.eq(mk.get("user_id"), a.get("id"))) recent.add(letter(mk));
      }
      info.add(Resp.obj("user_id", s(a.get("id")), "parent_id", p1 == null ? "" : s(p1.get("id")),
          "parent_id2", p2 == null ? "" : s(p2.get("id")), "class_id", s(a.get("class_id")),
          "mobile", s(u.get("mobile")), "parent_mobile", p1 == null ? "" : s(user(st, p1).get("mobile")),
          "parent_mobile2", p2 == null ? "" : s(user(st, p2).get("mobile")), "user_name", u.get("name"),
          "city", s(u.get("city")), "profile_pic", s(u.get("profile_pic")), "role_id", 3,
          "student_send_status", "1", "parent_send_status", p1 == null ? "0" : "1", "attendance_status", taken.getOrDefault(s(a.get("id")), ""),
          "recent_attendance", recent.subList(Math.max(0, recent.size() - 5), recent.size())));
    }
    Map<String, Object> out = Resp.obj("status", info.isEmpty() ? "1" : "0", "API_key", intOf(req.param("api_key", "1")));
    out.put("info", info);
    return out;
  }

  private Object classStudents(Req req, State st) {
    List<Object> info = new ArrayList<>();
    for (Map<String, Object> a : studentsOf(st, ids(req.param("class_ids", "")))) {
      info.add(Resp.obj("user_id", s(a.get("id")), "user_name", name(st, a)));
    }
    Map<String, Object> out = Resp.obj("status", info.isEmpty() ? "1" : "0", "API_key", intOf(req.param("api_key", "124")));
    out.put("info", info);
    return out;
  }

  /** Texts the report link of the chosen students to them and/or their parents, paid from the balance. */
  private Object sendReportLink(Req req, State st) {
    Map<String, Object> m = member(st, req.param("user_id"), null);
    if (m == null) return Resp.status("1", "User not found");
    Object data;
    try {
      data = Json.parse(req.param("data", "{}"));
    } catch (RuntimeException ex) {
      return Resp.status("1", "Invalid data");
    }
    Map<?, ?> d = data instanceof Map ? (Map<?, ?>) data : new LinkedHashMap<>();
    boolean students = "1".equals(req.param("send_sms")), parents = "1".equals(req.param("send_sms_parent"));
    List<Map<String, Object>> texts = new ArrayList<>();
    Object info = d.get("info");
    if (info instanceof List) for (Object o : (List<?>) info) {
      if (!(o instanceof Map)) continue;
      Map<String, Object> a = st.table("institute_users").get(s(((Map<?, ?>) o).get("user_id")));
      if (a == null) continue;
      if (students) texts.add(Resp.obj("member_id", s(a.get("id")), "mobile", s(user(st, a).get("mobile"))));
      if (parents) for (Map<String, Object> p : parents(st, a)) texts.add(Resp.obj("member_id", s(p.get("id")), "mobile", s(user(st, p).get("mobile"))));
    }
    if (texts.isEmpty()) return Resp.obj("status", "1", "API_key", 123, "msg", "Please select audience");
    Map<String, Object> inst = st.table("institutes").get(m.get("institute_id"));
    int balance = inst == null ? 0 : intOf(inst.get("sms_balance"));
    if (texts.size() > balance) return Resp.obj("status", "1", "API_key", 123, "msg", "Insufficient SMS balance");
    st.table("institutes").update(inst.get("id"), Resp.obj("sms_balance", String.valueOf(balance - texts.size())));
    for (Map<String, Object> t : texts) {
      t.put("purpose", "report_link");
      t.put("text", "Progress report " + s(d.get("from_date")) + " to " + s(d.get("to_date")));
      t.put("time", st.now());
      st.table("sms_outbox").insert(t);
    }
    return Resp.obj("status", "0", "API_key", 123, "msg", "Report link sent to " + texts.size() + " numbers",
        "remaining_sms", balance - texts.size());
  }

  /** The progress report page the app opens in the browser: the student's calendar entries in the period. */
  private Object reportPage(Req req, State st) {
    Map<String, Object> m = member(st, req.param("user_id"), null);
    if (m == null) return Resp.html("<html><body><p>No such user.</p></body></html>");
    String from = req.param("from", ""), to = req.param("to", "");
    StringBuilder html = new StringBuilder("<html><body><h1>Progress report</h1><p>" + name(st, m) + ", " + from + " to " + to + "</p><ul>");
    for (Map<String, Object> e : st.table("calendar_events").filter(e -> sees(st, m, e))) {
      String date = s(e.get("schedule_date"));
      if ((from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) {
        html.append("<li>").append(date).append(" ").append(s(e.get("title"))).append("</li>");
      }
    }
    return Resp.html(html.append("</ul></body></html>").toString());
  }

  // ---- templates --------------------------------------------------------------------------

  private boolean right(State st, Map<String, Object> m, String what) {
    String roles = st.setting("calendar_template_rights", what, "");
    return m != null && Arrays.asList(roles.split(",")).contains(String.valueOf(role(m)));
  }

  private Object listTemplates(Req req, State st) {
    Map<String, Object> m = member(st, req.param("user_id"), req.param("institute_id"));
    if (m == null) return Resp.status("1", "User not found");
    List<Object> list = new ArrayList<>();
    for (Map<String, Object> t : st.table("event_templates").where("institute_id", m.get("institute_id"))) {
      list.add(Resp.obj("id", intOf(t.get("id")), "title", t.get("title"), "description", t.get("description"),
          "user_id", intOf(t.get("user_id"))));
    }
    List<Object> page = Table.page(list, req.intParam("limit", 40), req.intParam("offset", 0));
    Map<String, Object> out = Resp.obj("status", page.isEmpty() ? 1 : 0,
        "is_create_template", right(st, m, "create") ? 1 : 0, "is_update_template", right(st, m, "update") ? 1 : 0);
    out.put("events", page);
    return out;
  }

  private Object createTemplate(Req req, State st) {
    Map<String, Object> m = member(st, req.param("user_id"), req.param("institute_id"));
    if (!right(st, m, "create")) return Resp.status("1", "You can not create templates");
    if (req.param("title", "").trim().isEmpty()) return Resp.status("1", "Please enter title");
    if (req.param("description", "").trim().isEmpty()) return Resp.status("1", "Please enter description");
    st.table("event_templates").insert(Resp.obj("institute_id", s(m.get("institute_id")), "user_id", req.param("user_id"),
        "year_id", req.param("year_id", ""), "title", req.param("title").trim(), "description", req.param("description").trim()));
    return Resp.status("0", "Template created successfully");
  }

  private Map<String, Object> ownTemplate(Req req, State st, Map<String, Object> m) {
    Map<String, Object> t = st.table("event_templates").get(req.param("template_id", ""));
    if (t == null || m == null) return null;
    return Table.eq(t.get("user_id"), req.param("user_id")) || right(st, m, "update") ? t : null;
  }

  private Object updateTemplate(Req req, State st) {
    Map<String, Object> m = member(st, req.param("user_id"), req.param("institute_id"));
    Map<String, Object> t = ownTemplate(req, st, m);
    if (t == null) return Resp.status("1", "You can not edit this template");
    if (req.param("title", "").trim().isEmpty()) return Resp.status("1", "Please enter title");
    if (req.param("description", "").trim().isEmpty()) return Resp.status("1", "Please enter description");
    st.table("event_templates").update(t.get("id"), Resp.obj("title", req.param("title").trim(), "description", req.param("description").trim()));
    return Resp.status("0", "Template updated successfully");
  }

  private Object removeTemplate(Req req, State st) {
    Map<String, Object> m = member(st, req.param("user_id"), null);
    Map<String, Object> t = ownTemplate(req, st, m);
    if (t == null) return Resp.status("1", "You can not delete this template");
    st.table("event_templates").delete(t.get("id"));
    return Resp.status("0", "Template deleted successfully");
  }
}
