/*
 * Registers a helper so Android backup saves and restores the WeightLifting.db database file.
 */
package com.valtalia.model.backup;

import android.app.backup.BackupAgentHelper;

public class TheBackupAgent extends BackupAgentHelper {

    @Override
    public void onCreate (){
        DbBackupHelper helper = new DbBackupHelper(this, "WeightLifting.db");

        // Restored data is matched to helpers by this key, so it must stay the same.
        addHelper("myfiles", helper); // provide key and helper
    }

}
