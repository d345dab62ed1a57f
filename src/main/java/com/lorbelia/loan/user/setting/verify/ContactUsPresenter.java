package com.lorbelia.loan.user.setting.verify;

import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

/**
 * 联系我们
 */
public class ContactUsPresenter extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    /** 页面上显示的客服电话 */
    public String getServicePhone() {
        return ((TextView) getView(R.id.tvServicePhone)).getText().toString().replace("-", "");
    }
}
