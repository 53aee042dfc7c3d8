/*
 * Unit tests for the app's helper code, run under Robolectric through AppTestSupport, that call
 * the helpers directly instead of going through screens. They cover day-count dates and their
 * conversion to Java time, the two timer classes, the list wrapper, binary and hex text, RSA
 * encryption with a public key, the marker state text, area drawing and the visibility check on an
 * AMap, the timed toast and the date-time picker. Each test builds its own inputs. Each then
 * asserts on what the helper returns or on what it leaves behind: map overlays, live timer
 * threads, the state text written back into the car record, or the date the picker hands out.
 */
package com.mw.smarttrip3;

import android.app.Activity;
import android.graphics.Color;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.mw.smarttrip3.Model.AreaInfoResponse;
import com.mw.smarttrip3.Model.RtimelocationResponse;
import com.mw.smarttrip3.Utils.BitmapCarUtil;
import com.mw.smarttrip3.Utils.ConvertUtil;
import com.mw.smarttrip3.Utils.DialogUtil;
import com.mw.smarttrip3.Utils.GaoDeBitmapCarUtil;
import com.mw.smarttrip3.Utils.GsonUtils;
import com.mw.smarttrip3.Utils.MapUtil;
import com.mw.smarttrip3.Utils.RSA1;
import com.mw.smarttrip3.widget.TimePickerHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import MelteDex.XTXBDateUtils;
import MelteDex.XTXBList;
import MelteDex.XTXBThreadTimerObj;
import MelteDex.XTXBTimerObj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The helpers other code calls. */
public class HelpersTest extends AppTestSupport {

    /**
     * Casts to short to match the encoder's parameters; the result is a day count as a double,
     * with 0 standing for an invalid date.
     */
    private static double date(int y, int m, int d) {
        return XTXBDateUtils.TryEncodeDate((short) y, (short) m, (short) d);
    }

    @Test
    public void delphiDatesCountDaysFrom1899_12_30() {
        // Day 0 is 1899-12-30, so 1900-01-01 is day 2 and 1970-01-01 is day 25569; the later
        // Java-time tests rely on these same anchors.
        assertEquals(0, date(1899, 12, 30), 0);
        assertEquals(2, date(1900, 1, 1), 0);
        assertEquals(25569, date(1970, 1, 1), 0);
        // 2024 is a leap year, so Feb 29 is the day after Feb 28. In 2023 that date does not exist
        // and, like month 13, it encodes as 0 instead of throwing.
        assertEquals(date(2024, 2, 28) + 1, date(2024, 2, 29), 0);
        assertEquals(0, date(2023, 2, 29), 0);
        assertEquals(0, date(2024, 13, 1), 0);
        // A time is a fraction of a day, so noon is 0.5; hour 24 is out of range and gives 0.
        assertEquals(0.5, XTXBDateUtils.TryEncodeTime((short) 12, (short) 0, (short) 0, (short) 0), 0);
        assertEquals(0, XTXBDateUtils.TryEncodeTime((short) 24, (short) 0, (short) 0, (short) 0), 0);
        double noon = XTXBDateUtils.TryEncodeDateTime((short) 1970, (short) 1, (short) 1, (short) 12, (short) 0, (short) 0, (short) 0);
        assertEquals(25569.5, noon, 1e-9);
        // 90 minutes is 90/1440 = 0.0625 of a day, so noon of day 25569 moves to 25569.5625 going
        // forward and to 25569.4375 going back.
        assertEquals(25569.5625, XTXBDateUtils.IncMinute(noon, 90), 1e-9);
        assertEquals(25569.4375, XTXBDateUtils.IncMinute(noon, -90), 1e-9);
    }

    @Test
    public void timersCallBackUntilStopped() throws Exception {
        // A latch of three lets the test wait for at least three callbacks at the 10 ms interval
        // without depending on exact timing; the 5 s limit catches a timer that never fires.
        CountDownLatch ticks = new CountDownLatch(3);
        XTXBTimerObj timer = new XTXBTimerObj(ticks::countDown);
        timer.Interval = 10;
        timer.start();
        assertTrue(ticks.await(5, TimeUnit.SECONDS));
        timer.stop();

        // The thread timer is driven by its public running flag. The test sets it before start,
        // and clearing it must end the loop, which the join and the isAlive check then confirm.
        CountDownLatch threadTicks = new CountDownLatch(3);
        XTXBThreadTimerObj thread = new XTXBThreadTimerObj(threadTicks::countDown);
        thread.Interval = 10;
        thread.running = true;
        thread.start();
        assertTrue(threadTicks.await(5, TimeUnit.SECONDS));
        thread.running = false;
        thread.join(5000);
        assertTrue(!thread.isAlive());
    }

