// Stands in for Realm's io.realm.RealmQuery: the served Realm needs native libraries that cannot
// load on the JVM, and its API is newer than the one this code calls.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;

import java.util.List;
import java.util.Map;

/**
 * Equality conditions on a model class's fields, named by their column names. A name may follow
 * one link first, e.g. "routine.name".
 */
public class RealmQuery<E extends RealmObject> {

    /** Column name to column index, from the class's proxy. */
    public final Map<String, Long> columns;
    public final TableQuery query;
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
        this.columns = Realm.getColumnIndices(clazz);
        this.query = new TableQuery(table);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        query.equalTo(columnPath(fieldName), value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, boolean value) {
        query.equalTo(columnPath(fieldName), value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        query.equalTo(columnPath(fieldName), value);
        return this;
    }

    /** The first match in table order, or null. */
    public E findFirst() {
        List<Row> rows = query.findAll();
        return rows.isEmpty() ? null : realm.get(clazz, rows.get(0));
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, clazz, query, -1);
    }

    /** Sorted by a field of the class itself, ascending. */
    public RealmResults<E> findAllSorted(String fieldName) {
        return new RealmResults<E>(realm, clazz, query, columnPath(fieldName)[0]);
    }

    /** The column indices along a name such as "routine.name". */
    private long[] columnPath(String fieldName) {
        String[] names = fieldName.split("\\.");
        long[] path = new long[names.length];
        Table current = table;
        for (int i = 0; i < names.length; i++) {
            path[i] = current.getColumnIndex(names[i]);
            if (path[i] == -1) {
                throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
            }
            if (i < names.length - 1) {
                current = current.getLinkTarget(path[i]);
            }
        }
        return path;
    }
}
