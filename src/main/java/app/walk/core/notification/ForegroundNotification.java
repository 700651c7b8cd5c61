/*
 * Builds the notification a foreground service has to show, and creates its channel first on every
 * call. Creating a channel again with the same id does not add a second one. Low importance shows
 * the notification without sound.
 */
package app.walk.core.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.cytara.walkandearn.R;

/**
 * The notification that keeps the step counter in the foreground, on a channel of its own.
 */
public final class ForegroundNotification {
    public static final String CHANNEL_ID = "step_counter";
    /**
     * Identifies this notification to the service that posts it; posting again with the same id
     * replaces the notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 2001;

    private ForegroundNotification() {
    }

    public static int getNotificationId() {
        return NOTIFICATION_ID;
    }

    public static Notification createNotification(Context context) {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // The channel has to exist before a notification posted on it can appear.
        notificationManager.createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "Step counter", NotificationManager.IMPORTANCE_LOW));
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_shoe)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Counting your steps")
                .build();
    }
}
