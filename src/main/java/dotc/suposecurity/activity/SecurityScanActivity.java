/*
 * Runs the animated security-scan screen: it sets the starting theme color from the last scan,
 * plays an intro animation, then starts NewScanManager's scan with mIStageChange as the listener.
 * The manager's callbacks update the progress number and ring, swap the virus and privacy icons
 * for their counts, and recolor the screen through onScanLevelChange and changeTmeme. They also
 * fill the ScanSettings record. onScanFinished opens the result activity and closes this one.
 * Every animator started here is collected in allAnimatorList, so stopScan can cancel the running
 * ones. stopScan also sets the manager's stopped flag. onDestroy detaches the listener so later
 * callbacks cannot reach a closed screen.
 */
package dotc.suposecurity.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.ProcessChangeListener;
import com.rendalia.camera.internal.SecurityScanLauncher;
import com.rendalia.camera.internal.ScanSettings;
import com.rendalia.camera.internal.ScanCardManager;
import com.rendalia.camera.internal.AppContext;
import com.rendalia.camera.internal.AnimatorFactory;
import com.rendalia.camera.internal.EventReporter;
import com.rendalia.camera.internal.SettingsStore;
import com.yellow.security.Iface.IStageChange;
import com.yellow.security.entity.info.AppInfo;
import com.yellow.security.entity.info.VirusEntity;

import dotc.suposecurity.other.NewScanManager;
import dotc.suposecurity.other.ScanProgressView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import li.huang.suposecurity.R;

public class SecurityScanActivity extends AppCompatActivity {

