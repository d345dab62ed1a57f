/*
 * Analytics payload classes, one for each account-security action, all extending BaseAnalytics. A
 * caller first sets the outcome fields through the setters and then calls setPoint. setPoint fills
 * in derived fields and calls track. In most classes the derived value is the elapsed time:
 * rigntNow() minus a start timestamp read from PointPref under a fixed key. That start time has to
 * be stored under the same key before setPoint runs. ModifyAccount has no derived fields at all.
 */
package com.lorbelia.loan.user.setting.security.analytics.vo;

import android.text.TextUtils;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.base.modle.BaseAnalytics;

public class PointModifySecurityInfo {

	/**
	 * setPoint here only calls track, so the caller must set every field, including the elapsed
	 * time.
	 */
	public static class ModifyAccount extends BaseAnalytics {

		private String modify_ma_channel;
		private String modify_ma_phone_before;
		private String modify_ma_phone_after;
		private boolean modify_ma_isuniform_profile;
		private boolean modify_ma_is_success;
		/**
		 * Unlike the other classes, this duration is never computed here; it stays 0 unless the
		 * setter is called.
		 */
		private long modify_ma_time_consuming;
		public String getModify_ma_channel() {
			return modify_ma_channel;
		}
		public void setModify_ma_channel(String modify_ma_channel) {
			this.modify_ma_channel = modify_ma_channel;
		}
		public String getModify_ma_phone_before() {
			return modify_ma_phone_before;
		}
		public void setModify_ma_phone_before(String modify_ma_phone_before) {
			this.modify_ma_phone_before = modify_ma_phone_before;
		}
		public String getModify_ma_phone_after() {
			return modify_ma_phone_after;
		}
		public void setModify_ma_phone_after(String modify_ma_phone_after) {
			this.modify_ma_phone_after = modify_ma_phone_after;
		}
		public boolean isModify_ma_isuniform_profile() {
			return modify_ma_isuniform_profile;
		}
		public void setModify_ma_isuniform_profile(boolean modify_ma_isuniform_profile) {
			this.modify_ma_isuniform_profile = modify_ma_isuniform_profile;
		}
		public boolean isModify_ma_is_success() {
			return modify_ma_is_success;
		}
		public void setModify_ma_is_success(boolean modify_ma_is_success) {
			this.modify_ma_is_success = modify_ma_is_success;
		}
		public long getModify_ma_time_consuming() {
			return modify_ma_time_consuming;
		}
		public void setModify_ma_time_consuming(long modify_ma_time_consuming) {
			this.modify_ma_time_consuming = modify_ma_time_consuming;
		}
		@Override
		public void setPoint() {
			track();	
		}
	}
	
	/**
	 * Before tracking, setPoint fills in the realname flag, the face-verification flag and the
	 * elapsed time, so only the success flag comes from the caller.
	 */
	public static class ModifyLoginPasswd extends BaseAnalytics{

		private boolean modify_mlp_is_realname;
		private boolean modify_mlp_is_pass_face_verification;
		private boolean modify_mlp_is_success;
		private long modify_mlp_is_time_consuming;
		public boolean isModify_mlp_is_realname() {
			return modify_mlp_is_realname;
		}
		public void setModify_mlp_is_realname(boolean modify_mlp_is_realname) {
			this.modify_mlp_is_realname = modify_mlp_is_realname;
		}
		public boolean isModify_mlp_is_pass_face_verification() {
			return modify_mlp_is_pass_face_verification;
		}
		public void setModify_mlp_is_pass_face_verification(boolean modify_mlp_is_pass_face_verification) {
			this.modify_mlp_is_pass_face_verification = modify_mlp_is_pass_face_verification;
		}
		public boolean isModify_mlp_is_success() {
			return modify_mlp_is_success;
		}
		public void setModify_mlp_is_success(boolean modify_mlp_is_success) {
			this.modify_mlp_is_success = modify_mlp_is_success;
		}
		public long getModify_mlp_is_time_consuming() {
			return modify_mlp_is_time_consuming;
		}
		public void setModify_mlp_is_time_consuming(long modify_mlp_is_time_consuming) {
			this.modify_mlp_is_time_consuming = modify_mlp_is_time_consuming;
		}
		@Override
		public void setPoint() {
			// null-safe comparison, so a null flag gives false instead of throwing.
			this.modify_mlp_is_realname = TextUtils.equals(UserInfo.getInstance().getRealnameFlag(), "1");
			// This is read from the same realname flag as the line above, so the two booleans
			// always match in the tracked event.
			this.modify_mlp_is_pass_face_verification = TextUtils.equals(UserInfo.getInstance().getRealnameFlag(), "1");
			// Worked example: a start stamp of 1000 and rigntNow() of 4500 give 3500, in whatever
			// unit both timestamps share. Any value set earlier through the setter is overwritten.
			this.modify_mlp_is_time_consuming = rigntNow() - PointPref.getInstance().getTimestamp("modifyLoginPwdStartTime");
			track();
		}
	}
	
	/**
	 * setPoint fills in the elapsed time and the factor code; the caller supplies the mode and the
	 * success flag.
	 */
	public static class ModifyTradePasswd extends BaseAnalytics{
		
