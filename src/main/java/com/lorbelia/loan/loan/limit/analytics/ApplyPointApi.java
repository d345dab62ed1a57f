/*
 * Builds analytics records for identity and loan-application steps and submits each one. Each
 * public method fills a new PointApply record from its arguments and ends with setPoint(). Face
 * recognition, ID OCR, ID confirmation, ID photo upload, credit authorization, apply submission
 * and loan intention each have one such method. Raw call-reason codes "0" to "3" go through
 * getCallReason, and OCR failure codes go through errorMsg to become readable text. The single
 * shared instance comes from getInstance and keeps no state between calls.
 */
package com.lorbelia.loan.loan.limit.analytics;

import android.text.TextUtils;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.framework.app.BasePointApi;
import com.lorbelia.framework.util.AppUtils;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.netstatus.NetUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.limit.analytics.vo.PointApply;

import java.util.Date;

/**
 * 埋点API
 *
 *
 */
public class ApplyPointApi extends BasePointApi {

    /**
     * 单例持有类
     */
    private static class InstanceHolder {
        /**
         * The holder class is initialized, and the instance created, on the first getInstance
         * call. JVM class initialization makes that creation happen once, even across threads.
         */
        private static final ApplyPointApi instance = new ApplyPointApi();
    }

    /*
     *定义为私有防止外部直接new对象
     */
    private ApplyPointApi() {
    }

    //对外提供的获取单例的接口
    public static final ApplyPointApi getInstance() {
        return ApplyPointApi.InstanceHolder.instance;
    }


    /**
     * 人脸识别
     *
     * @param fr_recongnition_call_reason      调用原因 : 0->绑卡；1->进件申请；2->修改手机号；3->找回密码
     * @param fr_is_repeat                     是否为重复调用
     * @param fr_is_living_pass                是否活体认证成功
     * @param fr_living_failed_reason          活体失败原因，活体认证失败时上报
     * @param fr_is_face_verification_pass     是否人脸比对成功
     * @param fr_face_verification_failed_reason 人脸比对失败原因
     */
    public void pointFaceRecognition(String fr_recongnition_call_reason, boolean fr_is_repeat, boolean fr_is_living_pass, String fr_living_failed_reason, boolean fr_is_face_verification_pass, String fr_face_verification_failed_reason) {
        PointApply.FaceRecognition point = new PointApply.FaceRecognition();
        // The recognition method is always recorded as the same fixed code.
        point.setFr_recongnition_method(PointCodeDicEnum.RLSBTD_SENSETIME.getCodeValue());
        // Reasons "0" to "3" map, in that order, to the four RLSBDYYY codes; any other value
        // leaves the call reason unset.
        if (TextUtils.equals(fr_recongnition_call_reason, "0")) {
            point.setFr_call_reason(PointCodeDicEnum.RLSBDYYY_BINDCARD.getCodeValue());
        } else if (TextUtils.equals(fr_recongnition_call_reason, "1")) {
            point.setFr_call_reason(PointCodeDicEnum.RLSBDYYY_APPLY.getCodeValue());
        } else if (TextUtils.equals(fr_recongnition_call_reason, "2")) {
            point.setFr_call_reason(PointCodeDicEnum.RLSBDYYY_MODIFYMOBILE.getCodeValue());
        } else if (TextUtils.equals(fr_recongnition_call_reason, "3")) {
            point.setFr_call_reason(PointCodeDicEnum.RLSBDYYY_FINDBACK.getCodeValue());
        }
        point.setFr_shoot_date(DateUtils.formatDateSafely(new Date(), "yyyy-MM-dd HH:mm:ss"));
        point.setFr_is_living_pass(fr_is_living_pass);
        // A failed living check forces face verification to false whatever
        // fr_is_face_verification_pass says. The face failure reason is recorded only when that
        // flag is false.
        if (!fr_is_living_pass) {
            point.setFr_living_failed_reason(fr_living_failed_reason);

            point.setFr_is_face_verification_pass(false);
            if (!fr_is_face_verification_pass) {
                point.setFr_face_verification_failed_reason(fr_face_verification_failed_reason);

            }
        } else {
            // A passed living check forces face verification to true and blanks both failure
            // reasons, so fr_is_face_verification_pass and both reason strings are ignored.
            point.setFr_living_failed_reason("");

            point.setFr_is_face_verification_pass(true);
            point.setFr_face_verification_failed_reason("");
        }

        point.setFr_is_repeat(fr_is_repeat);
        point.setPoint();
    }

