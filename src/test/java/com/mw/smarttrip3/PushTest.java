/*
 * Checks where opening a push notification leads, depending on the login state, and that the HMS
 * push token is fetched at startup and replaced after switching user. openNotification broadcasts
 * the notification-opened action to the app's own package. It idles the main looper so the
 * receiver runs, then returns the activity that the receiver started. The token test watches the
 * PUSH log tag to know when each step has happened.
 */
package com.mw.smarttrip3;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.aaid.HmsInstanceId;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a push notification, and the HMS push token. */
public class PushTest extends AppTestSupport {

    /** The broadcast JPush sends when the user opens a notification; answers the screen it starts. */
    private static Intent openNotification() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName()));
        // Broadcast receivers run on the main looper, so it is idled before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        // A start from a receiver has no activity task, so FLAG_ACTIVITY_NEW_TASK must be set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next;
    }

    private static boolean logged(String message) {
        // Compares whole log messages under the PUSH tag, so each expected text must equal a
        // logged line exactly.
        return ShadowLog.getLogsForTag("PUSH").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void openedNotificationGoesHomeWhenLoggedIn() {
        login("owner", "owner123");
        assertEquals(".Activity.MainActivity", openNotification().getComponent().getShortClassName());
    }

    @Test
    public void openedNotificationAsksToLogInWhenLoggedOut() {
        MyApp.isLogined = false; // as on a fresh start
        assertEquals(".Activity.LoginActivity", openNotification().getComponent().getShortClassName());
    }

    @Test
    public void hmsTokenIsFetchedAtStartAndDeletedWhenSwitchingUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitFor("the token", () -> logged("get token: received") && logged("sending token to server."));
        // The token from startup is kept so it can be compared with the value read after deletion.
        String token = HmsInstanceId.getInstance(app).getToken("100000001", "HCM");

        MoreMenuTest.more(home()).findViewById(R.id.switch_user).performClick();
        waitFor("the deletion", () -> logged("token deleted successfully"));
        // Once the old token is deleted, getToken is expected to give a different value.
        assertNotEquals(token, HmsInstanceId.getInstance(app).getToken("100000001", "HCM"));
    }
}
