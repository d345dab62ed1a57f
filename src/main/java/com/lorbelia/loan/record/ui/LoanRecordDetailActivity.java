/*
 * Shows one loan application's details and routes the user to related screens. start passes
 * loanApplyId and productNo as extras, onExtrasReady reads them, and initData triggers
 * loadDetails, whose successful reply is kept in details and bound to the view before clicks are
 * wired to onClick. onClick uses details to open contract info, the repayment plan or repayment
 * records, to choose between the purpose picker and an already-uploaded tip, and to fetch and
 * cache a coupon ticket. An EventBus event later marks the purpose as done, changing the status
 * text and the next tap.
 */
package com.lorbelia.loan.record.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.ui.ELoanAttachmentActivity;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.preference.model.PreferenceTicketModel;
import com.lorbelia.loan.preference.model.vo.PreferenceTicket;
import com.lorbelia.loan.preference.model.vo.TicketDetailReq;
import com.lorbelia.loan.record.fragment.LoanPreferenceTicketDialogFragment;
import com.lorbelia.loan.record.model.RecordRepository;
import com.lorbelia.loan.record.model.vo.LoanRecordDetailsNewReq;
import com.lorbelia.loan.record.model.vo.LoanRecordDetailsResp;
import com.lorbelia.loan.record.view.LoanRecordDetailView;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoanRecordDetailActivity extends BaseActivity<LoanRecordDetailView>
        implements BaseRecyclerAdapter.OnItemClickListener {

    private String                               loanApplyId;//借款申请Id
    private String                               productNo;//商户标识
    /**
     * Null until loadDetails succeeds with data; the click branches and onItemClick read it.
     */
    private LoanRecordDetailsResp.LoanRecordDetails details; //借款申请
    /**
     * Caches the fetched coupon so later taps on the ticket icon show it without another request.
     */
    private PreferenceTicket                     ticket;
    /**
     * Kept so onItemClick can dismiss the popup after a choice.
     */
    private LoanPurposePopup loanPurposePopup;

    public static void start(Context context, String loanApplyId, String productNo) {
        Intent intent = new Intent(context, LoanRecordDetailActivity.class);
        intent.putExtra("loanApplyId", loanApplyId);
        intent.putExtra("productNo",productNo);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        loadDetails();
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        this.loanApplyId = extras.getString("loanApplyId");
        this.productNo = extras.getString("productNo");
    }

    private void loadDetails() {
        showDefaultLoading();
        RecordRepository recordModel = new RecordRepository();
        recordModel.queryLoanRecordDetails(new LoanRecordDetailsNewReq(this.loanApplyId))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<LoanRecordDetailsResp>() {
                    @Override
                    public void accept(LoanRecordDetailsResp resp) throws Exception {
                        dismissDialog();
                        // A success with null data only closes the dialog, leaving details null
                        // and the view unbound.
                        if (resp.success) {
                            if (resp.data != null) {
                                LoanRecordDetailActivity.this.details = resp.data;
                                delegate.bindDetails(resp.data);
                                // The listener is attached only here, after details has been
                                // stored and bound.
                                delegate.setClickListener(LoanRecordDetailActivity.this );
                            }
                        }else{
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    @Override
    protected Class<LoanRecordDetailView> getDelegateClass() {
        return LoanRecordDetailView.class;
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //合同信息
            case R.id.tv_details:
                if (details != null) {
                    // details goes along in the intent, so the info screen needs no second
                    // request.
                    LoanRecordDetailInfoActivity.start(this, loanApplyId,productNo, details);
                }
                break;
            //借款用途
            case R.id.ll_fund_perpose:
                //已经采集过借款用途了就不可以修改
                if (details.isLoanPurposeDone){
                    showUploadedTip();
                }else{
                    //进行采集
                    showLoanPurposePicker();
                }
                break;
            //还款计划
            case R.id.item_repayPlan:
                if (details.repayPlanList != null) {
                    RepayPlanActivity.start(this, details.repayPlanList);
                }
                break;
            //还款记录
            case R.id.item_repayRecord:
                // An empty invoiceId makes the tap do nothing.
                if (!TextUtils.isEmpty(details.invoiceId)){
                    RepayRecordSingleActivity.start(this, details.invoiceId);
                }
                break;
            //优选券
            case R.id.iv_ticket :
                // Uses the cached ticket first; without one, fetches only when the application has
                // a non-empty couponsId, otherwise the tap does nothing.
                if (ticket!=null) {
                    showTicketDialog(ticket);
                } else if (!TextUtils.isEmpty(details.couponsId)){
                    loadTicket();
                }
                break;
        }
    }

    //显示借款目的选择
    private void showLoanPurposePicker() {
        // The popup gets the purpose list and this activity as its item click listener, so a pick
        // lands in onItemClick with a position into that same list.
        loanPurposePopup = new LoanPurposePopup(context, details.loanPurposeAuth, this);
        loanPurposePopup.showAtLocation(delegate.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // position indexes details.loanPurposeAuth, so the popup must show that list in the same
        // order; the chosen itemKey and itemName open the attachment screen for this loan and
        // productNo.
        String itemKey = details.loanPurposeAuth.get(position).itemKey;
        String itemName = details.loanPurposeAuth.get(position).itemName;

        ELoanAttachmentActivity.start(context, loanApplyId,productNo, itemKey, itemName);

        loanPurposePopup.dismiss();;
    }

    private void showUploadedTip(){
        showConfirmAlert(getString(R.string.attach_uploaded_tip),getString(R.string.i_know),null);
    }

    private void loadTicket() {
        showDefaultLoading();
        new PreferenceTicketModel().fetchTicketDetail(new TicketDetailReq(details.couponsId))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(resp -> {
                    dismissDialog();
                    // A failed reply only closes the dialog and shows nothing, leaving ticket null
                    // so the next tap tries again.
                    if (resp.success) {
                        ticket = resp.data;
                        showTicketDialog(ticket);
                    }
                });
    }

    private void showTicketDialog(PreferenceTicket ticket) {
        LoanPreferenceTicketDialogFragment.newInstance(ticket)
                .show(getFragmentManager(), "LoanRecordDetailTicketDialog");
    }

    /**
     * EventBus delivers this on the main thread, so it may update the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttacheRecieve(DataResult event) {
        switch (event.code) {
            // Only this event code is handled: it flags the purpose as collected and rebinds the
            // status text, so the next tap on the purpose row shows the uploaded tip instead of
            // the picker; a null details is ignored.
            case 100010:
                if (details != null){
                    details.isLoanPurposeDone = true;
                    //绑定变更状态文本
                    delegate.bindStatusText(details);
                }
                break;
        }
    }


}
