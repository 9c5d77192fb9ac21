/*
 * Dagger members injector for BaseFragment's presenter field: injectMembers casts the object,
 * rejects null with a NullPointerException and assigns a presenter taken from the provider.
 */
package com.valtalia.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector<T extends BaseMvpPresenter>
    implements MembersInjector {
  private Provider<T> presenterProvider;

  public BaseFragment_MembersInjector(Provider<T> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @SuppressWarnings("unchecked") // This code was constructed with safety by Dagger.
  @Override
  public final void injectMembers(Object fragment) {
    BaseFragment<T> target = (BaseFragment<T>) fragment;
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      target.presenter = presenterProvider.get();
    }
  }

  public static <T extends BaseMvpPresenter> void injectPresenter(
      BaseFragment<T> baseFragment, Provider<T> presenterProvider) {
    // This makes the same assignment as injectMembers but has no explicit null check, so a null
    // fragment fails with a NullPointerException at the assignment itself.
    baseFragment.presenter = presenterProvider.get();
  }
}
