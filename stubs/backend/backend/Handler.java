package backend;

/**
 * Stand-in for the app's backend: one part's endpoints. Each part writes one class implementing
 * this and adds it with one line to {@link BackendServer#HANDLERS}.
 */
public interface Handler {
  void register(Routes routes);
}
