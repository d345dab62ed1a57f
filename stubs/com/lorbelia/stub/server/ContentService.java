// Stand-in for the loan server's content, message, coupon and FastBill services: home banners, news and notices, messages and their read state, coupons, and the FastBill product (busiNo a000xxx).
package com.lorbelia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorbelia.stub.server.LoanServer.Call;
import com.lorbelia.stub.server.LoanServer.Fail;
import com.lorbelia.stub.server.Store.Card;
import com.lorbelia.stub.server.Store.Coupon;
import com.lorbelia.stub.server.Store.Credit;
import com.lorbelia.stub.server.Store.Loan;
import com.lorbelia.stub.server.Store.Msg;
import com.lorbelia.stub.server.Store.Repay;
import com.lorbelia.stub.server.Store.Term;
import com.lorbelia.stub.server.Store.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.lorbelia.stub.server.CreditService.str;
import static com.lorbelia.stub.server.LoanServer.m;
import static com.lorbelia.stub.server.LoanServer.on;
import static com.lorbelia.stub.server.LoanServer.store;
import static com.lorbelia.stub.server.Store.yuan;

final class ContentService {

    /** FastBill repay tokens: token -> the application ids chosen to repay. */
    private static final Map<String, List<String>> REPAY_TOKENS = new HashMap<>();

    private ContentService() {
    }

