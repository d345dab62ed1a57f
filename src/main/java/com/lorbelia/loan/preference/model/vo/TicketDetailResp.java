/*
 * Detail-call response whose data field holds one parsed coupon.
 */
package com.lorbelia.loan.preference.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

public class TicketDetailResp extends SuperResp {
    public PreferenceTicket data;
}
