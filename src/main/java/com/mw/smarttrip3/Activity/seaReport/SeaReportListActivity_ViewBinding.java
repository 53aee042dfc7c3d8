/*
 * Looks up the activity's slidingTabLayout and viewPager by id and stores them in its fields.
 * unbind clears those fields again and may run only once per binding.
 */
package com.mw.smarttrip3.Activity.seaReport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mw.smarttrip3.R;

/**
 * Sets the activity's tab strip and pager fields. unbind() releases them.
 */
public class SeaReportListActivity_ViewBinding implements Unbinder {
  private SeaReportListActivity target;

  @UiThread
  public SeaReportListActivity_ViewBinding(SeaReportListActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeaReportListActivity_ViewBinding(SeaReportListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view there has another type.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeaReportListActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
