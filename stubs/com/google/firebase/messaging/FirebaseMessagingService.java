// Stand-in for Firebase's FirebaseMessagingService: turns delivered intents into the onNewToken and onMessageReceived hooks.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public void onDeletedMessages() {}
    public void onMessageReceived(RemoteMessage message) {}
    public void onMessageSent(String msgId) {}
    public void onNewToken(String token) {}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
            onNewToken(intent.getStringExtra("token"));
        } else if ("com.google.firebase.MESSAGING_EVENT".equals(action)) {
            Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) if (extras.getString(key) != null) data.put(key, extras.getString(key));
            // Only the two notification keys leave data, so other gcm. and google. extras stay in
            // it, whereas Firebase strips those from getData.
            onMessageReceived(new RemoteMessage(data, data.remove("gcm.notification.title"), data.remove("gcm.notification.body")));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
