// Stands in for Realm's io.realm.internal.Table: the served Realm needs native libraries that cannot
// load on the JVM, and its API is newer than the one this code calls.
package io.realm.internal;

import io.realm.exceptions.RealmException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One table of a realm file, held in memory: its columns and its rows. Row indices are positions
 * in the row list, so deleting a row moves the rows after it down by one.
 */
public class Table implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final List<String> columnNames = new ArrayList<String>();
    private final List<ColumnType> columnTypes = new ArrayList<ColumnType>();
    private final List<Table> linkTargets = new ArrayList<Table>();
    private final Set<Long> searchIndexes = new HashSet<Long>();
    private long primaryKey = -1;
    final List<Row> rows = new ArrayList<Row>();
    /** Counts rows added and removed, so query results know when to look again. */
    long changes;

    Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String columnName) {
        return addColumnLink(type, columnName, null);
    }

    public long addColumnLink(ColumnType type, String columnName, Table target) {
        columnNames.add(columnName);
        columnTypes.add(type);
        linkTargets.add(target);
        return columnNames.size() - 1;
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public ColumnType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    /** Returns -1 when no column has this name. */
    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public Table getLinkTarget(long columnIndex) {
        return linkTargets.get((int) columnIndex);
    }

    public boolean hasSameSchema(Table table) {
        return columnNames.equals(table.columnNames) && columnTypes.equals(table.columnTypes);
    }

    /** Marks the column as indexed; lookups scan the rows all the same. */
    public void addSearchIndex(long columnIndex) {
        searchIndexes.add(columnIndex);
    }

    public boolean hasSearchIndex(long columnIndex) {
        return searchIndexes.contains(columnIndex);
    }

    /** An empty name means the table has no primary key. */
    public void setPrimaryKey(String columnName) {
        primaryKey = columnName.isEmpty() ? -1 : getColumnIndex(columnName);
    }

    /** Returns the primary key's column index, or -1 when there is none. */
    public long getPrimaryKey() {
        return primaryKey;
    }

    public Row getRow(long rowIndex) {
        return rows.get((int) rowIndex);
    }

    /** Returns the index of the first row holding value in the column, or -1. */
    public long findFirstString(long columnIndex, String value) {
        return findFirst(columnIndex, value);
    }

    public long findFirstLong(long columnIndex, long value) {
        return findFirst(columnIndex, value);
    }

    /**
     * Adds a row holding the defaults: 0, false, "", the date of time 0, no link and an empty link
     * list. In a table with a primary key the default key must still be free.
     */
    public long addEmptyRow() {
        Row row = newRow();
        if (primaryKey != -1) {
            checkPrimaryKey(row.values.get((int) primaryKey), null);
        }
        return add(row);
    }

    public long addEmptyRowWithPrimaryKey(Object primaryKeyValue) {
        checkPrimaryKey(primaryKeyValue, null);
        Row row = newRow();
        row.values.set((int) primaryKey, primaryKeyValue);
        return add(row);
    }

    /** Throws RealmException when a row other than except already holds value as its key. */
    void checkPrimaryKey(Object value, Row except) {
        for (Row row : rows) {
            if (row != except && row.values.get((int) primaryKey).equals(value)) {
                throw new RealmException("Primary key constraint broken. Value already exists: " + value);
            }
        }
    }

    private long findFirst(long columnIndex, Object value) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).values.get((int) columnIndex).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private Row newRow() {
        Row row = new Row(this);
        for (ColumnType type : columnTypes) {
            row.values.add(defaultValue(type));
        }
        return row;
    }

    private long add(Row row) {
        rows.add(row);
        changes++;
        return rows.size() - 1;
    }

    private static Object defaultValue(ColumnType type) {
        switch (type) {
            case STRING: return "";
            case BOOLEAN: return false;
            case INTEGER: return 0L;
            case FLOAT: return 0f;
            case DATE: return 0L; // dates are held as their time in milliseconds
            case LINK_LIST: return new ArrayList<Row>();
            default: return null;
        }
    }
}
