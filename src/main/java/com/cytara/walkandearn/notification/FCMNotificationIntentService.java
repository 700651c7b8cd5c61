/*
 * Turns each incoming push message into a system notification. onMessageReceived first makes sure
 * the channel exists. showNotification then reads title, description and type from the data
 * payload, falls back to the notification payload or fixed defaults, and maps the type to an
 * activity name. Tapping the notification starts a two-intent stack with HomeActivity at the
 * bottom and the chosen activity on top. The builder's channel id must stay equal to the id
 * created in createNotificationChannel, or nothing shows on API 26 and above.
 */
package com.cytara.walkandearn.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cytara.walkandearn.R;
import com.cytara.walkandearn.activity.HomeActivity;

import java.util.Map;
import java.util.Objects;

/**
 * Posts one notification per incoming message. A message whose type matches no branch below opens
 * the home screen.
 */
public class FCMNotificationIntentService extends FirebaseMessagingService {
    public String targetActivity;

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    public void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            //create notification channel
            String CHANNEL_ID = "id_product";
            // On API 26 and above, this channel importance, not the builder priority set later,
            // decides how the notification interrupts. Re-creating an existing channel id does not
            // change its importance.
            int importance = NotificationManager.IMPORTANCE_MAX;
            String name = "WalknEarn";

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            notificationManager.createNotificationChannel(channel);
        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Runs on every message so that the channel exists before the first notify call.
        createNotificationChannel();
        sendNotification(getApplicationContext(),remoteMessage);
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }


    public final void sendNotification(Context context, RemoteMessage remoteMessage) {

        showNotification(context, remoteMessage);

    }


    // Create and show notification
    public final void showNotification(Context context, RemoteMessage remoteMessage) {
        String title = "";
        String message = "";
        String notificationType ="";


        Map data = remoteMessage.getData(); //Map of the notification payload

        try {
            // A missing key makes requireNonNull throw, and the catch turns that into a fallback:
            // the notification payload's title, or the fixed app title when there is no
            // notification payload.
            title = Objects.requireNonNull(data.get("title")).toString();
        } catch (Exception e) {
            if (remoteMessage.getNotification() != null) {
                title = remoteMessage.getNotification().getTitle();
            } else {
                title = "Walk & Earn";
            }
        }

        try {
            // Same fallback as the title, except that the last resort is an empty body.
            message = Objects.requireNonNull(data.get("description")).toString();
        } catch (Exception e) {
            if (remoteMessage.getNotification() != null) {
                message = remoteMessage.getNotification().getBody();
            } else {
                message = "";
            }
        }

        try {
            // Without a "type" key the value stays "", so none of the branches below match and the
            // home screen opens.
            notificationType = Objects.requireNonNull(data.get("type")).toString();
        } catch (Exception ignored) { }

        Intent intent1 = new Intent(context, HomeActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        targetActivity = "com.cytara.walkandearn.activity.HomeActivity";
        // The broadcast branch picks the same name as the default. Matching is exact and
        // case-sensitive, so a type of "reward" still opens HomeActivity.
        if (notificationType.equals("broadcast")){
            targetActivity = "com.cytara.walkandearn.activity.HomeActivity";
        }
        if (notificationType.equals("Reward")){
            targetActivity = "com.cytara.walkandearn.activity.RewardActivity";
        }
        if (notificationType.equals("Wallet")){
            targetActivity = "com.cytara.walkandearn.activity.WalletActivity";
        }
        if (notificationType.equals("LuckyCoupon")){
            targetActivity = "com.cytara.walkandearn.loginFlow.SplashActivity";
        }

        // The name is passed as an action rather than a component, so this intent starts only if
        // an activity declares that action in an intent filter.
        Intent intent2 = new Intent(targetActivity);
        Intent[] intent = {intent1, intent2};
        // getActivities starts both intents as one stack, so pressing Back from the target returns
        // to HomeActivity. FLAG_ONE_SHOT lets the PendingIntent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = "id_product";

        NotificationCompat.Builder builder =
            new NotificationCompat.Builder(context, channelId);

        builder.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));

        builder.setSmallIcon(R.drawable.ic_shoe);

        builder.setContentTitle(title);
        builder.setContentText(message);

        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is constant, each notify replaces any notification from an earlier
        // message that is still showing, instead of adding another.
        int notificationId = 0;
        // Takes effect only below API 26, where channels do not exist.
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        builder.setAutoCancel(true);

        // BigTextStyle lets a long description expand beyond the single collapsed line.
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(message);
        builder.setStyle(bigText);
        notificationManager.notify(notificationId, builder.build());
    }


}
