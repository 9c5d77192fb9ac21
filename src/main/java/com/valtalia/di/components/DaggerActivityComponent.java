/*
 * Dagger-built ActivityComponent: initialize wires each presenter factory into the matching
 * activity members injector once, and each inject call delegates to that injector. It is obtained
 * through builder() and build(), and the module passed to the builder is only null-checked. The
 * presenter factories get no-op members injectors, so the presenters themselves receive no field
 * injection.
 */
package com.valtalia.di.components;

import com.valtalia.di.modules.ActivityModule;
import com.valtalia.ui.create_routine.CreateRoutineActivity;
import com.valtalia.ui.create_routine.CreateRoutineActivity_MembersInjector;
import com.valtalia.ui.create_routine.CreateRoutinePresenter_Factory;
import com.valtalia.ui.workout.WorkoutActivity;
import com.valtalia.ui.workout.WorkoutActivity_MembersInjector;
import com.valtalia.ui.workout.WorkoutPresenter;
import com.valtalia.ui.workout.WorkoutPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<WorkoutPresenter> workoutPresenterProvider;

  private MembersInjector<WorkoutActivity> workoutActivityMembersInjector;

  private Provider createRoutinePresenterProvider;

  private MembersInjector<CreateRoutineActivity> createRoutineActivityMembersInjector;

  private DaggerActivityComponent(Builder builder) {
    // The assert is checked only when the runtime enables assertions; initialize never reads the
    // builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.workoutPresenterProvider =
        WorkoutPresenter_Factory.create(MembersInjectors.<WorkoutPresenter>noOp());

    // Each injector is built after its provider because create receives the provider object
    // itself.
    this.workoutActivityMembersInjector =
        WorkoutActivity_MembersInjector.create(workoutPresenterProvider);

    this.createRoutinePresenterProvider =
        CreateRoutinePresenter_Factory.create(MembersInjectors.noOp());

    this.createRoutineActivityMembersInjector =
        CreateRoutineActivity_MembersInjector.create(createRoutinePresenterProvider);
  }

  @Override
  public final void inject(WorkoutActivity workoutActivity) {
    // Each call sets the activity's presenter from the factory held since construction.
    workoutActivityMembersInjector.injectMembers(workoutActivity);
  }

  @Override
  public final void inject(CreateRoutineActivity createRoutineActivity) {
    createRoutineActivityMembersInjector.injectMembers(createRoutineActivity);
  }

  public static final class Builder {
    private Builder() {}

    // The module holds no state; it is only checked for null
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Each build returns a new component with its own providers and injectors.
     */
    public ActivityComponent build() {

      return new DaggerActivityComponent(this);
    }
  }
}
