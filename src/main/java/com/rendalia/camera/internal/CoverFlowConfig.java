/*
 * The Builder collects a pager, scale, margin and rotation, and build applies them to the pager
 * directly; the returned CoverFlowConfig holds no state.
 */
package com.rendalia.camera.internal;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Cover-flow look for a ViewPager: pages beside the current one shrink by up to the scale and
 * turn by up to the rotation, with the margin between pages.
 */
public class CoverFlowConfig {

    public static class Builder {
        private ViewPager viewPager;
        private float scale;
        private int margin;
        private float rotation;

        public Builder setViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder setRotation(float rotation) {
            this.rotation = rotation;
            return this;
        }

        public CoverFlowConfig build() {
            // build needs setViewPager to have been called first. Scale and rotation default to 0
            // when unset, which leaves pages unscaled and unturned.
            viewPager.setPageMargin(margin);
            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Example with scale 0.2 and rotation 30: position 0.5 gives size 0.9 and a
                    // turn of -15 degrees, while position -2 is clamped to one page away, giving
                    // 0.8 and 30 degrees.
                    float offset = Math.min(1f, Math.abs(position));
                    float s = 1f - scale * offset;
                    page.setScaleX(s);
                    page.setScaleY(s);
                    page.setRotationY(-rotation * Math.max(-1f, Math.min(1f, position)));
                }
            });
            return new CoverFlowConfig();
        }
    }
}
