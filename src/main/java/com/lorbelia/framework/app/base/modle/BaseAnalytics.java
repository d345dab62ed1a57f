/*
 * Analytics event base that records the session main id once, when the object is built, and takes
 * a fresh counter value from the application on each track call before delegating to the inherited
 * track.
 */
package com.lorbelia.framework.app.base.modle;

import com.lorbelia.analytics.WDAnalytics;
import com.lorbelia.app.LoanApp;
import com.lorbelia.framework.app.BasePointApi;

public abstract class BaseAnalytics extends WDAnalytics {
    private String as_main_id = BasePointApi.getMainId();
    private int as_small_id;

    protected void track(){
        as_small_id = LoanApp.getInstance().incrementCounter();
        track(LoanApp.getInstance());
    }
}
