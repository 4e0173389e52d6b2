package com.melriza.gjj.mdjgjj.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the gateway stand-in: fund account and loan queries. Every answer comes from the logged-in user's
 * records in the data file ("accounts", "loans", "progress"); a loan's plan and repayments are computed from
 * the loan (amount, rate, term, repayment type, start date). The 2-D lists start with a header row whose info
 * is the field name, as the app expects.
 */
class QueryApi {
    static void register(Gateway g) {
        g.on("A1001", QueryApi::account);
        g.on("A1002", QueryApi::accountDetails);
        g.on("A1005", QueryApi::contracts);
        g.on("A3201", QueryApi::loanInfo);
        g.on("A3202", QueryApi::repayments);
        g.on("A1006", QueryApi::plan);
        g.on("A3601", QueryApi::progress);
    }

    /** Loan type, loan state and contract state codes with their descriptions. */
    static final Map<String, String> LOAN_TYPES = map("1", "纯公积金贷款", "2", "组合贷款");
    static final Map<String, String> LOAN_STATES = map("0", "已受理", "1", "审批中", "2", "审批通过", "3", "已放款", "9", "审批未通过");
    static final Map<String, String> CONTRACT_STATES = map("00", "未生效", "01", "正常", "02", "逾期", "03", "已结清");

    static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    static String s(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsString() : "";
    }

    /** The first header/data row pair's header: {name, title, info=name} for each field. */
    static JsonArray header(String[][] fields) {
        JsonArray row = new JsonArray();
        for (String[] f : fields) {
            row.add(Gateway.row(f[0], f[1], f[0]));
        }
        return row;
    }

    static boolean inRange(String date, String beg, String end) {
        return (beg.isEmpty() || date.compareTo(beg) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0);
    }

    /** The logged-in user's fund account, or null. */
    static JsonObject accountOf(Call call) {
        JsonObject user = call.user();
        return user == null ? null : call.gateway.find("accounts", "grzh", s(user, "grzh"));
    }

    /** One of the logged-in user's loans by contract number, or null. */
    static JsonObject loanOf(Call call, String contract) {
        JsonObject loan = call.gateway.find("loans", "loancontrnum", contract);
        return loan != null && s(loan, "zjhm").equals(s(call.user(), "zjhm")) ? loan : null;
    }

    /** A1001: the account's fields; the balance is the opening balance plus every transaction. */
    static JsonObject account(Call call) {
        if (call.user() == null) {
            return Call.sessionExpired();
        }
        JsonObject acc = accountOf(call);
        if (acc == null) {
            return Gateway.fail("100101", "未查询到公积金账户");
        }
        BigDecimal bal = new BigDecimal(s(acc, "openbal"));
        for (JsonElement e : acc.getAsJsonArray("details")) {
            bal = bal.add(new BigDecimal(s(e.getAsJsonObject(), "tranamt")));
        }
        JsonArray result = new JsonArray();
        result.add(Gateway.row("bal", "账户余额", bal.setScale(2).toPlainString()));
        result.add(Gateway.row("accname1", "账户状态", s(acc, "state")));
        result.add(Gateway.row("accnum", "个人账号", s(acc, "grzh")));
        result.add(Gateway.row("accname", "姓名", s(call.user(), "accname")));
        result.add(Gateway.row("certinum", "证件号码", s(call.user(), "zjhm")));
        result.add(Gateway.row("unitaccnum", "单位账号", s(acc, "unitaccnum")));
        result.add(Gateway.row("unitaccname", "单位名称", s(acc, "unitaccname")));
        result.add(Gateway.row("instname", "经办机构", s(call.user(), "instname")));
        result.add(Gateway.row("opnaccdate", "开户日期", s(acc, "opnaccdate")));
        result.add(Gateway.row("basenumber", "缴存基数（元）", s(acc, "basenumber")));
        result.add(Gateway.row("indiprop", "个人缴存比例", s(acc, "indiprop")));
        result.add(Gateway.row("unitprop", "单位缴存比例", s(acc, "unitprop")));
        result.add(Gateway.row("monpaysum", "月缴存额（元）", s(acc, "monpaysum")));
        result.add(Gateway.row("lpaym", "缴至年月", s(acc, "lpaym")));
        return Gateway.ok("result", result);
    }

