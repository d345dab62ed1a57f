/*
 * Builds analytics events for the steps of a loan application and measures how long each step
 * took, using timestamps kept in the shared PointPref singleton. Each nested BaseAnalytics
 * subclass holds one event's fields. Callers fill some fields through setters, then setPoint()
 * fills the channel, ids, product id and durations from PointPref and ends with track().
 * FaceRecognition, IDACK, ZMAuthorize and FillinPersonalInformation each compute rigntNow() minus
 * a stored start timestamp and write the result back under a matching CONSUMING key. ApplySubmit
 * copies three of those keys, so its durations are current only for steps whose setPoint() already
 * ran.
 */
package com.lorbelia.loan.loan.limit.analytics.vo;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.BasePointApi;
import com.lorbelia.framework.app.base.modle.BaseAnalytics;

public class PointApply extends BasePointApi {
	/**
	 * PointPref string key that IDACK, IDOCR and IDShootUpload read into their id fields, so all
	 * three events carry the same stored value.
	 */
	public static final String ID_KEY = "id_su_id";
	/**
	 * Start timestamp read by ZMAuthorize.setPoint(). It must be stored before that call, because
	 * the reported duration is rigntNow() minus this value.
	 */
	public static final String KEY_STARTALIPAY = "startAliPay";
	/**
	 * Slot where ZMAuthorize.setPoint() stores its measured duration through setTimestamp,
	 * although the value is an elapsed amount, not a point in time.
	 */
	public static final String KEY_STARTALIPAYCONSUMING = "startAliPayConsuming";
	/**
	 * Start timestamp for the whole application. ApplySubmit subtracts it from rigntNow() to get
	 * apply_time_consuming.
	 */
	public static final String KEY_STARTAPPLYLIST = "startApplyList";
	/**
	 * Start timestamp of the identity check, read and subtracted from rigntNow() by
	 * IDACK.setPoint().
	 */
	public static final String KEY_STARTIDACK = "startIdack";
	/**
	 * Receives IDACK's elapsed value. ApplySubmit copies it into apply_upload_id_time_consuming,
	 * so IDACK.setPoint() must run first for ApplySubmit to see the current duration.
	 */
	public static final String KEY_STARTIDACKCONSUMING = "startIdackConsuming";
	/**
	 * Start timestamp of the face step, read by FaceRecognition.setPoint().
	 */
	public static final String KEY_STARTINTERACTIVE = "startInteractive";
	/**
	 * Receives FaceRecognition's elapsed value, which ApplySubmit later copies into
	 * apply_face_recognition_time_consuming.
	 */
	public static final String KEY_STARTINTERACTIVECONSUMING = "startInteractiveConsuming";
	/**
	 * Start timestamp of the personal-data form, read by FillinPersonalInformation.setPoint().
	 */
	public static final String KEY_STARTPERSONALDATA = "startPersonalData";
	/**
	 * Receives FillinPersonalInformation's elapsed value, which ApplySubmit copies into
	 * apply_fillin_time_consuming.
	 */
	public static final String KEY_STARTPERSONALDATACONSUMING = "startPersonalDataConsuming";
	/**
	 * Written by IDACK.setPoint() with a rigntNow() reading. Unlike the CONSUMING keys, it holds a
	 * point in time, not a duration.
	 */
	public static final String KEY_SUBMITIDCARD = "submitIDCard";

	/**
	 * 申请提交点位
	 */
	public static class ApplySubmit extends BaseAnalytics {
		/**
		 * 申请渠道（app/wx/h5/qd）
		 */
		private String apply_channel;
		/**
		 * 申请产品id
		 */
		private String apply_product_id;
		/**
		 * 信审最终审批结果
		 */
		private String apply_credit_finaldecision;
		/**
		 * 用户申请借款时间花费
		 */
		private long apply_time_consuming;
		/**
		 * 提交借款资料总耗时（上传身份证）
		 */
		private long apply_upload_id_time_consuming;
		/**
		 * 活体检测耗时
		 */
		private long apply_face_recognition_time_consuming;
		/**
		 * 上传身份证翻面耗时
		 */
		private long apply_idb_fr_time_interval;
		/**
		 * 个人信息填写完成耗时
		 */
		private long apply_fillin_time_consuming;
		/**
		 * 申请是否提交成功
		 */
		private boolean apply_submit_is_success;

		/**
		 * 获取信审最终审批结果
		 */
		public String getApply_credit_finaldecision() {
			return apply_credit_finaldecision;
		}

		/**
		 * 设置信审最终审批结果
		 */
		public void setApply_credit_finaldecision(String apply_credit_finaldecision) {
			// setPoint() never assigns this field, so a decision meant for the event must be set
			// before setPoint() calls track().
			this.apply_credit_finaldecision = apply_credit_finaldecision;
		}

		/**
		 * 获取申请渠道（app/wx/h5/qd）
		 */
		public String getApply_channel() {
			return apply_channel;
		}

		/**
		 * 设置申请渠道（app/wx/h5/qd）
		 */
		public void setApply_channel(String apply_channel) {
			// setPoint() replaces this with the QD_APP code value, so a channel set here lasts
			// only until setPoint() runs.
			this.apply_channel = apply_channel;
		}

		/**
		 * 获取申请产品id
		 */
		public String getApply_product_id() {
			return apply_product_id;
		}

		/**
		 * 设置申请产品id
		 */
		public void setApply_product_id(String apply_product_id) {
			// Also replaced by setPoint(), which reads the keyProductId string from PointPref.
			this.apply_product_id = apply_product_id;
		}

		/**
		 * 获取用户申请借款时间花费
		 */
		public long getApply_time_consuming() {
			return apply_time_consuming;
		}

		/**
		 * 设置用户申请借款时间花费
		 */
		public void setApply_time_consuming(long apply_time_consuming) {
			// Replaced by setPoint() with rigntNow() minus the KEY_STARTAPPLYLIST timestamp.
			this.apply_time_consuming = apply_time_consuming;
		}

