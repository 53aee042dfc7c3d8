/*
 * Robolectric tests of the car-tracking screen, opened from the home screen with the saved type0
 * set to 0. They tick group boxes or the select-all box and press the tracking button. Then they
 * compare two sets of car numbers: those in the body the stub server last received on
 * /api/Gnss/TrackParamSend, and those in the jsonstring extra given to the live map screen. They
 * also cover the toast refusing an empty selection, and how ticking a single car feeds back into
 * its group's box. The expected groups and car numbers are those of the stub server's seed data.
 */
package com.mw.smarttrip3;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mw.smarttrip3.Activity.CartrackingActivity;
import com.mw.smarttrip3.Activity.MainActivity;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tracking the checked cars (car build). */
public class TrackingTest extends AppTestSupport {

    private static CartrackingActivity tracking() {
        MainActivity home = home();
        // Saved before the tracking screen is started, so the value is in place when that screen
        // opens. Every test below relies on 0.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "type0", 0);
        CartrackingActivity.startActivityIntent(home);
        return (CartrackingActivity) open(started(home));
    }

    /** Ticks the check box of the group row with that name. */
    private static void checkGroup(CartrackingActivity screen, String name) {
        ExpandableListView groups = screen.findViewById(R.id.elv_gz);
        // getChildCount counts only the rows the list has laid out, not all groups. A group
        // scrolled out of view is therefore reported as missing.
        for (int i = 0; i < groups.getChildCount(); i++) {
            View row = groups.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_groupname)).getText().toString())) {
                row.findViewById(R.id.cb_groupcar).performClick();
                return;
            }
        }
        throw new AssertionError("no group " + name);
    }

    /** The car numbers in a JSON list the app sent. */
    private static Set<String> carNos(String json) throws Exception {
        // A TreeSet makes the check independent of the order in which the app sends the cars, and
        // a car sent twice counts once.
        Set<String> cars = new TreeSet<>();
        JSONArray list = new JSONArray(json);
        for (int i = 0; i < list.length(); i++) cars.add(list.getJSONObject(i).getString("car_no"));
        return cars;
    }

    @Test
    public void checkedGroupsAreTrackedAndShownLive() throws Exception {
        CartrackingActivity screen = tracking();
        checkGroup(screen, "嵩屿片区");
        checkGroup(screen, "高崎片区");
        screen.findViewById(R.id.btn_tracking).performClick();

        Intent live = started(screen);
        assertEquals(".Activity.Map_LocationActivity", live.getComponent().getShortClassName());
        // These are the cars of the two ticked groups in the seed data. Both the request body and
        // the map's extra must name exactly these, no more.
        Set<String> checked = new TreeSet<>(Arrays.asList("闽厦渔01234", "闽厦渔02011"));
        assertEquals(checked, carNos(server.lastBody("/api/Gnss/TrackParamSend")));
        assertEquals(checked, carNos(live.getStringExtra("jsonstring")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nothingCheckedIsRefusedAndSelectAllSendsEveryCarWhenAGroupIsOpen() throws Exception {
        CartrackingActivity screen = tracking();
        View button = screen.findViewById(R.id.btn_tracking);
        button.performClick();
        // With nothing ticked, the button shows this toast instead of sending a request or opening
        // the map.
        waitForToast("请选择车辆");

        screen.findViewById(R.id.cb_all).performClick();
        ExpandableListView groups = screen.findViewById(R.id.elv_gz);
        // Group 0 is opened before pressing the button, the case this test's name covers. waitFor
        // polls until the list has laid out the five rows this seed gives with that group open.
        groups.expandGroup(0);
        waitFor("the group's car", () -> groups.getChildCount() == 5);
        button.performClick();
        Intent live = started(screen);
        // Every seeded car visible to the logged-in user is expected, including cars outside the
        // opened group.
        Set<String> all = new TreeSet<>(Arrays.asList("闽厦渔01234", "闽厦渔01235", "闽厦渔02011", "闽厦渔02236"));
        assertEquals(all, carNos(server.lastBody("/api/Gnss/TrackParamSend")));
        assertEquals(all, carNos(live.getStringExtra("jsonstring")));
    }

    @Test
    public void aCarUntickedAndTickedAgainAfterSelectAllTicksItsGroupAgain() {
        CartrackingActivity screen = tracking();
        screen.findViewById(R.id.cb_all).performClick();
        ExpandableListView groups = screen.findViewById(R.id.elv_gz);
        groups.expandGroup(0);
        waitFor("the group's car", () -> groups.getChildCount() == 5);
        // Row 0 is group 0's header and row 1 its first car, as the check-box ids used below show.
        // This first click unticks the car that select-all had ticked.
        groups.performItemClick(groups.getChildAt(1), 1, groups.getItemIdAtPosition(1));
        // The tick changes only after the click has been handled, so the test polls instead of
        // checking at once.
        waitFor("the car unchecked", () -> !((CheckBox) groups.getChildAt(1).findViewById(R.id.cb_car)).isChecked());
        groups.performItemClick(groups.getChildAt(1), 1, groups.getItemIdAtPosition(1));
        waitFor("the car checked", () -> ((CheckBox) groups.getChildAt(1).findViewById(R.id.cb_car)).isChecked());
        // The group box must be ticked again once its unticked car is ticked, so one car's untick
        // must not leave the group unticked for good.
        assertTrue(((CheckBox) groups.getChildAt(0).findViewById(R.id.cb_groupcar)).isChecked());
    }
}
