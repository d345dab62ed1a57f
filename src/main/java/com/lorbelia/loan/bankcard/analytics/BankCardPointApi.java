/*
 * Builds analytics records for the steps of binding a bank card. Each public instance method fills
 * one PointBindCard model from its arguments and calls setPoint last. Most of them turn the
 * caller's entry-reason code into a dictionary code through getReason. getReason and
 * bankCardAnalytics share PointPref state: the first reads the saved face type and the second
 * writes the chosen input method. Input counts as OCR when the OCR card number equals the entered
 * one, and as manual otherwise.
 */
package com.lorbelia.loan.bankcard.analytics;

import android.text.TextUtils;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.BasePointApi;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.bankcard.analytics.vo.PointBindCard;

/**
 * 绑卡埋点接口
 */
public class BankCardPointApi extends BasePointApi {


    /**
     * Holder-class idiom: the single instance is created when getInstance first touches
     * InstanceHolder, and class initialization makes that thread-safe.
     */
    private static class InstanceHolder{
        private static final BankCardPointApi instance = new BankCardPointApi();
    }

    private BankCardPointApi(){ }

    public static final BankCardPointApi getInstance(){
        return InstanceHolder.instance;
    }




    /**
     * 绑卡接口
     * @param result 是否成功
     * @param reason 失败原因
     * @param callReasonCode 进入原因
     * @param realCardNo 实际绑卡号
     * @param ocrCardNo ocr卡号,可能与实际绑卡号相同
     */
    public void bankCardAnalytics(boolean result, String reason, String callReasonCode,final String realCardNo, final String ocrCardNo){
        PointBindCard.CardBindsInputBankCardNo pointModel = new PointBindCard.CardBindsInputBankCardNo();
        pointModel.setCardbinds_ibcn_call_reason(getReason(callReasonCode));
        pointModel.setCardbinds_ibcn_is_success(result);
        pointModel.setCardbinds_ibcn_real_card_no(realCardNo);
        pointModel.setCardbinds_ibcn_ocr_card_no(ocrCardNo);

        String method;
        // TextUtils.equals treats two nulls as equal, so a call with neither number counts as OCR
        // input, while an OCR number the user edited counts as manual.
        if (TextUtils.equals(ocrCardNo, realCardNo)) {
            method = PointCodeDicEnum.SRFS_OCRRECOGNITION.getCodeValue();
        } else {
            method = PointCodeDicEnum.SRFS_MANUAL.getCodeValue();
        }
        // The chosen method is persisted under bindCardInputMethodKey as well as being written
        // onto this record.
        PointPref.getInstance().setString(PointBindCard.bindCardInputMethodKey, method);

        pointModel.setCardbinds_ibcn_input_method(method);
        pointModel.setCardbinds_ibcn_failed_reason(reason);
        pointModel.setPoint();
    }

    /**
     * 点击提交银行卡数据接口 勿与点击下一步数据 混淆
     * @param reason  是否成功
     * @param productId 产品id
     * @param realCardNo 实际卡号
     * @param ocrCardNo OCR识别的卡号
     * @param reasonCode 来源
     */
    public void pointSubmitCardBindsNo(boolean reason, String failedReason, String productId, String realCardNo, String ocrCardNo, String reasonCode) {

        // The parameter named reason is the success flag written to is_success, and failedReason
        // carries the failure text.
        PointBindCard.SubmitCardBindsNo pointModel = new PointBindCard.SubmitCardBindsNo();
        pointModel.setCardbinds_scbn_product_id(productId);
        pointModel.setCardbinds_scbn_real_card_no(realCardNo);
        // This uses the same OCR-versus-manual rule as bankCardAnalytics, but here the result is
        // only put on this record and is not stored in PointPref.
        if (TextUtils.equals(ocrCardNo, realCardNo)) {
            pointModel.setCardbinds_scbn_card_input_method(PointCodeDicEnum.SRFS_OCRRECOGNITION.getCodeValue());
        } else {
            pointModel.setCardbinds_scbn_card_input_method(PointCodeDicEnum.SRFS_MANUAL.getCodeValue());
        }
        pointModel.setCardbinds_scbn_call_reason(getReason(reasonCode));
        pointModel.setCardbinds_scbn_is_success(reason);
        pointModel.setCardbinds_scbn_failed_reason(failedReason);
        pointModel.setPoint();
    }

