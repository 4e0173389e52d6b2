package com.melriza.gjj.mdjgjj.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Part of the gateway stand-in: bank repayment account change and loan-repayment withdrawal.
 * The repayment account of a contract is kept in "repayment" of the data file and changed in memory.
 */
class BankApi {
    static void register(Gateway g) {
        g.on("A4107", BankApi::repayAccount);
        g.on("A4108", BankApi::changeRepayAccount);
        g.on("A4104", BankApi::holder);
        g.on("A4105", BankApi::withdrawalCheck);
    }

    /** A4107: the contract and the account that repays it, at the indexes the app reads (6 is the account). */
    static Object repayAccount(Call call) {
        String jkhtbh = call.param("jkhtbh");
        Object refused = RepaymentApi.ownContract(call, jkhtbh);
        if (refused != null) {
            return refused;
        }
        Gateway g = call.gateway;
        JsonObject loan = RepaymentApi.loan(g, jkhtbh);
        JsonObject account = RepaymentApi.facts(g, jkhtbh).getAsJsonObject("repayaccount");
        RepaymentApi.Position p = RepaymentApi.position(g, jkhtbh, LocalDate.now());
        JsonArray result = new JsonArray();
        result.add(Gateway.row("jkhtbh", "借款合同编号", jkhtbh));
        result.add(Gateway.row("terms", "贷款期数", String.valueOf(p.terms)));
        result.add(Gateway.row("jkrxm", "借款人姓名", RepaymentApi.s(loan, "jkrxm")));
        result.add(Gateway.row("jkrzjh", "借款人证件号码", RepaymentApi.s(loan, "zjhm")));
        result.add(Gateway.row("loanamt", "合同贷款金额", RepaymentApi.money(loan.get("dkje").getAsDouble())));
        result.add(Gateway.row("dedbankcode", "扣款银行", RepaymentApi.s(account, "dedbankcode")));
        result.add(Gateway.row("dedbankaccnum", "还款账号", RepaymentApi.s(account, "dedbankaccnum")));
        result.add(Gateway.row("loanbal", "贷款余额", RepaymentApi.money(p.principal + p.overduePrincipal)));
        result.add(Gateway.row("dedaccname", "扣款人姓名", RepaymentApi.s(account, "dedaccname")));
        result.add(Gateway.row("dedcertinum", "扣款人证件号码", RepaymentApi.s(account, "dedcertinum")));
        result.add(Gateway.row("dedcertitype", "扣款人证件类型", RepaymentApi.s(account, "dedcertitype")));
        result.add(Gateway.row("handset", "手机号码", RepaymentApi.s(account, "handset")));
        result.add(Gateway.row("loandate", "放款日期", p.start.format(RepaymentApi.DAY)));
        result.add(Gateway.row("enddate", "还款终止日期", p.end.format(RepaymentApi.DAY)));
        result.add(Gateway.row("dedoptype", "扣款人类型", RepaymentApi.s(account, "dedoptype")));
        return Gateway.ok("result", result);
    }

    /** A4108: replaces the contract's repayment account, when the old account sent is the current one. */
    static Object changeRepayAccount(Call call) {
        String jkhtbh = call.param("loancontrnum");
        Object refused = RepaymentApi.ownContract(call, jkhtbh);
        if (refused != null) {
            return refused;
        }
        JsonObject account = RepaymentApi.facts(call.gateway, jkhtbh).getAsJsonObject("repayaccount");
        String newAccount = call.param("dedbankaccnum").trim();
        if (!call.param("oldrepayaccnum").equals(RepaymentApi.s(account, "dedbankaccnum"))) {
            return Gateway.fail("100040", "原还款账号不符");
        }
        if (!newAccount.matches("\\d{12,19}")) {
            return Gateway.fail("100041", "银行扣款账号应为12至19位数字");
        }
        if (newAccount.equals(RepaymentApi.s(account, "dedbankaccnum"))) {
            return Gateway.fail("100042", "新账号与原还款账号相同");
        }
        account.addProperty("dedbankaccnum", newAccount);
        return Gateway.ok("msg", "银行还款账户变更成功");
    }

    /** True when the person borrows on a fund loan. */
    static boolean hasFundLoan(Gateway g, String zjhm) {
        for (JsonElement e : g.list("loans")) {
            if (RepaymentApi.isBorrower(g, RepaymentApi.s(e.getAsJsonObject(), "jkhtbh"), zjhm)) {
                return true;
            }
        }
        return false;
    }

    /** A4104: the account holder's data, at the indexes the app reads. */
    static Object holder(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.sessionExpired();
        }
        if (!call.param("certinum").equals(RepaymentApi.s(user, "zjhm")) || !call.param("grzh").equals(RepaymentApi.s(user, "grzh"))) {
            return Gateway.fail("100020", "证件号码与登录用户不符");
        }
        JsonObject h = RepaymentApi.section(call.gateway).getAsJsonObject("holders").getAsJsonObject(RepaymentApi.s(user, "grzh"));
        String[][] rows = {
                {"grzh", "个人账号", RepaymentApi.s(user, "grzh")},
                {"xingming", "姓名", RepaymentApi.s(user, "xingming")},
                {"zjlx", "证件类型", "身份证"},
                {"zjhm", "证件号码", RepaymentApi.s(user, "zjhm")},
                {"dwmc", "单位名称", RepaymentApi.s(h, "dwmc")},
                {"dwzh", "单位账号", RepaymentApi.s(h, "dwzh")},
                {"khrq", "开户日期", RepaymentApi.s(h, "khrq")},
                {"jcbl", "个人缴存比例", RepaymentApi.s(h, "jcbl")},
                {"zhjg", "账户结构", RepaymentApi.s(h, "zhjg")},
                {"grzhzt", "个人账户状态", RepaymentApi.s(h, "grzhzt")},
                {"ye", "个人账户余额", RepaymentApi.s(h, "ye")},
                {"djje", "冻结金额", RepaymentApi.s(h, "djje")},
                {"dkje", "贷款金额", ""},
                {"jcny", "缴至年月", RepaymentApi.s(h, "jcny")},
                {"kyye", "可用余额", RepaymentApi.money(h.get("ye").getAsDouble() - h.get("djje").getAsDouble())},
        };
        JsonArray result = new JsonArray();
        for (String[] r : rows) {
            result.add(Gateway.row(r[0], r[1], r[2]));
        }
        for (int i = result.size(); i < 22; i++) {
            result.add(Gateway.row("", "", ""));
        }
        result.add(Gateway.row("grjcjs", "个人缴存基数", RepaymentApi.s(h, "grjcjs")));
        for (int i = result.size(); i < 28; i++) {
            result.add(Gateway.row("", "", ""));
        }
        result.add(Gateway.row("sbtqrq", "申办提取日期", LocalDate.now().format(RepaymentApi.DAY)));
        return Gateway.ok("result", result);
    }

    /** A4105: only a borrower of a fund loan may withdraw to repay it. */
    static Object withdrawalCheck(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.sessionExpired();
        }
        if (!hasFundLoan(call.gateway, call.param("certinum"))) {
            return Gateway.fail("100043", "您名下没有住房公积金贷款，不能办理偿还公贷提取");
        }
        return Gateway.ok();
    }
}
