/*
 * Screen where the user makes a transfer and uploads proof. It shows the amount and the random
 * code as digit boxes, and lets the user copy the payee name, account, bank and code to the
 * clipboard. It hosts an attachment fragment that reports picked parts back through
 * onPartsUpdated. The finish button sends the order id and uploaded image URLs through RepayModel;
 * on success it opens RepayFinishActivity, closes BillOverdueRepayActivity and posts event 100900.
 * The toolbar back button asks for confirmation and posts the same event. EventBus message 101000
 * resizes the attachment area.
 */
package com.lorbelia.loan.bankcompany.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.Fragment.CommonAttachFragment;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartBean;
import com.lorbelia.loan.bankcompany.model.RepayModel;
import com.lorbelia.loan.bankcompany.model.vo.RepayProceedReq;
import com.lorbelia.loan.bankcompany.view.RepayProceedView;
import com.lorbelia.loan.bill.ui.BillOverdueRepayActivity;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.loan.borrow.ticket.BorrowTextFormat;
import com.lorbelia.loan.user.gesture.widget.DialogGestureSuccess;
import com.lorbelia.util.ChatLauncher;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.Flowable;

public class RepayProceedActivity extends BaseActivity<RepayProceedView> implements CommonAttachFragment.Callback {
    private String orderId;
    private String randomCode;
    private String loanAmount;
    /**
     * Latest parts reported by the attachment fragment. It stays null until the first callback,
     * and while null no image list is sent.
     */
    private SparseArray<RetreatingPartBean> attachments;

    public static void start(Context context, String orderId, String randomCode, String loanAmount) {
        Intent intent = new Intent(context, RepayProceedActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("random_code", randomCode);
        intent.putExtra("extra_load_amount", loanAmount);
        context.startActivity(intent);
    }

    @Override
    protected Class<RepayProceedView> getDelegateClass() {
        return RepayProceedView.class;
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        super.onExtrasReady(extras);
        orderId = extras.getString("order_id");
        randomCode = extras.getString("random_code");
        loanAmount = extras.getString("extra_load_amount");
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected void initData() {
        super.initData();
        setServiceMenu(ResourceUtils.getColor(R.color.color_474D5B));
        delegate.showRepayInfo(loanAmount, randomCode);
        delegate.setOnClickListeners(this, R.id.btn_finish, R.id.tv_name_copy, R.id.tv_account_copy, R.id.tv_bank_copy,
                R.id.tv_number_copy);
        String guideText = ResourceUtils.getString(R.string.repay_guide_proceed_info);
        // Bolds and colours the given phrase inside the guide text so that it stands out from the
        // rest of the guide.
        delegate.descText.setText(BorrowTextFormat.boldColorize(guideText, ResourceUtils.getColor(R.color.color_494C5B),
                "请勿使用支付宝转账"));
        loadAttachFragment();
    }

    private void loadAttachFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The argument 8 is passed to the fragment factory unchanged. The fragment goes into
        // frame_attach, the same container whose height onMessageEvent changes.
        transaction.add(R.id.frame_attach, CommonAttachFragment.newInstance(8));
        transaction.commit();
    }

    @Override
    public void onPartsUpdated(SparseArray<RetreatingPartBean> attachments) {
        // Only the reference is kept; submitRepay reads it at click time.
        this.attachments = attachments;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow does not close the screen directly. Confirming posts event 100900 and
            // finishes, while the keep option is given no listener.
            case R.id.toolbar_back:
                showAlert(null, ResourceUtils.getString(R.string.repay_guide_back_tips),
                        getString(R.string.repay_guide_back_tips_quit), new WDAlert.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                EventBus.getDefault().post(new DataResult<>(100900));
                                finish();
                            }
                        }, getString(R.string.repay_guide_back_tips_keep), null);
                break;

            case R.id.toolbar_menu:
                ChatLauncher.startChat(this);
                break;

            case R.id.tv_name_copy:
                copyToClipboard(delegate.nameText.getText().toString());
                break;

            case R.id.tv_account_copy:
                copyToClipboard(delegate.accountText.getText().toString());
                break;

            case R.id.tv_bank_copy:
                copyToClipboard(delegate.bankText.getText().toString());
                break;

            case R.id.tv_number_copy:
                // The code is copied from the field rather than from a view, since it is shown
                // split across per-character boxes.
                copyToClipboard(randomCode);
                break;

            case R.id.btn_finish:
                submitRepay();
                break;
        }
    }

    @Subscribe
    public void onMessageEvent(DataResult<?> event) {
        // Event 101000 carries a Boolean: true sets the attachment frame to space_165 high, false
        // sets it to space_80, and a width of -1 is MATCH_PARENT. The data must be a non-null
        // Boolean, or the cast and unboxing throw.
        switch (event.code) {
            case 101000:
                if ((Boolean) event.data) {
                    delegate.attachLayout.setLayoutParams(
                            new LinearLayout.LayoutParams(-1, ResourceUtils.getDimensionPixelSize(R.dimen.space_165)));
                } else {
                    delegate.attachLayout.setLayoutParams(
                            new LinearLayout.LayoutParams(-1, ResourceUtils.getDimensionPixelSize(R.dimen.space_80)));
                }
                break;
        }
    }

    private void submitRepay() {
        RepayModel model = new RepayModel();
        RepayProceedReq req = new RepayProceedReq();
        req.orderId = orderId;
        // SparseArray.get(0) looks up key 0, not the first position, so only the part stored under
        // key 0 supplies the URL list. With no parts, repayImageUrlList stays unset.
        if (attachments != null && attachments.size() != 0) {
            req.repayImageUrlList = attachments.get(0).netUrl;
        }
        // Bound to DESTROY so that a response arriving after the screen closes is not delivered.
        model.submitRepayProceed(req).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<SuperResp>() {
            @Override
            public void accept(SuperResp superResp) throws Exception {
                if (superResp.success) {
                    // On success the finish screen starts first, then BillOverdueRepayActivity and
                    // this screen are closed, and event 100900 is posted as on a confirmed back
                    // press.
                    RepayFinishActivity.start(context, loanAmount, orderId);
                    AppManager.getInstance().finishActivity(BillOverdueRepayActivity.class);
                    EventBus.getDefault().post(new DataResult<>(100900));
                    finish();
                } else {
                    showMessage(superResp.errMsg);
                }
            }
        });
    }

    public void copyToClipboard(String str) {
        // str must be non-null. It is trimmed before it goes to the clipboard, so the copied text
        // loses surrounding spaces.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setText(str.trim()); // clipboard可以把要复制的内容放进去
        showCopySuccess();
    }

    private void showCopySuccess() {
        final DialogGestureSuccess dialog = new DialogGestureSuccess();
        Bundle bundle = new Bundle();
        bundle.putString("content", ResourceUtils.getString(R.string.copy_succeed));
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "copy_success");
        // The dialog closes itself after two seconds. The timer is bound to DESTROY, so if the
        // screen is destroyed first, dismiss is never called.
        Flowable.timer(2L, TimeUnit.SECONDS).compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                dialog.dismiss();
            }
        });
    }
}
