/*
 * Request carrying one local image path for file upload.
 */
package com.lorbelia.loan.common.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @function 上传文件Rest请求参数
 */
public class FileReq extends SuperReq {

    public String imgPath;

    public FileReq(String imgPath) {
        super(null, null);
        this.imgPath = imgPath;
    }

    /**
     * Always reports valid, so the null values passed to the superclass are not rejected here.
     */
    @Override
    public boolean checkArgs() {
        return true;
    }


}
