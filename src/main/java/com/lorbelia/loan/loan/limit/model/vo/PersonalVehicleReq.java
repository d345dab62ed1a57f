/*
 * Request carrying only a plate number, stored by the constructor after two fixed strings go to
 * SuperReq.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 提交车辆信息
 */
public class PersonalVehicleReq extends SuperReq {
    public PersonalVehicleReq(String plateNumber) {
        super("submitVehicleInfoService", "7000182");
        this.plateNumber = plateNumber;
    }

    public String plateNumber;      //车牌号
}
