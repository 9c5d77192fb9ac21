package com.valtalia.ui.workout;

import android.util.Log;

import com.valtalia.base.BasePresenter;
import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.model.realm_objects.RealmSet;
import com.valtalia.model.realm_objects.RealmSetGroup;
import com.valtalia.model.realm_objects.RealmWorkout;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Date;

public class WorkoutPresenter extends BasePresenter<WorkoutContract.View> implements WorkoutContract.Presenter {

    static final String TAG = WorkoutPresenter.class.getSimpleName();

    /*Convenience Variables*/
    String title;

    /*Methods*/
    final RealmWorkout createWorkout (final RealmRoutine routine) {
        RealmQuery<RealmWorkout> query = realm.where(RealmWorkout.class);
        // Next id is the current maximum of the "id" column plus one
        long idColumn = query.columns.get("id");
        long nextId = query.query.maximumInt(idColumn) + 1L;

        final RealmWorkout workout = new RealmWorkout();
        workout.setStartTime(nextId);
        workout.setRoutine(routine);
        workout.setFinished(false);
        // Wall-clock milliseconds. The timer base uses elapsedRealtime, so the two values cannot
        // be compared.
        workout.setStartTime(System.currentTimeMillis());
        workout.setGroups(new RealmList<RealmSetGroup>());

        for (RealmSetGroup group : routine.getGroups()) {
            final RealmSetGroup setGroup = new RealmSetGroup();
            setGroup.setExercise(group.getExercise());
            setGroup.setSets(new RealmList<RealmSet>());

            for (RealmSet set : group.getSets()) {
                // Only weight and reps carry over. The group's exercise object itself
                // is shared, not copied.
                final RealmSet setSet = new RealmSet();
                setSet.setWeight(set.getWeight());
                setSet.setReps(set.getReps());

                setGroup.getSets().add(setSet);
            }

            workout.getGroups().add(setGroup);
        }

        final RealmWorkout[] managedWorkout = new RealmWorkout[1];
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public final void execute(Realm realm) {
                managedWorkout[0] = realm.copyToRealm(workout);
            }
        });
        // Returns the managed copy made inside the transaction, so later writes to it are stored.
        return managedWorkout[0];
    }

    /**
     * Does nothing unless both workout and routine are non-null. Every save stamps endTime
     * and routine.lastCompleted, whether or not the workout is finished. Finished is only ever set
     * to true here, never back to false.
     */
    final void saveWorkout(final RealmWorkout workout, final RealmRoutine routine, final boolean finished) {
        /*Save Data to Disk*/
        Log.i("WorkoutActivity","Saving Data to Database");
        if (workout != null && routine != null)
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public final void execute(Realm realm) {

                    workout.setEndTime(System.currentTimeMillis());

                    if (finished) {
                        workout.setFinished(true);
                        workout.setDate(new Date());
                    }

                    /*Realm Routine object "lastCompleted" update*/
                    routine.setDate(new Date());
                }
            });
    }

    /**
     * Closes every unfinished workout in results but the first, the one that is resumed.
     */
    final void closeOtherWorkouts(final RealmResults results) {
        realm.executeTransaction(new WorkoutPresenter$1(this, results));
    }

    /**
     * Closes every stale unfinished workout in results.
     */
    final void closeWorkouts(final RealmResults results) {
        realm.executeTransaction(new WorkoutPresenter$2(this, results));
    }

    final void setTimerBase(final RealmWorkout workout) {
        realm.executeTransaction(new WorkoutPresenter$3(this, workout));
    }

    final void addSetToWorkout(final RealmSet set, final RealmWorkout workout, final int position) {
        realm.executeTransaction(new WorkoutPresenter$4(this, set, workout, position));
    }

    final void addSetToRoutine(final RealmSet set, final RealmRoutine routine, final int position) {
        realm.executeTransaction(new WorkoutPresenter$5(this, set, routine, position));
    }
}
