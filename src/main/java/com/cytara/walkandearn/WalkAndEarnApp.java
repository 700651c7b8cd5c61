/*
 * Prepares the process before any screen opens. Prefs and Realm are initialised first, then a
 * receiver is registered that schedules the step job each time the step-service broadcast arrives.
 */
package com.cytara.walkandearn;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.shared.core.Prefs;
import app.shared.core.utils.AppUtils;

import io.realm.Realm;

public class WalkAndEarnApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // HomeActivity reads Prefs in a static initializer, so Prefs gets its context first.
        Prefs.init(this);
        Realm.init(this);
        // StepsService is going down: counting goes on in MyJobService's job.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Scheduling under the same job id replaces any pending job, so repeated
                // broadcasts leave only one job.
                AppUtils.scheduleJob(context);
            }
        }, new IntentFilter("com.cytara.walkandearn.STEP_SERVICE"), Context.RECEIVER_NOT_EXPORTED);
    }
}
