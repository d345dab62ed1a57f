package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * <pre>
 *     7000023
 *      反欺诈和信用评估
 * <pre/>
 */
public class CreditResp extends SuperResp {

    /**
     * status : true
     * 业务处理结果	status	json
     * true: 成功 <p>
     * false:失败
     */

    public Credit data;

    /**
     * Shares its serialVersionUID with the other responses here; changing it stops stored
     * instances from deserializing.
     */
    public static class Credit implements Serializable {

        private static final long serialVersionUID = 156202675564570845L;
        public boolean status;
    }
}
