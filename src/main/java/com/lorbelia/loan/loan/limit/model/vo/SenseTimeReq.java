/*
 * Real-name verification request that carries up to three image URLs and a protobufId. The first
 * constructor always targets senseTimeRealNameVerifyService with code 7000084. The second also
 * takes a product number and picks its service from creditStatus through setRequestParam.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.text.TextUtils;

import com.lorbelia.loan.common.model.SuperReq;

public class SenseTimeReq extends SuperReq
{
    public String productNo;
    public String imageUrl;
    public String imageUrl1;
    public String imageUrl2;
    public String protobufId;

    public SenseTimeReq(String imageUrl, String imageUrl1, String imageUrl2, String protobufId)
    {
        super("senseTimeRealNameVerifyService", "7000084");
        this.imageUrl = imageUrl;
        this.imageUrl1 = imageUrl1;
        this.imageUrl2 = imageUrl2;
        this.protobufId = protobufId;
    }

    public SenseTimeReq(String productNo,String imageUrl, String imageUrl1, String imageUrl2, String protobufId,String creditStatus ) {
        // Only a creditStatus equal to "8" selects faceSyncService with code a000215. Any other
        // value, null included, since TextUtils.equals accepts null, falls back to the senseTime
        // service and 7000084.
        if (TextUtils.equals("8",creditStatus)){
        setRequestParam("faceSyncService", "a000215");
        }else{
            setRequestParam("senseTimeRealNameVerifyService", "7000084");
        }
        this.productNo = productNo;
        this.imageUrl = imageUrl;
        this.imageUrl1 = imageUrl1;
        this.imageUrl2 = imageUrl2;
        this.protobufId = protobufId;
    }
}
