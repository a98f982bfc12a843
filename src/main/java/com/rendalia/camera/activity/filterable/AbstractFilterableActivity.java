/*
 * Forwards the activity's resume and pause to an optional MagicBaseView, so a subclass registers
 * its filter view once through setMagicBaseView and that view then follows the activity lifecycle.
 */
package com.rendalia.camera.activity.filterable;

import com.rendalia.camera.activity.BaseActivity;
import com.ixnono.magicfilter.widget.MagicBaseView;

/**
 * 可滤镜处理的Activity基类
 */
public class AbstractFilterableActivity extends BaseActivity {
    // 用于显示滤镜画面的View
    protected MagicBaseView mMagicBaseView;

    protected void setMagicBaseView(MagicBaseView magicBaseView) {
        mMagicBaseView = magicBaseView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while no subclass has set a view; then only the parent's handling runs.
        if (mMagicBaseView != null) {
            mMagicBaseView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMagicBaseView != null) {
            mMagicBaseView.onPause();
        }
    }
}
