package com.lorbelia.loan.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.app.info.AppInfo;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.widget.UpdateFragment;
import com.lorbelia.loan.home.page.MainView;
import com.lorbelia.loan.message.ui.MessageCenterActivity;
import com.lorbelia.loan.user.setting.model.SettingRepository;
import com.lorbelia.loan.user.setting.model.vo.CheckAppVersionReq;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页：首页、账单、我的三个tab
 */
public class MainActivity extends BaseActivity<MainView> {

    /** 回到首页，关闭其上的页面 */
    public static void startHome(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected Class<MainView> getDelegateClass() {
        return MainView.class;
    }

    @Override
    protected void setupToolbar() {
        // 首页使用自己的标题栏
        super.setupToolbar();
        toolbar.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        for (int i = 0; i < delegate.tabsLayout.getChildCount(); i++) {
            delegate.tabsLayout.getChildAt(i).setOnClickListener(this);
        }
        delegate.messageIcon.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 查询维护公告，每天提示一次
        EventBus.getDefault().post(new DataResult<>(9000));
        // 检查新版本，有升级时提示升级；忽略的版本不再提示，强制升级除外
        new SettingRepository().checkAppVersion(new CheckAppVersionReq()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(resp -> {
            if (resp.success && LoanPref.getInstance().setUpgrade(resp.data).isAppUpgrade()
                    && (!LoanPref.getInstance().getUpdateIgnore().equals(resp.data.versionName) || resp.data.versionMin > AppInfo.INSTANCE.getAppVersionCode())) {
                UpdateFragment.newInstance().show(getFragmentManager(), "app_update");
            }
        });
    }

    /** 首页tab显示未读消息 */
    public void setMessageUnread(boolean unread) {
        delegate.setMessageUnread(unread);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getTag() instanceof Integer) {
            delegate.selectTab((Integer) view.getTag());
        } else if (view.getId() == R.id.iv_message) {
            if (UserInfo.getInstance().isLoggedIn()) {
                MessageCenterActivity.start(this);
            } else {
                startActivity(new Intent("com.lorbelia.loan.LOGIN"));
            }
        }
    }
}
