/*
 * Maps RealmWorkout fields onto the columns of the "class_RealmWorkout" table and copies unmanaged
 * workouts into a realm. initTable creates the table with its routine link and set-group link
 * list, and validateTable checks an existing schema and stores each column index in static fields.
 * Those indices must be set before any getter or setter runs, since every accessor reaches its
 * column through them. copyOrUpdate looks up an existing row by the "id" primary key, then either
 * overwrites that row through update or creates a new one through copy, recursing into linked
 * routines and set groups. The cache map, shared across that recursion, maps each source object to
 * its realm proxy so an object reached twice is copied once.
 */
package io.realm;

import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.model.realm_objects.RealmSetGroup;
import com.valtalia.model.realm_objects.RealmWorkout;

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

public class RealmWorkoutRealmProxy extends RealmWorkout implements RealmObjectProxy {

    /**
     * Column positions shared by every instance of this proxy; they stay 0 until validateTable
     * assigns them from the table it checks.
     */
    private static long idIndex;
    private static long routineIndex;
    private static long realmSetGroupsIndex;
    private static long isCompleteIndex;
    private static long dateCompletedIndex;
    private static long startimeIndex;
    private static long endtimeIndex;
    private static long basetimeIndex;
    
    /**
     * Field name to column index, rebuilt on each validateTable call; getColumnIndices returns
     * null before the first call.
     */
    private static Map<String, Long> columnIndices;
    /**
     * Expected column names; validateTable requires each of them to be present in the table.
     */
    private static final List<String> FIELDS;
    static {
        List<String> fieldList = new ArrayList<String>();
        fieldList.add("id");
        fieldList.add("routine");
        fieldList.add("realmSetGroups");
        fieldList.add("isComplete");
        fieldList.add("dateCompleted");
        fieldList.add("startime");
        fieldList.add("endtime");
        fieldList.add("basetime");
        FIELDS = Collections.unmodifiableList(fieldList);
    }

    /**
     * Start time is stored in the "id" column, which initTable makes the primary key.
     * copyOrUpdate and copy look rows up by this value, so two workouts with the same
     * start time map to the same row.
     */
    @Override
    public final long getStartTime() {
        realm.checkIfValid();
        return row.getLong(idIndex);
    }

    /**
     * Writes the primary key column, so changing it moves this row to a different key that
     * copyOrUpdate will match.
     */
    @Override
    public final void setStartTime(long startTime) {
        realm.checkIfValid();
        row.setLong(idIndex, startTime);
    }

    /**
     * A null link yields null; otherwise the linked row index is wrapped as a RealmRoutine from
     * the same realm.
     */
    @Override
    public final RealmRoutine getRoutine() {
        return row.isNullLink(routineIndex) ? null
            : realm.get(RealmRoutine.class, row.getLink(routineIndex));
    }

    /**
     * Only the target's row index is stored, so value must already be backed by a row in this
     * realm's routine table.
     */
    @Override
    public final void setRoutine(RealmRoutine value) {
        if (value == null) {
            row.nullifyLink(routineIndex);
            return;
        }
        row.setLink(routineIndex, value.row.getIndex());
    }

    /**
     * Each call builds a new RealmList over the row's live link list, so adds and removes on it
     * change the stored links directly.
     */
    @Override
    public final RealmList<RealmSetGroup> getGroups() {
        return new RealmList<RealmSetGroup>(RealmSetGroup.class, row.getLinkList(realmSetGroupsIndex), realm);
    }

