/*
 * Shortcut entry that logs a click event and hands off to the junk-clean flow without showing any
 * layout. The event name depends on the "from" extra. The current time is stored under a
 * preference key, a CameraActivity intent is given to JunkCleanLauncher, and the clean screen is
 * opened with code 13. Then the activity finishes.
 */
package com.rendalia.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.activity.filterable.CameraActivity;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.FunctionLauncher;
import com.rendalia.camera.internal.JunkCleanLauncher;
import com.rendalia.camera.internal.PrefUtils;
import com.talrabex.analytics.AnalyticsSdk;

public class SplashCleanShortcutActivity extends BaseActivity {
    public static void start(Context context) {
        Intent starter = new Intent(context, SplashCleanShortcutActivity.class);
        context.startActivity(starter);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fromInfo = getIntent().getStringExtra("from");
        // Only the exact string "localPush" counts as a push click; a missing extra is null and is
        // logged as the desktop event.
        if ("localPush".equals(fromInfo)){
            Analytics2.getInstance().logEvent("push_clean_clk", "");
        } else {
            Analytics2.getInstance().logEvent("desktop_booster", "");
        }
        AnalyticsSdk.getInstance(this).sendRealActive();
        long time = System.currentTimeMillis();
        // The epoch milliseconds of this launch overwrite any earlier value under this key.
        PrefUtils.putLong(CameraApp.getAppContext(), "KEY_PUSH_lONG_NORMAL_CLEAN", time);
        JunkCleanLauncher.launch(new Intent(this, CameraActivity.class));
        //进行清理
        FunctionLauncher.openJunkClean(this, 13);
        // Finishing right away leaves nothing of this activity on screen or in the back stack.
        finish();
    }
}
