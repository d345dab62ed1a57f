package com.lorbelia.loan.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.BankCardBindReq;
import com.lorbelia.loan.bankcard.model.vo.BankCardBindResp;
import com.lorbelia.loan.bill.BillTestCase;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.user.UserScreens;
import com.lorbelia.loan.user.account.AccountJobsTest;
import com.lorbelia.loan.user.account.ui.LoginPwdActivity;
import com.lorbelia.loan.user.gesture.GestureJobsTest;
import com.lorbelia.loan.user.gesture.ui.GestureSettingActivity;
import com.lorbelia.loan.user.gesture.ui.GestureVerifyActivity;
import com.lorbelia.loan.user.setting.security.ui.AccountSecurityActivity;
import com.lorbelia.loan.user.setting.security.ui.ModifyLoginPwdActivity;
import com.lorbelia.loan.user.setting.security.ui.SixTradePwdActivity;
import com.lorbelia.loan.user.setting.ui.VerifyBankCardActivity;
import com.lorbelia.loan.user.setting.ui.VerifyBankSmsActivity;
import com.lorbelia.stub.server.LoanServer;
import com.misarel.safekb.PasswordEditText;

import org.junit.Test;

/**
 * 账户安全：安全中心、修改登录密码、设置和修改交易密码、找回交易密码
 */
public class SecurityJobsTest extends UserScreens {

    static Activity tradePwdScreen(String type, String phone, String serial) {
        return open(SixTradePwdActivity.class, new Intent().putExtra("type", type).putExtra("telephone", phone).putExtra("serial", serial));
    }

    /** 在交易密码页输入两次同一个密码，等它关闭 */
    static void enterTwice(Activity screen, String pwd) {
        type(screen, R.id.sixPwd, pwd);
        type(screen, R.id.sixPwd, pwd);
        waitFor(screen::isFinishing);
    }

