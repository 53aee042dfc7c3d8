/*
 * Binds the fragment's recyclerView and refreshLayout fields to the views with those ids inside
 * the given source view. unbind nulls them so the fragment no longer holds those views.
 */
package com.mw.smarttrip3.Activity.seaReport.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mw.smarttrip3.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Sets the fragment's list and refresh layout fields from its view. unbind() releases them.
 */
public class SeaReportFragment_ViewBinding implements Unbinder {
  private SeaReportFragment target;

  @UiThread
  public SeaReportFragment_ViewBinding(SeaReportFragment target, View source) {
    this.target = target;

    // The description string names the field, so a missing id or a view of the wrong type fails
    // with a message that points at recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeaReportFragment target = this.target;
    // target also serves as the bound flag: it is cleared before the fields, so any later unbind
    // throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
