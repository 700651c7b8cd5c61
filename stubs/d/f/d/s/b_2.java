// Stand-in for Firebase's RemoteMessage: f() = getData, g() = getNotification (a() body, b() title).
package d.f.d.s;

import java.util.Collections;
import java.util.Map;

public class b_2 {
    private final Map<String, String> data;
    private final a_2 notification;

    public b_2(Map<String, String> data, String title, String body) {
        this.data = Collections.unmodifiableMap(data);
        this.notification = title == null && body == null ? null : new a_2(title, body);
    }

    public Map<String, String> f() { return data; }
    public a_2 g() { return notification; }

    public static class a_2 {
        private final String title, body;

        private a_2(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String b() { return title; }
        public String a() { return body; }
    }
}
