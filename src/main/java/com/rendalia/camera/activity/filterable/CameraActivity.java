/*
 * Main screen: a three-page pager (camera, store, print) under a tab bar, with a photo editor view
 * laid over it. onCreate builds the pager, picks the first tab from network state and the launch
 * intent's status extra, wires the tab-bar and editor listeners, then runs startup work:
 * analytics, home shortcuts, an hourly periodic job and the push service. Fragments and the editor
 * report back through onProxyEvent, which shows or hides the editor, the loading view and the tab
 * bar. onNewIntent applies the same status and network rules to switch tabs. Back handling closes
 * the editor first, then returns to the store tab, and only then finishes.
 */
package com.rendalia.camera.activity.filterable;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.activity.BillingActivity;
import com.rendalia.camera.activity.SplashCleanShortcutActivity;
import com.rendalia.camera.activity.SplashCoolShortcutActivity;
import com.rendalia.camera.fragment.BaseFragment;
import com.rendalia.camera.fragment.CameraFragment;
import com.rendalia.camera.fragment.MallFragment;
import com.rendalia.camera.fragment.photoedit.StickerFragment;
import com.rendalia.camera.mvpview.GoodMark;
import com.rendalia.camera.notification.pushnotification.NotificationBean;
import com.rendalia.camera.service.PushService;
import com.rendalia.camera.widgets.CameraLoadingView;
import com.rendalia.camera.widgets.EditPictureView;
import com.rendalia.camera.widgets.MainTabLayout;
import com.rendalia.camera.widgets.RainbowView;
import com.rendalia.camera.widgets.setting.SettingsActivity;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobManagerCreateException;
import com.evernote.android.job.JobRequest;
import com.bumptech.glide.Glide;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.ShortcutHelper;
import com.rendalia.camera.internal.AdManager;
import com.rendalia.camera.internal.PrintFragment;
import com.rendalia.camera.internal.HourlyKeepAliveJob;
import com.rendalia.camera.internal.NetworkUtil;
import com.rendalia.camera.internal.ResultPageLauncher;
import com.rendalia.camera.internal.LaunchTracker;
import com.rendalia.camera.internal.CoverGuide;
import com.rendalia.camera.internal.PrefUtils;
import com.rendalia.camera.internal.StringUtils2;
import com.rendalia.camera.internal.DensityUtil;
import com.rendalia.camera.internal.UpdateChecker;
import com.google.android.gms.cover.CoverSdk;
import com.talrabex.analytics.AnalyticsSdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.dragonboy.alog.ALog;

