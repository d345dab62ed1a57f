// Stand-in for the loan server's account services: SMS and picture codes, register, log in, passwords, trade password, user info and bank cards (busiNo 600xxx, 700xxx and the card services).
package com.lorbelia.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorbelia.stub.server.LoanServer.Call;
import com.lorbelia.stub.server.LoanServer.Fail;
import com.lorbelia.stub.server.Store.Card;
import com.lorbelia.stub.server.Store.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.lorbelia.stub.server.LoanServer.m;
import static com.lorbelia.stub.server.LoanServer.on;
import static com.lorbelia.stub.server.LoanServer.store;

final class AccountService {

    static final int MAX_PWD_FAILS = 5;
    static final int SMS_WITHOUT_PICTURE = 5;
    /** Telephones checked by an SMS code: FastBill takes such a phone as validated. */
    static final Set<String> CHECKED_PHONES = new HashSet<>();

    private AccountService() {
    }

    static void register() {
        on(false, AccountService::checkAccount, "700001");
        on(false, AccountService::sendSms, "600015", "600027");
        on(false, AccountService::verifySms, "7000080");
        on(false, AccountService::registerUser, "600010");
        on(false, c -> login(c, true), "600014");
        on(false, c -> login(c, false), "7000109");
        on(false, AccountService::activate, "700003");
        on(true, c -> {
            store.usersByToken.remove(c.user.token);
            c.user.token = null;
            return m("status", true);
        }, "600025");
        on(false, AccountService::resetUnAuth, "7000083");
        on(false, AccountService::precheck, "7000082");
        on(false, AccountService::resetAuth, "7000071");
        on(true, AccountService::updatePwd, "600021");
        on(true, c -> m("productTag", listed("fastBillPhonePrefixes", c.user.phone) ? "2" : "1"), "a000100");
        on(true, AccountService::userInfo, "600026");
        on(true, c -> {
            c.user.headUrl = c.need("headImg");
            return null;
        }, "600073");
        on(true, c -> m("boolCode", c.user.tradePwd != null ? "1" : "0",
                "boolCN", c.user.tradePwd != null ? "已设置" : "未设置"), "7000073");
        on(true, AccountService::verifyTradePwd, "7000060");
        on(true, AccountService::setTradePwd, "7000091", "600017");
        on(true, AccountService::retrieveTradePwd, "600019");
        on(true, AccountService::verifyCard, "7000070");
        on(true, AccountService::tradeSms, "7000088");
        // bank cards
        on(true, c -> card(c.user.card), "7000028");
        on(false, AccountService::cardBin, "600077");
        on(false, c -> supportBanks(), "7000074");
        on(true, AccountService::agreementPay, "7000191");
        on(true, c -> bindCard(c, c.s("cardNo"), false), "600003");
        on(true, c -> bindCard(c, c.s("newAccount"), true), "7000065");
        on(true, AccountService::cardSteps, "7000156");
        on(true, c -> {
            sendCode(c.need("telephone"));
            return m("status", true);
        }, "600005");
        on(true, c -> m("isAvailable", c.user.faceDone), "7000030");
        on(true, c -> {
            if (c.user.card == null) throw new Fail("000003", "绑卡数据为空");
            return null;
        }, "7000157");
        on(false, c -> null, "010001", "7000172");
        on(false, c -> {
            store.riskInfo.put(c.top("deviceId"), c.s("riskInfo"));
            return null;
        }, "7000108");
    }

    // ---- codes ------------------------------------------------------------------------------

    static String sendCode(String phone) {
        String code = String.valueOf(100000 + LoanServer.RANDOM.nextInt(900000));
        store.smsCodes.put(phone, code);
        store.lastSms = code;
        System.out.println("[loan-server] SMS to " + phone + ": " + code);
        return code;
    }

