package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the dashboard part (signed-in home, drawer, guest classes,
 * offline department data). The institute profiles it sends are built from the seed's
 * institutes, years, departments and memberships; the tiles a member sees come from the
 * seed object "dashboard_access" (role -> list of access names), the drawer items from
 * "dashboard_flags". Its own data (gallery images, notifications, wishes, classrooms, subroles)
 * is in seed_dashboard.json (also the discussion viewers, "discussion_views").
 */
final class DashboardHandler implements Handler {
  static final String[] ACCESS = {"classrooms", "daily_calendar", "gallery", "canteen", "inquiry",
      "homework", "timetable", "transport", "exam_scheduler", "library", "report_card",
      "academic_planner", "achievements", "expense", "send_sms", "add_users", "attendance",
      "send_exam_marks", "create_event", "take_fees", "student_fee", "create_target", "my_leave",
      "faculty_my_leave", "student_leave", "faculty_leave", "complaint", "user_remarks",
      "remarks_timeline", "user_attendance", "attendance_analysis", "result_analysis",
      "progress_report", "fees_report", "attendance_machine", "user_profile_detail"};
  static final String[] FLAGS = {"noticeboard", "video_form", "watchlist", "album", "gallery",
      "dashboard", "parent_dashboard", "share_app"};
  static final String[] ROLE_NAMES = {"", "Admin", "Faculty", "Student", "Parent"};

  @Override
  public void register(Routes routes) {
    routes.on("/api/multiinstitute2", this::multiInstitute);
    routes.on("/api/count_newUnread_notification", this::unreadCount);
    routes.on("/api/offlineuserdata_2", this::offlineData);
    routes.on("/api/offlineuserdata_audience_temp", this::audienceData);
    routes.on("/api/list_images", this::listImages);
    routes.on("/api/birthday_detail", this::birthdayDetail);
    routes.on("/api/logout", this::logout);
    routes.on("/api/redeem_institute_code", this::redeemCode);
    routes.on("/api/add_user", this::addUserUrl);
    routes.on("school.example/api/get_class_rooms", this::myClassrooms);
    routes.on("campus.example/api/view_class", this::publicClasses);
    routes.on("campus.example/api/class_room_join", this::joinClass);
    routes.on("/api/get_roles", this::roleList);
    routes.on("school.example/api/get_discussion_view", this::discussionViewers);
    routes.on("portal.example/api/announcement/dashboard_announcement", this::latestAnnouncement);
  }

  // ---- institute profiles -------------------------------------------------------------------

  /** Every institute of the user, with a user_status "0" when the member was switched off. */
  private Object multiInstitute(Req req, State st) {
    String userId = req.param("ID", "");
    Map<String, Object> user = st.table("users").get(userId);
    if (user == null) return Resp.status("1", "User not found");
    List<Map<String, Object>> memberships = st.table("institute_users").where("user_id", userId);
    Map<String, Object> asked = st.table("institute_users").get(req.param("intitute_user_id", ""));
    boolean active = asked == null ? memberships.stream().anyMatch(m -> !Table.eq(m.get("status"), "0"))
        : !Table.eq(asked.get("status"), "0");
    String message = active ? "" : "Your account is no longer active in this institute. Please contact the institute.";
    // an institute whose subscription ended is not offered; being in one ends the session
    if (active && asked != null && expired(st, asked.get("institute_id"))) {
      active = false;
      message = "The institute's subscription has expired. Please contact the institute.";
    }
    List<Object> institutes = new ArrayList<>();
    for (Map<String, Object> m : memberships) {
      if (!Table.eq(m.get("status"), "0") && !expired(st, m.get("institute_id"))) institutes.add(profile(st, user, m));
    }
    Map<String, Object> out = Resp.obj("status", "0", "user_status", active ? "1" : "0", "display_message", message);
    out.put("institutes", institutes);
    return out;
  }

