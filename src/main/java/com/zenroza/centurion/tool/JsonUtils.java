/*
 * Parses JSON through one shared Gson instance kept in a holder class, which the JVM initializes
 * once, on the first getGson call. The Type overloads serve generic targets such as a List of some
 * entity class.
 */
package com.zenroza.centurion.tool;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * description : json解析类
 */

public class JsonUtils {

    private static Gson getGson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return getGson().fromJson(json,classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT){
        return getGson().fromJson(json,typeOfT);
    }

    public static <T> T fromJson(JsonReader json, Type typeOfT){
        return getGson().fromJson(json,typeOfT);
    }

    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

}
