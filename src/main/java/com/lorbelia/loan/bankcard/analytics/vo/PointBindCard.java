/*
 * Builds the analytics events recorded along the bank-card binding flow. Each nested class extends
 * BaseAnalytics and holds one event's fields. Callers fill the event-specific fields through the
 * setters and then call setPoint, which fills the channel from PointCodeDicEnum.QD_APP and the
 * product id from the PointPref string under "keyProductId", then calls track(). Steps share state
 * through PointPref using the static keys declared here. The card-number input step saves its
 * input method, and the phone step saves whether the entered phone matches the logged-in mobile.
 * The finish event reads both back along with a stored start timestamp, so it reports them only if
 * those earlier setPoint calls ran first.
 */
package com.lorbelia.loan.bankcard.analytics.vo;

import android.text.TextUtils;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.base.modle.BaseAnalytics;

/**
 * 绑卡点位
 */
public class PointBindCard {
    /**
     * 记录bindCardInputMethod 记录存储点位跳转前使用
     */
    public static String bindCardInputMethodKey = "bindCardInputMethod";

    /**
     * 是否统一账号 Boolean 是否统一账号是客户输入的手机号和客户登录取到的手机号是否一致,若一致,true,若不一致,false
     */
    public static String bindCardUniformAccountKey = "bindCardIsUniformAccount";

    /**
     * 四要素人脸识别方式(人脸识别)
     */
    public static String bindCardFaceTypeKey = "bindCardFaceType";

    /**
     * 绑卡开始时间的存储键
     */
    public static String bindCardStartTimeKey = "bindCardStartTime";

    /**
     * 显示支持的绑卡列表
     */
    public static class CashAdvanceViewSupportBindsCard extends BaseAnalytics {
        /**
         * 流量渠道 cardbind_channel
         */
        private String ca_vsbc_channel;
        /**
         * 产品ID product_id
         */
        private String ca_vsbc_product_id;

        public String getCa_vsbc_channel() {
            return ca_vsbc_channel;
        }

        /**
         * Any value passed here is replaced when setPoint runs, because setPoint reassigns this
         * field from PointCodeDicEnum.QD_APP.
         */
        public void setCa_vsbc_channel(String ca_vsbc_channel) {
            this.ca_vsbc_channel = ca_vsbc_channel;
        }

        public String getCa_vsbc_product_id() {
            return ca_vsbc_product_id;
        }

        /**
         * Also replaced by setPoint, which reads the product id from PointPref, so a value set
         * here never reaches track().
         */
        public void setCa_vsbc_product_id(String ca_vsbc_product_id) {
            this.ca_vsbc_product_id = ca_vsbc_product_id;
        }

        /**
         * Fills both of this event's fields itself and then tracks, so unlike the other events
         * here it needs no setter calls first and can be used right after construction.
         */
        @Override
        public void setPoint() {
            ca_vsbc_channel = PointCodeDicEnum.QD_APP.getCodeValue();
            // The "keyProductId" literal is repeated in every setPoint in this file, so renaming
            // the stored key means changing each occurrence, or those events will read a different
            // entry.
            ca_vsbc_product_id = PointPref.getInstance().getString("keyProductId");
            // track() is called only after both fields are assigned, so anything it reports from
            // this object sees the filled values.
            track();
        }
    }

    /**
     * 绑卡完成<br>
     */
    public static class BindsCardFinish extends BaseAnalytics {

        /**
         * 绑卡流量渠道
         */
        private String cardbinds_bcf_channel;

        /**
         * product_id
         */
        private String cardbinds_bcf_product_id;

        /**
         * 绑定卡号输入方式 ocr识别/手动输入 cardbinds_bcf_card_no_input_method
         */
        private String cardbinds_bcf_card_no_input_method;

        /**
         * 实际成功绑定卡号    cardbinds_bcf_modify_card_no
         */
        private String cardbinds_bcf_modify_card_no;
        /**
         * ocr识别卡号           cardbinds_bcf_ocr_card_no
         */
        private String cardbinds_bcf_ocr_card_no;
        /**
         * 银行名称通过OCR识别/手动输入 cardbinds_bcf_bank_name_input_method
         */
        private String cardbinds_bcf_bank_name_input_method;
        /**
         * 绑卡的银行名称    cardbinds_bcf_bank_name
         */
        private String cardbinds_bcf_bank_name;

        /**
         * 是否统一账号，Boolean 是否统一账号是客户输入的手机号和客户登录取到的手机号是否一致, 若一致, 为true, 若不一致为false cardbinds_bcf_is_uniform_account
         */
        private boolean cardbinds_bcf_is_uniform_account;

        /**
         * 是否三四要素鉴权  cardbinds_bcf_factor_three_or_four
         */
        private String cardbinds_bcf_factor_three_or_four;

        /**
         * 绑卡鉴权渠道  cardbinds_bcf_authentication_channel
         */
        private String cardbinds_bcf_authentication_channel;

