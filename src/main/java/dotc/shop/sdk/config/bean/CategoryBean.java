/*
 * Gson-filled category config holding a version, a segment id, an image ratio and a list of
 * categories. Each category carries display and pricing strings.
 */
package dotc.shop.sdk.config.bean;

import dotc.shop.sdk.config.core.VersionedConfig;
import dotc.shop.sdk.support.NoProguard;

import java.util.List;

public class CategoryBean implements VersionedConfig, NoProguard {
    public String version;
    public String segment_id;
    public float imageRatio;
    public List<Category> categories;

    @Override
    public String getVersion() {
        return version;
    }

    /**
     * Needs a non-null list and a ratio above zero. A missing ratio stays 0 and rejects the
     * config, while an empty list passes.
     */
    @Override
    public boolean isValid() {
        return categories != null && imageRatio > 0;
    }

    @Override
    public String toString() {
        return "BannerBean{" +
                "version='" + version + '\'' +
                ", segment_id='" + segment_id + '\'' +
                ", categories=" + categories +
                '}';
    }

    public static class Category {
        public String id;
        public String image;
        public String price;
        public String name;
        public String description;
        public String productType;
    }
}
