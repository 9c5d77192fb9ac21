package io.realm;

import com.valtalia.model.realm_objects.RealmExercise;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Proxy for RealmExercise. Each accessor reads or writes a column of the "class_RealmExercise"
 * table instead of a Java field, at the positions validateTable stores in the static fields below.
 */
public class RealmExerciseRealmProxy extends RealmExercise
    implements RealmObjectProxy {
    
    /**
     * These are the table's column names, not the Java property names. validateTable checks them
     * in this order and fills columnIndices from them.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("name");
        fieldNames.add("isBodyWeight");
        fieldNames.add("action");
        fieldNames.add("bodyPart");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }
    
    /**
     * These are static, so all proxies share them. They keep Java's default of 0 until
     * validateTable assigns them.
     */
    private static long nameColumnIndex;
    private static long isBodyWeightColumnIndex;
    private static long actionColumnIndex;
    private static long bodyPartColumnIndex;
    private static Map<String, Long> columnIndices;
    
    @Override
    public final String getName() {
        b.a();
        return this.a.e(nameColumnIndex);
    }
    
    @Override
    public final void setName(String value) {
        b.a();
        this.a.a(nameColumnIndex, value);
    }
    
    /**
     * isChecked and setChecked use the "isBodyWeight" column, getMuscleGroup the "action" column
     * and getDescription the "bodyPart" column.
     */
    @Override
    public final boolean isChecked() {
        b.a();
        return this.a.b(isBodyWeightColumnIndex);
    }
    
    @Override
    public final void setChecked(boolean value) {
        b.a();
        this.a.a(isBodyWeightColumnIndex, value);
    }
    
    @Override
    public final String getMuscleGroup() {
        b.a();
        return this.a.e(actionColumnIndex);
    }
    
    @Override
    public final void setMuscleGroup(String value) {
        b.a();
        this.a.a(actionColumnIndex, value);
    }
    
    @Override
    public final String getDescription() {
        b.a();
        return this.a.e(bodyPartColumnIndex);
    }
    
    @Override
    public final void setDescription(String value) {
        b.a();
        this.a.a(bodyPartColumnIndex, value);
    }
    
    /**
     * Columns are added only when the table does not exist yet. An existing table is returned as
     * found, without checking its columns.
     */
    public static Table createTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.a("class_RealmExercise")) {
            table = transaction.b("class_RealmExercise");
            table.a(ColumnType.STRING, "name");
            table.a(ColumnType.BOOLEAN, "isBodyWeight");
            table.a(ColumnType.STRING, "action");
            table.a(ColumnType.STRING, "bodyPart");
            // validateTable rejects the table unless "name" passes its primary-key and index
            // checks, so these two calls on "name" belong with the column setup.
            table.h(table.a("name"));
            table.b("name");
        } else {
            table = transaction.b("class_RealmExercise");
        }
        return table;
    }
    
    /**
     * Throws RealmMigrationNeededException at the first mismatch: a missing table, a column count
     * other than 4, a missing field, a wrong type, or a "name" column that is not the key or not
     * indexed. It also sets the static column indices, so it must run before any accessor is used.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.a("class_RealmExercise")) {
            throw new RealmMigrationNeededException(transaction.c.a, "The RealmExercise class is missing from the schema for this Realm.");
        }
        Table table = transaction.b("class_RealmExercise");
        // A table with one column too many or too few fails here, before any field names are
        // checked.
        if (table.c() != 4) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field count does not match - expected 4 but was " + table.c());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // The count check above keeps indices 0 to 3 in range.
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.a(i), table.b(i));
        }
        
        columnIndices = new HashMap<String, Long>();
        for(String fieldName : FIELD_NAMES) {
            long columnIndex = table.a(fieldName);
            // -1 means no column has this name.
            if (columnIndex == -1) {
                throw new RealmMigrationNeededException(transaction.c.a, "Field '" + fieldName + "' not found for type RealmExercise");
            }
            columnIndices.put(fieldName, columnIndex);
        }
        
        // These are assigned before the type checks, so a later throw still leaves them pointing
        // at this table's columns.
        nameColumnIndex = table.a("name");
        isBodyWeightColumnIndex = table.a("isBodyWeight");
        actionColumnIndex = table.a("action");
        bodyPartColumnIndex = table.a("bodyPart");
        
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'name'");
        }
        if (columnTypes.get("name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'String' for field 'name'");
        }
        if (table.e() != table.a("name")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Primary key not defined for field 'name'");
        }
        if (!table.i(table.a("name"))) {
            throw new RealmMigrationNeededException(transaction.c.a, "Index not defined for field 'name'");
        }
        if (!columnTypes.containsKey("isBodyWeight")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'isBodyWeight'");
        }
        if (columnTypes.get("isBodyWeight") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'boolean' for field 'isBodyWeight'");
        }
        if (!columnTypes.containsKey("action")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'action'");
        }
        if (columnTypes.get("action") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'String' for field 'action'");
        }
        if (!columnTypes.containsKey("bodyPart")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'bodyPart'");
        }
        if (columnTypes.get("bodyPart") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'String' for field 'bodyPart'");
        }
    }
    
    public static String getTableName() {
        return "class_RealmExercise";
    }
    
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }
    
    /**
     * With update true, a row whose "name" equals the object's name is overwritten. Otherwise a
     * new row keyed by that name is created. The source object is mapped to its managed copy in
     * cache.
     */
    public static RealmExercise copyOrUpdate(Realm realm, RealmExercise object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by this Realm is returned as it is.
        if (object.b != null && object.b.c.c.equals(realm.c.c)) {
            return object;
        }
        RealmExercise realmObject = null;
        if (update) {
            Table table = realm.a(RealmExercise.class);
            long pkColumnIndex = table.e();
            // A null name cannot be looked up as a key, so it is refused before the search.
            if (object.getName() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.a(pkColumnIndex, object.getName());
            // -1 means no row has this key, so the object is inserted instead.
            if (rowIndex != -1L) {
                realmObject = new RealmExerciseRealmProxy();
                realmObject.b = realm;
                realmObject.a = table.f(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                update = false;
            }
        }


        // The update path leaves "name" as it is, since the row was found by that value.
        if (update) {
            realmObject.setChecked(object.isChecked());
            // Null strings are stored as "". The boolean is copied unchanged.
            realmObject.setMuscleGroup(object.getMuscleGroup() != null ? object.getMuscleGroup() : "");
            realmObject.setDescription(object.getDescription() != null ? object.getDescription() : "");
            return realmObject;
        } else {
            // The row is created with its key value up front. setName then writes the same value
            // again.
            realmObject = realm.a(RealmExercise.class, (Object) object.getName());
            cache.put(object, (RealmObjectProxy) realmObject);
            realmObject.setName(object.getName() != null ? object.getName() : "");
            realmObject.setChecked(object.isChecked());
            realmObject.setMuscleGroup(object.getMuscleGroup() != null ? object.getMuscleGroup() : "");
            realmObject.setDescription(object.getDescription() != null ? object.getDescription() : "");
            return realmObject;
        }
    }
    
    @Override
    public String toString() {
        if (!j()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmExercise = [");
        stringBuilder.append("{name:");
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isBodyWeight:");
        stringBuilder.append(isChecked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{action:");
        stringBuilder.append(getMuscleGroup());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bodyPart:");
        stringBuilder.append(getDescription());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
    
    /**
     * Combines the realm name, table name and row index, so two proxies for the same row hash
     * alike, matching equals.
     */
    @Override
    public int hashCode() {
        String realmName = this.b.c.c;
        String tableName = this.a.a().k();
        long rowIndex = this.a.b();
        
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. For row 5 the high half is 0, so this step adds
        // 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
    
    /**
     * Two proxies are equal when they point at the same row index of the same-named table in the
     * same-named Realm. Column values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RealmExerciseRealmProxy aRealmExercise = (RealmExerciseRealmProxy)o;
        
        String realmName = b.c.c;
        String otherRealmName = aRealmExercise.b.c.c;
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;
        
        String tableName = a.a().k();
        String otherTableName = aRealmExercise.a.a().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        
        if (a.b() != aRealmExercise.a.b()) return false;

        return true;
    }
    
}
