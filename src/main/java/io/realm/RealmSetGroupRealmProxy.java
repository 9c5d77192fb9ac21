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
 * Proxy for RealmSetGroup rows. Reads and writes go by the static column indices, so b must have
 * run before any accessor is used.
 */
@SuppressWarnings("all")
public class RealmSetGroupRealmProxy extends RealmSetGroup
    implements RealmObjectProxy {

    static {
        // The list is fixed at class load and made unmodifiable, so b always checks these two
        // names and fills e with exactly them.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("exercise");
        fieldNames.add("setList");
        f = Collections.unmodifiableList(fieldNames);
    }

    // Column indices of "exercise" and "setList", resolved when the table is validated
    private static long c;
    private static long d;
    private static Map<String, Long> e;
    private static final List<String> f;

    @Override
    public final RealmExercise getExercise() {
        if (a.g(c)) {
            return null;
        }
        // Each call builds a new RealmExercise proxy, so two calls give objects that compare equal
        // but are not the same instance.
        return b.a(RealmExercise.class, a.f(c));
    }

    @Override
    public final void setExercise(RealmExercise value) {
        if (value == null) {
            a.i(c);
            return;
        }
        // A non-null value whose a field is null throws NullPointerException here, before anything
        // is written.
        a.b(c, value.a.b());
    }

    @Override
    public final RealmList<RealmSet> getSets() {
        // A new RealmList wrapper is built on every call. The size shown by toString is read
        // through it.
        return new RealmList<RealmSet>(RealmSet.class, a.h(d), b);
    }

    @Override
    public final void setSets(RealmList<RealmSet> setList) {
        // The list is appended to in the order of setList. A null setList throws
        // NullPointerException only after links.a() has already run.
        LinkView links = a.h(d);
        links.a();
        for (RealmObject linkedObject : setList) {
            links.b(linkedObject.a.b());
        }
    }

    /**
     * Builds the RealmSetGroup table when the transaction lacks it; otherwise returns the existing
     * table unchanged. The proxy for each linked class is called first, so the table passed as the
     * link target has been set up by it.
     */
    public static Table a(ImplicitTransaction transaction) {
        if (!transaction.a("class_RealmSetGroup")) {
            final Table table = transaction.b("class_RealmSetGroup");
            if (!transaction.a("class_RealmExercise")) {
                RealmExerciseRealmProxy.a(transaction);
            }
            table.a(ColumnType.LINK, "exercise", transaction.b("class_RealmExercise"));
            if (!transaction.a("class_RealmSet")) {
                RealmSetRealmProxy.a(transaction);
            }
            table.a(ColumnType.LINK_LIST, "setList", transaction.b("class_RealmSet"));
            table.b("");
            return table;
        }
        return transaction.b("class_RealmSetGroup");
    }

    /**
     * Rejects the stored table unless it has exactly the two expected columns with the expected
     * names, types and link targets. On success it sets c, d and e for this class.
     */
    public static void b(ImplicitTransaction transaction) {
        if (!transaction.a("class_RealmSetGroup")) {
            throw new RealmMigrationNeededException(transaction.c.a, "The RealmSetGroup class is missing from the schema for this Realm.");
        }
        final Table table = transaction.b("class_RealmSetGroup");
        final long columnCount = table.c();
        // Extra columns fail as well as missing ones: 3 columns throws even when both expected
        // names are present.
        if (columnCount != 2) {
            throw new RealmMigrationNeededException(transaction.c.a, "Field count does not match - expected 2 but was " + columnCount);
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.a(i), table.b(i));
        }

        // A fresh map is made on every call. If a name is missing, e is left holding only the
        // names found before it.
        e = new HashMap<String, Long>();
        for (String fieldName : f) {
            long index = table.a(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.c.a, "Field '" + fieldName + "' not found for type RealmSetGroup");
            }
            e.put(fieldName, index);
        }

        // These are assigned before the type checks below. A later failure leaves c and d pointing
        // into this table anyway.
        c = table.a("exercise");
        d = table.a("setList");

        if (!columnTypes.containsKey("exercise")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'exercise'");
        }
        if (columnTypes.get("exercise") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'RealmExercise' for field 'exercise'");
        }
        if (!transaction.a("class_RealmExercise")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing class 'class_RealmExercise' for field 'exercise'");
        }
        final Table table_1 = transaction.b("class_RealmExercise");
        if (!table.e(c).a(table_1)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid RealmObject for field 'exercise': '" + table.e(c).k() + "' expected - was '" + table_1.k() + "'");
        }
        if (!columnTypes.containsKey("setList")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing field 'setList'");
        }
        if (columnTypes.get("setList") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid type 'RealmSet' for field 'setList'");
        }
        if (!transaction.a("class_RealmSet")) {
            throw new RealmMigrationNeededException(transaction.c.a, "Missing class 'class_RealmSet' for field 'setList'");
        }
        final Table table_2 = transaction.b("class_RealmSet");
        if (!table.e(d).a(table_2)) {
            throw new RealmMigrationNeededException(transaction.c.a, "Invalid RealmList type for field 'setList': '" + table.e(d).k() + "' expected - was '" + table_2.k() + "'");
        }
    }

    public static String c() {
        return "class_RealmSetGroup";
    }

    /**
     * Returns null until b has run once.
     */
    public static Map<String, Long> d() {
        return e;
    }

    // Copies an object that does not belong to this Realm into it, reusing copies already made for linked objects
    @SuppressWarnings("cast")
    public static RealmSetGroup a(Realm realm, RealmSetGroup object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
         // An object already in a Realm with this path is returned as is, without copying.
         if (object.b != null && object.b.c.c.equals(realm.c.c)) {
             return object;
        }

        RealmSetGroup realmObject = realm.b(RealmSetGroup.class);
        // The new object is cached before its links are copied, so a link that leads back to
        // object reuses realmObject instead of copying again.
        cache.put(object, (RealmObjectProxy) realmObject);

        RealmExercise exerciseObj = object.getExercise();
        if (exerciseObj != null) {
            RealmExercise exerciseRealmObj = (RealmExercise) cache.get(exerciseObj);
            if (exerciseRealmObj != null) {
                realmObject.setExercise(exerciseRealmObj);
            } else {
                // update is passed on only to the exercise copy; set items are copied without it.
                realmObject.setExercise(RealmExerciseRealmProxy.a(realm, exerciseObj, update, cache));
            }
        }

        RealmList<RealmSet> setListObj = object.getSets();
        if (setListObj != null) {
            RealmList<RealmSet> setListRealmList = realmObject.getSets();
            for (int i = 0; i < setListObj.size(); i++) {
                RealmSet setListItem = setListObj.a(i);
                // If the same RealmSet appears twice, the second entry finds the first copy in the
                // cache, so both list entries point to one stored object.
                RealmSet cacheitem = (RealmSet) cache.get(setListItem);
                if (cacheitem != null) {
                    setListRealmList.a(cacheitem);
                } else {
                    setListRealmList.a(RealmSetRealmProxy.a(realm, setListObj.a(i), cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        if (!j()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmSetGroup = [");
        stringBuilder.append("{exercise:");
        // The linked exercise is shown only by its type name, never by its contents.
        stringBuilder.append(getExercise() != null ? "RealmExercise" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{setList:");
        // Only the element count is shown, for example "RealmList<RealmSet>[3]".
        stringBuilder.append("RealmList<RealmSet>[").append(getSets().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Built from the same three values that equals compares: Realm path, table name and row index.
     * Equal proxies therefore hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = this.b.c.c;
        String tableName = this.a.a().k();
        long rowIndex = this.a.b();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. For example, 0x100000002 gives 2 ^ 1 = 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A plain RealmSetGroup never equals a proxy, even with the same contents.
        if (o == null || getClass() != o.getClass()) return false;

        RealmSetGroupRealmProxy aRealmSetGroup = (RealmSetGroupRealmProxy)o;

        String path = this.b.c.c;
        String otherPath = aRealmSetGroup.b.c.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.a.a().k();
        String otherTableName = aRealmSetGroup.a.a().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (this.a.b() != aRealmSetGroup.a.b()) return false;

        return true;
    }

}
