// Stand-in for the Hezi marketing box SDK's HzSDKListener (com.hdhz.hezisdk.listener), which no registry serves.
package com.hdhz.hezisdk.listener;

import android.content.Context;

import com.hdhz.hezisdk.views.HzSDKTriggerView;

public abstract class HzSDKListener {

    public abstract void onWebViewFinish();

    public abstract boolean onWebViewOpen(Context context, String url);

    public abstract boolean dismissWithTrigger(boolean autoDismiss, HzSDKTriggerView triggerView);

    public abstract void onWebViewShareClick(Context context, String url, String title, String content,
                                             String imageUrl, String extra);

    /** 活动请求失败 */
    public void requestError(String error) {
    }
}
