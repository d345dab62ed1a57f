package com.lorbelia.loan.record;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lorbelia.framework.BiggerImage.BigImageView;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.ui.ELoanAttachmentActivity;
import com.lorbelia.loan.bill.BillTestCase;
import com.lorbelia.loan.bill.model.BillModel;
import com.lorbelia.loan.bill.model.vo.BillPeriodNewReq;
import com.lorbelia.loan.bill.model.vo.BillPeriodNewResp;
import com.lorbelia.loan.bill.model.vo.BillRepayReq;
import com.lorbelia.loan.bill.model.vo.RepayResp;
import com.lorbelia.loan.record.ui.LoanContractActivity;
import com.lorbelia.loan.record.ui.LoanRecordDetailActivity;
import com.lorbelia.loan.record.ui.LoanRecordDetailInfoActivity;
import com.lorbelia.loan.record.ui.LoanRecordOnLoanActivity;
import com.lorbelia.loan.record.ui.LoanRecordProtocolSubActivity;
import com.lorbelia.loan.record.ui.RecordActivity;
import com.lorbelia.loan.record.ui.RepayPlanActivity;
import com.lorbelia.loan.record.ui.RepayRecordDetailActivity;
import com.lorbelia.loan.record.ui.RepayRecordSingleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The loan and repayment record jobs against the loan server's stand-in: the records are
 * the loans the stand-in holds and the repayments made on them.
 */
public class RecordJobsTest extends BillTestCase {

