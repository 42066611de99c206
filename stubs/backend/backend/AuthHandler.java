package backend;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the authentication part. Country and city lists, log in with
 * the password check against the seeded users (with the choose-institute step and the expiry
 * check), forgot password (code sent, code checked, password changed), registration in two phases
 * with its one-time code (a new number joins the app's own institute, general_settings.institute_id,
 * as a guest), the profile picture upload after registering, and the push token sync.
 * One-time codes go to the table "sms_outbox" (the stand-in for the text message). Its own data
 * (cities, members added by a school who have not registered yet) is in seed_auth.json.
 */
final class AuthHandler implements Handler {
  private final SecureRandom random = new SecureRandom();

  @Override
  public void register(Routes routes) {
    routes.on("/api/countrylist_v2", this::countries);
    routes.on("portal.example/api/city_list", this::cities);
    routes.on("/api/login", this::login);
    routes.on("/api/send_otp", this::sendResetCode);
    routes.on("/api/check_otp", this::checkResetCode);
    routes.on("/api/change_password", this::changePassword);
    routes.on("/api/register_phase1", this::registerPhase1);
    routes.on("/api/register_otp", this::sendRegisterCode);
    routes.on("/api/verify_otp", this::verifyRegisterCode);
    routes.on("/api/user_registration", this::registerUser);
    routes.on("/api/upload_user_profile_pic", this::uploadProfilePic);
    routes.on("/api/add_fcm_token", this::addFcmToken);
  }

  // Country list: id, name, shortcode (ISO country, matched against the device's region) and
  // phonecode (dial code). The log-in screens store it (code = id, label = name, description =
  // shortcode, status = phonecode); the country-code picker lists name and shortcode.
  private Object countries(Req req, State st) {
    List<Object> countries = new ArrayList<>();
    for (Map<String, Object> c : st.table("countries")) {
      countries.add(Resp.obj("id", s(c.get("id")), "name", s(c.get("name")),
          "shortcode", s(c.get("iso")), "phonecode", s(c.get("dial_code"))));
    }
    return Resp.obj("status", 0, "countries", countries);
  }

  private Object cities(Req req, State st) {
    String countryId = req.param("country_id", "");
    List<Object> data = new ArrayList<>();
    for (Map<String, Object> c : st.table("cities")) {
      if (countryId.isEmpty() || Table.eq(c.get("country_id"), countryId)) {
        data.add(Resp.obj("id", s(c.get("id")), "name", s(c.get("name"))));
      }
    }
    if (data.isEmpty()) return Resp.obj("status", 1, "msg", "No cities found", "data", data);
    return Resp.obj("status", 0, "data", data);
  }

  /** The user with this mobile number (and country, when one is sent). */
  private Map<String, Object> userByMobile(State st, String mobile, String countryId) {
    for (Map<String, Object> u : st.table("users")) {
      if (Table.eq(u.get("mobile"), mobile)
          && (countryId == null || countryId.isEmpty() || Table.eq(u.get("country_id"), countryId))) {
        return u;
      }
    }
    return null;
  }

  private boolean expired(Map<String, Object> institute, State st) {
    String date = s(institute.get("expiry_date"));
    return !date.isEmpty() && LocalDate.parse(date).isBefore(st.today());
  }

  private List<Map<String, Object>> memberships(State st, Object userId) {
    return st.table("institute_users").filter(m -> Table.eq(m.get("user_id"), userId)
        && Table.eq(m.get("status"), "1"));
  }

  private Object login(Req req, State st) {
    Map<String, Object> user = userByMobile(st, req.param("mobile", ""), req.param("country_id", ""));
    String password = req.param("password", "");
    if (user == null || s(user.get("password")).isEmpty() || !s(user.get("password")).equals(password)) {
      return Resp.obj("status", 1, "msg", "Invalid mobile number or password");
    }
    List<Map<String, Object>> members = memberships(st, user.get("id"));
    if (members.isEmpty()) {
      return Resp.obj("status", 1, "msg", "Your account is not linked to any institute yet");
    }
    String chosen = req.param("institute_id", "");
    Map<String, Object> member = null;
    if (chosen.isEmpty()) {
      if (members.size() > 1) {
        List<Object> institutes = new ArrayList<>();
        for (Map<String, Object> m : members) {
          Map<String, Object> inst = st.table("institutes").get(m.get("institute_id"));
          if (inst == null) continue;
          institutes.add(Resp.obj("institute_id", s(inst.get("id")), "institute_name", s(inst.get("name")),
              "is_expired", expired(inst, st) ? 1 : 0));
        }
        return Resp.obj("status", 2, "msg", "Please choose an institute", "institutes", institutes);
      }
      member = members.get(0);
    } else {
      for (Map<String, Object> m : members) {
        if (Table.eq(m.get("institute_id"), chosen)) member = m;
      }
      if (member == null) return Resp.obj("status", 1, "msg", "You are not a member of this institute");
    }
    Map<String, Object> inst = st.table("institutes").get(member.get("institute_id"));
    if (inst == null || expired(inst, st)) {
      return Resp.obj("status", 1, "msg", "The institute's subscription has expired");
    }

    String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    st.table("sessions").insert(Resp.obj("token", token, "user_id", s(user.get("id")),
        "institute_user_id", s(member.get("id")), "device_id", req.param("deviceId", ""),
        "device_type", req.param("device_type", ""), "device_name", req.param("device_name", ""),
        "created_at", st.now()));
    String fcm = req.param("fcm_token", "");
    if (!fcm.isEmpty()) st.table("users").update(user.get("id"), Resp.obj("fcm_token", fcm));

    String child = CalendarHandler.firstChild(member); // the first of several children
    return Resp.obj("status", 0, "msg", "Login successful",
        "ID", s(user.get("id")), "name", s(user.get("name")), "cityName", s(user.get("city")),
        "institute_id", s(inst.get("id")), "institute_name", s(inst.get("name")),
        "institute_logo", s(inst.get("logo")), "profile_pic", s(user.get("profile_pic")),
        "user_pic", s(user.get("profile_pic")), "institute_user_id", s(member.get("id")),
        "countrie_id", s(user.get("country_id")), "token", token,
        "role_id", s(member.get("role")), "subrole_id", num(member.get("subrole")),
        "children_id", num(child));
  }

