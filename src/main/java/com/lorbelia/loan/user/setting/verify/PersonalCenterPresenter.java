package com.lorbelia.loan.user.setting.verify;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.model.vo.UserInfoResp;
import com.lorbelia.view.widget.WDPersonalCenterCardInfo;

/**
 * 个人中心：头像、姓名手机号和各项认证的状态
 */
public class PersonalCenterPresenter extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    public void showAvatar(String headUrl) {
        SimpleDraweeView headImg = getView(R.id.drawerHeadImg);
        if (StringUtil.isEmpty(headUrl)) {
            headImg.setImageResource(R.mipmap.pic_touxiang);
        } else {
            headImg.setImageURI(headUrl);
        }
    }

    public void showUserInfo(UserInfoResp resp) {
        if (Validator.isNull(resp.data)) {
            return;
        }
        UserInfoResp.Response data = resp.data;
        setText(R.id.tv_name, "1".equals(data.realnameFlag) ? StringUtil.maskName(data.clientName) : "");
        setText(R.id.tv_phone, StringUtil.maskPhone(data.mobile));
        ((WDPersonalCenterCardInfo) getView(R.id.card_info_identity)).setSubTitle(data.realnameFlagDesc);
        ((WDPersonalCenterCardInfo) getView(R.id.card_info_alipay)).setSubTitle(data.alipayAuthStatusDesc);
        if (data.increaseAmtList != null) {
            for (UserInfoResp.IncreaseAmtList item : data.increaseAmtList) {
                if ("1".equals(item.increaseAmtType)) {
                    ((WDPersonalCenterCardInfo) getView(R.id.card_info_bank_creadit)).setSubTitle(item.increaseAmtStatusDesc);
                } else if ("2".equals(item.increaseAmtType)) {
                    ((WDPersonalCenterCardInfo) getView(R.id.card_info_personal_vehicle)).setSubTitle(item.increaseAmtStatusDesc);
                }
            }
        }
    }
}
