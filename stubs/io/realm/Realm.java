// Stand-in for Realm: keeps the stored objects in memory.
package io.realm;

import android.content.Context;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm {
    private static List<Object> store;
    private boolean closed;
    private Realm() {}
    public static synchronized void init(Context context) { store = new CopyOnWriteArrayList<>(); }

    public static synchronized Realm getDefaultInstance() {
        if (store == null) throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        return new Realm();
    }

    public <E> RealmQuery<E> where(Class<E> type) { open(); return new RealmQuery<>(type, store); }

    public <E> E copyToRealm(E object) {
        open();
        // Needs no write transaction and returns the object itself, while Realm throws outside a
        // write transaction and returns a managed copy.
        if (store.stream().noneMatch(o -> o == object)) store.add(object);
        return object;
    }

    public void close() { closed = true; }

    private void open() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
    }
}
