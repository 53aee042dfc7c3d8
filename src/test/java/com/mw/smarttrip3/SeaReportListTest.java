/*
 * Checks the sea report list screen: which reports it lists, what a row and the add button open,
 * page-by-page loading on the all tab, and that the status tabs split the reports with none listed
 * twice. The helpers reach each tab's fragment through the pager adapter, then its RecyclerView
 * and the BaseQuickAdapter data behind it. rows() lays the recycler out by hand so that its
 * children exist. The last two tests have answering serve a replaced reply for the page request
 * and expect a toast.
 */
package com.mw.smarttrip3;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mw.smarttrip3.Activity.seaReport.SeaReportListActivity;
import com.mw.smarttrip3.Activity.seaReport.fragment.SeaReportFragment;
import com.mw.smarttrip3.Activity.seaReport.model.SeaReportBean;
import com.mw.smarttrip3.Utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The sea report list, its status tabs, paging and what its rows and "新增" open. */
public class SeaReportListTest extends AppTestSupport {

    /**
     * Tab titles in pager order. Index 0 lists all reports, and each other title is also the
     * status text shown on that tab's rows.
     */
    private static final String[] TABS = {"全部", "未出海", "待出海", "待回港", "已回港", "已完成"};

    private static SeaReportFragment page(SeaReportListActivity list, int tab) {
        ViewPager pager = list.findViewById(R.id.viewPager);
        // Takes the tab's fragment from the adapter's getItem; the helpers below need its getView
        // to exist already.
        return (SeaReportFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    private static RecyclerView recycler(SeaReportListActivity list, int tab) {
        return page(list, tab).getView().findViewById(R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    private static List<SeaReportBean> reports(SeaReportListActivity list, int tab) {
        return ((BaseQuickAdapter<SeaReportBean, ?>) recycler(list, tab).getAdapter()).getData();
    }

    /** The rows as laid out on screen. */
    private static List<View> rows(SeaReportListActivity list, int tab) {
        RecyclerView view = recycler(list, tab);
        // A fixed 480 by 20000 pixel layout, tall enough that every loaded row becomes a child
        // view.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) rows.add(view.getChildAt(i));
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void selectTab(SeaReportListActivity list, String title) {
        // The tab strip's first child holds one ViewGroup per tab, each with its title TextView as
        // the first child.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.slidingTabLayout)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            if (title.equals(((TextView) tab.getChildAt(0)).getText().toString())) {
                tab.performClick();
                return;
            }
        }
        // Fails the test when no tab has that title.
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void listShowsTheOwnersReportsAndOpensThem() {
        Activity home = home();
        home.findViewById(R.id.rl_report_manage).performClick();
        SeaReportListActivity list = (SeaReportListActivity) open(started(home));
        // Waits for at least six reports before comparing rows with the data.
        waitFor("the owner's reports", () -> reports(list, 0).size() >= 6);
        List<View> rows = rows(list, 0);
        // Every loaded report must have a laid-out row.
        assertEquals(reports(list, 0).size(), rows.size());
        for (View row : rows) {
            assertTrue(text(row, R.id.tv_name), text(row, R.id.tv_name).matches("闽厦渔0(1234|1235|2011|2236)"));
        }
        rows.get(0).performClick();
        Intent opened = started(list);
        assertEquals(".Activity.seaReport.add.SeaReportAddActivity", opened.getComponent().getShortClassName());
        // A row passes its report as the parcelable extra model. The add button below passes none,
        // which marks a new report.
        SeaReportBean report = opened.getParcelableExtra("model");
        assertEquals(reports(list, 0).get(0).recordId, report.recordId);
        assertEquals(text(rows.get(0), R.id.tv_name), report.carNo);

        list.findViewById(R.id.tb_btn_right).performClick();
        Intent add = started(list);
        assertEquals(".Activity.seaReport.add.SeaReportAddActivity", add.getComponent().getShortClassName());
        assertNull(add.getParcelableExtra("model"));
    }

    @Test
    public void reportsLoadPageByPageAndTheStatusTabsSplitThem() {
        login("admin", "admin123");
        SeaReportListActivity list = open(SeaReportListActivity.class);
        // The administrator has more than one page, and page 1 holds exactly 10 reports.
        waitFor("page 1 of all reports", () -> reports(list, 0).size() == 10);
        SmartRefreshLayout refresh = page(list, 0).getView().findViewById(R.id.refreshLayout);
        // autoLoadMore returns true when it starts loading page 2. After that page it returns
        // false, the no-more-data state.
        assertTrue(refresh.autoLoadMore());
        waitFor("page 2", () -> reports(list, 0).size() > 10);
        int all = reports(list, 0).size();
        assertFalse("no more data", refresh.autoLoadMore());
        refresh.autoRefresh();
        // A refresh drops the extra pages and keeps only page 1.
        waitFor("page 1 refreshed", () -> reports(list, 0).size() == 10);

        // From the last tab back: "已完成" is tapped before its page exists, so its page loads
        // page 1 twice at once (when it is made and when it is selected).
        int listed = 0;
        // Tabs 5 down to 1; tab 0 is the all count kept above.
        for (int tab = TABS.length - 1; tab > 0; tab--) {
            final int t = tab;
            selectTab(list, TABS[tab]);
            waitFor(TABS[tab], () -> !reports(list, t).isEmpty());
            Set<String> ids = new HashSet<>();
            // HashSet.add returns false on a repeated record id, which catches the double load
            // described above.
            for (SeaReportBean report : reports(list, tab)) assertTrue("listed twice", ids.add(report.recordId));
            for (View row : rows(list, tab)) assertEquals(TABS[tab], text(row, R.id.tv_status));
            listed += ids.size();
        }
        // Each report belongs to exactly one status tab, so the tab counts add up to the all-tab
        // count with both pages loaded.
        assertEquals(all, listed);

        // An unknown key comes back unchanged, and both empty and null give an empty string.
        assertEquals("9", Tools.getStatusByKey("9"));
        assertEquals("", Tools.getStatusByKey(""));
        assertEquals("", Tools.getStatusByKey(null));
    }

    @Test
    public void theServersMessageIsShown() throws IOException {
        // A reply with status 2 and a message shows that message as the toast.
        answering("/api/boat/report/queryByPage", "{\"status\":2,\"message\":\"查询失败\"}", () -> {
            open(SeaReportListActivity.class);
            waitFor("toast 查询失败", () -> ShadowToast.showedToast("查询失败"));
        });
    }

    @Test
    public void anUnreadablePageIsTold() throws IOException {
        // Status 1 with content as an array, where the screen reads an object, gives the timeout
        // toast.
        answering("/api/boat/report/queryByPage", "{\"status\":1,\"content\":[]}", () -> {
            open(SeaReportListActivity.class);
            waitFor("toast 连接超时，请返回重新进入！", () -> ShadowToast.showedToast("连接超时，请返回重新进入！"));
        });
    }
}