        /**
         * 是否绑卡成功  cardbinds_bcf_is_card_bind_success
         */
        private boolean cardbinds_bcf_is_card_bind_success;

        /**
         * 绑卡失败原因  cardbinds_bcf_failed_reason
         */
        private String cardbinds_bcf_failed_reason;

        /**
         * 银行卡单日限额 cardbinds_bcf_bank_day_limit
         */
        private String cardbinds_bcf_bank_day_limit;

        /**
         * 银行卡单笔限额  cardbinds_bcf_bank_one_limit
         */
        private String cardbinds_bcf_bank_one_limit;

        /**
         * 结束时间  cardbinds_bcf_end_date
         */
        private long cardbinds_bcf_end_date;

        /**
         * 时间消耗   cardbinds_bcf_time_consuming
         */
        private long cardbinds_bcf_time_consuming;

        public String getCardbinds_bcf_channel() {
            return cardbinds_bcf_channel;
        }

        /**
         * setPoint overwrites this field with the QD_APP code value, so setting it beforehand has
         * no effect on the tracked event.
         */
        public void setCardbinds_bcf_channel(String cardbinds_bcf_channel) {
            this.cardbinds_bcf_channel = cardbinds_bcf_channel;
        }

        public String getCardbinds_bcf_bank_one_limit() {
            return cardbinds_bcf_bank_one_limit;
        }

        /**
         * setPoint does not touch this field, so the caller must set the single-payment limit
         * before calling setPoint or it stays null.
         */
        public void setCardbinds_bcf_bank_one_limit(String cardbinds_bcf_bank_one_limit) {
            this.cardbinds_bcf_bank_one_limit = cardbinds_bcf_bank_one_limit;
        }

        public String getCardbinds_bcf_bank_day_limit() {
            return cardbinds_bcf_bank_day_limit;
        }

        public void setCardbinds_bcf_bank_day_limit(String cardbinds_bcf_bank_day_limit) {
            this.cardbinds_bcf_bank_day_limit = cardbinds_bcf_bank_day_limit;
        }

        public String getCardbinds_bcf_call_reason() {
            return cardbinds_bcf_call_reason;
        }

        /**
         * Like the limits, the call reason is left alone by setPoint and must be set by the caller
         * beforehand.
         */
        public void setCardbinds_bcf_call_reason(String cardbinds_bcf_call_reason) {
            this.cardbinds_bcf_call_reason = cardbinds_bcf_call_reason;
        }

        /**
         * call-reason
         */
        private String cardbinds_bcf_call_reason;

        public String getCardbinds_bcf_product_id() {
            return cardbinds_bcf_product_id;
        }

        public void setCardbinds_bcf_product_id(String cardbinds_bcf_product_id) {
            this.cardbinds_bcf_product_id = cardbinds_bcf_product_id;
        }

        public String getCardbinds_bcf_card_no_input_method() {
            return cardbinds_bcf_card_no_input_method;
        }

        /**
         * setPoint replaces this with the value stored under bindCardInputMethodKey, which
         * CardBindsInputBankCardNo.setPoint writes, so this setter does not decide what is
         * tracked.
         */
        public void setCardbinds_bcf_card_no_input_method(String cardbinds_bcf_card_no_input_method) {
            this.cardbinds_bcf_card_no_input_method = cardbinds_bcf_card_no_input_method;
        }

        public String getCardbinds_bcf_ocr_card_no() {
            return cardbinds_bcf_ocr_card_no;
        }

        /**
         * The OCR card number, the actually bound card number and the bank name are all
         * caller-supplied; setPoint reads none of them from shared state.
         */
        public void setCardbinds_bcf_ocr_card_no(String cardbinds_bcf_ocr_card_no) {
            this.cardbinds_bcf_ocr_card_no = cardbinds_bcf_ocr_card_no;
        }

        public String getCardbinds_bcf_modify_card_no() {
            return cardbinds_bcf_modify_card_no;
        }

        public void setCardbinds_bcf_modify_card_no(String cardbinds_bcf_modify_card_no) {
            this.cardbinds_bcf_modify_card_no = cardbinds_bcf_modify_card_no;
        }

        public String getCardbinds_bcf_bank_name_input_method() {
            return cardbinds_bcf_bank_name_input_method;
        }

        /**
         * Overwritten by setPoint with the fixed SRFS_OCRRECOGNITION code value, whatever is
         * passed here.
         */
        public void setCardbinds_bcf_bank_name_input_method(String cardbinds_bcf_bank_name_input_method) {
            this.cardbinds_bcf_bank_name_input_method = cardbinds_bcf_bank_name_input_method;
        }

        public String getCardbinds_bcf_bank_name() {
            return cardbinds_bcf_bank_name;
        }

        public void setCardbinds_bcf_bank_name(String cardbinds_bcf_bank_name) {
            this.cardbinds_bcf_bank_name = cardbinds_bcf_bank_name;
        }

        public boolean getCardbinds_bcf_is_uniform_account() {
            return cardbinds_bcf_is_uniform_account;
        }

