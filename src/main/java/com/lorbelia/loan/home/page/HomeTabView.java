/*
 * Builds the home tab screen on top of BaseDelegate: initViews looks up the views and sets up the
 * banner, pull-to-refresh and product list, and the host then pushes banner images, rolling tips,
 * products and account state in through the public setters. The account card area is driven by
 * showProductState, which picks a ViewStub and an inflate id from the user's product status and a
 * numeric state, inflates that stub once, caches the result, hides the card shown before (tracked
 * in currentStubId) and passes the card to one bind method. Within a card, every click handler set
 * is the one listener passed to showProductState, so that listener has to tell clicks apart by the
 * clicked view. Amount figures are styled by setValue and setAmountText, which recolor and resize
 * the text from the decimal point onward.
 */
package com.lorbelia.loan.home.page;

import android.annotation.SuppressLint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.banner.Banner;
import com.lorbelia.framework.banner.FrescoLoader;
import com.lorbelia.framework.banner.listener.OnBannerListener;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.util.FlagUtil;
import com.lorbelia.loan.home.adapter.ProductAdapter;
import com.lorbelia.loan.home.model.vo.KyhInfo;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.loan.home.product.ProductDescHelper;
import com.lorbelia.loan.loan.borrow.ticket.BorrowTextFormat;
import com.lorbelia.view.material.MaterialSwipeRefreshLayout;
import com.lorbelia.view.widget.CustomScrollView;
import com.lorbelia.view.widget.WDButton;
import com.lorbelia.view.widget.WDTipView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页视图
 */
public class HomeTabView extends BaseDelegate {

    /**
     * Pull-to-refresh container; its listener and spinner state are set through
     * setOnRefreshListener and setRefreshing, which look it up again by id.
     */
    public MaterialSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Scrolling container for the tab content; initViews starts a nested scroll on it with no
     * axis.
     */
    public CustomScrollView scrollView;

    /**
     * Header bar whose background is forced fully opaque in initViews.
     */
    public RelativeLayout headerLayout;

    /**
     * Image carousel; the banner setters fetch it again by id before using it.
     */
    public Banner banner;

    public CardView cardView;

    /**
     * Rolling tip view inside rollMsgLayout; it gets a new list only when updateTipList receives a
     * non-empty one.
     */
    public WDTipView tipView;

    /**
     * Container for the product section; updateProducts shows it only while the product list is
     * non-empty.
     */
    public LinearLayout productMoreLayout;

    public RecyclerView productRecyclerView;

    /**
     * Adapter created in initProductList over the products list and bound to productRecyclerView.
     */
    public ProductAdapter productAdapter;

    public LinearLayout rollMsgLayout;

    /**
     * Placeholder image shown in place of the banner whenever there are no banner images.
     */
    public ImageView bannerHolder;

    /**
     * Icon whose image level setExpanded switches between 3 (expanded) and 1 (collapsed).
     */
    public ImageView messageIcon;
    public ImageView serviceIcon;

    public TextView moreProductView;
    public TextView titleView;

    /**
     * Shadow under the header; its background alpha is reset together with the header's.
     */
    private View shadowView;

    /**
     * Inflate id of the account card currently visible, not the ViewStub id; a Java int field, so
     * it is 0 until the first showProductState call. Comparing it with the newly chosen inflate id
     * keeps at most one card visible from one call to the next.
     */
    int currentStubId;

    /**
     * Written and read only by setExpanded, which derives the message icon level from it.
     */
    private boolean expanded;

    /**
     * The single list instance handed to productAdapter; updateProducts changes its contents in
     * place instead of swapping in a new list.
     */
    private List<ProductInfo> products;

    @Override
    public int getLayoutId() {
        // Layout whose ids every getView call in this class looks up.
        return R.layout.fragment_home_tab;
    }

    @Override
    public void initViews() {
        super.initViews();
        swipeRefreshLayout = getView(R.id.swipe_refresh);
        scrollView = getView(R.id.scroll_iew);
        cardView = getView(R.id.cardView);
        rollMsgLayout = getView(R.id.ll_roll_msg);
        tipView = getView(R.id.tipView);
        productMoreLayout = getView(R.id.rl_product_more);
        productRecyclerView = getView(R.id.rl_product);
        bannerHolder = getView(R.id.iv_banner_holder);
        banner = getView(R.id.banner);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
        headerLayout = getView(R.id.rl_header);
        shadowView = getView(R.id.shadowView);
        // mutate() gives this view its own drawable state, so setting alpha to 255 (fully opaque)
        // does not alter other views that share the same background drawable; the shadow gets the
        // same treatment on the next line.
        headerLayout.getBackground().mutate().setAlpha(255);
        shadowView.getBackground().mutate().setAlpha(255);
        moreProductView = getView(R.id.tv_more_product);
        titleView = getView(R.id.tv_title);
        messageIcon = getView(R.id.iv_message);
        serviceIcon = getView(R.id.iv_service);

        scrollView.startNestedScroll(View.SCROLL_AXIS_NONE);

        // 首页banner
        banner.setImageLoader(new FrescoLoader());
        // Default rotation delay; setBannerImages replaces it with its sec argument every time
        // images are pushed.
        banner.setDelayTime(4000);

        // 产品列表
        productRecyclerView.setHasFixedSize(true);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fading edge length of zero draws no fade at the list's top and bottom.
        productRecyclerView.setFadingEdgeLength(0);

        titleView.setText(ResourceUtils.getString(R.string.app_name));

        // Must run after productRecyclerView has been looked up, because the new adapter is bound
        // to that view.
        initProductList();

        getView(R.id.cardView).setVisibility(View.VISIBLE);
    }

