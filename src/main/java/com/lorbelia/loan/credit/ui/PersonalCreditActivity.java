/*
 * Screen where the user enters credit-centre login, password, picture captcha and identity code
 * and submits them. On submit it builds a CreditReq from the delegate's inputs, checks it with the
 * delegate's validate, then sends it through CreditModel. A successful reply posts EventBus
 * results, can replace any open status page with a success notice, and closes this screen. A
 * failed reply shows its message and may reload the captcha. The other clicks open the agreement,
 * the help page, attachment upload or chat.
 */
package com.lorbelia.loan.credit.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.ui.PersonalCreditAttachmentActivity;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.credit.model.CreditModel;
import com.lorbelia.loan.credit.model.vo.CreditReq;
import com.lorbelia.loan.credit.model.vo.CreditResp;
import com.lorbelia.loan.credit.view.PersonalCreditView;
import com.lorbelia.loan.loan.borrow.ui.LoanProtocalH5Activity;
import com.lorbelia.loan.loan.borrow.ui.LoanProtocolActivity;
import com.lorbelia.util.ChatLauncher;
import com.lorbelia.view.widget.WDToolbar;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class PersonalCreditActivity extends BaseActivity<PersonalCreditView> {
    private String productNo;
    /**
     * Set by start. When true, a successful submission also refreshes the status page flow.
     */
    private boolean isJump;
    /**
     * Controls whether the upload link is visible. It defaults to true when the extra is absent.
     */
    private boolean isShow;

    /**
     * start does not put a productNo extra, so screens launched through it send a null productNo.
     */
    public static void start(Context context, boolean isJump, boolean isShow) {
        Intent intent = new Intent(context, PersonalCreditActivity.class);
        intent.putExtra("isJump", isJump);
        intent.putExtra("isShow", isShow);
        context.startActivity(intent);
    }

    @Override
    protected Class<PersonalCreditView> getDelegateClass() {
        return PersonalCreditView.class;
    }

    @Override
    protected void initData() {
        // The toolbar menu acts as a help entry that opens chat. The captcha is fetched right away
        // so the picture code can be entered.
        delegate.setOnClickListeners(this, R.id.toolbar_menu, R.id.validate_img, R.id.banner, R.id.btn_submit, R.id.tv_agreement, R.id.tv_upload);
        delegate.loadCaptcha();
        ((WDToolbar) toolbar).setToolbarMenuDrawable(R.mipmap.mor_ic_help_headphone_black);
        delegate.uploadText.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        productNo = extras.getString("productNo");
        isJump = extras.getBoolean("isJump", false);
        isShow = extras.getBoolean("isShow", true);
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE_NOSHADOW;
    }

    @Override
    public void showToast(String text) {
        // Builds a custom-layout toast that spans the full width. The y offset equals the toolbar
        // height, so it appears just below the toolbar.
        Toast toast = new Toast(this);

        View view = View.inflate(this, R.layout.item_toast, null);
        ((TextView) view.findViewById(R.id.tv_toast)).setText(text);

        toast.setView(view);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, toolbar.getHeight());
        toast.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit: {
                CreditReq creditReq = new CreditReq();
                creditReq.productNo = productNo;
                creditReq.identifyCheckCode = delegate.identityCodeInput.getText().toString().trim();
                creditReq.loginName = delegate.accountInput.getText().toString().trim();
                // Validation is given getPassword(false). The real value is substituted only after
                // validation passes.
                creditReq.password = delegate.getPassword(false).trim();
                creditReq.picCheckCode = delegate.picCodeInput.getText().toString().trim();

                // A null result means the request is accepted. Any other string is shown to the
                // user as the reason.
                String invalidate = delegate.validate(creditReq);
                if (invalidate == null) {
                    creditReq.password = delegate.getPassword(true).trim();
                    showDefaultLoading();
                    CreditModel model = new CreditModel();
                    // bindUntilEvent disposes the request if the screen is destroyed first, so
                    // callbacks never run against a finished activity.
                    model.requestCredit(creditReq).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe((Consumer<CreditResp>) (creditResp) -> {
                        dismissDialog();
                        if (creditResp.success) {
                            // Two DataResult events are posted on the default EventBus on success.
                            // The second, value 100, is only posted when isJump is set.
                            EventBus.getDefault().post(new DataResult<>(7, false));

                            if (isJump) {
                                EventBus.getDefault().post(new DataResult<>(100));
                                // Closes any status page already open before, when data is
                                // present, a fresh one is started with showTips true, type "1" and
                                // status "1". That new page shows the success text and closes
                                // itself after two seconds.
                                AppManager.getInstance().finishActivity(CommonIncreaseStatusActivity.class);
                                if (creditResp.data != null) {
                                    CommonIncreaseStatusActivity.start(this, true, "1", "1");
                                }
                            }
                            // Every successful reply closes this screen, whether or not a status
                            // page was opened.
                            finish();
                        } else {
                            // An errCode of "1002" reloads the captcha, so a new picture is
                            // fetched before the user retries. The error message is toasted in
                            // every failure case.
                            if ("1002".equals(creditResp.errCode)) {
                                delegate.loadCaptcha();
                            }
                            showToast(creditResp.errMsg);
                        }
                    }, (Consumer<Throwable>) (throwable) -> dismissDialog());
                } else {
                    showToast(invalidate);
                }
                break;
            }
            case R.id.tv_agreement:
                LoanProtocolActivity.start(this, "https://app.lender.example/app/compact/showModel.htm?type=10", getString(R.string.personal_credit_agreement));
                break;
            case R.id.banner:
                LoanProtocalH5Activity.start(this, "https://www.lender.example/appview/#/doc/rhzx", "如何注册征信中心账号");
                break;
            case R.id.validate_img:
                delegate.loadCaptcha();
                break;
            case R.id.tv_upload:
                // Passes the productNo read from extras, which may be null, together with a fixed
                // type "1".
                PersonalCreditAttachmentActivity.start(this, productNo, "1");
                break;
            case R.id.toolbar_menu:
                ChatLauncher.startChat(this);
                break;
        }
    }

}
