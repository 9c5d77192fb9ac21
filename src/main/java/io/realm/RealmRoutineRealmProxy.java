/*
 * Binds the RealmRoutine model to one row of class_RealmRoutine. That table's columns are a string
 * name used as the indexed primary key, a link list to RealmSetGroup rows, a boolean and a date.
 * The scalar accessors call realm.checkIfValid() and use the static column indices that
 * validateTable fills, while the group accessors wrap or rewrite the row's link list. initTable
 * first creates the RealmSetGroup table through RealmSetGroupRealmProxy when it is missing,
 * because the link column needs its target. copyOrUpdate either rewrites the row with a matching
 * name through updateExisting or builds a new row through copyNew; both hand each linked group to
 * RealmSetGroupRealmProxy.copyOrUpdate unless the shared cache already holds its managed copy.
 */
package io.realm;

import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.model.realm_objects.RealmSetGroup;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealmRoutineRealmProxy extends RealmRoutine
    implements RealmObjectProxy {
    
    /**
     * Field names in the same order as the columns initTable adds; validateTable checks that each
     * one exists.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("name");
        fieldNames.add("realmSetGroups");
        fieldNames.add("isInVault");
        fieldNames.add("lastCompleted");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }
    
    /**
     * Column positions shared by every instance of this proxy; they hold 0 until validateTable
     * reads them from the table.
     */
    private static long nameColumnIndex;
    private static long realmSetGroupsColumnIndex;
    private static long isInVaultColumnIndex;
    private static long lastCompletedColumnIndex;
    /**
     * Maps each field name to its column position; it is rebuilt by every validateTable call and
     * is null before the first one.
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
     * Each call returns a new RealmList over the row's live link list, so adding to or clearing
     * that list changes the stored links directly.
     */
    @Override
    public final RealmList<RealmSetGroup> getGroups() {
        return new RealmList<RealmSetGroup>(RealmSetGroup.class, row.getLinkList(realmSetGroupsColumnIndex), realm);
    }
    
    /**
     * Replaces every link: the list is cleared, then each element's row index is appended in
     * order. value must not be null, and each element must have a row, so every element has to be
     * a managed object.
     */
    @Override
    public final void setGroups(RealmList<RealmSetGroup> value) {
        LinkView links = row.getLinkList(realmSetGroupsColumnIndex);
        links.clear();
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }
    
    /**
     * isActive and setActive use the isInVault column, and getDate and setDate use the
     * lastCompleted column.
     */
    @Override
    public final boolean isActive() {
        realm.checkIfValid();
        return this.row.getBoolean(isInVaultColumnIndex);
    }
    
    @Override
    public final void setActive(boolean value) {
        realm.checkIfValid();
        this.row.setBoolean(isInVaultColumnIndex, value);
    }
    
    @Override
    public final Date getDate() {
        realm.checkIfValid();
        return this.row.getDate(lastCompletedColumnIndex);
    }
    
    @Override
    public final void setDate(Date value) {
        realm.checkIfValid();
        this.row.setDate(lastCompletedColumnIndex, value);
    }
    
    /**
     * Builds the table only when it is missing, with its columns in the order name,
     * realmSetGroups, isInVault, lastCompleted; an existing table is returned unchanged and
     * checked later by validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_RealmRoutine")) {
            table = transaction.getTable("class_RealmRoutine");
            table.addColumn(ColumnType.STRING, "name");
            // The RealmSetGroup table must exist before addColumnLink can point the realmSetGroups
            // column at it.
            if (!transaction.hasTable("class_RealmSetGroup")) {
                RealmSetGroupRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "realmSetGroups", transaction.getTable("class_RealmSetGroup"));
            table.addColumn(ColumnType.BOOLEAN, "isInVault");
            table.addColumn(ColumnType.DATE, "lastCompleted");
            table.addSearchIndex(table.getColumnIndex("name"));
            table.setPrimaryKey("name");
        } else {
            table = transaction.getTable("class_RealmRoutine");
        }
        return table;
    }
    
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmRoutine")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmRoutine class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmRoutine");
        // The link list column counts as one of the four columns, so a table that lacks it fails
        // here.
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        
        columnIndices = new HashMap<String, Long>();
        for(String fieldName : FIELD_NAMES) {
            long columnIndex = table.getColumnIndex(fieldName);
            if (columnIndex == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type RealmRoutine");
            }
            columnIndices.put(fieldName, columnIndex);
        }
        
        nameColumnIndex = table.getColumnIndex("name");
        realmSetGroupsColumnIndex = table.getColumnIndex("realmSetGroups");
        isInVaultColumnIndex = table.getColumnIndex("isInVault");
        lastCompletedColumnIndex = table.getColumnIndex("lastCompleted");
        
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name'");
        }
        if (columnTypes.get("name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name'");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'name'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("name"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'name'");
        }
        if (!columnTypes.containsKey("realmSetGroups")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'realmSetGroups'");
        }
        // Beyond the column type, the checks below require the class_RealmSetGroup table to exist
        // and the link column's target to have the same schema as that table.
        if (columnTypes.get("realmSetGroups") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmSetGroup' for field 'realmSetGroups'");
        }
        if (!transaction.hasTable("class_RealmSetGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmSetGroup' for field 'realmSetGroups'");
        }
        Table setGroupTable = transaction.getTable("class_RealmSetGroup");
        if (!table.getLinkTarget(realmSetGroupsColumnIndex).hasSameSchema(setGroupTable)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'realmSetGroups': '" + table.getLinkTarget(realmSetGroupsColumnIndex).getName() + "' expected - was '" + setGroupTable.getName() + "'");
        }
        if (!columnTypes.containsKey("isInVault")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isInVault'");
        }
        if (columnTypes.get("isInVault") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isInVault'");
        }
        if (!columnTypes.containsKey("lastCompleted")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastCompleted'");
        }
        if (columnTypes.get("lastCompleted") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'lastCompleted'");
        }
    }
    
    public static String getTableName() {
        return "class_RealmRoutine";
    }
    
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }
    
    /**
     * Copies a plain RealmRoutine into the Realm, updating the row that has the same name when
     * update is true. canUpdate is kept apart from update so that the caller's original flag still
     * reaches copyNew. For example, with update true and no row named "Leg day", canUpdate becomes
     * false, but copyNew still copies each group with update true, so groups are matched against
     * existing rows by their own keys.
     */
    public static RealmRoutine copyOrUpdate(Realm realm, RealmRoutine object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by this Realm is returned as it is.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        RealmRoutine realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RealmRoutine.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Only the update path rejects a null name, because that name is the value searched in
            // the primary key column.
            if (object.getName() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getName());
            if (rowIndex != -1L) {
                realmObject = new RealmRoutineRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }


        if (canUpdate) {
            return updateExisting(realm, realmObject, object, cache);
        } else {
            return copyNew(realm, object, update, cache);
        }
    }
    
    /**
     * Creates the row with the name as its primary key, then copies the link list, the flag and
     * the date into it.
     */
    private static RealmRoutine copyNew(Realm realm, RealmRoutine newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        RealmRoutine realmObject = realm.createObject(RealmRoutine.class, (Object) newObject.getName());
        // The new proxy enters the cache before its groups are copied, so any later cache lookup
        // of the same source routine during this copy finds this proxy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        RealmList<RealmSetGroup> realmSetGroupsList = newObject.getGroups();
        if (realmSetGroupsList != null) {
            RealmList<RealmSetGroup> realmSetGroupsRealmList = realmObject.getGroups();
            for (int i = 0; i < realmSetGroupsList.size(); i++) {
                RealmSetGroup realmSetGroupsItem = realmSetGroupsList.get(i);
                // The cache is keyed by source objects: when the item already has an entry, that
                // managed copy is linked, and copyOrUpdate is not called again for it.
                RealmSetGroup cacheSetGroupItem = (RealmSetGroup) cache.get(realmSetGroupsItem);
                if (cacheSetGroupItem != null) {
                    realmSetGroupsRealmList.add(cacheSetGroupItem);
                } else {
                    realmSetGroupsRealmList.add(RealmSetGroupRealmProxy.copyOrUpdate(realm, realmSetGroupsList.get(i), update, cache));
                }
            }
        }
        realmObject.setActive(newObject.isActive());
        // A null date is stored as new Date(0), the epoch at 0 ms, so a copied routine with no
        // date reads back that value instead of null.
        realmObject.setDate(newObject.getDate() != null ? newObject.getDate() : new Date(0));
        return realmObject;
    }
    
    /**
     * The name column is not rewritten, because it is the key that found this row. The link list
     * is cleared before relinking, so the final links mirror the source list in order, and a null
     * source list leaves the row with no links. Nested groups are always copied with update true.
     */
    private static RealmRoutine updateExisting(Realm realm, RealmRoutine realmObject, RealmRoutine newObject, Map<RealmObject, RealmObjectProxy> cache) {
        RealmList<RealmSetGroup> realmSetGroupsList = newObject.getGroups();
        RealmList<RealmSetGroup> realmSetGroupsRealmList = realmObject.getGroups();
        realmSetGroupsRealmList.clear();
        if (realmSetGroupsList != null) {
            for (int i = 0; i < realmSetGroupsList.size(); i++) {
                RealmSetGroup realmSetGroupsItem = realmSetGroupsList.get(i);
                RealmSetGroup cacheSetGroupItem = (RealmSetGroup) cache.get(realmSetGroupsItem);
                if (cacheSetGroupItem != null) {
                    realmSetGroupsRealmList.add(cacheSetGroupItem);
                } else {
                    realmSetGroupsRealmList.add(RealmSetGroupRealmProxy.copyOrUpdate(realm, realmSetGroupsList.get(i), true, cache));
                }
            }
        }
        realmObject.setActive(newObject.isActive());
        realmObject.setDate(newObject.getDate() != null ? newObject.getDate() : new Date(0));
        return realmObject;
    }
    
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmRoutine = [");
        stringBuilder.append("{name:");
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{realmSetGroups:");
        // Only the size of the link list is printed, for example "RealmList<RealmSetGroup>[3]",
        // and never its elements.
        stringBuilder.append("RealmList<RealmSetGroup>[").append(getGroups().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isInVault:");
        stringBuilder.append(isActive());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastCompleted:");
        stringBuilder.append(getDate());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
    
    /**
     * Uses the same three values as equals, so equal proxies get equal hashes. The row index is
     * folded into an int by XOR with its upper 32 bits; for rows below 2^32 this is just the index
     * itself.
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
        // The classes must match exactly, so a plain unmanaged RealmRoutine is never equal to a
        // proxy. Equality then requires the same Realm path, the same table name and the same row
        // index.
        if (o == null || getClass() != o.getClass()) return false;
        RealmRoutineRealmProxy aRealmRoutine = (RealmRoutineRealmProxy)o;
        
        String realmName = realm.getPath();
        String otherRealmName = aRealmRoutine.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;
        
        String tableName = row.getTable().getName();
        String otherTableName = aRealmRoutine.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        
        if (row.getIndex() != aRealmRoutine.row.getIndex()) return false;

        return true;
    }
    
}
