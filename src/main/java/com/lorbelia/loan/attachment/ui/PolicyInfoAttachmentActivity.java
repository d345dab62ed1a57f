/*
 * Runs the insurance-policy attachment screen: it reads the company, product and policy values
 * from the launching extras, lets the user attach policy images and, for company type "1", enter a
 * policy number, then submits them. The page delegate holds the parts (partBeans) and the
 * policy-number field, and this activity decides from them whether the submit button is enabled
 * and whether leaving needs a cancel prompt. When uploads finish, refreshUi checks every part and
 * calls submitPolicy. On a successful response it closes two earlier screens, posts a DataResult
 * event, opens AddPolicyActivity and finishes.
 */
package com.lorbelia.loan.attachment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.analytics.AttachmentPointApi;
import com.lorbelia.loan.attachment.model.AttachmentPresenter;
import com.lorbelia.loan.attachment.model.vo.AddPolicyReq;
import com.lorbelia.loan.attachment.page.PolicyAttachmentPage;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.product.ui.AddPolicyActivity;
import com.lorbelia.loan.product.ui.MoxieH5Activity;
import com.lorbelia.loan.product.ui.PolicyInfoConfirmActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 保单信息信息界面
 */

public class PolicyInfoAttachmentActivity extends AttachmentBaseActivity<PolicyAttachmentPage> {

    /**
     * 保险公司类型
     */
    private String insuranceCompanyType;
    /**
     * 产品编号
     */
    private String productNo;
    /**
     * 保险公司名称
     */
    private String insuranceCompanyName;
    /**
     * 保险公司简称
     */
    private String insuranceCompanyAbbr;
    /**
     * 保单id
     */
    private String policyId;
    /**
     * 任务id
     */
    private String taskId;
    /**
     * 保单号
     */
    private String policyNo;
    /**
     * 上传保单附件张数
     */
    private int uploadedCount;

