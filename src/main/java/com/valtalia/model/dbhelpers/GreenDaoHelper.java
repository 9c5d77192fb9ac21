package com.valtalia.model.dbhelpers;

import android.content.Context;

import com.valtalia.ValtaliaApplication;

import de.greenrobot.dao.query.QueryBuilder;

import greendao.DaoSession;
import greendao.Exercise;
import greendao.ExerciseDao;
import greendao.MeasurementDao;
import greendao.RoutineDao;
import greendao.SetDesignDao;
import greendao.WorkSetDao;
import greendao.WorkoutDao;

import java.util.ArrayList;
import java.util.List;

public class GreenDaoHelper {

    static final String TAG = GreenDaoHelper.class.getSimpleName();
    public Context context;

    public DaoSession daoSession;
    public ExerciseDao exerciseDao;
    public RoutineDao routineDao;
    public MeasurementDao measurementDao;
    public WorkoutDao workoutDao;
    public WorkSetDao workSetDao;
    public SetDesignDao setDesignDao;

    /**
     * The application context must be a ValtaliaApplication, or the cast throws ClassCastException.
     * The session and DAO references are read once here, so a field still null in the application
     * at this moment stays null in this helper.
     */
    public GreenDaoHelper(Context context) {
        this.context = context;
        ValtaliaApplication valtaliaApplication = (ValtaliaApplication) this.context.getApplicationContext();

        daoSession = valtaliaApplication.daoSession;
        measurementDao = valtaliaApplication.measurementDao;
        exerciseDao = valtaliaApplication.exerciseDao;
        routineDao = valtaliaApplication.routineDao;
        workoutDao = valtaliaApplication.workoutDao;
        workSetDao = valtaliaApplication.workSetDao;
        setDesignDao = valtaliaApplication.setDesignDao;
    }


    public final ArrayList<Exercise> getExercises() {
        List<Exercise> exerciseList = QueryBuilder.internalCreate(exerciseDao).where(ExerciseDao.Properties.name.isNotNull()).build().list();
        return new ArrayList<>(exerciseList);
    }
}
