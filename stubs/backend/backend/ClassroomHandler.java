/*
 * Serves classroom, discussion and gallery requests: register maps each request path, or several
 * paths, to a handler method, and each handler reads its parameters from Req, looks up or changes
 * rows of named tables in the shared State, and answers with a map built by Resp. The user behind
 * a request is taken from user_id or userId, else from the institute_users row named by
 * institute_user_id. Membership, admin rights and material counts are worked out from the tables
 * again on each call. Handlers built on code answer with a numeric code and a fixed API_key per
 * call, while the others answer with a string status where 0 means success. Likes and watchlist
 * entries toggle: a matching row is deleted if one exists, otherwise a new one is inserted.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend: the classroom part (classrooms, members, discussions, watchlist
 * and the gallery). Classrooms and their members are the dashboard part's tables "classrooms" and
 * "classroom_members" (a member row: classroom_id, user_id, is_admin, is_premium); this part adds
 * discussions ("discussions", with "discussion_likes", "discussion_watchlist",
 * "discussion_comments", "discussion_ratings"), class coupons ("class_coupons"), premium requests,
 * cities and keywords of the class search, and gallery albums ("albums", "album_items"). Paid
 * classes are joined only with a payment key and the class's amount; the member admin actions are
 * refused to non-admins. Own seed data: seed_classroom.json.
 */
final class ClassroomHandler implements Handler {

