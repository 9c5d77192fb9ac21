/*
 * Injects a RoutinesFragment's presenter from a Dagger provider by handing off to the BaseFragment
 * injector. Instances come only from the static create method, since the constructor is private.
 */
package com.valtalia.ui.main.routines;

import com.valtalia.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoutinesFragment_MembersInjector implements MembersInjector<RoutinesFragment> {
  private final Provider<RoutinesPresenter> presenterProvider;

  private RoutinesFragment_MembersInjector(Provider<RoutinesPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RoutinesFragment instance) {
    // Rejects a null fragment with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider);
  }

  public static MembersInjector<RoutinesFragment> create(
      Provider<RoutinesPresenter> presenterProvider) {
    return new RoutinesFragment_MembersInjector(presenterProvider);
  }
}
