/*
 * Receives a permission request's outcome; permissions is a String or String array.
 */
package com.lorbelia.permissions;

/**
 * <p>@description: 权限申请回调</p>
 */
public interface PermissionCallback {

    void onResult(Object permissions, boolean granted, boolean shouldShowRequestPermissionRationale);

}
