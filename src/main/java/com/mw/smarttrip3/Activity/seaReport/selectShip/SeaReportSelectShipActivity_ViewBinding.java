/*
 * Connects SeaReportSelectShipActivity to its layout: the constructor looks up the search box,
 * search button and list by id and stores them in the activity's fields. It also sends clicks on
 * the search button to onViewClicked. unbind undoes both steps, and a second call throws because
 * target is already null.
 */
package com.mw.smarttrip3.Activity.seaReport.selectShip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mw.smarttrip3.R;

public class SeaReportSelectShipActivity_ViewBinding implements Unbinder {
  private SeaReportSelectShipActivity target;

  /**
   * Keeps the search button so unbind can remove its click listener after the activity's fields
   * are cleared.
   */
  private View view2131296761;

  @UiThread
  public SeaReportSelectShipActivity_ViewBinding(SeaReportSelectShipActivity target) {
    // Uses the window's decor view as the root, so lookups cover the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeaReportSelectShipActivity_ViewBinding(final SeaReportSelectShipActivity target,
      View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131296761 = view;
    // The debouncing listener drops a click that arrives right after another, so one fast double
    // tap runs the search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeaReportSelectShipActivity target = this.target;
    // target becomes null on the first call, so this guard makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearch = null;
    target.recyclerView = null;

    view2131296761.setOnClickListener(null);
    view2131296761 = null;
  }
}
