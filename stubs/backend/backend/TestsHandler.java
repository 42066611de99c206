/*
 * Serves the class-test, practice-test and material-store endpoints of the in-memory backend:
 * register binds each route key to a handler method, and each handler reads request parameters,
 * reads or writes the shared State tables and mostly returns a Resp.obj map, while practiceZip
 * returns raw zip bytes or a 404 JSON answer. A test's start, end and notify times are not stored
 * but recomputed on every listing as the current time plus its start_offset_min and
 * end_offset_min, so they move with the clock. answer grades the sent answers against correct_ans
 * ignoring case, counts blank answers as unattempted and replaces the caller's earlier attempt;
 * finalResult and solution give status 0 until such an attempt exists, and ranked orders attempts
 * by obtained marks for finalResult and insights. Rights come from canManageClass (class owner or
 * admin member) and premiumMember, and listMaterials sends an empty file_path and extention for
 * any material the user is not allowed to open.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's backend: the tests part (class tests, their answers, results, insights
 * and solutions; practice tests served as zips; the material stores of a class and their
 * materials). Tables: "tests" (one row a test of a class, times relative to now when the
 * start/end offsets in minutes are given), "test_questions" (test_id, section, question...),
 * "test_attempts", "test_registrations" (who will appear), "practice_tests" (questions in "questions" as JSON text),
 * "material_stores", "materials" (with "material_watchlist", "material_ratings", "material_comments"). Tests take status 1 as success, the store and practice screens 0.
 * A premium member of the class (classroom_members.is_premium) has access to its premium tests, practice tests and materials.
 * Own seed data: seed_tests.json.
 */
final class TestsHandler implements Handler {

  private static final DateTimeFormatter SERVER = DateTimeFormatter.ofPattern("MM-dd-yyyy HH:mm:ss");
  private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

  @Override
  public void register(Routes r) {
    r.on("school.example/api/test", this::testList);
    r.on(new String[] {"school.example/api/test_question_list", "edu-portal.example/api/test_question_list"}, this::questionList);
    r.on(new String[] {"portal.example/api/test_answer", "portal.example/api/retest_ans"}, this::answer);
    r.on(new String[] {"portal.example/api/check_in_time", "portal.example/api/out_time_percentile",
        "portal.example/api/update_retest", "edu-portal.example/api/in_time_percentile"}, this::ack);
    r.on("portal.example/api/test_appear.php", this::appear);
    r.on("edu-portal.example/api/final_result", this::finalResult);
    r.on("portal.example/api/admin_insights", this::insights);
    r.on("school.example/api/test_solution", this::solution);
    r.on("campus.example/api/get_practice_test_list.php", this::practiceList);
    r.on("campus.example/api/practice_zip", this::practiceZip);
    r.on("classroom.example/api/list_store", this::listStores);
    r.on("classroom.example/api/create_store", this::createStore);
    r.on(new String[] {"classroom.example/api/update_store", "campus.example/api/edit_store.php"}, this::updateStore);
    r.on("classroom.example/api/delete_store", this::deleteStore);
    r.on(new String[] {"campus.example/api/search_mat_inclass.php", "campus.example/api/search_mat_instore.php", "portal.example/api/list_material"}, this::listMaterials);
    r.on("portal.example/api/delete_material", this::deleteMaterial);
    r.on("campus.example/api/add_to_watchlist.php", (req, st) -> watchlist(req, st, true));
    r.on("campus.example/api/remove_from_watchlist.php", (req, st) -> watchlist(req, st, false));
    r.on("campus.example/api/add_rating.php", this::rateMaterial);
    r.on("campus.example/api/insert_new_material.php", this::addMaterial);
    r.on("campus.example/api/edit_material.php", this::editMaterial);
    r.on("campus.example/api/show_discussion_material.php", this::materialComments);
    r.on("campus.example/api/material_discussion_add.php", this::addMaterialComment);
    r.on(new String[] {"portal.example/api/download_material_count", "campus.example/api/download_count.php"}, this::downloadCount);
  }

  private static String s(Object o) {
    return o == null ? "" : String.valueOf(o);
  }

