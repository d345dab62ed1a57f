package com.lorbelia.loan.apk.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 *  APK安装应用数据采集
 */
public class AppListReq extends SuperReq {
    /**
     * content: String;  //应用列表
     * productTag: String;  //产品标签
     */
    public String content;
    public String productTag;

    /**
     * @param content  //  应用列表
     * @param productTag 产品标签
     */
    public AppListReq(String content,String productTag){
        // Every request of this type passes the same service name and code to SuperReq.
        super("climbAppListsService", "7000172");
        this.content = content;
        this.productTag = productTag;
    }

}
