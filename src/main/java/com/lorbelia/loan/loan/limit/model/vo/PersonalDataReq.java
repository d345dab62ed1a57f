package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 提交个人信息数据
 */
public class PersonalDataReq extends SuperReq {

    /**
     * The service name and code are fixed. Only the public fields below vary per submission.
     */
    public PersonalDataReq( ) {
        super("modifyPersonalUserInfoService", "7000021");

    }

    /**
     * Some names differ from PersonalDataResp. That class uses provinceCode, cityCode, area,
     * address and telephoneTwo where this one uses province, city, county, street and
     * clientTelephoneTwo.
     */
    public String productNo;
    public String vocation; // 职业类型
    public String expectAmount; // 期望额度
    public String pretaxIncome; // 收入
    public String commonBankCard; // 常用银行卡
    public String introducerName; // 引荐人姓名
    public String introducerMobile; // 引荐人手机号
    public String businessLicense; // 营业执照
    public String companyName; // 公司名称
    public String companyTelephone; // 公司电话
    public String addressClassCode; // 住宅类型code值
    public String province; // 住宅的省
    public String city; // 住宅的市
    public String county; // 住宅的县
    public String street; // 住宅详情
    public String telephone; // 住宅电话
    public String clientName; // 直系亲属姓名(亲属1)
    public String clientRelation; // 直系亲属关系(亲属1)
    public String clientNameTwo; // 直系亲属姓名(亲属2)
    public String clientRelationTwo; // 直系亲属关系(亲属2)
    public String clientTelephoneTwo; // 直系亲属电话(亲属2)
    public String eduLevel; // 教育程度
    public String eMailAddress; // 邮箱地址
    public String marriageStatus;//婚姻状况
}
