/*
 * Turns a BaseReq into the map sent with a request by reading, through reflection, the fields of
 * its runtime class and of every superclass below Object. Fields marked TopLevelField go into the
 * outer JSON object, and all other fields are nested under busiObject. Both builders first require
 * checkArgs to return true, then serialize the outer object with Gson under jsonParam and copy its
 * serviceId value under TAG. They differ only in whether busiObject values are turned into strings
 * or kept as their own types.
 */
package com.lorbelia.framework.net.param;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorbelia.framework.net.model.BaseReq;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.log.AppLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;

public class ParamBuilder {
    /**
     * 方式一，用来构建请求中的所有参数
     * 构建参数，业务参数都作为String类型存储在 busiObject 字段下
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> buildStringParams(BaseReq req) {
        HashMap<String, Object> result, params;

        // A failed argument check throws before any field is read, so no partial map is ever
        // built.
        if (!req.checkArgs())
            throw new IllegalArgumentException("BaseReq checkArgs return false");

        params = new HashMap<>();
        result = new HashMap<>();
        @SuppressWarnings("unchecked")
        Class<BaseReq> clazz = (Class<BaseReq>) req.getClass();
        // Walks from the concrete class upward and stops before Object. A superclass field whose
        // name matches a subclass field is put later, so the superclass value replaces the
        // subclass one.
        do {
            Field[] fields = clazz.getDeclaredFields();
            for (Field f : fields) {
                // Needed so that private fields can be read by f.get.
                f.setAccessible(true);
                Annotation topLeve_field = f.getAnnotation(TopLevelField.class);
                if (topLeve_field != null) {//如果变量自带了TopLevelField注解，则作为一级参数处理
                    try {
                        // There is no separate null check on this branch; String.valueOf turns a
                        // null value into the text "null" before the test.
                        if (StringUtil.isNotEmpty(String.valueOf(f.get(req))))
                            result.put(f.getName(), f.get(req));
                    } catch (IllegalAccessException e) {
                        // A field that cannot be read is left out, and the build goes on.
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Fields named serialVersionUID and $change are skipped. Each value is
                        // stored as its String.valueOf text, so an int 5 is sent as "5".
                        if (f.get(req) != null
                                && StringUtil.isNotEmpty(String.valueOf(f.get(req)))
                                && !StringUtil.equalsContent(f.getName(), "serialVersionUID")
                                && !TextUtils.equals(f.getName(), "$change")
                                )
                            params.put(f.getName(), String.valueOf(f.get(req)));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            clazz = (Class<BaseReq>) clazz.getSuperclass();
        } while ((Class<?>) clazz != Object.class);
        // busiObject is put after the loop, so it replaces any top-level field that has the same
        // name.
        result.put("busiObject", params);

        HashMap<String, Object> m = new HashMap<>();
        m.put("jsonParam", new Gson().toJson(result));
        // TAG is null when no top-level field named serviceId was kept.
        m.put("TAG", result.get("serviceId"));
        AppLog.log("JsonParams:%s", new Gson().toJson(result));

        return m;
    }

    /**
     * 方式二，用来构建请求中的所有参数
     * 构建参数，业务参数按原始类型都作为字段存储在 busiObject 字段下
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> buildObjectParams(BaseReq req) {
        HashMap<String, Object> result, params;

        if (!req.checkArgs())
            throw new IllegalArgumentException("BaseReq checkArgs return false");

        params = new HashMap<>();
        result = new HashMap<>();
        @SuppressWarnings("unchecked")
        Class<BaseReq> clazz = (Class<BaseReq>) req.getClass();
        do {
            Field[] fields = clazz.getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                Annotation topLevel_field = f.getAnnotation(TopLevelField.class);
                if (topLevel_field != null) {//如果变量自带了TopLevelField注解，则作为一级参数处理
                    try {
                        if (StringUtil.isNotEmpty(String.valueOf(f.get(req))))
                            result.put(f.getName(), f.get(req));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Values are kept as objects here, so Gson writes an int 5 as 5 and writes
                        // a nested object as a JSON object.
                        if (f.get(req) != null
                                && StringUtil.isNotEmpty(String.valueOf(f.get(req)))
                                && !StringUtil.equalsContent(f.getName(), "serialVersionUID")
                                && !TextUtils.equals(f.getName(), "$change")
                                )
                            params.put(f.getName(), f.get(req));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            clazz = (Class<BaseReq>) clazz.getSuperclass();
        } while ((Class<?>) clazz != Object.class);
        result.put("busiObject", params);

        HashMap<String, Object> m = new HashMap<>();
        m.put("jsonParam", new Gson().toJson(result));
        m.put("TAG", result.get("serviceId"));
        AppLog.log("JsonParams:%s", new Gson().toJson(result));

        return m;
    }
}
