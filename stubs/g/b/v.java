// Stand-in for Realm: keeps the stored objects in memory; a(context) = init, C() = getDefaultInstance, c = where, b = copyToRealm, close() = close.
package g.b;

import android.content.Context;
import io.realm.RealmQuery;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class v {
    private static List<Object> store;
    private boolean closed;
    private v() {}
    public static synchronized void a(Context context) { store = new CopyOnWriteArrayList<>(); }

    public static synchronized v C() {
        if (store == null) throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        return new v();
    }

    public <E> RealmQuery<E> c(Class<E> type) { open(); return new RealmQuery<>(type, store); }

    public <E> E b(E object) {
        open();
        if (store.stream().noneMatch(o -> o == object)) store.add(object);
        return object;
    }

    public void close() { closed = true; }

    private void open() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
    }
}
