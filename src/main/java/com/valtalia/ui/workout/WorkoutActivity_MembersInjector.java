/*
 * Fills the presenter field of a WorkoutActivity from a Provider. create wraps the provider, and
 * injectMembers rejects a null activity and then passes the provider to
 * BaseActivity_MembersInjector.injectPresenter.
 */
package com.valtalia.ui.workout;

import com.valtalia.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutActivity_MembersInjector implements MembersInjector<WorkoutActivity> {
  private final Provider<WorkoutPresenter> presenterProvider;

  private WorkoutActivity_MembersInjector(Provider<WorkoutPresenter> presenterProvider) {
    // This is checked only when the JVM runs with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WorkoutActivity> create(
      Provider<WorkoutPresenter> presenterProvider) {
    return new WorkoutActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WorkoutActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider);
  }
}
