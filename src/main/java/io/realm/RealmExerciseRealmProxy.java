/*
 * Binds the RealmExercise model to one row of the class_RealmExercise table. Each accessor reads
 * or writes a single column of the row this proxy holds, after calling realm.checkIfValid().
 * initTable creates the four-column table, with name as its indexed primary key. validateTable
 * checks an existing table against that same layout and fills the static column indices that every
 * accessor reads, so it has to run before any accessor is used. copyOrUpdate turns a plain
 * RealmExercise into a managed one, either by overwriting the row with the same name or by
 * creating a new row, while equals and hashCode identify a proxy by its Realm path, table name and
 * row index.
 */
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

public class RealmExerciseRealmProxy extends RealmExercise
    implements RealmObjectProxy {
    
    /**
     * Field names in the same order as the columns initTable adds; validateTable looks each one up
     * and stops at the first that the table lacks.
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
     * Column positions shared by every instance of this proxy; they hold 0 until validateTable
     * reads them from the table.
     */
    private static long nameColumnIndex;
    private static long isBodyWeightColumnIndex;
    private static long actionColumnIndex;
    private static long bodyPartColumnIndex;
    /**
     * Maps each field name to its column position; validateTable rebuilds it on every call, and it
     * is null until the first call.
     */
    private static Map<String, Long> columnIndices;
    
    @Override
    public final String getName() {
        realm.checkIfValid();
        return this.row.getString(nameColumnIndex);
    }
    
    @Override
    public final void setName(String value) {
        realm.checkIfValid();
        this.row.setString(nameColumnIndex, value);
    }
    
    /**
     * isChecked and setChecked use the isBodyWeight column, getMuscleGroup and setMuscleGroup the
     * action column, and getDescription and setDescription the bodyPart column.
     */
    @Override
    public final boolean isChecked() {
        realm.checkIfValid();
        return this.row.getBoolean(isBodyWeightColumnIndex);
    }
    
    @Override
    public final void setChecked(boolean value) {
        realm.checkIfValid();
        this.row.setBoolean(isBodyWeightColumnIndex, value);
    }
    
    @Override
    public final String getMuscleGroup() {
        realm.checkIfValid();
        return this.row.getString(actionColumnIndex);
    }
    
    @Override
    public final void setMuscleGroup(String value) {
        realm.checkIfValid();
        this.row.setString(actionColumnIndex, value);
    }
    
    @Override
    public final String getDescription() {
        realm.checkIfValid();
        return this.row.getString(bodyPartColumnIndex);
    }
    
    @Override
    public final void setDescription(String value) {
        realm.checkIfValid();
        this.row.setString(bodyPartColumnIndex, value);
    }
    
    /**
     * Columns are added only when the table did not exist, because getTable here yields a new
     * empty table for a missing name; an existing table is returned untouched, and checking its
     * layout is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_RealmExercise")) {
            table = transaction.getTable("class_RealmExercise");
            table.addColumn(ColumnType.STRING, "name");
            table.addColumn(ColumnType.BOOLEAN, "isBodyWeight");
            table.addColumn(ColumnType.STRING, "action");
            table.addColumn(ColumnType.STRING, "bodyPart");
            // The search index and the primary key both go on name, and validateTable later
            // rejects a table that lacks either one.
            table.addSearchIndex(table.getColumnIndex("name"));
            table.setPrimaryKey("name");
        } else {
            table = transaction.getTable("class_RealmExercise");
        }
        return table;
    }
    
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmExercise")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmExercise class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmExercise");
        // The count check runs first, so a table with extra or missing columns fails before any
        // per-field check; a five-column table fails with "expected 4 but was 5".
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Once the count check has passed, these four positions cover every column, so the map
        // holds the type of each column under its name.
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        
        columnIndices = new HashMap<String, Long>();
        for(String fieldName : FIELD_NAMES) {
            long columnIndex = table.getColumnIndex(fieldName);
            // A position of -1 means the table has no column with that name.
            if (columnIndex == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type RealmExercise");
            }
            columnIndices.put(fieldName, columnIndex);
        }
        
        // These statics are assigned before the type checks below, so they keep the new positions
        // even when a later check throws.
        nameColumnIndex = table.getColumnIndex("name");
        isBodyWeightColumnIndex = table.getColumnIndex("isBodyWeight");
        actionColumnIndex = table.getColumnIndex("action");
        bodyPartColumnIndex = table.getColumnIndex("bodyPart");
        
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name'");
        }
        if (columnTypes.get("name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name'");
        }
        // Having a primary key is not enough: it must be the name column itself.
        if (table.getPrimaryKey() != table.getColumnIndex("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'name'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("name"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'name'");
        }
        if (!columnTypes.containsKey("isBodyWeight")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isBodyWeight'");
        }
        if (columnTypes.get("isBodyWeight") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isBodyWeight'");
        }
        if (!columnTypes.containsKey("action")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'action'");
        }
        if (columnTypes.get("action") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'action'");
        }
        if (!columnTypes.containsKey("bodyPart")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bodyPart'");
        }
        if (columnTypes.get("bodyPart") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'bodyPart'");
        }
    }
    
    public static String getTableName() {
        return "class_RealmExercise";
    }
    
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }
    
    /**
     * Copies a plain RealmExercise into the Realm. With update true and an existing row whose name
     * matches, that row is reused. For example, for the name "Squat" stored at row 3, the proxy is
     * bound to row 3 and the isBodyWeight, action and bodyPart columns are overwritten, while name
     * is left as it is. Otherwise a new row is created. The cache records the managed copy under
     * the source object.
     */
    public static RealmExercise copyOrUpdate(Realm realm, RealmExercise object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by this Realm is returned as it is.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        RealmExercise realmObject = null;
        if (update) {
            Table table = realm.getTable(RealmExercise.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Only the update path rejects a null name, because that name is the value searched in
            // the primary key column.
            if (object.getName() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getName());
            if (rowIndex != -1L) {
                realmObject = new RealmExerciseRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // When no row matches, the method falls through to creation, so an update call
                // still produces a row.
                update = false;
            }
        }


        if (update) {
            realmObject.setChecked(object.isChecked());
            // Null strings are stored as "", so a copied null action or bodyPart reads back as an
            // empty string.
            realmObject.setMuscleGroup(object.getMuscleGroup() != null ? object.getMuscleGroup() : "");
            realmObject.setDescription(object.getDescription() != null ? object.getDescription() : "");
            return realmObject;
        } else {
            // The name goes to createObject as the primary key value, and the cache entry is made
            // right after the row exists.
            realmObject = realm.createObject(RealmExercise.class, (Object) object.getName());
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
        // A proxy that is no longer valid gets a fixed text, because the accessors below would
        // fail in realm.checkIfValid().
        if (!isValid()) {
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
     * Uses the same three values as equals, so equal proxies get equal hashes. The row index is
     * folded into an int by XOR with its upper half: row 5 gives 5, and row 4294967297 gives
     * 4294967297 ^ 1 = 4294967296, whose int cast is 0.
     */
    @Override
    public int hashCode() {
        String realmName = this.realm.getPath();
        String tableName = this.row.getTable().getName();
        long rowIndex = this.row.getIndex();
        
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so only another RealmExerciseRealmProxy can be equal; a
        // plain unmanaged RealmExercise never is.
        if (o == null || getClass() != o.getClass()) return false;
        RealmExerciseRealmProxy aRealmExercise = (RealmExerciseRealmProxy)o;
        
        String realmName = realm.getPath();
        String otherRealmName = aRealmExercise.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;
        
        String tableName = row.getTable().getName();
        String otherTableName = aRealmExercise.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        
        if (row.getIndex() != aRealmExercise.row.getIndex()) return false;

        return true;
    }
    
}
