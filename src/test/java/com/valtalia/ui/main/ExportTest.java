/*
 * Exports a stored workout to CSV through the main menu and reads the file back. One finished
 * workout with a single Squats group is saved, and the export runs with external storage mounted.
 * The test checks the header, one data row and the toast. A second export with storage removed
 * then expects the no-card toast instead.
 */
package com.valtalia.ui.main;

import android.os.Environment;

import com.valtalia.R;
import com.valtalia.model.Calculations;
import com.valtalia.model.realm_objects.RealmExercise;
import com.valtalia.model.realm_objects.RealmSet;
import com.valtalia.model.realm_objects.RealmSetGroup;
import com.valtalia.model.realm_objects.RealmWorkout;

import au.com.bytecode.opencsv.CSVReader;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {

    /**
     * Appends a new managed set to the group inside the caller's open transaction; a null date
     * leaves the set's date unset.
     */
    private static void addSet(Realm realm, RealmSetGroup group, float weight, int reps, Date date) {
        RealmSet set = realm.createObject(RealmSet.class);
        set.setWeight(weight);
        set.setReps(reps);
        if (date != null) set.setDate(date);
        group.getSets().add(set);
    }

    @Test
    public void exportWritesOneRowPerDatedSetOrSaysThereIsNoSdCard() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Date lifted = new Date(1500000000000L);
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmWorkout workout = realm.createObject(RealmWorkout.class);
                workout.setFinished(true);
                workout.setDate(lifted);
                RealmSetGroup group = realm.createObject(RealmSetGroup.class);
                RealmExercise squats = new RealmExercise();
                squats.setName("Squats");
                group.setExercise(realm.copyToRealmOrUpdate(squats));
                addSet(realm, group, 100f, 5, lifted);
                addSet(realm, group, 110f, 3, lifted);
                addSet(realm, group, 120f, 1, null); // copied from the routine, never lifted
                workout.getGroups().add(group);
            }
        });

        // The shadowed storage state decides which branch the export takes, so it is set before
        // each click.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity).clickMenuItem(R.id.export_data_SD_button);

        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1, and no field is padded, so month 7, day 5
        // gives ...-7-5-<year>.csv.
        File csv = new File(Environment.getExternalStorageDirectory(), "ValtaLiaExportedData-" + (today.get(Calendar.MONTH) + 1)
                + "-" + today.get(Calendar.DAY_OF_MONTH) + "-" + today.get(Calendar.YEAR) + ".csv");
        List<String[]> rows = new CSVReader(new FileReader(csv)).readAll();
        // The header plus the two dated sets; the undated third set adds no row.
        assertEquals(3, rows.size());
        assertEquals(Arrays.asList("Exercise", "Date", "Set", "Weight", "Reps", "1 Rep Max"), Arrays.asList(rows.get(0)));
        // Set number 2 is the second dated set and the weight prints as 110.0. The one-rep max
        // comes from the same Calculations call, so the test does not pin the formula.
        assertEquals(Arrays.asList("Squats", lifted.toString(), "2", "110.0", "3", Float.toString(Calculations.estimateOneRepMax(110f, 3))),
                Arrays.asList(rows.get(2)));
        assertEquals("Data Export Complete!", ShadowToast.getTextOfLatestToast());

        // The same activity is reused to check the other branch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        shadowOf(activity).clickMenuItem(R.id.export_data_SD_button);
        assertEquals("No SD Card Found", ShadowToast.getTextOfLatestToast());
    }
}
