/*
 * Base request whose six @TopLevelField fields carry the service id, business number, session
 * token, channel and two device identifiers. The token and device values are read when a
 * constructor or setRequestParam runs. checkArgs requires only serviceId and busiNo.
 */
package com.lorbelia.loan.common.model;

import com.lorbelia.app.LoanApp;
import com.lorbelia.app.info.DeviceInfo;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.net.model.BaseReq;
import com.lorbelia.framework.net.param.TopLevelField;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.utils.ResourceManager;

/**
 * <p>描述：[所有请求的顶级实现]。<br/></p>
 */
public class SuperReq extends BaseReq {
    @TopLevelField
    public String serviceId;
    @TopLevelField
    public String busiNo;
    @TopLevelField
    public String tokenId;
    @TopLevelField
    public String channel;
    @TopLevelField
    public String deviceId;
    @TopLevelField
    public String fingerPrintDeviceId;

    /**
     * Leaves every field null, so checkArgs fails until setRequestParam fills the fields.
     */
    public SuperReq(){}

    public SuperReq(String serviceId, String busiNo) {
        super();
        this.serviceId = serviceId;
        this.busiNo = busiNo;
        tokenId = UserInfo.getInstance().getToken();
        // busiNo "600010" selects one channel and any other value selects the other; calling
        // equals on the literal keeps a null busiNo safe.
        if ("600010".equals(busiNo)){
            channel ="appqy_360_ap0001";
        }else {
            channel = "0be500301b6c11e793ae92361f002671";
        }

        deviceId = DeviceInfo.getDeviceUuid();
        fingerPrintDeviceId = ResourceManager.getFingerPrintDeviceId(LoanApp.getContext());
    }

    /**
     * Skips the busiNo-based channel choice and uses the caller's channel as given.
     */
    public SuperReq(String serviceId, String busiNo, String channel) {
        this.serviceId = serviceId;
        this.busiNo = busiNo;
        tokenId = UserInfo.getInstance().getToken();
        this.channel = channel;
        deviceId = DeviceInfo.getDeviceUuid();
        fingerPrintDeviceId = ResourceManager.getFingerPrintDeviceId(LoanApp.getContext());
    }

    /**
     * 校验参数
     *
     * @return 参数是否都不为空
     */
    @Override
    public boolean checkArgs() {
        return StringUtil.isNotEmpty(serviceId)
                && StringUtil.isNotEmpty(busiNo);
    }

    /**
     * Performs the same fill as the two-argument constructor, for instances built with the
     * no-argument one; call it again to pick up a token that has changed.
     */
    public void setRequestParam(String serviceId,String busiNo){
        this.serviceId = serviceId;
        this.busiNo = busiNo;
        tokenId = UserInfo.getInstance().getToken();
        if ("600010".equals(busiNo)){
            channel ="appqy_360_ap0001";
        }else {
            channel = "0be500301b6c11e793ae92361f002671";
        }

        deviceId = DeviceInfo.getDeviceUuid();
        fingerPrintDeviceId = ResourceManager.getFingerPrintDeviceId(LoanApp.getContext());
    }
}
