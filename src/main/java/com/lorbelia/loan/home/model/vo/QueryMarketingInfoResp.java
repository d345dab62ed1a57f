/*
 * Response for the marketing-info query. data describes one marketing record: the applicant's
 * identity, contact, residence, job and contact-person details, plus its status and result codes.
 * isNeedActivate combines status and result to decide whether activation is needed.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.List;

public class QueryMarketingInfoResp extends SuperResp {

    public MarketintInfo data;



    public class MarketintInfo implements Serializable {

        public String marketingId;//营销缓存ID
        public String telMarketingId;//电销缓存ID
        public String marketingUserId;//营销用户ID
        public String marketingUserName;//营销用户名称
        public String marketingUserMobile;//营销用户手机
        public String mobile;//手机
        public String userName;//用户名
        public String idKind;//证件类型
        public String idNo;//身份号码
        public String email;//电子邮件
        public String address;//地址
        public String maritalStatus;//婚姻状况
        public String highestEducation;//最高学历

        

        public String[] refuseCodeList;

        public String modifier; //修改人
        public String createTime;//创建时间
        public String status; //状态
        public String result;//结果
        public String orgId;
        public String cooprateOrgId;
        public String productId; //产品号
        public String productNo;
        public String productName;


        public String residentType;//居住状态
        public String amount;//贷款金额
        /**
         * Element types are the Contact and Profession classes declared further down in this
         * response class.
         */
        public List<Contact> contactPojoList;//联系人
        public List<Profession> professionPojoList;//职业信息


        /**
         * Each place (province, city, area) is kept both as a display name and as a code.
         */
        public String residentProvice;//省
        public String residentProviceCode;//省code
        public String residentCity;//市
        public String residentCityCode;//市code
        public String residentArea;//区
        public String residentAreaCode;//区code



        /**
         * 是否需要激活
         */
        public boolean isNeedActivate() {
            // True only when status is exactly "2" and result is exactly "A". The constants come
            // first, so a null status or result yields false instead of throwing.
            return "2".equals(status) && "A".equals(result);
        }


    }


    /**
     * One job entry in professionPojoList; salary and phone are kept as strings.
     */
    public class Profession implements Serializable {
        public String occupationType;//职业类型
        public String companyName;//公司名称
        public String monthlySalary;//月薪
        public String companyPhone;//公司电话
    }

    /**
     * One entry in contactPojoList: a related person with their relation and phone number.
     */
    public class Contact implements Serializable {
        public String relation;//关系
        public String name;//名称
        public String mobile;//电话
    }


}