        /**
         * Overwritten by setPoint with the flag stored under bindCardUniformAccountKey, which
         * CardBindsInputVerificationPhone.setPoint writes.
         */
        public void setCardbinds_bcf_is_uniform_account(boolean cardbinds_bcf_is_uniform_account) {
            this.cardbinds_bcf_is_uniform_account = cardbinds_bcf_is_uniform_account;
        }

        public String getCardbinds_bcf_factor_three_or_four() {
            return cardbinds_bcf_factor_three_or_four;
        }

        public void setCardbinds_bcf_factor_three_or_four(String cardbinds_bcf_factor_three_or_four) {
            this.cardbinds_bcf_factor_three_or_four = cardbinds_bcf_factor_three_or_four;
        }

        public String getCardbinds_bcf_authentication_channel() {
            return cardbinds_bcf_authentication_channel;
        }

        /**
         * setPoint replaces this with a fixed string literal, so the authentication channel cannot
         * be varied through this setter.
         */
        public void setCardbinds_bcf_authentication_channel(String cardbinds_bcf_authentication_channel) {
            this.cardbinds_bcf_authentication_channel = cardbinds_bcf_authentication_channel;
        }

        public boolean isCardbinds_bcf_is_card_bind_success() {
            return cardbinds_bcf_is_card_bind_success;
        }

        /**
         * Caller-supplied; if never set, the primitive field keeps Java's default of false, so a
         * forgotten call is reported as a failed bind.
         */
        public void setCardbinds_bcf_is_card_bind_success(boolean cardbinds_bcf_is_card_bind_success) {
            this.cardbinds_bcf_is_card_bind_success = cardbinds_bcf_is_card_bind_success;
        }

        public String getCardbinds_bcf_failed_reason() {
            return cardbinds_bcf_failed_reason;
        }

        public void setCardbinds_bcf_failed_reason(String cardbinds_bcf_failed_reason) {
            this.cardbinds_bcf_failed_reason = cardbinds_bcf_failed_reason;
        }

        public long getCardbinds_bcf_end_date() {
            return cardbinds_bcf_end_date;
        }

        /**
         * Overwritten by setPoint with a fresh rigntNow() reading.
         */
        public void setCardbinds_bcf_end_date(long cardbinds_bcf_end_date) {
            this.cardbinds_bcf_end_date = cardbinds_bcf_end_date;
        }

        public long getCardbinds_bcf_time_consuming() {
            return cardbinds_bcf_time_consuming;
        }

        /**
         * Overwritten by setPoint with the elapsed time since the stored start timestamp.
         */
        public void setCardbinds_bcf_time_consuming(long cardbinds_bcf_time_consuming) {
            this.cardbinds_bcf_time_consuming = cardbinds_bcf_time_consuming;
        }

        /**
         * Fills the fields derived from shared PointPref state, constants and the current time,
         * then tracks. It leaves the card numbers, bank name, limits, success flag, failure reason
         * and call reason as the caller set them, so those setters must be called first.
         */
        @Override
        public void setPoint() {
            cardbinds_bcf_channel = PointCodeDicEnum.QD_APP.getCodeValue();
            // Reads the input method that CardBindsInputBankCardNo.setPoint last persisted. If
            // that step has not run in this flow, the value is whatever the key last held.
            cardbinds_bcf_card_no_input_method = PointPref.getInstance().getString(bindCardInputMethodKey);
            cardbinds_bcf_product_id = PointPref.getInstance().getString("keyProductId");
            // The bank-name input method is always the SRFS_OCRRECOGNITION code value here,
            // regardless of how the bank name was actually obtained.
            cardbinds_bcf_bank_name_input_method = PointCodeDicEnum.SRFS_OCRRECOGNITION.getCodeValue();
            cardbinds_bcf_authentication_channel = "快钱";
            // Reads the flag persisted by CardBindsInputVerificationPhone.setPoint, so it reflects
            // the most recent phone entry made before this call.
            cardbinds_bcf_is_uniform_account = PointPref.getInstance().getFlag(bindCardUniformAccountKey);
            // End date and duration each take their own rigntNow() reading. For example, a stored
            // start of 1000 and a reading of 6000 give a duration of 5000, in whatever unit
            // rigntNow and the stored timestamp share.
            cardbinds_bcf_end_date = rigntNow();
            // The start value comes from PointPref under bindCardStartTimeKey, so the duration is
            // only meaningful if that timestamp was stored for the current binding attempt.
            cardbinds_bcf_time_consuming = rigntNow() - PointPref.getInstance().getTimestamp(bindCardStartTimeKey);

            // track() runs last so every field assigned above is in place when the event is
            // recorded.
            track();
        }
    }

    /**
     * 输入短信验证码<br>
     */
    public static class CardBindsInputVerificationCode extends BaseAnalytics {

        /**
         * 绑卡流量渠道
         */
        private String cardbinds_ivc_channel;

        /**
         * call-reason
         */
        private String cardbinds_ivc_call_reason;

