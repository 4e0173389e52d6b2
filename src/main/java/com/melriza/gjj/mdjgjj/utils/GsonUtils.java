/*
 * Wraps one shared Gson instance for converting between JSON text, objects, lists and flat string
 * maps.
 */
package com.melriza.gjj.mdjgjj.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GsonUtils {
    private static final Gson gson = new Gson();

    /**
     * 按模板对象的类型解析 json
     */
    public static Object stringToObject(String json, Object template) {
        // Only the template's runtime class is used, not its contents. Generic type arguments are
        // lost, and the caller casts the result.
        return gson.fromJson(json, template.getClass());
    }

    public static String objectToString(Object object) {
        return gson.toJson(object);
    }

    /**
     * json 对象转为字符串键值表，非字符串的值保留其 json 文本
     */
    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        JsonObject object = gson.fromJson(json, JsonObject.class);
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            // Primitive values are stored unquoted. For example, {"a":1,"b":"x","c":{"d":2}} gives
            // a=1, b=x and c={"d":2}. LinkedHashMap keeps the JSON key order.
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }

    public static String listToJson(List<?> list) {
        return gson.toJson(list);
    }
}
