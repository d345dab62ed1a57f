/*
 * Holds the widgets of the product detail screen and fills the repay panel from a KyhInfo record.
 * initViews looks up the cards, the refresh layout and the background, and inflates the repay
 * stub. showRepayView finds or inflates that panel, makes it visible and passes it to
 * bindRepayViews. bindRepayViews writes the credit and repayment amounts, styles their decimal
 * parts through setAmountStyle and sets the borrow button by freeze state. One click listener from
 * the caller serves the borrow button, the repay button and the freeze-reason text.
 */
package com.lorbelia.fastbill.loan.borrow.view;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.model.vo.KyhInfo;
import com.lorbelia.view.material.MaterialSwipeRefreshLayout;
import com.lorbelia.view.widget.WDCardInfo;

public class BorrowDetailView extends BaseDelegate {

    public MaterialSwipeRefreshLayout swipeRefresh;
    public CardView cardView;
    public WDCardInfo repayCard, recordCard;
    public ImageView productBg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail_fast_bill;
    }

    @Override
    public void initViews() {
        super.initViews();
        swipeRefresh = (MaterialSwipeRefreshLayout) getView(R.id.swipe_refresh);
        cardView = (CardView) getView(R.id.card_view);
        repayCard = (WDCardInfo) getView(R.id.card_repay);
        recordCard = (WDCardInfo) getView(R.id.card_record);
        productBg = (ImageView) getView(R.id.iv_product_bg);
        ViewStub stub = (ViewStub) getView(R.id.viewStubRepay);
        stub.inflate();

        repayCard.setSubTitleColor(ResourceUtils.getColor(R.color.color_494C5B));
        recordCard.setSubTitleColor(ResourceUtils.getColor(R.color.color_494C5B));
        swipeRefresh.setColorSchemeResources(com.lorbelia.ocr.R.color.colorPrimaryDark);
    }

    /**
     * 更新待还款金额
     */
    public void bindTotalAmount(KyhInfo resp) {
        // A positive totalAmt shows the formatted totalAmtStr; zero or a negative value shows the
        // no-repayment text.
        repayCard.setSubTitle(resp.totalAmt > 0 ? ResourceUtils.getFormattedString(R.string.product_total_repay_amount, resp.totalAmtStr) : ResourceUtils.getString(R.string.product_repay_none));
    }

    public void showRepayView(KyhInfo resp, View.OnClickListener listener){
        this.cardView = (CardView) getView(R.id.cardView);
        View v = getView(R.id.view_stub_inflate_repay);
        // After its first inflation here, the panel is cached under view_stub_inflate_repay, so
        // later calls rebind the same view instead of inflating again.
        if(v == null){
            ViewStub stub = (ViewStub) getView(R.id.viewStubRepay);
            v = stub.inflate();
            cacheView(R.id.view_stub_inflate_repay, v);
        }
        v.setVisibility(View.VISIBLE);
        bindRepayViews(v,resp,listener);
    }

    private void bindRepayViews(View view, KyhInfo resp,View.OnClickListener listener){
        TextView tv_amount = view.findViewById(R.id.tv_amount);//剩余额度
        TextView tv_total_amount = view.findViewById(R.id.tv_total_amount);//总额度
        TextView tv_repay_amount = view.findViewById(R.id.tv_repay_amount);//本次还款额度
        TextView tv_total_repay_amount = view.findViewById(R.id.tv_total_repay_amount);//总还款额度
        TextView tv_repay_day = view.findViewById(R.id.tv_repay_day);//本次还款日期显示
        TextView tv_frozen_reason = view.findViewById(R.id.tv_frozen_reason);//冻结原因
        Button btn_borrow = view.findViewById(R.id.btn_borrow);//借款按钮
        Button btn_repay = view.findViewById(R.id.btn_repay);//还款按钮
        btn_borrow.setOnClickListener(listener);
        btn_repay.setOnClickListener(listener);
        tv_frozen_reason.setOnClickListener(listener);
        tv_total_amount.setText(ResourceUtils.getFormattedString(R.string.home_total_amount_note,resp.totalCreditAmtShow));
        String amount = resp.leftCreditAmtShow;//剩余额度
        // leftCreditAmtShow must contain a decimal point: with none, indexOf gives -1 and
        // substring throws. For "3000.00", idx is 4 and dx is ".00".
        int idx = amount.indexOf(".");
        String dx = amount.substring(idx,amount.length());
        setAmountStyle(tv_amount,amount,dx,R.color.color_FFFFFF_60,R.dimen.font_16);
        String repay_amount = resp.todayRepayAmtStr;//本期还款额度
        // leftDays fills the due-day note only when todayRepayAmt is positive.
        if(resp.todayRepayAmt > 0){
            tv_repay_day.setVisibility(View.VISIBLE);
            tv_repay_day.setText(ResourceUtils.getFormattedString(R.string.repay_period_amount_note,resp.leftDays));
        }else{
            // With nothing due, the amount shown is forced to "0.00" whatever todayRepayAmtStr
            // holds, so the decimal split below still finds a point.
            repay_amount = "0.00";
            //本期无待还款
            tv_repay_day.setVisibility(View.GONE);
            tv_repay_day.setText(ResourceUtils.getString(R.string.repay_product_payoff_today));
        }
        idx = repay_amount.indexOf(".");
        dx = repay_amount.substring(idx,repay_amount.length());
        setAmountStyle(tv_repay_amount,repay_amount,dx,R.color.color_FFFFFF_60,R.dimen.font_16);
        tv_total_repay_amount.setText(ResourceUtils.getFormattedString(R.string.home_product_detail_total_repay_note, resp.totalAmtStr));
        // Only a frozenState of exactly "2" disables borrowing; any other value, null included,
        // enables it. Both branches reset the text, color and enabled state, so rebinding a reused
        // view leaves nothing over from the last bind.
        if("2".equals(resp.frozenState)){
            //冻结时借款按钮不可点击
            tv_frozen_reason.setVisibility(View.VISIBLE);
            btn_borrow.setEnabled(false);
            btn_borrow.setTextColor(ResourceUtils.getColor(R.color.color_35FCAD7A));
            btn_borrow.setText(ResourceUtils.getString(R.string.amount_block));
        }else{
            //隐藏冻结原因
            tv_frozen_reason.setVisibility(View.GONE);
            //冻结解除后可以成功借款
            btn_borrow.setEnabled(true);
            btn_borrow.setTextColor(ResourceUtils.getColor(R.color.color_FCAD7A));//解冻状态下按钮文字颜色
            btn_borrow.setText(ResourceUtils.getString(R.string.btn_home_borrow));
        }
    }

    private void setAmountStyle(TextView v,String amount,String s,int color,int dimen){
        // s is the tail starting at the first decimal point, so its first match is at that point.
        // With "1234.56" and ".56", idx is 4, and characters 4 to 7 get the given color and pixel
        // size.
        int idx = amount.indexOf(s);
        v.setText(ViewUtil.applySizeSpan(ViewUtil.createColoredText(amount,idx,idx+s.length(),ResourceUtils.getColor(color)),idx,idx+s.length(),ResourceUtils.getDimensionPixelSize(dimen)));

    }

}
