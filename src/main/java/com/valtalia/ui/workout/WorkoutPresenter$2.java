package com.valtalia.ui.workout;

import com.valtalia.model.realm_objects.RealmWorkout;

import io.realm.Realm;
import io.realm.RealmResults;

class WorkoutPresenter$2 implements Realm.Transaction {
	final /*synthetic*/ WorkoutPresenter presenter;
	final /*synthetic*/ RealmResults results;

	WorkoutPresenter$2( WorkoutPresenter presenter, RealmResults results) {
		this.presenter = presenter;
		this.results = results;
	}

	@Override
	public final void execute(final Realm realm) {
		// Marks every result finished, including the first, but leaves its date unset.
		for (int i = 0; i < results.size(); i++) {
			((RealmWorkout)results.get(i)).setFinished(true);
		}
	}
}