    /**
     * Starting level. changeTmeme reads it as the color to animate from, then overwrites it with
     * the new level, so it always holds the level last applied.
     */
    public VirusEntity.SecurityLevel CurrentLevel = VirusEntity.SecurityLevel.RISK;
    /**
     * Stays true until the first changeTmeme call, which sets the background at once instead of
     * animating. In onCreate, initLeveMessage makes that first call.
     */
    private boolean firstChangeColor = true;
    /**
     * Listener handed to the progress view. Its body is empty, so progress reported by the view
     * itself changes nothing here.
     */
    ProcessChangeListener ichange = new ProcessChangeListener() {
        @Override
        public void onProgressChange(float progress) {

        }
    };
    private RelativeLayout rl_main;
    private TextView tv_scan;
    private RelativeLayout rl_text;
    private RelativeLayout rl_progress;
    private ImageView img_ripple;
    private TextView tv_progress;
    private ScanProgressView mProgressView;
    private ImageView img_progress;
    private RelativeLayout rl_virus;
    private ImageView img_virus;
    private TextView tv_virus;
    private RelativeLayout rl_privacy;
    private ImageView img_private;
    private TextView tv_private;
    /**
     * Created while the activity is constructed, so it posts to the main thread. onStageChange
     * uses it to touch views.
     */
    private Handler handler = new Handler();
    /**
     * Shake animators for the two icons, built by initShakeAnimator in a posted runnable, so both
     * are null until that runnable has run.
     */
    private ObjectAnimator shak_private;
    private ObjectAnimator shak_virus;
    private RelativeLayout rl_back;
    private TextView tv_scan_message;
    private RelativeLayout rl_main_virus;
    private RelativeLayout rl_main_privacy;
    private RelativeLayout rl_three_main;
    private TextView tv_top_tltle;
    /**
     * Endless rotation of the progress image, created only when the intro animation ends.
     * onScanFinished cancels it without a null check; onDestroy checks for null first.
     */
    private ObjectAnimator progress_animator;
    /**
     * Current ripple set. animaRipple cancels and replaces it so only one set drives the ripple
     * view at a time.
     */
    public AnimatorSet Rippleset;
    /**
     * Every animator the screen starts is appended here so cancleAllAnimation can stop the running
     * ones. Nothing is ever removed, so the list only grows.
     */
    private List<Animator> allAnimatorList = new ArrayList<>();
    /**
     * Statistics record filled during the scan. It is created in startScanAnimation, and the
     * finish callbacks write to it, so they rely on that method having run first.
     */
    private ScanSettings scanInfo;
    private long startTime;
    /**
     * Sum of high- and low-danger entries from onVirusScanFinished. goResultActivity chooses its
     * message from it and passes it on as an extra.
     */
    private int problemNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        // initViews must run before initLeveMessage because changeTmeme uses tv_scan, rl_main and
        // mProgressView.
        EventReporter.reportEvent("Enter_Security_Scan_Page");
        initViews();
        initLeveMessage();
        // Both posts go to the same view's queue in order. The runnable from initViews therefore
        // creates the shake animators before this one starts the scan animation.
        getRipple().post(new Runnable() {
            @Override
            public void run() {
                startScanAnimation();
            }
        });
    }

    private void initViews() {
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        rl_three_main = (RelativeLayout) findViewById(R.id.rl_three_main);
        img_ripple = (ImageView) findViewById(R.id.img_ripple);
        rl_main_privacy = (RelativeLayout) findViewById(R.id.rl_main_privacy);
        tv_scan = (TextView) findViewById(R.id.tv_scan);
        rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mProgressView = (ScanProgressView) findViewById(R.id.my_progress);
        // The progress listener is attached only if the layout has the view. Other code calls
        // mProgressView without this check.
        if (mProgressView != null) {
            mProgressView.setiProcessChange(ichange);
        }
        img_progress = (ImageView) findViewById(R.id.img_progress);
        rl_text = (RelativeLayout) findViewById(R.id.rl_text);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_scan_message = (TextView) findViewById(R.id.tv_scan_message);
        rl_main_virus = (RelativeLayout) findViewById(R.id.rl_main_virus2);
        rl_virus = (RelativeLayout) findViewById(R.id.rl_virus);
        img_virus = (ImageView) findViewById(R.id.img_virus);
        tv_virus = (TextView) findViewById(R.id.tv_virus);
        rl_privacy = (RelativeLayout) findViewById(R.id.rl_privacy);
        img_private = (ImageView) findViewById(R.id.img_private);
        tv_private = (TextView) findViewById(R.id.tv_private);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        // The scan is stopped before finish so the manager sees its stopped flag.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopScan();
                finish();
            }
        });
        tv_top_tltle = (TextView) findViewById(R.id.tv_top_tltle);
        tv_top_tltle.setText(getResources().getText(R.string.message_top_scanning));
        // Both result panels start dimmed at 0.2. startScanAnimation brightens the virus panel,
        // and the finish callbacks bring both to full alpha.
        rl_main_virus.setAlpha(0.2f);
        rl_main_privacy.setAlpha(0.2f);
        // Posting waits until the view is attached, so the ripple and shake animators target a
        // view that is already laid out.
        getRipple().post(new Runnable() {
            @Override
            public void run() {
                animaRipple(1200, 1f);
                initShakeAnimator();
            }
        });
        adjustLayout(rl_main);
    }

    /**
     * Forces left-to-right layout from API 17, where setLayoutDirection exists. On older versions
     * it does nothing.
     */
    public void adjustLayout(View rootView) {
        if (Build.VERSION.SDK_INT >= 17) {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

    }

    /**
     * Builds one shake animator per icon. START_VIRUSES and the virus-finish listener start them;
     * the finish callbacks, stopScan and recoverPreScan cancel them.
     */
    public void initShakeAnimator() {
        shak_virus = AnimatorFactory.createTranslationAnimator(img_virus, 100, 0f, 1, -1, 0f);
        shak_private = AnimatorFactory.createTranslationAnimator(img_private, 100, 0f, 1, -1, 0f);
    }

    /**
     * Fades the progress image out over 800 ms. onProgressChange calls it when the whole-number
     * progress reaches 94.
     */
    public void overScanAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(img_progress, "alpha", 1f, 0f);
        animator.setDuration(800);
        animator.start();
        allAnimatorList.add(animator);
    }

    /**
     * Endless ripple: the view scales from val to 1.5 while fading from 1 to 0, and all three
     * restart each cycle. With time 1200 and val 1, each pulse grows from 1x to 1.5x in 1.2 s.
     */
    public void animaRipple(int time, float val) {
        // The old set is cancelled first so two sets never animate the same properties at once.
        if (Rippleset != null) {
            Rippleset.cancel();
            Rippleset = null;
        }

        ObjectAnimator Rippleanimator1 = ObjectAnimator.ofFloat(getRipple(), "scaleX", val, 1.5f);
        ObjectAnimator Rippleanimator2 = ObjectAnimator.ofFloat(getRipple(), "scaleY", val, 1.5f);
        ObjectAnimator Rippleanimator3 = ObjectAnimator.ofFloat(getRipple(), "alpha", 1f, 0f);
        Rippleanimator1.setDuration(time);
        Rippleanimator2.setDuration(time);
        Rippleanimator3.setDuration(time);
        Rippleanimator2.setRepeatCount(ValueAnimator.INFINITE);
        Rippleanimator2.setRepeatMode(ValueAnimator.RESTART);
        Rippleanimator1.setRepeatCount(ValueAnimator.INFINITE);
        Rippleanimator1.setRepeatMode(ValueAnimator.RESTART);
        Rippleanimator3.setRepeatCount(ValueAnimator.INFINITE);
        Rippleanimator3.setRepeatMode(ValueAnimator.RESTART);
        Rippleset = new AnimatorSet();
        Rippleset.play(Rippleanimator1).with(Rippleanimator2).with(Rippleanimator3);
        Rippleset.start();
        allAnimatorList.add(Rippleset);
    }

    /**
     * Re-looks up the view if the field is still null, so the posts in onCreate and initViews
     * always have a view to post to.
     */
    public View getRipple() {
        if (img_ripple == null) {
            img_ripple = (ImageView) findViewById(R.id.img_ripple);
        }
        return img_ripple;
    }

    /**
     * Returns an icon to normal. Single-value animators run scale from its current value to 1, and
     * alpha is reset at once. Callers use it after changeAnimator has shrunk the icon to 0.5 and
     * faded it to 0.2.
     */
    public void recoveryAnimator(ImageView imageView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "scaleX", 1f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView, "scaleY", 1f);
        imageView.setAlpha(1f);
        animator.start();
        animator1.start();
        allAnimatorList.add(animator);
        allAnimatorList.add(animator1);
    }

    public void startScanAnimation() {
        scanInfo = new ScanSettings();
        // Marks the record "1" on the first scan and "0" otherwise.
        if (SettingsStore.getInstance().isFirstScan()) {
            scanInfo.setName("1");
        } else {
            scanInfo.setName("0");
        }
        // Start time for the elapsed-time summary written in onScanFinished.
        startTime = System.currentTimeMillis();
        tv_scan_message.setText(getResources().getText(R.string.message_scanning_risks));
        rl_main_virus.setAlpha(1f);
        rl_main_privacy.setAlpha(0.2f);
        img_progress.setAlpha(0f);
        rl_virus.setBackgroundResource(R.drawable.bg_scan_bottom);
        rl_privacy.setBackgroundResource(R.drawable.bg_scan_bottom);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.4f, 0.5f, 1.4f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AnimationSet animationSet = new AnimationSet(true);
        alphaAnimation.setDuration(300);
        scaleAnimation.setDuration(300);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        // Intro: the progress ring fades from 0.6 to 1 in 200 ms while the text fades from 0 to 1
        // in 400 ms. The set ends after the longer one, at 400 ms.
        final Animator animator4 = ObjectAnimator.ofFloat(rl_progress, "alpha", 0.6f, 1f);
        animator4.setDuration(200);
        final Animator animator5 = ObjectAnimator.ofFloat(rl_text, "alpha", 0f, 1f);
        animator5.setDuration(400);
        final AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.play(animator4).with(animator5);
        animatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // mIStageChange is null once onDestroy has run, so a screen closed during the
                // intro does not start a scan.
                if (mIStageChange != null) {
                    // From here the manager reports back through the listener's callbacks.
                    NewScanManager.getInstance(AppContext.getContext()).startScan(mIStageChange);
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(img_progress, "alpha", 0f, 1f);
                    animator.setDuration(1000);
                    // Kept in a field so onScanFinished and onDestroy can stop this endless
                    // rotation, one turn per 600 ms at constant speed.
                    progress_animator = ObjectAnimator.ofFloat(img_progress, "rotation", 0, 360);
                    progress_animator.setDuration(600);
                    progress_animator.setRepeatCount(ValueAnimator.INFINITE);
                    progress_animator.setRepeatMode(ValueAnimator.RESTART);
                    progress_animator.setInterpolator(new LinearInterpolator());
                    animatorSet.playTogether(animator, progress_animator);
                    animatorSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet1.start();
        allAnimatorList.add(animatorSet1);
    }

    /**
     * The icon pops from 1 to 1.3 to 0.5 while fading to 0.2 over 400 ms. Only when that ends does
     * the text fade-in start, with the caller's listener attached. The caller's onAnimationStart
     * therefore fires after the icon has shrunk, which is where callers swap the icon for its
     * count.
     */
    public void changeAnimator(final ImageView imageView, final TextView textView, Animator.AnimatorListener listener) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1.3f, 0.5f);
        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1.3f, 0.5f);
        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0.2f);
        animator.setDuration(400);
        animator1.setDuration(400);
        animator2.setDuration(400);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator).with(animator1).with(animator2);
        // No duration is set on this animator, so the text fade runs for the animator default.
        final ObjectAnimator animator3 = ObjectAnimator.ofFloat(textView, "alpha", 0.2f, 1f);
        animator2.setDuration(400);
        final AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.play(animator3);
        animatorSet1.addListener(listener);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet1.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
        allAnimatorList.add(animatorSet);
    }

    /**
     * Passed to NewScanManager.startScan. Its callbacks drive all progress, count and color
     * updates. onDestroy clears both this field and the manager's reference.
     */
    private IStageChange mIStageChange = new IStageChange() {
        @Override
        public void onStageChange(StageType type) {
            // Only START_VIRUSES is handled; every other stage type is ignored.
            switch (type) {
                case START_VIRUSES:
                    // Posted through the handler so the shake and text change run on the main
                    // thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            shak_virus.start();
                            tv_scan_message.setText(getResources().getText(R.string.message_scanning_risks));
                        }
                    });
                    break;
            }

        }

        @Override
        public void onProgressChange(float progress) {
            // Progress is truncated, so 93.7 shows as 93 and 94.2 as 94. The fade below fires only
            // when the truncated value equals 94.
            int progress_int = (int) progress;
            tv_progress.setText(progress_int + "");
            if (progress_int == 94) {
                overScanAnimation();
            }
            // The view receives the truncated value, so it moves in whole steps in step with the
            // label.
            mProgressView.setProgress((float) progress_int);
        }

        @Override
        public void onPrivacyScanFinished(final int problem_count) {

            // Both shakes stop before the privacy icon is swapped for its problem count.
            shak_private.cancel();
            shak_virus.cancel();
            changeAnimator(img_private, tv_private, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tv_private.setText(problem_count + "");
                    // A PRIVATE update recomputes the level from the danger count, then the risk
                    // count, ending at DANGER, RISK or SAFETY.
                    onScanLevelChange(ScanType.PRIVATE, true);
                    img_private.setVisibility(View.GONE);
                    tv_private.setVisibility(View.VISIBLE);
                    rl_main_virus.setAlpha(1f);
                    rl_main_privacy.setAlpha(1f);
                    rl_privacy.setBackgroundResource(R.drawable.bg_scan_bottom_alpha);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // Restores the icon on both end and cancel, so the hidden icon is back at
                    // normal scale and alpha either way.
                    recoveryAnimator(img_private);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    recoveryAnimator(img_private);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // The record stores the privacy risk list size as id, the warn list size as count and
            // the privacy result as index.
            scanInfo.setId(NewScanManager.getInstance(getApplicationContext()).getPrivacyRiskList().size());
            scanInfo.setCount(NewScanManager.getInstance(getApplicationContext()).getPrivacyWarnList().size());
            scanInfo.setIndex(NewScanManager.getInstance(getApplicationContext()).getPrivacyResult());
        }

        @Override
        public void onVirusScanUpdate() {
            onScanLevelChange(ScanType.VIRUS, true);
        }

        @Override
        public void onScanMessage(String message) {

        }

        @Override
        public void onVirusScanFinished(final Map<String, AppInfo> mapHighDanger, final Map<String, AppInfo> mapLowDanger, long pos) {
            // problemNum counts both maps, but the label below shows high-danger entries plus the
            // manager's extra virus count. For example, 2 high, 3 low and 1 extra give problemNum
            // 5 and a label of 3.
            problemNum = mapHighDanger.size() + mapLowDanger.size();
            // The message switches to the privacy phase as soon as the virus scan ends.
            tv_scan_message.setText(getResources().getText(R.string.message_scanning_privacy));
            shak_virus.cancel();
            changeAnimator(img_virus, tv_virus, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tv_virus.setText((mapHighDanger.size() + NewScanManager.getInstance(getApplicationContext()).getExtraVirusCount()) + "");
                    onScanLevelChange(ScanType.VIRUS, true);
                    img_virus.setVisibility(View.GONE);
                    tv_virus.setVisibility(View.VISIBLE);
                    rl_virus.setBackgroundResource(R.drawable.bg_scan_bottom_alpha);
                    rl_main_virus.setAlpha(1f);
                    rl_main_privacy.setAlpha(1f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // The privacy shake starts after the virus icon swap, whether the text fade
                    // ends or is cancelled, so the privacy phase is always shown.
                    shak_private.start();
                    recoveryAnimator(img_virus);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    shak_private.start();
                    recoveryAnimator(img_virus);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // High-danger and low-danger counts are stored as threshold and level.
            scanInfo.setThreshold(mapHighDanger.size());
            scanInfo.setLevel(mapLowDanger.size());

            ArrayList<String> included = new ArrayList<>();
            ArrayList<String> excluded = new ArrayList<>();
            ArrayList<String> blacklist = new ArrayList<>();
            ArrayList<String> whitelist = new ArrayList<>();
            // For high-danger entries, map keys go to excluded and package names to included. For
            // low-danger entries, package names go to blacklist and app names to whitelist.
            for (Map.Entry<String, AppInfo> entry : mapHighDanger.entrySet()) {
                excluded.add(entry.getKey());
                included.add(entry.getValue().getPackageName());
            }
            for (Map.Entry<String, AppInfo> entry : mapLowDanger.entrySet()) {
                blacklist.add(entry.getValue().getPackageName());
                whitelist.add(entry.getValue().getAppName());
            }
            scanInfo.setWhitelist(whitelist);
            scanInfo.setBlacklist(blacklist);
            scanInfo.setExcluded(excluded);
            scanInfo.setIncluded(included);
        }

        @Override
        public void onSecurityLevelChange(VirusEntity.SecurityLevel oldLevel, VirusEntity.SecurityLevel newLevel) {

        }

        @Override
        public void onScanFinished(long pos) {
            // All spinning and shaking stops before leaving the screen.
            progress_animator.cancel();
            shak_private.cancel();
            shak_virus.cancel();
            ScanCardManager.getInstance(getApplicationContext());
            // doResult calls finish, which only schedules the close, so the settings and record
            // writes below still run.
            doResult();
            SettingsStore.getInstance().setRealTimeProtection(false);
            SettingsStore.getInstance().putLong2("LAST_SCAN_TIME", System.currentTimeMillis());
            // Elapsed milliseconds as text. A start at 10 000 and an end at 25 500 store "15500".
            scanInfo.setSummary(System.currentTimeMillis() - startTime + "");
            // The path is "2" for an extended scan and "1" otherwise.
            if (NewScanManager.getInstance(AppContext.getContext()).isExtendedScan()) {
                scanInfo.setPath("2");
            } else {
                scanInfo.setPath("1");
            }
        }
    };

    /**
     * result is the manager's danger list size plus its extra virus count. VIRUS only raises the
     * level to DANGER when result is positive and otherwise leaves the level as it is. PRIVATE and
     * GARBAGE fall back to RISK and then to SAFETY. Other ScanType values match no case and change
     * nothing.
     */
    private void onScanLevelChange(ScanType type, boolean complete) {
        int result = NewScanManager.getInstance(AppContext.getContext()).getDangerList().size() + NewScanManager.getInstance(AppContext.getContext()
        ).getExtraVirusCount();
        Log.d("", result + "");
        switch (type) {

            case VIRUS:
                if (result > 0) {
                    tv_top_tltle.setText(getResources().getText(R.string.message_top_danger));
                    changeLevel(VirusEntity.SecurityLevel.DANGER);
                }
                break;
            case PRIVATE:
                if (result > 0) {
                    tv_top_tltle.setText(getResources().getText(R.string.message_top_danger));
                    changeLevel(VirusEntity.SecurityLevel.DANGER);
                } else if (NewScanManager.getInstance(AppContext.getContext()).getRiskCount() > 0) {
                    tv_top_tltle.setText(getResources().getText(R.string.message_top_Risky));
                    changeLevel(VirusEntity.SecurityLevel.RISK);
                } else {
                    tv_top_tltle.setText(getResources().getText(R.string.message_top_optimizable));
                    changeLevel(VirusEntity.SecurityLevel.SAFETY);
                }
                break;
            case GARBAGE:

                if (result > 0) {
                    tv_top_tltle.setText(getResources().getText(R.string.message_top_danger));
                    changeLevel(VirusEntity.SecurityLevel.DANGER);
                } else if (NewScanManager.getInstance(AppContext.getContext()).getRiskCount() > 0) {
                    tv_top_tltle.setText(getResources().getText(R.string.message_top_Risky));
                    changeLevel(VirusEntity.SecurityLevel.RISK);
                } else if (NewScanManager.getInstance(AppContext.getContext()).getGarbageSize() >= 0) {
                    tv_top_tltle.setText(getResources().getText(R.string.message_top_optimizable));
                    changeLevel(VirusEntity.SecurityLevel.SAFETY);
                } else {
                    tv_top_tltle.setText(getResources().getText(R.string.message_top_secure));
                    changeLevel(VirusEntity.SecurityLevel.SAFETY);
                }

                // Only the GARBAGE case reads complete, stamping the last scan time when it is
                // true.
                if (complete)

                {
                    SettingsStore.getInstance().putLong2("LAST_SCAN_TIME", System.currentTimeMillis());
                }

                break;
        }
    }

    public void onScanOverAnimator() {

    }

    /**
     * Shakes are cancelled and analytics flushed before the result screen opens and this one
     * closes.
     */
    private void doResult() {
        recoverPreScan();
        Analytics2.getInstance().flush();
        goResultActivity();
        finish();
    }

    /**
     * A result screen opens only when SecurityScanLauncher.activityClass is set; doResult still
     * finishes this screen either way. With problemNum 0 the content is the second message, and
     * with 4 the first message is formatted with "4".
     */
    private void goResultActivity() {
        if (SecurityScanLauncher.activityClass != null) {
            Intent intent = new Intent(this, SecurityScanLauncher.activityClass);
            intent.putExtra("title", "" + getString(R.string.result_activity_title));
            if (problemNum == 0) {
                intent.putExtra("content", getString(R.string.result_activity_content_2));
            } else {
                intent.putExtra("content", getString(R.string.result_activity_content_1, "" + problemNum));
            }
            intent.putExtra("problemNum", problemNum);
            startActivity(intent);
        }
    }

    /**
     * Only shak_virus is null-checked, since initShakeAnimator creates both animators together.
     */
    private void recoverPreScan() {
        if (shak_virus != null) {
            shak_virus.cancel();
            shak_private.cancel();
        }
    }

    private void changeLevel(VirusEntity.SecurityLevel level) {
        changeTmeme(level);
    }

    /**
     * The start color comes from CurrentLevel: red for DANGER, yellow for RISK, blue otherwise.
     * The end color comes from the new level. Callers here pass only SAFETY, RISK or DANGER.
     */
    public void changeTmeme(VirusEntity.SecurityLevel level) {
        Integer colorFrom = 0;
        Integer colorTo = 0;
        if (CurrentLevel == VirusEntity.SecurityLevel.DANGER) {
            colorFrom = getResources().getColor(R.color.security_red_main);
        } else if (CurrentLevel == VirusEntity.SecurityLevel.RISK) {
            colorFrom = getResources().getColor(R.color.security_yellow_main);
        } else {
            colorFrom = getResources().getColor(R.color.security_blue_main);
        }
        switch (level) {
            case SAFETY:
                tv_scan.setTextColor(getResources().getColor(R.color.security_blue_main));
                colorTo = getResources().getColor(R.color.security_blue_main);
                break;
            case RISK:
                // RISK also sets the background from the color resource at once. The color set or
                // animated below then replaces it.
                rl_main.setBackgroundResource(R.color.security_yellow_main);
                tv_scan.setTextColor(getResources().getColor(R.color.security_yellow_main));
                colorTo = getResources().getColor(R.color.security_yellow_main);
                break;
            case DANGER:
                tv_scan.setTextColor(getResources().getColor(R.color.security_red_main));
                colorTo = getResources().getColor(R.color.security_red_main);
                break;
        }
        CurrentLevel = level;
        mProgressView.setSecurityLevel(level);
        // The first call sets the background directly. Later calls blend the colors over 1 s,
        // updating the background and progress view each frame.
        if (firstChangeColor) {
            rl_main.setBackgroundColor(colorTo);
            firstChangeColor = false;
        } else {
            final ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            // Negating both sides does not change the comparison, so the blend is attached and
            // started only when the colors differ. A change from RISK to RISK starts nothing,
            // though the animator is still added to the list.
            if (-colorFrom != -colorTo) {
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        rl_main.setBackgroundColor((Integer) animator.getAnimatedValue());
                        mProgressView.setColor((Integer) animator.getAnimatedValue());
                        mProgressView.invalidate();
                    }

                });
                colorAnimation.setDuration(1000);
                colorAnimation.start();
            }
            allAnimatorList.add(colorAnimation);
        }
    }

    /**
     * Back stops the scan and closes the screen. The method returns true for every key code, so
     * all key presses are consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                stopScan();
                finish();
                break;
        }
        return true;
    }

    /**
     * Hides the progress ring, sets the manager's stopped flag and cancels running animators. It
     * then restarts the ripple at 1200 ms; animaRipple cancels its previous set itself.
     */
    public void stopScan() {
        EventReporter.reportEvent("Back_Security_Scan_Page");
        rl_progress.setVisibility(View.GONE);
        NewScanManager.getInstance(AppContext.getContext()).setStopped((boolean) true);
        cancleAllAnimation();
        animaRipple(1200, 1f);
        // The shake animators exist only after the posted initShakeAnimator runnable has run, so
        // an early stop skips them.
        if (shak_virus != null) {
            shak_virus.cancel();
            shak_private.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the manager's listener and the field keeps later scan callbacks from touching
        // this destroyed screen's views.
        super.onDestroy();
        mIStageChange = null;
        NewScanManager.getInstance(AppContext.getContext()).setStageChange(null);
        if (Rippleset != null) {
            Rippleset.cancel();
        }
        if (progress_animator != null) {
            progress_animator.cancel();
        }
    }

    /**
     * Only animators still running are cancelled; finished or never-started ones in the list are
     * skipped.
     */
    private void cancleAllAnimation() {
        for (Animator animator : allAnimatorList) {
            if (null != animator) {
                if (animator.isRunning()) {
                    animator.cancel();
                }
            }
        }
    }

    /**
     * Picks the first theme color from the last scan. A first scan gives RISK. A last level of
     * DANGER gives DANGER whatever the problem count. Otherwise, no stored time or a scan 12 hours
     * ago or more gives RISK. A recent scan gives RISK if the last level was RISK, and SAFETY
     * otherwise. For example, a scan 13 h ago gives 46 800 000 ms, which is at least 43 200 000,
     * so the result is RISK.
     */
    public void initLeveMessage() {
        if (SettingsStore.getInstance().isFirstScan()) {
            changeLevel(VirusEntity.SecurityLevel.RISK);
        } else {
            long lastScanTime = SettingsStore.getInstance().getLong("LAST_SCAN_TIME", 0L);
            if (NewScanManager.getInstance(AppContext.getContext()).getLastSecurityLevel()
                    .equals("" + VirusEntity.SecurityLevel.DANGER)) {
                if ((NewScanManager.getInstance(AppContext.getContext()).getLastProblemCount() > 1)) {
                    changeLevel(VirusEntity.SecurityLevel.DANGER);
                } else {
                    changeLevel(VirusEntity.SecurityLevel.DANGER);
                }
            } else {
                if (lastScanTime == 0) {// 没有扫描过
                    changeLevel(VirusEntity.SecurityLevel.RISK);
                } else {
                    long currentTimeInMillis = System.currentTimeMillis();
                    long timeDiff = currentTimeInMillis - lastScanTime;
                    // The 24-hour and 12-hour checks both choose RISK, so any gap of 12 hours or
                    // more ends the same way.
                    if (timeDiff >= 24 * 60 * 60 * 1000) {
                        changeLevel(VirusEntity.SecurityLevel.RISK);
                    } else if (timeDiff >= 12 * 60 * 60 * 1000) {
                        changeLevel(VirusEntity.SecurityLevel.RISK);
                    } else {
                        if (NewScanManager.getInstance(AppContext.getContext()).getLastSecurityLevel()
                                .equals("" + VirusEntity.SecurityLevel.RISK)) {
                            if ((NewScanManager.getInstance(AppContext.getContext()).getLastProblemCount() > 1)) {
                                changeLevel(VirusEntity.SecurityLevel.RISK);
                            } else {
                                changeLevel(VirusEntity.SecurityLevel.RISK);
                            }
                        } else if (NewScanManager.getInstance(AppContext.getContext()).getLastSecurityLevel()
                                .equals("" + VirusEntity.SecurityLevel.OPTIMIZABLE)) {
                            changeLevel(VirusEntity.SecurityLevel.SAFETY);
                        } else {
                            changeLevel(VirusEntity.SecurityLevel.SAFETY);
                        }
                    }
                }
            }
        }
    }

    /**
     * The toolbar home button goes through onBackPressed; every other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * The back key is handled in onKeyDown, so this runs from the home button. It records the
     * activity and closes without calling stopScan.
     */
    @Override
    public void onBackPressed() {
        EventReporter.trackActivity(this);
        finish();
    }

    /**
     * onScanLevelChange handles only VIRUS, PRIVATE and GARBAGE; the other values have no effect
     * there.
     */
    public enum ScanType {
        VIRUS,
        PRIVATE, BROWSER, CLIPBOARD, SDCARD, GARBAGE
    }
}
