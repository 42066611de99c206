package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: attendance, exam marks, time table and homework. A taken
 * attendance is one row of table "attendance" (class, date, subject, caption, timestamp_key, and
 * "data": the JSON list of {user_id, status} with 1 present, 2 absent, 3 leave). Exams with their
 * marks are rows of "exams"; homework is one row of "homework" per class, subject and day. The
 * time table is laid out from the subjects of the class's standard, one lecture an hour from 09:00
 * on weekdays (Sunday is a holiday).
 */
final class AttendanceHandler implements Handler {

  @Override
  public void register(Routes r) {
    r.on("/api/calendar/takeattendance2", this::take);
    r.on("/api/calendar/get_class_attendance_list", this::list);
    r.on("/api/calendar/get_class_attendance_list2", this::list);
    r.on("/api/calendar/remove_attendance2", this::remove);
    r.on("/api/calendar/view_user_attendance_analysis2", this::analysis);
    r.on("/api/examscheduler/add_exam", this::addExam);
    r.on("/api/examscheduler/edit_marks", this::editMarks);
    r.on("/api/examscheduler/exam_wise_result", this::examWise);
    r.on("/api/timetable/get_timetable", this::timetable);
    r.on("/api/homework/get_homework", this::homework);
    r.on("/api/homework/save_homework", this::saveHomework);
    r.on("/api/store_attendance_qr", this::storeQr);
    r.on("/api/examscheduler/exam_list", this::examList);
    r.on("/api/examscheduler/exam_analysis", this::examAnalysis);
    r.on("/api/examscheduler/get_exam_result", this::examResult);
    r.on("/api/all_class_percentate.php", this::classPercentages);
    r.on("portal.example/api/get_subjects", this::subjects);
    r.on("/api/calendar/remove_attendance_doc", this::removeDocument);
  }

  static String s(Object o) {
    return CalendarHandler.s(o);
  }

  /** The {user_id, status} pairs of an attendance row. */
  static List<Map<String, Object>> marks(Map<String, Object> a) {
    List<Map<String, Object>> out = new ArrayList<>();
    Object d = Json.parse(s(a.get("data")).isEmpty() ? "[]" : s(a.get("data")));
    if (d instanceof List) for (Object o : (List<?>) d) if (o instanceof Map) out.add(castMap(o));
    return out;
  }

  @SuppressWarnings("unchecked")
  static Map<String, Object> castMap(Object o) {
    return (Map<String, Object>) o;
  }

  /** "2026-1-5" and "2026-01-05" both give 2026-01-05. */
  static String iso(String date) {
    if (date == null || date.isEmpty()) return "";
    String[] p = date.trim().split("[-/ ]");
    if (p.length < 3) return date;
    return String.format("%04d-%02d-%02d", CalendarHandler.intOf(p[0]), CalendarHandler.intOf(p[1]), CalendarHandler.intOf(p[2]));
  }

  private Object take(Req req, State st) {
    String classId = req.param("class_id", "");
    if (classId.isEmpty() || st.table("classes").get(classId) == null) return Resp.status("1", "Class not found");
    if (marks(Resp.obj("data", req.param("data", "[]"))).isEmpty()) return Resp.status("1", "No attendance data");
    Map<String, Object> m = CalendarHandler.member(st, req.param("user_id"), req.param("i_id"));
    String key = req.param("timestamp_key", "");
    Map<String, Object> row = Resp.obj("class_id", classId, "date", iso(req.param("attendance_date")), "timestamp_key", key,
        "institute_id", req.param("i_id", ""), "department_id", req.param("department_id", ""),
        "subject_id", req.param("subject_id", "0"), "standard_id", req.param("standard_id", ""),
        "caption", req.param("caption", ""), "data", req.param("data", "[]"),
        "created_id", m == null ? "" : s(m.get("id")), "created_by", m == null ? "" : CalendarHandler.name(st, m), "time", st.now());
    List<Object> docs = new ArrayList<>();
    for (Req.Part f : req.files("attendancefile[]")) {
      docs.add(Resp.obj("document", f.filename, "document_path", st.saveFile(f.filename, f.data), "type", "1", "id", String.valueOf(System.nanoTime())));
    }
    List<Map<String, Object>> old = key.isEmpty() ? new ArrayList<>() : st.table("attendance").where("timestamp_key", key);
    if (!old.isEmpty()) {
      Object prev = old.get(0).get("documents");
      if (prev instanceof List) docs.addAll(0, (List<?>) prev);
      row.put("documents", docs);
      st.table("attendance").update(s(old.get(0).get("id")), row);
      return Resp.obj("status", "0", "msg", "Attendance updated successfully");
    }
    row.put("documents", docs);
    st.table("attendance").insert(row);
    return Resp.obj("status", "0", "msg", "Attendance taken successfully");
  }

