/*
 * Holds the home-page click events as BaseAnalytics subclasses. Each event keeps its reported
 * values in fields with getters and setters. Its setPoint override fills any values it derives and
 * then calls track to send the event. Callers set fields first and call setPoint last, since the
 * event is sent with whatever the fields hold at that moment. The two apply events take their
 * product ID from the keyProductId preference and their channel from the QD_APP code inside
 * setPoint.
 */
package com.lorbelia.loan.home.analytics.vo;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.base.modle.BaseAnalytics;

/**
 * Serves only as a namespace for the nested event classes and has no state of its own.
 */
public class PointHome {

    /*****************************/
    /*** 首页相关埋点 ***/
    /*****************************/

    /**
     * 首页-点击进行申请
     */
    public static class ClickApplyStart extends BaseAnalytics {
        /**
         * 【产品】产品ID
         */
        private String apply_as_product_id;

        /**
         * 【申请】申请渠道
         */
        private String apply_as_apply_channel;
        
        /**
         * 【人群】是否为白名单
         */
        private boolean apply_as_is_white_list;
        
        /**
         * 【人群】名单类型
         */
        private String apply_as_list_type;

        /**
         * 【准入】是否准入
         */
        private boolean apply_is_admittance;

        

		/**
		 * Accessors for the admittance flag that trackApplyStart passes in.
		 */
		public boolean isApply_is_admittance() {
			return apply_is_admittance;
		}

		public void setApply_is_admittance(boolean apply_is_admittance) {
			this.apply_is_admittance = apply_is_admittance;
		}

		public String getApply_as_product_id() {
            return apply_as_product_id;
        }

        /**
         * A value set here is replaced in setPoint by the ID stored in PointPref.
         */
        public void setApply_as_product_id(String apply_as_product_id) {
            this.apply_as_product_id = apply_as_product_id;
        }

        public String getApply_as_apply_channel() {
            return apply_as_apply_channel;
        }

        /**
         * Likewise replaced in setPoint by the app channel code.
         */
        public void setApply_as_apply_channel(String apply_as_apply_channel) {
            this.apply_as_apply_channel = apply_as_apply_channel;
        }

        public boolean isApply_as_is_white_list() {
            return apply_as_is_white_list;
        }

        /**
         * HomeAnalytics sets this to true when the user is on either an internal or an external
         * list.
         */
        public void setApply_as_is_white_list(boolean apply_as_is_white_list) {
            this.apply_as_is_white_list = apply_as_is_white_list;
        }

        public String getApply_as_list_type() {
            return apply_as_list_type;
        }

        public void setApply_as_list_type(String apply_as_list_type) {
            this.apply_as_list_type = apply_as_list_type;
        }

        @Override
        public void setPoint() {
            // The product ID and channel are filled here, over any setter values, before track
            // sends the event.
            apply_as_product_id = PointPref.getInstance().getString("keyProductId");
            apply_as_apply_channel = PointCodeDicEnum.QD_APP.getCodeValue();
            track();
        }
    }

    /**
     * 首页-点击继续申请
     */
    public static class ClickApplyContinue extends BaseAnalytics {
        /**
         * 【申请】申请渠道
         */
        private String apply_ac_apply_channel;

        /**
         * 【产品】产品ID
         */
        private String apply_ac_product_id;

        public String getApply_ac_apply_channel() {
            return apply_ac_apply_channel;
        }

        public void setApply_ac_apply_channel(String apply_ac_apply_channel) {
            this.apply_ac_apply_channel = apply_ac_apply_channel;
        }

        public String getApply_ac_product_id() {
            return apply_ac_product_id;
        }

        public void setApply_ac_product_id(String apply_ac_product_id) {
            this.apply_ac_product_id = apply_ac_product_id;
        }

        @Override
        public void setPoint() {
            // Fills the channel and product ID from the same sources as ClickApplyStart.setPoint,
            // then sends.
            apply_ac_apply_channel = PointCodeDicEnum.QD_APP.getCodeValue();
            apply_ac_product_id = PointPref.getInstance().getString("keyProductId");
            track();
        }
    }

    /**
     * 首页-点击广告
     */
    public static class ClickAdsense extends BaseAnalytics {
        /**
         * 【系统】APP用户ID
         */
        private String app_user_id;

        /**
         * 【广告】广告图片地址
         */
        private String ads_url;

        /**
         * 【广告】广告点击时间
         */
        private String ads_click_time;

        public String getApp_user_id() {
            return app_user_id;
        }

        /**
         * HomeAnalytics fills this with an empty string when the user has no system ID.
         */
        public void setApp_user_id(String app_user_id) {
            this.app_user_id = app_user_id;
        }

        public String getAds_url() {
            return ads_url;
        }

        public void setAds_url(String ads_url) {
            this.ads_url = ads_url;
        }

        public String getAds_click_time() {
            return ads_click_time;
        }

        public void setAds_click_time(String ads_click_time) {
            this.ads_click_time = ads_click_time;
        }

        /**
         * Nothing is derived here, so the caller's setters supply every value that is sent.
         */
        @Override
        public void setPoint() {
            track();
        }
    }

}
