/*
 * Shows one repayment record: status icon and text, total amount, repayment kind, paying card,
 * time, an optional random code and a list of repayment details. setupList must run before
 * bindResponse, because bindResponse uses the adapter that setupList creates. repayStatus picks
 * one of three states: "0" shows the failure reason and the online-service row, "1" shows the data
 * frame, and any other value hides both. toggleMoreInfo shows or hides an extra section and swaps
 * its arrow icon.
 */
package com.lorbelia.loan.record.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.loan.record.adapter.RepayDetailsAdapter;
import com.lorbelia.loan.record.model.vo.RepayRecordDetailsResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  还款记录详情
 */
public class RepayRecordDetailView extends BaseDelegate {

    private ImageView statusIcon;
    private TextView statusText;
    private TextView payAmountText;
    private TextView serviceOnlineText;
    private TextView repayMethodText;
    private TextView payMethodText;
    private TextView repayTimeText;
    private TextView randomCodeText;
    private LinearLayout randomCodeLayout;
    private ImageView moreIcon;
    private RecyclerView recyclerView;
    private LinearLayout moreLayout;
    private LinearLayout serviceOnlineLayout;
    private FrameLayout dataFrame;
    private RepayDetailsAdapter adapter;
    private LinearLayout failReasonLayout;
    private TextView failReasonText;

    @Override public int getLayoutId() {
        return R.layout.activity_repay_record_detail;
    }

    @Override public void initViews() {
        super.initViews();
        statusIcon = (ImageView) getView(R.id.iv_status);
        statusText = (TextView) getView(R.id.tv_status);
        payAmountText = (TextView) getView(R.id.tv_payAmount);
        serviceOnlineText = (TextView) getView(R.id.tv_serviceOnline);
        repayMethodText = (TextView) getView(R.id.tv_repayMehtod);
        payMethodText = (TextView) getView(R.id.tv_payMehtod);
        repayTimeText = (TextView) getView(R.id.tv_repayTime);
        randomCodeText = (TextView) getView(R.id.tv_randomCode);
        randomCodeLayout = (LinearLayout) getView(R.id.ll_random_code);
        moreIcon = (ImageView) getView(R.id.iv_more);
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        serviceOnlineLayout = (LinearLayout) getView(R.id.linear_serviceOnline);
        moreLayout = (LinearLayout) getView(R.id.linear_more);
        dataFrame = (FrameLayout) getView(R.id.frame_data);
        failReasonLayout = (LinearLayout) getView(R.id.ll_fail_reason);
        failReasonText = (TextView) getView(R.id.tv_fail_reason);
    }

    /** 还款信息列表 */
    public List<RepayRecordDetailsResp.RepayInfo> repayInfos = new ArrayList<>();

    public void setupList(BaseRecyclerAdapter.OnItemClickListener onItemClickListener) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RepayDetailsAdapter(getActivity(), repayInfos);
        adapter.setLoadMoreView(new LoadMoreFooter());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * A null list leaves everything unchanged; otherwise the new items are added and the whole
     * adapter is refreshed.
     */
    private void appendRepayInfos(List<RepayRecordDetailsResp.RepayInfo> records) {
        if (records != null) {
            repayInfos.addAll(records);
            adapter.notifyDataSetChanged();
        }
    }

    public void bindResponse(RepayRecordDetailsResp.Response response) {
        // repayMethod reaches the adapter before the items are appended, so the refresh in
        // appendRepayInfos already uses it.
        adapter.setRepayType(response.repayMethod);
        appendRepayInfos(response.repayDetails);
        if(TextUtils.equals(response.repayStatus, "0")) {
            statusIcon.setImageResource(R.mipmap.pub_ic_fail);
            // Only this branch changes the fail-reason row; the other branches leave it as the
            // layout or an earlier call set it.
            failReasonLayout.setVisibility(View.VISIBLE);
            failReasonText.setText(response.failedReason);
            statusText.setText(getActivity().getString(R.string.repaying_fail));
            serviceOnlineText.setText(getActivity().getString(R.string.dcs_title_chat));
            dataFrame.setVisibility(View.GONE);
            serviceOnlineLayout.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(response.repayStatus, "1")) {
            statusText.setText(getActivity().getString(R.string.repay_success));
            statusIcon.setImageResource(R.mipmap.pub_ic_right);
            dataFrame.setVisibility(View.VISIBLE);
            serviceOnlineLayout.setVisibility(View.GONE);
        } else {
            statusIcon.setImageResource(R.mipmap.lon_face_warn);
            statusText.setText(getActivity().getString(R.string.handing));

            dataFrame.setVisibility(View.GONE);
            serviceOnlineLayout.setVisibility(View.GONE);
        }
        String[] kinds = ResourceUtils.getStringArray(R.array.repay_kind);
        payAmountText.setText(getActivity().getString(R.string.format_yuan,
                StringUtil.formatMoney(response.repayAmountTotal)));
        // repayMethod is parsed as an int and used as an index into repay_kind, so it must be a
        // numeric string within that array's bounds; "1" picks the second entry.
        repayMethodText.setText(kinds[Integer.valueOf(response.repayMethod)]);
        // The branch name is followed by the account number in parentheses, with the range 0 to
        // length minus four replaced by an empty string; repayAccount must be non-null because its
        // length is read.
        payMethodText.setText(response.branchName+"("+ StringUtil.replaceRange(response.repayAccount, "", 0,
                response.repayAccount.length() - 4) +")");
        repayTimeText.setText(DateUtils.formatDate(response.repayDate, "yyyy/MM/dd HH:mm:ss"));
        // The random-code row shows only when the code is non-empty.
        randomCodeLayout.setVisibility(!TextUtils.isEmpty(response.randomCode) ? View.VISIBLE : View.GONE);
        randomCodeText.setText(StringUtil.nullToEmpty(response.randomCode));

    }
    /**
     * moreLayout's visibility is the only state read; the arrow points down when the section is
     * hidden and up when it is shown.
     */
    public void toggleMoreInfo() {
        if (moreLayout.getVisibility() == View.VISIBLE) {
            moreLayout.setVisibility(View.GONE);
            moreIcon.setImageResource(R.mipmap.pub_ic_triangle_down);
        } else {
            moreIcon.setImageResource(R.mipmap.pub_ic_triangle_up);
            moreLayout.setVisibility(View.VISIBLE);
        }
    }

}
