/*
 * Stand-in for the mobi.android.adlibrary ad SDK (not served by any registry): there is no ad
 * network here, so no request ever fills by itself.
 */
package mobi.android.adlibrary.internal.ad.bean;

public class AdPlacementConfig {

    /** Settings of the reward video platforms. */
    public static class RewardInfo {
        public Platform appLovin;
        public Vungle vungle;
        public Platform unity3d;
    }

    public static class Platform {
        public boolean open_status;
        public String appId;
    }

    public static class Vungle extends Platform {
        public String[] placementIds;
    }
}
