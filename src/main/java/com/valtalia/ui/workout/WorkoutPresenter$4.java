package com.valtalia.ui.workout;

import com.valtalia.model.realm_objects.RealmSet;
import com.valtalia.model.realm_objects.RealmWorkout;

import io.realm.Realm;

class WorkoutPresenter$4 implements Realm.Transaction {
	final /*synthetic*/ WorkoutPresenter presenter;
	final /*synthetic*/ RealmSet         set;
	final /*synthetic*/ RealmWorkout     workout;
	final /*synthetic*/ int              position;

	WorkoutPresenter$4( WorkoutPresenter presenter, RealmSet set, RealmWorkout workout, int position) {
		this.presenter = presenter;
		this.set       = set;
		this.workout   = workout;
		this.position  = position;
	}

	@Override
	public final void execute(final Realm realm) {
		// The group receives the object returned here, not the set passed in. position indexes the
		// workout's set groups. refreshSets runs inside the transaction, before it ends.
		RealmSet realmSet = realm.copyToRealm(set);
		workout.getGroups().get(position).getSets().add(realmSet);
		presenter.view.refreshSets();
	}
}
