/* Stand-in for Google Play services GCM / instance id (not available from a registry without its runtime): only the members the app calls. */
package com.google.android.gms.c;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/** Obfuscated GoogleCloudMessaging as the app calls it: a(Context) = getInstance, a(senders) = register. */
public class b_2 {
    private final Context context;

    private b_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public String a(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IOException("MISSING_SENDER");
        }
        return InstanceID.getInstance(context).getToken(senderIds[0], GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
    }
}
