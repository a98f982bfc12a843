/*
 * Generic loader for one versioned config. The constructor keeps the stored copy when its version
 * reaches the subclass minimum, otherwise the default copy, and then fetches a fresh one if the
 * last recorded save is older than the update interval. The fetch runs asynchronously through
 * OkHttp. A reply whose code is 0 has its data parsed by Gson, and if that data is valid and new
 * enough it is saved to storage with a timestamp in shared preferences. The saved copy does not
 * replace the in-memory config, so getConfig keeps returning the constructor's choice until a new
 * loader is built.
 */
package dotc.shop.sdk.config.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.rendalia.camera.ServerOverride;

import dotc.shop.sdk.ShopUrls;
import dotc.shop.sdk.log.Logger2;
import dotc.shop.sdk.util.prefs.SharedPrefs;
import dotc.shop.sdk.support.device.DeviceUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseConfigLoader<T extends VersionedConfig> {
    protected String logTag = getClass().getSimpleName();

    private Context context;
    private Class<T> beanClass;
    private ConfigStorage<T> storage;
    /**
     * Assigned only in the constructor. Remote updates go to storage, not to this field.
     */
    private VersionedConfig config;
    private String configName;
    private String moduleId;

    protected BaseConfigLoader(Context context, Class<T> beanClass, String configName, String moduleId) {
        this.context = context;
        this.beanClass = beanClass;
        this.configName = configName;
        this.moduleId = moduleId;
        // The storage file is named after the config plus ".json" and is tied to the module id.
        this.storage = new ConfigStorage<>(context, beanClass, configName + ".json", moduleId);
        T t = storage.load();
        // Versions are compared segment by segment, numerically where possible: "1.10" sorts above
        // "1.9", and "2" sorts below "10".
        if (compareVersions(t.getVersion(), getMinVersion()) >= 0) {
            // Meet the version requirements
            this.config = t;
        } else {
            this.config = storage.loadDefault();
        }

        // Runs inside the constructor, so building a loader can start a network request.
        checkUpdate();
    }

    /**
     * Three gates in order: non-null and valid, version at least the minimum, then a successful
     * save. Only the last one records the update time, so a rejected config or a failed save
     * leaves the timer unchanged and the next loader fetches again.
     */
    private void handleNewConfig(T newConfig) {
        Logger2.debug(logTag, "handle newConfig " + newConfig);
        if (newConfig != null && newConfig.isValid()) {
            if (compareVersions(newConfig.getVersion(), getMinVersion()) >= 0) {
                if (storage.save(newConfig)) {
                    SharedPrefs.putLong(context, "last_updatetime_" + configName, System.currentTimeMillis());
                }
            } else {
                Logger2.debug(logTag, "newConfig version is small to minimum version " + getMinVersion());
            }
        } else {
            Logger2.debug(logTag, "new config is not valid");
        }
    }

    /**
     * Missing trailing segments count as "0", so "1.2" equals "1.2.0". When either segment is not
     * a number, plain string order decides. For example, "1.10" against "1.b" compares "10" with
     * "b", and '1' sorts before 'b', giving a negative result.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private void checkUpdate() {
        // Defaults to 0 when no save was ever recorded, so the first loader fetches unless the
        // interval exceeds the current epoch time in milliseconds.
        long lastUpdate = SharedPrefs.getLong(context, "last_updatetime_" + configName, 0L);
        if (System.currentTimeMillis() - lastUpdate > getUpdateInterval()) {
            // over update interval
            // load remote config
            loadRemoteConfig();
        }
    }

    /*----- Abstract implement ------*/
    /**
     * 最小可用版本号
     */
    public abstract String getMinVersion();

    /**
     * 更新时间间隔，单位：ms
     */
    public abstract long getUpdateInterval();

    public T getConfig() {
        return (T) this.config;
    }

    /*-------------  Remote config load ---------------*/
    private String buildRequestUrl() {
        StringBuilder sb = new StringBuilder();
        // The base may be replaced by ServerOverride.apply, so the separator logic below checks
        // the result, not the constant.
        String baseUrl = ServerOverride.apply(ShopUrls.CONFIG_URL);
        sb.append(baseUrl);
        // Adds "&" when the base already has a query, nothing when it ends with "?", and "?"
        // otherwise. For example, ".../p/config" becomes ".../p/config?pubid=...".
        if (baseUrl.contains("?")) {
            if (!baseUrl.endsWith("?")) {
                sb.append("&");
            }
        } else {
            sb.append("?");
        }
        sb.append("pubid=").append("10078")
                .append("&moduleid=").append(this.moduleId)
                .append("&bid=").append(DeviceUtils.getBid(this.context))
                .append("&pkg_name=").append("dotc.shop.sdk")
                .append("&pkg_ver=").append(1);
        return sb.toString();
    }

    public void loadRemoteConfig() {
        String url = buildRequestUrl();

        Logger2.debug(logTag, "loadRemoteConfig url:" + url);

        Request request;
        OkHttpClient client;

        // Build the request and the HTTP client with their builders.
        request = new Request.Builder().url(url).build();
        // A new client is built on every fetch.
        client = new OkHttpClient.Builder().build();

        // Create a call for the request and enqueue it
        Call call = client.newCall(request);
        // enqueue returns at once, and OkHttp runs both callbacks on its own background thread,
        // not the caller's.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Logger2.debug(logTag, "onFailure " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as a string. Only the JSON "code" field decides success,
                // not the HTTP status.
                String body = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // getInt and getString throw JSONException when "code", "msg" or "data" is
                    // missing, and the catch below handles it.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        String dataJsonString = jsonObject.getString("data");
                        // Gson fills the bean's public fields by matching JSON keys, so a field
                        // such as segment_id must match its key exactly.
                        T bean = new Gson().fromJson(dataJsonString, beanClass);
                        handleNewConfig(bean);
                    } else {
                        Logger2.debug(logTag, "onResponse fail code:" + code + " msg:" + msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
