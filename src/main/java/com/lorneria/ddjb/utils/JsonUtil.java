package com.lorneria.ddjb.utils;

import android.util.ArrayMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * JSON 转 Map：对象转 ArrayMap，数组转 List，整数保持整数
 */
public class JsonUtil {

    public static ArrayMap<String, Object> strJson2Map(String json) throws JSONException {
        return toMap(new JSONObject(json));
    }

    private static ArrayMap<String, Object> toMap(JSONObject object) throws JSONException {
        ArrayMap<String, Object> map = new ArrayMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toValue(array.get(i)));
        }
        return list;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        return value == JSONObject.NULL ? null : value;
    }
}