  /** One membership as the app's institute record (the current-institute profile). */
  static Map<String, Object> profile(State st, Map<String, Object> user, Map<String, Object> m) {
    String instituteId = String.valueOf(m.get("institute_id"));
    Map<String, Object> inst = st.table("institutes").get(instituteId);
    int role = intOf(m.get("role"));
    Map<String, Object> p = new LinkedHashMap<>();
    p.put("institute_id", instituteId);
    p.put("institute_name", inst == null ? "" : inst.get("name"));
    p.put("institute_code", inst == null ? "" : inst.get("code"));
    p.put("institute_user_id", String.valueOf(m.get("id")));
    p.put("institute_user_name", user.get("name"));
    p.put("role", String.valueOf(role));
    p.put("subrole", String.valueOf(m.getOrDefault("subrole", "0")));
    p.put("role_name", role > 0 && role < ROLE_NAMES.length ? ROLE_NAMES[role] : "");
    p.put("profile_picture", user.getOrDefault("profile_pic", ""));
    p.put("is_guest", String.valueOf(m.getOrDefault("is_guest", "0")));
    p.put("theme_color", inst == null ? "#3F51B5" : inst.getOrDefault("theme_color", "#3F51B5"));
    p.put("album_id", st.setting("dashboard_albums", instituteId, ""));
    p.put("app_link", st.setting("dashboard_settings", "app_link", ""));
    p.put("share_link", st.setting("dashboard_settings", "app_link", ""));
    p.put("material_title", st.setting("dashboard_settings", "material_title", "Materials"));
    p.put("remaining_balance", String.valueOf(inst == null ? "0" : inst.getOrDefault("sms_balance", "0")));
    p.put("transport_type", intOf(inst == null ? null : inst.get("transport_type")));
    p.put("is_teacher", role == 2 ? "1" : "0");
    p.put("remaining_sms", String.valueOf(inst == null ? "0" : inst.getOrDefault("sms_balance", "0")));
    p.put("share_url", st.setting("dashboard_settings", "app_link", ""));
    p.put("alternate_share_url", st.setting("dashboard_settings", "app_link", ""));
    p.put("android_app_url", st.setting("dashboard_settings", "app_link", ""));
    p.put("ios_app_url", st.setting("dashboard_settings", "ios_app_link", ""));
    // the ad-free flag of the institute: "1" shows no ads anywhere, "0" lets each screen show its ad
    String adFree = st.setting("dashboard_ad_free", instituteId, "0");
    for (String ad : new String[] {"ad_free", "ad_free_flag", "ad_enabled", "ad_flag", "ad_status", "ads_enabled",
        "list_ad_status", "full_screen_ad_status"}) {
      p.put(ad, adFree);
    }
    for (String feature : new String[] {"invite_enabled", "message_flag", "premium_option", "show_add_members",
        "show_class_card", "show_premium_member"}) {
      p.put(feature, "1");
    }
    p.put("can_create_exam", role == 1 || role == 2 ? 1 : 0);
    p.put("staff_access", intOf(st.setting("leave_staff_access", String.valueOf(m.get("id")), "0")));
    p.put("show_contact", 1);
    p.put("show_remarks", 1);
    String currentYear = "";
    // the materials of the institute's classes: material -> its store -> the store's class -> the class's institute
    int total = st.table("materials").filter(r -> {
      Map<String, Object> store = st.table("material_stores").get(r.get("store_id"));
      Map<String, Object> c = store == null ? null : st.table("classrooms").get(store.get("class_id"));
      return c != null && Table.eq(c.get("institute_id"), instituteId);
    }).size();
    List<Object> years = new ArrayList<>();
    for (Map<String, Object> y : st.table("academic_years").where("institute_id", instituteId)) {
      if (Table.eq(y.get("is_current"), "1")) currentYear = String.valueOf(y.get("id"));
      List<Object> depts = new ArrayList<>();
      for (Map<String, Object> d : st.table("departments").where("institute_id", instituteId)) {
        int fresh = st.table("materials").filter(r -> Table.eq(r.get("department_id"), d.get("id"))
            && Table.eq(r.get("is_new"), "1")).size();
        depts.add(Resp.obj("id", intOf(d.get("id")), "name", d.get("name"),
            "total_materials", String.valueOf(total), "new_materials", String.valueOf(fresh)));
      }
      years.add(Resp.obj("id", intOf(y.get("id")), "name", y.get("name"), "start_date", y.get("start_date"),
          "end_date", y.get("end_date"), "departments", depts));
    }
    p.put("current_year_id", currentYear);
    p.put("years", years);
    // a parent's children, in the fields the app reads them from: name (userId1, which the app sends
    // where it sends a user's own user_id) is the child's user id; address (student_i_id, which the
    // app sends as student_id / inst_user_id) is the child's institute_user_id
    List<Object> children = new ArrayList<>();
    if (role == 4) {
      for (String childId : String.valueOf(m.getOrDefault("child_id", "")).split(",")) {
        Map<String, Object> c = st.table("institute_users").get(childId.trim());
        if (c == null) continue;
        Map<String, Object> cu = st.table("users").get(c.get("user_id"));
        Map<String, Object> cls = st.table("classes").get(c.get("class_id"));
        children.add(Resp.obj("name", String.valueOf(c.get("user_id")), "phone", cu == null ? "" : cu.get("name"),
            "city", cu == null ? "" : cu.getOrDefault("profile_pic", ""), "address", String.valueOf(c.get("id")),
            "email", String.valueOf(c.get("department_id")), "state", cls == null ? "" : cls.get("name")));
      }
    }
    p.put("children", children);
    List<?> allowed = listOf(st.object("dashboard_access").get(String.valueOf(role)));
    for (String a : ACCESS) p.put(a + "_access", allowed.contains(a) ? 1 : 0);
    p.put("wallet_access", allowed.contains("wallet") ? 1 : 0);
    p.put("manage_access", allowed.contains("manage") ? 1 : 0);
    List<?> flags = listOf(st.object("dashboard_flags").get(String.valueOf(role)));
    for (String f : FLAGS) p.put(f + "_flag", flags.contains(f) ? 1 : 0);
    p.put("user_profile_access", allowed.contains("user_profile") ? 1 : 0);
    return p;
  }