		/**
		 * 获取提交借款资料总耗时（上传身份证）
		 */
		public long getApply_upload_id_time_consuming() {
			return apply_upload_id_time_consuming;
		}

		/**
		 * 设置提交借款资料总耗时（上传身份证）
		 */
		public void setApply_upload_id_time_consuming(long apply_upload_id_time_consuming) {
			// Replaced by setPoint() with the duration IDACK stored under KEY_STARTIDACKCONSUMING.
			this.apply_upload_id_time_consuming = apply_upload_id_time_consuming;
		}

		/**
		 * 获取活体检测耗时
		 */
		public long getApply_face_recognition_time_consuming() {
			return apply_face_recognition_time_consuming;
		}

		/**
		 * 设置活体检测耗时
		 */
		public void setApply_face_recognition_time_consuming(long apply_face_recognition_time_consuming) {
			this.apply_face_recognition_time_consuming = apply_face_recognition_time_consuming;
		}

		/**
		 * 获取上传身份证翻面耗时
		 */
		public long getApply_idb_fr_time_interval() {
			return apply_idb_fr_time_interval;
		}

		/**
		 * 设置上传身份证翻面耗时
		 */
		public void setApply_idb_fr_time_interval(long apply_idb_fr_time_interval) {
			// setPoint() does not compute this interval. Whatever the caller sets here stays in
			// the event, and it is 0 if never set.
			this.apply_idb_fr_time_interval = apply_idb_fr_time_interval;
		}

		/**
		 * 获取个人信息填写完成耗时
		 */
		public long getApply_fillin_time_consuming() {
			return apply_fillin_time_consuming;
		}

		/**
		 * 设置个人信息填写完成耗时
		 */
		public void setApply_fillin_time_consuming(long apply_fillin_time_consuming) {
			this.apply_fillin_time_consuming = apply_fillin_time_consuming;
		}

		/**
		 * 获取申请是否提交成功
		 */
		public boolean isApply_submit_is_success() {
			return apply_submit_is_success;
		}

		/**
		 * 设置申请是否提交成功
		 */
		public void setApply_submit_is_success(boolean apply_submit_is_success) {
			// Not filled by setPoint(). Set the outcome before calling setPoint(), because track()
			// runs at the end of that method.
			this.apply_submit_is_success = apply_submit_is_success;
		}


		/**
		 * Fills the event from PointPref and tracks it. Only the overall duration is measured
		 * here; the three step durations are copies of values that other event classes stored
		 * earlier.
		 */
		@Override
		public void setPoint() {
			// Fixed channel code. Every setPoint() in this class set uses the same QD_APP value
			// for its channel field.
			apply_channel = PointCodeDicEnum.QD_APP.getCodeValue();
			// Example: KEY_STARTAPPLYLIST holding 10000 and rigntNow() returning 70000 give
			// apply_time_consuming = 60000.
			apply_time_consuming = rigntNow() - PointPref.getInstance().getTimestamp(KEY_STARTAPPLYLIST);
			// No subtraction happens here. getTimestamp returns the duration IDACK.setPoint()
			// saved, and it is used as it is.
			apply_upload_id_time_consuming = PointPref.getInstance().getTimestamp(KEY_STARTIDACKCONSUMING);
			// Copies the duration saved by FillinPersonalInformation.setPoint(); if that class
			// stored 30000, this field becomes 30000.
			apply_fillin_time_consuming =PointPref.getInstance().getTimestamp(KEY_STARTPERSONALDATACONSUMING);
			// Copies FaceRecognition's saved duration. For example, a stored 3500 becomes
			// apply_face_recognition_time_consuming = 3500.
			apply_face_recognition_time_consuming= PointPref.getInstance().getTimestamp(KEY_STARTINTERACTIVECONSUMING);
			// Literal key shared with FaceRecognition, IDShootUpload, ZMAuthorize and
			// FillinPersonalInformation, so these events report the same product id.
			apply_product_id = PointPref.getInstance().getString("keyProductId");

			// Called last so every field assigned above is in place when the event is tracked.
			track();
		}
	}


	/**
	 * 活体验证点位
	 */
	public static class FaceRecognition extends BaseAnalytics {

		/**
		 * 活体验证渠道（app/wx/h5/qd）
		 */
		private String fr_channel;
		/**
		 * 验证方式（摇摆视频/拍照对比）
		 */
		private String fr_recongnition_method;
		/**
		 * 调用原因
		 */
		private String fr_call_reason;
		/**
		 * 活体验证产品id
		 */
		private String fr_product_id;
		/**
		 * 拍摄时间
		 */
		private String fr_shoot_date;
		/**
		 * 活体检测是否通过
		 */
		private boolean fr_is_living_pass;
		/**
		 * 活体检测失败原因
		 */
		private String fr_living_failed_reason;
		/**
		 * 人脸比对是否通过
		 */
		private boolean fr_is_face_verification_pass;
		/**
		 * 人脸识别失败原因
		 */
		private String fr_face_verification_failed_reason;
		/**
		 * 多次重复检测
		 */
		private boolean fr_is_repeat;
		/**
		 * 人脸识别耗时
		 */
		private long fr_time_consuming;

		/**
		 * 获取活体验证渠道（app/wx/h5/qd）
		 */
		public String getFr_channel() {
			return fr_channel;
		}

		/**
		 * 设置活体验证渠道（app/wx/h5/qd）
		 */
		public void setFr_channel(String fr_channel) {
			// setPoint() overwrites this with the QD_APP code value.
			this.fr_channel = fr_channel;
		}

		/**
		 * 获取验证方式（摇摆视频/拍照对比）
		 */
		public String getFr_recongnition_method() {
			return fr_recongnition_method;
		}

		/**
		 * 设置验证方式（摇摆视频/拍照对比）
		 */
		public void setFr_recongnition_method(String fr_recongnition_method) {
			this.fr_recongnition_method = fr_recongnition_method;
		}

		/**
		 * 获取调用原因
		 */
		public String getFr_call_reason() {
			return fr_call_reason;
		}

		/**
		 * 设置调用原因
		 */
		public void setFr_call_reason(String fr_call_reason) {
			this.fr_call_reason = fr_call_reason;
		}

