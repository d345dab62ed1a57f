/*
 * Parsed version-check result whose data carries the release notes and download path. It also
 * carries the latest version number and name and a minimum version number.
 */
package com.lorbelia.loan.user.setting.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class CheckAppVersionResp extends SuperResp {
    public Content data;

    public static class Content implements Serializable {
        private static final long serialVersionUID = -5239373248130283515L;

        public String description;//更新内容
        public String versionUrl;//下载路径
        public int version;//版本号
        public String versionName;//版本名
        public int versionMin;//最低版本号
    }
}