    /**
     * Replaces the stored links: the list is cleared first, then each object's row index is
     * appended in iteration order. A null argument throws NullPointerException at the loop, after
     * the old links are already cleared.
     */
    @Override
    public final void setGroups(RealmList<RealmSetGroup> realmSetGroups) {
        LinkView links = row.getLinkList(realmSetGroupsIndex);
        links.clear();
        for (RealmObject linkedObject : realmSetGroups) {
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public final boolean isFinished() {
        realm.checkIfValid();
        return row.getBoolean(isCompleteIndex);
    }

    @Override
    public final void setFinished(boolean isFinished) {
        realm.checkIfValid();
        row.setBoolean(isCompleteIndex, isFinished);
    }

    @Override
    public final Date getDate() {
        realm.checkIfValid();
        return row.getDate(dateCompletedIndex);
    }

    @Override
    public final void setDate(Date date) {
        realm.checkIfValid();
        row.setDate(dateCompletedIndex, date);
    }

    /**
     * Duration is read from the "startime" column; the start time itself lives in "id".
     */
    @Override
    public final long getDuration() {
        realm.checkIfValid();
        return row.getLong(startimeIndex);
    }

    @Override
    public final void setDuration(long duration) {
        realm.checkIfValid();
        row.setLong(startimeIndex, duration);
    }

    @Override
    public final long getEndTime() {
        realm.checkIfValid();
        return row.getLong(endtimeIndex);
    }

    @Override
    public final void setEndTime(long endTime) {
        realm.checkIfValid();
        row.setLong(endtimeIndex, endTime);
    }

    /**
     * Last-modified time is held in the "basetime" column.
     */
    @Override
    public final long getLastModified() {
        realm.checkIfValid();
        return row.getLong(basetimeIndex);
    }

    @Override
    public final void setLastModified(long lastModified) {
        realm.checkIfValid();
        row.setLong(basetimeIndex, lastModified);
    }

    /**
     * Creates the schema only when the table is absent; an existing table is returned as it is,
     * with no column check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmWorkout")) {
            Table table = transaction.getTable("class_RealmWorkout");
            table.addColumn(ColumnType.INTEGER, "id");
            // A link column needs its target table to exist, so the routine and set-group tables
            // are created first when missing.
            if (!transaction.hasTable("class_RealmRoutine")) {
                RealmRoutineRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "routine", transaction.getTable("class_RealmRoutine"));
            if (!transaction.hasTable("class_RealmSetGroup")) {
                RealmSetGroupRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "realmSetGroups", transaction.getTable("class_RealmSetGroup"));
            table.addColumn(ColumnType.BOOLEAN, "isComplete");
            table.addColumn(ColumnType.DATE, "dateCompleted");
            table.addColumn(ColumnType.INTEGER, "startime");
            table.addColumn(ColumnType.INTEGER, "endtime");
            table.addColumn(ColumnType.INTEGER, "basetime");
            // The search index on "id" is added before it is made the primary key; validateTable
            // later requires both.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_RealmWorkout");
    }

    /**
     * Throws RealmMigrationNeededException on the first mismatch: a missing table, a column count
     * other than 8, a missing field, a wrong type, a missing primary key or index, or a link to a
     * table with a different schema.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmWorkout")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmWorkout class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmWorkout");
        // The count must match exactly, so an extra column fails here just as a missing one does.
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        // Name to type map of the 8 columns, used by the per-field type checks below.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();

        for (String fieldName : RealmWorkoutRealmProxy.FIELDS) {
            long columnIndex = table.getColumnIndex(fieldName);
            if (columnIndex == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type RealmWorkout");
            }
            columnIndices.put(fieldName, columnIndex);
        }

        // The static indices are filled before the type checks run, so the link-target checks
        // below can use routineIndex and realmSetGroupsIndex.
        idIndex = table.getColumnIndex("id");
        routineIndex = table.getColumnIndex("routine");
        realmSetGroupsIndex = table.getColumnIndex("realmSetGroups");
        isCompleteIndex = table.getColumnIndex("isComplete");
        dateCompletedIndex = table.getColumnIndex("dateCompleted");
        startimeIndex = table.getColumnIndex("startime");
        endtimeIndex = table.getColumnIndex("endtime");
        basetimeIndex = table.getColumnIndex("basetime");

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id'");
        } else if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'id'");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id'");
        }
        if (!columnTypes.containsKey("routine")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'routine'");
        } else if (columnTypes.get("routine") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmRoutine' for field 'routine'");
        }
        if (!transaction.hasTable("class_RealmRoutine")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmRoutine' for field 'routine'");
        }
        Table table_1 = transaction.getTable("class_RealmRoutine");
        // Compares the schema of the table the "routine" column actually points to with the
        // current RealmRoutine table.
        if (!table.getLinkTarget(routineIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'routine': '" + table.getLinkTarget(routineIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("realmSetGroups")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'realmSetGroups'");
        } else if (columnTypes.get("realmSetGroups") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmSetGroup' for field 'realmSetGroups'");
        }
        if (!transaction.hasTable("class_RealmSetGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmSetGroup' for field 'realmSetGroups'");
        }
        Table table_2 = transaction.getTable("class_RealmSetGroup");
        if (!table.getLinkTarget(realmSetGroupsIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'realmSetGroups': '" + table.getLinkTarget(realmSetGroupsIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("isComplete")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isComplete'");
        } else if (columnTypes.get("isComplete") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isComplete'");
        }
        if (!columnTypes.containsKey("dateCompleted")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dateCompleted'");
        } else if (columnTypes.get("dateCompleted") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'dateCompleted'");
        }
        if (!columnTypes.containsKey("startime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'startime'");
        } else if (columnTypes.get("startime") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'startime'");
        }
        if (!columnTypes.containsKey("endtime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'endtime'");
        } else if (columnTypes.get("endtime") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'endtime'");
        }
        if (!columnTypes.containsKey("basetime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'basetime'");
        } else if (columnTypes.get("basetime") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'basetime'");
        }
    }

    public static String getTableName() {
        return "class_RealmWorkout";
    }

    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * With update false, or with no row holding the same start time, a new row is created; with
     * update true and a matching row, that row is overwritten. Example: a row with id 1000 exists
     * and the object's getStartTime() is 1000, so update rewrites that row.
     */
    public static RealmWorkout copyOrUpdate(Realm realm, RealmWorkout realmObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object whose realm path already matches this realm is returned unchanged and nothing is
        // copied.
        if (realmObject.realm != null && realmObject.realm.getPath().equals(realm.getPath())) {
            return realmObject;
        }
        RealmWorkout realmObject_1 = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RealmWorkout.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Searches the primary key column for the start time; -1 means no row holds that key.
            long rowIndex = table.findFirstLong(pkColumnIndex, realmObject.getStartTime());
            if (rowIndex != -1L) {
                RealmWorkoutRealmProxy realmObjectcopy = new RealmWorkoutRealmProxy();
                realmObjectcopy.realm = realm;
                realmObjectcopy.row = table.getRow(rowIndex);
                // The existing row's proxy is cached before update recurses, so a linked object
                // that refers back to this workout reuses this proxy.
                cache.put(realmObject, (RealmObjectProxy) realmObjectcopy);
                realmObject_1 = realmObjectcopy;
            } else {
                // No row with that key exists, so the object is inserted through copy instead.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject_1, realmObject, cache);
        } else {
            // The original update flag is passed on, so nested routines and set groups may still
            // be updated by key even though this workout is new.
            return copy(realm, realmObject, update, cache);
        }
    }

    /**
     * The new row is created with the start time as its primary key and cached at once, before any
     * link is followed, so a cycle back to newObject finds this copy.
     */
    private static RealmWorkout copy(Realm realm, RealmWorkout newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        RealmWorkout realmObject = realm.createObject(RealmWorkout.class, Long.valueOf(newObject.getStartTime()));
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setStartTime(newObject.getStartTime());

        // A null routine leaves the new row's link unset; an object already in the cache is linked
        // directly instead of being copied again.
        RealmRoutine routineObj = newObject.getRoutine();
        if (routineObj != null) {
            RealmRoutine cacherealmSetGroups = (RealmRoutine) cache.get(routineObj);
            if (cacherealmSetGroups != null) {
                realmObject.setRoutine(cacherealmSetGroups);
            } else {
                realmObject.setRoutine(RealmRoutineRealmProxy.copyOrUpdate(realm, routineObj, update, cache));
            }
        }

        // Set groups are appended in source order; each item is taken from the cache when present,
        // otherwise copied or updated by its own proxy.
        RealmList<RealmSetGroup> realmSetGroupsList = newObject.getGroups();
        if (realmSetGroupsList != null) {
            RealmList<RealmSetGroup> realmSetGroupsRealmList = realmObject.getGroups();
            for (int i = 0; i < realmSetGroupsList.size(); i++) {
                RealmSetGroup realmSetGroupsItem = realmSetGroupsList.get(i);
                RealmSetGroup cacherealmSetGroups = (RealmSetGroup) cache.get(realmSetGroupsItem);
                if (cacherealmSetGroups != null) {
                    realmSetGroupsRealmList.add(cacherealmSetGroups);
                } else {
                    realmSetGroupsRealmList.add(RealmSetGroupRealmProxy.copyOrUpdate(realm, realmSetGroupsList.get(i), update, cache));
                }
            }
        }

        realmObject.setFinished(newObject.isFinished());

        java.util.Date dateCompletedObj = newObject.getDate();
        // A null date is stored as new Date(0), epoch millisecond 0, so the row never holds a null
        // date.
        if (dateCompletedObj != null) {
            realmObject.setDate(dateCompletedObj);
        } else {
            realmObject.setDate(new Date(0));
        }

        realmObject.setDuration(newObject.getDuration());
        realmObject.setEndTime(newObject.getEndTime());
        realmObject.setLastModified(newObject.getLastModified());
        return realmObject;
    }

    /**
     * Overwrites every field except the primary key; nested objects are always passed to
     * copyOrUpdate with update true, whatever flag the caller gave.
     */
    private static RealmWorkout update(Realm realm, RealmWorkout realmObject, RealmWorkout newObject, Map<RealmObject,RealmObjectProxy> cache) {
        RealmRoutine routineObj = newObject.getRoutine();
        if (routineObj != null) {
            RealmRoutine cacherealmSetGroups = (RealmRoutine) cache.get(routineObj);
            if (cacherealmSetGroups != null) {
                realmObject.setRoutine(cacherealmSetGroups);
            } else {
                realmObject.setRoutine(RealmRoutineRealmProxy.copyOrUpdate(realm, routineObj, true, cache));
            }
        } else {
           // A null routine on the source clears the existing link, unlike copy, which leaves it
           // untouched.
           realmObject.setRoutine(null);
        }
        RealmList<RealmSetGroup> realmSetGroupsList = newObject.getGroups();
        RealmList<RealmSetGroup> realmSetGroupsRealmList = realmObject.getGroups();
        // Old links are dropped before refilling, so the row ends with exactly the source's set
        // groups in source order; a null source list leaves it empty.
        realmSetGroupsRealmList.clear();
        if (realmSetGroupsList != null) {
            for (int i = 0; i < realmSetGroupsList.size(); i++) {
                RealmSetGroup realmSetGroupsItem = realmSetGroupsList.get(i);
                RealmSetGroup cacherealmSetGroups = (RealmSetGroup) cache.get(realmSetGroupsItem);
                if (cacherealmSetGroups != null) {
                    realmSetGroupsRealmList.add(cacherealmSetGroups);
                } else {
                    realmSetGroupsRealmList.add(RealmSetGroupRealmProxy.copyOrUpdate(realm, realmSetGroupsList.get(i), true, cache));
                }
            }
        }
        realmObject.setFinished(newObject.isFinished());

        java.util.Date dateCompletedObj = newObject.getDate();
        if (dateCompletedObj != null) {
            realmObject.setDate(dateCompletedObj);
        } else {
            // Same null-date rule as copy: the stored value becomes epoch millisecond 0.
            realmObject.setDate(new Date(0));
        }
        realmObject.setDuration(newObject.getDuration());
        realmObject.setEndTime(newObject.getEndTime());
        realmObject.setLastModified(newObject.getLastModified());
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns a fixed text before any column is read when isValid() is false.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmWorkout = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getStartTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{routine:");
        // The routine is shown only as its type name or "null", and the set groups only by count,
        // so nested objects are not expanded.
        stringBuilder.append(getRoutine() != null ? "RealmRoutine" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{realmSetGroups:");
        stringBuilder.append("RealmList<RealmSetGroup>[").append(getGroups().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isComplete:");
        stringBuilder.append(isFinished());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateCompleted:");
        // Appends Date.toString() of the stored value, which is the epoch-zero date when a null
        // was copied in.
        stringBuilder.append(getDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startime:");
        stringBuilder.append(getDuration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endtime:");
        stringBuilder.append(getEndTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{basetime:");
        stringBuilder.append(getLastModified());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the same three values equals compares: realm path, table name and row index, using
     * the 17/31 scheme.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long columnIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // columnIndex holds the row index; its high and low 32 bits are XORed into one int.
        // Example: row index 5 gives 5 ^ 0 = 5, added to 31 * result.
        result = 31 * result + (int) (columnIndex ^ (columnIndex >>> 32));
        return result;
    }

    /**
     * Identity depends on the realm and row values compared below, not on field contents. The getClass
     * check means only another RealmWorkoutRealmProxy can be equal.
     */
    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealmWorkoutRealmProxy aRealmWorkout = (RealmWorkoutRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmWorkout.realm.getPath();
        // A null path on one side matches only a null path on the other; the table name is
        // compared the same way below.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        String tableName = row.getTable().getName();
        String otherTableName = aRealmWorkout.row.getTable().getName();

        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        // Two proxies on the same realm and table are equal exactly when they point at the same
        // row index.
        if (row.getIndex() != aRealmWorkout.row.getIndex()) return false;

        return true;
    }

}