		private String modify_mtp_mode;
		private String modify_mtp_is_success_factor_four;
		private boolean modify_mtp_is_success;
		private long modify_mtp_is_time_consuming;
		public String getModify_mtp_mode() {
			return modify_mtp_mode;
		}
		public void setModify_mtp_mode(String modify_mtp_mode) {
			this.modify_mtp_mode = modify_mtp_mode;
		}
		public String setModify_mtp_is_success_factor_four() {
			return modify_mtp_is_success_factor_four;
		}
		public void setModify_mtp_is_success_factor_four(String modify_mtp_is_success_factor_four) {
			this.modify_mtp_is_success_factor_four = modify_mtp_is_success_factor_four;
		}
		public boolean isModify_mtp_is_success() {
			return modify_mtp_is_success;
		}
		public void setModify_mtp_is_success(boolean modify_mtp_is_success) {
			this.modify_mtp_is_success = modify_mtp_is_success;
		}
		public long getModify_mtp_is_time_consuming() {
			return modify_mtp_is_time_consuming;
		}
		public void setModify_mtp_is_time_consuming(long modify_mtp_is_time_consuming) {
			this.modify_mtp_is_time_consuming = modify_mtp_is_time_consuming;
		}
		@Override
		public void setPoint() {
			// The start time is read under "modifyTradePwdStartTime", which RetrieveTradePasswd
			// also reads.
			this.modify_mtp_is_time_consuming = rigntNow() - PointPref.getInstance().getTimestamp("modifyTradePwdStartTime");
			// Any value passed to setModify_mtp_is_success_factor_four is replaced at this point,
			// so every tracked event carries "3".
			this.modify_mtp_is_success_factor_four = "3";
			track();
			
		}
		
	}
	
	/**
	 * Only the success flag comes from the caller; setPoint derives the elapsed time.
	 */
	public static class RetrieveTradePasswd extends BaseAnalytics{
		private boolean retrieve_rtp_is_success;
		private long retrieve_rtp_time_consuming;
		public boolean isRetrieve_rtp_is_success() {
			return retrieve_rtp_is_success;
		}
		public void setRetrieve_rtp_is_success(boolean retrieve_rtp_is_success) {
			this.retrieve_rtp_is_success = retrieve_rtp_is_success;
		}
		public long getRetrieve_rtp_time_consuming() {
			return retrieve_rtp_time_consuming;
		}
		public void setRetrieve_rtp_time_consuming(long retrieve_rtp_time_consuming) {
			this.retrieve_rtp_time_consuming = retrieve_rtp_time_consuming;
		}
		@Override
		public void setPoint() {
			// This uses the same PointPref key as ModifyTradePasswd, so both events measure from
			// whichever trade start time was stored most recently.
			this.retrieve_rtp_time_consuming = rigntNow() - PointPref.getInstance().getTimestamp("modifyTradePwdStartTime");
			track();
		}
		
	}
	
	/**
	 * The caller sets the realname, plain-text, success and id/name flags; setPoint only adds the
	 * elapsed time.
	 */
	public static class RetrieveLoginPasswd extends BaseAnalytics{
		
		private boolean retrieve_rlp_is_realname;
		private boolean retrieve_rlp_view_plain_text;
		private boolean retrieve_rlp_is_success;
		private long retrieve_rlp_time_consuming;
		private boolean retrieve_rlp_isuniform_id_name;
		public boolean isRetrieve_rlp_is_realname() {
			return retrieve_rlp_is_realname;
		}
		public void setRetrieve_rlp_is_realname(boolean retrieve_rlp_is_realname) {
			this.retrieve_rlp_is_realname = retrieve_rlp_is_realname;
		}
		public boolean isRetrieve_rlp_view_plain_text() {
			return retrieve_rlp_view_plain_text;
		}
		public void setRetrieve_rlp_view_plain_text(boolean retrieve_rlp_view_plain_text) {
			this.retrieve_rlp_view_plain_text = retrieve_rlp_view_plain_text;
		}
		public boolean isRetrieve_rlp_is_success() {
			return retrieve_rlp_is_success;
		}
		public void setRetrieve_rlp_is_success(boolean retrieve_rlp_is_success) {
			this.retrieve_rlp_is_success = retrieve_rlp_is_success;
		}
		public long getRetrieve_rlp_time_consuming() {
			return retrieve_rlp_time_consuming;
		}
		public void setRetrieve_rlp_time_consuming(long retrieve_rlp_time_consuming) {
			this.retrieve_rlp_time_consuming = retrieve_rlp_time_consuming;
		}
		public boolean isRetrieve_rlp_isuniform_id_name() {
			return retrieve_rlp_isuniform_id_name;
		}
		public void setRetrieve_rlp_isuniform_id_name(boolean retrieve_rlp_isuniform_id_name) {
			this.retrieve_rlp_isuniform_id_name = retrieve_rlp_isuniform_id_name;
		}
		@Override
		public void setPoint() {
			// This measures from the stamp stored under "retrieveLoginPasswdStartTime"; the setter
			// value for this field is overwritten.
			this.retrieve_rlp_time_consuming = rigntNow() - PointPref.getInstance().getTimestamp("retrieveLoginPasswdStartTime");
			track();
		}
		
	}

}
