/*
 * Stand-in for the mobi.android.adlibrary ad SDK (not served by any registry): there is no ad
 * network here, so no request ever fills by itself.
 */
package mobi.android.adlibrary.internal.dot;

import android.content.Context;

import mobi.android.adlibrary.internal.utils.MyLog;

/** The SDK's ad event reporter; with no ad network the events are only logged. */
public class DotAdEventsManager {

    private static DotAdEventsManager instance;

    public static synchronized DotAdEventsManager getInstance(Context context) {
        if (instance == null) {
            instance = new DotAdEventsManager();
        }
        return instance;
    }

    public void sendEvent(String name, String detail) {
        MyLog.d(MyLog.TAG, name + detail);
    }
}