  private static String userName(State st, Object userId) {
    Map<String, Object> u = st.table("users").get(s(userId));
    return u == null ? "" : s(u.get("name"));
  }

  private static String nameOfInstituteUser(State st, Object iuid) {
    Map<String, Object> iu = st.table("institute_users").get(s(iuid));
    return iu == null ? "" : userName(st, iu.get("user_id"));
  }

  /** Whether the user (users.id) is a premium member of the class. */
  private static boolean premiumMember(State st, String classId, String userId) {
    return !st.table("classroom_members").filter(m -> Table.eq(m.get("classroom_id"), classId)
        && Table.eq(m.get("user_id"), userId) && Table.eq(m.get("is_premium"), "1")).isEmpty();
  }

  private static boolean registered(State st, Object testId, String userId) {
    return !st.table("test_registrations").filter(x -> Table.eq(x.get("test_id"), testId) && Table.eq(x.get("user_id"), userId)).isEmpty();
  }

  // ---------------------------------------------------------------- class tests

  private Map<String, Object> testRow(State st, Map<String, Object> t, String iuid) {
    Map<String, Object> iu = st.table("institute_users").get(iuid);
    String userId = iu == null ? "" : s(iu.get("user_id"));
    LocalDateTime now = LocalDateTime.now();
    LocalDateTime start = now.plusMinutes(Long.parseLong(s(t.get("start_offset_min"))));
    LocalDateTime end = now.plusMinutes(Long.parseLong(s(t.get("end_offset_min"))));
    List<Map<String, Object>> qs = st.table("test_questions").where("test_id", t.get("id"));
    List<Map<String, Object>> attempts = st.table("test_attempts").where("test_id", t.get("id"));
    boolean given = false;
    for (Map<String, Object> a : attempts) if (Table.eq(a.get("institute_user_id"), iuid)) given = true;
    Map<String, Object> row = new LinkedHashMap<>();
    row.put("test_id", s(t.get("id")));
    row.put("test_name", t.get("name"));
    row.put("test_timing", t.get("duration") + " min");
    row.put("test_duration", t.get("duration"));
    row.put("no_of_ques", String.valueOf(qs.size()));
    int marks = 0;
    for (Map<String, Object> q : qs) marks += Integer.parseInt(s(q.get("mark")));
    row.put("totla_marks", String.valueOf(marks));
    row.put("total_appear", String.valueOf(attempts.size()));
    row.put("is_appear", registered(st, t.get("id"), userId) ? "1" : "0");
    row.put("test_given", given ? "1" : "0");
    row.put("notifiy_at", start.minusMinutes(10).format(SERVER));
    row.put("end_time", end.format(TIME));
    row.put("actual_end_time", end.format(TIME));
    row.put("class_id", s(t.get("class_id")));
    row.put("create_by", s(t.get("create_by")));
    row.put("test_date", start.format(SERVER));
    row.put("server_date", now.format(DateTimeFormatter.ofPattern("MM-dd-yyyy")));
    row.put("server_time", now.format(TIME));
    row.put("is_accesible", Table.eq(t.get("is_accesible"), "1") || premiumMember(st, s(t.get("class_id")), userId) ? "1" : "0");
    row.put("test_view", "1");
    row.put("test_file", "");
    List<Object> sections = new ArrayList<>();
    for (String sec : sectionNames(qs))
      sections.add(Resp.obj("name", sec, "marks_per_question", "1", "sectional_cut", "0"));
    row.put("section", sections);
    row.put("test_description", t.get("description"));
    row.put("start_time", start.format(SERVER));
    return row;
  }

  private static List<String> sectionNames(List<Map<String, Object>> qs) {
    List<String> names = new ArrayList<>();
    for (Map<String, Object> q : qs) if (!names.contains(s(q.get("section")))) names.add(s(q.get("section")));
    return names;
  }

  private Object testList(Req req, State st) {
    String iuid = req.param("institute_user_id", "");
    List<Object> info = new ArrayList<>();
    for (Map<String, Object> t : st.table("tests").where("class_id", req.param("class_id", "")))
      info.add(testRow(st, t, iuid));
    return Resp.obj("status", 1, "server_date_time", LocalDateTime.now().format(SERVER), "info", info);
  }