  @Override
  public void register(Routes r) {
    // classrooms
    r.on("portal.example/api/get_class_rooms", this::myClassrooms);
    r.on(new String[] {"edu-portal.example/api/view_class", "portal.example/api/view_class"}, this::otherClassrooms);
    r.on("edu-portal.example/api/class_room_join", this::joinClassroom);
    r.on("edu-portal.example/api/search_class", this::searchClassrooms);
    r.on("edu-portal.example/api/city_list", this::cities);
    r.on("edu-portal.example/api/search", this::keywords);
    r.on("edu-portal.example/api/create_class", this::createClassroom);
    r.on("edu-portal.example/api/edit_class", this::editClassroom);
    // class info and members
    r.on(new String[] {"backend.example/api/get_class_details", "portal.example/api/get_class_details"}, this::classDetails);
    r.on("edu-portal.example/api/redeem_coupon", this::redeemCoupon);
    r.on("edu-portal.example/api/premium_request", this::premiumRequest);
    r.on("edu-portal.example/api/leave_class", this::leaveClass);
    r.on("edu-portal.example/api/change_owner", this::changeOwner);
    r.on(new String[] {"edu-portal.example/api/remove_member", "edu-portal.example/api/member_status"}, this::removeMember);
    r.on(new String[] {"edu-portal.example/api/update_member_status", "edu-portal.example/api/member_request"}, this::toggleAdmin);
    r.on("portal.example/api/add_class_image.php", this::classImage);
    // discussions of a class
    r.on("school.example/api/get_discussion", this::discussions);
    r.on(new String[] {"school.example/api/discussion_like_unlike", "portal.example/api/discussion_like_unlike"}, this::like);
    r.on("school.example/api/add_remove_to_watchlist", this::toggleWatchlist);
    r.on("/api/view_liked_user", this::likedUsers);
    r.on("portal.example/api/add_discussion", this::addDiscussion);
    r.on(new String[] {"school.example/api/edit_discussion", "portal.example/api/edit_discussion"}, this::editDiscussion);
    r.on("campus.example/api/join_class.php", this::joinByDiscussion);
    r.on("school.example/api/get_discussion_details", this::discussionDetails);
    r.on("school.example/api/add_discussion_comment", this::addDiscussionComment);
    r.on("portal.example/api/get_watchlist_discussion", this::watchlist);
    r.on("portal.example/api/upload_youtube_link", this::youtubeLink);
    // the older discussion script (rquest names the call)
    r.on("school.example/api/discussion?rquest=getDiscussionDetails", this::legacyDetails);
    r.on("school.example/api/discussion?rquest=addComment", this::legacyComment);
    r.on("school.example/api/discussion?rquest=addRating", this::legacyRating);
    r.on("school.example/api/discussion?rquest=addToWatchlist", this::legacyWatchlist);
    // gallery
    r.on("gallery-server.example/api/album_list", this::albums);
    r.on("gallery-server.example/api/album_items", this::albumItems);
    r.on("gallery-server.example/api/create_album", this::createAlbum);
    r.on("gallery-server.example/api/update_album", this::updateAlbum);
    r.on("gallery-server.example/api/upload_album_items", this::uploadAlbumItems);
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

  /** users.id of a request: user_id (or userId), else the member behind institute_user_id. */
  private static String userOf(Req req, State st) {
    String id = req.param("user_id", req.param("userId", ""));
    if (!id.isEmpty()) return id;
    Map<String, Object> m = st.table("institute_users").get(req.param("institute_user_id", ""));
    return m == null ? "" : s(m.get("user_id"));
  }

  private static String userName(State st, Object userId) {
    Map<String, Object> u = st.table("users").get(userId);
    return u == null ? "" : s(u.get("name"));
  }

  private static Map<String, Object> membership(State st, Object classId, Object userId) {
    for (Map<String, Object> m : st.table("classroom_members").where("classroom_id", classId)) {
      if (Table.eq(m.get("user_id"), userId)) return m;
    }
    return null;
  }

  private static boolean isAdmin(State st, Map<String, Object> c, String userId) {
    Map<String, Object> m = membership(st, c.get("id"), userId);
    return Table.eq(c.get("owner_id"), userId) || (m != null && Table.eq(m.get("is_admin"), "1"));
  }

  private static int memberCount(State st, Object classId) {
    return st.table("classroom_members").where("classroom_id", classId).size();
  }

  private static List<Object> keywordList(Map<String, Object> c) {
    List<Object> out = new ArrayList<>();
    for (String k : s(c.get("keywords")).split(",")) if (!k.trim().isEmpty()) out.add(k.trim());
    return out;
  }

  /** The class's free and premium materials (in its stores) and its tests and practice tests. */
  private static int[] materialCounts(State st, Object classId) {
    int[] n = {0, 0, st.table("tests").where("class_id", classId).size() + st.table("practice_tests").where("class_id", classId).size()};
    for (Map<String, Object> store : st.table("material_stores").where("class_id", classId)) {
      for (Map<String, Object> m : st.table("materials").where("store_id", store.get("id"))) n[Table.eq(m.get("is_premium"), "1") ? 1 : 0]++;
    }
    return n;
  }

  // ---- classrooms ---------------------------------------------------------------------------

  /** One of the user's classes as ClassRoom2 and the local class record read them. */
  private Map<String, Object> myClassRow(State st, Map<String, Object> c, Map<String, Object> mem, String userId) {
    boolean discussion = !Table.eq(c.get("discussion"), "0");
    boolean quiz = !Table.eq(c.get("quiz"), "0");
    int[] n = materialCounts(st, c.get("id"));
    return Resp.obj("class_id", intOf(c.get("id")), "class_name", c.get("name"), "user_id", s(c.get("owner_id")),
        "create_By", userName(st, c.get("owner_id")), "Create_By", userName(st, c.get("owner_id")),
        "members", String.valueOf(memberCount(st, c.get("id"))),
        "is_admin", isAdmin(st, c, userId), "is_premium", mem != null && Table.eq(mem.get("is_premium"), "1"),
        "active_discussion", discussion ? 1 : 0, "can_store_mat", 1, "can_test", quiz ? 1 : 0,
        "can_post_topic", 1, "can_display_discussion", discussion, "can_display_quiz", quiz,
        "is_default", Table.eq(c.get("is_public"), "0") ? "1" : "0", "type", s(c.getOrDefault("class_type", "1")),
        "description", s(c.get("description")), "keywords", s(c.get("keywords")), "city", s(c.get("city")),
        "city_id", s(c.get("city_id")), "country_id", "1", "profile_pic", s(c.get("cover")),
        "free_materials", String.valueOf(n[0]), "paid_materials", String.valueOf(n[1]), "test_material", String.valueOf(n[2]), "user_status", "Member",
        "is_active", "1");
  }

  /**
   * The user's classes of the institute: the institute's own classes they belong to
   * (default_class), and the ones they own or joined (created_class: the class screen finds a
   * class's flags in these two stored lists). A parent sends stud_id, the child's user id.
   */
  private Object myClassrooms(Req req, State st) {
    String who = req.param("stud_id", "").isEmpty() ? userOf(req, st) : req.param("stud_id");
    String iid = req.param("institute_id", "");
    String dept = req.param("department_id", "");
    List<Object> defaults = new ArrayList<>(), created = new ArrayList<>();
    for (Map<String, Object> c : st.table("classrooms").where("institute_id", iid)) {
      if (!dept.isEmpty() && !dept.equals("0") && c.get("department_id") != null && !Table.eq(c.get("department_id"), dept)) continue;
      Map<String, Object> mem = membership(st, c.get("id"), who);
      boolean owner = Table.eq(c.get("owner_id"), who);
      if (!owner && mem == null) continue;
      Map<String, Object> row = myClassRow(st, c, mem, who);
      if (owner || !Table.eq(c.get("is_public"), "0")) created.add(row);
      else defaults.add(row);
    }
    return Resp.obj("status", "0", "i_id", iid, "default_class", defaults, "created_class", created);
  }

  private Map<String, Object> otherClassRow(State st, Map<String, Object> c, String userId) {
    int members = memberCount(st, c.get("id"));
    int capacity = intOf(c.get("capacity"));
    int[] n = materialCounts(st, c.get("id"));
    return Resp.obj("class_id", s(c.get("id")), "class_name", c.get("name"), "class_desc", s(c.get("description")),
        "class_type", intOf(c.getOrDefault("class_type", "1")),
        "is_capacity", capacity > 0 && members >= capacity ? "false" : "true", "members", members,
        "year", intOf(c.get("year")), "month", intOf(c.get("month")), "day", intOf(c.get("day")),
        "amount", s(c.getOrDefault("amount", "0")), "vendor_code", s(c.get("vendor_code")),
        "vendor_percent", s(c.getOrDefault("vendor_percent", "0")), "user_id", s(c.get("owner_id")),
        "create_By", userName(st, c.get("owner_id")), "profile_pic", "", "class_image", s(c.get("cover")),
        "city", s(c.get("city")), "keywords", keywordList(c), "user_status", "Teacher",
        "is_joined", membership(st, c.get("id"), userId) != null ? "1" : "0",
        "active_discussion", "1", "can_store_mat", "1", "can_test", "1",
        "free_materials", String.valueOf(n[0]), "paid_materials", String.valueOf(n[1]), "test_material", String.valueOf(n[2]));
  }

  /** Public classes of the institute that the user neither owns nor joined, paged; 101 when none. */
  private Object otherClassrooms(Req req, State st) {
    String userId = userOf(req, st);
    List<Object> data = new ArrayList<>();
    for (Map<String, Object> c : st.table("classrooms").where("institute_id", req.param("institute_id", ""))) {
      if (!Table.eq(c.get("is_public"), "1") || Table.eq(c.get("owner_id"), userId)) continue;
      if (membership(st, c.get("id"), userId) != null) continue;
      data.add(otherClassRow(st, c, userId));
    }
    List<Object> page = Table.page(data, req.intParam("limit", 10), req.intParam("offset", 0));
    // no class at all: 101 (the app reads info before the status); past the last page: an empty page
    if (data.isEmpty()) return Resp.obj("status", "101", "msg", "No record", "total_class", 0, "info", Resp.obj("data", page));
    return Resp.obj("status", "0", "total_class", data.size(), "info", Resp.obj("data", page));
  }

  /** Joins a class: free ones at once, paid ones only with a payment of the class's amount. */
  private Object joinClassroom(Req req, State st) {
    Map<String, Object> c = st.table("classrooms").get(req.param("classroom_id", ""));
    String userId = userOf(req, st);
    if (c == null || userId.isEmpty()) return Resp.status("1", "Class not found");
    if (membership(st, c.get("id"), userId) != null) return Resp.status("1", "You are already a member of this class");
    int capacity = intOf(c.get("capacity"));
    if (capacity > 0 && memberCount(st, c.get("id")) >= capacity) return Resp.status("101", "Classroom capacity reached");
    if (Table.eq(c.get("class_type"), "2")) {
      boolean paid = "1".equals(req.param("is_paid", "0")) && !req.param("payment_key", "").isEmpty()
          && req.param("amount", "").equals(s(c.get("amount")));
      if (!paid) return Resp.status("1", "Please pay for this class to join it");
    }
    st.table("classroom_members").insert(Resp.obj("classroom_id", s(c.get("id")), "user_id", userId, "is_admin", "0",
        "is_premium", "0", "payment_key", req.param("payment_key", "")));
    return Resp.status("0", "You have joined " + c.get("name"));
  }

  /** Public classes by name, keyword and city (each optional, case-insensitive). */
  private Object searchClassrooms(Req req, State st) {
    String name = req.param("name", "").toLowerCase(), keyword = req.param("keyword", "").toLowerCase();
    String city = req.param("city", "").toLowerCase();
    String userId = userOf(req, st);
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> c : st.table("classrooms").all()) {
      if (!Table.eq(c.get("is_public"), "1")) continue;
      if (!name.isEmpty() && !s(c.get("name")).toLowerCase().contains(name)) continue;
      if (!keyword.isEmpty() && !s(c.get("keywords")).toLowerCase().contains(keyword)) continue;
      if (!city.isEmpty() && !s(c.get("city")).toLowerCase().contains(city)) continue;
      out.add(otherClassRow(st, c, userId));
    }
    if (out.isEmpty()) return Resp.obj("status", "101", "msg", "No classroom found");
    return Resp.obj("status", "0", "info", out, "msg", "");
  }

