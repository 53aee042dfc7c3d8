/*
 * Robolectric tests that run the start screen past its delay on the paused main looper and check
 * which screen it opens. A first run opens the consent screen. After consent is declined and the
 * user stays, it opens login. With consent, auto-login and a cookie saved, it opens home. If the
 * screen is destroyed before the delay, it opens nothing. Each test reads the outcome through
 * AppTestSupport helpers whose results are compared with short class names.
 */
package com.mw.smarttrip3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.mw.smarttrip3.Activity.PrivacyPolicyActivity;
import com.mw.smarttrip3.Activity.StartAnimationActivity;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen, the consent screen and where they lead. */
public class StartTest extends AppTestSupport {

    private String afterStartDelay() {
        StartAnimationActivity start = open(StartAnimationActivity.class);
        // Advancing the main looper by three seconds runs the start screen's delayed step. A delay
        // longer than that would leave no screen started when the helper looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return startedScreen(start);
    }

    @Test
    public void firstRunAsksConsentThenLogsIn() {
        assertEquals(".Activity.PrivacyPolicyActivity", afterStartDelay());

        PrivacyPolicyActivity consent = open(PrivacyPolicyActivity.class);
        consent.findViewById(R.id.tv_unagree).performClick();
        AlertDialog askAgain = (AlertDialog) latestDialog();
        // The negative button of the ask-again dialog is the one that leads to login. The positive
        // one only closes the consent screen, as declineThenExitLeavesTheApp checks.
        press(askAgain, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(".Activity.LoginActivity", startedScreen(consent));
        assertTrue(consent.isFinishing());

        // A second start now goes to login, not consent, so the choice made on the consent screen
        // carries over to the next start.
        assertEquals(".Activity.LoginActivity", afterStartDelay());
    }

    @Test
    public void savedAutoLoginGoesStraightHome() {
        // All three values are saved before the start screen opens. With them it skips consent and
        // login, and it puts the saved cookie and the logged-in flag into MyApp.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "share_provacy_policy", true);
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "isAutoLogin", true);
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "cookie", "c1");
        assertEquals(".Activity.MainActivity", afterStartDelay());
        assertEquals("c1", MyApp.cookie);
        assertTrue(MyApp.isLogined);
    }

    @Test
    public void leavingBeforeTheDelayOpensNothing() {
        ActivityController<StartAnimationActivity> start = Robolectric.buildActivity(StartAnimationActivity.class).setup();
        // The screen is destroyed before the looper moves, so this checks that the pending delayed
        // step is dropped, not merely postponed.
        start.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(start.get()).getNextStartedActivity());
    }

    @Test
    public void declineThenExitLeavesTheApp() {
        PrivacyPolicyActivity consent = open(PrivacyPolicyActivity.class);
        consent.findViewById(R.id.tv_unagree).performClick();
        press((AlertDialog) latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(consent.isFinishing());
    }
}
