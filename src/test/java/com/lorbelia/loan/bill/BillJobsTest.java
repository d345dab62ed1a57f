package com.lorbelia.loan.bill;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.AttachmentTestCase;
import com.lorbelia.loan.attachment.Fragment.CommonAttachFragment;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartBean;
import com.lorbelia.loan.attachment.page.CommonAttachmentPage;
import com.lorbelia.loan.bankcompany.ui.RepayAttentionActivity;
import com.lorbelia.loan.bankcompany.ui.RepayFinishActivity;
import com.lorbelia.loan.bankcompany.ui.RepayProceedActivity;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.bill.ui.BillActivity;
import com.lorbelia.loan.bill.ui.BillAdvanceActivity;
import com.lorbelia.loan.bill.ui.BillAllActivity;
import com.lorbelia.loan.bill.ui.BillOverdueActivity;
import com.lorbelia.loan.bill.ui.BillOverdueRepayActivity;
import com.lorbelia.loan.bill.ui.BillPendingDetailsActivity;
import com.lorbelia.loan.bill.ui.BillPeriodActivity;
import com.lorbelia.loan.bill.ui.RepayResultActivity;
import com.lorbelia.loan.home.fragment.BillFragment;
import com.lorbelia.loan.loan.borrow.ui.LoanActivity;
import com.lorbelia.loan.product.model.ProductInfoRepository;
import com.lorbelia.loan.product.model.vo.ProductReq;
import com.lorbelia.loan.product.ui.ProductDetailActivity;
import com.lorbelia.loan.record.ui.LoanRecordDetailActivity;
import com.lorbelia.stub.server.LoanServer;
import com.misarel.safekb.PasswordEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bill and repayment jobs, each from the screen that leads to it, against the loan
 * server's stand-in: the amounts come from the loans the stand-in holds.
 */
public class BillJobsTest extends BillTestCase {

