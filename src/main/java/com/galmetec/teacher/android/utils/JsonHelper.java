package com.galmetec.teacher.android.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonHelper {

    /**
     * json 数组转 List (Gson). The result has the type asked for, so callers name an ArrayList
     * type when they keep an ArrayList. An empty body gives an empty list; malformed JSON throws
     * Gson's exception.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parserJson2List(String json, Type type) {
        T list = new Gson().fromJson(json, type);
        if (list == null) {
            list = (T) new ArrayList<>();
        }
        return list;
    }
}
