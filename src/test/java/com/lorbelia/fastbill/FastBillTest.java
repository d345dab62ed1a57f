package com.lorbelia.fastbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.fastbill.bankcard.model.BankCardModel;
import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardAuthReq;
import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardAuthResp;
import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardReq;
import com.lorbelia.fastbill.bankcard.model.vo.FBMyBankCardReq;
import com.lorbelia.fastbill.bankcard.model.vo.FBMyBankCardResp;
import com.lorbelia.fastbill.bankcard.ui.FBBankCardVerifyActivity;
import com.lorbelia.fastbill.bankcard.ui.FBBindBankCardFirstActivity;
import com.lorbelia.fastbill.bill.ui.FBBillActivity;
import com.lorbelia.fastbill.bill.ui.FBBillRepayActivity;
import com.lorbelia.fastbill.bill.ui.FBBillRepayAllActivity;
import com.lorbelia.fastbill.loan.borrow.model.BorrowKyhRepository;
import com.lorbelia.fastbill.loan.borrow.model.vo.QueryKyhProductReq;
import com.lorbelia.fastbill.loan.borrow.ui.FBLoanH5Activity;
import com.lorbelia.fastbill.loan.borrow.ui.FBProductDetailActivity;
import com.lorbelia.fastbill.loan.limit.model.LoanLimitRepository;
import com.lorbelia.fastbill.loan.limit.model.vo.FBApplySubmitReq;
import com.lorbelia.fastbill.loan.limit.ui.ConfirmAuthorizationActivity;
import com.lorbelia.fastbill.loan.limit.ui.FBApplyLimitStep5Activity;
import com.lorbelia.fastbill.record.fragment.FBLoanRecordFragment;
import com.lorbelia.fastbill.record.ui.FBLoanRecordDetailActivity;
import com.lorbelia.fastbill.record.ui.FBRecordActivity;
import com.lorbelia.fastbill.record.ui.FBRepaymentPlanActivity;
import com.lorbelia.fastbill.record.ui.FBRepaymentRecordActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.BillTestCase;
import com.lorbelia.loan.bill.ui.RepayResultActivity;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.home.fragment.BillFragment;
import com.lorbelia.loan.home.model.vo.KyhInfo;
import com.lorbelia.loan.home.placeholder.HomePlaceholder;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.loan.borrow.BorrowTestCase;
import com.lorbelia.loan.loan.borrow.ui.LoanResultActivity;
import com.lorbelia.loan.loan.limit.LimitTestCase;
import com.lorbelia.loan.loan.limit.ui.ApplyResultActivity;
import com.lorbelia.loan.loan.limit.ui.IdStartActivity;
import com.lorbelia.loan.user.account.AccountJobsTest;
import com.lorbelia.stub.server.LoanServer;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.misarel.safekb.PasswordEditText;
import com.lorbelia.view.webview.BrowserLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/** The FastBill product home, limit steps, card binding, H5 borrowing, bills, records. */
public class FastBillTest extends BillTestCase {

    private static String agriCard() {
        String body = "622848" + (100000000000L + new Random().nextInt(899999999) * 1000L);
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            int d = body.charAt(body.length() - 1 - i) - '0';
            if (i % 2 == 0) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return body + (10 - sum % 10) % 10;
    }