    /**
     * The bill tab (BillFragment, made by MainView's factory) shows the loans' bill cards, each
     * under its title, and opens the period bill; back on the tab once the loans are overdue, the
     * overdue card. Hosted on its own: the home tab beside it in MainActivity fails on a product
     * row of a user with credit.
     */
    @Test
    public void billTabShowsCardsOfTheLoans() {
        borrower("2000", "1500");
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity main = host.get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, BillFragment.newInstance()).commitNow();
        waitFor(() -> texts(main).contains("2笔可提前结清"));
        assertTrue(texts(main), texts(main).contains("本期应还 | 还款日") && texts(main).contains("提前结清 | 2笔可提前结清"));
        main.findViewById(R.id.card_period).performClick();
        next(main, BillPeriodActivity.class);
        LoanServer.ageLoans(40);
        host.pause().resume();
        waitFor(() -> texts(main).contains("已逾期 | "));
    }

    /**
     * The product's bill overview, the current period repaid with the trade password
     * (the card's agreement pay signed when it was bound, so no new verification is asked).
     */
    @Test
    public void repayCurrentPeriod() {
        borrower("2000", "1500");
        Activity h = host();
        BillActivity.start(h, PRODUCT_ID, PRODUCT_NO, "");
        BillActivity bill = next(h, BillActivity.class);
        waitFor(() -> texts(bill).contains("2笔可提前结清"));
        assertTrue(texts(bill), texts(bill).contains("本期应还 | ") && texts(bill).contains("提前结清 | 2笔可提前结清"));
        String total = text(bill, R.id.tv_totalAmount);
        bill.findViewById(R.id.frame_period).performClick();
        BillPeriodActivity period = next(bill, BillPeriodActivity.class);
        waitFor(() -> texts(period).contains("应还(元)"));
        String due = text(period, R.id.tv_totalAmount);
        period.findViewById(R.id.btn_repayNow).performClick();
        PopupWindow popup = popup();
        typePassword((PasswordEditText) popup.getContentView().findViewById(R.id.sixPwd), TRADE_PWD);
        waitFor(() -> shadowOf(period).peekNextStartedActivity() != null);
        RepayResultActivity result = next(period, RepayResultActivity.class);
        assertTrue(texts(result), texts(result).contains("还款成功") && texts(result).contains(due));
        // the repayment changed the bill
        BillActivity.start(h, PRODUCT_ID, PRODUCT_NO, "");
        BillActivity after = next(h, BillActivity.class);
        waitFor(() -> texts(after).contains("2笔可提前结清"));
        assertFalse(texts(after), texts(after).contains(total));
        // the borrow screen offers the credit now left (3666.66 of 6000) in whole steps of 100
        LoanActivity.start(h, PRODUCT_ID, PRODUCT_NO, 0, false);
        LoanActivity loan = next(h, LoanActivity.class);
        waitFor(() -> texts(loan).contains("最高可借"));
        assertTrue(texts(loan), texts(loan).contains("最高可借3600元"));
    }

    static PopupWindow popup() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The overdue product's page shows the whole days since the due date and what the bills owe;
     * its 去还款 opens the bill overview; overdue bills, repaid in part: below the server's minimum is refused,
     * the minimum is paid.
     */
    @Test
    public void repayOverdueInPart() throws Exception {
        borrower("2000", "1500");
        LoanServer.ageLoans(40);
        Activity h = host();
        ProductDetailActivity.start(h, await(new ProductInfoRepository().fetchProduct(new ProductReq(PRODUCT_ID))).data);
        ProductDetailActivity product = next(h, ProductDetailActivity.class);
        waitFor(() -> texts(product).contains("已逾期"));   // the page's own load resolves the overdue state
        Calendar due = Calendar.getInstance();
        due.add(Calendar.MONTH, 1);
        due.add(Calendar.DATE, -40);
        assertTrue(texts(product), texts(product).contains("已逾期" + (System.currentTimeMillis() - due.getTimeInMillis()) / 86400000L + "天"));
        product.findViewById(R.id.btn_repay).performClick();
        BillActivity bill = next(product, BillActivity.class);
        waitFor(() -> bill.findViewById(R.id.frame_overdue).isShown() && !text(bill, R.id.tv_totalAmount).isEmpty());
        assertTrue(texts(bill), texts(bill).contains("已逾期 | "));
        assertTrue(texts(product), texts(product).contains("待还总额" + text(bill, R.id.tv_totalAmount) + "元"));
        bill.findViewById(R.id.frame_overdue).performClick();
        BillOverdueActivity overdue = next(bill, BillOverdueActivity.class);
        waitFor(() -> texts(overdue).contains("逾期"));
        String total = text(overdue, R.id.tv_totalAmount);
        overdue.findViewById(R.id.btn_repayNow).performClick();
        waitFor(() -> shadowOf(overdue).peekNextStartedActivity() != null);
        BillOverdueRepayActivity part = next(overdue, BillOverdueRepayActivity.class);
        // the screen checks the amount once the server's minimum has come
        java.lang.reflect.Field minimum = BillOverdueRepayActivity.class.getDeclaredField("minRepayAmount");
        minimum.setAccessible(true);
        waitFor(() -> minimum.get(part) != null);
        // below the minimum is refused
        ((EditText) part.findViewById(R.id.et_repayAmount)).setText("1");
        part.findViewById(R.id.btn_next).performClick();
        assertTrue(toastText(), toastText().contains("最低还款金额为"));
        String min = toastText().replaceAll("[^0-9.]", "");
        ((EditText) part.findViewById(R.id.et_repayAmount)).setText(min);
        part.findViewById(R.id.btn_next).performClick();
        typePassword((PasswordEditText) popup().getContentView().findViewById(R.id.sixPwd), TRADE_PWD);
        waitFor(() -> shadowOf(part).peekNextStartedActivity() != null);
        RepayResultActivity result = next(part, RepayResultActivity.class);
        assertTrue(texts(result), texts(result).contains("已还款" + StringUtil.formatMoney(min) + "元"));
        // the overdue bill is smaller by what was paid
        bill.findViewById(R.id.frame_overdue).performClick();
        BillOverdueActivity after = next(bill, BillOverdueActivity.class);
        waitFor(() -> texts(after).contains("逾期"));
        assertEquals(StringUtil.parseBigDecimal(total.replace(",", "")).subtract(new BigDecimal(min)),
                StringUtil.parseBigDecimal(text(after, R.id.tv_totalAmount).replace(",", "")));
    }

    /** A single overdue installment: the server's minimum is the whole total, so the amount is fixed and next stays on. */
    @Test
    public void repayOverdueSingleInstallment() throws Exception {
        borrower("2000");
        LoanServer.ageLoans(40);
        Activity h = host();
        BillActivity.start(h, PRODUCT_ID, PRODUCT_NO, "");
        BillActivity bill = next(h, BillActivity.class);
        waitFor(() -> bill.findViewById(R.id.frame_overdue).isShown() && !text(bill, R.id.tv_totalAmount).isEmpty());
        bill.findViewById(R.id.frame_overdue).performClick();
        BillOverdueActivity overdue = next(bill, BillOverdueActivity.class);
        waitFor(() -> texts(overdue).contains("逾期"));
        overdue.findViewById(R.id.btn_repayNow).performClick();
        waitFor(() -> shadowOf(overdue).peekNextStartedActivity() != null);
        BillOverdueRepayActivity part = next(overdue, BillOverdueRepayActivity.class);
        java.lang.reflect.Field minimum = BillOverdueRepayActivity.class.getDeclaredField("minRepayAmount");
        minimum.setAccessible(true);
        waitFor(() -> minimum.get(part) != null);
        assertFalse(part.findViewById(R.id.et_repayAmount).isEnabled());
        assertTrue(part.findViewById(R.id.btn_next).isEnabled());
    }

    /** One of two loans (with a service fee) paid off early: the confirm dialog adds up, the password, one loan left. */
    @Test
    public void repayEarly() {
        borrowerOf("622202", "P001", "WD001", "30000", "2000", "1500");
        Activity h = host();
        BillActivity.start(h, "P001", "WD001", "");
        BillActivity bill = next(h, BillActivity.class);
        waitFor(() -> texts(bill).contains("2笔可提前结清"));
        bill.findViewById(R.id.frame_advance).performClick();
        BillAdvanceActivity advance = next(bill, BillAdvanceActivity.class);
        RecyclerView list = advance.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3 && list.getChildCount() >= 3);
        // the repay button is labelled and waits for a loan to be picked
        assertEquals("立即还款", text(advance, R.id.tv_repay));
        assertFalse(advance.findViewById(R.id.tv_repay).isEnabled());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_check).performClick();
        assertTrue(advance.findViewById(R.id.tv_repay).isEnabled());
        advance.findViewById(R.id.tv_repay).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(money(confirm, R.id.tv_amount), money(confirm, R.id.tv_principal).add(money(confirm, R.id.tv_serviceFee))
                .add(money(confirm, R.id.tv_penalty)));
        confirm.findViewById(R.id.btn_right).performClick();
        typePassword((PasswordEditText) popup().getContentView().findViewById(R.id.sixPwd), TRADE_PWD);
        waitFor(() -> shadowOf(advance).peekNextStartedActivity() != null);
        RepayResultActivity result = next(advance, RepayResultActivity.class);
        assertTrue(texts(result), texts(result).contains("还款成功"));
        // one loan is left to pay off early
        BillActivity.start(h, "P001", "WD001", "");
        BillActivity after = next(h, BillActivity.class);
        waitFor(() -> texts(after).contains("1笔可提前结清"));
    }

    /** The result of a repayment still in process; completing it closes the bill screens. */
    @Test
    public void repayResultInProcess() {
        Activity h = host();
        BillActivity.start(h, "", "", "");
        BillActivity bill = next(h, BillActivity.class);
        RepayResultActivity.start(bill, "1");
        RepayResultActivity result = next(bill, RepayResultActivity.class);
        assertTrue(texts(result), texts(result).contains("还款处理中"));
        result.findViewById(R.id.btn_complete).performClick();
        assertTrue(result.isFinishing());
    }

    /** All bills by day, one day's bills by product, and a bill's loan. */
    @Test
    public void allBillsAndPendingDetail() {
        borrower("2000", "1500");
        Activity h = host();
        BillActivity.start(h, PRODUCT_ID, PRODUCT_NO, "");
        BillActivity bill = next(h, BillActivity.class);
        waitFor(() -> texts(bill).contains("2笔可提前结清"));
        bill.findViewById(R.id.tv_checkPlan).performClick();
        BillAllActivity all = next(bill, BillAllActivity.class);
        RecyclerView days = all.findViewById(R.id.recyclerView);
        waitFor(() -> days.getChildCount() == 3);
        days.getChildAt(0).performClick();
        BillPendingDetailsActivity pending = next(all, BillPendingDetailsActivity.class);
        RecyclerView rows = pending.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 3);
        assertTrue(texts(pending), texts(pending).contains("快易花"));
        rows.getChildAt(1).performClick();
        next(pending, LoanRecordDetailActivity.class);
    }

    /**
     * Paying off early more than the card's single limit goes by bank transfer: the
     * instructions with the transfer code; finishing without a voucher is refused.
     */
    @Test
    public void repayByBankTransfer() throws Exception {
        borrowerOf("622848", "P001", "WD001", "30000", "25000");
        Activity h = host();
        BillActivity.start(h, "P001", "WD001", "");
        BillActivity bill = next(h, BillActivity.class);
        waitFor(() -> texts(bill).contains("1笔可提前结清"));
        bill.findViewById(R.id.frame_advance).performClick();
        BillAdvanceActivity advance = next(bill, BillAdvanceActivity.class);
        RecyclerView list = advance.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2 && list.getChildCount() >= 2);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_check).performClick();
        advance.findViewById(R.id.tv_repay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitFor(() -> shadowOf(advance).peekNextStartedActivity() != null);
        RepayAttentionActivity attention = next(advance, RepayAttentionActivity.class);
        attention.findViewById(R.id.btn_repay_proceed).performClick();
        waitFor(() -> shadowOf(attention).peekNextStartedActivity() != null);
        RepayProceedActivity proceed = next(attention, RepayProceedActivity.class);
        String code = proceed.getIntent().getStringExtra("random_code");
        assertEquals(6, code.length());
        assertTrue(texts(proceed), texts(proceed).contains(code.substring(0, 1)) && texts(proceed).contains("收款户名 | 复制 | 收款账号 | 复制 | 收款银行"));
        proceed.findViewById(R.id.tv_number_copy).performClick();
        assertEquals(code, ((android.content.ClipboardManager) proceed.getSystemService(Activity.CLIPBOARD_SERVICE)).getText().toString());
        proceed.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> toastText().contains("请上传转账凭证"));
        assertFalse(proceed.isFinishing());
        // the voucher photo, taken in the embedded attachment grid, goes with the submit
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonAttachFragment fragment = (CommonAttachFragment) proceed.getSupportFragmentManager().findFragmentById(R.id.frame_attach);
        RetreatingPartBean voucher = AttachmentTestCase.<CommonAttachmentPage>fragmentPage(fragment).partBeans.valueAt(0);
        AttachmentTestCase.row((RecyclerView) proceed.findViewById(R.id.recyclerView), R.id.ivExpand).performClick();
        AttachmentTestCase.popupButton(R.id.btn_takePhoto);
        AttachmentTestCase.camera(proceed);
        waitFor(() -> voucher.netUrl.size() == 1);
        proceed.findViewById(R.id.btn_finish).performClick();
        waitFor(proceed::isFinishing);
        RepayFinishActivity finish = next(proceed, RepayFinishActivity.class);
        assertTrue(texts(finish), texts(finish).contains(proceed.getString(R.string.contact_kefu_tip)));
    }

    static BigDecimal money(android.app.Dialog dialog, int id) {
        return new BigDecimal(((TextView) dialog.findViewById(id)).getText().toString().replaceAll("[^0-9.]", ""));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
