/*
 * Robolectric tests that drive the workout screen end to end and check what it stores in the
 * default Realm. Each start goes through the main screen: clickStart clicks a routine row's start
 * button and captures the intent it fires, and startWorkout launches WorkoutActivity with that
 * intent. The main screen is kept in the main field, so repeated starts within one test click the
 * same list. Stored state is read back through workouts(), which selects the Legs routine's
 * workouts by their completion flag.
 */
package com.valtalia.ui.workout;

import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtalia.R;
import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.model.realm_objects.RealmSetGroup;
import com.valtalia.model.realm_objects.RealmWorkout;
import com.valtalia.ui.main.MainActivity;
import com.valtalia.util.DateUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    /**
     * The seeded routine's exact name, matched against both the list row text and the routine.name
     * query path.
     */
    static final String LEGS = "Legs - Example Routine";
    /**
     * Milliseconds in one day, 24 * 60 * 60 * 1000, used to date workouts whole days back from
     * now.
     */
    static final long DAY = 86400000L;

    /**
     * JUnit makes a new test instance for each test, so this starts null and is built once by the
     * first clickStart or by the test itself.
     */
    MainActivity main;

    /** Starts the main screen, which seeds the example routines, and clicks a row's start button. */
    private Intent clickStart(String routineName) {
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listViewRoutines);
        // Each row is built fresh through getView with no recycled view, so rows beyond the
        // visible ones can be matched too; if no row matches, nothing is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.textView_routineName)).getText().toString().equals(routineName)) {
                row.findViewById(R.id.imageButtonStartRoutine).performClick();
            }
        }
        // Returns null when the click started nothing, and consumes the recorded intent, so each
        // start reads only its own click.
        return shadowOf(main).getNextStartedActivity();
    }

    private ActivityController<WorkoutActivity> startWorkout(String routineName) {
        ActivityController<WorkoutActivity> controller = Robolectric.buildActivity(WorkoutActivity.class, clickStart(routineName)).setup();
        // Runs the work posted during setup, such as spinner callbacks, before the test asserts.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private View page(WorkoutActivity activity, int position) {
        // Pages are matched by their set-group number argument, not by pager order; a page whose
        // fragment has not been created is not found and fails the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("com.valtalia.setgroupnumber") == position) return fragment.getView();
        }
        throw new AssertionError("no page " + position);
    }

    /** As on a device, the spinner tells its listener after its layout, through the looper. */
    private static void select(Spinner spinner, int position) {
        // Passing false selects without animation; the listener still waits for the looper.
        spinner.setSelection(position, false);
        ShadowLooper.idleMainLooper();
    }

    private RealmResults<RealmWorkout> workouts(boolean finished) {
        return Realm.getDefaultInstance().where(RealmWorkout.class).equalTo("routine.name", LEGS)
                .equalTo("isComplete", finished).findAll();
    }

    @Test
    public void startButtonOpensTheWorkoutWithOnePagePerGroupAndSpinnersWriteTheSet() {
        // Built before the Empty routine is added; the commit tells the list's adapter, so the new
        // row shows when clickStart reuses this screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createObject(RealmRoutine.class).setName("Empty");
        realm.commitTransaction();
        // A routine with no groups starts no activity and shows a toast instead.
        assertNull(clickStart("Empty"));
        assertEquals("Please Create an Exercise With a Name Before Starting Workout", ShadowToast.getTextOfLatestToast());

        WorkoutActivity activity = startWorkout(LEGS).get();
        RealmRoutine routine = realm.where(RealmRoutine.class).equalTo("name", LEGS).findFirst();
        assertEquals(LEGS, activity.getTitle().toString());
        assertEquals(1, workouts(false).size());
        RealmWorkout workout = workouts(false).first();
        // The Legs routine has six groups, and each gets one page titled with its exercise name;
        // every workout group gets as many sets as its routine group.
        assertEquals(6, activity.mViewPager.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(routine.getGroups().get(i).getExercise().getName(), activity.mViewPager.getAdapter().getPageTitle(i));
            assertEquals(routine.getGroups().get(i).getSets().size(), workout.getGroups().get(i).getSets().size());
        }

        ListView sets = page(activity, 0).findViewById(R.id.listViewWorkoutFragment);
        // The second row of the first page, which is set 1 of group 0.
        View row = sets.getChildAt(1);
        select((Spinner) row.findViewById(R.id.spinnerWorkoutReps), 8);
        // Weight position 21 is expected to store 22.5, the value checked two lines below.
        select((Spinner) row.findViewById(R.id.spinnerWorkoutWeight), 21);
        assertEquals(8, workout.getGroups().get(0).getSets().get(1).getReps());
        assertEquals(22.5f, workout.getGroups().get(0).getSets().get(1).getWeight(), 0);
        // The set's date is stored truncated to the day.
        assertEquals(DateUtils.truncate(new Date()), workout.getGroups().get(0).getSets().get(1).getDate());

        // a second start resumes the unfinished workout instead of copying the routine again
        activity.onBackPressed();
        WorkoutActivity again = startWorkout(LEGS).get();
        assertEquals(1, workouts(false).size());
        // The same start time shows it is the same workout, not a fresh copy of the routine.
        assertEquals(workout.getStartTime(), again.workout.getStartTime());
    }

    @Test
    public void addSetCopiesThePagesLastSetIntoWorkoutAndRoutine() {
        WorkoutActivity activity = startWorkout(LEGS).get();
        RealmSetGroup workoutGroup = workouts(false).first().getGroups().get(0);
        RealmSetGroup routineGroup = workouts(false).first().getRoutine().getGroups().get(0);
        int before = workoutGroup.getSets().size();

        activity.addSetButton.performClick();

        assertEquals(before + 1, workoutGroup.getSets().size());
        assertEquals(before + 1, routineGroup.getSets().size());
        // The new workout set's weight is compared with the first set of the routine group.
        assertEquals(routineGroup.getSets().get(0).getWeight(), workoutGroup.getSets().get(before).getWeight(), 0);
        assertEquals(before + 1, ((ListView) page(activity, 0).findViewById(R.id.listViewWorkoutFragment)).getAdapter().getCount());
    }

    @Test
    public void restTimeIsStoredInTheGroupsFirstSet() {
        WorkoutActivity activity = startWorkout(LEGS).get();
        select(activity.spinnerRest, 3);  // "1:00"
        // The rest time is kept in seconds in the createdAt field of group 0's first set, so
        // position 3 stores 60.
        assertEquals(60, workouts(false).first().getGroups().get(0).getSets().get(0).getCreatedAt());

        // the resumed workout shows the stored rest time and keeps it
        activity.onBackPressed();
        activity = startWorkout(LEGS).get();
        // The resumed screen maps the stored 60 seconds back to spinner position 3.
        assertEquals(3, activity.spinnerRest.getSelectedItemPosition());
        assertEquals(60, workouts(false).first().getGroups().get(0).getSets().get(0).getCreatedAt());
    }

    @Test
    public void finishStampsWorkoutAndRoutineWhilePauseOnlySaves() {
        ActivityController<WorkoutActivity> controller = startWorkout(LEGS);
        RealmWorkout workout = workouts(false).first();
        RealmRoutine routine = workout.getRoutine();
        // Pausing saves the end time but leaves the workout unfinished.
        controller.pause();
        assertFalse(workout.isFinished());
        assertTrue(workout.getEndTime() != 0);

        controller.resume();
        // The activity is resumed before the click, so finishing runs on a resumed screen.
        controller.get().finishButton.performClick();
        assertTrue(workout.isFinished());
        assertEquals(DateUtils.truncate(new Date()), DateUtils.truncate(workout.getDate()));
        assertEquals(DateUtils.truncate(new Date()), DateUtils.truncate(routine.getDate()));
    }

    /** Records the intent that an activity navigates up to; Robolectric's system drops it. */
    @Implements(className = "android.app.ActivityClient", isInAndroidSdk = false)
    public static class ShadowActivityClient {
        /**
         * Static, so it keeps the intent of the last up navigation in the JVM.
         */
        static Intent upIntent;

        @Implementation
        protected static boolean navigateUpTo(IBinder token, Intent intent, String type, int resultCode, Intent data) {
            upIntent = intent;
            return true;
        }
    }

    // The toolbar's up button saves the workout without finishing it and goes up to the main
    // screen.
    @Test
    @Config(shadows = ShadowActivityClient.class)
    public void upButtonSavesWithoutFinishingAndGoesUp() {
        WorkoutActivity activity = startWorkout(LEGS).get();
        RealmWorkout workout = workouts(false).first();
        // A routine that has never been saved by a workout holds the epoch, time 0.
        assertEquals(0, workout.getRoutine().getDate().getTime());
        View up = null;
        // The up button is found as the toolbar's ImageButton child; if there are several, the
        // last one wins.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) up = activity.toolbar.getChildAt(i);
        }
        up.performClick();

        assertFalse(workout.isFinished());
        assertEquals(DateUtils.truncate(new Date()), DateUtils.truncate(workout.getRoutine().getDate()));
        assertEquals(MainActivity.class.getName(), ShadowActivityClient.upIntent.getComponent().getClassName());
    }

    /** Makes an unfinished or finished workout of the Legs routine, started and dated as given. */
    private RealmWorkout workout(long startTime, Date finishedDate) {
        Realm realm = Realm.getDefaultInstance();
        RealmWorkout workout = new RealmWorkout();
        workout.setStartTime(startTime);
        // The end time sits one second after the start, which is the date a closed workout gets.
        workout.setEndTime(startTime + 1000);
        workout.setRoutine(realm.where(RealmRoutine.class).equalTo("name", LEGS).findFirst());
        workout.setGroups(new RealmList<RealmSetGroup>());
        // A workout counts as finished exactly when a finish date is given.
        workout.setFinished(finishedDate != null);
        workout.setDate(finishedDate);
        realm.beginTransaction();
        // copyToRealm returns a managed copy; the copy is returned so later reads see the changes
        // the activity makes.
        workout = realm.copyToRealm(workout);
        realm.commitTransaction();
        return workout;
    }

    @Test
    public void startingAWorkoutShowsTheLatestFinishedResumesOneAndClosesTheOthers() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        long now = System.currentTimeMillis();
        // Two finished workouts, five and three days old; the three-day-old one is the latest.
        workout(now - 5 * DAY, new Date(now - 5 * DAY));
        RealmWorkout latest = workout(now - 3 * DAY, new Date(now - 3 * DAY));
        WorkoutActivity activity = startWorkout(LEGS).get();
        // last time is the most recently finished workout
        assertEquals(latest.getStartTime(), activity.lastWorkout.getStartTime());
        RealmWorkout resumed = activity.workout;
        // Leaves the workout unfinished, so the next start has two unfinished workouts to choose
        // from.
        activity.onBackPressed();

        // the first unfinished workout is resumed, the others are closed and dated to their last save
        RealmWorkout other = workout(now - 60000, null);
        activity = startWorkout(LEGS).get();
        assertEquals(resumed.getStartTime(), activity.workout.getStartTime());
        assertTrue(other.isFinished());
        // The closed workout's date equals its end time, start plus 1000 ms.
        assertEquals(other.getEndTime(), other.getDate().getTime());
        assertEquals(1, workouts(false).size());
        // Finishing here leaves the stale workout below as the only unfinished one.
        activity.finishButton.performClick();

        // an unfinished workout started more than a day ago is closed, not resumed
        RealmWorkout stale = workout(now - 2 * DAY, null);
        activity = startWorkout(LEGS).get();
        assertTrue(stale.isFinished());
        // A new workout is started instead, so there is still exactly one unfinished workout.
        assertNotEquals(stale.getStartTime(), activity.workout.getStartTime());
        assertEquals(1, workouts(false).size());
    }
}
