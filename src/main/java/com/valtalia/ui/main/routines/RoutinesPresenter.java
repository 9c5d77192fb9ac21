/*
 * Adds a set group for a named exercise to a routine inside the caller's Realm, reusing an
 * existing exercise with that name or storing a new one. RoutinesFragment calls it inside a write
 * transaction to build its example routines.
 */
package com.valtalia.ui.main.routines;

import com.valtalia.base.BasePresenter;
import com.valtalia.model.realm_objects.RealmExercise;
import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.model.realm_objects.RealmSet;
import com.valtalia.model.realm_objects.RealmSetGroup;

import io.realm.Realm;

public class RoutinesPresenter extends BasePresenter<RoutinesContract.View> implements RoutinesContract.Presenter {

    public static void addExerciseSetGroup(RealmRoutine routine, String exerciseName, float weight, int numReps, Realm realm) {
        // Looking up by name keeps one exercise row per name across all routines.
        RealmExercise exercise = realm.where(RealmExercise.class).equalTo("name", exerciseName).findFirst();

        if (exercise == null) {
            exercise = new RealmExercise();
            exercise.setName(exerciseName);
            exercise = realm.copyToRealmOrUpdate(exercise);
        }

        RealmSetGroup setGroup = realm.createObject(RealmSetGroup.class);
        setGroup.setExercise(exercise);

        // numReps sets the number of sets, and each set gets the given weight and a fixed 12 reps,
        // so 45 and 3 give three sets of 45 x 12.
        for (int i = 0; i < numReps; i++) {
            RealmSet set = realm.createObject(RealmSet.class);
            set.setWeight(weight);
            set.setReps(12);

            setGroup.getSets().add(set);
        }

        routine.getGroups().add(setGroup);
    }
}
