/*
 * Keeps one CategoryBean config loader for the whole process. It is created on the first
 * getInstance call with that call's context, and the contexts of later calls are ignored.
 */
package dotc.shop.sdk.config;

import android.content.Context;

import dotc.shop.sdk.config.bean.CategoryBean;
import dotc.shop.sdk.config.core.BaseConfigLoader;

/**
 * The shop's category config: bundled as assets/shopsdk_category.json, refreshed from the config
 * server every six hours.
 */
public class CategoryConfigLoader extends BaseConfigLoader<CategoryBean> {

    private static CategoryConfigLoader instance;

    private CategoryConfigLoader(Context context) {
        super(context, CategoryBean.class, "shopsdk_category", "category");
    }

    public static synchronized CategoryConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new CategoryConfigLoader(context);
        }
        return instance;
    }

    @Override
    public String getMinVersion() {
        return "1";
    }

    @Override
    public long getUpdateInterval() {
        // Six hours in milliseconds: 6 * 60 * 60 * 1000 = 21,600,000.
        return 6 * 60 * 60 * 1000L;
    }
}