    /**
     * A1002: the account's transactions between begdate and enddate, with the balance after each; with ispaging
     * "1", only page pagenum (from 0) of pagerows of them.
     */
    static JsonObject accountDetails(Call call) {
        if (call.user() == null) {
            return Call.sessionExpired();
        }
        JsonObject json = call.json();
        JsonObject acc = accountOf(call);
        if (acc == null || !s(acc, "grzh").equals(s(json, "grzh"))) {
            return Gateway.fail("100101", "未查询到公积金账户");
        }
        int pagenum = 0;
        int pagerows = Integer.MAX_VALUE;
        if ("1".equals(s(json, "ispaging"))) {
            try {
                pagenum = Integer.parseInt(s(json, "pagenum"));
                pagerows = Integer.parseInt(s(json, "pagerows"));
            } catch (NumberFormatException e) {
                return Gateway.fail("100001", "分页参数错误");
            }
        }
        String[][] fields = {{"transdate", "交易日期"}, {"tranamt", "发生额（元）"}, {"summary", "摘要"}, {"bal", "余额（元）"}};
        JsonArray result = new JsonArray();
        result.add(header(fields));
        BigDecimal bal = new BigDecimal(s(acc, "openbal"));
        int found = 0;
        for (JsonElement e : acc.getAsJsonArray("details")) {
            JsonObject d = e.getAsJsonObject();
            bal = bal.add(new BigDecimal(s(d, "tranamt")));
            // the page a transaction in range falls on
            if (inRange(s(d, "transdate"), s(json, "begdate"), s(json, "enddate")) && found++ / pagerows == pagenum) {
                JsonArray row = new JsonArray();
                row.add(Gateway.row("transdate", "交易日期", s(d, "transdate")));
                row.add(Gateway.row("tranamt", "发生额（元）", s(d, "tranamt")));
                row.add(Gateway.row("summary", "摘要", s(d, "summary")));
                row.add(Gateway.row("bal", "余额（元）", bal.setScale(2).toPlainString()));
                result.add(row);
            }
        }
        return Gateway.ok("result", result);
    }

