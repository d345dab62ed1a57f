package com.lorbelia.loan.loan.borrow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.ui.LoanActivity;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.BankCardBindReq;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.home.model.HomeModel;
import com.lorbelia.loan.home.model.vo.ProductRouteReq;
import com.lorbelia.loan.loan.borrow.model.BorrowModel;
import com.lorbelia.loan.loan.borrow.model.vo.SetTraderPwdReq;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.CreditReq;
import com.lorbelia.loan.loan.limit.model.vo.CreditResultReq;
import com.lorbelia.loan.loan.limit.model.vo.FaceRecognitionReq;
import com.lorbelia.loan.loan.limit.model.vo.IdAuthReq;
import com.lorbelia.stub.server.LoanServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the borrowing and bank card tests: a user with a granted limit through the app's own
 * models, the intents the app sends, and typing on the secure keyboard.
 */
public abstract class BorrowTestCase extends LoanTestCase {

    /** The quick product: real name, face and card are its only steps. */
    public static final String PRODUCT_ID = "P003";
    public static final String PRODUCT_NO = "KYH001";
    public static final String TRADE_PWD = "135790";

    /** Logs a new user in with a real name and a passed face check; returns the phone. */
    public static String verifiedUser() {
        String phone = loginNewUser("abc12345");
        UserInfo.getInstance().setProductStatus(await(new HomeModel().productRoute(new ProductRouteReq())).data.productTag);
        UserInfo.getInstance().setRealnameFlag("1");
        CreditRepository credit = new CreditRepository();
        await(credit.submitIdAuth(new IdAuthReq("张三", digits(17) + "X", "2020.01.01", "2040.01.01", "", "",
                "北京市", "", "", "公安局", "汉", "1")));
        await(credit.recognizeFace(new FaceRecognitionReq("face.jpg", "", "", "", "")));
        return phone;
    }

    /** A verified user with a bound card, the quick product's limit and, if given, a trade password. */
    public static String borrower(String tradePwd) {
        return borrower(tradePwd, "622202");
    }

    /** The same, with a card of the bank of this bin. */
    public static String borrower(String tradePwd, String bin) {
        String phone = verifiedUser();
        await(new LoanRepository().sendSms(new SendSmsReq("5", phone)));
        await(new BankCardModel().bindBankCard(new BankCardBindReq(phone, "", cardNo(bin), "",
                LoanServer.smsCode(phone), "", "", "")));
        CreditRepository credit = new CreditRepository();
        await(credit.applyCredit(new CreditReq(PRODUCT_ID)));
        await(credit.getCreditResult(new CreditResultReq(PRODUCT_NO)));
        if (tradePwd != null) {
            await(new BorrowModel().querySetTraderPwd(new SetTraderPwdReq(tradePwd)));
        }
        return phone;
    }

    /** A card number of the bank with this bin that passes the Luhn check. */
    public static String cardNo(String bin) {
        String body = bin + digits(12);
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

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        sb.append(1 + random.nextInt(9));
        while (sb.length() < n) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** What the app's own start method sends from a screen. */
    public interface Starter {
        void start(Activity from);
    }

    /** Starts the screen from the intent that the app's start method sends, as the system would. */
    public static <T extends Activity> T launch(Class<T> cls, Starter starter) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        starter.start(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(cls, intent);
    }

    /** Opens the next screen that this one started. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the replies of the loan server reach the screen. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Fills the borrow screen up to the trade password: amount, plan, card, purpose, protocol. */
    public static void fillLoan(LoanActivity loan, String amount) {
        ((EditText) loan.findViewById(R.id.et_loanAount)).setText(amount);
        settle();
        click(loan, R.id.btn_next);
        click(loan, R.id.btn_next);
        click(loan, R.id.item_loanUse);
        clickText(ShadowDialog.getLatestDialog(), loan.getString(R.string.btn_confirm));
        click(loan, R.id.ck_protocol);
        click(loan, R.id.btn_next);
    }

    /** The texts that a dialog shows. */
    public static String dialogText(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collectText(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void collectText(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the text view of a dialog that shows this text. */
    public static void clickText(Dialog dialog, String text) {
        View view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        view.performClick();
        settle();
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
