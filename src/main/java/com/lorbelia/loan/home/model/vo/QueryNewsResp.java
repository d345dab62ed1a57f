/*
 * Response for the paged news query. data carries paging totals and the news items, and each item
 * can map its type code to a Chinese category label.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.List;

public class QueryNewsResp extends SuperResp {
    public NewsList data;

    public static class NewsList implements Serializable {
        private static final long serialVersionUID = -5402010909078338726L;
        public int currentPage;
        public int pageSize;
        public int totalResult;//分页查询总数量
        public int totalPage;//分页查询总页数
        public int totalCount;//总数量
        public List<NewsInfo> newsList;
    }

    public static class NewsInfo implements Serializable {
        private static final long serialVersionUID = -5863462088402139249L;
        public String ifTop;//是否置顶
        public String type;//类型
        public String issuser;//发行者
        public String newsId;//id
        public String title;//标题
        public String fileUrl;//文件的访问路径链接
        public String createTime;//创建时间
        public String picUrl;//图片访问路径链接

        /**
         * 新闻类别
         */
        public String getTypeLable() {
            // Codes not listed fall through the switch and return this empty string.
            String label = "";
            // type must not be null here, because a switch on a null String throws
            // NullPointerException. For example, "NEWS_DEPLOY" gives 新闻发布 and "MEDIA_COVERAGE"
            // gives 媒体报道.
            switch (type) {
                case "NEWS_DEPLOY":
                    label = "新闻发布";
                    break;
                case "INDUSTRY_INFORMATION":
                    label = "行业资讯";
                    break;
                case "MEDIA_COVERAGE":
                    label = "媒体报道";
                    break;
            }
            return label;
        }
    }
}
