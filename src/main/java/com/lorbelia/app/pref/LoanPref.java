package com.lorbelia.app.pref;

import android.content.Context;

import com.lorbelia.app.LoanApp;
import com.lorbelia.app.info.AppInfo;
import com.lorbelia.framework.pref.PreferenceStore;
import com.lorbelia.loan.user.setting.model.vo.CheckAppVersionResp;

/**
 * 应用设置：手势密码、升级、维护公告等
 */
public class LoanPref extends PreferenceStore {
    private static final String KEY_GESTURE_ON = "gesture_on";
    private static final String KEY_GESTURE_PASSWORD = "gesture_password";
    private static final String KEY_GESTURE_TIME = "gesture_time";
    private static final String KEY_GESTURE_ERROR = "gesture_error";
    private static final String KEY_CAN_MODIFY_ID_INFO = "can_modify_id_info";
    private static final String KEY_AUTH_COMPLETE = "auth_complete";
    private static final String KEY_COMPLETE_AUTH_STEP = "complete_auth_step";
    private static final String KEY_UPDATE_DOWNLOAD_PATH = "update_download_path";
    private static final String KEY_UPDATE_IGNORE = "update_ignore";
    private static final String KEY_APP_UPGRADE = "app_upgrade";
    private static final String KEY_UPGRADE_URL = "upgrade_url";
    private static final String KEY_UPGRADE_VERSION = "upgrade_version";
    private static final String KEY_UPGRADE_MIN_VERSION = "upgrade_min_version";
    private static final String KEY_UPGRADE_DESC = "upgrade_desc";
    private static final String KEY_APP_VERSION_NAME = "app_version_name";
    private static final String KEY_PRODUCT_CHANNEL = "product_channel";
    private static final String KEY_MAINTAIN_ID = "maintain_id";
    private static final String KEY_MAINTAIN_DATE = "maintain_date";
    private static final String KEY_REPAY_DAY = "repay_day";
    private static final String KEY_REGISTER_FROM_H5 = "register_from_h5";

    private static volatile LoanPref instance;

    private LoanPref(Context context) {
        super(context, "loan_pref", Context.MODE_PRIVATE);
    }

    public static LoanPref getInstance() {
        if (instance == null) {
            synchronized (LoanPref.class) {
                if (instance == null) {
                    instance = new LoanPref(LoanApp.getContext());
                }
            }
        }
        return instance;
    }

    public boolean isGestureOn() {
        return getBoolean(KEY_GESTURE_ON, false);
    }

    public LoanPref setGestureOn(boolean on) {
        putBoolean(KEY_GESTURE_ON, on);
        return this;
    }

    public String getGesturePassword() {
        return getString(KEY_GESTURE_PASSWORD, "");
    }

    public LoanPref setGesturePassword(String password) {
        putString(KEY_GESTURE_PASSWORD, password);
        return this;
    }

    /** 应用转入后台的时间，0 表示无需手势验证 */
    public long getGestureTime() {
        return getLong(KEY_GESTURE_TIME, 0L);
    }

    public LoanPref setGestureTime(long time) {
        putLong(KEY_GESTURE_TIME, time);
        return this;
    }

    /** 连续画错手势的次数 */
    public int getGestureError() {
        return getInt(KEY_GESTURE_ERROR, 0);
    }

    public LoanPref setGestureError(int count) {
        putInt(KEY_GESTURE_ERROR, count);
        return this;
    }

    public boolean isCanModifyIdInfo() {
        return getBoolean(KEY_CAN_MODIFY_ID_INFO, false);
    }

    public LoanPref setCanModifyIdInfo(boolean canModify) {
        putBoolean(KEY_CAN_MODIFY_ID_INFO, canModify);
        return this;
    }

    public boolean isAuthComplete() {
        return getBoolean(KEY_AUTH_COMPLETE, false);
    }

    public LoanPref setAuthComplete(boolean complete) {
        putBoolean(KEY_AUTH_COMPLETE, complete);
        return this;
    }

    public LoanPref setCompleteAuthStep(boolean complete) {
        putBoolean(KEY_COMPLETE_AUTH_STEP, complete);
        return this;
    }

    public String getUpdateDownloadPath() {
        return getString(KEY_UPDATE_DOWNLOAD_PATH, "");
    }

    public LoanPref setUpdateDownloadPath(String path) {
        putString(KEY_UPDATE_DOWNLOAD_PATH, path);
        return this;
    }

    public String getUpdateIgnore() {
        return getString(KEY_UPDATE_IGNORE, "");
    }

    public LoanPref setUpdateIgnore(String versionName) {
        putString(KEY_UPDATE_IGNORE, versionName);
        return this;
    }

    /** 保存检查新版本的结果：服务端的版本号高于本应用的版本号时有升级 */
    public LoanPref setUpgrade(CheckAppVersionResp.Content upgrade) {
        putBoolean(KEY_APP_UPGRADE, upgrade.version > AppInfo.INSTANCE.getAppVersionCode());
        putString(KEY_UPGRADE_URL, upgrade.versionUrl);
        putInt(KEY_UPGRADE_VERSION, upgrade.version);
        putInt(KEY_UPGRADE_MIN_VERSION, upgrade.versionMin);
        putString(KEY_UPGRADE_DESC, upgrade.description);
        putString(KEY_APP_VERSION_NAME, upgrade.versionName);
        return this;
    }

    public boolean isAppUpgrade() {
        return getBoolean(KEY_APP_UPGRADE, false);
    }

    public String getUpgradeUrl() {
        return getString(KEY_UPGRADE_URL, "");
    }

    public int getUpgradeVersion() {
        return getInt(KEY_UPGRADE_VERSION, -1);
    }

    public int getUpgradeMinVersion() {
        return getInt(KEY_UPGRADE_MIN_VERSION, -1);
    }

    public String getUpgradeDesc() {
        return getString(KEY_UPGRADE_DESC, "");
    }

    /** 可升级到的版本名 */
    public String getAppVersionName() {
        return getString(KEY_APP_VERSION_NAME, "");
    }

    public int getProductChannel() {
        return getInt(KEY_PRODUCT_CHANNEL, 0);
    }

    public String getMaintainId() {
        return getString(KEY_MAINTAIN_ID, "");
    }

    public LoanPref setMaintainId(String maintainId) {
        putString(KEY_MAINTAIN_ID, maintainId);
        return this;
    }

    public String getMaintainDate() {
        return getString(KEY_MAINTAIN_DATE, "");
    }

    public LoanPref setMaintainDate(String date) {
        putString(KEY_MAINTAIN_DATE, date);
        return this;
    }

    public boolean isRepayDay() {
        return getBoolean(KEY_REPAY_DAY, false);
    }

    public LoanPref setRepayDay(boolean shown) {
        putBoolean(KEY_REPAY_DAY, shown);
        return this;
    }

    public boolean isRegisterFromH5() {
        return getBoolean(KEY_REGISTER_FROM_H5, false);
    }

    public LoanPref setRegisterFromH5(boolean fromH5) {
        putBoolean(KEY_REGISTER_FROM_H5, fromH5);
        return this;
    }
}
