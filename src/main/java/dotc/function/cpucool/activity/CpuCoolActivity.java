/*
 * Shows the temperature read from CpuTemperature beside a list of the other running apps, then
 * kills the background processes of the checked apps and plays a cooling sequence before opening
 * the result screen. onCreate fills the list, tints the header by temperature and slides the
 * result panel in, which reveals the clean button. A click slides the cooling panel down, and when
 * that ends the snow flakes, a ripple, a spinning blower and a falling temperature readout all
 * start. All delayed work runs on one shared handler, the doCleaning flag keeps the snow loop
 * going, and the blower runnable decides when the sequence ends. When the blower stops, the
 * activity hides the cooling views and starts the result activity with text built from a random
 * temperature drop.
 */
package dotc.function.cpucool.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.SpringSystem;
import com.rendalia.camera.internal.AppInfo;
import com.rendalia.camera.internal.CpuCoolHelper;
import com.rendalia.camera.internal.TaskManager;
import com.rendalia.camera.internal.TransferDialog;
import com.rendalia.camera.internal.TemperatureUtils;
import com.rendalia.camera.internal.ExecutorRegistry;
import com.rendalia.camera.internal.PrefUtils;
import com.rendalia.camera.internal.CpuTemperature;

import dotc.function.cpucool.R;
import dotc.function.cpucool.adapter.CoolAppAdapter;
import dotc.function.cpucool.entity.AppEntity;
import dotc.function.cpucool.view.ProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements OnClickListener for the clean button only; the back view gets its own anonymous
 * listener in initView.
 */
public class CpuCoolActivity extends AppCompatActivity implements View.OnClickListener{
    private RecyclerView mRecyclerView;

    private Toolbar toolbar;

    private View viewScan;

    private View scanResultMain;

    private View scanResultHeadView;

    private View hearBarView;

    /**
     * Preference key under which enterFinalActivity stores System.currentTimeMillis() each time a
     * cooling run completes.
     */
    public static final String LAST_TIME_CPU_COOL_FUNCTION = "LAST_TIME_CPU_COOL_FUNCTION";

    private TransferDialog dialog = null;

    private TextView mTvScanResultTips;

    private TextView mTvTemprature;

    private TextView mTvUnit;

    private List<AppEntity.ProcessItem> mUsingCpuProcesses;

    private CoolAppAdapter coolAppAdapter;

    private AppEntity.ProcessItem processInfoWrapper;

    private int mCpuTemp;

    private ProgressButton mCleanBtn;

    private TextView mTvDot;

    private View cleanBtnView;

    private ImageView img_ripple_1, img_ripple_2, img_ripple_3;
    private RelativeLayout rl_cool_view;
    private TextView tv_cool_temprature, tv_cool_unit;
    private ImageView img_blower;


    /**
     * fromColor is always blue_main; toColor is red_main above 50 or yellow_main otherwise, and
     * about two seconds into cooling the tint animates back from toColor to fromColor.
     */
    Integer toColor, fromColor;
    public static final float NO_DIMENSION = -1f;


    private View viewLine;

    private View viewRecycler;