    @Test
    public void listKeepsOrderAndRemovesOneMatch() {
        XTXBList<String> list = new XTXBList<>();
        list.Put("a");
        list.Put("b");
        list.Put("a");
        // Remove drops only the first "a", so "b" moves to index 0 and the later "a" survives at
        // index 1: order is kept and later duplicates are left alone.
        list.Remove("a");
        assertEquals(2, list.Count());
        assertEquals("b", list.Item(0));
        assertEquals("a", list.Item(1));
        list.Clear();
        assertEquals(0, list.Count());
    }

    @Test
    public void convertsBetweenBinaryAndHex() {
        // "ff" gives eight 1 bits, and binary 11010 (26) gives lowercase "1a" with no padding; toD
        // reads "ab" in base 16 and answers the decimal text "171".
        assertEquals("11111111", ConvertUtil.HToB("ff"));
        assertEquals("1a", ConvertUtil.BToH("11010"));
        assertEquals("171", ConvertUtil.toD("ab", 16));
    }

    @Test
    public void encryptByPublicDecryptsWithThePrivateKey() throws Exception {
        // A fresh 1024-bit pair is made, and only the public half, as Base64 of its encoded form,
        // goes to the helper. The private half then decrypts with PKCS#1 padding, so the helper's
        // output must be Base64 of an RSA/ECB/PKCS1 cipher text of the UTF-8 bytes.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);

        String secret = RSA1.encryptByPublic("owner123", publicKey);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("owner123", new String(cipher.doFinal(Base64.decode(secret, Base64.DEFAULT)), "UTF-8"));
        // A Base64 string that is not a key makes the helper answer null rather than throw.
        assertNull(RSA1.encryptByPublic("owner123", "bm90IGEga2V5"));
    }

    /** The state text both marker helpers give a position. */
    private static String state(int bits, String gnssTime, double speed) {
        // Both marker utilities write their text into the same record's state_str, so the helper
        // runs one, keeps its text, runs the other and asserts the two agree; every case below
        // therefore checks both utilities.
        RtimelocationResponse car = new RtimelocationResponse();
        car.setCar_no("闽厦渔01234");
        car.setState(bits);
        car.setGnss_time(gnssTime);
        car.setSpeed(speed);
        assertNotNull(GaoDeBitmapCarUtil.state(RuntimeEnvironment.getApplication(), car));
        String gaoDe = car.getState_str();
        assertNotNull(BitmapCarUtil.state(RuntimeEnvironment.getApplication(), car));
        assertEquals(gaoDe, car.getState_str());
        return gaoDe;
    }

    @Test
    public void markerStateFromAccBitTimeAndSpeed() {
        // The report time is digits followed by a literal ".000"; "fresh" is one minute old and
        // "stale" is ten minutes old, which places the online cut-off between the two.
        DateFormat gnss = new SimpleDateFormat("yyyyMMddHHmmss.000", Locale.CHINA);
        String fresh = gnss.format(new Date(System.currentTimeMillis() - 60 * 1000));
        String stale = gnss.format(new Date(System.currentTimeMillis() - 10 * 60 * 1000));
        // With state bits 3 and a fresh time, speed decides between the two online texts (12
        // against 0). Bits 2 or 0, or a stale time, give the offline text whatever the speed.
        assertEquals("在线、启动", state(3, fresh, 12));
        assertEquals("在线、熄火", state(3, fresh, 0));
        assertEquals("不在线", state(2, fresh, 12));
        assertEquals("不在线", state(0, fresh, 12));
        assertEquals("不在线", state(3, stale, 12));
    }

    @Test
    public void unreadableReportTimeIsNotOnline() {
        // A time in another format cannot be read, and the state falls to the offline text instead
        // of failing.
        assertEquals("不在线", state(3, "2024-05-01 08:00", 12));
    }

    @Test
    public void areaWithoutColourGetsTheDefaultStroke() {
        AMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
        // The second area has no area_color, which is the case under test.
        List<AreaInfoResponse> areas = GsonUtils.GsonToListBean("[{\"area_type_id\":1,\"area_color\":\"#FF3333\",\"center_lat\":24.45,\"center_lon\":118.06,\"r\":100},"
                + "{\"area_type_id\":1,\"center_lat\":24.47,\"center_lon\":118.08,\"r\":100}]", new TypeToken<List<AreaInfoResponse>>() {}.getType());
        MapUtil.drawareaa(areas, map, RuntimeEnvironment.getApplication());
        // The colourless area's circle is expected at overlay index 2, which ties this test to the
        // number and order of overlays that drawareaa adds per area; its stroke is the default
        // #FFFFCC instead of a missing colour.
        assertEquals(Color.parseColor("#FFFFCC"), ((Circle) map.getOverlays().get(2)).getStrokeColor());
    }

