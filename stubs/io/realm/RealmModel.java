// Stand-in for Realm Java's RealmModel (io.realm): Realm's native engine can't load on a JVM, so
// the app's store is the in-memory stand-in in this folder. Marks the classes it keeps.
package io.realm;

public interface RealmModel {
}
