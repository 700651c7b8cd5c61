// Stand-in for Play Core's AppUpdateManager: answers "no update" unless a test calls setUpdateAvailability.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    public static final String ACTION_UPDATE_FLOW = "com.google.android.play.core.appupdate.UPDATE_FLOW";
    private static int availability = 1;
    AppUpdateManager() {}
    public static void setUpdateAvailability(int updateAvailability) { availability = updateAvailability; }
    public Task<AppUpdateInfo> getAppUpdateInfo() { return new Task<>(new AppUpdateInfo(availability)); }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Ignores info and always returns true, unlike Play Core, which returns false when the
        // requested update type cannot start.
        activity.startActivityForResult(new Intent(ACTION_UPDATE_FLOW).putExtra("updateType", updateType), requestCode);
        return true;
    }
}
