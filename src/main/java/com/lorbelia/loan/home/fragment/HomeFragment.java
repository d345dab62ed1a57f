package com.lorbelia.loan.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.fastbill.home.ui.ShowInfoActivity;
import com.lorbelia.fastbill.loan.borrow.ui.FBProductDetailActivity;
import com.lorbelia.fastbill.loan.limit.ui.FBApplyLimitStep5Activity;
import com.lorbelia.framework.app.rxlifecycle.FragmentEvent;
import com.lorbelia.framework.app.ui.BaseFragment;
import com.lorbelia.framework.banner.listener.OnBannerListener;
import com.lorbelia.framework.util.ClickFilter;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.home.model.HomeModel;
import com.lorbelia.loan.home.model.vo.KyhInfo;
import com.lorbelia.loan.home.model.vo.KyhMultiProductsReq;
import com.lorbelia.loan.home.model.vo.MultiProductReq;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.loan.home.model.vo.ProductUpgradeReq;
import com.lorbelia.loan.home.model.vo.QueryBannerReq;
import com.lorbelia.loan.home.model.vo.QueryBannerResp;
import com.lorbelia.loan.home.model.vo.QueryRollMessageReq;
import com.lorbelia.loan.home.model.vo.QueryRollMessageResp;
import com.lorbelia.loan.home.model.vo.QueryUnReadCountReq;
import com.lorbelia.loan.home.page.HomeTabView;
import com.lorbelia.loan.home.placeholder.HomePlaceholder;
import com.lorbelia.loan.home.product.ProductStateHelper;
import com.lorbelia.loan.home.ui.BannerHdhActivity;
import com.lorbelia.loan.home.ui.FBCreditAgreementActivity;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.home.ui.RollMessageDetailActivity;
import com.lorbelia.loan.loan.borrow.ui.LoanActivity;
import com.lorbelia.loan.loan.trial.ui.TrialActivity;
import com.lorbelia.loan.message.ui.MessageCenterActivity;
import com.lorbelia.loan.product.ui.ProductDetailActivity;
import com.lorbelia.loan.product.ui.ProductInformationH5Activity;
import com.lorbelia.util.ChatLauncher;
import com.lorbelia.view.material.MaterialSwipeRefreshLayout;
import com.lorbelia.view.widget.WDTipView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页tab：banner、滚动消息、产品卡片、其他产品
 */
