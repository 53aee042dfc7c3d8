/*
 * Drives the heat map screen: after login it stores 0 under the type0 preference, opens the screen
 * home starts, picks a start date and time, then clicks a group by its name. The screen posts the
 * range and group to the heat map service and draws the returned points as one tile overlay
 * centred on the first point. A group with no points clears the overlay and shows the no-data
 * dialog.
 */
package com.mw.smarttrip3;

import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TileOverlay;
import com.mw.smarttrip3.Activity.HeatmapActivity;
import com.mw.smarttrip3.Activity.MainActivity;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A group's heat map for the chosen times (car build). */
public class HeatmapTest extends AppTestSupport {

    @Test
    public void pickedGroupsPointsShowAsHeatMap() throws Exception {
        MainActivity home = home();
        // The preference is written before the screen is started so the screen sees it from its
        // creation.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "type0", 0);
        HeatmapActivity.startActivityIntent(home);
        HeatmapActivity screen = (HeatmapActivity) open(started(home));
        pickDateTime(screen, R.id.tv_heat_stime, 2016, 10, 19, 20, 0);
        // The pickers set date, hour and minute; the seconds stay those of the moment the screen opened.
        assertTrue(((TextView) screen.findViewById(R.id.tv_heat_stime)).getText().toString().startsWith("2016-10-19 20:00:"));

        pickGroup(screen, "沙坡尾片区");
        AMap map = ((MapView) screen.findViewById(R.id.heat_mapview)).getMap();
        waitFor("the heat map", () -> !map.getOverlays().isEmpty());
        // The overlay's tile provider holds the points the map was given, so their count can be
        // checked directly.
        List<LatLng> points = ((HeatmapTileProvider) ((TileOverlay) map.getOverlays().get(0)).getTileProvider()).getData();
        // 闽厦渔02236's trip of 2016-10-19 has a point every 30 minutes from 10:20 to 00:50.
        assertEquals(10, points.size());
        assertEquals(points.get(0), map.getCameraPosition().target);
        // server.lastBody answers the last body posted to that path, read here as JSON.
        JSONObject sent = new JSONObject(server.lastBody("/api/Gnss/Heatmap"));
        assertEquals(3071, sent.getInt("corp_id"));
        // The start time is compared by prefix because its seconds vary with the moment the screen
        // opened.
        assertTrue(sent.getString("start_time").startsWith("201610192000"));
        // The end time is not picked here; it is sent in the compact yyyyMMddHHmmss.SSS form.
        assertEquals("20161020030000.000", sent.getString("end_time"));

        pickGroup(screen, "嵩屿片区");
        // The old overlay must be gone before the dialog is read, so the wait is on the overlays.
        waitFor("the map cleared", () -> map.getOverlays().isEmpty());
        assertEquals("没有数据！", ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    private static void pickGroup(HeatmapActivity screen, String group) {
        ListView groups = screen.findViewById(R.id.lv_cargrouplist);
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter to read the group name in its first column,
            // without the list being laid out.
            TextView name = groups.getAdapter().getView(i, null, groups).findViewById(R.id.tv_col1);
            if (group.equals(name.getText().toString())) {
                // The clicked view is the name cell, not a laid-out row, and the id passed is the
                // position.
                groups.performItemClick(name, i, i);
                return;
            }
        }
        // A missing name fails the test rather than clicking nothing.
        throw new AssertionError("no group " + group);
    }
}
