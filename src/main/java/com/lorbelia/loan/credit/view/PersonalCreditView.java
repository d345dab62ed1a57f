/*
 * Holds the credit form's inputs, captcha image and upload link. It registers the inputs and the
 * agreement checkbox with an InputFormWatcher together with the submit button, and fetches captcha
 * images.
 */
package com.lorbelia.loan.credit.view;

import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbelia.app.info.DeviceInfo;
import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.banner.FrescoLoader;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.loan.credit.model.vo.CreditReq;
import com.lorbelia.mobile.keyboard.WDPeepPasswordView;
import com.lorbelia.view.widget.WDButton;
import com.lorbelia.view.widget.WDCheckBox;

public class PersonalCreditView extends BaseDelegate {

    private SimpleDraweeView validateImage;
    public EditText picCodeInput;
    public EditText accountInput;
    public WDPeepPasswordView passwordInput;
    public EditText identityCodeInput;
    private WDCheckBox personalCreditCheckBox;
    public TextView uploadText;
    /**
     * Created lazily on the first loadCaptcha call and reused after that.
     */
    private FrescoLoader imageLoader;

    @Override
    public void initViews() {
        InputFormWatcher watcher = new InputFormWatcher();
        validateImage = getView(R.id.validate_img);
        picCodeInput = getView(R.id.et_pic_code);
        accountInput = getView(R.id.et_account);
        passwordInput = getView(R.id.et_pwd);
        identityCodeInput = getView(R.id.et_identity_code);
        personalCreditCheckBox = getView(R.id.cb_personal_credit);
        uploadText = getView(R.id.tv_upload);

        watcher.addEditText(accountInput);
        watcher.addEditText(picCodeInput);
        watcher.addEditText(passwordInput);
        watcher.addEditText(identityCodeInput);
        watcher.addEditText(accountInput);
        watcher.addCheckBox(personalCreditCheckBox);
        WDButton submitButton = getView(R.id.btn_submit);
        // The submit button starts disabled and is then handed to the watcher as a view that
        // depends on the registered fields and checkbox.
        submitButton.setEnabled(false);
        watcher.addDependentView(submitButton);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_credit;
    }

    public void loadCaptcha() {
        String imageUrl = "https://app.lender.example/piccode/createOuter.json";
        if (imageLoader == null) {
            imageLoader = new FrescoLoader();
        }
        // The device id and current milliseconds are appended as query parameters. The timestamp
        // makes each call request a distinct URL, so a reload is not served from an earlier image.
        imageLoader.displayImage(getActivity(), imageUrl + "?deviceId=" + DeviceInfo.getDeviceUuid() + "&date=" + System.currentTimeMillis(), validateImage);
    }

    /**
     * real=true returns passwordInput.getPasswordValue() and false returns getPassword(). The
     * activity validates with false and sends with true.
     */
    public String getPassword(boolean real) {
        if (real) {
            return passwordInput.getPasswordValue();
        } else {
            return passwordInput.getPassword();
        }
    }

    public String validate(CreditReq creditReq) {
        return null;
    }
}
