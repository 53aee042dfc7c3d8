/*
 * Checks the report screen's list for its three report types, chosen in the type spinner, and for
 * a chosen car. report opens the screen from home and sets both spinners. It idles the main looper
 * so the selection listeners run, then queries and waits for the adapter. Expected dates come from
 * daysAgo, relative to today. The header, row and expired-session checks come from AlarmTest.
 */
package com.mw.smarttrip3;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.mw.smarttrip3.Activity.MainActivity;
import com.mw.smarttrip3.Activity.ReportActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;

import static com.mw.smarttrip3.AlarmTest.assertExpired;
import static com.mw.smarttrip3.AlarmTest.header;
import static com.mw.smarttrip3.AlarmTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mileage, parking and working time of the last seven days, as a list. */
public class ReportTest extends AppTestSupport {

    /** Opens the report screen from home, queries the report type and car picked and answers its list. */
    private static ReportActivity report(int type, int car) {
        MainActivity home = home();
        ReportActivity.startActivity(home);
        ReportActivity report = (ReportActivity) open(started(home));
        ((Spinner) report.findViewById(R.id.sp_reportType)).setSelection(type);
        ((Spinner) report.findViewById(R.id.sp_carno)).setSelection(car);
        // Spinner selections reach their listeners through the main looper; without idling, the
        // query could use the old type or car.
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.btn_queryreport).performClick();
        // Only the adapter being set is awaited; each test checks the row count itself.
        waitFor("the report rows", () -> rows(report).getAdapter() != null);
        return report;
    }

    private static ListView rows(ReportActivity report) {
        return report.findViewById(R.id.lv_report);
    }

    private static String daysAgo(int days) {
        // LocalDate.toString gives the ISO year-month-day form, which the date columns are
        // expected to show.
        return LocalDate.now().minusDays(days).toString();
    }

    @Test
    public void mileageOfTheLastWeekIsListed() {
        ReportActivity report = report(0, 0);
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_head).getVisibility());
        assertEquals(Arrays.asList("日期", "公里"), header(report));
        assertEquals(3, rows(report).getAdapter().getCount());
        assertEquals(Arrays.asList(daysAgo(1), "42.6"), row(rows(report), 0));
        // Three rows span one to four days back, so not every day has a row; a day with 0.0 km is
        // still listed.
        assertEquals(Arrays.asList(daysAgo(4), "0.0"), row(rows(report), 2));
    }

    @Test
    public void theChosenCarsReportIsListed() {
        ReportActivity report = report(0, 1);
        // Spinner index 1 is sent as car_id 2 in the request body.
        assertTrue(server.lastBody("/api/Report/MileageDetail").contains("\"car_id\":2"));
        assertEquals(2, rows(report).getAdapter().getCount());
        assertEquals(Arrays.asList(daysAgo(1), "51.3"), row(rows(report), 0));
    }

    @Test
    public void parkingAndWorkingTimeShowTheirColumns() {
        ReportActivity parking = report(1, 0);
        assertEquals(2, rows(parking).getAdapter().getCount());
        // Parking rows have five columns: start, end, place, state and duration.
        assertEquals(Arrays.asList(daysAgo(1) + " 11:20:00", daysAgo(1) + " 12:45:00", "嵩屿渔港1号泊位", "熄火", "1小时25分钟"),
                row(rows(parking), 0));

        ReportActivity working = report(2, 0);
        assertEquals(Arrays.asList("开始时间", "持续时间"), header(working));
        assertEquals(2, rows(working).getAdapter().getCount());
        assertEquals(Arrays.asList(daysAgo(1) + " 05:10:00", "6小时10分钟"), row(rows(working), 0));
    }

    @Test
    public void parkingAfterWorkingTimeShowsItsFiveTitles() {
        ReportActivity report = report(2, 0);
        ListAdapter working = rows(report).getAdapter();
        ((Spinner) report.findViewById(R.id.sp_reportType)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.btn_queryreport).performClick();
        // The second query replaces the adapter, so waiting for a different adapter object shows
        // the parking rows have arrived.
        waitFor("the parking rows", () -> rows(report).getAdapter() != working);
        assertEquals(Arrays.asList("开始时间", "结束时间", "停车地点", "状态", "停车时长"), header(report));
        assertEquals(View.VISIBLE, report.findViewById(R.id.v3).getVisibility());
    }

    @Test
    public void aFailedReportQueryIsShown() {
        ReportActivity report = report(0, 0);
        // Only the session is expired, after a good first query, so the repeated query fails.
        MyApp.cookie = "expired";
        report.findViewById(R.id.btn_queryreport).performClick();
        assertExpired();
    }
}
