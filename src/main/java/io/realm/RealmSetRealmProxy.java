/*
 * Maps RealmSet objects onto rows of the class_RealmSet table, which has seven scalar columns: a
 * float, three integers, two booleans and a date. initTable creates the table when it is absent.
 * validateTable checks the column count, names and types, then stores each index in c through i.
 * The getters and setters call realm.checkIfValid and then read or write the row through those
 * indices. copyOrUpdate copies a RealmSet from outside the Realm field by field. equals and
 * hashCode identify a proxy by Realm path, table name and row index.
 */
package io.realm;

import com.valtalia.model.realm_objects.RealmSet;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Proxy for RealmSet rows. Every accessor reads or writes a column through an index set by validateTable.
 */
@SuppressWarnings("all")
public class RealmSetRealmProxy extends RealmSet
    implements RealmObjectProxy {

    static {
        // The names are listed in the same order as the index fields c through i are assigned in
        // validateTable.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("weight");
        fieldNames.add("reps");
        fieldNames.add("isTimedSet");
        fieldNames.add("date");
        fieldNames.add("time");
        fieldNames.add("isComplete");
        fieldNames.add("restTime");
        k = Collections.unmodifiableList(fieldNames);
    }

    // Column indices, in the order of the field names above, resolved when the table is validated
    private static long c;
    private static long d;
    private static long e;
    private static long f;
    private static long g;
    private static long h;
    private static long i;
    /**
     * Maps each field name to its column index. Each validateTable call rebuilds it, and
     * getColumnIndices returns it.
     */
    private static Map<String, Long> j;
    /**
     * The expected field names in fixed order, which validateTable walks to fill j.
     */
    private static final List<String> k;

    @Override
    public final float getWeight() {
        // Each accessor calls realm.checkIfValid before touching the row, so a failed check stops
        // the access before any column is read or written.
        realm.checkIfValid();
        return (float) row.getFloat(c);
    }

    @Override
    public final void setWeight(float value) {
        realm.checkIfValid();
        row.setFloat(c, (float) value);
    }

    @Override
    public final int getReps() {
        realm.checkIfValid();
        // The column is read as a 64-bit long and the cast keeps only its low 32 bits, so a stored
        // 4294967297 reads back as 1.
        return (int) row.getLong(d);
    }

    @Override
    public final void setReps(int value) {
        realm.checkIfValid();
        // Widening int to long always fits, so any int set here reads back unchanged through
        // getReps.
        row.setLong(d, (long) value);
    }

    @Override
    public final boolean isCompleted() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(e);
    }

    @Override
    public final void setCompleted(boolean value) {
        realm.checkIfValid();
        row.setBoolean(e, (boolean) value);
    }

    @Override
    public final Date getDate() {
        realm.checkIfValid();
        return (java.util.Date) row.getDate(f);
    }

    @Override
    public final void setDate(Date value) {
        realm.checkIfValid();
        // The value is passed on as is, with no null check. copyOrUpdate never passes null here
        // because it stores new Date(0) in that case.
        row.setDate(f, (java.util.Date) value);
    }

    @Override
    public final long getRestTime() {
        realm.checkIfValid();
        return (long) row.getLong(g);
    }

    @Override
    public final void setRestTime(long value) {
        realm.checkIfValid();
        row.setLong(g, (long) value);
    }

    @Override
    public final boolean isWarmup() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(h);
    }

    @Override
    public final void setWarmup(boolean value) {
        realm.checkIfValid();
        row.setBoolean(h, (boolean) value);
    }

    @Override
    public final long getCreatedAt() {
        realm.checkIfValid();
        return (long) row.getLong(i);
    }

    @Override
    public final void setCreatedAt(long value) {
        realm.checkIfValid();
        row.setLong(i, (long) value);
    }

    /**
     * Adds the seven columns in a fixed order when class_RealmSet is absent; otherwise it returns
     * the existing table without checking it. validateTable does the checking and looks each
     * column up by name.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmSet")) {
            final Table table = transaction.getTable("class_RealmSet");
            table.addColumn(ColumnType.FLOAT, "weight");
            table.addColumn(ColumnType.INTEGER, "reps");
            table.addColumn(ColumnType.BOOLEAN, "isTimedSet");
            table.addColumn(ColumnType.DATE, "date");
            table.addColumn(ColumnType.INTEGER, "time");
            table.addColumn(ColumnType.BOOLEAN, "isComplete");
            table.addColumn(ColumnType.INTEGER, "restTime");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_RealmSet");
    }

    /**
     * Throws RealmMigrationNeededException at the first mismatch: the table is absent, the column
     * count is not 7, a name is missing or a type is wrong. For example, a table with an eighth
     * column fails the count check before j or any index field is touched.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmSet")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmSet class is missing from the schema for this Realm.");
        }
        final Table table = transaction.getTable("class_RealmSet");
        final long columnCount = table.getColumnCount();
        if (columnCount != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + columnCount);
        }
        // Keying the types by name lets the checks below work whatever order the columns are
        // stored in.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long column = 0; column < columnCount; column++) {
            columnTypes.put(table.getColumnName(column), table.getColumnType(column));
        }

        // j is replaced before the lookups, so a missing name throws while j is only partly
        // filled.
        j = new HashMap<String, Long>();
        for (String fieldName : k) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type RealmSet");
            }
            j.put(fieldName, index);
        }

        // The indices are assigned before the type checks, so c through i are set even when a type
        // check below throws.
        c = table.getColumnIndex("weight");
        d = table.getColumnIndex("reps");
        e = table.getColumnIndex("isTimedSet");
        f = table.getColumnIndex("date");
        g = table.getColumnIndex("time");
        h = table.getColumnIndex("isComplete");
        i = table.getColumnIndex("restTime");

        if (!columnTypes.containsKey("weight")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'weight'");
        }
        // Each type must match exactly: FLOAT for weight, INTEGER for reps, time and restTime,
        // BOOLEAN for isTimedSet and isComplete, DATE for date. For example, an INTEGER column
        // named weight fails here.
        if (columnTypes.get("weight") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'weight'");
        }
        if (!columnTypes.containsKey("reps")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'reps'");
        }
        if (columnTypes.get("reps") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'reps'");
        }
        if (!columnTypes.containsKey("isTimedSet")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isTimedSet'");
        }
        if (columnTypes.get("isTimedSet") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isTimedSet'");
        }
        if (!columnTypes.containsKey("date")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'date'");
        }
        if (columnTypes.get("date") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'date'");
        }
        if (!columnTypes.containsKey("time")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'time'");
        }
        if (columnTypes.get("time") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'time'");
        }
        if (!columnTypes.containsKey("isComplete")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isComplete'");
        }
        if (columnTypes.get("isComplete") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isComplete'");
        }
        if (!columnTypes.containsKey("restTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'restTime'");
        }
        if (columnTypes.get("restTime") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'restTime'");
        }
    }

    public static String getTableName() {
        return "class_RealmSet";
    }

    /**
     * Returns null until validateTable has run once.
     */
    public static Map<String, Long> getColumnIndices() {
        return j;
    }

    // Copies an object that does not belong to this Realm into it; a missing date is stored as the epoch
    @SuppressWarnings("cast")
    public static RealmSet copyOrUpdate(Realm realm, RealmSet object, Map<RealmObject,RealmObjectProxy> cache) {
         // An object already bound to a Realm at the same path is returned without a copy,
         // whatever instance holds it.
         if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
             return object;
        }

        RealmSet realmObject = realm.createObject(RealmSet.class);
        // The copy is cached before any field is set, so a caller such as
        // RealmSetGroupRealmProxy.copyOrUpdate that shares the cache reuses this row when the same
        // RealmSet appears again in a list.
        cache.put(object, (RealmObjectProxy) realmObject);

        // Values move one at a time from the source's getters to the new row's setters, and each
        // setter writes through the index fields set by validateTable.
        realmObject.setWeight(object.getWeight());

        realmObject.setReps(object.getReps());

        realmObject.setCompleted(object.isCompleted());

        realmObject.setDate(object.getDate() != null ? (Date) object.getDate() : new Date(0));

        realmObject.setRestTime(object.getRestTime());

        realmObject.setWarmup(object.isWarmup());

        realmObject.setCreatedAt(object.getCreatedAt());

        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns a fixed marker, so no accessor runs on its row.
        if (!isValid()) {
            return "Invalid object";
        }
        // Each of the seven values prints as {label:value}. The date prints through Date.toString,
        // and a null date prints as null.
        StringBuilder stringBuilder = new StringBuilder("RealmSet = [");
        stringBuilder.append("{weight:");
        stringBuilder.append(getWeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reps:");
        stringBuilder.append(getReps());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isTimedSet:");
        stringBuilder.append(isCompleted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(getDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(getRestTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isComplete:");
        stringBuilder.append(isWarmup());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{restTime:");
        stringBuilder.append(getCreatedAt());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash uses the same three parts that equals compares: Realm path, table name and row
        // index.
        String realmName = this.realm.getPath();
        String tableName = this.row.getTable().getName();
        long rowIndex = this.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The row index is folded by XOR of its halves and added last, so two rows that differ
        // only by index 1 and 2 get hashes that differ by exactly 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means only another RealmSetRealmProxy can be equal, never a plain
        // RealmSet.
        if (o == null || getClass() != o.getClass()) return false;

        RealmSetRealmProxy aRealmSet = (RealmSetRealmProxy)o;

        String path = this.realm.getPath();
        String otherPath = aRealmSet.realm.getPath();
        // A null path equals only another null path.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.row.getTable().getName();
        String otherTableName = aRealmSet.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same file and table with a different row index means a different object.
        if (this.row.getIndex() != aRealmSet.row.getIndex()) return false;

        return true;
    }

}
