/*
 * Dagger component interface listing the two activities it can inject; ActivityModule is its only
 * module, and DaggerActivityComponent implements it.
 */
package com.valtalia.di.components;

import com.valtalia.di.modules.ActivityModule;
import com.valtalia.ui.create_routine.CreateRoutineActivity;
import com.valtalia.ui.workout.WorkoutActivity;

import dagger.Component;

@Component(
        modules = ActivityModule.class
)
public interface ActivityComponent {

    void inject(WorkoutActivity activity);
    void inject(CreateRoutineActivity activity);
}
