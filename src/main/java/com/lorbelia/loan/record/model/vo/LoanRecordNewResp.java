/*
 * Response model for the paged loan record list: Response carries paging counters and dataList,
 * and each LoanRecord describes one loan application. Both classes are Parcelable, written field
 * by field in writeToParcel and read back in the identical order by the protected Parcel
 * constructor, so the two methods must change together. Gson maps the server keys totlePage and
 * totleResult onto totalPage and totalResult.
 */
package com.lorbelia.loan.record.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorbelia.loan.common.model.SuperResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 查询借款记录（包含栏位：借款申请状态、借款合同状态等）   返回
 */
public class LoanRecordNewResp extends SuperResp {
    /**
     * 借款记录列表
     */
    public Response data;
    public static class Response implements Parcelable {
        public int pageSize;//每页返回实例数
        /**
         * The counters are stored exactly as the server sends them; nothing here derives one from
         * another, so totalPage is not computed from totalResult and pageSize.
         */
        public int start;//起始个数
        public int totalCount;
        @SerializedName("totlePage")
        public int totalPage;//总页数
        public int currentPage;//当前页
        @SerializedName("totleResult")
        public int totalResult;//记录数
        public List<LoanRecord> dataList;
        @Override
        public int describeContents() {
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pageSize);
            dest.writeInt(this.start);
            dest.writeInt(this.totalCount);
            dest.writeInt(this.totalPage);
            dest.writeInt(this.currentPage);
            dest.writeInt(this.totalResult);
            // writeList records each element through writeValue, which tags a Parcelable with its
            // class name; a null list is written as length -1.
            dest.writeList(this.dataList);
        }

        public Response() {
        }

        protected Response(Parcel in) {
            this.pageSize = in.readInt();
            this.start = in.readInt();
            this.totalCount = in.readInt();
            this.totalPage = in.readInt();
            this.currentPage = in.readInt();
            this.totalResult = in.readInt();
            // readList appends into the list it is given, so a fresh ArrayList is created first,
            // and the class loader lets the tagged LoanRecord entries be resolved. A list written
            // as null comes back empty rather than null.
            this.dataList = new ArrayList<LoanRecord>();
            in.readList(this.dataList, LoanRecord.class.getClassLoader());
        }

        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }
    /**
     * 返回体内容
     */
    public static class LoanRecord implements Parcelable {
        public String loanApplyId;//借款申请编号，申请借款编号
        public String contractId;//合同编号
        public String userId;
        public int loanPeriod;//借款期数
        public String loanUnit;//借款单位
        public String loanUnitDesc;//借款单位中文描述
        public String loanAmount;//借款额度，借款金额
        public String merchantId;//商户编号
        public String creditApplyId;//总授信申请编号

        public String productId;//产品ID
        public String status;//借款申请状态码(编辑中：ISW/待提交：ISU/处理中：IPR/待确认：IFC/收到现金：IFG/已出账：ISC/取消：ISO/拒绝：ISR）
        public String statusDesc;//借款申请状态码描述
        /**
         * The default of 1 holds when an object is made with the no-argument constructor and the
         * JSON lacks the field; the Parcel constructor always overwrites it with the written
         * value.
         */
        public int currentPeriod = 1;//当前期数    默认值1
        public String repaymentMethod;//还款方式(等额本息：EI/等额本金：EC/等本等息：ET/利随本清：IP)
        public String repaymentMethodDesc;//还款方式中文描述
        public String interestRate;//月利率，借款日利率
        public String restAmount;
        public String productName;//产品名称
        public long createTime;//订单创建时间
        public long updateTime;
        public long payLoanTime;
        public long checkTime;
        public long submitTime;//申请时间
        public String loanCode;
        /**
         * Filled from the JSON key productClassId.
         */
        @SerializedName("productClassId")
        public String productClass;//产品分类PL:个人;BL:商户;CS:总授信



        /**
         * Public no-argument constructor keeps the field initializers, such as currentPeriod = 1,
         * for objects not built from a Parcel.
         */
        public LoanRecord() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order here is grouped by type rather than by declaration: strings, two ints, more
         * strings, five longs, then the remaining strings. The constructor below reads in this
         * same sequence, so a new field must go at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.loanApplyId);
            dest.writeString(this.contractId);
            dest.writeString(this.productId);
            dest.writeString(this.productName);
            dest.writeString(this.userId);
            dest.writeString(this.status);
            dest.writeString(this.statusDesc);
            dest.writeString(this.repaymentMethod);
            dest.writeString(this.repaymentMethodDesc);
            dest.writeInt(this.loanPeriod);
            dest.writeInt(this.currentPeriod);
            dest.writeString(this.loanUnit);
            dest.writeString(this.loanUnitDesc);
            dest.writeString(this.loanAmount);
            dest.writeString(this.interestRate);
            dest.writeLong(this.createTime);
            dest.writeLong(this.updateTime);
            dest.writeLong(this.payLoanTime);
            dest.writeLong(this.checkTime);

            dest.writeLong(this.submitTime);
            dest.writeString(this.merchantId);
            dest.writeString(this.restAmount);
            dest.writeString(this.creditApplyId);

            dest.writeString(this.loanCode);
            dest.writeString(this.productClass);
        }

        /**
         * Mirrors writeToParcel step by step; Parcel stores no field names, so a reordered read
         * would put values in the wrong fields or misread longs as strings.
         */
        protected LoanRecord(Parcel in) {
            this.loanApplyId = in.readString();
            this.contractId = in.readString();
            this.productId = in.readString();
            this.productName = in.readString();
            this.userId = in.readString();
            this.status = in.readString();
            this.statusDesc = in.readString();
            this.repaymentMethod = in.readString();
            this.repaymentMethodDesc = in.readString();
            this.loanPeriod = in.readInt();
            this.currentPeriod = in.readInt();
            this.loanUnit = in.readString();
            this.loanUnitDesc = in.readString();
            this.loanAmount = in.readString();
            this.interestRate = in.readString();
            this.createTime = in.readLong();
            this.updateTime = in.readLong();
            this.payLoanTime = in.readLong();
            this.checkTime = in.readLong();

            this.submitTime = in.readLong();
            this.merchantId = in.readString();
            this.restAmount = in.readString();
            this.creditApplyId = in.readString();

            this.loanCode = in.readString();
            this.productClass = in.readString();
        }

        public static final Creator<LoanRecord> CREATOR = new Creator<LoanRecord>() {
            @Override
            public LoanRecord createFromParcel(Parcel source) {
                return new LoanRecord(source);
            }

            @Override
            public LoanRecord[] newArray(int size) {
                return new LoanRecord[size];
            }
        };
    }
}