  private Object list(Req req, State st) {
    String from = iso(req.param("date")), to = iso(req.param("to_date", req.param("date")));
    String dept = req.param("department_id", "0");
    String inst = req.param("i_id", "");
    List<Map<String, Object>> rows = st.table("attendance").filter(a -> (inst.isEmpty() || Table.eq(a.get("institute_id"), inst))
        && s(a.get("date")).compareTo(from) >= 0 && s(a.get("date")).compareTo(to) <= 0
        && (dept.equals("0") || dept.isEmpty() || Table.eq(a.get("department_id"), dept)));
    rows.sort((a, b) -> s(b.get("date")).compareTo(s(a.get("date"))));
    int p = 0, ab = 0, l = 0;
    for (Map<String, Object> a : rows) for (Map<String, Object> mk : marks(a)) {
      String stt = s(mk.get("status"));
      if (stt.equals("2")) ab++; else if (stt.equals("3")) l++; else p++;
    }
    int limit = req.intParam("limit", 10), page = Math.max(1, req.intParam("page_no", 1));
    List<Object> info = new ArrayList<>();
    int no = (page - 1) * limit;
    for (Map<String, Object> a : Table.page(rows, limit, (page - 1) * limit)) info.add(row(st, a, ++no));
    if (rows.isEmpty()) return Resp.status("1", "No attendance found");
    int total = p + ab + l;
    Map<String, Object> out = Resp.obj("status", "0", "msg", "", "all_total_p", p, "all_total_a", ab, "all_total_l", l,
        "all_total", total, "all_total_percentage", total == 0 ? "0" : String.format("%.2f", p * 100.0 / total));
    out.put("info", info);
    return out;
  }

  private Map<String, Object> row(State st, Map<String, Object> a, int no) {
    int p = 0, ab = 0, l = 0;
    for (Map<String, Object> mk : marks(a)) {
      String stt = s(mk.get("status"));
      if (stt.equals("2")) ab++; else if (stt.equals("3")) l++; else p++;
    }
    Map<String, Object> c = st.table("classes").get(s(a.get("class_id")));
    Map<String, Object> subj = st.table("subjects").get(s(a.get("subject_id")));
    Map<String, Object> dept = st.table("departments").get(s(a.get("department_id")));
    Map<String, Object> out = Resp.obj("class_id", CalendarHandler.intOf(a.get("class_id")), "class_name", c == null ? "" : s(c.get("name")),
        "time", s(a.get("time")), "attendance_taken", 1, "real_time", s(a.get("date")), "timestamp_key", s(a.get("timestamp_key")),
        "no", no, "created_by", s(a.get("created_by")), "created_id", s(a.get("created_id")), "total_p", p, "total_a", ab, "total_l", l,
        "percentage_p", p + ab + l == 0 ? "0" : String.format("%.2f", p * 100.0 / (p + ab + l)),
        "subject_id", CalendarHandler.intOf(a.get("subject_id")), "subject_name", subj == null ? "" : s(subj.get("name")),
        "standard_id", s(a.get("standard_id")), "standard_name", "", "attendance_id", s(a.get("id")), "caption", s(a.get("caption")),
        "department_name", dept == null ? "" : s(dept.get("name")), "department_id", CalendarHandler.intOf(a.get("department_id")));
    out.put("document_array", a.get("documents") instanceof List ? a.get("documents") : new ArrayList<>());
    return out;
  }

  private Object remove(Req req, State st) {
    Map<String, Object> a = st.table("attendance").get(req.param("attendance_id", ""));
    if (a == null) return Resp.status("1", "Attendance not found");
    st.table("attendance").delete(s(a.get("id")));
    return Resp.status("0", "Attendance deleted");
  }