public class HomeFragment extends BaseFragment<HomeTabView> implements View.OnClickListener,
        MaterialSwipeRefreshLayout.RefreshListener, OnBannerListener, WDTipView.OnTipClickListener {

    private final HomeModel homeModel = new HomeModel();
    private List<QueryBannerResp.BannerInfo> banners = new ArrayList<>();
    private List<QueryRollMessageResp.RollMessage> rollMessages = new ArrayList<>();
    /** 首页卡片展示的产品 */
    private ProductInfo productInfo = new ProductInfo();
    private KyhInfo kyhInfo = new KyhInfo();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected Class<HomeTabView> getDelegateClass() {
        return HomeTabView.class;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnRefreshListener(this);
        delegate.setBannerListener(this);
        delegate.setTipClickListener(this);
        delegate.messageIcon.setOnClickListener(this);
        delegate.serviceIcon.setOnClickListener(this);
        delegate.productAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isLoggedIn()) {
                openLoanProduct(delegate.productAdapter.getItem(position));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAll();
    }

    private void loadAll() {
        loadBanner();
        loadRollMessage();
        loadUnReadCount();
        loadProducts();
    }

    @Override
    public void onRefresh() {
        loadAll();
    }

    private void loadBanner() {
        homeModel.queryBanner(new QueryBannerReq())
                .compose(this.<QueryBannerResp>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(resp -> {
                    banners = resp.success && resp.data != null && resp.data.banners != null
                            ? resp.data.banners : new ArrayList<>();
                    List<String> images = new ArrayList<>();
                    for (QueryBannerResp.BannerInfo banner : banners) {
                        images.add(banner.url);
                    }
                    int sec = resp.data != null && resp.data.scrollTime > 0 ? resp.data.scrollTime * 1000 : 4000;
                    delegate.setBannerImages(images, sec);
                }, Throwable::printStackTrace);
    }

    private void loadRollMessage() {
        homeModel.queryRollMessage(new QueryRollMessageReq("1", 1, 10))
                .compose(this.<QueryRollMessageResp>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(resp -> {
                    rollMessages = resp.success && resp.data != null ? resp.data : new ArrayList<>();
                    List<String> tips = new ArrayList<>();
                    for (QueryRollMessageResp.RollMessage message : rollMessages) {
                        tips.add(message.title);
                    }
                    delegate.updateTipList(tips);
                }, Throwable::printStackTrace);
    }

    private void loadUnReadCount() {
        if (!UserInfo.getInstance().isLoggedIn()) {
            setMessageUnread(false);
            return;
        }
        homeModel.queryUnReadCount(new QueryUnReadCountReq())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(resp -> setMessageUnread(resp.success && resp.data != null && resp.data.isHasUnReadMsg),
                        Throwable::printStackTrace);
    }

    private void setMessageUnread(boolean unread) {
        delegate.messageIcon.setImageLevel(unread ? 1 : 0);
        ((MainActivity) activity).setMessageUnread(unread);
    }

    private void loadProducts() {
        if ("1".equals(UserInfo.getInstance().getProductStatus())) {
            homeModel.multiProducts(new MultiProductReq())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(resp -> {
                        delegate.setRefreshing(false);
                        if (!resp.success || resp.data == null || resp.data.dataList == null) {
                            return;
                        }
                        List<ProductInfo> products = ProductStateHelper.updateProductStates(resp.data.dataList, 1);
                        productInfo = products.isEmpty() ? new ProductInfo() : products.get(0);
                        delegate.showProductState(resp.data.isMarketingUser, productInfo, kyhInfo, this);
                        delegate.updateProducts(products.size() > 1 ? products.subList(1, products.size()) : null);
                    }, e -> delegate.setRefreshing(false));
        } else {
            homeModel.kyhMultiProducts(new KyhMultiProductsReq())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(resp -> {
                        delegate.setRefreshing(false);
                        if (!resp.success || resp.data == null) {
                            return;
                        }
                        List<ProductInfo> products = resp.data.dataList != null ? resp.data.dataList : new ArrayList<>();
                        kyhInfo = resp.data.kyhData != null ? resp.data.kyhData : new KyhInfo();
                        ProductStateHelper.updateKyhState(products, kyhInfo, 1);
                        productInfo = products.isEmpty() ? new ProductInfo() : products.get(0);
                        delegate.showProductState(resp.data.isMarketingUser, productInfo, kyhInfo, this);
                        delegate.updateProducts(products);
                    }, e -> delegate.setRefreshing(false));
        }
    }

    @Override
    public void OnBannerClick(int position) {
        QueryBannerResp.BannerInfo banner = banners.get(position);
        if (!TextUtils.isEmpty(banner.linkUrl)) {
            BannerHdhActivity.start(activity, productInfo, banner.adName, banner.linkUrl);
        }
    }

    @Override
    public void onTipClick(int index) {
        RollMessageDetailActivity.start(activity, rollMessages.get(index));
    }

    @Override
    public void onClick(View v) {
        if (ClickFilter.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_message:
                if (isLoggedIn()) {
                    MessageCenterActivity.start(activity);
                }
                break;
            case R.id.iv_service:
                ChatLauncher.startChat(activity);
                break;
            case R.id.iv_trial:
                TrialActivity.start(activity, productInfo.productId, productInfo.productNo);
                break;
            case R.id.tv_block_reason:
                ShowInfoActivity.start(activity, kyhInfo.frozenInfo, getString(R.string.app_name));
                break;
            case R.id.tv_agreement:
                if (kyhInfo.creditCompactList != null && !kyhInfo.creditCompactList.isEmpty()) {
                    KyhInfo.KyhCredit compact = kyhInfo.creditCompactList.get(0);
                    FBCreditAgreementActivity.start(activity, compact.url, compact.name);
                }
                break;
            default:
                if (isLoggedIn()) {
                    openProduct(v.getId());
                }
                break;
        }
    }

    /** 产品卡片上的按钮：贷款产品进入申请或详情页，享花进入其申请或首页 */
    private void openProduct(int viewId) {
        if ("1".equals(UserInfo.getInstance().getProductStatus())) {
            if (viewId == R.id.btn_borrow) {
                LoanActivity.start(activity, productInfo.productId, productInfo.productNo, 0, "1".equals(productInfo.skipAlipayAuth));
            } else {
                openLoanProduct(productInfo);
            }
        } else if (kyhInfo.productState == 14 || kyhInfo.productState == 16) {
            // 马上升级 / 升级失败后重试
            homeModel.productUpgrade(new ProductUpgradeReq())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(resp -> {
                        if (!resp.success) {
                            showToast(resp.errMsg);
                        }
                        loadProducts();
                    }, Throwable::printStackTrace);
        } else if (kyhInfo.productState == 17 || kyhInfo.productState == 25) {
            FBApplyLimitStep5Activity.start(activity);
        } else {
            FBProductDetailActivity.start(activity, kyhInfo);
        }
    }

    /** 未申请或申请中的产品进入产品介绍页继续申请，其余进入产品详情 */
    private void openLoanProduct(ProductInfo product) {
        if (product.productState < 6 || product.productState == 9) {
            ProductInformationH5Activity.start(activity, product);
        } else {
            ProductDetailActivity.start(activity, product);
        }
    }

    private boolean isLoggedIn() {
        if (!UserInfo.getInstance().isLoggedIn()) {
            startActivity(new Intent("com.lorbelia.loan.LOGIN"));
            return false;
        }
        return true;
    }

    @Subscribe
    public void onEvent(HomePlaceholder placeholder) {
        loadProducts();
    }

    @Subscribe
    public void onEvent(DataResult result) {
        switch (result.code) {
            case 9301:
                setMessageUnread(true);
                break;
            case 3200:
            case 3300:
            case 9300:
                loadUnReadCount();
                break;
            // 活动页的检查结果
            case 100080:
                showAlert(getString(R.string.banner_hdh_not_borrowable), getString(R.string.btn_confirm), null);
                break;
            case 100090:
                showAlert(getString(R.string.banner_hdh_not_qualified), getString(R.string.btn_confirm), null);
                break;
            case 100100:
                showAlert(getString(R.string.banner_hdh_qualified), getString(R.string.btn_confirm), null);
                break;
        }
    }
}
