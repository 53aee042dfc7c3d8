/*
 * Robolectric tests of the home map screen, opened through the shared home(), login() and open()
 * helpers. They check the title, the circles, polygons and labels drawn from the areas, the camera
 * on the current location, the cached car values, the zoom buttons, and the screen or toast behind
 * each bar item's popup menu. They also check the back key's exit dialog and the way an expired
 * cookie leads back to login. Which menus appear depends on the user: home() gives the boat menus,
 * while logging in as owner with type0 set to 0 gives the car menus.
 */
package com.mw.smarttrip3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Text;
import com.mw.smarttrip3.Activity.MainActivity;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home map, its menus, the back key and an expired session. */
public class HomeTest extends AppTestSupport {

    /**
     * Looks the map up again on each call, so it always reflects the activity's current MapView.
     */
    private static AMap map(MainActivity home) {
        return ((MapView) home.findViewById(R.id.main_mapview)).getMap();
    }

    /**
     * Clicks the bar item first and then reads the newest popup window, so each call shows a fresh
     * popup and returns its content.
     */
    private static View popup(MainActivity home, int barItem) {
        home.findViewById(barItem).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void homeMapShowsLocationGroupsAndAreas() {
        MainActivity home = home();
        assertEquals("小型渔船动态监管系统", ((TextView) home.findViewById(R.id.tb_tv)).getText().toString());
        // The areas arrive asynchronously, so the test waits for at least six overlays before it
        // counts them.
        waitFor("the areas", () -> map(home).getOverlays().size() >= 6);
        List<String> names = new ArrayList<>();
        int circles = 0, polygons = 0;
        for (Object overlay : map(home).getOverlays()) {
            if (overlay instanceof Circle) circles++;
            if (overlay instanceof Polygon) polygons++;
            if (overlay instanceof Text) names.add(((Text) overlay).getText());
        }
        // The overlays must split into one circle, two polygons and three text labels.
        assertEquals(1, circles);
        assertEquals(2, polygons);
        assertEquals(3, names.size());
        // The app's current location and the camera target both sit at latitude 24.4798, so the
        // map is centred on where the user is.
        assertEquals(24.4798, MyApp.getInstance().mCurrentLatLng.latitude, 1e-6);
        assertEquals(24.4798, map(home).getCameraPosition().target.latitude, 1e-6);
        // The first car of the first carinfo entry keys CarMap, and the test expects six cached
        // values for it.
        String car = MyApp.carinfo.get(0).getRows().get(0).getCar_no();
        assertEquals(6, MyApp.CarMap.getValues(car).size());

        // A single zoom-in click must raise the zoom by exactly one level.
        float zoom = map(home).getCameraPosition().zoom;
        home.findViewById(R.id.imgv_zoom_in).performClick();
        assertEquals(zoom + 1, map(home).getCameraPosition().zoom, 1e-6);
    }

    @Test
    public void boatMenusOpenTheirScreens() {
        MainActivity home = home();
        View menu = popup(home, R.id.rl_mainPage);
        // The boat user's menu hides the heatmap item.
        assertEquals(View.GONE, menu.findViewById(R.id.heatmap).getVisibility());
        menu.findViewById(R.id.car_location).performClick();
        assertEquals(".Activity.CarlistActivity", startedScreen(home));
        popup(home, R.id.rl_mainPage).findViewById(R.id.car_track).performClick();
        assertEquals(".Activity.CartrackedActivity", startedScreen(home));
        home.findViewById(R.id.rl_alarm_manage).performClick();
        // For boats the alarm item opens no screen and only shows a toast.
        waitForToast("正在开发中……");
        home.findViewById(R.id.rl_report_manage).performClick();
        assertEquals(".Activity.seaReport.SeaReportListActivity", startedScreen(home));
    }

    @Test
    public void carMenusOpenTheirScreens() {
        login("owner", "owner123");
        // Setting type0 to 0 before opening home picks the car menus, where the heatmap item and
        // the alarm popup are available.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "type0", 0);
        MainActivity home = open(MainActivity.class);
        popup(home, R.id.rl_mainPage).findViewById(R.id.car_tracking).performClick();
        assertEquals(".Activity.CartrackingActivity", startedScreen(home));
        popup(home, R.id.rl_mainPage).findViewById(R.id.heatmap).performClick();
        assertEquals(".Activity.HeatmapActivity", startedScreen(home));
        popup(home, R.id.rl_alarm_manage).findViewById(R.id.platform_alarm).performClick();
        assertEquals(".Activity.Alarm_PlatformActivity", startedScreen(home));
        popup(home, R.id.rl_alarm_manage).findViewById(R.id.car_alarm).performClick();
        assertEquals(".Activity.Alarm_CarActivity", startedScreen(home));
        home.findViewById(R.id.rl_report_manage).performClick();
        assertEquals(".Activity.ReportActivity", startedScreen(home));
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        MainActivity home = home();
        // The back key is fed straight to onKeyDown. It must raise a dialog, and only its positive
        // button finishes the screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) latestDialog();
        press(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void expiredSessionLeadsBackToLogin() {
        login("owner", "owner123");
        // The cookie is spoiled after login so that the home screen's first request is refused.
        // The login progress dialog is kept so the wait can tell when a newer dialog appears.
        MyApp.cookie = "expired";
        Dialog loginProgress = ShadowDialog.getLatestDialog();
        MainActivity home = open(MainActivity.class);
        waitFor("the expired-session dialog", () -> ShadowDialog.getLatestDialog() != loginProgress);
        AlertDialog expired = (AlertDialog) latestDialog();
        press(expired, DialogInterface.BUTTON_POSITIVE);
        assertEquals(".Activity.LoginActivity", startedScreen(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void zoomInAtTheLargestScaleSaysSo() {
        MainActivity home = home();
        // Clicks until the map reports its maximum zoom; only the extra click past that limit must
        // show the toast.
        while (map(home).getCameraPosition().zoom < map(home).getMaxZoomLevel()) {
            home.findViewById(R.id.imgv_zoom_in).performClick();
        }
        home.findViewById(R.id.imgv_zoom_in).performClick();
        assertEquals("地图最大比例尺级别", ShadowToast.getTextOfLatestToast());
    }
}