  private Object analysis(Req req, State st) {
    String who = req.param("institute_user_id", "");
    String from = iso(req.param("from_date")), to = iso(req.param("to_date"));
    Map<String, Map<String, Object>> byClass = new LinkedHashMap<>();
    for (Map<String, Object> a : st.table("attendance").all()) {
      String d = s(a.get("date"));
      if (d.compareTo(from) < 0 || d.compareTo(to) > 0) continue;
      for (Map<String, Object> mk : marks(a)) {
        if (!Table.eq(mk.get("user_id"), who)) continue;
        String k = s(a.get("class_id")) + "/" + s(a.get("subject_id"));
        Map<String, Object> r = byClass.computeIfAbsent(k, x -> {
          Map<String, Object> c = st.table("classes").get(s(a.get("class_id")));
          Map<String, Object> sj = st.table("subjects").get(s(a.get("subject_id")));
          return Resp.obj("className", c == null ? "" : s(c.get("name")), "subjectName", sj == null ? "" : s(sj.get("name")),
              "present", 0, "absent", 0, "leave", 0, "presentDate", "", "absentDate", "", "leaveDate", "");
        });
        String stt = s(mk.get("status"));
        String key = stt.equals("2") ? "absent" : stt.equals("3") ? "leave" : "present";
        r.put(key, (Integer) r.get(key) + 1);
        String dk = key + "Date";
        r.put(dk, s(r.get(dk)).isEmpty() ? d : r.get(dk) + "," + d);
      }
    }
    List<Object> data = new ArrayList<>();
    int tp = 0, tt = 0;
    for (Map<String, Object> r : byClass.values()) {
      int p = (Integer) r.get("present"), t = p + (Integer) r.get("absent") + (Integer) r.get("leave");
      tp += p;
      tt += t;
      r.put("total", t);
      r.put("percentage", String.format("%.2f", p * 100.0 / t));
      data.add(r);
    }
    Map<String, Object> m = st.table("institute_users").get(who);
    Map<String, Object> out = Resp.obj("status", data.isEmpty() ? "1" : "0", "msg", data.isEmpty() ? "No attendance found" : "");
    out.put("total_attendance", Resp.obj("name", m == null ? "" : CalendarHandler.name(st, m), "profile_pic", "",
        "percentage", tt == 0 ? "0" : String.format("%.2f", tp * 100.0 / tt), "ratio", tp + "/" + tt));
    out.put("data", data);
    return out;
  }

  /** A student's attendance per class and subject in a date range, as percentages and counts. */
  private Object classPercentages(Req req, State st) {
    Map<String, Object> m = CalendarHandler.member(st, req.param("stude_id"), null);
    if (m == null) return Resp.status("1", "User not found");
    String who = s(m.get("id")), from = iso(req.param("from")), to = iso(req.param("to"));
    Map<String, int[]> counts = new LinkedHashMap<>();
    Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
    for (Map<String, Object> a : st.table("attendance").all()) {
      String d = s(a.get("date"));
      if (!from.isEmpty() && d.compareTo(from) < 0 || !to.isEmpty() && d.compareTo(to) > 0) continue;
      for (Map<String, Object> mk : marks(a)) {
        if (!Table.eq(mk.get("user_id"), who)) continue;
        String k = s(a.get("class_id")) + "/" + s(a.get("subject_id"));
        if (!rows.containsKey(k)) {
          Map<String, Object> c = st.table("classes").get(s(a.get("class_id")));
          Map<String, Object> sj = st.table("subjects").get(s(a.get("subject_id")));
          rows.put(k, Resp.obj("class_id", s(a.get("class_id")), "subject_id", s(a.get("subject_id")),
              "class_name", c == null ? "" : s(c.get("name")), "subject_name", sj == null ? "" : s(sj.get("name"))));
          counts.put(k, new int[3]);
        }
        String stt = s(mk.get("status"));
        counts.get(k)[stt.equals("2") ? 1 : stt.equals("3") ? 2 : 0]++;
      }
    }
    List<Object> info = new ArrayList<>();
    for (Map.Entry<String, Map<String, Object>> e : rows.entrySet()) {
      int[] c = counts.get(e.getKey());
      double t = c[0] + c[1] + c[2];
      Map<String, Object> r = e.getValue();
      r.put("present_per", String.format("%.2f", c[0] * 100 / t));
      r.put("absent_per", String.format("%.2f", c[1] * 100 / t));
      r.put("late_per", String.format("%.2f", c[2] * 100 / t));
      r.put("presentCount", c[0]);
      r.put("absentCount", c[1]);
      r.put("leaveCount", c[2]);
      info.add(r);
    }
    Map<String, Object> out = Resp.obj("status", "0", "API_key", 126);
    out.put("info", info);
    return out;
  }

