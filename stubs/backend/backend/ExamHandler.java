package backend;

import static backend.CalendarHandler.s;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend: the exam scheduler. Exams live in "exams" (institute_id,
 * year_id, department_id, standard_id, classroom_ids comma separated, name, description, status,
 * created_by = institute_user_id, created_at), their subjects in "exam_subjects" (exam_id,
 * subject_id, total_marks, required_marks, exam_date yyyy-MM-dd, exam_time HH:mm) and the marks in
 * "exam_marks" (exam_id, subject_id, institute_user_id, classroom_id, marks: a number, "absent" or
 * "na"). Status: 0 created, 2 published, 4 marks being filled, 5 all marks filled, 1 result
 * declared. Admins (role 1) may do everything, faculty (role 2) edit/delete the exams they created
 * and fill marks of the subjects they teach; students and parents (3, 4) only read published exams
 * of their (child's) class. SMS balance comes from general_settings.sms_balance. Success is
 * status 0.
 */
final class ExamHandler implements Handler {

  private static final DateTimeFormatter DAY_MONTH_YEAR = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
  private static final DateTimeFormatter DAY_MONTH = DateTimeFormatter.ofPattern("dd MMM", Locale.US);
  private static final DateTimeFormatter TIME_12 = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

  @Override
  public void register(Routes r) {
    r.on("/api/examscheduler_new/exam_list", this::examList);
    r.on("/api/examscheduler_new/calendar/exam_list", this::calendarList);
    r.on("/api/examscheduler_new/get_exam_data", this::examData);
    r.on("/api/examscheduler_new/add_exam", this::saveExam);
    r.on("/api/examscheduler_new/edit_exam", this::saveExam);
    r.on("/api/examscheduler_new/delete_exam", this::deleteExam);
    r.on("/api/examscheduler_new/delete_exam_result", this::deleteResult);
    r.on("/api/examscheduler_new/publish_exam", this::publish);
    r.on("/api/examscheduler_new/declare_result", this::declare);
    r.on("/api/examscheduler_new/get_fill_mark", this::fillMarkData);
    r.on("/api/examscheduler_new/store_fill_mark", this::storeMarks);
    r.on("/api/examscheduler_new/get_exam_result", this::examResult);
    r.on("/api/get_resultcard", this::resultCard);
    r.on("/api/profile_v2/exam_result", this::subjectWiseSummary);
  }

  private static List<String> ids(Object csv) {
    return CalendarHandler.ids(s(csv));
  }

  private static Map<String, Object> member(State st, String instUserId) {
    return st.table("institute_users").get(instUserId);
  }

  /** The signed-in membership: inst_user_id when sent, else the user's membership in the institute. */
  private static Map<String, Object> viewer(Req req, State st) {
    Map<String, Object> iu = member(st, req.param("inst_user_id", req.param("institute_user_id", "")));
    if (iu != null) return iu;
    for (Map<String, Object> m : st.table("institute_users").where("user_id", req.param("user_id", "")))
      if (Table.eq(m.get("institute_id"), req.param("i_id", req.param("institute_id", "")))) return m;
    return null;
  }

  private static String role(Map<String, Object> iu) {
    return iu == null ? "" : s(iu.get("role"));
  }

  private static boolean staff(Map<String, Object> iu) {
    return "1".equals(role(iu)) || "2".equals(role(iu));
  }

  /** The class a student or parent reads exams of. */
  private static String readerClass(State st, Map<String, Object> iu) {
    if ("4".equals(role(iu))) iu = member(st, CalendarHandler.firstChild(iu));
    return iu == null ? "" : s(iu.get("class_id"));
  }

  private static boolean visible(State st, Map<String, Object> iu, Map<String, Object> exam) {
    if (iu == null || !Table.eq(iu.get("institute_id"), exam.get("institute_id"))) return false;
    if (staff(iu)) return true;
    return !"0".equals(s(exam.get("status"))) && ids(exam.get("classroom_ids")).contains(readerClass(st, iu));
  }

  private static boolean canManage(Map<String, Object> iu, Map<String, Object> exam) {
    return "1".equals(role(iu)) || ("2".equals(role(iu)) && Table.eq(iu.get("id"), exam.get("created_by")));
  }

  private static boolean canFill(State st, Map<String, Object> iu, Object subjectId) {
    if ("1".equals(role(iu))) return true;
    Map<String, Object> sub = st.table("subjects").get(s(subjectId));
    return "2".equals(role(iu)) && sub != null && Table.eq(sub.get("teacher_id"), iu.get("id"));
  }

  private static Map<String, Object> action(State st, Map<String, Object> iu, Map<String, Object> exam) {
    boolean manage = canManage(iu, exam);
    int status = Integer.parseInt(s(exam.get("status")));
    return Resp.obj("can_edit_exam", manage && status != 1 ? 1 : 0,
        "can_delete", manage ? 1 : 0,
        "can_delete_result", manage && status != 0 && status != 2 ? 1 : 0,
        "can_publish_exam", manage ? 1 : 0,
        "can_declare_result", "1".equals(role(iu)) ? 1 : 0);
  }

  private static String nameOf(State st, String table, Object id) {
    Map<String, Object> row = st.table(table).get(s(id));
    return row == null ? "" : s(row.get("name"));
  }

  private static List<String> classNames(State st, Map<String, Object> exam) {
    List<String> out = new ArrayList<>();
    for (String id : ids(exam.get("classroom_ids"))) out.add(nameOf(st, "classes", id));
    return out;
  }

  private static List<Map<String, Object>> subjectsOf(State st, Object examId) {
    List<Map<String, Object>> subs = new ArrayList<>(st.table("exam_subjects").where("exam_id", s(examId)));
    subs.sort(Comparator.comparing(m -> s(m.get("exam_date")) + s(m.get("exam_time"))));
    return subs;
  }

  private static List<Map<String, Object>> studentsOf(State st, Map<String, Object> exam) {
    List<Map<String, Object>> out = new ArrayList<>();
    List<String> classes = ids(exam.get("classroom_ids"));
    for (Map<String, Object> iu : st.table("institute_users").where("role", "3"))
      if (classes.contains(s(iu.get("class_id")))) out.add(iu);
    return out;
  }

  private static Map<String, Object> mark(State st, Object examId, Object subjectId, Object instUserId) {
    for (Map<String, Object> m : st.table("exam_marks").where("exam_id", s(examId)))
      if (Table.eq(m.get("subject_id"), subjectId) && Table.eq(m.get("institute_user_id"), instUserId)) return m;
    return null;
  }

  private static boolean filled(State st, Map<String, Object> exam, Object subjectId) {
    for (Map<String, Object> stu : studentsOf(st, exam)) {
      Map<String, Object> m = mark(st, exam.get("id"), subjectId, stu.get("id"));
      if (m == null || s(m.get("marks")).isEmpty()) return false;
    }
    return true;
  }

  private static int smsBalance(State st) {
    return Integer.parseInt(st.setting("general_settings", "sms_balance", "0"));
  }

  private static LocalDate date(String v) {
    v = s(v).trim();
    try {
      return LocalDate.parse(v);
    } catch (Exception e) {
      return LocalDate.parse(v, DAY_MONTH_YEAR);
    }
  }

  private static LocalTime time(String v) {
    v = s(v).trim();
    try {
      return LocalTime.parse(v);
    } catch (Exception e) {
      return LocalTime.parse(v.toUpperCase(Locale.US), TIME_12);
    }
  }

  private static String num(Object v) {
    double d = Double.parseDouble(s(v).isEmpty() ? "0" : s(v));
    return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
  }

  /** A JSON array of objects sent as one form field; null when it isn't one. */
  @SuppressWarnings("unchecked")
  private static List<Map<String, Object>> list(String json) {
    try {
      Object v = Json.parse(json);
      if (!(v instanceof List)) return null;
      List<Map<String, Object>> out = new ArrayList<>();
      for (Object o : (List<Object>) v) if (o instanceof Map) out.add((Map<String, Object>) o);
      return out;
    } catch (RuntimeException ex) {
      return null;
    }
  }

  private static Map<String, Object> examOr404(Req req, State st) {
    return st.table("exams").get(req.param("exam_id", ""));
  }

  // ---- list, calendar, details

  private Object examList(Req req, State st) {
    Map<String, Object> iu = viewer(req, st);
    if (iu == null) return Resp.status("1", "Unknown user");
    List<String> statuses = ids(req.param("status", ""));
    List<String> classes = ids(req.param("classroom_ids", ""));
    List<String> standards = ids(req.param("standard_id", ""));
    List<String> subjects = ids(req.param("subject_ids", ""));
    String search = req.param("search", "").trim().toLowerCase(Locale.ROOT);
    String dept = req.param("department_id", "");
    String from = req.param("from", ""), to = req.param("to", "");
    List<Map<String, Object>> rows = st.table("exams").filter(e -> {
      if (e.get("name") == null || !visible(st, iu, e) || !Table.eq(e.get("year_id"), req.param("year_id", s(e.get("year_id"))))) return false;
      if (!dept.isEmpty() && !"0".equals(dept) && !Table.eq(e.get("department_id"), dept)) return false;
      if (!statuses.isEmpty() && !statuses.contains(s(e.get("status")))) return false;
      if (!standards.isEmpty() && !standards.contains(s(e.get("standard_id")))) return false;
      if (!classes.isEmpty() && ids(e.get("classroom_ids")).stream().noneMatch(classes::contains)) return false;
      if (!search.isEmpty() && !s(e.get("name")).toLowerCase(Locale.ROOT).contains(search)) return false;
      List<Map<String, Object>> subs = subjectsOf(st, e.get("id"));
      if (!subjects.isEmpty() && subs.stream().noneMatch(x -> subjects.contains(s(x.get("subject_id"))))) return false;
      if (!from.isEmpty() && subs.stream().noneMatch(x -> !date(s(x.get("exam_date"))).isBefore(date(from)))) return false;
      if (!to.isEmpty() && subs.stream().noneMatch(x -> !date(s(x.get("exam_date"))).isAfter(date(to)))) return false;
      return true;
    });
    rows.sort(Comparator.comparing((Map<String, Object> e) -> Integer.parseInt(s(e.get("id")))).reversed());
    List<Object> data = new ArrayList<>();
    for (Map<String, Object> e : Table.page(rows, req.intParam("limit", 10), req.intParam("offset", 0))) {
      List<String> subjectNames = new ArrayList<>();
      for (Map<String, Object> x : subjectsOf(st, e.get("id"))) subjectNames.add(nameOf(st, "subjects", x.get("subject_id")));
      data.add(Resp.obj("exam_id", Integer.parseInt(s(e.get("id"))), "name", e.get("name"), "description", e.get("description"),
          "status", Integer.parseInt(s(e.get("status"))), "sms_balance", smsBalance(st), "created_at", e.get("created_at"),
          "classrooms", classNames(st, e), "subject_names", subjectNames, "action", action(st, iu, e)));
    }
    return Resp.obj("status", 0, "msg", data.isEmpty() ? "No exams found" : "", "data", data);
  }

  private static final String[] STATUS_TEXT = {"Not published", "Result declared", "Published", "", "Marks pending", "Result pending"};

  private Object calendarList(Req req, State st) {
    Map<String, Object> iu = viewer(req, st);
    if (iu == null) return Resp.status("1", "Unknown user");
    String month = req.param("month", "");
    List<String> statuses = ids(req.param("status", ""));
    List<String> classes = ids(req.param("classroom_ids", ""));
    List<String> standards = ids(req.param("standard_id", ""));
    List<String> subjects = ids(req.param("subject_ids", ""));
    List<Map<String, Object>> rows = new ArrayList<>();
    for (Map<String, Object> e : st.table("exams").all()) {
      if (!visible(st, iu, e) || !Table.eq(e.get("year_id"), req.param("year_id", s(e.get("year_id"))))) continue;
      if (!statuses.isEmpty() && !statuses.contains(s(e.get("status")))) continue;
      if (!standards.isEmpty() && !standards.contains(s(e.get("standard_id")))) continue;
      if (!classes.isEmpty() && ids(e.get("classroom_ids")).stream().noneMatch(classes::contains)) continue;
      for (Map<String, Object> x : subjectsOf(st, e.get("id"))) {
        LocalDate d = date(s(x.get("exam_date")));
        if (!month.isEmpty() && d.getMonthValue() != Integer.parseInt(month)) continue;
        if (!subjects.isEmpty() && !subjects.contains(s(x.get("subject_id")))) continue;
        int status = Integer.parseInt(s(e.get("status")));
        Map<String, Object> row = Resp.obj("exam_id", Integer.parseInt(s(e.get("id"))), "exam_name", e.get("name"),
            "subject_name", nameOf(st, "subjects", x.get("subject_id")), "total_marks", (int) Double.parseDouble(num(x.get("total_marks"))),
            "status", STATUS_TEXT[status], "exam_date", d.format(DAY_MONTH), "exam_time", time(s(x.get("exam_time"))).format(TIME_12),
            "class_names", classNames(st, e));
        row.put("_sort", d + s(x.get("exam_time")));
        rows.add(row);
      }
    }
    rows.sort(Comparator.comparing(m -> s(m.get("_sort"))));
    for (Map<String, Object> row : rows) row.remove("_sort");
    return Resp.obj("status", 0, "msg", rows.isEmpty() ? "No exams found" : "", "data", rows);
  }

  private Object examData(Req req, State st) {
    Map<String, Object> iu = viewer(req, st);
    Map<String, Object> e = examOr404(req, st);
    if (e == null || !visible(st, iu, e)) return Resp.status("1", "Exam not found");
    List<Object> subjects = new ArrayList<>();
    List<String> subjectNames = new ArrayList<>();
    for (Map<String, Object> x : subjectsOf(st, e.get("id"))) {
      String name = nameOf(st, "subjects", x.get("subject_id"));
      subjectNames.add(name);
      subjects.add(Resp.obj("subject_id", Integer.parseInt(s(x.get("subject_id"))), "name", name,
          "total_marks", (int) Double.parseDouble(num(x.get("total_marks"))), "required_marks", (int) Double.parseDouble(num(x.get("required_marks"))),
          "exam_date", date(s(x.get("exam_date"))).format(DAY_MONTH_YEAR), "exam_time", time(s(x.get("exam_time"))).format(TIME_12),
          "can_fill_marks", canFill(st, iu, x.get("subject_id")) ? 1 : 0, "is_marks_filled", filled(st, e, x.get("subject_id")) ? 1 : 0));
    }
    List<Object> classData = new ArrayList<>();
    for (String id : ids(e.get("classroom_ids"))) classData.add(Resp.obj("class_id", id, "class_name", nameOf(st, "classes", id)));
    Map<String, Object> data = Resp.obj("exam_id", Integer.parseInt(s(e.get("id"))), "name", e.get("name"), "description", e.get("description"),
        "status", Integer.parseInt(s(e.get("status"))), "sms_balance", smsBalance(st), "created_at", e.get("created_at"),
        "department", nameOf(st, "departments", e.get("department_id")), "department_id", Integer.parseInt(s(e.get("department_id"))),
        "standard", nameOf(st, "standards", e.get("standard_id")), "standard_id", Integer.parseInt(s(e.get("standard_id"))),
        "classrooms", classNames(st, e), "classrooms_data", classData, "subject_names", subjectNames, "subject", subjects,
        "action", action(st, iu, e));
    return Resp.obj("status", 0, "msg", "", "data", data);
  }

  // ---- create, edit, delete, publish, declare

  private Object saveExam(Req req, State st) {
    Map<String, Object> iu = viewer(req, st);
    boolean edit = req.path.endsWith("edit_exam");
    Map<String, Object> e = edit ? examOr404(req, st) : null;
    if (!staff(iu) || (edit && (e == null || !canManage(iu, e)))) return Resp.status("1", "You are not allowed to do this");
    String name = req.param("examname", "").trim();
    List<String> classes = ids(req.param("classroomid", ""));
    List<String> standards = ids(req.param("standardid", ""));
    List<Map<String, Object>> exams = list(req.param("exams", "[]"));
    if (exams == null) return Resp.status("1", "Subjects are not valid");
    if (name.isEmpty() || classes.isEmpty() || exams.isEmpty()) return Resp.status("1", "Please fill all the fields");
    Map<String, Object> fields = Resp.obj("institute_id", req.param("i_id", ""), "year_id", req.param("year_id", ""),
        "department_id", req.param("departmentid", ""), "standard_id", standards.isEmpty() ? "" : standards.get(0),
        "classroom_ids", String.join(",", classes), "name", name, "description", req.param("description", ""));
    String examId;
    if (edit) {
      st.table("exams").update(e.get("id"), fields);
      examId = s(e.get("id"));
    } else {
      fields.put("status", "0");
      fields.put("created_by", iu.get("id"));
      fields.put("created_at", st.now().substring(0, 16));
      examId = s(st.table("exams").insert(fields).get("id"));
    }
    Set<String> kept = new HashSet<>();
    for (Map<String, Object> x : exams) {
      String subjectId = num(x.get("subjectid"));
      kept.add(subjectId);
      Map<String, Object> row = Resp.obj("exam_id", examId, "subject_id", subjectId, "total_marks", num(x.get("total_marks")),
          "required_marks", num(x.get("required_marks")), "exam_date", date(s(x.get("examdate"))).toString(),
          "exam_time", time(s(x.get("examtime"))).toString());
      Map<String, Object> old = null;
      for (Map<String, Object> o : st.table("exam_subjects").where("exam_id", examId)) if (Table.eq(o.get("subject_id"), subjectId)) old = o;
      if (old == null) st.table("exam_subjects").insert(row);
      else st.table("exam_subjects").update(old.get("id"), row);
    }
    st.table("exam_subjects").deleteWhere(o -> Table.eq(o.get("exam_id"), examId) && !kept.contains(s(o.get("subject_id"))));
    return Resp.obj("status", 0, "msg", edit ? "Exam updated successfully" : "Exam created successfully", "exam_id", examId);
  }

  private Object deleteExam(Req req, State st) {
    Map<String, Object> iu = viewer(req, st);
    Map<String, Object> e = examOr404(req, st);
    if (e == null) return Resp.status("1", "Exam not found");
    if (!canManage(iu, e)) return Resp.status("1", "You are not allowed to delete this exam");
    st.table("exam_subjects").deleteWhere(o -> Table.eq(o.get("exam_id"), e.get("id")));
    st.table("exam_marks").deleteWhere(o -> Table.eq(o.get("exam_id"), e.get("id")));
    st.table("exams").delete(e.get("id"));
    return Resp.status("0", "Exam deleted successfully");
  }

  private Object deleteResult(Req req, State st) {
    Map<String, Object> iu = viewer(req, st);
    Map<String, Object> e = examOr404(req, st);
    if (e == null) return Resp.status("1", "Exam not found");
    if (!canManage(iu, e)) return Resp.status("1", "You are not allowed to delete this result");
    st.table("exam_marks").deleteWhere(o -> Table.eq(o.get("exam_id"), e.get("id")));
    st.table("exams").update(e.get("id"), Resp.obj("status", "4"));
    return Resp.status("0", "Result deleted successfully");
  }

  private Object publish(Req req, State st) {
    Map<String, Object> iu = viewer(req, st);
    Map<String, Object> e = examOr404(req, st);
    if (e == null) return Resp.status("1", "Exam not found");
    if (!canManage(iu, e)) return Resp.status("1", "You are not allowed to publish this exam");
    if (!"0".equals(s(e.get("status")))) return Resp.status("1", "Exam is already published");
    st.table("exams").update(e.get("id"), Resp.obj("status", "2"));
    return Resp.status("0", "Exam published successfully");
  }

  private Object declare(Req req, State st) {
    Map<String, Object> iu = viewer(req, st);
    Map<String, Object> e = examOr404(req, st);
    if (e == null) return Resp.status("1", "Exam not found");
    if (!"1".equals(role(iu))) return Resp.status("1", "You are not allowed to declare this result");
    if (!"5".equals(s(e.get("status")))) return Resp.status("1", "Marks of all subjects must be filled first");
    st.table("exams").update(e.get("id"), Resp.obj("status", "1"));
    return Resp.status("0", "Result declared successfully");
  }

  // ---- marks

  private Object fillMarkData(Req req, State st) {
    Map<String, Object> iu = viewer(req, st);
    Map<String, Object> e = examOr404(req, st);
    if (e == null || !staff(iu)) return Resp.status("1", "Exam not found");
    String subjectId = req.param("subject_id", "");
    List<Object> classDetails = new ArrayList<>();
    for (String classId : ids(e.get("classroom_ids"))) {
      List<Object> students = new ArrayList<>();
      for (Map<String, Object> stu : studentsOf(st, e)) {
        if (!Table.eq(stu.get("class_id"), classId)) continue;
        Map<String, Object> m = mark(st, e.get("id"), subjectId, stu.get("id"));
        Map<String, Object> u = st.table("users").get(s(stu.get("user_id")));
        students.add(Resp.obj("institute_user_id", stu.get("id"), "name", CalendarHandler.name(st, stu), "roll_no", s(stu.get("roll_no")),
            "classroom_id", classId, "classroom_name", nameOf(st, "classes", classId), "profile_pic", u == null ? "" : s(u.get("profile_pic")),
            "marks", m == null ? "" : s(m.get("marks"))));
      }
      classDetails.add(Resp.obj("class_name", nameOf(st, "classes", classId), "students", students));
    }
    return Resp.obj("status", 0, "msg", "", "data", Resp.obj("class_details", classDetails));
  }

  private Object storeMarks(Req req, State st) {
    Map<String, Object> iu = viewer(req, st);
    Map<String, Object> e = examOr404(req, st);
    String subjectId = req.param("subject_id", "");
    if (e == null) return Resp.status("1", "Exam not found");
    if (!canFill(st, iu, subjectId)) return Resp.status("1", "You are not authorized to fill marks to this subject");
    List<Map<String, Object>> marks = list(req.param("marks", "[]"));
    if (marks == null) return Resp.status("1", "Marks are not valid");
    for (Map<String, Object> x : marks) {
      String who = s(x.get("institute_user_id"));
      Map<String, Object> fields = Resp.obj("exam_id", s(e.get("id")), "subject_id", subjectId, "institute_user_id", who,
          "classroom_id", s(x.get("classroom_id")), "marks", s(x.get("marks")).trim());
      Map<String, Object> old = mark(st, e.get("id"), subjectId, who);
      if (old == null) st.table("exam_marks").insert(fields);
      else st.table("exam_marks").update(old.get("id"), fields);
    }
    boolean all = true;
    for (Map<String, Object> x : subjectsOf(st, e.get("id"))) all &= filled(st, e, x.get("subject_id"));
    String status = s(e.get("status"));
    if (!"1".equals(status)) st.table("exams").update(e.get("id"), Resp.obj("status", all ? "5" : "4"));
    return Resp.status("0", "Marks saved successfully");
  }

  // ---- results

  private static double value(Map<String, Object> m) {
    try {
      return m == null ? 0 : Double.parseDouble(s(m.get("marks")));
    } catch (NumberFormatException ex) {
      return 0;
    }
  }

  private static boolean absent(Map<String, Object> m) {
    return m == null || "absent".equalsIgnoreCase(s(m.get("marks"))) || "na".equalsIgnoreCase(s(m.get("marks")));
  }

  private static String pct(double got, double total) {
    return total == 0 ? "0" : String.format(Locale.US, "%.2f", got * 100 / total);
  }

  private Object examResult(Req req, State st) {
    Map<String, Object> iu = viewer(req, st);
    Map<String, Object> e = examOr404(req, st);
    if (e == null || !visible(st, iu, e)) return Resp.status("1", "Exam not found");
    if (!"1".equals(s(e.get("status")))) return Resp.status("1", "Result is not declared yet");
    String classFilter = req.param("classroom_id", "");
    List<Map<String, Object>> subs = subjectsOf(st, e.get("id"));
    List<Map<String, Object>> students = new ArrayList<>();
    for (Map<String, Object> stu : studentsOf(st, e))
      if (classFilter.isEmpty() || "0".equals(classFilter) || Table.eq(stu.get("class_id"), classFilter)) students.add(stu);
    if (!staff(iu)) {
      String own = "4".equals(role(iu)) ? CalendarHandler.firstChild(iu) : s(iu.get("id"));
      students.removeIf(stu -> !Table.eq(stu.get("id"), own));
    }
    double total = 0;
    for (Map<String, Object> x : subs) total += Double.parseDouble(num(x.get("total_marks")));
    // overall figures per student
    Map<String, Double> got = new LinkedHashMap<>();
    Map<String, Boolean> pass = new LinkedHashMap<>();
    for (Map<String, Object> stu : studentsOf(st, e)) {
      double sum = 0;
      boolean ok = true;
      for (Map<String, Object> x : subs) {
        Map<String, Object> m = mark(st, e.get("id"), x.get("subject_id"), stu.get("id"));
        sum += value(m);
        ok &= !absent(m) && value(m) >= Double.parseDouble(num(x.get("required_marks")));
      }
      got.put(s(stu.get("id")), sum);
      pass.put(s(stu.get("id")), ok);
    }
    List<String> ranking = new ArrayList<>(got.keySet());
    ranking.sort(Comparator.comparing((String id) -> got.get(id)).reversed());
    List<Object> marksData = new ArrayList<>();
    marksData.add(block(st, e, "0", "Overall", total, subs, students, ranking, got, pass));
    for (Map<String, Object> x : subs) {
      Map<String, Double> subGot = new LinkedHashMap<>();
      Map<String, Boolean> subPass = new LinkedHashMap<>();
      for (Map<String, Object> stu : studentsOf(st, e)) {
        Map<String, Object> m = mark(st, e.get("id"), x.get("subject_id"), stu.get("id"));
        subGot.put(s(stu.get("id")), value(m));
        subPass.put(s(stu.get("id")), !absent(m) && value(m) >= Double.parseDouble(num(x.get("required_marks"))));
      }
      List<String> subRank = new ArrayList<>(subGot.keySet());
      subRank.sort(Comparator.comparing((String id) -> subGot.get(id)).reversed());
      marksData.add(block(st, e, s(x.get("subject_id")), nameOf(st, "subjects", x.get("subject_id")),
          Double.parseDouble(num(x.get("total_marks"))), Arrays.asList(x), students, subRank, subGot, subPass));
    }
    List<Object> toppers = new ArrayList<>();
    for (int i = 0; i < Math.min(3, ranking.size()); i++) {
      Map<String, Object> stu = member(st, ranking.get(i));
      Map<String, Object> u = st.table("users").get(s(stu.get("user_id")));
      toppers.add(Resp.obj("rank", i + 1, "name", CalendarHandler.name(st, stu), "user_id", stu.get("id"), "percentage", pct(got.get(ranking.get(i)), total),
          "obtained_marks", num(got.get(ranking.get(i))), "total_marks", num(total), "profile_pic", st.picture(u)));
    }
    int present = 0, passed = 0;
    for (String id : got.keySet()) {
      boolean any = false;
      for (Map<String, Object> x : subs) any |= !absent(mark(st, e.get("id"), x.get("subject_id"), id));
      if (any) present++;
      if (pass.get(id)) passed++;
    }
    List<Object> classData = new ArrayList<>();
    for (String id : ids(e.get("classroom_ids"))) classData.add(Resp.obj("id", Integer.parseInt(id), "class_name", nameOf(st, "classes", id)));
    Map<String, Object> details = Resp.obj("name", e.get("name"), "description", e.get("description"), "subjects", String.valueOf(subs.size()),
        "presence", present + "/" + got.size(), "result", pct(passed, got.size()) + "%");
    return Resp.obj("status", 0, "msg", "", "data", Resp.obj("exam_details", details, "toppers", toppers, "marks_data", marksData, "class_data", classData));
  }

  private Map<String, Object> block(State st, Map<String, Object> e, String subjectId, String subjectName, double total,
      List<Map<String, Object>> subs, List<Map<String, Object>> students, List<String> ranking, Map<String, Double> got, Map<String, Boolean> pass) {
    double passing = 0;
    for (Map<String, Object> x : subs) passing += Double.parseDouble(num(x.get("required_marks")));
    List<Object> rows = new ArrayList<>();
    double high = 0, low = Double.MAX_VALUE, sum = 0;
    int present = 0;
    for (Map<String, Object> stu : students) {
      String id = s(stu.get("id"));
      boolean anyPresent = false;
      List<Object> subjectRows = new ArrayList<>();
      for (Map<String, Object> x : subs) {
        Map<String, Object> m = mark(st, e.get("id"), x.get("subject_id"), id);
        anyPresent |= !absent(m);
        subjectRows.add(Resp.obj("name", nameOf(st, "subjects", x.get("subject_id")), "obtained_marks", m == null ? "na" : s(m.get("marks")),
            "passing_marks", num(x.get("required_marks")), "total_marks", num(x.get("total_marks"))));
      }
      if (anyPresent) {
        present++;
        high = Math.max(high, got.get(id));
        low = Math.min(low, got.get(id));
        sum += got.get(id);
      }
      int below = 0;
      for (String other : ranking) if (got.get(other) < got.get(id)) below++;
      Map<String, Object> u = st.table("users").get(s(stu.get("user_id")));
      rows.add(Resp.obj("user_id", id, "name", CalendarHandler.name(st, stu), "gr_no", "GR" + id, "roll_no", s(stu.get("roll_no")),
          "rank", anyPresent ? String.valueOf(ranking.indexOf(id) + 1) : "0", "percentage", pct(got.get(id), total),
          "percentile", ranking.size() < 2 ? "na" : String.valueOf(below * 100 / (ranking.size() - 1)),
          "obtained_marks", anyPresent ? num(got.get(id)) : "absent", "total_marks", num(total), "profile_pic", st.picture(u),
          "pass", pass.get(id), "classroom", Arrays.asList(nameOf(st, "classes", stu.get("class_id"))), "subjects", subjectRows));
    }
    return Resp.obj("subject_id", subjectId, "subject_name", subjectName, "maximum_marks", num(total), "passing_marks", num(passing),
        "highest_mark", num(high), "lowest_mark", num(present == 0 ? 0 : low), "average_marks", present == 0 ? "0" : String.format(Locale.US, "%.2f", sum / present),
        "present", "0".equals(subjectId) ? pct(present, students.size()) : String.valueOf(present), "total_students", String.valueOf(students.size()),
        "total_student_count", String.valueOf(ranking.size()), "students", rows);
  }

  private Object resultCard(Req req, State st) {
    // the app sends the signed-in user's id under institute_user_id: its membership in the institute
    Map<String, Object> iu = CalendarHandler.member(st, req.param("institute_user_id", ""), req.param("institute_id", ""));
    if (iu == null) return Resp.status("1", "Unknown user");
    return Resp.obj("status", 0, "msg", "", "data", "http://school-portal.example/result/report_card?institute_id=" + req.param("institute_id", "")
        + "&institute_user_id=" + iu.get("id") + "&year_id=" + req.param("year_id", ""));
  }

  private Object subjectWiseSummary(Req req, State st) {
    Map<String, Object> stu = member(st, req.param("institute_user_id", ""));
    if (stu == null) return Resp.status("1", "Unknown user");
    if ("4".equals(role(stu))) stu = member(st, CalendarHandler.firstChild(stu));
    Map<String, Map<String, Object>> bySubject = new LinkedHashMap<>();
    for (Map<String, Object> e : st.table("exams").all()) {
      if (!"1".equals(s(e.get("status"))) || !Table.eq(e.get("year_id"), req.param("year_id", s(e.get("year_id"))))) continue;
      if (!ids(e.get("classroom_ids")).contains(s(stu.get("class_id")))) continue;
      for (Map<String, Object> x : subjectsOf(st, e.get("id"))) {
        String name = nameOf(st, "subjects", x.get("subject_id"));
        Map<String, Object> agg = bySubject.computeIfAbsent(name, k -> Resp.obj("subject_name", k, "total", 0.0, "got", 0.0, "exam_detail", new ArrayList<Object>()));
        Map<String, Object> m = mark(st, e.get("id"), x.get("subject_id"), stu.get("id"));
        agg.put("total", (Double) agg.get("total") + Double.parseDouble(num(x.get("total_marks"))));
        agg.put("got", (Double) agg.get("got") + value(m));
        @SuppressWarnings("unchecked") List<Object> detail = (List<Object>) agg.get("exam_detail");
        detail.add(Resp.obj("exam_name", e.get("name"), "exam_date", date(s(x.get("exam_date"))).format(DAY_MONTH_YEAR),
            "obtained_marks", m == null ? "na" : s(m.get("marks")), "total_marks", num(x.get("total_marks"))));
      }
    }
    List<Object> subjects = new ArrayList<>();
    for (Map<String, Object> agg : bySubject.values()) {
      double total = (Double) agg.get("total"), gotMarks = (Double) agg.get("got");
      subjects.add(Resp.obj("subject_name", agg.get("subject_name"), "total_marks", num(total), "obtained_marks", num(gotMarks),
          "percentage", total == 0 ? 0 : Math.round(gotMarks * 10000 / total) / 100.0, "exam_detail", agg.get("exam_detail")));
    }
    List<Object> data = new ArrayList<>();
    if (!subjects.isEmpty()) data.add(Resp.obj("classroom_name", nameOf(st, "classes", stu.get("class_id")), "subject_wise_data", subjects));
    return Resp.obj("status", 0, "msg", data.isEmpty() ? "No result found" : "", "data", data);
  }
}
