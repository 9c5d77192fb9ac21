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

/**
 * Proxy for RealmRoutine backed by "class_RealmRoutine". The "realmSetGroups" column holds a list
 * of links to rows of "class_RealmSetGroup".
 */
public class RealmRoutineRealmProxy extends RealmRoutine
    implements RealmObjectProxy {
    
    /**
     * These are column names, checked by validateTable in this order. The Java accessors use other
     * names.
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
    
    private static long nameColumnIndex;
    private static long realmSetGroupsColumnIndex;
    private static long isInVaultColumnIndex;
    private static long lastCompletedColumnIndex;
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
     * Each call wraps the row's link column in a new RealmList. The list is not kept between
     * calls.
     */
    @Override
    public final RealmList<RealmSetGroup> getGroups() {
        return new RealmList<RealmSetGroup>(RealmSetGroup.class, a.h(realmSetGroupsColumnIndex), b);
    }
    
    /**
     * Each element's row index is added in list order, so every element must already be a managed
     * row. A null value throws NullPointerException once iteration starts.
     */
    @Override
    public final void setGroups(RealmList<RealmSetGroup> value) {
        LinkView links = a.h(realmSetGroupsColumnIndex);
        links.a();
        for (RealmObject linkedObject : value) {
            links.b(linkedObject.a.b());
        }
    }
    
    /**
     * isActive and setActive use the "isInVault" column. getDate and setDate use "lastCompleted".
     */
    @Override
    public final boolean isActive() {
        b.a();
        return this.a.b(isInVaultColumnIndex);
    }
    
    @Override
    public final void setActive(boolean value) {
        b.a();
        this.a.a(isInVaultColumnIndex, value);
    }
    
    @Override
    public final Date getDate() {
        b.a();
        return this.a.d(lastCompletedColumnIndex);
    }
    
    @Override
    public final void setDate(Date value) {
        b.a();
        this.a.a(lastCompletedColumnIndex, value);
    }
    
    /**
     * The link column refers to the "class_RealmSetGroup" table, so that table must exist before
     * the column is added.
     */
    public static Table createTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.a("class_RealmRoutine")) {
            table = transaction.b("class_RealmRoutine");
            table.a(ColumnType.STRING, "name");
            // The target table is created here when absent. The order matters: the link column
            // below looks the table up by name.
            if (!transaction.a("class_RealmSetGroup")) {
                RealmSetGroupRealmProxy.initTable(transaction);
            }
            table.a(ColumnType.LINK_LIST, "realmSetGroups", transaction.b("class_RealmSetGroup"));
            table.a(ColumnType.BOOLEAN, "isInVault");
            table.a(ColumnType.DATE, "lastCompleted");
            table.h(table.a("name"));
            table.b("name");
        } else {
            table = transaction.b("class_RealmRoutine");
        }
        return table;
    }
    
    /**
     * Same checks as for exercises, plus a check that "realmSetGroups" links to the
     * "class_RealmSetGroup" table. Also sets the static column indices, which accessors need.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.a("class_RealmRoutine")) {
            throw new RealmMigrationNeededException(transaction.c.a, "The RealmRoutine class is missing from the schema for this Realm.");
        }
        Table table = transaction.b("class_RealmRoutine");
        if (table.c() != 4) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field count does not match - expected 4 but was " + table.c());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.a(i), table.b(i));
        }
        
        columnIndices = new HashMap<String, Long>();
        for(String fieldName : FIELD_NAMES) {
            long columnIndex = table.a(fieldName);
            if (columnIndex == -1) {
                throw new RealmMigrationNeededException(transaction.c.a, "Field '" + fieldName + "' not found for type RealmRoutine");
            }
            columnIndices.put(fieldName, columnIndex);
        }
        
        nameColumnIndex = table.a("name");
        realmSetGroupsColumnIndex = table.a("realmSetGroups");
        isInVaultColumnIndex = table.a("isInVault");
        lastCompletedColumnIndex = table.a("lastCompleted");
        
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
        if (!columnTypes.containsKey("realmSetGroups")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'realmSetGroups'");
        }
        if (columnTypes.get("realmSetGroups") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'RealmSetGroup' for field 'realmSetGroups'");
        }
        // The link target is checked only after the column is known to be LINK_LIST.
        if (!transaction.a("class_RealmSetGroup")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing class 'class_RealmSetGroup' for field 'realmSetGroups'");
        }
        Table setGroupTable = transaction.b("class_RealmSetGroup");
        if (!table.e(realmSetGroupsColumnIndex).a(setGroupTable)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid RealmList type for field 'realmSetGroups': '" + table.e(realmSetGroupsColumnIndex).k() + "' expected - was '" + setGroupTable.k() + "'");
        }
        if (!columnTypes.containsKey("isInVault")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'isInVault'");
        }
        if (columnTypes.get("isInVault") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'boolean' for field 'isInVault'");
        }
        if (!columnTypes.containsKey("lastCompleted")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'lastCompleted'");
        }
        if (columnTypes.get("lastCompleted") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'Date' for field 'lastCompleted'");
        }
    }
    
    public static String getTableName() {
        return "class_RealmRoutine";
    }
    
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }
    
    /**
     * canUpdate is kept apart from update. When no row matches, copyNew still receives the
     * caller's update flag and passes it on to the nested set groups.
     */
    public static RealmRoutine copyOrUpdate(Realm realm, RealmRoutine object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by this Realm is returned as it is.
        if (object.b != null && object.b.c.c.equals(realm.c.c)) {
            return object;
        }
        RealmRoutine realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.a(RealmRoutine.class);
            long pkColumnIndex = table.e();
            // A null name cannot be looked up as a key, so it is refused before the search.
            if (object.getName() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.a(pkColumnIndex, object.getName());
            // -1 means no row has this key, so a new row is created instead.
            if (rowIndex != -1L) {
                realmObject = new RealmRoutineRealmProxy();
                realmObject.b = realm;
                realmObject.a = table.f(rowIndex);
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
     * Creates a row keyed by the name and maps the source object to it in cache before any set
     * group is copied. Null strings become "" and a null date becomes time 0.
     */
    private static RealmRoutine copyNew(Realm realm, RealmRoutine newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        RealmRoutine realmObject = realm.a(RealmRoutine.class, (Object) newObject.getName());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        RealmList<RealmSetGroup> realmSetGroupsList = newObject.getGroups();
        // A null list leaves the new row's link list as created.
        if (realmSetGroupsList != null) {
            RealmList<RealmSetGroup> realmSetGroupsRealmList = realmObject.getGroups();
            for (int i = 0; i < realmSetGroupsList.size(); i++) {
                RealmSetGroup realmSetGroupsItem = realmSetGroupsList.a(i);
                // Set groups already copied during this pass are taken from cache. A set group
                // that appears twice, or is shared with another routine in the same pass, then
                // links to a single managed row.
                RealmSetGroup cacheSetGroupItem = (RealmSetGroup) cache.get(realmSetGroupsItem);
                if (cacheSetGroupItem != null) {
                    realmSetGroupsRealmList.a(cacheSetGroupItem);
                } else {
                    realmSetGroupsRealmList.a(RealmSetGroupRealmProxy.copyOrUpdate(realm, realmSetGroupsList.a(i), update, cache));
                }
            }
        }
        realmObject.setActive(newObject.isActive());
        // A null date is stored as new Date(0), the epoch at time 0.
        realmObject.setDate(newObject.getDate() != null ? newObject.getDate() : new Date(0));
        return realmObject;
    }
    
    /**
     * The "name" column is not written, since the row was found by that key. The link list is
     * rebuilt from scratch in the new list's order.
     */
    private static RealmRoutine updateExisting(Realm realm, RealmRoutine realmObject, RealmRoutine newObject, Map<RealmObject, RealmObjectProxy> cache) {
        RealmList<RealmSetGroup> realmSetGroupsList = newObject.getGroups();
        RealmList<RealmSetGroup> realmSetGroupsRealmList = realmObject.getGroups();
        // The list is cleared even when the new list is null, so a null list leaves the routine
        // with no set groups.
        realmSetGroupsRealmList.clear();
        if (realmSetGroupsList != null) {
            for (int i = 0; i < realmSetGroupsList.size(); i++) {
                RealmSetGroup realmSetGroupsItem = realmSetGroupsList.a(i);
                RealmSetGroup cacheSetGroupItem = (RealmSetGroup) cache.get(realmSetGroupsItem);
                if (cacheSetGroupItem != null) {
                    realmSetGroupsRealmList.a(cacheSetGroupItem);
                } else {
                    // update is always true here, so nested set groups whose key already exists
                    // overwrite those rows.
                    realmSetGroupsRealmList.a(RealmSetGroupRealmProxy.copyOrUpdate(realm, realmSetGroupsList.a(i), true, cache));
                }
            }
        }
        realmObject.setActive(newObject.isActive());
        realmObject.setDate(newObject.getDate() != null ? newObject.getDate() : new Date(0));
        return realmObject;
    }
    
    @Override
    public String toString() {
        if (!j()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmRoutine = [");
        stringBuilder.append("{name:");
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{realmSetGroups:");
        // Only the list's size is printed, never its elements.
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
     * Same scheme as equals: realm name, table name and row index. Column values do not affect the
     * hash.
     */
    @Override
    public int hashCode() {
        String realmName = this.b.c.c;
        String tableName = this.a.a().k();
        long rowIndex = this.a.b();
        
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
    
    /**
     * Equal only for the same row index of the same-named table in the same-named Realm.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RealmRoutineRealmProxy aRealmRoutine = (RealmRoutineRealmProxy)o;
        
        String realmName = b.c.c;
        String otherRealmName = aRealmRoutine.b.c.c;
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;
        
        String tableName = a.a().k();
        String otherTableName = aRealmRoutine.a.a().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        
        if (a.b() != aRealmRoutine.a.b()) return false;

        return true;
    }
    
}