  private Object unreadCount(Req req, State st) {
    String iuid = req.param("institute_user_id", "");
    String iid = req.param("i_id", "");
    String year = req.param("year_id", "");
    int n = st.table("notifications").filter(r -> Table.eq(r.get("institute_user_id"), iuid)
        && Table.eq(r.get("institute_id"), iid) && !Table.eq(r.get("is_read"), "1")
        && (r.get("year_id") == null || Table.eq(r.get("year_id"), year))).size();
    return Resp.obj("status", "0", "info", List.of(Resp.obj("new_notification", String.valueOf(n))));
  }

  // ---- offline department data --------------------------------------------------------------

  /** [{i_id, year_id, departments:[the asked department with its standards and classrooms]}] */
  private Object offlineData(Req req, State st) {
    String iid = req.param("i_id", "");
    String userId = req.param("user_id", "");
    Map<String, Object> member = null;
    for (Map<String, Object> m : st.table("institute_users").where("user_id", userId)) {
      if (Table.eq(m.get("institute_id"), iid)) member = m;
    }
    Map<String, Object> dept = st.table("departments").get(req.param("department_id", ""));
    if (member == null || dept == null || !Table.eq(dept.get("institute_id"), iid)) {
      return Resp.json(404, Resp.status("1", "Data not found"));
    }
    // a student sees their own class, a parent their child's; staff see the whole department
    String onlyClass = null;
    int role = intOf(member.get("role"));
    if (role == 3) onlyClass = String.valueOf(member.get("class_id"));
    if (role == 4) {
      Map<String, Object> child = st.table("institute_users").get(req.param("student_id", String.valueOf(member.get("child_id"))));
      if (child != null) onlyClass = String.valueOf(child.get("class_id"));
    }
    String year = req.param("year_id", "");
    List<Object> standards = new ArrayList<>();
    List<Object> classrooms = new ArrayList<>();
    for (Map<String, Object> s : st.table("standards").where("department_id", dept.get("id"))) {
      List<Object> own = new ArrayList<>();
      for (Map<String, Object> c : st.table("classes").where("standard_id", s.get("id"))) {
        if (!Table.eq(c.get("year_id"), year)) continue;
        if (onlyClass != null && !Table.eq(c.get("id"), onlyClass)) continue;
        Map<String, Object> room = classroom(st, c);
        // the member's rights in the class: "3" a student's (or parent's) own class, "6" staff's
        room.put("rights", onlyClass != null ? "3" : "6");
        own.add(room);
        classrooms.add(room);
      }
      if (onlyClass != null && own.isEmpty()) continue;
      standards.add(Resp.obj("standard_id", intOf(s.get("id")), "standard_name", s.get("name")));
    }
    Map<String, Object> owner = st.table("users").get(member.get("user_id"));
    Map<String, Object> d = Resp.obj("id", intOf(dept.get("id")), "name", dept.get("name"),
        "owner", Resp.obj("institute_user_id", intOf(member.get("id")), "name", owner == null ? "" : owner.get("name")),
        "standards", standards, "classrooms", classrooms, "audience", new ArrayList<>());
    return List.of(Resp.obj("i_id", intOf(iid), "year_id", intOf(year), "departments", List.of(d)));
  }

