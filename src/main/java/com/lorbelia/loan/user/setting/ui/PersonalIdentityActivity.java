/*
 * Shows the user's name and ID number masked and decides whether the identity can still be edited.
 * It starts from the user info and credit status passed by the personal center. It then refreshes
 * either in place, from a NameValuePair event carrying new values, or by refetching from the
 * server when the event is empty. The edit button opens the ID capture flow with arguments chosen
 * by product status.
 */
package com.lorbelia.loan.user.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.UserInfoReq;
import com.lorbelia.loan.common.model.vo.UserInfoResp;
import com.lorbelia.loan.loan.limit.ui.IdStartActivity;
import com.lorbelia.loan.user.setting.model.pair.NameValuePair;
import com.lorbelia.loan.user.setting.verify.PersonalIdentityPresenter;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;

/**
 * 身份信息页面
 *
 */

public class PersonalIdentityActivity extends BaseActivity<PersonalIdentityPresenter> {

    /**
     * Starts as the info passed in the intent, which may be null. A refetch replaces it, and
     * events patch it in place.
     */
    private UserInfoResp userInfo;
    private boolean identityVerified;
    private String creditStatus;

    public static void start(Context context, UserInfoResp userInfo, String creditStatus) {
        Intent intent = new Intent(context, PersonalIdentityActivity.class);
        intent.putExtra("user_info", userInfo);
        intent.putExtra("creditStatus", creditStatus);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("身份认证");
        // May be null when the personal center had no info yet; showIdentityInfo then treats the
        // user as having no name or ID.
        userInfo = (UserInfoResp) getIntent().getSerializableExtra("user_info");
        creditStatus = getIntent().getStringExtra("creditStatus");
        showIdentityInfo(userInfo);
    }

    /**
     * Picks one of three states. Locked applies when the real name is verified or the credit
     * status is "01" or "02": masked info is shown with no button. Missing applies when the name
     * or ID is empty: the info is hidden and an upload button is offered. Otherwise masked info is
     * shown with a modify button.
     */
    private void showIdentityInfo(UserInfoResp user) {
        String manName = "";
        String manId = "";
        boolean realNameVerified = false;
        if (!Validator.isNull(user) && !Validator.isNull(user.data)) {
            manName = user.data.clientName;
            manId = user.data.idNo;
            realNameVerified = "1".equals(user.data.realnameFlag);
        }
        delegate.showAvatar(UserInfo.getInstance().getUserHead());
        TextView verifyLabel = (TextView) delegate.findView(R.id.tvAuthLabel);
        // The name and ID views are disabled only when the real name is verified, whichever branch
        // is chosen below.
        delegate.findView(R.id.identityName).setEnabled(!realNameVerified);
        delegate.findView(R.id.identityId).setEnabled(!realNameVerified);

        if (realNameVerified || TextUtils.equals("01", creditStatus) ||
                TextUtils.equals("02", creditStatus)) {
            //身份信息不可修改
            delegate.findView(R.id.identityInfo).setVisibility(View.VISIBLE);
            delegate.findView(R.id.btnIdentity).setVisibility(View.GONE);
            verifyLabel.setVisibility(View.VISIBLE);
            Drawable drawable = ResourceUtils.getDrawable(R.mipmap.mor_ic_diamond);
            // setCompoundDrawables draws nothing without bounds, so they are set to the image's
            // own size.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            if (realNameVerified) {
                verifyLabel.setCompoundDrawables(drawable, null, null, null);
                verifyLabel.setText("已实名认证");
            } else {
                // When the screen is locked only by credit status, INVISIBLE hides the label but
                // keeps its space in the layout.
                verifyLabel.setVisibility(View.INVISIBLE);
            }
            delegate.showName(StringUtil.maskName(manName));
            delegate.showIdNo(StringUtil.maskAllButLastThreeDigits(manId));
        } else if (StringUtil.isEmpty(manName) || StringUtil.isEmpty(manId)) {
            identityVerified = false;

            //缺少姓名或证件信息
            delegate.findView(R.id.identityInfo).setVisibility(View.GONE);
            Button idButton = (Button) delegate.findView(R.id.btnIdentity);
            idButton.setText("上传身份信息");
            idButton.setVisibility(View.VISIBLE);
            verifyLabel.setVisibility(View.VISIBLE);
            verifyLabel.setCompoundDrawables(null, null, null, null);
            verifyLabel.setText("请补充您的姓名和证件信息");

        } else {
            identityVerified = true;
            boolean installReg = LoanPref.getInstance().isCanModifyIdInfo();

            boolean registerFromH5 = LoanPref.getInstance().isRegisterFromH5();
            //已有身份信息，可修改
            delegate.findView(R.id.identityInfo).setVisibility(View.VISIBLE);
            Button idButton = (Button) delegate.findView(R.id.btnIdentity);
            idButton.setText("修改身份信息");
            verifyLabel.setVisibility(View.GONE);
            delegate.showName(StringUtil.maskName(manName));
            delegate.showIdNo(StringUtil.maskAllButLastThreeDigits(manId));
            // The modify button is hidden only when both the H5 registration flag and the
            // modify-ID preference are true.
            idButton.setVisibility((registerFromH5 && installReg) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btnIdentity);
    }

    private void loadUserInfo() {
        UserInfoReq request = new UserInfoReq();
        new LoanRepository().getUserInfo(request)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UserInfoResp>() {
                    @Override
                    public void accept(UserInfoResp result) throws Exception {
                        onUserInfoResult(result);
                    }

                    public void onUserInfoResult(UserInfoResp resp) throws Exception {
                        if (resp.success) {
                            // Stored before display, so a later event patches the fresh data.
                            userInfo = resp;
                            showIdentityInfo(resp);
                        }
                    }
                });
    }

    @Subscribe
    public void onMessageEvent(NameValuePair event) {
        // When both fields are filled, they are shown unmasked as sent, with value as the name and
        // name as the ID number, and the cached info is patched. When either is empty, the info is
        // refetched from the server.
        if (StringUtil.isNotEmpty(event.value) && StringUtil.isNotEmpty(event.name)) {
            delegate.showName(event.value);
            delegate.showIdNo(event.name);
            if (!Validator.isNull(userInfo) && !Validator.isNull(userInfo.data)) {
                userInfo.data.clientName = event.value;
                userInfo.data.idNo = event.name;
            }
        } else {
            //update
            loadUserInfo();
        }

    }

    @Override
    protected Class<PersonalIdentityPresenter> getDelegateClass() {
        return PersonalIdentityPresenter.class;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnIdentity:
                // Product status "1" selects the "2" argument set; any other value, including
                // null, selects "10".
                if(TextUtils.equals("1",UserInfo.getInstance().getProductStatus()))
                {
                    IdStartActivity.start(this, "", "2","2");
                }else{
                    IdStartActivity.start(this, "", "10","2");
                }
                break;
            default:
                break;
        }
    }

}