  private Object cities(Req req, State st) {
    List<Object> cat = new ArrayList<>();
    for (Map<String, Object> c : st.table("class_cities").all()) cat.add(Resp.obj("id", s(c.get("id")), "name", c.get("name")));
    return Resp.obj("status", "0", "cat", cat);
  }

  /** Keyword suggestions starting with the typed text: stored keywords and those of the classes. */
  private Object keywords(Req req, State st) {
    String q = req.param("keyword", "").toLowerCase();
    Set<String> words = new LinkedHashSet<>();
    for (Map<String, Object> k : st.table("class_keywords").all()) words.add(s(k.get("keyword")));
    for (Map<String, Object> c : st.table("classrooms").all()) for (Object k : keywordList(c)) words.add(s(k));
    List<Object> info = new ArrayList<>();
    for (String w : words) if (w.toLowerCase().startsWith(q)) info.add(Resp.obj("keyword", w));
    if (info.isEmpty()) return Resp.obj("status", "101", "info", info);
    return Resp.obj("status", "0", "info", info);
  }

  /** A new class owned by its creator (classType 0 public, 1 private), who becomes its admin. */
  private Object createClassroom(Req req, State st) {
    String userId = userOf(req, st);
    String name = req.param("className", "").trim();
    if (userId.isEmpty() || name.isEmpty()) return Resp.status("1", "Please enter the class name");
    if (req.param("pauvo", "").isEmpty()) return Resp.status("1", "Invalid request");
    Map<String, Object> c = st.table("classrooms").insert(Resp.obj("institute_id", req.param("institute_id", ""),
        "owner_id", userId, "name", name, "description", req.param("classDescription", ""),
        "keywords", req.param("classKeywords", ""), "is_public", "1".equals(req.param("classType", "0")) ? "0" : "1",
        "class_type", "1", "capacity", "0"));
    st.table("classroom_members").insert(Resp.obj("classroom_id", s(c.get("id")), "user_id", userId, "is_admin", "1", "is_premium", "0"));
    for (Object k : keywordList(c)) {
      if (st.table("class_keywords").first("keyword", k) == null) st.table("class_keywords").insert(Resp.obj("keyword", k));
    }
    return Resp.status("0", "Classroom " + name + " created");
  }

