// Stands in for Realm's io.realm.RealmList: the served Realm needs native libraries that cannot
// load on the JVM, and its API is newer than the one this code calls.
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of model objects. Made with new, it holds plain objects; a managed one (from a proxy's
 * getter) wraps the row's link list, so its changes are the stored ones, and its elements must be
 * managed objects of the same realm.
 */
public class RealmList<E extends RealmObject> extends AbstractList<E> {

    private final List<E> unmanagedList;
    private final Class<E> clazz;
    private final LinkView view;
    private final Realm realm;

    public RealmList() {
        this(null, null, null);
    }

    RealmList(Class<E> clazz, LinkView view, Realm realm) {
        this.unmanagedList = view == null ? new ArrayList<E>() : null;
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    @Override
    public E get(int location) {
        return view == null ? unmanagedList.get(location) : realm.get(clazz, view.getRow(location));
    }

    @Override
    public int size() {
        return view == null ? unmanagedList.size() : (int) view.size();
    }

    @Override
    public boolean add(E object) {
        if (view == null) {
            return unmanagedList.add(object);
        }
        view.add(object.row.getIndex());
        return true;
    }

    @Override
    public E set(int location, E object) {
        if (view == null) {
            return unmanagedList.set(location, object);
        }
        E previous = get(location);
        view.set(location, object.row.getIndex());
        return previous;
    }

    @Override
    public E remove(int location) {
        if (view == null) {
            return unmanagedList.remove(location);
        }
        E removed = get(location);
        view.remove(location);
        return removed;
    }

    @Override
    public void clear() {
        if (view == null) {
            unmanagedList.clear();
        } else {
            view.clear();
        }
    }
}
