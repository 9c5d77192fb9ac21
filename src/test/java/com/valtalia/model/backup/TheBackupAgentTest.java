/*
 * Checks that the manifest names TheBackupAgent as the backup agent and that, once created, the
 * agent registers exactly one helper: a FileBackupHelper under the key "myfiles" whose single file
 * is the WeightLifting.db database.
 */
package com.valtalia.model.backup;

import android.app.backup.BackupHelper;
import android.app.backup.FileBackupHelper;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TheBackupAgentTest {

    @Test
    public void manifestAgentRegistersTheDatabaseFileUnderItsKey() throws Exception {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        assertEquals(TheBackupAgent.class.getName(), info.backupAgentName);

        TheBackupAgent agent = new TheBackupAgent();
        // attachBaseContext is protected, so reflection calls it; it gives the agent the
        // application context before onCreate registers its helpers.
        ReflectionHelpers.callInstanceMethod(agent, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(android.content.Context.class, RuntimeEnvironment.getApplication()));
        agent.onCreate();

        // mDispatcher and mHelpers are private fields of the platform backup helper classes, read
        // by reflection.
        Object dispatcher = ReflectionHelpers.getField(agent, "mDispatcher");
        Map<String, BackupHelper> helpers = ReflectionHelpers.getField(dispatcher, "mHelpers");
        assertEquals(1, helpers.size());
        assertTrue(helpers.get("myfiles") instanceof FileBackupHelper);
        // the helper resolves its names under the files directory
        String[] files = ReflectionHelpers.getField(helpers.get("myfiles"), "mFiles");
        assertEquals(1, files.length);
        // The file name is relative to the files directory; canonical forms collapse ".."
        // segments, so a path leading out into the databases directory still compares equal.
        assertEquals(RuntimeEnvironment.getApplication().getDatabasePath("WeightLifting.db").getCanonicalFile(),
                new File(RuntimeEnvironment.getApplication().getFilesDir(), files[0]).getCanonicalFile());
    }
}