        /**
         * 产品ID  cardbinds_ivc_product_id
         */
        private String cardbinds_ivc_product_id;

        /**
         * 实际卡号  cardbinds_ivc_real_card_no
         */
        private String cardbinds_ivc_real_card_no;

        /**
         * 验证手机号  cardbinds_ivc_verification_phone
         */
        private String cardbinds_ivc_verification_phone;


        /**
         * cardbinds_channel
         */
        public String getCardbinds_ivc_channel() {
            return cardbinds_ivc_channel;
        }

        /**
         * setPoint overwrites the channel with the QD_APP code value, so a value set here is not
         * what gets tracked.
         */
        public void setCardbinds_ivc_channel(String cardbinds_ivc_channel) {
            this.cardbinds_ivc_channel = cardbinds_ivc_channel;
        }

        public String getCardbinds_ivc_call_reason() {
            return cardbinds_ivc_call_reason;
        }

        public void setCardbinds_ivc_call_reason(String cardbinds_ivc_call_reason) {
            this.cardbinds_ivc_call_reason = cardbinds_ivc_call_reason;
        }

        public String getCardbinds_ivc_product_id() {
            return cardbinds_ivc_product_id;
        }

        public void setCardbinds_ivc_product_id(String cardbinds_ivc_product_id) {
            this.cardbinds_ivc_product_id = cardbinds_ivc_product_id;
        }

        public String getCardbinds_ivc_real_card_no() {
            return cardbinds_ivc_real_card_no;
        }

        /**
         * The real card number, verification phone and call reason are caller-supplied and must be
         * set before setPoint, which assigns only the channel and product id.
         */
        public void setCardbinds_ivc_real_card_no(String cardbinds_ivc_real_card_no) {
            this.cardbinds_ivc_real_card_no = cardbinds_ivc_real_card_no;
        }

        public String getCardbinds_ivc_verification_phone() {
            return cardbinds_ivc_verification_phone;
        }

        public void setCardbinds_ivc_verification_phone(String cardbinds_ivc_verification_phone) {
            this.cardbinds_ivc_verification_phone = cardbinds_ivc_verification_phone;
        }

        /**
         * Assigns only the channel and product id, then tracks; the other three fields are
         * whatever the caller set, or null.
         */
        @Override
        public void setPoint() {
            cardbinds_ivc_channel = PointCodeDicEnum.QD_APP.getCodeValue();
            cardbinds_ivc_product_id = PointPref.getInstance().getString("keyProductId");
            track();
        }
    }


    /**
     * 获取短信验证码<br>
     */
    public static class CardBindsGetVerificationCode extends BaseAnalytics {

        /**
         * 绑卡流量渠道
         */
        private String cardbinds_gvc_channel;

        /**
         * call-reason
         */
        private String cardbinds_gvc_call_reason;

        /**
         * 产品ID  cardbinds_gvc_product_id
         */
        private String cardbinds_gvc_product_id;

        /**
         * 获取类型  cardbinds_gvc_get_type
         */
        private String cardbinds_gvc_get_type;

        /**
         * 实际卡号  cardbinds_gvc_real_card_no
         */
        private String cardbinds_gvc_real_card_no;


        /**
         * 验证手机号 cardbinds_gvc_verification_phone
         */
        private String cardbinds_gvc_verification_phone;


        /**
         * cardbinds_gvc_channel
         */
        public String getCardbinds_gvc_channel() {
            return cardbinds_gvc_channel;
        }

        public void setCardbinds_gvc_channel(String cardbinds_gvc_channel) {
            this.cardbinds_gvc_channel = cardbinds_gvc_channel;
        }

        public String getCardbinds_gvc_call_reason() {
            return cardbinds_gvc_call_reason;
        }

        public void setCardbinds_gvc_call_reason(String cardbinds_gvc_call_reason) {
            this.cardbinds_gvc_call_reason = cardbinds_gvc_call_reason;
        }

        public String getCardbinds_gvc_get_type() {
            return cardbinds_gvc_get_type;
        }

        /**
         * The get type is never filled by setPoint, so the caller must set it before setPoint for
         * the event to carry it.
         */
        public void setCardbinds_gvc_get_type(String cardbinds_gvc_get_type) {
            this.cardbinds_gvc_get_type = cardbinds_gvc_get_type;
        }

        public String getCardbinds_gvc_real_card_no() {
            return cardbinds_gvc_real_card_no;
        }

        public void setCardbinds_gvc_real_card_no(String cardbinds_gvc_real_card_no) {
            this.cardbinds_gvc_real_card_no = cardbinds_gvc_real_card_no;
        }

        public String getCardbinds_gvc_verification_phone() {
            return cardbinds_gvc_verification_phone;
        }

        public void setCardbinds_gvc_verification_phone(String cardbinds_gvc_verification_phone) {
            this.cardbinds_gvc_verification_phone = cardbinds_gvc_verification_phone;
        }

