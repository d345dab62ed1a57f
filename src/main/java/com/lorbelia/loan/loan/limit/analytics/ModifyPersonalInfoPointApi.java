/*
 * Builds analytics records for personal-information entry and edits. pointFillInfo copies a
 * PersonalInfo into a FillinPersonalInformation record. pointModifyPersonalInfo turns seven
 * changed-or-not flags into a ModifyPersonalInfo record. Both end by calling setPoint(). The one
 * shared instance comes from getInstance and holds no state.
 */
package com.lorbelia.loan.loan.limit.analytics;

import com.lorbelia.framework.app.BasePointApi;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.loan.limit.analytics.vo.PersonalInfo;
import com.lorbelia.loan.loan.limit.analytics.vo.PointApply;
import com.lorbelia.loan.loan.limit.analytics.vo.PointModifyPersonalInfo;

/**
 * 修改个人资料埋点API
 */
public class ModifyPersonalInfoPointApi extends BasePointApi {

    /**
     * 单例持有类
     */
    private static class InstanceHolder {
        /**
         * Created on the first getInstance call through the lazy holder class, once, by JVM class
         * initialization rules.
         */
        private static final ModifyPersonalInfoPointApi instance = new ModifyPersonalInfoPointApi();
    }

    /*
     *定义为私有防止外部直接new对象
     */
    private ModifyPersonalInfoPointApi() {
    }

    //对外提供的获取单例的接口
    public static final ModifyPersonalInfoPointApi getInstance() {
        return ModifyPersonalInfoPointApi.InstanceHolder.instance;
    }

    /**
     * 补充资料埋点
     *
     * @param personalInfo     个人资料
     */
    public void pointFillInfo(PersonalInfo personalInfo) {
        // personalInfo must be non-null, since its fields are read directly.
        PointApply.FillinPersonalInformation point = new PointApply.FillinPersonalInformation();
        // Province, city and area go into province, city and county. Here and below the record
        // field names differ from the source names; for example, unitTel becomes the company phone
        // and vocation becomes the profession.
        point.setFpi_address_city(personalInfo.mCity);
        point.setFpi_address_county(personalInfo.mArea);
        point.setFpi_address_province(personalInfo.mProvince);

        point.setFpi_company_name(personalInfo.companyName);
        point.setFpi_company_phone(personalInfo.unitTel);
        point.setFpi_detail_address(personalInfo.address);
        point.setFpi_education(personalInfo.edu);
        point.setFpi_monthly_pay(personalInfo.income);
        point.setFpi_email(personalInfo.email);
        point.setFpi_emergency_contact_relation(personalInfo.relationType);
        point.setFpi_emergency_contact(personalInfo.relationshipName);
        point.setFpi_emergency_contact_phone(personalInfo.relationshipMobile);
        point.setFpi_emergency_contact_input_method(personalInfo.mContactInputMethod);
        point.setFpi_emergency_contact_phone_input_method(personalInfo.mContactPhoneInputMethod);
        point.setFpi_married(personalInfo.marryStatus);

        point.setFpi_profession(personalInfo.vocation);
        point.setFpi_address_type(personalInfo.addressType);

        // Only the five emergency-imp fields pass through StringUtil.nullToEmpty; all earlier
        // fields are copied as they are, null included.
        point.setFpi_emergency_imp_contact_relation(StringUtil.nullToEmpty(personalInfo.emergencyRelationType));
        point.setFpi_emergency_imp_contact(StringUtil.nullToEmpty(personalInfo.emergencyRelationshipName));
        point.setFpi_emergency_imp_contact_phone(StringUtil.nullToEmpty(personalInfo.emergencyRelationShipMobile));
        point.setFpi_emergency_imp_contact_input_method(StringUtil.nullToEmpty(personalInfo.emergencyContactInputMethod));
        point.setFpi_emergency_imp_contact_phone_input_method(StringUtil.nullToEmpty(personalInfo.emergencyPhoneInputMethod));
        // The record is submitted only after every field, including the blanked emergency ones,
        // has been set.
        point.setPoint();
    }

    /**
     * 上报修改个人资料
     *
     * @param is_modify_company_name      是否修改公司名称
     * @param is_modify_address           是否修改地址
     * @param is_modify_contact_relation  是否修改联系人关系
     * @param is_modify_contact_name      是否修改联系人姓名
     * @param is_modify_contact_phone     是否修改联系人手机号
     * @param is_modify_position_info     是否修改职位信息
     * @param is_modify_company_info      是否修改公司信息
     */
    public void pointModifyPersonalInfo(boolean is_modify_company_name, boolean is_modify_address, boolean is_modify_contact_relation,
                                        boolean is_modify_contact_name, boolean is_modify_contact_phone
            , boolean is_modify_position_info, boolean is_modify_company_info) {
        // Each flag maps to one setter, and the setter prefixes group the flags: contact relation,
        // name and phone share mri, and position and company info share mpi.
        PointModifyPersonalInfo.ModifyPersonalInfo point = new PointModifyPersonalInfo.ModifyPersonalInfo();
        point.setModify_mci_is_modify_company_name(is_modify_company_name);
        point.setModify_mai_is_modify_address(is_modify_address);
        point.setModify_mri_is_modify_contact_relation(is_modify_contact_relation);
        point.setModify_mri_is_modify_contact_name(is_modify_contact_name);
        point.setModify_mri_is_modify_contact_phone(is_modify_contact_phone);
        point.setModify_mpi_is_modify_position_info(is_modify_position_info);
        point.setModify_mpi_is_modify_company_info(is_modify_company_info);
        point.setPoint();
    }

}
