package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: announcements and the institute profile. Announcements live in
 * the table "announcements": their sender, text, audio and media, their audience ("institute_list":
 * per institute the roles and departments chosen), the SMS choice and the delete/edit marks. Likes
 * are in "announcement_likes", views in "announcement_views" (a view is counted when an announcement
 * is listed to a user of its audience). Who may create is decided by the setting
 * announcement_settings.create_roles (default "1,2": admin and faculty). SMS are paid from the
 * institute's "sms_balance": a publish with SMS that needs more is refused and nothing is stored.
 * The institute profile adds the table "institute_profiles" (about, location, pictures, downloads)
 * to the institute's own row.
 */
final class AnnouncementHandler implements Handler {

  static final String[][] ROLES = {{"1", "0", "Admin"}, {"2", "0", "Faculty"}, {"3", "0", "Student"}, {"4", "0", "Parent"}};

  @Override
  public void register(Routes r) {
    r.on("/api/announcement/announcement_list", this::list);
    r.on("/api/announcement/like_announcement", this::like);
    r.on("/api/announcement/get_like_users", this::likeUsers);
    r.on("/api/announcement/delete_announcement", this::delete);
    r.on("/api/announcement/get_institutes_lists", this::institutes);
    r.on("/api/announcement/get_users_count", this::usersCount);
    r.on("/api/announcement/store_announcement", this::store);
    r.on("/api/announcement/delete_announcement_attachment", this::deleteAttachment);
    r.on("/api/institute_details_2", this::instituteProfile);
  }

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

  static boolean canCreate(State st, String role) {
    String roles = st.setting("announcement_settings", "create_roles", "1,2");
    for (String r : roles.split(",")) if (r.trim().equals(role)) return true;
    return false;
  }

  private static String userName(State st, Map<String, Object> iu) {
    Map<String, Object> u = iu == null ? null : st.table("users").get(iu.get("user_id"));
    return u == null ? "" : s(u.get("name"));
  }

  /** Whether an institute user (role, department) belongs to an announcement's audience. */
  @SuppressWarnings("unchecked")
  static boolean inAudience(Map<String, Object> a, Map<String, Object> iu) {
    for (Object o : (List<Object>) a.get("institute_list")) {
      Map<String, Object> inst = (Map<String, Object>) o;
      if (!Table.eq(inst.get("institute_id"), iu.get("institute_id"))) continue;
      boolean deptOk = false;
      for (Object d : (List<Object>) inst.get("department_list")) {
        if (Table.eq(((Map<String, Object>) d).get("id"), iu.get("department_id"))) deptOk = true;
      }
      if (!deptOk) continue;
      for (Object ro : (List<Object>) inst.get("roles")) {
        if (Table.eq(((Map<String, Object>) ro).get("role_id"), iu.get("role"))) return true;
      }
    }
    return false;
  }

