// Stand-in for AndroidX NotificationCompat: its Builder and BigTextStyle over the framework's Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder b;
        /**
         * Uses the API 26 framework constructor, so unlike AndroidX this builder cannot run below
         * Android 8.0.
         */
        public Builder(Context context, String channelId) { b = new Notification.Builder(context, channelId); }
        public Builder setColor(int color) { b.setColor(color); return this; }
        public Builder setSmallIcon(int icon) { b.setSmallIcon(icon); return this; }
        public Builder setContentTitle(CharSequence title) { b.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { b.setContentText(text); return this; }
        public Builder setSound(Uri sound) { b.setSound(sound); return this; }
        public Builder setContentIntent(PendingIntent intent) { b.setContentIntent(intent); return this; }
        public Builder setPriority(int priority) { b.setPriority(priority); return this; }
        public Builder setAutoCancel(boolean autoCancel) { b.setAutoCancel(autoCancel); return this; }
        public Builder setStyle(BigTextStyle style) { b.setStyle(style.s); return this; }
        public Notification build() { return b.build(); }
    }

    public static class BigTextStyle {
        final Notification.BigTextStyle s = new Notification.BigTextStyle();
        public BigTextStyle bigText(CharSequence text) { s.bigText(text); return this; }
    }
}
