// Stand-in for Play services' Task: a completed task; a(listener) = addOnCompleteListener, e() = isSuccessful, b() = getResult.
package d.f.b.b.m;

import android.os.Handler;
import android.os.Looper;

public class h_2<T> {
    private final boolean success;
    private final T result;

    public h_2(boolean success, T result) {
        this.success = success;
        this.result = result;
    }

    public h_2<T> a(c_2<T> l) {
        new Handler(Looper.getMainLooper()).post(() -> l.a(this));
        return this;
    }

    public boolean e() { return success; }

    public T b() {
        if (!success) throw new IllegalStateException("Task failed");
        return result;
    }
}
