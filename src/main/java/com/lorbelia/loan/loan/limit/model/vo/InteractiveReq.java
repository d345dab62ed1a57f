package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class InteractiveReq extends SuperReq {

    /**
     * face1Url : aaaa.jpg
     * <p>
     * 视频图片一	face1Url	true	string	Image of customer images in the position.	image1.png
     */

    public String face1Url;
    /**
     * productNo : 201804181628575641091568
     */

    public String productNo;

    /**
     * 视频图片二	face2Url	false	string	Images did not live in no background on optional	image0.png
     */

    public String face2Url;

    //          faceAuthentication	false	String	Talking chaopi values: 0 didn't play walk; 1 did not pass;
    // 2 did not test; 3 has passed			0
    public String faceAuthentication = "0";

    public String isKeep = "0";

    /**
     * Sets only productNo and face1Url. face2Url stays null, and faceAuthentication and isKeep go
     * out as "0" unless reassigned.
     */
    public InteractiveReq(String productNo, String face1Url) {
        super("updateFaceAuthService", "7000020");

        this.productNo = productNo;
        this.face1Url = face1Url;
    }
}
