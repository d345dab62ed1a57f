package com.lorbelia.loan.home.fragment;

import com.lorbelia.framework.app.rxlifecycle.FragmentEvent;
import com.lorbelia.framework.app.ui.BaseFragment;
import com.lorbelia.loan.home.model.HomeModel;
import com.lorbelia.loan.home.model.vo.QueryBannerReq;
import com.lorbelia.loan.home.model.vo.QueryBannerResp;
import com.lorbelia.loan.home.model.vo.QueryRollMessageReq;
import com.lorbelia.loan.home.model.vo.QueryRollMessageResp;
import com.lorbelia.loan.home.page.HomeTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页tab
 */
public class HomeFragment extends BaseFragment<HomeTabView> {

    private final HomeModel homeModel = new HomeModel();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected Class<HomeTabView> getDelegateClass() {
        return HomeTabView.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBanner();
        loadRollMessage();
    }

    private void loadBanner() {
        homeModel.queryBanner(new QueryBannerReq())
                .compose(this.<QueryBannerResp>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(resp -> {
                    List<String> images = new ArrayList<>();
                    if (resp.success && resp.data != null && resp.data.banners != null) {
                        for (QueryBannerResp.BannerInfo banner : resp.data.banners) {
                            images.add(banner.url);
                        }
                    }
                    delegate.setBannerImages(images, resp.data != null && resp.data.scrollTime > 0 ? resp.data.scrollTime * 1000 : 4000);
                }, Throwable::printStackTrace);
    }

    private void loadRollMessage() {
        homeModel.queryRollMessage(new QueryRollMessageReq())
                .compose(this.<QueryRollMessageResp>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(resp -> {
                    List<String> tips = new ArrayList<>();
                    if (resp.success && resp.data != null) {
                        for (QueryRollMessageResp.RollMessage message : resp.data) {
                            tips.add(message.title);
                        }
                    }
                    delegate.updateTipList(tips);
                }, Throwable::printStackTrace);
    }
}
