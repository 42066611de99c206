/* Stand-in for Google Play services (not available from a registry without its runtime): only the members the app calls. */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
