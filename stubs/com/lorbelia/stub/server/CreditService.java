// Stand-in for the loan server's product and credit (limit) services: products, application steps, real name, face check, personal data, attachments, credit report, house and insurance proofs, and the limit granted.
package com.lorbelia.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorbelia.stub.server.LoanServer.Call;
import com.lorbelia.stub.server.LoanServer.Fail;
import com.lorbelia.stub.server.Store.Credit;
import com.lorbelia.stub.server.Store.Loan;
import com.lorbelia.stub.server.Store.Term;
import com.lorbelia.stub.server.Store.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.lorbelia.stub.server.LoanServer.m;
import static com.lorbelia.stub.server.LoanServer.on;
import static com.lorbelia.stub.server.LoanServer.store;

final class CreditService {

    /** Users the Zhima page was handed to: it stands in for Zhima, which authorizes whoever opens it. */
    private static final Set<String> ZHIMA = new HashSet<>();

    static final String[] STEP_NAMES = {"", "身份认证", "人脸识别", "个人资料", "芝麻信用", "绑定银行卡", "资产证明",
            "征信报告", "房产/保单", "补充信息"};

    private CreditService() {
    }

    static void register() {
        // products
        on(false, c -> product(c.user, seedProduct(c.s("productId"))), "7000137");
        on(false, c -> products(c, true), "7000136");
        on(false, c -> products(c, false), "7000010");
        on(true, c -> m("step", nextStep(c.user, seedProduct(c.s("productNo")))), "7000068");
        on(true, c -> m("isWhite", true, "outWhiteType", "", "isOutWhite", false), "700009");
        on(true, CreditService::singleRepay, "7000011");
        // steps
        on(true, c -> steps(c, false), "7000150", "7000189");
        on(true, c -> steps(c, true), "7000120");
        on(true, c -> realName(c, false), "7000018", "a000202");
        on(true, c -> realName(c, true), "7000019");
        on(true, CreditService::face, "2000001", "7000084", "a000215");
        on(true, c -> {
            c.dataKey = "response";
            c.user.faceDone = true;
            return m("status", true);
        }, "7000020");
        on(true, CreditService::savePersonal, "7000021");
        on(true, CreditService::personal, "600075");
        on(true, CreditService::admittance, "7000149");
        on(true, CreditService::saveAdmittance, "7000148");
        on(true, c -> {
            c.user.alipayDone |= "0".equals(c.s("alipayAuthentication"));   // "3" is a skip: nothing is authorized
            return null;
        }, "7000022");
        on(true, c -> {
            ZHIMA.add(c.user.userId);
            return m("url", LoanServer.store.seed.get("alipayUrl").getAsString());
        }, "7000066");
        on(true, c -> {
            boolean done = c.user.alipayDone || ZHIMA.contains(c.user.userId);
            return m("result", done ? "0" : "1", "openId", done ? "A" + c.user.userId : "");
        }, "7000067");
        on(true, CreditService::canApply, "7000138");
        on(true, CreditService::apply, "7000023");
        on(true, CreditService::result, "7000024");
        on(true, c -> {
            if (!c.user.realNamed()) throw new Fail("000001", "请先完成实名认证");
            c.user.creditReportDone = true;
            long now = System.currentTimeMillis();
            return m("startDate", Store.date(now), "endDate", Store.date(Store.addMonths(now, 1)));
        }, "7000163");
        on(true, c -> {
            attach(c, "creditReportUrlList");
            c.user.creditReportDone = true;
            return null;
        }, "7000164");
        on(true, c -> {
            attach(c, "capitalProofUrlList", "earningProofUrlList", "jobProofUrlList", "marriageCertificateUrlList",
                    "othersUrlList", "businessLicenseUrlList", "storeUrlList", "residenceBookletUrlList");
            return null;
        }, "7000134", "7000135", "7000173");
        on(true, c -> {
            Loan l = c.user.loan(c.need("loanApplyId"));
            if (l == null) throw new Fail("000006", "借据数据异常");
            l.purpose = c.s("loanPurposeCode").isEmpty() ? c.s("loanPurposeDesc") : c.s("loanPurposeCode");
            List<String> urls = c.list("loanPurposeFile");
            urls.addAll(c.list("loanPurposeUrlList"));
            c.user.attachments.put("purpose:" + l.applyId, urls);
            return null;
        }, "7000183", "7000133");
        on(true, CreditService::supplement, "7000165");
        on(true, c -> {
            List<String> urls = new ArrayList<>();
            urls.add(c.s("dataList"));
            c.user.attachments.put("supplement:" + c.s("productNo"), urls);
            Credit cr = c.user.credit(seedProduct(c.s("productNo")).get("productId").getAsString());
            if ("03".equals(cr.status)) cr.status = "01";
            return null;
        }, "7000166");
        on(true, c -> m("increaseAmtList", increaseItems(c.user)), "7000181");
        on(true, c -> m("climbCallRecord", "1", "climbCallAddrBook", "1"), "7000185");
        on(true, c -> {
            c.user.vehicleDone = !c.need("plateNumber").isEmpty();
            return null;
        }, "7000182");
        // house and insurance
        on(true, c -> c.user.house.isEmpty() ? null : new HashMap<>(c.user.house), "7000180");
        on(true, CreditService::evaluateHouse, "7000178");
        on(true, c -> m("body", store.list("regions")), "7000174");
        on(true, CreditService::updateHouse, "7000179");
        on(true, c -> m("body", pick("houseProjects", "cityId", c.s("cityId"), c.s("key"), "projectName")), "7000175");
        on(true, c -> m("body", pick("houseBuildings", "projectId", c.s("projectId"), c.s("key"), "buildingName")), "7000176");
        on(true, c -> m("body", pick("houses", "buildingId", c.s("buildingId"), c.s("key"), "houseName")), "7000177");
        on(true, c -> m("dataList", store.list("insuranceCompanies")), "7000171");
        on(true, c -> m("dataList", c.user.policies), "7000168");
        on(true, CreditService::policyInfo, "7000153");
        on(true, CreditService::savePolicy, "7000167");
        on(true, CreditService::updatePolicy, "7000154");
        on(true, c -> {
            JsonElement co = store.list("insuranceCompanies").get(0);
            return m("insuranceCompanyAbbr", co.getAsJsonObject().get("insuranceCompanyAbbr").getAsString(),
                    "insuranceCompanyName", co.getAsJsonObject().get("insuranceCompanyName").getAsString(),
                    "authorizationFlag", c.s("taskId").isEmpty() ? "0" : "1");
        }, "7000170");
        on(true, c -> {
            if (c.user.policies.isEmpty()) throw new Fail("000001", "请先添加保单");
            return null;
        }, "7000169");
    }