  private static Map<String, Object> classroom(State st, Map<String, Object> c) {
    List<Object> subjects = new ArrayList<>();
    for (Map<String, Object> s : st.table("subjects").where("standard_id", c.get("standard_id"))) {
      Map<String, Object> t = st.table("institute_users").get(s.get("teacher_id"));
      Map<String, Object> tu = t == null ? null : st.table("users").get(t.get("user_id"));
      List<Object> teachers = new ArrayList<>();
      if (tu != null) {
        teachers.add(Resp.obj("subjectteacher_id", intOf(s.get("teacher_id")), "subjectteacher_name", tu.get("name"),
            "institute_user_id", intOf(s.get("teacher_id"))));
      }
      subjects.add(Resp.obj("subject_id", intOf(s.get("id")), "subject_name", s.get("name"), "subject_teachers", teachers));
    }
    Map<String, Object> ct = st.table("institute_users").get(c.get("class_teacher_id"));
    Map<String, Object> ctu = ct == null ? null : st.table("users").get(ct.get("user_id"));
    List<Object> classTeachers = new ArrayList<>();
    if (ctu != null) {
      classTeachers.add(Resp.obj("institute_user_id", intOf(c.get("class_teacher_id")), "name", ctu.get("name")));
    }
    return Resp.obj("class_id", intOf(c.get("id")), "class_name", c.get("name"),
        "standard_id", intOf(c.get("standard_id")), "roll_no", "", "rights", "",
        "class_teachers", classTeachers, "subjects", subjects);
  }

  /** The students (and their parents) of one standard, as the department's audience. */
  private Object audienceData(Req req, State st) {
    String iid = req.param("i_id", "");
    String year = req.param("year_id", "");
    String deptId = req.param("department_id", "");
    String standardId = req.param("standard_id", "");
    List<Object> audience = new ArrayList<>();
    for (Map<String, Object> m : st.table("institute_users").all()) {
      if (!Table.eq(m.get("institute_id"), iid) || !Table.eq(m.get("standard_id"), standardId)) continue;
      if (!year.isEmpty() && !Table.eq(m.get("year_id"), year)) continue;
      Map<String, Object> u = st.table("users").get(m.get("user_id"));
      Map<String, Object> cls = st.table("classes").get(m.get("class_id"));
      List<Object> rooms = new ArrayList<>();
      if (cls != null) {
        rooms.add(Resp.obj("class_id", intOf(cls.get("id")), "class_name", cls.get("name"), "standard_id", intOf(standardId)));
      }
      audience.add(Resp.obj("institute_user_id", intOf(m.get("id")), "role_id", intOf(m.get("role")),
          "name", u == null ? "" : u.get("name"), "city", u == null ? "" : u.getOrDefault("city", ""),
          "photo_url", u == null ? "" : u.getOrDefault("profile_pic", ""), "classrooms", rooms));
    }
    Map<String, Object> out = Resp.obj("status", "0");
    out.put("departments", List.of(Resp.obj("id", intOf(deptId), "audience", audience)));
    return out;
  }

  // ---- dashboard cards ----------------------------------------------------------------------

