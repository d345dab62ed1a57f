package com.lorbelia.loan.splash.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.lorbelia.app.LoanApp;
import com.lorbelia.app.AppLifecycleGuard;
import com.lorbelia.app.info.DeviceInfo;
import com.lorbelia.app.info.LocationInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.framework.app.ui.AlertHelper;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.framework.pref.PreferenceStore;
import com.lorbelia.framework.pref.SharedPrefsCache;
import com.lorbelia.framework.util.StatusBarUtils;
import com.lorbelia.framework.utils.ResourceManager;
import com.lorbelia.loan.R;
import com.lorbelia.loan.push.PushAliasManager;
import com.lorbelia.loan.risk.RiskEngine;
import com.lorbelia.log.AppLog;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LauncherActivity extends AppCompatActivity {

    private Disposable mEnterDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setTranslucent(this, 80);

        AppLog.logInfo("LoanApp LauncherActivity");
        LoanPref.getInstance().setGestureTime(1L).commit();
        // Paired with removeInvisibleActivity in onDestroy; both key on this class.
        AppLifecycleGuard.addInvisibleActivity(LauncherActivity.class);
        new PushAliasManager().restoreAlias(LoanApp.getContext());
        RiskEngine.start(this);
        ResourceManager.init(LoanApp.getContext(), DeviceInfo.getDeviceUuid());
        requestPermissions();
    }

    private void requestPermissions() {
        // The flow goes on whatever the result; locating starts only when isSuccess is true.
        new PermissionProxy(this).requestPermissions(new PermissionCallback() {
            @Override
            public void onResult(Object flag, boolean isSuccess, boolean alwaysIgnored) {
                if (isSuccess) {
                    LocationInfo.getInstance().startLocating();
                }
                checkLocationSettings();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.CAMERA
                , Manifest.permission.READ_PHONE_STATE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    //请求位置权限
    private void requestLocationPermission() {
        new PermissionProxy(this).requestPermissions(new PermissionCallback() {
            @Override
            public void onResult(Object flag, boolean isSuccess, boolean alwaysIgnored) {
                if (isSuccess) {
                    LocationInfo.getInstance().startLocating();
                }
                enterAfterDelay();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }


    /**
     * Every branch from here ends in enterAfterDelay, directly or after the settings screen
     * returns.
     */
    private void checkLocationSettings() {
        if (!DeviceInfo.isLocationEnabled()) {
            // The cancel button is wired to OnConfirmListener and goes on; the settings button is
            // wired to OnNegativeListener and opens location settings.
            new AlertHelper(this)
                    .showAlert(null, getString(R.string.gps_permission_note)
                            , getString(R.string.btn_cancel), new WDAlert.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    enterAfterDelay();
                                }
                            }
                            , getString(R.string.btn_setting), new WDAlert.OnNegativeListener() {
                                @Override
                                public void onNegative() {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Request code 1000 must match the check in onActivityResult.
                                    startActivityForResult(intent, 1000);
                                }
                            });
        } else {
            enterAfterDelay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result or request code skips the location retry and goes on.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            if (DeviceInfo.isLocationEnabled()) {
                // Location was just switched on, so location permission is asked again before
                // entering.
                requestLocationPermission();
            } else {
                enterAfterDelay();
            }
        } else {
            enterAfterDelay();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        AppLifecycleGuard.removeInvisibleActivity(LauncherActivity.class);
        if (mEnterDisposable != null) {
            mEnterDisposable.dispose();
        }
    }

    /**
     * enter app after delay 2 s.
     */
    private void enterAfterDelay() {
        // Waits 2 seconds, then picks the guide on first launch and home after that.
        mEnterDisposable = Flowable.timer(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //guide-page or home
                        PreferenceStore loadingDialog = SharedPrefsCache.getPrefs(LauncherActivity.this);
                        if (loadingDialog.getBoolean("guide_on", false)) {
                            goToHome();
                        } else {
                            // The flag is saved before the guide starts, so the guide shows once
                            // even if it is left early.
                            loadingDialog.putBoolean("guide_on", true);
                            loadingDialog.commit();
                            GuideActivity.start(LauncherActivity.this);
                            finish();
                        }
                    }
                });
    }

    private void goToHome() {
        Intent intent = new Intent("com.lorbelia.loan.HOME");
        startActivity(intent);
        finish();
    }
}
