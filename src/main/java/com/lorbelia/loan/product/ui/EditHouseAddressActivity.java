package com.lorbelia.loan.product.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.product.ui2.EditHouseAddressView;

import org.greenrobot.eventbus.EventBus;

/**
 * 手动填写房产地址：小区名与楼栋门牌
 */
public class EditHouseAddressActivity extends BaseActivity<EditHouseAddressView> {

    private String projectName;

    public static void start(Context context, String projectName) {
        Intent intent = new Intent(context, EditHouseAddressActivity.class);
        intent.putExtra("project_name", projectName);
        context.startActivity(intent);
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        projectName = extras.getString("project_name");
    }

    @Override
    protected BaseActivity.ToolBarStyle getToolBarStyle() {
        return BaseActivity.ToolBarStyle.WHITE;
    }

    @Override
    protected Class<EditHouseAddressView> getDelegateClass() {
        return EditHouseAddressView.class;
    }

    @Override
    protected void initData() {
        delegate.setProjectName(projectName);
        delegate.setOnClickListeners(this, R.id.btn_next);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_next) {
            // 手动输入的地址交给房产信息页，选择小区、楼栋的页面一并关闭
            String address = delegate.projectEdit.getText().toString().trim()
                    + delegate.buildEdit.getText().toString().trim();
            EventBus.getDefault().post(new DataResult<>(101100, address));
            AppManager.getInstance().finishActivity(SelectHouseAddressStep1Activity.class);
            AppManager.getInstance().finishActivity(SelectHouseAddressStep2Activity.class);
            finish();
        }
    }
}
