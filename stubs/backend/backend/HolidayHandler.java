package backend;

import static backend.CalendarHandler.s;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the holiday calendar. Holidays (type 1), events (type 4) live in
 * the table "holidays" (start/end yyyy-MM-dd, is_halfday, student_classrooms, jobtitles, role);
 * week-offs (type 3) and recurring half days (type 2) in "weekoffs" (day_name, day_type,
 * day_frequency, student_class, jobtitles). Who may create, edit and delete is the server's
 * answer: admins (role 1) may, other roles may not (holiday_*_rights in the list answer, and the
 * writes refuse them with status 1). Success is status 0. The list honours the app's filter
 * (filter_role, classroom_ids, jobtitle_ids). Also the institute's website that WebsiteUrlDialog
 * (same part) saves or removes.
 */
final class HolidayHandler implements Handler {

  @Override
  public void register(Routes r) {
    r.on("/api/holiday/list1", this::list);
    r.on("/api/holiday/create-update-holiday", this::saveHoliday);
    r.on("/api/holiday/add_update_weekoff", this::saveWeekOff);
    r.on("/api/holiday/remove-holiday", this::remove);
    r.on("/api/holiday/send_create_holiday_notification", this::notifyHoliday);
    r.on("/api/holiday/get_classrooms_and_jobtitles", this::classesAndJobs);
    r.on("/api/update_institute", this::updateWebsite);
  }

  private static boolean mayManage(Req req, State st) {
    Map<String, Object> iu = st.table("institute_users").get(req.param("institute_user_id", ""));
    return iu != null && "1".equals(s(iu.get("role")));
  }

  private static List<Map<String, Object>> roles(String role, String jobtitles) {
    List<Map<String, Object>> out = new ArrayList<>();
    List<String> r = Arrays.asList(role.split("\\s*,\\s*"));
    if (r.contains("1")) out.add(Resp.obj("role_id", 3, "role_name", "Student"));
    if (r.contains("2") || !jobtitles.isEmpty()) out.add(Resp.obj("role_id", 2, "role_name", "Staff"));
    return out;
  }

  private static String classNames(State st, String ids) {
    List<String> names = new ArrayList<>();
    for (String id : ids.split("\\s*,\\s*")) {
      Map<String, Object> c = id.isEmpty() ? null : st.table("classes").get(id);
      if (c != null) names.add(s(c.get("name")));
    }
    return String.join(", ", names);
  }

  private Object list(Req req, State st) {
    String institute = req.param("institute_id", "");
    String month = req.param("month", "");
    String year = req.param("year", "");
    String types = req.param("type", "");
    List<String> typeList = types.isEmpty() ? null : Arrays.asList(types.split("\\s*,\\s*"));
    List<Object> data = new ArrayList<>();
    for (Map<String, Object> h : st.table("holidays").where("institute_id", institute)) {
      String start = s(h.get("start"));
      String type = s(h.get("type"));
      String shown = "1".equals(s(h.get("is_halfday"))) ? "2" : type;
      if (typeList != null && !typeList.contains(shown) && !typeList.contains(type)) continue;
      if (!year.isEmpty() && !start.startsWith(year)) continue;
      if (!month.isEmpty() && start.length() >= 7 && !start.substring(5, 7).equals(month)) continue;
      if (!applies(req, s(h.get("role")), s(h.get("student_classrooms")), s(h.get("jobtitles")))) continue;
      data.add(bean(st, h, Integer.parseInt(type)));
    }
    List<Object> weekoffs = new ArrayList<>();
    for (Map<String, Object> w : st.table("weekoffs").where("institute_id", institute)) {
      Map<String, Object> b = new LinkedHashMap<>();
      b.put("id", s(w.get("id")));
      b.put("type", "2".equals(s(w.get("day_type"))) ? 2 : 3);
      b.put("is_halfday", "2".equals(s(w.get("day_type"))) ? 1 : 0);
      b.put("is_week_off", 1);
      b.put("day_name", s(w.get("day_name")));
      b.put("day_type", s(w.get("day_type")));
      b.put("day_frequency", s(w.get("day_frequency")));
      b.put("applied_classrooms", classNames(st, s(w.get("student_class"))));
      b.put("applied_classrooms_ids", s(w.get("student_class")));
      b.put("job_title_ids", s(w.get("jobtitles")));
      b.put("user_role", roles(s(w.get("student_class")).isEmpty() ? "" : "1", s(w.get("jobtitles"))));
      weekoffs.add(b);
    }
    boolean rights = mayManage(req, st);
    return Resp.obj("status", 0, "msg", data.isEmpty() && weekoffs.isEmpty() ? "No holidays" : "",
        "all_class_rights", rights, "holiday_create_rights", rights, "holiday_update_rights", rights,
        "holiday_delete_rights", rights, "data", data, "weekoff_data", weekoffs);
  }