  private String newCode(State st, String purpose, String mobile, String countryId, Object userId) {
    String code = String.valueOf(1000 + random.nextInt(9000));
    st.table("sms_outbox").deleteWhere(o -> Table.eq(o.get("purpose"), purpose) && Table.eq(o.get("mobile"), mobile));
    st.table("sms_outbox").insert(Resp.obj("purpose", purpose, "mobile", mobile, "country_id", countryId,
        "user_id", userId == null ? "" : s(userId), "otp", code, "verified", "0", "sent_at", st.now(),
        "text", code + " is your verification code"));
    return code;
  }

  // Forgot password. The app sends the mobile number (its country field goes empty).
  private Object sendResetCode(Req req, State st) {
    String mobile = req.param("mobile", "");
    Map<String, Object> user = userByMobile(st, mobile, req.param("country_id", ""));
    if (user == null || s(user.get("password")).isEmpty()) {
      return Resp.obj("status", 1, "msg", "This mobile number is not registered");
    }
    newCode(st, "reset", mobile, s(user.get("country_id")), user.get("id"));
    return Resp.obj("status", 0, "msg", "A verification code was sent to your mobile number",
        "user_id", s(user.get("id")));
  }

  private Object checkResetCode(Req req, State st) {
    String userId = req.param("user_id", "");
    Map<String, Object> sent = null;
    for (Map<String, Object> o : st.table("sms_outbox")) {
      if (Table.eq(o.get("purpose"), "reset") && Table.eq(o.get("user_id"), userId)) sent = o;
    }
    if (sent == null || !Table.eq(sent.get("otp"), req.param("otp", "").trim())) {
      return Resp.status(1, "Invalid OTP");
    }
    st.table("sms_outbox").update(sent.get("id"), Resp.obj("verified", "1"));
    return Resp.status(0, "OTP verified");
  }

  private Object changePassword(Req req, State st) {
    String userId = req.param("user_id", "");
    String pass = req.param("new_pass", "");
    if (st.table("users").get(userId) == null) return Resp.status(1, "User not found");
    if (pass.isEmpty()) return Resp.status(1, "Please enter a new password");
    st.table("users").update(userId, Resp.obj("password", pass));
    st.table("sms_outbox").deleteWhere(o -> Table.eq(o.get("purpose"), "reset") && Table.eq(o.get("user_id"), userId));
    return Resp.status(0, "Password changed successfully");
  }

  // Registration phase 1: a registered number is refused; a member added by a school gets its
  // name back (locked in the app) and the fields its role needs; a new number gets the open form.
  private Object registerPhase1(Req req, State st) {
    String mobile = req.param("mobile", "");
    String countryId = req.param("country_id", "");
    if (mobile.isEmpty() || countryId.isEmpty()) return Resp.status(1, "Mobile number and country are required");
    Map<String, Object> user = userByMobile(st, mobile, countryId);
    if (user != null && !s(user.get("password")).isEmpty()) {
      return Resp.status(1, "This mobile number is already registered, please log in");
    }
    boolean student = false;
    if (user != null) {
      for (Map<String, Object> m : memberships(st, user.get("id"))) {
        if (Table.eq(m.get("role"), "3")) student = true;
      }
    }
    return Resp.obj("status", 0, "msg", "", "name", user == null ? "" : s(user.get("name")),
        "i_code_message", st.setting("general_settings", "reg_line", ""),
        "field_password", 1, "field_city", 1, "field_institute_code", user == null ? 1 : 0,
        "field_parent_number", student ? 1 : 0, "field_parent_name", student ? 1 : 0);
  }

