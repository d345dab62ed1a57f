/*
 * Public entry point for permission checks and requests that hands each call to a
 * RxPermissionUtils built in the constructor. The Context must be an Activity, because
 * RxPermissionUtils casts it.
 */
package com.lorbelia.permissions;

import android.content.Context;

/**
 * <p>@description: 权限申请代理类</p>
 */
public class PermissionProxy {

    private RxPermissionUtils rxPermissionUtils;


    public PermissionProxy(Context context) {
        rxPermissionUtils = new RxPermissionUtils(context);
    }

    /**
     * 申请权限
     */
    public void requestPermission(PermissionCallback callback, String permission) {
        rxPermissionUtils.requestPermission(callback, permission);
    }

    public void requestPermissions(PermissionCallback callback, String... permissions) {
        rxPermissionUtils.requestPermissions(callback, permissions);
    }

    public boolean isGranted(String permission) {
        return rxPermissionUtils.isGranted(permission);
    }

}
