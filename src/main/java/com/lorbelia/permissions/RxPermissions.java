package com.lorbelia.permissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * <p>@description: 运行时权限申请：经无界面的 RxPermissionsFragment 向系统申请，结果以 Observable 返回</p>
 */
class RxPermissions {

    private static final String TAG = "RxPermissions";

    private RxPermissionsFragment fragment;

    public RxPermissions(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * 申请权限，全部授予时发出 true，否则发出 false
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<PermissionResult>>() {
            @Override
            public ObservableSource<PermissionResult> call() {
                return requestEach(permissions);
            }
        }).toList().map(new Function<List<PermissionResult>, Boolean>() {
            @Override
            public Boolean apply(List<PermissionResult> results) {
                for (PermissionResult result : results) {
                    if (!result.granted) {
                        return false;
                    }
                }
                return true;
            }
        }).toObservable();
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || fragment.isGranted(permission);
    }

    private Observable<PermissionResult> requestEach(String[] permissions) {
        List<Observable<PermissionResult>> results = new ArrayList<>();
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                results.add(Observable.just(new PermissionResult(permission, true, false)));
            } else if (fragment.isRevokedByPolicy(permission)) {
                results.add(Observable.just(new PermissionResult(permission, false, false)));
            } else {
                PublishSubject<PermissionResult> subject = fragment.getSubject(permission);
                if (subject == null) {
                    subject = PublishSubject.create();
                    fragment.setSubject(permission, subject);
                    unrequested.add(permission);
                }
                results.add(subject);
            }
        }
        if (!unrequested.isEmpty()) {
            fragment.requestPermissionsFor(unrequested.toArray(new String[unrequested.size()]));
        }
        return Observable.concat(results);
    }
}
