// Stand-in for Glide: a(activity) = with, a(url) = load.
package d.a.a;

import android.app.Activity;

public class c_2 {
    private c_2() {}
    public static c_2 a(Activity activity) { return new c_2(); }
    public j_2 a(String url) { return new j_2(url); }
}
