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

import java.util.Date;

public class WorkoutPresenter extends BasePresenter<WorkoutContract.View> implements WorkoutContract.Presenter {

    static final String TAG = WorkoutPresenter.class.getSimpleName();

    /*Convenience Variables*/
    String title;

    /*Methods*/
    final RealmWorkout createWorkout (final RealmRoutine routine) {
        RealmQuery<RealmWorkout> query = realm.c(RealmWorkout.class);
        // Next id is the current maximum of the "id" column plus one
        long idColumn = (Long) query.b.get("id");
        long nextId = query.a.a(idColumn) + 1L;

        final RealmWorkout workout = new RealmWorkout();
        workout.setId(nextId);
        workout.setRoutine(routine);
        workout.setFinished(false);
        // Wall-clock milliseconds. The timer base uses elapsedRealtime, so the two values cannot
        // be compared.
        workout.setStartTime(System.currentTimeMillis());
        workout.setSetGroups(new RealmList<RealmSetGroup>());

        for (RealmSetGroup group : routine.getSetGroups()) {
            final RealmSetGroup setGroup = new RealmSetGroup();
            setGroup.setName(group.getName());
            setGroup.setSets(new RealmList<RealmSet>());

            for (RealmSet set : group.getSets()) {
                // Only exercise, comment, weight and reps carry over. The exercise object itself
                // is shared, not copied.
                final RealmSet setSet = new RealmSet();
                setSet.setExercise(set.getExercise());
                setSet.setComment(set.getComment());
                setSet.setWeight(set.getWeight());
                setSet.setReps(set.getReps());

                setGroup.getSets().a(setSet);
            }

            workout.getSetGroups().a(setGroup);
        }

        realm.a(new Realm.Transaction() {
            @Override
            public final void a(Realm realm) {
                realm.a(workout);
            }
        });
        // Returns the instance built above. The result of the call inside the transaction is
        // discarded.
        return workout;
    }

    /**
     * Does nothing unless both workout and routine are non-null. Every save stamps lastSavedTime
     * and routine.lastCompleted, whether or not the workout is finished. Finished is only ever set
     * to true here, never back to false.
     */
    final void saveWorkout(final RealmWorkout workout, final RealmRoutine routine, final boolean finished) {
        /*Save Data to Disk*/
        Log.i("WorkoutActivity","Saving Data to Database");
        if (workout != null && routine != null)
            realm.a(new Realm.Transaction() {
                @Override
                public final void a(Realm realm) {

                    workout.setLastSavedTime(System.currentTimeMillis());

                    if (finished) {
                        workout.setFinished(true);
                        workout.setFinishedDate(new Date());
                    }

                    /*Realm Routine object "lastCompleted" update*/
                    routine.setLastCompleted(new Date());
                }
            });
    }
}
