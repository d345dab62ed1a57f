// Stand-in for the loan server's data: the in-memory state of the local loan-server stand-in (users, cards, credit, loans, repayments, messages, coupons) and the seed data it reads from seed.json.
package com.lorbelia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Everything the stand-in remembers between calls. All access happens under the server's lock.
 */
final class Store {

    static final long DAY = 24L * 3600 * 1000;
    private static final AtomicLong SEQ = new AtomicLong(100000);

    final JsonObject seed;
    final Map<String, User> usersByPhone = new HashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();      // telephone -> last code sent
    final Map<String, Integer> smsCount = new HashMap<>();     // telephone -> codes sent without a picture code
    final Map<String, String> picCodes = new HashMap<>();      // deviceId -> picture code shown
    final Map<String, String> riskInfo = new HashMap<>();      // deviceId -> device risk info sent last
    final Map<String, byte[]> files = new LinkedHashMap<>();   // file id -> uploaded bytes
    final Map<String, String> operations = new HashMap<>();    // operateSerialNumber / phoneAuthId -> telephone
    final Set<String> replacedTokens = new HashSet<>();        // tokens ended by a newer login
    String lastSms;
    long tokenTtl = Long.getLong("loan.stub.tokenTtlMinutes", 30L) * 60 * 1000;

    Store(JsonObject seed) {
        this.seed = seed;
    }

    static String id(String prefix) {
        return prefix + SEQ.incrementAndGet();
    }

    // ---- seed -------------------------------------------------------------------------------

    /**
     * Reads seed.json: the file -Dloan.stub.seed names, else stubs/.../seed.json under the
     * working (project) directory, else seed.json beside this class on the class path. Every
     * "{base}" in it becomes the stand-in's base URL.
     */
    static JsonObject loadSeed(String base) {
        String path = System.getProperty("loan.stub.seed", "stubs/com/lorbelia/stub/server/seed.json");
        try {
            File f = new File(path);
            byte[] bytes;
            if (f.isFile()) {
                bytes = Files.readAllBytes(f.toPath());
            } else {
                InputStream in = Store.class.getResourceAsStream("seed.json");
                if (in == null) {
                    throw new IllegalStateException("seed.json not found at " + f.getAbsolutePath()
                            + "; run from the project directory or set -Dloan.stub.seed=");
                }
                try (InputStream i = in) {
                    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
                    bytes = out.toByteArray();
                }
            }
            String text = new String(bytes, StandardCharsets.UTF_8).replace("{base}", base);
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    /** The seed entry of the list whose field key equals value, or null. */
    JsonObject find(String list, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) return o;
        }
        return null;
    }

    JsonObject product(String idOrNo) {
        JsonObject p = find("products", "productId", idOrNo);
        if (p == null) p = find("products", "productNo", idOrNo);
        return p;
    }