  private Object editClassroom(Req req, State st) {
    Map<String, Object> c = st.table("classrooms").get(req.param("class_id", ""));
    if (c == null) return Resp.status("1", "Class not found");
    if (!isAdmin(st, c, userOf(req, st))) return Resp.status("1", "Only an admin of the class can edit it");
    if (req.param("className", "").trim().isEmpty()) return Resp.status("1", "Please enter the class name");
    st.table("classrooms").update(c.get("id"), Resp.obj("name", req.param("className", "").trim(),
        "description", req.param("classDescription", ""), "keywords", req.param("classKeywords", "")));
    return Resp.status("0", "Classroom updated");
  }

  // ---- class info and members ---------------------------------------------------------------

  /**
   * The class (info[0]) and its members; member rows carry both the list's names and the
   * change-owner dialog's (ID, Premium User, Admin). A guest (guest_class) sees names only.
   */
  private Object classDetails(Req req, State st) {
    Map<String, Object> c = st.table("classrooms").get(req.param("class_id", ""));
    if (c == null) return Resp.status("1", "Class not found");
    String viewer = userOf(req, st);
    boolean admin = isAdmin(st, c, viewer);
    List<Object> members = new ArrayList<>();
    for (Map<String, Object> m : st.table("classroom_members").where("classroom_id", c.get("id"))) {
      Map<String, Object> u = st.table("users").get(m.get("user_id"));
      if (u == null) continue;
      boolean memberAdmin = Table.eq(m.get("is_admin"), "1") || Table.eq(c.get("owner_id"), m.get("user_id"));
      members.add(Resp.obj("id", s(u.get("id")), "ID", intOf(u.get("id")), "user_id", s(u.get("id")),
          "name", u.get("name"), "image", st.picture(u), "mobile", s(u.get("mobile")),
          "parent_mobile", "", "email", s(u.get("email")), "role", memberAdmin ? "Admin" : "Member",
          "role_code", memberAdmin ? 1 : 3, "join_date", "", "status", "1", "city", s(u.get("city")),
          "gender", s(u.get("gender")), "about", "", "is_admin", memberAdmin ? "1" : "0",
          "is_premium", s(m.getOrDefault("is_premium", "0")), "Premium User", intOf(m.get("is_premium")),
          "Admin", memberAdmin ? 1 : 0));
    }
    List<Object> page = Table.page(members, req.intParam("limit", 0), req.intParam("offset", 0));
    int[] n = materialCounts(st, c.get("id"));
    Map<String, Object> info = Resp.obj("user_id", s(c.get("owner_id")), "class_name", c.get("name"),
        "members", String.valueOf(members.size()), "free_materials", String.valueOf(n[0]), "paid_materials", String.valueOf(n[1]),
        "class_points", 0, "city", s(c.get("city")), "class_image", s(c.get("cover")), "keywords", keywordList(c));
    List<Object> infos = new ArrayList<>();
    infos.add(info);
    boolean guest = "1".equals(req.param("guest_class", "0"));
    return Resp.obj("status", "0", "info", infos, "member", page, "is_view_name", 1,
        "is_view_mobile", guest ? 0 : 1, "is_setting", admin ? 1 : 0);
  }

  /** A coupon of the class makes the user a premium member once: 101 unknown, 102 used, 103 other class. */
  private Object redeemCoupon(Req req, State st) {
    String userId = userOf(req, st), classId = req.param("class_id", "");
    Map<String, Object> coupon = st.table("class_coupons").first("code", req.param("couponcode", "").trim());
    if (coupon == null) return Resp.status("101", "Invalid coupon code");
    if (!s(coupon.get("used_by")).isEmpty()) return Resp.status("102", "This coupon has already been used");
    if (!Table.eq(coupon.get("classroom_id"), classId)) return Resp.status("103", "This coupon is not for this class");
    Map<String, Object> m = membership(st, classId, userId);
    st.table("class_coupons").update(coupon.get("id"), Resp.obj("used_by", userId));
    if (m == null) {
      st.table("classroom_members").insert(Resp.obj("classroom_id", classId, "user_id", userId, "is_admin", "0", "is_premium", "1"));
    } else {
      st.table("classroom_members").update(m.get("id"), Resp.obj("is_premium", "1"));
    }
    return Resp.status("0", "Coupon redeemed: you are now a premium member");
  }

  private Object premiumRequest(Req req, State st) {
    String userId = userOf(req, st), classId = req.param("class_id", "");
    if (membership(st, classId, userId) == null) return Resp.status("101", "Join the class first");
    for (Map<String, Object> p : st.table("premium_requests").where("classroom_id", classId)) {
      if (Table.eq(p.get("user_id"), userId)) return Resp.status("101", "Your request is already waiting for approval");
    }
    st.table("premium_requests").insert(Resp.obj("classroom_id", classId, "user_id", userId, "status", "pending"));
    return Resp.status("0", "The class admin will review your request");
  }

  private Object leaveClass(Req req, State st) {
    String userId = userOf(req, st);
    Map<String, Object> c = st.table("classrooms").get(req.param("class_id", ""));
    Map<String, Object> m = c == null ? null : membership(st, c.get("id"), userId);
    if (m == null) return Resp.status("101", "You are not a member of this class");
    if (Table.eq(c.get("owner_id"), userId)) return Resp.status("102", "Hand the class over before leaving it");
    st.table("classroom_members").delete(m.get("id"));
    return Resp.status("0", "You have left " + c.get("name"));
  }