  /** The subjects of the standards of the given classes. */
  private Object subjects(Req req, State st) {
    List<Object> list = new ArrayList<>();
    for (String id : CalendarHandler.ids(req.param("class_ids", ""))) {
      Map<String, Object> c = st.table("classes").get(id);
      if (c == null) continue;
      for (Map<String, Object> sj : st.table("subjects").where("standard_id", s(c.get("standard_id")))) {
        Map<String, Object> o = Resp.obj("subject_id", s(sj.get("id")), "subject_name", s(sj.get("name")));
        if (!list.contains(o)) list.add(o);
      }
    }
    Map<String, Object> out = Resp.obj("status", "0");
    out.put("subjects", list);
    return out;
  }

  /** Removes one stored document (by its id) from the attendance that holds it. */
  private Object removeDocument(Req req, State st) {
    String id = req.param("id", "");
    for (Map<String, Object> a : st.table("attendance").all()) {
      if (!(a.get("documents") instanceof List)) continue;
      List<Object> docs = new ArrayList<>((List<?>) a.get("documents"));
      if (docs.removeIf(d -> d instanceof Map && Table.eq(((Map<?, ?>) d).get("id"), id))) {
        st.table("attendance").update(s(a.get("id")), Resp.obj("documents", docs));
        return Resp.status("0", "Document removed");
      }
    }
    return Resp.status("1", "Document not found");
  }

  /** The attendance marks of one member in a month, for the calendar of all_schedules.php. */
  static List<Object> calendarMarks(State st, String memberId, String month, String year) {
    List<Object> out = new ArrayList<>();
    String prefix = month == null || year == null ? "" : String.format("%04d-%02d", CalendarHandler.intOf(year), CalendarHandler.intOf(month));
    for (Map<String, Object> a : st.table("attendance").all()) {
      if (!s(a.get("date")).startsWith(prefix)) continue;
      for (Map<String, Object> mk : marks(a)) {
        if (Table.eq(mk.get("user_id"), memberId)) {
          out.add(Resp.obj("date", s(a.get("date")), "status", s(mk.get("status")), "class_id", s(a.get("class_id")), "subject_id", s(a.get("subject_id"))));
        }
      }
    }
    return out;
  }

  private Object addExam(Req req, State st) {
    if (req.param("exam_name", "").isEmpty() || st.table("classes").get(req.param("class_id", "")) == null) return Resp.status("1", "Exam name and class are required");
    st.table("exams").insert(Resp.obj("exam_name", req.param("exam_name"), "class_id", req.param("class_id"), "exam_date", iso(req.param("exam_date")),
        "exam_time", req.param("exam_time", ""), "total_marks", req.param("total_marks", ""), "data", req.param("data", "[]"),
        "institute_id", req.param("i_id", ""), "year_id", req.param("year_id", ""), "faculty_id", req.param("faculty_id", ""),
        "department_id", req.param("department_id", ""), "subject_id", req.param("subject_id", ""), "timestamp_key", req.param("timestamp_key", "")));
    return Resp.status("0", "Exam marks saved");
  }

  private Object editMarks(Req req, State st) {
    Map<String, Object> e = st.table("exams").get(req.param("exam_id", ""));
    if (e == null) return Resp.status("1", "Exam not found");
    st.table("exams").update(s(e.get("id")), Resp.obj("exam_name", req.param("exam_name", s(e.get("exam_name"))),
        "total_marks", req.param("total_marks", s(e.get("total_marks"))), "data", req.param("data", s(e.get("data")))));
    return Resp.status("0", "Exam marks updated");
  }

  private Object examWise(Req req, State st) {
    Map<String, Object> e = st.table("exams").get(req.param("exam_id", ""));
    if (e == null) return Resp.status("1", "Exam not found");
    List<Object> info = new ArrayList<>();
    for (Map<String, Object> mk : marks(Resp.obj("data", e.get("data")))) {
      Map<String, Object> m = st.table("institute_users").get(s(mk.get("user_id")));
      info.add(Resp.obj("name", m == null ? "" : CalendarHandler.name(st, m), "obtain_marks", s(mk.get("marks")), "total_marks", s(e.get("total_marks"))));
    }
    Map<String, Object> out = Resp.obj("status", "0");
    out.put("info", info);
    return out;
  }

