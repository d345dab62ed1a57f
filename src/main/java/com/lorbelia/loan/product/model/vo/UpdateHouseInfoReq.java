package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

import java.util.List;

/**
 * @Description: 更新房产信息请求
 */
public class UpdateHouseInfoReq extends SuperReq {
    public String housePropertyId;
    public String productNo;
    public String houseType;
    public String houseAddress;
    public String houseArea;
    public String houseValue;
    public String purchaseWay;
    public String houseLoanAmt;
    public String houseLoanTerm;
    public String houseLoanStatus;
    public List<String> houseUrlList;

    public UpdateHouseInfoReq() {
        super("updateHouseInfoService", "7000179");
    }
}
