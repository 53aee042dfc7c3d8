/*
 * Tests of Map_LocationActivity, started from the home map with a JSON list of boats. They check
 * that a marker and a spinner item appear for each boat, and that choosing a boat centres the
 * camera on it and fills the speed and time lines. They also check that a tap on a marker opens
 * its info window with number, owner, control type and a location line. Further cases cover a boat
 * with few cached values, zoom out at the limit, a failed address lookup and a boat with no
 * position.
 */
package com.mw.smarttrip3;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.mw.smarttrip3.Activity.MainActivity;
import com.mw.smarttrip3.Activity.Map_LocationActivity;
import com.mw.smarttrip3.Model.RtimelocationResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The live map of the chosen boats, its spinner and a marker's details. */
public class LiveMapTest extends AppTestSupport {

    /**
     * Two boats with their car_color values; the tests expect one marker and one spinner item for
     * each.
     */
    private static final String BOATS = "[{\"car_no\":\"闽厦渔01235\",\"car_color\":2},{\"car_no\":\"闽厦渔02011\",\"car_color\":1}]";

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Sends a tap as the finger would: down and up at the marker's place on the map view. */
    private static void tap(MapView mapView, Marker marker) {
        // Projects the marker's position to screen pixels and sends down, then up 50 ms later, at
        // that same point. The tap therefore goes through the map view's own touch handling, as a
        // finger's would.
        Point p = mapView.getMap().getProjection().toScreenLocation(marker.getPosition());
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /**
     * Each marker carries its RtimelocationResponse as its object, so markers are matched by car
     * number; an AssertionError names a boat that has no marker.
     */
    private static Marker markerOf(AMap map, String carNo) {
        for (Marker marker : map.getMapScreenMarkers()) {
            if (carNo.equals(((RtimelocationResponse) marker.getObject()).getCar_no())) {
                return marker;
            }
        }
        throw new AssertionError("no marker for " + carNo);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void spinnerMovesToABoatAndATapShowsItsDetails() throws Exception {
        MainActivity home = home();
        Map_LocationActivity.startActivityIntent(home, BOATS, false);
        Map_LocationActivity live = (Map_LocationActivity) open(started(home));
        MapView mapView = (MapView) live.findViewById(R.id.main_mapview);
        AMap map = mapView.getMap();
        Spinner boats = (Spinner) live.findViewById(R.id.sp_Car);
        TextView speed = (TextView) live.findViewById(R.id.tv1_control);
        // Markers, spinner items and the speed line fill in asynchronously, so the test waits for
        // all three together.
        waitFor("the markers and the spinner", () -> map.getMapScreenMarkers().size() == 2
                && boats.getCount() == 2 && speed.getText().length() > 0);
        assertItemsReadWhole(boats);

        // Picks an index based on the boat selected now. Because the two boats may be in either
        // order, the wait then checks the speed text of whichever boat ends up selected: 4.43 nm/h
        // for 02011 and 6.80 nm/h for the other.
        int other = "闽厦渔02011".equals(boats.getSelectedItem()) ? 0 : 1;
        boats.setSelection(other);
        waitFor("the spinner's choice", () -> speed.getText().toString().equals(
                "闽厦渔02011".equals(boats.getSelectedItem()) ? " 当前速度：4.43nm/h" : " 当前速度：6.80nm/h"));
        String boat = (String) boats.getSelectedItem();
        Marker marker = markerOf(map, boat);
        // The camera must be centred exactly on the selected boat's marker.
        assertEquals(marker.getPosition().latitude, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(marker.getPosition().longitude, map.getCameraPosition().target.longitude, 1e-9);
        // The time line loses its prefix and is parsed; the position must be from the last ten
        // minutes and not in the future.
        String time = text(live.getWindow().getDecorView(), R.id.tv2_control).replace(" 当前时间：", "");
        long ago = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        assertTrue("position time " + time, ago >= 0 && ago < 10 * 60000);

        tap(mapView, marker);
        // Locale.US keeps '.' as the decimal sign; the info window shows the coordinates to four
        // decimals before any address replaces them.
        String place = String.format(java.util.Locale.US, "位置：北纬%.4f°，东经%.4f°", marker.getPosition().latitude, marker.getPosition().longitude);
        waitFor("the address", () -> mapView.findViewById(R.id.tv_location) != null
                && text(mapView, R.id.tv_location).equals(place));
        assertEquals("船号：" + boat, text(mapView, R.id.tv_car_no));
        assertEquals("船主：陈海生", text(mapView, R.id.tv_driver_name));
        assertEquals("闽厦渔02011".equals(boat) ? "管控类型：关注" : "管控类型：一般", text(mapView, R.id.tv_control_type));
    }

    /** Opens the live map of the boats from the home map. */
    private static Map_LocationActivity live(String boats) {
        MainActivity home = home();
        Map_LocationActivity.startActivityIntent(home, boats, false);
        return (Map_LocationActivity) open(started(home));
    }

    private static AMap map(Map_LocationActivity live) {
        return ((MapView) live.findViewById(R.id.main_mapview)).getMap();
    }

    @Test
    public void boatWithoutOwnerContactStillShows() {
        MainActivity home = home();
        // Replaces 01235's cached values with only three entries instead of the six the home map
        // loads; the marker must still appear, with an empty owner name instead of a failure.
        MyApp.CarMap.put("闽厦渔01235", new ArrayList<>(Arrays.asList("1", "3068", "2")));
        Map_LocationActivity.startActivityIntent(home, BOATS, false);
        Map_LocationActivity live = (Map_LocationActivity) open(started(home));
        Spinner boats = (Spinner) live.findViewById(R.id.sp_Car);
        waitFor("the markers and the spinner", () -> map(live).getMapScreenMarkers().size() == 2 && boats.getCount() == 2);
        assertEquals("", ((RtimelocationResponse) markerOf(map(live), "闽厦渔01235").getObject()).getOwner_name());
    }

    @Test
    public void zoomOutAtTheSmallestScaleSaysSo() {
        Map_LocationActivity live = live(BOATS);
        // Zooms out to the minimum level; only the extra click below it must show the toast.
        while (map(live).getCameraPosition().zoom > map(live).getMinZoomLevel()) {
            live.findViewById(R.id.imgv_zoom_out).performClick();
        }
        live.findViewById(R.id.imgv_zoom_out).performClick();
        assertEquals("地图最小比例尺级别", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedAddressLookupSaysSo() {
        Map_LocationActivity live = live(BOATS);
        MapView mapView = (MapView) live.findViewById(R.id.main_mapview);
        waitFor("the markers and the spinner's boat", () -> map(live).getMapScreenMarkers().size() == 2
                && text(live.getWindow().getDecorView(), R.id.tv1_control).length() > 0);
        // Taps the first marker so that an info window with a location line exists for the failure
        // to update.
        tap(mapView, map(live).getMapScreenMarkers().get(0));
        waitFor("the address", () -> mapView.findViewById(R.id.tv_location) != null
                && text(mapView, R.id.tv_location).startsWith("位置：北纬"));
        // Calls the lookup callback directly with no result and a non-success code, which must
        // replace the coordinates with the failure text.
        live.onRegeocodeSearched(null, 1802);
        assertEquals("位置：抱歉，未能找到结果", text(mapView, R.id.tv_location));
    }

    @Test
    public void noPositionForTheChosenBoatSaysSo() {
        // A boat with no position must lead to the no-data toast.
        live("[{\"car_no\":\"闽厦渔99999\",\"car_color\":2}]");
        waitForToast("没有数据！");
    }
}
