package com.valtalia.model.backup;

import android.app.backup.FileBackupHelper;
import android.content.Context;

public class DbBackupHelper extends FileBackupHelper {

    //passing context and the data file name we want to backup
    public DbBackupHelper(Context context, String dbName) {
        // getDatabasePath turns the bare database name into its full path in the app's database
        // directory, and the helper is given that path.
        super(context, context.getDatabasePath(dbName).getAbsolutePath());

    }
}
