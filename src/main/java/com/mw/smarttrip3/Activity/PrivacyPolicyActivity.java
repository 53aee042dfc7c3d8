/*
 * Shows the privacy policy screen and acts on the user's choice. Agreeing, either directly or from
 * the confirmation dialog opened by the disagree button, records acceptance in shared preferences.
 * It then forwards to the main screen when auto-login is saved, or to the login screen otherwise.
 * Choosing exit in that dialog just closes the activity.
 */
package com.mw.smarttrip3.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;

public class PrivacyPolicyActivity extends AppCompatActivity {
    @BindView(R.id.tv_unagree)
    TextView tvUnagree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provacy_policy);
        // Binding must come after setContentView, since it looks the two TextViews up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_unagree, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                agreeSuccess();
                break;
            case R.id.tv_unagree:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("不同意将无法使用我们的产品和服务，并会退出APP");
                builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.setNegativeButton("同意并使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        agreeSuccess();
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
        }
    }

    private void agreeSuccess() {
        // This is the same flag the splash screen checks, so once it is set the policy screen is
        // skipped on later launches.
        SharedPreferencesUtils.setParam(PrivacyPolicyActivity.this, "share_provacy_policy", true);

        boolean isAutoLogin = (boolean) SharedPreferencesUtils.getParam(PrivacyPolicyActivity.this, "isAutoLogin", false);
        String cookie = (String) SharedPreferencesUtils.getParam(PrivacyPolicyActivity.this, "cookie", "");
        // With auto-login saved, the stored cookie is copied into the app-wide session before the
        // main screen opens; an empty stored cookie is copied as it is.
        if (isAutoLogin) {
            MyApp.isLogined=true;
            MyApp.cookie = cookie;
            startActivity(new Intent(PrivacyPolicyActivity.this, MainActivity.class));
        } else {
            startActivity(new Intent(PrivacyPolicyActivity.this, LoginActivity.class));
        }
        // Finishing removes this screen from the back stack, so pressing back from the next screen
        // does not return here.
        finish();
    }

}
