/*
 * Drives the boat positioning list as the owner and checks how row clicks, the row check boxes,
 * the search field, the all box and the spinner decide which boats the live map is started with.
 * Each test begins with openList or openFailedList, which set the shared list and rows fields that
 * the row helpers read. The started map intent is read back through carsOnMap. Two tests replace
 * the session cookie after login, so the list never loads and the screen's failure path runs.
 */
package com.mw.smarttrip3;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mw.smarttrip3.Activity.CarlistActivity;
import com.mw.smarttrip3.Utils.DialogUtil;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The positioning list, its filter, check boxes and spinner, opening the live map. */
public class PositionListTest extends AppTestSupport {

    /**
     * Set by openList or openFailedList, so every test must call one of them before using a
     * helper.
     */
    private CarlistActivity list;
    private ListView rows;

    /** Logs in as the boat owner and opens the list once its positions have come. */
    private void openList() {
        login("owner", "owner123");
        list = open(CarlistActivity.class);
        rows = (ListView) list.findViewById(R.id.lv_carlist);
        // The tests index rows 0 to 3, so the wait needs exactly four laid-out children, not only
        // an adapter.
        waitFor("the positions", () -> rows.getAdapter() != null && rows.getChildCount() == 4);
    }

    private String carNo(int row) {
        // Reads a laid-out child view, so row is an index into the currently shown, possibly
        // filtered, children.
        return ((android.widget.TextView) rows.getChildAt(row).findViewById(R.id.tv_carno)).getText().toString();
    }

    private void clickRow(int row) {
        // Passes the row as both position and id. Clicking the same row twice unticks it again.
        rows.performItemClick(rows.getChildAt(row), row, row);
    }

    private CheckBox all() {
        return (CheckBox) list.findViewById(R.id.cb_all);
    }

    @Test
    public void checkedRowsOpenTheLiveMap() throws JSONException {
        openList();
        assertEquals("船舶定位", list.tb_tv.getText().toString());
        // Row 0 is clicked twice and row 1 once below, so only row 1's number should reach the
        // map.
        String kept = carNo(1);
        clickRow(0);
        clickRow(1);
        clickRow(0);
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_car)).isChecked());
        list.findViewById(R.id.btn_positioning).performClick();
        assertEquals(Arrays.asList(kept), carsOnMap(started(list)));
        // The screen finishes itself after starting the map.
        assertTrue(list.isFinishing());
    }

    @Test
    public void emptySelectionFilterAndCheckAll() throws JSONException {
        openList();
        list.findViewById(R.id.btn_positioning).performClick();
        // With nothing ticked, positioning only shows a toast and starts nothing.
        waitForToast("请选择船舶");

        for (int row = 0; row < 4; row++) {
            clickRow(row);
        }
        assertTrue("all rows checked by hand tick the all box", all().isChecked());

        EditText search = (EditText) list.findViewById(R.id.et_carearch);
        search.setText("0223");
        // Part of a boat number is enough to match, and only one of the four rows remains.
        waitFor("the rows of number 0223", () -> rows.getChildCount() == 1);
        assertEquals("闽厦渔02236", carNo(0));
        // After filtering, the all box reads unticked, even though all four rows were ticked by
        // hand before.
        assertFalse(all().isChecked());

        // This text is not part of any boat number, yet it still leaves one row, so the filter
        // also matches another field of the row.
        search.setText("湖里区");
        waitFor("the rows of the company", () -> rows.getChildCount() == 1);
        assertEquals("闽厦渔02011", carNo(0));
        // Ticking the all box ticks only the filtered row, so positioning sends just that boat.
        all().performClick();
        waitFor("the row checked", () -> ((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_car)).isChecked());
        list.findViewById(R.id.btn_positioning).performClick();
        assertEquals(Arrays.asList("闽厦渔02011"), carsOnMap(started(list)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void spinnerAllOpensEveryListedCar() throws JSONException {
        openList();
        Spinner choice = (Spinner) list.findViewById(R.id.sp_choice);
        assertEquals(2, choice.getCount());
        assertItemsReadWhole(choice);
        assertEquals("全部", choice.getItemAtPosition(1));
        // Choosing the second spinner entry starts the map at once, without the positioning
        // button, and passes every listed boat.
        choice.setSelection(1);
        List<String> cars = carsOnMap(started(list));
        assertEquals(4, cars.size());
        assertTrue(cars.containsAll(Arrays.asList("闽厦渔01234", "闽厦渔01235", "闽厦渔02011", "闽厦渔02236")));
    }

    /** Logs in as the boat owner and opens the list with a session the server no longer knows. */
    private void openFailedList() {
        login("owner", "owner123");
        // Replacing the cookie after login makes the server reject the list request.
        MyApp.cookie = "expired";
        list = open(CarlistActivity.class);
    }

    @Test
    public void aFailedListClosesItsLoadDialogWithAMessage() {
        openFailedList();
        // The load dialog must close on failure, and a message dialog then reports that there are
        // no boats.
        waitFor("the load dialog closed", () -> !DialogUtil.loadDialog.isShowing());
        assertEquals("没有船舶数据！", ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void typingAndCheckingAllWithoutAListAreHarmless() {
        openFailedList();
        ((EditText) list.findViewById(R.id.et_carearch)).setText("0223");
        all().performClick();
        // With no list loaded, neither typing nor the all box creates an adapter.
        assertNull(((ListView) list.findViewById(R.id.lv_carlist)).getAdapter());
    }
}
