/*
 * Stand-in for the mobi.android.adlibrary ad SDK (not served by any registry): there is no ad
 * network here, so no request ever fills by itself.
 */
package mobi.android.adlibrary.internal.ad;

import android.view.View;
import android.view.ViewGroup;

/** A loaded native ad. */
public interface IAd {
    View getAdView();

    void showCustomAdView();

    void release(ViewGroup layout);

    void setOnAdClickListener(OnAdClickListener listener);
}
