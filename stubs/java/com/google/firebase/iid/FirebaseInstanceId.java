/* Stand-in for Firebase instance id / messaging (not served by a registry): only the members the app calls. */
package com.google.firebase.iid;

import java.util.UUID;

/** One random instance token for this process. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
