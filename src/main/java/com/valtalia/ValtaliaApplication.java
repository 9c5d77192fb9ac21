/*
 * Sets up process-wide services when the app starts: crash reporting, a greenDAO SQLite session
 * whose DAOs are exposed as public fields, and the default Realm configuration. It then hands out
 * Google Analytics trackers on demand. The platform calls attachBaseContext before onCreate, so
 * MultiDex is installed before any of this runs. Trackers are created lazily and cached per
 * TrackerName behind a synchronized getter.
 */
package com.valtalia;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import greendao.DaoMaster;
import greendao.DaoSession;
import greendao.ExerciseDao;
import greendao.MeasurementDao;
import greendao.RoutineDao;
import greendao.SetDesignDao;
import greendao.WorkSetDao;
import greendao.WorkoutDao;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.HashMap;

public class ValtaliaApplication extends Application {

    public DaoSession daoSession;

    public MeasurementDao measurementDao;
    public ExerciseDao exerciseDao;
    public RoutineDao routineDao;
    public WorkoutDao workoutDao;
    public WorkSetDao workSetDao;
    public SetDesignDao setDesignDao;

    @Override
    public final void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());

        // In greenDAO, DevOpenHelper drops and recreates every table when the schema version
        // rises, so stored rows do not survive an upgrade.
        DaoMaster.DevOpenHelper helper =
                new DaoMaster.DevOpenHelper(this, "valtalia-greendao-db2");
        SQLiteDatabase db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();

        measurementDao = daoSession.getMeasurementDao();
        exerciseDao = daoSession.getExerciseDao();
        routineDao = daoSession.getRoutineDao();
        workoutDao = daoSession.getWorkoutDao();
        workSetDao = daoSession.getWorkSetDao();
        setDesignDao = daoSession.getSetDesignDao();

        final RealmConfiguration.Builder realmConfigBuilder = new RealmConfiguration.Builder(this);
        // When the Realm schema no longer matches the file, the file is deleted and recreated
        // instead of migrated, and its data is lost.
        realmConfigBuilder.deleteRealmIfMigrationNeeded();
        final RealmConfiguration realmConfig = realmConfigBuilder.build();
        // This must be set before any Realm.getDefaultInstance call, such as those made by
        // BaseActivityOld and BasePresenter.
        Realm.setDefaultConfiguration(realmConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Before any class of a secondary dex file is loaded
        MultiDex.install(this);
    }

    // Google Analytics
    public enum TrackerName{
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }
    /**
     * Holds one tracker per name; getTracker fills it and reads it inside its synchronized body,
     * so a second call for the same name returns the cached tracker.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    public final synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
            Tracker t;
            // Any name other than APP_TRACKER and GLOBAL_TRACKER, that is ECOMMERCE_TRACKER, falls
            // through to the ecommerce configuration.
            if(trackerId == TrackerName.APP_TRACKER){
                t = analytics.newTracker("UA-00000000-0");
            }else if(trackerId == TrackerName.GLOBAL_TRACKER){
                t = analytics.newTracker(R.xml.global_tracker);
            }
            else{
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            t.enableAdvertisingIdCollection(true);
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }
}
