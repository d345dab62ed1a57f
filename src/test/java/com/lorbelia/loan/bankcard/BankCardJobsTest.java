package com.lorbelia.loan.bankcard;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;

import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.BankCardReq;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;
import com.lorbelia.loan.bankcard.ui.BankCardActivity;
import com.lorbelia.loan.bankcard.ui.BankCardVerifyActivity;
import com.lorbelia.loan.bankcard.ui.BindBankCardFirstActivity;
import com.lorbelia.loan.bankcard.ui.BindBankCardSecondActivity;
import com.lorbelia.loan.bankcard.ui.BindBankCardThirdActivity;
import com.lorbelia.loan.bill.BillTestCase;
import com.lorbelia.loan.loan.borrow.BorrowTestCase;
import com.lorbelia.loan.user.setting.security.ui.VerifySixTradePwdActivity;
import com.lorbelia.mobile.keyboard.WDPasswordView;
import com.lorbelia.mobile.keyboard.WDSixPasswordView;
import com.lorbelia.stub.server.LoanServer;
import com.misarel.safekb.PasswordEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankCardJobsTest extends BorrowTestCase {

    /** My bank card: the bound card with its bank, phone tail and last four digits. */
    @Test
    public void myBankCard() {
        borrower(TRADE_PWD);
        BankCardResp.Account card = await(new BankCardModel().queryBankCard(new BankCardReq(0))).data;
        BankCardActivity list = launch(BankCardActivity.class, BankCardActivity::start);
        String shown = texts(list);
        assertTrue(shown, shown.contains("工商银行") && shown.contains(card.account.substring(card.account.length() - 4))
                && shown.contains("手机尾号 " + card.relationMobile.substring(8)));
    }

    /** Bind a card in three steps from the card list: number, bank and phone, SMS code; back to the list. */
    @Test
    public void bindCardInThreeSteps() throws Exception {
        String phone = verifiedUser();
        String number = cardNo("621700");
        ActivityController<BankCardActivity> screen = Robolectric.buildActivity(BankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class)).setup();
        BankCardActivity list = screen.get();
        settle();
        click(list, R.id.fl_add_bankcard);
        BindBankCardFirstActivity first = next(list, BindBankCardFirstActivity.class);
        ((WDPasswordView) first.findViewById(R.id.et_bankNo)).setSecureText(number);
        click(first, R.id.btn_next);
        BindBankCardSecondActivity second = next(first, BindBankCardSecondActivity.class);
        assertTrue(texts(second), texts(second).contains("建设银行"));
        ((EditText) second.findViewById(R.id.et_mobile)).setText(phone);
        click(second, R.id.btn_next);
        BindBankCardThirdActivity third = next(second, BindBankCardThirdActivity.class);
        ((WDSixPasswordView) third.findViewById(R.id.sixSms)).setSecureText(LoanServer.smsCode(phone));
        third.onLengthChanged(6, 6);
        settle();
        BankCardResp.Account card = await(new BankCardModel().queryBankCard(new BankCardReq(0))).data;
        assertEquals(number, card.account);
        assertEquals(phone, card.relationMobile);
        // the list is single-task: the system hands the list's intent to the open list, which reloads
        waitFor(() -> shadowOf(third).peekNextStartedActivity() != null);
        Intent back = shadowOf(third).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, list.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        screen.newIntent(back);
        waitFor(() -> texts(list).contains(number.substring(number.length() - 4)));
    }

    /** Change the card's phone after the trade password check. */
    @Test
    public void changeCardAfterTradePassword() {
        // set as the trade password screen sends it: the secure keyboard's cipher
        borrower(BillTestCase.tradePwdCipher());
        BankCardActivity list = launch(BankCardActivity.class, BankCardActivity::start);
        click(list, R.id.frame_bankcard);
        clickText(ShadowDialog.getLatestDialog(), "银行卡认证");
        VerifySixTradePwdActivity verify = next(list, VerifySixTradePwdActivity.class);
        BillTestCase.typePassword((PasswordEditText) verify.findViewById(R.id.sixPwd), TRADE_PWD);
        settle();
        BankCardVerifyActivity change = next(verify, BankCardVerifyActivity.class);
        String newPhone = newPhone();
        EditText mobile = (EditText) change.findViewById(R.id.et_mobile);
        // a space typed at the end, not at a group break, is dropped
        mobile.setText("1381");
        mobile.append(" ");
        assertEquals("138 1", mobile.getText().toString());
        mobile.setText(newPhone);
        click(change, R.id.tv_getSmsCode);
        ((EditText) change.findViewById(R.id.et_smsCode)).setText(LoanServer.smsCode(newPhone));
        // the number retyped digit by digit (shown as 3-4-4) with the code in: submit waits for the 11th digit
        mobile.setText("");
        for (char digit : newPhone.substring(0, 10).toCharArray()) mobile.append(String.valueOf(digit));
        assertFalse(change.findViewById(R.id.tv_submit_verify).isEnabled());
        mobile.append(newPhone.substring(10));
        assertTrue(change.findViewById(R.id.tv_submit_verify).isEnabled());
        click(change, R.id.tv_submit_verify);
        assertEquals(newPhone, await(new BankCardModel().queryBankCard(new BankCardReq(0))).data.relationMobile);
    }
}
