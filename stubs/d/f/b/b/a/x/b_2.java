// Stand-in for AdMob's RewardedAd: loads and shows at once, the user earns the reward; tests set failures with failLoads / skipAds.
package d.f.b.b.a.x;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b_2 {
    private static Integer loadError;
    private static boolean skip;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;
    public b_2(Context context, String adUnitId) {}
    public static void failLoads(int errorCode) { loadError = errorCode; }
    public static void skipAds(boolean skipped) { skip = skipped; }
    public static void reset() { loadError = null; skip = false; }
    public boolean a() { return loaded; }

    public void a(d.f.b.b.a.d_2 request, d_2 cb) {
        main.post(() -> {
            if (loadError != null) { cb.a(loadError); return; }
            loaded = true;
            cb.a();
        });
    }

    public void a(Activity activity, c_2 cb) {
        if (!loaded) { main.post(() -> cb.a(2)); return; }
        loaded = false;
        main.post(cb::b);
        main.post(() -> { if (!skip) cb.a(new a_2()); });
        main.post(cb::a);
    }
}
