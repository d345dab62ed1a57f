/*
 * Response model for one loan record's details: data holds the record, its list of stages, and a
 * moreInfo block with the repayment plan and contracts. Every nested type is Parcelable and writes
 * its fields in a fixed order that its Parcel constructor reads back in the same order. Lists go
 * through writeTypedList and createTypedArrayList, and nested objects through writeParcelable and
 * readParcelable. The tree runs from Response to StageListBean to detailAmtListBean, and from
 * Response to MoreInfoBean to RepayPlanBean and its PlanListBean entries, plus ContractBean.
 */
package com.lorbelia.fastbill.record.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.util.ArrayList;
import java.util.List;

public class BorrowDetailQueryResp extends SuperResp{

    public Response data;

    /**
     * Top-level detail record; parcelling it also parcels its whole stage list and the moreInfo
     * subtree.
     */
    public static class Response implements Parcelable {
        /**
         * 分期列表
         */
        public List<StageListBean> stageList;
        /**
         * Carried through the Parcel in second position, right after stageList.
         */
        public String memberCode;
        /**
         * 借款记录流水号
         */
        public String txnId;
        /**
         * 借款记录状态
         */
        public String txnStatus;
        /**
         * 借款记录状态翻译
         */
        public String txnStatusName;
        /**
         * 借款记录金额
         */
        public String txnAmt;
        /**
         * 借款时间
         */
        public String txnTime;
        /**
         * 还款金额
         */
        public String needRepayAmt;
        /**
         * 期数信息
         */
        public String totalStages;
        /**
         * 手续费
         */
        public String totalFee;
        /**
         * 账单号
         */
        public String billOrderId;
        /**
         * 合同链接
         */
        public String contractUrl;
        /**
         * more
         */
        public MoreInfoBean moreInfo;
        /**
         * 订单类型
         */
        public String orderType;

        /**
         * The read order is stageList, then eleven strings, then moreInfo, then orderType. It must
         * stay identical to writeToParcel, or every later field is read from the wrong offset.
         */
        protected Response(Parcel in) {
            // A null list written by writeTypedList comes back here as null, not as an empty list.
            this.stageList = in.createTypedArrayList(StageListBean.CREATOR);
            this.memberCode = in.readString();
            this.txnId = in.readString();
            this.txnStatus = in.readString();
            this.txnStatusName = in.readString();
            this.txnAmt = in.readString();
            this.txnTime = in.readString();
            this.needRepayAmt = in.readString();
            this.totalStages = in.readString();
            this.totalFee = in.readString();
            this.billOrderId = in.readString();
            this.contractUrl = in.readString();
            // readParcelable needs the class loader of MoreInfoBean to find its CREATOR. A null
            // moreInfo written by writeParcelable is read back as null.
            this.moreInfo = in.readParcelable(MoreInfoBean.class.getClassLoader());
            this.orderType = in.readString();
        }