  private Object timetable(Req req, State st) {
    LocalDate day;
    try {
      day = LocalDate.parse(iso(req.param("date")));
    } catch (Exception ex) {
      return Resp.status("1", "Invalid date");
    }
    List<Map<String, Object>> lectures = new ArrayList<>();
    if ("1".equals(req.param("type", "1"))) {
      Map<String, Object> c = st.table("classes").get(req.param("class_id", ""));
      if (c == null) return Resp.status("1", "Class not found");
      for (Map<String, Object> sj : st.table("subjects").where("standard_id", c.get("standard_id"))) lectures.add(Resp.obj("subject", sj, "class", c));
    } else {
      String me = req.param("institute_user_id", "");
      for (Map<String, Object> sj : st.table("subjects").where("teacher_id", me)) {
        for (Map<String, Object> c : st.table("classes").where("standard_id", sj.get("standard_id"))) lectures.add(Resp.obj("subject", sj, "class", c));
      }
    }
    List<Object> data = new ArrayList<>();
    boolean holiday = day.getDayOfWeek().getValue() == 7;
    for (int i = 0; i < lectures.size(); i++) {
      Map<String, Object> sj = castMap(lectures.get(i).get("subject")), c = castMap(lectures.get(i).get("class"));
      Map<String, Object> teacher = st.table("institute_users").get(s(sj.get("teacher_id")));
      List<Object> list = new ArrayList<>();
      list.add(Resp.obj("subject", s(sj.get("name")), "class", s(c.get("name")), "name", teacher == null ? "" : CalendarHandler.name(st, teacher),
          "status", holiday ? "holiday" : ""));
      Map<String, Object> slot = Resp.obj("time", String.format("%02d:00 - %02d:00", 9 + i, 10 + i));
      slot.put("timetable_list", list);
      data.add(slot);
    }
    Map<String, Object> out = Resp.obj("status", data.isEmpty() ? "1" : "0");
    out.put("data", data);
    return out;
  }

  private Object homework(Req req, State st) {
    Map<String, Object> c = st.table("classes").get(req.param("class_id", ""));
    if (c == null) return Resp.status("1", "Class not found");
    String date = iso(req.param("date"));
    List<Object> data = new ArrayList<>();
    for (Map<String, Object> sj : st.table("subjects").where("standard_id", c.get("standard_id"))) {
      List<Map<String, Object>> hw = st.table("homework").filter(h -> Table.eq(h.get("class_id"), c.get("id"))
          && Table.eq(h.get("subject_id"), sj.get("id")) && Table.eq(h.get("date"), date));
      Map<String, Object> h = hw.isEmpty() ? null : hw.get(0);
      List<Object> media = new ArrayList<>();
      if (h != null) for (Object p : (List<?>) Json.parse(s(h.get("media")).isEmpty() ? "[]" : s(h.get("media")))) {
        String path = s(p);
        media.add(Resp.obj("type", path.contains(".") ? path.substring(path.lastIndexOf('.') + 1) : "file", "path", path));
      }
      Map<String, Object> card = Resp.obj("subject_id", s(sj.get("id")), "subject_name", s(sj.get("name")),
          "description", h == null ? "" : s(h.get("description")), "homework_given_by", h == null ? "" : s(h.get("given_by")),
          "description_limit", 500);
      card.put("media", media);
      data.add(card);
    }
    Map<String, Object> out = Resp.obj("status", "0");
    out.put("data", data);
    return out;
  }

  private Object saveHomework(Req req, State st) {
    if (req.param("description", "").trim().isEmpty()) return Resp.status("1", "Please add homework description.");
    Map<String, Object> m = CalendarHandler.member(st, req.param("user_id"), req.param("i_id"));
    String date = iso(req.param("date"));
    String classId = req.param("class_id", ""), subjectId = req.param("subject_id", "");
    if (st.table("classes").get(classId) == null) return Resp.status("1", "Class not found");
    Map<String, Object> row = Resp.obj("class_id", classId, "subject_id", subjectId, "date", date, "description", req.param("description"),
        "media", req.param("media", "[]"), "given_by", m == null ? "" : CalendarHandler.name(st, m));
    List<Map<String, Object>> old = st.table("homework").filter(h -> Table.eq(h.get("class_id"), classId)
        && Table.eq(h.get("subject_id"), subjectId) && Table.eq(h.get("date"), date));
    if (old.isEmpty()) st.table("homework").insert(row); else st.table("homework").update(s(old.get(0).get("id")), row);
    return Resp.status("0", "Homework saved");
  }

