package com.lorbelia.loan.loan.borrow.model.vo;

/**
 * 合同参数：以 JSON 数组放入合同地址的 param 参数
 */
public class ProductContractParam {
    /**
     * 参数名
     */
    private String paramKey;
    /**
     * 参数值
     */
    private String paramValue;

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
