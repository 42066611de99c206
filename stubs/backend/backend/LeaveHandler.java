package backend;

import static backend.CalendarHandler.intOf;
import static backend.CalendarHandler.s;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend: leave management and the user summary. Student leaves live in
 * "student_leaves" (status 0 pending, 1 approved, 2 rejected), faculty leaves in "faculty_leaves"
 * (is_approve 0 pending, 1 approved, 2 rejected, 3 cancelled) with the groups of
 * "faculty_leave_groups" and the reasons of "faculty_leave_reasons". Only admins (role 1) manage
 * faculty leave; admins and faculty (1, 2) manage student leave. An SMS to send is taken from the
 * institute's "sms_balance"; without balance the change is refused. Lists page by 10 with the
 * app's "paginate" page number. Success is status 0.
 */
final class LeaveHandler implements Handler {

  private static final int PAGE = 10;

  @Override
  public void register(Routes r) {
    r.on("/api/student_leave/my_list", this::studentMyList);
    r.on("/api/student_leave/create", this::studentSave);
    r.on("/api/student_leave/edit", this::studentSave);
    r.on("/api/student_leave/delete", this::studentDelete);
    r.on("/api/student_leave/student_management_list", this::studentManagementList);
    r.on("/api/student_leave/change_status", this::studentChangeStatus);
    r.on("app-server.example/api/get_class_rooms", this::studentClasses);
    r.on("/api/faculty_leave/faculty_leave_list", this::facultyMyList);
    r.on("/api/faculty_leave/remove_leave", this::facultyRemove);
    r.on("/api/faculty_leave/check_setting", this::checkSetting);
    r.on("/api/faculty_leave/leave_reason", this::leaveReasons);
    r.on("/api/faculty_leave/check_sandwitch_rules", this::sandwich);
    r.on("/api/faculty_leave/create", this::facultySave);
    r.on("/api/faculty_leave/edit", this::facultySave);
    r.on("/api/faculty_leave/leave_balance", this::leaveBalance);
    r.on("/api/faculty_leave/faculty_management_list2", this::facultyManagementList);
    r.on("/api/faculty_leave/leave_approve", this::facultyApprove);
    r.on("/api/faculty_leave/leave_reject", this::facultyReject);
    r.on("/api/faculty_leave/cancel_final", this::facultyCancel);
    r.on("/api/get_class_details_profile", this::classList);
    r.on("/api/single_class_details", this::classDetails);
    r.on("portal.example/api/timetable/get_departments", this::departments);
  }

  private static Map<String, Object> iu(State st, Object id) {
    return st.table("institute_users").get(id);
  }

  private static String role(State st, Object instituteUserId) {
    Map<String, Object> m = iu(st, instituteUserId);
    return m == null ? "" : s(m.get("role"));
  }

  private static String mobile(State st, Map<String, Object> instituteUser) {
    if (instituteUser == null) return "";
    Map<String, Object> u = st.table("users").get(instituteUser.get("user_id"));
    return u == null ? "" : s(u.get("mobile"));
  }

  private static double days(String from, String to) {
    try {
      return ChronoUnit.DAYS.between(LocalDate.parse(from), LocalDate.parse(to)) + 1;
    } catch (Exception e) {
      return 0;
    }
  }

  private static String num(double d) {
    return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
  }

  private static int page(Req req) {
    return Math.max(0, req.intParam("paginate", 0));
  }

  /** Takes n SMS from the institute's balance; false (and nothing taken) when it is short. */
  private static boolean takeSms(State st, Object instituteId, int n) {
    if (n <= 0) return true;
    Map<String, Object> inst = st.table("institutes").get(instituteId);
    int balance = inst == null ? 0 : intOf(inst.get("sms_balance"));
    if (balance < n) return false;
    st.table("institutes").update(inst.get("id"), Resp.obj("sms_balance", String.valueOf(balance - n)));
    return true;
  }

  private static int smsBalance(State st, Object instituteId) {
    Map<String, Object> inst = st.table("institutes").get(instituteId);
    return inst == null ? 0 : intOf(inst.get("sms_balance"));
  }

  // ---- student leaves -------------------------------------------------------------------

  private static String className(State st, Object classId) {
    Map<String, Object> c = st.table("classes").get(classId);
    return c == null ? "" : s(c.get("name"));
  }

