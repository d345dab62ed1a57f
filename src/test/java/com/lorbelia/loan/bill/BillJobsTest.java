package com.lorbelia.loan.bill;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.PopupWindow;

import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.ui.BillActivity;
import com.lorbelia.loan.bill.ui.BillPeriodActivity;
import com.lorbelia.loan.bill.ui.RepayResultActivity;
import com.lorbelia.loan.home.fragment.BillFragment;
import com.misarel.safekb.PasswordEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bill and repayment jobs (J57-J64), each from the screen that leads to it, against the loan
 * server's stand-in: the amounts come from the loans the stand-in holds.
 */
public class BillJobsTest extends BillTestCase {

    /**
     * J57: the bill tab (BillFragment, made by MainView's factory) shows the loans' bill cards and
     * opens the period bill. Hosted on its own: the home tab beside it in MainActivity fails on a
     * product row of a user with credit.
     */
    @Test
    public void billTabShowsCardsOfTheLoans() {
        borrower("2000", "1500");
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, BillFragment.newInstance()).commitNow();
        waitFor(() -> texts(main).contains("2笔可提前结清"));
        main.findViewById(R.id.card_period).performClick();
        next(main, BillPeriodActivity.class);
    }

    /** J58 and J59: the product's bill overview, the current period repaid with the trade password. */
    @Test
    public void repayCurrentPeriod() {
        borrower("2000", "1500");
        Activity h = host();
        BillActivity.start(h, PRODUCT_ID, PRODUCT_NO, "");
        BillActivity bill = next(h, BillActivity.class);
        waitFor(() -> texts(bill).contains("2笔可提前结清"));
        String total = ((android.widget.TextView) bill.findViewById(R.id.tv_totalAmount)).getText().toString();
        bill.findViewById(R.id.frame_period).performClick();
        BillPeriodActivity period = next(bill, BillPeriodActivity.class);
        waitFor(() -> texts(period).contains("应还(元)"));
        String due = ((android.widget.TextView) period.findViewById(R.id.tv_totalAmount)).getText().toString();
        period.findViewById(R.id.btn_repayNow).performClick();
        PopupWindow popup = popup();
        typePassword((PasswordEditText) popup.getContentView().findViewById(R.id.sixPwd), TRADE_PWD);
        waitFor(() -> shadowOf(period).peekNextStartedActivity() != null);
        RepayResultActivity result = next(period, RepayResultActivity.class);
        assertTrue(texts(result), texts(result).contains("还款成功") && texts(result).contains(due));
        // the repayment changed the bill
        bill.recreate();
        waitFor(() -> texts(bill).contains("2笔可提前结清"));
        assertFalse(texts(bill), texts(bill).contains(total));
    }

    static PopupWindow popup() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