		/**
		 * 获取活体验证产品id
		 */
		public String getFr_product_id() {
			return fr_product_id;
		}

		/**
		 * 设置活体验证产品id
		 */
		public void setFr_product_id(String fr_product_id) {
			// setPoint() overwrites this with the keyProductId string from PointPref.
			this.fr_product_id = fr_product_id;
		}

		/**
		 * 获取拍摄时间
		 */
		public String getFr_shoot_date() {
			return fr_shoot_date;
		}

		/**
		 * 设置拍摄时间
		 */
		public void setFr_shoot_date(String fr_shoot_date) {
			this.fr_shoot_date = fr_shoot_date;
		}

		/**
		 * 获取活体检测是否通过
		 */
		public boolean isFr_is_living_pass() {
			return fr_is_living_pass;
		}

		/**
		 * 设置活体检测是否通过
		 */
		public void setFr_is_living_pass(boolean fr_is_living_pass) {
			// setPoint() does not touch the pass flags, failure reasons, method, call reason,
			// shoot date or repeat flag. The caller must set them before setPoint().
			this.fr_is_living_pass = fr_is_living_pass;
		}

		/**
		 * 获取活体检测失败原因
		 */
		public String getFr_living_failed_reason() {
			return fr_living_failed_reason;
		}

		/**
		 * 设置活体检测失败原因
		 */
		public void setFr_living_failed_reason(String fr_living_failed_reason) {
			this.fr_living_failed_reason = fr_living_failed_reason;
		}

		/**
		 * 获取人脸比对是否通过
		 */
		public boolean isFr_is_face_verification_pass() {
			return fr_is_face_verification_pass;
		}

		/**
		 * 设置人脸比对是否通过
		 */
		public void setFr_is_face_verification_pass(boolean fr_is_face_verification_pass) {
			this.fr_is_face_verification_pass = fr_is_face_verification_pass;
		}

		/**
		 * 获取人脸识别失败原因
		 */
		public String getFr_face_verification_failed_reason() {
			return fr_face_verification_failed_reason;
		}

		/**
		 * 设置人脸识别失败原因
		 */
		public void setFr_face_verification_failed_reason(String fr_face_verification_failed_reason) {
			this.fr_face_verification_failed_reason = fr_face_verification_failed_reason;
		}

		/**
		 * 获取多次重复检测
		 */
		public boolean isFr_is_repeat() {
			return fr_is_repeat;
		}

		/**
		 * 设置多次重复检测
		 */
		public void setFr_is_repeat(boolean fr_is_repeat) {
			this.fr_is_repeat = fr_is_repeat;
		}

		/**
		 * 获取人脸识别耗时
		 */
		public long getFr_time_consuming() {
			return fr_time_consuming;
		}

		/**
		 * 设置人脸识别耗时
		 */
		public void setFr_time_consuming(long fr_time_consuming) {
			// setPoint() overwrites this with its own measured elapsed value.
			this.fr_time_consuming = fr_time_consuming;
		}

		/**
		 * Measures the face step, saves the result for ApplySubmit, then tracks. The order
		 * matters: the duration is stored in PointPref before track() runs.
		 */
		@Override
		public void setPoint() {
			// Example: KEY_STARTINTERACTIVE holding 1000 and rigntNow() returning 4500 give
			// fr_time_consuming = 3500.
			fr_time_consuming = rigntNow() - PointPref.getInstance().getTimestamp(KEY_STARTINTERACTIVE);
			fr_product_id = PointPref.getInstance().getString("keyProductId");
			fr_channel = PointCodeDicEnum.QD_APP.getCodeValue();
			// ApplySubmit.setPoint() copies this key. If ApplySubmit runs before this line, it
			// reports whatever value the key held earlier.
			PointPref.getInstance().setTimestamp(KEY_STARTINTERACTIVECONSUMING,fr_time_consuming);

			// Tracks after the duration has been both assigned to the field and stored in
			// PointPref.
			track();
		}
	}


	/**
	 * 身份信息校验点位
	 */
	public static class IDACK extends BaseAnalytics {


		/**
		 * 身份信息id
		 */
		private String id_ack_id;
		/**
		 * 身份信息调用渠道（app/wx/h5/qd）
		 */
		private String id_ack_channel;
		/**
		 * 身份信息调用原因
		 */
		private String id_ack_call_reason;
		/**
		 * 身份信息姓名
		 */
		private String id_ack_name;
		/**
		 * 身份信息证件号码组合
		 */
		private String id_ack_id_no;
		/**
		 * 身份认证签发机关组合
		 */
		private String id_ack_issuing_authority;
		/**
		 * 身份认证有效期起始日期组合
		 */
		private String id_ack_validity_date_begin;
		/**
		 * 身份认证有效期至日期组合
		 */
		private String id_ack_validity_date_end;
		/**
		 * 身份认证民族组合
		 */
		private String id_ack_nation;
		/**
		 * 身份认证性别组合
		 */
		private String id_ack_sex;
		/**
		 * 身份认证居住地址
		 */
		private String id_ack_id_address;
		/**
		 * 身份认证户籍地址
		 */
		private String id_ack_household_address;
		/**
		 * 用户当前是否绑卡成功
		 */
		private boolean id_ack_is_binded;
		/**
		 * 提交身份信息校验结束节点
		 */
		private long id_ack_end_date;
		/**
		 * 身份信息校验耗时
		 */
		private long id_ack_time_consuming;
		/**
		 * 是否成功
		 */
		private boolean id_ack_is_success;
		/**
		 * 失败原因
		 */
		private String id_ack_fail_reason;




		public String getId_ack_id() {
			return id_ack_id;
		}

		public void setId_ack_id(String id_ack_id) {
			// setPoint() overwrites the id with the ID_KEY string from PointPref.
			this.id_ack_id = id_ack_id;
		}

		public void setId_ack_call_reason(String id_ack_call_reason) {
			// setPoint() does not assign the call reason, so the value set here stays in the
			// event.
			this.id_ack_call_reason = id_ack_call_reason;
		}