  private Object changeOwner(Req req, State st) {
    Map<String, Object> c = st.table("classrooms").get(req.param("class_id", ""));
    if (c == null) return Resp.status("1", "Class not found");
    if (!Table.eq(c.get("owner_id"), req.param("owner_id", ""))) return Resp.status("101", "Only the owner can hand the class over");
    String next = req.param("new_owner", "");
    Map<String, Object> m = membership(st, c.get("id"), next);
    if (m == null) return Resp.status("101", "The new owner must be a member of the class");
    st.table("classrooms").update(c.get("id"), Resp.obj("owner_id", next));
    st.table("classroom_members").update(m.get("id"), Resp.obj("is_admin", "1"));
    Map<String, Object> old = membership(st, c.get("id"), req.param("owner_id", ""));
    if (old != null) st.table("classroom_members").delete(old.get("id"));
    return Resp.status("0", userName(st, next) + " now owns " + c.get("name"));
  }

  /** The viewer (the session's user, else the class owner) must be an admin of the class. */
  private static boolean adminCaller(Req req, State st, Map<String, Object> c) {
    String caller = req.param("admin_id", req.param("institute_user_id", ""));
    Map<String, Object> iu = st.table("institute_users").get(caller);
    String callerUser = iu != null ? s(iu.get("user_id")) : req.param("admin_id", "");
    return callerUser.isEmpty() || isAdmin(st, c, callerUser);
  }

  private Object removeMember(Req req, State st) {
    Map<String, Object> c = st.table("classrooms").get(req.param("class_id", ""));
    Map<String, Object> m = c == null ? null : membership(st, c.get("id"), req.param("user_id", ""));
    if (m == null) return Resp.status("101", "Member not found");
    if (!adminCaller(req, st, c)) return Resp.status("1", "Only an admin can remove members");
    if (Table.eq(c.get("owner_id"), m.get("user_id"))) return Resp.status("1", "The owner cannot be removed");
    st.table("classroom_members").delete(m.get("id"));
    return Resp.status("0", userName(st, m.get("user_id")) + " was removed from the class");
  }

  private Object toggleAdmin(Req req, State st) {
    Map<String, Object> c = st.table("classrooms").get(req.param("class_id", ""));
    Map<String, Object> m = c == null ? null : membership(st, c.get("id"), req.param("user_id", ""));
    if (m == null) return Resp.status("101", "Member not found");
    if (!adminCaller(req, st, c)) return Resp.status("1", "Only an admin can change admins");
    boolean nowAdmin = !Table.eq(m.get("is_admin"), "1");
    st.table("classroom_members").update(m.get("id"), Resp.obj("is_admin", nowAdmin ? "1" : "0"));
    return Resp.status("0", userName(st, m.get("user_id")) + (nowAdmin ? " is now an admin" : " is no longer an admin"));
  }

  private Object classImage(Req req, State st) {
    Map<String, Object> c = st.table("classrooms").get(req.param("class_id", ""));
    List<Req.Part> files = req.files("class_img");
    if (c == null || files.isEmpty()) return Resp.status("1", "No image received");
    if (!isAdmin(st, c, userOf(req, st))) return Resp.status("1", "Only an admin can change the cover");
    String url = st.saveFile(files.get(0).filename, files.get(0).data);
    st.table("classrooms").update(c.get("id"), Resp.obj("cover", url));
    return Resp.status("0", "Cover image updated");
  }

  // ---- discussions --------------------------------------------------------------------------

  private Map<String, Object> discussionRow(State st, Map<String, Object> d, String userId) {
    String did = s(d.get("id"));
    int likes = 0;
    boolean liked = false;
    for (Map<String, Object> l : st.table("discussion_likes").where("discussion_id", did)) {
      likes++;
      if (Table.eq(l.get("user_id"), userId)) liked = true;
    }
    boolean watched = false;
    for (Map<String, Object> w : st.table("discussion_watchlist").where("discussion_id", did)) {
      if (Table.eq(w.get("user_id"), userId)) watched = true;
    }
    Object attachments = d.get("attachements");
    return Resp.obj("did", did, "class_id", s(d.get("classroom_id")), "c_title", d.get("title"), "c_desc", d.get("desc"),
        "user_name", userName(st, d.get("user_id")), "user_pic", "", "created_at", s(d.get("created_at")),
        "comment_count", String.valueOf(st.table("discussion_comments").where("discussion_id", did).size()),
        "views", s(d.getOrDefault("views", "0")), "likes", likes, "user_like", liked ? 1 : 0,
        "attachements", attachments == null ? new ArrayList<>() : attachments,
        "can_edit", Table.eq(d.get("user_id"), userId) ? 1 : 0, "watchlist_status", watched,
        "is_comment", s(d.getOrDefault("is_comment", "1")), "can_see_viewer", "0");
  }

  /** Who liked a discussion ("did"), for AudienceVisit. */
  private Object likedUsers(Req req, State st) {
    List<Object> info = new ArrayList<>();
    for (Map<String, Object> l : st.table("discussion_likes").where("discussion_id", req.param("did", ""))) {
      Map<String, Object> u = st.table("users").get(l.get("user_id"));
      if (u != null) info.add(Resp.obj("User", u.get("name"), "profile_pic", s(u.get("profile_pic"))));
    }
    Map<String, Object> out = Resp.obj("status", "0", "API_key", 128);
    out.put("info", info);
    return out;
  }

  private static Map<String, Object> code(int code, int apiKey, String message) {
    return Resp.obj("code", code, "API_key", apiKey, "message", message, "msg", message);
  }

