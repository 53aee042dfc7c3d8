package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;

/** Stand-in for AndPermission's request builder: asks the platform for a set of permissions. */
public class PermissionRequest {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Asks through the platform; when every permission is already granted, hands the result
     * straight to the activity's onRequestPermissionsResult on the main looper.
     */
    public void send() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        final int code = requestCode;
        final String[] asked = permissions;
        final int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        new Handler(Looper.getMainLooper()).post(() -> activity.onRequestPermissionsResult(code, asked, results));
    }
}
