/*
 * Wraps fastjson to convert objects to and from JSON text and to turn URI query parameters into a
 * typed object. Each method logs the input and returns null when fastjson throws JSONException.
 */
package cn.ixvatra.chat.utils.common;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JsonUtils {

    public static String toJson(Object object) {
        String json = null;
        try {
            json = JSON.toJSONString(object);
        } catch (JSONException e) {
            LogUtils.logError("JsonUtils", "JSONException: " + object);
        }
        return json;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        T t = null;
        try {
            t = JSON.parseObject(json, classOfT);
        } catch (JSONException e) {
            LogUtils.logError("JsonUtils", "JSONException: " + json);
        }
        return t;
    }

    /**
     * Takes a java.lang.reflect.Type, so generic targets such as a List of some class can be
     * parsed; the caller's T is not checked against typeOfT.
     */
    public static <T> T fromJsonType(String json, Type typeOfT) {
        T t = null;
        try {
            t = JSON.parseObject(json, typeOfT);
        } catch (JSONException e) {
            LogUtils.logError("JsonUtils", "JSONException: " + json);
        }
        return t;
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> classOfT) {
        List<T> list = null;
        try {
            list = JSON.parseArray(json, classOfT);
        } catch (JSONException e) {
            LogUtils.logError("JsonUtils", "JSONException: " + json);
        }
        return list;
    }

    /**
     * 解析URI参数为实体对象
     */
    public static <T> T fromUriParams(Uri uri, Class<T> beanClass) {
        T t = null;
        try {
            // Each key maps to its first value as a string, and the map goes through JSON text to
            // fill the bean's matching fields. Any exception, such as one from an opaque URI, is
            // logged and gives null.
            Set<String> strings = uri.getQueryParameterNames();
            Iterator<String> iterator = strings.iterator();
            Map<String, Object> uriMap = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                uriMap.put(key, uri.getQueryParameter(key));
            }
            String jsonString = JsonUtils.toJson(uriMap);
            t = JsonUtils.fromJson(jsonString, beanClass);
        } catch (Exception e) {
            LogUtils.logError("JsonUtils", "JSONException: " + uri);
        }
        return t;
    }
}