  /** Registers the user (users.id) to appear for the test. */
  private Object appear(Req req, State st) {
    String testId = req.param("test_id", ""), userId = req.param("user_id", "");
    if (st.table("tests").get(testId) == null) return Resp.obj("status", 0, "msg", "No such test");
    if (!registered(st, testId, userId)) st.table("test_registrations").insert(Resp.obj("test_id", testId, "user_id", userId));
    return Resp.obj("status", 1, "msg", "You will appear for the test");
  }

  private List<Object> sectionsOf(State st, String testId, Map<String, String> userAnswers) {
    List<Map<String, Object>> qs = st.table("test_questions").where("test_id", testId);
    List<Object> out = new ArrayList<>();
    int sid = 0;
    for (String sec : sectionNames(qs)) {
      sid++;
      List<Object> que = new ArrayList<>();
      for (Map<String, Object> q : qs) {
        if (!Table.eq(q.get("section"), sec)) continue;
        Map<String, Object> row = Resp.obj("question_id", s(q.get("id")), "question_bank_id", s(q.get("id")),
            "question", q.get("question"), "question_image", "", "question_language", "1",
            "option_A", q.get("option_A"), "option_B", q.get("option_B"), "option_C", q.get("option_C"), "option_D", q.get("option_D"),
            "A_img", "", "B_img", "", "C_img", "", "D_img", "", "mark", s(q.get("mark")), "correct_ans", q.get("correct_ans"));
        if (userAnswers != null) {
          row.put("ans_description", q.get("ans_description"));
          row.put("user_ans", userAnswers.getOrDefault(s(q.get("id")), ""));
          row.put("solution_img", "");
        }
        que.add(row);
      }
      out.add(Resp.obj("section_id", sid, "section", sec, "que", que));
    }
    return out;
  }

  private Object questionList(Req req, State st) {
    Map<String, Object> t = st.table("tests").get(req.param("test_id", ""));
    if (t == null) return Resp.obj("status", 0, "msg", "No such test");
    return Resp.obj("status", 1, "info", sectionsOf(st, s(t.get("id")), null));
  }

  /** Grades the sent answers (a JSON array of {question_id, user_ans}) and keeps the attempt. */
  private Object answer(Req req, State st) {
    String testId = req.param("test_id", "");
    String iuid = req.param("institute_user_id", "");
    if (st.table("tests").get(testId) == null) return Resp.obj("status", 0, "msg", "No such test");
    Object answers;
    try {
      answers = Json.parse(req.param("answer", "[]"));
    } catch (RuntimeException e) {
      answers = null;
    }
    Map<String, String> given = new LinkedHashMap<>();
    if (answers instanceof List)
      for (Object o : (List<?>) answers)
        if (o instanceof Map) given.put(s(((Map<?, ?>) o).get("question_id")), s(((Map<?, ?>) o).get("user_ans")));
    int obtained = 0, total = 0, correct = 0, wrong = 0;
    Map<String, Integer> sectionMarks = new LinkedHashMap<>();
    for (Map<String, Object> q : st.table("test_questions").where("test_id", testId)) {
      int mark = Integer.parseInt(s(q.get("mark")));
      total += mark;
      String ua = given.get(s(q.get("id")));
      if (ua == null || ua.isEmpty()) continue;
      if (ua.equalsIgnoreCase(s(q.get("correct_ans")))) { obtained += mark; correct++; sectionMarks.merge(s(q.get("section")), mark, Integer::sum); } else wrong++;
    }
    st.table("test_attempts").deleteWhere(a -> Table.eq(a.get("test_id"), testId) && Table.eq(a.get("institute_user_id"), iuid));
    st.table("test_attempts").insert(Resp.obj("test_id", testId, "institute_user_id", iuid, "answers", Json.write(given),
        "obtain_mark", obtained, "section_marks", Json.write(sectionMarks), "total_marks", total, "correct", correct, "wrong", wrong, "test_duration", req.param("test_duration", "")));
    return Resp.obj("status", 1, "msg", "Answers saved", "obtain_mark", obtained);
  }