        /**
         * This class has no accessor for the product id, so the PointPref read in setPoint is the
         * only way that field gets a value. The two assignments are independent, so their order
         * does not matter.
         */
        @Override
        public void setPoint() {
            cardbinds_gvc_product_id = PointPref.getInstance().getString("keyProductId");
            cardbinds_gvc_channel = PointCodeDicEnum.QD_APP.getCodeValue();
            track();
        }
    }


    /**
     * 输入验证手机号<br>
     */
    public static class CardBindsInputVerificationPhone extends BaseAnalytics {

        /**
         * 绑卡流量渠道
         */
        private String cardbinds_ivp_channel;

        /**
         * call-reason
         */
        private String cardbinds_ivp_call_reason;

        /**
         * 产品ID  cardbinds_ivp_product_id
         */
        private String cardbinds_ivp_product_id;

        /**
         * 实际卡号  cardbinds_ivp_real_card_no
         */
        private String cardbinds_ivp_real_card_no;

        /**
         * 输入手机号  cardbinds_ivp_phone
         */
        private String cardbinds_ivp_phone;

        /**
         * 是否统一账号（手机号判断） cardbinds_ivp_is_uniform_account
         */
        private boolean cardbinds_ivp_is_uniform_account;

        /**
         * 是否成功识别验证码手机号  cardbinds_ivp_is_success
         */
        private boolean cardbinds_ivp_is_success;

        /**
         * 识别失败原因  cardbinds_ivp_recognition_reason
         */
        private String cardbinds_ivp_recognition_reason;


        /**
         * cardbinds_channel
         */
        public String getCardbinds_ivp_channel() {
            return cardbinds_ivp_channel;
        }

        public void setCardbinds_ivp_channel(String cardbinds_ivp_channel) {
            // Overwritten by setPoint with the QD_APP code value.
            this.cardbinds_ivp_channel = cardbinds_ivp_channel;
        }

        public String getCardbinds_ivp_call_reason() {
            return cardbinds_ivp_call_reason;
        }

        public void setCardbinds_ivp_call_reason(String cardbinds_ivp_call_reason) {
            this.cardbinds_ivp_call_reason = cardbinds_ivp_call_reason;
        }

        public String getCardbinds_ivp_product_id() {
            return cardbinds_ivp_product_id;
        }

        public void setCardbinds_ivp_product_id(String cardbinds_ivp_product_id) {
            this.cardbinds_ivp_product_id = cardbinds_ivp_product_id;
        }

        public String getCardbinds_ivp_real_card_no() {
            return cardbinds_ivp_real_card_no;
        }

        public void setCardbinds_ivp_real_card_no(String cardbinds_ivp_real_card_no) {
            this.cardbinds_ivp_real_card_no = cardbinds_ivp_real_card_no;
        }

        public String getCardbinds_ivp_phone() {
            return cardbinds_ivp_phone;
        }

        /**
         * Must be called before setPoint, because setPoint compares this phone with the logged-in
         * mobile to derive the uniform-account flag.
         */
        public void setCardbinds_ivp_phone(String cardbinds_ivp_phone) {
            this.cardbinds_ivp_phone = cardbinds_ivp_phone;
        }

        public boolean getCardbinds_ivp_is_uniform_account() {
            return cardbinds_ivp_is_uniform_account;
        }

        /**
         * Overwritten by setPoint with the result of the phone comparison, so a value set here is
         * discarded.
         */
        public void setCardbinds_ivp_is_uniform_account(boolean cardbinds_ivp_is_uniform_account) {
            this.cardbinds_ivp_is_uniform_account = cardbinds_ivp_is_uniform_account;
        }

        /**
         * Caller-supplied; left at the boolean default of false if never set.
         */
        public void setCardbinds_ivp_is_success(boolean cardbinds_ivp_is_success) {
            this.cardbinds_ivp_is_success = cardbinds_ivp_is_success;
        }

        public String getCardbinds_ivp_recognition_reason() {
            return cardbinds_ivp_recognition_reason;
        }

        public void setCardbinds_ivp_recognition_reason(String cardbinds_ivp_recognition_reason) {
            this.cardbinds_ivp_recognition_reason = cardbinds_ivp_recognition_reason;
        }

        /**
         * Derives the uniform-account flag from the entered phone and persists it for
         * BindsCardFinish, then fills the channel and product id and tracks. Calling it again
         * overwrites the persisted flag, so the last phone entry wins.
         */
        @Override
        public void setPoint() {
            // Goes through the setter rather than assigning the field, with the same effect as the
            // direct assignments in the other classes.
            setCardbinds_ivp_product_id(PointPref.getInstance().getString("keyProductId"));
            // TextUtils.equals compares exactly, with no trimming or normalising. Both null counts
            // as equal, so an unset phone and an absent mobile yield true, while "12345" against
            // "12345 " yields false.
            cardbinds_ivp_is_uniform_account = TextUtils.equals(UserInfo.getInstance().getMobile(), cardbinds_ivp_phone);
            // Persisted before track() under bindCardUniformAccountKey; BindsCardFinish.setPoint
            // reads this key back, so removing this write leaves the finish event with a stale or
            // default flag.
            PointPref.getInstance().setFlag(bindCardUniformAccountKey, cardbinds_ivp_is_uniform_account);
            cardbinds_ivp_channel = PointCodeDicEnum.QD_APP.getCodeValue();
            track();
        }
    }


