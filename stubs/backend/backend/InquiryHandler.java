package backend;

import static backend.CalendarHandler.intOf;
import static backend.CalendarHandler.s;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: admissions inquiries. Inquiries live in "inquiries" (type 1
 * inquiry, 2 interested, 3 confirmation, 4 rejected, 5 admission, 6 confirmed admission), their
 * notes and follow-ups in "inquiry_notes", sent SMS in "inquiry_sms". What a role may do is
 * "inquiry_rights" (by role_id); the institute's form fields "inquiry_fields", SMS templates
 * "inquiry_sms_templates" and SMS balance "inquiry_sms_balance" (one SMS per number; a send above
 * the balance is refused). Inquiry screens take status 1 as success (template list and search: 0).
 */
final class InquiryHandler implements Handler {

  @Override
  public void register(Routes r) {
    r.on("/api/inquiry/inquiry_list_new", this::list);
    r.on("/api/inquiry/inquiry_users_list", this::users);
    r.on("/api/inquiry/inquiry_transfer_to", this::transfer);
    r.on("/api/inquiry/remove_inquiry", this::remove);
    r.on("/api/inquiry/assign_inquiry_to_user", this::assign);
    r.on("/api/inquiry/create_inquiry", this::form);
    r.on("/api/inquiry/edit_inquiry", this::form);
    r.on("/api/inquiry/save_create_inquiry", this::save);
    r.on("/api/inquiry/save_edit_inquiry", this::save);
    r.on("/api/inquiry/delete_media", this::deleteMedia);
    r.on("/api/inquiry/delete_media%20", this::deleteMedia);
    r.on("/api/inquiry/view_inquiry_profile", this::profile);
    r.on("/api/inquiry/notes_detail", this::notes);
    r.on("/api/inquiry/save_notes_followup", this::saveNote);
    r.on("/api/inquiry/send_single_sms", this::singleSms);
    r.on("/api/inquiry/send_bulk_inquiry_sms", this::bulkSms);
    r.on("/api/inquiry/sent_sms_list", this::sentSms);
    r.on("/api/inquiry/sms_template_list", this::templates);
    r.on("/api/inquiry/inquiry_master_search", this::search);
    r.on("/api/inquiry/date_range_followup", this::dateRangeFollowups);
    r.on("/api/inquiry/show_followup_list", this::followupList);
    r.on("/api/inquiry/followup_complete_action", this::followupComplete);
  }

  static final String[] TYPES = {"", "Inquiry", "Interested", "Confirmation", "Rejected", "Admission", "Confirm admission"};

  /** The institute user row for an id the app sends (user id or institute user id). */
  private static Map<String, Object> member(State st, String uid) {
    Map<String, Object> m = st.table("institute_users").first("user_id", uid);
    return m != null ? m : st.table("institute_users").get(uid);
  }

  private static String userName(State st, Object uid) {
    Map<String, Object> m = member(st, s(uid));
    Map<String, Object> u = m == null ? st.table("users").get(s(uid)) : st.table("users").get(s(m.get("user_id")));
    return u == null ? "" : s(u.get("name"));
  }

  private static int right(State st, String uid, String key) {
    Map<String, Object> m = member(st, uid);
    if (m == null) return 0;
    Map<String, Object> r = st.table("inquiry_rights").first("role_id", m.get("role"));
    return r == null ? 0 : intOf(r.get(key));
  }

  private static Map<String, Object> row(State st, String uid, Map<String, Object> q) {
    int type = intOf(q.get("inquiry_type"));
    return Resp.obj("inquiry_id", intOf(q.get("id")), "random_number", s(q.get("random_number")),
        "student_name", s(q.get("student_name")), "student_mobile_no", s(q.get("student_mobile_no")),
        "parent_name", s(q.get("parent_name")), "parent_mobile_no", s(q.get("parent_mobile_no")),
        "created_by_name", userName(st, q.get("created_by")), "created_at", s(q.get("created_at")),
        "inquiry_type", type, "inquiry_type_name", type < TYPES.length ? TYPES[type] : "",
        "can_edit", right(st, uid, "can_edit"), "can_delete", right(st, uid, "can_delete"),
        "can_assign", right(st, uid, "can_assign"));
  }

