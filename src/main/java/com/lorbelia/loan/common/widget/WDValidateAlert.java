/*
 * Alert that shows a picture captcha and an input box. initViews finds the views and loads the
 * first captcha image. Tapping the image reloads it, cancel dismisses the alert, and confirm only
 * notifies the registered listener, which reads the typed code through getInputText. The alert
 * does not check the code itself.
 */
package com.lorbelia.loan.common.widget;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbelia.app.info.DeviceInfo;
import com.lorbelia.framework.banner.FrescoLoader;
import com.lorbelia.framework.banner.loader.ImageLoaderInterface;
import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDBaseAlert;
import com.lorbelia.view.widget.WDButton;
import com.lorbelia.view.widget.WDEditText;

public class WDValidateAlert extends WDBaseAlert implements View.OnClickListener {

    private WDButton cancelButton;
    private WDEditText inputEdit;
    private WDButton confirmButton;
    private SimpleDraweeView captchaImage;

    private OnConfirmListener listener;
    private String picCode;

    private ImageLoaderInterface imageLoader;

    @Override
    public int getLayoutId() {
        return R.layout.view_alert_validate;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        imageLoader = new FrescoLoader();

        cancelButton = (WDButton) rootView.findViewById(R.id.button1);
        confirmButton = (WDButton) rootView.findViewById(R.id.button2);
        inputEdit = (WDEditText) rootView.findViewById(R.id.dialog_validate);
        captchaImage = (SimpleDraweeView)rootView.findViewById(R.id.dialog_validate_img);

        // Called after captchaImage is found, because before that point loadCaptcha does nothing.
        loadCaptcha();
    }

    @Override
    public String getAlertType() {
        return "pic_code";
    }

    @Override
    protected void bindListeners(View rootView) {
        super.bindListeners(rootView);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        captchaImage.setOnClickListener(this);
    }


    public String getInputText() {
        // Returns an empty string before the views exist.
        if(inputEdit == null) return "";
        picCode = inputEdit.getText().toString();
        return picCode;
    }

    public void loadCaptcha() {
        if (captchaImage != null) {
            // The URL carries the device UUID, which matches the picCaptchaId of
            // SendSmsValidateReq, and the current time in milliseconds, so each load uses a
            // distinct address.
            imageLoader.displayImage(getActivity(),RequestModel.localUrl("https://api.lender.example/piccode/create.json?deviceId=" + DeviceInfo.getDeviceUuid() + "&date=" + System.currentTimeMillis()),captchaImage);
        }
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks unless the dialog is showing and the fragment is resumed, so a tap during
        // dismissal or after a pause has no effect.
        if (this.getDialog() == null || !this.getDialog().isShowing() || !this.isResumed()) {
            return;
        }
        int id = v.getId();
        if (R.id.button1 == id) {
            this.dismiss();
        } else if (R.id.button2 == id) {
            // Without a listener, confirm does nothing and the alert stays open.
            if (listener != null) {
                this.listener.onConfirm();
            }
        }else if(R.id.dialog_validate_img == id){
            loadCaptcha();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }


}
