/*
 * Receives push broadcasts and routes them by intent action. A custom message of type "22" for a
 * logged-in user clears the login. It then either relaunches the home screen with PUSH=LOGIN_OUT,
 * when the app is in the background, or posts an EventBus result. Other custom messages post a
 * result and are shown as a local notification. Opening a notification clears all notifications
 * and opens the chat screen for MsgType "007" or the home screen otherwise; the remaining actions
 * are only logged.
 */
package com.lorbelia.loan.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.galtador.chatsdk.ui.activity.DCSChatActivity;
import com.google.gson.Gson;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.util.AppUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.log.AppLog;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every extra is logged first, before the action is checked.
        AppLog.log(
                "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + buildExtrasLog(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String RegisterID = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            AppLog.log("[MyReceiver] 接收Registration Id : " + RegisterID);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

            AppLog.log("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            AppLog.log("EXTRA:" + bundle.getString(JPushInterface.EXTRA_EXTRA));
            Gson gson = new Gson();
            // The extra JSON maps onto Push's public fields; when Gson yields null, nothing more
            // happens for this message.
            Push push = gson.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), Push.class);

            if (push != null) {

                // Type "22" is handled only while logged in; when logged out it falls to the else
                // branch and is shown like any other message.
                if (TextUtils.equals(push.type, "22") && UserInfo.getInstance().isLoggedIn()) {
                    //重置登入信息
                    UserInfo.getInstance().clear();

                    // In the background a fresh home screen is started with the logout extra; in
                    // the foreground, screens listening on EventBus handle the result instead.
                    if (!AppUtils.isAppInForeground(context)) { //当接收到登入信息的时候, 检测用户是否切换回前台了,
                        Intent intentSend = new Intent();
                        intentSend.setAction("com.lorbelia.loan.HOME");
                        // A receiver's context is not an activity, so starting an activity from it
                        // needs FLAG_ACTIVITY_NEW_TASK.
                        intentSend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentSend.putExtra("PUSH", "LOGIN_OUT");
                        context.startActivity(intentSend);
                    } else {
                        //发送异地登入通知
                        EventBus.getDefault().post(new DataResult(4000));
                    }
                } else {
                    // Other messages post code 9301 with true and are then turned into a local
                    // notification.
                    EventBus.getDefault().post(new DataResult(9301, true));
                    showLocalNotification(context, bundle);
                }
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            // Only posts an EventBus result and logs; the push library shows the notification
            // itself.
            EventBus.getDefault().post(new DataResult(3100));
            AppLog.log("[MyReceiver] 接收到推送下来的通知");
            AppLog.log("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            AppLog.log("[MyReceiver] 用户点击打开了通知");
            JPushInterface.clearAllNotifications(context.getApplicationContext());
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            String chatKey = null;
            if (extra != null) {
                // getString throws when MsgType is missing or the extra is not JSON; the exception
                // is caught, chatKey stays null, and the home screen opens.
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    chatKey = jsonObject.getString("MsgType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            //MsgType 为 007 时进入客服聊天界面
            if (TextUtils.equals(chatKey, "007")) {
                Intent intentChat = new Intent(context, DCSChatActivity.class);
                intentChat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentChat);
                //如果用户点击的新的登入信息不做处理
            } else if (!TextUtils.equals(extra, "22")) {
                //打开自定义的Activity
                Intent intentSend = new Intent();
                intentSend.setAction("com.lorbelia.loan.HOME");
                intentSend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentSend);
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            AppLog.log("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected =
                    intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            AppLog.logError("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            AppLog.log("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String buildExtrasLog(Bundle bundle) {
        // Builds one "\nkey:…, value:…" line per extra for the log, expanding the JSON extra field
        // by field.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id and connection state are not strings, so each is read with its
            // own typed getter; getString would return null for them.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra is skipped with a warning rather than parsed.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    AppLog.logWarn("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Each JSON field gets its own line, labelled with the extra's key and
                        // showing [field - value].
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Bad JSON is logged and the remaining bundle keys are still listed.
                    AppLog.logWithoutThrowable("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //show Notify
    private void showLocalNotification(Context context, Bundle bundle) {
        String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        // Reuses the pushed notification id, which is 0 when the bundle lacks it.
        int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setBuilderId(0);
        ln.setContent(content);
        ln.setTitle(context.getResources().getString(R.string.app_name));
        ln.setNotificationId(notifactionId);
        // The broadcast time is 6,000,000 ms after now, which is 100 minutes.
        ln.setBroadcastTime(System.currentTimeMillis() + 6000000);
        JPushInterface.addLocalNotification(context.getApplicationContext(), ln);
    }

}
