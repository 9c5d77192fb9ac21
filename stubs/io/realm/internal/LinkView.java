// Stands in for Realm's io.realm.internal.LinkView: the served Realm needs native libraries that
// cannot load on the JVM, and its API is newer than the one this code calls.
package io.realm.internal;

import java.util.List;

/**
 * A view of one link-list cell: the list of target rows it holds, changed in place.
 */
public class LinkView {

    private final Table target;
    private final List<Row> rows;

    LinkView(Table target, List<Row> rows) {
        this.target = target;
        this.rows = rows;
    }

    public long size() {
        return rows.size();
    }

    public Row getRow(long position) {
        return rows.get((int) position);
    }

    /** Appends the target table's row at rowIndex. */
    public void add(long rowIndex) {
        rows.add(target.getRow(rowIndex));
    }

    public void set(long position, long rowIndex) {
        rows.set((int) position, target.getRow(rowIndex));
    }

    public void remove(long position) {
        rows.remove((int) position);
    }

    public void clear() {
        rows.clear();
    }
}
