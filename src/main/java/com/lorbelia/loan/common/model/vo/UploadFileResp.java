/*
 * Response shape for a file upload; data carries the uploaded file's url and an etag, both as
 * unparsed strings.
 */
package com.lorbelia.loan.common.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * @function 上传文件Rest返回值的结构
 */
public class UploadFileResp extends SuperResp {

    public Response data;

    /**
     * @function 上传文件返回值的data部分
     */
    public static class Response implements Serializable {
        private static final long serialVersionUID = -3650922627125932628L;
        public String etag;
        public String url;
    }
}
