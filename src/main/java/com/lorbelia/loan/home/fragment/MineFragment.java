package com.lorbelia.loan.home.fragment;

import android.content.Intent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.fastbill.record.ui.FBRecordActivity;
import com.lorbelia.framework.app.ui.BaseFragment;
import com.lorbelia.framework.util.ClickFilter;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.ui.BankCardActivity;
import com.lorbelia.loan.common.event.TextHolder;
import com.lorbelia.loan.home.page.MineView;
import com.lorbelia.loan.mgm.ui.InviteUserNewActivity;
import com.lorbelia.loan.preference.ui.PreferenceTicketActivity;
import com.lorbelia.loan.record.ui.RecordActivity;
import com.lorbelia.loan.user.setting.security.ui.AccountSecurityActivity;
import com.lorbelia.loan.user.setting.ui.AboutActivity;
import com.lorbelia.loan.user.setting.ui.PersonalCenterActivity;
import com.lorbelia.util.ChatLauncher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<MineView> implements View.OnClickListener {

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected Class<MineView> getDelegateClass() {
        return MineView.class;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(
                this, R.id.rl_avatar, R.id.rl_bank_liuliang,
                R.id.rl_record, R.id.card_bank, R.id.rl_coupons,
                R.id.card_security, R.id.card_help, R.id.card_about,
                R.id.card_mgm);
    }

    @Override
    protected void onLazyLoad() {
        // 第一次显示时按启动时检查新版本的结果显示升级标记
        delegate.updateVersion();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.refreshUserInfo(isLoggedIn());
        refreshAvatar();
    }

    @Override
    public void onClick(View v) {
        if (ClickFilter.getInstance().isFastClick()) {
            // 防止连续点击
            return;
        }
        switch (v.getId()) {
            case R.id.rl_avatar:
                if (!isLoggedIn()) {
                    startActivity(new Intent("com.lorbelia.loan.LOGIN"));
                } else {
                    PersonalCenterActivity.start(activity,"00");
                }
                break;
            case R.id.rl_bank_liuliang:
                if (!isLoggedIn()) {
                    startActivity(new Intent("com.lorbelia.loan.LOGIN"));
                } else {
                    showToast("功能开发中，敬请期待！");
                }
                break;
            case R.id.rl_record:
                if (!isLoggedIn()) {
                    startActivity(new Intent("com.lorbelia.loan.LOGIN"));
                } else {
                    if(UserInfo.getInstance().getProductStatus().equals("1")){
                        RecordActivity.start(activity);
                    }else {
                        FBRecordActivity.start(activity);
                    }
                }
                break;
            case R.id.rl_coupons:
                if (!isLoggedIn()) {
                    startActivity(new Intent("com.lorbelia.loan.LOGIN"));
                } else {
                        PreferenceTicketActivity.start(activity,"1");
                }
                break;
            case R.id.card_bank:
                if (!isLoggedIn()) {
                    startActivity(new Intent("com.lorbelia.loan.LOGIN"));
                } else {
                    BankCardActivity.start(activity);
                }
                break;
            case R.id.card_mgm:
                InviteUserNewActivity.start(activity);
                break;
            case R.id.card_help:
                ChatLauncher.startChat(getActivity());
                break;
            case R.id.card_about:
                AboutActivity.start(activity);
                break;
            case R.id.card_security:
                if (!isLoggedIn()) {
                    startActivity(new Intent("com.lorbelia.loan.LOGIN"));
                } else {
                    AccountSecurityActivity.start(activity);
                }
                break;
        }
    }

    private boolean isLoggedIn() {
        return UserInfo.getInstance().isLoggedIn();
    }

    // 获取用户修改的头像
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(TextHolder s) {
        TextHolder type = EventBus.getDefault().getStickyEvent(TextHolder.class);
        if (type != null) {
            String userHeadPhoto = type.text;
            if (StringUtil.isNotEmpty(userHeadPhoto)) {
                UserInfo.getInstance().setUserHead(userHeadPhoto);
            }
            refreshAvatar();
        }
    }

    private void refreshAvatar() {
        SimpleDraweeView headImg = (SimpleDraweeView) delegate.getView(R.id.drawerHeadImg);
        if (StringUtil.isEmpty(UserInfo.getInstance().getUserHead())) {
            int res = isLoggedIn() ? R.mipmap.pic_touxiang : R.mipmap.icon_header_default;
            headImg.setImageResource(res);
        } else {
            headImg.setImageURI(UserInfo.getInstance().getUserHead());
        }
    }
}
