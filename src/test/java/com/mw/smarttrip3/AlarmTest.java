/*
 * Drives the alarm screens against the test server. Each test logs in through home(), which waits
 * until MyApp.carinfo holds the user's groups, then lets the home activity start an alarm screen
 * and opens the intent it fires. The platform and car screens take a car from the group list and a
 * type from a spinner, and their query button starts a detail screen whose header titles, hidden
 * divider views and first row are compared. The query screen instead refills its own list in
 * place. Dialog checks poll the latest Robolectric dialog for its message text.
 */
package com.mw.smarttrip3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mw.smarttrip3.Activity.AlarmActivity;
import com.mw.smarttrip3.Activity.Alarm_CarActivity;
import com.mw.smarttrip3.Activity.Alarm_PlatformActivity;
import com.mw.smarttrip3.Activity.MainActivity;
import com.mw.smarttrip3.Adapter.CarexpandablelistAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Platform and car alarms with their detail screen, and the alarm query. */
public class AlarmTest extends AppTestSupport {

    /**
     * row() reads these cell ids in this order and skips hidden ones, so a column a type hides
     * drops out without shifting the others.
     */
    private static final int[] COLUMNS = {R.id.tv_col1, R.id.tv_col2, R.id.tv_col3, R.id.tv_col4, R.id.tv_col5};

    /** Logs in, opens the home map (which loads the groups) and the screen its start method starts. */
    private static Activity screen(Consumer<Context> start) {
        // home() clears MyApp.carinfo and waits until it refills, so the group lists of the alarm
        // screens have cars to pick.
        MainActivity home = home();
        // The start method gets the home activity as its Context, so the intent it starts is
        // recorded on home's shadow, where started() waits for it.
        start.accept(home);
        return open(started(home));
    }

    private static void pickType(Activity screen, int spinner, int type) {
        ((Spinner) screen.findViewById(spinner)).setSelection(type);
        // Running the main looper lets the spinner's selection callback run before the caller
        // clicks a query button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the car at (group, child) in the screen's group list. */
    private static void pickCar(Activity screen, int group, int child) {
        ExpandableListView groups = screen.findViewById(R.id.elv_palarm);
        groups.expandGroup(group);
        // Flat positions count visible group and child rows together, so the group must be
        // expanded first; for group 1, child 0 with group 0 collapsed, the flat position is 2.
        int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // The child click listener gets a null view here, so the screen has to choose the car from
        // the positions alone.
        groups.performItemClick(null, flat, 0);
    }

    /** Queries the type picked in the alarm screen and opens the detail screen it starts. */
    private static Activity detail(Activity alarms, int type) {
        pickType(alarms, R.id.sp_alarmtype, type);
        alarms.findViewById(R.id.btn_palarm).performClick();
        // started() polls the main looper until the query's reply has made the screen start the
        // detail intent.
        return open(started(alarms));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The visible column titles. */
    static List<String> header(Activity screen) {
        ViewGroup head = screen.findViewById(R.id.ll_head);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < head.getChildCount(); i++) {
            View v = head.getChildAt(i);
            // Only visible text views count, so titles a type hides leave no blank entries in the
            // list.
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) titles.add(((TextView) v).getText().toString());
        }
        return titles;
    }

    /** The visible columns of one list row. */
    static List<String> row(ListView list, int position) {
        // Passing no recycled view makes the adapter build a fresh row, so rows can be read
        // whether or not the list has laid them out.
        View row = list.getAdapter().getView(position, null, list);
        List<String> cells = new ArrayList<>();
        for (int id : COLUMNS) {
            TextView cell = row.findViewById(id);
            if (cell.getVisibility() == View.VISIBLE) cells.add(cell.getText().toString());
        }
        return cells;
    }

    /** Queries the type picked in the alarm query screen and answers its list once refilled. */
    private static ListView queryAlarms(Activity query, int type) {
        pickType(query, R.id.sp_alarmType, type);
        // The adapter is captured before the click because the wait below takes a different
        // adapter as the sign that the reply has been handled; a screen that reused its adapter
        // would time out here.
        ListAdapter before = rows(query).getAdapter();
        query.findViewById(R.id.btn_queryalarm).performClick();
        waitFor("the alarm rows", () -> rows(query).getAdapter() != before);
        return rows(query);
    }

    private static ListView rows(Activity screen) {
        return screen.findViewById(R.id.lv_alarm);
    }