    private static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A FastBill customer (phone prefix in seed.json) is shown FastBill at home, which leads to the step
     * page; it lists the product's steps, leads to each and then to the agreement; once granted (nothing borrowed),
     * home's borrow card leads to the product home.
     */
    @Test
    public void limitStepsLeadToAgreement() throws Exception {
        String phone = AccountJobsTest.registerByScreens("137" + newPhone().substring(3), "abc12345");
        MainActivity main = launch(MainActivity.class, new Intent("com.lorbelia.loan.HOME"));
        waitFor(() -> main.findViewById(R.id.btn_approve) != null);
        LimitTestCase.tap(main.findViewById(R.id.btn_approve));
        FBApplyLimitStep5Activity steps = next(main, FBApplyLimitStep5Activity.class);
        waitFor(() -> steps.findViewById(R.id.card_bank).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, steps.findViewById(R.id.card_id).getVisibility());
        assertEquals(View.GONE, steps.findViewById(R.id.card_info).getVisibility());

        LimitTestCase.tap(steps.findViewById(R.id.btn_submit));
        waitFor(() -> shadowOf(steps).peekNextStartedActivity() != null);
        assertEquals(IdStartActivity.class.getName(), next(steps).getComponent().getClassName());

        SuperResp early = await(new LoanLimitRepository().submitApplication(new FBApplySubmitReq("127.0.0.1", "")));
        assertEquals("请先完成认证步骤", early.errMsg);

        LimitTestCase.realName();
        EventBus.getDefault().post(new DataResult<>(1));
        LimitTestCase.face();
        EventBus.getDefault().post(new DataResult<>(2));
        String card = agriCard();
        FBBankCardAuthResp auth = await(new BankCardModel().bankCardAuth(new FBBankCardAuthReq(card, phone)));
        await(new BankCardModel().bindBankCard(new FBBankCardReq(card, phone,
                LoanServer.smsCode(phone), auth.data.externalRefNumber, auth.data.token)));
        EventBus.getDefault().post(new DataResult<>(5));
        waitFor(() -> "提交申请".contentEquals(((TextView) steps.findViewById(R.id.btn_submit)).getText()));

        while (next(steps) != null) {
            // the steps that each event opened in turn
        }
        // 未勾选授权时不能提交
        assertFalse(steps.findViewById(R.id.btn_submit).isEnabled());
        steps.findViewById(R.id.cb_accredit).performClick();
        assertTrue(steps.findViewById(R.id.btn_submit).isEnabled());
        LimitTestCase.tap(steps.findViewById(R.id.btn_submit));
        waitFor(() -> shadowOf(steps).peekNextStartedActivity() != null);
        Intent agreement = next(steps);
        assertEquals(ConfirmAuthorizationActivity.class.getName(), agreement.getComponent().getClassName());
        assertFalse(agreement.getStringExtra("webUrl").isEmpty());

        // 确认授权后提交：还没有定位时提示并重新定位，定位到后再提交
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        ConfirmAuthorizationActivity confirm = launch(ConfirmAuthorizationActivity.class, agreement);
        confirm.findViewById(R.id.cb_confirm_protocol).performClick();
        LimitTestCase.tap(confirm.findViewById(R.id.btn_confirm));
        waitFor(() -> dialogText().contains(steps.getString(R.string.get_locaotion_tips)));
        BDLocation here = new BDLocation();
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setCity("上海市");
        here.setLongitude(121.47);
        here.setLatitude(31.23);
        LocationClient.setDeviceLocation(here);
        BorrowTestCase.clickText(ShadowDialog.getLatestDialog(), steps.getString(R.string.btn_know));
        LimitTestCase.tap(steps.findViewById(R.id.btn_submit));
        waitFor(() -> shadowOf(steps).peekNextStartedActivity() != null);
        assertEquals(ApplyResultActivity.class.getName(), next(steps).getComponent().getClassName());
        EventBus.getDefault().post(new HomePlaceholder());
        waitFor(() -> main.findViewById(R.id.view_stub_inflate_viewStub_borrow_or_block_fastbill) != null);
        LimitTestCase.tap(main.findViewById(R.id.view_stub_inflate_viewStub_borrow_or_block_fastbill).findViewById(R.id.btn_borrow));
        assertEquals(FBProductDetailActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** The card number typed on the secure keyboard, then bound with the SMS code sent to the phone; a wrong code is refused, the right one then goes through. */
    @Test
    public void bindCardWithSmsCode() {
        String phone = loginNewUser("abc12345");
        LimitTestCase.realName();
        String card = agriCard();
        FBBindBankCardFirstActivity first = launch(FBBindBankCardFirstActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FBBindBankCardFirstActivity.class));
        typePassword((PasswordEditText) first.findViewById(R.id.et_bankNo), card);
        assertEquals(card, text(first, R.id.et_bankNo).replace(" ", ""));
        assertEquals("下一步", text(first, R.id.btn_next));
        first.findViewById(R.id.btn_next).performClick();
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        FBBankCardVerifyActivity verify = launch(FBBankCardVerifyActivity.class, next(first));
        assertEquals("农业银行", text(verify, R.id.tv_bankName));
        ((TextView) verify.findViewById(R.id.et_mobile)).setText(phone);

        String registerCode = LoanServer.smsCode(phone);
        verify.findViewById(R.id.tv_getSmsCode).performClick();
        // the screen has the reply (its token) once it says the code was sent
        waitFor(() -> LoanServer.smsCode(phone) != null && !LoanServer.smsCode(phone).equals(registerCode)
                && toastText().contains("验证码已发送"));
        TextView code = verify.findViewById(R.id.et_smsCode);
        code.setText("000000".equals(LoanServer.smsCode(phone)) ? "111111" : "000000");
        verify.findViewById(R.id.tv_submit_verify).performClick();
        waitFor(() -> toastText().contains("验证码错误"));
        assertTrue(await(new BankCardModel().getMyBankCard(new FBMyBankCardReq())).data == null);

        code.setText(LoanServer.smsCode(phone));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        verify.findViewById(R.id.tv_submit_verify).performClick();
        waitFor(() -> {
            FBMyBankCardResp mine = await(new BankCardModel().getMyBankCard(new FBMyBankCardReq()));
            return mine.data != null && card.equals(mine.data.account);
        });
    }

    /**
     * Home's card of a FastBill borrower leads to the product home, which shows the limit, what the bills
     * owe and the due date's days; 借款 opens the borrowing page (the phone was checked by an SMS code).
     */
    @Test
    public void productHomeShowsLimitAndOpensBorrowPage() {
        fastBillBorrower("1000");
        LoanServer.ageLoans(35);
        KyhInfo kyh = await(new BorrowKyhRepository().queryKyhProduct(new QueryKyhProductReq())).data.kyhData;
        MainActivity main = launch(MainActivity.class, new Intent("com.lorbelia.loan.HOME"));
        waitFor(() -> main.findViewById(R.id.rl_product_detail) != null);
        assertEquals("账单详情", text(main, R.id.rl_product_detail));
        // the first installment fell due 35 days less a month ago: whole days since then
        Calendar due = Calendar.getInstance();
        due.add(Calendar.MONTH, 1);
        due.add(Calendar.DATE, -35);
        assertEquals("已逾期" + (System.currentTimeMillis() - due.getTimeInMillis()) / 86400000L + "天", text(main, R.id.tv_repay_day));
        LimitTestCase.tap(main.findViewById(R.id.rl_product_detail));
        FBProductDetailActivity home = next(main, FBProductDetailActivity.class);
        waitFor(() -> !((TextView) home.findViewById(R.id.tv_amount)).getText().toString().isEmpty());
        assertEquals(kyh.leftCreditAmtShow, text(home, R.id.tv_amount));
        assertTrue(text(home, R.id.tv_repay_day), text(home, R.id.tv_repay_day).matches("距还款日还有\\d+天"));
        String owed = text(home, R.id.tv_total_repay_amount);
        LimitTestCase.tap(home.findViewById(R.id.btn_repay));
        FBBillActivity bills = next(home, FBBillActivity.class);
        waitFor(() -> !text(bills, R.id.tv_repayAllNum).isEmpty());
        assertEquals("待还总额" + text(bills, R.id.tv_repayAllNum).replace(",", ""), owed);

        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        LimitTestCase.tap(home.findViewById(R.id.btn_borrow));
        FBLoanH5Activity page = next(home, FBLoanH5Activity.class);
        WebView web = ((BrowserLayout) page.findViewById(R.id.browserLayout)).webView;
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("#/kyh/loan?"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("tokenId=" + UserInfo.getInstance().getToken()));
        page.openviewLoanResult("", "", "");
        assertEquals(LoanResultActivity.class.getName(), next(page).getComponent().getClassName());
    }

    /** The bill page shows what is owed; all bills are repaid with the trade password. */
    @Test
    public void billsRepaidWithTradePassword() {
        borrower("1200", "600");
        LoanServer.ageLoans(35);
        FBBillActivity bills = launch(FBBillActivity.class, new Intent(RuntimeEnvironment.getApplication(), FBBillActivity.class));
        waitFor(() -> !text(bills, R.id.tv_repayAllNum).isEmpty());
        assertTrue(text(bills, R.id.tv_repayStatus).endsWith("已逾期"));

        bills.findViewById(R.id.ll_repayAll).performClick();
        FBBillRepayAllActivity repay = launch(FBBillRepayAllActivity.class, next(bills));
        RecyclerView list = repay.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("立即还款", text(repay, R.id.tv_repay));
        assertEquals(text(bills, R.id.tv_repayAllNum), text(repay, R.id.tv_totalAmount));
        assertTrue(texts(repay), texts(repay).contains("您的账单已逾期"));
        // 绑卡后的刷新（还没提交还款）重新载入账单，不重复列出
        BaseRecyclerAdapter<?, ?> shown = (BaseRecyclerAdapter<?, ?>) list.getAdapter();
        Object first = shown.getItem(0);
        int rows = shown.getItemCount();
        EventBus.getDefault().post(new DataResult<>(100900));
        waitFor(() -> shown.getItem(0) != first && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(rows, shown.getItemCount());

        repayWithPassword(repay, TRADE_PWD);
        waitFor(() -> shadowOf(repay).peekNextStartedActivity() != null);
        Intent result = next(repay);
        assertEquals(RepayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("00", result.getStringExtra("status"));
        // the one payment cleared every bill: the bill page's 暂无账单 covers its figures and button
        FBBillActivity after = launch(FBBillActivity.class, new Intent(RuntimeEnvironment.getApplication(), FBBillActivity.class));
        waitFor(() -> after.findViewById(R.id.tv_bill_status) != null);
        assertEquals(after.getString(R.string.bill_empty), text(after, R.id.tv_bill_status));
        Rect cover = new Rect();
        Rect under = new Rect();
        after.findViewById(R.id.ll_empty).getGlobalVisibleRect(cover);
        for (int id : new int[] {R.id.ll_repaySeven, R.id.ll_repayAll, R.id.btn_repayNow}) {
            after.findViewById(id).getGlobalVisibleRect(under);
            assertTrue(cover + " " + under, cover.contains(under));
        }
        after.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, under.centerX(), under.centerY(), 0));
        after.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, under.centerX(), under.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, next(after));

        FBRepaymentRecordActivity history = launch(FBRepaymentRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FBRepaymentRecordActivity.class));
        RecyclerView repaid = history.findViewById(R.id.rv_repay_list);
        waitFor(() -> repaid.getAdapter().getItemCount() >= 1);
    }

    /**
     * A FastBill borrower's bill tab labels its lines; the bills due within seven days, not yet today,
     * are the ones 近7天待还 lists; its repay button waits for a bill to be picked; a wrong trade password is refused.
     */
    @Test
    public void sevenDayBillsListTheWeeksBills() {
        fastBillBorrower("1200", "600");
        LoanServer.ageLoans(25);
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, BillFragment.newInstance()).commitNow();
        waitFor(() -> texts(tab).contains("近7天待还 | ") && texts(tab).contains("全部待还 | "));
        assertTrue(texts(tab), texts(tab).contains("今日应还(元) | "));
        assertFalse(tab.findViewById(R.id.btn_repayNow).isEnabled());
        tab.findViewById(R.id.ll_repaySeven).performClick();
        FBBillRepayActivity week = next(tab, FBBillRepayActivity.class);
        RecyclerView list = week.findViewById(R.id.recyclerView);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("立即还款", text(week, R.id.tv_repay));
        assertFalse(week.findViewById(R.id.tv_repay).isEnabled());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_check).performClick();
        assertTrue(week.findViewById(R.id.tv_repay).isEnabled());
        repayWithPassword(week, "246802");
        waitFor(() -> dialogText().contains("交易密码错误，还可输入4次"));
    }

    /** Loan and repayment records, a loan's detail (with the loan's date) and its repayment plan. */
    @Test
    public void recordsDetailAndPlan() {
        borrower("1000", "2000");
        FBRecordActivity records = launch(FBRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(), FBRecordActivity.class));
        RecyclerView loans = records.findViewById(R.id.loanRecyclerView);
        waitFor(() -> loans.getAdapter() != null && loans.getAdapter().getItemCount() >= 2);

        FBLoanRecordFragment loanTab = (FBLoanRecordFragment) records.getSupportFragmentManager().getFragments().get(0);
        loanTab.onItemClick(loans.getAdapter() instanceof BaseRecyclerAdapter ? (BaseRecyclerAdapter) loans.getAdapter() : null, null, 0);
        Intent open = next(records);
        assertEquals(FBLoanRecordDetailActivity.class.getName(), open.getComponent().getClassName());
        FBLoanRecordDetailActivity detail = launch(FBLoanRecordDetailActivity.class, open);
        waitFor(() -> detail.findViewById(R.id.tv_totalAmount) != null && !text(detail, R.id.tv_totalAmount).isEmpty());
        assertEquals("2000.00", text(detail, R.id.tv_totalAmount));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()) + " 借款金额(元)", text(detail, R.id.tv_loanAmount));

        detail.findViewById(R.id.ll_repayPlan).performClick();
        Intent planIntent = next(detail);
        assertEquals(FBRepaymentPlanActivity.class.getName(), planIntent.getComponent().getClassName());
        FBRepaymentPlanActivity plan = launch(FBRepaymentPlanActivity.class, planIntent);
        RecyclerView stages = plan.findViewById(R.id.rv_repay_list);
        assertEquals(3, stages.getAdapter().getItemCount());
    }

    /** Taps 立即还款, confirms the dialog and types the trade password on the popup's secure keyboard. */
    private static void repayWithPassword(Activity screen, String password) {
        screen.findViewById(R.id.tv_repay).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_right) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        typePassword((PasswordEditText) popup.getContentView().findViewById(R.id.sixPwd), password);
    }
}