    /**
     * 输入或确认银行卡类型<br>
     */
    public static class CardBindsACKCardType extends BaseAnalytics {

        /**
         * 绑卡流量渠道
         */
        private String cardbinds_ackct_channel;

        /**
         * call-reason
         */
        private String cardbinds_ackct_call_reason;

        /**
         * 产品ID  cardbinds_ackct_product_id
         */
        private String cardbinds_ackct_product_id;

        /**
         * 银行卡号  cardbinds_ackct_card_no
         */
        private String cardbinds_ackct_card_no;

        /**
         * 输入方式  cardbinds_ackct_input_method
         */
        private String cardbinds_ackct_input_method;

        /**
         * 银行名称  cardbinds_ackct_bank_name
         */
        private String cardbinds_ackct_bank_name;

        public String getCardbinds_ackct_call_reason() {
            return cardbinds_ackct_call_reason;
        }

        public void setCardbinds_ackct_call_reason(String cardbinds_ackct_call_reason) {
            this.cardbinds_ackct_call_reason = cardbinds_ackct_call_reason;
        }

        public String getCardbinds_ackct_product_id() {
            return cardbinds_ackct_product_id;
        }

        public void setCardbinds_ackct_product_id(String cardbinds_ackct_product_id) {
            this.cardbinds_ackct_product_id = cardbinds_ackct_product_id;
        }

        public String getCardbinds_ackct_card_no() {
            return cardbinds_ackct_card_no;
        }

        /**
         * The card number, bank name and call reason are caller-supplied; setPoint does not fill
         * them.
         */
        public void setCardbinds_ackct_card_no(String cardbinds_ackct_card_no) {
            this.cardbinds_ackct_card_no = cardbinds_ackct_card_no;
        }

        public String getCardbinds_ackct_input_method() {
            return cardbinds_ackct_input_method;
        }

        /**
         * Overwritten by setPoint with the SRFS_OCRRECOGNITION code value, so the input method set
         * here is not tracked.
         */
        public void setCardbinds_ackct_input_method(String cardbinds_ackct_input_method) {
            this.cardbinds_ackct_input_method = cardbinds_ackct_input_method;
        }

        public String getCardbinds_ackct_bank_name() {
            return cardbinds_ackct_bank_name;
        }

        public void setCardbinds_ackct_bank_name(String cardbinds_ackct_bank_name) {
            this.cardbinds_ackct_bank_name = cardbinds_ackct_bank_name;
        }

        /**
         * cardbinds_channel
         */
        public String getCardbinds_ackct_channel() {
            return cardbinds_ackct_channel;
        }

        public void setCardbinds_ackct_channel(String cardbinds_ackct_channel) {
            this.cardbinds_ackct_channel = cardbinds_ackct_channel;
        }

        /**
         * Fills the product id, a fixed input method and the channel, then tracks. The input
         * method is the same constant on every call, whatever the user actually did.
         */
        @Override
        public void setPoint() {
            cardbinds_ackct_product_id = PointPref.getInstance().getString("keyProductId");
            cardbinds_ackct_input_method = PointCodeDicEnum.SRFS_OCRRECOGNITION.getCodeValue();
            cardbinds_ackct_channel = PointCodeDicEnum.QD_APP.getCodeValue();
            track();
        }
    }


    /**
     * 提交绑卡卡号<br>
     */
    public static class SubmitCardBindsNo extends BaseAnalytics {

        /**
         * 绑卡流量渠道 cardbinds_channel
         */
        private String cardbinds_scbn_channel;

        /**
         * call-reason
         */
        private String cardbinds_scbn_call_reason;

        /**
         * 产品ID  product_id
         */
        private String cardbinds_scbn_product_id;

        /**
         * 卡号输入方式 cardbind_card_no_input_method
         */
        private String cardbinds_scbn_card_input_method;

        /**
         * 实际卡号 cardbinds_scbn_real_card_no
         */
        private String cardbinds_scbn_real_card_no;

        /**
         * 是否交易成功 cardbinds_scbn_is_success
         */
        private boolean cardbinds_scbn_is_success;

        /**
         * 交易失败原因 cardbinds_scbn_failed_reason
         */
        private String cardbinds_scbn_failed_reason;

        public String getCardbinds_scbn_call_reason() {
            return cardbinds_scbn_call_reason;
        }

        public void setCardbinds_scbn_call_reason(String cardbinds_scbn_call_reason) {
            this.cardbinds_scbn_call_reason = cardbinds_scbn_call_reason;
        }

        public String getCardbinds_scbn_product_id() {
            return cardbinds_scbn_product_id;
        }

        public void setCardbinds_scbn_product_id(String cardbinds_scbn_product_id) {
            this.cardbinds_scbn_product_id = cardbinds_scbn_product_id;
        }

