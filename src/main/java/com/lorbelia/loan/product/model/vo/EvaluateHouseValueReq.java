/*
 * Request body for a house valuation: location ids and names, building and house details, floor,
 * area and a manual flag travel as public string fields on top of what SuperReq carries.
 */
package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @Description: 房产估值
 */
public class EvaluateHouseValueReq extends SuperReq {
    public String projectName;
    public String buildingName;
    public String houseName;
    public String projectId;
    public String houseId;
    public String buildingId;
    public String buildArea;
    public String floor;
    public String totalFloor;
    public String manualFlag;
    public String houseAddress;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String areaId;

    public EvaluateHouseValueReq() {
        // Passes SuperReq two fixed strings shared by every valuation request.
        super("evaluateHouseValueService", "7000178");
    }

    public String areaName;
}
