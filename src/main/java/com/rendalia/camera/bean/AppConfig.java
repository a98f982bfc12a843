/*
 * Keeps one parsed config in memory and on disk. getConfig loads it lazily from app_config.json,
 * and falls back to a default AppConfig when the file is missing, unreadable or not parsable.
 * update parses a server reply, writes it over the file and replaces the cached config. Both are
 * synchronized on the class, so a reader never sees config and configContext half updated.
 */
package com.rendalia.camera.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.rendalia.camera.beans.AppConfigBean;

import org.dragonboy.alog.ALog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app config in force: the last one the config server returned (kept in the app's files as
 * app_config.json), else the built-in defaults of AppConfigBean. Never null.
 */
public class AppConfig extends AppConfigBean {

    public static final String FILE_NAME = "app_config.json";

    private static final Gson gson = createGson();
    /**
     * The cache is valid for configContext's application context; a call with another one reloads
     * from the file.
     */
    private static AppConfig config;
    private static Context configContext;

    public static synchronized AppConfig getConfig(Context context) {
        if (config == null || configContext != context.getApplicationContext()) {
            configContext = context.getApplicationContext();
            config = null;
            File file = new File(context.getFilesDir(), FILE_NAME);
            try {
                // Read as UTF-8, matching what update writes.
                config = file.exists() ? parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
            } catch (IOException e) {
                ALog.e("AppConfig", 2, "read: " + e);
            }
            if (config == null) {
                config = new AppConfig();
            }
        }
        return config;
    }

    /**
     * Puts a config fetched from the server in force and keeps it for the next start. A reply
     * that is no config object leaves the one in force; returns whether it was taken.
     */
    public static synchronized boolean update(Context context, String json) {
        AppConfig fetched = parse(json);
        if (fetched == null) {
            return false;
        }
        // A failed write is only logged: the new config still applies in this process, but the
        // next start reads the old file.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            ALog.e("AppConfig", 2, "write: " + e);
        }
        config = fetched;
        configContext = context.getApplicationContext();
        return true;
    }

    private static AppConfig parse(String json) {
        try {
            // Gson's syntax and type errors are RuntimeExceptions, so any bad reply ends here as
            // null.
            return json == null ? null : gson.fromJson(json, AppConfig.class);
        } catch (RuntimeException e) {
            ALog.e("AppConfig", 2, "parse: " + e);
            return null;
        }
    }

    /**
     * The config's nested classes are inner classes; Gson would build them without running their
     * field initialisers, so a key missing inside an object would lose its default. Each is built
     * through its constructor instead.
     */
    private static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // Covers classes nested in AppConfigBean and one level below that; deeper classes get
        // Gson's default construction.
        for (Class<?> outer : AppConfigBean.class.getDeclaredClasses()) {
            register(builder, outer);
            for (Class<?> inner : outer.getDeclaredClasses()) {
                register(builder, inner);
            }
        }
        return builder.create();
    }

    private static void register(GsonBuilder builder, final Class<?> type) {
        builder.registerTypeAdapter(type, new InstanceCreator<Object>() {
            @Override
            public Object createInstance(Type t) {
                try {
                    return create(type);
                } catch (ReflectiveOperationException e) {
                    // Wrapped as an unchecked exception, which parse catches and turns into null.
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    private static Object create(Class<?> type) throws ReflectiveOperationException {
        // A top-level or static class needs no outer instance and uses its no-argument
        // constructor.
        if (type.getEnclosingClass() == null || Modifier.isStatic(type.getModifiers())) {
            return type.newInstance();
        }
        // An inner class's constructor takes the enclosing instance first, so one is built
        // recursively. For B inside A inside AppConfigBean, create(B) builds an AppConfigBean,
        // then an A on it, then the B.
        Constructor<?> constructor = type.getDeclaredConstructor(type.getEnclosingClass());
        constructor.setAccessible(true);
        return constructor.newInstance(create(type.getEnclosingClass()));
    }
}
