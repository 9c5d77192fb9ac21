package com.valtalia.model.backup;

import android.app.backup.FileBackupHelper;
import android.content.Context;

public class DbBackupHelper extends FileBackupHelper {

    //passing context and the data file name we want to backup
    public DbBackupHelper(Context context, String dbName) {
        // The helper resolves names under the app's files directory, so the database is named
        // from there: it sits in the databases directory beside it.
        super(context, "../databases/" + dbName);

    }
}