  private Object listImages(Req req, State st) {
    String album = req.param("albumId", "");
    List<Object> images = new ArrayList<>();
    for (Map<String, Object> r : st.table("gallery_images").where("album_id", album)) {
      images.add(Resp.obj("id", r.get("id"), "name", r.get("url"), "type", r.getOrDefault("type", "image")));
    }
    if (album.isEmpty() || images.isEmpty()) return Resp.status("1", "No images");
    Map<String, Object> out = Resp.obj("status", "0");
    out.put("images", List.of(Resp.obj("imageDetails", Resp.obj("album_id", album, "images", images))));
    return out;
  }

  private Object birthdayDetail(Req req, State st) {
    Map<String, Object> w = st.table("wishes").get(req.param("birthday_id", ""));
    if (w == null || !Table.eq(w.get("institute_user_id"), req.param("user_id", ""))) {
      return Resp.status("1", "No wish found");
    }
    Map<String, Object> m = st.table("institute_users").get(w.get("institute_user_id"));
    Map<String, Object> u = m == null ? null : st.table("users").get(m.get("user_id"));
    Map<String, Object> inst = st.table("institutes").get(req.param("institute_id", ""));
    return Resp.obj("status", "0", "data", Resp.obj("wish_title", w.get("title"),
        "wish_description", w.get("description"), "institute_name", inst == null ? "" : inst.get("name"),
        "user_name", u == null ? "" : u.get("name")));
  }

  // ---- drawer -------------------------------------------------------------------------------

  /** Ends the sessions that login made for the user on this device. */
  private Object logout(Req req, State st) {
    if (!"cklogout".equals(req.param("cklogout", "")) || st.table("users").get(req.param("user_id", "")) == null) {
      return Resp.status("1", "Logout failed");
    }
    String device = req.param("device_id", "");
    st.table("sessions").deleteWhere(r -> Table.eq(r.get("user_id"), req.param("user_id", ""))
        && (device.isEmpty() || Table.eq(r.get("device_id"), device)));
    return Resp.status("0", "Logged out");
  }

  /** Joins the user to the institute with this code, in the chosen role (2, 3 or 4). */
  private Object redeemCode(Req req, State st) {
    String userId = req.param("user_id", "");
    String code = req.param("i_code", "");
    String role = req.param("role_id", "");
    if (st.table("users").get(userId) == null) return Resp.status("1", "User not found");
    if (!Arrays.asList("2", "3", "4").contains(role)) return Resp.status("1", "Please select a role");
    Map<String, Object> inst = null;
    for (Map<String, Object> i : st.table("institutes").all()) {
      if (String.valueOf(i.get("code")).equalsIgnoreCase(code)) inst = i;
    }
    if (inst == null) return Resp.status("1", "Invalid institute code");
    if (expired(st, inst.get("id"))) return Resp.status("1", "The subscription of " + inst.get("name") + " has expired");
    Object iid = inst.get("id");
    boolean member = st.table("institute_users").filter(m -> Table.eq(m.get("user_id"), userId)
        && Table.eq(m.get("institute_id"), iid)).size() > 0;
    if (member) return Resp.status("1", "You are already a member of " + inst.get("name"));
    join(st, userId, iid, role);
    return Resp.status("0", "You have joined " + inst.get("name"));
  }

  /** A new active member of the institute in this role, in its current year and its first department. */
  static Map<String, Object> join(State st, Object userId, Object iid, String role) {
    Map<String, Object> year = null;
    for (Map<String, Object> y : st.table("academic_years").where("institute_id", iid)) {
      if (year == null || Table.eq(y.get("is_current"), "1")) year = y;
    }
    List<Map<String, Object>> depts = st.table("departments").where("institute_id", iid);
    Map<String, Object> row = new LinkedHashMap<>();
    row.put("user_id", String.valueOf(userId));
    row.put("institute_id", String.valueOf(iid));
    row.put("role", role);
    row.put("subrole", "0");
    row.put("department_id", depts.isEmpty() ? "" : String.valueOf(depts.get(0).get("id")));
    row.put("year_id", year == null ? "" : String.valueOf(year.get("id")));
    row.put("status", "1");
    return st.table("institute_users").insert(row);
  }