public class CameraActivity extends AbstractFilterableActivity
        implements BaseFragment.ProxyListener, CameraFragment.CameraCallback {

    /**
     * Filled by ButterKnife.bind in onCreate through CameraActivity_ViewBinding; the lookups are
     * optional, so a layout without the id leaves the field null.
     */
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.main_tab_layout)
    MainTabLayout mainTabLayout;

    @BindView(R.id.load_view)
    CameraLoadingView cameraLoadingView;

    @BindView(R.id.img_ok)
    TextView mIvOk;

    /**
     * Created in onCreate. Its getItem hands back the same fragment instances on every call, which
     * is why other methods cast getItem(0) to CameraFragment and call it directly.
     */
    TabPagerAdapter mAdapter;

    /**
     * Registered with LocalBroadcastManager in onCreate and removed in onDestroy; an
     * "action_update_view" broadcast refreshes the VIP icon.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_update_view".equals(intent.getAction())) {
                updateUi();
            }
        }
    };

    /**
     * Intent extra key read by onCreate and onNewIntent; start(Context) sends -1, which matches
     * none of the status values below and so falls back to the network-based tab choice.
     */
    public static final String STATUS = "status";
    public static final int STATUS_STICKER_CAMERA = 3;
    public static final int STATUS_CAMERA_EDIT = 14;
    public static final int STATUS_PRINT_SHOP = 15;
    public static final int STATUS_STORE = 16;
    public static final int STATUS_TAKE_PHOTO = 17;

    @BindView(R.id.fr_container)
    EditPictureView editPictureView;
    /**
     * Start tab index, matching TabPagerAdapter.getItem: 0 camera, 1 store, 2 print.
     */
    int tabPostion = 1;
    public static int sessionCount = 0;
    public static int count = 0;

    public static Date date;
    public static Date date1;

    //今天日期的字符串
    public String string;

    /**
     * Request code for the overlay-permission settings screen; onActivityResult checks it so the
     * rating dialog opens once the permission has been granted.
     */
    private static final int WINDOW_REQUEST_CODE = 1;

    //打开Activity
    public static void start(Context context) {
        // -1 stands for no special status.
        start(context, -1);
    }

    public static void start(Context context, int status) {
        final Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(STATUS, status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // No fragments are restored: the pager shows the adapter's own three, the ones it calls.
        super.onCreate(null);
        AnalyticsSdk.getInstance(this).sendRealActive();
        AnalyticsSdk.getInstance(this).sendDailyActive();
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        // handIntent ignores the intent and only refreshes ads.
        handIntent(getIntent());
        IntentFilter filter = new IntentFilter("action_update_view");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
        mAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // With a connection the store (1) opens first, without one the camera (0); a take-photo
        // status overrides both.
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(CameraApp.getAppContext());
        if (!isNetworkAvailable) {
            Analytics2.getInstance().sendEvent("tab_camera_nowifi", "");
        }
        // 无网络状态默认进入相机
        tabPostion = isNetworkAvailable ? 1 : 0;
        // 拍照状态直接进入相机
        if (getIntent().getIntExtra(STATUS, -1) == STATUS_TAKE_PHOTO) {
            tabPostion = 0;
        }
        // A limit of 2 on three pages keeps every fragment attached whichever page is showing.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(tabPostion);
        mainTabLayout.tabLayout.setupWithViewPager(mViewPager);
        mainTabLayout.selectTab(tabPostion);
        // The page-change listener is only attached further down, so the event for the start tab
        // has to be sent here by hand.
        sendTabEvent(tabPostion);
        mainTabLayout.setmProxy(this);

        mainTabLayout.saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab-bar save is ignored while editPictureView.mAbv is visible; otherwise it
                // takes the same TOPSAVE path as the editor's own top save.
                if (editPictureView.mAbv.getVisibility() != View.VISIBLE) {
                    onProxyEvent(BaseFragment.ProxyType.TOPSAVE);
                }
            }
        });


        editPictureView.setmIProxy(this);

        // 根据底部选中的功能来改变保存字样的颜色
        editPictureView.setFunctionChangeListener(new EditPictureView.FunctionChangeListener() {
            @Override
            public void onFunctionChanged(RainbowView.RainbowViewType type) {
                // Each editor mode gives the save label its own colour; any other mode leaves the
                // current colour in place.
                switch (type) {
                    case MODE_FUNCTION_EDIT:
                        mIvOk.setTextColor(getResources().getColor(R.color.photo_edit_edit_colorprimary));
                        break;
                    case MODE_FUNCTION_FILTER:
                        mIvOk.setTextColor(getResources().getColor(R.color.photo_edit_filter_colorprimary));
                        break;
                    case MODE_FUNCTION_GRAFFITI:
                        mIvOk.setTextColor(getResources().getColor(R.color.photo_edit_graffiti_colorprimary));
                        break;
                    case MODE_FUNCTION_STICKER:
                        mIvOk.setTextColor(getResources().getColor(R.color.photo_edit_sticker_colorprimary));
                        break;
                    case MODE_FUNCTION_TEXT:
                        mIvOk.setTextColor(getResources().getColor(R.color.photo_edit_text_colorprimary));
                        break;
                }
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for setCurrentItem alike. It keeps the tab bar in step and
                // logs the same event names as sendTabEvent, with any position past 1 logged as
                // tab_print. Coming back to the camera page also turns sticker mode off.
                mainTabLayout.selectTab(position);
                if (position == 0) {
                    CameraFragment cameraFragment = (CameraFragment) mAdapter.getItem(0);
                    if (cameraFragment != null) {
                        cameraFragment.setStickerMode(false);
                    }
                }

                String eventName = "";
                if (position == 0) {
                    eventName = "tab_camera";
                } else if (position == 1) {
                    eventName = "tab_store";
                } else {
                    eventName = "tab_print";
                }
                Analytics2.getInstance().logEvent(eventName, "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mainTabLayout.settingsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CameraActivity.this, SettingsActivity.class);
                startActivity(intent);
            }
        });
        mainTabLayout.vipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingActivity.start(CameraActivity.this);
            }
        });
        // Today's date as yyyy-MM-dd is kept in string and passed to LaunchTracker.countLaunch.
        date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, 0);
        date = c.getTime();
        string = new SimpleDateFormat("yyyy-MM-dd").format(date);
        LaunchTracker.countLaunch(this, string);
        //添加清理快捷方式
        ShortcutHelper.addShortcut(CameraApp.getAppContext(), SplashCleanShortcutActivity
                .class, R.mipmap.ic_clean, getString(R.string.shortcut_clean_name));
        //添加CPU降温快捷方式
        ShortcutHelper.addShortcut(CameraApp.getAppContext(), SplashCoolShortcutActivity.class, R.mipmap.ic_cpucool, getString(R.string.menu_text_cpu));

        if (!CoverSdk.a(CameraApp.getAppContext())) {//检测开屏能否开启
            CoverGuide.show(this);
        } else {
            Analytics2.getInstance().logEvent("open_setting_enable", null);
        }
        //权限请求
        requestSMSPermission();

        // Registers the job creator, then schedules the hourly job only when none with its tag
        // exists yet.
        startAdhesivenessJob();

        PushService.start();

        // Push-notification launches are handled here for the first intent; onNewIntent does the
        // same for later ones.
        getIntentData(getIntent());
    }

    private void requestSMSPermission() {
        // Runtime permission requests exist only from API 23; below that nothing is asked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, REQUEST_RECEIVE_SMS);
            }
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_RECEIVE_SMS = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_RECEIVE_SMS:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * JobManager.create has to run before JobManager.instance() is used. If creation throws
     * JobManagerCreateException, the error is logged and no job is scheduled.
     */
    public void startAdhesivenessJob() {
        try {
            JobManager.create(this)
                    .addJobCreator(new AdhesivenessJobCreator());

            // Looking up existing requests by tag keeps each onCreate from adding another periodic
            // job.
            if (JobManager.instance()
                    .getAllJobRequestsForTag(HourlyKeepAliveJob.TAG).isEmpty()) {
                scheduleAdhesivenessJob();
            }
        } catch (JobManagerCreateException e) {
            ALog.i("Adhesiveness", 2, "捕获到JobManagerCreateException");
        }
    }

    private void scheduleAdhesivenessJob() {
        // setUpdateCurrent(true) replaces a pending request with the same tag rather than adding a
        // second one; the period is TimeUnit.HOURS.toMillis(1), that is 3,600,000 ms.
        new JobRequest.Builder(HourlyKeepAliveJob.TAG)
                .setUpdateCurrent(true)
                .setPeriodic(TimeUnit.HOURS.toMillis(1))
                .build()
                .schedule();
    }

    /**
     * Builds its three fragments once, in the constructor, and returns those same instances. The
     * activity becomes each fragment's proxy listener, and also the camera fragment's
     * CameraCallback.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        CameraFragment cameraFragment;
        BaseFragment storeFragment;
        PrintFragment printFragment;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            cameraFragment = new CameraFragment();
            cameraFragment.setCameraCallback((CameraFragment.CameraCallback) CameraActivity.this);
            cameraFragment.setProxyListener((BaseFragment.ProxyListener) CameraActivity.this);
            storeFragment = new MallFragment();
            storeFragment.setProxyListener(CameraActivity.this);
            printFragment = new PrintFragment();
            printFragment.setProxyListener(CameraActivity.this);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0..2 give null; getCount keeps the pager inside that range.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = cameraFragment;
                    break;
                case 1:
                    fragment = storeFragment;
                    break;
                case 2:
                    fragment = printFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * Adhesiveness
     */
    public static class AdhesivenessJobCreator implements JobCreator {

        @Override
        public Job create(String tag) {
            // Only HourlyKeepAliveJob.TAG yields a job; returning null for any other tag tells
            // JobManager this creator does not handle it.
            return tag.equals(HourlyKeepAliveJob.TAG) ? new HourlyKeepAliveJob() : null;
        }
    }

    /**
     * volatile, so a read on another thread sees the latest value written by onResume or onPause.
     */
    public volatile boolean isResumed = false;

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * Milliseconds since the epoch, kept in this activity's private preferences under
     * "lastShowTime".
     */
    public long lastShowTime;//上次显示升级dialog的时间

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        lastShowTime = sharedPreferences.getLong("lastShowTime", 0);

        //升级对话框，最多提示2次（每次提示间隔24个小时）
        if (lastShowTime + 24 * 3600 * 1000 < System.currentTimeMillis() && PrefUtils.getInt(this, "times") < 2) {
            lastShowTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
            editor.putLong("lastShowTime", lastShowTime);
            // The new time is committed before checkUpdate runs, so it is stored even if the check
            // itself fails.
            editor.commit();
            UpdateChecker.checkUpdate(this);
        }
    }

    private void updateUi() {
        // Picks the icon from CameraApp.isVip at the moment the broadcast arrives.
        mainTabLayout.vipView.setImageResource(CameraApp.isVip ? R.drawable.icon_vip : R.drawable.icon_notvip);
    }

    /**
     * Shows and resets the editor, loads an ad for the given placement id, and tells the camera
     * page the editor now covers it.
     */
    void showEditView() {
        editPictureView.show();
        editPictureView.resetEditState();
        AdManager.getInstance().loadAd("82001");
        CameraFragment cameraFragment = (CameraFragment) mAdapter.getItem(0);
        if (cameraFragment != null) {
            cameraFragment.onEditViewShown();
        }
    }

    /**
     * Reverse of showEditView: hides the editor and the loading view, brings the tab bar back and
     * tells the camera page. Reached from back handling, BACKTOHOME, result 202, and from
     * onNewIntent for any status other than STATUS_CAMERA_EDIT.
     */
    void hideEditFragment() {
        editPictureView.hide();
        cameraLoadingView.hideLoadingView();
        mainTabLayout.showTabBar();
        CameraFragment cameraFragment = (CameraFragment) mAdapter.getItem(0);
        if (cameraFragment != null) {
            cameraFragment.onEditViewHidden();
        }
    }

    // 编辑界面显示时，返回键关闭编辑界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling, and with it
        // onBackPressed, does not run while the editor is open.
        if (keyCode == KeyEvent.KEYCODE_BACK && editPictureView.getVisibility() == View.VISIBLE) {
            hideEditFragment();
            StickerFragment.resetSticker();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For this code the editor reloads its picture and the camera page receives the same
        // result, whatever the result code.
        if (requestCode == 9527) {
            if (editPictureView != null) {
                editPictureView.reloadPicture();
            }
            if (mAdapter.getItem(0) != null) {
                mAdapter.getItem(0).onActivityResult(requestCode, resultCode, data);
            }
        }

        if (requestCode == 102) {
            // For code 102, only result 202 closes the edit view and asks for a rating; any other
            // result does nothing more.
            if (resultCode != 203 && resultCode == 202) {
                hideEditFragment();
                showGoodMarkDialog();
            }
        } else if (requestCode == WINDOW_REQUEST_CODE) {
            if (isSystemAlertPermissionGranted(this)) {
                GoodMark.verifyDialog1(this);
            }
        } else if (!editPictureView.handleActivityResult(requestCode, resultCode, data)) {
            if (CameraApp.iabHelper != null
                    && !CameraApp.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onProxyEvent(BaseFragment.ProxyType type) {
        switch (type) {
            // Hides the tab bar, but asks the camera page to draw the photo only while that page
            // is visible.
            case DRAWPHOTE:
                mainTabLayout.hideTabBar();
                CameraFragment cameraFragment = (CameraFragment) mAdapter.getItem(0);
                if (cameraFragment != null && cameraFragment.isVisible()) {
                    cameraFragment.drawPhoto();
                }
                break;

            // Capture animation finished: the loading view appears, then the camera page carries
            // on with the capture.
            case ANIMATIONEND:
                if (cameraLoadingView != null) {
                    cameraLoadingView.showLoadingView();
                }
                CameraFragment cameraFragment1 = (CameraFragment) mAdapter.getItem(0);
                if (cameraFragment1 != null) {
                    cameraFragment1.onCaptureAnimationEnd();
                }
                break;
            case SHOWEDITFRAGMENT:
                showEditView();
                break;
            // Top-bar save and back act only while the editor is visible.
            case TOPSAVE:
                if (editPictureView.getVisibility() == View.VISIBLE) {
                    editPictureView.save();
                }
                break;
            case TOPBACK:
                if (editPictureView.getVisibility() == View.VISIBLE) {
                    editPictureView.goBack();
                }
                break;
            case BACKTOHOME:
                hideEditFragment();
                StickerFragment.resetSticker();
                break;
            // EDITSAVEFINISH only hides the loading view. EDITSVAEFINISH shows it for 300 ms, and
            // the hide is posted on the view so it runs on the UI thread.
            case EDITSAVEFINISH:
                cameraLoadingView.hideLoadingView();
                break;

            case EDITSVAEFINISH:
                cameraLoadingView.showLoadingView();

                cameraLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cameraLoadingView.hideLoadingView();
                    }
                }, 300);
                break;
        }
    }

    // 判断编辑界面是不是在显示状态
    public boolean isShowView() {
        return editPictureView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mainTabLayout.refresh();
    }

    @Override
    public void onBackPressed() {
        // Order: the camera page may consume back first. Then, with a network and off the store
        // page, back switches to the store; otherwise the activity finishes and CoverSdk.a() runs.
        // Example: on the print page (2) with network, back goes to the store, and a second press
        // there finishes.
        if (mViewPager.getCurrentItem() == 0) {
            CameraFragment cameraFragment = (CameraFragment) mAdapter.getItem(0);
            if (cameraFragment != null) {
                // 相机Fragment处理back键
                if (cameraFragment.handleBackPressed()) {
                    return;
                }
            }
        }
        // 有网络且不是在Store页，切回Store
        if (mViewPager.getCurrentItem() != 1 && NetworkUtil.isNetworkAvailable(this)) {
            mViewPager.setCurrentItem(1);
            sendTabEvent(1);
        } else {
            finish();
            CoverSdk.a();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's memory cache, releases the editor, and unregisters the receiver added in
        // onCreate.
        Glide.get(CameraApp.getAppContext()).clearMemory();
        if (editPictureView != null) {
            editPictureView.release();
        }
        DensityUtil.release(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * The intent is not read; only the ads are refreshed. Called from onCreate and at the end of
     * onNewIntent.
     */
    public void handIntent(Intent intent) {
        AdManager.getInstance().refreshAds();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData(intent);
        int status = intent.getIntExtra(STATUS, -1);
        // Sticker status turns sticker mode on. If the adapter has no camera fragment, the rest of
        // this method is skipped, tab switching included.
        if (status == STATUS_STICKER_CAMERA) {
            CameraFragment cameraFragment = (CameraFragment) mAdapter.getItem(0);
            if (cameraFragment == null) {
                return;
            }
            cameraFragment.setStickerMode(true);
        }
        if (status == STATUS_CAMERA_EDIT) {// 点击编辑照片
            editPictureView.isCameraEdit = true;
            editPictureView.reloadPicture();
        } else {
            hideEditFragment();
        }

        //有网进商店，无网进相机
        int index = 0;
        if (NetworkUtil.isNetworkAvailable(this)) {
            index = 1;
        }
        // STATUS_STICKER_CAMERA and STATUS_TAKE_PHOTO both select tab 0, and STATUS_PRINT_SHOP selects tab
        // 2. Any other status follows the network rule above.
        if ((STATUS_STICKER_CAMERA == status || STATUS_TAKE_PHOTO == status)) {
            index = 0;
        } else if (STATUS_PRINT_SHOP == status) {
            index = 2;
        }

        // Example: STATUS_PRINT_SHOP (15) with no network gives index 0, then 2, so the print tab
        // opens; with network and status -1 the store (1) opens.
        mViewPager.setCurrentItem(index);
        sendTabEvent(index);
        handIntent(intent);
    }

    /**
     * Shared by onCreate, onNewIntent and onBackPressed; an index other than 0 or 1 is logged as
     * tab_print.
     */
    private void sendTabEvent(int tabPostion) {
        String eventName = "";
        if (tabPostion == 0) {
            eventName = "tab_camera";
        } else if (tabPostion == 1) {
            eventName = "tab_store";
        } else {
            eventName = "tab_print";
        }
        Analytics2.getInstance().logEvent(eventName, "");
    }

    private void getIntentData(Intent intent) {

        // Only intents with a non-blank "noti_msg" extra count as push launches. "push_data" must
        // then hold a NotificationBean, and any push name other than the two checked below is
        // ignored.
        if (intent == null || StringUtils2.isBlank(intent.getStringExtra("noti_msg"))) {
            return;
        }
        NotificationBean notificationBean = (NotificationBean) intent.getSerializableExtra("push_data");
        String pushName = notificationBean.getPushName();
        if (pushName.equals("notiJunkClean")) {
            Analytics2.getInstance().logEventWithExtras("PushCleanerClick", null, null);
            ResultPageLauncher.openJunkCleanResult(this);
        } else if (pushName.equals("notiCpuCooler")) {
            Analytics2.getInstance().logEventWithExtras("PushCPUClick", null, null);
            ResultPageLauncher.openCpuCoolResult(this);
        }
    }

    /**
     * 检查悬浮窗权限
     */
    private void showGoodMarkDialog() {
        // Without the overlay permission the user is sent to the settings screen, and the dialog
        // waits for onActivityResult with WINDOW_REQUEST_CODE.
        if (!isSystemAlertPermissionGranted(this)) {
            requestSystemAlertPermission(this, WINDOW_REQUEST_CODE);
        } else {
            GoodMark.verifyDialog1(this);
        }
    }


    public static void requestSystemAlertPermission(Context context, int requestCode) {
        // Does nothing below API 23, for a null context, or for a context that is not an Activity,
        // since startActivityForResult needs an Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && context instanceof Activity) {

            Activity activity = (Activity) context;

            final String packageName = activity.getPackageName();

            // The "package:" URI opens the overlay setting for this app's own package.
            final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + packageName));
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @TargetApi(23)
    public static boolean isSystemAlertPermissionGranted(Context context) {
        // Below Lollipop the permission counts as granted. From there on Settings.canDrawOverlays
        // decides; on systems that lack that method (API 21 and 22) the NoSuchMethodError is
        // caught and false is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        } else {
            try {
                return Settings.canDrawOverlays(context);
            } catch (NoSuchMethodError e) {
            }
        }
        return false;
    }
}
