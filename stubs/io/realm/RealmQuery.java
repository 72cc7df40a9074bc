// Stand-in for Realm Java's RealmQuery (io.realm), over the in-memory store of the Realm stand-in:
// equalTo filters on a field of the model by name, as Realm does.
package io.realm;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Objects;

public final class RealmQuery<E extends RealmModel> {
    private final List<E> candidates;

    RealmQuery(List<E> candidates) {
        this.candidates = candidates;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        candidates.removeIf(object -> !Objects.equals(read(object, fieldName), value));
        return this;
    }

    private static Object read(Object object, String fieldName) {
        try {
            Field field = object.getClass().getField(fieldName);
            Object value = field.get(object);
            return value == null ? null : String.valueOf(value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }

    public E findFirst() {
        return candidates.isEmpty() ? null : candidates.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(candidates);
    }
}