        public String getCardbinds_scbn_card_input_method() {
            return cardbinds_scbn_card_input_method;
        }

        /**
         * Unlike BindsCardFinish, this event does not read the input method from PointPref, so the
         * caller must set it here before setPoint.
         */
        public void setCardbinds_scbn_card_input_method(String cardbinds_scbn_card_input_method) {
            this.cardbinds_scbn_card_input_method = cardbinds_scbn_card_input_method;
        }

        public String getCardbinds_scbn_real_card_no() {
            return cardbinds_scbn_real_card_no;
        }

        public void setCardbinds_scbn_real_card_no(String cardbinds_scbn_real_card_no) {
            this.cardbinds_scbn_real_card_no = cardbinds_scbn_real_card_no;
        }

        public boolean isCardbinds_scbn_is_success() {
            return cardbinds_scbn_is_success;
        }

        /**
         * Caller-supplied transaction result; it stays false by default if never set.
         */
        public void setCardbinds_scbn_is_success(boolean cardbinds_scbn_is_success) {
            this.cardbinds_scbn_is_success = cardbinds_scbn_is_success;
        }

        public String getCardbinds_scbn_failed_reason() {
            return cardbinds_scbn_failed_reason;
        }

        public void setCardbinds_scbn_failed_reason(String cardbinds_scbn_failed_reason) {
            this.cardbinds_scbn_failed_reason = cardbinds_scbn_failed_reason;
        }

        public String getCardbinds_scbn_channel() {
            return cardbinds_scbn_channel;
        }

        public void setCardbinds_scbn_channel(String cardbinds_scbn_channel) {
            this.cardbinds_scbn_channel = cardbinds_scbn_channel;
        }

        /**
         * Assigns only the product id and channel before tracking; the card number, input method,
         * result and failure reason must already be set.
         */
        @Override
        public void setPoint() {
            cardbinds_scbn_product_id = PointPref.getInstance().getString("keyProductId");
            cardbinds_scbn_channel = PointCodeDicEnum.QD_APP.getCodeValue();
            track();
        }
    }

    /**
     * 识别银行卡<br>
     */
    public static class CardBindsOCR extends BaseAnalytics {

        /**
         * 绑卡流量渠道 cardbinds_ocr_channel
         */
        private String cardbinds_ocr_channel;

        /**
         * call-reason
         */
        private String cardbinds_ocr_call_reason;

        /**
         * 产品ID  cardbinds_ocr_product_id
         */
        private String cardbinds_ocr_product_id;

        /**
         * 是否成功的识别 cardbinds_ocr_id_success
         */
        private boolean cardbinds_ocr_id_success;

        /**
         * 失败原因 cardbinds_ocr_failed_reason
         */
        private String cardbinds_ocr_failed_reason;

        /**
         * ocr识别卡号 cardbinds_ocr_card_no
         */
        private String cardbinds_ocr_card_no;

        /**
         * 绑卡流量渠道  cardbinds_ocr_channel
         */
        public String getCardbinds_ocr_channel() {
            return cardbinds_ocr_channel;
        }

        public void setCardbinds_ocr_channel(String cardbinds_ocr_channel) {
            this.cardbinds_ocr_channel = cardbinds_ocr_channel;
        }

        public String getCardbinds_ocr_call_reason() {
            return cardbinds_ocr_call_reason;
        }

        public void setCardbinds_ocr_call_reason(String cardbinds_ocr_call_reason) {
            this.cardbinds_ocr_call_reason = cardbinds_ocr_call_reason;
        }

        public String getCardbinds_ocr_product_id() {
            return cardbinds_ocr_product_id;
        }

        public void setCardbinds_ocr_product_id(String cardbinds_ocr_product_id) {
            this.cardbinds_ocr_product_id = cardbinds_ocr_product_id;
        }

        public boolean isCardbinds_ocr_id_success() {
            return cardbinds_ocr_id_success;
        }

        /**
         * Caller-supplied recognition result; it defaults to false, so an unset value is reported
         * as a failed recognition.
         */
        public void setCardbinds_ocr_id_success(boolean cardbinds_ocr_id_success) {
            this.cardbinds_ocr_id_success = cardbinds_ocr_id_success;
        }

        public String getCardbinds_ocr_failed_reason() {
            return cardbinds_ocr_failed_reason;
        }

        public void setCardbinds_ocr_failed_reason(String cardbinds_ocr_failed_reason) {
            this.cardbinds_ocr_failed_reason = cardbinds_ocr_failed_reason;
        }

        public String getCardbinds_ocr_card_no() {
            return cardbinds_ocr_card_no;
        }

        /**
         * The OCR card number and failure reason are only what the caller passes in; setPoint
         * leaves them unchanged.
         */
        public void setCardbinds_ocr_card_no(String cardbinds_ocr_card_no) {
            this.cardbinds_ocr_card_no = cardbinds_ocr_card_no;
        }

