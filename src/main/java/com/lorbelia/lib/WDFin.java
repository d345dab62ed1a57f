package com.lorbelia.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.lorbelia.framework.R;

import java.util.List;
import java.util.Locale;

/**
 * 已安装应用统计：按关键字把其他已安装应用分为借贷、博彩、改机、短信轰炸、虚拟定位五类
 */
public class WDFin {

    /**
     * @return 五项：[0] 借贷类应用个数；[1] 是否装有博彩类；[2] 是否装有改机类；[3] 是否装有轰炸类；
     * [4] 是否装有虚拟定位类（1是，0否）
     */
    public static int[] appCount(Context context) {
        Resources res = context.getResources();
        String[][] keywords = {
                res.getStringArray(R.array.wdfin_loan_keywords),
                res.getStringArray(R.array.wdfin_gamble_keywords),
                res.getStringArray(R.array.wdfin_change_phone_keywords),
                res.getStringArray(R.array.wdfin_bomb_keywords),
                res.getStringArray(R.array.wdfin_change_position_keywords),
        };
        int[] counts = new int[keywords.length];
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            if (app.packageName.equals(context.getPackageName())) {
                continue;
            }
            String name = (app.packageName + " " + pm.getApplicationLabel(app)).toLowerCase(Locale.ROOT);
            for (int i = 0; i < keywords.length; i++) {
                if (matches(name, keywords[i])) {
                    counts[i]++;
                }
            }
        }
        for (int i = 1; i < counts.length; i++) {
            counts[i] = counts[i] > 0 ? 1 : 0;
        }
        return counts;
    }

    private static boolean matches(String name, String[] keywords) {
        for (String keyword : keywords) {
            if (name.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