    /**
     * 识别成功，已经拿到了ocr识别结果
     *
     * @param id_ocr_name                 名字
     * @param id_ocr_id_no                id号码
     * @param id_ocr_issuing_authority    签发机关
     * @param id_ocr_id_start_date        身份证有效日期起始
     * @param id_ocr_id_end_date          身份证有效日期结束
     * @param id_ocr_call_reason_code     调用原因代码值（0、1、2、3）
     */
    public void pointIDOCRSuccess(String id_ocr_name, String id_ocr_id_no, String id_ocr_issuing_authority, String id_ocr_id_start_date, String id_ocr_id_end_date, String id_ocr_call_reason_code) {
        PointApply.IDOCR ocr = new PointApply.IDOCR();
        // The success record blanks the failure reason and copies the recognized fields as given.
        ocr.setId_ocr_is_recognition_success(true);
        ocr.setId_ocr_name(id_ocr_name);
        ocr.setId_ocr_id_no(id_ocr_id_no);
        ocr.setId_ocr_issuing_authority(id_ocr_issuing_authority);
        ocr.setId_ocr_id_start_date(id_ocr_id_start_date);
        ocr.setId_ocr_id_end_date(id_ocr_id_end_date);
        // Call-reason codes outside "0" to "3" are stored as passed.
        ocr.setId_ocr_call_reason(getCallReason(id_ocr_call_reason_code));
        ocr.setId_ocr_fail_reason("");
        ocr.setPoint();
    }

    /**
     * 识别失败  没有拿到ocr识别结果
     *
     * @param id_ocr_fail_reason      识别失败的返回码，据此转换为失败原因文字
     * @param id_ocr_call_reason_code 调用原因代码值（0、1、2、3）
     */
    public void pointIDOCRError(int id_ocr_fail_reason, String id_ocr_call_reason_code) {
        PointApply.IDOCR ocr = new PointApply.IDOCR();
        // The failure record carries only the translated reason and the call reason; the name,
        // number and dates stay unset.
        ocr.setId_ocr_is_recognition_success(false);
        ocr.setId_ocr_fail_reason(errorMsg(id_ocr_fail_reason));
        ocr.setId_ocr_call_reason(getCallReason(id_ocr_call_reason_code));
        ocr.setPoint();
    }

    /**
     * Turns an OCR failure code into text: 0 is a cancel, 2 and 3 share the camera error, 4 to 12
     * each have their own string, and 14 depends on the network. For example, code 14 with no
     * network gives net_non_available_error, and with a network gives error_server. Code 20
     * returns a fixed literal, and every unlisted code, such as 1, 13 or 15, falls back to
     * error_server.
     */
    private String errorMsg(int code) {
        String fail_msg;
        switch (code) {
            case 0:
                fail_msg = ResourceUtils.getString(R.string.canceled);
                break;
            case 2:
            case 3:
                fail_msg = ResourceUtils.getString(R.string.error_camera);
                break;
            case 4:
                fail_msg = ResourceUtils.getString(R.string.license_file_not_found);
                break;
            case 5:
                fail_msg = ResourceUtils.getString(R.string.error_wrong_state);
                break;
            case 6:
                fail_msg = ResourceUtils.getString(R.string.license_expire);
                break;
            case 7:
                fail_msg = ResourceUtils.getString(R.string.error_package_name);
                break;
            case 8:
                fail_msg = ResourceUtils.getString(R.string.license_invalid);
                break;
            case 9:
                fail_msg = ResourceUtils.getString(R.string.timeout);
                break;
            case 10:
                fail_msg = ResourceUtils.getString(R.string.model_fail);
                break;
            case 11:
                fail_msg = ResourceUtils.getString(R.string.model_not_found);
                break;
            case 12:
                fail_msg = ResourceUtils.getString(R.string.error_api_key_secret);
                break;
            case 14:
                if (NetUtils.isNetworkAvailable(AppUtils.getContext())) {
                    fail_msg = ResourceUtils.getString(R.string.error_server);
                } else {
                    fail_msg = ResourceUtils.getString(R.string.net_non_available_error);
                }
                break;
            case 20:
                fail_msg = "商汤网络链接超时";
                break;
            default:
                fail_msg = ResourceUtils.getString(R.string.error_server);
                break;
        }
        return fail_msg;
    }

    public void pointIDACK(String id_ack_household_address, String id_ack_name, String id_ack_id_no, String id_ack_issuing_authority
            , String id_ack_validity_date_begin, String id_ack_validity_date_end, String id_ack_sex, String id_ack_nation
            , boolean is_success, String failed_msg, boolean id_ack_is_binded, String id_ack_call_reason_code) {
        PointApply.IDACK point = new PointApply.IDACK();
        // The failure reason is stored whatever is_success says.
        point.setId_ack_fail_reason(failed_msg);
        // The one household-address argument fills both the ID address field and the household
        // address field.
        point.setId_ack_id_address(id_ack_household_address);
        point.setId_ack_household_address(id_ack_household_address);
        point.setId_ack_name(id_ack_name);
        point.setId_ack_validity_date_begin(id_ack_validity_date_begin);
        point.setId_ack_validity_date_end(id_ack_validity_date_end);
        point.setId_ack_sex(id_ack_sex);
        point.setId_ack_nation(id_ack_nation);
        point.setId_ack_is_binded(id_ack_is_binded);
        point.setId_ack_id_no(id_ack_id_no);
        point.setId_ack_issuing_authority(id_ack_issuing_authority);
        point.setId_ack_is_success(is_success);
        point.setId_ack_call_reason(getCallReason(id_ack_call_reason_code));
        point.setPoint();
    }

