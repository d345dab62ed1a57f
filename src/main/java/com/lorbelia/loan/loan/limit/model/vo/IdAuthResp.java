package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * <pre>
 *             7000018
 *             身份验证
 * <pre/>
 */
public class IdAuthResp extends SuperResp {


    /**
     * response : {"status":true}
     * 业务处理结果	status	json	Y	boolean	否	true:成功
    false：失败
     */

    public Response response;

    /**
     * The payload sits in the field named response, matching the sample key above, and not in
     * data.
     */
    public static class Response implements Serializable {

        private static final long serialVersionUID = 156202675564570845L;
        public boolean status;
    }
}
