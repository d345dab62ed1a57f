package com.lorbelia.loan.bill;

import android.app.Activity;

import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.ui.BillActivity;
import com.lorbelia.loan.bill.ui.BillPeriodActivity;
import com.misarel.safekb.PasswordEditText;

import org.junit.Test;

import static org.junit.Assert.assertNull;

/** Rules the repay jobs rest on: what the server refuses, the screens show and do not go past. */
public class BillRulesTest extends BillTestCase {

    /** A wrong trade password is refused with the tries left, and no result screen opens. */
    @Test
    public void wrongTradePasswordIsRefused() {
        borrower("2000");
        Activity h = host();
        BillActivity.start(h, PRODUCT_ID, PRODUCT_NO, "");
        BillActivity bill = next(h, BillActivity.class);
        waitFor(() -> texts(bill).contains("1笔可提前结清"));
        bill.findViewById(R.id.frame_period).performClick();
        BillPeriodActivity period = next(bill, BillPeriodActivity.class);
        waitFor(() -> texts(period).contains("应还(元)"));
        period.findViewById(R.id.btn_repayNow).performClick();
        typePassword((PasswordEditText) BillJobsTest.popup().getContentView().findViewById(R.id.sixPwd), "111111");
        waitFor(() -> dialogText().contains("交易密码错误，还可输入4次"));
        assertNull(org.robolectric.Shadows.shadowOf(period).peekNextStartedActivity());
    }
}
