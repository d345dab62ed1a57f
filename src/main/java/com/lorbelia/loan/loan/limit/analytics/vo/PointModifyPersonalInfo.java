/*
 * Holds the flags and the reason carried by the edit-personal-info analytics event. The outer
 * class only groups ModifyPersonalInfo, a static nested BaseAnalytics subclass that can be created
 * without an outer instance. Callers set the boolean flags through the setters and then call
 * setPoint, which replaces the reason with a fixed code from PointCodeDicEnum and hands off to the
 * inherited track().
 */
package com.lorbelia.loan.loan.limit.analytics.vo;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.framework.app.base.modle.BaseAnalytics;

/**
 * 修改个人信息
 */
public class PointModifyPersonalInfo {

    /**
     * 修改个人信息
     */
    public static class ModifyPersonalInfo extends BaseAnalytics {
        /**
         *修改个人信息-个人信息-人口学信息:是否修改单位名称
         */
        private  boolean modify_mci_is_modify_company_name;
        /**
         *修改个人信息-个人信息-修改原因
         */
        private String modify_mci_modify_reason;
        /**
         * 修改个人信息-个人信息-联系人信息:是否修改联系人姓名
         */
        private boolean modify_mri_is_modify_contact_name;
        /**
         *修改个人信息-个人信息-联系人信息:是否修改联系人手机号码
         */
        private  boolean modify_mri_is_modify_contact_phone;
        /**
         *修改个人信息-个人信息-联系人信息:是否修改联系人关系
         */
        private  boolean modify_mri_is_modify_contact_relation;
        /**
         *修改个人信息-个人信息-地址信息:  是否修改地址
         */
        private boolean modify_mai_is_modify_address;
        /**
         * 修改个人信息-个人信息-职位信息:是否修改职位信息
         */
        private boolean modify_mpi_is_modify_position_info;
        /**
         * 修改个人信息-个人信息-公司信息: 是否修改公司信息
         */
        private boolean modify_mpi_is_modify_company_info;

        /**
         * 设置修改原因
         */
        public void setModify_mci_modify_reason(String modify_mci_modify_reason) {
            // Any reason stored here is replaced by setPoint before track() is called.
            this.modify_mci_modify_reason = modify_mci_modify_reason;
        }


        /**
         * Returns the caller's reason before setPoint runs and the PointCodeDicEnum code after it.
         */
        public String getModify_mci_modify_reason() {
            return modify_mci_modify_reason;
        }



        /**
         * The flags default to false, so a change that is never reported through its setter counts
         * as unmodified.
         */
        public boolean isModify_mci_is_modify_company_name() {
            return modify_mci_is_modify_company_name;
        }

        /**
         * Each setter only stores its value and triggers no tracking; set all flags before calling
         * setPoint.
         */
        public void setModify_mci_is_modify_company_name(boolean modify_mci_is_modify_company_name) {
            this.modify_mci_is_modify_company_name = modify_mci_is_modify_company_name;
        }

        public boolean isModify_mai_is_modify_address() {
            return modify_mai_is_modify_address;
        }

        public void setModify_mai_is_modify_address(boolean modify_mai_is_modify_address) {
            this.modify_mai_is_modify_address = modify_mai_is_modify_address;
        }

        public boolean isModify_mri_is_modify_contact_relation() {
            return modify_mri_is_modify_contact_relation;
        }

        public void setModify_mri_is_modify_contact_relation(boolean modify_mri_is_modify_contact_relation) {
            this.modify_mri_is_modify_contact_relation = modify_mri_is_modify_contact_relation;
        }

        public boolean isModify_mri_is_modify_contact_name() {
            return modify_mri_is_modify_contact_name;
        }

        public void setModify_mri_is_modify_contact_name(boolean modify_mri_is_modify_contact_name) {
            this.modify_mri_is_modify_contact_name = modify_mri_is_modify_contact_name;
        }

        public boolean isModify_mri_is_modify_contact_phone() {
            return modify_mri_is_modify_contact_phone;
        }

        public void setModify_mri_is_modify_contact_phone(boolean modify_mri_is_modify_contact_phone) {
            this.modify_mri_is_modify_contact_phone = modify_mri_is_modify_contact_phone;
        }

        /**
         * Position info and company info share the mpi prefix but are separate flags, so setting
         * one leaves the other unchanged.
         */
        public boolean isModify_mpi_is_modify_position_info() {
            return modify_mpi_is_modify_position_info;
        }

        public void setModify_mpi_is_modify_position_info(boolean modify_mpi_is_modify_position_info) {
            this.modify_mpi_is_modify_position_info = modify_mpi_is_modify_position_info;
        }

        public boolean isModify_mpi_is_modify_company_info() {
            return modify_mpi_is_modify_company_info;
        }

        public void setModify_mpi_is_modify_company_info(boolean modify_mpi_is_modify_company_info) {
            this.modify_mpi_is_modify_company_info = modify_mpi_is_modify_company_info;
        }

        /**
         * The assignment comes before track() so that the tracked object holds the code rather
         * than any earlier reason; calling setPoint twice repeats the tracking call.
         */
        @Override
        public void setPoint() {
            modify_mci_modify_reason = PointCodeDicEnum.DWXXXGYY_ACTIVE.getCodeValue();
            track();
        }
    }

}
