package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: user remarks and the user directory. Remarks live in the table
 * "remarks" (users = comma separated institute_user_ids the remark is about, creator_id = the
 * giver's institute_user_id), their files in "remark_attachments", types and categories in
 * "remark_types"/"remark_categories". Admins (role 1) see and manage every remark of their
 * institute and year, faculty (role 2) the ones they gave; a user's timeline shows the public
 * remarks about that user (all of them to admins and faculty), the institute timeline the public
 * achievements. The directory searches institute_users joined with users and "user_cards" (GR
 * number, unique QR code, parents); a profile's can_* flags come from "profile_access" by the
 * viewer's role. Success is status 0.
 */
final class RemarksHandler implements Handler {

  private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
  private static final String[] ROLE_NAMES = {"", "Admin", "Faculty", "Student", "Parent"};

  @Override
  public void register(Routes r) {
    r.on("/api/user_remark/list_remarks", this::listRemarks);
    r.on("/api/user_remark/remark_detail", this::remarkDetail);
    r.on("/api/user_remark/remarks_category", this::typesAndCategories);
    r.on("/api/user_remark/institute_remarks_timeline", this::instituteTimeline);
    r.on("/api/user_remark/user_remarks_timeline", this::userTimeline);
    r.on("/api/user_remark/delete_remark", this::deleteRemark);
    r.on("/api/user_remark/remark_attachment_delete", this::deleteAttachment);
    r.on("/api/user_remark/add_remark", this::saveRemark);
    r.on("/api/user_remark/edit_remark", this::saveRemark);
    r.on("/api/search_users_2", this::searchUsers);
    r.on("/api/user_by_qr", this::userByQr);
    r.on("/api/user_profile_2", this::userProfile);
    r.on("/api/upload_institute_user_profile_pic", this::uploadProfilePic);
  }

  static String s(Object o) {
    return o == null ? "" : String.valueOf(o);
  }

  private static Map<String, Object> member(State st, Object instituteUserId) {
    return st.table("institute_users").get(s(instituteUserId));
  }

  private static String nameOf(State st, Map<String, Object> iu) {
    Map<String, Object> u = iu == null ? null : st.table("users").get(iu.get("user_id"));
    return u == null ? "" : s(u.get("name"));
  }

  private static String picOf(State st, Map<String, Object> iu) {
    Map<String, Object> u = iu == null ? null : st.table("users").get(iu.get("user_id"));
    return u == null ? null : pic(u);
  }

  /** A user's picture address, or null (not "") where there is none: the app hands it straight to the image loader. */
  private static String pic(Map<String, Object> u) {
    String p = s(u.get("profile_pic"));
    return p.isEmpty() ? null : p;
  }

  private static String classOf(State st, Map<String, Object> iu) {
    Map<String, Object> c = iu == null ? null : st.table("classes").get(iu.get("class_id"));
    return c == null ? "" : s(c.get("name"));
  }

  private static List<String> remarkUsers(Map<String, Object> remark) {
    List<String> ids = new ArrayList<>();
    for (String id : s(remark.get("users")).split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
    return ids;
  }

  private static String nameById(State st, String table, Object id) {
    Map<String, Object> row = st.table(table).get(s(id));
    return row == null ? "" : s(row.get("name"));
  }

  /** Whether the institute user may manage (see in the list, edit, delete) this remark. */
  private static boolean canManage(Map<String, Object> iu, Map<String, Object> remark) {
    if (iu == null || !Table.eq(iu.get("institute_id"), remark.get("institute_id"))) return false;
    if (Table.eq(iu.get("role"), "1")) return true;
    return Table.eq(iu.get("role"), "2") && Table.eq(iu.get("id"), remark.get("creator_id"));
  }

  private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
    List<Map<String, Object>> sorted = new ArrayList<>(rows);
    sorted.sort(Comparator.comparing((Map<String, Object> m) -> s(m.get("date")))
        .thenComparing(m -> Integer.parseInt(s(m.get("id")))).reversed());
    return sorted;
  }

  private Object listRemarks(Req req, State st) {
    Map<String, Object> iu = member(st, req.param("institute_user_id"));
    if (iu == null || !(Table.eq(iu.get("role"), "1") || Table.eq(iu.get("role"), "2")))
      return Resp.status(1, "You are not allowed to see remarks.");
    String year = req.param("year_id", "");
    List<Map<String, Object>> mine = st.table("remarks").filter(m -> canManage(iu, m)
        && (year.isEmpty() || Table.eq(m.get("year_id"), year)));
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> m : Table.page(newestFirst(mine), req.intParam("limit", 10), req.intParam("offset", 0))) {
      List<Object> users = new ArrayList<>();
      for (String id : remarkUsers(m)) {
        Map<String, Object> u = member(st, id);
        users.add(Resp.obj("user_id", u == null ? 0 : Integer.parseInt(s(u.get("user_id"))), "name", nameOf(st, u),
            "profile_pic", picOf(st, u), "classroom", classOf(st, u)));
      }
      out.add(Resp.obj("id", Integer.parseInt(s(m.get("id"))), "title", m.get("title"), "description", s(m.get("description")),
          "creator", nameOf(st, member(st, m.get("creator_id"))), "date", m.get("date"),
          "category", nameById(st, "remark_categories", m.get("category_id")),
          "type", nameById(st, "remark_types", m.get("type_id")), "users", users));
    }
    Map<String, Object> res = Resp.status(0, out.isEmpty() ? "No remarks found" : "Success");
    res.put("remarks", out);
    return res;
  }

  private Object remarkDetail(Req req, State st) {
    Map<String, Object> m = st.table("remarks").get(req.param("remark_id", ""));
    Map<String, Object> iu = member(st, req.param("institute_user_id"));
    if (m == null || iu == null || !Table.eq(iu.get("institute_id"), m.get("institute_id")))
      return Resp.status(1, "Remark not found");
    boolean isAbout = remarkUsers(m).contains(s(iu.get("id"))) || remarkUsers(m).contains(s(iu.get("child_id")));
    if (!canManage(iu, m) && !Table.eq(iu.get("role"), "2") && !(isAbout && Table.eq(m.get("is_public"), "1"))
        && !(Table.eq(m.get("is_public"), "1") && Table.eq(m.get("institute_achievement"), "1")))
      return Resp.status(1, "Remark not found");
    List<Object> users = new ArrayList<>();
    for (String id : remarkUsers(m)) {
      Map<String, Object> u = member(st, id);
      if (u == null) continue;
      users.add(Resp.obj("user_id", Integer.parseInt(s(u.get("user_id"))), "id", Integer.parseInt(id), "name", nameOf(st, u),
          "profile_pic", picOf(st, u), "classroom", classOf(st, u)));
    }
    List<Object> files = new ArrayList<>();
    for (Map<String, Object> a : st.table("remark_attachments").where("remark_id", m.get("id")))
      files.add(Resp.obj("id", Integer.parseInt(s(a.get("id"))), "path", a.get("path")));
    Map<String, Object> res = Resp.status(0, "Success");
    res.put("remarks", Resp.obj("title", m.get("title"), "description", s(m.get("description")),
        "creator", nameOf(st, member(st, m.get("creator_id"))), "date", m.get("date"), "select_date", m.get("date"),
        "is_public", Integer.parseInt(s(m.get("is_public"))), "institute_achievement", Integer.parseInt(s(m.get("institute_achievement"))),
        "category", Resp.obj("id", Integer.parseInt(s(m.get("category_id"))), "name", nameById(st, "remark_categories", m.get("category_id"))),
        "type", Resp.obj("id", Integer.parseInt(s(m.get("type_id"))), "name", nameById(st, "remark_types", m.get("type_id"))),
        "users", users, "attachment", files));
    return res;
  }

  private Object typesAndCategories(Req req, State st) {
    List<Object> types = new ArrayList<>();
    for (Map<String, Object> t : st.table("remark_types"))
      types.add(Resp.obj("id", Integer.parseInt(s(t.get("id"))), "name", t.get("name")));
    List<Object> categories = new ArrayList<>();
    for (Map<String, Object> c : st.table("remark_categories").where("institute_id", req.param("institute_id", "")))
      categories.add(Resp.obj("id", Integer.parseInt(s(c.get("id"))), "name", c.get("name")));
    Map<String, Object> res = Resp.status(0, "Success");
    res.put("types", types);
    res.put("categories", categories);
    return res;
  }

  private Map<String, Object> timeline(State st, List<Map<String, Object>> rows, Req req) {
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> m : Table.page(newestFirst(rows), req.intParam("limit", 10), req.intParam("offset", 0))) {
      LocalDate d = LocalDate.parse(s(m.get("date")));
      out.add(Resp.obj("id", Integer.parseInt(s(m.get("id"))), "title", m.get("title"),
          "creator", nameOf(st, member(st, m.get("creator_id"))), "date", String.format("%02d", d.getDayOfMonth()),
          "month", MONTHS[d.getMonthValue() - 1], "type", nameById(st, "remark_types", m.get("type_id")),
          "category", nameById(st, "remark_categories", m.get("category_id"))));
    }
    Map<String, Object> res = Resp.status(0, out.isEmpty() ? "No remarks found" : "Success");
    res.put("remarks", out);
    return res;
  }

  private Object instituteTimeline(Req req, State st) {
    String institute = req.param("institute_id", "");
    String year = req.param("year_id", "");
    return timeline(st, st.table("remarks").filter(m -> Table.eq(m.get("institute_id"), institute)
        && (year.isEmpty() || Table.eq(m.get("year_id"), year))
        && Table.eq(m.get("is_public"), "1") && Table.eq(m.get("institute_achievement"), "1")), req);
  }

  private Object userTimeline(Req req, State st) {
    String about = req.param("institute_user_id", "");
    String year = req.param("year_id", "");
    String role = req.param("role_id", "");
    boolean staff = role.equals("1") || role.equals("2");
    return timeline(st, st.table("remarks").filter(m -> remarkUsers(m).contains(about)
        && (year.isEmpty() || Table.eq(m.get("year_id"), year))
        && (staff || Table.eq(m.get("is_public"), "1"))), req);
  }

  private Object deleteRemark(Req req, State st) {
    Map<String, Object> m = st.table("remarks").get(req.param("remark_id", ""));
    if (m == null) return Resp.status(1, "Remark not found");
    if (!canManage(member(st, req.param("institute_user_id")), m)) return Resp.status(1, "You can not delete this remark");
    st.table("remarks").delete(m.get("id"));
    st.table("remark_attachments").deleteWhere(a -> Table.eq(a.get("remark_id"), m.get("id")));
    return Resp.status(0, "Remark deleted successfully");
  }

  private Object deleteAttachment(Req req, State st) {
    Map<String, Object> a = st.table("remark_attachments").get(req.param("attachment_id", ""));
    if (a == null || !Table.eq(a.get("remark_id"), req.param("remark_id"))) return Resp.status(1, "Attachment not found");
    st.table("remark_attachments").delete(a.get("id"));
    return Resp.status(0, "Attachment deleted");
  }

  /** add_remark and edit_remark (multipart, files in media[]). */
  private Object saveRemark(Req req, State st) {
    Map<String, Object> creator = member(st, req.param("creator_id"));
    String title = req.param("remark_title", "").trim();
    if (title.isEmpty()) return Resp.status(1, "Title is required");
    if (req.param("institute_user_id", "").trim().isEmpty()) return Resp.status(1, "Select users");
    if (creator == null || !(Table.eq(creator.get("role"), "1") || Table.eq(creator.get("role"), "2")))
      return Resp.status(1, "You are not allowed to give remarks");
    boolean isPublic = "1".equals(req.param("is_public"));
    Map<String, Object> fields = Resp.obj("institute_id", req.param("institute_id", s(creator.get("institute_id"))),
        "year_id", req.param("year_id", ""), "category_id", req.param("category_id", ""), "type_id", req.param("type_id", "1"),
        "date", req.param("date", st.today().toString()), "is_public", isPublic ? "1" : "0",
        "institute_achievement", isPublic ? req.param("institute_achievement", "0") : "0",
        "title", title, "description", req.param("remark_description", ""),
        "users", String.join(",", Arrays.asList(req.param("institute_user_id").replace(" ", "").split(","))));
    String remarkId = req.param("remark_id", "0");
    Map<String, Object> row;
    if (!remarkId.equals("0") && req.path.endsWith("edit_remark")) {
      Map<String, Object> old = st.table("remarks").get(remarkId);
      if (old == null) return Resp.status(1, "Remark not found");
      if (!canManage(creator, old)) return Resp.status(1, "You can not edit this remark");
      row = st.table("remarks").update(remarkId, fields);
    } else {
      fields.put("creator_id", s(creator.get("id")));
      fields.put("created_at", st.now());
      row = st.table("remarks").insert(fields);
    }
    for (Req.Part p : req.files("media")) {
      st.table("remark_attachments").insert(Resp.obj("remark_id", s(row.get("id")), "path", st.saveFile(p.filename, p.data)));
    }
    return Resp.status(0, remarkId.equals("0") ? "Remark added successfully" : "Remark updated successfully");
  }

  private Map<String, Object> card(State st, Object instituteUserId) {
    Map<String, Object> c = st.table("user_cards").first("institute_user_id", s(instituteUserId));
    return c == null ? Resp.obj() : c;
  }

  private Object searchUsers(Req req, State st) {
    String institute = req.param("institute_id", "");
    String name = req.param("name", "").toLowerCase();
    String mobile = req.param("mobile", "");
    String gr = req.param("gr_no", "");
    String unique = req.param("unique_id", "");
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> iu : st.table("institute_users").where("institute_id", institute)) {
      Map<String, Object> u = st.table("users").get(iu.get("user_id"));
      if (u == null) continue;
      Map<String, Object> c = card(st, iu.get("id"));
      boolean match;
      if (!name.isEmpty()) match = s(u.get("name")).toLowerCase().contains(name);
      else if (!mobile.isEmpty()) match = s(u.get("mobile")).contains(mobile);
      else if (!gr.isEmpty()) match = s(c.get("gr_no")).equalsIgnoreCase(gr);
      else if (!unique.isEmpty()) match = s(c.get("unique_code")).equalsIgnoreCase(unique);
      else match = false;
      if (!match) continue;
      int role = Integer.parseInt(s(iu.get("role")));
      out.add(Resp.obj("user_id", Integer.parseInt(s(u.get("id"))), "institute_user_id", Integer.parseInt(s(iu.get("id"))),
          "name", u.get("name"), "role_id", role, "role_name", ROLE_NAMES[role], "gr_no", s(c.get("gr_no")),
          "classroom", classOf(st, iu), "unique_id", s(c.get("unique_code")), "mobile", u.get("mobile"),
          "profile_pic", pic(u)));
    }
    if (out.isEmpty()) return Resp.status(1, "No user found");
    Map<String, Object> res = Resp.status(0, "Success");
    res.put("data", out);
    return res;
  }

  private Object userByQr(Req req, State st) {
    Map<String, Object> c = st.table("user_cards").first("unique_code", req.param("unique_code", ""));
    Map<String, Object> iu = c == null ? null : member(st, c.get("institute_user_id"));
    if (iu == null || !Table.eq(iu.get("institute_id"), req.param("institute_id")))
      return Resp.status(1, "No user found for this QR code");
    Map<String, Object> res = Resp.status(0, "Success");
    res.put("data", Resp.obj("user_id", Integer.parseInt(s(iu.get("user_id"))), "name", nameOf(st, iu)));
    return res;
  }

  @SuppressWarnings("unchecked")
  private Object userProfile(Req req, State st) {
    String institute = req.param("institute_id", "");
    Map<String, Object> iu = null;
    for (Map<String, Object> m : st.table("institute_users").where("user_id", req.param("user_id", "")))
      if (Table.eq(m.get("institute_id"), institute)) iu = m;
    Map<String, Object> viewer = member(st, req.param("institute_user_id"));
    if (iu == null || viewer == null || !Table.eq(viewer.get("institute_id"), institute))
      return Resp.status(1, "User not found");
    Map<String, Object> u = st.table("users").get(iu.get("user_id"));
    Map<String, Object> c = card(st, iu.get("id"));
    int role = Integer.parseInt(s(iu.get("role")));
    String iuId = s(iu.get("id"));
    long remarks = st.table("remarks").filter(m -> remarkUsers(m).contains(iuId)).size();
    List<Object> access = (List<Object>) st.object("profile_access").getOrDefault(s(viewer.get("role")), new ArrayList<>());
    Map<String, Object> res = Resp.status(0, "Success");
    res.put("user", Resp.obj("user_id", Integer.parseInt(s(u.get("id"))), "institute_user_id", Integer.parseInt(iuId),
        "role_id", role, "subrole_id", s(iu.get("subrole")), "roleName", ROLE_NAMES[role], "student_name", u.get("name"),
        "gr_no", s(c.get("gr_no")), "unique_code", s(c.get("unique_code")), "student_mobile", u.get("mobile"),
        "student_email", s(u.get("email")), "parent1", s(c.get("parent1")), "parent1_mobile", s(c.get("parent1_mobile")),
        "parent2", s(c.get("parent2")), "parent2_mobile", s(c.get("parent2_mobile")), "profile_pic_path", pic(u),
        "can_change_profile_picture", access.contains("change_profile_picture") ? 1 : 0, "remarks_count", remarks));
    res.put("department_id", s(iu.get("department_id")));
    res.put("attendance_url", "");
    res.put("fee_url", "");
    res.put("responsecard_url", "");
    for (String flag : new String[]{"transportation", "remark_timeline", "user_wallet", "leave_details", "fee_details",
        "other_detail", "attendance_details", "student_exam_progress", "result_card", "user_detail", "class_details"})
      res.put("can_check_" + flag, access.contains(flag) && (role == 3 || !flag.equals("transportation")) ? 1 : 0);
    res.put("can_see_fee_detail", access.contains("see_fee_detail") && role == 3 ? 1 : 0);
    res.put("flag_attendance_machine_report", 0);
    List<Object> classes = new ArrayList<>();
    Map<String, Object> cls = st.table("classes").get(iu.get("class_id"));
    if (cls != null) classes.add(Resp.obj("class_id", Integer.parseInt(s(cls.get("id"))), "class_name", cls.get("name"),
        "roll_no", s(iu.get("roll_no")), "department_name", nameById(st, "departments", iu.get("department_id"))));
    res.put("class_details", classes);
    res.put("attendance_details", new ArrayList<>());
    res.put("exam_details", new ArrayList<>());
    res.put("fee_manager", new ArrayList<>());
    List<Object> classTeacher = new ArrayList<>();
    List<Object> subjectTeacher = new ArrayList<>();
    if (role == 2) {
      for (Map<String, Object> k : st.table("classes").where("class_teacher_id", iuId))
        classTeacher.add(Resp.obj("class_name", k.get("name"), "subject_name", ""));
      for (Map<String, Object> sub : st.table("subjects").where("teacher_id", iuId))
        subjectTeacher.add(Resp.obj("class_name", nameById(st, "standards", sub.get("standard_id")), "subject_name", sub.get("name")));
    }
    res.put("class_teacher", classTeacher);
    res.put("subject_teacher", subjectTeacher);
    List<Object> custom = new ArrayList<>();
    if (u.get("dob") != null) custom.add(Resp.obj("name", "Date of birth", "type", "text", "value", u.get("dob")));
    if (u.get("city") != null) custom.add(Resp.obj("name", "City", "type", "text", "value", u.get("city")));
    res.put("customField", custom);
    List<Object> details = new ArrayList<>();
    details.add(Resp.obj("name", "Mobile", "value", u.get("mobile")));
    details.add(Resp.obj("name", "Email", "value", s(u.get("email"))));
    res.put("user_detail", details);
    return res;
  }

  private Object uploadProfilePic(Req req, State st) {
    Map<String, Object> iu = member(st, req.param("institute_user_id"));
    List<Req.Part> image = req.files("image");
    if (iu == null || image.isEmpty()) return Resp.status(1, "Image is required");
    String url = st.saveFile(image.get(0).filename, image.get(0).data);
    st.table("users").update(iu.get("user_id"), Resp.obj("profile_pic", url));
    return Resp.status(0, url);
  }
}
