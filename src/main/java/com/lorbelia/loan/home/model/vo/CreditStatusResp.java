package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * 认证状态返回体
 *
 */
public class CreditStatusResp extends SuperResp {
    public Response data;

    public static class Response implements Serializable {


        /**
         * A fixed serialVersionUID keeps stored instances readable after compatible field changes.
         */
        private static final long serialVersionUID = 156202675564570845L;
        /**
         * 获取认证状态 <p/>
         * 0:未授权  1:已授权 ，待评级  2：评级中  4：已评级  5:评级失败
         */
        public int step;
    }
}
