/*
 * Holds one process-wide Context in a static field, set at application startup and read by SDK
 * helpers.
 */
package dotc.shop.sdk;

import android.content.Context;

public class AppContext {
    private static  Context context;
    public static Context getContext() {
        return context;
    }
    public static void setContext(Context context) {
        AppContext.context = context;
    }
}
