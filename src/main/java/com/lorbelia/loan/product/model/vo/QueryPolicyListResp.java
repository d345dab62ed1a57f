/*
 * Response listing policies, each with its id, number, insurer details and two flags.
 * PolicyListResp writes its list with writeTypedList and reads it back with PolicyList.CREATOR,
 * and each PolicyList writes and reads its seven strings in one fixed order. Any field added to
 * PolicyList must go into both its constructor and writeToParcel at the same position.
 */
package com.lorbelia.loan.product.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

public class QueryPolicyListResp extends SuperResp {

    /**
     * Wrapper for the policy list; null until the response is parsed.
     */
    public PolicyListResp data;

    public static class PolicyListResp implements Parcelable {

        /**
         * Each element is one policy, despite the List suffix on the element type.
         */
        public List<PolicyList> dataList;

        protected PolicyListResp(Parcel in) {
            // Uses PolicyList.CREATOR so each element is read the way PolicyList.writeToParcel
            // wrote it.
            dataList = in.createTypedArrayList(PolicyList.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes each policy through its own writeToParcel.
            dest.writeTypedList(dataList);
        }

        public static final Parcelable.Creator<PolicyListResp> CREATOR = new Parcelable.Creator<PolicyListResp>() {
            @Override
            public PolicyListResp createFromParcel(Parcel source) {
                return new PolicyListResp(source);
            }

            @Override
            public PolicyListResp[] newArray(int size) {
                return new PolicyListResp[size];
            }
        };
    }

    /**
     * One policy entry; every field is a string, flags included.
     */
    public static class PolicyList implements Parcelable {
        public String policyId;
        public String policyNo;
        public String insuranceCompanyName;
        public String insuranceCompanyType;
        public String insuranceCompanyAbbr;
        public String authorizationFlag;
        public String attachmentFlag;

        /**
         * Read order: id, number, insurer name, insurer type, insurer short name, authorization
         * flag, attachment flag.
         */
        protected PolicyList(Parcel in) {
            policyId = in.readString();
            policyNo = in.readString();
            insuranceCompanyName = in.readString();
            insuranceCompanyType = in.readString();
            insuranceCompanyAbbr = in.readString();
            authorizationFlag = in.readString();
            attachmentFlag = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must keep the same seven-field order as the Parcel constructor, or fields come back
         * shifted.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(policyId);
            dest.writeString(policyNo);
            dest.writeString(insuranceCompanyName);
            dest.writeString(insuranceCompanyType);
            dest.writeString(insuranceCompanyAbbr);
            dest.writeString(authorizationFlag);
            dest.writeString(attachmentFlag);
        }

        /**
         * Rebuilds a policy through the protected Parcel constructor.
         */
        public static final Parcelable.Creator<PolicyList> CREATOR = new Parcelable.Creator<PolicyList>() {
            @Override
            public PolicyList createFromParcel(Parcel source) {
                return new PolicyList(source);
            }

            @Override
            public PolicyList[] newArray(int size) {
                return new PolicyList[size];
            }
        };
    }
}
