/*
 * Total count plus a ticket list initialised empty, not null.
 */
package com.lorbelia.loan.preference.model.vo;

import java.util.ArrayList;

public class TicketPage {
    public int totalCount;
    public ArrayList<PreferenceTicket> tickets = new ArrayList<>();
}
