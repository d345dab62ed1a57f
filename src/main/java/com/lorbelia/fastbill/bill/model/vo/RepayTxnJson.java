/*
 * Holds one bill's repayment entry (transaction id, stage number, amount and description), built
 * either through the full constructor or through the no-arg constructor plus setters. It can be
 * passed through an Android Parcel and printed by toString; the Parcel methods write and read the
 * four fields in declaration order.
 */
package com.lorbelia.fastbill.bill.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单还款json数据
 */

public class RepayTxnJson implements Parcelable {

    /**
     * txnId        订单id
     * currentStage 还款第几期
     * repayAmt     还款金额
     * repayInfo    还款账单信息描述
     */
    public String txnId;
    public int currentStage;
    public long repayAmt;
    public String repayInfo;


    /**
     * Leaves txnId and repayInfo null and the numbers at 0 until the setters run.
     */
    public RepayTxnJson() {
    }


    public RepayTxnJson(String txnId, int currentStage, long repayAmt, String repayInfo) {
        this.txnId = txnId;
        this.currentStage = currentStage;
        this.repayAmt = repayAmt;
        this.repayInfo = repayInfo;
    }

    /**
     * Reads txnId, currentStage, repayAmt and repayInfo in the order writeToParcel writes them.
     */
    protected RepayTxnJson(Parcel in) {
        txnId = in.readString();
        currentStage = in.readInt();
        repayAmt = in.readLong();
        repayInfo = in.readString();
    }

    public static final Creator<RepayTxnJson> CREATOR = new Creator<RepayTxnJson>() {
        @Override
        public RepayTxnJson createFromParcel(Parcel in) {
            return new RepayTxnJson(in);
        }

        @Override
        public RepayTxnJson[] newArray(int size) {
            return new RepayTxnJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(txnId);
        dest.writeInt(currentStage);
        dest.writeLong(repayAmt);
        dest.writeString(repayInfo);
    }


    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
    }

    public void setRepayAmt(long repayAmt) {
        this.repayAmt = repayAmt;
    }

    public void setRepayInfo(String repayInfo) {
        this.repayInfo = repayInfo;
    }

    /**
     * For example, new RepayTxnJson("T1", 2, 5000, "info") prints RepayTxnJson{txnId='T1',
     * currentStage=2, repayAmt=5000, repayInfo='info'}; null strings print as 'null'.
     */
    @Override
    public String toString() {
        return "RepayTxnJson{" +
                "txnId='" + txnId + '\'' +
                ", currentStage=" + currentStage +
                ", repayAmt=" + repayAmt +
                ", repayInfo='" + repayInfo + '\'' +
                '}';
    }
}
