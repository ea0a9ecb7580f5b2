// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served here): a received message with its
// data payload and, when the message has one, its notification (title and body).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** The notification payload, or null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        /**
         * The SDK's Notification also offers getTitle() and more; in this stub the title is only
         * seen through toString().
         */
        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /** The notification body. */
        public String getBody() {
            return body;
        }

        @Override
        public String toString() {
            return "Notification{title=" + title + ", body=" + body + "}";
        }
    }
}
