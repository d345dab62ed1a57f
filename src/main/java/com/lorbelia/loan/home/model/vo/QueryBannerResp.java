/*
 * Response for the banner query. data holds the banner list and a scroll time, and each banner
 * gives its image, link, placement and time window.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.List;

public class QueryBannerResp extends SuperResp {
    public Content data;

    public static class Content implements Serializable {
		/**
		 * A fixed serialVersionUID keeps Java serialization of Content stable when fields are
		 * added.
		 */
		private static final long serialVersionUID = 144151444565847687L;
        public List<BannerInfo> banners;
        public int scrollTime;
    }

    public static class BannerInfo implements Serializable {
		private static final long serialVersionUID = -3115554122880636599L;

		public String adId;//业务ID
        public String adName;//名称(标题)
        public String adType;//广告类型
        public String url;//图片地址
        public String position;// 展示位置
        public String linkUrl;//链接地址外链
        public String beginTime;//开始时间
        public String endTime; //结束时间
        public int index;
    }
}
