/*
 * Binds the activity's view fields to their views by id and clears them again. The constructor
 * looks up each view in source and casts it to the field's type, and unbind sets every field back
 * to null.
 */
package com.valtalia.ui.workout;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.R;

public class WorkoutActivity_ViewBinding<T extends WorkoutActivity> implements Unbinder {
  protected T target;

  public WorkoutActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from source
    // or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_workout, "field 'mViewPager'", ViewPager.class);
    target.addSetButton = Utils.findRequiredViewAsType(source, R.id.buttonAddSet, "field 'addSetButton'", Button.class);
    target.spinnerRest = Utils.findRequiredViewAsType(source, R.id.spinnerRestSelect, "field 'spinnerRest'", Spinner.class);
    target.restStartButton = Utils.findRequiredViewAsType(source, R.id.buttonStartRest, "field 'restStartButton'", Button.class);
    target.chronometerWorkout = Utils.findRequiredViewAsType(source, R.id.chronometerWorkout_pager, "field 'chronometerWorkout'", Chronometer.class);
    target.finishButton = Utils.findRequiredViewAsType(source, R.id.buttonFinishWorkout_fragment, "field 'finishButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tablayout = null;
    target.mViewPager = null;
    target.addSetButton = null;
    target.spinnerRest = null;
    target.restStartButton = null;
    target.chronometerWorkout = null;
    target.finishButton = null;

    // Clearing target last marks these bindings as released.
    this.target = null;
  }
}