  private Object sendRegisterCode(Req req, State st) {
    String mobile = req.param("mobile", "");
    String countryId = req.param("country_id", "");
    if (mobile.isEmpty() || countryId.isEmpty()) return Resp.status(1, "Mobile number and country are required");
    Map<String, Object> user = userByMobile(st, mobile, countryId);
    if (user != null && !s(user.get("password")).isEmpty()) {
      return Resp.status(1, "This mobile number is already registered, please log in");
    }
    newCode(st, "register", mobile, countryId, null);
    return Resp.status(0, "A verification code was sent to your mobile number");
  }

  private Map<String, Object> registerCode(State st, String mobile, String countryId) {
    Map<String, Object> sent = null;
    for (Map<String, Object> o : st.table("sms_outbox")) {
      if (Table.eq(o.get("purpose"), "register") && Table.eq(o.get("mobile"), mobile)
          && Table.eq(o.get("country_id"), countryId)) sent = o;
    }
    return sent;
  }

  private Object verifyRegisterCode(Req req, State st) {
    Map<String, Object> sent = registerCode(st, req.param("mobile", ""), req.param("country_id", ""));
    if (sent == null || !Table.eq(sent.get("otp"), req.param("otp", "").trim())) {
      return Resp.status(1, "Invalid OTP");
    }
    st.table("sms_outbox").update(sent.get("id"), Resp.obj("verified", "1"));
    return Resp.status(0, "Mobile number verified");
  }

  private Object registerUser(Req req, State st) {
    String mobile = req.param("mobile", "");
    String countryId = req.param("country_id", "");
    Map<String, Object> sent = registerCode(st, mobile, countryId);
    if (sent == null || !Table.eq(sent.get("verified"), "1")) {
      return Resp.status(1, "Please verify your mobile number first");
    }
    Map<String, Object> user = userByMobile(st, mobile, countryId);
    if (user != null && !s(user.get("password")).isEmpty()) {
      return Resp.status(1, "This mobile number is already registered, please log in");
    }
    String name = req.param("name", "");
    if (name.isEmpty() && user != null) name = s(user.get("name"));
    if (name.isEmpty()) return Resp.status(1, "Please enter your name");
    Map<String, Object> fields = Resp.obj("name", name, "mobile", mobile, "country_id", countryId,
        "password", req.param("pwd", ""), "city", req.param("city", user == null ? "" : s(user.get("city"))),
        "device_id", req.param("deviceId", ""), "device_type", req.param("device_type", ""),
        "parent_mobile", req.param("p_mobile", ""), "parent_name", req.param("p_name", ""),
        "profile_pic", user == null ? "" : s(user.get("profile_pic")));
    if (user == null) {
      user = st.table("users").insert(fields);
      // a number no institute has added: a guest (student role, as the guest screens read) of the app's own institute
      DashboardHandler.join(st, user.get("id"), st.setting("general_settings", "institute_id", ""), "3").put("is_guest", "1");
    } else {
      user = st.table("users").update(user.get("id"), fields);
    }
    st.table("sms_outbox").deleteWhere(o -> o == sent);

    List<Map<String, Object>> members = memberships(st, user.get("id"));
    Map<String, Object> member = members.isEmpty() ? null : members.get(0);
    Map<String, Object> inst = member == null ? null : st.table("institutes").get(member.get("institute_id"));
    return Resp.obj("status", 0, "msg", "Registration successful", "name", name,
        "stud_id", s(user.get("id")),
        "institute_id", inst == null ? "0" : s(inst.get("id")),
        "institute_name", inst == null ? "" : s(inst.get("name")),
        "institute_logo", inst == null ? "" : s(inst.get("logo")),
        "institute_user_id", member == null ? "0" : s(member.get("id")),
        "role_id", member == null ? "0" : s(member.get("role")));
  }

  private Object uploadProfilePic(Req req, State st) {
    List<Req.Part> files = req.files("image");
    if (files.isEmpty() || files.get(0).data.length == 0) return Resp.status(1, "Please choose a picture");
    Map<String, Object> user = userByMobile(st, req.param("mobile", ""), null);
    if (user == null) return Resp.status(1, "User not found");
    Req.Part image = files.get(0);
    String url = st.saveFile(image.filename, image.data);
    st.table("users").update(user.get("id"), Resp.obj("profile_pic", url));
    // the app keeps msg as the new picture's address
    return Resp.status(0, url);
  }

  private Object addFcmToken(Req req, State st) {
    String userId = req.param("user_id", "");
    if (st.table("users").get(userId) == null) return Resp.status(1, "User not found");
    st.table("users").update(userId, Resp.obj("fcm_token", req.param("fcm_token", ""),
        "device_type", req.param("device_type", "")));
    return Resp.status(0, "Token saved");
  }

  private static String s(Object o) {
    return o == null ? "" : String.valueOf(o);
  }

  /** Ids the app reads as numbers: empty goes as "0". */
  private static String num(Object o) {
    String v = s(o);
    return v.isEmpty() ? "0" : v;
  }
}
