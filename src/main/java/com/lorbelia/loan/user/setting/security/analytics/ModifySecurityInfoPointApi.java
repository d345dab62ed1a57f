/*
 * Holds one shared instance that turns password change and recovery outcomes into analytics
 * events. Each public method builds a fresh event object from PointModifySecurityInfo and fills in
 * the fields only the caller knows, such as the success flag or whether the password was shown in
 * plain text. It then calls setPoint, and that method adds the elapsed time and sends the event.
 * No state is kept between calls.
 */
package com.lorbelia.loan.user.setting.security.analytics;

import android.text.TextUtils;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.BasePointApi;
import com.lorbelia.loan.user.setting.security.analytics.vo.PointModifySecurityInfo;

public class ModifySecurityInfoPointApi extends BasePointApi {
	private ModifySecurityInfoPointApi() {
	}

	/**
	 * Holder-class idiom: the instance is built the first time getInstance reads this class. JVM
	 * class initialisation is thread-safe, so only one instance is ever created.
	 */
	private static class InstanceHolder {
		private static final ModifySecurityInfoPointApi instance = new ModifySecurityInfoPointApi();
	}

	public final static ModifySecurityInfoPointApi getInstance() {
		return InstanceHolder.instance;
	}

	public void pointModifyLoginPwd(boolean modify_mlp_is_success){
		PointModifySecurityInfo.ModifyLoginPasswd modifyLoginPasswd = new PointModifySecurityInfo.ModifyLoginPasswd();
		modifyLoginPasswd.setModify_mlp_is_success(modify_mlp_is_success);
		modifyLoginPasswd.setPoint();
		
	}
	
	public void pointModifyTradePwd(boolean modify_mlp_is_success){
		PointModifySecurityInfo.ModifyTradePasswd modifyTradePasswd = new PointModifySecurityInfo.ModifyTradePasswd();
		modifyTradePasswd.setModify_mtp_is_success(modify_mlp_is_success);
		// The mode and factor codes come from PointCodeDicEnum values, not from the caller.
		modifyTradePasswd.setModify_mtp_mode(PointCodeDicEnum.JYMMXGMS_SMSCODE.getCodeValue());
		modifyTradePasswd.setModify_mtp_is_success_factor_four(PointCodeDicEnum.JYMMXGMS_FOUR.getCodeValue());
		modifyTradePasswd.setPoint();
		
	}
	
	public void pointRetrieveTradePasswd(boolean retrieve_rtp_is_success){
		PointModifySecurityInfo.RetrieveTradePasswd retrieveTradePasswd = new PointModifySecurityInfo.RetrieveTradePasswd();
		retrieveTradePasswd.setRetrieve_rtp_is_success(retrieve_rtp_is_success);
		retrieveTradePasswd.setPoint();
	}
	
	public void pointRetrieveLoginPasswd(boolean retrieve_rlp_is_success,boolean retrieve_rlp_view_plain_text){
		PointModifySecurityInfo.RetrieveLoginPasswd retrieveLoginPasswd = new PointModifySecurityInfo.RetrieveLoginPasswd();
		// TextUtils.equals is null-safe, so a missing realname flag counts as false rather than
		// throwing. Only the exact string "1" gives true.
		retrieveLoginPasswd.setRetrieve_rlp_is_realname(TextUtils.equals(UserInfo.getInstance().getRealnameFlag(), "1"));
		retrieveLoginPasswd.setRetrieve_rlp_is_success(retrieve_rlp_is_success);
		// This field is set to a constant true; no argument of the method can change it.
		retrieveLoginPasswd.setRetrieve_rlp_isuniform_id_name(true);
		retrieveLoginPasswd.setRetrieve_rlp_view_plain_text(retrieve_rlp_view_plain_text);
		retrieveLoginPasswd.setPoint();
	}
}
