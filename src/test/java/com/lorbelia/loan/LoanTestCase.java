package com.lorbelia.loan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.util.ClickFilter;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.user.account.model.AccountModel;
import com.lorbelia.loan.user.account.model.vo.LoginReq;
import com.lorbelia.loan.user.account.model.vo.LoginResp;
import com.lorbelia.loan.user.account.model.vo.RegisterReq;
import com.lorbelia.stub.server.LoanServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/**
 * Base of the app's tests: starts the loan server's stand-in and points the app at it, waits for
 * replies that RxJava's io threads hand to the main looper, and logs a user in through the app's
 * own models.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LoanTestCase {

    @BeforeClass
    public static void startLoanServer() {
        System.setProperty("loan.baseUrl", LoanServer.start());
    }

    /**
     * Each test is a new start of the app: the click filter's last click is forgotten, and the event
     * bus no longer reaches the screens of earlier tests.
     */
    @Before
    public void forgetLastClick() throws Exception {
        Field last = ClickFilter.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(ClickFilter.getInstance(), 0);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private final List<Throwable> crashes = new ArrayList<>();

    /**
     * An error that nothing handles (RxJava hands one with no error consumer to the thread) ends the
     * app on a phone; here it only reaches the thread's handler, so the test fails on it instead.
     */
    @Before
    public void catchCrashes() {
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void noCrash() {
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed", crashes.get(0));
        }
    }

    /** Clicks a view a second after the last click, so the app's click filter lets it through. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Subscribes and returns the first reply, idling the main looper meanwhile. */
    public static <T> T await(Observable<T> observable) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        observable.subscribe(result::set, error::set);
        waitFor(() -> result.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return result.get();
    }

    /** A telephone number that no earlier test has registered. */
    public static String newPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Registers a user with an SMS code and logs it in, as the register and login screens do. */
    public static String loginNewUser(String password) {
        return loginNewUser(newPhone(), password);
    }

    /** As loginNewUser, with this phone. */
    public static String loginNewUser(String phone, String password) {
        await(new LoanRepository().sendSms(new SendSmsReq("0", phone)));
        await(new AccountModel().register(new RegisterReq(LoanServer.smsCode(phone), phone, password, "3")).toObservable());
        LoginResp resp = await(new AccountModel().login(new LoginReq(phone, password)).toObservable());
        UserInfo.getInstance().saveUser(resp.data.userId, resp.data.token, resp.data.clientName, resp.data.mobile, "0");
        return phone;
    }

    /** The texts that a screen shows, in view order. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Prints what a screen shows. */
    public static void print(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + texts(activity));
    }
}
