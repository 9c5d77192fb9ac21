// Stands in for Realm's io.realm.internal.ImplicitTransaction: the served Realm needs native
// libraries that cannot load on the JVM, and its API is newer than the one this code calls.
package io.realm.internal;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tables of one realm file, held in memory. Each commit writes them all to the file with Java
 * serialization; read loads them back.
 */
public class ImplicitTransaction {

    private final String path;
    private final Map<String, Table> tables;
    private long commits;

    private ImplicitTransaction(String path, Map<String, Table> tables) {
        this.path = path;
        this.tables = tables;
    }

    /** Loads the file at path, or starts with no tables when there is no such file. */
    @SuppressWarnings("unchecked")
    public static ImplicitTransaction read(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return new ImplicitTransaction(path, new LinkedHashMap<String, Table>());
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return new ImplicitTransaction(path, (Map<String, Table>) in.readObject());
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new RealmMigrationNeededException(path, "The file cannot be read: " + e);
        }
    }

    public String getPath() {
        return path;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /** Creates the table, with no columns, when it is missing. */
    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }

    /** Changes whenever a commit ends or a row is added or removed. */
    public long getVersion() {
        long version = commits;
        for (Table table : tables.values()) {
            version += table.changes;
        }
        return version;
    }

    /** Removes the row from its table, and from every link and link list that points at it. */
    public void removeRow(Row row) {
        row.getTable().rows.remove(row);
        row.getTable().changes++;
        row.attached = false;
        for (Table table : tables.values()) {
            for (Row other : table.rows) {
                for (int i = 0; i < other.values.size(); i++) {
                    Object value = other.values.get(i);
                    if (value == row) {
                        other.values.set(i, null);
                    } else if (value instanceof List) {
                        ((List<?>) value).removeAll(Collections.singleton(row));
                    }
                }
            }
        }
    }

    /** Ends a write: the file then holds every table as it is now. */
    public void commit() {
        commits++;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(tables);
        } catch (IOException e) {
            throw new RealmException("Cannot write " + path, e);
        }
    }
}
