/*
 * Holds the Kyh account details that come with the product list: credit step, freeze and OCR
 * flags, credit and repayment amounts with their display strings, upgrade tips and the list of
 * credit agreement links. KyhInfo and its nested KyhCredit are Parcelable; writeToParcel and the
 * Parcel constructor must list the same 29 values in the same order and with the same types, an
 * order independent of how the fields are declared. KyhMultiProductsResp embeds it as kyhData and
 * parcels it with writeParcelable.
 */
package com.lorbelia.loan.home.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KyhInfo implements Parcelable {

    public String toUpgradeTips;
    public String upgradeFailedTips;
    public String creditTag;
    // 0:未授权  1:已授权 ，待评级  2：评级中  4：已评级(成功)  5:评级失败  6:取消授权

    public int step;

    public String frozenInfo;  // 账户状态未冻结 ，返回空   账户状态方冻结，前端弹窗展示文案。

    // 人脸实名认证信息是否已修改完成(0：未完成 1：完成）
    public String creditStatus;

    // 账户是否被冻结 0：未冻结 1：冻结
    public String frozenState;

    // 是否OCR用户 0否 1是
    public String ocrFlag;

    // OCR文案
    public String ocrFlagTips;

    // 是否是黑名单用户
    public String tricksFlag;

    // 黑名单用户文案
    public String tricksFlagTips;

    // 总授信额度数值
    public  long totalCreditAmt;

    // 总授信额度
    public String  totalCreditAmtShow;

    // 剩余可用信额度数值
    public long leftCreditAmt;

    // 剩余可用信额度
    public String leftCreditAmtShow;

    // 当日应还数值
    public long todayRepayAmt;

    // 当日应还
    public  String todayRepayAmtStr;

    //-1提示更新 0当期无账单距下期账单到期日天数 >0当期账单到期日距离天数
    public  String leftDays;

    // -1有1无
    public String overdueFlag;

    // 提额
    public long totalAmt;

    // 授信协议链接列表
    public List<KyhCredit> creditCompactList;
    public String isBlackUser;
    public String isTrickUser;
    public String idCardValidate;
    public String mobileValidate;

    //享花产品状态    1:正常  2:流失   默认正常
    public int productState = 1;

    /**
     *  提额提示语 - 提额幅度优化--"截止XX月XX日xx点，您在享花可提额1000元"
     */
    public String totalAmtStr;

    /**
     *  是否是信用确权用户--"true":是,"false":否.(当"true"，需要用户打开信用确权页面，填入身份信息，不需要反复弹)
     */
    public String ifCreditApply;

    /**
     *  合作方对应的产品id(标识唯一产品的字段，代替productNo，因为合作方没有对应的productNo字段)
     */
    public String ybProductId;

    /**
     * Leaves every field at its Java default except productState, whose initializer sets it to 1.
     */
    public KyhInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One credit agreement entry: a name, a url and ext1, parceled as three strings in that order.
     */
    public static class KyhCredit implements Parcelable{

        public String name;
        public String url;
        public String ext1;

        protected KyhCredit(Parcel in) {
            name = in.readString();
            url = in.readString();
            ext1 = in.readString();
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(url);
            dest.writeString(ext1);
        }

        public static final Creator<KyhCredit> CREATOR = new Creator<KyhCredit>() {
            @Override
            public KyhCredit createFromParcel(Parcel in) {
                return new KyhCredit(in);
            }

            @Override
            public KyhCredit[] newArray(int size) {
                return new KyhCredit[size];
            }
        };
    }

    /**
     * Writes 29 values in an order that follows neither the field declarations nor the comments
     * above them, for example creditStatus first although toUpgradeTips is declared first; the
     * Parcel constructor below reads in this exact order, so any field added, removed or retyped
     * must change both methods at the same position, or every later read is misaligned and a long
     * may be read from where a string was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(creditStatus);
        dest.writeString(frozenState);
        dest.writeString(frozenInfo);
        dest.writeString(ocrFlag);
        dest.writeString(ocrFlagTips);
        dest.writeString(tricksFlag);
        dest.writeString(tricksFlagTips);
        dest.writeLong(totalCreditAmt);
        dest.writeString(totalCreditAmtShow);
        dest.writeLong(leftCreditAmt);
        dest.writeString(leftCreditAmtShow);
        dest.writeLong(todayRepayAmt);
        dest.writeString(todayRepayAmtStr);
        dest.writeString(leftDays);
        dest.writeString(overdueFlag);
        dest.writeLong(totalAmt);
        dest.writeString(toUpgradeTips);
        dest.writeString(upgradeFailedTips);
        dest.writeString(creditTag);
        dest.writeInt(step);
        // creditCompactList goes through writeTypedList, so a null list is stored as length -1 and
        // read back as null by createTypedArrayList.
        dest.writeTypedList(creditCompactList);
        dest.writeString(isBlackUser);
        dest.writeString(isTrickUser);
        dest.writeString(idCardValidate);
        dest.writeString(mobileValidate);
        // productState is written unconditionally, so a parceled instance carries its value,
        // including the default 1, and the Parcel constructor overwrites the initializer with it.
        dest.writeInt(productState);
        dest.writeString(totalAmtStr);
        dest.writeString(ifCreditApply);
        dest.writeString(ybProductId);
    }

    /**
     * Rebuilds the object by reading the 29 values in writeToParcel's order; step and productState
     * are read as ints and the four amounts as longs, matching their writers.
     */
    protected KyhInfo(Parcel in) {
        creditStatus = in.readString();
        frozenState = in.readString();
        frozenInfo = in.readString();
        ocrFlag = in.readString();
        ocrFlagTips = in.readString();
        tricksFlag = in.readString();
        tricksFlagTips = in.readString();
        totalCreditAmt = in.readLong();
        totalCreditAmtShow = in.readString();
        leftCreditAmt = in.readLong();
        leftCreditAmtShow = in.readString();
        todayRepayAmt = in.readLong();
        todayRepayAmtStr = in.readString();
        leftDays = in.readString();
        overdueFlag = in.readString();
        totalAmt = in.readLong();
        toUpgradeTips = in.readString();
        upgradeFailedTips = in.readString();
        creditTag = in.readString();
        step = in.readInt();
        creditCompactList = in.createTypedArrayList(KyhCredit.CREATOR);
        isBlackUser = in.readString();
        isTrickUser = in.readString();
        idCardValidate = in.readString();
        mobileValidate = in.readString();
        productState = in.readInt();
        totalAmtStr = in.readString();
        ifCreditApply = in.readString();
        ybProductId = in.readString();
    }

    public static final Creator<KyhInfo> CREATOR = new Creator<KyhInfo>() {
        @Override
        public KyhInfo createFromParcel(Parcel in) {
            return new KyhInfo(in);
        }

        @Override
        public KyhInfo[] newArray(int size) {
            return new KyhInfo[size];
        }
    };
}
