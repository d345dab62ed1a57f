package com.lorbelia.loan.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorbelia.app.info.DeviceInfo;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.common.widget.WDValidateAlert;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.IdAuthModifyReq;
import com.lorbelia.loan.user.UserScreens;
import com.lorbelia.loan.user.account.ui.ForgetPwdSetActivity;
import com.lorbelia.loan.user.account.ui.ForgetPwdSetUnAuthActivity;
import com.lorbelia.loan.user.account.ui.ForgetPwdVerifyAccountActivity;
import com.lorbelia.loan.user.account.ui.ForgetPwdVerifyIdentityActivity;
import com.lorbelia.loan.user.account.ui.ForgetPwdVerifySmsActivity;
import com.lorbelia.loan.user.account.ui.LoginFromThirdActivity;
import com.lorbelia.loan.user.account.ui.LoginPwdActivity;
import com.lorbelia.loan.user.account.ui.LoginSendSmsActivity;
import com.lorbelia.loan.user.account.ui.MobileInputActivity;
import com.lorbelia.loan.user.account.ui.RegByMobileActivity;
import com.lorbelia.loan.user.gesture.ui.GestureSettingActivity;
import com.lorbelia.stub.server.LoanServer;

import org.junit.Test;

import java.util.Random;

/**
 * 账户：输入手机号分流、注册、密码登录、新设备短信登录、激活、两种找回登录密码
 */
public class AccountJobsTest extends UserScreens {

    static final String PWD = "abc12345";

    public static String registerByScreens(String pwd) throws Exception {
        return registerByScreens(newPhone(), pwd);
    }

    /** 从输入手机号页注册一个新用户，返回手机号；注册后已登录 */
    public static String registerByScreens(String phone, String pwd) throws Exception {
        Activity input = open(MobileInputActivity.class, new Intent("com.lorbelia.loan.LOGIN"));
        type(input, R.id.etInputPhone, phone);
        Activity reg = follow(clickAndWaitStart(input, R.id.btnNext));
        type(reg, R.id.etSmsCode, LoanServer.smsCode(phone));
        type(reg, R.id.etInputPwd, pwd);
        assertEquals(GestureSettingActivity.class.getName(), className(clickAndWaitStart(reg, R.id.btnReg)));
        return phone;
    }

