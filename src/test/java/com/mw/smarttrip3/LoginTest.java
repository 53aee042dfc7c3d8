/*
 * Tests of LoginActivity through the shared login() and typedLogin() helpers and the recording
 * test server. A successful login must save the user's id, role, name and type0 in shared
 * preferences, and must set the push alias to the user id. Wrong passwords must show the server's
 * message and enable the button again. Passwords too long to encrypt must not be sent in clear,
 * and the stored password must be neither clear nor empty. Denied permissions must leave the
 * screen usable.
 */
package com.mw.smarttrip3;

import android.content.pm.PackageManager;
import android.widget.Button;

import com.mw.smarttrip3.Activity.LoginActivity;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with the password encrypted for the session. */
public class LoginTest extends AppTestSupport {

    /**
     * Reads a preference with a default, so a key that was never written comes back as that
     * default and the assertion fails.
     */
    private static Object saved(String key, Object defaultValue) {
        return SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), key, defaultValue);
    }

    @Test
    public void rightPasswordSavesTheUserAndOpensHome() {
        // The intent that login() answers names the next screen, and it must be the home map.
        assertEquals(".Activity.MainActivity", login("admin", "admin123").getComponent().getShortClassName());
        assertTrue(MyApp.isLogined);
        assertEquals("1", saved("userid", ""));
        assertEquals("1", saved("role", ""));
        assertEquals("admin", saved("username", ""));
        // type0 must be 1 for admin; the default −1 would show it was never written.
        assertEquals(1, saved("type0", -1));
        // The push alias must equal the saved user id "1".
        assertEquals("1", JPushInterface.getAlias());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = typedLogin("owner", "wrong");
        Button button = (Button) login.findViewById(R.id.btn_Login);
        button.performClick();
        // The button stays disabled while the request runs, and it is enabled again once the error
        // toast appears.
        assertFalse(button.isEnabled());
        waitForToast("用户名或密码错误");
        assertTrue(button.isEnabled());
        assertFalse(MyApp.isLogined);
    }

    @Test
    public void passwordTooLongToEncryptIsNotSentInPlainText() {
        // Forty copies of "owner123" make 320 characters, for example far beyond the 117 bytes one
        // PKCS#1 block can hold with a 1024-bit key.
        String password = new String(new char[40]).replace("\0", "owner123");
        LoginActivity login = typedLogin("owner", password);
        login.findViewById(R.id.btn_Login).performClick();
        waitForToast("用户名或密码错误");
        // The recorded body of the login request must not contain the password text anywhere.
        assertFalse(server.lastBody("/api/User/Login").contains(password));
    }

    @Test
    public void passwordIsNotSavedInPlainText() {
        login("admin", "admin123");
        // The stored value must differ from the typed password and must not be empty, so something
        // was stored but not the clear text.
        assertNotEquals("admin123", saved("userpwd", ""));
        assertNotEquals("", saved("userpwd", ""));
    }

    @Test
    public void permissionsDeniedOnceLeaveTheLoginUsable() {
        LoginActivity login = typedLogin("admin", "admin123");
        Button button = (Button) login.findViewById(R.id.btn_Login);
        button.performClick();
        // The click asks for permissions asynchronously, so the test waits for the request to
        // appear.
        waitFor("the permission request", () -> shadowOf(login).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        for (int i = 0; i < denied.length; i++) {
            // For every requested permission, the rationale flag is set and the result is marked
            // as denied.
            shadowOf(login.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[i], true);
            denied[i] = PackageManager.PERMISSION_DENIED;
        }
        // The result is delivered directly. Afterwards the button must be enabled and the newest
        // dialog closed, so the user can try again.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertTrue(button.isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