    @Test
    public void securityHub() {
        String phone = loginNewUser("abc12345");
        Activity hub = open(AccountSecurityActivity.class, new Intent());
        waitFor(() -> true);
        assertEquals(View.GONE, hub.findViewById(R.id.llTradePwdArea).getVisibility());
        enterTwice(tradePwdScreen("reset", phone, null), "123456");

        hub = open(AccountSecurityActivity.class, new Intent());
        Activity shown = hub;
        waitFor(() -> shown.findViewById(R.id.llTradePwdArea).getVisibility() == View.VISIBLE);
        assertEquals(ModifyLoginPwdActivity.class.getName(), className(clickAndWaitStart(hub, R.id.prefModifyLoginPwd)));
        Intent next = clickAndWaitStart(hub, R.id.switchButton);
        assertEquals(GestureSettingActivity.class.getName(), className(next));
        assertEquals(4, next.getIntExtra("source", 0));

        // 关闭手势前先验证手势
        GestureJobsTest.saveGesture(GestureJobsTest.Z);
        hub = open(AccountSecurityActivity.class, new Intent());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.llGestureSetting).getVisibility());
        next = clickAndWaitStart(hub, R.id.switchButton);
        assertEquals(GestureVerifyActivity.class.getName(), className(next));
        assertEquals(3, next.getIntExtra("source", 0));
        GestureJobsTest.draw(open(GestureVerifyActivity.class, next), GestureJobsTest.Z);
        waitFor(() -> !LoanPref.getInstance().isGestureOn());
    }

    @Test
    public void changeLoginPassword() throws Exception {
        String phone = AccountJobsTest.registerByScreens("abc12345");
        Activity modify = open(ModifyLoginPwdActivity.class, new Intent());
        type(modify, R.id.etOriginPwd, "abc12345");
        type(modify, R.id.etNewPwd, "new12345");
        modify.findViewById(R.id.btnConfirm).performClick();
        waitFor(modify::isFinishing);

        UserInfo.getInstance().clear();
        Activity login = open(LoginPwdActivity.class, new Intent().putExtra("phone", phone).putExtra("deviceIsLogin", true));
        type(login, R.id.etInputPwd, "new12345");
        assertEquals(MainActivity.class.getName(), className(clickAndWaitStart(login, R.id.btnLogin)));
    }

    @Test
    public void setAndChangeTradePassword() throws Exception {
        String phone = loginNewUser("abc12345");
        enterTwice(tradePwdScreen("reset", phone, null), "123456");

        // 在安全键盘上先输错一次，再输对
        Activity verify = tradePwdScreen("verify", phone, null);
        BillTestCase.typePassword(verify.findViewById(R.id.sixPwd), "111111");
        BillTestCase.typePassword(verify.findViewById(R.id.sixPwd), "123456");
        Intent next = waitStart(verify);
        assertEquals(VerifyBankSmsActivity.class.getName(), className(next));
        assertEquals("reset", next.getStringExtra("type"));

        Activity sms = follow(next);
        type(sms, R.id.etSmsCode, LoanServer.smsCode(phone));
        next = clickAndWaitStart(sms, R.id.btnNext);
        assertEquals(SixTradePwdActivity.class.getName(), className(next));
        enterTwice(follow(next), "654321");

        verify = tradePwdScreen("verify", phone, null);
        type(verify, R.id.sixPwd, "654321");
        assertEquals(VerifyBankSmsActivity.class.getName(), className(waitStart(verify)));
    }

    @Test
    public void retrieveTradePasswordWithCardAndSms() throws Exception {
        String phone = loginNewUser("abc12345");
        String idNo = AccountJobsTest.newIdNo();
        AccountJobsTest.realName("李四", idNo);
        await(new LoanRepository().sendSms(new SendSmsReq("4", phone)));
        String cardNo = "6222020200112233446";
        BankCardBindResp bound = await(new BankCardModel().bindBankCard(new BankCardBindReq(phone, "李四", cardNo, idNo, LoanServer.smsCode(phone), "", "", "")));
        assertTrue(bound.errMsg, bound.success);

        Activity card = open(VerifyBankCardActivity.class, new Intent().putExtra("serial", "S1"));
        type(card, R.id.etManName, "李四");
        type(card, R.id.etManId, idNo);
        type(card, R.id.etBankId, cardNo);
        type(card, R.id.etPhone, phone);
        Intent next = clickAndWaitStart(card, R.id.btnNext);
        assertEquals(VerifyBankSmsActivity.class.getName(), className(next));

        Activity sms = follow(next);
        type(sms, R.id.etSmsCode, LoanServer.smsCode(phone));
        next = clickAndWaitStart(sms, R.id.btnNext);
        assertEquals(SixTradePwdActivity.class.getName(), className(next));
        assertEquals("retrieve", next.getStringExtra("type"));
        assertTrue(card.isFinishing());
        enterTwice(follow(next), "112233");

        Activity verify = tradePwdScreen("verify", phone, null);
        type(verify, R.id.sixPwd, "112233");
        assertEquals(VerifyBankSmsActivity.class.getName(), className(waitStart(verify)));
    }

    @Test
    public void passwordRules() throws Exception {
        String phone = AccountJobsTest.registerByScreens("abc12345");
        Activity modify = open(ModifyLoginPwdActivity.class, new Intent());
        type(modify, R.id.etOriginPwd, "abc12345");
        type(modify, R.id.etNewPwd, "abc12345");
        modify.findViewById(R.id.btnConfirm).performClick();
        waitToast(modify.getString(R.string.modify_origin_new_pwd_same_err));
        type(modify, R.id.etOriginPwd, "wrong1234");
        type(modify, R.id.etNewPwd, "new12345");
        modify.findViewById(R.id.btnConfirm).performClick();
        waitToast("原密码错误，请重新输入！");
        assertFalse(modify.isFinishing());

        Activity reset = tradePwdScreen("reset", phone, null);
        type(reset, R.id.sixPwd, "123456");
        type(reset, R.id.sixPwd, "654321");
        waitToast("交易密码不一致");
        assertEquals("请设置新的交易密码", ((TextView) reset.findViewById(R.id.tvPwdNote)).getText().toString());
    }
}
