/*
 * Tests DataBaseHelper's conversions between three stores: the old SQLite tables, greenDAO
 * entities and Realm objects. A fresh install must seed Realm, and opening an old file must
 * convert it into Realm. onUpgrade from 34 to 35 must add the Upper Body routine to the SQLite
 * tables, and onUpgrade from 36 to 108 must import those tables into greenDAO. onDowngrade from
 * 130 to 120 must turn greenDAO data into Realm, replacing what Realm held. writeOldDatabase
 * builds the shared SQLite fixture.
 */
package com.valtalia.model.dbhelpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valtalia.ValtaliaApplication;
import com.valtalia.model.realm_objects.RealmExercise;
import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.model.realm_objects.RealmSet;
import com.valtalia.model.realm_objects.RealmSetGroup;
import com.valtalia.model.realm_objects.RealmWorkout;

import greendao.SetDesign;
import greendao.WorkSet;
import greendao.Workout;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    /**
     * Epoch milliseconds used both as the log's completion dates and as the lifted sets' dates, so
     * each conversion's dates can be checked.
     */
    private static final long PUSH_DATE = 1400000000000L, LEGS_DATE = 1400100000000L;
    private final ValtaliaApplication app = (ValtaliaApplication) RuntimeEnvironment.getApplication();

    /** The SQLite tables of the app before greenDAO: two routines, their log and the sets lifted. */
    private void writeOldDatabase(int version) {
        File file = app.getDatabasePath("WeightLifting.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Numbers are kept as text here, so the conversions parse them: '135.0' becomes 135f, and
        // a '1:30' rest becomes 90 seconds.
        db.execSQL("CREATE TABLE WeightAndReps (_id INTEGER PRIMARY KEY,Date INTEGER,ExerciseID TEXT,SetNum TEXT,Weight TEXT,Reps TEXT )");
        db.execSQL("CREATE TABLE Routines (_id INTEGER PRIMARY KEY,RoutineName TEXT,ExerciseID INTEGER,Sets TEXT,Weight TEXT,Reps TEXT,Rest TEXT)");
        db.execSQL("CREATE TABLE RoutinesLog (_id INTEGER PRIMARY KEY,RoutineID INTEGER,DateCompleted INTEGER,ElapsedTime TEXT)");
        db.execSQL("CREATE TABLE Exercises (_id INTEGER PRIMARY KEY,ExerciseName TEXT NOT NULL UNIQUE )");
        db.execSQL("INSERT INTO Exercises VALUES (1,'Bench Press'),(2,'Squats')");
        // Rows 1 and 2 share the name 'Push Day', so they form one routine with Bench Press then
        // Squats; row 3 alone forms Legs.
        db.execSQL("INSERT INTO Routines VALUES (1,'Push Day',1,'3','135.0','10','1:30'),"
                + "(2,'Push Day',2,'2','185.0','8','2:00'),(3,'Legs',2,'1','200.0','5','3:00')");
        // RoutineID points at Routines._id: the second log entry names row 3, Legs.
        db.execSQL("INSERT INTO RoutinesLog VALUES (1,1," + PUSH_DATE + ",'30:00'),(2,3," + LEGS_DATE + ",'20:00')");
        db.execSQL("INSERT INTO WeightAndReps VALUES (1," + PUSH_DATE + ",'1','1','135.0','10'),"
                + "(2," + PUSH_DATE + ",'2','1','185.0','8'),(3," + LEGS_DATE + ",'2','1','200.0','5')");
        // SQLiteOpenHelper compares this version with its own when the file is opened, so the
        // version decides which migration opening runs.
        db.setVersion(version);
        db.close();
    }

    /**
     * The rest seconds are read through getCreatedAt, where the converted sets keep them; weights
     * must match exactly.
     */
    private static void assertSet(RealmSet set, float weight, int reps, long rest) {
        assertEquals(weight, set.getWeight(), 0f);
        assertEquals(reps, set.getReps());
        assertEquals(rest, set.getCreatedAt());
    }

    @Test
    public void freshInstallSeedsExercisesAndFourRoutinesIntoRealm() {
        // No file exists yet, so opening takes the fresh-install path.
        new DataBaseHelper(app).getWritableDatabase();

        Realm realm = Realm.getDefaultInstance();
        assertEquals(4, realm.allObjects(RealmRoutine.class).size());
        RealmRoutine upperBody = realm.where(RealmRoutine.class).equalTo("name", "Upper Body").findFirst();
        assertEquals(6, upperBody.getGroups().size());
        RealmSetGroup rows = upperBody.getGroups().get(1);
        assertEquals("Bent-Over Dumbbell Rows", rows.getExercise().getName());
        assertEquals(3, rows.getSets().size());
        assertEquals(35f, rows.getSets().get(0).getWeight(), 0f);
        // the default names hold duplicates: each name is stored once
        Set<String> names = new HashSet<>();
        // HashSet.add returns false on a repeat, so any name stored twice fails the test.
        for (RealmExercise exercise : realm.allObjects(RealmExercise.class)) {
            assertTrue(names.add(exercise.getName()));
        }
        assertTrue(names.containsAll(Arrays.asList(ExerciseContract.ExercisesTable.exerciseNames)));
    }

    @Test
    public void oldDatabaseIsConvertedIntoRealmWhenOpened() {
        // At version 60, opening the file is what triggers the conversion.
        writeOldDatabase(60);
        new DataBaseHelper(app).getWritableDatabase();

        Realm realm = Realm.getDefaultInstance();
        // Three Routines rows but only two names give two routines.
        assertEquals(2, realm.allObjects(RealmRoutine.class).size());
        RealmRoutine push = realm.where(RealmRoutine.class).equalTo("name", "Push Day").findFirst();
        // The routine's date comes from its log entry's DateCompleted.
        assertEquals(PUSH_DATE, push.getDate().getTime());
        assertEquals(2, push.getGroups().size());
        assertEquals("Bench Press", push.getGroups().get(0).getExercise().getName());
        assertEquals(3, push.getGroups().get(0).getSets().size());
        // Push Day's first Bench Press set: '135.0', '10' and '1:30' become 135, 10 and 90.
        assertSet(push.getGroups().get(0).getSets().get(0), 135f, 10, 90);

        // One workout for each RoutinesLog row.
        assertEquals(2, realm.allObjects(RealmWorkout.class).size());
        // Queries through the workout's routine link, by the linked routine's name.
        RealmWorkout legs = realm.where(RealmWorkout.class).equalTo("routine.name", "Legs").findFirst();
        assertTrue(legs.isFinished());
        RealmSet lifted = legs.getGroups().get(0).getSets().get(0);
        assertEquals("Squats", legs.getGroups().get(0).getExercise().getName());
        // The lifted set's rest is expected to be 60, not the 180 seconds of Legs' '3:00', and its
        // date comes from WeightAndReps.
        assertSet(lifted, 200f, 5, 60);
        assertEquals(LEGS_DATE, lifted.getDate().getTime());
    }

    @Test
    public void upgradeFrom34To35AddsUpperBodyToTheSqliteTables() {
        writeOldDatabase(128);
        DataBaseHelper helper = new DataBaseHelper(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.onUpgrade(db, 34, 35);

        Cursor rows = db.rawQuery("SELECT e.ExerciseName, r.Sets, r.Weight, r.Reps, r.Rest FROM Routines r"
                + " JOIN Exercises e ON e._id = r.ExerciseID WHERE r.RoutineName = 'Upper Body' ORDER BY r._id", null);
        // Six Routines rows for Upper Body, in _id order; the first should be Bench Press, 3 sets
        // of 10 at 135.0 with a 1:00 rest.
        assertEquals(6, rows.getCount());
        rows.moveToFirst();
        assertEquals(Arrays.asList("Bench Press", "3", "135.0", "10", "1:00"),
                Arrays.asList(rows.getString(0), rows.getString(1), rows.getString(2), rows.getString(3), rows.getString(4)));
        rows.close();
        // Bench Press keeps its old id; the five others are added
        assertEquals(7, db.rawQuery("SELECT * FROM Exercises", null).getCount());
    }

    @Test
    public void upgradeTo108ImportsTheSqliteTablesIntoGreenDao() {
        writeOldDatabase(128);
        DataBaseHelper helper = new DataBaseHelper(app);
        helper.onUpgrade(helper.getWritableDatabase(), 36, 108);

        // Routine 1 is Push Day; lastCompleted comes from its RoutinesLog entry.
        greendao.Routine push = helper.routineDao.load(1L);
        assertEquals("Push Day", push.name);
        assertEquals(PUSH_DATE, push.lastCompleted.getTime());
        List<SetDesign> designs = push.getSetDesigns();
        // Five designs: three from the Bench Press row's Sets '3' and two from the Squats row's
        // '2'; index 4 is the second Squats design, for exercise 2 at position 1.
        assertEquals(5, designs.size());
        SetDesign squat = designs.get(4);
        assertEquals(Arrays.<Object>asList(185f, 8, 120, 1, 1, 2L, 1L),
                Arrays.<Object>asList(squat.weight, squat.minReps, squat.maxReps, squat.restSeconds, squat.sortOrder, squat.exerciseId, squat.position));

        List<Workout> workouts = helper.workoutDao.loadAll();
        assertEquals(2, workouts.size());
        Workout legs = workouts.get(1);
        assertEquals("Legs", legs.name);
        WorkSet lifted = legs.getWorkSets().get(0);
        assertEquals("Squats", lifted.getExercise().name);
        // The Legs set carries 200 and 5 from WeightAndReps, with position 0 and rest 60.
        assertEquals(Arrays.<Object>asList(200f, 5, 0, 60), Arrays.<Object>asList(lifted.weight, lifted.reps, lifted.position, lifted.rest));
        // This migration writes only greenDAO, so Realm holds no routines.
        assertEquals(0, Realm.getDefaultInstance().allObjects(RealmRoutine.class).size());
    }

    @Test
    public void downgradeTo120ConvertsGreenDaoIntoAClearedRealm() {
        Date done = new Date(1500000000000L);
        // The fixture goes straight into greenDAO through the application's DAOs: exercise 5,
        // routine 3, one set design linking them, and one workout with one set.
        app.exerciseDao.insert(new greendao.Exercise(5L, "Deadlift", false, "Unknown", "Unknown"));
        app.routineDao.insert(new greendao.Routine(3L, "Pull Day", done, true));
        app.setDesignDao.insert(new SetDesign(null, 225f, false, 5, 120, null, 0, 0, 5L, 3L));
        Workout workout = new Workout(null, "Pull Day", done, 1499990000000L, 1500000000000L, 3L);
        app.workoutDao.insert(workout);
        // greenDAO fills workout.id on insert, which links this set to the workout.
        app.workSetDao.insert(new WorkSet(null, 235f, false, 4, 90, null, 1, 0, done, 5L, workout.id));

        DataBaseHelper helper = new DataBaseHelper(app);
        // the fresh install seeds four routines, which the conversion clears
        helper.onDowngrade(helper.getWritableDatabase(), 130, 120);

        Realm realm = Realm.getDefaultInstance();
        assertEquals(1, realm.allObjects(RealmRoutine.class).size());
        RealmRoutine routine = realm.where(RealmRoutine.class).equalTo("name", "Pull Day").findFirst();
        assertEquals(done, routine.getDate());
        assertEquals("Deadlift", routine.getGroups().get(0).getExercise().getName());
        // The routine's set takes weight 225, reps 5 and rest 120 from the set design.
        assertSet(routine.getGroups().get(0).getSets().get(0), 225f, 5, 120);

        assertEquals(1, realm.allObjects(RealmWorkout.class).size());
        RealmWorkout converted = realm.allObjects(RealmWorkout.class).get(0);
        // The workout's routine name, finished flag, date, start time and end time, all carried
        // over.
        assertEquals(Arrays.<Object>asList("Pull Day", true, done, 1499990000000L, 1500000000000L),
                Arrays.<Object>asList(converted.getRoutine().getName(), converted.isFinished(), converted.getDate(),
                        converted.getStartTime(), converted.getEndTime()));
        // The workout's set takes 235, 4 and 90 from the work set.
        assertSet(converted.getGroups().get(0).getSets().get(0), 235f, 4, 90);
    }
}
