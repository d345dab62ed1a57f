/*
 * Response model for a single loan's detail query. LoanRecordDetails holds the order summary,
 * coupon terms, account numbers and repayment schedule, and refers to Contact, RepayPlan and
 * LoanPurpose, with SubContractList inside Contact. Amounts and rates stay strings as received,
 * while timestamps are longs and counts are ints. The four nested types other than
 * LoanRecordDetails implement both Serializable and Parcelable. Each writes its fields in one
 * order in writeToParcel and reads them back in exactly that order in its Parcel constructor, so
 * adding a field means changing both places at the same position.
 */
package com.lorbelia.loan.record.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 查询借款记录详情(包含栏位：账户设置信息、期款设置信息等)   返回
 */
public class LoanRecordDetailsResp extends SuperResp {
    /**
     * 借款记录详情
     */
    public LoanRecordDetails data;

    /**
     * Only Serializable, not Parcelable, so it travels in a Bundle through Java serialization;
     * that works because every type it holds, including Contact, RepayPlan, LoanPurpose and
     * SubContractList inside Contact, is Serializable too.
     */
    public static class LoanRecordDetails implements Serializable {
        private static final long serialVersionUID = 156202675564570845L;

        public String statusDesc;//订单当前状态描述
        public String invoiceId;//账单id
        public String overdueAmount;//逾期总额
        public String maxDiscountAmount;//最大优惠总额
        public String loanPurposeDesc;//借款用途说明
        public ArrayList<String> loanPurposeUrlList;//借款用途， 领款签字确认相关图片
        public long contractStartTime;//合同开始日期
        public long contractEndTime;//合同结束日期
        public List<LoanPurpose> loanPurposeAuth;//借款用途选择项
        public boolean isLoanPurposeDone;//借款用途是否已提交
        public String loanPurpose;//借款用途

        public String category;//优惠券分类(1：折扣；2：手续费)
        public String decreaseWay;//优惠方式(category为1时有效:1：固定金额；2：固定比例;category为2时忽略)
        public int discountInstallment;//优惠期数(category为1时有效;category为2时忽略)
        public String feeRate;//折扣费用金额或折算比例
        public long submitDate;//提交申请时间(字符时间戳)
        public String loanAmount;//借款，申请借款金额(单位：元)
        public String statusCode;//订单状态码
        public String loanAccountNo;//收款账号
        public String repayAccountNo;//扣款账号

        public String repayDate;//订单还款日，每月还款日期(如5:表示每月5日为还款日)

        public String installmentDecreaseAmt;//分期优惠抵扣总金额
        public String allRepayAmount;//总还款金额
        public String repaymentMethod;//还款方式
        public String repaymentMethodDesc;//还款方式
        public String couponsId;//减免券ID
        public String productName;//产品名称
        /**
         * Gson fills this field from the JSON key productClassId, not from the field name.
         */
        @SerializedName("productClassId")
        public String productClass;//产品分类
        public String currentRepayAmount;//当前总共还款金额(单位：元)
        public String contractId;
        public String executeDayRate;//变更宽限日利率
        public int currentTerm;//本次借款的当前期数
        public boolean isOverdue;//是否逾期
        public int startInstallment;//起始还(优惠)期数(category为2时有效)
        public int endInstallment;//结束还(优惠)期数(category为2时有效)
        /**
         * Declared as an ArrayList of a Parcelable type, which matches the parameter type of
         * Bundle.putParcelableArrayList.
         */
        public ArrayList<RepayPlan> repayPlanList;//借款期款设置信息
        /**
         * Parent contract id plus its sub-contract list.
         */
        public Contact contract;
        public String settleAmount;//提前结清费用
        public int termNum;//借几期
    }

    public static class Contact implements Parcelable, Serializable {
        public String contractId;
        public ArrayList<SubContractList> subContractList;

