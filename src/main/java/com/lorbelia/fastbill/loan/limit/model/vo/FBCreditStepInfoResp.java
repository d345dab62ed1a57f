/*
 * Models the credit progress reply: data wraps a list of StageInfo entries, each with a status, a
 * description and a step code. StageInfo sorts by numeric step code with one exception for step 5,
 * so sorting a list gives the stages a fixed order. Both nested classes are Parcelable.
 */
package com.lorbelia.fastbill.loan.limit.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.common.model.SuperResp;

import java.util.ArrayList;

public class FBCreditStepInfoResp extends SuperResp {

    public Response data;

    public static class Response implements Parcelable {

        public ArrayList<StageInfo> stageInfoList;

        /**
         * This constructor reads nothing and writeToParcel writes nothing, so stageInfoList does
         * not survive a trip through a Parcel and comes back null.
         */
        protected Response(Parcel in) {
        }

        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    public static class StageInfo implements Parcelable, Comparable<StageInfo> {
        public String status; // 状态
        public String stageDescription; // 进度描述
        public String stepCode; // 进度CODE

        public StageInfo() {
        }

        protected StageInfo(Parcel in) {
            status = in.readString();
            stageDescription = in.readString();
            stepCode = in.readString();
        }

        public static final Creator<StageInfo> CREATOR = new Creator<StageInfo>() {
            @Override
            public StageInfo createFromParcel(Parcel in) {
                return new StageInfo(in);
            }

            @Override
            public StageInfo[] newArray(int size) {
                return new StageInfo[size];
            }
        };

        @Override
        public int compareTo(StageInfo o) {
            int currentStepCode = StringUtil.parseIntOrZero(this.stepCode);
            int targetStepCode = StringUtil.parseIntOrZero(o.stepCode);

            if (currentStepCode == targetStepCode) {
                return 0;
            }

            // Step 5 sits after every code of 2 or less and before every other code; for example,
            // codes 3, 1, 5, 4, 2 sort to 1, 2, 5, 3, 4.
            switch (currentStepCode) {
                case 5:
                    return targetStepCode <= 2 ? 1 : -1;
                // Otherwise step 5 keeps the place given above, and between other steps the
                // smaller code comes first; equal codes were handled above.
                default: // 小的排序在前
                    // Mirrors the case-5 branch with the sign flipped, so a.compareTo(b) and
                    // b.compareTo(a) always disagree and sorting stays consistent.
                    if (targetStepCode == 5) {
                        return currentStepCode <= 2 ? -1 : 1;
                    }
                    return currentStepCode <= targetStepCode ? -1 : 1;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes status, stageDescription and stepCode in the order the Parcel constructor reads
         * them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(status);
            dest.writeString(stageDescription);
            dest.writeString(stepCode);
        }
    }
}
