package backend;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: the route table. A route key is a path ("/api/login"),
 * optionally with a host in front ("school.example/api/x") and/or a rquest selector after it
 * ("/api/discussion.php?rquest=addComment"). The most specific key wins:
 * host+path+rquest, host+path, path+rquest, path.
 */
public final class Routes {
  /** One endpoint: does the work on the state and returns a Resp, a Map/List (JSON) or a String. */
  public interface Route {
    Object handle(Req req, State state) throws Exception;
  }

  private final Map<String, Route> routes = new HashMap<>();
  private final Map<String, String> owners = new HashMap<>();
  private String currentOwner = "";

  void owner(String name) {
    currentOwner = name;
  }

  /** Registers a route; registering the same key twice is an error (two parts claim it). */
  public Routes on(String key, Route route) {
    String k = key.trim();
    if (routes.containsKey(k)) {
      throw new IllegalStateException("route " + k + " registered by " + owners.get(k)
          + " and " + currentOwner);
    }
    routes.put(k, route);
    owners.put(k, currentOwner);
    return this;
  }

  /** Several paths (for example the same script under two hosts' paths) to one route. */
  public Routes on(String[] keys, Route route) {
    for (String k : keys) on(k, route);
    return this;
  }

  Route find(Req req) {
    String r = req.rquest();
    String path = req.path;
    if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
    String[] keys = r.isEmpty()
        ? new String[] {req.host + path, path}
        : new String[] {req.host + path + "?rquest=" + r, req.host + path, path + "?rquest=" + r, path};
    for (String k : keys) {
      Route route = routes.get(k);
      if (route != null) return route;
    }
    return null;
  }

  int size() {
    return routes.size();
  }
}