  private Object list(Req req, State st) {
    String uid = req.param("user_id", "");
    String inst = req.param("institute_id", "");
    String year = req.param("year_id", "");
    String type = req.param("inquiry_type", "1");
    int limit = req.intParam("limit", 20);
    int page = Math.max(1, req.intParam("page_no", 1));
    List<Map<String, Object>> mine = st.table("inquiries").filter(q -> Table.eq(q.get("institute_id"), inst)
        && Table.eq(q.get("year_id"), year));
    int[] counts = new int[7];
    for (Map<String, Object> q : mine) {
      int t = intOf(q.get("inquiry_type"));
      if (t > 0 && t < 7) counts[t]++;
    }
    List<Map<String, Object>> rows = new ArrayList<>();
    for (Map<String, Object> q : mine) {
      if (Table.eq(q.get("inquiry_type"), type)) rows.add(row(st, uid, q));
    }
    String today = st.today().toString();
    int followups = st.table("inquiry_notes").filter(n -> s(n.get("followup_date_time")).startsWith(today)
        && intOf(n.get("followup_flag")) == 0).size();
    Map<String, Object> out = Resp.status(1, rows.isEmpty() ? "No inquiries found" : "Success");
    out.put("inquiry", Table.page(rows, limit, (page - 1) * limit));
    out.put("can_create", right(st, uid, "can_create"));
    out.put("add_inquiry_link", "http://portal.example/inquiry/add");
    out.put("edit_inquiry_link", "http://portal.example/inquiry/edit");
    out.put("counts", Resp.obj("pending", counts[1], "interested", counts[2], "confirmation", counts[3],
        "rejected", counts[4], "admission", counts[5], "confirmadmission", counts[6], "inquiry_followup", followups));
    return out;
  }

  private Object users(Req req, State st) {
    String inst = req.param("institute_id", "");
    List<Object> users = new ArrayList<>();
    for (Map<String, Object> m : st.table("institute_users").filter(m -> Table.eq(m.get("institute_id"), inst)
        && (Table.eq(m.get("role"), "1") || Table.eq(m.get("role"), "2")))) {
      users.add(Resp.obj("user_id", intOf(m.get("user_id")), "user_name", userName(st, m.get("user_id"))));
    }
    Map<String, Object> out = Resp.status(users.isEmpty() ? 0 : 1, users.isEmpty() ? "No users found" : "Success");
    out.put("inquiry_users", users);
    return out;
  }

  private Object transfer(Req req, State st) {
    Map<String, Object> q = st.table("inquiries").get(req.param("inquiry_id", ""));
    int to = req.intParam("transfer_status", 0);
    if (q == null || to < 1 || to > 6) return Resp.status(0, "Inquiry not found");
    st.table("inquiries").update(q.get("id"), Resp.obj("inquiry_type", String.valueOf(to)));
    return Resp.status(1, "Inquiry transferred to " + TYPES[to]);
  }

  private Object remove(Req req, State st) {
    if (right(st, req.param("user_id", ""), "can_delete") != 1) return Resp.status(0, "You are not allowed to remove inquiries");
    if (!st.table("inquiries").delete(req.param("inquiry_id", ""))) return Resp.status(0, "Inquiry not found");
    return Resp.status(1, "Inquiry removed");
  }

  private Object assign(Req req, State st) {
    if (right(st, req.param("user_id", ""), "can_assign") != 1) return Resp.status(0, "You are not allowed to assign inquiries");
    Map<String, Object> q = st.table("inquiries").get(req.param("inquiry_id", ""));
    if (q == null) return Resp.status(0, "Inquiry not found");
    st.table("inquiries").update(q.get("id"), Resp.obj("assigned_to", req.param("assign_user_id", "")));
    return Resp.status(1, "Inquiry assigned");
  }

