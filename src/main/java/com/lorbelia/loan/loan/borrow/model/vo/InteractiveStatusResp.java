/*
 * Live-status response whose only payload is the data.isAvailable flag; as a primitive boolean, it
 * reads false when never set.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class InteractiveStatusResp extends SuperResp {
    public Status data;
    public static class Status implements Serializable {
        private static final long serialVersionUID = 156202675564570845L;
        public boolean isAvailable;
    }
}
