/*
 * Supplies TrackPresenter instances to Dagger: each get call constructs a new presenter and runs
 * the members injector on it before returning it.
 */
package com.valtalia.ui.main.track;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TrackPresenter_Factory implements Factory<TrackPresenter> {
  private final MembersInjector<TrackPresenter> membersInjector;

  private TrackPresenter_Factory(MembersInjector<TrackPresenter> membersInjector) {
    // The null check runs only with Java assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public TrackPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new TrackPresenter());
  }

  public static Factory<TrackPresenter> create(MembersInjector<TrackPresenter> membersInjector) {
    return new TrackPresenter_Factory(membersInjector);
  }
}
