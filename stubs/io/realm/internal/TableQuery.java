// Stands in for Realm's io.realm.internal.TableQuery: the served Realm needs native libraries that
// cannot load on the JVM, and its API is newer than the one this code calls.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Equality conditions on a table's rows, all of which a row must meet. A condition's column path
 * may first follow links, e.g. {routine, name}.
 */
public class TableQuery {

    private final Table table;
    private final List<long[]> columnPaths = new ArrayList<long[]>();
    private final List<Object> values = new ArrayList<Object>();

    public TableQuery(Table table) {
        this.table = table;
    }

    /** value is a String, Boolean or Long. */
    public TableQuery equalTo(long[] columnPath, Object value) {
        columnPaths.add(columnPath);
        values.add(value);
        return this;
    }

    /** The matching rows in table order. */
    public List<Row> findAll() {
        List<Row> found = new ArrayList<Row>();
        for (Row row : table.rows) {
            if (matches(row)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The matching rows sorted by the column, ascending; rows with equal values keep table order. */
    public List<Row> findAllSorted(final long columnIndex) {
        List<Row> found = findAll();
        Collections.sort(found, new Comparator<Row>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(Row row, Row other) {
                return ((Comparable<Object>) row.values.get((int) columnIndex)).compareTo(other.values.get((int) columnIndex));
            }
        });
        return found;
    }

    /** The largest value of the column among the matching rows, 0 when none match. */
    public long maximumInt(long columnIndex) {
        long maximum = 0;
        boolean any = false;
        for (Row row : findAll()) {
            long value = row.getLong(columnIndex);
            if (!any || value > maximum) {
                maximum = value;
                any = true;
            }
        }
        return maximum;
    }

    private boolean matches(Row row) {
        for (int i = 0; i < columnPaths.size(); i++) {
            long[] path = columnPaths.get(i);
            Row target = row;
            for (int hop = 0; hop < path.length - 1 && target != null; hop++) {
                target = (Row) target.values.get((int) path[hop]);
            }
            if (target == null || !values.get(i).equals(target.values.get((int) path[path.length - 1]))) {
                return false;
            }
        }
        return true;
    }
}
