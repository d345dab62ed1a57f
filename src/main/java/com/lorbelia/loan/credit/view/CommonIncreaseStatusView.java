/*
 * Binds the status page's icon, status text, tips and update button, and maps a numeric status
 * string to an icon level and status text.
 */
package com.lorbelia.loan.credit.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDButton;

public class CommonIncreaseStatusView extends BaseDelegate {

    public ImageView icon;
    public TextView statusText;
    public TextView tipsText;
    public WDButton updateButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_increase_status;
    }

    @Override
    public void initViews() {
        icon = getView(R.id.iv_icon);
        statusText = getView(R.id.tv_status);
        tipsText = getView(R.id.tv_tips);
        updateButton = getView(R.id.btn_update);
    }

    public void setStatus(String status) {
        // Integer.valueOf throws NumberFormatException for null or non-numeric input. The parsed
        // number selects the drawable through the icon's image level.
        icon.setImageLevel(Integer.valueOf(status));
        // Statuses "0" and "1" share the same text. Any other value sets the icon level but leaves
        // the status text as it was.
        switch (status) {
            case "0":
            case "1":  // 已认证
                statusText.setText(ResourceUtils.getString(R.string.setting_personal_already_authorize));
                break;
            case "2": // 认证通过
                statusText.setText(ResourceUtils.getString(R.string.setting_personal_authorize_pass));
                break;
        }
    }
}
