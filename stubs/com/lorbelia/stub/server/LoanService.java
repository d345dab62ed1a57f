// Stand-in for the loan server's borrowing services: product terms, trial, borrowing, bills, repayment, loan and repayment records and contracts (busiNo 7000026-7000184, 2000002).
package com.lorbelia.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorbelia.stub.server.LoanServer.Call;
import com.lorbelia.stub.server.LoanServer.Fail;
import com.lorbelia.stub.server.Store.Credit;
import com.lorbelia.stub.server.Store.Loan;
import com.lorbelia.stub.server.Store.Repay;
import com.lorbelia.stub.server.Store.Term;
import com.lorbelia.stub.server.Store.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.lorbelia.stub.server.CreditService.seedProduct;
import static com.lorbelia.stub.server.CreditService.str;
import static com.lorbelia.stub.server.LoanServer.m;
import static com.lorbelia.stub.server.LoanServer.on;
import static com.lorbelia.stub.server.Store.yuan;

final class LoanService {

    static final String[] KIND_CN = {"当期还款", "提前还款", "逾期还款"};

    private LoanService() {
    }

    static void register() {
        on(false, LoanService::productAttr, "7000026");
        on(false, LoanService::trial, "7000027");
        on(true, c -> m("repaymentStatus", "1", "repaymentDay",
                String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))), "7000075");
        on(true, LoanService::borrow, "7000031");
        // bills
        on(true, c -> bill(c.user, c.s("productNo"), true), "7000126");
        on(true, c -> bill(c.user, c.s("productNo"), false), "7000032");
        on(true, c -> m("list", bills(c.user, c.s("productNo"), "0")), "7000128");
        on(true, c -> m("totleRepayAmount", sumOverdue(c.user), "list", bills(c.user, c.s("productNo"), "2")), "7000127");
        on(true, c -> m("list", bills(c.user, c.s("productNo"), "1")), "7000129");
        on(true, LoanService::allBills, "7000132");
        on(true, c -> {
            boolean any = !bills(c.user, "", "0").isEmpty();
            return m("boolCode", any ? "1" : "0", "boolCN", any ? "存在当期账单" : "无当期账单");
        }, "7000094");
        on(true, LoanService::overdueMin, "7000092");
        on(true, c -> m("currentRepayAmount", yuan(settle(c.user, loansOf(c.user, ""), "0", 0, false)[0])), "7000093");
        on(true, c -> {
            for (String id : c.list("invoiceIdList")) {
                if (repaying(c.user, id)) throw new Fail("000005", "该借据有一笔还款正在处理中，请稍后再试");
            }
            return "0";
        }, "7000161");
        on(true, LoanService::repayTrial, "7000038");
        on(true, c -> {
            for (String id : c.list("loanInvoiceIds")) if (repaying(c.user, id)) return m("status", false);
            return m("status", true);
        }, "2000002");
        on(true, LoanService::repay, "7000039");
        on(true, LoanService::repayStatus, "7000089");
        on(true, LoanService::repayVoucher, "7000184");
        // records
        on(true, c -> page(loanRecords(c.user, c.s("productNo")), c.i("pageIndex", 1), c.i("pageSize", 20)), "7000131", "7000053");
        on(true, c -> page(repayRecords(c.user, null), c.i("pageIndex", 1), c.i("pageSize", 20)), "7000130", "7000040");
        on(true, c -> m("dataList", repayRecords(c.user, c.need("loanInvoiceId"))), "7000054");   // each with the loan's own share
        on(true, LoanService::loanDetail, "7000085");
        on(true, LoanService::repayDetail, "7000041");
        on(true, LoanService::contract, "7000056");
        on(true, c -> {
            JsonObject k = contractPage(c.need("contractId"));
            return m("contractId", c.s("contractId"), "contractPicFile", str(k, "picFile"));
        }, "7000107");
    }

    // ---- product terms, trial and borrowing -------------------------------------------------

    static BigDecimal rate(JsonObject p, String key) {
        return new BigDecimal(str(p, key));
    }

    private static Object productAttr(Call c) {
        JsonObject p = seedProduct(c.s("productId").isEmpty() ? c.s("productNo") : c.s("productId"));
        User u = c.user;
        Credit cr = u == null ? null : u.credits.get(str(p, "productId"));
        long avail = u == null ? 0 : CreditService.available(u, p);
        List<Object> fees = new ArrayList<>();
        List<String> terms = new ArrayList<>();
        for (JsonElement t : p.getAsJsonArray("terms")) {
            terms.add(t.getAsString());
            fees.add(m("term", t.getAsInt(), "eachTermFee", str(p, "feeRate"), "dayRate", str(p, "dayRate")));
        }
        List<Object> contracts = new ArrayList<>();
        for (JsonElement e : LoanServer.store.list("contracts")) {
            JsonObject k = e.getAsJsonObject();
            contracts.add(m("contractId", str(k, "contractId"), "contractName", str(k, "contractName"),
                    "subContractList", LoanServer.list(m("contractId", str(k, "contractId"), "contractName", str(k, "contractName")))));
        }
        return m("availCreditAmt", yuan(avail), "perMaxLoanAmt", yuan(avail), "perMinLoanAmt", str(p, "minLoan"),
                "maxCreditPeriod", terms.get(terms.size() - 1), "preRepayRate", "0", "minFeeRatio", str(p, "feeRate"),
                "overdueRepayRate", "0.001", "minInterestRatio", str(p, "monthRate"), "preRepayDays", "0",
                "creditSumAmt", yuan(cr == null ? 0 : cr.limit), "perIncreaseAmt", "100", "productId", str(p, "productId"),
                "productNo", str(p, "productNo"), "productName", str(p, "productName"), "productType", "1",
                "creditTermUnit", "4", "creditType", "1", "repayFixDay", "0", "version", 1,
                "minCreditAmt", str(p, "minAmt"), "maxCreditAmt", str(p, "maxAmt"),
                "amtTermList", LoanServer.list(m("minAmt", str(p, "minLoan"), "maxAmt", yuan(avail), "termList", terms)),
                "feeList", fees, "productClass", str(p, "productClass"), "productClassDesc", str(p, "productClassDesc"),
                "contactList", contracts, "loanTips", str(p, "loanTips"), "compactNo", str(p, "productNo"),
                "compactName", "借款合同", "loanPurpose", LoanServer.store.seed.get("loanPurposes"),
                "repayMethodDesc", "等额本金", "repayMethod", m("1", "等额本金"), "skipAlipayAuth", "1",
                "repayDay", Calendar.getInstance().get(Calendar.DAY_OF_MONTH), "trialContractProductId", str(p, "productId"));
    }

    static Loan newLoan(JsonObject p, long amount, int periods) {
        Loan l = new Loan();
        l.applyId = Store.id("LA");
        l.invoiceId = Store.id("IV");
        l.contractId = str(LoanServer.store.list("contracts").get(0).getAsJsonObject(), "contractId");
        l.productId = str(p, "productId");
        l.productNo = str(p, "productNo");
        l.productName = str(p, "productName");
        l.amount = amount;
        l.periods = periods;
        l.monthRate = rate(p, "monthRate");
        l.feeRate = rate(p, "feeRate");
        l.created = System.currentTimeMillis();
        l.terms.addAll(Store.plan(amount, periods, l.monthRate, l.feeRate, l.created));
        return l;
    }

    private static Object trial(Call c) {
        JsonObject p = seedProduct(c.need("productId"));
        long amount = Store.cents(c.need("loanAmount"));
        int periods = c.i("loanPeriod", 0);
        if (amount <= 0 || periods <= 0) throw new Fail("000007", "还款试算异常");
        Loan l = newLoan(p, amount, periods);
        long discount = c.user == null ? 0 : ContentService.discount(c.user, c.s("couponsId"), l);
        long interest = 0, fee = 0;
        List<Object> plan = new ArrayList<>();
        for (Term t : l.terms) {
            interest += t.interest;
            fee += t.fee;
            plan.add(m("currentNum", t.num, "leftRepayPrincipal", yuan(t.principal),
                    "leftRepayInterest", yuan(t.interest - (t.num == 1 ? discount : 0)), "leftRepayFee", yuan(t.fee), "repayDay", t.due));
        }
        Term first = l.terms.get(0);
        // profit (预计收益): the lender's earnings, the loan's interest and fees after the coupon (the borrow screen's total fee)
        return m("fee", yuan(fee), "eachTermRepay", yuan(first.left() - discount), "sumInterest", yuan(interest - discount),
                "sumAmount", yuan(amount), "preRepayDate", first.due, "discount", yuan(discount),
                "profit", yuan(interest + fee - discount), "cooperationFee", "0.00", "onceServiceFee", "0.00",
                "customerDayFee", yuan(first.fee), "sumAllFee", yuan(amount + interest + fee - discount), "repayPlanList", plan);
    }

    private static Object borrow(Call c) {
        User u = c.user;
        JsonObject p = seedProduct(c.need("productId"));
        Credit cr = u.credits.get(str(p, "productId"));
        if (cr == null || !"02".equals(cr.status)) throw new Fail("000008", "客户还未授信");
        if (u.card == null) throw new Fail("000004", "未设置主卡");
        for (Loan l : u.loans) if (l.overdue(System.currentTimeMillis())) throw new Fail("000009", "您有逾期账单，请先还款");
        long amount = Store.cents(c.need("loanAmount"));
        int periods = c.i("loanPeriod", 0);
        if (!p.getAsJsonArray("terms").toString().contains("\"" + periods + "\"")) throw new Fail("000001", "借款期数有误");
        if (amount < Store.cents(str(p, "minLoan")) || amount > CreditService.available(u, p)) {
            throw new Fail("000001", "借款金额需在" + str(p, "minLoan") + "至" + yuan(CreditService.available(u, p)) + "元之间");
        }
        Map<String, Object> check = AccountService.tradeCheck(u, c.s("traderPassword"));
        if (!(Boolean) check.get("status")) {
            throw new Fail((String) check.get("pwdErrorCode"), (String) check.get("pwdErrorMsg"));
        }
        Loan l = newLoan(p, amount, periods);
        l.cardAccount = u.card.account;
        l.purpose = c.s("loanPurpose");
        l.discount = ContentService.discount(u, c.s("couponsId"), l);
        if (l.discount > 0) {
            l.couponId = c.s("couponsId");
            l.terms.get(0).interest -= l.discount;
            ContentService.useCoupon(u, l.couponId, l.applyId);
        }
        u.loans.add(l);
        ContentService.notify(u, "借款成功", "您借款" + yuan(amount) + "元已放款至尾号" + tail(l.cardAccount) + "的银行卡。");
        return m("status", true, "pwdErrorCode", "", "pwdErrorCount", "5", "freezingTime", 0L,
                "loanApplyId", l.applyId);
    }

    static String tail(String account) {
        return account == null || account.length() < 4 ? "" : account.substring(account.length() - 4);
    }

    // ---- bills ------------------------------------------------------------------------------

    static List<Loan> loansOf(User u, String productNo) {
        List<Loan> out = new ArrayList<>();
        for (Loan l : u.loans) {
            if (l.left() > 0 && (productNo == null || productNo.isEmpty() || productNo.equals(l.productNo))) out.add(l);
        }
        return out;
    }

    static boolean repaying(User u, String invoiceId) {
        for (Repay r : u.repays) {
            if ("65".equals(r.status) && r.partLoans.contains(invoiceId)) return true;
        }
        return false;
    }

    /** The fields every bill row shares, for one installment of a loan. */
    static Map<String, Object> row(User u, Loan l, Term t, long now) {
        Map<String, Object> m = m("loanInvoiceId", l.invoiceId, "loanApplyId", l.applyId, "productName", l.productName,
                "productNo", l.productNo, "productId", l.productId, "productClassId", str(seedProduct(l.productId), "productClass"), "fundChannelCode", "01",
                "currentNum", t.num, "repayNum", l.periods, "leftTermNum", l.periods - t.num + 1,
                "preRepayDate", t.due, "loanStartTime", l.created, "loanDate", l.created, "loanAmount", yuan(l.amount),
                "leftAmt", yuan(t.left() + t.penalty(now)), "repayAmt", yuan(t.left() + t.penalty(now)),
                "perAmount", yuan(t.principal + t.interest + t.fee),
                "leftRepayPrincipal", yuan(t.principal - t.paidPrincipal), "leftRepayInterest", yuan(t.interest - t.paidInterest),
                "leftRepayFee", yuan(t.fee - t.paidFee), "leftRepayManagementFee", "0.00",
                "leftRepayOverdueFee", yuan(t.penalty(now)), "advanceRepayPenalty", "0.00",
                "isRepaying", repaying(u, l.invoiceId), "repayCode", t.overdue(now) ? "2" : "0",
                "repayCodeDesc", t.overdue(now) ? "已逾期" : "待还款", "type", 0);
        if (t.overdue(now)) {
            m.put("overdueAmount", yuan(t.left() + t.penalty(now)));
            m.put("overdueDays", String.valueOf(Store.days(t.due, now)));
        }
        return m;
    }

    /**
     * Bills of one kind, a product each: "0" the next installment of each loan that is not
     * overdue, "2" the overdue installments, "1" each loan to pay off early.
     */
    static List<Object> bills(User u, String productNo, String kind) {
        long now = System.currentTimeMillis();
        Map<String, Map<String, Object>> byProduct = new LinkedHashMap<>();
        for (Loan l : loansOf(u, productNo)) {
            List<Map<String, Object>> rows = new ArrayList<>();
            if ("0".equals(kind) && !l.overdue(now)) {
                rows.add(row(u, l, l.next(), now));
            } else if ("2".equals(kind)) {
                for (Term t : l.terms) if (t.overdue(now)) rows.add(row(u, l, t, now));
            } else if ("1".equals(kind) && !l.overdue(now)) {
                long[] s = settle(u, LoanServer.list(l), "1", 0, false);
                Map<String, Object> r = row(u, l, l.next(), now);
                r.put("leftAmt", yuan(l.left()));
                r.put("repayAmt", yuan(s[0]));
                r.put("trialRepayAmount", yuan(s[0]));
                r.put("trialRepayFeeAmount", yuan(s[0] - s[1]));
                r.put("trialRepayPrincipalAmount", yuan(s[1]));
                r.put("trialRepaymentFee", yuan(s[3]));
                r.put("trialInterest", yuan(s[2]));
                r.put("trialFee", yuan(s[4]));   // the penalty: the app adds it to the total as such
                r.put("leftRepayPrincipal", yuan(l.leftPrincipal()));
                rows.add(r);
            }
            if (rows.isEmpty()) continue;
            for (Map<String, Object> r : rows) r.remove("productName");   // a named row is a product header
            Map<String, Object> b = byProduct.get(l.productNo);
            if (b == null) {
                b = m("productName", l.productName, "productNo", l.productNo, "productClassId", str(seedProduct(l.productId), "productClass"),
                        "invalidRepayBeginTime", "0", "invalidRepayEndTime", "0", "totleRepayAmount", "0.00",
                        "productPojos", new ArrayList<>(), "repayList", new ArrayList<>());
                byProduct.put(l.productNo, b);
            }
            @SuppressWarnings("unchecked") List<Object> pojos = (List<Object>) b.get("productPojos");
            pojos.addAll(rows);
            b.put("repayList", pojos);
            long sum = Store.cents((String) b.get("totleRepayAmount"));
            for (Map<String, Object> r : rows) sum += Store.cents((String) r.get("repayAmt"));
            b.put("totleRepayAmount", yuan(sum));
        }
        return new ArrayList<>(byProduct.values());
    }

    static String sumOverdue(User u) {
        long now = System.currentTimeMillis(), s = 0;
        for (Loan l : u.loans) for (Term t : l.terms) if (t.overdue(now)) s += t.left() + t.penalty(now);
        return yuan(s);
    }

    private static Map<String, Object> summary(User u, String productNo) {
        long now = System.currentTimeMillis(), period = 0, overdue = 0, all = 0, next = 0;
        int advance = 0;
        for (Loan l : loansOf(u, productNo)) {
            boolean od = l.overdue(now);
            for (Term t : l.terms) {
                all += t.left() + t.penalty(now);
                if (t.overdue(now)) overdue += t.left() + t.penalty(now);
            }
            if (!od) {
                period += l.next().left();
                advance++;
            }
            if (next == 0 || l.next().due < next) next = l.next().due;
        }
        boolean loan = false;
        for (Loan l : u.loans) if (productNo == null || productNo.isEmpty() || productNo.equals(l.productNo)) loan = true;
        return m("allUnRepayAmount", yuan(all), "overdueUnRepayAmount", yuan(overdue), "periodUnRepayAmount", yuan(period),
                "advanceCount", advance, "isLoan", loan, "currentRepayDate", next);
    }

    private static Object bill(User u, String productNo, boolean withProducts) {
        Map<String, Object> s = summary(u, productNo);
        if (!withProducts) return s;
        List<Object> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Loan l : u.loans) {
            if (seen.contains(l.productNo) || !productNo.isEmpty() && !productNo.equals(l.productNo)) continue;
            seen.add(l.productNo);
            Map<String, Object> p = summary(u, l.productNo);
            p.put("productName", l.productName);
            p.put("productNo", l.productNo);
            list.add(p);
        }
        s.put("list", list);
        return s;
    }

    private static Object allBills(Call c) {
        long now = System.currentTimeMillis(), total = 0;
        TreeMap<Long, List<Object>> byDay = new TreeMap<>();
        for (Loan l : loansOf(c.user, c.s("productNo"))) {
            for (Term t : l.terms) {
                if (t.paid()) continue;
                long day = t.due / Store.DAY * Store.DAY;
                if (!byDay.containsKey(day)) byDay.put(day, new ArrayList<>());
                byDay.get(day).add(row(c.user, l, t, now));
                total += t.left() + t.penalty(now);
            }
        }
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<Long, List<Object>> e : byDay.entrySet()) {
            long sum = 0;
            boolean od = false;
            for (Object r : e.getValue()) {
                @SuppressWarnings("unchecked") Map<String, Object> row = (Map<String, Object>) r;
                sum += Store.cents((String) row.get("leftAmt"));
                od |= "2".equals(row.get("repayCode"));
            }
            groups.add(m("repayPlanStatus", od ? "1" : "0", "repayPlanStatusCn", od ? "已逾期" : "待还款",
                    "repaySameAmount", yuan(sum), "repaySameDay", e.getValue().isEmpty() ? e.getKey()
                            : ((Map<?, ?>) e.getValue().get(0)).get("preRepayDate"), "repayList", e.getValue()));
        }
        return m("totleRepayAmount", yuan(total), "repayAllList", groups);
    }

    private static Object overdueMin(Call c) {
        long now = System.currentTimeMillis(), min = 0;
        for (Loan l : c.user.loans) {
            for (Term t : l.terms) {
                if (t.overdue(now) && (min == 0 || t.left() + t.penalty(now) < min)) min = t.left() + t.penalty(now);
            }
        }
        return m("minRepayAmt", yuan(min));
    }

    // ---- repaying ---------------------------------------------------------------------------

    static List<Loan> loansByIds(User u, List<String> ids) {
        List<Loan> out = new ArrayList<>();
        for (String id : ids) {
            Loan l = u.loan(id);
            if (l == null) throw new Fail("000006", "借据数据异常");
            out.add(l);
        }
        if (out.isEmpty()) throw new Fail("000006", "借据数据异常");
        return out;
    }

    /**
     * What paying kind on the loans comes to: {total, principal, interest, fee, penalty}. "0" the
     * next installment, "1" the whole principal left plus the next installment's interest and
     * fee (later ones are waived), "2" the overdue installments with their penalty, "3" every unpaid installment
     * (FastBill's all bills). A cap above
     * zero limits the total (penalty first, then interest, fee, principal). With apply set the
     * installments are paid.
     */
    static long[] settle(User u, List<Loan> loans, String kind, long cap, boolean apply) {
        long now = System.currentTimeMillis();
        long[] s = new long[5];
        long left = cap > 0 ? cap : cap < 0 ? 0 : Long.MAX_VALUE;
        for (Loan l : loans) {
            List<Term> due = new ArrayList<>();
            if ("2".equals(kind)) {
                for (Term t : l.terms) if (t.overdue(now)) due.add(t);
            } else if ("3".equals(kind)) {
                for (Term t : l.terms) if (!t.paid()) due.add(t);
            } else if (l.next() != null) {
                due.add(l.next());
            }
            for (Term t : due) {
                long pen = Math.min(left, t.penalty(now));
                left -= pen;
                long in = Math.min(left, t.interest - t.paidInterest);
                left -= in;
                long fee = Math.min(left, t.fee - t.paidFee);
                left -= fee;
                long pr = Math.min(left, t.principal - t.paidPrincipal);
                left -= pr;
                s[1] += pr;
                s[2] += in;
                s[3] += fee;
                s[4] += pen;
                if (apply) {
                    t.paidPenalty += pen;
                    t.paidInterest += in;
                    t.paidFee += fee;
                    t.paidPrincipal += pr;
                }
            }
            if ("1".equals(kind)) {
                for (Term t : l.terms) {
                    if (t.paid() || due.contains(t)) continue;
                    long pr = Math.min(left, t.principal - t.paidPrincipal);
                    left -= pr;
                    s[1] += pr;
                    if (apply) {
                        t.paidPrincipal += pr;
                        if (t.paidPrincipal >= t.principal) {
                            t.paidInterest = t.interest;   // later interest and fee are waived
                            t.paidFee = t.fee;
                        }
                    }
                }
            }
        }
        s[0] = s[1] + s[2] + s[3] + s[4];
        return s;
    }

    private static Object repayTrial(Call c) {
        String kind = c.need("repayKind");
        long[] s = settle(c.user, loansByIds(c.user, c.list("loanInvoiceIds")), kind, Store.cents(c.s("trialAmount")), false);
        return m("repayAmount", yuan(s[0]), "repayPrincipalAmount", yuan(s[1]), "repayFeeAmount", yuan(s[0] - s[1]),
                "feeInfoList", LoanServer.list(
                        m("feeName", "principal", "feeNameCn", "本金", "feeAmount", yuan(s[1])),
                        m("feeName", "interest", "feeNameCn", "利息", "feeAmount", yuan(s[2])),
                        m("feeName", "fee", "feeNameCn", "服务费", "feeAmount", yuan(s[3])),
                        m("feeName", "overdueFee", "feeNameCn", "罚息", "feeAmount", yuan(s[4]))));
    }

    private static Object repay(Call c) {
        User u = c.user;
        String kind = c.need("repayKind");
        List<Loan> loans = loansByIds(u, c.list("loanInvoiceIds"));
        for (Loan l : loans) if (repaying(u, l.invoiceId)) throw new Fail("000005", "该借据有一笔还款正在处理中，请稍后再试");
        boolean bank = "true".equals(c.s("bankRepay"));
        if (!bank) {
            if (u.card == null) throw new Fail("000004", "未设置主卡");
            Map<String, Object> check = AccountService.tradeCheck(u, c.s("tradePwd"));
            if (!(Boolean) check.get("status")) {
                check.put("randomCode", "");
                check.put("orderId", "");
                // the repay screens read a refused password from errCode: a wrong one, or a frozen account
                throw new Fail("0000019".equals(check.get("pwdErrorCode")) ? "921213" : "921224", (String) check.get("pwdErrorMsg"), check);
            }
        }
        long cap = Store.cents(c.s("repayAmount"));
        long[] s = settle(u, loans, kind, cap, false);
        if (s[0] == 0) throw new Fail("000009", "待还数据异常");
        Repay r = new Repay();
        r.orderId = Store.id("RO");
        r.kind = kind;
        r.time = System.currentTimeMillis();
        r.amount = s[0];
        r.principal = s[1];
        r.fee = s[0] - s[1];
        r.cardAccount = bank ? c.s("personAccount") : u.card.account;
        for (Loan l : loans) r.partLoans.add(l.invoiceId);
        r.parts.add(new long[]{cap});
        u.repays.add(0, r);
        if (bank) {
            r.status = "65";
            r.randomCode = String.valueOf(100000 + LoanServer.RANDOM.nextInt(900000));
        } else {
            apply(u, r);
        }
        return m("freezingTime", 0L, "pwdErrorCode", "", "pwdErrorCount", 5, "status", true,
                "randomCode", r.randomCode == null ? "" : r.randomCode, "orderId", r.orderId);
    }

    /** Pays a repayment order onto its loans and records each loan's share. */
    static void apply(User u, Repay r) {
        List<Loan> loans = loansByIds(u, r.partLoans);
        long cap = r.parts.get(0)[0];
        r.parts.clear();
        for (Loan l : loans) {
            long[] s = settle(u, LoanServer.list(l), r.kind, cap, true);
            r.parts.add(s);
            if (cap > 0) {
                cap -= s[0];
                if (cap <= 0) cap = -1;   // spent: the remaining loans get nothing
            }
        }
        r.status = "66";
        ContentService.notify(u, "还款成功", "您已成功还款" + yuan(r.amount) + "元。");
    }

    private static Object repayStatus(Call c) {
        for (Repay r : c.user.repays) {
            if (r.orderId.equals(c.s("orderId"))) {
                return m("orderStatus", r.status, "orderStatusCn", "66".equals(r.status) ? "还款成功" : "还款处理中");
            }
        }
        throw new Fail("000001", "还款订单不存在");
    }

    private static Object repayVoucher(Call c) {
        for (Repay r : c.user.repays) {
            if (r.orderId.equals(c.s("orderId"))) {
                List<String> images = c.list("repayImageUrlList");
                if (images.isEmpty()) throw new Fail("000001", "请上传转账凭证");
                r.images.addAll(images);
                if ("65".equals(r.status)) apply(c.user, r);
                return null;
            }
        }
        throw new Fail("000001", "还款订单不存在");
    }

    // ---- records ----------------------------------------------------------------------------

    static Map<String, Object> page(List<Object> all, int index, int size) {
        if (size <= 0) size = 20;
        int from = Math.max(0, index - 1) * size;
        List<Object> part = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
        int pages = (all.size() + size - 1) / size;
        return m("dataList", new ArrayList<>(part), "currentPage", Math.max(1, index), "pageSize", size, "start", from,
                "totalCount", all.size(), "totleCount", all.size(), "totleResult", all.size(), "totlePage", pages);
    }

    static final String[][] LOAN_STATUS = {{"17", "还款中"}, {"3", "已还清"}, {"2", "已逾期"}, {"16", "放款中"}};

    static String loanStatusDesc(String s) {
        for (String[] x : LOAN_STATUS) if (x[0].equals(s)) return x[1];
        return "";
    }

    /** A loan's record status: one of seed.json's payoutReviewAmount or more is "16" (in payout) for payoutReviewMinutes. */
    static String recordStatus(Loan l, long now) {
        JsonObject s = LoanServer.store.seed;
        boolean review = l.amount >= Store.cents(str(s, "payoutReviewAmount"))
                && now - l.created < s.get("payoutReviewMinutes").getAsLong() * 60000;
        return review ? "16" : l.status(now);
    }

    private static List<Object> loanRecords(User u, String productNo) {
        long now = System.currentTimeMillis();
        List<Object> out = new ArrayList<>();
        for (int i = u.loans.size() - 1; i >= 0; i--) {
            Loan l = u.loans.get(i);
            if (!productNo.isEmpty() && !productNo.equals(l.productNo)) continue;
            String st = recordStatus(l, now);
            Term next = l.next();
            out.add(m("loanApplyId", l.applyId, "contractId", l.contractId, "userId", u.userId, "loanPeriod", l.periods,
                    "loanUnit", "4", "loanUnitDesc", "月", "loanAmount", yuan(l.amount), "merchantId", "",
                    "creditApplyId", l.productId, "productId", l.productId, "status", st, "statusDesc", loanStatusDesc(st),
                    "currentPeriod", next == null ? l.periods : next.num, "repaymentMethod", "1", "repaymentMethodDesc", "等额本金",
                    "interestRate", l.monthRate.toPlainString(), "restAmount", yuan(l.left()), "productName", l.productName,
                    "createTime", l.created, "updateTime", l.created, "payLoanTime", l.created, "checkTime", l.created,
                    "submitTime", l.created, "loanCode", l.invoiceId, "productClassId", str(seedProduct(l.productId), "productClass")));
        }
        return out;
    }

    private static List<Object> repayRecords(User u, String invoiceId) {
        List<Object> out = new ArrayList<>();
        for (Repay r : u.repays) {
            if (r.fastBill || invoiceId != null && !r.partLoans.contains(invoiceId)) continue;
            int k = Integer.parseInt(r.kind), i = invoiceId == null ? -1 : r.partLoans.indexOf(invoiceId);
            long[] s = i >= 0 && i < r.parts.size() && r.parts.get(i).length == 5 ? r.parts.get(i) : new long[]{r.amount, r.principal};
            out.add(m("repayKind", r.kind, "tradTime", r.time, "repayStatus", "66".equals(r.status) ? "1" : r.status, "repayAmount", yuan(s[0]),
                    "repayPrincipalAmount", yuan(s[1]), "repayFeeAmount", yuan(s[0] - s[1]), "repayRecordId", r.orderId,
                    "orderId", r.orderId, "repayKindCn", k < KIND_CN.length ? KIND_CN[k] : "", "orderChannel", "APP"));
        }
        return out;
    }

    private static Object loanDetail(Call c) {
        Loan l = c.user.loan(c.need("loanApplyId"));
        if (l == null) throw new Fail("000006", "借据数据异常");
        long now = System.currentTimeMillis();
        List<Object> plan = new ArrayList<>();
        long overdue = 0;
        for (Term t : l.terms) {
            if (t.overdue(now)) overdue += t.left() + t.penalty(now);
            String st = t.paid() ? "1" : t.overdue(now) ? "2" : "0";
            plan.add(m("repayDay", t.due, "leftRepayPrincipal", yuan(t.principal - t.paidPrincipal),
                    "leftRepayInterest", yuan(t.interest - t.paidInterest), "leftRepayFee", yuan(t.fee - t.paidFee),
                    "leftRepayManagementFee", "0.00", "leftAmount", yuan(t.left() + t.penalty(now)),
                    "leftRepayOverdueFee", yuan(t.penalty(now)), "currentNum", t.num, "status", st,
                    "statusDesc", "1".equals(st) ? "已还" : "2".equals(st) ? "已逾期" : "待还"));
        }
        Term next = l.next();
        String st = l.status(now);
        List<String> purposeUrls = c.user.attachments.get("purpose:" + l.applyId);
        return m("statusDesc", loanStatusDesc(st), "statusCode", "3".equals(st) ? "2" : "2".equals(st) ? "1" : "0", "invoiceId", l.invoiceId, "overdueAmount", yuan(overdue),
                "maxDiscountAmount", yuan(l.discount), "loanPurposeDesc", purposeName(l.purpose), "loanPurpose", l.purpose,
                "loanPurposeUrlList", purposeUrls == null ? new ArrayList<>() : purposeUrls,
                "contractStartTime", l.created, "contractEndTime", l.terms.get(l.terms.size() - 1).due,
                "loanPurposeAuth", purposes(), "isLoanPurposeDone", purposeUrls != null,
                "category", l.couponId == null ? "" : "1", "decreaseWay", "1", "discountInstallment", 1,
                "feeRate", l.feeRate.toPlainString(), "submitDate", l.created, "loanAmount", yuan(l.amount),
                "loanAccountNo", l.cardAccount, "repayAccountNo", l.cardAccount,
                "repayDate", next == null ? "" : Store.date(next.due), "installmentDecreaseAmt", yuan(l.discount),
                "allRepayAmount", yuan(l.left()), "repaymentMethod", "1", "repaymentMethodDesc", "等额本金",
                "couponsId", l.couponId, "productName", l.productName, "productClassId", str(seedProduct(l.productId), "productClass"),
                "currentRepayAmount", next == null ? "0.00" : yuan(next.left() + next.penalty(now)), "contractId", l.contractId,
                "executeDayRate", l.monthRate.divide(BigDecimal.valueOf(30), 6, BigDecimal.ROUND_HALF_UP).toPlainString(),
                "currentTerm", next == null ? l.periods : next.num, "isOverdue", overdue > 0, "startInstallment", 1,
                "endInstallment", l.periods, "repayPlanList", plan, "termNum", l.periods,
                "settleAmount", yuan(settle(c.user, LoanServer.list(l), "1", 0, false)[0]),
                "contract", m("contractId", l.contractId, "subContractList", contractList()));
    }

    /** The name of a loan purpose code (seed loanPurposes); a text that is no code is its own name. */
    static String purposeName(String code) {
        JsonObject names = LoanServer.store.seed.getAsJsonObject("loanPurposes");
        return code != null && names.has(code) ? names.get(code).getAsString() : code;
    }

    /** The purposes a loan's proof can be given for, as the loan-purpose popup lists them. */
    static List<Object> purposes() {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : LoanServer.store.seed.getAsJsonObject("loanPurposes").entrySet()) {
            out.add(m("dictKey", "loanPurpose", "itemKey", e.getKey(), "itemName", e.getValue().getAsString(), "itemDesc", ""));
        }
        return out;
    }

    static List<Object> contractList() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : LoanServer.store.list("contracts")) {
            out.add(m("contractId", str(e.getAsJsonObject(), "contractId"), "contractName", str(e.getAsJsonObject(), "contractName")));
        }
        return out;
    }

    private static Object repayDetail(Call c) {
        for (Repay r : c.user.repays) {
            if (!r.orderId.equals(c.s("orderId"))) continue;
            List<Object> details = new ArrayList<>();
            for (int i = 0; i < r.partLoans.size(); i++) {
                Loan l = c.user.loan(r.partLoans.get(i));
                long[] s = i < r.parts.size() && r.parts.get(i).length == 5 ? r.parts.get(i) : new long[5];
                details.add(m("loanApplyId", l.applyId, "loanAmount", yuan(l.amount), "loanDate", l.created,
                        "repayAmount", yuan(s[0]), "principal", yuan(s[1]), "interestFee", yuan(s[2]), "termFee", yuan(s[3]),
                        "overdueFee", yuan(s[4]), "repaypenalty", "0.00"));
            }
            int k = Integer.parseInt(r.kind);
            boolean done = "66".equals(r.status);
            return m("repayDetails", details, "repayDate", r.time, "branchName", c.user.card == null ? "" : c.user.card.bankName,
                    "repayAmountTotal", yuan(r.amount), "repayMethodCn", r.randomCode != null ? "对公转账" : "银行卡代扣",
                    "repayStatusCn", done ? "还款成功" : "还款处理中", "failedReason", "", "repayCode", r.kind,
                    "repayCodeDesc", k < KIND_CN.length ? KIND_CN[k] : "", "repayAccount", r.cardAccount,
                    "repayMethod", r.kind, "randomCode", r.randomCode, "repayStatus", done ? "1" : r.status);
        }
        throw new Fail("000001", "还款订单不存在");
    }

    static JsonObject contractPage(String id) {
        JsonObject k = LoanServer.store.find("contracts", "contractId", id);
        if (k == null) throw new Fail("000001", "合同不存在");
        return k;
    }

    private static Object contract(Call c) {
        JsonObject k = contractPage(c.need("contractId"));
        String created = Store.date(System.currentTimeMillis());
        for (Loan l : c.user.loans) if (l.contractId.equals(c.s("contractId"))) created = Store.date(l.created);
        return m("contractId", str(k, "contractId"), "contractMode", "1", "parContractId", "", "fileServerType", "1",
                "contractFile", str(k, "file"), "contractType", str(k, "contractType"), "compactId", str(k, "contractId"),
                "signType", "1", "contractStatus", "1", "updateTime", created, "createTime", created);
    }
}