  /** Punches scanned from QR codes: each {unique_id, punch_time} is stored for the institute. */
  private Object storeQr(Req req, State st) {
    List<Map<String, Object>> punches = marks(Resp.obj("data", req.param("data", "[]")));
    if (punches.isEmpty()) return Resp.status("1", "No attendance to store");
    for (Map<String, Object> p : punches) {
      st.table("qr_attendance").insert(Resp.obj("unique_id", s(p.get("unique_id")), "punch_time", s(p.get("punch_time")),
          "institute_id", req.param("i_id", ""), "scanned_by", req.param("inst_user_id", "")));
    }
    return Resp.status("0", punches.size() + " attendance stored");
  }

  static double num(Object o) {
    try {
      return Double.parseDouble(s(o).trim());
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  /** 40.0 as "40", 12.5 as "12.5". */
  private static String number(double d) {
    return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
  }

  private Map<String, Object> examJson(State st, Map<String, Object> e) {
    Map<String, Object> c = st.table("classes").get(s(e.get("class_id")));
    Map<String, Object> f = st.table("institute_users").get(s(e.get("faculty_id")));
    Map<String, Object> sj = st.table("subjects").get(s(e.get("subject_id")));
    Map<String, Object> marks = new LinkedHashMap<>();
    for (Map<String, Object> mk : marks(Resp.obj("data", e.get("data")))) marks.put(s(mk.get("user_id")), s(mk.get("marks")));
    Map<String, Object> out = Resp.obj("exam_id", s(e.get("id")), "exam_name", s(e.get("exam_name")), "exam_date", s(e.get("exam_date")),
        "total_marks", s(e.get("total_marks")), "creator_name", f == null ? "" : CalendarHandler.name(st, f),
        "subject_name", sj == null ? "" : s(sj.get("name")), "total_gives_exam", String.valueOf(marks.size()));
    out.put("class", Resp.obj("class_id", s(e.get("class_id")), "class_name", c == null ? "" : s(c.get("name"))));
    out.put("marks", marks);
    return out;
  }

  /** Class-test exams of the institute (and year), newest first; "classroom_id", "department_id" and the date range narrow them. */
  private Object examList(Req req, State st) {
    String inst = req.param("i_id", ""), cls = req.param("classroom_id", "0"), dept = req.param("department_id", "");
    String from = iso(req.param("from")), to = iso(req.param("to"));
    List<Map<String, Object>> exams = st.table("exams").filter(e -> e.get("exam_name") != null && (inst.isEmpty() || Table.eq(e.get("institute_id"), inst))
        && (dept.isEmpty() || dept.equals("null") || Table.eq(e.get("department_id"), dept))
        && (cls.equals("0") || cls.isEmpty() || CalendarHandler.ids(cls).contains(s(e.get("class_id"))))
        && (from.isEmpty() || s(e.get("exam_date")).compareTo(from) >= 0) && (to.isEmpty() || s(e.get("exam_date")).compareTo(to) <= 0));
    exams.sort((a, b) -> s(b.get("exam_date")).compareTo(s(a.get("exam_date"))));
    List<Object> info = new ArrayList<>();
    for (Map<String, Object> e : exams) info.add(examJson(st, e));
    Map<String, Object> out = Resp.obj("status", info.isEmpty() ? "1" : "0", "msg", info.isEmpty() ? "No exam found" : "");
    out.put("info", info);
    return out;
  }

  /**
   * One student's declared exam-scheduler results (status 1) over a date range: obtained, highest and percentage per exam;
   * each row opens that exam's result (examscheduler_new/get_exam_result). The date is the exam's first subject's.
   */
  private Object examAnalysis(Req req, State st) {
    Map<String, Object> m = CalendarHandler.member(st, req.param("user_id"), req.param("institute_id"));
    if (m == null) return Resp.status("1", "User not found");
    if (CalendarHandler.role(m) == 4) m = st.table("institute_users").get(CalendarHandler.firstChild(m));
    if (m == null) return Resp.status("1", "User not found");
    String me = s(m.get("id")), classId = s(m.get("class_id")), depts = req.param("department_ids", "0");
    String from = iso(req.param("start_date")), to = iso(req.param("end_date"));
    List<Object> data = new ArrayList<>();
    double sum = 0;
    int appeared = 0, total = 0;
    for (Map<String, Object> e : st.table("exams").where("status", "1")) {
      List<Map<String, Object>> subs = st.table("exam_subjects").where("exam_id", s(e.get("id")));
      if (subs.isEmpty() || !CalendarHandler.ids(s(e.get("classroom_ids"))).contains(classId)) continue;
      if (!depts.equals("0") && !depts.isEmpty() && !CalendarHandler.ids(depts).contains(s(e.get("department_id")))) continue;
      String date = s(subs.get(0).get("exam_date"));
      double out = 0;
      for (Map<String, Object> x : subs) {
        if (s(x.get("exam_date")).compareTo(date) < 0) date = s(x.get("exam_date"));
        out += num(x.get("total_marks"));
      }
      if (!from.isEmpty() && date.compareTo(from) < 0 || !to.isEmpty() && date.compareTo(to) > 0) continue;
      Map<String, Double> got = new LinkedHashMap<>();
      boolean present = false;
      for (Map<String, Object> mk : st.table("exam_marks").where("exam_id", s(e.get("id")))) {
        got.merge(s(mk.get("institute_user_id")), Math.max(0, num(mk.get("marks"))), Double::sum);
        present |= Table.eq(mk.get("institute_user_id"), me) && num(mk.get("marks")) >= 0;
      }
      total++;
      double best = 0, mine = got.getOrDefault(me, 0.0), pct = out <= 0 ? 0 : mine * 100 / out;
      for (double v : got.values()) best = Math.max(best, v);
      if (present) {
        appeared++;
        sum += pct;
      }
      data.add(Resp.obj("title", s(e.get("name")), "exam_date", date, "subject_name", "",
          "obtain_marks", present ? number(mine) : "Absent", "total_marks", number(out), "percentage", String.format("%.2f", pct),
          "highest_marks", number(best), "exam_id", s(e.get("id"))));
    }
    Map<String, Object> out = Resp.obj("status", data.isEmpty() ? "1" : "0", "appeared_in", appeared, "total_exam", total,
        "percentage", appeared == 0 ? "0" : String.format("%.2f", sum / appeared));
    out.put("data", data);
    return out;
  }

  /** A student's result in one exam: marks, rank among the class and the top five. */
  private Object examResult(Req req, State st) {
    Map<String, Object> e = st.table("exams").get(req.param("exam_id", ""));
    Map<String, Object> m = CalendarHandler.member(st, req.param("user_id"), req.param("i_id"));
    if (e == null || m == null) return Resp.status("1", "No result found");
    if (CalendarHandler.role(m) == 4) m = st.table("institute_users").get(CalendarHandler.firstChild(m));
    Map<?, ?> marks = (Map<?, ?>) examJson(st, e).get("marks");
    List<String> ranked = new ArrayList<>();
    for (Object k : marks.keySet()) ranked.add(s(k));
    ranked.sort((a, b) -> Double.compare(num(marks.get(b)), num(marks.get(a))));
    String me = m == null ? "" : s(m.get("id"));
    if (!ranked.contains(me)) return Resp.status("1", "No result found");
    double out = num(e.get("total_marks"));
    List<Object> top = new ArrayList<>();
    for (int i = 0; i < Math.min(5, ranked.size()); i++) {
      Map<String, Object> u = st.table("institute_users").get(ranked.get(i));
      top.add(Resp.obj("rank", i + 1, "name", u == null ? "" : CalendarHandler.name(st, u), "profile_pic", "", "Obtain_marks", s(marks.get(ranked.get(i)))));
    }
    double mine = num(marks.get(me));
    List<Object> mineList = new ArrayList<>();
    mineList.add(Resp.obj("Obtain_marks", s(marks.get(me)), "my_rank", ranked.indexOf(me) + 1,
        "percentage", String.format("%.2f", mine < 0 || out <= 0 ? 0 : mine * 100 / out), "name", CalendarHandler.name(st, m), "profile_pic", ""));
    Map<String, Object> info = Resp.obj("exam_id", s(e.get("id")), "exam_name", s(e.get("exam_name")), "total_mark", s(e.get("total_marks")),
        "total_students", ranked.size());
    info.put("info", mineList);
    info.put("top-5", top);
    Map<String, Object> res = Resp.obj("status", "0", "disply_student_top_five_result", "1", "display_student_raking", "1");
    res.put("info", info);
    return res;
  }
}
