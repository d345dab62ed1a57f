/*
 * Request to check a trade password, sending it with the device UUID and, from the two-argument
 * constructor, a cacheTradeFlag.
 */
package com.lorbelia.loan.common.model.vo;

import com.lorbelia.app.info.DeviceInfo;
import com.lorbelia.loan.common.model.SuperReq;

/**
 * @function 校验交易密码是否正确的Rest请求参数
 */
public class VerifyTraderPwdReq extends SuperReq {

    /**
     * Taken once, when the object is built.
     */
    public String identifySource = DeviceInfo.getDeviceUuid();    // 设备id
    public String traderPassword;                                 // 交易密码
    /**
     * Left null by the one-argument constructor.
     */
    public String cacheTradeFlag       ;

    public VerifyTraderPwdReq(String traderPassword) {
        super("checkTradePasswordService", "7000060");
        this.traderPassword = traderPassword;
    }

    public VerifyTraderPwdReq(String traderPassword, String cacheTradeFlag) {
        super("checkTradePasswordService","7000060");
        this.traderPassword = traderPassword;
        this.cacheTradeFlag = cacheTradeFlag;
    }
}