		public String getId_ack_name() {
			return id_ack_name;
		}

		public void setId_ack_name(String id_ack_name) {
			this.id_ack_name = id_ack_name;
		}

		public String getId_ack_id_no() {
			return id_ack_id_no;
		}

		public void setId_ack_id_no(String id_ack_id_no) {
			this.id_ack_id_no = id_ack_id_no;
		}

		public String getId_ack_issuing_authority() {
			return id_ack_issuing_authority;
		}

		public void setId_ack_issuing_authority(String id_ack_issuing_authority) {
			this.id_ack_issuing_authority = id_ack_issuing_authority;
		}

		public String getId_ack_validity_date_begin() {
			return id_ack_validity_date_begin;
		}

		public void setId_ack_validity_date_begin(String id_ack_validity_date_begin) {
			this.id_ack_validity_date_begin = id_ack_validity_date_begin;
		}

		public String getId_ack_validity_date_end() {
			return id_ack_validity_date_end;
		}

		public void setId_ack_validity_date_end(String id_ack_validity_date_end) {
			this.id_ack_validity_date_end = id_ack_validity_date_end;
		}

		public String getId_ack_nation() {
			return id_ack_nation;
		}

		public void setId_ack_nation(String id_ack_nation) {
			this.id_ack_nation = id_ack_nation;
		}

		public String getId_ack_sex() {
			return id_ack_sex;
		}

		public void setId_ack_sex(String id_ack_sex) {
			this.id_ack_sex = id_ack_sex;
		}

		public String getId_ack_id_address() {
			return id_ack_id_address;
		}

		public void setId_ack_id_address(String id_ack_id_address) {
			this.id_ack_id_address = id_ack_id_address;
		}

		public String getId_ack_household_address() {
			return id_ack_household_address;
		}

		public void setId_ack_household_address(String id_ack_household_address) {
			this.id_ack_household_address = id_ack_household_address;
		}

		public boolean isId_ack_is_binded() {
			return id_ack_is_binded;
		}

		public void setId_ack_is_binded(boolean id_ack_is_binded) {
			this.id_ack_is_binded = id_ack_is_binded;
		}

		public long getId_ack_end_date() {
			return id_ack_end_date;
		}

		public void setId_ack_end_date(long id_ack_end_date) {
			// setPoint() overwrites this with its own rigntNow() reading.
			this.id_ack_end_date = id_ack_end_date;
		}
		public long getId_ack_time_consuming() {
			return id_ack_time_consuming;
		}

		public void setId_ack_time_consuming(long id_ack_time_consuming) {
			// setPoint() overwrites this with rigntNow() minus the KEY_STARTIDACK timestamp.
			this.id_ack_time_consuming = id_ack_time_consuming;
		}

		public boolean isId_ack_is_success() {
			return id_ack_is_success;
		}

		public void setId_ack_is_success(boolean id_ack_is_success) {
			// The success flag and failure reason are not filled by setPoint(). Set them before
			// calling it.
			this.id_ack_is_success = id_ack_is_success;
		}

		public String getId_ack_fail_reason() {
			return id_ack_fail_reason;
		}

		public void setId_ack_fail_reason(String id_ack_fail_reason) {
			this.id_ack_fail_reason = id_ack_fail_reason;
		}

		/**
		 * Measures the identity check, stores its duration and a submit time in PointPref, records
		 * an end time, then tracks.
		 */
		@Override
		public void setPoint() {
			id_ack_channel = PointCodeDicEnum.QD_APP.getCodeValue();
			id_ack_id = PointPref.getInstance().getString(ID_KEY);
			// Example: KEY_STARTIDACK holding 2000 and rigntNow() returning 9000 give
			// id_ack_time_consuming = 7000.
			id_ack_time_consuming = rigntNow() - PointPref.getInstance().getTimestamp(KEY_STARTIDACK);
			// Stores the duration that ApplySubmit copies into apply_upload_id_time_consuming.
			PointPref.getInstance().setTimestamp(KEY_STARTIDACKCONSUMING,id_ack_time_consuming);
			// rigntNow() is called separately for the duration, for KEY_SUBMITIDCARD and for
			// id_ack_end_date, so the three readings can differ slightly.
			PointPref.getInstance().setTimestamp(KEY_SUBMITIDCARD,rigntNow());
			id_ack_end_date = rigntNow();

			// Tracks once the channel, id, duration and end time are assigned.
			track();
		}
	}


	/**
	 * 身份信息OCR识别点位
	 */
	public static class IDOCR extends BaseAnalytics {


		/**
		 * 身份信息id
		 */
		private String id_ocr_id;
		/**
		 * 身份信息调用渠道（app/wx/h5/qd）
		 */
		private String id_ocr_channel;
		/**
		 * 身份信息调用原因
		 */
		private String id_ocr_call_reason;
		/**
		 * 身份信息是否识别成功
		 */
		private boolean id_ocr_is_recognition_success;
		/**
		 * 身份信息失败原因
		 */
		private String id_ocr_fail_reason;
		/**
		 * 身份信息回显姓名
		 */
		private String id_ocr_name;
		/**
		 * 身份信息回显证件号码
		 */
		private String id_ocr_id_no;

		/**
		 * 身份信息回显签发机关
		 */
		private String id_ocr_issuing_authority;

		/**
		 * 身份信息回显有效起始日期
		 */
		private String id_ocr_id_start_date;

		/**
		 * 身份信息回显有效截止日期
		 */
		private String id_ocr_id_end_date;


		public String getId_ocr_id() {
			return id_ocr_id;
		}

		public void setId_ocr_id(String id_ocr_id) {
			// setPoint() overwrites this with the ID_KEY string from PointPref.
			this.id_ocr_id = id_ocr_id;
		}

		public void setId_ocr_call_reason(String id_ocr_call_reason) {
			this.id_ocr_call_reason = id_ocr_call_reason;
		}

		public boolean isId_ocr_is_recognition_success() {
			return id_ocr_is_recognition_success;
		}

