/*
 * Shows a splash layout for three seconds, then routes the user. It sends them to the privacy
 * policy screen until the policy has been accepted. After that, it goes to the main screen when
 * auto-login is saved, or to the login screen otherwise.
 */
package com.mw.smarttrip3.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;

public class StartAnimationActivity extends AppCompatActivity {
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				boolean isShared = (boolean) SharedPreferencesUtils.getParam(StartAnimationActivity.this, "share_provacy_policy", false);
				if (isShared) {
					boolean isAutoLogin = (boolean) SharedPreferencesUtils.getParam(StartAnimationActivity.this, "isAutoLogin", false);
					String cookie = (String) SharedPreferencesUtils.getParam(StartAnimationActivity.this, "cookie", "");
					if (isAutoLogin) {
						// Restores the saved cookie into the app-wide session so the main screen
						// starts logged in without a new login.
						MyApp.isLogined=true;
						MyApp.cookie = cookie;
						startActivity(new Intent(StartAnimationActivity.this, MainActivity.class));
					} else {
						startActivity(new Intent(StartAnimationActivity.this, LoginActivity.class));
					}
				} else {
					startActivity(new Intent(StartAnimationActivity.this, PrivacyPolicyActivity.class));
				}
				finish();
			}
		};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android rejects the request
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start_animation);
		handler.sendEmptyMessageDelayed(0, 3000);

	}

	@Override
	protected void onDestroy() {
		// Dropping the pending delayed message stops the handler from navigating after this
		// activity is destroyed, for example when the user backs out during the splash.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	
}
