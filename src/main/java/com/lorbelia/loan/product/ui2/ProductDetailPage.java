/*
 * Builds the product detail screen. initViews finds the cards and inflates the repay stub.
 * bindInfo fills the summary cards from a ProductInfo. showProductState picks one of three
 * ViewStub panels (approve, loan, repay) by productState, inflates it on first use and hides the
 * others, then fills it through bindApproveView, bindLoanView or bindRepayView. Those share
 * setHighlightText for amounts whose fractional part is drawn smaller and faded, and
 * setButtonTheme for button colors. currentViewId is the only state carried between
 * showProductState calls, so a later call can hide the panel an earlier one showed; initViews must
 * run before any bind call.
 */
package com.lorbelia.loan.product.ui2;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.analytics.vo.PointRepay;
import com.lorbelia.loan.common.util.FlagUtil;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.loan.loan.limit.util.CodeParser;
import com.lorbelia.view.material.MaterialSwipeRefreshLayout;
import com.lorbelia.view.widget.WDCardInfo;

public class ProductDetailPage extends BaseDelegate {

    public MaterialSwipeRefreshLayout refreshLayout;

    public CardView cardView;

    public WDCardInfo repayCard;

    public WDCardInfo recordCard;

    public WDCardInfo upAmountCard;

    public ImageView productBgImage;

    /**
     * Inflated-panel id shown by the last showProductState call; it starts at 0, which is no
     * resource id, so the first call only records the new id.
     */
    private int currentViewId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        refreshLayout = (MaterialSwipeRefreshLayout) getView(R.id.swipe_refresh);
        cardView = (CardView) getView(R.id.card_view);
        repayCard = (WDCardInfo) getView(R.id.card_repay);
        recordCard = (WDCardInfo) getView(R.id.card_record);
        upAmountCard = (WDCardInfo) getView(R.id.card_up_amount);
        productBgImage = (ImageView) getView(R.id.iv_product_bg);
        ViewStub viewStub = (ViewStub) getView(R.id.viewStubRepay);
        // The repay panel is inflated during setup, before any product state is known.
        viewStub.inflate();

