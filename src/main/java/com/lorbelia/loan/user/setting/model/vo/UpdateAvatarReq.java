/*
 * Avatar upload request that holds the image in headImg as a String, because the API sends only
 * form-encoded fields.
 */
package com.lorbelia.loan.user.setting.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class UpdateAvatarReq extends SuperReq{

    public String headImg;

    public UpdateAvatarReq(String headImg) {
        super("headImgUploadService"
                , "600073");
        this.headImg = headImg;
    }
}
