/*
 * One shared Gson instance serves both directions; GsonToBean returns null for empty input and
 * throws JsonSyntaxException on malformed JSON.
 */
package com.dalrevex.platform.crash.crashutils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /** Parses json into the given class or generic type. */
    public static <T> T GsonToBean(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