		public void setId_ocr_is_recognition_success(boolean id_ocr_is_recognition_success) {
			this.id_ocr_is_recognition_success = id_ocr_is_recognition_success;
		}

		public String getId_ocr_fail_reason() {
			return id_ocr_fail_reason;
		}

		public void setId_ocr_fail_reason(String id_ocr_fail_reason) {
			this.id_ocr_fail_reason = id_ocr_fail_reason;
		}

		public String getId_ocr_name() {
			return id_ocr_name;
		}

		public void setId_ocr_name(String id_ocr_name) {
			this.id_ocr_name = id_ocr_name;
		}

		public String getId_ocr_id_no() {
			return id_ocr_id_no;
		}

		public void setId_ocr_id_no(String id_ocr_id_no) {
			this.id_ocr_id_no = id_ocr_id_no;
		}

		public String getId_ocr_issuing_authority() {
			return id_ocr_issuing_authority;
		}

		public void setId_ocr_issuing_authority(String id_ocr_issuing_authority) {
			this.id_ocr_issuing_authority = id_ocr_issuing_authority;
		}

		public String getId_ocr_id_start_date() {
			return id_ocr_id_start_date;
		}

		public void setId_ocr_id_start_date(String id_ocr_id_start_date) {
			this.id_ocr_id_start_date = id_ocr_id_start_date;
		}

		public String getId_ocr_id_end_date() {
			return id_ocr_id_end_date;
		}

		public void setId_ocr_id_end_date(String id_ocr_id_end_date) {
			this.id_ocr_id_end_date = id_ocr_id_end_date;
		}



		/**
		 * Fills only the channel and id. The recognition result, failure reason and echoed card
		 * fields go into track() exactly as the caller set them.
		 */
		@Override
		public void setPoint() {
			id_ocr_channel = PointCodeDicEnum.QD_APP.getCodeValue();
			// Uses the same ID_KEY value as IDACK and IDShootUpload, so the three events share one
			// id.
			id_ocr_id = PointPref.getInstance().getString(ID_KEY);


			track();
		}
	}


	/**
	 * 身份证拍摄上传点位
	 */
	public static class IDShootUpload extends BaseAnalytics {


		/**
		 * 身份信息id
		 */
		private String id_su_id;
		/**
		 * 身份信息调用渠道（app/wx/h5/qd）
		 */
		private String id_su_channel;
		/**
		 * 身份信息调用原因
		 */
		private String id_su_call_reason;
		/**
		 * 身份信息是否识别成功
		 */
		private boolean id_su_is_recognition_success;
		/**
		 * 身份信息失败原因
		 */
		private String id_su_fail_reason;
		/**
		 * 身份信息产品id
		 */
		private String id_su_product_id;
		/**
		 * 身份信息拍摄开始时间
		 */
		private long id_su_start_date;

		public void setId_su_call_reason(String id_su_call_reason) {
			this.id_su_call_reason = id_su_call_reason;
		}

		public String getId_su_product_id() {
			return id_su_product_id;
		}

		public void setId_su_product_id(String id_su_product_id) {
			// setPoint() overwrites the product id with the keyProductId string.
			this.id_su_product_id = id_su_product_id;
		}

		public long getId_su_start_date() {
			return id_su_start_date;
		}

		public void setId_su_start_date(long id_su_start_date) {
			// setPoint() overwrites this with a rigntNow() reading.
			this.id_su_start_date = id_su_start_date;
		}

		public String getId_su_id() {
			return id_su_id;
		}

		public void setId_su_id(String id_su_id) {
			this.id_su_id = id_su_id;
		}

		public boolean isId_su_is_recognition_success() {
			return id_su_is_recognition_success;
		}

		public void setId_su_is_recognition_success(boolean id_su_is_recognition_success) {
			this.id_su_is_recognition_success = id_su_is_recognition_success;
		}

		public String getId_su_fail_reason() {
			return id_su_fail_reason;
		}

		public void setId_su_fail_reason(String id_su_fail_reason) {
			this.id_su_fail_reason = id_su_fail_reason;
		}



		/**
		 * Records a start point and ids, then tracks. It writes nothing to PointPref, so it does
		 * not feed any duration measured by the other classes here.
		 */
		@Override
		public void setPoint() {
			id_su_channel = PointCodeDicEnum.QD_APP.getCodeValue();
			// The ID_KEY value is the string "id_su_id", the same text as this class's id field
			// name.
			id_su_id = PointPref.getInstance().getString(ID_KEY);
			// Saved only in this event's field, not in PointPref.
			id_su_start_date = rigntNow();
			id_su_product_id = PointPref.getInstance().getString("keyProductId");


			// The recognition flag, failure reason and call reason come from setters called before
			// this method.
			track();
		}
	}



	/**
	 * 我希望借款点位
	 */
	public static class LoanIntention extends BaseAnalytics {

		/**
		 * 加载渠道（app/wx/h5/qd）
		 */
		private String loanintention_channel;

		/**
		 * 用户点击申请的产品id（可以为空）
		 */

		private String loanintention_product_id;

		/**
		 * 用户点击申请的产品金额（可以为空）
		 */

		private String loanintention_amt;

		/**
		 * 用户点击申请的产品期数（可以为空）
		 */
		private String loanintention_num;

		/**
		 * 获取产品id
		 */
		public String getLoanintention_product_id() {
			return loanintention_product_id;
		}

		/**
		 * 设置产品id
		 */
		public void setLoanintention_product_id(String loanintention_product_id) {
			this.loanintention_product_id = loanintention_product_id;
		}

		/**
		 * 获取加载渠道（app/wx/h5/qd）
		 */
		public String getLoanintention_channel() {
			return loanintention_channel;
		}

		/**
		 * 设置加载渠道（app/wx/h5/qd）
		 */
		public void setLoanintention_channel(String loanintention_channel) {
			// setPoint() overwrites this with the QD_APP code value.
			this.loanintention_channel = loanintention_channel;
		}

		/**
		 * 获取金额
		 */
		public String getLoanintention_amt() {
			return loanintention_amt;
		}

		/**
		 * 设置金额
		 */
		public void setLoanintention_amt(String loanintention_amt) {
			this.loanintention_amt = loanintention_amt;
		}

