// Stand-in for Firebase's RemoteMessage: its data and its notification (title and body).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * Firebase builds a RemoteMessage from a received Bundle, while this stub takes the data,
     * title and body directly.
     */
    public RemoteMessage(Map<String, String> data, String title, String body) {
        this.data = Collections.unmodifiableMap(data);
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> getData() { return data; }
    public Notification getNotification() { return notification; }

    public static class Notification {
        private final String title, body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() { return title; }
        public String getBody() { return body; }
    }
}
