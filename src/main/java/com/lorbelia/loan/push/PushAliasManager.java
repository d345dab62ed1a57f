/*
 * Keeps a push alias registered both on the device, through AliasSetter, and with the server, and
 * records server success in the "user_pref" store under "push_status". setAlias and restoreAlias
 * each load the preferences and, while push_status is false, post a message to aliasHandler, which
 * calls bindAlias. bindAlias therefore runs only after preferences has been set. A failed server
 * bind is retried once, 60 seconds later.
 */
package com.lorbelia.loan.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorbelia.framework.pref.PreferenceStore;
import com.lorbelia.framework.pref.SharedPrefsCache;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.common.model.vo.BindPushReq;
import com.lorbelia.log.AppLog;
import com.lorbelia.push.AliasSetter;

import io.reactivex.functions.Consumer;

/**
 * Binds the push alias with the server, and on the device through AliasSetter, and records the
 * server's success in user_pref under push_status.
 */
public class PushAliasManager {

    /**
     * Assigned by setAlias and restoreAlias; the bind callback writes push_status through it.
     */
    private PreferenceStore preferences;

    /**
     * 是否已重新尝试绑定
     */
    private boolean bindRetried = false;

    /**
     * Built without a Looper argument, so it runs on the Looper of the thread that creates this
     * manager; message 10000 carries the alias as obj.
     */
    private final Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10000:
                    AppLog.log("Set alias in handler.");
                    bindAlias((String) msg.obj);
                    break;
                default:
                    AppLog.logWarn("Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Re-binds a saved alias the server has not yet confirmed; an empty alias or a true
     * push_status does nothing.
     */
    public void restoreAlias(Context context) {
        preferences = SharedPrefsCache.getPrefs(context.getApplicationContext(), "user_pref");
        String alias = preferences.getString("push_alias", "");
        if (!TextUtils.isEmpty(alias) && !preferences.getBoolean("push_status", false)) {
            aliasHandler.sendMessage(aliasHandler.obtainMessage(10000, alias));
        }
    }

    /**
     * 绑定推送服务
     *
     * @param context 调用者的Context
     * @param alias   推送别名
     */
    public void setAlias(Context context, String alias) {

        preferences = SharedPrefsCache.getPrefs(context.getApplicationContext(), "user_pref");
        // The alias is saved and set on the device on every call, even when the server bind is
        // skipped because push_status is already true.
        preferences.putString("push_alias", alias);
        new AliasSetter().setAlias(context, alias);
        AppLog.log("is alisa%s", alias);
        if (!preferences.getBoolean("push_status", false)) {
            AppLog.log("running binding alisa");
            aliasHandler.sendMessage(aliasHandler.obtainMessage(10000, alias));
        }
    }

    private void bindAlias(final String alias) {
        new LoanRepository().bindPush(new BindPushReq(alias)).subscribe(
                new Consumer<SuperResp>() {
                    @Override
                    public void accept(SuperResp resp) throws Exception {
                        AppLog.log("push bind success..........");
                        if (resp.success) {
                            AppLog.log("push bind success..........");
                            preferences.putBoolean("push_status", true);
                        } else if (!bindRetried) {
                            AppLog.logWarn("Failed to set alias and tags due to timeout. Try again after 60s.");
                            bindRetried = true;
                            // 1000 * 60 = 60,000 ms before the single retry.
                            aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(10000, alias), 1000 * 60);
                        } else {
                            AppLog.logWarn("push has make up.");

                        }
                    }
                }
        );

    }
}