		/**
		 * 获取期数
		 */
		public String getLoanintention_num() {
			return loanintention_num;
		}

		/**
		 * 设置期数
		 */
		public void setLoanintention_num(String loanintention_num) {
			this.loanintention_num = loanintention_num;
		}

		/**
		 * Fills only the channel. The product id, amount and count go into track() as set, and
		 * they are null if never set.
		 */
		@Override
		public void setPoint() {

			 loanintention_channel = PointCodeDicEnum.QD_APP.getCodeValue();



			track();
		}
	}


	/**
	 * 芝麻授权点位
	 */
	public static class ZMAuthorize extends BaseAnalytics {
		/**
		 * 支付宝授权渠道（app/wx/h5/qd）
		 */
		private String zm_authorize_channel;
		/**
		 * 调用原因
		 */
		private String zm_call_reason;
		/**
		 * 芝麻授权产品id
		 */
		private String zm_authorize_product_id;
		/**
		 * 授权起始时间
		 */
		private long zm_authorize_start_date;
		/**
		 * 支付宝授权耗时
		 */
		private long zm_authorize_time_consuming;
		/**
		 * 是否授权成功
		 */
		private boolean zm_authorize_is_success;
		/**
		 * 是否为skip操作
		 */
		private boolean zm_authorize_is_skip;
		/**
		 * 授权失败原因
		 */
		private String zm_authorize_failed_reason;


		/**
		 * 获取支付宝授权失败原因
		 */
		public String getZm_authorize_failed_reason() {
			return zm_authorize_failed_reason;
		}

		/**
		 * 设置支付宝授权失败原因
		 */
		public void setZm_authorize_failed_reason(String zm_authorize_failed_reason) {
			this.zm_authorize_failed_reason = zm_authorize_failed_reason;
		}

		/**
		 * 获取是否授权成功
		 */
		public boolean isZm_authorize_is_success() {
			return zm_authorize_is_success;
		}

		/**
		 * 设置是否授权成功
		 */
		public void setZm_authorize_is_success(boolean zm_authorize_is_success) {
			this.zm_authorize_is_success = zm_authorize_is_success;
		}

		/**
		 * 获取支付宝授权耗时
		 */
		public long getZm_authorize_time_consuming() {
			return zm_authorize_time_consuming;
		}

		/**
		 * 设置支付宝授权耗时
		 */
		public void setZm_authorize_time_consuming(long zm_authorize_time_consuming) {
			// setPoint() overwrites this with the measured elapsed value.
			this.zm_authorize_time_consuming = zm_authorize_time_consuming;
		}

		/**
		 * 获取授权起始时间
		 */
		public long getZm_authorize_start_date() {
			return zm_authorize_start_date;
		}

		/**
		 * 设置授权起始时间
		 */
		public void setZm_authorize_start_date(long zm_authorize_start_date) {
			// setPoint() overwrites this with the KEY_STARTALIPAY timestamp.
			this.zm_authorize_start_date = zm_authorize_start_date;
		}

		/**
		 * 获取芝麻授权产品id
		 */
		public String getZm_authorize_product_id() {
			return zm_authorize_product_id;
		}

		/**
		 * 设置芝麻授权产品id
		 */
		public void setZm_authorize_product_id(String zm_authorize_product_id) {
			this.zm_authorize_product_id = zm_authorize_product_id;
		}

		/**
		 * 获取支付宝授权渠道（app/wx/h5/qd）
		 */
		public String getZm_authorize_channel() {
			return zm_authorize_channel;
		}

		/**
		 * 设置支付宝授权渠道（app/wx/h5/qd）
		 */
		public void setZm_authorize_channel(String zm_authorize_channel) {
			this.zm_authorize_channel = zm_authorize_channel;
		}

		/**
		 * 获取调用原因
		 */
		public String getZm_call_reason() {
			return zm_call_reason;
		}

		/**
		 * 设置调用原因
		 */
		public void setZm_call_reason(String zm_call_reason) {
			this.zm_call_reason = zm_call_reason;
		}

		/**
		 * 是否为skip操作
		 */
		public void setZm_authorize_is_skip(boolean zm_authorize_is_skip) {
			// setPoint() does not assign the skip flag, so set it before calling setPoint().
			this.zm_authorize_is_skip = zm_authorize_is_skip;
		}

		/**
		 * Measures authorization time from the stored start, stores it under
		 * KEY_STARTALIPAYCONSUMING, then tracks.
		 */
		@Override
		public void setPoint() {

			zm_authorize_channel = PointCodeDicEnum.QD_APP.getCodeValue();
			// The start is kept in a field as well, so the event carries both the start time and
			// the duration derived from it.
			zm_authorize_start_date =PointPref.getInstance().getTimestamp(KEY_STARTALIPAY);

			// Example: a start of 5000 and a rigntNow() of 8000 give zm_authorize_time_consuming =
			// 3000.
			zm_authorize_time_consuming = rigntNow() - zm_authorize_start_date;

			// Stored under its own key, separate from the three CONSUMING keys that ApplySubmit
			// reads.
			PointPref.getInstance().setTimestamp(KEY_STARTALIPAYCONSUMING,zm_authorize_time_consuming);

			// The success flag, skip flag, call reason and failure reason are not assigned here;
			// they keep their setter values.
			zm_authorize_product_id = PointPref.getInstance().getString("keyProductId");

			track();
		}
	}


	/**
	 * 填写个人信息时上埋点
	 */
	public static class FillinPersonalInformation extends BaseAnalytics {


		/**
		 * 调用渠道（app/wx/h5/qd）
		 */
		private String fpi_channel;
		/**
		 * 产品id
		 */
		private String fpi_product_id;
		/**
		 * 用户姓名
		 */
		private String fpi_name;
		/**
		 * 证件号码
		 */
		private String fpi_id_no;


		/**
		 * 文化程度
		 */
		private String fpi_education;

		/**
		 * 婚姻状况
		 */
		private String fpi_married;

		/**
		 * 邮箱
		 */
		private String fpi_email;

