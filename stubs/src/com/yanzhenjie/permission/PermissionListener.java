package com.yanzhenjie.permission;

import java.util.List;

/** Stand-in for AndPermission's PermissionListener: the result of a permission request. */
public interface PermissionListener {

    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