    /**
     * ocr 返回数据接口
     * @param isSuccess 是否成功
     * @param productId 产品id
     * @param cardNo 卡号
     * @param reasonCode 进入原因
     */
    public void pointOcr(boolean isSuccess, String failedReason, String productId, String cardNo, String reasonCode) {

        // The outcome flag goes to the model's id_success setter, and the entry reason is mapped
        // through getReason like the other records.
        PointBindCard.CardBindsOCR pointModel = new PointBindCard.CardBindsOCR();
        pointModel.setCardbinds_ocr_card_no(cardNo);
        pointModel.setCardbinds_ocr_product_id(productId);
        pointModel.setCardbinds_ocr_id_success(isSuccess);
        pointModel.setCardbinds_ocr_call_reason(getReason(reasonCode));
        pointModel.setCardbinds_ocr_failed_reason(failedReason);
        pointModel.setPoint();
    }

    /**
     * 银行卡类型确认数据接口
     * @param cardNo 银行卡号
     * @param bankName 银行名称
     */
    public void pointACKCardType(String cardNo, String bankName, String reason) {

        // The parameter named reason is an entry-reason code mapped by getReason, while the card
        // number and bank name are recorded as given.
        PointBindCard.CardBindsACKCardType pointModel = new PointBindCard.CardBindsACKCardType();
        pointModel.setCardbinds_ackct_card_no(cardNo);
        pointModel.setCardbinds_ackct_bank_name(bankName);
        pointModel.setCardbinds_ackct_call_reason(getReason(reason));
        pointModel.setPoint();
    }

    /**
     * 当输入预留手机号点击确认按钮  或 点击更换号码按钮时上传埋点信息
     * @param reasonCode 识别原因 null(点击的确认按钮) 或者 原因
     * @param phone 识别后手机号
     * @param realInputPhone 确认输入手机号
     * @param reason 进入原因
     */
    public void pointInputVerificationPhone(boolean isSuccess,String reasonCode, String phone, String realInputPhone, String reason,boolean isUniformAccount) {

        // realInputPhone is written through setCardbinds_ivp_real_card_no; reasonCode is recorded
        // unmapped as the recognition reason, and only reason passes through getReason.
        PointBindCard.CardBindsInputVerificationPhone pointModel = new PointBindCard.CardBindsInputVerificationPhone();
        pointModel.setCardbinds_ivp_phone(phone);
        pointModel.setCardbinds_ivp_real_card_no(realInputPhone);
        pointModel.setCardbinds_ivp_recognition_reason(reasonCode);
        pointModel.setCardbinds_ivp_call_reason(getReason(reason));
        pointModel.setCardbinds_ivp_is_success(isSuccess);
        pointModel.setCardbinds_ivp_is_uniform_account(isUniformAccount);
        pointModel.setPoint();
    }

    /**
     * 请求获取验证码是否成功
     * @param realCardNo 实际绑卡号
     * @param reasonCode 进入原因
     * @param verificationPhone 获取手机号
     * @param type 获取类型
     */
    public void pointVerificationCode( String realCardNo, String reasonCode, String verificationPhone, PointCodeDicEnum type) {

        PointBindCard.CardBindsGetVerificationCode pointModel = new PointBindCard.CardBindsGetVerificationCode();
        pointModel.setCardbinds_gvc_real_card_no(realCardNo);
        pointModel.setCardbinds_gvc_verification_phone(verificationPhone);
        // type is dereferenced for its code value, so it must not be null.
        pointModel.setCardbinds_gvc_get_type(type.getCodeValue());

        pointModel.setCardbinds_gvc_call_reason(getReason(reasonCode));
        pointModel.setPoint();
    }

    /**
     * 点击绑卡底部下一步按钮时上传埋点清空
     * @param realInputPhone 输入的手机号
     * @param realCardNo 输入的银行卡号
     * @param reason 进入原因
     */
    public void pointCardBindInputVerificationCode(String realCardNo, String realInputPhone, String reason) {

        // The entered phone is recorded as the verification phone, next to the card number and the
        // mapped entry reason.
        PointBindCard.CardBindsInputVerificationCode pointModel = new PointBindCard.CardBindsInputVerificationCode();
        pointModel.setCardbinds_ivc_real_card_no(realCardNo);
        pointModel.setCardbinds_ivc_verification_phone(realInputPhone);
        pointModel.setCardbinds_ivc_call_reason(getReason(reason));
        pointModel.setPoint();
    }

