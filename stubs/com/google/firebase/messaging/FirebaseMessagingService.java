// Stand-in for Firebase's FirebaseMessagingService: turns delivered intents into the onNewToken / onMessageReceived hooks.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import d.f.d.s.b_2;
import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public void a() {}
    public void a(b_2 message) {}
    public void a(String msgId) {}
    public void b(String token) {}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
            b(intent.getStringExtra("token"));
        } else if ("com.google.firebase.MESSAGING_EVENT".equals(action)) {
            Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) if (extras.getString(key) != null) data.put(key, extras.getString(key));
            a(new b_2(data, data.remove("gcm.notification.title"), data.remove("gcm.notification.body")));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
