/*
 * A Realm transaction that closes every workout in results except the one at index 0. Each is
 * marked finished and dated from its stored end time.
 */
package com.valtalia.ui.workout;

import com.valtalia.model.realm_objects.RealmWorkout;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;

class WorkoutPresenter$1 implements Realm.Transaction {
	final /*synthetic*/ WorkoutPresenter presenter;
	final /*synthetic*/ RealmResults results;

	WorkoutPresenter$1( WorkoutPresenter presenter, RealmResults results) {
		this.presenter = presenter;
		this.results = results;
	}

	@Override
	public final void execute(final Realm realm) {
		// Starting at 1 skips index 0, so with zero or one result nothing changes.
		for (int i = 1; i < results.size(); i++) {
			((RealmWorkout)results.get(i)).setFinished(true);
			Date date = new Date();
			date.setTime(((RealmWorkout)results.get(i)).getEndTime());
			((RealmWorkout)results.get(i)).setDate(date);
		}
	}
}
