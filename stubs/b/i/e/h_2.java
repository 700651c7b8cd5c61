// Stand-in for AndroidX NotificationCompat: d_2 = Builder and c_2 = BigTextStyle over the framework's Notification.Builder.
package b.i.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class h_2 {
    public static class d_2 {
        private final Notification.Builder b;
        public d_2(Context context, String channelId) { b = new Notification.Builder(context, channelId); }
        public d_2 a(int color) { b.setColor(color); return this; }
        public d_2 e(int icon) { b.setSmallIcon(icon); return this; }
        public d_2 b(CharSequence title) { b.setContentTitle(title); return this; }
        public d_2 a(CharSequence text) { b.setContentText(text); return this; }
        public d_2 a(Uri sound) { b.setSound(sound); return this; }
        public d_2 a(PendingIntent intent) { b.setContentIntent(intent); return this; }
        public d_2 b(int priority) { b.setPriority(priority); return this; }
        public d_2 a(boolean autoCancel) { b.setAutoCancel(autoCancel); return this; }
        public d_2 a(c_2 style) { b.setStyle(style.s); return this; }
        public Notification a() { return b.build(); }
    }

    public static class c_2 {
        final Notification.BigTextStyle s = new Notification.BigTextStyle();
        public c_2 a(CharSequence text) { s.bigText(text); return this; }
    }
}