    /**
     * 初始化产品列表
     */
    private void initProductList() {
        // Creates the list that updateProducts clears and refills, so this must run before any
        // product update arrives.
        products = new ArrayList<>();
        productAdapter = new ProductAdapter(getActivity(), products);
        productAdapter.bindToRecyclerView(productRecyclerView);
    }

    /**
     * Copies the given products into the shared list; null is handled like an empty list. For
     * example, three products leave products with size 3 and the section VISIBLE, while null
     * clears it and sets the section GONE.
     */
    public void updateProducts(List<ProductInfo> datas) {
        products.clear();
        if (datas != null) {
            products.addAll(datas);
        }
        productMoreLayout.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
        // setNewData receives the same list instance the adapter already holds, so the adapter
        // keeps that one backing list.
        productAdapter.setNewData(products);
    }

    /**
     * 设置banner图片
     *
     * @param imageList
     * @param sec
     */
    public void setBannerImages(List<String> imageList, int sec) {
        // Looks both views up again by id instead of relying on the fields. A non-empty list shows
        // and starts the banner and hides the placeholder; null or empty stops auto play and makes
        // the banner INVISIBLE, so it keeps its layout space while the placeholder is shown.
        banner = getView(R.id.banner);
        bannerHolder = getView(R.id.iv_banner_holder);
        banner.setDelayTime(sec);
        if (banner != null && imageList != null && !imageList.isEmpty()) {
            banner.setVisibility(View.VISIBLE);
            bannerHolder.setVisibility(View.GONE);
            banner.setImages(imageList);
            banner.start();
        } else {
            banner.stopAutoPlay();
            banner.setVisibility(View.INVISIBLE);
            bannerHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置banner是否自动播放
     *
     * @param autoPlaying
     */
    public void setBannerAutoPlay(boolean autoPlaying) {
        // Only toggles rotation; the images set by setBannerImages stay as they are.
        banner = getView(R.id.banner);
        if (autoPlaying) {
            banner.startAutoPlay();
        } else {
            banner.stopAutoPlay();
        }
    }

    /**
     * 设置banner监听器
     *
     * @param callback
     */
    public void setBannerListener(OnBannerListener callback) {
        // A null callback is ignored, so any listener set earlier stays attached.
        if (callback != null) {
            banner = getView(R.id.banner);
            banner.setOnBannerListener(callback);
        }
    }

    public void setTipClickListener(WDTipView.OnTipClickListener listener) {
        // Unlike the banner and refresh setters, the listener is passed through even when it is
        // null.
        WDTipView view = getView(R.id.tipView);
        view.setTipClickListener(listener);
    }

    /**
     * 设置是否下拉刷新
     *
     * @param listener
     */
    public void setOnRefreshListener(MaterialSwipeRefreshLayout.RefreshListener listener) {
        // A null listener is ignored, leaving any earlier refresh listener attached.
        if (listener != null) {
            swipeRefreshLayout = getView(R.id.swipe_refresh);
            swipeRefreshLayout.setOnRefreshListener(listener);
        }
    }

    public void setRefreshing(boolean refreshing) {
        // Shows or hides the refresh spinner directly, whether or not a refresh listener has been
        // set.
        swipeRefreshLayout = getView(R.id.swipe_refresh);
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * 更新提示信息
     *
     * @param tips
     */
    public void updateTipList(List<String> tips) {
        tipView = getView(R.id.tipView);
        rollMsgLayout = getView(R.id.ll_roll_msg);
        // Non-empty tips show the rolling bar and replace its list; null or empty hides the whole
        // bar and leaves the last list in tipView untouched.
        if (tips != null && !tips.isEmpty()) {
            rollMsgLayout.setVisibility(View.VISIBLE);
            tipView.setTipList(tips);
        } else {
            rollMsgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新用户状态
     *
     * @param KYHFlag
     * @param productInfo
     * @param creditInfo
     * @param listener
     */
    @SuppressLint("SwitchIntDef")
    public void showProductState(String KYHFlag, ProductInfo productInfo,
                                 KyhInfo creditInfo,
                                 View.OnClickListener listener) {
        // Two ids are chosen: viewStubId names the ViewStub in the layout, while inflateViewId is
        // the id the inflated card is cached under and decides which bind method runs below.
        // Branches override these defaults only partly; for example states 1 and 9 change
        // viewStubId alone and keep the common inflate id.
        int viewStubId = R.id.viewStubCommon_wan_e_dai;
        int inflateViewId = R.id.view_stub_inflate_common;


        cardView = getView(R.id.card_view);

        // Product status "1" takes the path keyed on productInfo.productState, any other status
        // the path keyed on creditInfo.productState; equals is called on the returned status, so
        // it must be non-null.
        if (UserInfo.getInstance().getProductStatus().equals("1")) {

            // A product without an id is treated as state 9, which the switch below sends to the
            // common card like state 1.
            if (StringUtil.isEmpty(productInfo.productId)) {
                productInfo.productState = 9;
            }
            // With the flag enabled the state switch is skipped and the product card inflate id is
            // used with the default stub id, whatever productState holds.
            if (FlagUtil.isEnabled(KYHFlag)) {
                inflateViewId = R.id.view_stub_inflate_common_wan_e_dai;
            } else {
                // Example: state 7 picks viewStubRepay with the credit_has_borrow inflate id,
                // which the dispatch below binds with bindCreditBorrowedStub; state 10 picks the
                // loanable stub bound by bindCreditStub.
                switch (productInfo.productState) {
                    case 1:
                    case 9: // 默认状态
                        viewStubId = R.id.viewStubCommon;
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        viewStubId = R.id.viewStubCommon_wan_e_dai;
                        inflateViewId = R.id.view_stub_inflate_common_wan_e_dai;
                        break;
                    case 6:
                    case 10:// 未激活||可借款
                        viewStubId = R.id.viewStubLoanable;
                        inflateViewId = R.id.view_stub_inflate_credit;
                        break;
                    case 7: // 已借款
                    case 8:
                        viewStubId = R.id.viewStubRepay;
                        inflateViewId = R.id.view_stub_inflate_credit_has_borrow;
                        break;
                    // Any state not listed, such as 0, falls back to the common stub and inflate
                    // id.
                    default:
                        viewStubId = R.id.viewStubCommon;
                        inflateViewId = R.id.view_stub_inflate_common;
                        break;
                }
            }
        } else {

            if (StringUtil.isEmpty(creditInfo.creditStatus)) {
                productInfo.productState = 9;
            }

            // The states on this path come from creditInfo; each group maps to one card, e.g. 23
            // and 24 share the borrow-or-block card and bindBorrowStub tells them apart by state.
            switch (creditInfo.productState) {

                // States 1 and 9 set only the stub id and keep the default common inflate id.
                case 1:
                case 9:
                    viewStubId = R.id.viewStubCommon;
                    break;
                case 14: // 马上升级
                case 16: // 升级失败
                    viewStubId = R.id.viewStubUpdate_fastbill;
                    inflateViewId = R.id.view_stub_inflate_update_fastbill;
                    break;
                case 17: //继续授权
                case 25: //立即授权
                    inflateViewId = R.id.view_stub_inflate_common_fastbill;
                    viewStubId = R.id.viewStubCommon_fastbill;
                    break;
                case 18: // 授权中
                case 19: // 授权失败
                    inflateViewId = R.id.view_stub_inflate_process_fastbill;
                    viewStubId = R.id.viewStub_process_fastbill;
                    break;
                case 20:// 确认额度
                    inflateViewId = R.id.view_stub_inflate_confirm_amount_fastbill;
                    viewStubId = R.id.viewStub_confirm_amount_fastbill;
                    break;
                case 21:
                case 22:
                    inflateViewId = R.id.view_stub_inflate_credit_has_borrow_fast_bill;
                    viewStubId = R.id.viewStubRepay_fastbill;
                    break;
                case 23:// 可借款
                case 24:// 额度冻结，不可借款
                    inflateViewId = R.id.view_stub_inflate_viewStub_borrow_or_block_fastbill;
                    viewStubId = R.id.viewStub_borrowOrBlock_fastbill;
                    break;
                default:
                    viewStubId = R.id.viewStubCommon;
                    inflateViewId = R.id.view_stub_inflate_common;
                    break;
            }
        }

        // On a card switch the previously visible card, found through its cached id, is hidden
        // before the new id is recorded; if the id is unchanged nothing is hidden and the same
        // card is refreshed in place. The null check covers a previous id under which no view is
        // found.
        if (currentStubId != inflateViewId) {
            if (getView(currentStubId) != null) {
                getView(currentStubId).setVisibility(View.GONE);
            }
            currentStubId = inflateViewId;
        }

        // 这里使用了缓存机制来避免重复加载 ViewStub
        View view = getView(inflateViewId);
        // The first time a card is requested nothing is cached under its id, so the stub is
        // inflated and the result stored with cacheView; a ViewStub can be inflated only once
        // because inflating replaces it in its parent, so later calls must reuse the cached view.
        if (view == null) {
            ViewStub viewStub = getView(viewStubId);
            view = viewStub.inflate();
            cacheView(inflateViewId, view);
        }
        // Set visible on every call because an earlier switch to another card may have hidden this
        // one.
        view.setVisibility(View.VISIBLE);

        // 绑定数据到 inflate 的视图列表中
        switch (inflateViewId) {
            case R.id.view_stub_inflate_common_wan_e_dai:
                bindProductCard(KYHFlag, view, listener, productInfo, creditInfo);
                break;
            case R.id.view_stub_inflate_common:
                bindCommonStub(view, listener, productInfo, creditInfo);
                break;
            case R.id.view_stub_inflate_credit:
                bindCreditStub(view, listener, productInfo, creditInfo);
                break;
            case R.id.view_stub_inflate_credit_has_borrow:
                bindCreditBorrowedStub(view, listener, productInfo, creditInfo);
                break;
            case R.id.view_stub_inflate_common_fastbill:
                bindApproveStub(view, listener, productInfo, creditInfo);
                break;
            case R.id.view_stub_inflate_process_fastbill:
                bindProcessStub(view, listener, productInfo, creditInfo);
                break;
            case R.id.view_stub_inflate_confirm_amount_fastbill:
                bindConfirmAmountStub(view, listener, productInfo, creditInfo);
                break;
            case R.id.view_stub_inflate_credit_has_borrow_fast_bill:
                bindRepayStub(view, listener, productInfo, creditInfo);
                break;
            case R.id.view_stub_inflate_viewStub_borrow_or_block_fastbill:
                bindBorrowStub(view, listener, productInfo, creditInfo);
                break;
            case R.id.view_stub_inflate_update_fastbill:
                bindUpdateStub(view, listener, productInfo, creditInfo);
                break;
        }
    }


    /**
     * 将金额的小数部分按指定颜色染色并设置字号
     *
     * @param number
     * @param view
     * @param colorRes
     */
    private void setValue(String number, TextView view, int colorRes) {
        // Styles from the decimal point to the end of the text. For "1200.00" the mark is at index
        // 4 and the length is 7, so ".00" (indices 4 to 7) gets the color and the font_20 size.
        // number must be non-null, and indexOf yields -1 when it has no '.'.
        int decimalmark = number.indexOf(".");
        int end_4 = number.length();
        SpannableString style_bor = ViewUtil.createColoredText(number, decimalmark, end_4,
                ResourceUtils.getColor(colorRes));
        style_bor = ViewUtil.applySizeSpan(style_bor, decimalmark, end_4, ResourceUtils.getDimensionPixelSize(R.dimen.font_20));
        view.setText(style_bor);
    }

    /**
     * 绑定确认额度数据
     *
     * @param view
     * @param listener
     * @param productInfo
     * @param creditInfo
     */
    private void bindConfirmAmountStub(View view, View.OnClickListener listener, ProductInfo productInfo, KyhInfo creditInfo) {
        // A null creditInfo skips binding, so a reused card keeps what it showed before.
        if (creditInfo != null) {
            TextView tvAvailableAmount = (TextView) view.findViewById(R.id.tv_amount);// 可用额度
            TextView tvTotalAmount = (TextView) view.findViewById(R.id.tv_total_amount);// 总额度
            WDButton btnConfirm = (WDButton) view.findViewById(R.id.tv_confirm);// 确定
            TextView tv_agreement = (TextView) view.findViewById(R.id.tv_agreement);// 协议

            // The large figure here is totalCreditAmtShow, the same value that is formatted into
            // the total line below.
            setValue(creditInfo.totalCreditAmtShow, tvAvailableAmount, R.color.color_B2CBF3);
            String totalAmountdes = ResourceUtils.getFormattedString(R.string.home_total_amount_note, creditInfo.totalCreditAmtShow);
            // The amount text is passed as the part of the formatted note to color with the dark
            // color.
            SpannableStringBuilder style_totalAmountdes = BorrowTextFormat.colorizeOne(totalAmountdes,
                    ResourceUtils.getColor(R.color.color_FF2E383F), creditInfo.totalCreditAmtShow);
            tvTotalAmount.setText(style_totalAmountdes);
            // 协议
            String agreementStr = ResourceUtils.getFormattedString(R.string.confirm_amount, "《相关协议》");

            SpannableStringBuilder style_agreementStr = BorrowTextFormat.colorizeOne(agreementStr,
                    ResourceUtils.getColor(R.color.color_508CEE), "《相关协议》");

            tv_agreement.setText(style_agreementStr);

            // The confirm button and the agreement text both go to the shared listener.
            btnConfirm.setOnClickListener(listener);
            tv_agreement.setOnClickListener(listener);
        }
    }


    /**
     * 绑定"我的账户 - 还款"数据
     *
     * @param view
     * @param listener
     * @param productInfo
     * @param creditInfo
     */
    private void bindRepayStub(View view, View.OnClickListener listener, ProductInfo productInfo, KyhInfo creditInfo) {
        // Overdue (overdueFlag "1") shows today's amount and the day count in red; otherwise
        // today's amount is dark and the day line depends on whether todayRepayAmt is above zero.
        if (creditInfo != null) {
            TextView tvUseAmount = (TextView) view.findViewById(R.id.tv_use_amount);// 可用额度
            TextView tvTotalAmount = (TextView) view.findViewById(R.id.tv_total_amount);// 总额度
            TextView tvRepay = (TextView) view.findViewById(R.id.tv_repay); // 还款备注
            TextView tvRepayDay = (TextView) view.findViewById(R.id.tv_repay_day);// 还款时间
            TextView tvProductDetail = (TextView) view.findViewById(R.id.rl_product_detail);//账单详情

            setValue(creditInfo.leftCreditAmtShow, tvUseAmount, R.color.color_B2CBF3);
            String totalAmountdes = ResourceUtils.getFormattedString(R.string.home_total_amount_note, creditInfo.totalCreditAmtShow);
            SpannableStringBuilder style_totalAmountdes = BorrowTextFormat.colorizeOne(totalAmountdes,
                    ResourceUtils.getColor(R.color.color_FF2E383F), creditInfo.totalCreditAmtShow);
            tvTotalAmount.setText(style_totalAmountdes);
            // 日期
            String todayRepayAmountStr;
            // Made visible first because the paid-off branch hides it and the cached card is
            // reused on later calls.
            tvRepayDay.setVisibility(View.VISIBLE);
            // 逾期

            if ("1".equals(creditInfo.overdueFlag)) {
                // The same today-amount string is built in both branches; only the color used for
                // the amount differs.
                todayRepayAmountStr = ResourceUtils.getFormattedString(R.string.repay_period_amount_today, creditInfo.todayRepayAmtStr);

                SpannableStringBuilder style_todayRepayAmt = BorrowTextFormat.colorizeOne(todayRepayAmountStr,
                        ResourceUtils.getColor(R.color.color_FFFF3D33), creditInfo.todayRepayAmtStr);

                tvRepay.setText(style_todayRepayAmt);

                // 逾期x天
                SpannableStringBuilder style_leftDays;
                String leftDays;
                leftDays = ResourceUtils.getFormattedString(R.string.repay_time_overdue_note, creditInfo.leftDays);

                style_leftDays = BorrowTextFormat.colorizeOne(leftDays,
                        ResourceUtils.getColor(R.color.color_FFFF3D33), creditInfo.leftDays);
                tvRepayDay.setText(style_leftDays);

            } else {
                String repayAmount;
                // 本期还款金额大于0  则正常 剩余xx天还款
                todayRepayAmountStr = ResourceUtils.getFormattedString(R.string.repay_period_amount_today, creditInfo.todayRepayAmtStr);
                // Example: todayRepayAmt of 0 means nothing is due, so the day line is hidden,
                // though its text is still set to the paid-off string.
                if (creditInfo.todayRepayAmt > 0) {
                    SpannableStringBuilder style_repay;
                    repayAmount = ResourceUtils.getFormattedString(R.string.repay_period_amount_note, creditInfo.leftDays);

                    style_repay = BorrowTextFormat.colorizeOne(repayAmount,
                            ResourceUtils.getColor(R.color.color_FF2E383F), creditInfo.leftDays);
                    tvRepayDay.setText(style_repay);

                } else { // 已还清
                    tvRepayDay.setVisibility(View.GONE);
                    tvRepayDay.setText(ResourceUtils.getString(R.string.repay_product_payoff_today));
                }

                SpannableStringBuilder style_todayRepayAmt = BorrowTextFormat.colorizeOne(todayRepayAmountStr,
                        ResourceUtils.getColor(R.color.color_FF2E383F), creditInfo.todayRepayAmtStr);
                tvRepay.setText(style_todayRepayAmt);
            }

            tvProductDetail.setOnClickListener(listener);

        }
    }

    /**
     * 绑定"我的账户 - 借款"数据
     *
     * @param view
     * @param listener
     * @param productInfo
     * @param creditInfo
     */
    private void bindBorrowStub(View view, View.OnClickListener listener, ProductInfo productInfo, KyhInfo creditInfo) {
        // State 24 shows the block-reason link and disables the borrow button with the frozen
        // text; state 23 hides the link and enables the button with the borrow text.
        if (creditInfo != null) {
            WDButton btnBorrow = (WDButton) view.findViewById(R.id.btn_borrow);// 确定
            TextView tv_blockReason = (TextView) view.findViewById(R.id.tv_block_reason);// 查看冻结原因
            TextView tvUseAmount = (TextView) view.findViewById(R.id.tv_use_amount);// 可用额度
            TextView tvTotalAmount = (TextView) view.findViewById(R.id.tv_total_amount);// 总额度

            tv_blockReason.setVisibility(creditInfo.productState == 24 ? View.VISIBLE : View.GONE);

            setValue(creditInfo.leftCreditAmtShow, tvUseAmount, R.color.color_B2CBF3);// 可用额度
            String totalAmountdes = ResourceUtils.getFormattedString(R.string.home_total_amount_note, creditInfo.totalCreditAmtShow);
            SpannableStringBuilder style_totalAmountdes = BorrowTextFormat.colorizeOne(totalAmountdes,
                    ResourceUtils.getColor(R.color.color_FF2E383F), creditInfo.totalCreditAmtShow);
            tvTotalAmount.setText(style_totalAmountdes);// 总额度

            if (creditInfo.productState == 24) {
                // Enabled is set in both branches because a cached card may still hold the value
                // from an earlier state.
                btnBorrow.setEnabled(false);
                btnBorrow.setText(ResourceUtils.getString(R.string.amount_frozen));
            } else {
                btnBorrow.setEnabled(true);
                btnBorrow.setText(ResourceUtils.getString(R.string.btn_home_borrow));
            }

            btnBorrow.setOnClickListener(listener);
            // The block-reason link gets the listener even while it is hidden, so it is ready if
            // state 24 comes later.
            tv_blockReason.setOnClickListener(listener);
        }
    }

    /**
     * 绑定"我的账户 - 授权"数据(快速借款用户)
     *
     * @param view
     * @param listener
     * @param productInfo
     * @param creditInfo
     */
    @SuppressLint("SwitchIntDef")
    private void bindApproveStub(View view, View.OnClickListener listener, ProductInfo productInfo, KyhInfo creditInfo) {
        // Shows a fixed amount built from a string resource instead of a value from creditInfo;
        // the button text follows the state.
        if (creditInfo != null) {

            WDButton btnApprove = (WDButton) view.findViewById(R.id.btn_approve);// 立即授权
            TextView tvAvailableAmount = (TextView) view.findViewById(R.id.tv_amount);// 可用额度

            setValue(StringUtil.formatMoney(ResourceUtils.getString(R.string.wan_5)), tvAvailableAmount, R.color.color_B2CBF3);


            // Only 17 and 25 change the text; any other state leaves whatever text the button
            // already had.
            switch (creditInfo.productState) {
                case 17:
                    btnApprove.setText(ResourceUtils.getString(R.string.btn_approval_continue));
                    break;
                case 25:
                    btnApprove.setText(ResourceUtils.getString(R.string.btn_approval));
                    break;
                default:
                    break;
            }
            btnApprove.setOnClickListener(listener);
        }
    }

    /**
     * 绑定"我的账户 - 授权中"数据(快速借款用户)
     *
     * @param view
     * @param listener
     * @param productInfo
     * @param creditInfo
     */
    @SuppressLint("SwitchIntDef")
    private void bindProcessStub(View view, View.OnClickListener listener, ProductInfo productInfo, KyhInfo creditInfo) {
        // State 18 disables the button and shows the in-progress tip; 19 re-enables it and shows
        // the failure tip. Other states change neither, leaving the reused card as it was.
        if (creditInfo != null) {
            WDButton btnApprove = (WDButton) view.findViewById(R.id.btn_approve);// 立即授权
            TextView tv_resultDescribe = (TextView) view.findViewById(R.id.tv_result_desc);// 提示语
            TextView tvAvailableAmount = (TextView) view.findViewById(R.id.tv_amount);// 可用额度

            setValue(StringUtil.formatMoney(ResourceUtils.getString(R.string.wan_5)), tvAvailableAmount, R.color.color_B2CBF3);

            switch (creditInfo.productState) {
                case 18:// 授权中
                    btnApprove.setText(ResourceUtils.getString(R.string.btn_approving));
                    btnApprove.setEnabled(false);
                    tv_resultDescribe.setVisibility(View.VISIBLE);
                    tv_resultDescribe.setText(ResourceUtils.getString(R.string.btn_approving_tip));
                    break;
                case 19:// 授权失败
                    btnApprove.setText(ResourceUtils.getString(R.string.btn_approval_fail));
                    btnApprove.setEnabled(true);
                    tv_resultDescribe.setVisibility(View.VISIBLE);
                    tv_resultDescribe.setText(ResourceUtils.getString(R.string.btn_approval_fail_tip));
                    break;
            }

            btnApprove.setOnClickListener(listener);
        }
    }

    /**
     * 绑定"我的账户 - 升级"数据(快速借款用户)
     *
     * @param view
     * @param listener
     * @param productInfo
     * @param creditInfo
     */
    private void bindUpdateStub(View view, View.OnClickListener listener, ProductInfo productInfo, KyhInfo creditInfo) {
        // The tip text is toUpgradeTips for state 14 and upgradeFailedTips for any other state,
        // while the button text and image change only for 14 and 16.
        if (creditInfo != null) {
            WDButton btnApprove = (WDButton) view.findViewById(R.id.tv_confirm);// 确定
            TextView tv_resultDescribe = (TextView) view.findViewById(R.id.tv_result_desc);// 提示语
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image); // 升级图标

            tv_resultDescribe.setText(creditInfo.productState == 14 ? creditInfo.toUpgradeTips : creditInfo.upgradeFailedTips);

            if (creditInfo.productState == 14) {
                btnApprove.setText(ResourceUtils.getString(R.string.right_now_update));
                iv_image.setImageResource(R.mipmap.pic_lijishengji);
            } else if (creditInfo.productState == 16) {
                btnApprove.setText(ResourceUtils.getString(R.string.i_know));
                iv_image.setImageResource(R.mipmap.pic_shenjishibai);
            }

            btnApprove.setOnClickListener(listener);
        }
    }

    /**
     * 绑定初始状态数据
     *
     * @param commonView
     * @param listener
     * @param productInfo
     * @param creditInfo
     */
    private void bindCommonStub(View commonView, View.OnClickListener listener, ProductInfo productInfo, KyhInfo creditInfo) {
        // Shows the same fixed amount whatever productInfo and creditInfo hold; only the listener
        // is taken from the arguments.
        commonView.findViewById(R.id.iv_trial).setOnClickListener(listener);
        commonView.findViewById(R.id.btn_approve).setOnClickListener(listener);
        TextView tvAvailableAmount = (TextView) commonView.findViewById(R.id.tv_amount);
        setValue(StringUtil.formatMoney(ResourceUtils.getString(R.string.wan_5)), tvAvailableAmount, R.color.color_B2CBF3);
    }

    /**
     * 绑定产品卡片数据
     *
     * @param KYHFlag
     * @param cardView
     * @param listener
     * @param productInfo
     * @param creditInfo
     */
    private void bindProductCard(String KYHFlag, View cardView, View.OnClickListener listener, ProductInfo productInfo, KyhInfo creditInfo) {
        // cardView here is the inflated card passed in, shadowing the field of the same name. A
        // null productInfo leaves the card unchanged, though the click handlers are then not set
        // either.
        if (productInfo != null) {
            TextView tvProductName = (TextView) cardView.findViewById(R.id.tv_product_name); // 理财产品名
            TextView tvProductDesc = (TextView) cardView.findViewById(R.id.tv_product_desc); // 理财产品描述
            ImageView iv_trial = (ImageView) cardView.findViewById(R.id.iv_trial);
            TextView tv_rateExplain = (TextView) cardView.findViewById(R.id.tv_product_desc1); // 赚钱费率
            TextView tv_rate = (TextView) cardView.findViewById(R.id.tv_product_desc1_info);
            TextView tv_earning = (TextView) cardView.findViewById(R.id.tv_product_desc2); // 昨日收益
            TextView tv_earn = (TextView) cardView.findViewById(R.id.tv_product_desc2_info); // 昨日
            WDButton btn_approve = (WDButton) cardView.findViewById(R.id.btn_approve); // 按钮状态
            TextView tv_credit_desc = (TextView) cardView.findViewById(R.id.tv_credit_desc); // 信用评估条件
            TextView tv_credit_tips = (TextView) cardView.findViewById(R.id.tv_credit_tips); // 如何信用评估
            LinearLayout layoutAddCard = (LinearLayout) cardView.findViewById(R.id.layout_refused_bottom);// 添加银行卡
            TextView tv_credit_tips2 = (TextView) cardView.findViewById(R.id.tv_credit_tips2);// 信用评估记录

            iv_trial.setOnClickListener(listener);
            btn_approve.setOnClickListener(listener);
            tv_credit_tips2.setOnClickListener(listener);


            // Treats a null or empty description as "", so the check below needs both an id and a
            // description to use real data.
            String productDesc = StringUtil.isEmpty(productInfo.productDesc) ? "" : productInfo.productDesc;
            if (!StringUtil.isEmpty(productInfo.productId) && !StringUtil.isEmpty(productDesc)) {

                // The texts below take indices 0 to 4, so the helper's list must hold at least
                // five entries for this product description.
                List<String> strings = ProductDescHelper.getProductDescriptions(productInfo.productDesc);

                tvProductName.setText(StringUtil.nullToEmpty(productInfo.productName));
                tvProductDesc.setText(strings.get(0));
                tv_rateExplain.setText(strings.get(1));
                tv_rate.setText(strings.get(2));
                tv_earning.setText(strings.get(3));
                tv_earn.setText(strings.get(4));

                if (FlagUtil.isEnabled(KYHFlag)) {
                    layoutAddCard.setVisibility(View.VISIBLE);
                } else {
                    layoutAddCard.setVisibility(View.GONE);
                }

                // Button state is updated only when real product data is shown; the default branch
                // leaves the button as set before.
                updateButtonState(btn_approve, tv_credit_desc, tv_credit_tips, productInfo);
            } else {
                tvProductName.setText(ResourceUtils.getString(R.string.home_product_name));
                tvProductDesc.setText(ResourceUtils.getString(R.string.home_product_info));

                tv_rateExplain.setText(ResourceUtils.getString(R.string.home_product_desc1));
                tv_rate.setText(ResourceUtils.getString(R.string.home_product_desc1_info));

                tv_earning.setText(ResourceUtils.getString(R.string.home_product_desc2));
                tv_earn.setText(ResourceUtils.getString(R.string.home_product_desc2_info));
            }
        }
    }

    /**
     * 绑定"可借款"数据(消费贷未激活、可借款、未登录初始状态)
     *
     * @param view
     * @param listener
     * @param productInfo
     * @param creditInfo
     */
    private void bindCreditStub(View view, View.OnClickListener listener, ProductInfo productInfo, KyhInfo creditInfo) {
        // State 10 shows the activate button and hides borrow; any other state reaching this card
        // (6 by the mapping above) shows the borrow button and the total from creditSumAmt.
        if (productInfo != null) {
            TextView tvAvailableAmount = (TextView) view.findViewById(R.id.tv_amount); // 可用额度
            TextView tvTotalAmount = (TextView) view.findViewById(R.id.tv_total_amount); // 总额度
            WDButton btnBorrow = (WDButton) view.findViewById(R.id.btn_borrow); // 借款
            WDButton btnMoreProduct = (WDButton) view.findViewById(R.id.btn_approve); // 激活额度

            setAmountText(productInfo.availCreditAmt, tvAvailableAmount);

            if (productInfo.productState == 10) {
                tvTotalAmount.setText(ResourceUtils.getString(R.string.lable_activate_tip));
                btnMoreProduct.setText(ResourceUtils.getString(R.string.btn_activate));
                btnMoreProduct.setVisibility(View.VISIBLE);
                // Each visibility is set in both branches because the cached card may carry the
                // other state's layout.
                btnBorrow.setVisibility(View.GONE);
                btnMoreProduct.setOnClickListener(listener);
            } else {
                btnMoreProduct.setVisibility(View.GONE);
                btnBorrow.setVisibility(View.VISIBLE);
                btnBorrow.setText(ResourceUtils.getString(R.string.btn_home_borrow));
                btnBorrow.setOnClickListener(listener);

                tvTotalAmount.setText(ResourceUtils.getFormattedString(R.string.home_total_amount_note,
                        StringUtil.formatMoney(productInfo.creditSumAmt)));

            }

        }
    }

    /**
     * 绑定"已借款"数据(消费贷已借款)
     *
     * @param view
     * @param listener
     * @param productInfo
     * @param creditInfo
     */
    private void bindCreditBorrowedStub(View view, View.OnClickListener listener, ProductInfo productInfo, KyhInfo creditInfo) {
        // Overdue (overdueStatus "1") shows the overdue amount and downDay in red; otherwise the
        // period amount shows in orange, and a zero repayAmount replaces the day line with the
        // paid-off text.
        if (productInfo != null) {
            RelativeLayout rlProductDetail = (RelativeLayout) view.findViewById(R.id.rl_product_detail); // 借据详情
            TextView tvProductName = (TextView) view.findViewById(R.id.tv_product_name); // 产品名称
            TextView tvAvailableAmount = (TextView) view.findViewById(R.id.tv_amount); // 可用额度
            TextView tvTotalAmount = (TextView) view.findViewById(R.id.tv_total_amount); // 总额度
            TextView tvDetail = (TextView) view.findViewById(R.id.tv_detail); // 借据状态
            TextView tvRepay = (TextView) view.findViewById(R.id.tv_repay); // 还款备注
            TextView tvRepayDay = (TextView) view.findViewById(R.id.tv_repay_day); // 还款时间
            TextView tvUpAmountChance = (TextView) view.findViewById(R.id.tv_up_amount_chance);// 升额机会

            tvProductName.setText(StringUtil.nullToEmpty(productInfo.productName));
            setAmountText(productInfo.availCreditAmt, tvAvailableAmount);
            tvTotalAmount.setText(ResourceUtils.getFormattedString(R.string.home_total_amount_note,
                    StringUtil.formatMoney(productInfo.creditSumAmt)));

            // The isEmpty check runs first so that equals is not called on a null status.
            if ((!StringUtil.isEmpty(productInfo.overdueStatus)) && productInfo.overdueStatus.equals("1")) {// 逾期

                String repayment = ResourceUtils.getFormattedString(R.string.repay_overdue_amount,
                        StringUtil.toTwoDecimalPlain(productInfo.overdueAmount));

                SpannableStringBuilder style_repay = BorrowTextFormat.colorizeOne(repayment,
                        ResourceUtils.getColor(R.color.color_FFFF3D33), StringUtil.toTwoDecimalPlain(productInfo.overdueAmount));

                tvRepay.setText(style_repay);

                // x天
                SpannableStringBuilder style_leftDays;
                String leftDays;
                leftDays = ResourceUtils.getFormattedString(R.string.repay_time_overdue_note, productInfo.downDay);

                style_leftDays = BorrowTextFormat.colorizeOne(leftDays,
                        ResourceUtils.getColor(R.color.color_FFFF3D33), productInfo.downDay);
                tvRepayDay.setText(style_leftDays);

            } else {
                String repayment = ResourceUtils.getFormattedString(R.string.repay_period_amount,
                        StringUtil.toTwoDecimalPlain(productInfo.repayAmount));

                SpannableStringBuilder style_repay = BorrowTextFormat.colorizeOne(repayment,
                        ResourceUtils.getColor(R.color.color_FFFF9600), StringUtil.toTwoDecimalPlain(productInfo.repayAmount));

                tvRepay.setText(style_repay);

                // Example: a repayAmount of "0.00" parses to zero and shows the paid-off text,
                // while "12.50" shows the remaining days from downDay.
                if (StringUtil.parseBigDecimal(productInfo.repayAmount).floatValue() == 0) {
                    tvRepayDay.setText(ResourceUtils.getString(R.string.repay_period_amount_payoff));

                } else {
                    // x天
                    SpannableStringBuilder style_leftDays;
                    String leftDays = ResourceUtils.getFormattedString(R.string.repay_period_amount_note, productInfo.downDay);

                    style_leftDays = BorrowTextFormat.colorizeOne(leftDays,
                            ResourceUtils.getColor(R.color.color_FFFF9600), productInfo.downDay);
                    tvRepayDay.setText(style_leftDays);
                }
            }

            // Visible only when hasIncreaseAmount is exactly "1"; null or any other value hides
            // it.
            tvUpAmountChance.setVisibility("1".equals(productInfo.hasIncreaseAmount) ? View.VISIBLE : View.GONE);

            rlProductDetail.setOnClickListener(listener);
        }
    }

    /**
     * 根据产品状态更新按钮
     *
     * @param btnApprove
     * @param tvCreditDesc
     * @param tvCreditTips
     * @param product
     */
    @SuppressLint("SwitchIntDef")
    private void updateButtonState(WDButton btnApprove, TextView tvCreditDesc,
                                   TextView tvCreditTips, ProductInfo product) {
        // Resets both hint views and the enabled flag first, because the cached card keeps what
        // the previous state set. States outside 1 to 5 and 9 keep this reset but leave the button
        // text unchanged.
        tvCreditDesc.setVisibility(View.GONE);
        tvCreditTips.setVisibility(View.GONE);
        btnApprove.setEnabled(true);

        switch (product.productState) {
            case 1:
            case 9://可点击
                btnApprove.setText(ResourceUtils.getString(R.string.home_product_credit));
                break;
            case 2://可点击
                // Only state 2 depends on login: logged-in users see the approval text, others the
                // credit text.
                btnApprove.setText(ResourceUtils.getString(
                        UserInfo.getInstance().isLoggedIn() ? R.string.btn_approval : R.string.home_product_credit));
                break;
            case 3://可点击
                btnApprove.setText(ResourceUtils.getString(R.string.btn_approval_continue));
                break;
            case 4://不可点击
                btnApprove.setEnabled(false);
                btnApprove.setText(ResourceUtils.getString(R.string.home_btn_state_in_approve));
                tvCreditTips.setVisibility(View.VISIBLE);
                // The hint text comes straight from the product's creditExaminingDescribe.
                tvCreditTips.setText(product.creditExaminingDescribe);
                break;
            case 5://可点击
                btnApprove.setText(ResourceUtils.getString(R.string.btn_approval_fail));
                tvCreditDesc.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 支持金额染色 & 放大处理
     *
     * @param amount
     * @param view
     */
    private void setAmountText(String amount, TextView view) {
        // Same decimal-part styling as setValue, but the amount is formatted first and the styled
        // part uses color_999 and the smaller font_16 size.
        String formatMoney = StringUtil.formatMoney(amount); // 可用额度
        int decimalmark = formatMoney.indexOf(".");
        int end_4 = formatMoney.length();
        SpannableString style_bor_4 = ViewUtil.createColoredText(formatMoney, decimalmark, end_4,
                ResourceUtils.getColor(R.color.color_999));
        style_bor_4 = ViewUtil.applySizeSpan(style_bor_4, decimalmark, end_4, ResourceUtils.getDimensionPixelSize(R.dimen.font_16));
        view.setText(style_bor_4);
    }


    public void setExpanded(boolean flag) {
        this.expanded = flag;
        // Image levels pick a drawable state in a level-aware drawable; the service icon is set to
        // level 1 whatever the flag is.
        messageIcon.setImageLevel(expanded ? 3 : 1);
        serviceIcon.setImageLevel(1);
    }
}
