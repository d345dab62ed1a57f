/*
 * Holds the views of the borrowing detail info screen and fills them from one MoreInfoBean.
 * initViews must run before showMoreInfo, because showMoreInfo writes to the view fields looked up
 * there. Text values pass through nullToEmpty, so a missing field shows as blank. The contract
 * row's visibility is chosen from two fields of the bean.
 */
package com.lorbelia.fastbill.record.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.fastbill.record.model.vo.BorrowDetailQueryResp;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;

public class BorrowDetailInfoPage extends BaseDelegate {

    /**
     * Public so callers can reach the views directly; each field is assigned in initViews and
     * stays null before it.
     */
    public TextView introductionView;
    public TextView limitView;
    public TextView bankView;
    public LinearLayout contractLayout;
    public TextView contractView;
    public TextView tradeTimeView;
    public TextView finishTimeView;
    public TextView orderView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fbloan_record_detail_info;
    }

    @Override
    public void initViews() {
        super.initViews();

        introductionView = (TextView) get(R.id.tv_loan_detail_introduction);
        limitView = (TextView) get(R.id.tv_loan_detail_limit);
        bankView = (TextView) get(R.id.tv_loan_detail_bank);
        contractLayout = (LinearLayout) get(R.id.ll_contract);
        contractView = (TextView) get(R.id.tv_loan_detail_contract);
        tradeTimeView = (TextView) get(R.id.tv_loan_detail_trade_time);
        finishTimeView = (TextView) get(R.id.tv_loan_detail_finish_time);
        orderView = (TextView) get(R.id.tv_loan_detail_order);
    }

    public void showMoreInfo(BorrowDetailQueryResp.MoreInfoBean moreInfo) {
        introductionView.setText(StringUtil.nullToEmpty(moreInfo.descInfo));
        limitView.setText(StringUtil.nullToEmpty(moreInfo.stageInfo));
        bankView.setText(StringUtil.nullToEmpty(moreInfo.cardInfo));
        // Both timestamps are reformatted to year/month/day by DateUtils.convertDateString, and a
        // null result is shown as blank.
        tradeTimeView.setText(StringUtil.nullToEmpty(DateUtils.convertDateString(moreInfo.txnTime, "yyyy/MM/dd")));
        finishTimeView.setText(StringUtil.nullToEmpty(DateUtils.convertDateString(moreInfo.arriveTime, "yyyy/MM/dd")));
        orderView.setText(StringUtil.nullToEmpty(moreInfo.billOrderNo));

        // The row is visible when contractShow is true or when contract is null; it is hidden only
        // when contractShow is false and a contract value is present.
        if (moreInfo.contractShow || moreInfo.contract == null) {
            contractLayout.setVisibility(View.VISIBLE);
        } else {
            contractLayout.setVisibility(View.GONE);
        }
    }
}
