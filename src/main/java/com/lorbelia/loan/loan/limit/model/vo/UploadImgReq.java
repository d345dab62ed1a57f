/*
 * Builds a swiftUploadFileService request with code 7000069 from a file name, type and content.
 * Its fields are private and are set only here.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class UploadImgReq extends SuperReq
{
    private String fileName;
    private String fileType;
    private String fileContent;

    public UploadImgReq(String fileName, String fileType, String fileContent)
    {
        super("swiftUploadFileService", "7000069");
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileContent = fileContent;
    }
}
