/*
 * Request with no arguments that only sets the SuperReq pair and adds no fields.
 */
package com.lorbelia.loan.user.setting.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class UploadHeadReq extends SuperReq{
    public UploadHeadReq() {
        super("uploadHead"
                , "");
    }
}
