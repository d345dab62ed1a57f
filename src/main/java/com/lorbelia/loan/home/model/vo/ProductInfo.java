/*
 * Holds the state of one loan product (identity, credit limits, repayment, overdue, central-bank
 * credit and limit-increase data, mostly as strings) and lets it travel through an Android Parcel.
 * writeToParcel and the Parcel constructor must list the fields in exactly the same order and with
 * matching types, because a Parcel is read by position. The nested IncreaseAmtList keeps the same
 * rule for its own six fields. getItemType turns productState and unRepayAmount into one of three
 * item types for the recycler view code.
 */
package com.lorbelia.loan.home.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.view.recyclerview.entity.ItemTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances built with the public constructor start empty except productState, which is 1;
 * instances rebuilt from a Parcel take every field from the stream.
 */
public class ProductInfo implements Parcelable, ItemTypeEntity {

    public String productId;
    public String productNo;
    public String version;
    public String productName;
    public String productStructure;
    public String productGroup;
    public String productStatus;
    public String marketingStatus; //营销状态
    public String loanStatus;
    public String creditSumAmt;
    /**
     * 可用额度
     */
     public String availCreditAmt;

    public String status; //状态
    public String ifCreditApply; //是否已申请额度
    public boolean isWhite; //是否是白名单
    public String ifWithdrawCash;
    public String productClass;
    public String productClassDesc;
    public String productDesc;
    public String overdueAmount;
    public String repayAmount;
    /**
     * 待还本金
     */
     public String unRepayPrincipal;

    /**
     * 合同号列表
     */
    public List<String> invoiceIdList;

    public String repayType;
    public String repayTypeDesc;
    public String unRepayAmount; //要还金额
    public long repayDate;
    public int termNum;
    public int termCount;
    public String overdueStatus;
    public String overdueStatusDesc;
    public String loanRate; //借款费率
    public String downDay;
    /**
     * 额度申请步骤
     */
     public int step;
    public String url;
    public String ifValid;
    /**
     * 有效天数
     */
    public String validDays;
    /**
     * 是否跳过支付宝鉴权
     */
    public String skipAlipayAuth;
    /**
     * 外部信用方式
     */
    public String creditType;
    /**
     * 是否需要上传补充资料
     */
    public String supplementFlag;


    /**
     * Defaults to 1. Only the value 6 changes getItemType, which then returns 2 whatever
     * unRepayAmount holds.
     */
    public int productState = 1;

            /** 是否有提额 **/
    public String hasIncreaseAmount;
    public String hasIncreaseAmountDesc;

    public String centralBankCreditStatus;
    public String centralBankCreditStatusDesc;

    /** 授信开始日期**/
    public String centralBankCreditStartDate;

    /** 授信结束日期**/
    public String centralBankCreditEndDate;

    public String creditExaminingDescribe;

    /**
     * An ArrayList so createTypedArrayList can fill it directly; its elements are written with
     * writeTypedList and must be IncreaseAmtList instances.
     */
    public ArrayList<IncreaseAmtList> increaseAmtList;

    /**
     * productState 为 6 时返回 2；有待还金额时返回 1；否则返回 0
     */
    @Override
    public int getItemType() {
        // Checked first, so a product in state 6 gets type 2 even when it has an amount to repay.
        if (productState == 6) {
            return 2;
        }
        // An empty unRepayAmount short-circuits to 0 before any parsing. Otherwise the amount is
        // parsed to a BigDecimal and compared as a float, so "150.50" gives 1 and "0.00" gives 0.
        return !StringUtil.isEmpty(unRepayAmount) && StringUtil.parseBigDecimal(unRepayAmount).floatValue() > 0.0f
                ? 1
                : 0;
    }

     /**
      * Plain int flow codes; nothing here links them to the item types from getItemType, even
      * though both use the values 0 to 2.
      */
     public static final int APPROVE = 0; //进入审批流
     public static final int BORROW = 1;//进入借款流
     public static final int APPROVE_NO_BORROW = 2; //进入审批流,跳过借款流


