/*
 * Fills the activity's toolbar, list and add-button fields from the inflated view, each through
 * Utils.findRequiredViewAsType, which fails when an id is absent or of another type. unbind nulls
 * the three fields and drops the target, so it works only once; a second call throws
 * IllegalStateException.
 */
package com.valtalia.ui.create_routine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.R;

public class CreateRoutineActivity_ViewBinding<T extends CreateRoutineActivity> implements Unbinder {
  protected T target;

  public CreateRoutineActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView_routine, "field 'expandableListView'", ExpandableListView.class);
    target.addExerciseButton = Utils.findRequiredViewAsType(source, R.id.buttonAddExercise, "field 'addExerciseButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.expandableListView = null;
    target.addExerciseButton = null;

    this.target = null;
  }
}
