/*
 * Response shape for the maintenance notice: data holds the service window's begin and end time
 * plus the popup's id, title and content.
 */
package com.lorbelia.loan.common.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * @function 维护信息返回值
 */
public class MaintaininfoMessionResp extends SuperResp {

    public Response data;                    //返回数据部分

    /**
     * @function 维护信息值的data部分
     */
    public static class Response implements Serializable {
        /**
         * Kept as raw strings; no time format is parsed here.
         */
        public String beginTime;                 //服务开始时间
        public String endTime;                 //服务结束时间
        public String popWindowContent;                 //公告内容
        public String popWindowId;                 //公告id
        public String popWindowTitle;                 //公告标题
    }


}
