/*
 * Parses JSON into any Type, generic ones included, through one shared Gson; callers cast the
 * Object result.
 */
package com.meltevel.parkingmanagement.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
