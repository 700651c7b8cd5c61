// Stand-in for Play Core's AppUpdateManagerFactory: a(context) = create.
package d.f.b.d.a.a;

import android.content.Context;

public class c_2 {
    public static b_2 a(Context context) { return new b_2(); }
}