  private Object form(Req req, State st) {
    String uid = req.param("user_id", "");
    boolean edit = req.path.contains("edit_inquiry");
    if (right(st, uid, edit ? "can_edit" : "can_create") != 1) {
      return Resp.status(0, edit ? "You are not allowed to edit inquiries" : "You are not allowed to create inquiries");
    }
    Map<String, Object> q = edit ? st.table("inquiries").get(req.param("inquiry_id", "")) : null;
    String inst = req.param("institute_id", "");
    List<Object> fields = new ArrayList<>();
    for (Map<String, Object> f : st.table("inquiry_fields").where("institute_id", inst)) {
      Map<String, Object> o = new LinkedHashMap<>(f);
      o.put("id", intOf(f.get("id")));
      o.put("field_type", intOf(f.get("field_type")));
      o.put("field_required", intOf(f.get("field_required")));
      o.put("user_value", q == null ? "" : s(q.get(s(f.get("input_name")))));
      o.put("user_value_array", new ArrayList<>());
      fields.add(o);
    }
    List<Object> templates = new ArrayList<>();
    for (Map<String, Object> t : st.table("inquiry_sms_templates").where("institute_id", inst)) {
      templates.add(Resp.obj("id", intOf(t.get("id")), "title", s(t.get("title"))));
    }
    List<Object> standards = new ArrayList<>();
    for (Map<String, Object> t : st.table("standards").all()) {
      if (Table.eq(t.get("institute_id"), inst) || t.get("institute_id") == null) {
        standards.add(Resp.obj("standard_id", intOf(t.get("id")), "standard_name", s(t.get("name"))));
      }
    }
    Map<String, Object> out = Resp.status(1, "Success");
    out.put("input_fields", fields);
    out.put("sms_template", templates);
    out.put("standards", standards);
    return out;
  }

  @SuppressWarnings("unchecked")
  private Object save(Req req, State st) {
    String uid = req.param("user_id", "");
    boolean edit = req.path.contains("save_edit");
    if (right(st, uid, edit ? "can_edit" : "can_create") != 1) {
      return Resp.status(0, edit ? "You are not allowed to edit inquiries" : "You are not allowed to create inquiries");
    }
    Object parsed = Json.parse(req.param("inquiry_data", "[]"));
    if (!(parsed instanceof List)) return Resp.status(0, "Invalid inquiry data");
    Map<String, Object> values = new LinkedHashMap<>();
    List<Object> extra = new ArrayList<>();
    for (Object o : (List<Object>) parsed) {
      Map<String, Object> f = (Map<String, Object>) o;
      String name = s(f.get("input_name"));
      String data = s(f.get("data"));
      values.put(name, data);
      extra.add(Resp.obj("field_name", s(f.get("input_label")).isEmpty() ? name : s(f.get("input_label")),
          "field_value", data, "field_type", intOf(f.get("field_type"))));
    }
    for (Req.Part p : req.files("media")) {
      extra.add(Resp.obj("field_name", p.filename, "field_value", st.saveFile(p.filename, p.data), "field_type", 6));
    }
    if (s(values.get("student_name")).isEmpty()) return Resp.status(0, "Student name is required");
    values.put("fields", extra);
    values.put("standard_id", req.param("std_id", ""));
    if (edit) {
      Map<String, Object> q = st.table("inquiries").get(req.param("inquiry_id", ""));
      if (q == null) return Resp.status(0, "Inquiry not found");
      st.table("inquiries").update(q.get("id"), values);
      return Resp.status(1, "Inquiry updated");
    }
    values.put("institute_id", req.param("institute_id", ""));
    values.put("year_id", req.param("year_id", ""));
    values.put("inquiry_type", "1");
    values.put("created_by", uid);
    values.put("assigned_to", "");
    values.put("created_at", st.now());
    Map<String, Object> q = st.table("inquiries").insert(values);
    st.table("inquiries").update(q.get("id"), Resp.obj("random_number", "INQ" + (1000 + intOf(q.get("id")))));
    return Resp.status(1, "Inquiry created");
  }

