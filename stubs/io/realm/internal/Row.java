// Stands in for Realm's io.realm.internal.Row: the served Realm needs native libraries that cannot
// load on the JVM, and its API is newer than the one this code calls.
package io.realm.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One row of a table; the generated proxies read and write their columns through it. A link cell
 * holds the target Row, a link-list cell a list of target Rows, a date cell its milliseconds.
 */
public class Row implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Table table;
    final List<Object> values = new ArrayList<Object>();
    boolean attached = true;

    Row(Table table) {
        this.table = table;
    }

    public Table getTable() {
        return table;
    }

    /** The row's current position in its table, -1 once it is deleted. */
    public long getIndex() {
        return table.rows.indexOf(this);
    }

    public boolean isAttached() {
        return attached;
    }

    public long getLong(long columnIndex) {
        return (Long) values.get((int) columnIndex);
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) values.get((int) columnIndex);
    }

    public float getFloat(long columnIndex) {
        return (Float) values.get((int) columnIndex);
    }

    public Date getDate(long columnIndex) {
        return new Date((Long) values.get((int) columnIndex));
    }

    public String getString(long columnIndex) {
        return (String) values.get((int) columnIndex);
    }

    /** The index of the linked row in the link's target table. */
    public long getLink(long columnIndex) {
        return ((Row) values.get((int) columnIndex)).getIndex();
    }

    public boolean isNullLink(long columnIndex) {
        return values.get((int) columnIndex) == null;
    }

    @SuppressWarnings("unchecked")
    public LinkView getLinkList(long columnIndex) {
        return new LinkView(table.getLinkTarget(columnIndex), (List<Row>) values.get((int) columnIndex));
    }

    public void nullifyLink(long columnIndex) {
        set(columnIndex, null);
    }

    public void setLink(long columnIndex, long targetRowIndex) {
        set(columnIndex, table.getLinkTarget(columnIndex).getRow(targetRowIndex));
    }

    public void setString(long columnIndex, String value) {
        set(columnIndex, value);
    }

    public void setBoolean(long columnIndex, boolean value) {
        set(columnIndex, value);
    }

    public void setFloat(long columnIndex, float value) {
        set(columnIndex, value);
    }

    public void setLong(long columnIndex, long value) {
        set(columnIndex, value);
    }

    public void setDate(long columnIndex, Date value) {
        set(columnIndex, value.getTime());
    }

    /** A value written to the primary key must not be another row's key. */
    private void set(long columnIndex, Object value) {
        if (columnIndex == table.getPrimaryKey()) {
            table.checkPrimaryKey(value, this);
        }
        values.set((int) columnIndex, value);
    }
}
