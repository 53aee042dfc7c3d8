package com.flyco.tablayout.listener;

/** Stand-in for FlycoTabLayout: tab click callbacks (first click on a tab, or a click on the selected one). */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
