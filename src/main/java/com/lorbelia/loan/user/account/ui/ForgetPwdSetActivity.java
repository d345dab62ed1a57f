/*
 * Last step of password recovery for a user who passed the identity check: it reads phone, name,
 * ID and auth ids from the launching intent, checks the new password against the password rule,
 * and sends everything in one reset request. On success it shows a success dialog for two seconds,
 * then saves the returned session, posts the avatar URL, registers the push alias and asks for the
 * product route before opening the home screen and finishing. The peek listener records whether
 * the password was ever shown, and that is reported with the result. Every request is bound to
 * DESTROY, so a result that arrives after the screen is destroyed is dropped.
 */
package com.lorbelia.loan.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.analytics.AnalyticsTracker;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.TextHolder;
import com.lorbelia.loan.home.model.HomeModel;
import com.lorbelia.loan.home.model.vo.ProductRouteReq;
import com.lorbelia.loan.home.model.vo.ProductRouteResp;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.push.PushAliasManager;
import com.lorbelia.loan.user.account.login.ForgetPwdSetView;
import com.lorbelia.loan.user.account.model.AccountModel;
import com.lorbelia.loan.user.account.model.vo.RetrieveLoginPwdAuthReq;
import com.lorbelia.loan.user.account.model.vo.RetrieveLoginPwdAuthResp;
import com.lorbelia.loan.user.gesture.widget.DialogGestureSuccess;
import com.lorbelia.loan.user.setting.security.analytics.ModifySecurityInfoPointApi;
import com.lorbelia.mobile.keyboard.WDPeepPasswordView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.Flowable;

public class ForgetPwdSetActivity extends BaseActivity<ForgetPwdSetView> implements WDPeepPasswordView.PeepStatusListener{

    /**
     * Becomes true the first time the peek view reports the password as visible and is never
     * reset, so it means the password was shown at some point.
     */
    private boolean passwordPeeked;

    /**
     * The extra keys must match those read in submitSetPassword: manCode is stored under "man_id"
     * and phoneId under "phone_auth".
     */
    public static void start(Context from, String phone, String manName, String manCode, String phoneId, String userId) {
        Intent starter = new Intent(from, ForgetPwdSetActivity.class);
        starter.putExtra("phone", phone);
        starter.putExtra("man_name", manName);
        starter.putExtra("man_id", manCode);
        starter.putExtra("phone_auth", phoneId);
        starter.putExtra("user_id", userId);
        from.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置密码");
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btnConfirm);
        delegate.setPwdStatusListener(this);
    }

    @Override
    protected Class<ForgetPwdSetView> getDelegateClass() {
        return ForgetPwdSetView.class;
    }

    private void submitSetPassword() {
        final String phone = getIntent().getStringExtra("phone");
        final String manName = getIntent().getStringExtra("man_name");
        final String manCode = getIntent().getStringExtra("man_id");
        final String phoneId = getIntent().getStringExtra("phone_auth");
        final String userId = getIntent().getStringExtra("user_id");

        // The password is read twice: the value read with false is only checked against the rule,
        // and the value read with true after that check is the one sent.
        final String plainPwd = delegate.readPassword(false);

        if (!Validator.isPassword(plainPwd)) {
            // 密码规则不符合
            showMessage(getString(R.string.error_login_pwd_verify));
        } else {
            // On success the loading dialog stays up until loadProductAndEnter gets its result; it
            // is dismissed here only for a failed response.
            showDefaultLoading();
            final String pwd = delegate.readPassword(true);
            new AccountModel().retrieveLoginPwdAuth(new RetrieveLoginPwdAuthReq(manName, manCode, phone, pwd, userId, phoneId))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<RetrieveLoginPwdAuthResp>) resp -> {
                    // The tracking point is recorded for both outcomes, together with the peek
                    // flag.
                    ModifySecurityInfoPointApi.getInstance().pointRetrieveLoginPasswd(resp.success, passwordPeeked);
                    if (resp.success) {
                        onAuthVerified(resp);
                    } else {
                        dismissDialog();
                        showMessage(resp.errMsg);
                    }
                });
        }
    }

    private void onAuthVerified(final RetrieveLoginPwdAuthResp resp) {
        if (!Validator.isNull(resp)) {
            final DialogGestureSuccess dialog = new DialogGestureSuccess();
            dialog.show(getFragmentManager(), "set_success");
            // The two-second timer keeps the success dialog on screen before any session work
            // starts; observeOn moves the follow-up to the main thread, where dismissing the
            // dialog and starting activities must happen.
            Flowable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<Long>) delay -> {
                    // Saves the session with "1" in the slot where ForgetPwdSetUnAuthActivity
                    // passes "0" or the stored real-name flag.
                    dialog.dismiss();
                    // 埋点
                    AnalyticsTracker.login(context, resp.data.mobile);
                    // 保存用户信息
                    UserInfo.getInstance().saveUser(resp.data.userId, resp.data.token, resp.data.clientName, resp.data.mobile, "1");
                    // The avatar URL is posted sticky so that a subscriber registered later still
                    // receives it; nothing is posted when the URL is empty.
                    if (StringUtil.isNotEmpty(resp.data.headUrl)) {
                        EventBus.getDefault().postSticky(new TextHolder(resp.data.headUrl));
                    }
                    // 绑定后台
                    new PushAliasManager().setAlias(context, resp.data.encryptUserId);
                    loadProductAndEnter();
                });
        }
    }

    /**
     * The success path and the error path both open the home screen and finish, so a failed
     * product lookup never blocks entry; the product tag is stored only when the response succeeds
     * and carries data.
     */
    private void loadProductAndEnter() {
        showDefaultLoading();
        new HomeModel().productRoute(new ProductRouteReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<ProductRouteResp>) resp -> {
                    dismissDialog();
                    if (resp.success && resp.data != null) {
                        UserInfo.getInstance().setProductStatus(resp.data.productTag);
                    }
                    MainActivity.startHome(this);
                    finish();
                }, (Consumer<Throwable>) e -> {
                    dismissDialog();
                    MainActivity.startHome(this);
                    finish();
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnConfirm:
                submitSetPassword();
                break;
        }
    }

    @Override
    public void onStatusChanged(boolean peepStatus) {
        // Only a true status is stored, so hiding the password again does not clear the flag.
        if (peepStatus) {
            passwordPeeked = peepStatus;
        }
    }

}