		/**
		 * 紧急联系人
		 */
		private String fpi_emergency_contact;

		/**
		 * 与紧急联系人关系
		 */
		private String fpi_emergency_contact_relation;

		/**
		 * 紧急联系人电话是否通讯录
		 */
		private String fpi_emergency_contact_phone_input_method;

		/**
		 * 紧急联系人电话
		 */
		private String fpi_emergency_contact_phone;

		/**
		 * 紧急联系人是否通讯录
		 */
		private String fpi_emergency_contact_input_method;

		/**
		 * 紧急直系联系人
		 */
		private String fpi_emergency_imp_contact;

		/**
		 * 与紧急直系联系人关系
		 */
		private String fpi_emergency_imp_contact_relation;

		/**
		 * 紧急直系联系人电话是否通讯录
		 */
		private String fpi_emergency_imp_contact_phone_input_method;

		/**
		 * 紧急直系手机号码
		 */
		private String fpi_emergency_imp_contact_phone;

		/**
		 * 紧急直系联系人是否通讯录
		 */
		private String fpi_emergency_imp_contact_input_method;

		/**
		 * 现居地址类型
		 */
		private String fpi_address_type;

		/**
		 * 现居地省份code值
		 */
		private String fpi_address_province;

		/**
		 * 现居地城市code值
		 */
		private String fpi_address_city;

		/**
		 * 现居地县级code值
		 */
		private String fpi_address_county;

		/**
		 * 详细地址
		 */
		private String fpi_detail_address;

		/**
		 * 职业
		 */
		private String fpi_profession;

		/**
		 * 工作单位
		 */
		private String fpi_company_name;

		/**
		 * 工作单位电话
		 */
		private String fpi_company_phone;

		/**
		 * 月收入范围
		 */
		private String fpi_monthly_pay;

		/**
		 * 信息填写耗时
		 */
		private long fpi_time_consuming;


		/**
		 * 调用渠道（app/wx/h5/qd）
		 */
		public String getFpi_channel() {
			return fpi_channel;
		}

		/**
		 * 调用渠道（app/wx/h5/qd）
		 */
		public void setFpi_channel(String fpi_channel) {
			// setPoint() overwrites this with the QD_APP code value.
			this.fpi_channel = fpi_channel;
		}

		/**
		 * 产品id
		 */
		public String getFpi_product_id() {
			return fpi_product_id;
		}

		/**
		 * 产品id
		 */
		public void setFpi_product_id(String fpi_product_id) {
			// setPoint() overwrites this with the keyProductId string from PointPref.
			this.fpi_product_id = fpi_product_id;
		}

		/**
		 * 文化程度
		 */
		public String getFpi_education() {
			return fpi_education;
		}

		/**
		 * 文化程度
		 */
		public void setFpi_education(String fpi_education) {
			// setPoint() does not touch the education, marital, email, contact, address, job and
			// income fields. They go into track() exactly as the caller set them.
			this.fpi_education = fpi_education;
		}

		/**
		 * 婚姻状况
		 */
		public String getFpi_married() {
			return fpi_married;
		}

		/**
		 * 婚姻状况
		 */
		public void setFpi_married(String fpi_married) {
			this.fpi_married = fpi_married;
		}

		/**
		 *邮箱
		 */
		public String getFpi_email() {
			return fpi_email;
		}

		/**
		 * 邮箱
		 */
		public void setFpi_email(String fpi_email) {
			this.fpi_email = fpi_email;
		}

		/**
		 * 与紧急联系人关系
		 */
		public String getFpi_emergency_contact_relation() {
			return fpi_emergency_contact_relation;
		}

		/**
		 * 与紧急联系人关系
		 */
		public void setFpi_emergency_contact_relation(String fpi_emergency_contact_relation) {
			this.fpi_emergency_contact_relation = fpi_emergency_contact_relation;
		}

		/**
		 * 紧急联系人
		 */
		public String getFpi_emergency_contact() {
			return fpi_emergency_contact;
		}

		/**
		 * 紧急联系人
		 */
		public void setFpi_emergency_contact(String fpi_emergency_contact) {
			this.fpi_emergency_contact = fpi_emergency_contact;
		}

		/**
		 * 紧急联系人是否通讯录
		 */
		public String getFpi_emergency_contact_input_method() {
			return fpi_emergency_contact_input_method;
		}

		/**
		 * 紧急联系人是否通讯录
		 */
		public void setFpi_emergency_contact_input_method(String fpi_emergency_contact_input_method) {
			this.fpi_emergency_contact_input_method = fpi_emergency_contact_input_method;
		}

		/**
		 * 紧急联系人电话
		 */
		public String getFpi_emergency_contact_phone() {
			return fpi_emergency_contact_phone;
		}

		/**
		 * 紧急联系人电话
		 */
		public void setFpi_emergency_contact_phone(String fpi_emergency_contact_phone) {
			this.fpi_emergency_contact_phone = fpi_emergency_contact_phone;
		}

		/**
		 * 紧急联系人电话是否通讯录
		 */
		public String getFpi_emergency_contact_phone_input_method() {
			return fpi_emergency_contact_phone_input_method;
		}

		/**
		 * 紧急联系人电话是否通讯录
		 */
		public void setFpi_emergency_contact_phone_input_method(String fpi_emergency_contact_phone_input_method) {
			this.fpi_emergency_contact_phone_input_method = fpi_emergency_contact_phone_input_method;
		}

		/**
		 * 地址类型
		 */
		public String getFpi_address_type() {
			return fpi_address_type;
		}

		/**
		 * 地址类型
		 */
		public void setFpi_address_type(String fpi_address_type) {
			this.fpi_address_type = fpi_address_type;
		}

		/**
		 * 现居地省份code值
		 */
		public String getFpi_address_province() {
			return fpi_address_province;
		}

		/**
		 * 现居地省份code值
		 */
		public void setFpi_address_province(String fpi_address_province) {
			this.fpi_address_province = fpi_address_province;
		}

		/**
		 * 现居地城市code值
		 */
		public String getFpi_address_city() {
			return fpi_address_city;
		}

