/*
 * Injects a TrackFragment's presenter from a Dagger provider by handing off to the BaseFragment
 * injector. Instances come only from the static create method, since the constructor is private.
 */
package com.valtalia.ui.main.track;

import com.valtalia.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackFragment_MembersInjector implements MembersInjector<TrackFragment> {
  private final Provider<TrackPresenter> presenterProvider;

  private TrackFragment_MembersInjector(Provider<TrackPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TrackFragment instance) {
    // Rejects a null fragment with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider);
  }

  public static MembersInjector<TrackFragment> create(Provider<TrackPresenter> presenterProvider) {
    return new TrackFragment_MembersInjector(presenterProvider);
  }
}
