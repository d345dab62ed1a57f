/*
 * Response holding a user's personal data in data, a Serializable set of strings where several
 * items come as a code plus a Chinese text, such as vocation and vocationCN. Some names differ
 * from the matching fields of PersonalDataReq, for example provinceCode against province and
 * telephoneTwo against clientTelephoneTwo, so copying one into the other needs field-by-field
 * mapping.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * 个人资料类
 */
public class PersonalDataResp extends SuperResp {
    /**
     * Null until assigned.
     */
    public PersonalData data;

    public static class PersonalData implements Serializable {
        /**
         * Fixed so serialized PersonalData stays readable after the class is recompiled.
         */
        private static final long serialVersionUID = 156202675564570845L;
        public String vocation; // 职业类型code值
        public String vocationCN; // 职业类型中文
        public String expectAmount; // 期望额度
        public String salaryRange; // 收入区间值
        public String businessLicense; // 营业执照
        public String companyName; // 公司名称
        public String companyTelephone; // 公司电话
        public String addressClassCode; // 住宅类型code值
        public String addressClassCN; // 住宅类型中文
        public String provinceCode; // 住宅的省值
        public String cityCode; // 住宅的市值
        public String area; // 住宅的县值
        public String address; // 住宅详情
        public String telephone; // 住房电话
        public String clientName; // 直系亲属姓名(亲属1)
        public String clientRelation; // 直系亲属关系(亲属1)
        public String clientRelationCN; // 直系亲属关系中文(亲属1)
        public String clientNameTwo; // 直系亲属姓名(亲属2)
        public String clientRelationTwo; // 直系亲属关系(亲属2)
        public String telephoneTwo; // 直系亲属电话(亲属2)
        public String eduLevelCode; // 教育程度code
        public String eduLevelCN; // 教育程度中文
        public String eMailAddress; // 邮箱地址
        public String introducerName; // 引荐人姓名
        public String introducerMobile; // 引荐人手机号
        public String commonBankCard; // 常用银行卡
        public String ifExamingCredit; // 信用认证是否审批中
        public String ifExamingLoan; // 贷款申请是否审批中
        public String resourceId; // 渠道id
        public String relationUserId;//介绍人userid
        public String marriageStatusCode;//婚姻状况code值
        public String marriageStatusCN;//婚姻状况标识
        /**
         * A primitive, so it reads false when never assigned, while the String fields stay null.
         */
        public boolean status; // 多次修改个人资料标识
    }
}
