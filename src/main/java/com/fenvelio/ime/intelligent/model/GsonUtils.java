/*
 * Singleton wrapper around one shared Gson instance, both created in the static initializer.
 * parseObject turns JSON into an object by Class or by generic Type, and toJson does the reverse.
 */
package com.fenvelio.ime.intelligent.model;

import java.lang.reflect.Type;

import com.google.gson.Gson;

public class GsonUtils {
    private static final GsonUtils gsonUtils;
    private static final Gson gson;

    public <T> T parseObject(String s, Class<T> cls) {
        return gson.fromJson(s, cls);
    }

    /**
     * Takes a Type, such as one from a Gson TypeToken, so that generic element types like List<T>
     * are kept.
     */
    public <T> T parseObject(String s, Type type) {
        return gson.fromJson(s, type);
    }

    public String toJson(Object o) {
        return gson.toJson(o);
    }

    public static GsonUtils getInstance() {
        return gsonUtils;
    }

    private GsonUtils() {
    }

    static {
        gsonUtils = new GsonUtils();
        gson = new Gson();
    }
}
