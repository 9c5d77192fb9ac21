/*
 * A Realm transaction that stamps the given workout's lastModified with the device's time since
 * boot.
 */
package com.valtalia.ui.workout;

import android.os.SystemClock;

import com.valtalia.model.realm_objects.RealmWorkout;

import io.realm.Realm;

class WorkoutPresenter$3 implements Realm.Transaction {
	final /*synthetic*/ WorkoutPresenter presenter;
	final /*synthetic*/ RealmWorkout     workout;

	WorkoutPresenter$3( WorkoutPresenter presenter, RealmWorkout workout) {
		this.presenter = presenter;
		this.workout   = workout;
	}

	@Override
	public final void execute(final Realm realm) {
		// elapsedRealtime counts milliseconds since boot, including sleep, so this is not
		// wall-clock time and restarts after a reboot.
		workout.setLastModified(SystemClock.elapsedRealtime());
	}
}
