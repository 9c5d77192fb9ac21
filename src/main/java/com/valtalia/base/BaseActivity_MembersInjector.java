/*
 * Dagger members injector that fills a BaseActivity's presenter field from a provider;
 * injectMembers casts and null-checks the target, then delegates to the static injectPresenter.
 */
package com.valtalia.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<T extends BaseMvpPresenter>
    implements MembersInjector {
  private Provider<T> presenterProvider;

  public BaseActivity_MembersInjector(Provider<T> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @SuppressWarnings("unchecked") // This code was constructed with safety by Dagger.
  @Override
  public final void injectMembers(Object instance) {
    BaseActivity<T> target = (BaseActivity<T>) instance;
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
    injectPresenter(target, presenterProvider);
    }
  }

  public static <T extends BaseMvpPresenter> void injectPresenter(BaseActivity<T> target, Provider<T> presenterProvider) {
    // Each injection takes a value from the provider at that moment and overwrites any presenter
    // already set.
    target.presenter = presenterProvider.get();
  }
}
