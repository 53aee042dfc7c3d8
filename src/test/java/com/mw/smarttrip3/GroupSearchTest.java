/*
 * Checks the group list screen with the owner's data. openGroups logs in through the home map so
 * MyApp.carinfo is filled, then waits until the expandable list shows four group rows. Tests tick
 * a group or a boat by clicking its check box or row, press the positioning button and read the
 * car numbers, sorted, from the extras of the started live-map intent. The search view swaps the
 * group list for a result list while its query is not empty.
 */
package com.mw.smarttrip3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.mw.smarttrip3.Activity.CarlistActivity2;

import org.json.JSONException;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The user's groups with check boxes and the search by number, opening the live map. */
public class GroupSearchTest extends AppTestSupport {

    /**
     * Set by openGroups, which each test calls first.
     */
    private CarlistActivity2 screen;
    private ExpandableListView groups;

    /** Opens the screen after the home map has loaded the owner's four groups. */
    private void openGroups() {
        home();
        screen = open(CarlistActivity2.class);
        groups = (ExpandableListView) screen.findViewById(R.id.elv_gz);
        // getChildCount counts laid-out rows, so four means the four collapsed group rows are
        // drawn.
        waitFor("the groups", () -> groups.getChildCount() == 4);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void checkedGroupAndBoatOpenTheLiveMap() throws JSONException {
        openGroups();
        assertEquals("东屿片区", text(groups.getChildAt(1), R.id.tv_groupname));
        groups.getChildAt(1).findViewById(R.id.cb_groupcar).performClick();

        groups.expandGroup(2);
        // Expanding group 2 adds one boat row, making five; in flat order the boat sits at index
        // 3, after groups 0 to 2.
        waitFor("the group's boat", () -> groups.getChildCount() == 5);
        View boat = groups.getChildAt(3);
        assertEquals("闽厦渔02011", text(boat, R.id.tv_carno));
        groups.performItemClick(boat, 3, groups.getItemIdAtPosition(3));
        // getChildAt is called inside the condition so the check reads the row as it is after the
        // list updates.
        waitFor("the boat checked", () -> ((CheckBox) groups.getChildAt(3).findViewById(R.id.cb_car)).isChecked());
        // Ticking the group's one boat ticks the group as well.
        assertTrue(((CheckBox) groups.getChildAt(2).findViewById(R.id.cb_groupcar)).isChecked());

        screen.findViewById(R.id.btn_positioning).performClick();
        // The ticked group adds its car and the ticked boat its own, two numbers in all.
        assertEquals(Arrays.asList("闽厦渔01235", "闽厦渔02011"), carsOnMap(started(screen)));
        // Starting the map also finishes the group screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aReopenedScreenSendsTheCarsTickedBefore() throws JSONException {
        openGroups();
        groups.getChildAt(1).findViewById(R.id.cb_groupcar).performClick();
        // A second instance of the screen sends the tick made in the first, so the choice is held
        // outside the activity.
        CarlistActivity2 again = open(CarlistActivity2.class);
        again.findViewById(R.id.btn_positioning).performClick();
        assertEquals(Arrays.asList("闽厦渔01235"), carsOnMap(started(again)));
    }

    @Test
    public void noneChosenGivesAToastAndASearchResultOpensTheMap() throws JSONException {
        openGroups();
        screen.findViewById(R.id.btn_positioning).performClick();
        waitForToast("请选择船舶");

        SearchView search = (SearchView) screen.findViewById(R.id.searchview);
        ListView found = (ListView) screen.findViewById(R.id.lv_search);
        // A partial number matches the one boat containing it, and the result list takes the place
        // of the hidden group list.
        search.setQuery("0223", false);
        waitFor("the search result", () -> found.getChildCount() == 1);
        assertEquals(View.GONE, groups.getVisibility());
        assertEquals("闽厦渔02236", text(found.getChildAt(0), R.id.tv_carno));
        assertEquals("思明区海洋与渔业局", text(found.getChildAt(0), R.id.tv_carteam));

        // Clearing the query shows the groups again at once, with no wait.
        search.setQuery("", false);
        assertEquals(View.VISIBLE, groups.getVisibility());
        // Searching again checks that results come back after a cleared query.
        search.setQuery("0223", false);
        waitFor("the search result again", () -> groups.getVisibility() == View.GONE && found.getChildCount() == 1);
        // Clicking a result sends only that boat to the map, with nothing ticked.
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertEquals(Arrays.asList("闽厦渔02236"), carsOnMap(started(screen)));
    }

    @Test
    public void aBoatUntickedAndTickedAgainAfterSelectAllTicksItsGroupAgain() {
        openGroups();
        // Select all ticks every row; the boat is then clicked off and on, and its group must be
        // ticked again.
        screen.findViewById(R.id.cb_all).performClick();
        groups.expandGroup(2);
        waitFor("the group's boat", () -> groups.getChildCount() == 5);
        groups.performItemClick(groups.getChildAt(3), 3, groups.getItemIdAtPosition(3));
        waitFor("the boat unchecked", () -> !((CheckBox) groups.getChildAt(3).findViewById(R.id.cb_car)).isChecked());
        groups.performItemClick(groups.getChildAt(3), 3, groups.getItemIdAtPosition(3));
        waitFor("the boat checked", () -> ((CheckBox) groups.getChildAt(3).findViewById(R.id.cb_car)).isChecked());
        assertTrue(((CheckBox) groups.getChildAt(2).findViewById(R.id.cb_groupcar)).isChecked());
    }
}