  private Object ack(Req req, State st) {
    return Resp.obj("status", 1, "msg", "ok");
  }

  private List<Map<String, Object>> ranked(State st, String testId) {
    List<Map<String, Object>> attempts = new ArrayList<>(st.table("test_attempts").where("test_id", testId));
    attempts.sort((a, b) -> Integer.parseInt(s(b.get("obtain_mark"))) - Integer.parseInt(s(a.get("obtain_mark"))));
    return attempts;
  }

  private static String percent(Map<String, Object> a) {
    int total = Integer.parseInt(s(a.get("total_marks")));
    return total == 0 ? "0" : String.valueOf(Integer.parseInt(s(a.get("obtain_mark"))) * 100 / total);
  }

  private Object finalResult(Req req, State st) {
    String testId = req.param("test_id", "");
    String iuid = req.param("institute_user_id", "");
    List<Map<String, Object>> ranked = ranked(st, testId);
    Map<String, Object> mine = null;
    int rank = 0;
    for (int i = 0; i < ranked.size(); i++)
      if (Table.eq(ranked.get(i).get("institute_user_id"), iuid)) { mine = ranked.get(i); rank = i + 1; }
    if (mine == null) return Resp.obj("status", 0, "msg", "Test not given");
    // share of the attempts at or below this rank: first of two gives 100, second 50
    String percentile = String.valueOf((ranked.size() - rank + 1) * 100 / ranked.size());
    boolean pass = Integer.parseInt(percent(mine)) >= 35;
    int questions = st.table("test_questions").where("test_id", testId).size();
    int correct = Integer.parseInt(s(mine.get("correct"))), wrong = Integer.parseInt(s(mine.get("wrong")));
    Map<String, Object> info = Resp.obj("user_name", nameOfInstituteUser(st, iuid), "obtain_mark", s(mine.get("obtain_mark")),
        "total_marks", s(mine.get("total_marks")), "status", pass ? "Pass" : "Fail", "in_time", "1", "percentile", percentile,
        "profile_pic", "", "is_retest", "0", "rescore", "0", "your_rank", String.valueOf(rank), "total_people", String.valueOf(ranked.size()),
        "correct_ans", String.valueOf(correct), "in_correct_ans", String.valueOf(wrong),
        "unattempt", String.valueOf(questions - correct - wrong), "total_question", String.valueOf(questions));
    List<Object> top5 = new ArrayList<>();
    for (int i = 0; i < ranked.size() && i < 5; i++)
      top5.add(Resp.obj("profile_pic", "", "rank", String.valueOf(i + 1), "user_name", nameOfInstituteUser(st, ranked.get(i).get("institute_user_id")),
          "percentage", percent(ranked.get(i)), "test_duration", s(ranked.get(i).get("test_duration"))));
    List<Object> sections = new ArrayList<>();
    Map<String, Object> sectionMarks = Json.parseObject(s(mine.get("section_marks")));
    for (String sec : sectionNames(st.table("test_questions").where("test_id", testId)))
      sections.add(Resp.obj("name", sec, "obtain_marks", s(sectionMarks.getOrDefault(sec, 0)), "sectional_cut", "0", "status", pass ? "Pass" : "Fail", "marks_per_question", "1"));
    return Resp.obj("status", 1, "info", info, "sections", sections, "tooltip", false, "intime_result", true, "top5", top5);
  }

  private Object insights(Req req, State st) {
    String testId = req.param("test_id", "");
    List<Object> inTime = new ArrayList<>(), top5 = new ArrayList<>();
    List<Map<String, Object>> ranked = ranked(st, testId);
    for (int i = 0; i < ranked.size(); i++) {
      Map<String, Object> a = ranked.get(i);
      Map<String, Object> iu = st.table("institute_users").get(s(a.get("institute_user_id")));
      Map<String, Object> u = iu == null ? null : st.table("users").get(s(iu.get("user_id")));
      Map<String, Object> row = Resp.obj("percentage", percent(a), "status", Integer.parseInt(percent(a)) >= 35 ? "Pass" : "Fail",
          "obtain_mark", s(a.get("obtain_mark")), "rank", String.valueOf(i + 1), "test_duration", s(a.get("test_duration")),
          "mobile", u == null ? "" : s(u.get("mobile")), "parent1_number", "", "parent2_number", "",
          "user_name", u == null ? "" : s(u.get("name")), "profile_pic", st.picture(u));
      inTime.add(row);
      if (i < 5) top5.add(row);
    }
    return Resp.obj("status", 1, "in_time", inTime, "out_time", new ArrayList<>(), "top5_rank", top5);
  }

