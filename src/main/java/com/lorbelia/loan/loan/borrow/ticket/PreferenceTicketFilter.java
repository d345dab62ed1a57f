/*
 * Sorts coupon tickets by whether they apply to a loan of a given product, principal and
 * installment count at a given time, and fills each ticket's conditions with display text.
 * filterTickets runs checkTicket on every ticket, which sets useAble and conditions in place and
 * returns the same object. checkTicket tests the validity window first, then the product or
 * installment rule, then the principal range. Usable tickets get the full rule list from
 * buildConditions and unusable ones only the failed rules; buildConditions is public and can also
 * be called on its own.
 */
package com.lorbelia.loan.loan.borrow.ticket;

import android.text.TextUtils;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.preference.model.vo.PreferenceTicket;
import com.lorbelia.loan.preference.model.vo.Product;
import com.lorbelia.loan.preference.model.vo.TicketPage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PreferenceTicketFilter {

    /**
     * 判断优惠券是否可用，可用的排在前面，最后追加一个空券
     */
    public static TicketPage filterTickets(String productId, String loanPrincipal, int installment, List<PreferenceTicket> tickets,String currentTimeMillis){

        TicketPage ticketPage = new TicketPage() ;
        // Counts usable tickets only; the blank ticket appended at the end is not included in
        // totalCount.
        int useAbleTickets = 0 ;

        List<PreferenceTicket> userAbles = new ArrayList<>();
        List<PreferenceTicket> disables = new ArrayList<>();

        for (int i = 0; i < tickets.size(); i++) {

            PreferenceTicket ticket = checkTicket(tickets.get(i),productId, loanPrincipal, installment,currentTimeMillis);
            if (ticket.useAble) {
                useAbleTickets++;
                userAbles.add(ticket) ;
            }else{
                disables.add(ticket) ;
            }

        }
        ticketPage.totalCount=useAbleTickets ;
        // Usable tickets come first and unusable ones after, each group keeping the input order:
        // input A (unusable), B (usable), C (usable) gives B, C, A, then the blank ticket.
        ticketPage.tickets.addAll(userAbles) ;
        ticketPage.tickets.addAll(disables) ;

        PreferenceTicket noTicket=new PreferenceTicket();
        // A default PreferenceTicket is always appended, so tickets has one more entry than the
        // input list, even when the input is empty.
        ticketPage.tickets.add(noTicket);

        return ticketPage ;
    }

    /**
     * 判断优惠券是否可用
     */
    private static PreferenceTicket checkTicket(PreferenceTicket ticket, String productId, String loanPrincipal, int installment,String currentTimeMillis) {
        List<String> preferReasons = new ArrayList<>();
        List<String> showInstallment = new ArrayList();
        boolean productMatch = false;
        boolean installmentMatch = false;
        boolean amountMatch = false;
        boolean dataMatch = false;
        String conditionStr = "";
        // Both window ends are inclusive: a time equal to beginTime or endTime counts as inside.
        if (StringUtil.parseLongOrZero(currentTimeMillis) < DateUtils.parseDate(ticket.beginTime, "yyyy-MM-dd HH:mm:ss").getTime() ||
                StringUtil.parseLongOrZero(currentTimeMillis) > DateUtils.parseDate(ticket.endTime, "yyyy-MM-dd HH:mm:ss").getTime()) {
            dataMatch = false;
        } else {
            dataMatch = true;
        }
        if (!dataMatch) {
            // Tickets outside the window skip every other check. Their conditions are replaced,
            // and only a ticket that has not started yet gets the "yyyy/MM/dd-yyyy/MM/dd" range
            // text, so an expired ticket ends with an empty list.
            ticket.conditions = new ArrayList();
            if (StringUtil.parseLongOrZero(currentTimeMillis) < DateUtils.parseDate(ticket.beginTime, "yyyy-MM-dd HH:mm:ss").getTime()) {

                StringBuilder sb=new StringBuilder(DateUtils.formatDate(ticket.beginTime,"yyyy/MM/dd")).append("-")
                        .append(DateUtils.formatDate(ticket.endTime,"yyyy/MM/dd"));
                ticket.conditions.add(sb.toString());
            }
            ticket.useAble = false;
            return ticket;
        }
        // With useCondition 2 the ticket names its products. Only entries whose productId equals
        // productId are examined, and one matches when its comma-separated installmentList
        // contains the installment as text. For "3,6,12", installment 6 matches, while 9 does not
        // and adds a hint with the product name followed by "3/6/12". A matching product with an
        // empty installmentList never matches and gets the hint without terms.
        if (ticket.useCondition == 2) {
            for (Product product : ticket.productList ) {
                if (product.productId.equals(productId)) {
                    if (!TextUtils.isEmpty(product.installmentList)) {
                        String[] installmentList = product.installmentList.split(",");
                        for (int i1 = 0; i1 < installmentList.length; i1++) {
                            String instal = installmentList[i1];
                            if (instal.equals(String.valueOf(installment))) {
                                productMatch = true;
                                break;
                            }
                        }
                    }
                    if (productMatch) {
                        break;
                    } else {
                        String instCondi=TextUtils.isEmpty(product.installmentList) ? "" : product.installmentList.replace(",","/") ;
                        String hint = String.format(ResourceUtils.getString(StringUtil.isEmpty(instCondi) ? R.string.preference_ticket_validate_info : R.string.preference_ticket_validate_info_term), product.productName+instCondi);
                        if(!TextUtils.isEmpty(hint)){
                            showInstallment.add(hint);
                        }
                    }
                }
            }
            // Hints are reported only when no listed product matched, and products with other ids
            // add no hint, so a ticket that does not list the product fails with no reason from
            // this rule.
            if (!productMatch) {
                preferReasons.addAll(showInstallment);
            }
            // 指定产品时，产品及分期是否匹配即为分期条件
            installmentMatch = productMatch;
        } else {
            // Here minInstallment 0 and maxInstallment 999 act as open bounds, and the tested
            // range is inclusive: with min 3 and max 12, installment 12 matches and 18 fails with
            // the between-term text. With both bounds open every installment matches and no text
            // is built.
            if (ticket.minInstallment != 0 && ticket.maxInstallment != 999) {
                if (installment >= ticket.minInstallment && installment <= ticket.maxInstallment) {
                    installmentMatch = true;
                } else {
                    installmentMatch = false;
                }
                conditionStr = String.format(ResourceUtils.getString(R.string.preference_ticket_between_term), ticket.minInstallment, ticket.maxInstallment);
            } else if (ticket.maxInstallment != 999) {
                if (installment <= ticket.maxInstallment) {
                    installmentMatch = true;
                } else {
                    installmentMatch = false;
                }
                conditionStr = String.format(ResourceUtils.getString(R.string.preference_ticket_max_term), ticket.maxInstallment);
            } else if (ticket.minInstallment != 0) {
                if (installment >= ticket.minInstallment) {
                    installmentMatch = true;
                } else {
                    installmentMatch = false;
                }
                conditionStr = String.format(ResourceUtils.getString(R.string.preference_ticket_min_term), ticket.minInstallment);
            } else {
                installmentMatch = true;
            }
            if (!installmentMatch && ticket.useCondition != 2 && !StringUtil.isEmpty(conditionStr)) {
                preferReasons.add(conditionStr);
            }
        }
        // Principal bounds count only when they parse to a value above zero, and the checks are
        // inclusive: with min "500" and max "5000", "5000" passes and "6000" fails with the
        // between-amount text using the rounded bounds. conditionStr is overwritten here, and an
        // amount failure only happens in a branch that set it, so the installment text is never
        // added a second time.
        if (StringUtil.parseBigDecimal(ticket.minLoanPrincipal).compareTo(BigDecimal.ZERO) > 0 && StringUtil.parseBigDecimal(ticket.maxLoanPrincipal).compareTo(BigDecimal.ZERO) > 0) {
            if (StringUtil.parseBigDecimal(loanPrincipal).compareTo(StringUtil.parseBigDecimal(ticket.minLoanPrincipal)) >= 0 && StringUtil.parseBigDecimal(loanPrincipal).compareTo(StringUtil.parseBigDecimal(ticket.maxLoanPrincipal)) <= 0) {
                amountMatch = true;
            } else {
                amountMatch = false;
            }
            conditionStr = String.format(ResourceUtils.getString(R.string.preference_ticket_between_amount), StringUtil.roundToInteger(ticket.minLoanPrincipal), StringUtil.roundToInteger(ticket.maxLoanPrincipal));
        } else if (StringUtil.parseBigDecimal(ticket.minLoanPrincipal).compareTo(BigDecimal.ZERO) > 0) {
            amountMatch = StringUtil.parseBigDecimal(loanPrincipal).compareTo(StringUtil.parseBigDecimal(ticket.minLoanPrincipal)) >= 0 ? true : false;
            conditionStr = String.format(ResourceUtils.getString(R.string.preference_ticket_min_amount), StringUtil.roundToInteger(ticket.minLoanPrincipal));
        } else if (StringUtil.parseBigDecimal(ticket.maxLoanPrincipal).compareTo(BigDecimal.ZERO) > 0) {
            amountMatch = StringUtil.parseBigDecimal(loanPrincipal).compareTo(StringUtil.parseBigDecimal(ticket.maxLoanPrincipal)) <= 0 ? true : false;
            conditionStr = String.format(ResourceUtils.getString(R.string.preference_ticket_max_amount), StringUtil.roundToInteger(ticket.maxLoanPrincipal));
        } else {
            amountMatch = true;
        }
        if (!amountMatch && !StringUtil.isEmpty(conditionStr)) {
            preferReasons.add(conditionStr);
        }
        boolean useAble = false;
        // dataMatch is already true here because tickets outside the window returned early, so
        // usability rests on the installment and amount results.
        if (amountMatch && installmentMatch && dataMatch) {
            useAble = true;
        }
        if (useAble) {
            ticket.useAble = true;
            ticket.conditions = buildConditions(ticket) ;
        } else {
            ticket.useAble = false;
            ticket.conditions = preferReasons;
        }
        return ticket;
    }

    /**
     * 红包的分期条件，金额条件
     */
    public static List<String> buildConditions(PreferenceTicket ticket) {

        String productCondition=null ;
        String withAmount = null;
        String per = null;
        List<String> conditions = new ArrayList<>();
        // A ticket with an empty couponsId gets no conditions at all.
        if(StringUtil.isEmpty(ticket.couponsId)){
            return conditions ;
        }
        int st;
        int standInstallment;

        // The same order of rules as checkTicket is used: product hints for useCondition 2 (a null
        // productList yields none), otherwise at most one installment-bound text, then at most one
        // principal text, so the shown rules match those tested.
        if(ticket.useCondition==2){
            if(ticket.productList!=null){
                for(Product product : ticket.productList){
                    String instCondi =TextUtils.isEmpty(product.installmentList) ? "" : product.installmentList.replace(",","/") ;

                    String hint = String.format(ResourceUtils.getString(StringUtil.isEmpty(instCondi) ? R.string.preference_ticket_validate_info : R.string.preference_ticket_validate_info_term), product.productName+instCondi);
                    if(!TextUtils.isEmpty(hint)){
                        conditions.add(hint);
                    }
                }
            }
        }else if (ticket.minInstallment != 0 && ticket.maxInstallment != 999) {
            productCondition = String.format(ResourceUtils.getString(R.string.preference_ticket_between_term), ticket.minInstallment, ticket.maxInstallment);
            conditions.add(productCondition);
        } else if (ticket.maxInstallment != 999) {
            productCondition = String.format(ResourceUtils.getString(R.string.preference_ticket_max_term), ticket.maxInstallment);
            conditions.add(productCondition);
        } else if (ticket.minInstallment != 0) {
            productCondition = String.format(ResourceUtils.getString(R.string.preference_ticket_min_term), ticket.minInstallment);
            conditions.add(productCondition);
        }

        if (StringUtil.parseBigDecimal(ticket.minLoanPrincipal).compareTo(BigDecimal.ZERO) > 0 && StringUtil.parseBigDecimal(ticket.maxLoanPrincipal).compareTo(BigDecimal.ZERO) > 0) {
            withAmount = String.format(ResourceUtils.getString(R.string.preference_ticket_between_amount), StringUtil.roundToInteger(ticket.minLoanPrincipal), StringUtil.roundToInteger(ticket.maxLoanPrincipal));
            conditions.add(withAmount);
        } else if (StringUtil.parseBigDecimal(ticket.minLoanPrincipal).compareTo(BigDecimal.ZERO) > 0) {
            withAmount = String.format(ResourceUtils.getString(R.string.preference_ticket_min_amount), StringUtil.roundToInteger(ticket.minLoanPrincipal));
            conditions.add(withAmount);
        } else if (StringUtil.parseBigDecimal(ticket.maxLoanPrincipal).compareTo(BigDecimal.ZERO) > 0) {
            withAmount = String.format(ResourceUtils.getString(R.string.preference_ticket_max_amount), StringUtil.roundToInteger(ticket.maxLoanPrincipal));
            conditions.add(withAmount);
        }

        String shareInstallment = "";
        double shareAmount = 0;
        // Category 2 tickets also describe a per-installment reduction: equal startInstallment and
        // endInstallment use the single-installment text with that number, otherwise the range
        // text from start to end.
        if (ticket.category == 2) {
            standInstallment = ticket.startInstallment;
            st = ticket.endInstallment;
            if (standInstallment == st) {
                shareInstallment = String.format(ResourceUtils.getString(R.string.preference_ticket_main_reduction), st);
            } else {
                shareInstallment = String.format(ResourceUtils.getString(R.string.preference_ticket_reduction), standInstallment, st);
            }

            // Commas are removed so Double.valueOf can parse the amount. When it has no cents, the
            // integer form from roundToInteger replaces it: 1200.00 gives 120000 % 100 = 0. By
            // contrast 12.50 gives 1250 % 100 = 50 and keeps its decimals.
            per = StringUtil.formatMoney(ticket.installmentDecreaseAmt);
            per = per.replaceAll(",", "");
            shareAmount = Double.valueOf(per);
            // 金额为整数时去掉小数部分
            if (shareAmount * 100 % 100 == 0) {
                per = StringUtil.roundToInteger(ticket.installmentDecreaseAmt);
            }
            per = String.format(ResourceUtils.getString(R.string.preference_ticket_per_reduction), per);
            // The installment text and the amount text are joined with a full-width comma into one
            // entry at the end of the list.
            conditions.add(shareInstallment + "，" + per);
        }

        return conditions;
    }
}
