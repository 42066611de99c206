/* Stand-in for Firebase instance id / messaging (not served by a registry): only the members the app calls. */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** A message as a map of data fields, with the sender and an optional notification body. */
public class RemoteMessage {
    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        from = bundle.getString("from");
        String body = null;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (key.equals("from") || value == null) {
                continue;
            }
            if (key.equals("gcm.notification.body")) {
                body = String.valueOf(value);
            } else {
                data.put(key, String.valueOf(value));
            }
        }
        notification = body != null ? new Notification(body) : null;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