    public void pointIDShootUpload(boolean is_success, String failed_msg, String id_su_call_reason_code) {
        PointApply.IDShootUpload point = new PointApply.IDShootUpload();
        point.setId_su_call_reason(getCallReason(id_su_call_reason_code));
        // A failed upload keeps failed_msg; a successful one blanks it.
        if (!is_success) {
            point.setId_su_fail_reason(failed_msg);
        } else {
            point.setId_su_fail_reason("");
        }
        point.setId_su_is_recognition_success(is_success);
        point.setPoint();
    }

    /**
     * Maps codes "0" to "3" to the four IDUPDYYY codes. Any other string is returned unchanged, so
     * "5" stays "5". The switch needs a non-null argument.
     */
    private String getCallReason(String id_ocr_call_reason) {
        switch (id_ocr_call_reason) {
            case "0":
                id_ocr_call_reason = PointCodeDicEnum.IDUPDYYY_CREDIT.getCodeValue();
                break;
            case "1":
                id_ocr_call_reason = PointCodeDicEnum.IDUPDYYY_LOAN.getCodeValue();
                break;
            case "2":
                id_ocr_call_reason = PointCodeDicEnum.IDUPDYYY_CENTER.getCodeValue();
                break;
            case "3":
                id_ocr_call_reason = PointCodeDicEnum.IDUPDYYY_BANKCARD.getCodeValue();
                break;
            default:
                break;
        }
        return id_ocr_call_reason;
    }

    /**
     * 芝麻信用授权埋点
     *
     * @param zm_authorize_is_success        芝麻信用授权是否成功
     * @param zm_authorize_failed_reason     芝麻信用授权失败原因
     * @param zm_call_reason                 芝麻信用调用原因
     * @param zm_authorize_is_skip           芝麻信用授权是否跳过
     * @param zm_authorize_time_consuming    授权耗时
     */
    public void pointAlipay(boolean zm_authorize_is_success, String zm_authorize_failed_reason, String zm_call_reason, boolean zm_authorize_is_skip, long zm_authorize_time_consuming) {
        PointApply.ZMAuthorize point = new PointApply.ZMAuthorize();
        // When the step is not skipped, the success flag comes from the argument; when it is
        // skipped, success is recorded as true regardless.
        if (!zm_authorize_is_skip) {
            point.setZm_authorize_is_success(zm_authorize_is_success);
            if (!zm_authorize_is_success) {
                point.setZm_authorize_failed_reason(zm_authorize_failed_reason);
            } else {
                point.setZm_authorize_failed_reason("");
            }
        } else {
            point.setZm_authorize_is_success(true);
            // In both branches the failure reason follows zm_authorize_is_success, so a skipped
            // step with a false flag still records its reason.
            if (!zm_authorize_is_success) {
                point.setZm_authorize_failed_reason(zm_authorize_failed_reason);
            } else {
                point.setZm_authorize_failed_reason("");
            }
        }
        // The duration, skip flag and call reason are copied as given, with no unit conversion.
        point.setZm_authorize_time_consuming(zm_authorize_time_consuming);
        point.setZm_authorize_is_skip(zm_authorize_is_skip);
        point.setZm_call_reason(zm_call_reason);
        point.setPoint();
    }

    /**
     * 点击提交申请埋点
     *
     * @param apply_product_id            产品id
     * @param apply_submit_is_success     申请是否成功
     * @param apply_credit_finaldecision  风控最终决策
     */
    public void pointApplySubmit(String apply_product_id, boolean apply_submit_is_success, String apply_credit_finaldecision) {
        PointApply.ApplySubmit point = new PointApply.ApplySubmit();
        // Each field is copied straight from its argument.
        point.setApply_product_id(apply_product_id);
        point.setApply_submit_is_success(apply_submit_is_success);
        point.setApply_credit_finaldecision(apply_credit_finaldecision);
        point.setPoint();
    }


    /**
     * 贷款意向埋点
     *
     * @param loanintention_product_id 申请的产品id
     * @param loanintention_amt        申请的额度
     * @param loanintention_num        申请的期限
     */
    public void pointApplyAmount(String loanintention_product_id, String loanintention_amt, String loanintention_num) {
        PointApply.LoanIntention point = new PointApply.LoanIntention();
        // The amount and term arrive as strings and are stored without parsing.
        point.setLoanintention_product_id(loanintention_product_id);
        point.setLoanintention_amt(loanintention_amt);
        point.setLoanintention_num(loanintention_num);
        point.setPoint();
    }


}
