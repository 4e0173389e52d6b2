package com.melriza.gjj.mdjgjj.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the gateway stand-in: news, policies, business guide, rates, outlets, housing projects.
 */
class InfoApi {
    /** The columns of a housing project row, with the titles of the header row the app drops. */
    private static final String[][] PROJECT_COLUMNS = {
            {"projectname", "楼盘名称"}, {"cocustname", "开发商"}, {"housesit", "楼盘地址"}};

    static void register(Gateway g) {
        g.on("A0001", InfoApi::newsOrOutlets);
        g.on("A0009", InfoApi::projects);
        g.on("A1201", InfoApi::guides);
        g.on("APPDynamicNews.html", InfoApi::detailPage);
        g.on("APPLoanlv.html", InfoApi::ratePage);
        g.on("newsDetail.html", call -> page("指南详情", "<h3 id=\"t\"></h3><div id=\"c\"></div>"
                + "<script>function setQueryList(all, id) { var d = all.data || [];"
                + " for (var i = 0; i < d.length; i++) { if (d[i].id == id) {"
                + " document.getElementById('t').innerHTML = d[i].title;"
                + " document.getElementById('c').innerHTML = d[i].content; } } }</script>"));
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsString() : "";
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /**
     * A page (0-based pagenum, pagerows a page) of the news of one classification, or of the service outlets
     * when no classification is given. 280001 when the page is past the end.
     */
    static JsonObject newsOrOutlets(Call call) {
        String classification = call.param("classification");
        JsonArray all = new JsonArray();
        for (JsonElement e : call.gateway.list(classification.isEmpty() ? "outlets" : "news")) {
            if (classification.isEmpty() || classification.equals(str(e.getAsJsonObject(), "classification"))) {
                all.add(e);
            }
        }
        int rows = number(call.param("pagerows"), 10);
        int from = number(call.param("pagenum"), 0) * rows;
        if (rows <= 0 || from < 0 || from >= all.size()) {
            return Gateway.fail("280001", "没有更多数据");
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + rows, all.size()); i++) {
            JsonObject item = all.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String field : new String[]{"title", "titleId", "introduction", "imgUrl", "releaseDate"}) {
                if (item.has(field)) {
                    row.add(field, item.get(field));
                }
            }
            page.add(row);
        }
        return Gateway.ok("result", page);
    }

    /**
     * Housing projects whose name holds the keyword, a page (1-based count2, count1 a page) at a time; each page
     * starts with a header row of the column titles.
     */
    static JsonObject projects(Call call) {
        JsonObject json = call.json();
        String keyword = str(json, "projectname").trim();
        int rows = number(str(json, "count1"), 10);
        int from = (number(str(json, "count2"), 1) - 1) * rows;
        JsonArray result = new JsonArray();
        JsonArray header = new JsonArray();
        for (String[] column : PROJECT_COLUMNS) {
            header.add(Gateway.row(column[0], column[1], column[1]));
        }
        result.add(header);
        int index = 0;
        for (JsonElement e : call.gateway.list("projects")) {
            JsonObject project = e.getAsJsonObject();
            if (!str(project, "projectname").contains(keyword)) {
                continue;
            }
            if (index >= from && index < from + rows) {
                JsonArray row = new JsonArray();
                for (String[] column : PROJECT_COLUMNS) {
                    row.add(Gateway.row(column[0], column[1], str(project, column[0])));
                }
                result.add(row);
            }
            index++;
        }
        return Gateway.ok("result", result);
    }

    /** The whole guide tree: each node with id, pid (its parent; the root has none), title and, for a leaf, content. */
    static JsonObject guides(Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("returnCode", "000000");
        answer.addProperty("message", "成功");
        answer.add("data", call.gateway.list("guides"));
        return answer;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    /** The detail page of one news item or service outlet, found by its titleId. */
    static String detailPage(Call call) {
        String titleId = call.param("titleId");
        JsonObject item = call.gateway.find("news", "titleId", titleId);
        if (item == null) {
            item = call.gateway.find("outlets", "titleId", titleId);
        }
        if (item == null) {
            return page("未找到", "<p>未找到该信息</p>");
        }
        StringBuilder body = new StringBuilder("<h3>" + str(item, "title") + "</h3>");
        if (item.has("releaseDate")) {
            body.append("<p>发布时间：").append(str(item, "releaseDate")).append("</p>");
        }
        for (String[] field : new String[][]{{"address", "地址"}, {"tel", "电话"}, {"hours", "办公时间"}}) {
            if (item.has(field[0])) {
                body.append("<p>").append(field[1]).append("：").append(str(item, field[0])).append("</p>");
            }
        }
        body.append("<div>").append(str(item, "content")).append("</div>");
        return page(str(item, "title"), body.toString());
    }

    /** The loan rate page: the rate of each term band, for a first home and for a further home. */
    static String ratePage(Call call) {
        StringBuilder body = new StringBuilder("<h3>个人住房公积金贷款利率</h3><table border=\"1\">"
                + "<tr><th>贷款期限</th><th>首套房(%)</th><th>非首套房(%)</th></tr>");
        for (String name : new String[]{"zxll", "rate"}) {
            JsonObject band = call.gateway.find("rates", "name", name);
            body.append("<tr><td>").append(str(band, "title")).append("</td><td>")
                    .append(CalculatorApi.annualRate(call.gateway, band.get("minYears").getAsInt(), "1").toPlainString())
                    .append("</td><td>")
                    .append(CalculatorApi.annualRate(call.gateway, band.get("minYears").getAsInt(), "2").toPlainString())
                    .append("</td></tr>");
        }
        return page("利率查询", body.append("</table>").toString());
    }
}
