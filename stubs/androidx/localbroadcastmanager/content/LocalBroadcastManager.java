// Stand-in for AndroidX LocalBroadcastManager: in-process broadcasts delivered on the main looper.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class LocalBroadcastManager {
    private static LocalBroadcastManager instance;
    private final Context app;
    private final List<Object[]> entries = new ArrayList<>();
    private LocalBroadcastManager(Context app) { this.app = app; }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Replaced when the application context changes, whereas AndroidX keeps its first
        // instance.
        if (instance == null || instance.app != app) instance = new LocalBroadcastManager(app);
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) { entries.add(new Object[]{receiver, filter}); }
    public synchronized void unregisterReceiver(BroadcastReceiver receiver) { entries.removeIf(e -> e[0] == receiver); }

    public synchronized boolean sendBroadcast(Intent intent) {
        boolean any = false;
        for (Object[] e : entries) {
            // Matches on the action only, whereas AndroidX matches the whole IntentFilter,
            // including categories, data and type.
            if (!((IntentFilter) e[1]).hasAction(intent.getAction())) continue;
            any = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (registered(e)) ((BroadcastReceiver) e[0]).onReceive(app, intent);
            });
        }
        return any;
    }

    private synchronized boolean registered(Object[] e) { return entries.contains(e); }
}
