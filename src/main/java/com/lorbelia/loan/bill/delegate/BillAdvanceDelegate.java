/*
 * Binds the early-repayment screen. initViews looks up the views, initRecyclerView builds the
 * adapter over the billDetails list, and bindData refills that same list from a response and
 * notifies the adapter. Because the adapter holds billDetails itself, bindData clears and appends
 * in place. initRecyclerView must run before bindData, which calls adapter.notifyDataSetChanged.
 * The list is flattened so each product becomes a header row followed by its detail rows, and
 * bindData also keeps the reported no-repayment window in beginTime and endTime.
 */
package com.lorbelia.loan.bill.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.adapter.BillAdvanceAdapter;
import com.lorbelia.loan.bill.model.vo.BillAdvanceNewResp;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 提前还款通栏委托类
 */
public class BillAdvanceDelegate extends BaseDelegate {

    //以下是界面元素定义
    public RecyclerView recyclerView;
    public TextView totalAmountView; //待还款金额
    public TextView repayButton; //还款按钮
    public TextView tipsView;

    /**
     * Shared with the adapter by reference; replace its contents, not the list object, or the
     * adapter stops seeing updates.
     */
    public List<BillAdvanceNewResp.BillDetail> billDetails = new ArrayList<>();

    public BillAdvanceAdapter adapter;
    /**
     * beginTime and endTime are reset on each bindData call. Only nonzero values from the
     * response set them.
     */
    public long beginTime;
    public long endTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_advance;
    }

    @Override
    public void initViews() {
        super.initViews();

        //获取界面元素
        recyclerView = getView(R.id.recyclerView);
        totalAmountView = getView(R.id.tv_totalAmount);
        repayButton = getView(R.id.tv_repay);
        tipsView = getView(R.id.tv_tips);

    }

    public void bindData(BillAdvanceNewResp billAdvanceResp) {
        //刷新列表，清除之前数据
        if (billAdvanceResp.data != null) {
            int size = billAdvanceResp.data.list.size();
            //记录
            billDetails.clear();
            beginTime = 0;
            endTime = 0;

            for (int i = 0; i < size; i++) {
                BillAdvanceNewResp.BillAdvance advance = billAdvanceResp.data.list.get(i);
                // Entries that are null or have no productPojos are skipped whole, including their
                // window times.
                if (advance == null || advance.productPojos == null)
                    continue;
                //获取不可还款的开始时间和结束时间
                if (StringUtil.parseLongOrZero(advance.invalidRepayBeginTime) != 0) {
                    // When several products report a window, the last nonzero value in list order
                    // wins.
                    beginTime = StringUtil.parseLongOrZero(advance.invalidRepayBeginTime);
                }

                if (StringUtil.parseLongOrZero(advance.invalidRepayEndTime) != 0) {
                    endTime = StringUtil.parseLongOrZero(advance.invalidRepayEndTime);
                }

                //把每个产品的标题单独加入到list中便于显示
                BillAdvanceNewResp.BillDetail billDetail0 = new BillAdvanceNewResp.BillDetail();
                billDetail0.productName = advance.productName;
                billDetail0.productNo = advance.productNo;
                billDetail0.productClass = advance.productClass;
                billDetails.add(billDetail0);
                billDetails.addAll(advance.productPojos);
            }
            adapter.notifyDataSetChanged();
        }

    }

    public void initRecyclerView(BaseRecyclerAdapter.OnItemClickListener listener) {
        //获取布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);//绑定布局管理器

        //确定adapter
        adapter = new BillAdvanceAdapter(getActivity(), billDetails);
        //底部加载更多布局设置
        adapter.setLoadMoreView(new LoadMoreFooter());
        recyclerView.setAdapter(adapter);
        //置点击事件监听器
        adapter.setOnItemClickListener(listener);
    }

    /**
     * 提示描述，设置spannableString
     */
    public void setTipsSpan(ClickableSpan clickableSpan){
        //最后四个字可点击
        String content = tipsView.getText().toString();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(ResourceUtils.getString(R.string.advance_repay_tips));
        // The range comes from the view's current text, not from the builder. A 20-character text
        // gives indices 16 to 20, so the view must already hold at least four characters.
        spannableString.setSpan(clickableSpan, content.length() - 4, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_FF118CE8)), content.length() - 4, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置样式
        tipsView.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan, and the transparent highlight color
        // hides the tint shown on tap.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsView.setHighlightColor(ResourceUtils.getColor(R.color.transparent));

    }
}
