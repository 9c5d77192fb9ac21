// Stands in for Realm's io.realm.exceptions.RealmException: the served Realm needs native libraries
// that cannot load on the JVM, and its API is newer than the one this code calls.
package io.realm.exceptions;

/**
 * Thrown when a primary key would be taken twice, or when a realm file cannot be written.
 */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
