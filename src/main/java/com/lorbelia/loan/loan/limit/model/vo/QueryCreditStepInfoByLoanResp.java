/*
 * Response wrapper for a credit-step query; its data holds a list of steps plus asset and finish
 * types. Both Response and StepInfo are Parcelable, so they can be put in a Bundle or Intent, and
 * each reads fields back in exactly the order it writes them. StepInfo is Comparable, so a step
 * list can be put in a fixed display order with Collections.sort, driven only by the numeric value
 * of stepType.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.common.model.SuperResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueryCreditStepInfoByLoanResp extends SuperResp
{
    public Response data;

    public static class Response implements Parcelable {
        public List<StepInfo> creditStepList;
        public String         assetType;
        public String         finishType;

        /**
         * The read order here must match writeToParcel: list, assetType, finishType. Swapping any
         * two would shift every later field.
         */
        protected Response(Parcel in) {
            creditStepList = in.createTypedArrayList(StepInfo.CREATOR);
            assetType = in.readString();
            finishType = in.readString();
        }

        public Response() {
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
            dest.writeTypedList(creditStepList);
            dest.writeString(assetType);
            dest.writeString(finishType);
        }
    }

    /**
     * Ordering comes from compareTo below. For types 1 to 8 it gives 1, 2, 3, 6, 5, 8, 7, 4.
     */
    public static class StepInfo implements Parcelable,Comparable<StepInfo>{
        public String stepType;
        public String stepName;
        /** 已完成,未完成,未开始 */
        public String stepStatus;
        public String finishType;

        public StepInfo() {
        }

        /**
         * Reads the four strings in the same order writeToParcel writes them.
         */
        protected StepInfo(Parcel in) {
            stepType = in.readString();
            stepName = in.readString();
            stepStatus = in.readString();
            finishType = in.readString();
        }

        public static final Creator<StepInfo> CREATOR = new Creator<StepInfo>() {
            @Override
            public StepInfo createFromParcel(Parcel in) {
                return new StepInfo(in);
            }

            @Override
            public StepInfo[] newArray(int size) {
                return new StepInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return stepType;
        }

        @Override
        public int compareTo(StepInfo another) {
            //1:>     0:=   -1:<
            int current = StringUtil.parseIntOrZero(stepType);
            // Both types go through StringUtil.parseIntOrZero, and two steps whose types yield the
            // same number compare equal.
            int compared = StringUtil.parseIntOrZero(another.stepType);
            if(current == compared) return 0;
            switch (current){
                // Type 8 sorts after types up to 3 and after 5 and 6, and before the others.
                case 8 : return (compared<=3||6==compared||5==compared)?1:-1;
                // Type 7 sorts before type 4 only and after everything else. For example, 7
                // against 8 returns 1, which matches 8 against 7 returning -1.
                case 7: return (4==compared)?-1:1;
                // Type 6 comes right after types up to 3 and ahead of 5, 8, 7 and 4.
                case 6: return (compared<=3)?1:-1;
                case 5: return (compared<=3||6==compared)?1:-1;
                // Type 4 returns 1 against every other type, so it always ends up last.
                case 4: return 1;
                default:
                    // Any other type uses plain numeric order, and goes before types 4 and 7.
                    return (current<=compared||4==compared||7==compared)?-1:1;
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(stepType);
            dest.writeString(stepName);
            dest.writeString(stepStatus);
            dest.writeString(finishType);
        }
    }

    /**
     * Builds steps typed 1 to 6 and sorts them. Tracing compareTo gives 1, 2, 3, 6, 5, 4.
     */
    public static void main(String[] args) {
        List<StepInfo> items = new ArrayList<>();
        for(int i=1;i<7;i++){
            StepInfo bean = new StepInfo();
            bean.stepType = String.valueOf(i);
            items.add(bean);
        }

        Collections.sort(items);
    }

}