  private Object addUserUrl(Req req, State st) {
    return Resp.obj("status", "0", "add_user",
        Resp.obj("url", st.setting("dashboard_settings", "add_user_url", "http://portal.example/add-user/")));
  }

  private Object roleList(Req req, State st) {
    List<Object> data = new ArrayList<>();
    for (Map<String, Object> r : st.table("subroles").where("institute_id", req.param("institute_id", ""))) {
      data.add(Resp.obj("subrole_id", String.valueOf(r.get("id")), "name", r.get("name")));
    }
    return Resp.obj("status", data.isEmpty() ? 1 : 0, "data", data);
  }

  /**
   * The dashboard's announcement card: the latest announcement the member may see (the
   * announcements part's table and audience rule) and how many of those they have not opened.
   */
  private Object latestAnnouncement(Req req, State st) {
    String who = req.param("institute_user_id", "");
    Map<String, Object> viewer = st.table("institute_users").get(who);
    if (viewer == null) return Resp.obj("status", 1, "msg", "No announcement found", "data", new ArrayList<>());
    boolean creator = AnnouncementHandler.canCreate(st, String.valueOf(viewer.get("role")));
    Map<String, Object> latest = null;
    int unseen = 0;
    for (Map<String, Object> a : st.table("announcements").all()) {
      if (!Table.eq(a.get("institute_id"), req.param("institute_id", "")) || Table.eq(a.get("del_flag"), "1")) continue;
      if (!creator && !AnnouncementHandler.inAudience(a, viewer)) continue;
      if (latest == null || intOf(a.get("id")) > intOf(latest.get("id"))) latest = a;
      String id = String.valueOf(a.get("id"));
      if (st.table("announcement_views").filter(v -> Table.eq(v.get("announcement_id"), id)
          && Table.eq(v.get("institute_user_id"), who)).isEmpty()) unseen++;
    }
    if (latest == null) return Resp.obj("status", 1, "msg", "No announcement found", "data", new ArrayList<>());
    return Resp.obj("status", 0, "data", List.of(Resp.obj("description", latest.get("description"),
        "new_announcement_count", unseen, "audio_name", latest.getOrDefault("audio_name", ""))));
  }

  /** Who opened a discussion, and when (the viewers list, DiscussionAdapter). */
  private Object discussionViewers(Req req, State st) {
    List<Object> viewers = new ArrayList<>();
    for (Map<String, Object> v : st.table("discussion_views").where("discussion_id", req.param("d_id", ""))) {
      Map<String, Object> u = st.table("users").get(v.get("user_id"));
      if (u == null) continue;
      viewers.add(Resp.obj("name", u.get("name"), "profile_pic", u.getOrDefault("profile_pic", ""), "view_time", v.get("view_time")));
    }
    Map<String, Object> out = Resp.obj("status", "0");
    out.put("viewers", viewers);
    return out;
  }

  // ---- guest classes ------------------------------------------------------------------------

  /** The classrooms the user is a member of (created_class, the app's "my classrooms"). */
  private Object myClassrooms(Req req, State st) {
    // a parent asks for the child's classrooms: stud_id is the child's user id
    String who = req.param("stud_id", "").isEmpty() ? req.param("user_id", "") : req.param("stud_id");
    String iid = req.param("institute_id", "");
    List<Object> list = new ArrayList<>();
    for (Map<String, Object> mem : st.table("classroom_members").where("user_id", who)) {
      Map<String, Object> c = st.table("classrooms").get(mem.get("classroom_id"));
      if (c == null || !Table.eq(c.get("institute_id"), iid)) continue;
      list.add(Resp.obj("class_id", String.valueOf(c.get("id")), "user_id", String.valueOf(c.get("owner_id")),
          "class_name", c.get("name"), "create_By", ownerName(st, c),
          "members", st.table("classroom_members").where("classroom_id", c.get("id")).size(),
          "is_admin", Table.eq(mem.get("is_admin"), "1"), "is_premium", Table.eq(c.get("class_type"), "2"),
          "active_discussion", "0", "can_store_mat", "1", "can_test", "1", "is_default", "0",
          "type", String.valueOf(c.getOrDefault("class_type", "1")), "description", c.getOrDefault("description", ""),
          "profile_pic", "", "city", "", "can_post_topic", "1"));
    }
    Map<String, Object> out = Resp.obj("status", "0");
    out.put("created_class", list);
    return out;
  }

