/*
 * Holds the parsed body of a paged notice list: data is a Pager whose resps holds the notices of
 * the requested page.
 */
package com.lorbelia.loan.message.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 公告列表响应对象
 * </pre>
 */

public class NoticeListResp extends SuperResp {

    public Pager data;

    public static class Pager implements Serializable {
        private static final long serialVersionUID = 156202675564570845L;
        public int pageNo;
        public int pageSize;
        public int totalCount;
        /**
         * NoticeActivity compares the size of this list with 10, the request page size, to decide
         * whether more pages exist.
         */
        public List<Notice> resps;
    }

    /**
     * Serializable, so NoticeDetailActivity can receive a notice as an Intent extra.
     */
    public static class Notice implements Serializable {
        private static final long serialVersionUID = -2357749077343400943L;

        /** 文章内容 */
        public String content;
        /** 创建日期 */
        public long createTime;
        /** 是否置顶 */
        public String ifTop;
        public String ifTopCN;
        /** 图片 */
        public String imgUrl;
        /** 发布人 */
        public String issuer;
        /** 文章编号 */
        public String noticeId;
        /** 文章图片 */
        public String noticeImg;
        /** 终端 */
        public String terminal;
        /** 文章标题 */
        public String title;
        /** 文章类型 */
        public String type;
        public String typeCN;
        /** 更新时间 */
        public long updateTime;
    }
}
