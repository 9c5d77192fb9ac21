/*
 * Covers the routine list on the main screen and the Realm data behind it, under Robolectric. The
 * tests check the four example routines seeded on first start and how rows show names and dates.
 * They also cover deleting through a confirm dialog, the track tab's graphs, reading the Realm
 * file after a simulated restart and refusal of a duplicate routine name. Rows are read either
 * through the adapter, which builds fresh views, or through row, which finds the list's own
 * attached views. Routines are looked up in the default Realm by name.
 */
package com.valtalia.ui.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtalia.R;
import com.valtalia.model.realm_objects.RealmExercise;
import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.model.realm_objects.RealmSet;
import com.valtalia.model.realm_objects.RealmSetGroup;
import com.valtalia.ui.main.track.TrackFragment;
import com.valtalia.ui.workout.WorkoutActivity;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoutinesTest {

    static final String LEGS = "Legs - Example Routine";

    private static ListView routinesList(MainActivity main) {
        return main.findViewById(R.id.listViewRoutines);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View trackView(MainActivity main) {
        // Finds the track tab among the activity's fragments; the test fails when no TrackFragment
        // is present.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TrackFragment) return fragment.getView();
        }
        throw new AssertionError("no track tab");
    }

    @Test
    public void firstStartSeedsTheFourExampleRoutinesAndRowsShowNameAndLastDate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = routinesList(main);
        assertEquals(4, list.getAdapter().getCount());
        HashSet<String> names = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            // getView with a null convertView builds a fresh row for each position, whether or not
            // that row is on screen.
            View row = list.getAdapter().getView(i, null, list);
            names.add(text(row, R.id.textView_routineName));
            assertEquals("Not Completed", text(row, R.id.textView_date));
        }
        // The names are compared as a set, so the check holds whatever order the four undated
        // routines are listed in.
        assertEquals(new HashSet<>(Arrays.asList("Full Body - Example Routine", LEGS, "Legs2 - Example Routine",
                "Arms - Example Routine")), names);
        assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());

        // each example group holds the number of sets it is seeded with
        Realm realm = Realm.getDefaultInstance();
        assertEquals(1, realm.where(RealmRoutine.class).equalTo("name", "Full Body - Example Routine").findFirst()
                .getGroups().get(0).getSets().size());
        assertEquals(3, realm.where(RealmRoutine.class).equalTo("name", LEGS).findFirst().getGroups().get(0).getSets().size());

        // a completed routine shows its date and sorts last
        realm.beginTransaction();
        // Giving LEGS a date inside a transaction marks it completed. The adapter is then expected
        // to list it last, at position 3 of 4, with the date formatted MM/dd/yyyy.
        realm.where(RealmRoutine.class).equalTo("name", LEGS).findFirst().setDate(new Date(1500000000000L));
        realm.commitTransaction();
        View last = list.getAdapter().getView(3, null, list);
        assertEquals(LEGS, text(last, R.id.textView_routineName));
        assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(1500000000000L)), text(last, R.id.textView_date));
    }

    /** The list's own row that reads the name. */
    private static View row(ListView list, String name) {
        // Only rows currently attached to the list are searched, so this checks what the list
        // actually shows rather than what the adapter could build.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.textView_routineName).equals(name)) return list.getChildAt(i);
        }
        throw new AssertionError(name + " not shown");
    }

    // The list follows the stored routines when a workout's save reorders them and a new
    // routine is named, so the row that reads a name deletes that routine after confirming.
    @Test
    public void deleteButtonAsksAndRemovesTheRoutine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = routinesList(main);
        row(list, LEGS).findViewById(R.id.imageButtonStartRoutine).performClick();
        // The intent fired by the start button is replayed into a real WorkoutActivity, so its
        // back handling and save run.
        Robolectric.buildActivity(WorkoutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get().onBackPressed();
        main.findViewById(R.id.add_routine_fab).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Name WorkoutDialog")).getDialog();
        ((AutoCompleteTextView) dialog.findViewById(R.id.autoCompleteTextView_workoutName)).setText("Push Day");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(5, list.getCount());
        // Each attached row must show the routine at its own position, which fails if the list
        // kept rows built before the reorder.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(((RealmRoutine) list.getItemAtPosition(i)).getName(), text(list.getChildAt(i), R.id.textView_routineName));
        }

        // The remove button opens a confirm dialog, and its positive button is expected to delete.
        row(list, "Legs2 - Example Routine").findViewById(R.id.buttonRemoveRoutine).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(4, list.getCount());
        Realm realm = Realm.getDefaultInstance();
        assertNull(realm.where(RealmRoutine.class).equalTo("name", "Legs2 - Example Routine").findFirst());
        assertNotNull(realm.where(RealmRoutine.class).equalTo("name", "Arms - Example Routine").findFirst());
    }

    /**
     * Stores one group holding one dated set of 100 by 10 for the named exercise. It must run
     * inside an open transaction, and the group is attached to no workout or routine.
     */
    private static void addGroup(Realm realm, String exercise, Date date) {
        RealmExercise named = new RealmExercise();
        named.setName(exercise);
        RealmSetGroup group = realm.createObject(RealmSetGroup.class);
        group.setExercise(realm.copyToRealmOrUpdate(named));
        RealmSet set = realm.createObject(RealmSet.class);
        set.setWeight(100);
        set.setReps(10);
        set.setDate(date);
        group.getSets().add(set);
    }

    @Test
    public void trackTabGraphsEachExerciseWithTwoDatedPointsOrShowsTheEmptyView() {
        // With no dated sets, the tab shows its empty view and hides the graph list.
        View track = trackView(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(View.VISIBLE, track.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, track.findViewById(R.id.listView_trackFragment).getVisibility());

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        addGroup(realm, "Bench", new Date(1500000000000L));
        addGroup(realm, "Bench", new Date(1500086400000L));
        addGroup(realm, "Squat", new Date(1500000000000L));
        realm.commitTransaction();

        // A new activity is built so the tab reads the data just committed. Bench has two dated
        // points and Squat has one, and only the exercise with two is expected to get a graph, so
        // the count is 1.
        track = trackView(Robolectric.buildActivity(MainActivity.class).setup().get());
        ListView graphs = track.findViewById(R.id.listView_trackFragment);
        assertEquals(View.VISIBLE, graphs.getVisibility());
        assertEquals(1, graphs.getAdapter().getCount());
    }

    @Test
    public void routinesSurviveARestart() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(RealmRoutine.class).equalTo("name", LEGS).findFirst().removeFromRealm();
        realm.commitTransaction();

        // the file, opened under a new path that no Realm has held in memory yet
        Context app = RuntimeEnvironment.getApplication();
        final File restarted = new File(app.getCacheDir(), "restarted");
        restarted.mkdirs();
        // The copy is taken after the removal was committed, so it holds three routines.
        Files.copy(new File(app.getFilesDir(), "default.realm").toPath(), new File(restarted, "default.realm").toPath());
        // The wrapper's getFilesDir points the builder at the copied file;
        // deleteRealmIfMigrationNeeded would discard that file if its schema needed a migration.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(new ContextWrapper(app) {
            @Override
            public File getFilesDir() {
                return restarted;
            }
        }).deleteRealmIfMigrationNeeded().build());

        ListView list = routinesList(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Three routines remain after the removal, and Legs2 still holds its six seeded groups,
        // both read back from the copy.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(6, Realm.getDefaultInstance().where(RealmRoutine.class).equalTo("name", "Legs2 - Example Routine")
                .findFirst().getGroups().size());
    }

    @Test
    public void aDuplicateRoutineNameIsRefused() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Realm realm = Realm.getDefaultInstance();
        RealmRoutine duplicate = new RealmRoutine();
        duplicate.setName(LEGS);
        realm.beginTransaction();
        // A RealmException here is the expected refusal of a second routine under an existing
        // name; reaching fail means the copy was stored.
        try {
            realm.copyToRealm(duplicate);
            fail("a second routine named " + LEGS + " was stored");
        } catch (RealmException expected) {
        }
        // The transaction is still open after the failed copy, so it is committed to end it.
        realm.commitTransaction();
        // LEGS keeps its six groups and the routine count stays at four, so the existing routine
        // was neither overwritten nor duplicated.
        assertEquals(6, realm.where(RealmRoutine.class).equalTo("name", LEGS).findFirst().getGroups().size());
        assertEquals(4, realm.allObjects(RealmRoutine.class).size());
    }
}
