package com.galtador.chatsdk.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtador.chatsdk.callback.QueryListener;
import com.galtador.chatsdk.model.BaseMessageModel;
import com.galtador.chatsdk.model.DCSInitModel;
import com.galtador.chatsdk.model.DCSQueryMessageModel;
import com.galtador.chatsdk.utils.ChatMessageStore;
import com.galtador.chatsdk.utils.DateUtils;

/**
 * 客服SDK入口：保存接入方设置的用户、设备与界面配置，整个进程一份。
 */
public class DCSCenterManager {
    private static DCSCenterManager instance;

    private Context context;
    public DCSInitModel initModel;
    public PreferencesHelper preferencesHelper;

    private DCSCenterManager(Context context) {
        this.context = context;
        initModel = new DCSInitModel();
        preferencesHelper = new PreferencesHelper(context);
    }

    public static DCSCenterManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DCSCenterManager.class) {
                if (instance == null) {
                    instance = new DCSCenterManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 客户id：接入方设置的用户id
     */
    public String getConsumerId() {
        return initModel.userId;
    }

    public DCSCenterManager setUserId(String userId) {
        initModel.userId = userId;
        return this;
    }

    public DCSCenterManager setDeviceId(String deviceId) {
        initModel.deviceId = deviceId;
        return this;
    }

    public DCSCenterManager setTitleBackgroundResId(int resId) {
        initModel.titleBackgroundResId = resId;
        return this;
    }

    public DCSCenterManager setTitleTextColorResId(int resId) {
        initModel.titleTextColorResId = resId;
        return this;
    }

    public DCSCenterManager setMenuBackgroundResId(int resId) {
        initModel.menuBackgroundResId = resId;
        return this;
    }

    public DCSCenterManager setMenuTextColorResId(int resId) {
        initModel.menuTextColorResId = resId;
        return this;
    }

    public DCSCenterManager setBackArrowIconResId(int resId) {
        initModel.backArrowIconResId = resId;
        return this;
    }

    public DCSCenterManager setUserPhotoPath(String path) {
        initModel.user_photo_path = path;
        return this;
    }

    public DCSCenterManager setDarkStatusBarText(boolean dark) {
        initModel.isDarkStatusBarText = dark;
        return this;
    }

    public DCSCenterManager setServiceTitle(String title) {
        initModel.serviceTitleString = title;
        return this;
    }

    public DCSCenterManager setCity(String city) {
        initModel.city = city;
        return this;
    }

    public DCSCenterManager setSessionId(String sessionId) {
        initModel.seesionId = sessionId;
        return this;
    }

    /**
     * 查询本地客服消息：未读条数与最后一条消息
     */
    public void loadMessages(QueryListener listener) {
        BaseMessageModel last = ChatMessageStore.getLastMessage(context);
        if (last == null) {
            listener.onQueryResult(new DCSQueryMessageModel(0, "", "", 0L));
            return;
        }
        listener.onQueryResult(new DCSQueryMessageModel(ChatMessageStore.countUnread(context), last.getContent(),
                last.getActTime(), DateUtils.parseDateTime(last.getActTime())));
    }

    /**
     * 客服SDK的本地缓存
     */
    public static class PreferencesHelper {
        private SharedPreferences preferences;

        PreferencesHelper(Context context) {
            preferences = context.getSharedPreferences("dcs_chat", Context.MODE_PRIVATE);
        }

        public void put(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        public String get(String key, String defValue) {
            return preferences.getString(key, defValue);
        }
    }
}