    static JsonObject seedProduct(String idOrNo) {
        JsonObject p = store.product(idOrNo);
        if (p == null) throw new Fail("000001", "产品不存在: " + idOrNo);
        return p;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    // ---- steps ------------------------------------------------------------------------------

    static boolean stepDone(User u, String type, String productNo) {
        switch (type) {
            case "1": return u.realNamed();
            case "2": return u.faceDone;
            case "3": return !u.personal.isEmpty();
            case "4": return u.alipayDone;
            case "5": return u.card != null;
            case "6": return u.attachments.containsKey(productNo) || u.attachments.containsKey("*");
            case "7": return u.creditReportDone;
            case "8": return !u.house.isEmpty() || !u.policies.isEmpty();
            default: return u.creditReportDone;   // the more-information step: its required item
        }
    }

    /** The number of the first step not yet done (1-based), or 10 when all are done. */
    static int nextStep(User u, JsonObject p) {
        int i = 1;
        for (JsonElement s : p.getAsJsonArray("steps")) {
            if (!stepDone(u, s.getAsString(), str(p, "productNo"))) return i;
            i++;
        }
        return 10;
    }

    private static Object steps(Call c, boolean numeric) {
        JsonObject p = seedProduct(c.s("productId").isEmpty() ? c.s("productNo") : c.s("productId"));
        Credit cr = c.user.credit(str(p, "productId"));
        if (cr.status.isEmpty()) cr.status = "00";
        List<Object> list = new ArrayList<>();
        String need = "";
        for (JsonElement s : p.getAsJsonArray("steps")) {
            String t = s.getAsString();
            boolean done = stepDone(c.user, t, str(p, "productNo"));
            if (!done && need.isEmpty()) need = t;
            list.add(numeric
                    ? m("stepType", Integer.parseInt(t), "stepName", STEP_NAMES[Integer.parseInt(t)], "stepStatus", done ? 1 : 2)
                    : m("stepType", t, "stepName", STEP_NAMES[Integer.parseInt(t)], "stepStatus", done ? "1" : "2", "finishType", done ? "1" : "0"));
        }
        return numeric ? m("appNeedStep", need, "creditStepList", list)
                : m("creditStepList", list, "assetType", c.user.policies.isEmpty() ? "1" : "2", "finishType", need.isEmpty() ? "1" : "0");
    }

    private static Object realName(Call c, boolean modify) {
        User u = c.user;
        String cert = c.need("certificateNo");
        String name = c.need("clientName");
        if (!cert.matches("\\d{17}[\\dXx]")) throw new Fail("0000010", "身份认证不通过，请核实后再试");
        for (User o : store.usersByPhone.values()) {
            if (o != u && cert.equalsIgnoreCase(o.certNo)) throw new Fail("0000021", "该身份证已和其他帐号绑定！");
        }
        if (!modify && u.realNamed() && !u.certNo.equalsIgnoreCase(cert)) {
            throw new Fail("0000036", "您的证件信息和申请时不一致，请重新拍摄");
        }
        u.realName = name;
        u.certNo = cert.toUpperCase();
        u.certAddress = c.s("certificateAddress");
        u.publishDate = yyyyMMdd(c.s("publishDate"));
        u.invalidDate = yyyyMMdd(c.s("invalidDate"));
        u.frontImg = c.s("frontImgUrl");
        u.reverseImg = c.s("reverseImgUrl");
        return null;
    }

    /** A validity date as the app reads it back: "2017/09/01" gives "20170901", 长期 (no end) "21000101". */
    static String yyyyMMdd(String date) {
        return "长期".equals(date) ? "21000101" : date.replaceAll("\\D", "");
    }

    private static Object face(Call c) {
        if (!c.user.realNamed()) throw new Fail("0000027", "请先完成身份认证");
        if (c.s("imageUrl").isEmpty() && c.s("imageUrl1").isEmpty()) throw new Fail("0000046", "未检测到人脸照片");
        c.user.faceDone = true;
        return m("status", true, "operateSerialNumber", AccountService.newOperation(c.user.phone));
    }

    private static final String[][] PERSONAL = {{"province", "provinceCode"}, {"city", "cityCode"}, {"county", "area"},
            {"street", "address"}, {"clientTelephoneTwo", "telephoneTwo"}, {"eduLevel", "eduLevelCode"},
            {"marriageStatus", "marriageStatusCode"}, {"pretaxIncome", "salaryRange"}};

    private static Object savePersonal(Call c) {
        if ("1".equals(c.s("marriageStatus")) && ("1".equals(c.s("clientRelation")) || "1".equals(c.s("clientRelationTwo")))) {
            throw new Fail("0000025", "您是未婚，联系人不能选择配偶！");
        }
        for (Map.Entry<String, JsonElement> e : c.busi.entrySet()) {
            if (!e.getValue().isJsonNull()) c.user.personal.put(e.getKey(), c.s(e.getKey()));
        }
        return null;
    }

    private static Object personal(Call c) {
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, String> e : c.user.personal.entrySet()) out.put(e.getKey(), e.getValue());
        for (String[] p : PERSONAL) out.put(p[1], c.user.personal.get(p[0]));
        out.put("status", !c.user.personal.isEmpty());
        out.put("ifExamingCredit", "01".equals(anyStatus(c.user)) ? "1" : "0");
        out.put("ifExamingLoan", "0");
        return out;
    }