  /** Public classes of the institute the user hasn't joined, paged by limit/offset. */
  private Object publicClasses(Req req, State st) {
    String userId = req.param("user_id", "");
    String iid = req.param("institute_id", "");
    List<Object> data = new ArrayList<>();
    for (Map<String, Object> c : st.table("classrooms").where("institute_id", iid)) {
      if (!Table.eq(c.get("is_public"), "1")) continue;
      if (isMember(st, c.get("id"), userId)) continue;
      int members = st.table("classroom_members").where("classroom_id", c.get("id")).size();
      int capacity = intOf(c.get("capacity"));
      data.add(Resp.obj("class_id", intOf(c.get("id")), "class_name", c.get("name"),
          "class_desc", c.getOrDefault("description", ""), "class_type", intOf(c.getOrDefault("class_type", "1")),
          "is_capacity", capacity > 0 && members >= capacity ? "false" : "true", "members", members,
          "year", intOf(c.get("year")), "month", intOf(c.get("month")), "day", intOf(c.get("day")),
          "amount", String.valueOf(c.getOrDefault("amount", "0")), "vendor_code", String.valueOf(c.getOrDefault("vendor_code", "")),
          "vendor_percent", String.valueOf(c.getOrDefault("vendor_percent", "0")),
          "create_By", ownerName(st, c), "profile_pic", "", "is_joined", "0"));
    }
    List<Object> page = Table.page(data, req.intParam("limit", 0), req.intParam("offset", 0));
    return Resp.obj("status", "0", "info", Resp.obj("total", data.size(), "data", page));
  }

  /** Joins a class: free ones at once, paid ones only with a payment, never beyond capacity. */
  private Object joinClass(Req req, State st) {
    String classId = req.param("classroom_id", "");
    Map<String, Object> c = st.table("classrooms").get(classId);
    Map<String, Object> member = st.table("institute_users").get(req.param("institute_user_id", ""));
    if (c == null || member == null) return Resp.status("1", "Class not found");
    String userId = String.valueOf(member.get("user_id"));
    if (isMember(st, classId, userId)) return Resp.status("1", "You are already a member of this class");
    int capacity = intOf(c.get("capacity"));
    if (capacity > 0 && st.table("classroom_members").where("classroom_id", classId).size() >= capacity) {
      return Resp.status("101", "This class is full");
    }
    if (Table.eq(c.get("class_type"), "2")) {
      boolean paid = "1".equals(req.param("is_paid", "0")) && !req.param("payment_key", "").isEmpty()
          && req.param("amount", "").equals(String.valueOf(c.get("amount")));
      if (!paid) return Resp.status("1", "Please pay for this class to join it");
    }
    st.table("classroom_members").insert(Resp.obj("classroom_id", classId, "user_id", userId, "is_admin", "0",
        "payment_key", req.param("payment_key", "")));
    return Resp.status("0", "You have joined " + c.get("name"));
  }

  private static String ownerName(State st, Map<String, Object> classroom) {
    Map<String, Object> u = st.table("users").get(classroom.get("owner_id"));
    return u == null ? "" : String.valueOf(u.get("name"));
  }

  private static boolean isMember(State st, Object classId, String userId) {
    return st.table("classroom_members").filter(m -> Table.eq(m.get("classroom_id"), classId)
        && Table.eq(m.get("user_id"), userId)).size() > 0;
  }

  /** Whether the institute's subscription (expiry_date, yyyy-MM-dd) ended before today. */
  static boolean expired(State st, Object instituteId) {
    Map<String, Object> inst = st.table("institutes").get(instituteId);
    String date = inst == null ? "" : String.valueOf(inst.getOrDefault("expiry_date", ""));
    return !date.isEmpty() && java.time.LocalDate.parse(date).isBefore(st.today());
  }

  static int intOf(Object o) {
    try {
      return Integer.parseInt(String.valueOf(o).trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  private static List<?> listOf(Object o) {
    return o instanceof List ? (List<?>) o : new ArrayList<>();
  }
}
