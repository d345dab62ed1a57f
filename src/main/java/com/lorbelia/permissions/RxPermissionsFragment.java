/*
 * Headless fragment that issues runtime permission requests and routes each result to a
 * PublishSubject stored under the permission name. Callers register a subject with setSubject and
 * then call requestPermissionsFor. onRequestPermissionsResult collects the rationale flags, and
 * dispatchPermissionResults emits one PermissionResult to each waiting subject, completes it and
 * drops it from the map. The retained instance keeps pending subjects across configuration
 * changes.
 */
package com.lorbelia.permissions;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {

    /**
     * logDebug writes only when this is true, and it starts false.
     */
    private boolean debugLogging;
    /**
     * Keyed by permission name; an entry lives from setSubject until its result is dispatched.
     */
    private Map<String, PublishSubject<PermissionResult>> pendingRequests = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it pendingRequests, when the host activity is recreated.
        setRetainInstance(true);
    }

    @TargetApi(23)
    void requestPermissionsFor(String[] permissions) {
        // Request code 42 must match the check in onRequestPermissionsResult; results with any
        // other code are ignored.
        this.requestPermissions(permissions, 42);
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 42) {
            // The flags are read after the user answered, so they reflect the state after this
            // request.
            boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];

            for (int i = 0; i < permissions.length; ++i) {
                shouldShowRequestPermissionRationale[i] = this.shouldShowRequestPermissionRationale(permissions[i]);
            }

            this.dispatchPermissionResults(permissions, grantResults, shouldShowRequestPermissionRationale);
        }
    }

    /**
     * Results go out in array order, and the method stops at the first permission with no subject.
     * For [A, B, C] with no subject for B, A is emitted, an error is logged, and C is never
     * emitted and stays pending.
     */
    void dispatchPermissionResults(String[] permissions, int[] grantResults, boolean[] shouldShowRequestPermissionRationale) {
        int i = 0;

        for (int length = permissions.length; i < length; ++i) {
            this.logDebug("onRequestPermissionsResult  " + permissions[i]);
            PublishSubject<PermissionResult> subject = this.pendingRequests.get(permissions[i]);
            if (subject == null) {
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                return;
            }

            // The entry is removed before emitting, so hasPendingRequest already returns false
            // while subscribers run.
            this.pendingRequests.remove(permissions[i]);
            // 0 is PackageManager.PERMISSION_GRANTED; any other value counts as denied.
            boolean granted = grantResults[i] == 0;
            subject.onNext(new PermissionResult(permissions[i], granted, shouldShowRequestPermissionRationale[i]));
            subject.onComplete();
        }

    }

    @TargetApi(23)
    boolean isGranted(String permission) {
        // Needs an attached activity; 0 again means granted.
        return this.getActivity().checkSelfPermission(permission) == 0;
    }

    @TargetApi(23)
    boolean isRevokedByPolicy(String permission) {
        // Asks the package manager about this app's own package.
        return this.getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, this.getActivity().getPackageName());
    }

    /**
     * Returns null when no request is pending for the permission.
     */
    public PublishSubject<PermissionResult> getSubject(String permission) {
        return this.pendingRequests.get(permission);
    }

    public boolean hasPendingRequest(String permission) {
        return this.pendingRequests.containsKey(permission);
    }

    /**
     * Returns the subject previously stored for the permission, or null; a replaced subject no
     * longer receives results.
     */
    public PublishSubject<PermissionResult> setSubject(String permission, PublishSubject<PermissionResult> subject) {
        return this.pendingRequests.put(permission, subject);
    }

    void logDebug(String message) {
        if (this.debugLogging) {
            Log.d("RxPermissions", message);
        }

    }
}
