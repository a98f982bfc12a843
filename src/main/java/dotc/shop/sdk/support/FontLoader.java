/*
 * Process-wide cache of Typefaces loaded from the app's assets, keyed by asset path. getInstance
 * keeps one loader bound to the application context, and getTypeface creates each font at most
 * once under the instance lock.
 */
package dotc.shop.sdk.support;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the assets, each created once; null for a font that is not there.
 */
public class FontLoader {

    private static FontLoader instance;

    private final Context context;
    private final Map<String, Typeface> typefaces = new HashMap<>();

    private FontLoader(Context context) {
        this.context = context;
    }

    public static synchronized FontLoader getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context stops the singleton from holding on to whichever
            // Activity called first.
            instance = new FontLoader(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized Typeface getTypeface(String assetPath) {
        if (!typefaces.containsKey(assetPath)) {
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                // no such font in the assets
            }
            // A failed load is cached as null too, so a missing font is not retried on every call;
            // containsKey, not get, tells a cached null apart from a path never asked for.
            typefaces.put(assetPath, typeface);
        }
        return typefaces.get(assetPath);
    }
}
