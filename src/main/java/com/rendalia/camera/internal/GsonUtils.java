/*
 * Converts JSON text into objects with Gson, either a single object of a class or a list built
 * from a JSON array.
 */
package com.rendalia.camera.internal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    private static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson != null ? gson.fromJson(json, classOfT) : null;
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        Gson gson = new Gson();
        List<T> mList = new ArrayList<>();
        final JsonParser parser = new JsonParser();
        JsonElement element = null;
        // The text must be a JSON array, because getAsJsonArray throws for an object or primitive.
        // Each element is mapped to cls separately, and an empty array gives an empty list.
        element = parser.parse(json);
        for (final JsonElement elem : element.getAsJsonArray()) {
            mList.add(gson.fromJson(elem, cls));
        }
        return mList;
    }
}
