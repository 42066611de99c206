package backend;

import java.util.Map;

/**
 * Stand-in for the app's backend: the start-up part. check_general_settings (splash and
 * permission screens): the app's version against the thresholds in general_settings, and the
 * registration/class-list flags of the caller's institute.
 */
final class StartupHandler implements Handler {
  @Override
  public void register(Routes routes) {
    routes.on("/api/check_general_settings", this::generalSettings);
  }

  private Object generalSettings(Req req, State st) {
    Map<String, Object> out = Resp.obj("status", "0");
    int appCode = req.intParam("app_version_code", 0);
    int latest = Integer.parseInt(st.setting("general_settings", "latest_version_code", "0"));
    int minimum = Integer.parseInt(st.setting("general_settings", "min_version_code", "0"));
    out.put("version", String.valueOf(latest));
    // below the minimum the update is compulsory; between minimum and latest it is offered
    out.put("comp_updt", appCode < minimum ? "1" : "0");
    out.put("update_role", st.setting("general_settings", "update_role", ""));
    out.put("coupon_active", st.setting("general_settings", "coupon_active", "0"));

    Map<String, Object> institute = st.table("institutes").get(req.param("institute_id", ""));
    for (String key : new String[] {"reg_line", "class_ui", "reg_code"}) {
      Object own = institute == null ? null : institute.get(key);
      out.put(key, own != null ? String.valueOf(own) : st.setting("general_settings", key, ""));
    }
    // the caller's institute, confirmed when it exists and the member belongs to it
    String instituteUserId = req.param("institute_user_id", "");
    Map<String, Object> member = st.table("institute_users").get(instituteUserId);
    boolean belongs = institute != null
        && (instituteUserId.isEmpty() || (member != null && Table.eq(member.get("institute_id"), institute.get("id"))));
    out.put("instiute_id", belongs ? String.valueOf(institute.get("id")) : "");
    return out;
  }
}