  private Object deleteMedia(Req req, State st) {
    Map<String, Object> q = st.table("inquiries").get(req.param("inquiry_id", ""));
    if (q != null) st.table("inquiries").update(q.get("id"), Resp.obj(req.param("custom_field_name", ""), ""));
    return Resp.status(0, "Media deleted");
  }

  @SuppressWarnings("unchecked")
  private Object profile(Req req, State st) {
    Map<String, Object> q = st.table("inquiries").get(req.param("inquiry_id", ""));
    if (q == null || !Table.eq(q.get("institute_id"), req.param("institute_id", ""))) return Resp.status(0, "Inquiry not found");
    List<Object> detail = new ArrayList<>();
    detail.add(Resp.obj("field_name", "Parent name", "field_value", s(q.get("parent_name")), "field_type", 0));
    detail.add(Resp.obj("field_name", "Parent mobile", "field_value", s(q.get("parent_mobile_no")), "field_type", 0));
    List<Object> all = new ArrayList<>(detail);
    if (q.get("fields") instanceof List) all.addAll((List<Object>) q.get("fields"));
    Map<String, Object> out = Resp.status(1, "Success");
    out.put("data", Resp.obj("random_number", s(q.get("random_number")), "created_at", s(q.get("created_at")),
        "created_by_name", userName(st, q.get("created_by")), "student_name", s(q.get("student_name")),
        "student_number", s(q.get("student_mobile_no")), "parent_number", s(q.get("parent_mobile_no")),
        "assigned_to", userName(st, q.get("assigned_to")), "inquiry_type", intOf(q.get("inquiry_type")),
        "inquiry_detail", detail, "all_fields", all));
    return out;
  }

  private Object notes(Req req, State st) {
    String id = req.param("inquiry_id", "");
    List<Object> notes = new ArrayList<>();
    for (Map<String, Object> n : st.table("inquiry_notes").where("inquiry_id", id)) {
      notes.add(Resp.obj("notes", s(n.get("notes")), "created_at", s(n.get("created_at")),
          "profile_name", userName(st, n.get("user_id")), "followup_date_time", s(n.get("followup_date_time"))));
    }
    Map<String, Object> out = Resp.status(notes.isEmpty() ? 0 : 1, notes.isEmpty() ? "No notes found" : "Success");
    out.put("inquiry_notes", notes);
    return out;
  }

  private Object saveNote(Req req, State st) {
    String notes = req.param("notes", "");
    if (notes.isEmpty()) return Resp.status(0, "Please add notes");
    if (st.table("inquiries").get(req.param("inquiry_id", "")) == null) return Resp.status(0, "Inquiry not found");
    String date = req.param("notes_date", "");
    String time = req.param("notes_time", "");
    st.table("inquiry_notes").insert(Resp.obj("inquiry_id", req.param("inquiry_id", ""), "user_id", req.param("user_id", ""),
        "notes", notes, "created_at", st.now(), "followup_date_time", date.isEmpty() ? "" : (date + " " + time).trim(),
        "followup_flag", "0", "institute_id", req.param("institute_id", "")));
    return Resp.status(1, date.isEmpty() ? "Note added" : "Follow-up scheduled");
  }

  /** Charges one SMS per number against the institute's balance; null when it is too low. */
  private static String charge(State st, String inst, int count) {
    Map<String, Object> b = st.table("inquiry_sms_balance").first("institute_id", inst);
    int balance = b == null ? 0 : intOf(b.get("balance"));
    if (count > balance) return null;
    st.table("inquiry_sms_balance").update(b.get("id"), Resp.obj("balance", String.valueOf(balance - count)));
    return String.valueOf(balance - count);
  }