    private static String anyStatus(User u) {
        for (Credit cr : u.credits.values()) if ("01".equals(cr.status)) return "01";
        return "";
    }

    private static Object admittance(Call c) {
        Map<String, String> a = c.user.admittance.get(c.s("productNo"));
        return a == null ? m("city", "", "applyAmount", "0", "applyPeriod", "0") : new HashMap<>(a);   // a first visit: an empty record
    }

    private static Object saveAdmittance(Call c) {
        JsonObject p = seedProduct(c.need("productNo"));
        long amount = Store.cents(c.need("applyAmount"));
        if (amount < Store.cents(str(p, "minAmt")) || amount > Store.cents(str(p, "maxAmt"))) {
            throw new Fail("000001", "申请金额需在" + str(p, "minAmt") + "至" + str(p, "maxAmt") + "元之间");
        }
        Map<String, String> a = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : c.busi.entrySet()) a.put(e.getKey(), c.s(e.getKey()));
        c.user.admittance.put(str(p, "productNo"), a);
        Credit cr = c.user.credit(str(p, "productId"));
        cr.applyAmount = amount;
        if (cr.status.isEmpty()) cr.status = "00";
        return null;
    }

    private static void attach(Call c, String... lists) {
        List<String> urls = new ArrayList<>();
        for (String l : lists) urls.addAll(c.list(l));
        if (urls.isEmpty()) throw new Fail("000001", "请上传附件");
        c.user.attachments.put(c.s("productNo").isEmpty() ? "*" : c.s("productNo"), urls);
    }

    private static Object supplement(Call c) {
        Credit cr = c.user.credit(seedProduct(c.need("productNo")).get("productId").getAsString());
        return m("reason", "03".equals(cr.status) ? "审批未通过，请补充以下资料" : "请补充以下资料", "dataList", store.list("supplementParts"));
    }

    // ---- apply and result -------------------------------------------------------------------

    private static Object canApply(Call c) {
        JsonObject p = seedProduct(c.need("productId"));
        Credit cr = c.user.credit(str(p, "productId"));
        if ("01".equals(cr.status)) return m("ifCanCreditApply", "0", "reason", "您当前的申请正在审核中，请耐心等待");
        if ("02".equals(cr.status)) return m("ifCanCreditApply", "0", "reason", "您已申请过该产品，请勿重复申请");
        return m("ifCanCreditApply", "1", "reason", "");
    }

    private static Object apply(Call c) {
        JsonObject p = seedProduct(c.need("productId"));
        Credit cr = c.user.credit(str(p, "productId"));
        if ("01".equals(cr.status)) throw new Fail("934002", "您当前的申请正在审核中，请耐心等待");
        if ("02".equals(cr.status)) throw new Fail("934001", "您已申请过该产品，请勿重复申请");
        int next = nextStep(c.user, p);
        if (next < 10) {
            String t = p.getAsJsonArray("steps").get(next - 1).getAsString();
            throw new Fail("000008", "请先完成" + STEP_NAMES[Integer.parseInt(t)]);
        }
        cr.status = "01";
        return m("status", true);
    }

    /**
     * Decides an application in review: the limit is the amount applied for (the product's
     * maximum when none), raised by a fifth with a credit report and by a tenth with a house or
     * policy, capped at the maximum.
     */
    static void decide(User u, JsonObject p, Credit cr) {
        if (!"01".equals(cr.status) || awaitsSupplement(u, p, cr)) return;
        long max = Store.cents(str(p, "maxAmt"));
        long limit = cr.applyAmount > 0 ? cr.applyAmount : max * 3 / 5;
        if (u.creditReportDone) limit += limit / 5;
        if (!u.house.isEmpty() || !u.policies.isEmpty()) limit += limit / 10;
        cr.limit = Math.min(max, limit / 10000 * 10000);
        cr.status = "02";
    }

    /** An application for more than seed.json's supplementAmount is asked in review for the supplementParts until they are sent. */
    static boolean awaitsSupplement(User u, JsonObject p, Credit cr) {
        return "01".equals(cr.status) && cr.applyAmount > Store.cents(str(store.seed, "supplementAmount"))
                && !u.attachments.containsKey("supplement:" + str(p, "productNo"));
    }

    private static Object result(Call c) {
        JsonObject p = seedProduct(c.need("productNo"));
        Credit cr = c.user.credit(str(p, "productId"));
        decide(c.user, p, cr);
        String cs = "02".equals(cr.status) ? "2" : "03".equals(cr.status) ? "3" : "1";
        String desc = "2".equals(cs) ? "审批通过" : "3".equals(cs) ? "审批未通过" : "审核中";
        return m("creditStatusDesc", desc, "creditStatus", cs, "availCreditAmt", Store.yuan(available(c.user, p)),
                "creditAmount", Store.yuan(cr.limit), "creditSumAmt", Store.yuan(cr.limit));
    }

    static long available(User u, JsonObject p) {
        Credit cr = u.credits.get(str(p, "productId"));
        if (cr == null || !"02".equals(cr.status)) return 0;
        long used = 0;
        for (Loan l : u.loans) if (l.productId.equals(str(p, "productId"))) used += l.leftPrincipal();
        return Math.max(0, cr.limit - used);
    }

    /** The more-information items; increaseAmtAction "2": the credit report is required, "1": the vehicle is optional. */
    static List<Object> increaseItems(User u) {
        return LoanServer.list(
                m("increaseAmtType", "1", "increaseAmtAction", "2", "increaseAmtStatusCode", u.creditReportDone ? "1" : "0",
                        "increaseAmtStatusDesc", u.creditReportDone ? "已授权" : "去授权", "authorizeTime", "", "limitTime", ""),
                m("increaseAmtType", "2", "increaseAmtAction", "1", "increaseAmtStatusCode", u.vehicleDone ? "1" : "0",
                        "increaseAmtStatusDesc", u.vehicleDone ? "已提交" : "去提交", "authorizeTime", "", "limitTime", ""));
    }

    // ---- products ---------------------------------------------------------------------------

    /** A product as one user sees it: its application state, limit and what is owed on it. */
    static Map<String, Object> product(User u, JsonObject p) {
        Map<String, Object> o = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (e.getValue().isJsonPrimitive()) o.put(e.getKey(), e.getValue().getAsString());
        }
        String id = str(p, "productId");
        Credit cr = u == null ? null : u.credits.get(id);
        if (cr != null) decide(u, p, cr);
        // never applied for: a logged-in user may apply ("00" with step 0), a visitor has no state
        String status = cr != null && !cr.status.isEmpty() ? cr.status : u == null ? "" : "00";
        long now = System.currentTimeMillis();
        long owed = 0, nextAmt = 0, nextDue = 0, overdueAmt = 0;
        boolean paying = false;
        int termNum = 0, termCount = 0;
        List<String> invoices = new ArrayList<>();
        if (u != null) {
            for (Loan l : u.loans) {
                paying |= l.productId.equals(id) && "16".equals(LoanService.recordStatus(l, now));
                if (!l.productId.equals(id) || l.left() == 0) continue;
                owed += l.left();
                invoices.add(l.invoiceId);
                Term t = l.next();
                if (nextDue == 0 || t.due < nextDue) {
                    nextDue = t.due;
                    termNum = t.num;
                    termCount = l.periods;
                }
                for (Term x : l.terms) {
                    owed += x.penalty(now);   // the penalties the bills charge
                    if (x.overdue(now)) overdueAmt += x.left() + x.penalty(now);
                }
                nextAmt += t.left();
            }
        }
        boolean granted = "02".equals(status);
        o.put("status", status);
        o.put("step", cr == null || cr.status.isEmpty() ? 0 : nextStep(u, p));   // the step counts once an application exists
        o.put("isWhite", true);
        o.put("creditSumAmt", Store.yuan(cr == null ? 0 : cr.limit));
        o.put("availCreditAmt", Store.yuan(u == null ? 0 : available(u, p)));
        o.put("ifValid", granted ? "1" : "0");
        o.put("ifCreditApply", granted || "01".equals(status) ? "0" : "1");
        o.put("ifWithdrawCash", paying ? "1" : "0");   // "1": a loan of the product is still being paid out
        o.put("unRepayAmount", Store.yuan(owed));
        o.put("unRepayPrincipal", Store.yuan(owed));
        o.put("repayAmount", Store.yuan(nextAmt));
        o.put("overdueAmount", Store.yuan(overdueAmt));
        o.put("overdueStatus", overdueAmt > 0 ? "1" : "0");
        o.put("overdueStatusDesc", overdueAmt > 0 ? "已逾期" : "正常");
        o.put("repayDate", nextDue);
        o.put("termNum", termNum);
        o.put("termCount", termCount);
        o.put("invoiceIdList", invoices);
        o.put("repayType", overdueAmt > 0 ? "2" : "0");
        o.put("downDay", nextDue == 0 ? "" : String.valueOf(Store.days(nextDue, now)));
        o.put("validDays", "365");
        o.put("supplementFlag", "03".equals(status) || cr != null && awaitsSupplement(u, p, cr) ? "1" : "0");
        o.put("hasIncreaseAmount", u != null && u.creditReportDone ? "1" : "0");
        o.put("centralBankCreditStatus", u != null && u.creditReportDone ? "1" : "0");
        o.put("increaseAmtList", u == null ? new ArrayList<>() : increaseItems(u));
        o.put("productState", 1);
        return o;
    }

    private static Object products(Call c, boolean multi) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : store.list("products")) list.add(product(c.user, e.getAsJsonObject()));
        return m("totlePage", 1, "currentPage", 1, "totleCount", list.size(), "totleResult", list.size(),
                "pageSize", list.size(), "isMarketingUser", "0", "isRefusedUser", "0", "creditExaminingDescribe", "",
                "dataList", list);
    }

    private static Object singleRepay(Call c) {
        for (JsonElement e : store.list("products")) {
            Map<String, Object> p = product(c.user, e.getAsJsonObject());
            if (!"0.00".equals(p.get("unRepayAmount"))) {
                return m("downDay", p.get("downDay"), "overdueStatus", p.get("overdueStatus"), "productName", p.get("productName"),
                        "loanRate", p.get("loanRate"), "termCount", String.valueOf(p.get("termCount")), "repayType", p.get("repayType"),
                        "overdueAmount", p.get("overdueAmount"), "repayAmount", p.get("repayAmount"),
                        "unRepayAmount", p.get("unRepayAmount"), "productId", p.get("productId"),
                        "termNum", String.valueOf(p.get("termNum")), "repayDate", Store.date((Long) p.get("repayDate")),
                        "invoiceIdList", p.get("invoiceIdList"));
            }
        }
        return null;
    }

    // ---- house and insurance ----------------------------------------------------------------

    /** Seed rows of list whose parent key matches (any when empty) and whose name contains key. */
    private static List<Object> pick(String list, String parent, String value, String key, String nameField) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (!value.isEmpty() && o.has(parent) && !value.equals(str(o, parent))) continue;
            if (!key.isEmpty() && !str(o, nameField).contains(key)) continue;
            out.add(o);
        }
        return out;
    }

    private static Object evaluateHouse(Call c) {
        JsonObject proj = store.find("houseProjects", "projectId", c.s("projectId"));
        long unit = Store.cents(proj != null ? str(proj, "unitPrice") : store.seed.get("defaultUnitPrice").getAsString());
        double area;
        try {
            area = Double.parseDouble(c.need("buildArea"));
        } catch (NumberFormatException e) {
            throw new Fail("000001", "参数有误: buildArea");
        }
        long total = Math.round(unit * area);
        Map<String, String> h = c.user.house;
        h.put("houseAddress", c.s("houseAddress").isEmpty()
                ? c.s("projectName") + c.s("buildingName") + c.s("houseName") : c.s("houseAddress"));
        h.put("houseArea", c.s("buildArea"));
        h.put("houseValue", Store.yuan(total));
        h.put("housePropertyId", c.s("houseId").isEmpty() ? Store.id("H") : c.s("houseId"));
        h.put("houseType", "1");
        h.put("houseLoanStatus", "0");
        return m("totalPrice", Store.yuan(total));
    }

    /** Saves the house details of the second step; the valuation must have run first. */
    private static Object updateHouse(Call c) {
        Map<String, String> h = c.user.house;
        if (h.isEmpty()) throw new Fail("000001", "请先评估房产价值");
        for (String k : new String[]{"houseType", "houseAddress", "houseArea", "houseValue", "purchaseWay",
                "houseLoanAmt", "houseLoanTerm", "houseLoanStatus"}) {
            if (!c.s(k).isEmpty()) h.put(k, c.s(k));
        }
        if (!c.s("housePropertyId").isEmpty()) h.put("housePropertyId", c.s("housePropertyId"));
        c.user.attachments.put("house", c.list("houseUrlList"));
        return null;
    }

    /** Saves a policy typed in by hand (new when insurancePolicyId is empty) and returns its id. */
    private static Object updatePolicy(Call c) {
        Map<String, String> p = null;
        for (Map<String, String> x : c.user.policies) if (x.get("policyId").equals(c.s("insurancePolicyId"))) p = x;
        if (p == null) {
            p = new HashMap<>();
            p.put("policyId", Store.id("P"));
            p.put("insuranceCompanyType", "0");
            p.put("authorizationFlag", "0");
            p.put("attachmentFlag", "0");
            c.user.policies.add(p);
        }
        p.put("policyNo", c.need("insurancePolicyNo"));
        p.put("insurancePolicyHolder", c.need("insurancePolicyHolder"));
        p.put("insuranceCompanyName", c.need("insuranceCompanyName"));
        p.put("insuranceCompanyAbbr", c.s("insuranceCompanyAbbr"));
        for (String k : new String[]{"insuranceType", "insurancePayTerm", "insurancePayMode", "insurancePolicyTermAmt",
                "insurancePolicyStatus", "insurancePolicyEffectiveTime"}) {
            p.put(k, c.s(k));
        }
        return m("policyId", p.get("policyId"));
    }

    private static Object policyInfo(Call c) {
        for (Map<String, String> p : c.user.policies) {
            if (p.get("policyId").equals(c.s("insurancePolicyId"))) {
                return m("insurancePolicyId", p.get("policyId"), "userId", c.user.userId,
                        "insuranceCompanyAbbr", p.get("insuranceCompanyAbbr"), "insuranceCompanyName", p.get("insuranceCompanyName"),
                        "insurancePolicyHolder", p.getOrDefault("insurancePolicyHolder", c.user.realName),
                        "insurancePolicyNo", p.get("policyNo"), "insuranceType", p.getOrDefault("insuranceType", "1"),
                        "insurancePayTerm", p.getOrDefault("insurancePayTerm", "10"), "insurancePayMode", p.getOrDefault("insurancePayMode", "1"),
                        "insurancePolicyTermAmt", p.getOrDefault("insurancePolicyTermAmt", "5000.00"),
                        "insurancePolicyStatus", p.getOrDefault("insurancePolicyStatus", "1"),
                        "insurancePolicyEffectiveTime", p.containsKey("insurancePolicyEffectiveTime")
                                ? Long.parseLong(p.get("insurancePolicyEffectiveTime")) : System.currentTimeMillis());
            }
        }
        throw new Fail("000001", "保单不存在");
    }

    private static Object savePolicy(Call c) {
        Map<String, String> p = null;
        for (Map<String, String> x : c.user.policies) if (x.get("policyId").equals(c.s("policyId"))) p = x;
        if (p == null) {
            p = new HashMap<>();
            p.put("policyId", c.s("policyId").isEmpty() ? Store.id("P") : c.s("policyId"));
            c.user.policies.add(p);
        }
        p.put("policyNo", c.need("policyNo"));
        p.put("insuranceCompanyName", c.s("insuranceCompanyName"));
        p.put("insuranceCompanyAbbr", c.s("insuranceCompanyAbbr"));
        p.putIfAbsent("insuranceCompanyType", "1");
        p.put("authorizationFlag", c.s("authorizationFlag").isEmpty() ? "0" : c.s("authorizationFlag"));
        p.put("attachmentFlag", c.list("insuranceCertificateUrlList").isEmpty() ? "0" : "1");
        return null;
    }
}
