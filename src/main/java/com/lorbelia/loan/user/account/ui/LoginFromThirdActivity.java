/*
 * Completes a login that arrives with a phone number and an identity value. It sends an SMS code
 * as soon as the screen opens, then submits the code, password and device UUID to loginActivate.
 * On success it saves the user with the identity from the intent, fetches the product route, and
 * opens the home screen whether that fetch succeeds or fails. Every request is bound to the
 * DESTROY event, and the countdown restarts on each send regardless of the send result.
 */
package com.lorbelia.loan.user.account.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lorbelia.app.info.DeviceInfo;
import com.lorbelia.app.info.LocationInfo;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.CountDownTextTimer;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.home.model.HomeModel;
import com.lorbelia.loan.home.model.vo.ProductRouteReq;
import com.lorbelia.loan.home.model.vo.ProductRouteResp;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.user.account.login.ThirdPartyLoginView;
import com.lorbelia.loan.user.account.model.AccountModel;
import com.lorbelia.loan.user.account.model.vo.LoginActivateReq;
import com.lorbelia.loan.user.account.model.vo.LoginResp;
import com.lorbelia.view.widget.WDTextView;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

public class LoginFromThirdActivity extends BaseActivity<ThirdPartyLoginView> {

    private String phone;
    /**
     * Identity from the intent. It is not sent with the login request and is only stored with the
     * user after success.
     */
    private String identity;
    /**
     * Assigned in onCreate before the first sendSmsCode call, so the first send already finds it
     * non-null.
     */
    private CountDownTextTimer countDownTimer;

    public static void start(Context context,String phone,String identity){
        Intent intent = new Intent(context,LoginFromThirdActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("identity",identity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getIntent().getStringExtra("phone");
        delegate.setText(R.id.tvPhone, StringUtil.formatWithSpaces(phone));
        identity = getIntent().getStringExtra("identity");

        WDTextView tvCode = (WDTextView) delegate.getView(R.id.btnGetCode);
        countDownTimer = new CountDownTextTimer(tvCode);
        // The countdown must exist before this call, otherwise the automatic first send would skip
        // starting the timer.
        sendSmsCode();
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this,R.id.btnGetCode,R.id.tvNoSmsCode,R.id.btnLogin);
    }

    @Override
    protected Class<ThirdPartyLoginView> getDelegateClass() {
        return ThirdPartyLoginView.class;
    }


    /**
     * 发送短信验证码
     */
    private void sendSmsCode(){
        // Result and error are both ignored, so a failed send shows no message. The scene string
        // here is "1".
        new LoanRepository().sendSms(new SendSmsReq("1",phone))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(resp -> {}, e -> {});
        // The timer restarts right after subscribing, before any response, so it runs even when
        // the send fails.
        if (countDownTimer != null){
            countDownTimer.start();
        }
    }

    /**
     * 登录
     */
    private void login(){
        // The value read with false is only used for validation. The request value is read again
        // with readPassword(true) below.
        String password = delegate.readPassword(false);
        final String smsCode = delegate.getSmsCode();
        // The code is checked before the password, so when both are invalid only the code message
        // appears.
        if(!Validator.isPostalCode(smsCode)){
            showMessage(getString(R.string.error_sms_code_verify));
            return;
        }

        if(!Validator.isPassword(password)){
            showMessage(getString(R.string.error_login_pwd_verify));
            return;
        }

        // Location collection starts only after both local checks pass and before the request is
        // sent.
        collectLocationInfo();

        AccountModel accountModel = new AccountModel();
        String pwd = delegate.readPassword(true);
        showDefaultLoading();
        // The request holds the code, the phone, the password read with true, the device UUID and
        // a fixed "2".
        LoginActivateReq request = new LoginActivateReq(smsCode,phone,pwd, DeviceInfo.getDeviceUuid(),"2");
        accountModel.loginActivate(request).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<LoginResp>() {
            @Override
            public void accept(LoginResp loginResp) throws Exception {
                handleResult(loginResp);
            }

            public void handleResult(LoginResp response) throws Exception {
                // On success the loading dialog is not dismissed here; loadProductRouteAndEnter
                // shows it again and dismisses it when the route call ends.
                if(response.success){
                    handleLoginResult(response);
                }else{
                    dismissDialog();
                    showMessage(response.errMsg);
                }
            }
        });
    }

    private void handleLoginResult(LoginResp response){
        // User data is saved and the route loaded only when Validator.isNull does not flag the
        // response.
        if(!Validator.isNull(response)){
            // The identity stored here comes from the intent, not from the response.
            UserInfo.getInstance().saveUser(response.data.userId,response.data.token,response.data.clientName,response.data.mobile,identity);
            loadProductRouteAndEnter();
        }
    }

    /**
     * 查询产品轨迹
     */
    private void loadProductRouteAndEnter(){
        showDefaultLoading();
        HomeModel model = new HomeModel();
        ProductRouteReq productRouteReq = new ProductRouteReq();
        model.productRoute(productRouteReq).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<ProductRouteResp>() {
            @Override
            public void accept(ProductRouteResp response) {
                dismissDialog();
                // productTag is stored only for a successful response with data; otherwise
                // setProductStatus is not called.
                if(response.success && response.data != null){
                    UserInfo.getInstance().setProductStatus(response.data.productTag);
                }
                // Home opens on success and failure alike, and this activity is not finished here.
                MainActivity.startHome(LoginFromThirdActivity.this);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // A failed route call still leads home, just without a product status update.
                dismissDialog();
                MainActivity.startHome(LoginFromThirdActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btnLogin:
                login();
                break;
            case R.id.btnGetCode:
                sendSmsCode();
                break;
            case R.id.tvNoSmsCode:
                showNoSmsCodeAlert();
                break;
        }
    }

    /**
     * 开始定位服务
     */
    private void collectLocationInfo() {
        // Locating starts only when fine-location permission is already granted; no permission is
        // requested here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationInfo.getInstance().startLocating();
        }
    }

    /**
     * 显示没有短信验证码的弹框
     */
    private void showNoSmsCodeAlert(){
        final List<String> boundText = Arrays.asList(ResourceUtils.getStringArray(R.array.alert_no_sms_code));
        showListDialog(null,boundText);
    }
}
