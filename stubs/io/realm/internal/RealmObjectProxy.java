// Stands in for Realm's io.realm.internal.RealmObjectProxy: the served Realm needs native libraries
// that cannot load on the JVM, and its API is newer than the one this code calls.
package io.realm.internal;

/**
 * Marks the generated proxy classes, the managed form of each model class.
 */
public interface RealmObjectProxy {
}