  private Object list(Req req, State st) {
    String instituteUserId = req.param("institute_user_id", "");
    String role = req.param("role_id", "");
    Map<String, Object> viewer = st.table("institute_users").get(instituteUserId);
    boolean creator = canCreate(st, role);
    List<Map<String, Object>> visible = new ArrayList<>();
    for (Map<String, Object> a : st.table("announcements").all()) {
      if (!Table.eq(a.get("institute_id"), req.param("institute_id"))) continue;
      if (creator || (viewer != null && inAudience(a, viewer))) visible.add(a);
    }
    visible.sort((x, y) -> intOf(y.get("id")) - intOf(x.get("id")));
    List<Map<String, Object>> page = Table.page(visible, req.intParam("limit", 10), req.intParam("offset", 0));
    if (page.isEmpty()) return Resp.obj("status", 0, "msg", "No announcement found", "data", null);
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> a : page) {
      String id = s(a.get("id"));
      if (!creator && st.table("announcement_views").filter(v -> Table.eq(v.get("announcement_id"), id)
          && Table.eq(v.get("institute_user_id"), instituteUserId)).isEmpty()) {
        st.table("announcement_views").insert(Resp.obj("announcement_id", id, "institute_user_id", instituteUserId));
      }
      rows.add(row(st, a, instituteUserId, creator));
    }
    return Resp.obj("status", 0, "msg", "", "data", Resp.obj("can_create", creator ? 1 : 0, "institute_details", rows));
  }

  private Map<String, Object> row(State st, Map<String, Object> a, String instituteUserId, boolean creator) {
    String id = s(a.get("id"));
    Map<String, Object> r = new LinkedHashMap<>(a);
    r.remove("id");
    r.put("announcement_id", intOf(id));
    r.put("likes", st.table("announcement_likes").where("announcement_id", id).size());
    r.put("views", st.table("announcement_views").where("announcement_id", id).size());
    r.put("is_like", st.table("announcement_likes").filter(l -> Table.eq(l.get("announcement_id"), id)
        && Table.eq(l.get("institute_user_id"), instituteUserId)).isEmpty() ? 0 : 1);
    r.put("can_create", creator ? 1 : 0);
    return r;
  }

  private Object like(Req req, State st) {
    String id = req.param("announcement_id", "");
    String who = req.param("institute_user_id", "");
    Map<String, Object> a = st.table("announcements").get(id);
    if (a == null) return Resp.status(1, "Announcement not found");
    st.table("announcement_likes").deleteWhere(l -> Table.eq(l.get("announcement_id"), id) && Table.eq(l.get("institute_user_id"), who));
    if ("1".equals(req.param("like"))) st.table("announcement_likes").insert(Resp.obj("announcement_id", id, "institute_user_id", who));
    return Resp.obj("status", 0, "msg", "", "likes", st.table("announcement_likes").where("announcement_id", id).size());
  }

  private Object likeUsers(Req req, State st) {
    String id = req.param("announcement_id", "");
    String table = "view".equals(req.param("type")) ? "announcement_views" : "announcement_likes";
    List<Map<String, Object>> rows = Table.page(st.table(table).where("announcement_id", id),
        req.intParam("limit", 10), req.intParam("offset", 0));
    if (rows.isEmpty()) return Resp.obj("status", 0, "msg", "No data available", "data", null);
    List<Object> users = new ArrayList<>();
    for (Map<String, Object> l : rows) {
      Map<String, Object> iu = st.table("institute_users").get(l.get("institute_user_id"));
      Map<String, Object> u = iu == null ? null : st.table("users").get(iu.get("user_id"));
      users.add(Resp.obj("name", userName(st, iu), "profile_pic", u == null ? "" : s(u.get("profile_pic"))));
    }
    return Resp.obj("status", 0, "msg", "", "data", Resp.obj("users_list", users));
  }

  private Object delete(Req req, State st) {
    Map<String, Object> a = st.table("announcements").get(req.param("announcement_id"));
    if (a == null) return Resp.status(1, "Announcement not found");
    String by = userName(st, st.table("institute_users").get(req.param("institute_user_id")));
    String at = st.now();
    st.table("announcements").update(a.get("id"), Resp.obj("del_flag", 1, "deleted_by", by, "deleted_at", at));
    return Resp.obj("status", 0, "msg", "Announcement deleted", "data", Resp.obj("deleted_by", by, "deleted_at", at));
  }

  private Object institutes(Req req, State st) {
    List<Object> insts = new ArrayList<>(), depts = new ArrayList<>(), roles = new ArrayList<>();
    for (Map<String, Object> i : st.table("institutes").all()) {
      if (!Table.eq(i.get("id"), req.param("institute_id"))) continue;
      insts.add(Resp.obj("institute_id", intOf(i.get("id")), "name", s(i.get("name")), "sms_count", intOf(i.get("sms_balance"))));
      for (Map<String, Object> d : st.table("departments").where("institute_id", i.get("id"))) {
        depts.add(Resp.obj("department_id", intOf(d.get("id")), "institute_id", intOf(i.get("id")), "name", s(d.get("name"))));
      }
    }
    if (insts.isEmpty()) return Resp.obj("success", 1, "msg", "Institute data not found", "data", null);
    for (String[] r : ROLES) roles.add(Resp.obj("role_id", intOf(r[0]), "subrole_id", intOf(r[1]), "name", r[2]));
    return Resp.obj("success", 0, "msg", "", "data", Resp.obj("institute_details", insts, "department", depts, "roles", roles));
  }

  /** Users per institute and role for institute_details=[{institute_id, department_id:"1,2"}] and roles=[{role_id}]. */
  @SuppressWarnings("unchecked")
  private List<Object> counts(State st, String instituteDetails, String roles) {
    List<Object> out = new ArrayList<>();
    List<Object> insts = (List<Object>) Json.parse(instituteDetails == null || instituteDetails.isEmpty() ? "[]" : instituteDetails);
    List<Object> rs = (List<Object>) Json.parse(roles == null || roles.isEmpty() ? "[]" : roles);
    for (Object io : insts) {
      Map<String, Object> inst = (Map<String, Object>) io;
      Map<String, Object> row = st.table("institutes").get(inst.get("institute_id"));
      List<String> depts = new ArrayList<>();
      for (String d : s(inst.get("department_id")).split(",")) if (!d.trim().isEmpty()) depts.add(d.trim());
      List<Object> roleCounts = new ArrayList<>();
      for (Object ro : rs) {
        Map<String, Object> role = (Map<String, Object>) ro;
        int n = st.table("institute_users").filter(u -> Table.eq(u.get("institute_id"), inst.get("institute_id"))
            && Table.eq(u.get("role"), role.get("role_id")) && depts.contains(s(u.get("department_id")))).size();
        roleCounts.add(Resp.obj("name", s(role.get("name")), "count", n));
      }
      out.add(Resp.obj("institute_id", intOf(inst.get("institute_id")), "name", row == null ? "" : s(row.get("name")), "roles", roleCounts));
    }
    return out;
  }

  private Object usersCount(Req req, State st) {
    return Resp.obj("success", 0, "msg", "", "data",
        Resp.obj("institute_details", counts(st, req.param("institute_details"), req.param("roles"))));
  }

  @SuppressWarnings("unchecked")
  private Object store(Req req, State st) {
    String who = req.param("institute_user_id", "");
    Map<String, Object> iu = st.table("institute_users").get(who);
    if (iu == null || !canCreate(st, s(iu.get("role")))) return Resp.status(1, "Not allowed to create announcements");
    String editId = req.param("announcement_id");
    Map<String, Object> old = editId == null || editId.isEmpty() ? null : st.table("announcements").get(editId);
    if (editId != null && !editId.isEmpty() && old == null) return Resp.status(1, "Announcement not found");
    List<Object> counted = counts(st, req.param("institute_details"), req.param("roles"));
    int users = 0;
    List<Object> instList = new ArrayList<>();
    List<Object> roles = (List<Object>) Json.parse(req.param("roles", "[]"));
    List<Object> rolesOut = new ArrayList<>();
    for (Object ro : roles) {
      Map<String, Object> r = (Map<String, Object>) ro;
      rolesOut.add(Resp.obj("name", s(r.get("name")), "role_id", intOf(r.get("role_id")), "subrole_id", intOf(r.get("subrole_id"))));
    }
    boolean sms = "1".equals(req.param("send_sms"));
    for (Object io : (List<Object>) Json.parse(req.param("institute_details", "[]"))) {
      Map<String, Object> inst = (Map<String, Object>) io;
      List<Object> depts = new ArrayList<>();
      for (String d : s(inst.get("department_id")).split(",")) if (!d.trim().isEmpty()) depts.add(Resp.obj("id", intOf(d.trim())));
      instList.add(Resp.obj("institute_id", intOf(inst.get("institute_id")), "roles", rolesOut, "department_list", depts));
    }
    for (Object c : counted) {
      int n = 0;
      for (Object rc : (List<Object>) ((Map<String, Object>) c).get("roles")) n += intOf(((Map<String, Object>) rc).get("count"));
      users += n;
      if (sms) {
        Map<String, Object> inst = st.table("institutes").get(((Map<String, Object>) c).get("institute_id"));
        if (inst == null || intOf(inst.get("sms_balance")) < n) return Resp.status(1, "Insufficient SMS balance");
      }
    }
    if (sms) {
      for (Object c : counted) {
        Map<String, Object> inst = st.table("institutes").get(((Map<String, Object>) c).get("institute_id"));
        int n = 0;
        for (Object rc : (List<Object>) ((Map<String, Object>) c).get("roles")) n += intOf(((Map<String, Object>) rc).get("count"));
        st.table("institutes").update(inst.get("id"), Resp.obj("sms_balance", String.valueOf(intOf(inst.get("sms_balance")) - n)));
      }
    }
    List<Object> media = old == null ? new ArrayList<>() : new ArrayList<>((List<Object>) old.get("media"));
    String audio = old == null ? "" : s(old.get("audio_name"));
    for (Req.Part p : req.files("media[]")) {
      String url = st.saveFile(p.filename, p.data);
      String name = p.filename.toLowerCase();
      if (name.equals(s(req.param("audio_name")).toLowerCase())) {
        audio = url;
        continue;
      }
      media.add(Resp.obj("path", url, "type", name.substring(name.lastIndexOf('.') + 1),
          "attachment_id", st.table("announcement_attachments").insert(Resp.obj("url", url)).get("id")));
    }
    boolean later = "1".equals(req.param("publish_later"));
    String now = st.now();
    Map<String, Object> fields = Resp.obj(
        "institute_id", req.param("institute_id", s(iu.get("institute_id"))),
        "description", req.param("description", "Announcement"),
        "audio_name", audio, "media", media, "institute_list", instList,
        "publish_later", later ? 1 : 0,
        "publish_date", later ? req.param("publish_later_date", now.substring(0, 10)) : now.substring(0, 10),
        "publish_time", later ? req.param("publish_later_time", now.substring(11)) : now.substring(11),
        "send_sms", sms ? 1 : 0, "sms_count", sms ? users : 0, "user_count", users);
    if (old != null) {
      // the edit screen offers no scheduling: an edit that does not ask for it keeps the stored publish time
      if (!later) fields.keySet().removeAll(List.of("publish_later", "publish_date", "publish_time"));
      fields.put("edited_by", userName(st, iu));
      fields.put("edited_at", now);
      st.table("announcements").update(old.get("id"), fields);
      return Resp.status(0, "Announcement updated");
    }
    fields.put("user_name", userName(st, iu));
    fields.put("del_flag", 0);
    fields.put("deleted_by", "");
    fields.put("deleted_at", "");
    fields.put("edited_by", "");
    fields.put("edited_at", "");
    st.table("announcements").insert(fields);
    return Resp.status(0, "Announcement published");
  }

  @SuppressWarnings("unchecked")
  private Object deleteAttachment(Req req, State st) {
    String id = req.param("attachment_id", "");
    for (Map<String, Object> a : st.table("announcements").all()) {
      List<Object> media = new ArrayList<>((List<Object>) a.get("media"));
      if (media.removeIf(m -> Table.eq(((Map<String, Object>) m).get("attachment_id"), id))) {
        st.table("announcements").update(a.get("id"), Resp.obj("media", media));
        return Resp.status(0, "Attachment removed");
      }
    }
    return Resp.status(1, "Attachment not found");
  }

  private Object instituteProfile(Req req, State st) {
    Map<String, Object> inst = st.table("institutes").get(req.param("institute_id"));
    if (inst == null) return Resp.status(1, "Institute not found");
    Map<String, Object> i = new LinkedHashMap<>(inst);
    Map<String, Object> profile = st.table("institute_profiles").first("institute_id", inst.get("id"));
    if (profile != null) profile.forEach((k, v) -> { if (!k.equals("id")) i.put(k, v); });
    return Resp.obj("status", 0, "info", Resp.obj(
        "institute_name", s(i.get("name")), "institute_logo", s(i.get("logo")), "about", s(i.get("about")),
        "address", s(i.get("address")), "phone", s(i.get("phone")), "email", s(i.get("email")),
        "web_url", s(i.get("website")), "lat", s(i.get("lat")), "long", s(i.get("long")),
        "remarks_count", st.table("remarks").where("institute_id", i.get("id")).size(),
        "infrastructure", i.get("infrastructure") == null ? new ArrayList<>() : i.get("infrastructure"),
        "achivement", i.get("achivement") == null ? new ArrayList<>() : i.get("achivement"),
        "downloads", i.get("downloads") == null ? new ArrayList<>() : i.get("downloads")));
  }
}
