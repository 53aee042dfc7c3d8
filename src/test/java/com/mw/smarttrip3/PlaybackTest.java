/*
 * Tests of the track choice screen, CartrackedActivity, and of the two playback screens,
 * Map_TrackedActivity and Map_TrackedActivity2. Choosing exactly one car and a range asks the
 * server for TrackData, stores the points in the screen's static gjhf_json, and starts playback
 * with the car number and range as extras. Playback reads gjhf_json when the screen is created, so
 * the tests set it before starting. It then draws one polyline per point on the main looper, every
 * 500 ms, which the tests drive with idleFor. Pause and continue, the jump to the end, the seek
 * bar, zoom and cleanup on destroy are checked on both screens.
 */
package com.mw.smarttrip3;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.mw.smarttrip3.Activity.CartrackedActivity;
import com.mw.smarttrip3.Activity.MainActivity;
import com.mw.smarttrip3.Activity.Map_TrackedActivity;
import com.mw.smarttrip3.Activity.Map_TrackedActivity2;
import com.mw.smarttrip3.Model.RtimelocationResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing one car's track, and playing it back on the map. */
public class PlaybackTest extends AppTestSupport {

    /**
     * Handed over as the time text and shown as the range once playback reaches the end.
     */
    private static final String RANGE = "2024-05-01 08:00:00 ~ 2024-05-01 09:00:00";

    // ---- the playback choice ----

