// Stand-in for the Hezi marketing box SDK's HzSDK (com.hdhz.hezisdk), which no registry serves: there is no campaign server, so every trigger reports requestError to the bean's listener.
package com.hdhz.hezisdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hdhz.hezisdk.bean.HzSDKBean;
import com.hdhz.hezisdk.listener.HzSDKListener;

public class HzSDK {

    private static final HzSDK INSTANCE = new HzSDK();

    public static HzSDK getInstance() {
        return INSTANCE;
    }

    /**
     * 按事件请求活动入口；没有活动服务可请求，在主线程回调 requestError。
     */
    public void trigger(Context context, final HzSDKBean bean) {
        final HzSDKListener listener = bean.getHzSDKListener();
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.requestError("no campaign service for event " + bean.getEvent());
            }
        });
    }
}
