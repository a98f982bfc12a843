/*
 * Keeps app settings in the private "config" SharedPreferences file behind an eagerly created
 * singleton. It stores first-run and VIP flags, the VIP price and a set of used colors. setContext
 * must be called before any getter or setter, because every access goes through getPrefs and the
 * stored context.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.bean.AppConfig;

import java.util.LinkedHashSet;
import java.util.Set;

public class AppPrefs {
    private Context context;
    /**
     * Created at class load with no context. The context stays null until setContext is called.
     */
    private static AppPrefs instance = new AppPrefs();

    public void setContext(Context context) {
        this.context = context;
    }

    public static AppPrefs getInstance() {
        return instance;
    }

    /**
     * Looked up on each call rather than cached. Every accessor therefore sees the context set
     * most recently.
     */
    public SharedPreferences getPrefs() {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public boolean isFirst() {
        return getPrefs().getBoolean("isfirst", true);
    }

    /**
     * apply() writes asynchronously, but a read right after it in the same process already sees
     * the new value.
     */
    public void setFirst(boolean first) {
        getPrefs().edit().putBoolean("isfirst", first).apply();
    }

    public boolean isShowBuyVip() {
        return getPrefs().getBoolean("is_show_buyvip", true);
    }

    public boolean isFirstClickVip() {
        return getPrefs().getBoolean("isfirstclickvip", true);
    }

    public void setFirstClickVip(boolean firstClickVip) {
        getPrefs().edit().putBoolean("isfirstclickvip", firstClickVip).apply();
    }

    /**
     * Read-modify-write over the whole set. Adding a color already present leaves the set
     * unchanged, because duplicates collapse.
     */
    public void addUseColor(int color) {
        Set<Integer> colorSet = getUseColors();
        colorSet.add(color);
        saveUseColors(colorSet);
    }

    /**
     * SharedPreferences stores only string sets, so each color is saved as its decimal text. For
     * example, 0xFF000000 is saved as "-16777216".
     */
    private void saveUseColors(Set<Integer> colorSet) {
        Set<String> stringSet = new LinkedHashSet<>();
        for (Integer i : colorSet) {
            stringSet.add(i.toString());
        }
        getPrefs().edit().putStringSet("use_color", stringSet).apply();
    }

    /**
     * Parses each stored string back with Integer.valueOf. An absent key yields an empty set.
     */
    public Set<Integer> getUseColors() {
        Set<String> stringSet = getPrefs().getStringSet("use_color", new LinkedHashSet<String>());
        Set<Integer> colorSet = new LinkedHashSet<>();
        for (String s : stringSet) {
            colorSet.add(Integer.valueOf(s));
        }
        return colorSet;
    }

    public void setVipPrice(String vipPrice) {
        getPrefs().edit().putString("vip_price", vipPrice).apply();
    }

    /**
     * The AppConfig price is used only when no "vip_price" has been saved yet.
     */
    public String getVipPrice() {
        String defaultPrice = AppConfig.getConfig(CameraApp.getInstance()).vipPrice;
        return getPrefs().getString("vip_price", defaultPrice);
    }
}
