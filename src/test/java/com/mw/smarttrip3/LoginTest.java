package com.mw.smarttrip3;

import android.widget.Button;

import com.mw.smarttrip3.Activity.LoginActivity;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2: logging in with the password encrypted for the session. */
public class LoginTest extends JobSupport {

    private static Object saved(String key, Object defaultValue) {
        return SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), key, defaultValue);
    }

    @Test
    public void rightPasswordSavesTheUserAndOpensHome() {
        assertEquals(".Activity.MainActivity", login("admin", "admin123").getComponent().getShortClassName());
        assertTrue(MyApp.isLogined);
        assertEquals("1", saved("userid", ""));
        assertEquals("1", saved("role", ""));
        assertEquals("admin", saved("username", ""));
        assertEquals(1, saved("type0", -1));
        assertEquals("1", JPushInterface.getAlias());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = open(LoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.et_UserName)).setText("owner");
        ((android.widget.EditText) login.findViewById(R.id.et_Pwd)).setText("wrong");
        Button button = (Button) login.findViewById(R.id.btn_Login);
        button.performClick();
        assertFalse(button.isEnabled());
        waitForToast("用户名或密码错误");
        assertTrue(button.isEnabled());
        assertFalse(MyApp.isLogined);
    }
}
