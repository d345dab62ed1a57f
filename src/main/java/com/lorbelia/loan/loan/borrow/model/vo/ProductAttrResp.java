/*
 * Holds the product detail response: ProductAttr carries limits, fees, contract templates and the
 * pick lists for purpose and repayment method. Its getTermList narrows the fee list to the periods
 * allowed for a loan amount, testing the AmtTerm ranges in list order. ProductFee entries also
 * serve as picker items. Contact and SubContractList can pass between Android components as
 * Parcelables, and Contact writes its sub-contracts through SubContractList.CREATOR.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.log.AppLog;
import com.lorbelia.view.pickers.model.IPickModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ProductAttrResp extends SuperResp implements Serializable {
    public ProductAttr data;


    /**
     * 合同模板
     */
    public static class Contact implements Parcelable, Serializable {
        private static final long serialVersionUID = 5661537202310390721L;
        /**
         * 合同id
         */
        public String contractId;
        /**
         * 合同名称
         */
        public String contractName;
        /**
         * 子合同列表
         */
        public ArrayList<SubContractList> subContractList;

        /**
         * Reads fields in the exact order writeToParcel writes them; changing one side without the
         * other scrambles the values.
         */
        protected Contact(Parcel in) {
            this.contractId = in.readString();
            this.contractName = in.readString();
            this.subContractList = in.createTypedArrayList(SubContractList.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(contractId);
            parcel.writeString(contractName);
            parcel.writeTypedList(subContractList);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Android rebuilds Contact objects and arrays from a Parcel through this static CREATOR.
         */
        public static final Creator<Contact> CREATOR = new Creator<Contact>() {

            @Override
            public Contact createFromParcel(Parcel parcel) {
                return new Contact(parcel);
            }

            @Override
            public Contact[] newArray(int size) {
                return new Contact[size];
            }
        };
    }

    /**
     * Sub-contract entry under a Contact, parcelled as two strings.
     */
    public static class SubContractList implements Parcelable, Serializable {
        private static final long serialVersionUID = 1959549976684469948L;
        public String contractId;
        public String contractName;

        /**
         * Read order mirrors writeToParcel: contractId first, then contractName.
         */
        protected SubContractList(Parcel in) {
            this.contractId = in.readString();
            this.contractName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(contractId);
            parcel.writeString(contractName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SubContractList> CREATOR = new Creator<SubContractList>() {
            @Override
            public SubContractList createFromParcel(Parcel parcel) {
                return new SubContractList(parcel);
            }

            @Override
            public SubContractList[] newArray(int size) {
                return new SubContractList[size];
            }
        };
    }

    /**
     * 返回对象
     */
    public static class ProductAttr implements Serializable {
        /**
         * Fields with initializers start as "0" amounts, a maxCreditPeriod of "12", a repayFixDay
         * of "0" and a repayDay of 1 when not otherwise set.
         */
        private static final long serialVersionUID = 156202675564570845L;

        /**
         * 可用额度
         */
        public String availCreditAmt = "0";
        /**
         * 可贷金额上限
         */
        public String perMaxLoanAmt = "0";
        /**
         * 可贷金额下限
         */
        public String perMinLoanAmt = "0";
        /**
         * 最大授信期限
         */
        public String maxCreditPeriod = "12";
        /**
         * 提前还款费率 *
         */
        public String preRepayRate;
        /**
         * 合作平台费用率 *
         */
        public String minFeeRatio;
        /**
         * 滞纳金费用率 *
         */
        public String overdueRepayRate;
        /**
         * 最小息费比 *
         */
        public String minInterestRatio;
        /**
         * 期次金额累计限定天数 *
         */
        public String preRepayDays;
        /**
         * 期次累计放款额度 *
         */
        public String creditSumAmt = "0";
        /**
         * 单笔借款金额最少累加额 *
         */
        public String perIncreaseAmt;

        /**
         * 产品ID
         */
        public String productId;
        public String productNo;
        /**
         * 产品名称
         */
        public String productName;
        /**
         * 产品类型
         */
        public String productType;
        /**
         * 授信期限单位 *
         */
        public String creditTermUnit;
        /**
         * 授信类型
         */
        public String creditType;
        /**
         * 固定还款日
         */
        public String repayFixDay = "0";
        /**
         * 功能标记
         */
        public int version;

        /**
         * 最小可授信金额 *
         */
        public String minCreditAmt;
        /**
         * 最大可授信金额 *
         */
        public String maxCreditAmt;
        /**
         * 贷款额度
         */
        public ArrayList<AmtTerm> amtTermList;

        /**
         * 手续费成本
         */
        public ArrayList<ProductFee> feeList;
        /**
         * 第一层代码
         */
        public String productClass;
        /**
         * 第一层代码描述
         */
        public String productClassDesc;
        /**
         * 合同模板
         */
        public ArrayList<Contact> contactList;
        /**
         * 提示语
         */
        public String loanTips;
        /**
         * 合同ID
         */
        public String compactNo;
        /**
         * 合同名称
         */
        public String compactName;
        /**
         * 借款用途
         */
        public Map<String, String> loanPurpose;
        /**
         * 还款方式描述
         */
        public String repayMethodDesc;
        /**
         * 还款方式
         */
        public Map<String, String> repayMethod;
        /**
         * 是否跳过支付宝快速认证
         */
        public String skipAlipayAuth;
        /**
         * 还款日
         */
        public int repayDay = 1;
        /**
         * 分期产品id
         */
        public String trialContractProductId;

        /**
         * 根据借款金额，返回相应的分期期数
         */
        public ArrayList<ProductFee> getTermList(String loanAmount) {
            // Picks the first AmtTerm whose inclusive range contains loanAmount and returns the
            // fee entries for its periods, in the order of that range's termList.
            AppLog.logInfo("loan amount = %s", loanAmount);
            ArrayList<ProductFee> arrayList = new ArrayList<>();

            String[] termList = null;
            if (this.amtTermList != null) {
                for (AmtTerm item : this.amtTermList) {
                    if (item.inTheTermList(loanAmount)) {
                        termList = item.termList;
                        break;
                    }
                }
            }
            // If no range matches, or amtTermList is null, the method returns the feeList
            // reference itself, which may be null, rather than a new list.
            if (termList == null) {
                AppLog.logInfo("loan termList == null");
                arrayList = this.feeList;

            } else {
                // When a range matches but feeList is null, the result is an empty list.
                if (this.feeList != null) {
                    for (String term : termList) {
                        for (ProductFee item : this.feeList) {
                            // Each term string is parsed with parseIntOrZero and compared with
                            // ProductFee.term; the first fee entry for each term is taken, and
                            // terms without one are skipped. Example: ranges 1000–5000 with terms
                            // 3,6 and 5000.01–20000 with terms 6,12, and fees for 3, 6, 9 and 12.
                            // "3000" gives the fees for 3 and 6, "5000" hits the first range
                            // because both bounds are inclusive, and "30000" matches nothing and
                            // gets the whole feeList.
                            if (item.term == StringUtil.parseIntOrZero(term)) {
                                arrayList.add(item);
                                break;
                            }
                        }
                    }
                }
            }
            return arrayList;
        }

    }

    /**
     * 可分期期数及费用
     */
    public static class ProductFee extends IPickModel {
        /**
         * 期数
         */
        public int term;
        /**
         * 每期服务费
         */
        public String eachTermFee;
        /**
         * 每期服务费日利率
         */
        public String dayRate = "0";

        @Override
        public String getPickerViewText() {
            // Shows "6期" for term 6, without the leading space that PickerLoanTerm puts in its
            // labels.
            return term + "期";
        }

        /**
         * There are no nested choices, so this returns null rather than a list.
         */
        @Override
        public ArrayList getData() {
            return null;
        }
    }

    /**
     * 借款金额区间及对应的期数
     */
    public static class AmtTerm implements Serializable {
        private static final long serialVersionUID = 2626477641567143566L;
        /**
         * The bounds arrive as strings and are parsed with StringUtil.parseBigDecimal on every
         * check.
         */
        public String minAmt;
        public String maxAmt;
        /**
         * 期数列表
         */
        public String[] termList;

        public boolean inTheTermList(String loanAmount) {
            // compareTo ignores scale, so "5000" and "5000.00" count as equal. Both bounds are
            // inclusive, so an amount on a bound shared by two ranges goes to whichever range
            // comes first in amtTermList.
            boolean flag = StringUtil.parseBigDecimal(loanAmount).compareTo(StringUtil.parseBigDecimal(this.minAmt)) >= 0
                    && StringUtil.parseBigDecimal(loanAmount).compareTo(StringUtil.parseBigDecimal(this.maxAmt)) <= 0;
            return flag;
        }
    }
}
