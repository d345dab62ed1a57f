/*
 * Shows an app upgrade dialog built from values stored in LoanPref. onCreate creates the
 * ApkUpdater; onCreateDialog then inflates the layout and runs bindViews, bindData and
 * bindListeners in that order, since the last two use the views the first one finds. If the stored
 * minimum version exceeds the installed version code, the upgrade is forced by hiding the ignore
 * box, the cancel button and the divider. Confirming asks for permission to write to external
 * storage, and it downloads and installs the APK only if that permission is granted.
 */
package com.lorbelia.loan.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorbelia.app.info.AppInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.framework.app.ui.BaseDialogFragment;
import com.lorbelia.loan.R;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;
import com.lorbelia.util.ApkUpdater;
import com.lorbelia.view.widget.CustomToast;
import com.lorbelia.view.widget.WDButton;

public class UpdateFragment extends BaseDialogFragment implements DialogInterface.OnKeyListener {
    private ApkUpdater downloader;

    private TextView titleView;
    private TextView contentView;
    private CheckBox ignoreCheckBox;
    private WDButton negativeButton;
    private WDButton positiveButton;
    private View divider;

    private String apkUrl;
    private String versionName;

    public static UpdateFragment newInstance() {
        return new UpdateFragment();
    }

    /**
     * The flag goes into the arguments under update_about, where bindData reads it; newInstance
     * sets no arguments at all.
     */
    public static UpdateFragment newAboutInstance(boolean isAbout) {
        UpdateFragment fragment = new UpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("update_about", isAbout);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns true for the back key, consuming it so back does not close the dialog; with outside
     * taps also disabled below, the user leaves through the buttons.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return KeyEvent.KEYCODE_BACK == keyCode;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.downloader = new ApkUpdater(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.WD_Dialog_Alert);
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.framgent_update_dialog,null);
        builder.setView(rootView);
        Dialog dialog = builder.create();
        dialog.setOnKeyListener(this);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;

        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(wlp);

        bindViews(rootView);
        bindData();
        bindListeners();
        return dialog;
    }


    private void bindViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        ignoreCheckBox = (CheckBox) rootView.findViewById(R.id.cb_ignore);
        negativeButton = (WDButton) rootView.findViewById(R.id.btn_negative);
        positiveButton = (WDButton) rootView.findViewById(R.id.btn_positive);
        divider = rootView.findViewById(R.id.view_divider);
    }


    private void bindData() {
        versionName = LoanPref.getInstance().getAppVersionName();
        int minVersion = LoanPref.getInstance().getUpgradeMinVersion();
        apkUrl = LoanPref.getInstance().getUpgradeUrl();
        String desc = LoanPref.getInstance().getUpgradeDesc();

        titleView.setText(String.format(getString(R.string.app_update_title),versionName));
        // The stored text holds a backslash followed by n as two characters; each such pair
        // becomes a newline, so Fixes\nSpeedups shows on two lines.
        contentView.setText(desc.replace("\\n","\n"));

        Bundle bundle = getArguments();
        // No arguments, as from newInstance, count as not opened from the about page.
        boolean isAbout =  bundle != null ? bundle.getBoolean("update_about",false) : false;
        // Example: a minimum of 12 against an installed code of 10 takes the forced branch and
        // gives the confirm button a single-button background; equal codes take the optional path.
        if (minVersion > AppInfo.INSTANCE.getAppVersionCode()) {
            ignoreCheckBox.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            positiveButton.setBackgroundResource(R.drawable.alert_btn_single);
        } else if (isAbout) {
            // 关于页面打开时，不显示忽略更新
            ignoreCheckBox.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // Records the version as ignored only when the box is checked; in forced mode this button
        // is hidden, so this path is not reachable.
        negativeButton.setOnClickListener(l -> {
            if (ignoreCheckBox.isChecked()) {
                LoanPref.getInstance().setUpdateIgnore(versionName);
            }
            dismiss();
        });

        positiveButton.setOnClickListener(l -> {
            // Captured before the request because the dialog is dismissed right after it, and the
            // callback still needs the activity for its toast.
            final Activity activity = getActivity();
            new PermissionProxy(activity).requestPermission(new PermissionCallback() {
                @Override
                public void onResult(Object target, boolean granted, boolean neverRemind4ver) {
                    if (granted) {
                        // The download starts only with permission; on denial a toast is shown and
                        // nothing is downloaded.
                        downloader.downloadAndInstall(apkUrl);
                    } else {
                        CustomToast.makeText(activity,activity.getString(R.string.camera_permission_msg)).show();
                    }
                }
            }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            dismiss();
        });


    }

}
