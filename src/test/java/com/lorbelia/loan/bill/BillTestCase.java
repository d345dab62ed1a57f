package com.lorbelia.loan.bill;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.BankCardBindReq;
import com.lorbelia.loan.bankcard.model.vo.QueryCardAgreementPayServiceReq;
import com.lorbelia.loan.home.model.HomeModel;
import com.lorbelia.loan.home.model.vo.ProductRouteReq;
import com.lorbelia.loan.loan.borrow.model.BorrowModel;
import com.lorbelia.loan.loan.borrow.model.vo.LoanReq;
import com.lorbelia.loan.loan.borrow.model.vo.LoanResp;
import com.lorbelia.loan.loan.borrow.model.vo.SetTraderPwdReq;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.CreditReq;
import com.lorbelia.loan.loan.limit.model.vo.CreditResultReq;
import com.lorbelia.loan.loan.limit.model.vo.FaceRecognitionReq;
import com.lorbelia.loan.loan.limit.model.vo.IdAuthReq;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataReq;
import com.lorbelia.loan.loan.limit.model.vo.SaveProAdmittanceInfoReq;
import com.lorbelia.stub.server.LoanServer;
import com.misarel.safekb.PasswordEditText;
import com.misarel.safekb.keyboard.KeyboardDialog;
import com.misarel.safekb.sec.SafeKBCrypter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the bill and record tests: a user who has borrowed through the app's own models
 * (real name, face, card, credit of the quick product, trade password, loans).
 */
public abstract class BillTestCase extends LoanTestCase {

    public static final String TRADE_PWD = "135790";

    /** What the six-digit password fields send for TRADE_PWD: the secure keyboard's cipher. */
    public static String tradePwdCipher() {
        return SafeKBCrypter.encrypt(TRADE_PWD, SafeKBCrypter.SecType.SM4);
    }
    /** The quick product: real name, face and card are its only steps. */
    public static final String PRODUCT_ID = "P003";
    public static final String PRODUCT_NO = "KYH001";

    /** Logs a new user in and lets it borrow each amount of the quick product over three months. */
    public static void borrower(String... amounts) {
        borrowerOf("622202", PRODUCT_ID, PRODUCT_NO, null, amounts);
    }

    /** As borrower, for a user whose phone (seed.json's fastBillPhonePrefixes) routes it to FastBill. */
    public static void fastBillBorrower(String... amounts) {
        borrowerWith("137" + newPhone().substring(3), "622202", PRODUCT_ID, PRODUCT_NO, null, amounts);
    }

    /**
     * Logs a new user in with a card of the bank of this bin and lets it borrow each amount of a
     * product over three months; with an apply amount the user first fills in personal data and
     * the product's admittance form.
     */
    public static void borrowerOf(String bin, String productId, String productNo, String applyAmount, String... amounts) {
        borrowerWith(newPhone(), bin, productId, productNo, applyAmount, amounts);
    }

    private static void borrowerWith(String phone, String bin, String productId, String productNo, String applyAmount, String... amounts) {
        loginNewUser(phone, "abc12345");
        UserInfo.getInstance().setProductStatus(await(new HomeModel().productRoute(new ProductRouteReq())).data.productTag);
        String certNo = digits(17) + "X";
        CreditRepository credit = new CreditRepository();
        await(credit.submitIdAuth(new IdAuthReq("张三", certNo, "2020.01.01", "2040.01.01", "", "",
                "北京市", "", "", "公安局", "汉", "1")));
        await(credit.recognizeFace(new FaceRecognitionReq("face.jpg", "", "", "", "")));
        // the card is bound as the bind screens bind it: the agreement pay signed, its SMS code with the bind
        String card = cardNo(bin);
        String signed = await(new BankCardModel().queryCardAgreementPay(new QueryCardAgreementPayServiceReq(card, phone))).data.uniqueCode;
        await(new BankCardModel().bindBankCard(new BankCardBindReq(phone, "张三", card, certNo, LoanServer.smsCode(phone), "", "", signed)));
        if (applyAmount != null) {
            PersonalDataReq personal = new PersonalDataReq();
            personal.productNo = productNo;
            personal.province = "北京市";
            await(credit.savePersonalData(personal));
            await(credit.saveProAdmittanceInfo(new SaveProAdmittanceInfoReq(productNo, applyAmount, "3")));
        }
        await(credit.applyCredit(new CreditReq(productId)));
        await(credit.getCreditResult(new CreditResultReq(productNo)));
        await(new BorrowModel().querySetTraderPwd(new SetTraderPwdReq(tradePwdCipher())));
        for (String amount : amounts) {
            LoanReq req = new LoanReq();
            req.setProductId(productId);
            req.setLoanAmount(amount);
            req.setLoanPeriod("3");
            req.traderPassword = tradePwdCipher();
            LoanResp resp = await(new BorrowModel().queryLoan(req));
            assertTrue(resp.errMsg, resp.success && resp.data.status);
        }
    }

    /** A card number of the bank with this bin that passes the Luhn check. */
    static String cardNo(String bin) {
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

    /** Types digits on the secure keyboard of a password field, key by key, as a user does. */
    public static void typePassword(PasswordEditText field, String digits) {
        field.showKeyboard();
        waitFor(field::isKeyboardShowing);
        Dialog keyboard = ShadowDialog.getShownDialogs().stream().filter(KeyboardDialog.class::isInstance).reduce((a, b) -> b).get();
        for (char c : digits.toCharArray()) {
            View key = findKey(keyboard.getWindow().getDecorView(), String.valueOf(c));
            assertTrue("no key " + c, key != null);
            key.performClick();
        }
    }

    static View findKey(View view, String description) {
        if (view.isShown() && description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View key = findKey(((ViewGroup) view).getChildAt(i), description);
                if (key != null) {
                    return key;
                }
            }
        }
        return null;
    }

    /** A plain screen to start a job's first screen from, through that screen's own start method. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Creates the screen that the given one has just started, from the intent it sent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of a view and its children, in view order. */
    public static String viewTexts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(viewTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** What the last toast says ("" when none was shown). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : viewTexts(toast.getView());
    }

    /** What the dialog shown last says. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : viewTexts(dialog.getWindow().getDecorView());
    }
}
