package com.lorbelia.loan.loan.borrow;

import android.widget.EditText;

import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.ui.LoanActivity;
import com.lorbelia.loan.loan.borrow.ui.LoanResultActivity;
import com.lorbelia.loan.loan.borrow.ui.SetTradePwdActivity;
import com.lorbelia.loan.record.model.RecordRepository;
import com.lorbelia.loan.record.model.vo.LoanRecordNewReq;
import com.lorbelia.mobile.keyboard.WDSixPasswordView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules that borrowing rests on. */
public class BorrowRulesTest extends BorrowTestCase {

    static int loans() {
        return await(new RecordRepository().queryLoanRecordNew(new LoanRecordNewReq(1))).data.dataList.size();
    }

    /** An amount under the product's minimum is refused on the screen itself. */
    @Test
    public void amountUnderMinimumRefused() {
        borrower(TRADE_PWD);
        LoanActivity loan = launch(LoanActivity.class, from -> LoanActivity.start(from, PRODUCT_ID, PRODUCT_NO, 0, false));
        ((EditText) loan.findViewById(R.id.et_loanAount)).setText("50");
        settle();
        click(loan, R.id.btn_next);
        assertTrue(texts(loan), texts(loan).contains("最低借款"));
        assertTrue(texts(loan), !texts(loan).contains("首期应还"));
    }

    /** A wrong trade password lends nothing and says how many tries are left. */
    @Test
    public void wrongTradePasswordRefused() {
        borrower(TRADE_PWD);
        LoanActivity loan = launch(LoanActivity.class, from -> LoanActivity.start(from, PRODUCT_ID, PRODUCT_NO, 0, false));
        fillLoan(loan, "2000");
        loan.onPasswordInput("000000");
        settle();
        String alert = dialogText(ShadowDialog.getLatestDialog());
        assertTrue(alert, alert.contains("交易密码错误，还可输入4次"));
        assertEquals(0, loans());
    }

    /** Without a trade password the first loan sets one: two entries that must agree, then the loan. */
    @Test
    public void firstLoanSetsTradePassword() {
        borrower(null);
        LoanActivity loan = launch(LoanActivity.class, from -> LoanActivity.start(from, PRODUCT_ID, PRODUCT_NO, 0, false));
        fillLoan(loan, "2000");
        SetTradePwdActivity set = next(loan, SetTradePwdActivity.class);
        WDSixPasswordView field = (WDSixPasswordView) set.findViewById(R.id.sixPwd);
        enter(set, field, "246810");
        assertTrue(texts(set), texts(set).contains(set.getString(R.string.set_trade_again_tips)));
        enter(set, field, "246811");
        assertTrue(texts(set), texts(set).contains(set.getString(R.string.set_trade_again_wrong_tips)));
        enter(set, field, "246810");
        enter(set, field, "246810");
        next(set, LoanResultActivity.class);
        assertEquals(1, loans());
    }

    /** Six digits in the field, as the secure keyboard leaves them when the last one is typed. */
    static void enter(SetTradePwdActivity set, WDSixPasswordView field, String digits) {
        field.setSecureText(digits);
        set.onLengthChanged(6, 6);
        settle();
    }
}