    public ProductInfo() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Adding, removing or reordering a
     * field on one side only shifts every later read and corrupts the object.
     */
    protected ProductInfo(Parcel in) {
        // Overwritten by the readInt further down, so the restored productState is whatever was
        // written, not 1.
        productState = 1;
        productId = in.readString();
        productNo = in.readString();
        version = in.readString();
        productName = in.readString();
        productStructure = in.readString();
        productGroup = in.readString();
        productStatus = in.readString();
        marketingStatus = in.readString();
        loanStatus = in.readString();
        creditSumAmt = in.readString();
        availCreditAmt = in.readString();
        status = in.readString();
        ifCreditApply = in.readString();
        // isWhite travels as one byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        isWhite = in.readByte() != 0;
        ifWithdrawCash = in.readString();
        productClass = in.readString();
        productClassDesc = in.readString();
        productDesc = in.readString();
        overdueAmount = in.readString();
        repayAmount = in.readString();
        unRepayPrincipal = in.readString();
        // Pairs with writeStringList; a null list is written as a marker and comes back null
        // rather than empty.
        invoiceIdList = in.createStringArrayList();
        repayType = in.readString();
        repayTypeDesc = in.readString();
        unRepayAmount = in.readString();
        repayDate = in.readLong();
        termNum = in.readInt();
        termCount = in.readInt();
        overdueStatus = in.readString();
        overdueStatusDesc = in.readString();
        loanRate = in.readString();
        downDay = in.readString();
        step = in.readInt();
        url = in.readString();
        ifValid = in.readString();
        validDays = in.readString();
        skipAlipayAuth = in.readString();
        creditType = in.readString();
        supplementFlag = in.readString();
        // Read after supplementFlag and before hasIncreaseAmount, matching its position in
        // writeToParcel.
        productState = in.readInt();

        hasIncreaseAmount = in.readString();
        hasIncreaseAmountDesc = in.readString();
        centralBankCreditStatus = in.readString();
        centralBankCreditStatusDesc = in.readString();
        centralBankCreditStartDate = in.readString();
        centralBankCreditEndDate = in.readString();
        creditExaminingDescribe = in.readString();
        // Uses IncreaseAmtList.CREATOR to rebuild each element, so the element format is whatever
        // IncreaseAmtList.writeToParcel wrote.
        increaseAmtList = in.createTypedArrayList(IncreaseAmtList.CREATOR);
    }


    /**
     * The order here is the wire format read back by the Parcel constructor. flags is ignored, so
     * the output does not depend on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(productNo);
        dest.writeString(version);
        dest.writeString(productName);
        dest.writeString(productStructure);
        dest.writeString(productGroup);
        dest.writeString(productStatus);
        dest.writeString(marketingStatus);
        dest.writeString(loanStatus);
        dest.writeString(creditSumAmt);
        dest.writeString(availCreditAmt);
        dest.writeString(status);
        dest.writeString(ifCreditApply);
        dest.writeByte((byte) (isWhite ? 1 : 0));
        dest.writeString(ifWithdrawCash);
        dest.writeString(productClass);
        dest.writeString(productClassDesc);
        dest.writeString(productDesc);
        dest.writeString(overdueAmount);
        dest.writeString(repayAmount);
        dest.writeString(unRepayPrincipal);
        dest.writeStringList(invoiceIdList);
        dest.writeString(repayType);
        dest.writeString(repayTypeDesc);
        dest.writeString(unRepayAmount);
        dest.writeLong(repayDate);
        dest.writeInt(termNum);
        dest.writeInt(termCount);
        dest.writeString(overdueStatus);
        dest.writeString(overdueStatusDesc);
        dest.writeString(loanRate);
        dest.writeString(downDay);
        dest.writeInt(step);
        dest.writeString(url);
        dest.writeString(ifValid);
        dest.writeString(validDays);
        dest.writeString(skipAlipayAuth);
        dest.writeString(creditType);
        dest.writeString(supplementFlag);
        dest.writeInt(productState);
        dest.writeString(hasIncreaseAmount);
        dest.writeString(hasIncreaseAmountDesc);
        dest.writeString(centralBankCreditStatus);
        dest.writeString(centralBankCreditStatusDesc);
        dest.writeString(centralBankCreditStartDate);
        dest.writeString(centralBankCreditEndDate);
        dest.writeString(creditExaminingDescribe);
        dest.writeTypedList(increaseAmtList);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable: Android reads this static field to recreate ProductInfo instances
     * and arrays of them.
     */
    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel in) {
            return new ProductInfo(in);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new ProductInfo[size];
        }
    };


    /**
     * One limit-increase entry. Its only constructor reads from a Parcel, and its six strings are
     * read and written in the same order.
     */
    public static class IncreaseAmtList implements Parcelable {

        public String increaseAmtType;
        public String increaseAmtAction;
        public String increaseAmtStatusCode;
        public String increaseAmtStatusDesc;
        public String authorizeTime; /** 授权时间 **/
        public String limitTime; /** 提额截止日期 **/
        protected IncreaseAmtList(Parcel in) {
            increaseAmtType = in.readString();
            increaseAmtAction = in.readString();
            increaseAmtStatusCode = in.readString();
            increaseAmtStatusDesc = in.readString();
            authorizeTime = in.readString();
            limitTime = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(increaseAmtType);
            dest.writeString(increaseAmtAction);
            dest.writeString(increaseAmtStatusCode);
            dest.writeString(increaseAmtStatusDesc);
            dest.writeString(authorizeTime);
            dest.writeString(limitTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Passed to createTypedArrayList by ProductInfo's Parcel constructor.
         */
        public static final Creator<IncreaseAmtList> CREATOR = new Creator<IncreaseAmtList>() {
            @Override
            public IncreaseAmtList createFromParcel(Parcel in) {
                return new IncreaseAmtList(in);
            }

            @Override
            public IncreaseAmtList[] newArray(int size) {
                return new IncreaseAmtList[size];
            }
        };

    }


}
