/*
 * Wraps an RxPermissions instance created from the given context, which is cast to Activity, so
 * any other Context throws ClassCastException at construction. The request methods subscribe to
 * the result of rxPermissions.request and pass each received Boolean to the callback. The
 * rationale flag passed to the callback is false in both methods.
 */
package com.lorbelia.permissions;

import android.app.Activity;
import android.content.Context;

import io.reactivex.functions.Consumer;

/**
 * <p>@description: 权限工具类</p>
 */

class RxPermissionUtils {

    private RxPermissions rxPermissions;


    public RxPermissionUtils(Context context) {
        rxPermissions = new RxPermissions((Activity) context);
    }

    public void requestPermission(final PermissionCallback callback, final String permission) {
        // The single permission is wrapped in an array, and the callback gets the permission
        // string itself as its Object argument.
        rxPermissions.request(new String[]{permission})
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Boolean) o);
                    }

                    public void handleResult(Boolean aBoolean) throws Exception {
                        callback.onResult(permission,aBoolean,false);
                    }
                });
    }

    /**
     * The callback gets the whole permissions array as its Object argument, not one entry per
     * permission.
     */
    public void requestPermissions(final PermissionCallback callback, final String... permissions) {
        rxPermissions
                .request(permissions)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Boolean) o);
                    }

                    public void handleResult(Boolean aBoolean) throws Exception {
                        callback.onResult(permissions,aBoolean,false);
                    }
                });
    }

    /**
     * Checks the current grant state directly, without showing any dialog.
     */
    public boolean isGranted(String permission) {
        return rxPermissions.isGranted(permission);
    }

}