    /**
     *当点击完成按钮后 判断绑定结果后上传数据接口
     * @param success 是否成功
     */
    public void pointBindCardFinish(boolean success, String code, String realCardNo, String ocrCard, String bankName, String reason, String limit, String dayLimit, boolean isUniformAccount) {

        PointBindCard.BindsCardFinish pointModel = new PointBindCard.BindsCardFinish();
        pointModel.setCardbinds_bcf_modify_card_no(realCardNo);
        // A missing OCR number is sent as an empty string rather than null.
        pointModel.setCardbinds_bcf_ocr_card_no(StringUtil.nullToEmpty(ocrCard));
        pointModel.setCardbinds_bcf_bank_name(bankName);
        // On failure the server code picks the reason: "921220" is a verification-code failure,
        // "9101" a real-name check failure, and anything else a general auth failure. code must be
        // non-null here, because switching on a null String throws NullPointerException. On
        // success an empty reason is recorded.
        if (!success){
            switch (code){
                case "921220"://验证码验证失败
                    pointModel.setCardbinds_bcf_failed_reason(PointCodeDicEnum.BKSBYY_VERIFY_CODE.getCodeValue());
                    break;
                case "9101":
                    pointModel.setCardbinds_bcf_failed_reason(PointCodeDicEnum.BKSBYY_REAL_NAME_AUTH.getCodeValue());
                    break;
                default:
                    pointModel.setCardbinds_bcf_failed_reason(PointCodeDicEnum.BKSBYY_AUTH.getCodeValue());
                    break;
            }
        }else {
            pointModel.setCardbinds_bcf_failed_reason("");
        }
        // Entry reason "5" is recorded as three-factor binding and every other value as
        // four-factor; reason must be non-null, since equals is called on it.
        if (reason.equals("5")){
            pointModel.setCardbinds_bcf_factor_three_or_four("3");
        }else {
            pointModel.setCardbinds_bcf_factor_three_or_four("4");
        }
        pointModel.setCardbinds_bcf_call_reason(getReason(reason));
        pointModel.setCardbinds_bcf_is_card_bind_success(success);
        pointModel.setCardbinds_bcf_bank_one_limit(limit);
        pointModel.setCardbinds_bcf_bank_day_limit(dayLimit);
        pointModel.setCardbinds_bcf_is_uniform_account(isUniformAccount);
        pointModel.setPoint();
    }

    /**
     * 提交 CashAdvanceViewSupportBindsCard 接口
     */
    public void pointCashAdvanceViewSupportBindsCard() {

        PointBindCard.CashAdvanceViewSupportBindsCard pointModel = new PointBindCard.CashAdvanceViewSupportBindsCard();
        // This record carries no fields, so only the event itself is recorded.
        pointModel.setPoint();
    }

    /**
     * 获取绑卡调用原因
     */
    private String getReason(String reason) {
        String callReasonCode = "";
        // Reason "0" defers to the face type saved in PointPref: "1" maps to credit card, "2" to
        // add account, "5" to password recovery, and anything else to add account. "3" maps
        // straight to credit card, and every other value, null included, maps to modify card.
        if (TextUtils.equals(reason, "0")){
            switch (PointPref.getInstance().getString(PointBindCard.bindCardFaceTypeKey)){
                case "1"://信用卡
                    callReasonCode = PointCodeDicEnum.BCSBDYYY_CREDIT.getCodeValue();
                    break;
                case "2"://增加账户
                    callReasonCode = PointCodeDicEnum.BCSBDYYY_ADDACCOUNT.getCodeValue();
                    break;
                case "5"://找回密码
                    callReasonCode = PointCodeDicEnum.BCSBDYYY_FINDBACKPWD.getCodeValue();
                    break;
                default:
                    callReasonCode = PointCodeDicEnum.BCSBDYYY_ADDACCOUNT.getCodeValue();
                    break;
            }
        }else if (TextUtils.equals(reason, "3")){
            callReasonCode = PointCodeDicEnum.BCSBDYYY_CREDIT.getCodeValue();
        }else{
            callReasonCode = PointCodeDicEnum.BCSBDYYY_MODIFYCARD.getCodeValue();
        }
        return callReasonCode;
    }
}
