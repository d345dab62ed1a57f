package com.lorbelia.loan.loan.limit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.BankCardBindReq;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.FaceRecognitionReq;
import com.lorbelia.loan.loan.limit.model.vo.IdAuthReq;
import com.lorbelia.stub.server.LoanServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the limit-application tests: a logged-in user, the steps that the liveness SDK's
 * licence check keeps the app from finishing on this machine, and readers of what a screen shows.
 */
public abstract class LimitTestCase extends LoanTestCase {

    /** 万用贷: steps real name, face, personal data, bank card. */
    public static final String PRODUCT_ID = "P001";
    public static final String PRODUCT_NO = "WD001";
    /** 业主贷 (class 16): applied for through the amount form. */
    public static final String OWNER_PRODUCT_ID = "P002";
    public static final String OWNER_PRODUCT_NO = "WD002";

    /** Registers and logs in a user; returns the phone. */
    public static String user() {
        return loginNewUser("abc12345");
    }

    /** Real name through the app's model, as IdResultActivity submits it; returns the ID number. */
    public static String realName() {
        String certNo = digits(17) + "X";
        await(new CreditRepository().submitIdAuth(new IdAuthReq("张三", certNo, "20200101", "20400101", "", "",
                "北京市", "", "", "公安局", "汉", "1")));
        return certNo;
    }

    /** The face check as InteractiveActivity submits it once the liveness SDK has passed. */
    public static void face() {
        await(new CreditRepository().recognizeFace(new FaceRecognitionReq("face1.jpg", "face2.jpg", "face3.jpg", "0", "R1")));
    }

    public static void bindCard(String phone, String certNo) {
        await(new LoanRepository().sendSms(new SendSmsReq("5", phone)));
        await(new BankCardModel().bindBankCard(new BankCardBindReq(phone, "张三", cardNo("622848"), certNo,
                LoanServer.smsCode(phone), "农业银行", "", "")));
    }

    /** What the app's own start method sends from a screen. */
    public interface Starter {
        void start(Activity from);
    }

    /** The intent that the app's start method sends. */
    public static Intent intentOf(Starter starter) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        starter.start(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts an activity from the intent the app sends, as the system would. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The device clock at the last tap (the test clock starts again with each test). */
    private static long lastTap;

    /** A tap, a second after the last one: the app drops taps closer than half a second. */
    public static void tap(View view) {
        long now = SystemClock.elapsedRealtime();
        long at = Math.max(now, lastTap) + 1000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(at - now));
        lastTap = at;
        view.performClick();
    }

    /** Taps the confirm button of the dialog shown last (the app's pickers), keeping its selection. */
    public static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View confirm = findByText(dialog.getWindow().getDecorView(), "确定");
        if (confirm == null) {
            throw new AssertionError("no confirm button in the dialog");
        }
        confirm.performClick();
    }

    static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into a field as a user does: focus first (the forms clear their masked text then). */
    public static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.requestFocus();
        if (!edit.hasFocus() && edit.getOnFocusChangeListener() != null) {
            edit.getOnFocusChangeListener().onFocusChange(edit, true);
        }
        edit.setText(text);
    }

    /** The next activity the given one started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    public static String lastToast() {
        Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        if (toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        StringBuilder sb = new StringBuilder();
        collect(toast.getView(), sb);
        return sb.toString();
    }

    /** The texts of the toasts shown so far in this test (the app's toasts carry their own view). */
    public static String toasts() {
        StringBuilder sb = new StringBuilder();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null) {
                collect(toast.getView(), sb);
            }
        }
        return sb.toString();
    }

    /** The texts of the shown text views of the activity, joined by " | ". */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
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
}
