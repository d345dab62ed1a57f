/*
 * Lets the user change the login password. A tap on confirm validates the old and new entries
 * locally, then sends the change through SettingRepository. Depending on the reply, the screen
 * closes, forces a logout on a frozen account, or shows the server message. Each reply is also
 * reported to the point API with its success flag, and the time the screen opened is recorded.
 */
package com.lorbelia.loan.user.setting.security.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.user.setting.model.SettingRepository;
import com.lorbelia.loan.user.setting.model.vo.UpdatePwdReq;
import com.lorbelia.loan.user.setting.model.vo.UpdatePwdResp;
import com.lorbelia.loan.user.setting.security.delegate.ModifyLoginPwdDelegate;
import com.lorbelia.loan.user.setting.security.analytics.ModifySecurityInfoPointApi;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.functions.Consumer;

/**
 * （修改）登录密码
 *
 */
public class ModifyLoginPwdActivity extends BaseActivity<ModifyLoginPwdDelegate> {

    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyLoginPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Class<ModifyLoginPwdDelegate> getDelegateClass() {
        return ModifyLoginPwdDelegate.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.modify_loginpwd));
        delegate.setOnClickListeners(this, R.id.btnConfirm);
        // Stores the time this screen opened under its own key; a recreated activity overwrites
        // it.
        PointPref.getInstance().recordNow("modifyLoginPwdStartTime");
    }

    /**
     * <p>提交登录密码修改</p>
     */
    private void submitLoginPwdChange() {

        // The checks use the values read with the flag false. The request below re-reads both
        // fields with the flag true, so validation and submission use separate reads of the same
        // fields.
        String originPwd = delegate.getPassword(R.id.etOriginPwd, false);
        String newPwd = delegate.getPassword(R.id.etNewPwd, false);
        if (!Validator.isPassword(originPwd)) {
            showMessage(getString(R.string.modify_pwd_origin_err));
            return;
        } else if (!Validator.isPassword(newPwd)) {
            showMessage(getString(R.string.modify_pwd_new_err));
            return;
        } else if (StringUtil.equalsContent(originPwd, newPwd)) {
            showMessage(getString(R.string.modify_origin_new_pwd_same_err));
            return;
        }

        SettingRepository repository = new SettingRepository();
        String pwd = delegate.getPassword(R.id.etOriginPwd, true);
        String rePwd = delegate.getPassword(R.id.etNewPwd, true);
        UpdatePwdReq body = new UpdatePwdReq(pwd, "0", rePwd, "0");

        // Bound to DESTROY, so a reply that arrives after the screen is gone is not handled.
        repository.updatePwd(body)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UpdatePwdResp>() {
                    @Override
                    public void accept(UpdatePwdResp updatePwdResp) throws Exception {
                        handleUpdatePwdResp(updatePwdResp);
                    }
                    public void handleUpdatePwdResp(UpdatePwdResp resp) throws Exception {
                        if (resp.success) {
                            // On success the server's errMsg is still shown as the message text
                            // before the screen closes.
                            showMessage(resp.errMsg);
                            finish();
                        } else if (TextUtils.equals(resp.errCode, ResponseCode.ACCOUNT_FREEZE.errCode)) {
                            showConfirmAlert(getString(R.string.login_pwd_error_five), getString(R.string.btn_confirm), new WDAlert.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    UserInfo.getInstance().clear();
                                    MainActivity.startHome(ModifyLoginPwdActivity.this);
                                }
                            });
                        } else {
                            showMessage(resp.errMsg);
                        }
                        // Runs after every branch, so each reply, successful or not, is reported
                        // exactly once.
                        ModifySecurityInfoPointApi.getInstance().pointModifyLoginPwd(resp.success);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the confirm button is handled here; other ids reach only super.
        if (v.getId() == R.id.btnConfirm) {
            submitLoginPwdChange();
        }
    }
}