    /** A1005: the logged-in user's loan contracts. */
    static JsonObject contracts(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.sessionExpired();
        }
        String[][] fields = {{"loancontrnum", "借款合同号"}, {"loanamt", "贷款金额（元）"}, {"begdate", "放款日期"}};
        JsonArray result = new JsonArray();
        result.add(header(fields));
        for (JsonElement e : call.gateway.list("loans")) {
            JsonObject loan = e.getAsJsonObject();
            if (s(loan, "zjhm").equals(s(user, "zjhm"))) {
                JsonArray row = new JsonArray();
                for (String[] f : fields) {
                    row.add(Gateway.row(f[0], f[1], s(loan, f[0])));
                }
                result.add(row);
            }
        }
        if (result.size() == 1) {
            return Gateway.fail("320101", "用户无贷款");
        }
        return Gateway.ok("result", result);
    }

    /** One term of a loan's plan: due date, principal, interest and the principal left after it. */
    static class Term {
        int num;
        LocalDate date;
        BigDecimal prin, interest, bal;
    }

    /**
     * The loan's plan: monthly terms from the month after the start date; "01" equal instalments (等额本息),
     * "02" equal principal (等额本金); the last term clears what is left.
     */
    static List<Term> terms(JsonObject loan) {
        BigDecimal amount = new BigDecimal(s(loan, "loanamt"));
        int n = Integer.parseInt(s(loan, "loanterm"));
        double r = Double.parseDouble(s(loan, "loanrate")) / 100 / 12;
        LocalDate start = LocalDate.parse(s(loan, "begdate"));
        BigDecimal payment = BigDecimal.valueOf(amount.doubleValue() * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1))
                .setScale(2, RoundingMode.HALF_UP);
        BigDecimal equalPrin = amount.divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP);
        List<Term> terms = new ArrayList<>();
        BigDecimal bal = amount;
        for (int k = 1; k <= n; k++) {
            Term t = new Term();
            t.num = k;
            t.date = start.plusMonths(k);
            t.interest = bal.multiply(BigDecimal.valueOf(r)).setScale(2, RoundingMode.HALF_UP);
            t.prin = k == n ? bal : "01".equals(s(loan, "repaymode")) ? payment.subtract(t.interest) : equalPrin;
            bal = bal.subtract(t.prin);
            t.bal = bal;
            terms.add(t);
        }
        return terms;
    }

    /** A3201: the contract's fields; its balance and repaid terms count the terms due up to today. */
    static JsonObject loanInfo(Call call) {
        if (call.user() == null) {
            return Call.sessionExpired();
        }
        JsonObject loan = loanOf(call, s(call.json(), "loancontrcode"));
        if (loan == null) {
            return Gateway.fail("320102", "未查询到该贷款合同");
        }
        List<Term> terms = terms(loan);
        BigDecimal curbal = new BigDecimal(s(loan, "loanamt"));
        int paid = 0;
        for (Term t : terms) {
            if (!t.date.isAfter(LocalDate.now())) {
                curbal = t.bal;
                paid++;
            }
        }
        JsonArray result = new JsonArray();
        result.add(Gateway.row("curbal", "贷款余额", curbal.setScale(2).toPlainString()));
        result.add(Gateway.row("loancontrnum", "借款合同号", s(loan, "loancontrnum")));
        result.add(Gateway.row("accname", "借款人", s(call.user(), "accname")));
        result.add(Gateway.row("loanamt", "贷款金额（元）", s(loan, "loanamt")));
        result.add(Gateway.row("loanrate", "年利率（%）", s(loan, "loanrate")));
        result.add(Gateway.row("loanterm", "贷款期限（月）", s(loan, "loanterm")));
        result.add(Gateway.row("repaymode", "还款方式", s(loan, "repaymode")));
        result.add(Gateway.row("begdate", "放款日期", s(loan, "begdate")));
        result.add(Gateway.row("enddate", "到期日期", terms.get(terms.size() - 1).date.toString()));
        result.add(Gateway.row("paidterms", "已还期数", paid));
        result.add(Gateway.row("loancontrstate", "合同状态", paid == terms.size() ? "03" : "01"));
        result.add(Gateway.row("bankname", "贷款银行", s(loan, "bankname")));
        result.add(Gateway.row("repayaccnum", "还款账号", s(loan, "repayaccnum")));
        return Gateway.ok("result", result);
    }

    /** A3202: the repayments made (terms due up to today) between begdate and enddate. */
    static JsonObject repayments(Call call) {
        if (call.user() == null) {
            return Call.sessionExpired();
        }
        JsonObject json = call.json();
        JsonObject loan = loanOf(call, s(json, "loancontrcode"));
        if (loan == null) {
            return Gateway.fail("320102", "未查询到该贷款合同");
        }
        String[][] fields = {{"transdate", "还款日期"}, {"fse", "还款金额（元）"}, {"dqqc", "期次"},
                {"repayprin", "归还本金（元）"}, {"repayint", "归还利息（元）"}, {"bal", "贷款余额（元）"}};
        JsonArray result = new JsonArray();
        result.add(header(fields));
        for (Term t : terms(loan)) {
            if (!t.date.isAfter(LocalDate.now()) && inRange(t.date.toString(), s(json, "begdate"), s(json, "enddate"))) {
                JsonArray row = new JsonArray();
                row.add(Gateway.row("transdate", "还款日期", t.date.toString()));
                row.add(Gateway.row("fse", "还款金额（元）", t.prin.add(t.interest).toPlainString()));
                row.add(Gateway.row("dqqc", "期次", "第" + t.num + "期"));
                row.add(Gateway.row("repayprin", "归还本金（元）", t.prin.toPlainString()));
                row.add(Gateway.row("repayint", "归还利息（元）", t.interest.toPlainString()));
                row.add(Gateway.row("bal", "贷款余额（元）", t.bal.toPlainString()));
                result.add(row);
            }
        }
        return Gateway.ok("result", result);
    }

    /** A1006: the plan's terms due between begdate and enddate. */
    static JsonObject plan(Call call) {
        if (call.user() == null) {
            return Call.sessionExpired();
        }
        JsonObject json = call.json();
        JsonObject loan = loanOf(call, s(json, "jkhtbh"));
        if (loan == null) {
            return Gateway.fail("320102", "未查询到该贷款合同");
        }
        String[][] fields = {{"termnum", "期次"}, {"planprin", "应还本金（元）"}, {"repaydate", "应还日期"},
                {"planint", "应还利息（元）"}, {"plansum", "应还合计（元）"}, {"bal", "剩余本金（元）"}};
        JsonArray result = new JsonArray();
        result.add(header(fields));
        for (Term t : terms(loan)) {
            if (inRange(t.date.toString(), s(json, "begdate"), s(json, "enddate"))) {
                JsonArray row = new JsonArray();
                row.add(Gateway.row("termnum", "期次", "第" + t.num + "期"));
                row.add(Gateway.row("planprin", "应还本金（元）", t.prin.toPlainString()));
                row.add(Gateway.row("repaydate", "应还日期", t.date.toString()));
                row.add(Gateway.row("planint", "应还利息（元）", t.interest.toPlainString()));
                row.add(Gateway.row("plansum", "应还合计（元）", t.prin.add(t.interest).toPlainString()));
                row.add(Gateway.row("bal", "剩余本金（元）", t.bal.toPlainString()));
                result.add(row);
            }
        }
        return Gateway.ok("result", result);
    }

    /** A3601: the stages of the user's loan application; the code descriptions come last, as transdes1-3. */
    static JsonObject progress(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.sessionExpired();
        }
        JsonObject p = call.gateway.find("progress", "zjhm", s(user, "zjhm"));
        if (p == null) {
            return Gateway.fail("360101", "未查询到贷款申请");
        }
        JsonArray result = new JsonArray();
        result.add(Gateway.row("appnum", "申请编号", s(p, "appnum")));
        result.add(Gateway.row("accname", "借款人", s(user, "accname")));
        result.add(Gateway.row("loanamt", "申请金额（元）", s(p, "loanamt")));
        result.add(Gateway.row("loanterm", "贷款期限（月）", s(p, "loanterm")));
        result.add(Gateway.row("loantype", "贷款类型", s(p, "loantype")));
        result.add(Gateway.row("loanstate", "贷款状态", s(p, "loanstate")));
        result.add(Gateway.row("loancontrstate", "合同状态", s(p, "loancontrstate")));
        result.add(Gateway.row("accdate", "受理日期", s(p, "accdate")));
        result.add(Gateway.row("apprdate", "审批日期", s(p, "apprdate")));
        result.add(Gateway.row("signdate", "签订合同日期", s(p, "signdate")));
        result.add(Gateway.row("loandate", "放款日期", s(p, "loandate")));
        result.add(Gateway.row("transdes1", "贷款类型", LOAN_TYPES.get(s(p, "loantype"))));
        result.add(Gateway.row("transdes2", "贷款状态", LOAN_STATES.get(s(p, "loanstate"))));
        result.add(Gateway.row("transdes3", "合同状态", CONTRACT_STATES.get(s(p, "loancontrstate"))));
        return Gateway.ok("result", result);
    }
}
