package com.lorbelia.loan.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galtador.chatsdk.ui.activity.DCSChatActivity;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.pref.SharedPrefsCache;
import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.user.UserScreens;
import com.lorbelia.loan.user.account.model.AccountModel;
import com.lorbelia.loan.user.account.model.vo.RegisterReq;
import com.lorbelia.loan.user.account.model.vo.RegisterResp;
import com.lorbelia.loan.user.account.ui.LoginPwdActivity;
import com.lorbelia.stub.server.LoanServer;
import com.misarel.safekb.sec.SafeKBCrypter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import cn.jpush.android.api.JPushInterface;

/** A push received and opened; the push alias bound to the user on login. */
public class PushTest extends LoanTestCase {

    private static void push(String action, String extra, String message) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setPackage(app.getPackageName()).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra).putExtra(JPushInterface.EXTRA_MESSAGE, message);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginElsewhereLogsOutAndOtherMessagesNotify() {
        Application app = RuntimeEnvironment.getApplication();
        loginNewUser("abc12345");
        assertTrue(UserInfo.getInstance().isLoggedIn());
        // the app is in the background
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"22\",\"deviceType\":\"iPhone\"}", "");
        assertFalse(UserInfo.getInstance().isLoggedIn());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lorbelia.loan.HOME", home.getAction());
        assertEquals("LOGIN_OUT", home.getStringExtra("PUSH"));

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"1\"}", "您的账单已出");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(101));
        assertEquals(1, shadowOf(manager).size());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"MsgType\":\"007\"}", "");
        assertEquals(0, shadowOf(manager).size());
        assertEquals(DCSChatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"MsgType\":\"001\"}", "");
        assertEquals("com.lorbelia.loan.HOME", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void loginBindsTheAliasOnTheServerAndTheDevice() {
        Context app = RuntimeEnvironment.getApplication();
        String phone = newPhone();
        await(new LoanRepository().sendSms(new SendSmsReq("0", phone)));
        // 登录页的密码框发出的是安全键盘的密文
        RegisterResp resp = await(new AccountModel().register(new RegisterReq(LoanServer.smsCode(phone), phone,
                SafeKBCrypter.encrypt("abc12345", SafeKBCrypter.SecType.SM4), "3")).toObservable());

        Activity login = UserScreens.open(LoginPwdActivity.class, new Intent().putExtra("phone", phone).putExtra("deviceIsLogin", true));
        UserScreens.type(login, R.id.etInputPwd, "abc12345");
        UserScreens.clickAndWaitStart(login, R.id.btnLogin);
        waitFor(() -> SharedPrefsCache.getPrefs(app, "user_pref").getBoolean("push_status", false));
        assertEquals(resp.data.encryptUserId, SharedPrefsCache.getPrefs(app, "user_pref").getString("push_alias", ""));
        assertEquals(resp.data.encryptUserId, app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", ""));
    }
}
