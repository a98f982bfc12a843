/*
 * Shows two child activities, CameraActivity and StoreActivity, as swipeable pages by running each
 * through a LocalActivityManager and putting its window's decor view into a ViewPager. onCreate
 * creates the manager, onResume rebuilds the page list and adapter and then resumes the children,
 * and onPause stops them. The inner adapter reads the same mViewList that addActivity2ViewPager
 * fills, so the list must be filled before the adapter is set.
 */
package com.rendalia.camera.activity;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalia.camera.R;
import com.rendalia.camera.activity.filterable.CameraActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面，放了两个activity，和viewpager
 */
@Deprecated
public class MainViewPagerActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private ViewPagerAdapter mAdapter;
    /**
     * Holds the child activities' decor views in page order: index 0 is the camera, index 1 is the
     * store.
     */
    private List<View> mViewList = new ArrayList<>();
    private LocalActivityManager mManager;

    public static void start(Context context) {
        Intent starter = new Intent(context, MainViewPagerActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainviewpager);

        ButterKnife.bind(this);

        // 子Activity嵌套的实现方案
        mManager = new LocalActivityManager(this, true);
        mManager.dispatchCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The pages are rebuilt here rather than in onCreate, so this runs on every return to the
        // activity, before the children are resumed.
        addActivity2ViewPager();
        mManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mManager.dispatchStop();
    }

    private void addActivity2ViewPager() {
        // Without this clear, every resume would append two more pages to the list.
        mViewList.clear();
        Intent intent = new Intent();
        intent.setClass(this, CameraActivity.class);
        intent.putExtra("id", 1);
        View cameraView = getView("cameraActivity", intent);
        mViewList.add(cameraView);

        // The same Intent is reused: setClass replaces the target, and "id" is overwritten from 1
        // to 2.
        intent.setClass(this, StoreActivity.class);
        intent.putExtra("id", 2);
        View storeView = getView("storeActivity", intent);
        mViewList.add(storeView);

        // A new adapter is set on every resume, so the pager reads the freshly rebuilt list.
        mAdapter = new ViewPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 1: {
                        mManager.getActivity("cameraActivity");
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private View getView(String id, Intent intent) {
        // startActivity returns the child's Window, and its decor view is the root view that
        // becomes a page.
        return mManager.startActivity(id, intent).getDecorView();
    }


    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is the view itself, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pager = mViewList.get(position);
            container.addView(pager);
            return pager;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }

}
