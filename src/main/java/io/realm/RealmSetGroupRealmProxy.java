/*
 * Maps RealmSetGroup objects onto rows of the class_RealmSetGroup table, which holds one link to a
 * RealmExercise row and one link list of RealmSet rows. initTable creates the table and its link
 * targets when they are absent. validateTable checks an existing schema and fills the static
 * column indices that every accessor reads. copyOrUpdate copies an object from outside this Realm
 * into it, calling the RealmExercise and RealmSet proxies' copyOrUpdate with one shared cache so
 * each linked object is copied once. equals and hashCode identify a proxy by Realm path, table
 * name and row index.
 */
package io.realm;

import com.valtalia.model.realm_objects.RealmExercise;
import com.valtalia.model.realm_objects.RealmSet;
import com.valtalia.model.realm_objects.RealmSetGroup;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Proxy for RealmSetGroup rows. Reads and writes go by the static column indices, so validateTable must have
 * run before any accessor is used.
 */
@SuppressWarnings("all")
public class RealmSetGroupRealmProxy extends RealmSetGroup
    implements RealmObjectProxy {

    static {
        // The list is fixed at class load and made unmodifiable, so validateTable always checks these two
        // names and fills e with exactly them.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("exercise");
        fieldNames.add("setList");
        f = Collections.unmodifiableList(fieldNames);
    }

    // Column indices of "exercise" and "setList", resolved when the table is validated
    private static long c;
    private static long d;
    /**
     * Maps each field name to its column index. Each validateTable call rebuilds it, and
     * getColumnIndices returns this same map.
     */
    private static Map<String, Long> e;
    private static final List<String> f;

    @Override
    public final RealmExercise getExercise() {
        // A null link returns null; otherwise realm.get wraps the stored target row index as a
        // RealmExercise.
        if (row.isNullLink(c)) {
            return null;
        }
        return realm.get(RealmExercise.class, row.getLink(c));
    }

    @Override
    public final void setExercise(RealmExercise value) {
        if (value == null) {
            // A null value clears the link instead of writing a row index.
            row.nullifyLink(c);
            return;
        }
        // A non-null value whose row field is null throws NullPointerException here, before anything
        // is written.
        row.setLink(c, value.row.getIndex());
    }

    @Override
    public final RealmList<RealmSet> getSets() {
        // Each call builds a new RealmList over the row's link list in column d, so changes made
        // through it go to this row's links.
        return new RealmList<RealmSet>(RealmSet.class, row.getLinkList(d), realm);
    }

    @Override
    public final void setSets(RealmList<RealmSet> setList) {
        // The list is appended to in the order of setList. A null setList throws
        // NullPointerException only after links.clear() has already run.
        LinkView links = row.getLinkList(d);
        links.clear();
        // Only each element's row index is added, and nothing removes duplicates, so a RealmSet
        // that appears twice in setList is linked twice.
        for (RealmObject linkedObject : setList) {
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Creates class_RealmSetGroup with its two link columns when the table is absent; otherwise it
     * returns the existing table unchanged and unchecked. Each target table is created first when
     * missing, because addColumnLink takes the target Table. On an empty file this call therefore
     * also creates class_RealmExercise and class_RealmSet.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmSetGroup")) {
            final Table table = transaction.getTable("class_RealmSetGroup");
            if (!transaction.hasTable("class_RealmExercise")) {
                RealmExerciseRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "exercise", transaction.getTable("class_RealmExercise"));
            if (!transaction.hasTable("class_RealmSet")) {
                RealmSetRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "setList", transaction.getTable("class_RealmSet"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_RealmSetGroup");
    }

    /**
     * Throws RealmMigrationNeededException at the first mismatch: the table is absent, the column
     * count is not 2, a name is missing, a type is wrong or a link target differs. For example, a
     * table with three columns fails the count check before e, c or d is touched.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmSetGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmSetGroup class is missing from the schema for this Realm.");
        }
        final Table table = transaction.getTable("class_RealmSetGroup");
        final long columnCount = table.getColumnCount();
        if (columnCount != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + columnCount);
        }
        // Keying the types by name lets the checks below work whatever order the columns are
        // stored in.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // e is replaced before the lookups, so a missing name throws while e is only partly
        // filled.
        e = new HashMap<String, Long>();
        for (String fieldName : f) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type RealmSetGroup");
            }
            e.put(fieldName, index);
        }

        // c and d are stored before the type checks, so they keep the found indices even when a
        // later check throws.
        c = table.getColumnIndex("exercise");
        d = table.getColumnIndex("setList");

        if (!columnTypes.containsKey("exercise")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'exercise'");
        }
        // exercise must be a single LINK column; a LINK_LIST column fails here.
        if (columnTypes.get("exercise") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmExercise' for field 'exercise'");
        }
        if (!transaction.hasTable("class_RealmExercise")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmExercise' for field 'exercise'");
        }
        final Table table_1 = transaction.getTable("class_RealmExercise");
        // The column type alone is not enough: the table that column c points at must have the
        // same schema as class_RealmExercise.
        if (!table.getLinkTarget(c).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'exercise': '" + table.getLinkTarget(c).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("setList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'setList'");
        }
        if (columnTypes.get("setList") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmSet' for field 'setList'");
        }
        if (!transaction.hasTable("class_RealmSet")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmSet' for field 'setList'");
        }
        final Table table_2 = transaction.getTable("class_RealmSet");
        // The same target check applies to column d against class_RealmSet.
        if (!table.getLinkTarget(d).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'setList': '" + table.getLinkTarget(d).getName() + "' expected - was '" + table_2.getName() + "'");
        }
    }

    public static String getTableName() {
        return "class_RealmSetGroup";
    }

    /**
     * Returns null until validateTable has run once.
     */
    public static Map<String, Long> getColumnIndices() {
        return e;
    }

    // Copies an object that does not belong to this Realm into it, reusing copies already made for linked objects
    @SuppressWarnings("cast")
    public static RealmSetGroup copyOrUpdate(Realm realm, RealmSetGroup object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
         // An object already bound to a Realm at the same path is returned without a copy. Paths
         // are compared rather than Realm instances, so two instances opened on one file count as
         // the same.
         if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
             return object;
        }

        RealmSetGroup realmObject = realm.createObject(RealmSetGroup.class);
        // The new proxy goes into the cache before the links are followed, so a link graph that
        // leads back to object finds this copy instead of making another.
        cache.put(object, (RealmObjectProxy) realmObject);

        RealmExercise exerciseObj = object.getExercise();
        if (exerciseObj != null) {
            // An exercise already copied in this call tree is reused from the cache. Otherwise it
            // is copied with the same cache and update flag.
            RealmExercise exerciseRealmObj = (RealmExercise) cache.get(exerciseObj);
            if (exerciseRealmObj != null) {
                realmObject.setExercise(exerciseRealmObj);
            } else {
                realmObject.setExercise(RealmExerciseRealmProxy.copyOrUpdate(realm, exerciseObj, update, cache));
            }
        }

        RealmList<RealmSet> setListObj = object.getSets();
        // Elements are appended in source order. Each RealmSet is checked in the cache first, so a
        // set reached twice with the same cache becomes one row.
        if (setListObj != null) {
            RealmList<RealmSet> setListRealmList = realmObject.getSets();
            for (int i = 0; i < setListObj.size(); i++) {
                RealmSet setListItem = setListObj.get(i);
                RealmSet cacheitem = (RealmSet) cache.get(setListItem);
                if (cacheitem != null) {
                    setListRealmList.add(cacheitem);
                } else {
                    setListRealmList.add(RealmSetRealmProxy.copyOrUpdate(realm, setListObj.get(i), cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns a fixed marker, so no accessor runs on its row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmSetGroup = [");
        stringBuilder.append("{exercise:");
        // The exercise prints only as its class name or null, and the set list only by its size,
        // so printing never reads the linked rows' columns.
        stringBuilder.append(getExercise() != null ? "RealmExercise" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{setList:");
        stringBuilder.append("RealmList<RealmSet>[").append(getSets().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash uses the same three parts that equals compares, so any two proxies of one row
        // hash alike.
        String realmName = this.realm.getPath();
        String tableName = this.row.getTable().getName();
        long rowIndex = this.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded to an int by XOR of its high and low halves. Index 5 gives
        // 5, and index 4294967296 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means only another RealmSetGroupRealmProxy can be equal, never a
        // plain RealmSetGroup.
        if (o == null || getClass() != o.getClass()) return false;

        RealmSetGroupRealmProxy aRealmSetGroup = (RealmSetGroupRealmProxy)o;

        String path = this.realm.getPath();
        String otherPath = aRealmSetGroup.realm.getPath();
        // A null path equals only another null path.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.row.getTable().getName();
        String otherTableName = aRealmSetGroup.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same file and table with a different row index means a different object.
        if (this.row.getIndex() != aRealmSetGroup.row.getIndex()) return false;

        return true;
    }

}