  private Object solution(Req req, State st) {
    String testId = req.param("test_id", "");
    String iuid = req.param("institute_user_id", "");
    Map<String, Object> attempt = st.table("test_attempts").filter(a -> Table.eq(a.get("test_id"), testId)
        && Table.eq(a.get("institute_user_id"), iuid)).stream().findFirst().orElse(null);
    if (attempt == null) return Resp.obj("status", 0, "msg", "Solution not available");
    Map<String, String> answers = new LinkedHashMap<>();
    for (Map.Entry<String, Object> e : Json.parseObject(s(attempt.get("answers"))).entrySet()) answers.put(e.getKey(), s(e.getValue()));
    return Resp.obj("status", 1, "test_file", "", "info", sectionsOf(st, testId, answers));
  }

  // ---------------------------------------------------------------- practice tests

  private Object practiceList(Req req, State st) {
    List<Object> data = new ArrayList<>();
    for (Map<String, Object> p : st.table("practice_tests").where("class_id", req.param("class_id", ""))) {
      data.add(Resp.obj("practice_test_id", s(p.get("id")), "practice_test_name", p.get("name"), "last_update", p.get("last_update"),
          "total_questions", String.valueOf(((List<?>) Json.parse(s(p.get("questions")))).size()), "is_premium", s(p.get("is_premium")),
          "is_accesible", Table.eq(p.get("is_accesible"), "1") || premiumMember(st, s(p.get("class_id")), req.param("user_id", "")) ? "1" : "0",
          "file_name", "http://campus.example/api/practice_zip?id=" + p.get("id"),
          "test_version", s(p.get("version"))));
    }
    return Resp.obj("status", 0, "data", data);
  }

  /** The practice test's zip: one details.json with its questions. */
  private Object practiceZip(Req req, State st) {
    Map<String, Object> p = st.table("practice_tests").get(req.param("id", ""));
    if (p == null) return Resp.json(404, Resp.obj("status", 1, "msg", "No such test"));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      zip.putNextEntry(new ZipEntry("details.json"));
      zip.write(s(p.get("questions")).getBytes(StandardCharsets.UTF_8));
      zip.closeEntry();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return new Resp(200, "application/zip", bytes.toByteArray());
  }

  // ---------------------------------------------------------------- material stores

  private static boolean canManageClass(State st, String classId, String userId) {
    Map<String, Object> c = st.table("classrooms").get(classId);
    if (c != null && Table.eq(c.get("owner_id"), userId)) return true;
    for (Map<String, Object> m : st.table("classroom_members").where("classroom_id", classId))
      if (Table.eq(m.get("user_id"), userId) && Table.eq(m.get("is_admin"), "1")) return true;
    return false;
  }

  private Object listStores(Req req, State st) {
    String userId = req.param("user_id", "");
    String classId = req.param("class_id", "");
    List<Object> info = new ArrayList<>();
    for (Map<String, Object> store : st.table("material_stores").where("class_id", classId)) {
      List<Map<String, Object>> mats = st.table("materials").where("store_id", store.get("id"));
      int premium = 0;
      for (Map<String, Object> m : mats) if (Table.eq(m.get("is_premium"), "1")) premium++;
      boolean own = Table.eq(store.get("user_id"), userId);
      info.add(Resp.obj("store_id", s(store.get("id")), "class_id", classId, "user id", s(store.get("user_id")),
          "store_name", store.get("store_name"), "on_create", store.get("on_create"), "on_update", store.get("on_update"),
          "is_active", "1", "file_count", String.valueOf(mats.size()), "profile_picture", "", "create_by", userName(st, store.get("user_id")),
          "free_count", String.valueOf(mats.size() - premium), "premium_count", String.valueOf(premium),
          "can_edit", own || canManageClass(st, classId, userId) ? 1 : 0, "upload_material", 1));
    }
    return Resp.obj("status", "0", "info", info, "create_store", canManageClass(st, classId, userId) ? 1 : 0);
  }

