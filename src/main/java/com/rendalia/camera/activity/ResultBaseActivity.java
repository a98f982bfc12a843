/*
 * Abstract base for result screens: it makes the status bar translucent and tints it at creation.
 * It reports shown cards through analyticsShowCard on every scroll of the view from
 * getNestedScrollView, and again on pause. It closes the screen through back(), which calls
 * showFullScreenAd before finish. Subclasses return their result kind from setResultType.
 */
package com.rendalia.camera.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.WindowManager;

import com.rendalia.camera.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.rendalia.camera.internal.ResultPageHost;

public abstract class ResultBaseActivity extends com.support.clean.activity.BaseActivity implements ResultPageHost {


    /**
     * Result kinds, numbered 1 to 5.
     */
    public static final int TYPE_RESULT_CPU_COOL = 1;
    public static final int TYPE_RESULT_SECURITY = 2;
    public static final int TYPE_RESULT_PHONE_BOOST = 3;
    public static final int TYPE_RESULT_JUNK_CLEAN = 4;
    public static final int TYPE_RESULT_NOTI_CLEAN = 5;

    protected Handler handler = new Handler(Looper.getMainLooper());
    private SystemBarTintManager systemBarTintManager;
    public boolean hasOpenOperation = false;

    protected String analyticsPenetrateLabel = "";

    public abstract int setResultType();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 创建状态栏的管理实例
        systemBarTintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        systemBarTintManager.setStatusBarTintEnabled(true);
        // 自定义颜色
        systemBarTintManager.setStatusBarTintColor(getResources().getColor(R.color.blue_main));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screens with no scroll view skip scroll reporting and report only on pause. Setting the
        // listener on each resume replaces the earlier one, so listeners do not pile up.
        if (getNestedScrollView() != null) {
            getNestedScrollView().setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    analyticsShowCard();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reporting on pause as well means a screen that is never scrolled still reports its
        // cards.
        analyticsShowCard();
    }


    protected void back() {
        // The ad hook runs before finish, while the activity is still alive.
        showFullScreenAd();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }


    public void loadFullScreenAd() {

    }

    public void setHasOpenOperation(boolean param) {
        hasOpenOperation = param;
    }


    /**
     * 展示全插屏广告
     */
    public void showFullScreenAd() {

    }
}
