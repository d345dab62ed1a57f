/*
 * Keeps a per-session main id in PointPref under the key rlMainId. initialize clears the id, and
 * getMainId builds and stores a new one when it is empty. Later calls therefore return the same
 * value until initialize runs again. getFlavor labels the build channel.
 */
package com.lorbelia.framework.app;

import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.util.BatchUtils;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

public abstract class BasePointApi implements Serializable {

    public static void initialize(){
        PointPref.getInstance().setString("rlMainId", "");
    }

    public static String getMainId() {
        String rlMainId = PointPref.getInstance().getString("rlMainId");
        if(StringUtil.isEmpty(rlMainId)) {
            // The id is the BatchUtils id, then _android_, then a 14-digit local timestamp to the
            // second.
            rlMainId = BatchUtils.getId() + "_android_" + DateUtils.formatDateSafely(new Date(),"yyyyMMddHHmmss");
            PointPref.getInstance().setString("rlMainId", rlMainId);
        }
        return rlMainId;
    }

    public static String getFlavor(){
        // Returns APP when the channel name equals official; otherwise returns the channel name
        // with a suffix appended.
        return StringUtil.equalsContent("qihoo_appqy_360_ap0001", "official") ? "APP" : "qihoo_appqy_360_ap0001" + "渠道包";
    }
}