		/**
		 * 现居地城市code值
		 */
		public void setFpi_address_city(String fpi_address_city) {
			this.fpi_address_city = fpi_address_city;
		}

		/**
		 * 现居地县级code值
		 */
		public String getFpi_address_county() {
			return fpi_address_county;
		}

		/**
		 * 现居地县级code值
		 */
		public void setFpi_address_county(String fpi_address_county) {
			this.fpi_address_county = fpi_address_county;
		}

		/**
		 * 详细地址
		 */
		public String getFpi_detail_address() {
			return fpi_detail_address;
		}

		/**
		 * 详细地址
		 */
		public void setFpi_detail_address(String fpi_detail_address) {
			this.fpi_detail_address = fpi_detail_address;
		}

		/**
		 * 职业
		 */
		public String getFpi_profession() {
			return fpi_profession;
		}

		/**
		 * 职业
		 */
		public void setFpi_profession(String fpi_profession) {
			this.fpi_profession = fpi_profession;
		}

		/**
		 * 工作单位
		 */
		public String getFpi_company_name() {
			return fpi_company_name;
		}

		/**
		 * 工作单位
		 */
		public void setFpi_company_name(String fpi_company_name) {
			this.fpi_company_name = fpi_company_name;
		}

		/**
		 * 工作单位电话
		 */
		public String getFpi_company_phone() {
			return fpi_company_phone;
		}

		/**
		 * 工作单位电话
		 */
		public void setFpi_company_phone(String fpi_company_phone) {
			this.fpi_company_phone = fpi_company_phone;
		}

		/**
		 * 月收入范围
		 */
		public String getFpi_monthly_pay() {
			return fpi_monthly_pay;
		}

		/**
		 * 月收入范围
		 */
		public void setFpi_monthly_pay(String fpi_monthly_pay) {
			this.fpi_monthly_pay = fpi_monthly_pay;
		}

		public String getFpi_name() {
			return fpi_name;
		}

		public void setFpi_name(String fpi_name) {
			// setPoint() replaces this with an empty string, so a name set here does not last
			// until track().
			this.fpi_name = fpi_name;
		}

		public String getFpi_id_no() {
			return fpi_id_no;
		}

		public void setFpi_id_no(String fpi_id_no) {
			// setPoint() also replaces this with an empty string before tracking.
			this.fpi_id_no = fpi_id_no;
		}

		/**
		 * 与紧急直系联系人关系
		 */
		public String getFpi_emergency_imp_contact_relation() {
			return fpi_emergency_imp_contact_relation;
		}

		/**
		 * 与紧急直系联系人关系
		 */
		public void setFpi_emergency_imp_contact_relation(String fpi_emergency_imp_contact_relation) {
			this.fpi_emergency_imp_contact_relation = fpi_emergency_imp_contact_relation;
		}

		/**
		 * 紧急直系联系人
		 */
		public String getFpi_emergency_imp_contact() {
			return fpi_emergency_imp_contact;
		}

		/**
		 * 紧急直系联系人
		 */
		public void setFpi_emergency_imp_contact(String fpi_emergency_imp_contact) {
			this.fpi_emergency_imp_contact = fpi_emergency_imp_contact;
		}

		/**
		 * 紧急直系联系人是否通讯录
		 */
		public String getFpi_emergency_imp_contact_input_method() {
			return fpi_emergency_imp_contact_input_method;
		}

		/**
		 * 紧急直系联系人是否通讯录
		 */
		public void setFpi_emergency_imp_contact_input_method(String fpi_emergency_imp_contact_input_method) {
			this.fpi_emergency_imp_contact_input_method = fpi_emergency_imp_contact_input_method;
		}

		/**
		 * 紧急直系联系人电话
		 */
		public String getFpi_emergency_imp_contact_phone() {
			return fpi_emergency_imp_contact_phone;
		}

		/**
		 * 紧急直系联系人电话
		 */
		public void setFpi_emergency_imp_contact_phone(String fpi_emergency_imp_contact_phone) {
			this.fpi_emergency_imp_contact_phone = fpi_emergency_imp_contact_phone;
		}

		/**
		 * 紧急直系联系人电话是否通讯录
		 */
		public String getFpi_emergency_imp_contact_phone_input_method() {
			return fpi_emergency_imp_contact_phone_input_method;
		}

		/**
		 * 紧急直系联系人电话是否通讯录
		 */
		public void setFpi_emergency_imp_contact_phone_input_method(String fpi_emergency_imp_contact_phone_input_method) {
			this.fpi_emergency_imp_contact_phone_input_method = fpi_emergency_imp_contact_phone_input_method;
		}

		public long getFpi_time_consuming() {
			return fpi_time_consuming;
		}

		public void setFpi_time_consuming(long fpi_time_consuming) {
			// setPoint() overwrites this with rigntNow() minus KEY_STARTPERSONALDATA.
			this.fpi_time_consuming = fpi_time_consuming;
		}

		/**
		 * Blanks the name and id number, measures the form-filling step, stores the duration for
		 * ApplySubmit, then tracks.
		 */
		@Override
		public void setPoint() {
			// Assigned before track(), so these two fields are empty strings in the event whatever
			// the setters stored.
			fpi_name = "";
			fpi_id_no = "";
			fpi_channel = PointCodeDicEnum.QD_APP.getCodeValue();
			// Example: KEY_STARTPERSONALDATA holding 20000 and rigntNow() returning 50000 give
			// fpi_time_consuming = 30000.
			fpi_time_consuming = rigntNow() - PointPref.getInstance().getTimestamp(KEY_STARTPERSONALDATA);
			fpi_product_id = PointPref.getInstance().getString("keyProductId");
			// Stored for ApplySubmit, which copies it into apply_fillin_time_consuming.
			// ApplySubmit sees it only if this runs first.
			PointPref.getInstance().setTimestamp(KEY_STARTPERSONALDATACONSUMING,fpi_time_consuming);

			// Tracks after the blanked identity fields, channel, duration and product id are all
			// in place.
			track();
		}
	}


}