    @Test
    public void visibilityCheckLeavesNoShapeOnTheMap() {
        AMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
        LatLng centre = map.getCameraPosition().target;
        // The camera's own target must count as on screen, and the overlay list must still be
        // empty afterwards, so no shape the check may use can stay on the map.
        assertTrue(MapUtil.isPointShowScreen(centre, centre, map, RuntimeEnvironment.getApplication()));
        assertTrue(map.getOverlays().isEmpty());
    }

    @Test
    public void delphiTimeToJavaTimeCountsFrom1970() {
        // Day 25569 maps to epoch millisecond 0, and half a day adds 12 × 3,600,000 = 43,200,000
        // ms; epoch values are compared, so the conversion counts from 1970 in UTC.
        assertEquals(0L, XTXBDateUtils.delphiTimeToJavaTime(25569).getTime());
        assertEquals(43200000L, XTXBDateUtils.delphiTimeToJavaTime(25569.5).getTime());
    }

    @Test
    public void date2DoubleGivesTheDayCount() {
        Date date = new Date(1700000000000L);
        // This is the inverse: milliseconds / 86,400,000 + 25569, about 19675.9 days after 1970
        // for this instant.
        assertEquals(1700000000000L / 86400000.0 + 25569, XTXBDateUtils.Date2Double(date), 1e-9);
    }

    @Test
    public void double2DateGivesTheDate() {
        assertEquals(43200000L, XTXBDateUtils.Double2Date(25569.5).getTime());
    }

    @Test
    public void msFromDoubleGivesTheTimeOfDay() {
        // Only the fraction counts: 1.5 keeps 0.5 of a day, which is 43,200,000 ms.
        assertEquals(43200000, XTXBDateUtils.MSFromDouble(1.5));
    }

    @Test
    public void gpsTimeGetsEightHours() {
        Calendar gps = Calendar.getInstance();
        gps.setTimeInMillis(0);
        // A calendar at epoch 0 comes back 8 × 3,600,000 = 28,800,000 ms later, so the helper adds
        // eight hours.
        assertEquals(8 * 3600000L, XTXBDateUtils.gpsTime2Time(gps).getTimeInMillis());
    }

    @Test
    public void delphiDateBefore1970StaysBefore1970() {
        // 25568.5 is half a day before 1970, so the result must be −43,200,000 ms; the sign has to
        // survive the conversion.
        assertEquals(-43200000L, XTXBDateUtils.ConvertDelphiDateTime2JavaDateTime(25568.5).getTimeInMillis());
    }

    /**
     * Counts live threads whose names start with "Timer-", the default naming of java.util.Timer
     * threads.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && t.isAlive()).count();
    }

    @Test
    public void timedToastEndsItsTimers() {
        // Takes the count before the toast so that timers left over from other code do not fail
        // the test; the toast's timers must then end and bring the count back to this baseline.
        long before = timerThreads();
        DialogUtil.showMyToast(Toast.makeText(RuntimeEnvironment.getApplication(), "x", Toast.LENGTH_SHORT), 10);
        waitFor("the toast's timers to end", () -> timerThreads() <= before);
    }

    @Test
    public void dateTimePickerOffersTheTimeItIsShownAt() throws Exception {
        // The first picker is shown and left open, then the test sleeps 1.1 s so that the clock
        // passes a whole second before the second picker is shown.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TimePickerHelper.showForYYYYMMDDHHmmss(screen, (date, dateTime, picked, v) -> { });
        Thread.sleep(1100);
        // The time is truncated to whole seconds because the picked value carries no milliseconds.
        long shown = System.currentTimeMillis() / 1000 * 1000;
        Date[] picked = new Date[1];
        TimePickerHelper.showForYYYYMMDDHHmmss(screen, (date, dateTime, when, v) -> picked[0] = when);
        // the picker's bar: 取消, title, 确定
        ViewGroup content = latestDialog().findViewById(android.R.id.content);
        ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
        // Confirming the second picker must give a time no earlier than the moment it was shown,
        // not a time fixed when the first picker appeared.
        assertTrue(picked[0] + " before " + new Date(shown), picked[0].getTime() >= shown);
    }
}
