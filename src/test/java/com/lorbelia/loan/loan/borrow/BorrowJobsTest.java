package com.lorbelia.loan.loan.borrow;

import android.widget.EditText;
import android.widget.TextView;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.AttachmentTestCase;
import com.lorbelia.loan.bill.BillTestCase;
import com.lorbelia.loan.bill.model.BillModel;
import com.lorbelia.loan.bill.model.vo.BillNewReq;
import com.lorbelia.loan.bill.model.vo.BillNewResp;
import com.lorbelia.loan.loan.borrow.ui.LoanActivity;
import com.lorbelia.loan.loan.borrow.ui.LoanResultActivity;
import com.lorbelia.loan.record.model.RecordRepository;
import com.lorbelia.loan.record.model.vo.LoanRecordNewReq;
import com.lorbelia.loan.record.model.vo.LoanRecordNewResp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrResp;
import com.lorbelia.loan.loan.borrow.ui.LoanProtocolActivity;
import com.lorbelia.loan.loan.borrow.ui.LoanProtocolListActivity;
import com.lorbelia.loan.loan.borrow.ui.NpsActivity;
import com.lorbelia.loan.loan.trial.ui.TrialActivity;
import com.lorbelia.view.webview.BrowserLayout;
import com.misarel.safekb.PasswordEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BorrowJobsTest extends BorrowTestCase {

    /** Borrow 3000 from the borrow screen; the loan shows in the bills and the records. */
    @Test
    public void borrowMoney() {
        borrower(BillTestCase.tradePwdCipher());
        LoanActivity loan = launch(LoanActivity.class, from -> LoanActivity.start(from, PRODUCT_ID, PRODUCT_NO, 0, false));
        fillLoan(loan, "3000");
        assertTrue(texts(loan), texts(loan).contains("首期应还") && texts(loan).contains("工商银行("));
        // 6 months' interest at 1.2%, the quick product's fee being 0
        assertEquals("216.00元", ((TextView) loan.findViewById(R.id.tv_totalFee)).getText().toString());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        BillTestCase.typePassword((PasswordEditText) popup.getContentView().findViewById(R.id.sixPwd), TRADE_PWD);
        settle();
        LoanResultActivity result = next(loan, LoanResultActivity.class);
        assertTrue(texts(result), texts(result).contains("借款申请已提交"));

        LoanRecordNewResp.LoanRecord record = await(new RecordRepository().queryLoanRecordNew(new LoanRecordNewReq(1))).data.dataList.get(0);
        assertEquals("3000.00", record.loanAmount);
        assertEquals(6, record.loanPeriod);
        BillNewResp.Response bill = await(new BillModel().queryBillNew(new BillNewReq())).data;
        assertTrue(bill.isLoan);
        assertTrue(bill.allUnRepayAmount, Double.parseDouble(bill.allUnRepayAmount.replace(",", "")) > 3000);
    }

    /** The loan protocols from the borrow screen: the contract list, then one contract. */
    @Test
    public void readLoanProtocols() throws Exception {
        borrower(TRADE_PWD);
        LoanActivity loan = launch(LoanActivity.class, from -> LoanActivity.start(from, PRODUCT_ID, PRODUCT_NO, 0, false));
        ((EditText) loan.findViewById(R.id.et_loanAount)).setText("2000");
        settle();
        click(loan, R.id.btn_next);
        click(loan, R.id.btn_next);
        click(loan, R.id.tv_protocol);
        clickText(ShadowDialog.getLatestDialog(), loan.getString(R.string.loan_protocol));
        LoanProtocolListActivity list = next(loan, LoanProtocolListActivity.class);
        assertTrue(texts(list), texts(list).contains("借款合同 | 委托扣款授权书"));
        ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        settle();
        Intent shown = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(LoanProtocolActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(shown.getStringExtra("url"), shown.getStringExtra("url").contains("compactId=CT02")
                && shown.getStringExtra("url").contains("loan_amount") && shown.getStringExtra("url").contains("2000"));
        LoanProtocolActivity protocol = open(LoanProtocolActivity.class, shown);
        assertEquals("委托扣款授权书", protocol.getTitle().toString());
        // The stand-in serves the contract's page that the screen loads
        String page = shadowOf(((BrowserLayout) protocol.findViewById(R.id.browser_layout)).webView).getLastLoadedUrl();
        assertTrue(page, new String(AttachmentTestCase.fetch(page), StandardCharsets.UTF_8).contains("委托扣款授权书"));
    }

    /** The NPS rating, then the second dialog that closes the host. */
    @Test
    public void rateAfterLoan() {
        NpsActivity nps = Robolectric.buildActivity(NpsActivity.class,
                new Intent().setClassName("com.lorbelia.loan", NpsActivity.class.getName())).setup().get();
        settle();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.findViewById(R.id.ratingBar);
        rating.findViewById(R.id.fl).performClick();
        settle();
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertFalse(rating.isShowing());
        assertTrue(thanks.isShowing());
        thanks.findViewById(R.id.fl).performClick();
        settle();
        assertTrue(nps.isFinishing());
    }

    /** The trial calculator: 3000 over 6 months, then its repayment plan. */
    @Test
    public void trialCalculator() {
        TrialActivity trial = Robolectric.buildActivity(TrialActivity.class, new Intent()
                .setClassName("com.lorbelia.loan", TrialActivity.class.getName())
                .putExtra("productId", PRODUCT_ID).putExtra("productNo", PRODUCT_NO)).setup().get();
        settle();
        ((EditText) trial.findViewById(R.id.et_loanAount)).setText("3000");
        click(trial, R.id.radio_6);
        String each = ((android.widget.TextView) trial.findViewById(R.id.tv_periodsAmount)).getText().toString();
        assertTrue(texts(trial), Double.parseDouble(each.replace(",", "")) > 500);
        assertEquals("216.00", ((TextView) trial.findViewById(R.id.tv_allAmount)).getText().toString());
        click(trial, R.id.btn_repayPlan);
        ListView plan = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_repayPlan);
        assertEquals(6, plan.getAdapter().getCount());
    }
}
