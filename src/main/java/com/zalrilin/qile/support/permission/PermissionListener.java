/*
 * Callback for runtime permission results, reporting granted and denied permission arrays
 * separately.
 */
package com.zalrilin.qile.support.permission;

/**
 * 对运行时权限监听
 */
public interface PermissionListener {

    void permissionGranted(String[] permissions);
    void permissionDenied(String[] permissions);
}
