package com.lorbelia.loan.product.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.product.model.ProductRepository;
import com.lorbelia.loan.product.model.vo.FinishPolicyReq;
import com.lorbelia.loan.product.model.vo.QueryPolicyListReq;
import com.lorbelia.loan.product.model.vo.QueryPolicyListResp;
import com.lorbelia.loan.product.ui2.AddPolicyView;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 保单列表：添加保单、修改保单，完成后提交
 */
public class AddPolicyActivity extends BaseActivity<AddPolicyView> implements BaseRecyclerAdapter.OnItemClickListener {

    private String productNo;
    private ProductRepository repository = new ProductRepository();

    /**
     * 已在栈中时回到原页面并刷新列表，其上的保单填写页面一并关闭
     */
    public static void start(Context context, String productNo) {
        Intent intent = new Intent(context, AddPolicyActivity.class);
        intent.putExtra("productNo", productNo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        productNo = extras.getString("productNo");
    }

    @Override
    protected BaseActivity.ToolBarStyle getToolBarStyle() {
        return BaseActivity.ToolBarStyle.WHITE;
    }

    @Override
    protected Class<AddPolicyView> getDelegateClass() {
        return AddPolicyView.class;
    }

    @Override
    protected void initData() {
        delegate.setOnClickListeners(this, R.id.fl_add, R.id.tv_submit);
    }

    @Override
    protected void afterInit() {
        loadPolicies();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadPolicies();
    }

    private void loadPolicies() {
        showDefaultLoading();
        repository.queryPolicyList(new QueryPolicyListReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((QueryPolicyListResp resp) -> {
                    dismissDialog();
                    if (resp.success) {
                        // 重新加载时同首次加载一样从可用的完成按钮开始, 列表为空时再禁用
                        delegate.submitText.setEnabled(true);
                        delegate.loadPolicies(this, resp.data);
                    } else {
                        showMessage(resp.errMsg);
                    }
                });
    }

    private void finishPolicy() {
        showDefaultLoading();
        repository.finishPolicy(new FinishPolicyReq(productNo))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(resp -> {
                    dismissDialog();
                    if (resp.success) {
                        EventBus.getDefault().post(new DataResult<>(100500));
                        EventBus.getDefault().post(new DataResult<>(8));
                        // 关闭房产证明界面
                        AppManager.getInstance().finishActivity(PropertyProofActivity.class);
                        finish();
                    } else {
                        showMessage(resp.errMsg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fl_add: //添加保单
                PolicyInfoConfirmActivity.start(context, productNo, "0");
                break;
            case R.id.tv_submit: //完成
                finishPolicy();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // 修改已添加的保单
        QueryPolicyListResp.PolicyList policy = (QueryPolicyListResp.PolicyList) adapter.getData().get(position);
        PolicyInfoConfirmActivity.startWithInsurance(context, productNo, policy.policyId, policy.insuranceCompanyName,
                policy.insuranceCompanyAbbr, "1");
    }
}
