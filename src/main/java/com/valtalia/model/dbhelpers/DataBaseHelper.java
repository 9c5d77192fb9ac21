/*
 * Opens the SQLite database "WeightLifting.db" at schema version 128 and moves workout data
 * between three stores: that legacy SQLite file, a greenDAO database named
 * "valtalia-greendao-db2", and the default Realm. onCreate builds the five legacy tables, then
 * seeds Realm with exercise names from ExerciseContract and four default routines. onUpgrade, and
 * onDowngrade through it, chooses a path by version number: add rows to the legacy Routines table,
 * copy the legacy tables into greenDAO (importOldTables), copy greenDAO into Realm
 * (convertGreenDaoToRealm), or drop and rebuild everything. initDaos sets the shared DAO fields
 * that importOldTables writes through, and exportToCsv writes Realm set groups to a dated CSV file
 * on external storage.
 */
package com.valtalia.model.dbhelpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.valtalia.model.Calculations;
import com.valtalia.model.Exercise;
import com.valtalia.model.Routine;
import com.valtalia.model.realm_objects.RealmExercise;
import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.model.realm_objects.RealmSet;
import com.valtalia.model.realm_objects.RealmSetGroup;
import com.valtalia.model.realm_objects.RealmWorkout;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import greendao.DaoMaster;
import greendao.DaoSession;
import greendao.ExerciseDao;
import greendao.MeasurementDao;
import greendao.RoutineDao;
import greendao.SetDesign;
import greendao.SetDesignDao;
import greendao.WorkSet;
import greendao.WorkSetDao;
import greendao.Workout;
import greendao.WorkoutDao;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages a local database for sets and reps.  This class contains the create and update query implementations.
 */

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Kept for building greenDAO helpers, showing Toasts and resolving the database path, so it
     * must outlive the helper's use.
     */
    private Context context;

    /**
     * These DAO fields come from the session built by the latest initDaos call, and each call
     * replaces all of them together.
     */
    public DaoSession daoSession;
    public MeasurementDao measurementDao;
    public ExerciseDao exerciseDao;
    public RoutineDao routineDao;
    public WorkoutDao workoutDao;
    public WorkSetDao workSetDao;
    public SetDesignDao setDesignDao;

    /**
     * Constructor
     *
     * @param context context in which the database was created
     */

    public DataBaseHelper(Context context) {
        // The framework compares 128 with the version stored in the file to decide whether
        // onCreate, onUpgrade or onDowngrade runs. initDaos opens the separate greenDAO database
        // as soon as the helper is built.
        super(context, "WeightLifting.db", null, 128);
        this.context = context;
        initDaos();
    }

    /**
     * Creates the database.  This method is called when the app is opened for the first time (or when it has been uninstalled).
     *
     * @param db SQL database
     */

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Numeric values such as set number, weight and reps are stored as TEXT, and
        // importOldTables parses them back with parseInt and parseFloat.
        db.execSQL("CREATE TABLE WeightAndReps (_id INTEGER PRIMARY KEY,Date INTEGER,ExerciseID TEXT,SetNum TEXT,Weight TEXT,Reps TEXT )");

        // Holds one row per exercise in a routine, with RoutineName repeated on each of that
        // routine's rows. Sets is a count and Rest is text such as "1:30".
        db.execSQL("CREATE TABLE Routines (_id INTEGER PRIMARY KEY,RoutineName TEXT,ExerciseID INTEGER,Sets TEXT,Weight TEXT,Reps TEXT,Rest TEXT, FOREIGN KEY (ExerciseID) REFERENCES Exercises (_ID) )");

        db.execSQL("CREATE TABLE RoutinesLog (_id INTEGER PRIMARY KEY,RoutineID INTEGER,DateCompleted INTEGER,ElapsedTime TEXT, FOREIGN KEY (RoutineID) REFERENCES Routines (_ID) )");

        // The UNIQUE name lets onUpgrade insert with CONFLICT_IGNORE and then look the id up by
        // name.
        db.execSQL("CREATE TABLE Exercises (_id INTEGER PRIMARY KEY,ExerciseName TEXT NOT NULL UNIQUE )");

        db.execSQL("CREATE TABLE Measurements (_id INTEGER PRIMARY KEY,Date INTEGER,MeasName TEXT,MeasType TEXT,MeasVal TEXT,Units TEXT )");

        long startTime = SystemClock.elapsedRealtime();

        // The seed data goes into Realm, not into the SQLite tables created above. This instance
        // is closed at the end of the method.
        Realm realm = Realm.getDefaultInstance();

        // Each exercise name is written in its own Realm transaction.
        for (int i=0; i<ExerciseContract.ExercisesTable.exerciseNames.length; i++) {

            final RealmExercise exercise = new RealmExercise();
            exercise.setName(ExerciseContract.ExercisesTable.exerciseNames[i]);

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(exercise);
                }
            });
        }

        Log.i("DatabaseHelper", "Database populate Exercises Complete, t = " + (SystemClock.elapsedRealtime() - startTime));

        long startTime2 = SystemClock.elapsedRealtime();

        Realm realm2 = Realm.getDefaultInstance();

        // All four default routines are built in this single transaction, which createRoutine and
        // addSetGroup need because both call createObject.
        realm2.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

        RealmRoutine routine = createRoutine(realm, "Legs, Back and Biceps");
        // Each call adds one set group of three sets at the given weight. For example, Squats at
        // 135f gives three sets of 135.0. The exercise is looked up by name and is created only if
        // it is missing.
        addSetGroup(realm, routine, "Squats",135f);
        addSetGroup(realm, routine, "Bent-Over Dumbbell Rows",25f);
        addSetGroup(realm, routine, "Dumbbell Pullovers",15f);
        addSetGroup(realm, routine, "Barbell Curls",20f);

        // Reassigning the variable is safe because the previous routine is already a managed Realm
        // object and stays stored.
        routine = createRoutine(realm, "Chest, Shoulders and Triceps");
        addSetGroup(realm, routine, "Rear Delt Flyes",15f);
        addSetGroup(realm, routine, "Bench Press",135f);
        addSetGroup(realm, routine, "Military Press",50f);
        addSetGroup(realm, routine, "Lateral Raises",20f);
        addSetGroup(realm, routine, "Close Grip Bench Presses",115f);
        addSetGroup(realm, routine, "Skull Crushers",95f);

        routine = createRoutine(realm, "Full Body");
        addSetGroup(realm, routine, "Barbell Deadlift",135f);
        // "Dumbbell Pullovers" was already added to the first routine, so addSetGroup finds that
        // exercise and reuses it rather than creating a second one.
        addSetGroup(realm, routine, "Dumbbell Pullovers",15f);
        addSetGroup(realm, routine, "Bent-Over Dumbbell Rows",25f);
        addSetGroup(realm, routine, "Incline Curls",20f);
        addSetGroup(realm, routine, "Flyes",25f);
        addSetGroup(realm, routine, "Overhead Tricep Extensions",25f);
        addSetGroup(realm, routine, "Dumbbell Curls",25f);

        routine = createRoutine(realm, "Upper Body");
        addSetGroup(realm, routine, "Bench Press",135f);
        addSetGroup(realm, routine, "Bent-Over Dumbbell Rows",35f);
        addSetGroup(realm, routine, "Military Press",50f);
        addSetGroup(realm, routine, "Lat Pull-Downs",100f);
        addSetGroup(realm, routine, "Barbell Curls",65f);
        addSetGroup(realm, routine, "Overhead Tricep Extensions",25f);

            }
        });

        Log.i("DatabaseHelper", "Database create default routines Complete, t = " + (SystemClock.elapsedRealtime() - startTime2));
        // Both Realm instances stay open until both log lines have run, then both are closed.
        realm.close();
        realm2.close();
    }

    /**
     * Updates the schema version and converts data to the new database.
     * This method is called if the user updates the Android app
     *
     * @param db         SQL database
     * @param oldVersion old schema version
     * @param newVersion new schema version
     */

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The branches are chosen in order. The first matches only the exact 34 to 35 step, and
        // the rest are tested on newVersion alone. Because the constructor passes 128, the
        // framework always reports newVersion 128 to this class, so the newVersion >= 126 branch
        // is the one taken.
        if (oldVersion == 34 && newVersion == 35) {
            Routine upperBody = new Routine("Upper Body");
            upperBody.addExercise(new Exercise("Bench Press", "135.0"));
            upperBody.addExercise(new Exercise("Bent-Over Dumbbell Rows", "35.0"));
            upperBody.addExercise(new Exercise("Military Press", "50.0"));
            upperBody.addExercise(new Exercise("Lat Pull-Downs", "100.0"));
            upperBody.addExercise(new Exercise("Barbell Curls", "65.0"));
            upperBody.addExercise(new Exercise("Overhead Tricep Extensions", "25.0"));

            // One ContentValues is reused for every exercise. Each loop overwrites all six keys,
            // so no value carries over from the previous row.
            ContentValues updatedValues = new ContentValues();

            for (int i = 0; i < upperBody.exercises.size(); i++) {
                Exercise exercise = upperBody.getExercise(i);

                //check if the exercise exists - if not, add it to the exercises table

                String[] colToQ = {"_id"};
                Exercise exerciseToFind = upperBody.getExercise(i);
                // Finds the _id of the exercise by name. If nothing is found, the exercise is
                // inserted and then queried again, so exID stays 0 only when both lookups fail.
                Cursor selectExercise = db.query("Exercises", colToQ,
                        "ExerciseName=?", new String[]{exerciseToFind.name}, null, null, null);

                int exID = 0;
                if (selectExercise != null && selectExercise.getCount() > 0) {
                    selectExercise.moveToFirst();
                    exID = selectExercise.getInt(0);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("ExerciseName", exerciseToFind.name);

                    // CONFLICT_IGNORE relies on the UNIQUE name. The id is read back by a second
                    // query rather than taken from the insert's return value, which would be -1
                    // when the row is ignored.
                    db.insertWithOnConflict("Exercises", null, values, SQLiteDatabase.CONFLICT_IGNORE);

                    Cursor selectExercise2 = db.query("Exercises", colToQ,
                            "ExerciseName=?", new String[]{exerciseToFind.name}, null, null, null);

                    if (selectExercise2 != null && selectExercise2.getCount() > 0) {
                        selectExercise2.moveToFirst();
                        exID = selectExercise2.getInt(0);
                    }
                    if (selectExercise2 != null) {
                        selectExercise2.close();
                    }

                }
                if (selectExercise != null) {
                    selectExercise.close();
                }

                updatedValues.put("RoutineName", upperBody.name);
                updatedValues.put("ExerciseID", Integer.valueOf(exID));
                updatedValues.put("Sets", Integer.valueOf(exercise.setCount));
                updatedValues.put("Weight", exercise.setDesign);
                updatedValues.put("Reps", Integer.valueOf(exercise.reps));
                updatedValues.put("Rest", exercise.rest);

                // insertOrThrow throws SQLException on failure, and nothing here catches it, so a
                // failed insert ends the upgrade.
                db.insertOrThrow("Routines", null, updatedValues);
            }
        } else if (newVersion >=37 && newVersion < 109) {
            // Covers newVersion 37 through 108: the legacy tables are copied into greenDAO, and
            // Realm is not touched.
            importOldTables(db);
        }else if (newVersion >= 109 && newVersion <126) {
            // Covers newVersion 109 through 125: Realm is emptied first, then filled from
            // greenDAO.
            convertGreenDaoToRealm(true);
            Answers.getInstance().logCustom(new CustomEvent("Updated Database to Realm"));
        }else if(newVersion >=126){

            Realm realm2 = Realm.getDefaultInstance();
            RealmResults<RealmRoutine> routines = realm2.allObjects(RealmRoutine.class);
            // Acts only when Realm holds fewer routines than the four onCreate seeds and has no
            // workouts at all. Any other state is left alone.
            if(routines != null && routines.size() < 4) {


                RealmResults<RealmWorkout> workouts = realm2.allObjects(RealmWorkout.class);
                if(workouts != null && workouts.size() <=0) {
                    try {
                        GreenDaoHelper db2 = new GreenDaoHelper(context);
                        ArrayList<greendao.Exercise> exercises = db2.getExercises();
                        // If greenDAO holds no exercises, the legacy tables are imported first, so
                        // the conversion that follows has data to copy.
                        if(exercises.size() == 0){
                            importOldTables(db);
                        }

                        Answers.getInstance().logCustom(new CustomEvent("Attempting to fix issue with old Realm Conversion Not working"));
                        // Runs without clearing Realm, so routines and exercises already in Realm
                        // are kept alongside the converted ones.
                        convertGreenDaoToRealm(false);
                    }catch (Exception e){
                        Answers.getInstance().logCustom(new CustomEvent("Error caught - Attempting to fix issue with old Realm Conversion Not working"));
                        e.printStackTrace();
                    }
                }

            }
            realm2.close();

        }else {
            // Any other newVersion, for example 36, drops all five legacy tables and calls
            // onCreate. The legacy data is discarded, and Realm gets the default exercises and
            // routines again.
            db.execSQL("DROP TABLE IF EXISTS WeightAndReps");
            db.execSQL("DROP TABLE IF EXISTS Routines");
            db.execSQL("DROP TABLE IF EXISTS RoutinesLog");
            db.execSQL("DROP TABLE IF EXISTS Exercises");
            db.execSQL("DROP TABLE IF EXISTS Measurements");
            onCreate(db);
        }
    }

    /**
     * Copies data in three stages, each in its own Realm transaction: exercises, then routines
     * with their set groups, then workouts. A failed stage is caught and logged, and the later
     * stages still run. Routines and workouts look up exercises by name in Realm, so sets only get
     * an exercise if the exercise stage succeeded.
     */
    private void convertGreenDaoToRealm(boolean clearRealmData){

        long startTime = SystemClock.elapsedRealtime();
        Log.i("DatabaseHelper", "Converting Greendao Database to Realm");

        GreenDaoHelper db = new GreenDaoHelper(context);

        Realm realm = Realm.getDefaultInstance();

        // When true, every Realm exercise, routine, set, set group and workout is deleted in one
        // transaction before copying.
        if(clearRealmData) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(RealmExercise.class).findAll().clear();
                    realm.where(RealmRoutine.class).findAll().clear();
                    realm.where(RealmSet.class).findAll().clear();
                    realm.where(RealmSetGroup.class).findAll().clear();
                    realm.where(RealmWorkout.class).findAll().clear();
                }
            });
        }

        ArrayList<greendao.Exercise> exercises = db.getExercises();

        final RealmList<RealmExercise> exercisesToWrite = new RealmList();

        // Duplicate names in greenDAO collapse to one entry here. For example, two "Squats" rows
        // produce a single RealmExercise.
        Set<String> exerciseNames = new HashSet<>();

        for(greendao.Exercise exercise:exercises){
            exerciseNames.add(exercise.name);
        }

        for(String exerciseName:exerciseNames){

            RealmExercise exercise = new RealmExercise();
            exercise.setName(exerciseName);
            exercisesToWrite.add(exercise);

        }

        try {

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(exercisesToWrite);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            Answers.getInstance().logCustom(new CustomEvent("Error caught converting exercises to realm"));
        }

        long elapsedTime = (SystemClock.elapsedRealtime()-startTime);
        Log.i("DatabaseHelper", exerciseNames.size() + " exercises copied in " + elapsedTime);

        // Selects routines with a non-null name, most recently completed first. If that returns
        // nothing, the same name filter is run again without ordering.
        QueryBuilder qb = QueryBuilder.internalCreate(db.routineDao);
        qb.where(RoutineDao.Properties.name.isNotNull())
                .orderDesc(RoutineDao.Properties.lastCompleted);
        List<greendao.Routine> routineNames = qb.build().list();

        if (routineNames.size() == 0) {
            qb = QueryBuilder.internalCreate(db.routineDao);
            qb.where(RoutineDao.Properties.name.isNotNull());
            routineNames = qb.build().list();
        }

        Log.i(GreenDaoHelper.TAG, "Returned " + routineNames.size() + "routines");

        final RealmList<RealmRoutine> realmRoutines = new RealmList<>();

        for(greendao.Routine greendaoRoutine:routineNames){
            RealmRoutine realmRoutine = new RealmRoutine();
            realmRoutine.setName(greendaoRoutine.name);
            realmRoutine.setDate(greendaoRoutine.lastCompleted);
            RealmList<RealmSetGroup> setGroups = new RealmList<>();
            realmRoutine.setGroups(setGroups);

            realmRoutines.add(realmRoutine);

            List<SetDesign> setDesigns = greendaoRoutine.getSetDesigns();

            // In SetDesign, restSeconds holds the set group index, as importOldTables writes it.
            // This loop finds the highest index. For designs in groups 0, 1 and 3, setGroupCount
            // is 3 and four groups are created. Group 2 then stays empty, with no exercise.
            int setGroupCount = 0;
            for (SetDesign setDesign : setDesigns) {
                setGroupCount = setDesign.restSeconds == null ? setGroupCount
                        : (setDesign.restSeconds > setGroupCount ? setDesign.restSeconds : setGroupCount);
            }

            int count = 0;

            // Creates groups 0 through setGroupCount, so get(restSeconds) below is always in range
            // for the indexes counted. With no non-null index, one empty group is still created.
            while (count <= setGroupCount) {
               RealmSetGroup realmSetGroup = new RealmSetGroup();
                realmSetGroup.setSets(new RealmList<RealmSet>());
                realmRoutine.getGroups().add(realmSetGroup);
                count++;
            }

            for (SetDesign setDesign : setDesigns) {

                if (setDesign.restSeconds != null) {

                    RealmSetGroup realmSetGroup = realmRoutine.getGroups().get(setDesign.restSeconds);
                    // findFirst returns null when no exercise of that name reached Realm, so the
                    // group is left without an exercise.
                    RealmExercise realmExercise = realm.where(RealmExercise.class).equalTo("name", setDesign.getExercise().name).findFirst();
                    realmSetGroup.setExercise(realmExercise);

                    RealmSet realmSet = new RealmSet();

                    // Field mapping: weight becomes weight, minReps becomes reps, flag becomes
                    // completed, and maxReps (the rest in seconds from importOldTables) is passed
                    // to setCreatedAt. Null fields leave the RealmSet defaults unchanged.
                    if(setDesign.weight != null) {
                        realmSet.setWeight(setDesign.weight);
                    }
                    if(setDesign.minReps != null) {
                        realmSet.setReps(setDesign.minReps);
                    }
                    if(setDesign.flag != null) {
                        realmSet.setCompleted(setDesign.flag);
                    }
                    if(setDesign.maxReps != null) {
                        realmSet.setCreatedAt(setDesign.maxReps);
                    }

                    realmSetGroup.getSets().add(realmSet);
                }

            }


        }

        try {

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // All routines, with their nested groups and sets, are copied in one
                    // transaction. If it fails, no routine is stored and workouts below get a null
                    // routine.
                    realm.copyToRealmOrUpdate(realmRoutines);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            Answers.getInstance().logCustom(new CustomEvent("Error caught converting routines to Realm"));
        }


        //workouts/workout sets
        QueryBuilder qb2 = QueryBuilder.internalCreate(db.workoutDao);
        qb2.where(WorkoutDao.Properties.name.isNotNull());
        List<Workout> workouts = qb2.build().list();

        Log.i(GreenDaoHelper.TAG, "Returned " + workouts.size() + "routines");

        final RealmList<RealmWorkout> realmWorkouts = new RealmList<>();

        if(workouts != null && workouts.size() > 0) {

            for (Workout workout : workouts) {
                RealmWorkout realmWorkout = new RealmWorkout();

                // The routine is matched by name. With duplicate names the first match is used,
                // and with none the workout has a null routine.
                RealmRoutine realmRoutine = realm.where(RealmRoutine.class).equalTo("name", workout.name).findFirst();
                realmWorkout.setRoutine(realmRoutine);

                // Every imported workout is treated as finished.
                realmWorkout.setFinished(true);
                realmWorkout.setDate(workout.dateCompleted);
                // If either time setter throws, the error is printed and the workout is still
                // kept.
                try {
                    realmWorkout.setEndTime(workout.endTime);
                    realmWorkout.setStartTime(workout.startTime);
                }catch (Exception e){
                    e.printStackTrace();
                }
                RealmList<RealmSetGroup> setGroups = new RealmList<>();
                realmWorkout.setGroups(setGroups);

                realmWorkouts.add(realmWorkout);

                List<WorkSet> sets = workout.getWorkSets();

                // Uses the same scheme as routines, but WorkSet.position carries the group index,
                // which importOldTables copies from the matching SetDesign. Sets whose position
                // stayed null are skipped below.
                int setGroupCount = 0;
                for (WorkSet workSet : sets) {
                    setGroupCount = workSet.position == null ? setGroupCount
                            : (workSet.position > setGroupCount ? workSet.position : setGroupCount);
                }

                int counter = 0;

                while (counter <= setGroupCount) {
                    RealmSetGroup realmSetGroup = new RealmSetGroup();
                    realmSetGroup.setSets(new RealmList<RealmSet>());
                    realmWorkout.getGroups().add(realmSetGroup);
                    counter++;
                }

                for (WorkSet workSet : sets) {

                    if (workSet.position != null) {

                        RealmSetGroup realmSetGroup = realmWorkout.getGroups().get(workSet.position);

                        RealmExercise realmExercise = realm.where(RealmExercise.class).equalTo("name", workSet.getExercise().name).findFirst();
                        realmSetGroup.setExercise(realmExercise);

                        RealmSet realmSet = new RealmSet();

                        // Every imported set is marked completed.
                        realmSet.setCompleted(true);

                        // Weight is copied only when reps is also present, so a set with weight
                        // but null reps keeps the default weight.
                        if(workSet.weight != null && workSet.reps != null){
                            try {
                                realmSet.setWeight(workSet.weight);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        if(workSet.reps != null){
                            try {
                                realmSet.setReps(workSet.reps);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        if(workSet.date != null){
                            try {
                                realmSet.setDate(workSet.date);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // The rest value, set to 60 by importOldTables for matched sets, is passed
                        // to setCreatedAt.
                        if(workSet.rest != null){
                            try {
                                realmSet.setCreatedAt(workSet.rest);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        realmSetGroup.getSets().add(realmSet);
                    }
                }
            }

            try {
                // Every workout is copied with copyToRealm inside one transaction. An exception
                // rolls back all of them and only logs the error.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {

                        if(realmWorkouts == null) {
                            new ArrayList<RealmObject>();
                        } else {
                            ArrayList<RealmWorkout> tList = new ArrayList<RealmWorkout>();
                            for(RealmWorkout object : realmWorkouts) {
                                tList.add(realm.copyToRealm(object));
                            }
                        }

                    }
                });

            } catch (Exception e){
                e.printStackTrace();
                Answers.getInstance().logCustom(new CustomEvent("Error Caught trying to convert workouts to Realm"));
            }

        } else {
            Log.i("DatabaseHelper", "No Workouts Found");
        }

        long elapsedTime2 = (SystemClock.elapsedRealtime()-startTime);

        // The Realm instance is closed only after all three stages, whether or not each stage
        // succeeded.
        realm.close();
        Log.i("DatabaseHelper", "Database update Complete, t = " + elapsedTime2);

    }


    /**
     * Rebuilds the greenDAO data from the legacy tables in four passes, each written with
     * insertInTx: Exercises, Routines (taking dates from RoutinesLog), RoutinesLog into workouts,
     * and WeightAndReps into work sets. Later passes depend on earlier ones: workouts use the new
     * routine ids, and work sets query the exercises, workouts and routines already written. A bad
     * number in Exercises or Routines throws out of the method. Bad rows in the last two passes
     * are handled per row.
     */
    private void importOldTables(SQLiteDatabase db){

        long startTime = SystemClock.elapsedRealtime();

        // Reopens the greenDAO session so the DAO fields used below belong to a fresh connection.
        initDaos();

        //exercise names

        Cursor cursor = db.rawQuery("SELECT * FROM Exercises", null);
        ArrayList<greendao.Exercise> exercises = new ArrayList<>();
        while (cursor.moveToNext()) {
            String name = cursor.getString(1);
            // The legacy _id is kept as the greenDAO exercise id, so later lookups by the old
            // ExerciseID find the same exercise.
            Long id = cursor.getLong(0);

            greendao.Exercise exercise = new greendao.Exercise(id, name, false, "Unknown", "Unknown");
            exercises.add(exercise);
            Log.i("DatabaseHelper", "Writing Exercise " + name);
        }
        Log.i("DatabaseHelper", "Writing Exercises Start, t = " + SystemClock.elapsedRealtime());
        exerciseDao.insertInTx(exercises);
        Log.i("DatabaseHelper", "Writing Exercises Complete, t = " + SystemClock.elapsedRealtime());
        cursor.close();

        //begin routines

        Cursor cursor2 = db.rawQuery("SELECT * FROM Routines", null);
        ArrayList<String> routines = new ArrayList<>();
        // Routines, set designs, workouts and work sets are cleared before import so that repeated
        // imports do not duplicate them. Exercises are not cleared.
        routineDao.deleteAll();
        setDesignDao.deleteAll();
        workoutDao.deleteAll();
        workSetDao.deleteAll();
        // New routine ids start at 1 and increase by one for each distinct routine name, in cursor
        // order.
        Long rountineId = 0L;
        ArrayList<greendao.Routine> routines2 = new ArrayList<>();
        ArrayList<SetDesign> setDesigns = new ArrayList<>();
        // Maps a legacy Routines _id to the new routine id. Only the _id of the first row seen for
        // each name is stored, so a RoutinesLog entry is resolved only if it references that first
        // row.
        Map<Long, Long> routineIds = new HashMap<Long, Long>();
        int routineGroup = -1;

        while (cursor2.moveToNext()) {

            String oldRoutinesID = cursor2.getString(0);

            String routineName = cursor2.getString(1);

            // A row starts a new routine only the first time its name appears. Later rows with
            // that name add set designs to the current routine ids and groups.
            if (!routines.contains(routineName)) {
                rountineId++;
                routineIds.put(Long.parseLong(oldRoutinesID), rountineId);

                greendao.Routine routine = new greendao.Routine();
                routine.name = routineName;
                routine.isInVault = true;
                routine.id = rountineId;

                // routine last completed date:

                Cursor cursor3 = db.query("RoutinesLog", new String[]{"DateCompleted"},
                        "RoutineID=?", new String[]{oldRoutinesID}, null, null, null);

                // Only the first log row for that routine id is used. Its DateCompleted text is
                // read as epoch milliseconds.
                if (cursor3.moveToFirst()) {

                    String time = cursor3.getString(0);

                    Long time2 = Long.parseLong(time);
                    Date date = new Date();
                    date.setTime(time2);
                    routine.lastCompleted = date;
                    Log.i("Update DB", "Returned Date Completed " + cursor3.getString(0));
                }
                cursor3.close();

                routines2.add(routine);
                routines.add(routineName);

                routineGroup = -1;


            }

            // These parses are not wrapped in a try, so a non-numeric cell throws
            // NumberFormatException and ends the whole import.
            Long exID = Long.parseLong(cursor2.getString(2));
            Integer sets = Integer.parseInt(cursor2.getString(3));
            Float weight = Float.parseFloat(cursor2.getString(4));
            Integer reps = Integer.parseInt(cursor2.getString(5));
            String rest = cursor2.getString(6);

            //the old database stores the rest time as "m:ss"; convert it to seconds

            Integer minutes = Integer.parseInt(rest.substring(0, 1));
            Integer seconds = Integer.parseInt(rest.substring(2, 4));

            minutes = minutes * 60;
            seconds = seconds + minutes;

            //exercises with an id of -1 stay in the same set group

            if (-1 != exID) {
                routineGroup++;
            }

            // Creates one SetDesign per set. position holds the new routine id, restSeconds the
            // group index, maxReps the rest in seconds, and sortOrder the set index. For example,
            // Sets "3", Weight "135", Reps "8" and Rest "1:30" give three designs of 135.0 x 8
            // with rest 90 and sortOrder 0, 1, 2.
            for (int i = 0; i < sets; i++) {
                SetDesign setDesign = new SetDesign();
                setDesign.position = rountineId; //this is the routine id
                setDesign.flag = false;
                setDesign.weight = weight;
                setDesign.minReps = reps;
                setDesign.maxReps = seconds;
                setDesign.sortOrder = i;
                setDesign.exerciseId = exID;
                setDesign.restSeconds = routineGroup;
                setDesigns.add(setDesign);
                Log.i("DatabaseHelper", "Writing Design Set of  " + exID);
            }

        } //end while routines
        cursor2.close();

        // Routines are inserted before their set designs, which reference them through position.
        routineDao.insertInTx(routines2); //write to database
        setDesignDao.insertInTx(setDesigns); //write to database



        // workouts



        Cursor cursor3 = db.rawQuery("SELECT * FROM RoutinesLog", null);
        ArrayList<Workout> workouts = new ArrayList<>();

        // Built once with a placeholder of 0. setParameter(0, id) swaps in each workout's routine
        // id before the query runs.
        QueryBuilder qb = QueryBuilder.internalCreate(routineDao)
                .where(RoutineDao.Properties.routineId.eq(0));
        Query query = qb.build();

        while (cursor3.moveToNext()) {
            try {
                String routineID = cursor3.getString(1);
                String date = cursor3.getString(2);

                Log.i("Convert RoutinesLog", "ID = " + routineID);
                Log.i("Convert RoutinesLog", "Date = " + date);

                Workout workout = new Workout();

                // If the legacy routine id is not in routineIds, the workout is still added, but
                // with no routine, date or name.
                Long id = routineIds.get(Long.parseLong(routineID));
                if (id != null) {
                    workout.routineId = id;
                    workout.dateCompleted = new Date(Long.parseLong(date));
                    // The log keeps only the completion time, which also keys the workout in Realm.
                    workout.startTime = workout.endTime = workout.dateCompleted.getTime();
                    query.setParameter(0, id);
                    List<greendao.Routine> list = query.list();
                    if (!list.isEmpty()) {
                        workout.name = list.get(0).name;
                        Log.i("Convert RoutinesLog", "Name = " + list.get(0).name);
                    } else {
                        Log.i("Convert RoutinesLog", "Routines list is empty " + list.size());
                    }
                }

                workouts.add(workout);
            } catch (Exception e) {
                Log.i("DatabaseHelper", "Error caught trying to convert RoutinesLog");
            }
        } // end while cursor
        workoutDao.insertInTx(workouts);




        Cursor cursor4 = db.rawQuery("SELECT * FROM WeightAndReps", null);

        // A work set is linked to a workout only when its Date equals that workout's dateCompleted
        // to the millisecond.
        QueryBuilder qb1 = QueryBuilder.internalCreate(workoutDao)
                .where(WorkoutDao.Properties.dateCompleted.eq(0L));
        Query query1 = qb1.build();
        // Work set ids are assigned in sequence from 1, in WeightAndReps cursor order.
        long id = 0L;
        ArrayList<WorkSet> workSets = new ArrayList<>();
        while (cursor4.moveToNext()) {
            String date = cursor4.getString(1);

            Long time2 = Long.parseLong(date);
            Date date2 = new Date();
            date2.setTime(time2);
            Long exID = Long.parseLong(cursor4.getString(2));
            Integer setNum = Integer.parseInt(cursor4.getString(3));
            Float weight = Float.parseFloat(cursor4.getString(4));
            Integer reps = Integer.parseInt(cursor4.getString(5));

            WorkSet workSet = new WorkSet();
            workSet.isTimedSet = false;
            workSet.reps = reps;
            workSet.weight = weight;
            workSet.date = date2;
            workSet.setNumber = setNum;
            id++;
            workSet.id = id;

            // Finds the greenDAO exercise whose exerciseId equals the legacy id. A new query is
            // built for every row.
            QueryBuilder qb2 = QueryBuilder.internalCreate(exerciseDao).where(ExerciseDao.Properties.exerciseId.eq(exID));
            Query query2 = qb2.build();
            List<greendao.Exercise> exercisesToWrite = query2.list();

            // Only an exact single match links the exercise entity. With zero or several matches,
            // only the raw id is stored, and the log text names only the several case.
            if (exercisesToWrite.size() == 1) {
                greendao.Exercise exercise = (exercisesToWrite.get(0));

                synchronized (workSet) {
                    workSet.exercise = exercise;
                    workSet.exerciseId = exercise == null ? null : exercise.exerciseId;
                    workSet.resolvedExerciseId = workSet.exerciseId;
                }

            } else {
                workSet.exerciseId = exID;
                Log.i("DatabaseHelper", "More than one exercise with the same name returned.  Size = " + exercisesToWrite.size());
            }

            // For each workout completed at this set's time, the routine's designs are scanned for
            // the same exercise. Each match overwrites position and workoutId, so the last match
            // wins. A set with no match keeps a null position and is skipped by
            // convertGreenDaoToRealm.
            try {
                query1.setParameter(0, time2);
                List<Workout> workoutList = query1.list();
                for (Workout w : workoutList) {
                    Long routineId = w.routineId; //routine id for the workout

                    //now go find the routine
                    QueryBuilder qb3 = QueryBuilder.internalCreate(routineDao)
                            .where(RoutineDao.Properties.routineId.eq(routineId));
                    List<greendao.Routine> routineList = qb3.build().list();
                    for (greendao.Routine r : routineList) {
                        List<SetDesign> setDesignList = r.getSetDesigns();
                        for (SetDesign s : setDesignList) {
                            // A design with a null exerciseId throws here. The catch logs it, and
                            // the set keeps whatever was assigned before.
                            if (s.exerciseId.equals(exID)) {

                                workSet.position = s.restSeconds;
                                workSet.workoutId = w.id;
                                workSet.rest = 60;

                                Log.i("Worksets", "Workout ID = " + w.id.toString());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.i("DatabaseHelper", "Error caught trying to set workoutID for workset");
            }

            workSets.add(workSet);
            Log.i("DatabaseHelper", "Writing Set of  " + exID);
            Log.i("DatabaseHelper", "Date = " + date2.toString());

        }
        cursor4.close();
        // The RoutinesLog cursor stays open through the work set pass and is closed only here.
        cursor3.close();
        workSetDao.insertInTx(workSets); //write worksets

        Log.i("DatabaseHelper", "Database update Complete, t = " + (SystemClock.elapsedRealtime() - startTime));

    }

    /**
     * Each call opens "valtalia-greendao-db2" through a new DevOpenHelper and builds a new session
     * from it.
     */
    private void initDaos(){
        // The connection of an earlier call is closed before a new one is opened
        if (daoSession != null) {
            daoSession.getDatabase().close();
        }
        // Each call opens a new helper and writable connection to the same greenDAO file.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "valtalia-greendao-db2");
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        // All six DAO fields are replaced at once, so they always share the new session.
        measurementDao = daoSession.measurementDao;
        exerciseDao = daoSession.exerciseDao;
        routineDao = daoSession.routineDao;
        workoutDao = daoSession.workoutDao;
        workSetDao = daoSession.workSetDao;
        setDesignDao = daoSession.setDesignDao;
    }

    /**
     * This method is called if the user reverted to an earlier version of the Android app
     *
     * @param db         SQL database
     * @param oldVersion old schema version
     * @param newVersion new schema version
     */

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades reuse the upgrade branches, which are chosen by newVersion. This also
        // replaces SQLiteOpenHelper's default onDowngrade, which throws.
        this.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Exports all sets and reps to a .csv file
     *
     */

    public File exportToCsv() {
        // Only Realm is read for the export. The Realm instance is closed after the write, even if
        // writing fails.
        Realm realm = Realm.getDefaultInstance();
        initDaos();

            context.getDatabasePath("WeightLifting.db");
            File sd = Environment.getExternalStorageDirectory();
            // An empty child name resolves to the parent path, so the CSV goes straight into the
            // external storage directory.
            File exportFolder = new File(sd, "");
            File exportFile;
            if(!exportFolder.exists()) {
                exportFolder.mkdirs();
            }
        Calendar mCalendar = Calendar.getInstance();

        // Calendar.MONTH counts from 0, hence the + 1 below. The name holds only month, day and
        // year, so a second export on the same day overwrites the earlier file, because FileWriter
        // truncates it.
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
            int month = mCalendar.get(Calendar.MONTH);
            int year = mCalendar.get(Calendar.YEAR);

            String csvFilename =  "ValtaLiaExportedData-" + Integer.toString(month + 1)+ "-" + Integer.toString(day)
                    + "-" + Integer.toString(year)+".csv";

            exportFile = new File(exportFolder, csvFilename);


        try {

            exportFile.createNewFile();


            CSVWriter csvWrite = new CSVWriter(new FileWriter(exportFile));

            try {

                String[] headers = new String[] {"Exercise", "Date", "Set", "Weight", "Reps", "1 Rep Max" };
                csvWrite.writeNext(headers);

                // Reads every set group in Realm, whether it belongs to a routine or a workout.
                // Groups without an exercise are skipped.
                RealmResults<RealmSetGroup> setGroups = realm.allObjects(RealmSetGroup.class);

                for(RealmSetGroup setGroup:setGroups){
                    RealmList<RealmSet> realmSets = setGroup.getSets();
                    if(setGroup.getExercise() != null) {
                        String exercise = setGroup.getExercise().getName();
                        // Numbering restarts at 1 for each group and advances only for rows
                        // actually written.
                        int setnum = 1;
                        for (RealmSet realmSet : realmSets) {
                           float oneRepMax = Calculations.estimateOneRepMax(realmSet.getWeight(), realmSet.getReps());
                            // A set is exported only when it has a non-zero date and non-zero
                            // reps, weight and one-rep-max estimate. Other sets are left out and
                            // do not use up a set number.
                            if(realmSet.getDate() != null && realmSet.getDate().getTime() != 0 && oneRepMax != 0 && realmSet.getReps() != 0 && realmSet.getWeight() != 0) {

                                String[] nextLine = new String[]{exercise, realmSet.getDate().toString(), Integer.toString(setnum), Float.toString(realmSet.getWeight()), Integer.toString(realmSet.getReps()), Float.toString(oneRepMax)};
                                csvWrite.writeNext(nextLine);

                                setnum++;
                            }
                        }
                    }
                }

                csvWrite.close();
                Toast.makeText(context, "Data Export Complete!", Toast.LENGTH_LONG).show();

            } catch (Exception SQLite) {
                // A write error shows the error Toast, and the file may be left partly written.
                Toast.makeText(context, "There was an error writing to file.  Please try again", Toast.LENGTH_LONG).show();

            } finally {
                csvWrite.close();
            }

        } catch (Exception e) {
           // Errors from creating or opening the file are logged, and exportFile is still
           // returned.
           Log.e("DatabaseHelper", e.getMessage(), e);

        }
        realm.close();
        // The file is returned even when the export failed, so callers cannot tell success from
        // the return value alone.
        return exportFile;

    }


    /**
     * createObject needs an open Realm write transaction, so call this only inside one, as
     * onCreate does. The returned routine is already managed.
     */
    public static RealmRoutine createRoutine(Realm realm, String name){
        RealmRoutine RealmRoutine = realm.createObject(RealmRoutine.class);
        RealmRoutine.setName(name);
        return RealmRoutine;
    }

    /**
     * Must also run inside a write transaction. It appends one set group with three sets at the
     * given weight to the routine, reusing the named exercise if one exists.
     */
    public static void addSetGroup(Realm realm, RealmRoutine routine, String name, float weight){


        RealmSetGroup realmSetGroup = realm.createObject(RealmSetGroup.class);
        RealmExercise realmExercise = realm.where(RealmExercise.class).equalTo("name", name).findFirst();
        // A missing exercise is created with only its name set, so later calls with the same name
        // find and reuse it.
        if (realmExercise == null) {
            realmExercise = realm.createObject(RealmExercise.class);
            realmExercise.setName(name);
        }
        realmSetGroup.setExercise(realmExercise);

        for ( int i = 0; i < 3 ; i++ ) {
            RealmSet realmSet = realm.createObject(RealmSet.class);
            realmSet.setWeight(weight);
            realmSetGroup.getSets().add(realmSet);
        }

        routine.getGroups().add(realmSetGroup);
    }

}