    private static void assertNoData(Activity screen) {
        waitFor("the no-data dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && "没有数据！".equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        });
        // Earlier started() calls consumed the intents before this, so a null peek means the empty
        // reply started no screen.
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void platformAlarmsOfThePickedCarOpenInTheDetail() {
        Activity platform = screen(Alarm_PlatformActivity::startActivityIntent);
        pickCar(platform, 0, 0);
        Activity detail = detail(platform, 1);
        // Picking group 0, child 0 must put that car's id into the overspeed request body.
        assertTrue(server.lastBody("/api/Report/GetOverSpeedDetail").contains("\"car_id\":1"));
        assertEquals("超速报警", text(detail, R.id.tv_type));
        assertEquals("2016-11-09", text(detail, R.id.tv_stime));
        assertEquals("2016-11-10", text(detail, R.id.tv_etime));
        assertEquals(Arrays.asList("报警开始时间", "超速时长", "限速值", "超速百分比"), header(detail));
        assertEquals(1, rows(detail).getAdapter().getCount());
        assertEquals(Arrays.asList("2016-11-09 08:12:00", "15分钟", "20", "42%"), row(rows(detail), 0));
    }

    @Test
    public void carAlarmsOpenInTheDetail() {
        Activity detail = detail(screen(Alarm_CarActivity::startActivityIntent), 2);
        assertEquals("区域报警", text(detail, R.id.tv_type));
        assertEquals(Arrays.asList("报警开始时间", "报警时长", "报警类型", "区域名称"), header(detail));
        assertEquals(1, rows(detail).getAdapter().getCount());
        assertEquals(Arrays.asList("2016-11-09 11:30:00", "18分钟", "驶入区域", "鳌园养殖保护区"), row(rows(detail), 0));
    }

    @Test
    public void detailColumnsFollowTheType() {
        Activity cars = screen(Alarm_CarActivity::startActivityIntent);
        // Each type shows its own columns and dividers: type 5 has three titles and hides v2, type
        // 6 further down has two and hides v1.
        Activity illegal = detail(cars, 5);
        assertEquals(Arrays.asList("报警开始时间", "报警时长", "报警开始地点"), header(illegal));
        assertEquals(View.GONE, illegal.findViewById(R.id.v2).getVisibility());
        assertEquals(Arrays.asList("2016-11-09 23:05:00", "48分钟", "思明区沙坡尾避风坞"), row(rows(illegal), 0));

        Activity offline = detail(cars, 6);
        assertEquals(Arrays.asList("报警开始时间", "不在线时长"), header(offline));
        assertEquals(View.GONE, offline.findViewById(R.id.v1).getVisibility());
        assertEquals(Arrays.asList("2016-11-09 18:45:00", "2小时10分钟"), row(rows(offline), 0));

        Activity all = detail(cars, 0);
        assertEquals(Arrays.asList("报警开始时间", "报警时长", "报警类型"), header(all));
        // Type 0 answers seven rows here and uses a three-column layout with a type column.
        assertEquals(7, rows(all).getAdapter().getCount());
        assertEquals(Arrays.asList("2016-11-09 01:20:00", "4小时20分钟", "疲劳驾驶报警"), row(rows(all), 0));

        // screen() logs in again and reloads the groups before this platform screen opens.
        Activity platform = screen(Alarm_PlatformActivity::startActivityIntent);
        pickCar(platform, 2, 0);
        Activity battery = detail(platform, 7);
        assertEquals(Arrays.asList("报警开始时间", "报警时长", "电量"), header(battery));
        assertEquals(View.GONE, battery.findViewById(R.id.v2).getVisibility());
        assertEquals(Arrays.asList("2016-11-09 21:00:00", "38分钟", "15%"), row(rows(battery), 0));
    }

    @Test
    public void alarmQueryListsThePickedTypeForTheDates() {
        Activity query = screen(AlarmActivity::startActivityIntent);
        // pickDate subtracts one from the month before setting the picker, so 11 here is the
        // eleventh month.
        pickDate(query, R.id.tv_start_time, 2016, 11, 9);
        pickDate(query, R.id.tv_end_time, 2016, 11, 10);
        ListView rows = queryAlarms(query, 1);
        assertEquals(View.VISIBLE, query.findViewById(R.id.ll_head).getVisibility());
        assertEquals(Arrays.asList("报警开始时间", "连续驾驶时长", "驾驶员姓名", "报警开始地点"), header(query));
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(Arrays.asList("2016-11-09 01:20:00", "4小时20分钟", "郑石头", "海沧东屿渔港外侧海域"), row(rows, 0));
    }

    @Test
    public void alarmQueryColumnsFollowTheType() {
        Activity query = screen(AlarmActivity::startActivityIntent);
        // Only the cells after the start time are compared for these types.
        List<String> row = row(queryAlarms(query, 3), 0);
        assertEquals(Arrays.asList("报警开始时间", "报警时长", "报警开始地点"), header(query));
        assertEquals(Arrays.asList("55分钟", "湖里区高崎渔港附近海域"), row.subList(1, row.size()));

        row = row(queryAlarms(query, 5), 0);
        assertEquals(Arrays.asList("报警开始时间", "不在线时长"), header(query));
        assertEquals(Arrays.asList("3小时5分钟"), row.subList(1, row.size()));

        row = row(queryAlarms(query, 0), 0);
        assertEquals(Arrays.asList("报警开始时间", "超速时长", "限速值", "超速百分比"), header(query));
        assertEquals(Arrays.asList("12分钟", "20", "35%"), row.subList(1, row.size()));
        // Type 0 runs after types that hide dividers, so both must be shown again rather than kept
        // from the previous query.
        assertEquals(View.VISIBLE, query.findViewById(R.id.v1).getVisibility());
        assertEquals(View.VISIBLE, query.findViewById(R.id.v2).getVisibility());
    }

    @Test
    public void noDataShowsTheDialogAndStartsNothing() {
        Activity platform = screen(Alarm_PlatformActivity::startActivityIntent);
        pickCar(platform, 1, 0);
        // Group 1's first car gets an empty reply, so the screen must show the no-data dialog
        // instead of starting the detail.
        pickType(platform, R.id.sp_alarmtype, 1);
        platform.findViewById(R.id.btn_palarm).performClick();
        assertNoData(platform);
        assertTrue(server.lastBody("/api/Report/GetOverSpeedDetail").contains("\"car_id\":2"));

        // Opened without a new login; the session and groups from screen() above are still held in
        // MyApp's static fields.
        Activity query = open(AlarmActivity.class);
        assertEquals(1, queryAlarms(query, 0).getAdapter().getCount());
        // With both dates on the same day the list refills with an empty adapter before the dialog
        // is checked.
        pickDate(query, R.id.tv_start_time, 2016, 11, 1);
        pickDate(query, R.id.tv_end_time, 2016, 11, 1);
        assertEquals(0, queryAlarms(query, 0).getAdapter().getCount());
        assertNoData(query);
    }

    @Test
    public void anotherCarPickedIsTheOnlyOneTicked() {
        Activity platform = screen(Alarm_PlatformActivity::startActivityIntent);
        pickCar(platform, 0, 0);
        pickCar(platform, 1, 0);
        // checkedCars is keyed by car number; picking the second car must untick the first,
        // leaving one key.
        assertEquals(Collections.singleton(MyApp.carinfo.get(1).getRows().get(0).getCar_no()),
                CarexpandablelistAdapter.checkedCars(MyApp.carinfo).keySet());
    }

    @Test
    public void aFailedQueryIsShown() {
        Activity query = screen(AlarmActivity::startActivityIntent);
        assertEquals(1, queryAlarms(query, 0).getAdapter().getCount());
        // A cookie the server does not accept makes the next query end in the expired-session
        // dialog.
        MyApp.cookie = "expired";
        query.findViewById(R.id.btn_queryalarm).performClick();
        assertExpired();
        // Dismissing it keeps the next assertExpired from passing on this dialog still showing, so
        // it must find the platform screen's own.
        ShadowDialog.getLatestDialog().dismiss();

        // Opened without logging in again, so the expired cookie is still sent.
        Activity platform = open(Alarm_PlatformActivity.class);
        pickCar(platform, 0, 0);
        platform.findViewById(R.id.btn_palarm).performClick();
        assertExpired();
    }

    /** Waits for the dialog that tells of an expired session. */
    static void assertExpired() {
        // The text is read from the dialog's standard message view, so only a dialog whose message
        // is that text ends the wait.
        waitFor("the expired-session dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && "登录超时！请重新登录！".equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        });
    }
}