  private Object createStore(Req req, State st) {
    String userId = req.param("user_id", "");
    String classId = req.param("class_id", "");
    String name = req.param("store_name", "").trim();
    if (name.isEmpty()) return Resp.obj("status", 1, "msg", "Please enter store name");
    if (!canManageClass(st, classId, userId)) return Resp.obj("status", 1, "msg", "Only the class admin can create a store");
    st.table("material_stores").insert(Resp.obj("class_id", classId, "user_id", userId, "store_name", name,
        "on_create", st.today().toString(), "on_update", st.today().toString()));
    return Resp.obj("status", 0, "msg", "Store created");
  }

  private Map<String, Object> ownStore(State st, String storeId, String userId) {
    Map<String, Object> store = st.table("material_stores").get(storeId);
    if (store == null) return null;
    if (Table.eq(store.get("user_id"), userId) || canManageClass(st, s(store.get("class_id")), userId)) return store;
    return null;
  }

  private Object updateStore(Req req, State st) {
    String name = req.param("store_name", "").trim();
    Map<String, Object> store = ownStore(st, req.param("store_id", ""), req.param("user_id", ""));
    if (store == null) return Resp.obj("status", 1, "msg", "Not allowed");
    if (name.isEmpty()) return Resp.obj("status", 1, "msg", "Please enter store name");
    st.table("material_stores").update(store.get("id"), Resp.obj("store_name", name, "on_update", st.today().toString()));
    return Resp.obj("status", 0, "msg", "Store name updated");
  }

  private Object deleteStore(Req req, State st) {
    Map<String, Object> store = ownStore(st, req.param("store_id", ""), req.param("user_id", ""));
    if (store == null) return Resp.obj("status", 1, "msg", "Not allowed");
    st.table("materials").deleteWhere(m -> Table.eq(m.get("store_id"), store.get("id")));
    st.table("material_stores").delete(store.get("id"));
    return Resp.obj("status", 0, "msg", "Store deleted");
  }

  /**
   * Materials of a store (store_id), of a whole class (search_mat_inclass: store_id is the class),
   * or of every store when store_id is empty; filtered by keyword and paged by limit/offset. A
   * material the user may not open (is_accesible 0) comes without its file path and extension.
   */
  private Object listMaterials(Req req, State st) {
    String userId = req.param("user_id", "");
    String storeId = req.param("store_id", "");
    String keyword = req.param("keyword", "").toLowerCase();
    boolean byClass = req.path.contains("search_mat_inclass");
    List<Object> info = new ArrayList<>();
    for (Map<String, Object> m : st.table("materials").all()) {
      Map<String, Object> store = st.table("material_stores").get(s(m.get("store_id")));
      if (store == null) continue;
      if (byClass ? !Table.eq(store.get("class_id"), storeId) : !storeId.isEmpty() && !Table.eq(m.get("store_id"), storeId)) continue;
      if (!keyword.isEmpty() && !s(m.get("mat_name")).toLowerCase().contains(keyword) && !s(m.get("keyword")).toLowerCase().contains(keyword)) continue;
      String classId = s(store.get("class_id"));
      boolean member = canManageClass(st, classId, userId) || !st.table("classroom_members")
          .filter(x -> Table.eq(x.get("classroom_id"), classId) && Table.eq(x.get("user_id"), userId)).isEmpty();
      boolean accessible = member && (!Table.eq(m.get("is_premium"), "1") || canManageClass(st, classId, userId) || premiumMember(st, classId, userId));
      List<Object> keywords = new ArrayList<>();
      for (String k : s(m.get("keyword")).split(",")) if (!k.trim().isEmpty()) keywords.add(k.trim());
      info.add(Resp.obj("mat_id", s(m.get("id")), "mat_name", m.get("mat_name"), "keyword", keywords, "mat_description", m.get("mat_description"),
          "store_id", s(m.get("store_id")), "class_id", classId, "user_id", s(m.get("user_id")), "profile_picture", "",
          "upload_by", userName(st, m.get("user_id")), "on_create", m.get("on_create"), "on_update", m.get("on_create"),
          "is_premium", s(m.get("is_premium")), "file_path", accessible ? m.get("file_path") : "", "extention", accessible ? m.get("extention") : "", "secure", s(m.getOrDefault("secure", "0")),
          "new_material", "0", "download_count", s(m.get("download_count")), "file_type", m.get("file_type"), "is_active", "1",
          "is_accesible", accessible ? "1" : "0", "Rating", average(ratings(st, m)), "user_rating", ratings(st, m).stream().filter(x -> Table.eq(x.get("user_id"), userId)).map(x -> s(x.get("rating"))).findFirst().orElse("0"),
          "Rate_By_People", String.valueOf(ratings(st, m).size()),
          "is_rated", !ratings(st, m).isEmpty() && ratings(st, m).stream().anyMatch(x -> Table.eq(x.get("user_id"), userId)),
          "added_to_watchlist", !st.table("material_watchlist").filter(x -> Table.eq(x.get("mat_id"), m.get("id")) && Table.eq(x.get("user_id"), userId)).isEmpty(), "discussion", String.valueOf(st.table("material_comments").where("mat_id", m.get("id")).size()), "file_name", m.get("file_name"),
          "can_edit", Table.eq(m.get("user_id"), userId) || canManageClass(st, classId, userId) ? 1 : 0));
    }
    return Resp.obj("status", 0, "info", Table.page(info, req.intParam("limit", 1000), req.intParam("offset", 0)));
  }