        /**
         * createTypedArrayList is the counterpart of writeTypedList below: elements carry no class
         * names, so all of them must be SubContractList, and a null list round-trips as null.
         */
        protected Contact(Parcel in) {
            contractId = in.readString();
            subContractList = in.createTypedArrayList(SubContractList.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(contractId);
            dest.writeTypedList(subContractList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this public static CREATOR field; Android looks it up by name when
         * unparcelling a Contact.
         */
        public static final Creator<Contact> CREATOR = new Creator<Contact>() {
            @Override
            public Contact createFromParcel(Parcel in) {
                return new Contact(in);
            }

            @Override
            public Contact[] newArray(int size) {
                return new Contact[size];
            }
        };
    }

    /**
     * Name and id of one sub-contract, parcelled as two strings and read back in the same order.
     */
    public static class SubContractList implements Parcelable, Serializable {
        public String contractId;
        public String contractName;

        protected SubContractList(Parcel in) {
            contractId = in.readString();
            contractName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(contractId);
            dest.writeString(contractName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SubContractList> CREATOR = new Creator<SubContractList>() {
            @Override
            public SubContractList createFromParcel(Parcel in) {
                return new SubContractList(in);
            }

            @Override
            public SubContractList[] newArray(int size) {
                return new SubContractList[size];
            }
        };
    }

    /**
     * 借款期款设置信息
     */
    public static class RepayPlan implements Parcelable, Serializable {
        private static final long serialVersionUID = 1917564439657029938L;

        /**
         * Each plan entry's due day is a long; in the parcel it is written after currentNum, not
         * first as declared.
         */
        public long repayDay;//每期还款日
        public String leftRepayPrincipal;//每期本金
        public String leftRepayInterest;//每期利息
        public String leftRepayFee;//每期费用
        public String leftRepayManagementFee;//每期管理费
        public String leftAmount;//每期剩余还款金额
        public String leftRepayOverdueFee;//每期逾期应还(单位：元)
        public int currentNum;//当前期数
        public String status;//还款状态 RU/ 未还款，RP/ 部分还款，RS/ 已经还款
        public String statusDesc;


        /**
         * Public no-argument constructor lets a RepayPlan be created without a Parcel.
         */
        public RepayPlan() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order differs from declaration order; the Parcel constructor below mirrors it
         * field for field, and a mismatch would shift every later value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.leftRepayPrincipal);
            dest.writeString(this.leftRepayInterest);
            dest.writeString(this.leftRepayFee);
            dest.writeString(this.leftRepayManagementFee);
            dest.writeString(this.leftRepayOverdueFee);
            dest.writeString(this.leftAmount);
            dest.writeInt(this.currentNum);
            dest.writeLong(this.repayDay);
            dest.writeString(this.status);
            dest.writeString(this.statusDesc);
        }

        protected RepayPlan(Parcel in) {
            this.leftRepayPrincipal = in.readString();
            this.leftRepayInterest = in.readString();
            this.leftRepayFee = in.readString();
            this.leftRepayManagementFee = in.readString();
            this.leftRepayOverdueFee = in.readString();
            this.leftAmount = in.readString();
            this.currentNum = in.readInt();
            this.repayDay = in.readLong();
            this.status = in.readString();
            this.statusDesc = in.readString();
        }

        /**
         * newArray only allocates; createFromParcel delegates to the protected Parcel constructor.
         */
        public static final Creator<RepayPlan> CREATOR = new Creator<RepayPlan>() {
            @Override
            public RepayPlan createFromParcel(Parcel source) {
                return new RepayPlan(source);
            }

            @Override
            public RepayPlan[] newArray(int size) {
                return new RepayPlan[size];
            }
        };
    }

    /**
     * One selectable loan purpose option with four string fields, parcelled and read in the same
     * order.
     */
    public static class LoanPurpose implements Parcelable,Serializable{

        public String dictKey;
        public String itemKey;
        public String itemName;
        public String itemDesc;

        protected LoanPurpose(Parcel in) {
            dictKey = in.readString();
            itemKey = in.readString();
            itemName = in.readString();
            itemDesc = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dictKey);
            dest.writeString(itemKey);
            dest.writeString(itemName);
            dest.writeString(itemDesc);
        }

        public static final Creator<LoanPurpose> CREATOR = new Creator<LoanPurpose>() {
            @Override
            public LoanPurpose createFromParcel(Parcel in) {
                return new LoanPurpose(in);
            }

            @Override
            public LoanPurpose[] newArray(int size) {
                return new LoanPurpose[size];
            }
        };
    }
}