    /** Refuses the request unless code is the last SMS code sent to phone; a code is good once. */
    static void checkCode(String phone, String code) {
        String sent = store.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Fail("0000028", "验证码错误，请核实后再试！");
        }
        store.smsCodes.remove(phone);
        CHECKED_PHONES.add(phone);
    }

    /** Whether the phone starts with one of the prefixes that seed.json lists under name. */
    static boolean listed(String name, String phone) {
        for (JsonElement e : store.list(name)) if (phone.startsWith(e.getAsString())) return true;
        return false;
    }

    static String newOperation(String phone) {
        String op = Store.id("OP");
        store.operations.put(op, phone);
        return op;
    }

    static void checkOperation(String op, String phone) {
        if (op.isEmpty() || !phone.equals(store.operations.remove(op))) {
            throw new Fail("0000017", "该操作已过期，请重新操作！");
        }
    }

    private static Object sendSms(Call c) {
        c.dataKey = "response";
        String phone = c.need("telephone");
        if ("600027".equals(c.top("busiNo"))) {
            String shown = store.picCodes.remove(c.s("picCaptchaId"));
            if (shown == null || !shown.equals(c.s("picCaptchaCode"))) {
                throw new Fail("0000035", "图形验证码验证失败！");
            }
            store.smsCount.put(phone, 0);
        } else {
            int n = store.smsCount.containsKey(phone) ? store.smsCount.get(phone) : 0;
            if (n >= SMS_WITHOUT_PICTURE) {
                throw new Fail("0000033", "验证码获取次数达到需要图形验证码上限！");
            }
            store.smsCount.put(phone, n + 1);
        }
        if ("0".equals(c.s("smsType")) && store.usersByPhone.containsKey(phone)) {
            throw new Fail("000001", "该手机号已注册");
        }
        sendCode(phone);
        return m("status", "1");
    }

    private static Object verifySms(Call c) {
        String phone = c.need("telephone");
        checkCode(phone, c.s("authCheckCode"));
        return m("boolCode", "1", "boolCN", "验证通过", "phoneAuthId", newOperation(phone));
    }

    // ---- account ----------------------------------------------------------------------------

    static Map<String, Object> accountFlags(User u, String device) {
        return m("accountType", "1",
                "registerFlag", u == null ? "0" : "1", "registerFlagDesc", u == null ? "未注册" : "已注册",
                "hasLoginPassword", u != null && u.password != null ? "1" : "0",
                "hasLoginPasswordDesc", u != null && u.password != null ? "有登录密码" : "无登录密码",
                "realnameFlag", u != null && u.realNamed() ? "1" : "0",
                "realnameFlagDesc", u != null && u.realNamed() ? "已实名" : "未实名",
                "channelName", "APP", "deviceIsLogin", u != null && u.devices.contains(device),
                "marketingCues", "", "marketingCuesDesc", "", "isH5", false, "isFirstLogin", false);
    }

    private static Object checkAccount(Call c) {
        String phone = c.need("telephone");
        User u = store.usersByPhone.get(phone);
        Map<String, Object> flags = accountFlags(u, c.device());
        if (u == null && listed("partnerPhonePrefixes", phone)) {
            // opened by a partner, not yet in the app: activated with an SMS code and a new password
            flags.putAll(m("registerFlag", "2", "registerFlagDesc", "合作方注册", "marketingCues", "12", "marketingCuesDesc", "合作方开户"));
        }
        return flags;
    }

    static Map<String, Object> session(User u) {
        return m("token", u.token, "encryptUserId", "E" + u.userId, "userId", u.userId, "systemUserId", u.userId,
                "mobile", u.phone, "clientName", u.realName, "headUrl", u.headUrl, "freezingTime", "",
                "surplusTrialTimes", String.valueOf(MAX_PWD_FAILS - u.loginFails), "authId", u.userId);
    }

    private static Object registerUser(Call c) {
        String phone = c.need("telephone");
        String pwd = c.need("authPassword");
        if (store.usersByPhone.containsKey(phone)) throw new Fail("000001", "该手机号已注册");
        checkCode(phone, c.s("authCheckCode"));
        User u = store.register(phone, pwd);
        store.login(u, c.device());
        return session(u);
    }

    /** Checks the password; with issue set also logs in (loginService), else only checks (checkPwdService). */
    private static Object login(Call c, boolean issue) {
        String phone = c.need("identifiers");
        User u = store.usersByPhone.get(phone);
        if (u == null || u.password == null) throw new Fail("921224", "用户密码错误");
        long now = System.currentTimeMillis();
        if (u.frozenUntil > now) {
            throw new Fail("921213", "账户或密码错误已超过5次，请明日再试", m("freezingTime", String.valueOf(u.frozenUntil)));
        }
        if (!u.password.equals(c.s("authPassword"))) {
            u.loginFails++;
            if (u.loginFails >= MAX_PWD_FAILS) {
                u.frozenUntil = now + Store.DAY;
                u.loginFails = 0;
                throw new Fail("921213", "密码错误5次，账户已冻结，您可以找回密码，或24小时后再试",
                        m("freezingTime", String.valueOf(u.frozenUntil)));
            }
            throw new Fail("921224", "用户密码错误，还可尝试" + (MAX_PWD_FAILS - u.loginFails) + "次",
                    m("surplusTrialTimes", String.valueOf(MAX_PWD_FAILS - u.loginFails)));
        }
        if (!issue) return null;
        store.login(u, c.device());
        return session(u);
    }

    private static Object activate(Call c) {
        String phone = c.need("identifiers");
        User u = store.usersByPhone.get(phone);
        checkCode(phone, c.s("authCheckCode"));
        if (u == null) u = store.register(phone, null);
        u.password = c.need("authPassword");
        store.login(u, c.device());
        return session(u);
    }

    private static Object resetUnAuth(Call c) {
        String phone = c.need("telephone");
        User u = store.usersByPhone.get(phone);
        if (u == null) throw new Fail("9999", "客户未注册");
        checkCode(phone, c.s("authCheckCode"));
        u.password = c.need("authPassword");
        u.frozenUntil = 0;
        store.login(u, c.device());
        return session(u);
    }

    private static Object precheck(Call c) {
        String phone = c.need("telephone");
        User u = store.usersByPhone.get(phone);
        checkOperation(c.s("phoneAuthId"), phone);
        if (u == null || !u.realNamed() || !u.realName.equals(c.s("clientName")) || !u.certNo.equalsIgnoreCase(c.s("certificateNo"))) {
            throw new Fail("0000027", "验证失败，请核实后再试！");
        }
        return m("phoneAuthId", newOperation(phone), "userId", u.userId);
    }

    private static Object resetAuth(Call c) {
        String phone = c.need("telephone");
        User u = store.usersByPhone.get(phone);
        checkOperation(c.s("phoneAuthId"), phone);
        if (u == null || !u.realNamed() || !u.certNo.equalsIgnoreCase(c.s("certificateNo"))) {
            throw new Fail("0000027", "验证失败，请核实后再试！");
        }
        u.password = c.need("identifyContent");
        u.frozenUntil = 0;
        store.login(u, c.device());
        return session(u);
    }

    private static Object updatePwd(Call c) {
        if (!c.user.password.equals(c.s("identifyContent"))) throw new Fail("921224", "原密码错误，请重新输入！");
        c.user.password = c.need("newIdentifyContent");
        store.usersByToken.remove(c.user.token);
        c.user.token = null;
        return null;
    }

    private static Object userInfo(Call c) {
        User u = c.user;
        boolean rn = u.realNamed();
        return m("clientName", u.realName, "mobile", u.phone, "realnameFlag", rn ? "1" : "0",
                "realnameFlagDesc", rn ? "已实名" : "未实名", "idNo", u.certNo, "certificateKind", "0",
                "certificateKindDesc", "身份证", "certificateAddress", u.certAddress, "publishDate", u.publishDate,
                "invalidDate", u.invalidDate, "frontImgUrl", u.frontImg, "reverseImgUrl", u.reverseImg,
                "headUrl", u.headUrl, "alipayAuthStatus", u.alipayDone ? "0" : "1",
                "alipayAuthStatusDesc", u.alipayDone ? "已授权" : "未授权",
                "centralBankCreditStatus", u.creditReportDone ? "1" : "0",
                "centralBankCreditStatusDesc", u.creditReportDone ? "已授权" : "未授权",
                "centralBankCreditStartDate", "", "centralBankCreditEndDate", "",
                "certificateResourceId", u.frontImg, "isAuth", rn && u.faceDone,
                "increaseAmtList", CreditService.increaseItems(u));
    }

    // ---- trade password ---------------------------------------------------------------------

    /** Checks a trade password; a wrong one counts, five lock it for a day. Returns the VerifyResult map. */
    static Map<String, Object> tradeCheck(User u, String pwd) {
        long now = System.currentTimeMillis();
        if (u.tradePwd == null) throw new Fail("000001", "请先设置交易密码");
        if (u.tradeFrozenUntil > now) {
            return m("status", false, "pwdErrorCode", "0000019", "pwdErrorMsg", "交易密码错误已超过5次，请明日再试",
                    "pwdErrorCount", 0, "freezingTime", u.tradeFrozenUntil);
        }
        if (!u.tradePwd.equals(pwd)) {
            u.tradeFails++;
            int left = MAX_PWD_FAILS - u.tradeFails;
            if (left <= 0) {
                u.tradeFrozenUntil = now + Store.DAY;
                u.tradeFails = 0;
                return m("status", false, "pwdErrorCode", "0000026", "pwdErrorMsg", "交易密码错误5次，您可以找回密码，或24小时后再试！",
                        "pwdErrorCount", 0, "freezingTime", u.tradeFrozenUntil);
            }
            return m("status", false, "pwdErrorCode", "921224", "pwdErrorMsg", "交易密码错误，还可输入" + left + "次",
                    "pwdErrorCount", left, "freezingTime", 0L);
        }
        u.tradeFails = 0;
        return m("status", true, "pwdErrorCode", "", "pwdErrorMsg", "", "pwdErrorCount", MAX_PWD_FAILS,
                "freezingTime", 0L, "operateSerialNumber", newOperation(u.phone));
    }

    private static Object verifyTradePwd(Call c) {
        return tradeCheck(c.user, c.s("traderPassword"));
    }

    private static Object setTradePwd(Call c) {
        String pwd = c.s("newIdentifyContent").isEmpty() ? c.need("identifyContent") : c.s("newIdentifyContent");
        if (c.user.tradePwd != null) checkOperation(c.s("operateSerialNumber"), c.user.phone);
        c.user.tradePwd = pwd;
        c.user.tradeFails = 0;
        c.user.tradeFrozenUntil = 0;
        return m("status", true);
    }

    private static Object retrieveTradePwd(Call c) {
        checkOperation(c.s("operateSerialNumber"), c.user.phone);
        if (c.user.realNamed() && !c.user.certNo.equalsIgnoreCase(c.s("certificateNo"))) {
            throw new Fail("0000027", "验证失败，请核实后再试！");
        }
        c.user.tradePwd = c.need("authPassword");
        c.user.tradeFails = 0;
        c.user.tradeFrozenUntil = 0;
        return m("status", true);
    }

    private static Object verifyCard(Call c) {
        Card card = c.user.card;
        if (card == null || !card.account.equals(c.s("cardNo")) || !c.user.realNamed()
                || !c.user.certNo.equalsIgnoreCase(c.s("certificateNo"))) {
            throw new Fail("0000030", "您的银行卡验证失败，请使用正确的银行卡！");
        }
        String phone = c.s("telephone").isEmpty() ? c.user.phone : c.s("telephone");
        return m("status", true, "operateSerialNumber", newOperation(phone));
    }

    private static Object tradeSms(Call c) {
        String phone = c.s("telephone").isEmpty() ? c.user.phone : c.s("telephone");
        checkCode(phone, c.s("authCheckCode"));
        return m("boolCode", "1", "boolCN", "验证通过", "phoneAuthId", newOperation(phone),
                "operateSerialNumber", newOperation(c.user.phone));
    }

    // ---- bank cards -------------------------------------------------------------------------

    static Map<String, Object> card(Card k) {
        if (k == null) return null;
        return m("registerId", 1, "isBankRepayOpen", true, "resourceId", k.bankId, "account", k.account,
                "branchName", k.bankName, "agreementPay", k.agreementPay, "bankId", k.bankId, "bigLogo", k.logo,
                "isSupportBank", true, "limitAmount", Store.yuan(k.limit), "dailyLimitAmount", Store.yuan(k.dailyLimit),
                "relationMobile", k.mobile, "bankName", k.bankName);
    }

    static boolean luhn(String no) {
        if (!no.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** The seed bank of a valid card number; refuses a wrong number, null for an unsupported bank. */
    static JsonObject supportedBank(String cardNo) {
        if (!luhn(cardNo)) throw new Fail("0000029", "请输入正确的银行卡号");
        JsonObject b = store.bankOfCard(cardNo);
        return b == null || !b.get("supported").getAsBoolean() ? null : b;
    }

    private static Object cardBin(Call c) {
        JsonObject b = supportedBank(c.need("cardNo"));
        if (b == null) return null;
        return m("status", "1", "bankId", b.get("bankId").getAsString(), "bankName", b.get("bankName").getAsString(),
                "clsbank", b.get("bankCode").getAsString(), "bigLogo", b.get("logo").getAsString(),
                "smallLogo", b.get("logo").getAsString(), "agreementPay", b.get("agreementPay").getAsBoolean(),
                "bankNo", b.get("bankCode").getAsString(), "memo", "");
    }

    static List<Object> supportBanks() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : store.list("banks")) {
            JsonObject b = e.getAsJsonObject();
            if (!b.get("supported").getAsBoolean()) continue;
            out.add(m("bankCode", b.get("bankCode").getAsString(), "bankId", b.get("bankId").getAsString(),
                    "bankName", b.get("bankName").getAsString(), "limitAmount", b.get("limit").getAsString(),
                    "dailyLimitAmount", b.get("dailyLimit").getAsString(), "singleLimit", b.get("limit").getAsString(),
                    "todayLimit", b.get("dailyLimit").getAsString(), "banCode", b.get("bankCode").getAsString()));
        }
        return out;
    }

    /** The agreement-pay signing sends an SMS to the card's phone; its uniqueCode goes with the bind. */
    private static Object agreementPay(Call c) {
        if (supportedBank(c.need("cardNo")) == null) throw new Fail("0000016", "该银行不支持");
        String phone = c.need("mobileTel");
        sendCode(phone);
        return m("uniqueCode", newOperation(phone));
    }

    static Card newCard(String cardNo, String phone) {
        JsonObject b = supportedBank(cardNo);
        if (b == null) throw new Fail("0000016", "该银行不支持");
        Card k = new Card();
        k.account = cardNo;
        k.bankId = b.get("bankId").getAsString();
        k.bankName = b.get("bankName").getAsString();
        k.bankCode = b.get("bankCode").getAsString();
        k.logo = b.get("logo").getAsString();
        k.agreementPay = b.get("agreementPay").getAsBoolean();
        k.limit = Store.cents(b.get("limit").getAsString());
        k.dailyLimit = Store.cents(b.get("dailyLimit").getAsString());
        k.mobile = phone;
        return k;
    }

    private static Object bindCard(Call c, String cardNo, boolean modify) {
        User u = c.user;
        String phone = c.need("telephone");
        if (modify && u.card == null) throw new Fail("0000022", "绑定银行卡不存在！");
        Card k = newCard(cardNo, phone);
        String name = c.s("realName"), cert = c.s("certificateNo");
        if (u.realNamed() && (!name.isEmpty() && !name.equals(u.realName) || !cert.isEmpty() && !cert.equalsIgnoreCase(u.certNo))) {
            throw new Fail("0000027", "持卡人信息与实名信息不一致，请核实后再试！");
        }
        checkCode(phone, c.s("authCheckCode"));
        if (!c.s("uniqueCode").isEmpty()) {
            checkOperation(c.s("uniqueCode"), phone);
            k.agreementPay = false;   // the agreement pay is signed
        }
        if (!u.realNamed() && !name.isEmpty() && !cert.isEmpty()) {
            u.realName = name;
            u.certNo = cert;
        }
        u.card = k;
        return m("status", true, "limitAmount", Store.yuan(k.limit), "dailyLimitAmount", Store.yuan(k.dailyLimit));
    }

    private static Object cardSteps(Call c) {
        User u = c.user;
        return m("creditStepList", LoanServer.list(
                m("stepName", "身份认证", "stepType", "1", "stepStatus", u.realNamed() ? "1" : "2"),
                m("stepName", "人脸识别", "stepType", "2", "stepStatus", u.faceDone ? "1" : "2"),
                m("stepName", "绑定银行卡", "stepType", "5", "stepStatus", u.card != null ? "1" : "2")));
    }
}
