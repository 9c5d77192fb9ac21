// Stands in for Realm's io.realm.RealmBaseAdapter: the served Realm needs native libraries that
// cannot load on the JVM, and its API is newer than the one this code calls.
package io.realm;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * A list adapter over query results; subclasses supply the rows' views. The adapter is told of
 * every commit on the results' realm, so its list shows the stored rows.
 */
public abstract class RealmBaseAdapter<T extends RealmObject> extends BaseAdapter {

    private final RealmResults<T> realmResults;

    public RealmBaseAdapter(Context context, RealmResults<T> realmResults) {
        this.realmResults = realmResults;
        realmResults.realm.adapters.add(this);
    }

    @Override
    public T getItem(int position) {
        return realmResults.get(position);
    }
}
