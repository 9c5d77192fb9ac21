// Stands in for Realm's io.realm.RealmConfiguration: the served Realm needs native libraries that
// cannot load on the JVM, and its API is newer than the one this code calls.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;

import java.io.File;
import java.io.IOException;

/**
 * Where a realm file lives, and whether an unreadable file may be deleted and started afresh.
 */
public class RealmConfiguration {

    final String canonicalPath;
    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        try {
            canonicalPath = new File(builder.folder, "default.realm").getCanonicalPath();
        } catch (IOException e) {
            throw new RealmException("Cannot resolve the realm file in " + builder.folder, e);
        }
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public static class Builder {

        private final File folder;
        private boolean deleteRealmIfMigrationNeeded;

        /** The file is "default.realm" in the app's files folder. */
        public Builder(Context context) {
            folder = context.getFilesDir();
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
