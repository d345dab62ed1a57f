/*
 * Renders home-page product rows in three layouts, chosen by each ProductInfo's item type: 0 for
 * products that cannot be borrowed, 1 for borrowable products with repayment details, and 2 for
 * applications under approval. convert picks a bind method by type. Each bind method creates a
 * fresh ProductHolder, looks up that layout's views with bindViews and then fills them with
 * fillInfo. bindViews must run first, because fillInfo reads the view fields and the type it
 * stores. The last row in the list hides its divider.
 */
package com.lorbelia.loan.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.loan.loan.borrow.ticket.BorrowTextFormat;
import com.lorbelia.view.recyclerview.BaseMultiItemRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 首页产品类型下产品列表适配器
 */
public class ProductAdapter extends BaseMultiItemRecyclerAdapter<ProductInfo, BaseRecyclerViewHolder> {
    private Context context;

    /**
     * 根据产品类型分为3类:借款列表  审批中的申请件   待审中的申请件
     *
     * @param dataList
     */
    public ProductAdapter(Context context, List<ProductInfo> dataList) {
        super(dataList);
        this.context = context;
        // These type ints must match what ProductInfo.getItemType returns, since the layout choice
        // and the bind path in convert both depend on them.
        addItemType(0, R.layout.view_stub_product_common);
        addItemType(1, R.layout.view_stub_product_borrow);
        addItemType(2, R.layout.view_stub_product_approve);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, ProductInfo item) {
        // Compares the adapter position with the list size: for a 5-item list only position 4
        // counts as last.
        boolean isLast = helper.getAdapterPosition() == getData().size() - 1;
        // Only 1 and 2 get their own paths; any other type value is bound as the common row.
        if (item.getItemType() == 2) {
            //审批中(待审中)
            bindApprove(helper, item, isLast);
        } else if (item.getItemType() == 1) {
            //可借款
            bindBorrow(helper, item, isLast);
        } else {
            //不可借
            bindCommon(helper, item, isLast);
        }
    }


    private void bindCommon(BaseRecyclerViewHolder helper, ProductInfo item, boolean isLast) {
        // A new holder per bind carries nothing between rows; it only groups the view lookups so
        // the three paths share fillInfo.
        ProductHolder mHolder = new ProductHolder();
        mHolder.bindViews(helper, 0, isLast);
        mHolder.fillInfo(helper.getAdapterPosition(), item);
    }

    private void bindBorrow(BaseRecyclerViewHolder helper, ProductInfo item, boolean isLast) {
        ProductHolder mHolder = new ProductHolder();
        mHolder.bindViews(helper, 1, isLast);
        mHolder.fillInfo(helper.getAdapterPosition(), item);
    }

    private void bindApprove(BaseRecyclerViewHolder helper, ProductInfo item, boolean isLast) {
        ProductHolder mHolder = new ProductHolder();
        mHolder.bindViews(helper, 2, isLast);
        mHolder.fillInfo(helper.getAdapterPosition(), item);
    }


    /**
     * Plain helper, not a RecyclerView holder; its fields live for a single convert call.
     */
    private class ProductHolder {
        ImageView productImage, levelImage;
        TextView nameView, contentView, descView, detailView, repayView, repayDayView;
        View dividerView;

        private int viewType;
        private boolean last;


        public void bindViews(BaseRecyclerViewHolder helper, int viewType, boolean last) {
            this.viewType = viewType;
            this.last = last;
            productImage = (ImageView) helper.getView(R.id.iv_product);
            nameView = (TextView) helper.getView(R.id.tv_product_name);
            contentView = (TextView) helper.getView(R.id.tv_content);
            levelImage = (ImageView) helper.getView(R.id.iv_product_level);
            dividerView = helper.getView(R.id.view_divider);
            detailView = (TextView) helper.getView(R.id.tv_detail);
            // Only the borrow layout has the description and repayment views, so for types 0 and 2
            // these fields stay null and fillInfo uses them only in case 1.
            if (viewType == 1) {
                descView = (TextView) helper.getView(R.id.tv_desc);
                repayView = (TextView) helper.getView(R.id.tv_repay);
                repayDayView = (TextView) helper.getView(R.id.tv_repay_day);
            }
        }