        //设置副标题颜色为深色
        repayCard.setSubTitleColor(ResourceUtils.getColor(R.color.color_494C5B));
        recordCard.setSubTitleColor(ResourceUtils.getColor(R.color.color_494C5B));

        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
    }

    /**
     * Fills the three summary cards; it is independent of showProductState and touches none of the
     * stub panels.
     */
    public void bindInfo(ProductInfo v) {

        // The amount is compared as a number, so a value such as "0.00" counts as nothing owed and
        // shows the none text instead of a zero total.
        if(StringUtil.parseBigDecimal(v.unRepayAmount).floatValue() > 0){
            repayCard.setSubTitle(ResourceUtils.getFormattedString(R.string.product_total_repay_amount,
                    StringUtil.formatMoney(v.unRepayAmount)));
        }else {
            repayCard.setSubTitle(ResourceUtils.getString(R.string.product_repay_none));
        }

        // The record card shows the none text when loanStatus is null or not enabled by FlagUtil,
        // and an empty subtitle otherwise.
        recordCard.setSubTitle(v.loanStatus == null || !FlagUtil.isEnabled(v.loanStatus) ? ResourceUtils.getString(R.string.product_record_none) : "");

        // Only the string "1" counts as having an increase chance, and the subtitle then turns
        // blue; the else branch clears the text but leaves the last color set.
        if ("1".equals(v.hasIncreaseAmount)){
            upAmountCard.setSubTitle(ResourceUtils.getString(R.string.repay_record_chance));
            upAmountCard.setSubTitleColor(ResourceUtils.getColor(R.color.color_508CEE));
        }else {
            upAmountCard.setSubTitle(null);
        }

        // The raise-amount card is hidden whenever there are no increase options, whatever
        // hasIncreaseAmount says.
        if (v.increaseAmtList == null || v.increaseAmtList.isEmpty()){
            upAmountCard.setVisibility(View.GONE);
        }else {
            upAmountCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selects and fills the panel for productInfo.productState; onClick is attached to the buttons
     * of whichever panel is chosen.
     */
    public void showProductState(ProductInfo productInfo, View.OnClickListener onClick) {
        // The background drawable's level is set to the code parsed from productClass, so its
        // appearance follows the product type.
        productBgImage.setImageLevel(CodeParser.toCode(productInfo.productClass));
        cardView = (CardView) getView(R.id.cardView);
        int newResId;
        int newInflateId;
        // States 5, 11 and 12 choose the approve panel, 6 the loan panel, and 7, 8, 13 or any
        // other value the repay panel. Each named branch also hides the other two panels if they
        // exist. Cases 7, 8 and 13 run on into default, which sets the same repay ids.
        switch (productInfo.productState) {
            case 5:
            case 11:
            case 12:
                newResId = R.id.viewStubApprove;
                newInflateId = R.id.view_stub_inflate_approve;
                if (getView(R.id.view_stub_inflate_loan) != null) {
                    getView(R.id.view_stub_inflate_loan).setVisibility(View.GONE);
                }
                if (getView(R.id.view_stub_inflate_repay) != null) {
                    getView(R.id.view_stub_inflate_repay).setVisibility(View.GONE);
                }
                break;
            case 6:
                newResId = R.id.viewStubLoan;
                newInflateId = R.id.view_stub_inflate_loan;
                if (getView(R.id.view_stub_inflate_approve) != null) {
                    getView(R.id.view_stub_inflate_approve).setVisibility(View.GONE);
                }
                if (getView(R.id.view_stub_inflate_repay) != null) {
                    getView(R.id.view_stub_inflate_repay).setVisibility(View.GONE);
                }
                break;
            case 7:
            case 8:
            case 13:
                newResId = R.id.viewStubRepay;
                newInflateId = R.id.view_stub_inflate_repay;
                if (getView(R.id.view_stub_inflate_loan) != null) {
                    getView(R.id.view_stub_inflate_loan).setVisibility(View.GONE);
                }
                if (getView(R.id.view_stub_inflate_approve) != null) {
                    getView(R.id.view_stub_inflate_approve).setVisibility(View.GONE);
                }
            default:
                newResId = R.id.viewStubRepay;
                newInflateId = R.id.view_stub_inflate_repay;
                break;
        }

        // When the panel changes, the previously shown one is hidden before its id is replaced;
        // e.g. going from state 6 to state 3 hides the loan panel even though the default branch
        // itself hides nothing.
        if (currentViewId != newInflateId) {
            if (getView(currentViewId) != null) {
                getView(currentViewId).setVisibility(View.GONE);
            }
            currentViewId = newInflateId;
        }

        // A ViewStub can be inflated only once, so the stub is inflated only when the lookup by
        // inflated id returns null, and the result is cached under that id for later calls.
        View inflateView = getView(newInflateId);
        if (inflateView == null) {
            ViewStub viewStub = (ViewStub) getView(newResId);
            inflateView = viewStub.inflate();
            cacheView(newInflateId, inflateView);
        }

        inflateView.setVisibility(View.VISIBLE);
        // Dispatch is on the inflated id, not on productState, so every state that falls to
        // default also reaches bindRepayView.
        switch (newInflateId) {
            case R.id.view_stub_inflate_repay:
                bindRepayView(inflateView, productInfo, onClick);
                break;
            case R.id.view_stub_inflate_approve:
                bindApproveView(inflateView, productInfo, onClick);
                break;
            case R.id.view_stub_inflate_loan:
                bindLoanView(inflateView, productInfo, onClick);
                break;
        }

    }

    /**
     * Fills the loan panel: the available amount, then either a validity line or a total-credit
     * line, and a button whose label depends on ifValid.
     */
    private void bindLoanView(View view, ProductInfo productInfo, View.OnClickListener onClick) {
        TextView tvAmount = view.findViewById(R.id.tv_amount); //可用额度
        TextView tvValidateDate = view.findViewById(R.id.tv_validate_date); //有效期
        Button btnBorrow = view.findViewById(R.id.btn_borrow);
        TextView tvLoanDesc = view.findViewById(R.id.tv_loan_desc);

        btnBorrow.setOnClickListener(onClick);

        String availCreditAmt = StringUtil.formatMoney(productInfo.availCreditAmt);
        // The fractional part from the first "." onward is drawn faded at font_16; e.g. "1234.56"
        // gives the highlight ".56" at positions 4 to 7.
        setHighlightText(tvAmount, availCreditAmt, availCreditAmt.substring(availCreditAmt.indexOf("."), availCreditAmt.length()), R.color.color_FFFFFF_60, R.dimen.font_16);
        //是否有效：有效时显示有效期或总额度、按钮显示确定；无效时隐藏有效期、按钮显示无效
        if ("1".equals(productInfo.ifValid)) {
            tvValidateDate.setVisibility(View.VISIBLE);
            // Product codes 16 and 17 show the remaining valid days; other codes show the total
            // credit amount instead.
            if (17 == CodeParser.toCode(productInfo.productClass)
             || 16 == CodeParser.toCode(productInfo.productClass)) {
                tvValidateDate.setText(ResourceUtils.getFormattedString(R.string.product_validate_day, StringUtil.nullToEmpty(productInfo.validDays)));
            } else {
                tvValidateDate.setText(ResourceUtils.getFormattedString(R.string.home_total_amount_note,
                        StringUtil.formatMoney(productInfo.creditSumAmt)));
            }

            btnBorrow.setText(ResourceUtils.getString(R.string.loan_sure));
        } else {
            tvValidateDate.setVisibility(View.GONE);
            btnBorrow.setText(ResourceUtils.getString(R.string.btn_approval_fail));
        }
        // The description line is hidden on this panel in every case.
        tvLoanDesc.setVisibility(View.GONE);
        setButtonTheme(productInfo.productClass, btnBorrow);
    }

    /**
     * Fills the approve panel with the product name, its description with "|" separators shown as
     * "/", and a status text for states 5, 11 or 12; any other state leaves that text as it was.
     */
    private void bindApproveView(View view, ProductInfo productInfo, View.OnClickListener onClick) {
        TextView tvAmountDesc = view.findViewById(R.id.tv_amount_desc);
        TextView tvProductDesc = view.findViewById(R.id.tv_product_desc);
        Button btnApprove = view.findViewById(R.id.btn_approve);
        TextView tvApproveDesc = view.findViewById(R.id.tv_approve_desc);

        btnApprove.setOnClickListener(onClick);

        tvAmountDesc.setText(StringUtil.nullToEmpty(productInfo.productName));
        tvProductDesc.setText(StringUtil.isEmpty(productInfo.productDesc)
                ? "" : productInfo.productDesc.replace("|", "/"));

        switch (productInfo.productState) {
            case 5:
                tvApproveDesc.setText(ResourceUtils.getString(R.string.home_loan_approve_refuse));
                break;
            case 11:
                tvApproveDesc.setText(ResourceUtils.getString(R.string.home_loan_approve_desc));
                break;
            case 12:
                tvApproveDesc.setText(ResourceUtils.getString(R.string.home_loan_approve_invalidate));
                break;
        }

        setButtonTheme(productInfo.productClass, btnApprove);
    }

    /**
     * Fills the repay panel: the credit amounts, an invalid marker, either the overdue amount
     * (state 7) or the period repayment, the total unpaid amount, and the button colors and
     * visibility.
     */
    private void bindRepayView(View view, ProductInfo productInfo, View.OnClickListener onClick) {
        TextView availCreditDesc = view.findViewById(R.id.tv_amount_desc);
        TextView availCredit = view.findViewById(R.id.tv_amount);//可用额度
        TextView totalCreditDesc = view.findViewById(R.id.tv_total_amount);//总额度
        TextView periodRepayDesc = view.findViewById(R.id.tv_repay_amount);
        TextView periodRepayTip = view.findViewById(R.id.tv_repay_des);
        TextView totalRepayTip = view.findViewById(R.id.tv_total_repay_amount);
        TextView repayDate = view.findViewById(R.id.tv_repay_day);
        Button btnBorrow = view.findViewById(R.id.btn_borrow);    //借款
        Button btnRepay = view.findViewById(R.id.btn_repay);      //还款
        ImageView icInvalidate = view.findViewById(R.id.ic_invalidate);

        btnBorrow.setOnClickListener(onClick);
        btnRepay.setOnClickListener(onClick);

        // Credit type "1" also shows the total credit line; both branches show the available
        // amount the same way, and for other types the total line's visibility is left unchanged.
        if (StringUtil.isEmpty(productInfo.creditType) || !productInfo.creditType.equals("1")) {
            String formatMoney1 = StringUtil.formatMoney(productInfo.availCreditAmt);
            setHighlightText(availCredit, formatMoney1, formatMoney1.substring(formatMoney1.indexOf("."), formatMoney1.length()), R.color.color_FFFFFF_60, R.dimen.font_16);
            availCreditDesc.setText(ResourceUtils.getString(R.string.available_credit_amount1));
        } else {
            totalCreditDesc.setText(ResourceUtils.getFormattedString(R.string.home_total_amount_note, StringUtil.formatMoney(productInfo.creditSumAmt)));
            totalCreditDesc.setVisibility(View.VISIBLE);
            availCreditDesc.setText(ResourceUtils.getString(R.string.available_credit_amount1));
            String formatMoney = StringUtil.formatMoney(productInfo.availCreditAmt);
            setHighlightText(availCredit, formatMoney, formatMoney.substring(formatMoney.indexOf("."), formatMoney.length()), R.color.color_FFFFFF_60, R.dimen.font_16);
        }

        // The invalid icon shows for any ifValid other than "1", null included.
        icInvalidate.setVisibility("1".equals(productInfo.ifValid) ? View.GONE : View.VISIBLE);

        //显示期供金额or逾期金额
        if (7 == productInfo.productState) {
            periodRepayTip.setText(ResourceUtils.getString(R.string.repay_overdue));
            String formatMoney = StringUtil.formatMoney(productInfo.overdueAmount);
            if (!StringUtil.isEmpty(formatMoney)) {
                setHighlightText(periodRepayDesc, formatMoney, formatMoney.substring(formatMoney.indexOf("."), formatMoney.length()), R.color.color_FFFFFF_60, R.dimen.font_16);
            }
            setHighlightText(repayDate, ResourceUtils.getFormattedString(R.string.repay_time_overdue_note, productInfo.downDay), productInfo.downDay, R.color.color_FFFFFF, R.dimen.font_13);
        } else {
            periodRepayTip.setText(ResourceUtils.getString(R.string.repay_period));
            // The formatted amount is trimmed and, if empty, replaced by "0.00", so a figure with
            // a highlighted ".00" is always shown.
            String formatMoney = StringUtil.formatMoney(productInfo.repayAmount).trim();
            if (!StringUtil.isEmpty(formatMoney)) {
                setHighlightText(periodRepayDesc, formatMoney, formatMoney.substring(formatMoney.indexOf("."), formatMoney.length()), R.color.color_FFFFFF_60, R.dimen.font_16);
            } else {
                setHighlightText(periodRepayDesc, "0.00", "0.00".substring("0.00".indexOf("."), "0.00".length()), R.color.color_FFFFFF_60, R.dimen.font_16);
            }
            //期供为0时特殊文案处理
            if (StringUtil.parseBigDecimal(productInfo.repayAmount).floatValue() == 0) {
                repayDate.setText(ResourceUtils.getString(R.string.repay_product_payoff));
                repayDate.setTextColor(ResourceUtils.getColor(R.color.color_FFFFFF));
            } else {
                repayDate.setTextColor(ResourceUtils.getColor(R.color.color_FFFFFF_60));
                setHighlightText(repayDate, ResourceUtils.getFormattedString(R.string.repay_time_normal_note, productInfo.downDay), String.valueOf(productInfo.downDay), R.color.color_FFFFFF, R.dimen.font_16);
            }
        }

        int productCode = CodeParser.toCode(productInfo.productClass);
        // The whole formatted unpaid amount is the highlight, so it stands out in white against
        // the rest of the note.
        setHighlightText(totalRepayTip, ResourceUtils.getFormattedString(R.string.home_product_detail_total_repay_note, StringUtil.formatMoney(productInfo.unRepayAmount)), StringUtil.formatMoney(productInfo.unRepayAmount), R.color.color_FFFFFF, R.dimen.font_13);

        setButtonTheme(productInfo.productClass, btnBorrow, btnRepay);
        //产品类型16、17且无可用额度时隐藏借款按钮
        btnBorrow.setVisibility(View.VISIBLE);
        // The borrow button is first made visible again because the inflated panel is reused
        // across calls; then codes 16 and 17 with zero available credit hide it.
        if (((17 == productCode || 16 == productCode))
                && (StringUtil.parseBigDecimal(productInfo.availCreditAmt).floatValue() == 0)) {
            btnBorrow.setVisibility(View.GONE);
        }

    }

    /**
     * 设置高亮
     *
     * @param textView  显示的文本控件
     * @param targetStr 显示的文本内容
     * @param highLight 高亮显示的文本内容
     * @param colorId   高亮颜色
     */
    private void setHighlightText(TextView textView, String targetStr, String highLight, int colorId, int size) {

        // Colors and resizes the first occurrence of highLight within targetStr; e.g. targetStr
        // "Due in 5 days" with highLight "5" gives start 7 and end 8. The color and size ids are
        // resolved through ResourceUtils here.
        int start = targetStr.indexOf(highLight);
        int end = start + highLight.length();
        textView.setText(ViewUtil.applySizeSpan(ViewUtil.createColoredText(targetStr, start, end, ResourceUtils.getColor(colorId)),
                start, end, ResourceUtils.getDimensionPixelSize(size)));
    }

    /*设置不同按钮样式*/
    private void setButtonTheme(String type, Button... buttons) {
        // Besides choosing the text color, codes 13, 15, 16 and 17 store the code under
        // PointRepay.repayEntryKey in PointPref, so the stored value follows the most recently
        // bound product of those codes. Other codes get the default color and leave the stored
        // value unchanged.
        int color;
        switch (CodeParser.toCode(type)) {
            case 13:
                color = R.color.color_2D9EF8;
                PointPref.getInstance().setInt(PointRepay.repayEntryKey, 13);
                break;
            case 15:
                color = R.color.color_FB7B55;
                PointPref.getInstance().setInt(PointRepay.repayEntryKey, 15);
                break;
            case 16:
                PointPref.getInstance().setInt(PointRepay.repayEntryKey, 16);
                color = R.color.color_00B2D4;
                break;
            case 17:
                PointPref.getInstance().setInt(PointRepay.repayEntryKey, 17);
                color = R.color.color_FB8052;
                break;
            default:
                color = R.color.color_2D9EF8;
                break;
        }

        for (Button button : buttons) {
            button.setTextColor(ResourceUtils.getColor(color));
        }

    }
}
