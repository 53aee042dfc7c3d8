/*
 * Connects PrivacyPolicyActivity's two TextView fields and its onViewClicked handler to views in a
 * layout, and undoes that on unbind. The constructor finds each view under a root view and stores
 * it both in the target and in a local field. It also routes each view's clicks through a
 * debouncing listener; unbind later uses the local fields to detach those listeners.
 */
package com.mw.smarttrip3.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mw.smarttrip3.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  private View unagreeView;
  private View agreeView;

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
    // Without an explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(final PrivacyPolicyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_unagree, "field 'tvUnagree' and method 'onViewClicked'");
    target.tvUnagree = Utils.castView(view, R.id.tv_unagree, "field 'tvUnagree'", TextView.class);
    unagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnagree = null;
    target.tvAgree = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity.
    unagreeView.setOnClickListener(null);
    unagreeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
