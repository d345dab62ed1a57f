package com.lorbelia.loan.bankcard;

import android.widget.EditText;

import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.BankCardReq;
import com.lorbelia.loan.bankcard.ui.BindBankCardFirstActivity;
import com.lorbelia.loan.bankcard.ui.BindBankCardSecondActivity;
import com.lorbelia.loan.bankcard.ui.BindBankCardThirdActivity;
import com.lorbelia.loan.loan.borrow.BorrowTestCase;
import com.lorbelia.mobile.keyboard.WDPasswordView;
import com.lorbelia.mobile.keyboard.WDSixPasswordView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules that binding a card rests on. */
public class BankCardRulesTest extends BorrowTestCase {

    /** A card of a bank that is not supported stays on the first step. */
    @Test
    public void unsupportedBankRefused() {
        verifiedUser();
        BindBankCardFirstActivity first = launch(BindBankCardFirstActivity.class,
                from -> BindBankCardFirstActivity.startForStatus(from, "0"));
        ((WDPasswordView) first.findViewById(R.id.et_bankNo)).setSecureText(cardNo("999999"));
        click(first, R.id.btn_next);
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    /** A wrong SMS code binds nothing. */
    @Test
    public void wrongSmsCodeRefused() {
        String phone = verifiedUser();
        BindBankCardFirstActivity first = launch(BindBankCardFirstActivity.class,
                from -> BindBankCardFirstActivity.startForStatus(from, "0"));
        ((WDPasswordView) first.findViewById(R.id.et_bankNo)).setSecureText(cardNo("621700"));
        click(first, R.id.btn_next);
        BindBankCardSecondActivity second = next(first, BindBankCardSecondActivity.class);
        ((EditText) second.findViewById(R.id.et_mobile)).setText(phone);
        click(second, R.id.btn_next);
        BindBankCardThirdActivity third = next(second, BindBankCardThirdActivity.class);
        ((WDSixPasswordView) third.findViewById(R.id.sixSms)).setSecureText("000000");
        third.onLengthChanged(6, 6);
        settle();
        String said = ShadowToast.getTextOfLatestToast() + " " + dialogText(ShadowDialog.getLatestDialog());
        assertTrue(said, said.contains("验证码错误"));
        assertNull(await(new BankCardModel().queryBankCard(new BankCardReq(0))).data);
    }
}