  /** The filter the app sends: filter_role (0 all, 1 students, 2 staff), classroom_ids, jobtitle_ids. */
  private static boolean applies(Req req, String role, String classes, String jobs) {
    List<String> roles = Arrays.asList(role.split("\\s*,\\s*"));
    String filterRole = req.param("filter_role", "0");
    if ("1".equals(filterRole) && !roles.contains("1")) return false;
    if ("2".equals(filterRole) && !roles.contains("2") && jobs.isEmpty()) return false;
    return matchesAny(req.param("classroom_ids", ""), classes) || matchesAny(req.param("jobtitle_ids", ""), jobs)
        || (req.param("classroom_ids", "").isEmpty() && req.param("jobtitle_ids", "").isEmpty());
  }

  private static boolean matchesAny(String wanted, String have) {
    if (wanted.isEmpty()) return false;
    List<String> h = Arrays.asList(have.split("\\s*,\\s*"));
    for (String w : wanted.split("\\s*,\\s*")) if (h.contains(w)) return true;
    return false;
  }

  private static Map<String, Object> bean(State st, Map<String, Object> h, int type) {
    Map<String, Object> b = new LinkedHashMap<>();
    String start = s(h.get("start"));
    String end = s(h.get("end"));
    b.put("id", s(h.get("id")));
    b.put("type", type);
    b.put("title", s(h.get("title")));
    b.put("description", s(h.get("description")));
    b.put("start", start);
    b.put("end", end);
    long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(start), java.time.LocalDate.parse(end)) + 1;
    b.put("days", "1".equals(s(h.get("is_halfday"))) ? 0.5 : (double) days);
    b.put("is_halfday", Integer.parseInt(s(h.get("is_halfday")).isEmpty() ? "0" : s(h.get("is_halfday"))));
    b.put("is_week_off", 0);
    b.put("applied_classrooms", classNames(st, s(h.get("student_classrooms"))));
    b.put("applied_classrooms_ids", s(h.get("student_classrooms")));
    b.put("job_title_ids", s(h.get("jobtitles")));
    b.put("user_role", roles(s(h.get("role")), s(h.get("jobtitles"))));
    return b;
  }

  private Object saveHoliday(Req req, State st) {
    if (!mayManage(req, st)) return Resp.status(1, "You are not allowed to manage holidays");
    String title = req.param("title", "").trim();
    String start = req.param("start_date", "").trim();
    if (title.isEmpty() || start.isEmpty()) return Resp.status(1, "Title and start date are required");
    String end = req.param("end_date", "").trim();
    try {
      java.time.LocalDate.parse(start);
      java.time.LocalDate.parse(end.isEmpty() ? start : end);
    } catch (Exception e) {
      return Resp.status(1, "Dates must be yyyy-MM-dd");
    }
    Map<String, Object> row = new LinkedHashMap<>();
    row.put("institute_id", req.param("institute_id", ""));
    row.put("year_id", req.param("year_id", ""));
    row.put("type", "4".equals(req.param("type", "1")) ? "4" : "1");
    row.put("title", title);
    row.put("description", req.param("description", ""));
    row.put("start", start);
    row.put("end", end.isEmpty() ? start : end);
    row.put("is_halfday", "1".equals(req.param("make_halfday", "0")) ? "1" : "0");
    row.put("role", req.param("role", ""));
    row.put("student_classrooms", req.param("student_classrooms", ""));
    row.put("jobtitles", req.param("jobtitles", ""));
    String id = req.param("hdn_holiday_id", "");
    if (!id.isEmpty()) {
      if (st.table("holidays").get(id) == null) return Resp.status(1, "Holiday not found");
      st.table("holidays").update(id, row);
      return Resp.obj("status", 0, "msg", "Holiday updated successfully", "holiday_id", id);
    }
    id = s(st.table("holidays").insert(row).get("id"));
    return Resp.obj("status", 0, "msg", "Holiday created successfully", "holiday_id", id);
  }

  private Object saveWeekOff(Req req, State st) {
    if (!mayManage(req, st)) return Resp.status(1, "You are not allowed to manage week offs");
    String dayName = req.param("day_name", "");
    if (dayName.isEmpty()) return Resp.status(1, "Select a day");
    Map<String, Object> row = new LinkedHashMap<>();
    row.put("institute_id", req.param("institute_id", ""));
    row.put("year_id", req.param("year_id", ""));
    row.put("day_type", req.param("day_type", ""));
    row.put("day_name", dayName);
    row.put("day_frequency", req.param("day_frequency", ""));
    row.put("student_class", req.param("student_class", ""));
    // the app sends the job title ids in "role", with -3 when students are targeted too
    List<String> jobs = new ArrayList<>(Arrays.asList(req.param("role", "").split("\\s*,\\s*")));
    jobs.removeAll(Arrays.asList("-3", ""));
    row.put("jobtitles", String.join(",", jobs));
    String id = req.param("weekoff_id", "");
    if (!id.isEmpty()) {
      if (st.table("weekoffs").get(id) == null) return Resp.status(1, "Week off not found");
      st.table("weekoffs").update(id, row);
      return Resp.status(0, "Week off updated successfully");
    }
    st.table("weekoffs").insert(row);
    return Resp.status(0, "Week off created successfully");
  }

  private Object remove(Req req, State st) {
    String id = req.param("holiday_id", "");
    String table = "1".equals(req.param("is_week_off", "0")) ? "weekoffs" : "holidays";
    Map<String, Object> row = st.table(table).get(id);
    if (row == null || !s(row.get("institute_id")).equals(req.param("institute_id", ""))) {
      return Resp.status(1, "Record not found");
    }
    st.table(table).delete(id);
    return Resp.status(0, "Deleted successfully");
  }

  private Object notifyHoliday(Req req, State st) {
    Map<String, Object> row = new LinkedHashMap<>();
    row.put("institute_id", req.param("institute_id", ""));
    row.put("holiday_id", req.param("holidayId", ""));
    row.put("action", req.param("create_update_delete", ""));
    st.table("holiday_notifications").insert(row);
    return Resp.status(0, "Notification sent");
  }

  private Object classesAndJobs(Req req, State st) {
    String institute = req.param("institute_id", "");
    List<Object> classes = new ArrayList<>();
    for (Map<String, Object> c : st.table("classes").where("institute_id", institute)) {
      Map<String, Object> d = st.table("departments").get(s(c.get("department_id")));
      classes.add(Resp.obj("id", Integer.parseInt(s(c.get("id"))), "class_name", s(c.get("name")),
          "department_id", Integer.parseInt(s(c.get("department_id"))), "department_name", d == null ? "" : s(d.get("name"))));
    }
    List<Object> jobs = new ArrayList<>();
    for (Map<String, Object> j : st.table("job_titles").all()) {
      jobs.add(Resp.obj("id", Integer.parseInt(s(j.get("id"))), "name", s(j.get("name"))));
    }
    return Resp.obj("status", 0, "msg", "", "data", Resp.obj("classrooms", classes, "jobtitles", jobs));
  }

  /** The institute's website (WebsiteUrlDialog): an admin of the institute sets it; "" removes it. */
  private Object updateWebsite(Req req, State st) {
    String institute = req.param("institute_id", "");
    Map<String, Object> inst = st.table("institutes").get(institute);
    if (inst == null) return Resp.status(1, "Institute not found");
    boolean admin = false;
    for (Map<String, Object> iu : st.table("institute_users").where("institute_id", institute)) {
      if (s(iu.get("user_id")).equals(req.param("userId", "")) && "1".equals(s(iu.get("role")))) admin = true;
    }
    if (!admin) return Resp.status(1, "You are not allowed to edit the institute");
    Map<String, Object> row = new LinkedHashMap<>(inst);
    row.put("website", req.param("url", "").trim());
    st.table("institutes").update(institute, row);
    return Resp.status(0, row.get("website").toString().isEmpty() ? "Website removed" : "Website updated successfully");
  }
}
