package com.melriza.gjj.mdjgjj.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;

/**
 * Part of the gateway stand-in: early repayment and repayment registrations.
 * Loans come from "loans" of the data file (by contract number), the main borrower's fund account from
 * "accounts"; what these flows need beyond them (code dictionaries, the minimum early amount, each contract's
 * codes, loan account and co-borrowers) from "repayment". Every figure is computed from the loan, the day and
 * the amounts sent; registrations are kept in memory.
 */
class RepaymentApi {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final String REGISTERED = "已登记", CANCELLED = "已撤销", PENDING = "待确认";

    static void register(Gateway g) {
        g.on("A3203", RepaymentApi::contracts);
        g.on("A1009", RepaymentApi::loanData);
        g.on("A1013", RepaymentApi::borrowers);
        g.on("A1014", RepaymentApi::loanAccounts);
        g.on("A1010", RepaymentApi::amounts);
        g.on("A1012", RepaymentApi::confirm);
        g.on("A1015", RepaymentApi::registrations);
        g.on("A1016", RepaymentApi::detail);
        g.on("A1017", RepaymentApi::cancel);
    }

    // ---------------------------------------------------------------- data

    static JsonObject section(Gateway g) {
        return g.data.getAsJsonObject("repayment");
    }

    /** The loan with this contract number, or null. */
    static JsonObject loan(Gateway g, String jkhtbh) {
        return g.find("loans", "loancontrnum", jkhtbh);
    }

    /** What the repayment flows keep about a contract beyond the loan (codes, loan account, co-borrowers). */
    static JsonObject facts(Gateway g, String jkhtbh) {
        return section(g).getAsJsonObject("contracts").getAsJsonObject(jkhtbh);
    }

    /**
     * The contract's borrowers: the main borrower (a user, with the fund account in "accounts"), then the
     * co-borrowers kept in "repayment". Each as {xingming, zjlx, zjhm, grzh, balance, jkrlx}.
     */
    static JsonArray borrowersOf(Gateway g, String jkhtbh) {
        JsonArray list = new JsonArray();
        JsonObject user = g.find("users", "zjhm", s(loan(g, jkhtbh), "zjhm"));
        JsonObject main = new JsonObject();
        for (String f : new String[]{"xingming", "zjlx", "zjhm", "grzh"}) {
            main.addProperty(f, s(user, f));
        }
        main.addProperty("balance", balance(g.find("accounts", "grzh", s(user, "grzh"))));
        main.addProperty("jkrlx", "主借款人");
        list.add(main);
        JsonObject facts = facts(g, jkhtbh);
        if (facts != null && facts.has("coborrowers")) {
            for (JsonElement e : facts.getAsJsonArray("coborrowers")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("jkrlx", "共同借款人");
                list.add(b);
            }
        }
        return list;
    }

    /** True when the person borrows on this contract. */
    static boolean isBorrower(Gateway g, String jkhtbh, String zjhm) {
        if (loan(g, jkhtbh) == null) {
            return false;
        }
        for (JsonElement b : borrowersOf(g, jkhtbh)) {
            if (s(b.getAsJsonObject(), "zjhm").equals(zjhm)) {
                return true;
            }
        }
        return false;
    }

