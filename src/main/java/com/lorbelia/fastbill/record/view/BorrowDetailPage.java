/*
 * Renders the header of a borrowing detail screen from a BorrowDetailQueryResp: the loan date
 * label, the total amount, the stage count, the amount still to repay and a status badge. It also
 * wires one click listener to the repayment plan and details entries. The status area lives in a
 * ViewStub that showDetail inflates, and a ViewStub can only be inflated once, so showDetail runs
 * once per delegate.
 */
package com.lorbelia.fastbill.record.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.lorbelia.fastbill.record.model.vo.BorrowDetailQueryResp;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;

public class BorrowDetailPage extends BaseDelegate {

    private ViewStub statusStub;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fbloan_record_detail;
    }

    @Override
    public void initViews() {
        super.initViews();

        // Only the stub is looked up here; the badge inside it cannot be found until showDetail
        // inflates the stub.
        statusStub = (ViewStub) get(R.id.stub_statusShow);
    }

    public void showDetail(final BorrowDetailQueryResp stageDetail) {
        View view = statusStub.inflate();

        TextView mRepayStatus = (TextView) view.findViewById(R.id.tv_repayStatus);

        // The loan amount label is a formatted string resource filled with the transaction date as
        // year/month/day.
        setText(R.id.tv_loanAmount, ResourceUtils.getFormattedString(R.string.fb_loan_detail_amount_show, DateUtils.convertDateString(stageDetail.data.moreInfo.txnTime, "yyyy/MM/dd")));
        setText(R.id.tv_totalAmount, StringUtil.nullToEmpty(stageDetail.data.txnAmt));
        // A null stage count is shown as 0.
        setText(R.id.tv_todayStage, stageDetail.data.totalStages == null ? "0" : stageDetail.data.totalStages);

        if (stageDetail.data != null) {
            // needRepayAmt is expected as a label, a full-width colon and then the amount, so
            // Due：120.00 becomes 120.00; without that colon indexOf returns -1 and substring(0)
            // keeps the whole string.
            String moneyStr = StringUtil.nullToEmpty(stageDetail.data.needRepayAmt);
            // keep only the amount after the full-width colon label
            String allRepay = moneyStr.substring(moneyStr.indexOf("：")+1);
            setText(R.id.tv_allRepay, allRepay);
        } else {
            setText(R.id.tv_allRepay, ViewUtil.createSizedTextFromIndex("0.00", 1, ResourceUtils.getDimensionPixelSize(R.dimen.font_14)));
        }

        // Only status 6 changes the badge, making it visible with the overdue text on a red
        // background; any other status leaves the badge as it was inflated.
        switch (stageDetail.data.txnStatus) {
            case "6":
                mRepayStatus.setVisibility(View.VISIBLE);
                setText(R.id.tv_repayStatus, ResourceUtils.getString(R.string.fb_loan_overdue));
                mRepayStatus.setBackgroundResource(R.drawable.shape_rect_red_bg);
                break;
        }
        get(R.id.tv_details).setVisibility(stageDetail != null ? View.VISIBLE : View.GONE);
    }

    /**
     * The repayment plan row and the details text share one listener, so the handler must tell
     * them apart by view id.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        setOnClickListeners(clickListener, R.id.ll_repayPlan, R.id.tv_details);
    }
}
