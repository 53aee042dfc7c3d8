/*
 * Connects the views of SeaReportAddActivity's layout to that activity's fields and routes clicks
 * from ten of those views to its single onViewClicked method. The constructor looks up every view
 * by id, fails if any is missing or of the wrong type, and stores the clickable ones in private
 * fields. unbind then reverses this. It nulls every injected field on the activity, removes the
 * click listeners and marks the binding as cleared, so it may be called only once.
 */
package com.mw.smarttrip3.Activity.seaReport.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mw.smarttrip3.R;

/**
 * Implements Unbinder, which lets the owner release all view references held on the activity
 * through one unbind call.
 */
public class SeaReportAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, and unbind checks for that to detect a
   * second call.
   */
  private SeaReportAddActivity target;

  /**
   * Only views that received a click listener are kept here, so that unbind can detach those
   * listeners later. Views that are only looked up are not tracked.
   */
  private View shipNameClickView;
  private View addressClickView;
  private View remarkClickView;
  private View selectUserClickView;
  private View startTimeClickView;
  private View endTimeClickView;
  private View submitClickView;
  private View delClickView;
  private View noOutSeaNoClickView;
  private View noOutSeaYesClickView;

  /**
   * Uses the window's decor view as the search root, so an id is found anywhere in the activity's
   * window. This requires the content view to be set already, or the lookups will fail.
   */
  @UiThread
  public SeaReportAddActivity_ViewBinding(SeaReportAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeaReportAddActivity_ViewBinding(final SeaReportAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException when the id is absent, and the descriptive
    // string becomes part of that message. castView then throws if the view is not the expected
    // class.
    view = Utils.findRequiredView(source, R.id.tv_ship_name, "field 'tvShipName' and method 'onViewClicked'");
    target.tvShipName = Utils.castView(view, R.id.tv_ship_name, "field 'tvShipName'", TextView.class);
    shipNameClickView = view;
    // Each clickable view gets its own debouncing listener. ButterKnife's
    // DebouncingOnClickListener drops extra clicks that arrive before an earlier click has been
    // released, which guards against rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten click listeners forward to the same onViewClicked, so that method has to tell
        // the source view apart, presumably by its id.
        target.onViewClicked(p0);
      }
    });
    // Fields with no click handler are looked up and type-checked in one call, and no reference to
    // them is kept in this class.
    target.tvShipOwer = Utils.findRequiredViewAsType(source, R.id.tv_ship_ower, "field 'tvShipOwer'", TextView.class);
    target.tvShipOwerTel = Utils.findRequiredViewAsType(source, R.id.tv_ship_ower_tel, "field 'tvShipOwerTel'", TextView.class);
    target.tvShipOwerIdcard = Utils.findRequiredViewAsType(source, R.id.tv_ship_ower_idcard, "field 'tvShipOwerIdcard'", TextView.class);
    target.tvShipDuty = Utils.findRequiredViewAsType(source, R.id.tv_ship_duty, "field 'tvShipDuty'", TextView.class);
    target.tvShipArea = Utils.findRequiredViewAsType(source, R.id.tv_ship_area, "field 'tvShipArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSeaArea = Utils.findRequiredViewAsType(source, R.id.et_sea_area, "field 'etSeaArea'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onViewClicked'");
    target.tvRemark = Utils.castView(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    remarkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRemarkOther = Utils.findRequiredViewAsType(source, R.id.et_remark_other, "field 'etRemarkOther'", EditText.class);
    target.llRemarkOther = Utils.findRequiredViewAsType(source, R.id.ll_remark_other, "field 'llRemarkOther'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_user, "field 'tvSelectUser' and method 'onViewClicked'");
    target.tvSelectUser = Utils.castView(view, R.id.tv_select_user, "field 'tvSelectUser'", TextView.class);
    selectUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewUser = Utils.findRequiredViewAsType(source, R.id.recyclerView_user, "field 'recyclerViewUser'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    startTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    // The submit and delete views are cast to Button even though their field names start with tv,
    // so in the layout they must be Buttons or a subclass of Button.
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", Button.class);
    delClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields from this point to the two FrameLayouts are status, time and image sections, and they
    // are only looked up here. Any show or hide logic for them lives in the activity.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.llNoOutSea = Utils.findRequiredViewAsType(source, R.id.ll_no_out_sea, "field 'llNoOutSea'", LinearLayout.class);
    target.etNoOutSeaRemark = Utils.findRequiredViewAsType(source, R.id.et_no_out_sea_remark, "field 'etNoOutSeaRemark'", EditText.class);
    target.llNoOutSeaRemark = Utils.findRequiredViewAsType(source, R.id.ll_no_out_sea_remark, "field 'llNoOutSeaRemark'", LinearLayout.class);
    target.tvNoOutSeaTimeSure = Utils.findRequiredViewAsType(source, R.id.tv_no_out_sea_time_sure, "field 'tvNoOutSeaTimeSure'", TextView.class);
    target.llNoOutSeaTimeSure = Utils.findRequiredViewAsType(source, R.id.ll_no_out_sea_time_sure, "field 'llNoOutSeaTimeSure'", LinearLayout.class);
    target.tvStartTimeSure = Utils.findRequiredViewAsType(source, R.id.tv_start_time_sure, "field 'tvStartTimeSure'", TextView.class);
    target.llStartTimeSure = Utils.findRequiredViewAsType(source, R.id.ll_start_time_sure, "field 'llStartTimeSure'", LinearLayout.class);
    target.tvStartTimeAuto = Utils.findRequiredViewAsType(source, R.id.tv_start_time_auto, "field 'tvStartTimeAuto'", TextView.class);
    target.llStartTimeAuto = Utils.findRequiredViewAsType(source, R.id.ll_start_time_auto, "field 'llStartTimeAuto'", LinearLayout.class);
    target.recyclerViewStartImage = Utils.findRequiredViewAsType(source, R.id.recyclerView_start_image, "field 'recyclerViewStartImage'", RecyclerView.class);
    target.llStartImage = Utils.findRequiredViewAsType(source, R.id.ll_start_image, "field 'llStartImage'", LinearLayout.class);
    target.tvEndTimeAuto = Utils.findRequiredViewAsType(source, R.id.tv_end_time_auto, "field 'tvEndTimeAuto'", TextView.class);
    target.llEndTimeAuto = Utils.findRequiredViewAsType(source, R.id.ll_end_time_auto, "field 'llEndTimeAuto'", LinearLayout.class);
    target.tvEndTimeSure = Utils.findRequiredViewAsType(source, R.id.tv_end_time_sure, "field 'tvEndTimeSure'", TextView.class);
    target.llEndTimeSure = Utils.findRequiredViewAsType(source, R.id.ll_end_time_sure, "field 'llEndTimeSure'", LinearLayout.class);
    target.recyclerViewEndImage = Utils.findRequiredViewAsType(source, R.id.recyclerView_end_image, "field 'recyclerViewEndImage'", RecyclerView.class);
    target.llEndImage = Utils.findRequiredViewAsType(source, R.id.ll_end_image, "field 'llEndImage'", LinearLayout.class);
    // The two FrameLayouts are the last clickable views. They also go to onViewClicked and are
    // tracked so their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.fl_no_out_sea_no, "field 'flNoOutSeaNo' and method 'onViewClicked'");
    target.flNoOutSeaNo = Utils.castView(view, R.id.fl_no_out_sea_no, "field 'flNoOutSeaNo'", FrameLayout.class);
    noOutSeaNoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_no_out_sea_yes, "field 'flNoOutSeaYes' and method 'onViewClicked'");
    target.flNoOutSeaYes = Utils.castView(view, R.id.fl_no_out_sea_yes, "field 'flNoOutSeaYes'", FrameLayout.class);
    noOutSeaYesClickView = view;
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
    SeaReportAddActivity target = this.target;
    // A second call fails fast instead of silently doing nothing, because target was already set
    // to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later or reentrant unbind call hit the check above.
    this.target = null;

    // Nulling the injected fields means the activity no longer holds the views, whose lifetime is
    // tied to the window.
    target.tvShipName = null;
    target.tvShipOwer = null;
    target.tvShipOwerTel = null;
    target.tvShipOwerIdcard = null;
    target.tvShipDuty = null;
    target.tvShipArea = null;
    target.tvAddress = null;
    target.etSeaArea = null;
    target.tvRemark = null;
    target.etRemarkOther = null;
    target.llRemarkOther = null;
    target.tvSelectUser = null;
    target.recyclerViewUser = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.llSubmit = null;
    target.tvSubmit = null;
    target.tvDel = null;
    target.tvStatus = null;
    target.llStatus = null;
    target.llNoOutSea = null;
    target.etNoOutSeaRemark = null;
    target.llNoOutSeaRemark = null;
    target.tvNoOutSeaTimeSure = null;
    target.llNoOutSeaTimeSure = null;
    target.tvStartTimeSure = null;
    target.llStartTimeSure = null;
    target.tvStartTimeAuto = null;
    target.llStartTimeAuto = null;
    target.recyclerViewStartImage = null;
    target.llStartImage = null;
    target.tvEndTimeAuto = null;
    target.llEndTimeAuto = null;
    target.tvEndTimeSure = null;
    target.llEndTimeSure = null;
    target.recyclerViewEndImage = null;
    target.llEndImage = null;
    target.flNoOutSeaNo = null;
    target.flNoOutSeaYes = null;

    // Every listener captures the final target in its anonymous class, so each view still
    // referenced the activity through its listener. Removing the listeners breaks that link, and
    // the saved view fields are nulled after. This relies on the constructor having run fully,
    // because every click view must be non-null here.
    shipNameClickView.setOnClickListener(null);
    shipNameClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    remarkClickView.setOnClickListener(null);
    remarkClickView = null;
    selectUserClickView.setOnClickListener(null);
    selectUserClickView = null;
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    delClickView.setOnClickListener(null);
    delClickView = null;
    noOutSeaNoClickView.setOnClickListener(null);
    noOutSeaNoClickView = null;
    noOutSeaYesClickView.setOnClickListener(null);
    noOutSeaYesClickView = null;
  }
}
