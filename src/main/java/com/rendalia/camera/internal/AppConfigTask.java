/*
 * Runs as an AppTask of type APP_CONFIG. A true result from execute only means the fetch was
 * started, because the outcome arrives later in the callback.
 */
package com.rendalia.camera.internal;

import android.content.Context;

import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.beans.AppEntity;

import org.dragonboy.alog.ALog;

/**
 * Fetches the app config from the config server and puts what it returns in force. Without a
 * network it fails, so TaskManager2 keeps it until the network is back; a fetch that fails later
 * (the answer comes after execute returns) puts it back in TaskManager2 for the next network change.
 */
public class AppConfigTask implements AppTask {

    @Override
    public AppEntity.TaskType getTaskType() {
        return AppEntity.TaskType.APP_CONFIG;
    }

    @Override
    public boolean execute(final Context ctx) {
        if (!HttpHelper.isNetworkAvailable(ctx)) {
            return false;
        }
        AppConfig config = AppConfig.getConfig(ctx);
        // The request URL is derived from the stored config's protocol URL, the config file name
        // and the version currently held, so each fetch is tied to the local version.
        String url = config.getProtocolUrl().getUrlConfig(ctx, AppConfig.FILE_NAME, config.getVersion());
        new ConfigHandler(ctx).fetchConfig(url, new ResultCallback<String>() {
            @Override
            public void onResult(String json) {
                AppConfig.update(ctx, json);
            }

            @Override
            public void onError(String msg) {
                ALog.e("AppConfigTask", 2, "config fetch failed: " + msg);
                // Re-queues this same instance rather than a new task.
                AppManager.getInstance().getTaskManager().addTask(AppConfigTask.this);
            }
        });
        return true;
    }
}
