/*
 * Hosts two collage editors over the same selected photos: a simple grid (PuzzFragment) and a
 * poster (PosterFragment). A radio group switches between them, and the current one is saved as a
 * watermarked image before ShareActivity opens. All three static starters put the photos in one
 * Bundle under "selectphotos"; start2Simple also picks the simple tab, and startWithPosterName
 * adds a poster id. onCreate adds both fragments hidden, then shows the checked one; later tab
 * changes only hide and show. Replaced photos return through onActivityResult, keyed by photo
 * index, and are pushed into both editors.
 */
package com.rendalia.camera.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.fragment.PosterFragment;
import com.rendalia.camera.fragment.PuzzFragment;
import com.rendalia.camera.widgets.CameraLoadingView;
import com.rendalia.camera.widgets.MyComplexLayout;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.PosterFragmentBuilder;
import com.rendalia.camera.internal.BitmapCallback;
import com.rendalia.camera.internal.WatermarkSaver;

import java.io.IOException;
import java.util.ArrayList;

import org.dragonboy.alog.ALog;

public class SimplePosterActivity extends BaseActivity implements View.OnClickListener{
    private ArrayList<String> mSelectPhotos;
    @BindView(R.id.rg_simpleposter)
    RadioGroup mRgSimplePoster;
    @BindView(R.id.rb_simple)
    RadioButton mRbSimple;
    @BindView(R.id.rb_poster)
    RadioButton mRbPoster;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.iv_save)
    ImageView mIvSave;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.clv_simpleposter)
    CameraLoadingView mClvSimpleposter;
    @BindView(R.id.iv_redlineleft)
    ImageView mIvRedLineLeft;
    @BindView(R.id.iv_redlineright)
    ImageView mIvRedLineRight;
    /**
     * The fragment switchFragment last showed; onClick compares it with the two fragments to
     * choose how to save.
     */
    private Fragment mCurrentFragment;
    private PosterFragment mPosterFragment;
    private PuzzFragment puzzFragment;
    private Bitmap mBitmap;
    private String mBitmapName;
    private View mView;
    /**
     * 0 means no poster was chosen. A nonzero id is pushed into the poster fragment on every tab
     * switch.
     */
    private int mPosterId;
    /**
     * Set to the newest instance at the end of onCreate.
     */
    public static Activity simplePosterActivity;
    private CameraApp app;
    /**
     * Written by the broadcast receiver and, on each save, from CameraApp.getPosition; passed to
     * WatermarkSaver.
     */
    public int pos;
    /**
     * True only when started through start2Simple; it makes the simple tab the first one checked.
     */
    private boolean toSimple=false;

    /**
     * Opens on the poster tab, since toSimple is absent and defaults to false.
     */
    public static void startSimplePosterActivity(Context context, ArrayList<String> photos) {
        Intent intent = new Intent(context, SimplePosterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("photos", photos);
        intent.putExtra("selectphotos", bundle);
        context.startActivity(intent);
    }

    public static void start2Simple(Context context,ArrayList<String> photos){
        Intent intent=new Intent(context,SimplePosterActivity.class);
        Bundle bundle =new Bundle();
        bundle.putStringArrayList("photos",photos);
        bundle.putBoolean("toSimple",true);
        intent.putExtra("selectphotos",bundle);
        context.startActivity(intent);
    }

    /**
     * posterIdx is stored as "posterId"; a value of 0 reads the same as no poster.
     */
    public static void startWithPosterName(Context context, ArrayList<String> photos, int posterIdx) {
        Intent intent = new Intent(context, SimplePosterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("photos", photos);
        bundle.putInt("posterId", posterIdx);
        intent.putExtra("selectphotos", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simpleposter);
        ButterKnife.bind(this);
        // When the bundle is missing, the photo list stays null, mPosterId stays 0, and the poster
        // tab is checked.
        Bundle intent = getIntent().getBundleExtra("selectphotos");
        if (intent!=null){
            mSelectPhotos = intent.getStringArrayList("photos");
            mPosterId = intent.getInt("posterId", 0);
            toSimple=intent.getBoolean("toSimple",false);
        }
        // After a recreation the fragments the manager restored are reused, not added again.
        puzzFragment = (PuzzFragment) getSupportFragmentManager().findFragmentByTag(PuzzFragment.class.getName());
        mPosterFragment = (PosterFragment) getSupportFragmentManager().findFragmentByTag(PosterFragment.class.getName());
        // No listener is attached yet, so checking a button here switches nothing;
        // initShowFragment below shows the checked tab directly.
        if(toSimple){
            mRbSimple.setChecked(true);
        }else {
            mRbPoster.setChecked(true);
        }
        initShowFragment(mRgSimplePoster.getCheckedRadioButtonId());
        mRgSimplePoster.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId/*选中的RadioButton的id*/) {
                switchFragment(checkedId);
            }
        });
        mIvSave.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // Broadcasts with action "action" update pos through the receiver below until onDestroy
        // unregisters it.
        IntentFilter intentFilter =new IntentFilter("action");
        // From Android 14 a receiver registered at run time must say whether other apps may reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver,intentFilter);
        }
        simplePosterActivity=this;
    }

    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "position" extra sets pos to 0.
            int pos=intent.getExtras().getInt("position");
            SimplePosterActivity.this.pos=pos;
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getBundleExtra("selectphotos");
        if (bundle != null) {
            mPosterId = bundle.getInt("posterId", 0);
            // Only a nonzero poster id rebuilds the view. initShowFragment hides both fragments
            // and shows the checked tab, then the poster fragment is told to refresh.
            if (mPosterId != 0) {
                initShowFragment(mRgSimplePoster.getCheckedRadioButtonId());
                if (mPosterFragment != null) {
                    mPosterFragment.setRefresh(true);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Creates either fragment if absent, adds any not yet added with its class name as tag (the
     * tag onCreate looks up), and hides both. commitNow applies this at once, so isAdded and
     * isHidden are current when switchFragment builds its own transaction.
     */
    private void initShowFragment(int checkedid) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (puzzFragment == null) {
            puzzFragment = PuzzFragment.newInstance(mSelectPhotos);
        }
        if (mPosterFragment==null){
            mPosterFragment = new PosterFragmentBuilder(mSelectPhotos).build();
        }
        if (!puzzFragment.isAdded()) {
            transaction.add(R.id.fl_container, puzzFragment, PuzzFragment.class.getName());
        }
        if (!puzzFragment.isHidden()) {
            transaction.hide(puzzFragment);
        }
        if (!mPosterFragment.isAdded()) {
            transaction.add(R.id.fl_container, mPosterFragment, PosterFragment.class.getName());
        }
        if (!mPosterFragment.isHidden()) {
            transaction.hide(mPosterFragment);
        }
        transaction.commitNow();
        switchFragment(checkedid);
    }

    private void switchFragment(@IdRes int checkedid) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Only the fragment shown before is hidden; the other one is already hidden.
        if (mCurrentFragment != null && !mCurrentFragment.isHidden()) {
            transaction.hide(mCurrentFragment);
        }
        switch (checkedid) {
            case R.id.rb_simple:
                if (puzzFragment == null) {
                    puzzFragment = PuzzFragment.newInstance(mSelectPhotos);
                }
                mCurrentFragment = puzzFragment;

                Analytics2.getInstance().sendEvent("collage_simple", "");

                mIvRedLineLeft.setVisibility(View.VISIBLE);
                mIvRedLineRight.setVisibility(View.GONE);
                break;
            case R.id.rb_poster:
                if (mPosterFragment==null){
                    mPosterFragment = new PosterFragmentBuilder(mSelectPhotos).build();
                }
                mCurrentFragment=mPosterFragment;
                mIvRedLineLeft.setVisibility(View.GONE);
                mIvRedLineRight.setVisibility(View.VISIBLE);
                break;
        }
        // Fragments added by initShowFragment are just shown; a fragment that is not attached is
        // added with its class name as tag.
        if (mCurrentFragment.isAdded()) {
            transaction.show(mCurrentFragment);
        } else {
            transaction.add(R.id.fl_container, mCurrentFragment, mCurrentFragment.getClass().getName());
        }
        // The poster id is reapplied on every switch while it is nonzero, whichever tab is chosen.
        if (mPosterFragment != null && mPosterId != 0) {
            mPosterFragment.setPosterId(mPosterId);
        }
        // Unlike the commitNow in initShowFragment, this commit is applied later on the main
        // thread.
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:

                mClvSimpleposter.showLoadingView();

                app= (CameraApp) getApplication();
                // pos is read from the application at save time, replacing any value the receiver
                // set.
                pos=app.getPosition();
                ALog.e("TAG",2,"pos="+pos);

                mView = null;

                // Poster path: the edited layout itself is rendered, so mView is set only here;
                // the simple path leaves it null.
                if (mCurrentFragment == mPosterFragment) {
                    Analytics2.getInstance().sendEventWithLabel("collage_result", "", "" + mPosterFragment.getPosterId());
                    Analytics2.getInstance().sendEvent("collage_poster_save", "");
                    MyComplexLayout mComplexLayout = mPosterFragment.mComplexLayout;
                    // strip editing overlays before rendering the poster
                    mComplexLayout.removeView(mComplexLayout.selectionView);
                    mComplexLayout.removeView(mComplexLayout.operationView);
                    mComplexLayout.selectedViews.clear();
                    mComplexLayout.currentView = null;
                    mView = mComplexLayout;

                    // The layout is pinned to its current measured size and centred in its parent.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                            (mComplexLayout.getMeasuredWidth(), mComplexLayout.getMeasuredHeight());
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mComplexLayout.setLayoutParams(params);
                }

                if (mView != null) {
                    // The layout is rendered here on the UI thread, which owns it; saving runs off
                    // it, and the loading view and the next page are handled back on the UI
                    // thread. On IOException the loading view stays shown and ShareActivity is not
                    // opened.
                    mBitmap = getResultBitmap(mView);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The file name is the current time in milliseconds, without an
                                // extension; ShareActivity adds ".jpg" under the DCIM folder.
                                mBitmapName = "" + System.currentTimeMillis();
                                WatermarkSaver.saveWatermarked(SimplePosterActivity.this, mBitmapName, mBitmap,pos);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mClvSimpleposter.hideLoadingView();
                                        ShareActivity.startSaveShareActivity(SimplePosterActivity.this, mBitmapName,
                                                1);
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }

                // Simple path: the fragment makes the bitmap and hands it to the callback. Saving
                // runs on the thread that calls onBitmapLoaded, and the view work goes through
                // runOnUiThread. On IOException the loading view stays shown.
                if (mCurrentFragment == puzzFragment) {
                    Analytics2.getInstance().sendEventWithLabel("collage_result", "" + puzzFragment.getTemplateIndex(), "");
                    Analytics2.getInstance().sendEvent("collage_simple_save", "");
                    puzzFragment.requestResultBitmap(new BitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            mBitmap=bitmap;
                            mBitmapName=""+System.currentTimeMillis();
                            try {
                                WatermarkSaver.saveWatermarked(SimplePosterActivity.this,mBitmapName,mBitmap,pos);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mClvSimpleposter.hideLoadingView();
                                        ShareActivity.startSaveShareActivity(SimplePosterActivity.this, mBitmapName,
                                                1);
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Lays the view out at its own size, copies the drawing cache into a mutable ARGB_8888 bitmap,
     * then turns the cache off. The copy keeps the image after the cache is released.
     */
    private Bitmap getResultBitmap(View view) {
        setDrawingCache(view);
        view.setDrawingCacheQuality(1024 * 1024);
        Bitmap bitmap = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    private void setDrawingCache(View view) {
        try {
            // UNSPECIFIED specs let the view take the size it wants. A failure while measuring or
            // laying out is only printed, and the cache is still enabled.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.setDrawingCacheEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes here are photo indexes. For example, requestCode 2 with path p replaces
        // entry 2 only when the list has at least 3 photos; otherwise the list is left as is.
        if (Activity.RESULT_OK == resultCode){
            String path=data.getStringExtra("photo");
            if (mSelectPhotos!=null&&mSelectPhotos.size()>requestCode){
                mSelectPhotos.set(requestCode,path);
            }
            if (mPosterFragment!=null){
                // The visible poster fragment handles the result itself. A hidden one only gets
                // the new uri on its photo view at that index, after a bounds check.
                if (mCurrentFragment==mPosterFragment){
                    mPosterFragment.onActivityResult(requestCode,resultCode,data);
                }else {
                    if (mPosterFragment.mComplexLayout!=null&&
                            mPosterFragment.mComplexLayout.photoViews!=null&&mPosterFragment.mComplexLayout.photoViews.size()>requestCode){
                        mPosterFragment.mComplexLayout.photoViews.get(requestCode).setUri(path);
                    }
                }
            }

            // The simple editor follows the same split: the visible fragment handles the result,
            // and a hidden one refreshes.
            if (mCurrentFragment==puzzFragment){
                puzzFragment.onActivityResult(requestCode,resultCode,data);
            }else {
                puzzFragment.refresh();
            }
        }
    }

}