  private Object studentMyList(Req req, State st) {
    String who = req.param("institute_user_id", "");
    String r = role(st, who);
    if (!r.equals("3") && !r.equals("4")) return Resp.status(1, "Only students have leaves here");
    List<Map<String, Object>> mine = st.table("student_leaves").filter(l -> Table.eq(l.get("institute_user_id"), who)
        && Table.eq(l.get("institute_id"), req.param("institute_id", "")) && Table.eq(l.get("year_id"), req.param("year_id", "")));
    mine.sort(Comparator.comparing((Map<String, Object> l) -> s(l.get("created_at"))).reversed());
    int approved = 0, pending = 0, rejected = 0;
    for (Map<String, Object> l : mine) {
      int status = intOf(l.get("status"));
      if (status == 1) approved++;
      else if (status == 2) rejected++;
      else pending++;
    }
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> l : Table.page(mine, PAGE, page(req) * PAGE)) {
      rows.add(Resp.obj("id", intOf(l.get("id")), "start_date", s(l.get("from_date")), "end_date", s(l.get("to_date")),
          "leave_reason", s(l.get("reason")), "classroom_name", className(st, l.get("class_id")), "created_at", s(l.get("created_at")),
          "is_approve", intOf(l.get("status")), "comment", s(l.get("remark")), "days", (int) days(s(l.get("from_date")), s(l.get("to_date")))));
    }
    return Resp.obj("status", 0, "msg", "", "data", Resp.obj("counts", Resp.obj("total", mine.size(), "approved", approved,
        "pending", pending, "disapproved", rejected), "all_leave", rows));
  }

  private Object studentClasses(Req req, State st) {
    // The student's own class (a parent sends the child's user id).
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> m : st.table("institute_users").filter(u -> Table.eq(u.get("user_id"), req.param("user_id", ""))
        && Table.eq(u.get("institute_id"), req.param("institute_id", "")) && !s(u.get("class_id")).isEmpty())) {
      rows.add(Resp.obj("class_id", intOf(m.get("class_id")), "class_name", className(st, m.get("class_id")), "type", 1));
    }
    return Resp.obj("status", 0, "msg", "", "created_class", rows);
  }

  private Object studentSave(Req req, State st) {
    String from = req.param("from_date", ""), to = req.param("to_date", ""), reason = req.param("reason", "");
    if (from.isEmpty() || to.isEmpty() || reason.trim().isEmpty()) return Resp.status(1, "From date, to date and reason are required");
    if (days(from, to) <= 0) return Resp.status(1, "To date is before from date");
    String who = req.param("institute_user_id", "");
    Table t = st.table("student_leaves");
    Map<String, Object> fields = Resp.obj("institute_id", req.param("institute_id", ""), "year_id", req.param("year_id", ""),
        "institute_user_id", who, "class_id", req.param("class_id", ""), "from_date", from, "to_date", to, "reason", reason);
    String id = req.param("leave_id");
    if (id != null) {
      Map<String, Object> l = t.get(id);
      if (l == null || !Table.eq(l.get("institute_user_id"), who)) return Resp.status(1, "Leave not found");
      if (intOf(l.get("status")) != 0) return Resp.status(1, "Only a pending leave can be edited");
      t.update(id, fields);
      return Resp.status(0, "Leave updated");
    }
    for (Map<String, Object> l : t.where("institute_user_id", who)) {
      if (intOf(l.get("status")) != 2 && s(l.get("from_date")).compareTo(to) <= 0 && s(l.get("to_date")).compareTo(from) >= 0) {
        return Resp.status(1, "Leave already applied for these dates");
      }
    }
    fields.put("status", "0");
    fields.put("remark", "");
    fields.put("created_at", st.now());
    t.insert(fields);
    return Resp.status(0, "Leave applied");
  }

  private Object studentDelete(Req req, State st) {
    Table t = st.table("student_leaves");
    Map<String, Object> l = t.get(req.param("leave_id", ""));
    if (l == null) return Resp.status(1, "Leave not found");
    String who = req.param("institute_user_id", "");
    String r = role(st, who);
    boolean own = Table.eq(l.get("institute_user_id"), who) && intOf(l.get("status")) == 0;
    if (!own && !r.equals("1") && !r.equals("2")) return Resp.status(1, "You can't delete this leave");
    t.delete(l.get("id"));
    return Resp.status(0, "Leave deleted");
  }

  private Object studentManagementList(Req req, State st) {
    String r = req.param("roleId", role(st, req.param("institute_user_id", "")));
    if (!r.equals("1") && !r.equals("2")) return Resp.status(1, "You have no rights to manage leave");
    int flag = req.intParam("flag", 0);
    String q = req.param("search_param", "").trim().toLowerCase();
    List<Map<String, Object>> rows = st.table("student_leaves").filter(l -> Table.eq(l.get("institute_id"), req.param("institute_id", ""))
        && Table.eq(l.get("year_id"), req.param("year_id", ""))
        && (flag == 3 ? intOf(l.get("status")) != 0 : intOf(l.get("status")) == flag)
        && (q.isEmpty() || CalendarHandler.name(st, iu(st, l.get("institute_user_id"))).toLowerCase().contains(q)));
    rows.sort(Comparator.comparing((Map<String, Object> l) -> s(l.get("created_at"))).reversed());
    List<Object> data = new ArrayList<>();
    for (Map<String, Object> l : Table.page(rows, PAGE, page(req) * PAGE)) {
      Map<String, Object> student = iu(st, l.get("institute_user_id"));
      data.add(Resp.obj("leave_id", intOf(l.get("id")), "status", intOf(l.get("status")), "name", CalendarHandler.name(st, student),
          "gr_no", student == null ? "" : "GR-" + s(student.get("id")), "classroom", className(st, l.get("class_id")),
          "date", s(l.get("from_date")) + " to " + s(l.get("to_date")), "days", (int) days(s(l.get("from_date")), s(l.get("to_date"))),
          "reason", s(l.get("reason")), "remark", s(l.get("remark")), "created_at", s(l.get("created_at")),
          "user_id", student == null ? 0 : intOf(student.get("user_id"))));
    }
    return Resp.obj("status", 0, "msg", "", "sms_available", smsBalance(st, req.param("institute_id", "")), "data", data);
  }

  private Object studentChangeStatus(Req req, State st) {
    String r = role(st, req.param("institute_user_id", ""));
    if (!r.equals("1") && !r.equals("2")) return Resp.status(1, "You have no rights to manage leave");
    Map<String, Object> l = st.table("student_leaves").get(req.param("leave_id", ""));
    if (l == null) return Resp.status(1, "Leave not found");
    int flag = req.intParam("flag", 0);
    if (flag != 1 && flag != 2) return Resp.status(1, "Unknown status");
    Map<String, Object> student = iu(st, l.get("institute_user_id"));
    int sms = intOf(req.param("send_sms", "0")) + intOf(req.param("send_sms_parent1", "0")) + intOf(req.param("send_sms_parent2", "0"));
    if (!takeSms(st, req.param("institute_id", ""), sms)) return Resp.status(1, "Insufficient SMS balance");
    Map<String, Object> fields = Resp.obj("status", String.valueOf(flag));
    if (req.param("remark") != null) fields.put("remark", req.param("remark"));
    st.table("student_leaves").update(l.get("id"), fields);
    return Resp.status(0, flag == 1 ? "Leave approved" : "Leave rejected" + (student == null ? "" : ""));
  }

  // ---- faculty leaves -------------------------------------------------------------------

  private static Map<String, Object> group(State st, Object id) {
    return st.table("faculty_leave_groups").get(id);
  }

  private static double used(State st, String who, Object groupId, Object exceptId) {
    double sum = 0;
    for (Map<String, Object> l : st.table("faculty_leaves").where("institute_user_id", who)) {
      if (Table.eq(l.get("leave_group"), groupId) && !Table.eq(l.get("id"), exceptId)
          && (intOf(l.get("is_approve")) == 0 || intOf(l.get("is_approve")) == 1)) {
        try {
          sum += Double.parseDouble(s(l.get("days")));
        } catch (NumberFormatException ignored) {
        }
      }
    }
    return sum;
  }

  private Map<String, Object> facultyRow(State st, Map<String, Object> l) {
    Map<String, Object> g = group(st, l.get("leave_group"));
    Map<String, Object> reason = st.table("faculty_leave_reasons").get(l.get("leave_reason_id"));
    Map<String, Object> who = iu(st, l.get("institute_user_id"));
    return Resp.obj("id", intOf(l.get("id")), "random_no", s(l.get("random_no")), "start_date", s(l.get("start_date")),
        "end_date", s(l.get("end_date")), "days", Double.parseDouble(s(l.get("days")).isEmpty() ? "0" : s(l.get("days"))),
        "leave_reason", s(l.get("reason")), "reason", s(l.get("reason")), "leave_reason_selected", reason == null ? "" : s(reason.get("reason_name")),
        "leave_group", g == null ? "" : s(g.get("name")), "type", g == null ? "" : s(g.get("type")), "partial_leave", s(l.get("partial_leave")),
        "is_approve", intOf(l.get("is_approve")), "comment", s(l.get("remark")), "remark", s(l.get("remark")), "attachment", s(l.get("attachment")),
        "created_at", s(l.get("created_at")), "updated_by", s(l.get("updated_by")), "approved_date", s(l.get("approved_date")),
        "sandwitch_applied", intOf(l.get("sandwitch_applied")), "sandwitch_leave_details", Resp.obj("sandwitch_applied", intOf(l.get("sandwitch_applied"))),
        "name", CalendarHandler.name(st, who), "user_id", who == null ? 0 : intOf(who.get("user_id")), "mobile", mobile(st, who),
        "date", s(l.get("start_date")) + " to " + s(l.get("end_date")), "time", s(l.get("created_at")));
  }

  private Object facultyMyList(Req req, State st) {
    String who = req.param("institute_user_id", "");
    if (role(st, who).equals("1")) return Resp.status(1, "Admins have no leave here");
    List<Map<String, Object>> mine = st.table("faculty_leaves").filter(l -> Table.eq(l.get("institute_user_id"), who)
        && Table.eq(l.get("year_id"), req.param("year_id", "")));
    mine.sort(Comparator.comparing((Map<String, Object> l) -> s(l.get("created_at"))).reversed());
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> l : Table.page(mine, PAGE, page(req) * PAGE)) rows.add(facultyRow(st, l));
    List<Object> counts = new ArrayList<>();
    for (Map<String, Object> g : st.table("faculty_leave_groups").where("institute_id", req.param("institute_id", ""))) {
      counts.add(Resp.obj("name", s(g.get("name")), "total", num(intOf(g.get("total")) - used(st, who, g.get("id"), null)) + "/" + s(g.get("total"))));
    }
    return Resp.obj("status", 0, "msg", "", "data", Resp.obj("all_leave", rows, "counts", counts));
  }

  private Object facultyRemove(Req req, State st) {
    Map<String, Object> l = st.table("faculty_leaves").first("random_no", req.param("randomId", ""));
    if (l == null || !Table.eq(l.get("institute_user_id"), req.param("institute_user_id", ""))) return Resp.status(1, "Leave not found");
    if (intOf(l.get("is_approve")) == 3) return Resp.status(1, "Leave already cancelled");
    st.table("faculty_leaves").update(l.get("id"), Resp.obj("is_approve", "3", "updated_by", CalendarHandler.name(st, iu(st, l.get("institute_user_id"))), "approved_date", st.today().toString()));
    return Resp.status(0, "Leave cancelled");
  }

  private Object checkSetting(Req req, State st) {
    String who = req.param("institute_user_id", "");
    List<Map<String, Object>> groups = st.table("faculty_leave_groups").where("institute_id", req.param("institute_id", ""));
    if (groups.isEmpty()) return Resp.status(1, "Leave Group Not Found plz set it first");
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> g : groups) {
      double left = intOf(g.get("total")) - used(st, who, g.get("id"), null);
      rows.add(Resp.obj("name", s(g.get("name")), "job_category_id", intOf(g.get("id")), "availbleLeave", intOf(g.get("total")), "remainingLeave", left));
    }
    return Resp.obj("status", 0, "msg", "", "data", Resp.obj("job_id", intOf(groups.get(0).get("job_id")), "all_leave", rows));
  }

  private Object leaveReasons(Req req, State st) {
    Map<String, Object> who = iu(st, req.param("institute_user_id", ""));
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> r : st.table("faculty_leave_reasons").where("institute_id", who == null ? "" : s(who.get("institute_id")))) {
      rows.add(Resp.obj("id", intOf(r.get("id")), "reason_name", s(r.get("reason_name"))));
    }
    return Resp.obj("status", 0, "hrms_id", who == null ? 0 : intOf(who.get("institute_id")), "data", rows);
  }

  /**
   * Sundays inside the range (not its first or last day) count as leave too; the half-day choice
   * takes 0.5 off the first (2), last (3) or both (4) days, or every day (1).
   */
  private Object sandwich(Req req, State st) {
    LocalDate from, to;
    try {
      from = LocalDate.parse(req.param("startdate", ""));
      to = LocalDate.parse(req.param("enddate", ""));
    } catch (Exception e) {
      return Resp.status(1, "Dates are required");
    }
    if (to.isBefore(from)) return Resp.status(1, "To date is before from date");
    double total = ChronoUnit.DAYS.between(from, to) + 1;
    int partial = req.intParam("is_partial_option_selected", 0);
    if (partial == 1) total = total / 2;
    else if (partial == 2 || partial == 3) total -= 0.5;
    else if (partial == 4) total -= total > 1 ? 1 : 0.5;
    List<String> after = new ArrayList<>();
    for (LocalDate d = from.plusDays(1); d.isBefore(to); d = d.plusDays(1)) {
      if (d.getDayOfWeek() == DayOfWeek.SUNDAY) after.add(d.toString());
    }
    return Resp.obj("status", 0, "data", Resp.obj("total_applied_days_after_filter", num(total),
        "sandwitch_applied", after.isEmpty() ? 0 : 1, "sandwitch_breakups", Resp.obj("applied_before", new ArrayList<>(), "applied_after", after)));
  }

  private Object facultySave(Req req, State st) {
    String who = req.param("institute_user_id", "");
    String from = req.param("start_date", ""), to = req.param("end_date", ""), reason = req.param("leave_reason", "");
    if (from.isEmpty() || to.isEmpty() || reason.trim().isEmpty()) return Resp.status(1, "Start date, end date and reason are required");
    if (days(from, to) <= 0) return Resp.status(1, "End date is before start date");
    Map<String, Object> g = group(st, req.param("leave_group", ""));
    if (g == null) return Resp.status(1, "Leave group not found");
    Map<String, Object> sandwich = null;
    try {
      Object parsed = Json.parse(req.param("sandwitch_leave_details", ""));
      if (parsed instanceof Map) sandwich = (Map<String, Object>) parsed;
    } catch (Exception ignored) {
    }
    Map<String, Object> sData = sandwich == null || !(sandwich.get("data") instanceof Map) ? null : (Map<String, Object>) sandwich.get("data");
    String partial = req.param("partial", req.param("duration", "0"));
    Map<String, Object> fields = Resp.obj("institute_id", req.param("institute_id", ""), "year_id", req.param("year_id", ""),
        "institute_user_id", who, "leave_group", s(g.get("id")), "start_date", from, "end_date", to,
        "days", req.param("no_of_leave", num(days(from, to))), "reason", reason, "leave_reason_id", req.param("leave_reason_id", ""),
        "partial_leave", partial, "sandwitch_applied", sData == null ? "0" : s(sData.get("sandwitch_applied")));
    List<Req.Part> files = req.files("attachment[]");
    if (files.isEmpty()) files = req.files("attachment");
    if (!files.isEmpty()) fields.put("attachment", st.saveFile(files.get(0).filename, files.get(0).data));
    Table t = st.table("faculty_leaves");
    String id = req.param("leave_id");
    if (id != null) {
      Map<String, Object> l = t.get(id);
      if (l == null || !Table.eq(l.get("institute_user_id"), who)) return Resp.status(1, "Leave not found");
      if (intOf(l.get("is_approve")) != 0) return Resp.status(1, "Only a pending leave can be edited");
      t.update(id, fields);
      return Resp.status(0, "Leave updated");
    }
    for (Map<String, Object> l : t.where("institute_user_id", who)) {
      int a = intOf(l.get("is_approve"));
      if ((a == 0 || a == 1) && s(l.get("start_date")).compareTo(to) <= 0 && s(l.get("end_date")).compareTo(from) >= 0) {
        return Resp.status(1, "Leave already applied for these dates");
      }
    }
    fields.put("random_no", "FL" + (1000 + t.size() + 1) + who);
    fields.put("is_approve", "0");
    fields.put("remark", "");
    fields.put("updated_by", "");
    fields.put("approved_date", "");
    fields.putIfAbsent("attachment", "");
    fields.put("created_at", st.now());
    t.insert(fields);
    return Resp.status(0, "Leave applied");
  }

  private Object leaveBalance(Req req, State st) {
    String who = req.param("institute_user_id", "");
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> g : st.table("faculty_leave_groups").where("institute_id", req.param("institute_id", ""))) {
      rows.add(Resp.obj("leave_group", s(g.get("name")), "type", s(g.get("type")),
          "available_leaves", intOf(g.get("total")) - used(st, who, g.get("id"), null), "total_leave", intOf(g.get("total"))));
    }
    return Resp.obj("status", 0, "msg", "", "data", Resp.obj("leave_count", rows));
  }

  private Object facultyManagementList(Req req, State st) {
    if (!role(st, req.param("institute_user_id", "")).equals("1")) return Resp.status(1, "You have no rights to manage faculty leave");
    int flag = req.intParam("flag", 0);
    String q = req.param("search_param", "").trim().toLowerCase();
    List<Map<String, Object>> rows = st.table("faculty_leaves").filter(l -> Table.eq(l.get("institute_id"), req.param("institute_id", ""))
        && Table.eq(l.get("year_id"), req.param("year_id", ""))
        && (flag == 4 ? intOf(l.get("is_approve")) != 0 : intOf(l.get("is_approve")) == flag)
        && (q.isEmpty() || CalendarHandler.name(st, iu(st, l.get("institute_user_id"))).toLowerCase().contains(q)));
    rows.sort(Comparator.comparing((Map<String, Object> l) -> s(l.get("created_at"))).reversed());
    List<Object> data = new ArrayList<>();
    for (Map<String, Object> l : Table.page(rows, PAGE, page(req) * PAGE)) data.add(facultyRow(st, l));
    return Resp.obj("status", 0, "msg", "", "sms_available", smsBalance(st, req.param("institute_id", "")), "data", data);
  }

  private Object facultyDecide(Req req, State st, String to, String done) {
    String manager = req.param("institute_user_id", "");
    if (!role(st, manager).equals("1")) return Resp.status(1, "You have no rights to manage faculty leave");
    Map<String, Object> l = st.table("faculty_leaves").first("random_no", req.param("randomId", ""));
    if (l == null) return Resp.status(1, "Leave not found");
    if (!takeSms(st, req.param("institute_id", ""), intOf(req.param("send_sms", "0")) > 0 ? 1 : 0)) return Resp.status(1, "Insufficient SMS balance");
    Map<String, Object> fields = Resp.obj("is_approve", to, "updated_by", CalendarHandler.name(st, iu(st, manager)), "approved_date", st.today().toString());
    if (req.param("remark") != null) fields.put("remark", req.param("remark"));
    st.table("faculty_leaves").update(l.get("id"), fields);
    return Resp.status(0, done);
  }

  private Object facultyApprove(Req req, State st) {
    return facultyDecide(req, st, "1", "Leave approved");
  }

  private Object facultyReject(Req req, State st) {
    return facultyDecide(req, st, "2", "Leave rejected");
  }

  /** Refused with status 1 (what the app reads as a refusal) for a leave that is already cancelled. */
  private Object facultyCancel(Req req, State st) {
    Map<String, Object> l = st.table("faculty_leaves").first("random_no", req.param("randomId", ""));
    if (l == null) return Resp.status(1, "Leave not found");
    if (intOf(l.get("is_approve")) == 3) return Resp.status(1, "Leave already cancelled");
    return facultyDecide(req, st, "3", "Leave cancelled");
  }

  // ---- user summary -----------------------------------------------------------------------

  private Object departments(Req req, State st) {
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> d : st.table("departments").where("institute_id", req.param("institute_id", ""))) {
      rows.add(Resp.obj("id", intOf(d.get("id")), "name", s(d.get("name"))));
    }
    return Resp.obj("status", 0, "msg", "", "data", rows);
  }

  private List<Map<String, Object>> members(State st, Object classId, String role) {
    return st.table("institute_users").filter(u -> Table.eq(u.get("class_id"), classId) && Table.eq(u.get("role"), role));
  }

  /** list_type 1: the department's classes with their students; 2: staff grouped by role. */
  private Object classList(Req req, State st) {
    String iid = req.param("institute_id", ""), dept = req.param("department_id", "");
    List<Object> rows = new ArrayList<>();
    if (req.param("list_type", "1").equals("2")) {
      String[] names = {"", "Admin", "Faculty"};
      for (int r = 1; r <= 2; r++) {
        final String rr = String.valueOf(r);
        int n = st.table("institute_users").filter(u -> Table.eq(u.get("institute_id"), iid) && Table.eq(u.get("role"), rr)).size();
        rows.add(Resp.obj("id", r, "name", names[r], "total", n, "class_teacher", ""));
      }
    } else {
      for (Map<String, Object> c : st.table("classes").filter(c -> Table.eq(c.get("institute_id"), iid)
          && (dept.isEmpty() || Table.eq(c.get("department_id"), dept)) && Table.eq(c.get("year_id"), req.param("year_id", ""))) ) {
        rows.add(Resp.obj("id", intOf(c.get("id")), "name", s(c.get("name")), "total", members(st, c.get("id"), "3").size(),
            "class_teacher", CalendarHandler.name(st, iu(st, c.get("class_teacher_id")))));
      }
    }
    return Resp.obj("status", 0, "msg", "", "data", rows);
  }

  private Map<String, Object> person(State st, Map<String, Object> u) {
    Map<String, Object> user = st.table("users").get(u.get("user_id"));
    return Resp.obj("user", CalendarHandler.name(st, u), "gr_no", "GR-" + s(u.get("id")), "role_name", s(u.get("role")).equals("1") ? "Admin" : s(u.get("role")).equals("2") ? "Faculty" : "Student",
        "unique_id", s(u.get("id")), "mobile", user == null ? "" : s(user.get("mobile")), "roll_no", s(u.get("roll_no")),
        "profile_pic", user == null || s(user.get("profile_pic")).isEmpty() ? "http://uploads.example/files/user_" + s(u.get("user_id")) + ".png" : s(user.get("profile_pic")), "user_id", s(u.get("user_id")));
  }

  private Object classDetails(Req req, State st) {
    String id = req.param("class_id", "");
    if (req.param("list_type", "1").equals("2")) {
      List<Object> staff = new ArrayList<>();
      for (Map<String, Object> u : st.table("institute_users").filter(u -> Table.eq(u.get("institute_id"), req.param("institute_id", "")) && Table.eq(u.get("role"), id))) staff.add(person(st, u));
      return Resp.obj("status", 0, "msg", "", "data", Resp.obj("class_info", Resp.obj("class_name", id.equals("1") ? "Admin" : "Faculty", "subjects", ""),
          "member", staff, "classteacher", new ArrayList<>(), "subject_teachers", new ArrayList<>()));
    }
    Map<String, Object> c = st.table("classes").get(id);
    if (c == null) return Resp.status(1, "Class not found");
    List<Object> students = new ArrayList<>();
    for (Map<String, Object> u : members(st, id, "3")) students.add(person(st, u));
    List<Object> teachers = new ArrayList<>();
    Map<String, Object> ct = iu(st, c.get("class_teacher_id"));
    if (ct != null) teachers.add(person(st, ct));
    Set<String> subjects = new LinkedHashSet<>();
    List<Object> subjectTeachers = new ArrayList<>();
    for (Map<String, Object> sub : st.table("subjects").filter(x -> Table.eq(x.get("standard_id"), c.get("standard_id")) || Table.eq(x.get("class_id"), id))) {
      subjects.add(s(sub.get("name")));
      Map<String, Object> t = iu(st, sub.get("teacher_id"));
      if (t != null) {
        Map<String, Object> p = person(st, t);
        p.put("subjects", s(sub.get("name")));
        subjectTeachers.add(p);
      }
    }
    return Resp.obj("status", 0, "msg", "", "data", Resp.obj("class_info", Resp.obj("class_name", s(c.get("name")), "subjects", String.join(", ", subjects)),
        "member", students, "classteacher", teachers, "subject_teachers", subjectTeachers));
  }
}
