/*
 * Response to an image upload. Its data holds the stored file's etag and url and is Serializable
 * with a fixed serialVersionUID.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class UploadImgResp extends SuperResp
{
    public Response data;

    public static class Response implements Serializable
    {
        private static final long serialVersionUID = 156202675564570845L;
        public String etag;
        public String url;
    }
}
