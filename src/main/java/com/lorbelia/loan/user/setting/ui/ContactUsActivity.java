/*
 * Contact screen that can place a call to the service phone. initData registers clicks on three
 * rows, but onClick acts only on the service phone row. That row asks for the CALL_PHONE
 * permission through PermissionProxy, then calls the number the delegate returns, or shows a
 * message if the permission is denied.
 */
package com.lorbelia.loan.user.setting.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.user.setting.verify.ContactUsPresenter;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity<ContactUsPresenter> {

    @Override
    protected Class<ContactUsPresenter> getDelegateClass() {
        return ContactUsPresenter.class;
    }

    public static void start(Context context){
        Intent i = new Intent(context, ContactUsActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("联系我们");
    }

    @Override
    protected void initData() {
        super.initData();
        // Three ids are registered, but only serviceTel has a case in onClick; the other two fall
        // to default.
        delegate.setOnClickListeners(this,R.id.serviceTel,R.id.officialWebsite,R.id.WXPublic);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.serviceTel:
                callServicePhone();
                break;
            default:
                break;
        }
    }

    /**
     * 判断权限并咨询服务电话
     */
    private void callServicePhone() {
        new PermissionProxy(this).requestPermission(new PermissionCallback() {
            @Override
            public void onResult(Object source, boolean hasPermission, boolean intercept) {
                // Only hasPermission decides the result; the source and intercept arguments are
                // not read.
                if(hasPermission)
                    dialServicePhone();
                else
                    showMessage(getString(R.string.call_phone_permission_msg));
            }
        }, Manifest.permission.CALL_PHONE);
    }

    /**
     * 拨打电话
     */
    private void dialServicePhone() {
        String phone = delegate.getServicePhone();
        Intent mIntent = new Intent();
        // ACTION_CALL places the call directly instead of opening the dialer, which is why the
        // CALL_PHONE permission is requested first.
        mIntent.setAction(Intent.ACTION_CALL);
        // Builds a tel: URI from the delegate's service phone string.
        mIntent.setData(Uri.parse("tel:" + phone));
        startActivity(mIntent);
    }
}