    /**
     * Repays the current period of every loan in one order, as the period bill screen sends it;
     * returns each loan's amount, in the order of the loans, then the total.
     */
    static String[] repayFirstPeriod() {
        BillPeriodNewResp bills = await(new BillModel().queryBillPeriod(new BillPeriodNewReq()));
        java.util.List<BillPeriodNewResp.RepayPlan> plans = bills.data.list.get(0).productPojos;
        String[] amounts = new String[plans.size() + 1];
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < plans.size(); i++) {
            amounts[i] = plans.get(i).leftAmt;
            total = total.add(new java.math.BigDecimal(amounts[i]));
            ids.append(i == 0 ? "" : ",").append(plans.get(i).loanInvoiceId);
        }
        amounts[plans.size()] = total.toPlainString();
        BillRepayReq req = new BillRepayReq("0");
        req.setTradePwd(tradePwdCipher());
        req.setLoanInvoiceIds(ids.toString());
        req.setRepayAmount(amounts[plans.size()]);
        req.setTrialAmount(amounts[plans.size()]);
        req.setBankRepay(false);
        RepayResp resp = await(new BillModel().repay(req));
        assertTrue(resp.errMsg, resp.success);
        return amounts;
    }

    static RecordActivity records(int tab) {
        Activity h = host();
        RecordActivity.start(h, tab, PRODUCT_NO);
        return next(h, RecordActivity.class);
    }

    /** The loan records and the repay records, each row opening its detail. */
    @Test
    public void loanAndRepayRecordLists() {
        borrower("2000", "1500");
        repayFirstPeriod();
        RecordActivity records = records(0);
        RecyclerView loans = records.findViewById(R.id.loanRecyclerView);
        waitFor(() -> loans.getChildCount() == 2);
        assertTrue(texts(records), texts(records).contains("还款中"));
        loans.getChildAt(0).performClick();
        next(records, LoanRecordDetailActivity.class);
        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView repays = records.findViewById(R.id.repayRecyclerView);
        waitFor(() -> texts(records).contains("还款成功"));
        assertEquals(1, repays.getAdapter().getItemCount() - 1);
        repays.getChildAt(0).performClick();
        next(records, RepayRecordDetailActivity.class);
    }

    /** A loan's detail, its plan, its contract information and the contract's picture. */
    @Test
    public void loanDetailPlanAndContract() {
        borrower("3000", "1500");
        RecordActivity records = records(0);
        RecyclerView loans = records.findViewById(R.id.loanRecyclerView);
        waitFor(() -> loans.getChildCount() == 2);
        loans.getChildAt(1).performClick();
        LoanRecordDetailActivity detail = next(records, LoanRecordDetailActivity.class);
        waitFor(() -> texts(detail).contains("借款3,000.00元"));
        detail.findViewById(R.id.item_repayPlan).performClick();
        RepayPlanActivity plan = next(detail, RepayPlanActivity.class);
        assertEquals(3, ((ListView) plan.findViewById(R.id.list_repayPlan)).getAdapter().getCount());
        detail.findViewById(R.id.tv_details).performClick();
        LoanRecordDetailInfoActivity info = next(detail, LoanRecordDetailInfoActivity.class);
        assertTrue(texts(info), texts(info).contains("3000") && texts(info).contains("其他")
                && texts(info).matches("(?s).*每月\\d+日.*"));
        // The purpose popup lists the purposes; a row opens the proof upload for that purpose
        detail.findViewById(R.id.ll_fund_perpose).performClick();
        RecyclerView purposes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        purposes.measure(0, 0);
        purposes.layout(0, 0, 480, 2000);
        assertEquals(5, purposes.getChildCount());
        purposes.getChildAt(1).performClick();
        assertEquals("装修", next(detail, ELoanAttachmentActivity.class).getIntent().getStringExtra("loan_purpose_desc"));
        info.findViewById(R.id.tv_loan_contract).performClick();
        LoanRecordProtocolSubActivity contracts = next(info, LoanRecordProtocolSubActivity.class);
        RecyclerView list = contracts.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        LoanContractActivity contract = next(contracts, LoanContractActivity.class);
        // The contract picture, fetched from the stand-in by Fresco, shown in the big image view
        BigImageView big = contract.findViewById(R.id.bigImageView);
        SubsamplingScaleImageView image = (SubsamplingScaleImageView) big.getChildAt(0);
        waitFor(() -> image.getSWidth() > 0);
        // Robolectric draws no frames: the test draws the view, as the screen would, until its tiles are in
        Canvas screen = new Canvas(Bitmap.createBitmap(big.getWidth(), big.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            big.draw(screen);
            return image.isReady();
        });
        // it fills the screen below the toolbar, with room to zoom
        assertEquals(((android.view.View) big.getParent()).getHeight(), big.getBottom());
        // a contract the server doesn't know: its answer is shown as a message
        LoanContractActivity.start(contracts, "CT99");
        next(contracts, LoanContractActivity.class);
        waitFor(() -> toastText().contains("合同不存在"));
    }

    /** A repayment's detail from the repay records, and a loan's own share of it from its detail. */
    @Test
    public void repayRecordDetail() {
        borrower("2000", "1500");
        String[] paid = repayFirstPeriod();
        RecordActivity records = records(1);
        RecyclerView repays = records.findViewById(R.id.repayRecyclerView);
        waitFor(() -> texts(records).contains("还款成功"));
        repays.getChildAt(0).performClick();
        RepayRecordDetailActivity detail = next(records, RepayRecordDetailActivity.class);
        waitFor(() -> texts(detail).contains("还款成功"));
        assertTrue(texts(detail), texts(detail).contains(com.lorbelia.framework.util.StringUtil.formatMoney(paid[2])));
        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(0);
        RecyclerView loans = records.findViewById(R.id.loanRecyclerView);
        waitFor(() -> texts(records).contains("还款中"));
        loans.getChildAt(0).performClick();
        LoanRecordDetailActivity loan = next(records, LoanRecordDetailActivity.class);
        waitFor(() -> texts(loan).contains("借款1,500.00元"));
        loan.findViewById(R.id.item_repayRecord).performClick();
        RepayRecordSingleActivity single = next(loan, RepayRecordSingleActivity.class);
        waitFor(() -> texts(single).contains("当期还款"));
        assertTrue(texts(single), texts(single).contains(paid[1] + "元"));
    }

    /** A loan of seed.json's payoutReviewAmount is still being paid out: its row opens the in-payout page. */
    @Test
    public void loanInProgress() {
        borrowerOf("622202", "P001", "WD001", "30000", "30000");
        Activity h = host();
        RecordActivity.start(h, 0, "WD001");
        RecordActivity records = next(h, RecordActivity.class);
        RecyclerView loans = records.findViewById(R.id.loanRecyclerView);
        waitFor(() -> texts(records).contains("放款中"));
        loans.getChildAt(0).performClick();
        LoanRecordOnLoanActivity onLoan = next(records, LoanRecordOnLoanActivity.class);
        assertTrue(texts(onLoan), texts(onLoan).contains("30,000.00") && texts(onLoan).contains("在线咨询"));
    }
}