    /**
     * @param context                context
     * @param insuranceCompanyType 保险公司类型
     * @param productNo            产品编号
     * @param insuranceCompanyName 保险公司名称
     * @param insuranceCompanyAbbr 保险公司简称
     * @param taskId               任务id
     * @param policyId             保单id
     */
    public static void start(Context context, String insuranceCompanyType, String productNo, String
            insuranceCompanyName, String insuranceCompanyAbbr, String taskId, String policyId) {
        // Puts a task_id in the extras but no policy_NO, so onExtrasReady leaves policyNo null on
        // this path and the policy-number field starts without a saved value.
        Intent intent = new Intent(context, PolicyInfoAttachmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("insuranceco_type", insuranceCompanyType);
        bundle.putString("insurance_name", insuranceCompanyName);
        bundle.putString("insurance_abbr", insuranceCompanyAbbr);
        bundle.putString("task_id", taskId);
        bundle.putString("productNo", productNo);
        bundle.putString("policy_id", policyId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * @param context              context
     * @param productNo            产品编号
     * @param policyId             保单编号
     * @param policyNo             保单号
     * @param insuranceCompanyName 保险公司名称
     * @param insuranceCompanyAbbr 保险公司简称
     * @param insuranceCompanyType 保险公司类型
     */
    public static void startWithPolicyNo(Context context, String productNo, String policyId, String policyNo,
                                         String insuranceCompanyName, String insuranceCompanyAbbr, String
                                                 insuranceCompanyType) {
        // The counterpart of start: it passes policy_NO but no task_id, so taskId stays null and
        // submitPolicy sends an empty taskId for type "1".
        Intent intent = new Intent(context, PolicyInfoAttachmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("insurance_name", insuranceCompanyName);
        bundle.putString("insurance_abbr", insuranceCompanyAbbr);
        bundle.putString("insuranceco_type", insuranceCompanyType);
        bundle.putString("productNo", productNo);
        bundle.putString("policy_id", policyId);
        bundle.putString("policy_NO", policyNo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected Class<PolicyAttachmentPage> getDelegateClass() {
        return PolicyAttachmentPage.class;
    }

    @Override
    protected void onExtrasReady(Bundle savedInstanceState) {
        super.onExtrasReady(savedInstanceState);
        // Bundle.getString returns null for a key the launcher did not put, so either taskId or
        // policyNo can be null here depending on which start method was used.
        Bundle bundle = getIntent().getExtras();
        insuranceCompanyType = bundle.getString("insuranceco_type");
        productNo = bundle.getString("productNo");
        insuranceCompanyName = bundle.getString("insurance_name");
        insuranceCompanyAbbr = bundle.getString("insurance_abbr");
        policyId = bundle.getString("policy_id");
        taskId = bundle.getString("task_id");
        policyNo = bundle.getString("policy_NO");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Type "1" is the only type that uses the company name as the title and binds the
        // policy-number field. Every other type gets the generic title.
        if (insuranceCompanyType.equals("1")) {
            toolbar.setTitle(insuranceCompanyName);
            // Posting to the recycler view delays the bind until its queued layout has run, so the
            // policy-number view built by buildItems already exists.
            delegate.recyclerView.post(() -> {
                //绑定之前输入的保单号
                delegate.bindPolicyNo(policyNo);
                //注意要先设置数据再监听，否则会多次触发回调方法，导致无法选择和保存
                delegate.policyNoEdit.addTextChangedListener(new InputTextWatcher());
            });
        } else {
            toolbar.setTitle(R.string.attachment_policy_info_title);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The items are built for the company type before super.initData runs, so the base setup
        // sees the final item list.
        delegate.buildItems(insuranceCompanyType);
        super.initData();
    }

    @Override
    protected void refreshUi() {
        //判断是否全部都上传完成了
        if (hasAllNetUrls()) {
            // Both checks must pass: every part has at least one network URL, and the base class
            // reports all uploads done. Either failure shows the same upload-failure message.
            if (isAllUploaded()) {
                //提交保单数据
                submitPolicy();
            } else {
                showMessage(getString(R.string.upload_attach_fail));
            }
        } else {
            showMessage(getString(R.string.upload_attach_fail));
        }
    }

    /**
     * @return true:所有分类的图片都已完成上传，false:仍有至少1个分类的图片未完成上传
     */
    private boolean hasAllNetUrls() {
        // Returns false at the first part whose netUrl list is empty. With no parts at all, the
        // loop never runs and the result is true.
        boolean has = false;
        for (int i = 0; i < delegate.partBeans.size(); i++) {
            if (delegate.partBeans.valueAt(i).netUrl.isEmpty()) {
                return has;
            }
        }
        has = true;
        return has;
    }

    @Override
    protected void refreshSubmitState() {
        super.refreshSubmitState();
        // Recomputes this screen's own enabled rule after the base class has refreshed its submit
        // state.
        updateSubmitButton();
    }


    /**
     * 提交保单
     */
    private void submitPolicy() {
        // The loading dialog is dismissed only inside the response callback.
        showDefaultLoading();
        AttachmentPresenter attachmentPresenter = new AttachmentPresenter();
        AddPolicyReq addPolicyReq = new AddPolicyReq();
        List<String> urls = new ArrayList<>();
        // Each pass replaces urls, so after the loop it is the netUrl list of the last part, or
        // the new empty list if there are no parts. uploadedCount is that list's size.
        for (int i = 0; i < delegate.partBeans.size(); i++) {
            urls = delegate.partBeans.valueAt(i).netUrl;
        }
        uploadedCount = urls.size();
        addPolicyReq.insuranceCertificateUrlList = urls;//上传保单保险url
        addPolicyReq.insuranceCompanyAbbr = insuranceCompanyAbbr;//保险公司简称
        addPolicyReq.insuranceCompanyName = insuranceCompanyName;//保险公司名称
        addPolicyReq.policyId = TextUtils.isEmpty(policyId) ? "" : policyId;//保单id
        // Type "1" sends authorization flag "1", the policy number typed into the field and a
        // non-null taskId. Other types send flag "0", the policyNo from the extras and no taskId.
        if ("1".equals(insuranceCompanyType)) {
            addPolicyReq.authorizationFlag = "1";//1代表授信 0代表不授信
            addPolicyReq.policyNo = delegate.policyNoEdit.getText().toString();
            addPolicyReq.taskId = TextUtils.isEmpty(taskId) ? "" : taskId;
        } else {
            addPolicyReq.policyNo = policyNo;
            addPolicyReq.authorizationFlag = "0";
        }
        // The request runs on the io scheduler, the callback runs on the main thread, and the
        // subscription is disposed when the activity is destroyed.
        attachmentPresenter.addInsurancePolicy(addPolicyReq).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((SuperResp response) -> {
            dismissDialog();
            // startTime comes from the base class. The elapsed time, the count and the result are
            // reported under the "授信" label whether or not the call succeeded.
            long spentTime = System.currentTimeMillis() - startTime;
            AttachmentPointApi.getInstance().setPointAttachment(productNo, "授信", uploadedCount, spentTime, response
                    .success, response.errMsg);
            if (response.success) {
                // On success the two screens that came before this one are closed and an event
                // with code 100200 is posted before AddPolicyActivity opens and this screen
                // finishes.
                AppManager.getInstance().finishActivity(MoxieH5Activity.class);
                AppManager.getInstance().finishActivity(PolicyInfoConfirmActivity.class);
                EventBus.getDefault().post(new DataResult<>(100200));
                AddPolicyActivity.start(context, productNo);
                finish();
            } else {
                showMessage(response.errMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // reportPoint is called with the product number before super.onDestroy tears down the
        // activity.
        reportPoint(productNo);
        super.onDestroy();
    }

    /**
     * 判断提交按钮是否可用
     */
    private void updateSubmitButton() {
        boolean enabled = false;
        List<String> urls = new ArrayList<>();
        // Like submitPolicy, this keeps only the last part's netUrl list. For example, type "1"
        // with field "P123" and a non-empty last list enables submit, but an empty field disables
        // it.
        for (int i = 0; i < delegate.partBeans.size(); i++) {
            urls = delegate.partBeans.valueAt(i).netUrl;
        }
        if (insuranceCompanyType.equals("1")) {//1代表需要输入保单号
            String policyNumber = delegate.policyNoEdit.getText().toString();
            enabled = !TextUtils.isEmpty(policyNumber) && !urls.isEmpty();
        } else {
            enabled = !urls.isEmpty();
        }
        delegate.setSubmitEnabled(enabled);
    }

    /**
     * 监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachEvent(DataResult event) {
        // Only code 100300 is handled here; it re-evaluates the submit button. Any other code is
        // ignored.
        switch (event.code) {
            case 100300:
                updateSubmitButton();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                // Backing out with unsaved input asks for confirmation. Otherwise the screen
                // closes at once.
                if (hasUnsavedChanges()) {
                    showCancelDialog();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected boolean isBackBlocked() {
        // Always returns true, so the default back handling never runs. When a fragment is on the
        // back stack, the toolbar is shown again and that fragment is popped instead of the screen
        // closing.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (hasUnsavedChanges()) {
                showCancelDialog();
            } else {
                finish();
            }
        } else {
            toolbar.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        }
        return true;
    }

    /**
     * @return true:有未保存的信息，false:没有未保存的信息
     */
    private boolean hasUnsavedChanges() {
        // For type "1", a saved policyNo changes the baseline. With policyNo "A1" and the field
        // still "A1", there are unsaved changes only if the last part has URLs. With no saved
        // policyNo, any typed text counts as a change.
        boolean has = false;
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < delegate.partBeans.size(); i++) {
            urls = delegate.partBeans.valueAt(i).netUrl;
        }
        if (insuranceCompanyType.equals("1")) {
            if (TextUtils.isEmpty(policyNo)) {
                if (TextUtils.isEmpty(delegate.policyNoEdit.getText().toString()) && urls.isEmpty()) {
                    return has;
                } else {
                    has = true;
                }
            } else {
                if (policyNo.equals(delegate.policyNoEdit.getText().toString()) && urls.isEmpty()) {
                    return has;
                } else {
                    has = true;
                }
            }
        } else {
            // For types other than "1" the policy number is not considered. Only the last part's
            // URLs count.
            has = !urls.isEmpty();
        }
        return has;
    }

    /**
     * Attached only after the saved number is bound, so each later edit re-checks whether submit
     * should be enabled.
     */
    public class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitButton();
        }
    }
}
