/*
 * Shortcut entry for the CPU-cooling flow, shaped the same way as the clean shortcut. It logs a
 * push or desktop click depending on the "from" extra and stores the launch time under its own
 * preference key. It then hands a CameraActivity intent to CpuCoolHelper and opens the cooling
 * screen with code 13. The activity finishes without setting a layout.
 */
package com.rendalia.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.activity.filterable.CameraActivity;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.CpuCoolHelper;
import com.rendalia.camera.internal.FunctionLauncher;
import com.rendalia.camera.internal.PrefUtils;
import com.talrabex.analytics.AnalyticsSdk;

public class SplashCoolShortcutActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, SplashCoolShortcutActivity.class);
        context.startActivity(starter);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fromInfo = getIntent().getStringExtra("from");
        // Only the exact string "localPush" gives the push event; a null or other value falls
        // through to the desktop event.
        if ("localPush".equals(fromInfo)){
            Analytics2.getInstance().logEvent("push_cpu_clk", "");
        } else {
            Analytics2.getInstance().logEvent("desktop_cpu", "");
        }
        AnalyticsSdk.getInstance(this).sendRealActive();
        long time = System.currentTimeMillis();
        // Stores the current epoch milliseconds, replacing any earlier value for this key.
        PrefUtils.putLong(CameraApp.getAppContext(), "KEY_PUSH_lONG_CPU_COOLER", time);
        CpuCoolHelper.launch(new Intent(this, CameraActivity.class));
        //进行手机cpu降温
        FunctionLauncher.openCpuCool(this, 13);
        finish();
    }
}