  /** A class's active discussions, newest first; code 1 (API_key 124) when there is none. */
  private Object discussions(Req req, State st) {
    String userId = userOf(req, st);
    String classId = req.param("class_id", "");
    List<Map<String, Object>> all = st.table("discussions").filter(d -> Table.eq(d.get("classroom_id"), classId)
        && !Table.eq(d.get("is_active"), "0"));
    all.sort((a, b) -> Integer.compare(intOf(b.get("id")), intOf(a.get("id"))));
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> d : all) rows.add(discussionRow(st, d, userId));
    List<Object> page = Table.page(rows, req.intParam("limit", 10), req.intParam("offset", 0));
    Map<String, Object> out = code(page.isEmpty() ? 1 : 0, 124, page.isEmpty() ? "No discussion found" : "");
    out.put("data", page);
    out.put("total_discussion", rows.size());
    out.put("members", memberCount(st, classId));
    return out;
  }

  private Object like(Req req, State st) {
    String userId = userOf(req, st), did = req.param("did", "");
    if (st.table("discussions").get(did) == null) return code(1, 123, "Discussion not found");
    int removed = st.table("discussion_likes").deleteWhere(l -> Table.eq(l.get("discussion_id"), did) && Table.eq(l.get("user_id"), userId));
    if (removed == 0) st.table("discussion_likes").insert(Resp.obj("discussion_id", did, "user_id", userId));
    Map<String, Object> out = code(0, 123, removed == 0 ? "Liked" : "Like removed");
    out.put("likes", st.table("discussion_likes").where("discussion_id", did).size());
    out.put("status", "0");
    return out;
  }

  private boolean toggleWatch(State st, String did, String userId) {
    int removed = st.table("discussion_watchlist").deleteWhere(w -> Table.eq(w.get("discussion_id"), did) && Table.eq(w.get("user_id"), userId));
    if (removed == 0) st.table("discussion_watchlist").insert(Resp.obj("discussion_id", did, "user_id", userId));
    return removed == 0;
  }

  private Object toggleWatchlist(Req req, State st) {
    String did = req.param("discussion_id", "");
    if (st.table("discussions").get(did) == null) return code(1, 125, "Discussion not found");
    boolean added = toggleWatch(st, did, userOf(req, st));
    return code(0, 125, added ? "Added to your watchlist" : "Removed from your watchlist");
  }

  /** A new discussion by a member of the class (attachments arrive later from the upload service). */
  private Object addDiscussion(Req req, State st) {
    String userId = userOf(req, st), classId = req.param("class_id", "");
    if (req.param("title", "").trim().isEmpty()) return code(1, 123, "Please enter a title");
    Map<String, Object> c = st.table("classrooms").get(classId);
    if (c == null || (membership(st, classId, userId) == null && !Table.eq(c.get("owner_id"), userId))) {
      return code(1, 123, "Only members of the class can start a discussion");
    }
    st.table("discussions").insert(Resp.obj("classroom_id", classId, "user_id", userId, "title", req.param("title", "").trim(),
        "desc", req.param("desc", ""), "is_comment", req.param("is_comment", "1"), "is_active", "1", "views", "0",
        "created_at", st.now(), "attachements", new ArrayList<>()));
    return code(0, 123, "Discussion posted");
  }

  /** Edits (api_key 125) or deletes (is_active 0, api_key 127) one's own discussion. */
  private Object editDiscussion(Req req, State st) {
    int apiKey = req.intParam("api_key", 125);
    Map<String, Object> d = st.table("discussions").get(req.param("did", ""));
    if (d == null) return code(1, apiKey, "Discussion not found");
    if (!Table.eq(d.get("user_id"), userOf(req, st))) return code(1, apiKey, "You can change only your own discussions");
    if ("0".equals(req.param("is_active", "1"))) {
      st.table("discussions").update(d.get("id"), Resp.obj("is_active", "0"));
      return code(0, apiKey, "Discussion deleted");
    }
    Map<String, Object> f = Resp.obj("title", req.param("c_title", s(d.get("title"))), "desc", req.param("c_desc", s(d.get("desc"))),
        "is_comment", req.param("is_comment", s(d.get("is_comment"))));
    List<String> gone = req.params("del_attachments");
    if (!gone.isEmpty() && d.get("attachements") instanceof List) {
      List<Object> kept = new ArrayList<>();
      for (Object a : (List<?>) d.get("attachements")) {
        if (!(a instanceof Map) || !gone.contains(s(((Map<?, ?>) a).get("attachment_id")))) kept.add(a);
      }
      f.put("attachements", kept);
    }
    // files added while editing (UploadDiscussionFileService sends them as attachment[])
    List<Req.Part> added = req.files("attachment[]");
    if (!added.isEmpty()) {
      Object before = f.containsKey("attachements") ? f.get("attachements") : d.get("attachements");
      List<Object> all = new ArrayList<>(before instanceof List ? (List<?>) before : new ArrayList<>());
      int next = 1;
      for (Object a : all) if (a instanceof Map) next = Math.max(next, intOf(((Map<?, ?>) a).get("attachment_id")) + 1);
      for (Req.Part p : added) {
        String url = st.saveFile(p.filename, p.data);
        all.add(Resp.obj("attachment_id", String.valueOf(next++), "attachment_type", req.param("attchment_type", ""),
            "attachment_file", p.filename, "attachment_url", url, "thumb_url", url));
      }
      f.put("attachements", all);
    }
    st.table("discussions").update(d.get("id"), f);
    Map<String, Object> updated = code(0, apiKey, "Discussion updated");
    updated.put("discussion_id", s(d.get("id"))); // read by UploadDiscussionFileService's notification
    return updated;
  }

  private Object joinByDiscussion(Req req, State st) {
    Map<String, Object> c = st.table("classrooms").get(req.param("class_id", ""));
    String userId = userOf(req, st);
    if (c == null) return code(1, 126, "Class not found");
    if (Table.eq(c.get("class_type"), "2")) return code(1, 126, "This is a paid class: join it from the classroom list");
    if (membership(st, c.get("id"), userId) == null) {
      st.table("classroom_members").insert(Resp.obj("classroom_id", s(c.get("id")), "user_id", userId, "is_admin", "0", "is_premium", "0"));
    }
    return code(0, 126, "You have joined " + c.get("name"));
  }

  private Object discussionDetails(Req req, State st) {
    Map<String, Object> d = st.table("discussions").get(req.param("did", ""));
    if (d == null || Table.eq(d.get("is_active"), "0")) return code(1, 129, "Discussion not found");
    st.table("discussions").update(d.get("id"), Resp.obj("views", String.valueOf(intOf(d.get("views")) + 1)));
    Map<String, Object> row = discussionRow(st, d, userOf(req, st));
    row.put("comments", comments(st, s(d.get("id"))));
    Map<String, Object> out = code(0, 129, "");
    out.put("data", row);
    return out;
  }

  private List<Object> comments(State st, String did) {
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> c : st.table("discussion_comments").where("discussion_id", did)) {
      String cid = s(c.get("id"));
      List<Map<String, Object>> ratings = st.table("discussion_ratings").where("comment_id", cid);
      double sum = 0;
      for (Map<String, Object> r : ratings) sum += Double.parseDouble(s(r.get("rating")));
      Map<String, Object> u = st.table("users").get(c.get("user_id"));
      out.add(Resp.obj("comment_id", cid, "user_id", s(c.get("user_id")), "user_name", userName(st, c.get("user_id")),
          "comment", c.get("comment"), "created_at", s(c.get("created_at")),
          "avg_rating", ratings.isEmpty() ? "0" : String.valueOf(sum / ratings.size()), "rating_count", String.valueOf(ratings.size()),
          "city", u == null ? "" : s(u.get("city")), "user_pic", ""));
    }
    return out;
  }

  private Object addDiscussionComment(Req req, State st) {
    Map<String, Object> d = st.table("discussions").get(req.param("did", ""));
    if (d == null) return code(1, 124, "Discussion not found");
    if (Table.eq(d.get("is_comment"), "0")) return code(1, 124, "Comments are closed for this discussion");
    if (req.param("comment", "").trim().isEmpty()) return code(1, 124, "Please enter a comment");
    st.table("discussion_comments").insert(Resp.obj("discussion_id", s(d.get("id")), "user_id", userOf(req, st),
        "comment", req.param("comment", "").trim(), "created_at", st.now()));
    return code(0, 124, "Comment added");
  }

  /** The discussions on the user's watchlist; code 1 when it is empty. */
  private Object watchlist(Req req, State st) {
    String userId = userOf(req, st);
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> w : st.table("discussion_watchlist").where("user_id", userId)) {
      Map<String, Object> d = st.table("discussions").get(w.get("discussion_id"));
      if (d != null && !Table.eq(d.get("is_active"), "0")) rows.add(discussionRow(st, d, userId));
    }
    Map<String, Object> out = code(rows.isEmpty() ? 1 : 0, 0, rows.isEmpty() ? "Your watchlist is empty" : "");
    out.put("data", rows);
    return out;
  }

  private Object youtubeLink(Req req, State st) {
    String link = req.param("youtube_link", "").trim(), name = req.param("youtube_name", "").trim();
    if (link.isEmpty() || name.isEmpty()) return Resp.status("1", "Please fill out all the fields");
    if (!link.matches("https?://(www\\.)?(youtube\\.com|youtu\\.be)/.+")) return Resp.status("1", "Please enter a YouTube link");
    st.table("materials").insert(Resp.obj("store_id", req.param("store_id", ""), "user_id", userOf(req, st), "mat_name", name,
        "keyword", "", "mat_description", "", "is_premium", "0", "file_path", link, "extention", "", "file_type", "link",
        "file_name", name, "download_count", "0", "on_create", st.today().toString()));
    return Resp.status("0", "Video link added");
  }

  // ---- the older discussion script --------------------------------------------------------

  private Object legacyDetails(Req req, State st) {
    Map<String, Object> d = st.table("discussions").get(req.param("discussion_id", ""));
    if (d == null) return Resp.status("1", "Discussion not found");
    String did = s(d.get("id")), userId = userOf(req, st);
    List<Map<String, Object>> ratings = st.table("discussion_ratings").where("discussion_id", did);
    double sum = 0;
    String mine = "0";
    for (Map<String, Object> r : ratings) {
      sum += Double.parseDouble(s(r.get("rating")));
      if (Table.eq(r.get("user_id"), userId)) mine = s(r.get("rating"));
    }
    boolean watched = !st.table("discussion_watchlist").filter(w -> Table.eq(w.get("discussion_id"), did)
        && Table.eq(w.get("user_id"), userId)).isEmpty();
    Map<String, Object> data = Resp.obj("title", d.get("title"), "n_desc", d.get("desc"), "posted_by", userName(st, d.get("user_id")),
        "created_at", s(d.get("created_at")), "user_rating", mine,
        "avg_rating", ratings.isEmpty() ? "" : String.format("%.1f", sum / ratings.size()),
        "watchlist_status", watched, "comments", comments(st, did));
    return Resp.obj("status", "0", "data", data);
  }

  private Object legacyComment(Req req, State st) {
    Map<String, Object> d = st.table("discussions").get(req.param("discussion_id", ""));
    if (d == null) return Resp.status("1", "Discussion not found");
    if (req.param("comment", "").trim().isEmpty()) return Resp.status("1", "Please enter a comment");
    st.table("discussion_comments").insert(Resp.obj("discussion_id", s(d.get("id")), "user_id", userOf(req, st),
        "comment", req.param("comment", "").trim(), "created_at", st.now()));
    return Resp.status("0", "Comment added");
  }

  /** A 1-5 rating of a discussion or of a comment, sent as the rating bar's value ("4.0"); a second rating replaces the first. */
  private Object legacyRating(Req req, State st) {
    float rating = req.floatParam("rating", 0);
    if (rating < 1 || rating > 5) return Resp.status("1", "Please give a rating first");
    String userId = userOf(req, st);
    String field = req.has("comment_id") ? "comment_id" : "discussion_id";
    String id = req.param(field, "");
    st.table("discussion_ratings").deleteWhere(r -> Table.eq(r.get(field), id) && Table.eq(r.get("user_id"), userId));
    st.table("discussion_ratings").insert(Resp.obj(field, id, "user_id", userId, "rating", String.valueOf(rating)));
    return Resp.status("0", "Thanks for rating");
  }

  private Object legacyWatchlist(Req req, State st) {
    String did = req.param("discussion_id", "");
    if (st.table("discussions").get(did) == null) return Resp.status("1", "Discussion not found");
    boolean added = toggleWatch(st, did, userOf(req, st));
    return Resp.obj("status", "0", "msg", added ? "Added to your watchlist" : "Removed from your watchlist", "watchlist_status", added);
  }

  // ---- gallery ------------------------------------------------------------------------------

  private static List<Object> idList(String joined, String key) {
    List<Object> out = new ArrayList<>();
    for (String id : joined.split(",")) if (!id.trim().isEmpty()) out.add(Resp.obj(key, id.trim()));
    return out;
  }

  private Object albums(Req req, State st) {
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> a : st.table("albums").where("institute_id", req.param("instituteId", ""))) {
      if (!req.param("year_id", "").isEmpty() && !Table.eq(a.get("year_id"), req.param("year_id", ""))) continue;
      out.add(Resp.obj("albumId", s(a.get("id")), "name", a.get("name"), "desc", s(a.get("desc")),
          "count", st.table("album_items").where("album_id", a.get("id")).size(),
          "classNameId", idList(s(a.get("class_id")), "classId"), "standardNameId", idList(s(a.get("standard_id")), "standardId")));
    }
    return Resp.obj("status", "0", "album", out);
  }

  private Object albumItems(Req req, State st) {
    Map<String, Object> a = st.table("albums").get(req.param("albumId", ""));
    if (a == null) return Resp.status("1", "Album not found");
    List<Object> items = new ArrayList<>();
    for (Map<String, Object> i : st.table("album_items").where("album_id", a.get("id"))) {
      items.add(Resp.obj("name", i.get("url"), "type", i.get("type"), "file_name", s(i.get("file_name")), "thumb_path", s(i.get("url"))));
    }
    return Resp.obj("status", "0", "albumName", a.get("name"), "items", items);
  }

  private Object createAlbum(Req req, State st) {
    String name = req.param("name", "").trim();
    if (name.isEmpty()) return Resp.status("1", "Please enter the album name");
    if (req.param("department_id", "").trim().isEmpty()) return Resp.status("1", "Please select the department");
    Map<String, Object> a = st.table("albums").insert(Resp.obj("institute_id", req.param("instituteId", ""),
        "year_id", req.param("year_id", ""), "user_id", req.param("userId", ""), "name", name, "desc", req.param("desc", ""),
        "class_id", req.param("classId", "0"), "department_id", req.param("department_id", ""),
        "standard_id", req.param("standardId", "0")));
    List<Object> album = new ArrayList<>();
    album.add(Resp.obj("albumId", s(a.get("id"))));
    Map<String, Object> out = Resp.status("0", "Album " + name + " created");
    out.put("album", album);
    return out;
  }

  private Object updateAlbum(Req req, State st) {
    Map<String, Object> a = st.table("albums").get(req.param("albumId", ""));
    if (a == null) return Resp.status("1", "Album not found");
    if (req.param("title", "").trim().isEmpty()) return Resp.status("1", "Please enter the album name");
    st.table("albums").update(a.get("id"), Resp.obj("name", req.param("title", "").trim(), "desc", req.param("desc", ""),
        "class_id", req.param("class_id", "0"), "department_id", req.param("department_id", ""),
        "standard_id", req.param("standardId", "0")));
    return Resp.status("0", "Album updated");
  }

  private Object uploadAlbumItems(Req req, State st) {
    Map<String, Object> a = st.table("albums").get(req.param("albumId", ""));
    if (a == null) return Resp.status("1", "Album not found");
    List<Req.Part> files = req.files("files[]");
    if (files.isEmpty()) files = req.files("files");
    if (files.isEmpty()) return Resp.status("1", "No file received");
    String[] types = req.param("types", "").split(",");
    for (int i = 0; i < files.size(); i++) {
      Req.Part f = files.get(i);
      String type = i < types.length && "video".equals(types[i]) ? "video" : "image";
      st.table("album_items").insert(Resp.obj("album_id", s(a.get("id")), "url", st.saveFile(f.filename, f.data),
          "type", type, "file_name", f.filename));
    }
    return Resp.status("0", files.size() + " file(s) added to " + a.get("name"));
  }
}
