/*
 * Shows the account security screen and routes taps on its rows to the login-password,
 * trade-password, face-verification and gesture screens. On creation it asks the server whether a
 * trade password exists, which decides whether that section is shown, and it restores the gesture
 * switch from LoanPref. The gesture switch carries the state. onCheckedChanged starts gesture
 * setup or gesture verification, and the two EventBus handlers receive those screens' results by
 * source tag and roll the switch back on failure. skipCheckedChange is shared between them so that
 * a rollback is not taken as a new request.
 */
package com.lorbelia.loan.user.setting.security.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.QueryTraderPwdReq;
import com.lorbelia.loan.common.model.vo.QueryTraderPwdResp;
import com.lorbelia.loan.loan.limit.ui.InteractiveStartActivity;
import com.lorbelia.loan.user.gesture.event.GestureSettingEvent;
import com.lorbelia.loan.user.gesture.event.GestureVerifyEvent;
import com.lorbelia.loan.user.gesture.ui.GestureSettingActivity;
import com.lorbelia.loan.user.gesture.ui.GestureVerifyActivity;
import com.lorbelia.loan.user.setting.security.delegate.AccountSecurityDelegate;
import com.lorbelia.view.widget.WDAlert;
import com.lorbelia.view.widget.WDSwitchButton;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;

/**
 * 账户安全
 *
 */
public class AccountSecurityActivity extends BaseActivity<AccountSecurityDelegate> implements CompoundButton.OnCheckedChangeListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Class<AccountSecurityDelegate> getDelegateClass() {
        return AccountSecurityDelegate.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("账户安全");

        loadTradePwdState();

        boolean isOpen = LoanPref.getInstance().isGestureOn();//是否开启手势密码
        WDSwitchButton switchButton = (WDSwitchButton) delegate.getView(R.id.switchButton);
        // The listener is attached before the stored state is applied. If the switch reports this
        // change, onCheckedChanged runs with skipCheckedChange still true and takes its normal
        // path. For example, a stored "on" with no gesture password stored opens gesture setup.
        switchButton.setOnCheckedChangeListener(this);
        switchButton.setChecked(isOpen);
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.prefModifyLoginPwd,
                R.id.prefModifyTradePwd,
                R.id.prefRetrieveTradePwd,
                R.id.prefSettingGesture);
    }

    /**
     * 是否设置了交易密码
     */
    private void loadTradePwdState() {
        LoanRepository repository = new LoanRepository();
        repository.queryTraderPwd(new QueryTraderPwdReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<QueryTraderPwdResp>() {
                    @Override
                    public void accept(QueryTraderPwdResp resp) throws Exception {
                        handleTradePwdResp(resp);
                    }

                    public void handleTradePwdResp(QueryTraderPwdResp resp) throws Exception {
                        if (resp.success) {
                            // The section is shown only when boolCode equals "1"; any other value
                            // hides it.
                            delegate.getView(R.id.llTradePwdArea).setVisibility(StringUtil.equalsContent(resp.data.boolCode, "1") ? View.VISIBLE : View.GONE);
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.prefModifyLoginPwd:
                ModifyLoginPwdActivity.start(this);
                break;
            case R.id.prefModifyTradePwd:
                // The retrieve branch writes the same key, so whichever trade-password flow starts
                // last sets this start time.
                PointPref.getInstance().recordNow("modifyTradePwdStartTime");
                SixTradePwdActivity.start(this, null, UserInfo.getInstance().getMobile(), null, "verify");
                break;
            case R.id.prefRetrieveTradePwd:
                PointPref.getInstance().recordNow("modifyTradePwdStartTime");
                // Retrieving needs face verification. The alert's OnNegativeListener starts
                // InteractiveStartActivity with channel "3", and the other listener slot is null.
                showAlertWithCancel("为确保您的账户安全，请进行人脸验证", getString(R.string.btn_cancel), null, getString(R.string.btn_confirm), new WDAlert.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        InteractiveStartActivity.startWithChannel(context,"3");
                    }
                });
                break;
            case R.id.prefSettingGesture:
                onGestureSettingClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Inverted guard read by onCheckedChanged. True means handle the change normally. False means
     * ignore exactly one change and then reset to true. It starts true, so the first toggle is
     * handled.
     */
    private boolean skipCheckedChange = true;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        delegate.getView(R.id.llGestureSetting).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (!skipCheckedChange) {
            skipCheckedChange = true;
            return;
        }
        if (isChecked) {
            // Turning on with no stored gesture password starts gesture setup with source 4, whose
            // result arrives in the GestureSettingEvent handler. If a password is stored, the
            // preference is switched on at once.
            if (StringUtil.isEmpty(LoanPref.getInstance().getGesturePassword())) {
                GestureSettingActivity.startWithSource(this, 4);
            } else {
                LoanPref.getInstance().setGestureOn(true).commit();
            }
        } else {
            // Turning off first requires the stored gesture to be verified (source 3). The
            // preference is cleared only when GestureVerifyEvent reports success; with no stored
            // gesture, nothing is written.
            if (!StringUtil.isEmpty(LoanPref.getInstance().getGesturePassword())) {
                GestureVerifyActivity.startWithSource(this, 3);
            }
        }
    }

    @Subscribe
    public void onEventMessage(GestureVerifyEvent event) {
        if (event.source == 3) {
            if (event.success) {
                LoanPref.getInstance().setGestureOn(false).setGestureTime(0L).commit();
            } else {
                // On failure the switch is put back on with the guard true, so the handler runs
                // normally. With a gesture password stored, it simply writes "gesture on" again.
                skipCheckedChange = true;
                ((WDSwitchButton) delegate.getView(R.id.switchButton)).setChecked(true);
            }
        }
    }

    @Subscribe
    public void onEventMessage(GestureSettingEvent event) {
        if (event.source == 4) {
            if (!event.success) {
                // A failed setup puts the switch back off. The guard is set false so that this
                // change is swallowed and no verification screen opens.
                skipCheckedChange = false;
                ((WDSwitchButton) delegate.getView(R.id.switchButton)).setChecked(false);
            }
        }
    }

    /**
     * 手势
     */
    private void onGestureSettingClicked() {
        // The gesture row opens verification (source 2) only when gestures are on; otherwise the
        // tap does nothing, and the source 3 handler ignores this result.
        if (LoanPref.getInstance().isGestureOn()) {
            GestureVerifyActivity.startWithSource(this, 2);
        }
    }


}
