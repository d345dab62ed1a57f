package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * <pre>
 *     7000020
 *      活体检测
 * <pre/>
 */
public class IntercativeResp extends SuperResp {

    /**
     * response : {"status":false}
     * 业务处理结果	status	json	Y	boolean	否
     * 	true 成功
     false 失败
     */

    public Response response;

    /**
     * Shares its serialVersionUID with the other responses here; leave it unchanged so stored
     * instances still deserialize.
     */
    public static class Response implements Serializable {

        private static final long serialVersionUID = 156202675564570845L;
        public boolean status;
    }
}
