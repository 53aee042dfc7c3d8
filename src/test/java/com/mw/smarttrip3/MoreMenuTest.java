/*
 * Tests of the home map's more menu. Scanning opens the scanner, whose result goes back to the
 * home screen and brings up a dialog with the boat's details or a toast when no boat matches.
 * Switching user must clear the cookie, the login flag and auto-login, and must close every open
 * screen. About us must show the app name and version. A denied camera permission must lead to a
 * dialog pointing to the settings.
 */
package com.mw.smarttrip3;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mw.smarttrip3.Activity.AboutActivity;
import com.mw.smarttrip3.Activity.MainActivity;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home map's "more" menu: scan, switch user, about us. */
public class MoreMenuTest extends AppTestSupport {

    /** Opens the home map's more menu; answers its content. */
    static View more(MainActivity home) {
        // Clicks the more item first and then reads the newest popup window, so each call opens a
        // fresh menu.
        home.findViewById(R.id.rl_more).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Scan with the camera allowed: the scanner opens, reads the code typed in and hands it back. */
    private static void scan(MainActivity home, String code) {
        // Grants the camera first so that the scan item opens the scanner straight away instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        more(home).findViewById(R.id.saoyisao).performClick();
        Intent scanner = started(home);
        Activity capture = open(scanner);
        // In the scanner's layout, the first child is a text field for the code and the second is
        // the button that returns it.
        LinearLayout layout = (LinearLayout) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(code);
        layout.getChildAt(1).performClick();
        // The scanner must finish with RESULT_OK, and its result intent is then handed to the home
        // screen as the answer to the scanner's intent.
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(home).receiveResult(scanner, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
    }

    /** The scan's dialog with the boat's details, when it is showing. */
    private static Dialog details() {
        // Searches every dialog shown so far and keeps only one that is still showing and has the
        // car number view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_car_no) != null) return dialog;
        }
        return null;
    }

    @Test
    public void scanShowsTheBoatsDetails() {
        MainActivity home = home();
        // This code matches boat 01234, and each field of the dialog is checked against that
        // boat's record.
        scan(home, "XMYC0001");
        waitFor("the boat's details", () -> details() != null);
        View content = details().getWindow().getDecorView();
        assertEquals("闽厦渔01234", text(content, R.id.tv_car_no));
        assertEquals("玻璃钢渔船", text(content, R.id.tv_car_type));
        assertEquals("重点", text(content, R.id.tv_control_type));
        assertEquals("陈海生", text(content, R.id.tv_owner_name));
        assertEquals("13806012345", text(content, R.id.tv_owner_tel));
        assertEquals("嵩屿片区", text(content, R.id.tv_busline_name));
        assertEquals("厦门市海沧区嵩屿街道渔港路12号", text(content, R.id.tv_owner_addr));
    }

    @Test
    public void scanOfACodeMatchingNoBoatSaysSo() {
        MainActivity home = home();
        // A code that matches no boat must show the no-permission toast, and no details dialog may
        // be showing.
        scan(home, "XMYC9999");
        waitForToast("抱歉！您可能没有权限查询该船舶的信息。");
        assertNull(details());
    }

    @Test
    public void switchUserLogsOutAndOpensLogin() {
        MainActivity home = home();
        // Auto-login is turned on and About is opened first, so the test can check that switching
        // user clears the flag and closes that screen too.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "isAutoLogin", true);
        more(home).findViewById(R.id.about_us).performClick();
        AboutActivity about = (AboutActivity) open(started(home));

        more(home).findViewById(R.id.switch_user).performClick();
        assertEquals(".Activity.LoginActivity", startedScreen(home));
        assertTrue(home.isFinishing());
        assertTrue(about.isFinishing());
        assertNull(MyApp.cookie);
        assertFalse(MyApp.isLogined);
        // The default "x" is used so that an empty answer shows the cookie was written as empty
        // rather than left missing.
        assertEquals("", SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "cookie", "x"));
        assertEquals(false, SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "isAutoLogin", true));
    }

    @Test
    public void aboutUsShowsNameAndVersion() {
        MainActivity home = home();
        more(home).findViewById(R.id.about_us).performClick();
        Activity about = open(started(home));
        assertEquals("关于我们", text(about.getWindow().getDecorView(), R.id.tb_tv));
        assertEquals("智程", text(about.getWindow().getDecorView(), R.id.tv_app_name));
        assertEquals("版本：1.0", text(about.getWindow().getDecorView(), R.id.tv_version));
    }

    @Test
    public void scanWithCameraDeniedSendsToTheSettings() {
        MainActivity home = home();
        more(home).findViewById(R.id.saoyisao).performClick();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        // Request code 101 is answered by denying whatever was asked for; the dialog's message
        // must point the user to the settings.
        home.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("我们需要的一些权限被您拒绝，请在设置中授权，否则无法正常使用。", text(latestDialog().getWindow().getDecorView(), android.R.id.message));
    }
}