    /** Null when the session user borrows on the contract, else the failure answer (session expired, or not theirs). */
    static Object ownContract(Call call, String jkhtbh) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.sessionExpired();
        }
        if (!isBorrower(call.gateway, jkhtbh, s(user, "zjhm"))) {
            return Gateway.fail("100020", "未查询到该借款合同");
        }
        return null;
    }

    static String s(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static JsonArray dictionary(Gateway g, String name) {
        return section(g).getAsJsonObject("dictionaries").getAsJsonArray(name);
    }

    /** The label of a code in a dictionary ({title: code, info: label}), or the code itself. */
    static String label(Gateway g, String dictionary, String code) {
        for (JsonElement e : dictionary(g, dictionary)) {
            if (s(e.getAsJsonObject(), "title").equals(code)) {
                return s(e.getAsJsonObject(), "info");
            }
        }
        return code;
    }

    /** The code of a label in a dictionary, or the label itself. */
    static String code(Gateway g, String dictionary, String label) {
        for (JsonElement e : dictionary(g, dictionary)) {
            if (s(e.getAsJsonObject(), "info").equals(label)) {
                return s(e.getAsJsonObject(), "title");
            }
        }
        return label;
    }

    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static double amount(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** A fund account's balance: its opening balance plus every transaction. */
    static String balance(JsonObject account) {
        if (account == null) {
            return "0.00";
        }
        BigDecimal bal = new BigDecimal(s(account, "openbal"));
        for (JsonElement e : account.getAsJsonArray("details")) {
            bal = bal.add(new BigDecimal(s(e.getAsJsonObject(), "tranamt")));
        }
        return bal.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- loan position

    /** Where a loan stands on a day, every term due by then repaid by its plan. */
    static final class Position {
        int terms, due;
        double principal, currentInterest, minimum;
        LocalDate start, end, currentEnd;

        /** Principal not yet due plus the interest of the running term. */
        double full() {
            return round(principal + currentInterest);
        }
    }

    /**
     * The loan's plan as the loan queries compute it (QueryApi.terms), the terms due by the day repaid.
     * Interest of the running term is the principal left times the daily rate (annual / 360) for the days
     * since the last due date.
     */
    static Position position(Gateway g, String jkhtbh, LocalDate day) {
        JsonObject loan = loan(g, jkhtbh);
        Position p = new Position();
        p.start = LocalDate.parse(s(loan, "begdate"), DAY);
        List<QueryApi.Term> terms = QueryApi.terms(loan);
        p.terms = terms.size();
        p.end = terms.get(p.terms - 1).date;
        BigDecimal left = new BigDecimal(s(loan, "loanamt"));
        LocalDate lastDue = p.start;
        for (QueryApi.Term t : terms) {
            if (!t.date.isAfter(day)) {
                p.due = t.num;
                left = t.bal;
                lastDue = t.date;
            }
        }
        p.principal = left.doubleValue();
        p.currentEnd = terms.get(Math.min(p.due, p.terms - 1)).date;
        p.currentInterest = round(p.principal * amount(s(loan, "loanrate")) / 100 / 360 * ChronoUnit.DAYS.between(lastDue, day));
        p.minimum = Math.min(section(g).get("minimum").getAsDouble(), p.full());
        return p;
    }

    // ---------------------------------------------------------------- handlers

    /** A3203: the contracts the person borrows on, after a header row. */
    static Object contracts(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.sessionExpired();
        }
        String certinum = call.param("certinum");
        if (!certinum.equals(s(user, "zjhm"))) {
            return Gateway.fail("100020", "证件号码与登录用户不符");
        }
        JsonArray rows = new JsonArray();
        rows.add(contractRow("loancontrnum", "借款人姓名"));
        for (JsonElement e : call.gateway.list("loans")) {
            String jkhtbh = s(e.getAsJsonObject(), "loancontrnum");
            if (isBorrower(call.gateway, jkhtbh, certinum)) {
                rows.add(contractRow(jkhtbh, s(borrowersOf(call.gateway, jkhtbh).get(0).getAsJsonObject(), "xingming")));
            }
        }
        return Gateway.ok("result", rows);
    }

    private static JsonArray contractRow(String jkhtbh, String jkrxm) {
        JsonArray row = new JsonArray();
        row.add(Gateway.row("loancontrnum", "借款合同编号", jkhtbh));
        row.add(Gateway.row("jkrxm", "借款人姓名", jkrxm));
        return row;
    }

    /** A1009: the figures of an early repayment on the given day at the indexes the app reads, then the loan data by title. */
    static Object loanData(Call call) {
        String jkhtbh = call.param("jkhtbh");
        Object refused = ownContract(call, jkhtbh);
        if (refused != null) {
            return refused;
        }
        Gateway g = call.gateway;
        LocalDate day = call.param("date").isEmpty() ? LocalDate.now() : LocalDate.parse(call.param("date"), DAY);
        Position p = position(g, jkhtbh, day);
        JsonObject loan = loan(g, jkhtbh);
        JsonObject facts = facts(g, jkhtbh);
        JsonObject borrower = borrowersOf(g, jkhtbh).get(0).getAsJsonObject();
        JsonArray result = new JsonArray();
        result.add(Gateway.row("loancontrnum", "借款合同编号", jkhtbh));
        result.add(Gateway.row("wdqbj", "未到期本金", money(p.principal)));
        result.add(Gateway.row("xcslx", "本期利息", money(p.currentInterest)));
        // Every term due by the day is repaid by the plan, so nothing is owed or late.
        result.add(Gateway.row("yhwhbj", "应还未还本金", money(0)));
        result.add(Gateway.row("yhwhlx", "应还未还利息", money(0)));
        result.add(Gateway.row("whfx", "未还罚息", money(0)));
        result.add(Gateway.row("jsrq", "计算日期", day.format(DAY)));
        result.add(Gateway.row("tqhkzdxe", "提前还款最低限额", money(p.minimum)));
        result.add(Gateway.row("guarmode", "担保方式", s(facts, "guarmode")));
        result.add(Gateway.row("repaymode", "还款方式", s(loan, "repaymode")));
        result.add(Gateway.row("enddate", "还款终止日期", p.end.format(DAY)));
        result.add(Gateway.row("loantype", "贷款类型", s(facts, "loantype")));
        result.add(Gateway.row("jkrxm", "借款人姓名", s(borrower, "xingming")));
        result.add(Gateway.row("jkrzjh", "借款人证件号码", s(borrower, "zjhm")));
        result.add(Gateway.row("begdate", "放款日期", p.start.format(DAY)));
        result.add(Gateway.row("loanamt", "贷款金额", s(loan, "loanamt")));
        result.add(Gateway.row("housetype", "房屋类型", s(facts, "housetype")));
        result.add(Gateway.row("curenddate", "当期终止日期", p.currentEnd.format(DAY)));
        result.add(Gateway.row("agentbankcode", "经办银行", code(g, "agentbankcode", s(loan, "bankname"))));
        result.add(Gateway.row("unpaidterms", "剩余未还期次", String.valueOf(p.terms - p.due)));
        result.add(Gateway.row("remainterms", "剩余期限（月）", String.valueOf(p.terms - p.due)));
        JsonObject answer = Gateway.ok("result", result);
        for (String name : new String[]{"guarmode", "repaymode", "loantype", "housetype", "agentbankcode", "hklx", "jsfs"}) {
            answer.add(name + "_djzd", dictionary(g, name));
        }
        return answer;
    }

    /** A1013: the borrowers' fund accounts, after a header row; 0 account, 2 name, 4 ID number, 5 balance. */
    static Object borrowers(Call call) {
        String jkhtbh = call.param("jkhtbh");
        Object refused = ownContract(call, jkhtbh);
        if (refused != null) {
            return refused;
        }
        String[][] fields = {{"grzh", "公积金账号"}, {"jkrlx", "借款人类型"}, {"xingming", "姓名"}, {"zjlx", "证件类型"},
                {"zjhm", "证件号码"}, {"balance", "账户余额"}};
        JsonArray rows = new JsonArray();
        JsonArray header = new JsonArray();
        for (String[] f : fields) {
            header.add(Gateway.row(f[0], f[1], f[0]));
        }
        rows.add(header);
        for (JsonElement e : borrowersOf(call.gateway, jkhtbh)) {
            JsonArray row = new JsonArray();
            for (String[] f : fields) {
                String v = s(e.getAsJsonObject(), f[0]);
                row.add(Gateway.row(f[0], f[1], "zjlx".equals(f[0]) ? label(call.gateway, "zjlx", v) : v));
            }
            rows.add(row);
        }
        return Gateway.ok("result", rows);
    }

    /** A1014: the loan and its accounts; 9 is the loan account, 14 the bank card that repays it. */
    static Object loanAccounts(Call call) {
        String jkhtbh = call.param("jkhtbh");
        Object refused = ownContract(call, jkhtbh);
        if (refused != null) {
            return refused;
        }
        Gateway g = call.gateway;
        JsonObject loan = loan(g, jkhtbh);
        JsonObject borrower = borrowersOf(g, jkhtbh).get(0).getAsJsonObject();
        Position p = position(g, jkhtbh, LocalDate.now());
        JsonArray result = new JsonArray();
        result.add(Gateway.row("loancontrnum", "借款合同编号", jkhtbh));
        result.add(Gateway.row("jkrxm", "借款人姓名", s(borrower, "xingming")));
        result.add(Gateway.row("jkrzjh", "借款人证件号码", s(borrower, "zjhm")));
        result.add(Gateway.row("loanamt", "贷款金额", s(loan, "loanamt")));
        result.add(Gateway.row("curbal", "贷款余额", money(p.principal)));
        result.add(Gateway.row("loanterm", "贷款期限（月）", s(loan, "loanterm")));
        result.add(Gateway.row("loanrate", "年利率（%）", s(loan, "loanrate")));
        result.add(Gateway.row("begdate", "放款日期", p.start.format(DAY)));
        result.add(Gateway.row("repaymode", "还款方式", label(g, "repaymode", s(loan, "repaymode"))));
        result.add(Gateway.row("loanaccnum", "贷款账号", s(facts(g, jkhtbh), "loanaccnum")));
        result.add(Gateway.row("bankname", "经办银行", s(loan, "bankname")));
        result.add(Gateway.row("enddate", "还款终止日期", p.end.format(DAY)));
        result.add(Gateway.row("dedaccname", "扣款人姓名", s(borrower, "xingming")));
        result.add(Gateway.row("dedbankcode", "扣款银行", s(loan, "bankname")));
        result.add(Gateway.row("repayaccnum", "银行卡卡号", s(loan, "repayaccnum")));
        return Gateway.ok("result", result);
    }

    /**
     * Checks an amount against the loan's position: a full repayment (type 2) pays everything owed, a partial
     * one (type 3) at least the minimum, none more than everything owed; a fund settlement (1) takes it from
     * the borrowers' accounts in the list sent under "listkey", each within its balance, adding up to the
     * total. Returns the failure, or null.
     */
    static JsonObject check(Gateway g, String jkhtbh, Position p, String repaytype, String settlemode, double total, JsonArray list) {
        if (total <= 0) {
            return Gateway.fail("100021", "请输入还款金额");
        }
        if ("2".equals(repaytype) && Math.abs(total - p.full()) > 0.005) {
            return Gateway.fail("100022", "提前全部还款金额应为" + money(p.full()));
        }
        if ("3".equals(repaytype) && total < p.minimum) {
            return Gateway.fail("100023", "还款金额低于提前还款最低限额" + money(p.minimum));
        }
        if (total > p.full() + 0.005) {
            return Gateway.fail("100024", "还款金额超过提前全部还款总额" + money(p.full()));
        }
        if ("1".equals(settlemode)) {
            if (list == null) {
                return Gateway.fail("100025", "缺少还贷人还款金额");
            }
            double sum = 0;
            for (JsonElement row : list) {
                JsonArray cells = row.getAsJsonArray();
                String grzh = s(cells.get(0).getAsJsonObject(), "info");
                double money = cells.get(5).getAsJsonObject().get("inputMoney").getAsDouble();
                JsonObject borrower = null;
                for (JsonElement b : borrowersOf(g, jkhtbh)) {
                    if (s(b.getAsJsonObject(), "grzh").equals(grzh)) {
                        borrower = b.getAsJsonObject();
                    }
                }
                if (borrower == null) {
                    return Gateway.fail("100026", "公积金账号" + grzh + "不是本合同的还贷人");
                }
                if (money < 0 || money > amount(s(borrower, "balance"))) {
                    return Gateway.fail("100027", s(borrower, "xingming") + "的公积金余额不足");
                }
                sum += money;
            }
            if (Math.abs(sum - total) > 0.005) {
                return Gateway.fail("100028", "各还贷人还款金额之和与还款总金额不符");
            }
        }
        return null;
    }

    /** A1010: what the amount repays (the running term's interest first, then principal); step 2 also opens the application. */
    static Object amounts(Call call) {
        String jkhtbh = call.param("jkhtbh");
        Object refused = ownContract(call, jkhtbh);
        if (refused != null) {
            return refused;
        }
        Gateway g = call.gateway;
        String repaytype = call.param("repaytype"), settlemode = call.param("settlemode"), step = call.param("stepseqno");
        if (!"1".equals(step) && !"2".equals(step)) {
            return Gateway.fail("100029", "步骤编号错误");
        }
        double total = amount(call.param("repaytolamt"));
        String listkey = call.param("listkey");
        JsonArray list = !listkey.isEmpty() && call.params.containsKey(listkey)
                ? JsonParser.parseString(call.param(listkey)).getAsJsonArray() : null;
        LocalDate today = LocalDate.now();
        Position p = position(g, jkhtbh, today);
        JsonObject failure = check(g, jkhtbh, p, repaytype, settlemode, total, list);
        if (failure != null) {
            return failure;
        }
        double interest = Math.min(total, p.currentInterest);
        double principal = round(total - interest);
        String apprnum = "";
        if ("2".equals(step)) {
            JsonArray registrations = registrations(g);
            apprnum = "HK" + today.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", registrations.size() + 1);
            JsonObject r = new JsonObject();
            r.addProperty("apprnum", apprnum);
            r.addProperty("jkhtbh", jkhtbh);
            r.addProperty("repaytype", repaytype);
            r.addProperty("settlemode", settlemode);
            r.addProperty("repaytolamt", money(total));
            r.addProperty("shbj", money(principal));
            r.addProperty("shlx", money(interest));
            r.addProperty("shfx", money(0));
            r.addProperty("state", PENDING);
            registrations.add(r);
        }
        JsonArray result = new JsonArray();
        result.add(Gateway.row("loancontrnum", "借款合同编号", jkhtbh));
        result.add(Gateway.row("shlx", "实还利息", money(interest)));
        result.add(Gateway.row("repaytolamt", "还款总金额", money(total)));
        result.add(Gateway.row("repaytype", "还款类型", repaytype));
        result.add(Gateway.row("apprnum", "申请流水号", apprnum));
        result.add(Gateway.row("settlemode", "结算方式", settlemode));
        result.add(Gateway.row("shbj", "实还本金", money(principal)));
        result.add(Gateway.row("curbal", "还款后贷款余额", money(p.principal - principal)));
        result.add(Gateway.row("remainterms", "剩余期限（月）", String.valueOf(p.terms - p.due)));
        result.add(Gateway.row("shfx", "实还罚息", money(0)));
        return Gateway.ok("result", result);
    }

    static JsonArray registrations(Gateway g) {
        JsonObject section = section(g);
        if (!section.has("registrations")) {
            section.add("registrations", new JsonArray());
        }
        return section.getAsJsonArray("registrations");
    }

    /** The session user's registration with this number; else null, with the failure answer put in failure[0]. */
    static JsonObject ownRegistration(Call call, String apprnum, Object[] failure) {
        for (JsonElement e : registrations(call.gateway)) {
            JsonObject r = e.getAsJsonObject();
            if (s(r, "apprnum").equals(apprnum)) {
                failure[0] = ownContract(call, s(r, "jkhtbh"));
                return failure[0] == null ? r : null;
            }
        }
        failure[0] = call.user() == null ? Call.sessionExpired() : Gateway.fail("100030", "未查询到该还款申请");
        return null;
    }

    /** A1012 (step 4): registers the application opened in step 2, after checking its amount again. */
    static Object confirm(Call call) {
        Object[] failure = new Object[1];
        JsonObject r = ownRegistration(call, call.param("apprnum"), failure);
        if (r == null) {
            return failure[0];
        }
        if (!"4".equals(call.param("stepseqno")) || !PENDING.equals(s(r, "state"))) {
            return Gateway.fail("100031", "该还款申请已处理");
        }
        double total = amount(call.param("repaytolamt"));
        if (Math.abs(total - amount(s(r, "repaytolamt"))) > 0.005
                || !s(r, "repaytype").equals(call.param("repaytype")) || !s(r, "settlemode").equals(call.param("settlemode"))) {
            return Gateway.fail("100032", "还款信息与申请不符");
        }
        Position p = position(call.gateway, s(r, "jkhtbh"), LocalDate.now());
        if ("3".equals(s(r, "repaytype")) && total < p.minimum) {
            return Gateway.fail("100023", "还款金额低于提前还款最低限额" + money(p.minimum));
        }
        r.addProperty("state", REGISTERED);
        r.addProperty("date", LocalDate.now().format(DAY));
        r.addProperty("bankcode", call.param("bankcode"));
        return Gateway.ok("msg", "提前还款登记成功，申请流水号" + s(r, "apprnum"));
    }

    /** A1015: the contract's registrations (registered or cancelled) dated within begdate..enddate. */
    static Object registrations(Call call) {
        String jkhtbh = call.param("jkhtbh");
        Object refused = ownContract(call, jkhtbh);
        if (refused != null) {
            return refused;
        }
        String beg = call.param("begdate"), end = call.param("enddate");
        JsonArray rows = new JsonArray();
        for (JsonElement e : registrations(call.gateway)) {
            JsonObject r = e.getAsJsonObject();
            String date = s(r, "date");
            if (s(r, "jkhtbh").equals(jkhtbh) && !date.isEmpty() && date.compareTo(beg) >= 0 && date.compareTo(end) <= 0) {
                JsonArray row = new JsonArray();
                row.add(Gateway.row("apprnum", "申请流水号", s(r, "apprnum")));
                row.add(Gateway.row("date", "登记日期", date));
                row.add(Gateway.row("repaytolamt", "还款总金额", s(r, "repaytolamt")));
                row.add(Gateway.row("state", "状态", s(r, "state")));
                rows.add(row);
            }
        }
        return Gateway.ok("result", rows);
    }

    /** A1016: one registration; 0 number, 2 settlement mode, 3 repayment type, 5 total, 6 bank code. */
    static Object detail(Call call) {
        Object[] failure = new Object[1];
        JsonObject r = ownRegistration(call, call.param("apprnum"), failure);
        if (r == null) {
            return failure[0];
        }
        String[][] fields = {{"apprnum", "申请流水号"}, {"jkhtbh", "借款合同编号"}, {"settlemode", "结算方式"},
                {"repaytype", "还款类型"}, {"date", "登记日期"}, {"repaytolamt", "还款总金额"}, {"bankcode", "经办银行代码"},
                {"shbj", "实还本金"}, {"shlx", "实还利息"}, {"shfx", "实还罚息"}, {"state", "状态"}};
        JsonArray result = new JsonArray();
        for (String[] f : fields) {
            result.add(Gateway.row(f[0], f[1], s(r, f[0])));
        }
        return Gateway.ok("result", result, "settlemode_djzd", dictionary(call.gateway, "jsfs"),
                "repaytype_djzd", dictionary(call.gateway, "hklx"));
    }

    /** A1017 (step 6): cancels a registered repayment whose figures match the request. */
    static Object cancel(Call call) {
        Object[] failure = new Object[1];
        JsonObject r = ownRegistration(call, call.param("apprnum"), failure);
        if (r == null) {
            return failure[0];
        }
        if (!"6".equals(call.param("stepseqno")) || !REGISTERED.equals(s(r, "state"))) {
            return Gateway.fail("100033", "该还款登记不能撤销（" + s(r, "state") + "）");
        }
        if (!s(r, "repaytolamt").equals(call.param("repaytolamt")) || !s(r, "repaytype").equals(call.param("repaytype"))
                || !s(r, "settlemode").equals(call.param("settlemode"))) {
            return Gateway.fail("100032", "还款信息与登记不符");
        }
        r.addProperty("state", CANCELLED);
        return Gateway.ok("msg", "还款登记已撤销");
    }
}