  private Object deleteMaterial(Req req, State st) {
    String userId = req.param("user_id", "");
    Map<String, Object> m = st.table("materials").get(req.param("mat_id", ""));
    if (m == null) return Resp.obj("status", 1, "msg", "No such material");
    Map<String, Object> store = st.table("material_stores").get(s(m.get("store_id")));
    if (!Table.eq(m.get("user_id"), userId) && (store == null || !canManageClass(st, s(store.get("class_id")), userId)))
      return Resp.obj("status", 1, "msg", "Not allowed");
    st.table("materials").delete(m.get("id"));
    return Resp.obj("status", 0, "msg", "Material deleted");
  }

  private static List<Map<String, Object>> ratings(State st, Map<String, Object> m) {
    return st.table("material_ratings").where("mat_id", m.get("id"));
  }

  private static String average(List<Map<String, Object>> ratings) {
    if (ratings.isEmpty()) return "0";
    float sum = 0;
    for (Map<String, Object> r : ratings) sum += Float.parseFloat(s(r.get("rating")));
    return String.valueOf(sum / ratings.size());
  }

  private Object watchlist(Req req, State st, boolean add) {
    String userId = req.param("user_id", "");
    String matId = req.param("mat_id", "");
    if (st.table("materials").get(matId) == null) return Resp.obj("status", 1, "info", "No such material");
    st.table("material_watchlist").deleteWhere(x -> Table.eq(x.get("mat_id"), matId) && Table.eq(x.get("user_id"), userId));
    if (add) st.table("material_watchlist").insert(Resp.obj("mat_id", matId, "user_id", userId));
    return Resp.obj("status", 0, "info", add ? "Added to watchlist" : "Removed from watchlist");
  }

  /** A user's rating (1 to 5) of a material replaces their earlier one. */
  private Object rateMaterial(Req req, State st) {
    String userId = req.param("user_id", "");
    Map<String, Object> m = st.table("materials").get(req.param("mat_id", ""));
    float rating = req.floatParam("rating", 0);
    if (m == null || rating < 1 || rating > 5) return Resp.obj("status", 1, "msg", "Please give rating");
    st.table("material_ratings").deleteWhere(x -> Table.eq(x.get("mat_id"), m.get("id")) && Table.eq(x.get("user_id"), userId));
    st.table("material_ratings").insert(Resp.obj("mat_id", s(m.get("id")), "user_id", userId, "rating", String.valueOf(rating)));
    List<Map<String, Object>> all = ratings(st, m);
    return Resp.obj("status", 0, "msg", "Rating saved", "new_rate", average(all), "rate_by_people", String.valueOf(all.size()));
  }

