// Stands in for Realm's io.realm.RealmObject: the served Realm needs native libraries that cannot
// load on the JVM, and its API is newer than the one this code calls.
package io.realm;

import io.realm.internal.Row;

/**
 * Superclass of the model classes. A plain model object keeps its values in its own fields; a
 * managed one is a generated proxy whose realm and row are set and whose accessors use the row.
 */
public abstract class RealmObject {

    protected Row row;
    protected Realm realm;

    /** Deletes the row, which also leaves every link list that held it. */
    public void removeFromRealm() {
        realm.checkIfValid();
        realm.transaction.removeRow(row);
    }

    /** False for a plain object and for one whose row is deleted. */
    public boolean isValid() {
        return row != null && row.isAttached();
    }
}
