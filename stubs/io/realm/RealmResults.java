// Stands in for Realm's io.realm.RealmResults: the served Realm needs native libraries that cannot
// load on the JVM, and its API is newer than the one this code calls.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.TableQuery;

import java.util.AbstractList;
import java.util.List;

/**
 * The objects a query matches, kept live: the query runs again whenever a commit has ended or a
 * row has been added or removed since it last ran, so deleted objects drop out at once. Changing
 * a value inside a transaction leaves the results as they are until the commit.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    final Realm realm;
    private final Class<E> clazz;
    private final TableQuery query;
    private final long sortColumn;
    private List<Row> rows;
    private long version = -1;

    /** sortColumn is -1 for table order. */
    RealmResults(Realm realm, Class<E> clazz, TableQuery query, long sortColumn) {
        this.realm = realm;
        this.clazz = clazz;
        this.query = query;
        this.sortColumn = sortColumn;
    }

    @Override
    public E get(int location) {
        return realm.get(clazz, rows().get(location));
    }

    @Override
    public int size() {
        return rows().size();
    }

    public E first() {
        return get(0);
    }

    public E last() {
        return get(size() - 1);
    }

    /** Deletes every object of the results. */
    @Override
    public void clear() {
        for (Row row : rows()) {
            realm.transaction.removeRow(row);
        }
    }

    private List<Row> rows() {
        if (version != realm.transaction.getVersion()) {
            rows = sortColumn == -1 ? query.findAll() : query.findAllSorted(sortColumn);
            version = realm.transaction.getVersion();
        }
        return rows;
    }
}
