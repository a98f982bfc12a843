/*
 * Gson-filled banner config: a version, a segment id, an image ratio and a list of banners. Each
 * banner has an id, a click target and a picture.
 */
package dotc.shop.sdk.config.bean;

import dotc.shop.sdk.config.core.VersionedConfig;
import dotc.shop.sdk.support.NoProguard;

import java.util.List;

public class BannerBean implements VersionedConfig, NoProguard {
    public String version;
    public String segment_id;
    public float imageRatio;
    public List<Banner> banners;

    @Override
    public String getVersion() {
        return version;
    }

    /**
     * Valid only with a non-null list and a ratio above zero. An empty list still passes, and the
     * version is checked elsewhere against the loader minimum.
     */
    @Override
    public boolean isValid() {
        return banners != null && imageRatio > 0;
    }

    public static class Banner {
        public String id;
        public String clickUrl;
        public String picture;

        @Override
        public String toString() {
            return "Banner{" +
                    "id='" + id + '\'' +
                    ", clickUrl='" + clickUrl + '\'' +
                    ", picture='" + picture + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "BannerBean{" +
                "version='" + version + '\'' +
                ", segment_id='" + segment_id + '\'' +
                ", banners=" + banners +
                '}';
    }
}
