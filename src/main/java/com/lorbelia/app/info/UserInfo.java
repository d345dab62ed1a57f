package com.lorbelia.app.info;

import android.content.Context;
import android.text.TextUtils;

import com.lorbelia.app.LoanApp;
import com.lorbelia.framework.pref.PreferenceStore;
import com.lorbelia.framework.util.StringUtil;

/**
 * 当前登录用户，保存在 user_info 偏好文件中
 */
public class UserInfo {
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_REALNAME_FLAG = "realname_flag";
    private static final String KEY_ACCOUNT_TYPE = "account_type";
    private static final String KEY_SYSTEM_ID = "system_id";
    private static final String KEY_PRODUCT_STATUS = "product_status";
    private static final String KEY_USER_HEAD = "user_head";
    private static final String KEY_NOTICE_ID = "notice_id";
    private static final String KEY_MAIN_REFUSED_DIALOG = "main_refused_dialog";

    private static volatile UserInfo instance;

    private final PreferenceStore store;

    private UserInfo(Context context) {
        store = new PreferenceStore(context, "user_info", Context.MODE_PRIVATE);
    }

    public static UserInfo getInstance() {
        if (instance == null) {
            synchronized (UserInfo.class) {
                if (instance == null) {
                    instance = new UserInfo(LoanApp.getContext());
                }
            }
        }
        return instance;
    }

    /** 登录成功后保存用户 */
    public void saveUser(String userId, String token, String userName, String mobile, String realnameFlag) {
        store.putString(KEY_USER_ID, userId)
                .putString(KEY_TOKEN, token)
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_MOBILE, mobile)
                .putString(KEY_REALNAME_FLAG, realnameFlag)
                .commit();
    }

    public void saveRealnameAndAccountType(String realnameFlag, String accountType) {
        store.putString(KEY_REALNAME_FLAG, realnameFlag)
                .putString(KEY_ACCOUNT_TYPE, accountType)
                .commit();
    }

    /** 有登录凭证即为已登录 */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    /** 退出登录：清除保存的用户 */
    public void clear() {
        store.clear().commit();
    }

    public String getUserId() {
        return store.getString(KEY_USER_ID, "");
    }

    public String getToken() {
        return store.getString(KEY_TOKEN, "");
    }

    public String getUserName() {
        return store.getString(KEY_USER_NAME, "");
    }

    public void setUserName(String userName) {
        store.putString(KEY_USER_NAME, userName);
    }

    /** 打码后的姓名 */
    public String getMaskName() {
        return StringUtil.maskName(getUserName());
    }

    public String getMobile() {
        return store.getString(KEY_MOBILE, "");
    }

    public String getRealnameFlag() {
        return store.getString(KEY_REALNAME_FLAG, "");
    }

    public void setRealnameFlag(String realnameFlag) {
        store.putString(KEY_REALNAME_FLAG, realnameFlag);
    }

    public String getSystemId() {
        return store.getString(KEY_SYSTEM_ID, "");
    }

    public void setSystemId(String systemId) {
        store.putString(KEY_SYSTEM_ID, systemId);
    }

    public String getProductStatus() {
        return store.getString(KEY_PRODUCT_STATUS, "");
    }

    public void setProductStatus(String productStatus) {
        store.putString(KEY_PRODUCT_STATUS, productStatus);
    }

    public String getUserHead() {
        return store.getString(KEY_USER_HEAD, "");
    }

    public void setUserHead(String userHead) {
        store.putString(KEY_USER_HEAD, userHead);
    }

    public String getNoticeId() {
        return store.getString(KEY_NOTICE_ID, "");
    }

    public void setNoticeId(String noticeId) {
        store.putString(KEY_NOTICE_ID, noticeId);
    }

    public void setMainRefusedDialog(boolean shown) {
        store.putBoolean(KEY_MAIN_REFUSED_DIALOG, shown);
    }
}