    /** 17 位数字加校验位的身份证号 */
    public static String newIdNo() {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String base = "110101199" + String.format("%08d", new Random().nextInt(100000000));
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (base.charAt(i) - '0') * w[i];
        }
        return base + "10X98765432".charAt(sum % 11);
    }

    /** 当前登录用户完成实名 */
    public static void realName(String name, String idNo) {
        assertTrue(await(new CreditRepository().modifyIdAuth(new IdAuthModifyReq(name, idNo, "20200101", "20400101", "", ""))).success);
    }

    @Test
    public void phoneRoutesToRegisterOrPasswordLogin() throws Exception {
        Activity input = open(MobileInputActivity.class, new Intent("com.lorbelia.loan.LOGIN"));
        String phone = newPhone();
        type(input, R.id.etInputPhone, phone);
        Intent next = clickAndWaitStart(input, R.id.btnNext);
        assertEquals(RegByMobileActivity.class.getName(), className(next));
        assertEquals(phone, next.getStringExtra("phone"));

        String known = registerByScreens(PWD);
        UserInfo.getInstance().clear();
        type(input, R.id.etInputPhone, known);
        next = clickAndWaitStart(input, R.id.btnNext);
        assertEquals(LoginPwdActivity.class.getName(), className(next));
        assertTrue(next.getBooleanExtra("deviceIsLogin", false));
    }

    @Test
    public void registerByPhoneAndSms() throws Exception {
        String phone = registerByScreens(PWD);
        assertTrue(UserInfo.getInstance().isLoggedIn());
        assertEquals(phone, UserInfo.getInstance().getMobile());
    }

    @Test
    public void pictureCodeWhenTheServerAsksForIt() throws Exception {
        String phone = newPhone();
        for (int i = 0; i < 5; i++) {
            await(new LoanRepository().sendSms(new SendSmsReq("0", phone, true)));
        }
        MobileInputActivity input = open(MobileInputActivity.class, new Intent("com.lorbelia.loan.LOGIN"));
        type(input, R.id.etInputPhone, phone);
        input.findViewById(R.id.btnNext).performClick();
        waitFor(() -> input.getFragmentManager().findFragmentByTag("pic_code") != null);
        WDValidateAlert alert = (WDValidateAlert) input.getFragmentManager().findFragmentByTag("pic_code");
        // 读出图上的字：按弹窗的地址再取一次图
        String device = DeviceInfo.getDeviceUuid();
        new java.net.URL(System.getProperty("loan.baseUrl") + "piccode/create.json?deviceId=" + device).openStream().close();
        ((EditText) alert.getView().findViewById(R.id.dialog_validate)).setText(LoanServer.picCode(device));
        Intent next = clickAndWaitStart(input, alert.getView().findViewById(R.id.button2));
        assertEquals(RegByMobileActivity.class.getName(), className(next));
    }

    @Test
    public void loginWithPassword() throws Exception {
        String phone = registerByScreens(PWD);
        UserInfo.getInstance().clear();
        Intent intent = new Intent().putExtra("phone", phone).putExtra("identity", "0").putExtra("deviceIsLogin", true);
        Activity login = open(LoginPwdActivity.class, intent);
        type(login, R.id.etInputPwd, PWD);
        assertEquals(MainActivity.class.getName(), className(clickAndWaitStart(login, R.id.btnLogin)));
        assertTrue(UserInfo.getInstance().isLoggedIn());
        assertEquals(phone, UserInfo.getInstance().getMobile());
    }

    @Test
    public void newDeviceLogsInWithSmsCheck() throws Exception {
        String phone = registerByScreens(PWD);
        UserInfo.getInstance().clear();
        Activity login = open(LoginPwdActivity.class, new Intent().putExtra("phone", phone).putExtra("identity", "0"));
        type(login, R.id.etInputPwd, PWD);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> alertView(login, com.lorbelia.view.R.id.button2) != null);
        alertView(login, com.lorbelia.view.R.id.button2).performClick();
        Intent next = waitStart(login);
        assertEquals(LoginSendSmsActivity.class.getName(), className(next));

        Activity sms = follow(next);
        type(sms, R.id.etSmsCode, LoanServer.smsCode(phone));
        assertEquals(MainActivity.class.getName(), className(clickAndWaitStart(sms, R.id.btnLogin)));
        assertTrue(UserInfo.getInstance().isLoggedIn());
    }

    /** 合作方开的户（手机号前缀在 seed.json 的 partnerPhonePrefixes 里）从输入手机号页去激活 */
    @Test
    public void activatePartnerAccount() throws Exception {
        String phone = "136" + newPhone().substring(3);
        Activity input = open(MobileInputActivity.class, new Intent("com.lorbelia.loan.LOGIN"));
        type(input, R.id.etInputPhone, phone);
        Intent next = clickAndWaitStart(input, R.id.btnNext);
        assertEquals(LoginFromThirdActivity.class.getName(), className(next));
        Activity third = follow(next);
        // 页面一打开就发验证码
        waitFor(() -> LoanServer.smsCode(phone) != null);
        type(third, R.id.etSmsCode, LoanServer.smsCode(phone));
        type(third, R.id.etInputPwd, PWD);
        assertEquals(MainActivity.class.getName(), className(clickAndWaitStart(third, R.id.btnLogin)));
        assertEquals(phone, UserInfo.getInstance().getMobile());
    }

    @Test
    public void resetLoginPasswordWithoutRealName() throws Exception {
        String phone = registerByScreens(PWD);
        UserInfo.getInstance().clear();
        await(new LoanRepository().sendSms(new SendSmsReq("5", phone)));
        Activity reset = open(ForgetPwdSetUnAuthActivity.class, new Intent().putExtra("phone", phone).putExtra("setting", true));
        type(reset, R.id.etSmsCode, LoanServer.smsCode(phone));
        type(reset, R.id.etInputPwd, "xyz98765");
        Intent next = clickAndWaitStart(reset, R.id.btnConfirm);
        assertTrue(UserInfo.getInstance().isLoggedIn());

        UserInfo.getInstance().clear();
        Activity login = open(LoginPwdActivity.class, new Intent().putExtra("phone", phone).putExtra("deviceIsLogin", true));
        type(login, R.id.etInputPwd, "xyz98765");
        assertEquals(MainActivity.class.getName(), className(clickAndWaitStart(login, R.id.btnLogin)));
    }

    @Test
    public void resetLoginPasswordInThreeSteps() throws Exception {
        String phone = registerByScreens(PWD);
        String idNo = newIdNo();
        realName("张三", idNo);
        UserInfo.getInstance().clear();
        Activity account = open(ForgetPwdVerifyAccountActivity.class, new Intent());
        type(account, R.id.etInputPhone, phone);
        Activity sms = follow(clickAndWaitStart(account, R.id.btnNext));
        type(sms, R.id.etSmsCode, LoanServer.smsCode(phone));
        Intent next = clickAndWaitStart(sms, R.id.btnNext);
        assertEquals(ForgetPwdVerifyIdentityActivity.class.getName(), className(next));

        Activity identity = follow(next);
        type(identity, R.id.etManName, "张三");
        type(identity, R.id.etManId, idNo);
        next = clickAndWaitStart(identity, R.id.btnNext);
        assertEquals(ForgetPwdSetActivity.class.getName(), className(next));

        Activity set = follow(next);
        type(set, R.id.etLoginPwd, "new12345");
        set.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> UserInfo.getInstance().isLoggedIn());
        assertEquals(MainActivity.class.getName(), className(waitStart(set)));
    }

    @Test
    public void wrongInputIsRefused() throws Exception {
        Activity input = open(MobileInputActivity.class, new Intent("com.lorbelia.loan.LOGIN"));
        type(input, R.id.etInputPhone, "1234");
        input.findViewById(R.id.btnNext).performClick();
        waitToast(input.getString(R.string.toast_mobile_format_error));

        String phone = registerByScreens(PWD);
        UserInfo.getInstance().clear();
        Activity login = open(LoginPwdActivity.class, new Intent().putExtra("phone", phone).putExtra("deviceIsLogin", true));
        type(login, R.id.etInputPwd, "wrong1234");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> alertView(login, com.lorbelia.view.R.id.message) != null);
        assertFalse(UserInfo.getInstance().isLoggedIn());

        Activity sms = open(ForgetPwdVerifySmsActivity.class, new Intent().putExtra("phone", phone));
        type(sms, R.id.etSmsCode, "000000");
        sms.findViewById(R.id.btnNext).performClick();
        waitToast("验证码错误，请核实后再试！");
    }
}
