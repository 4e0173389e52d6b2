package com.melriza.gjj.mdjgjj.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * Part of the gateway stand-in: loan calculator. The "rates" table of the data file holds the annual rate of
 * each term band (name "zxll" for the short terms, "rate" for the long ones, with minYears..maxYears) and
 * "prop", the rise for a home that is not the first: rate x (1 + prop).
 */
class CalculatorApi {
    static void register(Gateway g) {
        g.on("A0011", CalculatorApi::rates);
        g.on("A0006", CalculatorApi::repayment);
    }

    /** The annual rate in percent for a term in years and home count ("1" first home), or null past the table. */
    static BigDecimal annualRate(Gateway g, int years, String housenum) {
        for (JsonElement e : g.list("rates")) {
            JsonObject band = e.getAsJsonObject();
            if (band.has("minYears") && band.get("minYears").getAsInt() <= years && years <= band.get("maxYears").getAsInt()) {
                BigDecimal rate = band.get("info").getAsBigDecimal();
                if (!"1".equals(housenum)) {
                    rate = rate.multiply(BigDecimal.ONE.add(g.find("rates", "name", "prop").get("info").getAsBigDecimal()));
                }
                return rate.stripTrailingZeros();
            }
        }
        return null;
    }

    /** The rate table, and the rate for the term and home count asked for; an empty table is listed empty. */
    static JsonObject rates(Call call) {
        int years;
        try {
            years = Integer.parseInt(call.param("loanDuration"));
        } catch (NumberFormatException e) {
            return Gateway.fail("100001", "贷款期限有误");
        }
        BigDecimal rate = annualRate(call.gateway, years, call.param("loanhousenum"));
        if (rate == null && call.gateway.list("rates").size() > 0) {
            return Gateway.fail("100001", "贷款期限有误");
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : call.gateway.list("rates")) {
            JsonObject band = e.getAsJsonObject();
            result.add(Gateway.row(band.get("name").getAsString(), band.get("title").getAsString(), band.get("info").getAsString()));
        }
        if (rate != null) {
            result.add(Gateway.row("dkll", "当前贷款利率(%)", rate.toPlainString()));
        }
        return Gateway.ok("result", result);
    }

    private static String yuan(double v) {
        return String.format("%.2f", v);
    }

    /**
     * Equal instalments ("01"): each month P*r*(1+r)^n/((1+r)^n-1). Equal principal ("02"): the first month
     * P/n + P*r, the interest P*r*(n+1)/2. r is the monthly rate, n the months.
     */
    static JsonObject repayment(Call call) {
        double amount;
        int years;
        try {
            amount = Double.parseDouble(call.param("amount"));
            years = Integer.parseInt(call.param("loanDuration"));
        } catch (NumberFormatException e) {
            return Gateway.fail("100001", "贷款金额或期限有误");
        }
        String type = call.param("repaymentType");
        BigDecimal rate = annualRate(call.gateway, years, call.param("loanhousenum"));
        if (amount <= 0 || rate == null || !("01".equals(type) || "02".equals(type))) {
            return Gateway.fail("100001", "贷款金额、期限或还款方式有误");
        }
        int n = years * 12;
        double r = rate.doubleValue() / 100 / 12;
        double first;
        double interest;
        if ("01".equals(type)) {
            double pow = Math.pow(1 + r, n);
            first = amount * r * pow / (pow - 1);
            interest = first * n - amount;
        } else {
            first = amount / n + amount * r;
            interest = amount * r * (n + 1) / 2;
        }
        JsonArray result = new JsonArray();
        result.add(Gateway.row("dkze", "贷款总额(元)", yuan(amount)));
        result.add(Gateway.row("dkqx", "贷款期限(月)", n));
        result.add(Gateway.row("dkll", "贷款年利率(%)", rate.toPlainString()));
        result.add(Gateway.row("hkfs", "还款方式", "01".equals(type) ? "等额本息" : "等额本金"));
        result.add(Gateway.row("yhke", "01".equals(type) ? "月还款额(元)" : "首月还款额(元)", yuan(first)));
        result.add(Gateway.row("lxze", "利息总额(元)", yuan(interest)));
        result.add(Gateway.row("hkze", "还款总额(元)", yuan(amount + interest)));
        return Gateway.ok("result", result);
    }
}