  private Object downloadCount(Req req, State st) {
    Map<String, Object> m = st.table("materials").get(req.param("mat_id", ""));
    if (m == null) return Resp.obj("status", 1, "msg", "No such material");
    String count = String.valueOf(Integer.parseInt(s(m.get("download_count")).isEmpty() ? "0" : s(m.get("download_count"))) + 1);
    st.table("materials").update(m.get("id"), Resp.obj("download_count", count));
    return Resp.obj("status", 0, "download_count", count, "info", List.of(Resp.obj("download_count", count)));
  }

  /** A new material in a store: its title and the uploaded file (part "materalfile") are required. */
  private Object addMaterial(Req req, State st) {
    String userId = req.param("user_id", "");
    String title = req.param("title", "").trim();
    Map<String, Object> store = st.table("material_stores").get(req.param("store_id", ""));
    List<Req.Part> files = req.files("materalfile");
    if (store == null) return Resp.obj("status", 1, "msg", "No such store");
    if (title.isEmpty()) return Resp.obj("status", 1, "msg", "Please enter title");
    if (files.isEmpty()) return Resp.obj("status", 1, "msg", "Please upload material");
    Req.Part file = files.get(0);
    String name = file.filename == null || file.filename.isEmpty() ? req.param("file_name", "material") : file.filename;
    String url = st.saveFile(name, file.data);
    int dot = name.lastIndexOf('.');
    st.table("materials").insert(Resp.obj("store_id", s(store.get("id")), "user_id", userId, "mat_name", title,
        "keyword", req.param("keyword", ""), "mat_description", req.param("description", ""), "is_premium", req.param("is_premium", "0"),
        "file_path", url, "extention", dot < 0 ? "" : name.substring(dot + 1), "file_type", req.param("filetype", ""),
        "file_name", name, "download_count", "0", "on_create", st.today().toString()));
    return Resp.obj("status", 0, "msg", "Material uploaded");
  }

  private Object editMaterial(Req req, State st) {
    Map<String, Object> m = st.table("materials").get(req.param("mat_id", ""));
    if (m == null) return Resp.obj("status", 1, "msg", "No such material");
    String title = req.param("title", "").trim();
    if (title.isEmpty()) return Resp.obj("status", 1, "msg", "Please enter title");
    st.table("materials").update(m.get("id"), Resp.obj("mat_name", title, "keyword", req.param("keyword", s(m.get("keyword"))),
        "is_premium", req.param("is_premium", s(m.get("is_premium"))), "mat_description", req.param("mat_desc", "")));
    return Resp.obj("status", 0, "msg", "Material updated");
  }

  /** A material's discussion, oldest first. */
  private Object materialComments(Req req, State st) {
    List<Object> info = new ArrayList<>();
    for (Map<String, Object> c : st.table("material_comments").where("mat_id", req.param("mat_id", ""))) {
      Map<String, Object> u = st.table("users").get(s(c.get("user_id")));
      info.add(Resp.obj("user_id", s(c.get("user_id")), "profile_pic", "", "PostedOn", c.get("posted_on"),
          "posted_by", userName(st, c.get("user_id")), "message", c.get("message"), "user_city", u == null ? "" : s(u.get("city"))));
    }
    return Resp.obj("status", 0, "info", info);
  }

  private Object addMaterialComment(Req req, State st) {
    String message = req.param("message", "").trim();
    if (st.table("materials").get(req.param("mat_id", "")) == null) return Resp.obj("status", 1, "msg", "No such material");
    if (message.isEmpty()) return Resp.obj("status", 1, "msg", "Please enter comment");
    st.table("material_comments").insert(Resp.obj("mat_id", req.param("mat_id", ""), "user_id", req.param("user_id", ""),
        "message", message, "posted_on", st.now()));
    return Resp.obj("status", 0, "msg", "Comment posted");
  }
}
