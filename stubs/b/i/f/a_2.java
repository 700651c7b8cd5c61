// Stand-in for AndroidX ContextCompat: a(context, colorRes) = getColor.
package b.i.f;

import android.content.Context;

public class a_2 {
    public static int a(Context context, int colorRes) { return context.getColor(colorRes); }
}
