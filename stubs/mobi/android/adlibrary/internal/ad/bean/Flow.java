/*
 * Stand-in for the mobi.android.adlibrary ad SDK (not served by any registry): there is no ad
 * network here, so no request ever fills by itself.
 */
package mobi.android.adlibrary.internal.ad.bean;

/** One platform of a flow layer, with its placement key and weight. */
public class Flow {
    public String platform;
    public String key;
    public int weight;
}
