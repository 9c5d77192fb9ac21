package com.valtalia.ui.workout;

import android.os.SystemClock;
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
        long idColumn = (Long) query.columns.get("id");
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
                // Only weight and reps carry over. The group's exercise object itself is shared,
                // not copied.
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
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public final void execute(Realm realm) {
                // Index 0 stays open and every later result is closed, dated to its last save rather than
                // to now. With fewer than two results nothing changes.
                for (int i = 1; i < results.size(); i++) {
                    ((RealmWorkout)results.get(i)).setFinished(true);
                    Date date = new Date();
                    date.setTime(((RealmWorkout)results.get(i)).getEndTime());
                    ((RealmWorkout)results.get(i)).setDate(date);
                }
            }
        });
    }

    /**
     * Closes every stale unfinished workout in results.
     */
    final void closeWorkouts(final RealmResults results) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public final void execute(Realm realm) {
                // Marks every result finished, including the first, but leaves finishedDate unset.
                for (int i = 0; i < results.size(); i++) {
                    ((RealmWorkout)results.get(i)).setFinished(true);
                }
            }
        });
    }

    final void setTimerBase(final RealmWorkout workout) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public final void execute(Realm realm) {
                // Uses the boot-based clock that a Chronometer base expects. A stored value is meaningless
                // after a reboot.
                workout.setLastModified(SystemClock.elapsedRealtime());
            }
        });
    }

    final void addSetToWorkout(final RealmSet set, final RealmWorkout workout, final int position) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public final void execute(Realm realm) {
                // The group receives the object returned here, not the set passed in. position indexes the
                // workout's set groups. refreshSets runs inside the transaction, before it ends.
                RealmSet realmSet = realm.copyToRealm(set);
                ( (RealmSetGroup) workout.getGroups().get(position)).getSets().add(realmSet);
                view.refreshSets();
            }
        });
    }

    final void addSetToRoutine(final RealmSet set, final RealmRoutine routine, final int position) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public final void execute(Realm realm) {
                // Same as adding a set to a workout, but into the routine's group at position. The view is
                // not notified.
                RealmSet realmSet = realm.copyToRealm(set);
                ( (RealmSetGroup)routine.getGroups().get(position)).getSets().add(realmSet);
            }
        });
    }
}
