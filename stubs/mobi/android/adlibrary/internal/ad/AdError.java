/*
 * Stand-in for the mobi.android.adlibrary ad SDK (not served by any registry): there is no ad
 * network here, so no request ever fills by itself.
 */
package mobi.android.adlibrary.internal.ad;

public class AdError {
    public String slotid;
    public String adError;

    public AdError() {
    }

    public AdError(String slotid, String adError) {
        this.slotid = slotid;
        this.adError = adError;
    }

    @Override
    public String toString() {
        return "AdError{slotid=" + slotid + ", adError=" + adError + "}";
    }
}
