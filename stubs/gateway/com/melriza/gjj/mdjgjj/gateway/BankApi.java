package com.melriza.gjj.mdjgjj.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Part of the gateway stand-in: bank repayment account change and loan-repayment withdrawal.
 * The repayment account is the loan's "repayaccnum" in "loans"; a change replaces it in memory.
 */
class BankApi {
    static void register(Gateway g) {
        g.on("A4107", BankApi::repayAccount);
        g.on("A4108", BankApi::changeRepayAccount);
        g.on("A4104", BankApi::holder);
        g.on("A4105", BankApi::withdrawalCheck);
    }

    private static JsonArray rows(String[][] rows) {
        JsonArray result = new JsonArray();
        for (String[] r : rows) {
            result.add(Gateway.row(r[0], r[1], r[2]));
        }
        return result;
    }

    /** A4107: the contract and the account that repays it; 6 is the account, 9 the account holder's ID number. */
    static Object repayAccount(Call call) {
        String jkhtbh = call.param("jkhtbh");
        Object refused = RepaymentApi.ownContract(call, jkhtbh);
        if (refused != null) {
            return refused;
        }
        Gateway g = call.gateway;
        JsonObject loan = RepaymentApi.loan(g, jkhtbh);
        JsonObject borrower = RepaymentApi.borrowersOf(g, jkhtbh).get(0).getAsJsonObject();
        JsonObject user = g.find("users", "zjhm", RepaymentApi.s(borrower, "zjhm"));
        RepaymentApi.Position p = RepaymentApi.position(g, jkhtbh, LocalDate.now());
        String zjlx = RepaymentApi.label(g, "zjlx", RepaymentApi.s(borrower, "zjlx"));
        return Gateway.ok("result", rows(new String[][]{
                {"loancontrnum", "借款合同编号", jkhtbh},
                {"loanterm", "贷款期数", RepaymentApi.s(loan, "loanterm")},
                {"jkrxm", "借款人姓名", RepaymentApi.s(borrower, "xingming")},
                {"jkrzjh", "借款人证件号码", RepaymentApi.s(borrower, "zjhm")},
                {"loanamt", "合同贷款金额", RepaymentApi.s(loan, "loanamt")},
                {"bankname", "扣款银行", RepaymentApi.s(loan, "bankname")},
                {"repayaccnum", "还款账号", RepaymentApi.s(loan, "repayaccnum")},
                {"curbal", "贷款余额", RepaymentApi.money(p.principal)},
                {"dedaccname", "扣款人姓名", RepaymentApi.s(borrower, "xingming")},
                {"dedcertinum", "扣款人证件号码", RepaymentApi.s(borrower, "zjhm")},
                {"dedcertitype", "扣款人证件类型", zjlx},
                {"handset", "手机号码", RepaymentApi.s(user, "sjhm")},
                {"begdate", "放款日期", p.start.format(RepaymentApi.DAY)},
                {"enddate", "还款终止日期", p.end.format(RepaymentApi.DAY)},
                {"dedoptype", "扣款人类型", "借款人本人"}}));
    }

    /** A4108: replaces the contract's repayment account, when the old account sent is the current one. */
    static Object changeRepayAccount(Call call) {
        String jkhtbh = call.param("loancontrnum");
        Object refused = RepaymentApi.ownContract(call, jkhtbh);
        if (refused != null) {
            return refused;
        }
        JsonObject loan = RepaymentApi.loan(call.gateway, jkhtbh);
        String newAccount = call.param("dedbankaccnum").trim();
        if (!call.param("oldrepayaccnum").equals(RepaymentApi.s(loan, "repayaccnum"))) {
            return Gateway.fail("100040", "原还款账号不符");
        }
        if (!newAccount.matches("\\d{12,19}")) {
            return Gateway.fail("100041", "银行扣款账号应为12至19位数字");
        }
        if (newAccount.equals(RepaymentApi.s(loan, "repayaccnum"))) {
            return Gateway.fail("100042", "新账号与原还款账号相同");
        }
        loan.addProperty("repayaccnum", newAccount);
        return Gateway.ok("msg", "银行还款账户变更成功");
    }

    /** True when the person borrows on a fund loan. */
    static boolean hasFundLoan(Gateway g, String zjhm) {
        for (JsonElement e : g.list("loans")) {
            if (RepaymentApi.isBorrower(g, RepaymentApi.s(e.getAsJsonObject(), "loancontrnum"), zjhm)) {
                return true;
            }
        }
        return false;
    }

    /** A4104: the account holder's data from the user and the fund account, at the indexes the app reads. */
    static Object holder(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.sessionExpired();
        }
        if (!call.param("certinum").equals(RepaymentApi.s(user, "zjhm")) || !call.param("grzh").equals(RepaymentApi.s(user, "grzh"))) {
            return Gateway.fail("100020", "证件号码与登录用户不符");
        }
        Gateway g = call.gateway;
        JsonObject acc = g.find("accounts", "grzh", RepaymentApi.s(user, "grzh"));
        String balance = RepaymentApi.balance(acc);
        JsonArray result = rows(new String[][]{
                {"grzh", "个人账号", RepaymentApi.s(user, "grzh")},
                {"xingming", "姓名", RepaymentApi.s(user, "xingming")},
                {"zjlx", "证件类型", RepaymentApi.label(g, "zjlx", RepaymentApi.s(user, "zjlx"))},
                {"zjhm", "证件号码", RepaymentApi.s(user, "zjhm")},
                {"unitaccname", "单位名称", RepaymentApi.s(acc, "unitaccname")},
                {"unitaccnum", "单位账号", RepaymentApi.s(acc, "unitaccnum")},
                {"opnaccdate", "开户日期", RepaymentApi.s(acc, "opnaccdate")},
                {"indiprop", "个人缴存比例", RepaymentApi.s(acc, "indiprop")},
                {"accstruct", "账户结构", "普通账户"},
                {"state", "个人账户状态", RepaymentApi.s(acc, "state")},
                {"bal", "个人账户余额", balance},
                {"unitprop", "单位缴存比例", RepaymentApi.s(acc, "unitprop")},
                {"monpaysum", "月缴存额", RepaymentApi.s(acc, "monpaysum")},
                {"lpaym", "缴至年月", RepaymentApi.s(acc, "lpaym")},
                {"usebal", "可用余额", balance}});
        // Fields the app does not show, up to the deposit base (22) and the application date (28).
        while (result.size() < 22) {
            result.add(Gateway.row("", "", ""));
        }
        result.add(Gateway.row("basenumber", "个人缴存基数", RepaymentApi.s(acc, "basenumber")));
        while (result.size() < 28) {
            result.add(Gateway.row("", "", ""));
        }
        result.add(Gateway.row("applydate", "申办提取日期", LocalDate.now().format(RepaymentApi.DAY)));
        return Gateway.ok("result", result);
    }

    /** A4105: only a borrower of a fund loan may withdraw to repay it. */
    static Object withdrawalCheck(Call call) {
        if (call.user() == null) {
            return Call.sessionExpired();
        }
        if (!hasFundLoan(call.gateway, call.param("certinum"))) {
            return Gateway.fail("100043", "您名下没有住房公积金贷款，不能办理偿还公贷提取");
        }
        return Gateway.ok();
    }
}
