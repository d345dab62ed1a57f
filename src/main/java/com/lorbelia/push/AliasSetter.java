/*
 * Sets the push alias on the push SDK by posting it through a Handler, so the SDK call runs on the
 * thread whose looper the Handler was created on. setAlias stores the application context and
 * queues message 10000 carrying the alias, and the handler sends it with the current sequence
 * value. A result callback logs success and logs any other code. For code 6002 it reposts the same
 * alias after 1000 * 60 = 60000 ms.
 */
package com.lorbelia.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lorbelia.log.AppLog;

import java.util.Set;

public class AliasSetter {

    private Context appContext;

    private int sequence;

    private final Handler aliasHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 10000:
                    Log.d("ContentValues", "Set alias in handler.");
                    JPushInterface.setAlias(appContext, sequence, (String) msg.obj);
                    break;

                default:
                    Log.i("ContentValues", "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Keeps the application context rather than the caller's, because the handler reads appContext
     * later when the queued message runs.
     */
    public void setAlias(Context context, String alias) {
        appContext = context.getApplicationContext();
        aliasHandler.sendMessage(aliasHandler.obtainMessage(10000, alias));
    }

    private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    AppLog.log("Set tag and alias success", new Object[0]);
                    break;
                case 6002:
                    AppLog.logWarn("Failed to set alias and tags due to timeout. Try again after 60s.");
                    aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(10000, alias), 1000 * 60);
                    break;
                default:
                    AppLog.logWarn("Failed with errorCode = " + code);
            }
        }
    };
}
