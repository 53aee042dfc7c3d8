/**
 * Stand-in for the AndPermission library: requests runtime permissions and routes the result to
 * annotated methods or a listener.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AndPermission {

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    /** Calls the target's @PermissionYes(requestCode) method when all were granted, else its @PermissionNo one. */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        split(permissions, grantResults, granted, denied);
        boolean succeed = denied.isEmpty() && !granted.isEmpty();
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                PermissionYes yes = method.getAnnotation(PermissionYes.class);
                PermissionNo no = method.getAnnotation(PermissionNo.class);
                if (succeed && yes != null && yes.value() == requestCode) {
                    invoke(target, method, granted);
                    return;
                }
                if (!succeed && no != null && no.value() == requestCode) {
                    invoke(target, method, denied);
                    return;
                }
            }
        }
    }

    /** Calls listener.onSucceed when all were granted, else listener.onFailed. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        split(permissions, grantResults, granted, denied);
        if (denied.isEmpty() && !granted.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    /** True when one of the denied permissions will not be asked again (no rationale to show). */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static SettingDialog defaultSettingDialog(Activity activity, int requestCode) {
        return new SettingDialog(activity, requestCode);
    }

    private static void split(String[] permissions, int[] grantResults, List<String> granted, List<String> denied) {
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
    }

    private static void invoke(Object target, Method method, List<String> permissions) {
        try {
            method.setAccessible(true);
            method.invoke(target, permissions);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
