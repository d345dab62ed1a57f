package com.lorbelia.loan.loan.limit.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.common.model.SuperResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreditStepInfoResp extends SuperResp {

    public boolean needMakeup;

    /**
     * data	业务处理结果
     * assetType	有无资产	json节点	Y	string	否	32
     * creditStepList	需要做的步骤	json节点	Y	array	是
     */

    public Response data;

    /**
     * Builds step types "1" to "6" and sorts them; the comparator yields the order 1, 2, 3, 6, 5,
     * 4.
     */
    public static void main(String[] args) {
        List<StepInfo> stepInfoList = new ArrayList<>();
        for (int i = 1; i < 7; i++) {
            StepInfo stepInfo = new StepInfo();
            stepInfo.stepType = String.valueOf(i);
            stepInfoList.add(stepInfo);
        }

        Collections.sort(stepInfoList);
    }

    public static class Response implements Parcelable {


        /**
         * description：描述  字段名：creditStepList  类型：列表 param：array  必填: 是  长度：不超过32   样例：
         * <p>
         * description：描述  字段名：creditStepList  类型：对象 param：Integer  必填: 否  长度：不超过32   样例：操作类型   0：未完成	1：已完成
         * <p>
         * description：描述  字段名：creditStepList  类型：对象 param：string  必填: 否  长度：不超过32   样例：操作名称  操作说明
         * <p>
         * description：描述  字段名：creditStepList  类型：对象 param：Integer  必填: 否  长度：不超过32   样例：操作状态  1：正常；2：失败；3：成功
         * <p>
         * 需要做的步骤	creditStepList	json节点	Y	array	否	32
         * 操作类型	stepType	creditStepList节点	Y	string	否	32
         * 操作名称	stepName	creditStepList节点	Y	string	否	32
         * 操作状态	stepStatus	creditStepList节点	Y	string	否	32
         */
        public List<StepInfo> creditStepList;
        /**
         * 有无资产	assetType	creditStepList节点	Y	string	否	32
         */
        public String assetType;
        public String finishType;

        public Response() {

        }


        /**
         * Reads creditStepList, assetType and finishType in the order writeToParcel writes them;
         * keep both methods in step.
         */
        protected Response(Parcel in) {
            creditStepList = in.createTypedArrayList(StepInfo.CREATOR);
            assetType = in.readString();

            finishType = in.readString();
        }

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
    }

    public static class StepInfo implements Parcelable, Comparable<StepInfo> {
        public StepInfo() {

        }

        @Override
        public String toString() {
            // Returns only stepType, e.g. "3", which is null when stepType was never set.
            return this.stepType;
        }

        // 按步骤类型排序，部分步骤类型需排在其他步骤之后
        @Override
        public int compareTo(StepInfo stepInfo) {
            // Types are compared as the parsed ints, not as strings.
            int stepTypeInt1 = StringUtil.parseIntOrZero(this.stepType);
            int stepTypeInt2 = StringUtil.parseIntOrZero(stepInfo.stepType);

            // Two types that parse to the same int compare as equal.
            if (stepTypeInt1 == stepTypeInt2) {
                return 0;
            }
            switch (stepTypeInt1) {
                // Type 5 goes after types up to 3 and after 6, and before every other type.
                case 5:
                    if (stepTypeInt2 <= 3 || stepTypeInt2 == 6) {
                        return 1;
                    }
                    break;
                // 绑卡验证
                case 6:
                    // 1,2,3
                    if (stepTypeInt2 <= 3) {
                        return 1;
                    }
                    break;
                // Type 8 follows the same rule as type 5, and also goes after 5.
                case 8:
                    if (stepTypeInt2 <= 3 || stepTypeInt2 == 6 || stepTypeInt2 == 5) {
                        return 1;
                    }
                    break;
                // Type 7 goes after every type except 4, which it precedes.
                case 7:
                    if (4 != stepTypeInt2) {
                        return 1;
                    }
                    break;
                // Type 4 goes after every other type.
                case 4:
                    return 1;
                default:
                    // Other types keep ascending numeric order and go before 4 and 7; for example,
                    // 2 against 3 returns -1.
                    if (stepTypeInt1 <= stepTypeInt2 || stepTypeInt2 == 4 || stepTypeInt2 == 7) {
                        return -1;
                    } else {
                        return 1;
                    }
            }

            // Reached when no case above placed this type after the other one, so this type goes
            // first.
            return -1;
        }

        /**
         * 操作状态	stepStatus	creditStepList节点	Y	string	否	32
         * 操作类型	stepType	creditStepList节点	Y	string	否	64
         * 操作名称	stepName	creditStepList节点	Y	string	否	64	操作描述
         */


        public String stepType;
        public String stepName;
        public String stepStatus;
        public String finishType;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order stepType, stepName, stepStatus, finishType must match the Parcel
            // constructor below.
            dest.writeString(this.stepType);
            dest.writeString(this.stepName);
            dest.writeString(this.stepStatus);
            dest.writeString(finishType);
        }

        protected StepInfo(Parcel in) {
            this.stepType = in.readString();
            this.stepName = in.readString();
            this.stepStatus = in.readString();
            finishType = in.readString();
        }

        public static final Creator<StepInfo> CREATOR = new Creator<StepInfo>() {
            @Override
            public StepInfo createFromParcel(Parcel source) {
                return new StepInfo(source);
            }

            @Override
            public StepInfo[] newArray(int size) {
                return new StepInfo[size];
            }
        };
    }
}
