package com.lorbelia.loan.user.setting.verify;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;

/**
 * 身份信息
 */
public class PersonalIdentityPresenter extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_identity;
    }

    public void showAvatar(String headUrl) {
        if (StringUtil.isNotEmpty(headUrl)) {
            ((SimpleDraweeView) getView(R.id.drawerHeadImg)).setImageURI(headUrl);
        }
    }

    public void showName(String name) {
        setText(R.id.identityName, name);
    }

    public void showIdNo(String idNo) {
        setText(R.id.identityId, idNo);
    }
}
