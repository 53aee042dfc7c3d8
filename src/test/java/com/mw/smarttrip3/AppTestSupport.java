package com.mw.smarttrip3;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mw.smarttrip3.Activity.LoginActivity;
import com.mw.smarttrip3.Activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, which the JVM's proxy setting
 * (surefire's argLine) puts in place of the app's fixed server addresses.
 */
@RunWith(StubServerRunner.class)
public abstract class AppTestSupport {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StubServerRunner.server();
    }

    /** Runs the main looper until the condition holds: the app's requests answer from worker threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen an intent names, as the system would. */
    protected static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the activity starts, once it has started one. */
    protected static Intent started(Activity from) {
        waitFor("a screen started by " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    protected static String startedScreen(Activity from) {
        return started(from).getComponent().getShortClassName();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Dialog latestDialog() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a dialog button and lets its click run. */
    protected static void press(android.app.AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets a date field through its date picker. */
    protected static void pickDate(Activity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month - 1, day);
        press(date, DialogInterface.BUTTON_POSITIVE);
    }

    /** Sets a date-time field through its date picker and the time picker that follows it. */
    protected static void pickDateTime(Activity screen, int field, int year, int month, int day, int hour, int minute) {
        pickDate(screen, field, year, month, day);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        press(time, DialogInterface.BUTTON_POSITIVE);
    }

    /** The car numbers, sorted, that a started live map is asked to show. */
    protected static List<String> carsOnMap(Intent map) throws JSONException {
        assertEquals(".Activity.Map_LocationActivity", map.getComponent().getShortClassName());
        JSONArray cars = new JSONArray(map.getStringExtra("jsonstring"));
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < cars.length(); i++) {
            numbers.add(cars.getJSONObject(i).getString("car_no"));
        }
        Collections.sort(numbers);
        return numbers;
    }

    /** Asserts that the spinner's shown item has room for the text of each item (with native graphics, where text has its width). */
    protected static void assertItemsReadWhole(Spinner spinner) {
        TextView shown = (TextView) spinner.getSelectedView();
        int room = shown.getWidth() - shown.getTotalPaddingLeft() - shown.getTotalPaddingRight();
        for (int i = 0; i < spinner.getCount(); i++) {
            String item = String.valueOf(spinner.getItemAtPosition(i));
            assertTrue(item + " in " + room + "px", shown.getPaint().measureText(item) <= room);
        }
    }

    /** Logs in through the login screen with the permissions already granted; answers what it opens. */
    protected static Intent login(String user, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = typedLogin(user, password);
        login.findViewById(R.id.btn_Login).performClick();
        return started(login);
    }

    /** Opens the login screen with the user name and password typed in. */
    protected static LoginActivity typedLogin(String user, String password) {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_UserName)).setText(user);
        ((EditText) login.findViewById(R.id.et_Pwd)).setText(password);
        return login;
    }

    /** Logs in as the boat owner and opens the home map, which loads the user's groups. */
    protected static MainActivity home() {
        Intent main = login("owner", "owner123");
        MyApp.carinfo.clear();
        MainActivity home = (MainActivity) open(main);
        waitFor("the user's groups", () -> !MyApp.carinfo.isEmpty());
        return home;
    }

    /** Runs the action while the server answers the path with the body, and any other path with a bare success. */
    protected static void answering(String path, String body, Runnable action) throws IOException {
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            byte[] reply = (path.equals(ex.getRequestURI().getPath()) ? body : "{\"status\":1}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        other.start();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
        try {
            action.run();
        } finally {
            System.setProperty("http.proxyPort", port);
            other.stop(0);
        }
    }
}
