/*
 * List-call response; data carries the paging counts and both coupon lists.
 */
package com.lorbelia.loan.preference.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

public class TicketResp extends SuperResp{
    public TicketResponse data;
}
