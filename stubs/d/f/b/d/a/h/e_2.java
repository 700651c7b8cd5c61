// Stand-in for Play Core's Task: a completed task; a(listener) = addOnSuccessListener.
package d.f.b.d.a.h;

import android.os.Handler;
import android.os.Looper;

public class e_2<T> {
    private final T result;
    public e_2(T result) { this.result = result; }

    public e_2<T> a(c_2<? super T> l) {
        new Handler(Looper.getMainLooper()).post(() -> l.a(result));
        return this;
    }
}
