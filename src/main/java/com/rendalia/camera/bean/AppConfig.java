package com.rendalia.camera.bean;

import android.content.Context;

import com.rendalia.camera.beans.AppConfigBean;

/**
 * The app config in force: the defaults of AppConfigBean until a fetched config replaces them.
 */
public class AppConfig extends AppConfigBean {
    private static AppConfig config;

    public static synchronized AppConfig getConfig(Context context) {
        if (config == null) {
            config = new AppConfig();
        }
        return config;
    }
}
