/*
 * Dagger-built FragmentComponent that wires the routines and track presenter factories into their
 * fragment members injectors once, at construction. Each inject call is answered by delegating to
 * the matching injector. It is obtained with builder(), an optional fragmentModule call that only
 * null-checks its argument, and build(). Presenters are created with no-op members injectors, so
 * none of their own fields are injected.
 */
package com.valtalia.di.components;

import com.valtalia.di.modules.FragmentModule;
import com.valtalia.ui.main.routines.RoutinesFragment;
import com.valtalia.ui.main.routines.RoutinesFragment_MembersInjector;
import com.valtalia.ui.main.routines.RoutinesPresenter;
import com.valtalia.ui.main.routines.RoutinesPresenter_Factory;
import com.valtalia.ui.main.track.TrackFragment;
import com.valtalia.ui.main.track.TrackFragment_MembersInjector;
import com.valtalia.ui.main.track.TrackPresenter;
import com.valtalia.ui.main.track.TrackPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  private Provider<RoutinesPresenter> routinesPresenterProvider;

  private MembersInjector<RoutinesFragment> routinesFragmentMembersInjector;

  private Provider<TrackPresenter> trackPresenterProvider;

  private MembersInjector<TrackFragment> trackFragmentMembersInjector;

  private DaggerFragmentComponent(Builder builder) {
    // This is checked only with assertions enabled; the builder carries no state for initialize to
    // read.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.routinesPresenterProvider =
        RoutinesPresenter_Factory.create(MembersInjectors.<RoutinesPresenter>noOp());

    // The provider must exist before this line because the injector keeps a reference to it.
    this.routinesFragmentMembersInjector =
        RoutinesFragment_MembersInjector.create(routinesPresenterProvider);

    this.trackPresenterProvider =
        TrackPresenter_Factory.create(MembersInjectors.<TrackPresenter>noOp());

    this.trackFragmentMembersInjector =
        TrackFragment_MembersInjector.create(trackPresenterProvider);
  }

  @Override
  public final void inject(RoutinesFragment routinesFragment) {
    routinesFragmentMembersInjector.injectMembers(routinesFragment);
  }

  @Override
  public final void inject(TrackFragment trackFragment) {
    // Sets the fragment's presenter from the track presenter factory.
    trackFragmentMembersInjector.injectMembers(trackFragment);
  }

  public static final class Builder {
    private Builder() {}

    // The module holds no state; it is only checked for null
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /**
     * Each call builds a separate component with its own providers and injectors.
     */
    public FragmentComponent build() {

      return new DaggerFragmentComponent(this);
    }
  }
}
