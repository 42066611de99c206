package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: transport. A route ("routes") runs one vehicle ("vehicles") over
 * its stops ("route_waypoints", in seq order, first = origin, last = destination); "route_students"
 * gives a student's route, pickup stop and the stop to be notified at; "vehicle_tracking" holds the
 * vehicle's logged GPS positions: live_track answers the latest one, routes_replay one day's log
 * with the distance driven (great-circle sum). The route's road shape comes from DirectionsHandler.
 * Success is status 1 (live_track: "1").
 */
final class TransportHandler implements Handler {

  @Override
  public void register(Routes r) {
    r.on("/api/parent_track", this::parentTrack);
    r.on("/api/gps_route_waypoints", this::routeWaypoints);
    r.on("/api/live_track", this::liveTrack);
    r.on("/api/gps_routes", this::routes);
    r.on("/api/gps_set_waypoint", this::setWaypoint);
    r.on("/api/routes_replay", this::replay);
  }

  static String s(Object o) {
    return o == null ? "" : String.valueOf(o);
  }

  private static int i(Object o) {
    try {
      return Integer.parseInt(s(o).trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  private static List<Map<String, Object>> stops(State st, Object routeId) {
    List<Map<String, Object>> list = new ArrayList<>(st.table("route_waypoints").where("route_id", s(routeId)));
    list.sort(Comparator.comparingInt(m -> i(m.get("seq"))));
    return list;
  }

  private static List<Object> waypointList(State st, Object routeId, Map<String, Object> rider) {
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> w : stops(st, routeId)) {
      out.add(Resp.obj("waypoint_id", i(w.get("id")), "waypoint_name", w.get("name"),
          "is_pickup_point", rider != null && Table.eq(rider.get("pickup_waypoint_id"), w.get("id")) ? "1" : "0",
          "is_notify_waypoint_id", rider != null && Table.eq(rider.get("notify_waypoint_id"), w.get("id")) ? "1" : "0",
          "waypoint_lat", w.get("lat"), "waypoint_long", w.get("long")));
    }
    return out;
  }

  /** The rider a request is about: the student_id sent, else a parent's child, else the member itself. */
  private static Map<String, Object> rider(State st, String instituteUserId, String studentId) {
    String who = studentId;
    if (who == null || who.isEmpty()) {
      Map<String, Object> iu = st.table("institute_users").get(instituteUserId);
      who = iu != null && Table.eq(iu.get("role"), "4") ? CalendarHandler.firstChild(iu) : instituteUserId;
    }
    return st.table("route_students").first("institute_user_id", who);
  }

  private Object parentTrack(Req req, State st) {
    Map<String, Object> rider = rider(st, req.param("institute_user_id", ""), req.param("student_id"));
    Map<String, Object> route = rider == null ? null : st.table("routes").get(rider.get("route_id"));
    if (route == null || !Table.eq(route.get("institute_id"), req.param("institute_id")))
      return Resp.obj("status", 0, "msg", "No route assigned", "data", null);
    Map<String, Object> v = st.table("vehicles").get(route.get("vehicle_id"));
    List<Map<String, Object>> stops = stops(st, route.get("id"));
    return Resp.obj("status", 1, "msg", "Success", "data", Resp.obj(
        "route_no", route.get("route_no"), "route_id", i(route.get("id")), "route_name", route.get("name"),
        "vehicle_id", i(route.get("vehicle_id")), "vehicle_number", v == null ? "" : v.get("vehicle_no"),
        "origin_name", stops.isEmpty() ? "" : stops.get(0).get("name"),
        "destination_name", stops.isEmpty() ? "" : stops.get(stops.size() - 1).get("name"),
        "driver_name", v == null ? "" : v.get("driver_name"), "driver_mobile", v == null ? "" : v.get("driver_mobile"),
        "waypoints_list", waypointList(st, route.get("id"), rider)));
  }

  private Object routeWaypoints(Req req, State st) {
    Map<String, Object> route = st.table("routes").get(req.param("route_id", ""));
    if (route == null || !Table.eq(route.get("institute_id"), req.param("institute_id")))
      return Resp.obj("status", 0, "msg", "Route not found");
    String parent = req.param("parent_id", "");
    Map<String, Object> rider = parent.isEmpty() ? null : rider(st, parent, null);
    if (rider != null && !Table.eq(rider.get("route_id"), route.get("id"))) rider = null;
    return Resp.obj("status", 1, "msg", "Success", "data", Resp.obj("waypoints_list", waypointList(st, route.get("id"), rider)));
  }

  private Object liveTrack(Req req, State st) {
    Map<String, Object> last = null;
    for (Map<String, Object> t : st.table("vehicle_tracking").where("vehicle_id", req.param("vehicle_id", "")))
      if (last == null || s(t.get("tracking_time")).compareTo(s(last.get("tracking_time"))) > 0) last = t;
    if (last == null) return Resp.obj("status", "0", "message", "No location for this vehicle yet");
    return Resp.obj("status", "1", "message", "Success", "data", Resp.obj("latitude", last.get("latitude"),
        "longitude", last.get("longitude"), "speed", Double.parseDouble(s(last.get("speed"))),
        "heading", Double.parseDouble(s(last.get("heading"))), "track_date_time", last.get("tracking_time")));
  }

  private Object routes(Req req, State st) {
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> route : st.table("routes").where("institute_id", req.param("institute_id", ""))) {
      Map<String, Object> v = st.table("vehicles").get(route.get("vehicle_id"));
      out.add(Resp.obj("route_id", i(route.get("id")), "route_name", route.get("name"), "vehicle_id", i(route.get("vehicle_id")),
          "vehicle_name", v == null ? "" : v.get("name"), "vehicle_number", v == null ? "" : v.get("vehicle_no")));
    }
    if (out.isEmpty()) return Resp.obj("status", 0, "msg", "No routes found");
    return Resp.obj("status", 1, "msg", "Success", "data", out);
  }

  private Object setWaypoint(Req req, State st) {
    // institute_user_id carries the app's userId1, the child's user id: its membership in the route's institute rides
    Map<String, Object> route = st.table("routes").get(req.param("route_id", ""));
    Map<String, Object> child = route == null ? null
        : CalendarHandler.memberOfUser(st, req.param("institute_user_id", ""), s(route.get("institute_id")));
    Map<String, Object> rider = child == null ? null : rider(st, "", s(child.get("id")));
    Map<String, Object> stop = st.table("route_waypoints").get(req.param("waypoint_id", ""));
    if (rider == null || stop == null || !Table.eq(rider.get("route_id"), req.param("route_id"))
        || !Table.eq(stop.get("route_id"), rider.get("route_id")))
      return Resp.obj("status", 0, "msg", "Stop not on your route");
    st.table("route_students").update(rider.get("id"), Resp.obj("notify_waypoint_id", s(stop.get("id"))));
    return Resp.obj("status", 1, "msg", "You will be notified at " + stop.get("name"));
  }

  private Object replay(Req req, State st) {
    String day = req.param("from_date", "").trim();
    List<Map<String, Object>> log = new ArrayList<>(st.table("vehicle_tracking").filter(t ->
        Table.eq(t.get("vehicle_id"), req.param("vehicle_id")) && s(t.get("tracking_time")).startsWith(day) && !day.isEmpty()));
    log.sort(Comparator.comparing(t -> s(t.get("tracking_time"))));
    if (log.isEmpty()) return Resp.obj("status", 0, "message", "No route found for this date");
    double km = 0;
    List<Object> out = new ArrayList<>();
    for (int k = 0; k < log.size(); k++) {
      Map<String, Object> t = log.get(k);
      if (k > 0) km += meters(log.get(k - 1), t) / 1000;
      out.add(Resp.obj("latitude", t.get("latitude"), "longitude", t.get("longitude"),
          "speed", Double.parseDouble(s(t.get("speed"))), "heading", Double.parseDouble(s(t.get("heading"))),
          "tracking_time", t.get("tracking_time")));
    }
    return Resp.obj("status", 1, "msg", "Success", "data", Resp.obj("distance", String.format(java.util.Locale.ROOT, "%.2f", km), "tracking_log", out));
  }

  private static double meters(Map<String, Object> a, Map<String, Object> b) {
    double lat1 = Math.toRadians(Double.parseDouble(s(a.get("latitude"))));
    double lat2 = Math.toRadians(Double.parseDouble(s(b.get("latitude"))));
    double dLat = lat2 - lat1;
    double dLng = Math.toRadians(Double.parseDouble(s(b.get("longitude"))) - Double.parseDouble(s(a.get("longitude"))));
    double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
    return 2 * 6371000 * Math.asin(Math.sqrt(h));
  }
}
