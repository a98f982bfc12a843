/*
 * Inflates the main screen's top bar and keeps its tab strip, save area, settings button and VIP
 * icon in public fields for the host to use. The host switches between the tab row and the edit
 * row with hideTabBar and showTabBar, while selectTab also writes the three tab titles. Back-home
 * taps go to the proxy set through setmProxy, and refresh updates the VIP icon from
 * CameraApp.isVip.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.fragment.BaseFragment;

/**
 * The main screen's top bar: settings, the camera / store / print tabs, the VIP icon and, while
 * the editor shows, the save button.
 */
public class MainTabLayout extends LinearLayout {
    /**
     * Public so the host can attach the pager and its listeners directly.
     */
    public TabLayout tabLayout;
    public View saveLayout;
    public View settingsView;
    public ImageView vipView;
    private BaseFragment.ProxyListener mProxy;

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.main_tab_layout, this);
        tabLayout = findViewById(R.id.tab_layout);
        saveLayout = findViewById(R.id.save_layout);
        settingsView = findViewById(R.id.iv_settings);
        vipView = findViewById(R.id.iv_vip);
        // Runs once during construction so the VIP icon is correct from the start; later changes
        // need another refresh call.
        refresh();
    }

    /** Selects the tab and names the three tabs (the pager's titles are empty). */
    public void selectTab(int position) {
        // The titles are written on every call, for the first three tabs only, as far as the strip
        // has tabs.
        int[] titles = {R.string.tab_camera, R.string.tab_store, R.string.tab_print};
        for (int i = 0; i < tabLayout.getTabCount() && i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // A position outside the strip gives no tab, and the selection is then skipped.
        if (tab != null) {
            tab.select();
        }
    }

    public void setmProxy(BaseFragment.ProxyListener proxy) {
        mProxy = proxy;
        // The back-home button is wired only here, so before a proxy is set a tap on it does
        // nothing.
        findViewById(R.id.iv_back_home).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mProxy.onProxyEvent(BaseFragment.ProxyType.BACKTOHOME);
            }
        });
    }

    /** The editor shows: the tabs give way to back and save. */
    public void hideTabBar() {
        // The tab row and the edit row are swapped, so only one of them is ever visible.
        findViewById(R.id.ll_tab_bar).setVisibility(GONE);
        findViewById(R.id.ll_edit_bar).setVisibility(VISIBLE);
    }

    public void showTabBar() {
        findViewById(R.id.ll_tab_bar).setVisibility(VISIBLE);
        findViewById(R.id.ll_edit_bar).setVisibility(GONE);
    }

    /** Shows the VIP icon of the current purchase state. */
    public void refresh() {
        // Reads the flag at call time; call again after the purchase state changes.
        vipView.setImageResource(CameraApp.isVip ? R.drawable.icon_vip : R.drawable.icon_notvip);
    }
}
