package com.lorbelia.loan.loan.limit.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.credit.ui.CommonIncreaseStatusActivity;
import com.lorbelia.loan.loan.limit.binding.PersonalVehiclePage;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.PersonalVehicleReq;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善车辆信息
 */
public class PersonalVehicleActivity extends BaseActivity<PersonalVehiclePage> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalVehicleActivity.class));
    }

    @Override
    protected Class<PersonalVehiclePage> getDelegateClass() {
        return PersonalVehiclePage.class;
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btn_next);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                submitVehicle();
                break;
        }
    }

    /**
     * 提交车牌号：成功后更新提额项状态并显示提交结果
     */
    private void submitVehicle() {
        // 输入时插入的空格不提交
        String plateNumber = delegate.vehicleNumberEdit.getText().toString().replaceAll(" ", "");
        showDefaultLoading();
        new CreditRepository().submitPersonalVehicle(new PersonalVehicleReq(plateNumber))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SuperResp>() {
                    @Override
                    public void accept(SuperResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            EventBus.getDefault().post(new DataResult<>(101));
                            AppManager.getInstance().finishActivity(CommonIncreaseStatusActivity.class);
                            CommonIncreaseStatusActivity.start(PersonalVehicleActivity.this, true, "2", "1");
                            finish();
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }
}
