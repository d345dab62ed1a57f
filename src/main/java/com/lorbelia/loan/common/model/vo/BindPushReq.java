/*
 * Request body for binding this device to push messages for one user; every field has a fixed
 * default except userId, which comes from the caller.
 */
package com.lorbelia.loan.common.model.vo;

import com.lorbelia.app.info.DeviceInfo;
import com.lorbelia.framework.net.model.BaseReq;
import com.lorbelia.framework.net.param.TopLevelField;

/**
 * @function 绑定推送消息的rest请求参数
 */
public class BindPushReq extends BaseReq {

    public String deviceDesc = "Android";// 操作系统

    @TopLevelField
    public String serviceId = "bindPush";// 服务id，此处固定为"bindPush"

    @TopLevelField
    public String busiNo = "010001";// 交易业务码，此处固定为"010001"

    /**
     * Read from DeviceInfo once, when the object is built.
     */
    public String deviceId = DeviceInfo.getDeviceUuid(); // 设备id

    public String userId; // 用户id

    public String tenantId = "000";// 租户id，此处固定为"000"

    /**
     * @param userId 用户id
     */
    public BindPushReq(String userId) {
        this.userId = userId;
    }
}
