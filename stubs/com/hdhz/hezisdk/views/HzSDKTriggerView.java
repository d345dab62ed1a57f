// Stand-in for the Hezi marketing box SDK's HzSDKTriggerView (com.hdhz.hezisdk.views), which no registry serves: the floating entry view.
package com.hdhz.hezisdk.views;

import android.content.Context;
import android.widget.ImageView;

public class HzSDKTriggerView extends ImageView {

    public HzSDKTriggerView(Context context) {
        super(context);
    }
}
