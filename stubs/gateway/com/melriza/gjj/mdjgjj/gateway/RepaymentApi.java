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

/**
 * Part of the gateway stand-in: early repayment and repayment registrations.
 * Loans come from "loans" of the data file (by contract number); what these flows need beyond the loan
 * (code dictionaries, the minimum early amount, the borrowers' fund accounts, loan account, repayment
 * account, unpaid terms) from "repayment". Every figure is computed from the loan and the request's date
 * and amounts; registrations are kept in memory.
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
        return g.find("loans", "jkhtbh", jkhtbh);
    }

    /** What the repayment flows keep about a contract (borrowers, accounts, unpaid terms). */
    static JsonObject facts(Gateway g, String jkhtbh) {
        JsonObject contracts = section(g).getAsJsonObject("contracts");
        return contracts.has(jkhtbh) ? contracts.getAsJsonObject(jkhtbh) : null;
    }

    /** True when the person is one of the contract's borrowers. */
    static boolean isBorrower(Gateway g, String jkhtbh, String zjhm) {
        JsonObject facts = facts(g, jkhtbh);
        if (loan(g, jkhtbh) == null || facts == null) {
            return false;
        }
        for (JsonElement b : facts.getAsJsonArray("borrowers")) {
            if (b.getAsJsonObject().get("zjhm").getAsString().equals(zjhm)) {
                return true;
            }
        }
        return false;
    }

    /** The session user's contract, or a failure answer (session expired, or not the user's contract). */
    static Object ownContract(Call call, String jkhtbh) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.sessionExpired();
        }
        if (!isBorrower(call.gateway, jkhtbh, user.get("zjhm").getAsString())) {
            return Gateway.fail("100020", "未查询到该借款合同");
        }
        return null;
    }

    static String s(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static JsonArray dictionary(Gateway g, String name) {
        return section(g).getAsJsonObject("dictionaries").getAsJsonArray(name);
    }

    static String label(Gateway g, String dictionary, String code) {
        for (JsonElement e : dictionary(g, dictionary)) {
            if (s(e.getAsJsonObject(), "title").equals(code)) {
                return s(e.getAsJsonObject(), "info");
            }
        }
        return code;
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

    /** The fund account balance of a borrower. */
    static double balance(Gateway g, JsonObject borrower) {
        return borrower.get("balance").getAsDouble();
    }

    // ---------------------------------------------------------------- loan position

    /** Where a loan stands on a day: due terms, unpaid terms, principal not yet due, interest and penalty. */
    static final class Position {
        int terms, due, unpaid;
        double principal, overduePrincipal, overdueInterest, penalty, currentInterest, minimum;
        LocalDate start, end, currentEnd;

        double full() {
            return round(principal + overduePrincipal + overdueInterest + penalty + currentInterest);
        }
    }

    /**
     * Schedules the loan by its repayment mode (1 equal instalments, 2 equal principal) at its annual rate,
     * one term a month from its start date; the last "unpaid" due terms stay owed, with a penalty of 1.5
     * times the rate for each day since their due date. Interest of the current term runs from the last
     * due date to the given day.
     */
    static Position position(Gateway g, String jkhtbh, LocalDate day) {
        JsonObject loan = loan(g, jkhtbh);
        JsonObject facts = facts(g, jkhtbh);
        Position p = new Position();
        double amount = loan.get("dkje").getAsDouble();
        double yearRate = loan.get("dkll").getAsDouble() / 100;
        double r = yearRate / 12;
        p.terms = loan.get("dkqx").getAsInt();
        p.start = LocalDate.parse(s(loan, "fkrq"), DAY);
        p.end = p.start.plusMonths(p.terms);
        boolean annuity = "1".equals(s(loan, "hkfs"));
        double instalment = amount * r * Math.pow(1 + r, p.terms) / (Math.pow(1 + r, p.terms) - 1);
        while (p.due < p.terms && !p.start.plusMonths(p.due + 1).isAfter(day)) {
            p.due++;
        }
        p.unpaid = Math.min(facts.has("unpaid") ? facts.get("unpaid").getAsInt() : 0, p.due);
        double left = amount;
        for (int j = 1; j <= p.due; j++) {
            double interest = left * r;
            double principal = annuity ? instalment - interest : amount / p.terms;
            left -= principal;
            if (j > p.due - p.unpaid) {
                p.overduePrincipal += principal;
                p.overdueInterest += interest;
                long late = ChronoUnit.DAYS.between(p.start.plusMonths(j), day);
                p.penalty += (principal + interest) * yearRate * 1.5 / 360 * late;
            }
        }
        LocalDate lastDue = p.start.plusMonths(p.due);
        p.currentEnd = p.start.plusMonths(Math.min(p.due + 1, p.terms));
        p.principal = round(Math.max(left, 0));
        p.overduePrincipal = round(p.overduePrincipal);
        p.overdueInterest = round(p.overdueInterest);
        p.penalty = round(p.penalty);
        p.currentInterest = round(p.principal * yearRate / 360 * ChronoUnit.DAYS.between(lastDue, day));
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
        if (!certinum.equals(user.get("zjhm").getAsString())) {
            return Gateway.fail("100020", "证件号码与登录用户不符");
        }
        JsonArray rows = new JsonArray();
        JsonArray header = new JsonArray();
        header.add(Gateway.row("jkhtbh", "借款合同编号", "借款合同编号"));
        header.add(Gateway.row("jkrxm", "借款人姓名", "借款人姓名"));
        rows.add(header);
        for (JsonElement e : call.gateway.list("loans")) {
            String jkhtbh = s(e.getAsJsonObject(), "jkhtbh");
            if (isBorrower(call.gateway, jkhtbh, certinum)) {
                JsonArray row = new JsonArray();
                row.add(Gateway.row("jkhtbh", "借款合同编号", jkhtbh));
                row.add(Gateway.row("jkrxm", "借款人姓名", s(e.getAsJsonObject(), "jkrxm")));
                rows.add(row);
            }
        }
        return Gateway.ok("result", rows);
    }

    /** A1009: the loan on the given day, the figures of an early repayment at the indexes the app reads, then the loan data by title. */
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
        JsonArray result = new JsonArray();
        result.add(Gateway.row("jkhtbh", "借款合同编号", jkhtbh));
        result.add(Gateway.row("wdqbj", "未到期本金", money(p.principal)));
        result.add(Gateway.row("xcslx", "本期利息", money(p.currentInterest)));
        result.add(Gateway.row("yhwhbj", "应还未还本金", money(p.overduePrincipal)));
        result.add(Gateway.row("yhwhlx", "应还未还利息", money(p.overdueInterest)));
        result.add(Gateway.row("whfx", "未还罚息", money(p.penalty)));
        result.add(Gateway.row("jsrq", "计算日期", day.format(DAY)));
        result.add(Gateway.row("tqhkzdxe", "提前还款最低限额", money(p.minimum)));
        result.add(Gateway.row("guarmode", "担保方式", s(loan, "dbfs")));
        result.add(Gateway.row("repaymode", "还款方式", s(loan, "hkfs")));
        result.add(Gateway.row("enddate", "还款终止日期", p.end.format(DAY)));
        result.add(Gateway.row("loantype", "贷款类型", s(loan, "dklx")));
        result.add(Gateway.row("jkrxm", "借款人姓名", s(loan, "jkrxm")));
        result.add(Gateway.row("jkrzjh", "借款人证件号码", s(loan, "zjhm")));
        result.add(Gateway.row("loandate", "放款日期", p.start.format(DAY)));
        result.add(Gateway.row("loanamt", "贷款金额", money(loan.get("dkje").getAsDouble())));
        result.add(Gateway.row("housetype", "房屋类型", s(loan, "fwlx")));
        result.add(Gateway.row("curenddate", "当期终止日期", p.currentEnd.format(DAY)));
        result.add(Gateway.row("agentbankcode", "经办银行", s(loan, "jbyh")));
        result.add(Gateway.row("unpaidterms", "剩余未还期次", String.valueOf(p.terms - p.due + p.unpaid)));
        result.add(Gateway.row("remainterms", "剩余期限（月）", String.valueOf(p.terms - p.due)));
        JsonObject answer = Gateway.ok("result", result);
        for (String name : new String[]{"guarmode", "repaymode", "loantype", "housetype", "agentbankcode", "hklx", "jsfs"}) {
            answer.add(name + "_djzd", dictionary(g, name));
        }
        return answer;
    }

    /** A1013: the borrowers' fund accounts, after a header row. */
    static Object borrowers(Call call) {
        String jkhtbh = call.param("jkhtbh");
        Object refused = ownContract(call, jkhtbh);
        if (refused != null) {
            return refused;
        }
        JsonArray rows = new JsonArray();
        rows.add(borrowerRow("公积金账号", "借款人类型", "姓名", "证件类型", "证件号码", "账户余额"));
        for (JsonElement e : facts(call.gateway, jkhtbh).getAsJsonArray("borrowers")) {
            JsonObject b = e.getAsJsonObject();
            rows.add(borrowerRow(s(b, "grzh"), s(b, "jkrlx"), s(b, "xingming"), s(b, "zjlx"), s(b, "zjhm"),
                    money(balance(call.gateway, b))));
        }
        return Gateway.ok("result", rows);
    }

    private static JsonArray borrowerRow(String grzh, String jkrlx, String xingming, String zjlx, String zjhm, String ye) {
        JsonArray row = new JsonArray();
        row.add(Gateway.row("grzh", "公积金账号", grzh));
        row.add(Gateway.row("jkrlx", "借款人类型", jkrlx));
        row.add(Gateway.row("xingming", "姓名", xingming));
        row.add(Gateway.row("zjlx", "证件类型", zjlx));
        row.add(Gateway.row("zjhm", "证件号码", zjhm));
        row.add(Gateway.row("ye", "账户余额", ye));
        return row;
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
        JsonObject facts = facts(g, jkhtbh);
        JsonObject account = facts.getAsJsonObject("repayaccount");
        Position p = position(g, jkhtbh, LocalDate.now());
        JsonArray result = new JsonArray();
        result.add(Gateway.row("jkhtbh", "借款合同编号", jkhtbh));
        result.add(Gateway.row("jkrxm", "借款人姓名", s(loan, "jkrxm")));
        result.add(Gateway.row("jkrzjh", "借款人证件号码", s(loan, "zjhm")));
        result.add(Gateway.row("loanamt", "贷款金额", money(loan.get("dkje").getAsDouble())));
        result.add(Gateway.row("loanbal", "贷款余额", money(p.principal + p.overduePrincipal)));
        result.add(Gateway.row("terms", "贷款期数", String.valueOf(p.terms)));
        result.add(Gateway.row("rate", "贷款年利率（%）", s(loan, "dkll")));
        result.add(Gateway.row("loandate", "放款日期", p.start.format(DAY)));
        result.add(Gateway.row("repaymode", "还款方式", label(g, "repaymode", s(loan, "hkfs"))));
        result.add(Gateway.row("loanaccnum", "贷款账号", s(facts, "dkzh")));
        result.add(Gateway.row("agentbank", "经办银行", label(g, "agentbankcode", s(loan, "jbyh"))));
        result.add(Gateway.row("dedaccname", "扣款人姓名", s(account, "dedaccname")));
        result.add(Gateway.row("dedcertinum", "扣款人证件号码", s(account, "dedcertinum")));
        result.add(Gateway.row("dedbankcode", "扣款银行", s(account, "dedbankcode")));
        result.add(Gateway.row("dedbankaccnum", "银行卡卡号", s(account, "dedbankaccnum")));
        return Gateway.ok("result", result);
    }

    /**
     * Checks an amount against the loan's position: full repayment (type 2) must pay everything owed, a
     * partial one (type 3) at least the minimum, none more than everything owed; a fund settlement (1)
     * takes it from the borrowers' accounts in the list sent under "listkey", each within its balance,
     * adding up to the total. Returns the failure, or null.
     */
    static JsonObject check(Call call, String jkhtbh, Position p, String repaytype, String settlemode, double total, JsonArray list) {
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
                for (JsonElement b : facts(call.gateway, jkhtbh).getAsJsonArray("borrowers")) {
                    if (s(b.getAsJsonObject(), "grzh").equals(grzh)) {
                        borrower = b.getAsJsonObject();
                    }
                }
                if (borrower == null) {
                    return Gateway.fail("100026", "公积金账号" + grzh + "不是本合同的还贷人");
                }
                if (money < 0 || money > balance(call.gateway, borrower)) {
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

    /** A1010: what the amount repays (penalty first, then interest, then principal); step 2 also opens the application. */
    static Object amounts(Call call) {
        String jkhtbh = call.param("jkhtbh");
        Object refused = ownContract(call, jkhtbh);
        if (refused != null) {
            return refused;
        }
        Gateway g = call.gateway;
        String repaytype = call.param("repaytype"), settlemode = call.param("settlemode"), step = call.param("stepseqno");
        double total = amount(call.param("repaytolamt"));
        String listkey = call.param("listkey");
        JsonArray list = !listkey.isEmpty() && call.params.containsKey(listkey)
                ? JsonParser.parseString(call.param(listkey)).getAsJsonArray() : null;
        LocalDate today = LocalDate.now();
        Position p = position(g, jkhtbh, today);
        JsonObject failure = check(call, jkhtbh, p, repaytype, settlemode, total, list);
        if (failure != null) {
            return failure;
        }
        double penalty = Math.min(total, p.penalty);
        double interest = Math.min(total - penalty, p.overdueInterest + p.currentInterest);
        double principal = round(total - penalty - interest);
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
            r.addProperty("shfx", money(penalty));
            r.addProperty("state", PENDING);
            registrations.add(r);
        } else if (!"1".equals(step)) {
            return Gateway.fail("100029", "步骤编号错误");
        }
        JsonArray result = new JsonArray();
        result.add(Gateway.row("jkhtbh", "借款合同编号", jkhtbh));
        result.add(Gateway.row("shlx", "实还利息", money(interest)));
        result.add(Gateway.row("repaytolamt", "还款总金额", money(total)));
        result.add(Gateway.row("repaytype", "还款类型", repaytype));
        result.add(Gateway.row("apprnum", "申请流水号", apprnum));
        result.add(Gateway.row("settlemode", "结算方式", settlemode));
        result.add(Gateway.row("shbj", "实还本金", money(principal)));
        result.add(Gateway.row("loanbal", "还款后贷款余额", money(p.principal + p.overduePrincipal - principal)));
        result.add(Gateway.row("remainterms", "剩余期限（月）", String.valueOf(p.terms - p.due)));
        result.add(Gateway.row("shfx", "实还罚息", money(penalty)));
        return Gateway.ok("result", result);
    }

    static JsonArray registrations(Gateway g) {
        JsonObject section = section(g);
        if (!section.has("registrations")) {
            section.add("registrations", new JsonArray());
        }
        return section.getAsJsonArray("registrations");
    }

    static JsonObject registration(Gateway g, String apprnum) {
        for (JsonElement e : registrations(g)) {
            if (s(e.getAsJsonObject(), "apprnum").equals(apprnum)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The session user's registration with this number, or a failure answer. */
    static Object ownRegistration(Call call, String apprnum) {
        JsonObject r = registration(call.gateway, apprnum);
        if (r == null) {
            return call.user() == null ? Call.sessionExpired() : Gateway.fail("100030", "未查询到该还款申请");
        }
        Object refused = ownContract(call, s(r, "jkhtbh"));
        return refused != null ? refused : r;
    }

    /** A1012 (step 4): registers the application opened in step 2, after checking its amount again. */
    static Object confirm(Call call) {
        Object found = ownRegistration(call, call.param("apprnum"));
        if (!(found instanceof JsonObject) || !((JsonObject) found).has("apprnum")) {
            return found;
        }
        JsonObject r = (JsonObject) found;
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
        Object found = ownRegistration(call, call.param("apprnum"));
        if (!(found instanceof JsonObject) || !((JsonObject) found).has("apprnum")) {
            return found;
        }
        JsonObject r = (JsonObject) found;
        JsonArray result = new JsonArray();
        result.add(Gateway.row("apprnum", "申请流水号", s(r, "apprnum")));
        result.add(Gateway.row("jkhtbh", "借款合同编号", s(r, "jkhtbh")));
        result.add(Gateway.row("settlemode", "结算方式", s(r, "settlemode")));
        result.add(Gateway.row("repaytype", "还款类型", s(r, "repaytype")));
        result.add(Gateway.row("date", "登记日期", s(r, "date")));
        result.add(Gateway.row("repaytolamt", "还款总金额", s(r, "repaytolamt")));
        result.add(Gateway.row("bankcode", "经办银行代码", s(r, "bankcode")));
        result.add(Gateway.row("shbj", "实还本金", s(r, "shbj")));
        result.add(Gateway.row("shlx", "实还利息", s(r, "shlx")));
        result.add(Gateway.row("shfx", "实还罚息", s(r, "shfx")));
        result.add(Gateway.row("state", "状态", s(r, "state")));
        return Gateway.ok("result", result, "settlemode_djzd", dictionary(call.gateway, "jsfs"),
                "repaytype_djzd", dictionary(call.gateway, "hklx"));
    }

    /** A1017 (step 6): cancels a registered repayment whose figures match the request. */
    static Object cancel(Call call) {
        Object found = ownRegistration(call, call.param("apprnum"));
        if (!(found instanceof JsonObject) || !((JsonObject) found).has("apprnum")) {
            return found;
        }
        JsonObject r = (JsonObject) found;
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
