// Stand-in for Realm's RealmQuery over the in-memory store: equalTo and findFirst.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E> {
    private final Class<E> type;
    private final List<Object> store;
    private final Map<Field, String> conditions = new LinkedHashMap<>();

    public RealmQuery(Class<E> type, List<Object> store) {
        this.type = type;
        this.store = store;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        for (Class<?> k = type; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(field);
                f.setAccessible(true);
                // Repeating a field replaces its earlier value, whereas Realm ANDs both
                // conditions, so equalTo(f, "a").equalTo(f, "b") matches "b" here but nothing in
                // Realm.
                conditions.put(f, value);
                return this;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + field + "' in " + type.getSimpleName());
    }

    public E findFirst() {
        try {
            next:
            for (Object o : store) {
                if (!type.isInstance(o)) continue;
                for (Map.Entry<Field, String> c : conditions.entrySet()) {
                    if (!Objects.equals(c.getKey().get(o), c.getValue())) continue next;
                }
                return type.cast(o);
            }
            return null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
