/*
 * Finds the activity's recyclerView by id and stores it in its field. unbind nulls that field and
 * marks this binding as used up.
 */
package com.mw.smarttrip3.Activity.seaReport.selectUser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mw.smarttrip3.R;

/**
 * Sets the activity's list field. unbind() releases it.
 */
public class SeaReportSelectUserActivity_ViewBinding implements Unbinder {
  private SeaReportSelectUserActivity target;

  @UiThread
  public SeaReportSelectUserActivity_ViewBinding(SeaReportSelectUserActivity target) {
    // The one-argument form searches the whole window through its decor view, so it works only
    // once the activity's layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeaReportSelectUserActivity_ViewBinding(SeaReportSelectUserActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeaReportSelectUserActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