    private static CartrackedActivity choice() {
        // The car list loads asynchronously, so the helper waits for an adapter holding four cars.
        MainActivity home = home();
        CartrackedActivity.startActivityIntent(home);
        CartrackedActivity screen = (CartrackedActivity) open(started(home));
        waitFor("the cars", () -> list(screen).getAdapter() != null && list(screen).getAdapter().getCount() == 4);
        return screen;
    }

    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.lv_gjhflist);
    }

    /** Taps the row of that car, checking or unchecking it. */
    private static void tap(CartrackedActivity screen, String carNo) {
        ListView list = list(screen);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (carNo.equals(((RtimelocationResponse) list.getAdapter().getItem(i)).getCar_no())) {
                // Builds the row view from the adapter and sends it an item click, which toggles
                // that car's check as a finger would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + carNo);
    }

    @Test
    public void oneFilteredCarOpensItsTrack() throws Exception {
        CartrackedActivity screen = choice();
        ((EditText) screen.findViewById(R.id.et_carearch)).setText("01234");
        assertEquals(1, list(screen).getAdapter().getCount());
        tap(screen, "闽厦渔01234");
        String from = ((TextView) screen.findViewById(R.id.tv_gjhf_stime)).getText().toString();
        String to = ((TextView) screen.findViewById(R.id.tv_gjhf_etime)).getText().toString();
        screen.findViewById(R.id.btn_gjhf).performClick();

        Intent playback = started(screen);
        assertEquals(".Activity.Map_TrackedActivity", playback.getComponent().getShortClassName());
        assertEquals("闽厦渔01234", playback.getStringExtra("carno"));
        assertEquals(from + " ~ " + to, playback.getStringExtra("time_gjhf"));
        // The server's 20 track points must land in the static field the playback screen reads.
        assertEquals(20, new JSONArray(Map_TrackedActivity.gjhf_json).length());
        JSONObject sent = new JSONObject(server.lastBody("/api/Gnss/TrackData"));
        assertEquals(1, sent.getInt("car_color"));
        // The start time sent is the shown text with its non-digits removed plus ".000", e.g.
        // "2024-05-01 08:00:00" becomes "20240501080000.000".
        assertEquals(from.replaceAll("\\D", "") + ".000", sent.getString("start_time"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void playbackChoiceRefusesNoneSeveralAndEmptyRanges() {
        CartrackedActivity screen = choice();
        View button = screen.findViewById(R.id.btn_gjhf);
        // With no car checked, the toast asks for a boat.
        button.performClick();
        waitForToast("请选择船舶");

        tap(screen, "闽厦渔01234");
        tap(screen, "闽厦渔01235");
        button.performClick();
        waitForToast("只能选择一艘船！");

        // Tapping 01235 again unchecks it and leaves 01234 as the only choice.
        tap(screen, "闽厦渔01235");
        pickDateTime(screen, R.id.tv_gjhf_stime, 2015, 3, 1, 8, 0);
        pickDateTime(screen, R.id.tv_gjhf_etime, 2015, 3, 2, 8, 0);
        // The pickers set date, hour and minute; the seconds stay those of the moment the screen opened.
        assertTrue(((TextView) screen.findViewById(R.id.tv_gjhf_stime)).getText().toString().startsWith("2015-03-01 08:00:"));
        button.performClick();
        waitForToast("无轨迹数据");
        assertTrue(button.isEnabled());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // One point in the range (02236 reports at 10:20 and 10:50) is no track to play either.
        tap(screen, "闽厦渔01234");
        // These taps uncheck 01234 and check 02236.
        tap(screen, "闽厦渔02236");
        pickDateTime(screen, R.id.tv_gjhf_stime, 2016, 10, 19, 10, 10);
        pickDateTime(screen, R.id.tv_gjhf_etime, 2016, 10, 19, 10, 30);
        // Clears the earlier toast so that the same text already on record cannot satisfy the
        // wait.
        ShadowToast.reset();
        button.performClick();
        waitForToast("无轨迹数据");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    // ---- the playback map ----

    /** A short track of n points, a minute and about 100 m apart, at 0, 10, 20, ... km/h. */
    private static String track(int n) {
        List<String> points = new ArrayList<>();
        for (int k = 0; k < n; k++) {
            // Point k reports at minute k, as in "20240501080k00.000" for k below 10. It moves
            // 0.001° in latitude and longitude per step at 10k km/h; Locale.ROOT keeps '.' in the
            // numbers.
            points.add(String.format(Locale.ROOT, "{\"gnss_time\":\"2024050108%02d00.000\",\"lat\":%s,\"lon\":%s,\"speed\":%d,\"direction\":90}",
                    k, at(k).latitude, at(k).longitude, 10 * k));
        }
        return points.toString();
    }

    private static LatLng at(int k) {
        return new LatLng(24.45 + 0.001 * k, 118.06 + 0.001 * k);
    }

    /** Starts the playback screen (or its twin) from the home map with a track of n points. */
    private static Activity playback(boolean twin, int n) {
        // The static track is set before the screen starts because the screen reads it at
        // creation; the idle then runs the posted first step.
        MainActivity home = home();
        if (twin) {
            Map_TrackedActivity2.gjhf_json = track(n);
            Map_TrackedActivity2.startActivityIntent(home, "闽厦渔01234", RANGE);
        } else {
            Map_TrackedActivity.gjhf_json = track(n);
            Map_TrackedActivity.startActivityIntent(home, "闽厦渔01234", RANGE);
        }
        Activity screen = open(started(home));
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static AMap map(Activity screen) {
        return ((MapView) screen.findViewById(R.id.main_mapview)).getMap();
    }

    private static List<List<LatLng>> lines(Activity screen) {
        List<List<LatLng>> lines = new ArrayList<>();
        for (Object o : map(screen).getOverlays()) {
            if (o instanceof Polyline) lines.add(((Polyline) o).getPoints());
        }
        return lines;
    }

    private static List<LatLng> markers(Activity screen) {
        List<LatLng> at = new ArrayList<>();
        for (Marker m : map(screen).getMapScreenMarkers()) at.add(m.getPosition());
        return at;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void idleFor(long millis) {
        // Advances the paused main looper's clock, running every message that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playbackDrawsTheTrackStepByStepToItsEnd() {
        for (boolean twin : new boolean[]{false, true}) {
            Activity screen = playback(twin, 4);
            // At the start there are markers at points 0 and 1 and one segment between them, and
            // speed 0 shows as 0.00 nm/h.
            assertEquals(Arrays.asList(at(0), at(1)), markers(screen));
            assertEquals(Arrays.asList(Arrays.asList(at(0), at(1))), lines(screen));
            assertEquals("  轨迹速度：0.00nm/h", text(screen, R.id.tv1_control));
            assertEquals("  轨迹时间：2024-05-01 08:00:00", text(screen, R.id.tv2_control));

            idleFor(500);
            assertEquals(Arrays.asList(at(1), at(2)), lines(screen).get(1));
            // One 500 ms step later, segment 1–2 is added, and 10 km/h shows as 10 / 1.852 =
            // 5.3996, rounded to 5.40 nm/h.
            assertEquals("  轨迹速度：5.40nm/h", text(screen, R.id.tv1_control));
            assertEquals("  轨迹时间：2024-05-01 08:01:00", text(screen, R.id.tv2_control));

            idleFor(500);
            // Four points give three segments. At the end the markers sit at the first and last
            // points, the range replaces the speed line, and the controls are hidden.
            assertEquals(3, lines(screen).size());
            assertEquals(Arrays.asList(at(0), at(3)), markers(screen));
            assertEquals("  时间范围:" + RANGE, text(screen, R.id.tv1_control));
            assertEquals(View.GONE, screen.findViewById(R.id.btn1_control).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.ll_seekcontrol).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.tv2_control).getVisibility());
        }
    }

    @Test
    public void pauseHoldsPlaybackAndJumpDrawsTheWholeTrack() {
        Activity screen = playback(false, 6);
        Button pause = screen.findViewById(R.id.btn1_control);
        assertEquals("暂停", pause.getText().toString());
        // Pausing turns the button text into "continue", and three seconds of ticks then add
        // nothing.
        pause.performClick();
        assertEquals("继续", pause.getText().toString());
        idleFor(3000);
        assertEquals(1, lines(screen).size());
        pause.performClick();
        assertEquals("暂停", pause.getText().toString());
        // Continuing draws the next segment at once, without waiting a full step.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, lines(screen).size());

        // The jump adds one polyline through points 0 to 4 and a last segment from 4 to 5. It then
        // shows the end state, with start and end markers and the range text, and hides pause.
        screen.findViewById(R.id.btn2_control).performClick();
        idleFor(500);
        assertTrue(lines(screen).contains(Arrays.asList(at(0), at(1), at(2), at(3), at(4))));
        assertTrue(lines(screen).contains(Arrays.asList(at(4), at(5))));
        assertEquals(Arrays.asList(at(0), at(5)), markers(screen));
        assertEquals("  时间范围:" + RANGE, text(screen, R.id.tv1_control));
        assertEquals(View.GONE, pause.getVisibility());
    }

    @Test
    public void typingInTheFilterWithoutAListIsHarmless() {
        MainActivity home = home();
        // With an expired cookie the car list never loads, and typing in the filter must leave the
        // list without an adapter instead of failing.
        MyApp.cookie = "expired";
        CartrackedActivity.startActivityIntent(home);
        CartrackedActivity screen = (CartrackedActivity) open(started(home));
        ((EditText) screen.findViewById(R.id.et_carearch)).setText("01234");
        assertNull(list(screen).getAdapter());
    }

    /** Drags the track bar to that position and lets it go, as a user does. */
    private static void seek(Activity screen, int to) {
        SeekBar bar = screen.findViewById(R.id.sk_1);
        // The screen itself is the seek bar listener, so the start and stop touch calls around
        // setProgress reproduce a drag.
        SeekBar.OnSeekBarChangeListener listener = (SeekBar.OnSeekBarChangeListener) screen;
        listener.onStartTrackingTouch(bar);
        bar.setProgress(to);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void seekWhilePausedWaitsForContinueAndPlaysOnce() {
        for (boolean twin : new boolean[]{false, true}) {
            Activity screen = playback(twin, 6);
            Button pause = screen.findViewById(R.id.btn1_control);
            pause.performClick();
            // Seeking while paused must draw nothing, even after three seconds, and the button
            // must keep reading "continue".
            seek(screen, 2);
            idleFor(3000);
            assertEquals(1, lines(screen).size());
            assertEquals("继续", pause.getText().toString());

            pause.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Continuing redraws points 0 to 2 as one line and then plays the next segment, 2–3,
            // once; one more step adds a third line.
            assertEquals(Arrays.asList(Arrays.asList(at(0), at(1), at(2)), Arrays.asList(at(2), at(3))), lines(screen));
            idleFor(500);
            assertEquals(3, lines(screen).size());
        }
    }

    @Test
    public void seekToTheSecondPointRedrawsTheFirstSegment() {
        for (boolean twin : new boolean[]{false, true}) {
            Activity screen = playback(twin, 6);
            // Seeking to point 1 replaces the drawing with segment 0–1 followed by the next
            // segment, 1–2.
            seek(screen, 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList(Arrays.asList(at(0), at(1)), Arrays.asList(at(1), at(2))), lines(screen));
        }
    }

    @Test
    public void zoomInAtTheMapsLimitSaysSo() {
        for (boolean twin : new boolean[]{false, true}) {
            Activity screen = playback(twin, 6);
            View zoomIn = screen.findViewById(R.id.imgv_zoom_in);
            while (map(screen).getCameraPosition().zoom < map(screen).getMaxZoomLevel()) zoomIn.performClick();
            // Clears earlier zoom toasts so that the assertion sees only the one from this click.
            ShadowToast.reset();
            zoomIn.performClick();
            assertEquals("地图最大比例尺级别", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theEndOfALongTrackIsFramedAtOnce() {
        for (boolean twin : new boolean[]{false, true}) {
            // 1000 points, about a degree from start to end: the end zooms out thirteen half steps, to 8.5.
            Activity screen = playback(twin, 1000);
            screen.findViewById(R.id.btn2_control).performClick();
            Instant before = Instant.now();
            idleFor(500);
            // The jump must finish within 1.5 s of wall time.
            assertTrue(Duration.between(before, Instant.now()).toMillis() < 1500);
            assertEquals("  时间范围:" + RANGE, text(screen, R.id.tv1_control));
        }
    }

    @Test
    public void closedPlaybackStopsItsTicksAndLetsGoOfItsScreen() throws Exception {
        for (boolean twin : new boolean[]{false, true}) {
            MainActivity home = home();
            // Both statics are set, so whichever screen starts finds the six-point track.
            Map_TrackedActivity.gjhf_json = Map_TrackedActivity2.gjhf_json = track(6);
            // As playback() does, but keeping the controller that ends the screen as the system does.
            if (twin) Map_TrackedActivity2.startActivityIntent(home, "闽厦渔01234", RANGE);
            else Map_TrackedActivity.startActivityIntent(home, "闽厦渔01234", RANGE);
            ActivityController<? extends Activity> playback = twin
                    ? Robolectric.buildActivity(Map_TrackedActivity2.class, started(home)).setup()
                    : Robolectric.buildActivity(Map_TrackedActivity.class, started(home)).setup();
            Activity screen = playback.get();
            shadowOf(Looper.getMainLooper()).idle();
            // The screen is finished through its static helper and then taken through pause, stop
            // and destroy. No segment may be added in the next three seconds, and the private
            // static field named instance must be null.
            if (twin) Map_TrackedActivity2.finishActivity(); else Map_TrackedActivity.finishActivity();
            playback.pause().stop().destroy();
            int drawn = lines(screen).size();
            idleFor(3000);
            assertEquals(drawn, lines(screen).size());
            Field instance = screen.getClass().getDeclaredField("instance");
            instance.setAccessible(true);
            assertNull(instance.get(null));
        }
    }
}
