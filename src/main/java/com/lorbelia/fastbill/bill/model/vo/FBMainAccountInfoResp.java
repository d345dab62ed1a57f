/*
 * Models a reply whose data is a DataBean of bank card details, such as bank id, branch name,
 * logo, account and linked mobile. DataBean is written to an Android Parcel by writeToParcel and
 * rebuilt by CREATOR, both walking the same String fields in the same order.
 */
package com.lorbelia.fastbill.bill.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

/**
 * 首页-主账户信息 响应
 */

public class FBMainAccountInfoResp extends SuperResp {

    public DataBean data;


    public static class DataBean implements Parcelable {
        public String bankId;
        public String branchName;
        public Object dailyLimitAmount;
        public Object limitAmount;
        public String bigLogo;
        public String account;
        public String relationMobile;

        /**
         * Reads bankId, branchName, bigLogo, account and relationMobile in the same order
         * writeToParcel writes them; changing one list without the other misaligns every later
         * value.
         */
        protected DataBean(Parcel in) {
            bankId = in.readString();
            branchName = in.readString();
            bigLogo = in.readString();
            account = in.readString();
            relationMobile = in.readString();
        }

        /**
         * CREATOR is the static field Android looks up to rebuild a DataBean from a Parcel;
         * newArray only allocates an array of nulls.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bankId);
            dest.writeString(branchName);
            dest.writeString(bigLogo);
            dest.writeString(account);
            dest.writeString(relationMobile);
        }
    }
}
