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
 * Proxy for RealmSet rows. Every accessor reads or writes a column through an index set by b.
 */
@SuppressWarnings("all")
public class RealmSetRealmProxy extends RealmSet
    implements RealmObjectProxy {

    static {
        // The names are listed in the same order as the index fields c through i are assigned in
        // b.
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
    private static Map<String, Long> j;
    private static final List<String> k;

    @Override
    public final float getWeight() {
        b.a();
        return (float) a.c(c);
    }

    @Override
    public final void setWeight(float value) {
        b.a();
        a.a(c, (float) value);
    }

    @Override
    public final int getReps() {
        b.a();
        // The stored value is narrowed to int, so only the low 32 bits remain. For example,
        // 4294967301 comes back as 5.
        return (int) a.a(d);
    }

    @Override
    public final void setReps(int value) {
        b.a();
        a.a(d, (long) value);
    }

    @Override
    public final boolean isCompleted() {
        b.a();
        return (boolean) a.b(e);
    }

    @Override
    public final void setCompleted(boolean value) {
        b.a();
        a.a(e, (boolean) value);
    }

    @Override
    public final Date getDate() {
        b.a();
        return (java.util.Date) a.d(f);
    }

    @Override
    public final void setDate(Date value) {
        b.a();
        a.a(f, (java.util.Date) value);
    }

    @Override
    public final long getRestTime() {
        b.a();
        return (long) a.a(g);
    }

    @Override
    public final void setRestTime(long value) {
        b.a();
        a.a(g, (long) value);
    }

    @Override
    public final boolean isWarmup() {
        b.a();
        return (boolean) a.b(h);
    }

    @Override
    public final void setWarmup(boolean value) {
        b.a();
        a.a(h, (boolean) value);
    }

    @Override
    public final long getCreatedAt() {
        b.a();
        return (long) a.a(i);
    }

    @Override
    public final void setCreatedAt(long value) {
        b.a();
        a.a(i, (long) value);
    }

    /**
     * Creates the seven columns only when the table is new; an existing table is returned without
     * any schema change.
     */
    public static Table a(ImplicitTransaction transaction) {
        if (!transaction.a("class_RealmSet")) {
            final Table table = transaction.b("class_RealmSet");
            table.a(ColumnType.FLOAT, "weight");
            table.a(ColumnType.INTEGER, "reps");
            table.a(ColumnType.BOOLEAN, "isTimedSet");
            table.a(ColumnType.DATE, "date");
            table.a(ColumnType.INTEGER, "time");
            table.a(ColumnType.BOOLEAN, "isComplete");
            table.a(ColumnType.INTEGER, "restTime");
            table.b("");
            return table;
        }
        return transaction.b("class_RealmSet");
    }

    public static void b(ImplicitTransaction transaction) {
        if (!transaction.a("class_RealmSet")) {
            throw new RealmMigrationNeededException(transaction.c.a, "The RealmSet class is missing from the schema for this Realm.");
        }
        final Table table = transaction.b("class_RealmSet");
        final long columnCount = table.c();
        // The count must be exactly 7, so a table with an added column is also rejected.
        if (columnCount != 7) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field count does not match - expected 7 but was " + columnCount);
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long column = 0; column < columnCount; column++) {
            columnTypes.put(table.a(column), table.b(column));
        }

        // A new map replaces j on each call. If a name is missing, the exception leaves j partly
        // filled.
        j = new HashMap<String, Long>();
        for (String fieldName : k) {
            long index = table.a(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.c.a, "Field '" + fieldName + "' not found for type RealmSet");
            }
            j.put(fieldName, index);
        }

        // Assigned before the type checks, so a type mismatch still leaves these indices
        // overwritten.
        c = table.a("weight");
        d = table.a("reps");
        e = table.a("isTimedSet");
        f = table.a("date");
        g = table.a("time");
        h = table.a("isComplete");
        i = table.a("restTime");

        // Each field is first checked for presence, then for its exact column type. The first
        // failure throws, and the fields after it are not checked.
        if (!columnTypes.containsKey("weight")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'weight'");
        }
        if (columnTypes.get("weight") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'float' for field 'weight'");
        }
        if (!columnTypes.containsKey("reps")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'reps'");
        }
        if (columnTypes.get("reps") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'int' for field 'reps'");
        }
        if (!columnTypes.containsKey("isTimedSet")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'isTimedSet'");
        }
        if (columnTypes.get("isTimedSet") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'boolean' for field 'isTimedSet'");
        }
        if (!columnTypes.containsKey("date")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'date'");
        }
        if (columnTypes.get("date") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'Date' for field 'date'");
        }
        if (!columnTypes.containsKey("time")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'time'");
        }
        if (columnTypes.get("time") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'long' for field 'time'");
        }
        if (!columnTypes.containsKey("isComplete")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'isComplete'");
        }
        if (columnTypes.get("isComplete") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'boolean' for field 'isComplete'");
        }
        if (!columnTypes.containsKey("restTime")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'restTime'");
        }
        if (columnTypes.get("restTime") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'long' for field 'restTime'");
        }
    }

    public static String h() {
        return "class_RealmSet";
    }

    /**
     * Returns null until b has run once.
     */
    public static Map<String, Long> k() {
        return j;
    }

    // Copies an object that does not belong to this Realm into it; a missing date is stored as the epoch
    @SuppressWarnings("cast")
    public static RealmSet a(Realm realm, RealmSet object, Map<RealmObject,RealmObjectProxy> cache) {
         // An object already in a Realm with this path is returned as is, not copied.
         if (object.b != null && object.b.c.c.equals(realm.c.c)) {
             return object;
        }

        RealmSet realmObject = realm.b(RealmSet.class);
        // Cached before the values are set, so the caller copying a RealmSetGroup can find this
        // copy for repeated list entries.
        cache.put(object, (RealmObjectProxy) realmObject);

        realmObject.setWeight(object.getWeight());

        realmObject.setReps(object.getReps());

        realmObject.setCompleted(object.isCompleted());

        // A null date is stored as new Date(0), which is 0 ms from the epoch, rather than left
        // null.
        realmObject.setDate(object.getDate() != null ? (Date) object.getDate() : new Date(0));

        realmObject.setRestTime(object.getRestTime());

        realmObject.setWarmup(object.isWarmup());

        realmObject.setCreatedAt(object.getCreatedAt());

        // RealmSet has no links, so every value is copied straight from the source object's
        // getters.
        return realmObject;
    }

    @Override
    public String toString() {
        if (!j()) {
            return "Invalid object";
        }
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
        // Built from the same path, table name and row index that equals compares, keeping the two
        // consistent.
        String realmName = this.b.c.c;
        String tableName = this.a.a().k();
        long rowIndex = this.a.b();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The high and low halves of the row index are folded together by XOR before being cast to
        // int.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealmSetRealmProxy aRealmSet = (RealmSetRealmProxy)o;

        String path = this.b.c.c;
        String otherPath = aRealmSet.b.c.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.a.a().k();
        String otherTableName = aRealmSet.a.a().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (this.a.b() != aRealmSet.a.b()) return false;

        return true;
    }

}
