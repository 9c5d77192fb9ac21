// Stands in for Realm's io.realm.Realm: the served Realm needs native libraries that cannot load on
// the JVM, and its API is newer than the one this code calls.
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A realm file opened on one thread. The tables of each file are held in memory once per process,
 * loaded from the file when it is first opened and written to it on every commit. Each model class
 * X has its generated proxy io.realm.XRealmProxy, which declares X's table: the table is created
 * and checked by the proxy on the class's first use, and managed objects are proxies bound to rows.
 * Writes are not held back until the commit, and a transaction that throws is not rolled back:
 * its changes stay in memory and reach the file with the next commit.
 */
public final class Realm {

    /** The tables of every realm file opened in this process, by canonical path. */
    private static final Map<String, ImplicitTransaction> FILES = new HashMap<String, ImplicitTransaction>();
    /** The open instance of each file on each thread, shared by every getDefaultInstance call. */
    private static final ThreadLocal<Map<String, Realm>> OPEN = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<String, Realm>();
        }
    };
    private static RealmConfiguration defaultConfiguration;

    final RealmConfiguration configuration;
    final ImplicitTransaction transaction;
    private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();
    /** The adapters over this instance's results, told of every commit. */
    final List<RealmBaseAdapter<?>> adapters = new ArrayList<RealmBaseAdapter<?>>();
    private int references;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.transaction = openFile(configuration);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /** Every call counts as one opening; the instance closes with the matching last close. */
    public static Realm getDefaultInstance() {
        Map<String, Realm> open = OPEN.get();
        Realm realm = open.get(defaultConfiguration.canonicalPath);
        if (realm == null) {
            realm = new Realm(defaultConfiguration);
            open.put(defaultConfiguration.canonicalPath, realm);
        }
        realm.references++;
        return realm;
    }

    /** Closing more often than opened does nothing. */
    public void close() {
        if (references > 0 && --references == 0) {
            OPEN.get().remove(getPath());
        }
    }

    public String getPath() {
        return configuration.canonicalPath;
    }

    void checkIfValid() {
        if (references == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public void beginTransaction() {
        checkIfValid();
    }

    /** Writes every table of the file to it, then tells the adapters that their data changed. */
    public void commitTransaction() {
        checkIfValid();
        transaction.commit();
        for (RealmBaseAdapter<?> adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    public void executeTransaction(Transaction work) {
        beginTransaction();
        work.execute(this);
        commitTransaction();
    }

    /** A new row with the defaults; in a class with a primary key, the default key must be free. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        Table table = getTable(clazz);
        return get(clazz, table.getRow(table.addEmptyRow()));
    }

    /** Throws RealmException when an object with this primary key exists already. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Table table = getTable(clazz);
        return get(clazz, table.getRow(table.addEmptyRowWithPrimaryKey(primaryKeyValue)));
    }

    /** Copies a plain object, and the plain objects it links to, into new rows. */
    public <E extends RealmObject> E copyToRealm(E object) {
        return copy(object, false);
    }

    /** Like copyToRealm, but an object whose primary key exists already overwrites that row. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return copy(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copies = new ArrayList<E>();
        for (E object : objects) {
            copies.add(copy(object, true));
        }
        return copies;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return where(clazz).findAll();
    }

    public <E extends RealmObject> RealmResults<E> allObjectsSorted(Class<E> clazz, String fieldName) {
        return where(clazz).findAllSorted(fieldName);
    }

    /** The class's table, created and checked by the class's proxy on first use. */
    Table getTable(Class<? extends RealmObject> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            callProxy(clazz, "initTable", transaction);
            callProxy(clazz, "validateTable", transaction);
            table = transaction.getTable((String) callProxy(clazz, "getTableName"));
            tables.put(clazz, table);
        }
        return table;
    }

    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        return get(clazz, getTable(clazz).getRow(rowIndex));
    }

    /** A new proxy of the class bound to the row. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E get(Class<E> clazz, Row row) {
        getTable(clazz);
        try {
            E object = (E) proxyClass(clazz).getDeclaredConstructor().newInstance();
            object.realm = this;
            object.row = row;
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Cannot make the proxy of " + clazz.getName(), e);
        }
    }

    /** Column name to index, once the class's table has been checked. */
    @SuppressWarnings("unchecked")
    static Map<String, Long> getColumnIndices(Class<? extends RealmObject> clazz) {
        return (Map<String, Long>) callProxy(clazz, "getColumnIndices");
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copy(E object, boolean update) {
        Class<? extends RealmObject> clazz = (Class<? extends RealmObject>)
                (object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass());
        if (update && getTable(clazz).getPrimaryKey() == -1) {
            throw new IllegalArgumentException("A RealmObject with no primary key cannot be updated: " + clazz.getName());
        }
        Map<RealmObject, RealmObjectProxy> cache = new HashMap<RealmObject, RealmObjectProxy>();
        Method copyOrUpdate = proxyMethod(clazz, "copyOrUpdate");
        // RealmSet's proxy takes no update flag: without a primary key there is nothing to update by.
        return (E) invoke(copyOrUpdate, copyOrUpdate.getParameterTypes().length == 4
                ? new Object[] {this, object, update, cache} : new Object[] {this, object, cache});
    }

    private static synchronized ImplicitTransaction openFile(RealmConfiguration configuration) {
        String path = configuration.canonicalPath;
        ImplicitTransaction file = FILES.get(path);
        if (file == null) {
            try {
                file = ImplicitTransaction.read(path);
            } catch (RealmMigrationNeededException e) {
                if (!configuration.deleteRealmIfMigrationNeeded) {
                    throw e;
                }
                new File(path).delete();
                file = ImplicitTransaction.read(path);
            }
            FILES.put(path, file);
        }
        return file;
    }

    private static Object callProxy(Class<?> clazz, String name, Object... args) {
        return invoke(proxyMethod(clazz, name), args);
    }

    private static Method proxyMethod(Class<?> clazz, String name) {
        for (Method method : proxyClass(clazz).getMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        throw new RealmException("The proxy of " + clazz.getName() + " has no " + name);
    }

    private static Class<?> proxyClass(Class<?> clazz) {
        try {
            return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
        } catch (ClassNotFoundException e) {
            throw new RealmException(clazz.getName() + " is not part of the schema", e);
        }
    }

    private static Object invoke(Method method, Object... args) {
        try {
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RealmException(method.getName() + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            throw new RealmException(method.getName() + " failed", e);
        }
    }
}