        /**
         * All amounts and times in this record are strings, so nothing is parsed or rounded when
         * parcelling.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList lets each StageListBean write itself without a class name, which is
            // why the read side uses StageListBean.CREATOR directly.
            dest.writeTypedList(this.stageList);
            dest.writeString(this.memberCode);
            dest.writeString(this.txnId);
            dest.writeString(this.txnStatus);
            dest.writeString(this.txnStatusName);
            dest.writeString(this.txnAmt);
            dest.writeString(this.txnTime);
            dest.writeString(this.needRepayAmt);
            dest.writeString(this.totalStages);
            dest.writeString(this.totalFee);
            dest.writeString(this.billOrderId);
            dest.writeString(this.contractUrl);
            // flags are passed down so that moreInfo and its nested parcelables see the same write
            // flags.
            dest.writeParcelable(this.moreInfo, flags);
            dest.writeString(this.orderType);
        }

        /**
         * Zero declares that the parcelled data holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by anyone rebuilding a Response from a Parcel, including readParcelable, which
         * looks this field up by name.
         */
        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in) { return new Response(in); }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }

    /**
     * Extra block of the detail, holding description strings, a nested repayment plan, a contract
     * list and two boolean flags.
     */
    public static class MoreInfoBean implements Parcelable{
        /**
         * 描述信息
         */
        public String descInfo;
        /**
         * 分期信息
         */
        public String stageInfo;
        /**
         * 借款卡信息
         */
        public String cardInfo;
        /**
         * 借款发起时间
         */
        public String txnTime;
        /**
         * 账单号
         */
        public String billOrderNo;
        /**
         * 还款计划
         */
        public RepayPlanBean repayPlan;
        /**
         * 合同信息  展示多条合同
         */
        public List<ContractBean> contract;
        /**
         * 预计资金到账时间
         */
        public String arriveTime;
        /**
         * 是否显示借款卡信息
         */
        public boolean cardInfoShow;
        /**
         * 是否展示合同信息
         */
        public boolean contractShow;
        /**
         * 转账信息
         */
        public String transferInfo;

        /**
         * The read order is five strings, repayPlan, the contract list, arriveTime, two flag
         * bytes, then transferInfo, matching writeToParcel exactly.
         */
        protected MoreInfoBean(Parcel in) {
            this.descInfo = in.readString();
            this.stageInfo = in.readString();
            this.cardInfo = in.readString();
            this.txnTime = in.readString();
            this.billOrderNo = in.readString();
            // repayPlan may be null; readParcelable returns null when writeParcelable was given
            // null.
            this.repayPlan = in.readParcelable(RepayPlanBean.class.getClassLoader());
            this.contract = in.createTypedArrayList(ContractBean.CREATOR);
            this.arriveTime = in.readString();
            // Booleans travel as single bytes, and any non-zero byte reads back as true.
            // writeToParcel writes only 1 or 0.
            this.cardInfoShow = in.readByte() != 0;
            this.contractShow = in.readByte() != 0;
            this.transferInfo = in.readString();
        }

        /**
         * Mirrors the constructor: each field is written in the order it is read, and nothing is
         * skipped when a value is null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.descInfo);
            dest.writeString(this.stageInfo);
            dest.writeString(this.cardInfo);
            dest.writeString(this.txnTime);
            dest.writeString(this.billOrderNo);
            dest.writeParcelable(this.repayPlan, flags);
            // writeTypedList writes the list size and then each ContractBean through its own
            // writeToParcel. A null list is written as a size of -1.
            dest.writeTypedList(this.contract);
            dest.writeString(this.arriveTime);
            // Each flag takes one byte: 1 for true, 0 for false.
            dest.writeByte((byte) (this.cardInfoShow ? 1 : 0));
            dest.writeByte((byte) (this.contractShow ? 1 : 0));
            dest.writeString(this.transferInfo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Found by readParcelable in Response when it rebuilds moreInfo.
         */
        public static final Creator<MoreInfoBean> CREATOR = new Creator<MoreInfoBean>() {
            @Override
            public MoreInfoBean createFromParcel(Parcel in) {
                return new MoreInfoBean(in);
            }

            @Override
            public MoreInfoBean[] newArray(int size) {
                return new MoreInfoBean[size];
            }
        };
    }

    /**
     * One contract entry with a name, a link and agreeCode, each a string that may be null.
     */
    public static class ContractBean implements Parcelable {
        /**
         * 合同名称
         */
        public String name;
        /**
         * 合同链接
         */
        public String url;
        public String agreeCode;

        /**
         * The three strings are read in the order name, url, agreeCode, and a null string survives
         * the round trip as null.
         */
        protected ContractBean(Parcel in) {
            this.name = in.readString();
            this.url = in.readString();
            this.agreeCode = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.url);
            dest.writeString(this.agreeCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by createTypedArrayList in MoreInfoBean to rebuild each contract.
         */
        public static final Creator<ContractBean> CREATOR = new Creator<ContractBean>() {
            @Override
            public ContractBean createFromParcel(Parcel in) {
                return new ContractBean(in);
            }

            @Override
            public ContractBean[] newArray(int size) {
                return new ContractBean[size];
            }
        };
    }

    /**
     * Repayment plan with an integer total, several text fields and a list of per-period plan
     * entries.
     */
    public static class RepayPlanBean implements Parcelable {
        /**
         * 总还款金额
         */
        public int totalRepayAmt;
        /**
         * 总还款金额展示
         */
        public String totalRepayAmtShow;
        /**
         * 手续费说明
         */
        public String feeInfos;
        /**
         * 手续费名称
         */
        public String feeName;
        /**
         * 金额名称
         */
        public String amtName;
        /**
         * 计划列表
         */
        public ArrayList<PlanListBean> planList;

        protected RepayPlanBean(Parcel in) {
            // totalRepayAmt is an int, read with readInt and written first with writeInt. Swapping
            // it with a string in only one method would corrupt every later read.
            this.totalRepayAmt = in.readInt();
            this.totalRepayAmtShow = in.readString();
            this.feeInfos = in.readString();
            this.feeName = in.readString();
            this.amtName = in.readString();
            // Declared as ArrayList, which is exactly what createTypedArrayList returns; a null
            // list stays null.
            this.planList = in.createTypedArrayList(PlanListBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the same sequence the constructor reads: the int, four strings, then the
            // plan list.
            dest.writeInt(this.totalRepayAmt);
            dest.writeString(this.totalRepayAmtShow);
            dest.writeString(this.feeInfos);
            dest.writeString(this.feeName);
            dest.writeString(this.amtName);
            dest.writeTypedList(this.planList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RepayPlanBean> CREATOR = new Creator<RepayPlanBean>() {
            @Override
            public RepayPlanBean createFromParcel(Parcel in) {
                return new RepayPlanBean(in);
            }

            @Override
            public RepayPlanBean[] newArray(int size) {
                return new RepayPlanBean[size];
            }
        };
    }

    /**
     * One period of the repayment plan: the stage number as an int, plus eleven strings holding
     * raw and display amounts.
     */
    public static class PlanListBean implements Parcelable {
        /**
         * 还款日期
         */
        public String repayDate;
        /**
         * 当前期数
         */
        public int stage;
        /**
         * 期数信息展示
         */
        public String stageInfo;
        /**
         * 本期还款金额
         */
        public String stageAmt;
        /**
         * 利息
         */
        public String interestAmt;
        /**
         * 手续费
         */
        public String feeAmt;
        /**
         * 本期还款总金额
         */
        public String totalAmt;
        /**
         * 本金展示
         */
        public String stageAmtShow;
        /**
         * 利息展示
         */
        public String interestAmtShow;
        /**
         * 手续费展示
         */
        public String feeAmtShow;
        /**
         * 本期还款总金额展示
         */
        public String totalAmtShow;
        /**
         * 金额信息展示
         */
        public String amtInfo;

        protected PlanListBean(Parcel in) {
            this.repayDate = in.readString();
            // stage is the only int and sits second, between repayDate and stageInfo, in both
            // methods.
            this.stage = in.readInt();
            this.stageInfo = in.readString();
            this.stageAmt = in.readString();
            this.interestAmt = in.readString();
            this.feeAmt = in.readString();
            this.totalAmt = in.readString();
            this.stageAmtShow = in.readString();
            this.interestAmtShow = in.readString();
            this.feeAmtShow = in.readString();
            this.totalAmtShow = in.readString();
            this.amtInfo = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes repayDate, then the int stage, then the ten remaining strings in constructor
            // order.
            dest.writeString(this.repayDate);
            dest.writeInt(this.stage);
            dest.writeString(this.stageInfo);
            dest.writeString(this.stageAmt);
            dest.writeString(this.interestAmt);
            dest.writeString(this.feeAmt);
            dest.writeString(this.totalAmt);
            dest.writeString(this.stageAmtShow);
            dest.writeString(this.interestAmtShow);
            dest.writeString(this.feeAmtShow);
            dest.writeString(this.totalAmtShow);
            dest.writeString(this.amtInfo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by createTypedArrayList in RepayPlanBean for each planList element.
         */
        public static final Creator<PlanListBean> CREATOR = new Creator<PlanListBean>() {
            @Override
            public PlanListBean createFromParcel(Parcel in) {
                return new PlanListBean(in);
            }

            @Override
            public PlanListBean[] newArray(int size) {
                return new PlanListBean[size];
            }
        };
    }

    /**
     * Name and value pair listed under a stage in StageListBean.detailAmtList.
     */
    public static class detailAmtListBean implements Parcelable {
        /**
         * 名称
         */
        public String name;
        /**
         * 值
         */
        public String value;

        /**
         * Two strings, name then value, in the same order as writeToParcel.
         */
        protected detailAmtListBean(Parcel in) {
            this.name = in.readString();
            this.value = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<detailAmtListBean> CREATOR = new Creator<detailAmtListBean>() {
            @Override
            public detailAmtListBean createFromParcel(Parcel in) {
                return new detailAmtListBean(in);
            }

            @Override
            public detailAmtListBean[] newArray(int size) {
                return new detailAmtListBean[size];
            }
        };
    }

    /**
     * One stage of the loan: identifiers, an int stage number, status and amount texts, a canRepay
     * flag and a nested list of name-value details.
     */
    public static class StageListBean implements Parcelable{
        /**
         * 还款流水号
         */
        public String txnId;
        /**
         * 借款流水号
         */
        public String txnAcctNo;
        /**
         * 当前期
         */
        public int currentStage;
        /**
         * 需还款金额
         */
        public String repayAmt;
        /**
         * 说明
         */
        public String repayInfo;
        /**
         * 名称
         */
        public String stageName;
        /**
         * 状态
         */
        public String status;
        /**
         * 状态名称
         */
        public String statusName;
        /**
         * 逾期提示
         */
        public String statusTip;
        /**
         * 分期金额展示
         */
        public String amtInfo;
        /**
         * 逾期展示
         */
        public String overdueTip;
        /**
         * 可否还款
         */
        public boolean canRepay;
        /**
         * 详情列表  明细
         */
        public List<detailAmtListBean> detailAmtList;

        /**
         * The read order is two strings, currentStage as an int, eight strings, the canRepay byte,
         * then the detail list. writeToParcel uses the same sequence.
         */
        protected StageListBean(Parcel in) {
            this.txnId = in.readString();
            this.txnAcctNo = in.readString();
            this.currentStage = in.readInt();
            this.repayAmt = in.readString();
            this.repayInfo = in.readString();
            this.stageName = in.readString();
            this.status = in.readString();
            this.statusName = in.readString();
            this.statusTip = in.readString();
            this.amtInfo = in.readString();
            this.overdueTip = in.readString();
            // canRepay is read as a byte where non-zero means true; writeToParcel writes 1 for
            // true and 0 for false.
            this.canRepay = in.readByte() != 0;
            // A null detailAmtList written by writeTypedList comes back null, so readers must
            // check before iterating.
            this.detailAmtList = in.createTypedArrayList(detailAmtListBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order mirrors the constructor field for field, with txnId and txnAcctNo
            // first.
            dest.writeString(this.txnId);
            dest.writeString(this.txnAcctNo);
            dest.writeInt(this.currentStage);
            dest.writeString(this.repayAmt);
            dest.writeString(this.repayInfo);
            dest.writeString(this.stageName);
            dest.writeString(this.status);
            dest.writeString(this.statusName);
            dest.writeString(this.statusTip);
            dest.writeString(this.amtInfo);
            dest.writeString(this.overdueTip);
            dest.writeByte((byte) (this.canRepay ? 1 : 0));
            dest.writeTypedList(this.detailAmtList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * createTypedArrayList in Response uses this CREATOR for each element of stageList.
         */
        public static final Creator<StageListBean> CREATOR = new Creator<StageListBean>() {
            @Override
            public StageListBean createFromParcel(Parcel in) {
                return new StageListBean(in);
            }

            @Override
            public StageListBean[] newArray(int size) {
                return new StageListBean[size];
            }
        };
    }
}
