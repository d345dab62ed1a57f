/*
 * Base type for analytics events. Subclasses set their fields in setPoint, may override checkArgs
 * to reject incomplete data, and call track. track hands the object to AnalyticsTracker, which
 * turns its fields into event properties.
 */
package com.lorbelia.analytics;

import android.content.Context;

import java.io.Serializable;

public abstract class WDAnalytics implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String KEY_MAIN_ID = "rlMainId";
    public static final String KEY_PRODUCTID = "keyProductId";

    public abstract void setPoint();

    public boolean checkArgs() {
        // It returns true by default, so subclasses that don't override it are never rejected.
        return true;
    }

    //上报当前埋点事件
    protected void track(Context context) {
        AnalyticsTracker.trackEvent(context, this);
    }

    //传递 currentTime
    public long rigntNow(){
        return System.currentTimeMillis();
    }

}
