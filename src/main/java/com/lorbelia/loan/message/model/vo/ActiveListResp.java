/*
 * Holds the parsed body of a paged list of activity entries: data wraps the paging counters, and
 * dataList holds the entries.
 */
package com.lorbelia.loan.message.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 活动列表响应对象
 * </pre>
 */

public class ActiveListResp extends SuperResp {

    public ActiveList data;

    public static class ActiveList implements Serializable {
        private static final long serialVersionUID = -5402010909078338726L;

        public String currentPage;
        public int pageSize;
        @SerializedName("totleCount")
        public String totalCount;
        @SerializedName("totlePage")
        public String totalPage;
        @SerializedName("totleResult")
        public String totalResult;

        public List<Active> dataList;
    }

    /**
     * Serializable, so an entry can be put into an Intent extra.
     */
    public static class Active implements Serializable {
        private static final long serialVersionUID = -5863462088402139249L;

        /** 内容 */
        public String content;
        public String informationId;
        public String informationType;
        public String picUrl;
        /** 活动时间 */
        public long publicDate;
        /** 活动标题 */
        public String title;
    }
}
