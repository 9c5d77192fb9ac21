/*
 * Supplies RoutinesPresenter instances to Dagger: each get call constructs a new presenter and
 * runs the members injector on it before returning it.
 */
package com.valtalia.ui.main.routines;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RoutinesPresenter_Factory implements Factory<RoutinesPresenter> {
  private final MembersInjector<RoutinesPresenter> membersInjector;

  private RoutinesPresenter_Factory(MembersInjector<RoutinesPresenter> membersInjector) {
    // The null check runs only with Java assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public RoutinesPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new RoutinesPresenter());
  }

  public static Factory<RoutinesPresenter> create(
      MembersInjector<RoutinesPresenter> membersInjector) {
    return new RoutinesPresenter_Factory(membersInjector);
  }
}
