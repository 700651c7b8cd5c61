// Stand-in for Play Core's AppUpdateManager: answers "no update" unless a test calls setUpdateAvailability.
package d.f.b.d.a.a;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import d.f.b.d.a.h.e_2;

public class b_2 {
    public static final String ACTION_UPDATE_FLOW = "d.f.b.d.a.a.UPDATE_FLOW";
    private static int availability = 1;
    b_2() {}
    public static void setUpdateAvailability(int updateAvailability) { availability = updateAvailability; }
    public e_2<a_2> a() { return new e_2<>(new a_2(availability)); }

    public boolean a(a_2 info, int updateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(new Intent(ACTION_UPDATE_FLOW).putExtra("updateType", updateType), requestCode);
        return true;
    }
}
