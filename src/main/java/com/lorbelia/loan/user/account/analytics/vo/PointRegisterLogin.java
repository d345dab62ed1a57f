/*
 * Builds analytics events for the login and registration flow: each nested class extends
 * BaseAnalytics, holds one event's fields, and its setPoint() fills some of them from app state
 * before calling track() last. Every setPoint() reads the flow id that PointPref stores under
 * KEY_ID, so events recorded while that stored value is unchanged share one id. Most set their
 * channel from BasePointApi.getFlavor(). Two events derive a duration by subtracting a PointPref
 * timestamp from rigntNow(). Fields that setPoint() leaves alone keep whatever the caller set
 * through the setters, so those setters must run before setPoint().
 */
package com.lorbelia.loan.user.account.analytics.vo;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.BasePointApi;
import com.lorbelia.framework.app.base.modle.BaseAnalytics;

import java.io.Serializable;

/**
 * Holds only key constants and the nested event classes; it has no instance fields of its own.
 */
public class PointRegisterLogin implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * PointPref key of the id shared by all events of one login/registration run; each setPoint()
	 * reads it when it runs, so an event carries the value stored at that moment rather than one
	 * captured at construction.
	 */
	public static final String KEY_ID = "registerlogin_rl_init_id";// 当前登录注册一致id

	/**
	 * PointPref key of the timestamp for entering the login/registration page; RegistLoginSubmit
	 * subtracts it from the current time to get the whole flow's duration.
	 */
	public static final String KEY_STARTLOGINREGISTER = "startLoginRegister";// 点击进入登录注册页面

	/**
	 * PointPref key of the timestamp for opening the registration agreement;
	 * ViewRegistrationAgreement subtracts it from the current time to get the time spent on that
	 * page.
	 */
	public static final String KEY_VIEWAGREEMENT = "viewRegisterAgreement";// 点击查阅注册协议按钮

	/**
	 * 点击进入注册/登录页面
	 */
	public static class ClickRegister extends BaseAnalytics {
		private String rl_click_channel;
		private String rl_click_drainage;// 引流方式
		private String rl_click_partner;// 合作方
		private long rl_click_time;// 点击注册时间
		private String rl_click_type;// 注册方式
		private String rl_click_channel_Number;// 渠道号
		private String rl_init_id;

		public String getRl_click_channel() {
			return rl_click_channel;
		}

		public void setRl_click_channel(String rl_click_channel) {
			this.rl_click_channel = rl_click_channel;
		}

		public String getRl_click_drainage() {
			return rl_click_drainage;
		}

		public void setRl_click_drainage(String rl_click_drainage) {
			this.rl_click_drainage = rl_click_drainage;
		}

		public String getRl_click_partner() {
			return rl_click_partner;
		}

		public void setRl_click_partner(String rl_click_partner) {
			this.rl_click_partner = rl_click_partner;
		}

		public long getRl_click_time() {
			return rl_click_time;
		}

		public void setRl_click_time(long rl_click_time) {
			this.rl_click_time = rl_click_time;
		}

		public String getRl_click_type() {
			return rl_click_type;
		}

		public void setRl_click_type(String rl_click_type) {
			this.rl_click_type = rl_click_type;
		}

		public String getRl_init_id() {
			return rl_init_id;
		}

		public void setRl_init_id(String rl_init_id) {
			this.rl_init_id = rl_init_id;
		}

		@Override
		public void setPoint() {
			this.rl_click_channel = BasePointApi.getFlavor();
			this.rl_click_drainage = PointCodeDicEnum.YLFS_FORUMORWEBORAPP.getCodeValue();
			this.rl_click_partner = PointCodeDicEnum.HZF_NATURAL.getCodeValue();// 自然用户合作方
			// Fixed literal, identical to the one RegistLoginSubmit sends; a change here must be
			// made in both places to keep the two events matching.
			this.rl_click_channel_Number = "appqy_360_ap0001";
			this.rl_click_time = rigntNow();
			this.rl_init_id = PointPref.getInstance().getString(KEY_ID);
			track();
		}

	}

	/**
	 * 填写手机号码
	 */
	public static class FillTelephone extends BaseAnalytics {
		/**
		 * This initial value lasts only until setPoint() runs, because setPoint() reassigns the
		 * field.
		 */
		private String rl_filltel_channel = "APP";// 注册渠道
		private String telephone; // 手机号
		private long rl_filltel_time;// 填写手机号时间
		private String rl_init_id;
		private String rl_filltel_type;

		public String getRl_init_id() {
			return rl_init_id;
		}

		public void setRl_init_id(String rl_init_id) {
			this.rl_init_id = rl_init_id;
		}

		public String getRl_filltel_channel() {
			return rl_filltel_channel;
		}

		public void setRl_filltel_channel(String rl_filltel_channel) {
			this.rl_filltel_channel = rl_filltel_channel;
		}

		public String getTelephone() {
			return telephone;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

		public long getRl_filltel_time() {
			return rl_filltel_time;
		}

		public void setRl_filltel_time(long rl_filltel_time) {
			this.rl_filltel_time = rl_filltel_time;
		}

		public String getRl_filltel_type() {
			return rl_filltel_type;
		}

		public void setRl_filltel_type(String rl_filltel_type) {
			this.rl_filltel_type = rl_filltel_type;
		}

		@Override
		public void setPoint() {
			PointPref pointPref = PointPref.getInstance();
			this.rl_filltel_time = rigntNow();
			this.rl_filltel_channel = BasePointApi.getFlavor();
			this.rl_init_id = pointPref.getString(KEY_ID);
			this.rl_filltel_channel = PointCodeDicEnum.QD_APP.getCodeValue();
			track();
		}

	}

	/**
	 * 点击获取验证码/接收语音验证码
	 */
	public static class GetVerificationCode extends BaseAnalytics {
		private String telephone; // 手机号
		private String rl_gvc_channel;// 点击渠道
		private String rl_init_id;// 注册id
		private String rl_gvc_method;// 获取方式
		private String rl_gvc_screen_name;//当前页面名称
		private String rl_gvc_type;// 注册类型

		public String getRl_gvc_method() {
			return rl_gvc_method;
		}
		
		public void setRl_gvc_method(String rl_gvc_method) {
			this.rl_gvc_method = rl_gvc_method;
		}

		public String getRl_gvc_screen_name() {
			return rl_gvc_screen_name;
		}

		public void setRl_gvc_screen_name(String rl_gvc_screen_name) {
			this.rl_gvc_screen_name = rl_gvc_screen_name;
		}

		public String getRl_init_id() {
			return rl_init_id;
		}

		public void setRl_init_id(String rl_init_id) {
			this.rl_init_id = rl_init_id;
		}

		public void setRl_gvc_type(String rl_gvc_type) {
			this.rl_gvc_type = rl_gvc_type;
		}

		public String getTelephone() {
			return telephone;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

		@Override
		public void setPoint() {
			this.rl_init_id = PointPref.getInstance().getString(KEY_ID);
			this.rl_gvc_channel = BasePointApi.getFlavor();
			track();
		}

	}

	/**
	 * 输入验证码
	 */
	public static class InputVerificationCode extends BaseAnalytics {
		private String telephone; // 手机号
		private String rl_ivc_channel;// 点击渠道
		private String rl_ivc_type;// 注册类型
		private String rl_ivc_screen_name;// 当前页面名称
		private String rl_init_id;// 注册id

		public String getRl_ivc_channel() {
			return rl_ivc_channel;
		}

		public void setRl_ivc_channel(String rl_ivc_channel) {
			this.rl_ivc_channel = rl_ivc_channel;
		}

		public String getRl_ivc_type() {
			return rl_ivc_type;
		}

		public void setRl_ivc_type(String rl_ivc_type) {
			this.rl_ivc_type = rl_ivc_type;
		}

		public String getRl_init_id() {
			return rl_init_id;
		}

		public void setRl_init_id(String rl_init_id) {
			this.rl_init_id = rl_init_id;
		}

		public String getTelephone() {
			return telephone;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

		public String getRl_ivc_screen_name() {
			return rl_ivc_screen_name;
		}

		public void setRl_ivc_screen_name(String rl_ivc_screen_name) {
			this.rl_ivc_screen_name = rl_ivc_screen_name;
		}

		@Override
		public void setPoint() {
			this.rl_ivc_channel = BasePointApi.getFlavor();
			this.rl_init_id = PointPref.getInstance().getString(KEY_ID);
			track();
		}

	}

	/**
	 * 查看注册协议
	 */
	public static class ViewRegistrationAgreement extends BaseAnalytics {

		/**
		 * Computed in setPoint() from the KEY_VIEWAGREEMENT timestamp; a value passed to the
		 * setter is replaced when setPoint() runs.
		 */
		private long rl_vra_time_consuming;// 页面停留时间
		private String rl_init_id;// 注册id
		private String rl_vra_channel;// 点击渠道

		public String getRl_init_id() {
			return rl_init_id;
		}

		public void setRl_init_id(String rl_init_id) {
			this.rl_init_id = rl_init_id;
		}

		public long getRl_vra_time_consuming() {
			return rl_vra_time_consuming;
		}

		public void setRl_vra_time_consuming(long rl_vra_time_consuming) {
			this.rl_vra_time_consuming = rl_vra_time_consuming;
		}

		@Override
		public void setPoint() {
			this.rl_vra_channel = BasePointApi.getFlavor();
			this.rl_init_id = PointPref.getInstance().getString(KEY_ID);
			// If the timestamp stored under KEY_VIEWAGREEMENT is 5000 and rigntNow() returns
			// 12000, the stored dwell time is 7000, in whatever unit both share. The figure is
			// meaningful only if that timestamp was saved when the agreement page opened in this
			// run.
			this.rl_vra_time_consuming = rigntNow() - PointPref.getInstance().getTimestamp(KEY_VIEWAGREEMENT);
			track();
		}

	}

	/**
	 * 服务协议页面-->查看纯文本
	 */
	public static class ViewPlainText extends BaseAnalytics {
		private String rl_vpt_channel;// 点击渠道
		private String rl_init_id;// 注册id
		private String rl_vpt_screen_name;// 当前页面名称

		public String getRl_vpt_screen_name() {
			return rl_vpt_screen_name;
		}

		public void setRl_vpt_screen_name(String rl_vpt_screen_name) {
			this.rl_vpt_screen_name = rl_vpt_screen_name;
		}

		public String getRl_init_id() {
			return rl_init_id;
		}

		public void setRl_init_id(String rl_init_id) {
			this.rl_init_id = rl_init_id;
		}

		@Override
		public void setPoint() {
			this.rl_vpt_channel = BasePointApi.getFlavor();
			this.rl_init_id = PointPref.getInstance().getString(KEY_ID);
			track();
		}
	}

	/**
	 * 注册登录完成
	 */
	public static class RegistLoginSubmit extends BaseAnalytics {
		private String telephone; // 手机号
		private String rl_init_id;// 注册id
		private String rl_s_type;// 类型
		private String rl_s_channel;// 渠道
		private String rl_s_drainage;// 引流方式
		private String rl_s_partner;// 合作方
		private String rl_s_invitation_code;// 邀请码
		private long rl_s_end_time;// 注册完成时间
		private String rl_s_channel_Number;// 渠道号
		private long rl_s_time_consuming;// 注册所用时长
		/**
		 * The outcome flags start false and the reason strings start null. setPoint() never
		 * touches the view flags, the success flags, the reasons, the telephone, the invitation
		 * code or rl_s_type, so callers report these through the setters before setPoint().
		 */
		private boolean rl_s_is_view_plain_text;// 是否查阅过纯文本
		private boolean rl_s_is_view_reg_agreement;// 是否查阅过注册协议
		private boolean rl_s_is_success_reg;// 注册是否成功
		private String rl_s_fail_reason_reg;// 注册失败原因
		private boolean rl_s_is_success_login;// 登录是否成功
		private String rl_s_fail_reason_login;// 登录失败原因

		public String getRl_s_channel_Number() {
			return rl_s_channel_Number;
		}

		public void setRl_s_channel_Number(String rl_s_channel_Number) {
			this.rl_s_channel_Number = rl_s_channel_Number;
		}

		public String getRl_init_id() {
			return rl_init_id;
		}

		public void setRl_init_id(String rl_init_id) {
			this.rl_init_id = rl_init_id;
		}

		public String getRl_s_type() {
			return rl_s_type;
		}

		public void setRl_s_type(String rl_s_type) {
			this.rl_s_type = rl_s_type;
		}

		public String getRl_s_channel() {
			return rl_s_channel;
		}

		public void setRl_s_channel(String rl_s_channel) {
			this.rl_s_channel = rl_s_channel;
		}

		public String getRl_s_drainage() {
			return rl_s_drainage;
		}

		public void setRl_s_drainage(String rl_s_drainage) {
			this.rl_s_drainage = rl_s_drainage;
		}

		public String getRl_s_partner() {
			return rl_s_partner;
		}

		public void setRl_s_partner(String rl_s_partner) {
			this.rl_s_partner = rl_s_partner;
		}

		public String getTelephone() {
			return telephone;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

		public String getRl_s_invitation_code() {
			return rl_s_invitation_code;
		}

		public void setRl_s_invitation_code(String rl_s_invitation_code) {
			this.rl_s_invitation_code = rl_s_invitation_code;
		}

		public long getRl_s_end_time() {
			return rl_s_end_time;
		}

		public void setRl_s_end_time(long rl_s_end_time) {
			this.rl_s_end_time = rl_s_end_time;
		}

		public long getRl_s_time_consuming() {
			return rl_s_time_consuming;
		}

		public void setRl_s_time_consuming(long rl_s_time_consuming) {
			this.rl_s_time_consuming = rl_s_time_consuming;
		}

		public boolean isRl_s_is_view_plain_text() {
			return rl_s_is_view_plain_text;
		}

		public void setRl_s_is_view_plain_text(boolean rl_s_is_view_plain_text) {
			this.rl_s_is_view_plain_text = rl_s_is_view_plain_text;
		}

		public boolean isRl_s_is_view_reg_agreement() {
			return rl_s_is_view_reg_agreement;
		}

		public void setRl_s_is_view_reg_agreement(boolean rl_s_is_view_reg_agreement) {
			this.rl_s_is_view_reg_agreement = rl_s_is_view_reg_agreement;
		}

		public boolean isRl_s_is_success_reg() {
			return rl_s_is_success_reg;
		}

		public void setRl_s_is_success_reg(boolean rl_s_is_success_reg) {
			this.rl_s_is_success_reg = rl_s_is_success_reg;
		}

		public String getRl_s_fail_reason_reg() {
			return rl_s_fail_reason_reg;
		}

		public void setRl_s_fail_reason_reg(String rl_s_fail_reason_reg) {
			this.rl_s_fail_reason_reg = rl_s_fail_reason_reg;
		}

		public boolean isRl_s_is_success_login() {
			return rl_s_is_success_login;
		}

		public void setRl_s_is_success_login(boolean rl_s_is_success_login) {
			this.rl_s_is_success_login = rl_s_is_success_login;
		}

		public String getRl_s_fail_reason_login() {
			return rl_s_fail_reason_login;
		}

		public void setRl_s_fail_reason_login(String rl_s_fail_reason_login) {
			this.rl_s_fail_reason_login = rl_s_fail_reason_login;
		}

		@Override
		public void setPoint() {
			this.rl_s_channel = BasePointApi.getFlavor();
			this.rl_init_id = PointPref.getInstance().getString(KEY_ID);
			this.rl_s_drainage = PointCodeDicEnum.YLFS_FORUMORWEBORAPP.getCodeValue();
			this.rl_s_partner = PointCodeDicEnum.HZF_NATURAL.getCodeValue();// 自然用户合作方
			this.rl_s_end_time = rigntNow();
			this.rl_s_channel_Number = "appqy_360_ap0001";
			// rigntNow() is called again here rather than reusing rl_s_end_time, so the two
			// readings can differ by the time between the calls. With a stored start of 1000 and a
			// reading of 61000 here, the flow duration is 60000, assuming the
			// KEY_STARTLOGINREGISTER timestamp was saved when this run began.
			this.rl_s_time_consuming = rigntNow() - PointPref.getInstance().getTimestamp(KEY_STARTLOGINREGISTER);
			track();
		}

	}

}
