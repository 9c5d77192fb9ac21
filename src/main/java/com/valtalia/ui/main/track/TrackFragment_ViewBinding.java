/*
 * Binds and releases the two views that TrackFragment reads: the constructor looks each one up by
 * id in the inflated layout and stores it in the fragment, and unbind clears both.
 */
package com.valtalia.ui.main.track;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.R;

public class TrackFragment_ViewBinding<T extends TrackFragment> implements Unbinder {
  protected T target;

  public TrackFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyTextView'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_trackFragment, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyTextView = null;
    target.listView = null;

    this.target = null;
  }
}