    static void register() {
        on(false, c -> m("banners", store.list("banners"), "scrollTime", 4), "7000012");
        on(false, c -> {
            Map<String, Object> p = LoanService.page(all("news"), c.i("pageIndex", 1), c.i("pageSize", 10));
            p.put("newsList", p.get("dataList"));
            p.put("totalResult", p.get("totalCount"));
            p.put("totalPage", p.get("totlePage"));
            return p;
        }, "7000110");
        on(false, c -> {
            JsonArray roll = new JsonArray();   // roll messages: updateTime as the date-time text the detail shows
            for (JsonElement e : store.list("notices")) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                n.addProperty("updateTime", dateTime(n.get("updateTime").getAsLong()));
                roll.add(n);
            }
            return roll;
        }, "7000013");
        on(false, ContentService::unread, "7000014");
        on(false, c -> null, "7000111");
        on(false, c -> m("totalCount", store.list("otherProducts").size(), "dataList", store.list("otherProducts")), "7000193");
        on(false, c -> {
            long now = System.currentTimeMillis();
            return m("activityStartTime", now - Store.DAY, "activityEndTime", now + 30 * Store.DAY);
        }, "7000141");
        on(false, ContentService::maintenance, "7000999");
        on(false, c -> store.seed.get("appVersion"), "600076");
        on(false, c -> LoanService.page(all("activities"), c.i("pageIndex", 1), c.i("pageSize", 10)), "7000043");
        on(true, c -> m(), "7000160");
        on(true, c -> {
            byte[] bytes;
            try {
                bytes = java.util.Base64.getMimeDecoder().decode(c.need("fileContent"));
            } catch (IllegalArgumentException e) {
                throw new Fail("000001", "参数有误: fileContent");
            }
            return LoanServer.saveFile(c.s("fileName").isEmpty() ? "file." + c.s("fileType") : c.s("fileName"), bytes);
        }, "7000069");
        // messages
        on(true, ContentService::center, "7000100");
        on(true, ContentService::messageList, "7000101");
        on(true, c -> message(find(c.user, c.need("messageNo")), true), "7000102");
        on(true, ContentService::markRead, "7000103");
        on(true, c -> {
            Map<String, Object> p = LoanService.page(all("notices"), c.i("pageNo", 1), c.i("pageSize", 10));
            return m("pageNo", p.get("currentPage"), "pageSize", p.get("pageSize"), "totalCount", p.get("totalCount"),
                    "resps", p.get("dataList"));
        }, "7000105");
        // coupons
        on(true, ContentService::coupons, "1000002");
        on(true, c -> coupon(c.user, couponById(c.user, c.need("couponsId"))), "1000001");
        // FastBill
        on(false, ContentService::kyhProducts, "a000102");
        on(true, c -> m("kyhData", kyh(c.user)), "a000103");
        on(true, c -> null, "a000101", "a000213");
        on(true, ContentService::fbSteps, "a000201");
        on(true, c -> {
            c.user.fbAgreed = true;
            return store.list("fbAgreements");
        }, "a000211");
        on(true, ContentService::fbApply, "a000212");
        on(true, c -> AccountService.card(c.user.fbCard != null ? c.user.fbCard : c.user.card), "a000208");
        on(true, c -> m("list", AccountService.supportBanks(), "lis", AccountService.supportBanks()), "a000408");
        on(true, c -> {
            Card k = AccountService.newCard(c.need("cardNo"), c.user.phone);
            return m("bankNo", k.bankCode, "bankName", k.bankName, "bigLogo", k.logo, "bankId", k.bankId);
        }, "a000214");
        on(true, c -> {
            AccountService.newCard(c.need("account"), c.user.phone);
            String phone = c.need("relationMobile");
            AccountService.sendCode(phone);
            return m("externalRefNumber", AccountService.newOperation(phone), "token", AccountService.newOperation(phone));
        }, "a000203");
        on(true, ContentService::fbBind, "a000207");
        on(true, ContentService::fbBillMain, "a000401");
        on(true, ContentService::fbBills, "a000404");
        on(true, ContentService::fbConfirmInfo, "a000407");
        on(true, ContentService::fbRepay, "a000410");
        on(true, ContentService::fbRepayResult, "a000411");
        on(true, ContentService::fbOrders, "a000303");
        on(true, c -> m("repayInfoList", fbRepays(c.user, null)), "a000412");
        on(true, c -> {
            List<Object> r = fbRepays(c.user, c.need("repayId"));
            if (r.isEmpty()) throw new Fail("000001", "还款记录不存在");
            Map<?, ?> x = (Map<?, ?>) r.get(0);
            return m("title", x.get("title"), "status", x.get("status"), "statusStr", x.get("statusStr"), "payType", "1",
                    "repayAmt", x.get("repayAmtStr"), "repayExplain", "银行卡还款");
        }, "a000413");
        on(true, ContentService::fbOrderDetail, "a000305");
    }

    private static List<Object> all(String list) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : store.list(list)) out.add(e);
        return out;
    }

    // ---- home and messages ------------------------------------------------------------------

    static void notify(User u, String title, String content) {
        Msg m = new Msg();
        m.no = Store.id("M");
        m.type = "400";
        m.title = title;
        m.content = content;
        m.time = System.currentTimeMillis();
        u.messages.add(0, m);
    }

    private static Object unread(Call c) {
        boolean any = false;
        String maxSystem = "";
        if (c.user != null) {
            for (Msg m : c.user.messages) {
                any |= "2".equals(m.status);
                if (maxSystem.isEmpty()) maxSystem = m.no;
            }
        }
        JsonArray n = store.list("notices");
        return m("isHasUnReadMsg", any, "maxNoticeId", n.size() == 0 ? "" : str(n.get(0).getAsJsonObject(), "noticeId"),
                "maxSystemId", maxSystem);
    }

    private static Object maintenance(Call c) {
        JsonElement w = store.seed.get("maintenance");
        if (w == null || w.isJsonNull()) return null;
        JsonObject o = w.getAsJsonObject();
        String today = Store.date(System.currentTimeMillis());
        return today.compareTo(str(o, "beginTime")) >= 0 && today.compareTo(str(o, "endTime")) <= 0 ? o : null;
    }

    static Map<String, Object> message(Msg m, boolean withContent) {
        Map<String, Object> o = m("createTime", m.time, "interMessageFromName", "系统", "interMessageFromNo", "0",
                "interMessageFromType", "0", "interMessageFromTypeCN", "系统", "interMessageInboxNo", m.no,
                "interMessageInfo", m.content, "interMessageOverview", m.content.length() > 20 ? m.content.substring(0, 20) : m.content,
                "interMessageStatus", m.status, "interMessageStatusCN", "2".equals(m.status) ? "未读" : "已读",
                "interMessageTitle", m.title, "interMessageType", m.type, "interMessageTypeCN", "1".equals(m.type) ? "活动" : "通知",
                "messageNo", m.no);
        if (withContent) o.put("interMessageContent", m.content);
        return o;
    }

    private static Msg find(User u, String no) {
        for (Msg m : u.messages) if (m.no.equals(no)) return m;
        throw new Fail("000001", "消息不存在");
    }

    private static Object center(Call c) {
        Msg system = null, active = null;
        for (Msg m : c.user.messages) {
            if (system == null && "400".equals(m.type)) system = m;
            if (active == null && "1".equals(m.type)) active = m;
        }
        JsonArray n = store.list("notices");
        return m("messageSystemRespBean", system == null ? null : message(system, false),
                "messageActivityBean", active == null ? null : message(active, false),
                "messageNoticeBean", n.size() == 0 ? null : n.get(0));
    }

    private static Object messageList(Call c) {
        List<Object> list = new ArrayList<>();
        for (Msg m : c.user.messages) if (m.type.equals(c.s("messageType"))) list.add(message(m, false));
        Map<String, Object> p = LoanService.page(list, c.i("pageNo", 1), c.i("pageSize", 10));
        return m("pageNo", p.get("currentPage"), "pageSize", p.get("pageSize"), "totalCount", p.get("totalCount"), "resps", p.get("dataList"));
    }

    private static Object markRead(Call c) {
        String status = c.s("interMessageStatus").isEmpty() ? "1" : c.s("interMessageStatus");
        for (String no : c.s("interMessageInboxNos").split(",")) find(c.user, no.trim()).status = status;
        return null;
    }

    // ---- coupons ----------------------------------------------------------------------------

    private static Coupon couponById(User u, String id) {
        for (Coupon k : u.coupons) if (k.id.equals(id)) return k;
        throw new Fail("000001", "优惠券不存在");
    }

    static Map<String, Object> coupon(User u, Coupon k) {
        JsonObject s = k.seed;
        String status = k.status(System.currentTimeMillis(), u.registered);
        Map<String, Object> o = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : s.entrySet()) o.put(e.getKey(), e.getValue());
        o.put("couponsId", k.id);
        o.put("status", status);
        o.put("useAble", "1".equals(status));
        o.put("beginTime", Store.date(u.registered) + " 00:00:00");
        o.put("endTime", Store.date(u.registered + s.get("days").getAsLong() * Store.DAY) + " 23:59:59");
        List<Object> products = new ArrayList<>();
        for (JsonElement e : store.list("products")) {
            products.add(m("productId", str(e.getAsJsonObject(), "productId"), "productName", str(e.getAsJsonObject(), "productName"),
                    "productNo", str(e.getAsJsonObject(), "productNo"), "installmentList", String.join(",", LoanServer.GSON.fromJson(e.getAsJsonObject().get("terms"), String[].class))));
        }
        o.put("productList", products);
        return o;
    }

    private static Object coupons(Call c) {
        int status = c.i("status", 1);
        List<Object> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Coupon k : c.user.coupons) {
            String s = k.status(now, c.user.registered);
            boolean match = status == 4 ? "2".equals(s) : String.valueOf(status).equals(s);
            if (!c.s("productId").isEmpty()) match = "1".equals(s);
            if (match) list.add(coupon(c.user, k));
        }
        Map<String, Object> p = LoanService.page(list, c.i("pageIndex", 1), c.i("pageSize", 20));
        return m("curPage", p.get("currentPage"), "totalPage", p.get("totlePage"), "totalCount", p.get("totalCount"),
                "couponsList", p.get("dataList"), "newCouponsList", p.get("dataList"));
    }

    /** The interest a coupon takes off a loan: refuses a coupon that does not fit the loan. */
    static long discount(User u, String couponId, Loan l) {
        if (couponId == null || couponId.isEmpty()) return 0;
        Coupon k = couponById(u, couponId);
        JsonObject s = k.seed;
        if (!"1".equals(k.status(System.currentTimeMillis(), u.registered))
                || l.amount < Store.cents(str(s, "minLoanPrincipal")) || l.amount > Store.cents(str(s, "maxLoanPrincipal"))
                || l.periods < s.get("minInstallment").getAsInt() || l.periods > s.get("maxInstallment").getAsInt()) {
            throw new Fail("000001", "该优惠券不适用于本次借款");
        }
        return Math.min(Store.cents(str(s, "discountAmount")), l.terms.get(0).interest);
    }

    static void useCoupon(User u, String couponId, String loanId) {
        couponById(u, couponId).usedOn = loanId;
    }

    // ---- FastBill ---------------------------------------------------------------------------

    static JsonObject fbProduct() {
        return store.product(store.seed.get("fastBillProductId").getAsString());
    }

    private static List<Loan> fbLoans(User u) {
        List<Loan> out = new ArrayList<>();
        if (u == null) return out;
        String id = str(fbProduct(), "productId");
        for (Loan l : u.loans) if (l.productId.equals(id)) out.add(l);
        return out;
    }

    static int txnId(Loan l) {
        return Integer.parseInt(l.applyId.replaceAll("\\D", ""));
    }

    static Map<String, Object> kyh(User u) {
        JsonObject p = fbProduct();
        Credit cr = u == null ? null : u.credits.get(str(p, "productId"));
        String status = cr == null ? "" : cr.status;
        String creditStatus = "02".equals(status) ? "2" : "01".equals(status) ? "1" : "03".equals(status) ? "4" : "0";
        long limit = cr == null ? 0 : cr.limit, left = u == null ? 0 : CreditService.available(u, p);
        long now = System.currentTimeMillis(), today = 0, owed = 0, next = 0;
        boolean overdue = false;
        for (Loan l : fbLoans(u)) {
            for (Term t : l.terms) {
                overdue |= t.overdue(now);
                if (!t.paid() && t.due - now < Store.DAY) today += t.left() + t.penalty(now);
                if (!t.paid()) owed += t.left() + t.penalty(now);
                if (!t.paid() && (next == 0 || t.due < next)) next = t.due;
            }
        }
        // leftDays: the days to the next unpaid due date, or since it once it is past (read as 已逾期N天)
        String leftDays = next == 0 ? "" : String.valueOf(Store.days(next, now));
        return m("toUpgradeTips", "", "upgradeFailedTips", "", "creditTag", "0", "step", u != null && u.fbApplied ? 1 : 0,
                "frozenInfo", "", "creditStatus", creditStatus, "frozenState", "0", "ocrFlag", u != null && u.realNamed() ? "1" : "0",
                "ocrFlagTips", "", "tricksFlag", u != null && u.faceDone ? "1" : "0", "tricksFlagTips", "",
                "totalCreditAmt", limit, "totalCreditAmtShow", yuan(limit), "leftCreditAmt", left, "leftCreditAmtShow", yuan(left),
                "todayRepayAmt", today, "todayRepayAmtStr", yuan(today), "leftDays", leftDays, "overdueFlag", overdue ? "1" : "0",
                "totalAmt", owed, "totalAmtStr", yuan(owed), "creditCompactList", store.list("fbAgreements"),
                "isBlackUser", "0", "isTrickUser", "0", "idCardValidate", u != null && u.realNamed() ? "1" : "0",
                "mobileValidate", u != null && AccountService.CHECKED_PHONES.contains(u.phone) ? "0" : "1",
                "productState", 1, "ifCreditApply", "".equals(status) || "00".equals(status) ? "1" : "0",
                "ybProductId", str(p, "productId"));
    }

    private static Object kyhProducts(Call c) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : store.list("products")) list.add(CreditService.product(c.user, e.getAsJsonObject()));
        return m("totlePage", 1, "currentPage", 1, "totleCount", list.size(), "totleResult", list.size(), "pageSize", list.size(),
                "isMarketingUser", "0", "creditExaminingDescribe", "", "dataList", list, "kyhData", kyh(c.user));
    }

    private static Object fbSteps(Call c) {
        JsonObject p = fbProduct();
        List<Object> list = new ArrayList<>();
        for (JsonElement s : p.getAsJsonArray("steps")) {
            String t = s.getAsString();
            boolean done = "5".equals(t) ? c.user.fbCard != null : CreditService.stepDone(c.user, t, str(p, "productNo"));
            list.add(m("status", done ? "1" : "2", "stageDescription", CreditService.STEP_NAMES[Integer.parseInt(t)], "stepCode", t));
        }
        return m("stageInfoList", list);
    }

    private static Object fbApply(Call c) {
        User u = c.user;
        JsonObject p = fbProduct();
        if (!u.realNamed() || !u.faceDone || u.fbCard == null) throw new Fail("000008", "请先完成认证步骤");
        if (!u.fbAgreed) throw new Fail("000001", "请先阅读并同意授权协议");
        Credit cr = u.credit(str(p, "productId"));
        if ("02".equals(cr.status)) throw new Fail("934001", "您已申请过该产品，请勿重复申请");
        cr.status = "01";
        CreditService.decide(u, p, cr);
        u.fbApplied = true;
        notify(u, "额度审批通过", "您的" + str(p, "productName") + "额度" + yuan(cr.limit) + "元已生效。");
        return null;
    }

    private static Object fbBind(Call c) {
        String phone = c.need("relationMobile");
        AccountService.checkCode(phone, c.s("validateCode"));   // a wrong code leaves the operation for the right one
        AccountService.checkOperation(c.need("externalRefNumber"), phone);
        Card k = AccountService.newCard(c.need("account"), phone);
        c.user.fbCard = k;
        if (c.user.card == null) c.user.card = k;
        return null;
    }

    private static Object fbBillMain(Call c) {
        long now = System.currentTimeMillis(), week = 0, all = 0, today = 0;
        boolean overdue = false;
        for (Loan l : fbLoans(c.user)) {
            for (Term t : l.terms) {
                if (t.paid()) continue;
                long amt = t.left() + t.penalty(now);
                all += amt;
                if (t.due - now < 7 * Store.DAY) week += amt;
                if (t.due - now < Store.DAY) today += amt;
                overdue |= t.overdue(now);
            }
        }
        Card k = c.user.fbCard != null ? c.user.fbCard : c.user.card;
        return m("lately7dRepayAmt", yuan(week), "alldRepayAmt", yuan(all), "isAutoRepay", k != null,
                "autoCardId", k == null ? "" : k.account, "bankCode", k == null ? "" : k.bankCode,
                "autoCardInfoDesc", k == null ? "" : k.bankName + "(" + LoanService.tail(k.account) + ")",
                "repayInfo", overdue ? "您有逾期账单，请尽快还款" : "", "todayRepayAmtStr", yuan(today), "todayRepayAmt", today,
                "msgStr", "", "msgTitle", "", "msgId", "", "noticeString", "", "noticeUrl", "", "overdueFlag", overdue ? "1" : "0");
    }

    /**
     * FastBill bills, a row per loan: queryType "1" due today (or overdue), "2" due within 7 days (or overdue), each
     * with its next and overdue installments; else all, each with every unpaid installment.
     */
    private static Object fbBills(Call c) {
        long now = System.currentTimeMillis(), total = 0;
        String type = c.s("queryType");
        List<Object> list = new ArrayList<>();
        int row = 0;
        for (Loan l : fbLoans(c.user)) {
            Term t = l.next();
            if (t == null) continue;
            if ("1".equals(type) && t.due - now >= Store.DAY || "2".equals(type) && t.due - now >= 7 * Store.DAY) continue;
            long amt = 0;
            boolean all = !"1".equals(type) && !"2".equals(type);
            for (Term x : l.terms) if (all || x.overdue(now) || x == t) amt += x.left() + x.penalty(now);
            total += amt;
            boolean repaying = LoanService.repaying(c.user, l.invoiceId);
            // txnStatus as the all-bills list reads it: "10" a repayment in process, "1" overdue
            String status = repaying ? "10" : t.overdue(now) ? "1" : l.status(now);
            list.add(m("rowNum", ++row, "txnId", txnId(l), "txnAcctNo", l.invoiceId, "txnStatus", status,
                    "billOrderId", l.invoiceId, "leftDays", (int) ((t.due - now) / Store.DAY), "txnAmt", amt,
                    "txnTime", dateTime(l.created), "stages", l.periods, "currentStage", t.num,
                    "currentStageName", t.num + "/" + l.periods + "期", "repayDate", Store.date(t.due), "subMerchant", l.productName,
                    "repayInfo", t.overdue(now) ? "已逾期" : "待还款", "isRepaying", repaying));
        }
        return m("totalAmt", total, "isSelectAll", true, "list", list);
    }

    private static List<Loan> chosen(User u, String txnJson) {
        List<Loan> out = new ArrayList<>();
        Matcher mt = Pattern.compile("txnId\\D{0,4}(\\d+)").matcher(txnJson == null ? "" : txnJson);
        List<String> ids = new ArrayList<>();
        while (mt.find()) ids.add(mt.group(1));
        for (Loan l : fbLoans(u)) {
            if (l.left() > 0 && (ids.isEmpty() || ids.contains(String.valueOf(txnId(l))))) out.add(l);
        }
        if (out.isEmpty()) throw new Fail("000009", "没有待还账单");
        return out;
    }

    /** The settlement of a FastBill repayment type: "2" (all bills) every unpaid installment, else each loan's next. */
    private static String fbKind(String type) {
        return "2".equals(type) ? "3" : "0";
    }

    private static Object fbConfirmInfo(Call c) {
        List<Loan> loans = chosen(c.user, c.s("txnJson"));
        long[] s = LoanService.settle(c.user, loans, fbKind(c.s("confirmType")), 0, false);
        String token = AccountService.newOperation(c.user.phone);
        List<String> ids = new ArrayList<>();
        for (Loan l : loans) ids.add(l.invoiceId);
        REPAY_TOKENS.put(token, ids);
        Card k = c.user.fbCard != null ? c.user.fbCard : c.user.card;
        return m("totalAmt", String.valueOf(s[0]), "payTypeName", "银行卡", "payType", "1", "repayToken", token,
                "isAllowRepay", k == null ? "0" : "1",
                "repayInfoList", LoanServer.list(m("name", "本金", "value", yuan(s[1])), m("name", "利息", "value", yuan(s[2])),
                        m("name", "服务费", "value", yuan(s[3])), m("name", "罚息", "value", yuan(s[4]))),
                "payTypeList", LoanServer.list(m("payType", "1", "payTypeName", "银行卡")));
    }

    private static Object fbRepay(Call c) {
        User u = c.user;
        List<String> ids = REPAY_TOKENS.get(c.need("repayToken"));
        if (ids == null) throw new Fail("0000017", "该操作已过期，请重新操作！");
        Map<String, Object> check = AccountService.tradeCheck(u, c.s("tradePwd"));
        if (!(Boolean) check.get("status")) {
            check.put("reapyBatchId", "");
            check.put("randomCode", "");
            // the repay screens read a refused password from errCode: a wrong one, or a frozen account
            throw new Fail("0000019".equals(check.get("pwdErrorCode")) ? "921213" : "921224", (String) check.get("pwdErrorMsg"), check);
        }
        REPAY_TOKENS.remove(c.s("repayToken"));
        List<Loan> loans = LoanService.loansByIds(u, ids);
        Repay r = new Repay();
        r.kind = fbKind(c.s("repaymentType"));
        long[] s = LoanService.settle(u, loans, r.kind, 0, false);
        r.orderId = Store.id("RB");
        r.time = System.currentTimeMillis();
        r.amount = s[0];
        r.principal = s[1];
        r.fee = s[0] - s[1];
        r.cardAccount = (u.fbCard != null ? u.fbCard : u.card).account;
        r.partLoans.addAll(ids);
        r.parts.add(new long[]{0});
        r.fastBill = true;
        u.repays.add(0, r);
        LoanService.apply(u, r);
        return m("reapyBatchId", r.orderId, "pwdErrorCount", 5, "pwdErrorCode", "", "status", true, "freezingTime", 0L,
                "randomCode", "");
    }

    private static Repay repayOf(User u, String id) {
        for (Repay r : u.repays) if (r.orderId.equals(id)) return r;
        throw new Fail("000001", "还款记录不存在");
    }

    private static Object fbRepayResult(Call c) {
        Repay r = repayOf(c.user, c.need("repayResultId"));
        boolean ok = "66".equals(r.status);
        return m("repayStatus", ok ? "00" : "10", "repayDesc", ok ? "还款成功" : "还款处理中", "payTypeDesc", "银行卡",
                "repayAmtStr", yuan(r.amount), "repayAmtSuccStr", ok ? yuan(r.amount) : "0.00", "repayAmtFailStr", "0.00",
                "repayMsgInfo", "");
    }

    private static List<Object> fbRepays(User u, String id) {
        List<Object> out = new ArrayList<>();
        Card k = u.fbCard != null ? u.fbCard : u.card;
        for (Repay r : u.repays) {
            if (!r.fastBill || id != null && !id.equals(r.orderId)) continue;
            boolean ok = "66".equals(r.status);
            out.add(m("title", "账单还款", "repayAmtStr", yuan(r.amount), "repayTimeStr", Store.date(r.time),
                    "statusStr", ok ? "还款成功" : "还款处理中", "status", ok ? "00" : "10", "repayTime", String.valueOf(r.time),
                    "repayId", r.orderId, "yearMonthStr", Store.date(r.time).substring(0, 7),
                    "extMap", m("cardNo", r.cardAccount, "responseCode", ok ? "00" : "10", "opType", "1", "payType", "1",
                            "bankName", k == null ? "" : k.bankName, "responseMsg", "", "holderName", u.realName)));
        }
        return out;
    }

    /** FastBill order codes as its record screens read them: 1 in payout, 2 repaying, 6 overdue, 7 paid off. */
    private static String fbStatus(String loanStatus) {
        return "2".equals(loanStatus) ? "6" : "3".equals(loanStatus) ? "7" : "17".equals(loanStatus) ? "2"
                : "16".equals(loanStatus) ? "1" : loanStatus;
    }

    /** A time as a date-time text ("yyyy-MM-dd HH:mm:ss"), which the app reads back. */
    private static String dateTime(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(time));
    }

    private static Object fbOrders(Call c) {
        List<Object> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        List<Loan> loans = fbLoans(c.user);
        for (int i = loans.size() - 1; i >= 0; i--) {
            Loan l = loans.get(i);
            String st = LoanService.recordStatus(l, now);
            out.add(m("memberCode", c.user.userId, "payAmt", yuan(l.amount), "stages", l.periods, "txnName", l.productName,
                    "txnTime", l.created, "yearMonth", Store.date(l.created).substring(0, 7), "dateDesc", Store.date(l.created),
                    "status", fbStatus(st), "statusDesc", LoanService.loanStatusDesc(st), "txnId", String.valueOf(txnId(l))));
        }
        return m("orderList", out);
    }

    private static Object fbOrderDetail(Call c) {
        Loan l = null;
        for (Loan x : fbLoans(c.user)) if (String.valueOf(txnId(x)).equals(c.s("txnId"))) l = x;
        if (l == null) throw new Fail("000006", "借据数据异常");
        long now = System.currentTimeMillis(), need = 0, fee = 0;
        List<Object> stages = new ArrayList<>(), plan = new ArrayList<>();
        for (Term t : l.terms) {
            long amt = t.left() + t.penalty(now);
            need += amt;
            fee += t.interest + t.fee;
            String st = t.paid() ? "1" : t.overdue(now) ? "2" : "0";
            String stn = "1".equals(st) ? "已还" : "2".equals(st) ? "已逾期" : "待还";
            stages.add(m("txnId", String.valueOf(txnId(l)), "txnAcctNo", l.invoiceId, "currentStage", t.num,
                    "repayAmt", yuan(amt), "repayInfo", Store.date(t.due), "stageName", t.num + "/" + l.periods + "期",
                    "status", st, "statusName", stn, "statusTip", "", "amtInfo", yuan(t.principal + t.interest + t.fee),
                    "overdueTip", t.overdue(now) ? "已逾期" : "", "canRepay", !t.paid(),
                    "detailAmtList", LoanServer.list(m("name", "本金", "value", yuan(t.principal)),
                            m("name", "利息", "value", yuan(t.interest)), m("name", "服务费", "value", yuan(t.fee)))));
            plan.add(m("repayDate", Store.date(t.due), "stage", t.num, "stageInfo", t.num + "/" + l.periods,
                    "stageAmt", String.valueOf(t.principal), "interestAmt", String.valueOf(t.interest), "feeAmt", String.valueOf(t.fee),
                    "totalAmt", String.valueOf(t.principal + t.interest + t.fee), "stageAmtShow", yuan(t.principal),
                    "interestAmtShow", yuan(t.interest), "feeAmtShow", yuan(t.fee),
                    "totalAmtShow", yuan(t.principal + t.interest + t.fee), "amtInfo", ""));
        }
        String st = l.status(now);
        JsonObject k = store.list("contracts").get(0).getAsJsonObject();
        return m("stageList", stages, "memberCode", c.user.userId, "txnId", String.valueOf(txnId(l)), "txnStatus", fbStatus(st),
                "txnStatusName", LoanService.loanStatusDesc(st), "txnAmt", yuan(l.amount), "txnTime", dateTime(l.created),
                "needRepayAmt", yuan(need), "totalStages", String.valueOf(l.periods), "totalFee", yuan(fee),
                "billOrderId", l.invoiceId, "contractUrl", str(k, "picUrl"), "orderType", "1",
                "moreInfo", m("descInfo", "", "stageInfo", l.periods + "期", "cardInfo", l.cardAccount, "txnTime", dateTime(l.created),
                        "billOrderNo", l.invoiceId, "arriveTime", dateTime(l.created), "cardInfoShow", true, "contractShow", true,
                        "transferInfo", "", "contract", LoanServer.list(m("name", str(k, "contractName"), "url", str(k, "picUrl"), "agreeCode", str(k, "contractId"))),
                        "repayPlan", m("totalRepayAmt", (int) need, "totalRepayAmtShow", yuan(need), "feeInfos", "", "feeName", "服务费",
                                "amtName", "本金", "planList", plan)));
    }
}
