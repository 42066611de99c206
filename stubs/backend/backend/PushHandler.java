package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the push part (the notification centre's list and the three
 * background upload services). The list reads the dashboard part's table "notifications" (rows:
 * institute_id, institute_user_id, year_id, title or message, type, item_id, class_id, url,
 * exam_id, sender_name, is_read), newest first, paged with the app's limit and offset. Uploads
 * keep their files (State.saveFile): gallery photos go to the classroom part's "album_items",
 * material files to the tests part's "materials", a new discussion to the classroom part's "discussions".
 * Own seed data: seed_push.json.
 */
final class PushHandler implements Handler {

  @Override
  public void register(Routes r) {
    r.on("portal.example/api/get_notifications", this::notifications);
    r.on("school.example/api/upload_images", this::uploadImages);
    r.on("uploads.example/api/upload_material", this::uploadMaterial);
    r.on("school.example/api/add_discussion", this::addDiscussion);
  }

  private static String s(Object o) {
    return o == null ? "" : String.valueOf(o);
  }

  /** The user's notifications of the institute and year, newest first; status "0". */
  private Object notifications(Req req, State st) {
    String iuid = req.param("institute_user_id", "");
    String instituteId = req.param("institute_id", "");
    String yearId = req.param("year_id", "0");
    List<Map<String, Object>> mine = st.table("notifications").filter(n -> Table.eq(n.get("institute_user_id"), iuid)
        && Table.eq(n.get("institute_id"), instituteId)
        && ("0".equals(yearId) || n.get("year_id") == null || Table.eq(n.get("year_id"), yearId)));
    List<Map<String, Object>> newest = new ArrayList<>(mine);
    newest.sort((a, b) -> Long.compare(num(b.get("id")), num(a.get("id"))));
    List<Object> info = new ArrayList<>();
    for (Map<String, Object> n : Table.page(newest, req.intParam("limit", 20), req.intParam("offset", 0))) {
      String type = s(n.get("type"));
      info.add(Resp.obj("id", s(n.get("id")), "notification_id", s(n.get("id")), "type", type, "category", type,
          "message", n.get("message") != null ? s(n.get("message")) : s(n.get("title")),
          "item_id", s(n.get("item_id")), "class_id", s(n.get("class_id")), "url", s(n.get("url")),
          "exam_id", s(n.get("exam_id")), "sender_name", s(n.get("sender_name")),
          "read_flag", "1".equals(s(n.get("is_read"))) ? "1" : "0", "seen_flag", "1".equals(s(n.get("is_read"))) ? "1" : "0",
          "date", n.get("created_at") != null ? s(n.get("created_at")) : st.now()));
    }
    return Resp.obj("status", "0", "total_notifications", mine.size(), "info", info);
  }

  private static long num(Object o) {
    try {
      return Long.parseLong(s(o));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** Photos and videos (field image[]) added to an album; "message" is shown in the notification. */
  private Object uploadImages(Req req, State st) {
    Map<String, Object> a = st.table("albums").get(req.param("albumId", ""));
    if (a == null) return Resp.status("1", "Album not found");
    List<Req.Part> files = req.files("image[]");
    if (files.isEmpty()) files = req.files("image");
    if (files.isEmpty()) return Resp.status("1", "No file received");
    for (Req.Part f : files) {
      String lower = f.filename.toLowerCase();
      boolean video = lower.matches(".*\\.(avi|flv|wmv|mov|mp4|mpg|mpeg|3g2|3gp)$");
      st.table("album_items").insert(Resp.obj("album_id", s(a.get("id")), "url", st.saveFile(f.filename, f.data),
          "type", video ? "video" : "image", "file_name", f.filename, "user_id", req.param("user_id", ""),
          "title", req.param("title", "")));
    }
    return Resp.status("0", files.size() + " file(s) uploaded to " + a.get("name"));
  }

  /** Files (field materalfile[]) added to a material store, each with its secure flag. */
  private Object uploadMaterial(Req req, State st) {
    String storeId = req.param("store_id", "");
    if (storeId.isEmpty()) return Resp.obj("status", "1", "msg", "Store not found", "class_id", req.param("class_id", ""), "store_id", storeId);
    List<Req.Part> files = req.files("materalfile[]");
    if (files.isEmpty()) files = req.files("materalfile");
    if (files.isEmpty()) return Resp.obj("status", "1", "msg", "No file received", "class_id", req.param("class_id", ""), "store_id", storeId);
    String[] secure = req.param("secure", "").split(",");
    String[] types = req.param("types", "").split(",");
    for (int i = 0; i < files.size(); i++) {
      Req.Part f = files.get(i);
      int dot = f.filename.lastIndexOf('.');
      st.table("materials").insert(Resp.obj("store_id", storeId, "user_id", req.param("user_id", ""), "mat_name", f.filename,
          "keyword", "", "mat_description", "", "is_premium", "0", "file_path", st.saveFile(f.filename, f.data),
          "extention", dot < 0 ? "" : f.filename.substring(dot + 1), "file_type", i < types.length ? types[i].trim() : "",
          "file_name", f.filename, "secure", i < secure.length && "1".equals(secure[i].trim()) ? "1" : "0",
          "download_count", "0", "on_create", st.today().toString()));
    }
    return Resp.obj("status", "0", "msg", files.size() + " file(s) added to the store",
        "class_id", req.param("class_id", ""), "store_id", storeId);
  }

  /** A discussion with its attachments (field attatchments[]) posted by a member of the class. */
  private Object addDiscussion(Req req, State st) {
    String title = req.param("title", "").trim();
    String classId = req.param("class_id", "");
    Map<String, Object> iu = st.table("institute_users").get(req.param("institute_user_id", ""));
    String userId = iu == null ? "" : s(iu.get("user_id"));
    if (title.isEmpty()) return Resp.obj("status", "1", "message", "Please enter a title");
    Map<String, Object> c = st.table("classrooms").get(classId);
    boolean member = c != null && (Table.eq(c.get("owner_id"), userId)
        || !st.table("classroom_members").filter(m -> Table.eq(m.get("classroom_id"), classId) && Table.eq(m.get("user_id"), userId)).isEmpty());
    if (!member) return Resp.obj("status", "1", "message", "Only members of the class can start a discussion");
    List<Object> attachments = new ArrayList<>();
    List<Req.Part> files = req.files("attatchments[]");
    String[] types = req.param("types", "").split(",");
    for (int i = 0; i < files.size(); i++) {
      Req.Part f = files.get(i);
      String url = st.saveFile(f.filename, f.data);
      attachments.add(Resp.obj("attachment_id", String.valueOf(i + 1), "attachment_type", i < types.length ? types[i].trim() : "",
          "attachment_file", f.filename, "attachment_url", url, "thumb_url", url));
    }
    Map<String, Object> d = st.table("discussions").insert(Resp.obj("classroom_id", classId, "user_id", userId, "title", title,
        "desc", req.param("desc", ""), "is_comment", req.param("is_comment", "1"), "is_active", "1", "views", "0",
        "created_at", st.now(), "attachements", attachments));
    return Resp.obj("status", "0", "message", "Discussion posted", "discussion_id", s(d.get("id")));
  }
}
