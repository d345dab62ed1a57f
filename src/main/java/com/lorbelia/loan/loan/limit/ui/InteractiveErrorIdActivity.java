/*
 * Shows the failure message for an identity-card problem, with a tappable contact tip added to the
 * end. Exit posts a DataResult with code 1000, which InteractiveStartActivity finishes on. Exit
 * also closes the start and step-five pages through AppManager. Back either closes the flow or
 * calls verifyIdentity. verifyIdentity fetches the user's stored identity data and opens
 * IdStartActivity or IdResultActivity, depending on whether an ID number exists. Contact and the
 * inline span both open the chat screen.
 */
package com.lorbelia.loan.loan.limit.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.UserInfoReq;
import com.lorbelia.loan.common.model.vo.UserInfoResp;
import com.lorbelia.loan.loan.limit.binding.InteractiveErrorIdPresenter;
import com.lorbelia.util.ChatLauncher;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 身份证异常页面
 */

public class InteractiveErrorIdActivity extends BaseActivity<InteractiveErrorIdPresenter> {

    public String productNo;

    public String channel;
    /**
     * The message passed to start. It is shown before the contact tip.
     */
    private String errorMsg;

    public static void start(Context context, String productNo, String channel, String msg) {
        Intent intent = new Intent(context, InteractiveErrorIdActivity.class);
        intent.putExtra("productNo", productNo);
        intent.putExtra("channel", channel);
        // The key "erroeMsg" must be spelled the same way when it is read in initData.
        intent.putExtra("erroeMsg", msg);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btn_exit, R.id.tv_back, R.id.tv_contact_kefu);
        this.productNo = getIntent().getExtras().getString("productNo");
        this.channel = getIntent().getExtras().getString("channel");
        errorMsg = getIntent().getExtras().getString("erroeMsg");

        // The contact tip from resources is appended to the message, and the combined text goes to
        // the presenter together with kefuSpan.
        String errMsg = errorMsg + ResourceUtils.getString(R.string.contact_kefu_tip);
        delegate.setErrorLink(errMsg, kefuSpan);
    }

    /**
     * Field initializers run when the activity is constructed, so kefuSpan already exists when
     * initData uses it. Tapping the span opens chat, and updateDrawState turns off the underline.
     */
    ClickableSpan kefuSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ChatLauncher.startChat(InteractiveErrorIdActivity.this);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    @Override
    protected Class<InteractiveErrorIdPresenter> getDelegateClass() {
        return InteractiveErrorIdPresenter.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_exit:
                // Code 1000 is the value InteractiveStartActivity.onMessageEvent finishes on. The
                // start page is therefore closed both by the event and by AppManager.
                EventBus.getDefault().post(new DataResult<>(1000));

                AppManager.getInstance().finishActivity(InteractiveStartActivity.class);
                AppManager.getInstance().finishActivity(ApplyLimitStep5Activity.class);
                finish();
                break;
            case R.id.tv_back:
                // If AppManager holds no IdResultActivity, back just closes this page and the
                // start page. Otherwise it refreshes the identity data from the server.
                if (AppManager.getInstance().getActivity(IdResultActivity.class) == null) {
                    AppManager.getInstance().finishActivity(InteractiveStartActivity.class);
                    finish();
                } else {
                    verifyIdentity();
                }

                break;
            case R.id.tv_contact_kefu:
                ChatLauncher.startChat(this);
                break;
        }
    }

    private void verifyIdentity() {
        showDefaultLoading();
        // bindUntilEvent(DESTROY) ties the request to this activity's lifetime, so the callback
        // stops once the activity is destroyed.
        new LoanRepository().getUserInfo(new UserInfoReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UserInfoResp>() {
                    @Override
                    public void accept(UserInfoResp resp) throws Exception {
                        InteractiveErrorIdActivity.this.dismissDialog();
                        // A successful response with null data only dismisses the loading dialog,
                        // and the page stays open.
                        if (resp.success) {
                            if (resp.data != null) {
                                // An empty ID number means no card is on file, so identity capture
                                // restarts with the fixed arguments "1" and "0".
                                if (TextUtils.isEmpty(resp.data.idNo)) {
                                    IdStartActivity.start(context, productNo, "1", "0");
                                } else {
                                    // This Intent only gathers extras. Its Bundle goes to
                                    // IdResultActivity.start, with channel "1", status "1" and
                                    // callReason "0" set as constants.
                                    Intent intent = new Intent();
                                    intent.putExtra("FRONTURL", resp.data.reverseImgUrl);
                                    intent.putExtra("BACKURL", resp.data.frontImgUrl);
                                    intent.putExtra("CERTNO", resp.data.idNo);
                                    intent.putExtra("CERTNAME", resp.data.clientName);
                                    intent.putExtra("ADDRESS", resp.data.certificateAddress);
                                    intent.putExtra("PUBLISHDATE", resp.data.publishDate);
                                    intent.putExtra("INVALIDDATE", resp.data.invalidDate);
                                    intent.putExtra("productNo", productNo);
                                    intent.putExtra("channel", "1");
                                    intent.putExtra("status", "1");
                                    intent.putExtra("callReason", "0");
                                    IdResultActivity.start(context, intent.getExtras());
                                }

                                // Runs after either branch, so the start page and this page close
                                // once the next identity page has been launched.
                                AppManager.getInstance().finishActivity(InteractiveStartActivity.class);
                                finish();

                            }
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }
}
