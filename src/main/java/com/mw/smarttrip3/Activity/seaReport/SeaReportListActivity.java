/*
 * Sets up the screen that lists sea departure reports as six swipeable tabs, each a
 * SeaReportFragment built with its own integer argument, plus a toolbar button that opens the
 * add-report screen. init binds the views, configures the toolbar's right-hand button and then
 * builds the tabs. The fragments list is shared between the tab layout and the tab-select
 * listener, so its index order must match the title order.
 */
package com.mw.smarttrip3.Activity.seaReport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mw.smarttrip3.Activity.BaseActivity;
import com.mw.smarttrip3.Activity.seaReport.add.SeaReportAddActivity;
import com.mw.smarttrip3.Activity.seaReport.fragment.SeaReportFragment;
import com.mw.smarttrip3.R;

import java.util.ArrayList;

/**
 * *************************************************************************************************
 * 类描述：出海报备
 */
public class SeaReportListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Launches this screen from any Context. Only the class is set on the Intent and no extras are
     * passed, so the screen always opens in its default state.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SeaReportListActivity.class));
    }

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Holds the tab pages in display order. The tab-select listener looks pages up in this list by
     * tab position, so index i must be the page shown under titles[i].
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Binding has to happen before initTab, because initTab uses slidingTabLayout and
        // viewPager, which are null until they are bound.
        ButterKnife.bind(this);
        setTitle("出海报备");
        // tb_btn_right is a toolbar button inherited from BaseActivity, and this screen turns it
        // into the "新增" (add) action.
        tb_btn_right.setText("新增");
        tb_btn_right.setTextSize(15);
        tb_btn_right.setTextColor(ContextCompat.getColor(this, R.color.blue_3BA8F9));
        tb_btn_right.setVisibility(View.VISIBLE);
        tb_btn_right.setOnClickListener(this);
        initTab();
    }

    private void initTab() {
        String[] titles = {"全部", "未出海", "待出海", "待回港", "已回港", "已完成"};
        // Clearing first keeps the list at exactly six pages if initTab runs more than once.
        fragments.clear();
        // The fragment arguments do not follow tab order: positions 0 to 5 receive 0, 5, 1, 2, 3,
        // 4. For example, the second tab "未出海" gets 5 and the third tab "待出海" gets 1.
        fragments.add(SeaReportFragment.newInstance(0));
        fragments.add(SeaReportFragment.newInstance(5));
        fragments.add(SeaReportFragment.newInstance(1));
        fragments.add(SeaReportFragment.newInstance(2));
        fragments.add(SeaReportFragment.newInstance(3));
        fragments.add(SeaReportFragment.newInstance(4));
        slidingTabLayout.setViewPager(viewPager, titles, this, fragments);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((SeaReportFragment) fragments.get(position)).loadData(1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sea_report_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_btn_right://新增
                SeaReportAddActivity.start(this);
                break;
            default:
                break;
        }
    }
}
