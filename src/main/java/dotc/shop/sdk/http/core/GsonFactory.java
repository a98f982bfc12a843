/*
 * Wraps Retrofit's GsonConverterFactory, so request and response bodies use the caller's Gson and
 * all its settings.
 */
package dotc.shop.sdk.http.core;

import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads and writes the API's bodies as JSON with the given Gson.
 */
public class GsonFactory {

    public static Converter.Factory create(Gson gson) {
        return GsonConverterFactory.create(gson);
    }
}
