// Stands in for Realm's io.realm.exceptions.RealmMigrationNeededException: the served Realm needs
// native libraries that cannot load on the JVM, and its API is newer than the one this code calls.
package io.realm.exceptions;

/**
 * Thrown when a realm file does not hold the schema the proxies declare, or cannot be read.
 */
public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(canonicalRealmPath + ": " + detailMessage);
    }
}
