package com.rendalia.camera.internal;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    private static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson != null ? gson.fromJson(json, classOfT) : null;
    }

    /**
     * Makes a new Gson per call and converts each element of the parsed json to cls, keeping their
     * order.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        Gson gson = new Gson();
        List<T> mList = new ArrayList<>();
        final apo parser = new apo();
        apl element = null;
        element = parser.a(json);
        for (final apl elem : element.l()) {
            mList.add(gson.fromJson(elem, cls));
        }
        return mList;
    }
}
