/*
 * A Realm transaction that copies a set into the Realm and appends that copy to the set list of
 * the routine's group at the given position.
 */
package com.valtalia.ui.workout;

import com.valtalia.model.realm_objects.RealmRoutine;
import com.valtalia.model.realm_objects.RealmSet;

import io.realm.Realm;

class WorkoutPresenter$5 implements Realm.Transaction {
	final /*synthetic*/ WorkoutPresenter presenter;
	final /*synthetic*/ RealmSet         set;
	final /*synthetic*/ RealmRoutine     routine;
	final /*synthetic*/ int              position;

	WorkoutPresenter$5( WorkoutPresenter presenter, RealmSet set, RealmRoutine routine, int position) {
		this.presenter = presenter;
		this.set       = set;
		this.routine   = routine;
		this.position  = position;
	}

	@Override
	public final void execute(final Realm realm) {
		// copyToRealm returns the managed object, and the group receives that object rather than
		// the set passed in. position must index an existing group.
		RealmSet realmSet = realm.copyToRealm(set);
		routine.getGroups().get(position).getSets().add(realmSet);
	}
}