    SpringSystem mSpringSystem = SpringSystem.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_cool);
        initView();
        // Must run before the cooling sequence, because it sets Rlent, mCpuTemp and the colors
        // that the sequence reads. The running apps are listed first; the clean button cools.
        setViewStatue();
        enterResult();

        if (getIntent() != null) {
            source = getIntent().getStringExtra("source");
        }
    }

    private void setViewStatue() {
        // Squared snow radius in pixels, which getRandomLocation uses as r²; at density 2.625, 80
        // dip becomes 210 px and Rlent becomes 44100.
        Rlent = (float) Math.pow(dip2px(this,rDip),2);

        mCpuTemp = CpuTemperature.getCpuTemperature();
        fromColor = getResources().getColor(R.color.blue_main);
        // A temperature of exactly 50 falls in the yellow branch here.
        if(mCpuTemp>50){
            toColor = getResources().getColor(R.color.red_main);
        }else{
            toColor = getResources().getColor(R.color.yellow_main);
        }

        // Animates the header, bar and cooling panel from blue to the warning color over 500 ms.
        changeColor(fromColor,toColor);

        // Shows the reading converted by TemperatureUtils, so the number matches the unit that
        // startCool shows later.
        mTvTemprature.setText(""+TemperatureUtils.convertTemperature(mCpuTemp,this));
    }

    private void initView() {
        goback = false;

        hearBarView = findViewById(R.id.bar);
        toolbar = (Toolbar) findViewById(R.id.battery_scan_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
        }

        headBg = findViewById(R.id.rl_head);

        setSupportActionBar(toolbar);
        mTvDot = (TextView) findViewById(R.id.battery_dot);

        mTvScanResultTips = (TextView) findViewById(R.id.tv_scan_result_tips);
        mTvTemprature = (TextView) findViewById(R.id.tv_temprature);
        mTvUnit = (TextView) findViewById(R.id.tv_unit);



        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_scan_cpu);
        coolAppAdapter = new CoolAppAdapter(this);
        // runningApps() fills and returns the runningApps field, so the adapter and onClick work
        // on the same list; onClick kills the items whose checked flag is set.
        coolAppAdapter.addAppItems(runningApps());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(coolAppAdapter);
        viewRecycler = findViewById(R.id.view_recycler);

        mCleanBtn = (ProgressButton) findViewById(R.id.clean_btn);
        mCleanBtn.setBtnTitle(getResources().getString(R.string.do_cool_down));

        cleanBtnView = findViewById(R.id.clean_btn_view);

        scanResultMain = findViewById(R.id.scan_main_result);
        viewLine = findViewById(R.id.title_line);
        viewScan = findViewById(R.id.scan_ani_view);


        rl_cool_view = (RelativeLayout) findViewById(R.id.rl_cool_view);
        img_blower = (ImageView)findViewById(R.id.img_blower);
        mCleanBtn.setOnClickListener(this);

        // Kept hidden until the recycler slide-in ends, when start() reveals it with its own
        // slide.
        cleanBtnView.setVisibility(View.GONE);

        scanResultHeadView = findViewById(R.id.rl_result);
        tv_cool_temprature = (TextView) findViewById(R.id.tv_cool_temprature);
        tv_cool_unit = (TextView) findViewById(R.id.tv_cool_unit);

        mTvScanResultTips.setVisibility(View.INVISIBLE);

        backView = findViewById(R.id.battery_scan_back);
        scanView = findViewById(R.id.battery_scan);
        viewOne = findViewById(R.id.battery_dialog_view_1);
        viewTwo = findViewById(R.id.battery_dialog_view_2);
        // The toolbar back view finishes the activity directly, without the pool shutdown and
        // animation stop that goback() does.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFinish = true;
                dismiss();
                finish();
            }
        });
    }

    private void doCoolDownCpu() {
        showCleanView();
        startCool();
    }

    private void dismiss() {
    }

    /**
     * Stops the snow loop and the ripple, shuts down the "cooler cpu" pool and finishes; it is
     * reached from any options item.
     */
    void goback() {
        ExecutorRegistry.getPool("cooler cpu").shutdown();
        goback=true;
        stopCleanAnima();
        if(blower_animator !=null && blower_animator.isRunning())
            blower_animator.cancel();
        isFinish=true;
        finish();

    }

    private void changeColor(Integer fromColor,Integer toColor){
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        // The unary minus unboxes both Integers, so this compares color values rather than object
        // references; equal colors start no animation at all.
        if (-fromColor != -toColor) {
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // The same interpolated ARGB value is applied to all three views on each
                    // frame, so they change color together.
                    viewScan.setBackgroundColor((Integer) animator.getAnimatedValue());

                    hearBarView.setBackgroundColor((Integer) animator.getAnimatedValue());

                    rl_cool_view.setBackgroundColor((Integer) animator.getAnimatedValue());
                }

            });
            colorAnimation.setDuration(500);
            colorAnimation.start();
        }
    }
    private void enterResult() {
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
        // The tip uses >= 50 while the tint in setViewStatue uses > 50.
        if(mCpuTemp>=50){
            mTvScanResultTips.setText(R.string.cpu_scaned_tip);
        }else{
            mTvScanResultTips.setText(R.string.cpu_temprature_up);
        }
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.activity_open_from_bottom);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        this.scanResultMain.startAnimation(anim);
        // The listener is attached after startAnimation but still fires, because a view animation
        // only begins when the view is next drawn.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The panel is made visible only once its slide starts; the tip and the
                // list/button animations are chained from here.
                scanResultMain.setVisibility(View.VISIBLE);
                startHeadAni();
                start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the home arrow included, leaves through goback() and is reported as
        // handled.
        goback();
        return true;
    }

    /**
     * Time of the last accepted clean-button click, used by onClick to ignore clicks within 2000
     * ms of it.
     */
    long lastClick = 0;

    /**
     * Snow flake views, created once by animatorSnow and reused on each pass; mSnowNum sets how
     * many.
     */
    List<ImageView> mImgs = new ArrayList<>();

    final int mSnowNum = 8;

    private void start() {
        // Fades the title line in over the same 500 ms as the list slide.
        ObjectAnimator.ofFloat(viewLine, "alpha", new float[]{0, 1}).setDuration(500).start();
        // Starts the list 3.5 of its own heights below its place and slides it up to rest.
        TranslateAnimation scanRecyclerViewAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 3.5f, Animation.RELATIVE_TO_SELF, 0);
        TranslateAnimation scanTvAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.4f, Animation.RELATIVE_TO_SELF, 0);
        TranslateAnimation scanBtnAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.4f, Animation.RELATIVE_TO_SELF, 0);
        scanTvAni.setDuration(500);
        scanRecyclerViewAni.setDuration(500);
        scanBtnAni.setDuration(200);
        scanTvAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scanRecyclerViewAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The button view appears only after the list has arrived and then rises from 1.4
                // of its height below over 200 ms.
                cleanBtnView.setVisibility(View.VISIBLE);
                cleanBtnView.startAnimation(scanBtnAni);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        viewRecycler.startAnimation(scanRecyclerViewAni);
    }

    private float headDimen = 0;
    private float coverHeight = 0f;
    private float footDimen = 0f;
    private float minHeight = 0f;
    private float wholeHeight = 0f;
    float gap = 50f;
    private View headBg;

    protected boolean isHaveToolbar() {

        return true;
    }

    private boolean isFinish = false;
    private boolean isScanning = false;
    /**
     * Created on the UI thread, so every runnable posted to it runs on the main looper; onDestroy
     * clears all of them at once.
     */
    final Handler handler = new Handler() {
        double value = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private int currIndex = 1;

    // cycles the dots after the scan text while scanning
    Runnable scanTextChange = new Runnable() {
        @Override
        public void run() {
            // The loop ends itself once isScanning is false, because it then does not post itself
            // again; currIndex cycles 1, 2, 3 and back to 1.
            if (isScanning) {
                if (currIndex == 1) {
                    mTvDot.setText(".");
                    currIndex = 2;
                } else if (currIndex == 2) {
                    mTvDot.setText("..");
                    currIndex = 3;
                } else if (currIndex == 3) {
                    mTvDot.setText("...");
                    currIndex = 1;
                }
                handler.postDelayed(scanTextChange, 300);
            }
        }
    };

    boolean goback = false;
    private float aniViewDimen = 0;

    private View backView = null;

    private View scanView = null;


    private void startHeadAni() {
        mTvScanResultTips.setVisibility(View.VISIBLE);
    }

    /**
     * Hides everything the cooling sequence shows, plus the two dialog views, before the page is
     * swapped or the result screen is opened.
     */
    private void hideCleanView(){
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
        tv_cool_temprature.setVisibility(View.GONE);
        tv_cool_unit.setVisibility(View.GONE);
        findViewById(R.id.rl_cool).setVisibility(View.GONE);
        findViewById(R.id.rl_back).setVisibility(View.GONE);
        img_blower.setVisibility(View.GONE);
        getRippleView1().setVisibility(View.GONE);
        getRippleView2().setVisibility(View.GONE);
        getRippleView3().setVisibility(View.GONE);
    }

    /**
     * Undoes hideCleanView, except for viewOne and viewTwo, which stay hidden.
     */
    private void showCleanView(){
        tv_cool_temprature.setVisibility(View.VISIBLE);
        tv_cool_unit.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_cool).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_back).setVisibility(View.VISIBLE);
        img_blower.setVisibility(View.VISIBLE);
        getRippleView1().setVisibility(View.VISIBLE);
        getRippleView2().setVisibility(View.VISIBLE);
        getRippleView3().setVisibility(View.VISIBLE);
    }

    private String source;
    /**
     * Random drop from 0 to 99 chosen in animaBlowserup; the countdown and the result text are
     * both derived from it.
     */
    private int tempDroped;
    private void enterFinalActivity(){

        hideCleanView();

        // The level is computed again from the same tempDroped, so the result text agrees with the
        // last number shown in the countdown.
        int temDegree = TemperatureUtils.getTemperatureLevel(tempDroped, CpuCoolActivity.this);
        String data = null;
        // A level of zero or less gets the generic temperature text instead of a "dropped N"
        // message.
        if(temDegree>0){
            data = getResources().getString(R.string.safe_head_cpu_dropped) + " " +
                    temDegree +TemperatureUtils.getTemperatureUnit(CpuCoolActivity.this);
        }else{
            data = getResources().getString(R.string.safe_head_cpu_temp);
        }

        // Records the completion time before leaving, so the value is stored even though the
        // activity finishes right after.
        PrefUtils.saveLong(CpuCoolActivity.this, LAST_TIME_CPU_COOL_FUNCTION, System.currentTimeMillis());
        Intent intent = new Intent(CpuCoolActivity.this,CpuCoolHelper.resultActivity);
        intent.putExtra(CPUDropedTempRature,data);
        intent.putExtra("source",source);
        startActivity(intent);

        // Passing 0, 0 turns off the window transition, so the result screen replaces this one
        // without an animation.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Intent extra key for the result text; the source extra read in onCreate is passed on under
     * "source".
     */
    public static final String CPUDropedTempRature = "CPUDropedTempRature";
    private View viewOne, viewTwo;

    private void onDismissdo(){
    }


    /**
     * Swaps to the cooling page: rl_cool_view fades in over 600 ms while dropping from 0.7 of its
     * height above, and when that ends the cooling itself starts.
     */
    public void changeToCleanPageAnimation(){

        hideCleanView();

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.7f, Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(600);
        // true makes the alpha and translation share one interpolator so they move in step.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);

        TranslateAnimation move2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        move2.setDuration(400);
        translateAnimation.setDuration(600);
        move2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                doCoolDownCpu();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Chains into showCleanView and startCool once the panel is in place.
                doCoolDownCpu();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        // The panel must be visible before the animation, or the animation would not be drawn.
        rl_cool_view.setVisibility(View.VISIBLE);
        rl_cool_view.startAnimation(animationSet);
    }

    ObjectAnimator animator, blower_animator;

    /**
     * Starts at 300 but is replaced in setViewStatue before any snow path is computed.
     */
    float Rlent = 300f;


    float angle = 0f;

    /**
     * Shows the starting temperature, then starts the snow, ripple and blower together.
     */
    void startCool() {
        tv_cool_temprature.setText(""+TemperatureUtils.convertTemperature(mCpuTemp,this));
        tv_cool_unit.setText(TemperatureUtils.getTemperatureUnit(this));
        // Must be set before animatorSnow, because aniatorOnce returns at once while doCleaning is
        // false and the snow would never start.
        doCleaning=true;
        rl_cool_view.setVisibility(View.VISIBLE);
        animatorSnow();
        animalRipple();
        // The 4000 ms duration spreads the countdown steps; the second argument is not read by
        // animaBlowserup.
        animaBlowserup(4000,3600);
    }

    /**
     * Posts one readout update to run dura ms from now; animaBlowserup schedules a series of these
     * at growing offsets.
     */
    private void changeCoolingTemp(int dura,final int value){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_cool_temprature.setText(""+value);
                tv_cool_unit.setText(TemperatureUtils.getTemperatureUnit(CpuCoolActivity.this));
            }
        },dura);
    }

    /**
     * Blower spin state: mStepAngle is the acceleration per tick, steps counts ticks and angle is
     * the rotation in degrees.
     */
    float mStepAngle = 1;
    int steps = 1;
    boolean up = true;
    /**
     * Starts the blower and schedules the temperature countdown; for example, with a level of 4,
     * dura = (4000 - 600) / 5 = 680, so T, T-1, …, T-4 show at 600, 1280, 1960, 2640 and 3320 ms.
     */
    void animaBlowserup(int duration, int deg) {
        handler.post(blowserRunnable);
        // nextInt(100) gives 0 to 99; this value is kept for enterFinalActivity.
        tempDroped = new Random().nextInt(100);
        int coolDegree = TemperatureUtils.getTemperatureLevel(tempDroped, CpuCoolActivity.this);
        int mCpuTemp_temp = TemperatureUtils.convertTemperature(mCpuTemp,CpuCoolActivity.this);
        int steptime = 600;
        int dura = (duration-steptime)/(coolDegree+1);
        // The loop runs coolDegree + 1 times, so a level of 0 shows only the starting temperature,
        // at 600 ms.
        for(int i = 0;i<=coolDegree;i++){
            changeCoolingTemp(steptime,mCpuTemp_temp - i);
            steptime +=dura;
        }
        // Two seconds in, the tint starts back toward blue, while the countdown is still running.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeColor(toColor,fromColor);
            }
        },2000);

    }

    /**
     * Runs every 20 ms and rotates the blower in three phases: speed up, hold, slow down; when the
     * speed reaches zero it stops the animations and opens the result screen.
     */
    Runnable blowserRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps 1 to 33: the speed v equals steps and the angle is steps²/2, so step 33 leaves
            // v = 33 and angle = 544.5.
            if (steps < 34) {
                v = mStepAngle * steps;
                angle = mStepAngle * steps * steps / 2;
            } else if (steps < 135) {
                angle += v;
                up = false;
            } else {
                // From step 135, v falls by 0.5 per tick, so it reaches zero after 66 ticks; in
                // all, about 201 ticks × 20 ms ≈ 4 s, which matches the countdown duration.
                if (v <= 0) {
                    stopCleanAnima();
                    // The runnable does not repost here, so the spin ends; the 20 ms delay lets
                    // this last stop take effect before the result screen opens.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enterFinalActivity();
                        }
                    },20);
                    return;
                }
                angle += v;
                v -= mStepAngle / 2;
            }
            steps++;
            img_blower.setRotation(angle);
            handler.postDelayed(blowserRunnable, 20);
        }
    };




    @Override
    public void onClick(View v) {
        // Drops any click within 2000 ms of the last accepted clean click, so the sequence cannot
        // be started twice.
        if (System.currentTimeMillis() - lastClick < 2000) {
            return;
        }
        if (v.getId() == R.id.clean_btn) {
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            for (AppEntity.ProcessItem item : runningApps) {
                if (item.checked) {
                    // killBackgroundProcesses is asked only for the checked entries and needs the
                    // KILL_BACKGROUND_PROCESSES permission.
                    manager.killBackgroundProcesses(item.appInfo.getPackageName());
                }
            }
            changeToCleanPageAnimation();
            // Only a click on the clean button updates the timestamp, so other clicks never arm
            // the debounce.
            lastClick = System.currentTimeMillis();
        }

    }

    /**
     * Filled once by runningApps(); each call appends, so calling it again would add duplicate
     * entries.
     */
    private final List<AppEntity.ProcessItem> runningApps = new ArrayList<>();

    /** The apps running beside this one, each with its label and icon. */
    private List<AppEntity.ProcessItem> runningApps() {
        PackageManager pm = getPackageManager();
        for (ActivityManager.RunningAppProcessInfo process : TaskManager.getRunningTasks()) {
            // Uses the first package loaded in the process, or the process name when the list is
            // empty or null.
            String pkg = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                // Skips this app's own package so it cannot kill itself.
                if (!pkg.equals(getPackageName())) {
                    AppEntity.ProcessItem item = new AppEntity.ProcessItem();
                    item.appInfo = new AppInfo(String.valueOf(info.loadLabel(pm)), pkg);
                    item.icon = info.loadIcon(pm);
                    runningApps.add(item);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // a process of no installed app
            }
        }
        return runningApps;
    }

    /**
     * Converts dip to pixels, rounding half up; for example, 10 dip at density 2.75 is 27.5, plus
     * 0.5 gives 28.
     */
    public int dip2px(Context context, float dip) {

        float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dip * scale+0.5f);

    }

    /**
     * Snow radius in dip; it sets the range of the random x offset and, through Rlent, the circle
     * that the paths start on.
     */
    float rDip = 80f;


    private void animatorSnow() {
        // Flakes are created only on the first call; later calls reuse the same views.
        if (mImgs == null || mImgs.size() <= 0) {
            for (int i = 0; i < mSnowNum; i++) {
                ImageView v = new ImageView(CpuCoolActivity.this);
                v.setImageResource(R.drawable.snow);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Places every flake at the blower's horizontal center and 320 dip down, so all
                // paths start from one origin.
                params.setMargins(img_blower.getLeft()+img_blower.getWidth()/2,dip2px(this,320),0,0);
                v.setVisibility(View.INVISIBLE);
                rl_cool_view.addView(v, params);
                mImgs.add(v);
            }
        }

        animatorAll();
    }

    /**
     * Seeded with the current time and shared by getRandomLocation and aniatorOnce.
     */
    Random random = new Random(System.currentTimeMillis());


    /*
    得到 随机的 移动的 路线X1,X2,y1,y2,duration
     */
    float[] getRandomLocation() {
        float[] locations = new float[5];
        int rweidght = random.nextInt(dip2px(this,rDip));
        float hdimen = (float) Math.pow(Rlent-(float)Math.pow(rweidght,2),0.5f);

        float rx2 = rweidght*2f;
        float ry2 = hdimen*2f;

        // Every path lasts 800 ms, and aniatorOnce reposts after that same delay.
        locations[4] = 800;
        // Each axis gets its own random sign, so a path can leave the center in any of the four
        // quadrants.
        if (random.nextInt(2) >= 1) {
            locations[0] = (float) rweidght * -1f;
            locations[1] = (float) rx2 * -1f;
        } else {
            locations[0] = rweidght;
            locations[1] = rx2;
        }

        if (random.nextInt(2) >= 1) {
            locations[2] = (float) hdimen * -1f;
            locations[3] = (float) ry2 * -1f;
        } else {
            locations[2] = hdimen;
            locations[3] = ry2;
        }

        return locations;
    }

    /**
     * Set true by startCool and false by stopCleanAnima; aniatorOnce checks it before each pass,
     * so clearing it ends the snow.
     */
    private boolean doCleaning = false;


    void aniatorOnce(final View v) {
        if (!doCleaning)
            return;
        // Maps nextFloat into [0.2, 0.6): values below 0.2 gain 0.2 and values from 0.6 lose 0.4,
        // so 0.1 becomes 0.3 and 0.9 becomes 0.5.
        float scale = random.nextFloat();
        if (scale < 0.2f) {
            scale += 0.2f;
        }

        if (scale >= 0.6f) {
            scale -= 0.4f;
        }


        v.setScaleX(scale);
        v.setScaleY(scale);
        // Raises values below 0.5 by 0.5, so alpha ends up in [0.5, 1).
        float alpah = random.nextFloat();
        if (alpah >= 0.5f) {
            alpah = alpah;
        } else {
            alpah = alpah + 0.5f;
        }


        v.setAlpha(alpah);
        float[] mComeVec = getRandomLocation();
        int leave = (int) mComeVec[4];
        animatorMove(mComeVec[0], mComeVec[1], mComeVec[2], mComeVec[3], leave, v);
        // Reposts itself after the path duration, so each flake starts a new path as the previous
        // one ends, for as long as doCleaning holds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                aniatorOnce(v);
            }
        }, leave);

    }


    /**
     * Shared angular speed of the blower in degrees per tick, written and read only by
     * blowserRunnable.
     */
    float v = 0f;

    void animatorAll() {

        // Starts the flakes 100 ms apart, from 0 to 700 ms, so they do not move in lockstep.
        for (int i = 0; i < mSnowNum; i++) {
            final View v = mImgs.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    aniatorOnce(v);
                }
            }, i * 100);
        }
    }

    /**
     * Moves one flake along its path while fading it from alpha 1 to 0, with all three animators
     * running for the same duration.
     */
    private void animatorMove(float x1, float x2, float y1, float y2, int duration, View view) {

        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", x1, x2);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", y1, y2);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        translationY.setDuration(duration);
        translationX.setDuration(duration);
        alpha.setDuration(duration);
        // Every callback sets VISIBLE, so a flake stays visible after its first run; it disappears
        // only by fading to zero alpha.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.play(translationY).with(translationX).with(alpha);

        animatorSet.start();
    }


    /**
     * Stops the snow on its next pass and cancels the ripple; the blower runnable is not stopped
     * here and ends on its own or when onDestroy clears the handler.
     */
    void stopCleanAnima() {
        doCleaning = false;
        if (Rippleset_1 != null && Rippleset_1.isRunning()) {
            Rippleset_1.cancel();
        }

    }

    /*
  水波动画
   */
    private void animalRipple() {

        // Only the first ripple view animates; the other two are hidden.
        getRippleView2().setVisibility(View.GONE);
        getRippleView3().setVisibility(View.GONE);
        // The set is built once, and a running set is cancelled before restarting so start()
        // begins again from the first frame.
        if (Rippleset_1 == null) {
            Rippleset_1 = animaRipple(600, 1f, getRippleView1());
        } else if (Rippleset_1.isRunning()) {
            Rippleset_1.cancel();
        }
        Rippleset_1.start();


    }

    /**
     * The single ripple set; its animators repeat forever, so it runs until stopCleanAnima cancels
     * it.
     */
    public AnimatorSet Rippleset_1;

    /**
     * Looks the view up on first use and caches it; getRippleView2 and getRippleView3 work the
     * same way.
     */
    private View getRippleView1() {
        if (img_ripple_1 == null) {
            img_ripple_1 = (ImageView) findViewById(R.id.img_ripple_1);
        }
        return img_ripple_1;
    }

    private View getRippleView2() {
        if (img_ripple_2 == null) {
            img_ripple_2 = (ImageView) findViewById(R.id.img_ripple_2);
        }
        return img_ripple_2;
    }

    private View getRippleView3() {
        if (img_ripple_3 == null) {
            img_ripple_3 = (ImageView) findViewById(R.id.img_ripple_3);
        }
        return img_ripple_3;
    }

    /**
     * Grows the view from Scalestart to 1.8 while fading it from 1 to 0 over leave ms; with 1 and
     * 600, a ring swells to 1.8× in 600 ms and then restarts.
     */
    private AnimatorSet animaRipple(final int leave, final float Scalestart, final View view) {
        view.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", Scalestart, 1.8f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", Scalestart, 1.8f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        scaleX.setDuration(leave);
        scaleY.setDuration(leave);
        alpha.setDuration(leave);
        // Each animator repeats infinitely with RESTART, so the set never ends on its own.
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatMode(ObjectAnimator.RESTART);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setRepeatMode(ObjectAnimator.RESTART);
        alpha.setRepeatCount(ObjectAnimator.INFINITE);
        alpha.setRepeatMode(ObjectAnimator.RESTART);


        animatorSet.play(scaleX).with(scaleY).with(alpha);
        return animatorSet;
    }

    @Override
    protected void onDestroy() {

        if (dialog != null) {
            dialog.cancelPendingDismiss();
        }
        if (null != mUsingCpuProcesses) {
            mUsingCpuProcesses.clear();
        }
        stopCleanAnima();
        // Removes every pending runnable on the shared handler (blower ticks, snow passes, readout
        // updates, color reversal and the delayed result launch), so none runs after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                isFinish = true;
                finish();
                break;
        }
        // Returns true for every key code, so no key event reaches the default handling; only back
        // finishes the activity.
        return true;
    }
}
