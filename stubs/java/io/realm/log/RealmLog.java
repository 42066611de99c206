// Stand-in for the Realm library (io.realm): Realm's logger, writing to android.util.Log.
package io.realm.log;

public final class RealmLog {
    private RealmLog() {
    }

    public static void warn(String message, Object... args) {
        android.util.Log.w("REALM", args == null || args.length == 0 ? message : String.format(message, args));
    }
}
