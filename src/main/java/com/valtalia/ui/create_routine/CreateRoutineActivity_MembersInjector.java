/*
 * Fills in a CreateRoutineActivity after it has been built by handing the activity and the
 * presenter provider to BaseActivity_MembersInjector.injectPresenter. create makes one injector
 * per provider, and that injector can then serve any number of activities.
 */
package com.valtalia.ui.create_routine;

import com.valtalia.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into CreateRoutineActivity through the base class's injector.
 */
public final class CreateRoutineActivity_MembersInjector implements MembersInjector<CreateRoutineActivity> {
  private final Provider<CreateRoutinePresenter> presenterProvider;

  private CreateRoutineActivity_MembersInjector(Provider<CreateRoutinePresenter> presenterProvider) {
    // The assert runs only when assertions are enabled, so otherwise a null provider is stored as
    // given.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateRoutineActivity> create(
      Provider<CreateRoutinePresenter> presenterProvider) {
    return new CreateRoutineActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreateRoutineActivity instance) {
    if (instance == null) {
      // A null activity is rejected here, before the base injector is reached.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider);
  }
}
