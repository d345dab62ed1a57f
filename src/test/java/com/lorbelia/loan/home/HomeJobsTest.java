package com.lorbelia.loan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.BillTestCase;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.home.fragment.HomeFragment;
import com.lorbelia.loan.home.fragment.TerminalDialogFragment;
import com.lorbelia.loan.home.model.HomeModel;
import com.lorbelia.loan.home.model.vo.IsRefuserClientProductReq;
import com.lorbelia.loan.home.model.vo.IsRefuserClientProductResq;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.loan.home.ui.BannerHdhActivity;
import com.lorbelia.loan.home.ui.HomeRefuesdDialogActivity;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.home.ui.RollMessageDetailActivity;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.CreditStepInfoReq;
import com.lorbelia.loan.product.ui.ProductInformationH5Activity;
import com.lorbelia.loan.user.account.model.AccountModel;
import com.lorbelia.loan.user.account.model.vo.LoginReq;
import com.lorbelia.stub.server.LoanServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The main shell, the home tab and the pages it opens, and what every screen does. */
public class HomeJobsTest extends LoanTestCase {

    /** The user of an earlier test is not carried into the next start. */
    @Before
    public void logOut() {
        UserInfo.getInstance().clear();
    }

    private MainActivity startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("com.lorbelia.loan.HOME")).setup().get();
        waitFor(() -> texts(main).contains("更多产品"));
        return main;
    }

    private static View homeView(MainActivity main, int id) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no home tab");
    }

    @Test
    public void mainShellSwitchesTabs() {
        MainActivity main = startHome();
        ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        assertEquals(3, tabs.getChildCount());
        View header = main.findViewById(R.id.rl_header);
        assertEquals(View.GONE, header.getVisibility());
        click(tabs.getChildAt(1));
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("账单", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        click(tabs.getChildAt(2));
        assertEquals("我的", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(tabs.getChildAt(2).isSelected());
    }

    /** A tab whose view is made again (detach, back stack) still takes events. */
    @Test
    public void tabsTakeEventsFromTheirViews() {
        MainActivity main = startHome();
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertTrue(EventBus.getDefault().isRegistered(home));
    }

    @Test
    public void homeTabShowsTheServersContentAndOpensTheTrial() {
        loginNewUser("abc12345");
        UserInfo.getInstance().setProductStatus("1");
        MainActivity main = startHome();
        waitFor(() -> homeView(main, R.id.banner).getVisibility() == View.VISIBLE
                && homeView(main, R.id.ll_roll_msg).getVisibility() == View.VISIBLE);
        print(main);
        click(homeView(main, R.id.iv_trial));
        Intent trial = shadowOf(main).getNextStartedActivity();
        assertEquals("com.lorbelia.loan.loan.trial.ui.TrialActivity", trial.getComponent().getClassName());
        assertNotNull(trial.getStringExtra("productNo"));
    }

    @Test
    public void loggedOutTrialGetsTheShownProduct() {
        MainActivity main = startHome();
        waitFor(() -> homeView(main, R.id.iv_trial) != null);
        click(homeView(main, R.id.iv_trial));
        assertEquals("P001", shadowOf(main).getNextStartedActivity().getStringExtra("productId"));
    }

    @Test
    public void productRowAndContinuingCardOpenTheApplication() {
        loginNewUser("abc12345");
        UserInfo.getInstance().setProductStatus("1");
        await(new CreditRepository().getCreditStepInfo(new CreditStepInfoReq("P001", "WD001")));
        MainActivity main = startHome();
        View card = homeView(main, R.id.btn_approve);
        assertEquals("继续申请", ((TextView) card).getText().toString());
        click(card);
        Intent apply = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductInformationH5Activity.class.getName(), apply.getComponent().getClassName());
        assertEquals("P001", ((ProductInfo) apply.getParcelableExtra("content")).productId);
        ViewGroup rows = (ViewGroup) homeView(main, R.id.rl_product);
        waitFor(() -> rows.getChildCount() > 0);
        click(rows.getChildAt(0));
        assertEquals("P002", ((ProductInfo) shadowOf(main).getNextStartedActivity().getParcelableExtra("content")).productId);
    }

    @Test
    public void loginElsewhereShowsTheServersAlertAndClearsTheUser() {
        String phone = loginNewUser("abc12345");
        await(new AccountModel().login(new LoginReq(phone, "abc12345")).toObservable());
        MainActivity main = startHome();
        waitFor(() -> !UserInfo.getInstance().isLoggedIn());
        boolean alerted = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            alerted |= dialog.isShowing() && dialogTexts(dialog).contains("您的账号已在其他设备登录，请重新登录");
        }
        assertTrue(alerted);
    }

    @Test
    public void refusedClientSeesOtherProducts() {
        String phone = loginNewUser("abc12345");
        IsRefuserClientProductResq resp = await(new HomeModel().isRefuserClientProduct(new IsRefuserClientProductReq(1)));
        Intent intent = new Intent().putParcelableArrayListExtra("home_refused_product_list", new ArrayList<>(resp.data.dataList))
                .putExtra("home_product_count", 3);
        intent.setClassName("com.lorbelia.loan", HomeRefuesdDialogActivity.class.getName());
        HomeRefuesdDialogActivity dialog = Robolectric.buildActivity(HomeRefuesdDialogActivity.class, intent).setup().get();
        assertTrue(texts(dialog).contains("合作产品甲"));
        click(dialog.findViewById(R.id.btn_get_more));
        Intent more = shadowOf(dialog).getNextStartedActivity();
        assertTrue(more.getStringExtra("webUrl").endsWith("tokenId="));
        assertTrue(UserInfo.getInstance().getToken().length() > 0 && phone.length() == 11);
    }

    @Test
    public void terminatedProductLeadsBackToTheApplication() {
        MainActivity main = startHome();
        ProductInfo product = new ProductInfo();
        product.productId = "P001";
        product.productNo = "P001";
        TerminalDialogFragment.newInstance(product).show(main.getFragmentManager(), "terminal");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_complete));
        assertEquals("com.lorbelia.loan.loan.limit.ui.ApplyLimitStep5Activity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rollMessageOpensItsNotice() {
        MainActivity main = startHome();
        waitFor(() -> findTagged(homeView(main, R.id.tipView)) != null);
        click(findTagged(homeView(main, R.id.tipView)));
        Intent detail = shadowOf(main).getNextStartedActivity();
        RollMessageDetailActivity page = Robolectric.buildActivity(RollMessageDetailActivity.class, detail).setup().get();
        print(page);
        assertFalse(((TextView) page.findViewById(R.id.tvTitle)).getText().toString().isEmpty());
        String time = ((TextView) page.findViewById(R.id.tvTime)).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    private static String dialogTexts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collectTexts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View findTagged(View view) {
        if (view.getTag() instanceof Integer) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bannerOpensItsCampaignPageWithTheBridge() {
        MainActivity main = startHome();
        waitFor(() -> homeView(main, R.id.banner).getVisibility() == View.VISIBLE);
        click(findClickable(homeView(main, R.id.banner)));
        Intent campaign = shadowOf(main).getNextStartedActivity();
        BannerHdhActivity page = Robolectric.buildActivity(BannerHdhActivity.class, campaign).setup().get();
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("page/banner"));
        loginNewUser("abc12345");
        ((BannerHdhActivity) shadowOf(webView).getJavascriptInterface("jsBridge_WDPH")).act_checkUser("", "", "");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts(ShadowDialog.getLatestDialog()).contains("请先申请额度"));
        assertTrue(page.isFinishing());

        // a loan borrowed in the campaign's time qualifies
        BillTestCase.borrowerOf("622202", "P001", "WD001", "20000", "1000");
        MainActivity borrower = startHome();
        waitFor(() -> homeView(borrower, R.id.banner).getVisibility() == View.VISIBLE
                && homeView(borrower, R.id.view_stub_inflate_credit_has_borrow) != null);
        click(findClickable(homeView(borrower, R.id.banner)));
        BannerHdhActivity again = Robolectric.buildActivity(BannerHdhActivity.class, shadowOf(borrower).getNextStartedActivity()).setup().get();
        ((BannerHdhActivity) shadowOf(findWebView(again.getWindow().getDecorView())).getJavascriptInterface("jsBridge_WDPH")).act_checkUser("", "", "");
        waitFor(() -> dialogTexts(ShadowDialog.getLatestDialog()).contains("恭喜您符合活动条件"));
    }

    private static View findClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mineTabAsksALoggedOutUserToLogIn() {
        MainActivity main = startHome();
        click(((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(2));
        click(main.findViewById(R.id.rl_avatar));
        assertEquals("com.lorbelia.loan.LOGIN", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void maintenanceNoticeShowsOnceADayAndKickedOutClearsTheUser() {
        LoanServer.announceMaintenance("M1", "系统维护", "今晚系统维护");
        loginNewUser("abc12345");
        MainActivity main = startHome();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("今晚系统维护", ((TextView) notice.findViewById(R.id.content)).getText().toString());
        click(notice.findViewById(R.id.button));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
        MainActivity again = startHome();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() != notice && ShadowDialog.getLatestDialog().isShowing());

        EventBus.getDefault().post(new DataResult<>(4000));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(UserInfo.getInstance().isLoggedIn());
        boolean alerted = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            alerted |= dialog.isShowing() && dialogTexts(dialog).contains("其他设备登录");
        }
        assertTrue(alerted);
        assertNotNull(again);
    }
}
