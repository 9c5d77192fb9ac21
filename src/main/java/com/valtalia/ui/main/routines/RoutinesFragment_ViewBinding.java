/*
 * Binds and releases the three views that RoutinesFragment reads: the constructor looks each one
 * up by id in the inflated layout and stores it in the fragment's fields, and unbind clears them
 * again.
 */
package com.valtalia.ui.main.routines;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.R;

public class RoutinesFragment_ViewBinding<T extends RoutinesFragment> implements Unbinder {
  protected T target;

  public RoutinesFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view of that type to exist under the id; the quoted field name
    // identifies the binding in the failure message.
    target.listViewRoutines = Utils.findRequiredViewAsType(source, R.id.listViewRoutines, "field 'listViewRoutines'", ListView.class);
    target.buttonAddRoutine = Utils.findRequiredViewAsType(source, R.id.add_routine_fab, "field 'buttonAddRoutine'", FloatingActionButton.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listViewRoutines = null;
    target.buttonAddRoutine = null;
    target.emptyView = null;

    this.target = null;
  }
}
