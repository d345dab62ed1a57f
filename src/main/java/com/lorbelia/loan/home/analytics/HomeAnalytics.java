/*
 * Builds and sends home-page click events through the PointHome event classes, from a singleton
 * that is created lazily. Each method fills an event and then calls setPoint, which sends it.
 * trackApplyStart first stores the clicked product ID in PointPref, because that event reads its
 * product ID back from the preference inside setPoint instead of taking it from a setter.
 */
package com.lorbelia.loan.home.analytics;

import android.text.TextUtils;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.home.analytics.vo.PointHome;

import java.util.Date;

public class HomeAnalytics {

    private HomeAnalytics() {
    }

    /**
     * The holder class loads only on the first getInstance call, and JVM class initialization
     * creates the instance exactly once.
     */
    private static final class InstanceHolder {
        private static final HomeAnalytics instance = new HomeAnalytics();
    }

    public static HomeAnalytics getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 点击进行申请
     *
     * @param productId 产品ID
     */
    public void trackApplyStart(String productId, boolean isInternaList, boolean isExternalList, String listType,
                                boolean isAdumission) {
        // The product ID must be stored under keyProductId before the setPoint call at the end,
        // which reads it back.
        PointHome.ClickApplyStart event = new PointHome.ClickApplyStart();
        //记录点击的产品ID
        PointPref.getInstance().setString("keyProductId", productId);

        // A single space is the default list type. It stays when neither list flag is set, or when
        // listType matches none of the five known values, for example "3" or null.
        event.setApply_as_list_type(" ");

        // The internal list wins when both flags are true; external list types are compared as
        // strings through TextUtils.equals, so a null listType leaves the default.
        if (isInternaList) {
            event.setApply_as_list_type(PointCodeDicEnum.MDLX_INTERNALLIST.getCodeValue());
        } else if (isExternalList) {
            if (TextUtils.equals(listType, "0")) {
                event.setApply_as_list_type(PointCodeDicEnum.MDLX_JIAO.getCodeValue());
            } else if (TextUtils.equals(listType, "1")) {
                // 联通
                event.setApply_as_list_type(PointCodeDicEnum.MDLX_UNICOM.getCodeValue());
            } else if (TextUtils.equals(listType, "2")) {
                // 白荣
                event.setApply_as_list_type(PointCodeDicEnum.MDLX_BAIRONG.getCodeValue());
            } else if (TextUtils.equals(listType, "all")) {
                event.setApply_as_list_type(PointCodeDicEnum.MDLX_ALL.getCodeValue());
            } else if (TextUtils.equals(listType, "none")) {
                // 无
                event.setApply_as_list_type(PointCodeDicEnum.MDLX_NONE.getCodeValue());
            }
        }
        //是否是白名单    true
        event.setApply_as_is_white_list(isInternaList || isExternalList);
        //是否是准入    true是
        event.setApply_is_admittance(isAdumission);
        // Fills the product ID and channel, then sends. The white-list flag is true when either
        // list flag was set, even if listType matched nothing.
        event.setPoint();
    }

    /**
     * 点击继续申请
     *
     * @param productId 产品ID
     */
    public void trackApplyContinue(String productId) {
        PointHome.ClickApplyContinue event = new PointHome.ClickApplyContinue();
        event.setApply_ac_product_id(productId);
        event.setPoint();
    }

    /**
     * 点击广告
     *
     * @param adsUrl 图片url
     */
    public void trackAdsense(String adsUrl) {
        PointHome.ClickAdsense event = new PointHome.ClickAdsense();
        // A missing system ID is sent as an empty string rather than null.
        event.setApp_user_id(StringUtil.nullToEmpty(UserInfo.getInstance().getSystemId()));
        event.setAds_url(adsUrl);
        // The click time is the moment this method runs, formatted with the given pattern.
        event.setAds_click_time(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        event.setPoint();
    }

}
