// Stand-in for Realm Java's Realm (io.realm): Realm's native engine (librealm-jni) can't load on a
// JVM, so this keeps the app's objects in memory for the life of the process, with the calls the
// app makes: getDefaultInstance, where, executeTransaction, insert and delete.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Realm {
    private static final Realm DEFAULT = new Realm();
    private final List<RealmModel> objects = new ArrayList<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> type) {
        List<E> found = new ArrayList<>();
        synchronized (objects) {
            for (RealmModel object : objects) {
                if (type.isInstance(object)) found.add(type.cast(object));
            }
        }
        return new RealmQuery<>(found);
    }

    /** Runs the writes; objects read from the store are the stored ones, so changes to them stay. */
    public void executeTransaction(Transaction transaction) {
        synchronized (objects) {
            transaction.execute(this);
        }
    }

    public void insert(Collection<? extends RealmModel> models) {
        synchronized (objects) {
            objects.addAll(models);
        }
    }

    public void delete(Class<? extends RealmModel> type) {
        synchronized (objects) {
            objects.removeIf(type::isInstance);
        }
    }
}
