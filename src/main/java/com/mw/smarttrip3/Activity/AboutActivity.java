/*
 * Shows an about screen: startActivityIntent opens it from any Context, getLayout names
 * activity_about, and initViews sets the title and a version line read from this package's
 * installed versionName.
 */
package com.mw.smarttrip3.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.mw.smarttrip3.R;

/**
 * 关于我们：应用名称和版本
 */
public class AboutActivity extends BaseActivity {

    public static void startActivityIntent(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("关于我们");
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        try {
            // When the package lookup throws, only the stack trace is printed and tv_version keeps
            // the text it has in the layout.
            tv_version.setText("版本：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
