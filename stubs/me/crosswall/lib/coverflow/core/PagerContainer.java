/*
 * Stand-in for the coverflow library's PagerContainer (not served by Maven Central): a frame
 * around a ViewPager that lets the neighbouring pages show and reports taps on the current page.
 */
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.rendalia.camera.internal.PageItemClickListener;

public class PagerContainer extends FrameLayout {

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public void setPageItemClickListener(final PageItemClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewPager pager = (ViewPager) getChildAt(0);
                listener.onItemClick(pager, pager.getCurrentItem());
            }
        });
    }
}
