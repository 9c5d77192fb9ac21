/*
 * A dependency-injection factory: get builds a WorkoutPresenter with its no-argument constructor
 * and runs the members injector on it, so injected fields are set before the presenter is
 * returned.
 */
package com.valtalia.ui.workout;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WorkoutPresenter_Factory implements Factory<WorkoutPresenter> {
	private final MembersInjector<WorkoutPresenter> membersInjector;

	@Override
	public final WorkoutPresenter get() {
		return MembersInjectors.injectMembers(membersInjector, new WorkoutPresenter());
	}

	private WorkoutPresenter_Factory(MembersInjector<WorkoutPresenter> membersInjector) {
		assert membersInjector != null;
		this.membersInjector = membersInjector;
	}

	public static Factory<WorkoutPresenter> create(MembersInjector<WorkoutPresenter> membersInjector) {
		return new WorkoutPresenter_Factory(membersInjector);
	}
}