    /** The bank whose card-number prefix starts the card, or null. */
    JsonObject bankOfCard(String cardNo) {
        for (JsonElement e : list("banks")) {
            for (JsonElement bin : e.getAsJsonObject().getAsJsonArray("bins")) {
                if (cardNo.startsWith(bin.getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- users ------------------------------------------------------------------------------

    User userByToken(String token) {
        User u = token == null ? null : usersByToken.get(token);
        if (u == null) return null;
        if (System.currentTimeMillis() - u.tokenUsed > tokenTtl) {
            usersByToken.remove(token);
            u.token = null;
            return null;
        }
        u.tokenUsed = System.currentTimeMillis();
        return u;
    }

    /** Issues a new token; the previous one stops working (the old device is kicked out). */
    String login(User u, String deviceId) {
        if (u.token != null) {
            usersByToken.remove(u.token);
            replacedTokens.add(u.token);
        }
        u.token = id("T") + Long.toHexString(System.nanoTime());
        u.tokenUsed = System.currentTimeMillis();
        usersByToken.put(u.token, u);
        if (deviceId != null && !deviceId.isEmpty()) u.devices.add(deviceId);
        u.loginFails = 0;
        return u.token;
    }

    User register(String phone, String password) {
        User u = new User();
        u.userId = id("U");
        u.phone = phone;
        u.password = password;
        u.registered = System.currentTimeMillis();
        for (JsonElement e : list("coupons")) {
            Coupon c = new Coupon();
            c.id = id("C");
            c.seed = e.getAsJsonObject();
            u.coupons.add(c);
        }
        for (JsonElement e : list("messages")) {
            Msg m = new Msg();
            m.no = id("M");
            m.type = e.getAsJsonObject().get("type").getAsString();
            m.title = e.getAsJsonObject().get("title").getAsString();
            m.content = e.getAsJsonObject().get("content").getAsString();
            m.time = System.currentTimeMillis();
            u.messages.add(m);
        }
        usersByPhone.put(phone, u);
        return u;
    }

    static final class User {
        String userId, phone, password, token, tradePwd, headUrl;
        long tokenUsed, registered, frozenUntil, tradeFrozenUntil;
        int loginFails, tradeFails;
        final Set<String> devices = new HashSet<>();
        // real name
        String realName, certNo, certAddress, publishDate, invalidDate, frontImg, reverseImg;
        boolean faceDone, alipayDone, creditReportDone, vehicleDone;
        final Map<String, String> personal = new HashMap<>();
        final Map<String, Map<String, String>> admittance = new HashMap<>();
        final Map<String, String> house = new HashMap<>();
        final List<Map<String, String>> policies = new ArrayList<>();
        final Map<String, List<String>> attachments = new HashMap<>();
        Card card, fbCard;
        final Map<String, Credit> credits = new HashMap<>();   // productId -> application
        final List<Loan> loans = new ArrayList<>();
        final List<Repay> repays = new ArrayList<>();
        final List<Msg> messages = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
        // FastBill
        boolean fbApplied, fbAgreed;

        boolean realNamed() {
            return certNo != null;
        }

        Credit credit(String productId) {
            Credit c = credits.get(productId);
            if (c == null) {
                c = new Credit();
                c.productId = productId;
                credits.put(productId, c);
            }
            return c;
        }

        Loan loan(String idOrInvoice) {
            for (Loan l : loans) {
                if (l.applyId.equals(idOrInvoice) || l.invoiceId.equals(idOrInvoice)) return l;
            }
            return null;
        }
    }

    static final class Card {
        String account, bankId, bankName, bankCode, mobile, logo;
        long limit, dailyLimit;
        boolean agreementPay;
    }

    /** A credit (limit) application for one product: "" none, "00" applying, "01" in review, "02" granted, "03" refused. */
    static final class Credit {
        String productId, status = "";
        long limit, applyAmount;
    }

    static final class Loan {
        String applyId, invoiceId, contractId, productId, productNo, productName, couponId, cardAccount, purpose;
        long amount, created, discount;
        int periods;
        BigDecimal monthRate, feeRate;
        final List<Term> terms = new ArrayList<>();

        long left() {
            long s = 0;
            for (Term t : terms) s += t.left();
            return s;
        }

        long leftPrincipal() {
            long s = 0;
            for (Term t : terms) s += t.principal - t.paidPrincipal;
            return s;
        }

        boolean overdue(long now) {
            for (Term t : terms) if (t.overdue(now)) return true;
            return false;
        }

        Term next() {
            for (Term t : terms) if (!t.paid()) return t;
            return null;
        }

        String status(long now) {
            if (left() == 0) return "3";
            return overdue(now) ? "2" : "17";
        }
    }

    static final class Term {
        int num;
        long due, principal, interest, fee, paidPrincipal, paidInterest, paidFee, paidPenalty;

        long penalty(long now) {
            if (paid() || now <= due) return 0;
            long days = (now - due + DAY - 1) / DAY;
            return Math.max(0, principal * days / 1000 - paidPenalty);   // 0.1% of the principal a day
        }

        boolean overdue(long now) {
            return !paid() && now > due;
        }

        boolean paid() {
            return paidPrincipal >= principal && paidInterest >= interest && paidFee >= fee;
        }

        long left() {
            return principal - paidPrincipal + interest - paidInterest + fee - paidFee;
        }
    }

    static final class Repay {
        String orderId, kind, status, randomCode, cardAccount;
        long time, amount, principal, fee;
        final List<String> images = new ArrayList<>();
        final List<long[]> parts = new ArrayList<>();       // per loan: {loan index, amount, principal, interest, fee, penalty}
        final List<String> partLoans = new ArrayList<>();
        boolean fastBill;
    }

    static final class Msg {
        String no, type, title, content, status = "2";   // status "2" unread, "1" read
        long time;
    }

    static final class Coupon {
        String id, usedOn;
        JsonObject seed;

        String status(long now, long registered) {
            if (usedOn != null) return "2";
            return now > registered + seed.get("days").getAsLong() * DAY ? "3" : "1";
        }
    }

    // ---- money and dates --------------------------------------------------------------------

    /** Cents from a yuan text ("1000", "1000.5"); 0 for empty or bad text. */
    static long cents(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static long addMonths(long time, int months) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.add(Calendar.MONTH, months);
        return c.getTimeInMillis();
    }

    /** Whole days between a due date and now: the days to it while it is ahead, the days since it once it is past. */
    static long days(long due, long now) {
        return Math.abs(due - now) / DAY;
    }

    static String date(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(time));
    }

    /**
     * The repayment plan of a loan of amount cents over periods months: equal principal each
     * month (the last takes the remainder), interest and fee on the amount borrowed.
     */
    static List<Term> plan(long amount, int periods, BigDecimal monthRate, BigDecimal feeRate, long start) {
        List<Term> terms = new ArrayList<>();
        long each = amount / periods;
        long interest = BigDecimal.valueOf(amount).multiply(monthRate).setScale(0, RoundingMode.HALF_UP).longValue();
        long fee = BigDecimal.valueOf(amount).multiply(feeRate).setScale(0, RoundingMode.HALF_UP).longValue();
        for (int i = 1; i <= periods; i++) {
            Term t = new Term();
            t.num = i;
            t.due = addMonths(start, i);
            t.principal = i == periods ? amount - each * (periods - 1) : each;
            t.interest = interest;
            t.fee = fee;
            terms.add(t);
        }
        return terms;
    }
}