  private Object singleSms(Req req, State st) {
    String inst = req.param("institute_id", "");
    String message = req.param("message", "");
    List<String> numbers = new ArrayList<>();
    for (String n : req.param("audience", "").split(",")) if (!n.trim().isEmpty()) numbers.add(n.trim());
    if (message.isEmpty() || numbers.isEmpty()) return Resp.status(0, "Message and audience are required");
    String left = charge(st, inst, numbers.size());
    if (left == null) return Resp.status(0, "Insufficient SMS balance");
    st.table("inquiry_sms").insert(Resp.obj("institute_id", inst, "user_id", req.param("user_id", ""), "message", message,
        "audience", String.join(",", numbers), "inquiry", req.param("id", ""), "created_at", st.now(), "status", "1",
        "publish_timestamp", st.now(), "transfer_status", ""));
    return Resp.status(1, "SMS sent to " + numbers.size() + " number(s). Balance: " + left);
  }

  private Object bulkSms(Req req, State st) {
    String inst = req.param("institute_id", "");
    String message = req.param("message", "");
    String from = req.param("start_date", "");
    String to = req.param("end_date", "");
    List<String> types = java.util.Arrays.asList(req.param("inquiry_type", "").split(","));
    String audience = req.param("audience", "");
    if (message.isEmpty() || audience.isEmpty()) return Resp.status(0, "Message and audience are required");
    int count = 0;
    for (Map<String, Object> q : st.table("inquiries").where("institute_id", inst)) {
      String day = s(q.get("created_at"));
      day = day.length() >= 10 ? day.substring(0, 10) : day;
      if (!types.contains(s(q.get("inquiry_type"))) || day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
      if (audience.contains("student") && !s(q.get("student_mobile_no")).isEmpty()) count++;
      if (audience.contains("parent") && !s(q.get("parent_mobile_no")).isEmpty()) count++;
    }
    if (count == 0) return Resp.status(0, "No inquiries match the selection");
    String left = charge(st, inst, count);
    if (left == null) return Resp.status(0, "Insufficient SMS balance");
    boolean later = "1".equals(req.param("publish_status", "0"));
    st.table("inquiry_sms").insert(Resp.obj("institute_id", inst, "user_id", req.param("user_id", ""), "message", message,
        "audience", audience, "created_at", st.now(), "status", later ? "0" : "1",
        "publish_timestamp", later ? req.param("publish_date", "") + " " + req.param("publish_time", "") : st.now(),
        "transfer_status", req.param("inquiry_type", "")));
    return Resp.status(1, (later ? "SMS scheduled for " : "SMS sent to ") + count + " number(s). Balance: " + left);
  }

  private Object sentSms(Req req, State st) {
    List<Object> data = new ArrayList<>();
    for (Map<String, Object> m : st.table("inquiry_sms").where("institute_id", req.param("institute_id", ""))) {
      data.add(Resp.obj("message", s(m.get("message")), "created_at", s(m.get("created_at")), "status", intOf(m.get("status")),
          "publish_timestamp", s(m.get("publish_timestamp")), "transfer_status", s(m.get("transfer_status"))));
    }
    Map<String, Object> out = Resp.status(1, "Success");
    out.put("data", data);
    return out;
  }

  private Object templates(Req req, State st) {
    List<Object> list = new ArrayList<>();
    for (Map<String, Object> t : st.table("inquiry_sms_templates").where("institute_id", req.param("institute_id", ""))) {
      list.add(Resp.obj("title", s(t.get("title")), "message", s(t.get("message"))));
    }
    Map<String, Object> out = Resp.status(0, "Success");
    out.put("inquiry_template", list);
    return out;
  }

  private Object search(Req req, State st) {
    String text = req.param("search", "").toLowerCase();
    String type = req.param("type", "student_name");
    String field = "student_mobile".equals(type) ? "student_mobile_no" : "inquiry_no".equals(type) ? "random_number"
        : "parent_mobile".equals(type) ? "parent_mobile_no" : "student_name";
    List<Object> rows = new ArrayList<>();
    for (Map<String, Object> q : st.table("inquiries").filter(q -> Table.eq(q.get("institute_id"), req.param("institute_id", ""))
        && Table.eq(q.get("year_id"), req.param("year_id", "")) && s(q.get(field)).toLowerCase().contains(text))) {
      rows.add(Resp.obj("id", intOf(q.get("id")), "student_name", s(q.get("student_name")), "student_mobile_no",
          s(q.get("student_mobile_no")), "inquiry_no", intOf(s(q.get("random_number")).replaceAll("\\D", "")), "parent_mobile_no",
          s(q.get("parent_mobile_no")), "profile_pic", ""));
    }
    Map<String, Object> out = Resp.status(0, "Success");
    out.put("data", Resp.obj("inquiry_detail", rows));
    return out;
  }

  private static Map<String, Object> followRow(State st, Map<String, Object> n) {
    Map<String, Object> q = st.table("inquiries").get(s(n.get("inquiry_id")));
    int type = q == null ? 0 : intOf(q.get("inquiry_type"));
    return Resp.obj("notes_followup_id", intOf(n.get("id")), "student_name", q == null ? "" : s(q.get("student_name")),
        "student_mobile_no", q == null ? "" : s(q.get("student_mobile_no")), "notes", s(n.get("notes")),
        "followup_date_time", s(n.get("followup_date_time")), "status", type < TYPES.length ? TYPES[type] : "",
        "followup_flag", intOf(n.get("followup_flag")));
  }

  private Object follows(Req req, State st, java.util.function.Predicate<String> day) {
    String inst = req.param("institute_id", "");
    int limit = req.intParam("limit", 20);
    int page = Math.max(1, req.intParam("page_no", 1));
    List<Map<String, Object>> rows = new ArrayList<>();
    for (Map<String, Object> n : st.table("inquiry_notes").filter(n -> !s(n.get("followup_date_time")).isEmpty()
        && Table.eq(n.get("institute_id"), inst) && day.test(s(n.get("followup_date_time")).substring(0, 10)))) {
      rows.add(followRow(st, n));
    }
    // an empty list is still a success: the follow-up screens show their empty text on status 1
    Map<String, Object> out = Resp.status(1, rows.isEmpty() ? "No follow-ups found" : "Success");
    out.put("followup_list", Table.page(rows, limit, (page - 1) * limit));
    return out;
  }

  private Object dateRangeFollowups(Req req, State st) {
    String from = req.param("start_date", "");
    String to = req.param("end_date", "");
    return follows(req, st, d -> d.compareTo(from) >= 0 && d.compareTo(to) <= 0);
  }

  private Object followupList(Req req, State st) {
    String[] dmy = req.param("current_date", "").split("/");
    String today = dmy.length == 3 ? dmy[2] + "-" + dmy[1] + "-" + dmy[0] : st.today().toString();
    int type = req.intParam("followup_list_type", 2);
    return follows(req, st, d -> type == 1 ? d.compareTo(today) < 0 : type == 3 ? d.compareTo(today) > 0 : d.equals(today));
  }

  private Object followupComplete(Req req, State st) {
    Map<String, Object> n = st.table("inquiry_notes").get(req.param("notes_followup_id", ""));
    if (n == null) return Resp.status(0, "Follow-up not found");
    String flag = req.param("status", "1");
    st.table("inquiry_notes").update(n.get("id"), Resp.obj("followup_flag", flag));
    return Resp.status(1, "1".equals(flag) ? "Follow-up marked as complete" : "Follow-up marked as incomplete");
  }
}
