package com.valtalia.ui.create_routine;

import com.valtalia.base.BasePresenter;
import com.valtalia.model.realm_objects.RealmExercise;
import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.model.realm_objects.RealmSetGroup;
import com.valtalia.ui.main.routines.RoutinesPresenter;

import io.realm.Realm;

import java.util.ArrayList;

public class CreateRoutinePresenter extends BasePresenter<CreateRoutineContract.View> implements CreateRoutineContract.Presenter {

    /**
     * Appends a group with an unnamed exercise and three sets of the list's default weight, 100.
     */
    final void addExercise(final RealmRoutine routine) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RoutinesPresenter.addExerciseSetGroup(routine, "", 100, 3, realm);
            }
        });
    }

    /**
     * Points the group at the exercise of that name, creating it when none is stored. The old
     * exercise stays as it is, since other routines and workouts share it.
     */
    final void renameExercise(final RealmRoutine routine, final String exerciseName, final int groupPosition) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmExercise exercise = realm.where(RealmExercise.class).equalTo("name", exerciseName).findFirst();
                if (exercise == null) {
                    exercise = realm.createObject(RealmExercise.class, exerciseName);
                }
                RealmSetGroup group = routine.getGroups().get(groupPosition);
                group.setExercise(exercise);
            }
        });
    }

    /**
     * The names of the stored exercises, offered as suggestions by the rename dialog.
     */
    final ArrayList<String> getExerciseNames() {
        ArrayList<String> names = new ArrayList<>();
        for (RealmExercise exercise : realm.where(RealmExercise.class).findAll()) {
            names.add(exercise.getName());
        }
        return names;
    }
}
