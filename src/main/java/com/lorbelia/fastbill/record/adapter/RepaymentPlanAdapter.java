package com.lorbelia.fastbill.record.adapter;

import android.content.Context;

import com.lorbelia.fastbill.record.model.vo.BorrowDetailQueryResp;
import com.lorbelia.loan.R;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Describe:快贷还款计划, 选中的一期展开金额明细
 */
public class RepaymentPlanAdapter extends BaseRecyclerAdapter<BorrowDetailQueryResp.StageListBean, BaseRecyclerViewHolder> {

    private Context context;
    /** 展开的期数 (currentStage) */
    private int selectedStage = 0;

    public RepaymentPlanAdapter(Context context, List<BorrowDetailQueryResp.StageListBean> datas) {
        super(R.layout.item_fb_repayment_plan, datas);
        this.context = context;
    }

    public void setSelectedStage(int selectedStage) {
        this.selectedStage = selectedStage;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, BorrowDetailQueryResp.StageListBean stage) {
        boolean selected = selectedStage == stage.currentStage;
        StringBuilder detail = new StringBuilder();
        if (stage.detailAmtList != null) {
            for (BorrowDetailQueryResp.detailAmtListBean amt : stage.detailAmtList) {
                if (detail.length() > 0) {
                    detail.append('\n');
                }
                detail.append(amt.name).append(' ').append(amt.value);
            }
        }
        viewHolder
                .setText(R.id.tv_stageName, stage.stageName)
                .setText(R.id.tv_repayDate, stage.repayInfo)
                .setText(R.id.tv_repayAmount, context.getString(R.string.fb_record_amount, stage.repayAmt))
                .setText(R.id.tv_status, stage.statusName)
                .setText(R.id.tv_repayDetail, detail)
                .setVisible(R.id.tv_repayDetail, selected)
                .setImageResource(R.id.iv_arraw, selected ? R.mipmap.pub_ic_triangle_up : R.mipmap.pub_ic_triangle_down);
    }
}
