/*
 * Makes each CreateRoutinePresenter with its no-argument constructor and runs the wrapped members
 * injector on it through MembersInjectors.injectMembers before returning it, so every get call
 * yields a new, injected presenter.
 */
package com.valtalia.ui.create_routine;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CreateRoutinePresenter_Factory implements Factory<CreateRoutinePresenter> {
  private final MembersInjector<CreateRoutinePresenter> membersInjector;

  private CreateRoutinePresenter_Factory(MembersInjector<CreateRoutinePresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CreateRoutinePresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new CreateRoutinePresenter());
  }

  public static Factory<CreateRoutinePresenter> create(
      MembersInjector<CreateRoutinePresenter> membersInjector) {
    return new CreateRoutinePresenter_Factory(membersInjector);
  }
}