        public void fillInfo(int position, ProductInfo item) {
            // GONE, rather than INVISIBLE, also removes the divider's space under the last row.
            dividerView.setVisibility(last ? View.GONE : View.VISIBLE);
            nameView.setText(StringUtil.nullToEmpty(item.productName));
            // productClass is parsed to an int, falling back to zero when it doesn't parse, and
            // set as the drawable level of both images; a value of "2" selects level 2.
            productImage.setImageLevel(StringUtil.parseIntOrZero(item.productClass));
            levelImage.setImageLevel(StringUtil.parseIntOrZero(item.productClass));
            switch (viewType) {
                case 0:
                    //不可借款
                    contentView.setText(StringUtil.isEmpty(item.productDesc) ? "" : item.productDesc.replace("|", "/"));
                    // The failure text wins when status is "03" or productState is 11 or 12, even
                    // if a later branch would also match.
                    if ("03".equals(item.status)
                            || item.productState == 12
                            || item.productState == 11) {//03审批失败
                        detailView.setText(ResourceUtils.getString(R.string.btn_approval_fail));
                        detailView.setVisibility(View.VISIBLE);
                    } else if ("01".equals(item.status)) {//审批中
                        detailView.setText(ResourceUtils.getString(TextUtils.equals(item.supplementFlag, "1") ? R.string.btn_retreating_parts : R.string.btn_approving));
                        detailView.setVisibility(View.VISIBLE);
                    } else if (item.productState== 3) {
                        detailView.setText(ResourceUtils.getString(R.string.btn_approval_continue));
                        detailView.setVisibility(View.VISIBLE);
                    } else {
                        detailView.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    //可借款,借款中
                    detailView.setTag(position);
                    contentView.setText(StringUtil.formatMoney(item.unRepayAmount));
                    contentView.setText(StringUtil.formatMoney(item.availCreditAmt));
                    // Guarded because descView is assigned only when bindViews ran with type 1.
                    if (descView != null) {
                        descView.setText(ResourceUtils.getString(R.string.available_credit_amount1));
                    }
                    //逾期标示  1为逾期
                    if (StringUtil.isEmpty(item.overdueStatus) || !item.overdueStatus.equals("1")) {
                        // Reached when overdueStatus is empty or anything other than "1": the row
                        // shows the total repay amount in dark text.
                        String repayText = ResourceUtils.getFormattedString(R.string.repay_total_amount, StringUtil.formatMoney(item.repayAmount));
                        repayView.setText(BorrowTextFormat.colorizeOne(repayText, ResourceUtils.getColor(R.color.color_FF333333), StringUtil.formatMoney(item.repayAmount)));
                        // A repay amount that parses to zero, such as "0.00", counts as paid off
                        // and shows the payoff note instead of the days-left note.
                        if (StringUtil.parseBigDecimal(item.repayAmount).floatValue() == 0) {
                            repayDayView.setText(ResourceUtils.getString(R.string.repay_period_amount_payoff));
                        } else {
                            String repayDayText = ResourceUtils.getFormattedString(R.string.repay_period_amount_note, item.downDay);
                            // downDay is passed as the part of the formatted sentence to colour.
                            repayDayView.setText(BorrowTextFormat.colorizeOne(repayDayText, ResourceUtils.getColor(R.color.color_FF333333), item.downDay));
                        }
                    } else {
                        // Overdue rows show the overdue amount and the day count in the red colour
                        // instead of the dark one.
                        String repayText = ResourceUtils.getFormattedString(R.string.repay_overdue_amount, StringUtil.formatMoney(item.overdueAmount));
                        repayView.setText(BorrowTextFormat.colorizeOne(repayText, ResourceUtils.getColor(R.color.color_FFFF3D33), StringUtil.formatMoney(item.overdueAmount)));
                        String repayDayText = ResourceUtils.getFormattedString(R.string.repay_time_overdue_note, item.downDay);
                        repayDayView.setText(BorrowTextFormat.colorizeOne(repayDayText, ResourceUtils.getColor(R.color.color_FFFF3D33), item.downDay));
                    }
                    break;
                case 2:
                    //申请中
                    detailView.setTag(position);
                    // Approval rows show only the available credit amount as content.
                    contentView.setText(StringUtil.formatMoney(item.availCreditAmt));
                    break;
            }
        }
    }
}
