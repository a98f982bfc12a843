/*
 * Stand-in for the mobi.android.adlibrary ad SDK (not served by any registry): there is no ad
 * network here, so no request ever fills by itself.
 */
package mobi.android.adlibrary.internal.utils;

import android.content.Context;

import mobi.android.adlibrary.internal.ad.bean.AdNode;

public class AdLimitManger {
    /** The SDK limits shows per flow layer by server settings; none are set here. */
    public static boolean canShowByFlowLimitTime(Context context, AdNode node, int flowIndex) {
        return true;
    }
}
