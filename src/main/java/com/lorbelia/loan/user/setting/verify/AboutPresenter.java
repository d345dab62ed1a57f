package com.lorbelia.loan.user.setting.verify;

import com.lorbelia.app.info.AppInfo;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.loan.user.setting.widget.TextViewPoint;

/**
 * 关于我们
 */
public class AboutPresenter extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        super.initViews();
        setText(R.id.tvVersion, "V" + AppInfo.INSTANCE.getAppVersion());
    }

    /** 有新版本时“版本更新”右上角显示红点 */
    public void setUpgradeDot(boolean upgrade) {
        ((TextViewPoint) getView(R.id.tvUpdateApp)).setPointVisible(upgrade);
    }
}