        /**
         * Same pattern as the other steps: the product id from PointPref and the channel from
         * QD_APP are filled, then track() is called.
         */
        @Override
        public void setPoint() {
            cardbinds_ocr_product_id = PointPref.getInstance().getString("keyProductId");
            cardbinds_ocr_channel = PointCodeDicEnum.QD_APP.getCodeValue();
            track();
        }
    }

    /**
     * 输入银行卡号<br>
     */
    public static class CardBindsInputBankCardNo extends BaseAnalytics {
        /**
         * 绑卡流量渠道 cardbinds_ibcn_channel
         */
        private String cardbinds_ibcn_channel;
        /**
         * call-reason
         */
        private String cardbinds_ibcn_call_reason;
        /**
         * 产品ID cardbinds_ibcn_product_id
         */
        private String cardbinds_ibcn_product_id;
        /**
         * 输入方式 cardbinds_ibcn_input_method
         */
        private String cardbinds_ibcn_input_method;
        /**
         * 是否成功识别 cardbinds_ibcn_is_success
         */
        private boolean cardbinds_ibcn_is_success;
        /**
         * 失败原因 cardbinds_ibcn_failed_reason
         */
        private String cardbinds_ibcn_failed_reason;
        /**
         * 实际输入银行卡号 cardbinds_ibcn_real_card_no
         */
        private String cardbinds_ibcn_real_card_no;
        /**
         * cardbinds_ibcn_ocr_card_no
         */
        private String cardbinds_ibcn_ocr_card_no;


        public String getCardbinds_ibcn_channel() {
            return cardbinds_ibcn_channel;
        }

        public void setCardbinds_ibcn_channel(String cardbinds_ibcn_channel) {
            this.cardbinds_ibcn_channel = cardbinds_ibcn_channel;
        }

        public String getCardbinds_ibcn_call_reason() {
            return cardbinds_ibcn_call_reason;
        }

        public void setCardbinds_ibcn_call_reason(String cardbinds_ibcn_call_reason) {
            this.cardbinds_ibcn_call_reason = cardbinds_ibcn_call_reason;
        }

        public String getCardbinds_ibcn_product_id() {
            return cardbinds_ibcn_product_id;
        }

        public void setCardbinds_ibcn_product_id(String cardbinds_ibcn_product_id) {
            this.cardbinds_ibcn_product_id = cardbinds_ibcn_product_id;
        }

        public String getCardbinds_ibcn_input_method() {
            return cardbinds_ibcn_input_method;
        }

        /**
         * The value set here is what setPoint persists under bindCardInputMethodKey for
         * BindsCardFinish to read later. It therefore has to be set before setPoint; if it is
         * never set, the field is null when persisted.
         */
        public void setCardbinds_ibcn_input_method(String cardbinds_ibcn_input_method) {
            this.cardbinds_ibcn_input_method = cardbinds_ibcn_input_method;
        }

        public boolean isCardbinds_ibcn_is_success() {
            return cardbinds_ibcn_is_success;
        }

        public void setCardbinds_ibcn_is_success(boolean cardbinds_ibcn_is_success) {
            this.cardbinds_ibcn_is_success = cardbinds_ibcn_is_success;
        }

        public String getCardbinds_ibcn_failed_reason() {
            return cardbinds_ibcn_failed_reason;
        }

        public void setCardbinds_ibcn_failed_reason(String cardbinds_ibcn_failed_reason) {
            this.cardbinds_ibcn_failed_reason = cardbinds_ibcn_failed_reason;
        }

        public String getCardbinds_ibcn_real_card_no() {
            return cardbinds_ibcn_real_card_no;
        }

        /**
         * The real and OCR card numbers, success flag, failure reason and call reason are
         * caller-supplied and not touched by setPoint.
         */
        public void setCardbinds_ibcn_real_card_no(String cardbinds_ibcn_real_card_no) {
            this.cardbinds_ibcn_real_card_no = cardbinds_ibcn_real_card_no;
        }

        public String getCardbinds_ibcn_ocr_card_no() {
            return cardbinds_ibcn_ocr_card_no;
        }

        public void setCardbinds_ibcn_ocr_card_no(String cardbinds_ibcn_ocr_card_no) {
            this.cardbinds_ibcn_ocr_card_no = cardbinds_ibcn_ocr_card_no;
        }

        /**
         * Persists the input method first and then fills the product id and channel and tracks.
         * This is the only write to bindCardInputMethodKey in this file, and each call replaces
         * the previous value.
         */
        @Override
        public void setPoint() {
            // Written before track(), so the stored input method is available to a later
            // BindsCardFinish.setPoint even though this event's own fields are only read when
            // track() runs.
            PointPref.getInstance().setString(bindCardInputMethodKey, cardbinds_ibcn_input_method);
            cardbinds_ibcn_product_id = PointPref.getInstance().getString("keyProductId");
            cardbinds_ibcn_channel = PointCodeDicEnum.QD_APP.getCodeValue();
            // track() runs after all assignments so the product id and channel are already set on
            // this object.
            track();
        }
    }
}
